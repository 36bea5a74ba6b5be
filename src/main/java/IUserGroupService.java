/*
 * Declares user group queries: the group for a user account, and paged, sorted searches of user
 * groups and of units filtered by a property map.
 */
package main.java;

import java.util.List;
import java.util.Map;

import main.java.entity.Unit;
import main.java.entity.UserGroup;

/**
 * 用户组查询服务
 */
public interface IUserGroupService {

	public UserGroup getUserGroupByUserAccount(String userAccount) throws Exception;

	public List<UserGroup> searchUserGroup(String userGroupAccount, Map<String, Object> searchProperties, String sort, boolean isAsc, int start, int limit) throws Exception;

	public List<Unit> searchUnit(String unitAccount, Map<String, Object> searchProperties, String sort, boolean isAsc, int start, int limit) throws Exception;
}
