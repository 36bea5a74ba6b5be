/*
 * Declares permission checks and converts permissions between string and int forms; isLE and
 * string conversion also take a type.
 */
package main.java;

public interface IIdentificationHessian {

	//判断权限
	public boolean hasRight(long userId, long objectId, int permission);
	
	public boolean isLE(int permission1, int permission2, int objType);
	
	//permission转为int类型，目前传入的是字符串，如建立root、可读可写（root、可读、可写）
	public int changePermissionToInt(String permission) throws Exception;
	
	public String changePermissionToString(int permission, int type) throws Exception;
}
