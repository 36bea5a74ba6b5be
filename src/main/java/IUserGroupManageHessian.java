/*
 * Declares the remote operations on user groups and units: creating, initializing, updating and
 * deleting them, adding and removing members, changing status, and paged searches. Most queries
 * return a loosely typed Map whose keys the interface does not fix, so callers must know them from
 * the implementation. createUserGroup and createUnit return a long, while every group or unit id
 * parameter here is a String.
 */
package main.java;

import java.util.List;
import java.util.Map;

public interface IUserGroupManageHessian {

	public boolean initializeUserGroup(String userGroupID) throws Exception;

	/**
	 * Ten positional arguments, several of them String and three int (operator, status, and none
	 * else), so swapping operator and status compiles without error.
	 */
	public long createUserGroup(String groupID, String groupName, String groupOID, String defaultUserName, String defaultPassword, String account, int operator, int status, String type, String remark) throws Exception;

	/**
	 * The order differs from createUserGroup: permission and password come after operator, and
	 * defaultPassword is last.
	 */
	public boolean updateUserGroup(String userGroupID, String name, String groupOID, String userName, int operator, String permission, String password, String account, String defaultPassword) throws Exception;

	/**
	 * Same parameter types as addUserGroup; only the method name decides which one runs.
	 */
	public Map<String, Object> addUsers(String userGroupID, List<String> userNames, int type) throws Exception;
	
	public Map<String, Object> findUsersForUserGroup(String userGroupID, String account, int pageIndex, int pageSize, int userState) throws Exception;

	public Map<String, Object> searchUsersForUserGroup(String userGroupID, String account, int pageIndex, int pageSize, int creator, String remark, String msg, int permission) throws Exception;

	public Map<String, Object> findUserGroupForUser(String userGroupID, String account, List<String> groupName, int pageIndex, int pageSize, int state) throws Exception;

	public boolean removeUser(String userGroupID, String account) throws Exception;

	/**
	 * Returns Map<Object, Object>, whereas most other lookups here return Map<String, Object>.
	 */
	public Map<Object, Object> findUserGroupByUserGroupAccount(String userGroupID, List<String> orderType, String account) throws Exception;

	public boolean updateStatusUserGroupAndUser(String userGroupID, String effect, int type) throws Exception;

	/**
	 * Takes status as a boolean, while the find methods take an int state.
	 */
	public Map<String, Object> searchUserGroup(String userGroupID, Map<String, Object> params, List<String> name, String account, boolean status, int pageIndex, int pageSize) throws Exception;

	/**
	 * Thirteen positional arguments, with the int isActive last, after the String category and
	 * remark.
	 */
	public long createUnit(String unitID, String name, String unitOID, String defaultUserName, String defaultPassword, String account, int operator, int status, String description,
			String type, String category, String remark, int isActive) throws Exception;

	/**
	 * Takes the changes as a Map rather than the positional arguments of updateUserGroup.
	 */
	public boolean updateUnit(String unitID, Map<String, Object> params) throws Exception;

	public Map<String, Object> addUserGroup(String userGroupID, List<String> userNames, int type) throws Exception;

	/**
	 * Identical parameter types to findUnitForUserGroup, so only the name selects the direction of
	 * the lookup.
	 */
	public Map<String,Object> findUserGroudForUnit(String userGroupID, String account, List<String> groupName, int pageIndex, int pageSize, int state) throws Exception;

	public Map<String,Object> findUnitForUserGroup(String userGroupID, String account, List<String> groupName, int pageIndex, int pageSize, int state) throws Exception;

	public boolean removeUserGroup(String userGroupID, String account) throws Exception;

	public boolean updateStatusUnitAndUserGroup(String userGroupID, String effect, int type) throws Exception;

	public Map<Object, Object> findUnitByUnitAccount(String userGroupID, List<String> orderType, String account) throws Exception;

	public Map<String,Object> searchUnit(String account, Map<String, Object> params, List<String> name, String id, boolean status, int pageIndex, int pageSize) throws Exception;
	
	public boolean updateUserStatus(String id,int status) throws Exception;

	/**
	 * Filters come in a Map<String, String> here and in getNotJoinUserGroup, unlike the
	 * Map<String, Object> of the search methods.
	 */
	public Map<String,Object> getNotJoinUser(String userGroupID, Map<String, String> params, String name, boolean status, int pageIndex, int pageSize) throws Exception;
	
	public Map<String,Object> getNotJoinUserGroup(String userGroupID, Map<String, String> params, String name, boolean status, int pageIndex, int pageSize) throws Exception;


	public boolean deleteUserGroup(String userGroupID) throws Exception;
	
	/**
	 * The unit id is passed in a parameter named userGroupID.
	 */
	public boolean deleteUnit(String userGroupID) throws Exception;
	
	public Map<String, Object> queryUserGroup(String unitID, Map<String, Object> params, List<String> name, String id, boolean status, int pageIndex, int pageSize) throws Exception;
	
	public Map<String, Object> queryUsersUnit(String unitID, Map<String, Object> params, List<String> name, String id, boolean status, int pageIndex, int pageSize) throws Exception;
	
	public Map<String, Object> getUnitByUserAccount(String userAccount) throws Exception;
	
	/**
	 * Looks up the unit by a boxed Long view id, where getUnitByUserAccount takes an account
	 * String.
	 */
	public Map<String, Object> getUnitByBandViewID(Long bandViewID) throws Exception;
}
