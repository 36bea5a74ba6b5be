/*
 * Declares looking up a user by account name.
 */
package main.java;

import main.java.entity.User;

/**
 * 用户管理服务
 */
public interface IUserManageService {

	public User getUserByUserAccount(String userAccount) throws Exception;
}
