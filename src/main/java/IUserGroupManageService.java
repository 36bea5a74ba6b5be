package main.java;

import java.util.List;

/**
 * 用户组管理服务
 */
public interface IUserGroupManageService {

	/**
	 * 用户组内全部成员的帐号
	 */
	public List<String> getAllUserByUserGroup(String groupAccount) throws Exception;
}
