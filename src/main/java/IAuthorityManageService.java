/*
 * Declares role creation, either from a prepared Role or from a name plus an account string.
 */
package main.java;

import main.java.entity.Role;

/**
 * 权限管理服务
 */
public interface IAuthorityManageService {

	public long addRole(Role role) throws Exception;

	/**
	 * 新建角色，targetUsers 为以分隔符结尾的用户帐号串
	 */
	public long addRoleByName(String roleName, String targetUsers) throws Exception;
}
