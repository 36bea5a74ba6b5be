/*
 * Declares user lookups by account or by ID, plus reading the target user account string of a
 * dispatch.
 */
package main.java;

import main.java.entity.User;

/**
 * 用户查询服务
 */
public interface IUserService {

	public User getUserByUserAccount(String userAccount) throws Exception;

	public User getUserByID(long userID) throws Exception;

	/**
	 * 分发的目标用户帐号串
	 */
	public String getTargetUserAccountBydispatchID(long dispatchID) throws Exception;
}
