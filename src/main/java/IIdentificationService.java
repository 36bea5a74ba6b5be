/*
 * Declares permission checks: a user's right to an operation on a view, ordering two permissions,
 * and naming a permission.
 */
package main.java;

/**
 * 权限判断服务
 */
public interface IIdentificationService {

	public boolean hasRight(long userID, long viewID, int operation) throws Exception;

	public boolean isLE(int permission1, int permission2, int objType) throws Exception;

	public String changePermissionToString(int permission, int objType) throws Exception;
}
