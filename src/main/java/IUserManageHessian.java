/*
 * Declares remote operations on friends and on user accounts. Friend methods list, move between
 * groups, follow, cancel and check friends. User methods cover creation, login and checks, updates
 * and password changes, and lookups by id, account, view, band and role. Most lookups return
 * Map<Object, Object> or lists of such maps, so field names are fixed by the implementation and
 * not by this interface. Several overloads differ only in whether an id is a String or a long.
 */
package main.java;

import java.util.List;
import java.util.Map;

public interface IUserManageHessian {

	/**
	 * pageIndex and pageSize are boxed Integer here, so null compiles; the user queries further
	 * down take int.
	 */
	public Map<Object, Object> findAllFriends(String account, Integer pageIndex, Integer pageSize) throws Exception;

	public Map<Object, Object> findFriendsByGroup(Long id, Integer pageIndex, Integer pageSize) throws Exception;

	public Map<Object, Object> findFriednsByProperties(String account, Integer effect, Long objID, Integer pageIndex, Integer pageSize) throws Exception;

	/**
	 * Moves one friend to one group; moveFriendsToGroup takes a list of friends and
	 * moveFriendToGroups a list of target groups.
	 */
	public boolean moveFriendToGroup(Long friendID, Long targetGroupID, Long objID) throws Exception;

	public boolean moveFriendsToGroup(Long targetGroupID, List<Long> friendIID, Long friendID) throws Exception;

	public boolean moveFriendToGroups(Long id, Long groupID, List<Long> targetGroupID) throws Exception;

	

	public boolean deleteFriend(String account, String id) throws Exception;

	/**
	 * Returns an int, while the other friend actions return boolean.
	 */
	public int concernedFriend(String account, String id, String targetID) throws Exception;

	public boolean batchConcernedFriends(String account, Map<String, String> params) throws Exception;

	public boolean cancelFriend(String account, String id) throws Exception;
	
	public boolean isExistFriend(String account, String id, Integer pageIndex) throws Exception;

	// 用户

	public long createUser(String account, String playerID, int playerUserID, String ipAddress, String phoneNumber, String password, String passwordID, String profile, int status) throws Exception;

	public boolean initializeUser(String account) throws Exception;

	/**
	 * Returns the root view as a long, the type the view-based lookups below take.
	 */
	public long getUserRootView(String userAccount) throws Exception;

	public Map<Object, Object> getUserByID(long id) throws Exception;

	public Map<Object, Object> getUserByUserAccount(String account) throws Exception;

	/**
	 * accountType is an int here but a String in updateUserTypeStatus.
	 */
	public boolean updateUser(String account, int accountType, String address, String phone, String qqNumber, String accountName) throws Exception;

	public int updateUserTypeStatus(String account, String accountType, int accountStatus, int operatorType) throws Exception;

	public int updateUserPassword(String account, String password) throws Exception;

	/**
	 * Returns an int rather than a boolean, so callers branch on its value.
	 */
	public int loginUser(String accountName, String idCard, String password) throws Exception;

	public int checkUser(String account, String idCard) throws Exception;

	/**
	 * Takes a pageIndex but no pageSize, and getAllUsersCount takes no filter at all.
	 */
	public List<Map<Object, Object>> getAllUsers(String code, boolean password, int isActive, int pageIndex) throws Exception;

	public int getAllUsersCount() throws Exception;

	public Map<Object, Object> getUserByUserInfo(String account, int accountType, int isActive, int orWhere) throws Exception;

	/**
	 * getUsers2 has identical parameter types, so only the name chooses between them.
	 */
	public List<Map<Object, Object>> getUsers(String accountName, List<Integer> isCommited, List<Integer> property, String accountID, String idCard, String orderBy, String address, String phone, boolean password, int isActive, int pageIndex) throws Exception;

	public List<Map<Object, Object>> getUsers2(String accountName, List<Integer> isCommited, List<Integer> property, String accountID, String idCard, String orderBy, String address, String phone, boolean password, int isActive, int pageIndex) throws Exception;

	/**
	 * Takes the filters of getUsers without orderBy, password, isActive and pageIndex.
	 */
	public int getUserscount(String accountName, List<Integer> isCommited, List<Integer> property, String accountID, String idCard, String address, String phone) throws Exception;

	public List<Map<Object, Object>> getUsersByUserAccountFuzzy(String account) throws Exception;

	public Map<Object, Object> getUserByIDNO(String account) throws Exception;

	public List<Map<Object, Object>> getUsersByUserAccountFuzzyPage(String account, int pageIndex, int pageSize) throws Exception;

	public Map<Object, Object> getUserByViewID(Long viewID) throws Exception;

	/**
	 * viewID is a primitive long, while getUsersByBandID takes a boxed Long bandId.
	 */
	public List<Map<Object, Object>> getUsersByViewID(long viewID, String index, boolean name, int pageIndex, int pageSize) throws Exception;

	public List<Map<Object, Object>> getUsersByBandID(Long bandId, String index, boolean name, int pageIndex, int pageSize) throws Exception;

	public List<Map<Object, Object>> getTargetUserBydispatchID(long dispatchViewID) throws Exception;

	public List<Map<Object, Object>> getUsersByRoleID(Long roleId, String index, boolean name, int pageIndex, int pageSize) throws Exception;

	/**
	 * Returns a Number, so callers pick intValue or longValue themselves.
	 */
	public Number getUsersCountByRoleID(Long roleId) throws Exception;

	/**
	 * Takes cusperm before tools, but getUserCountByStatusAndType takes tools before cusperm; both
	 * are List<Integer>, so a swap compiles.
	 */
	public List<Map<Object, Object>> getUserByStatusAndType(List<Integer> cusperm, List<Integer> tools, String index, boolean name, int page, int pageSize) throws Exception;

	public int getUserCountByStatusAndType(List<Integer> tools, List<Integer> cusperm) throws Exception;

	public List<Map<Object, Object>> getBandUsers(long bandID) throws Exception;

	public boolean cancelUser(String account, String operatorAccount, int status) throws Exception;

	public boolean isExistEmail(String email) throws Exception;

	public boolean isExistuserAccount(String id) throws Exception;

	/**
	 * The overload is chosen by the id's static type: a String picks this one and a long picks the
	 * next, with an int argument widening to long.
	 */
	public boolean isUserInBand(String id, long bandID) throws Exception;
	
	public boolean isUserInBand(long id, long bandID) throws Exception;

	/**
	 * The _V forms take a band view id instead of a band id.
	 */
	public boolean isUserInBand_V(String id, long bandViewID) throws Exception;
	
	public boolean isUserInBand_V(long id, long bandViewID) throws Exception;

	public boolean deleteUser(String id) throws Exception;

	public boolean updateUserDefaultSDC(String id, Long sdcID, Long viewID) throws Exception;
	
	public List<Map<Object, Object>> findShareReceiversByViewID(Long viewID, Integer bandID, Integer isGroup, String userAccount, String orderField, Map<String, Object> params, Map<String, Object> receiverUserAccount) throws Exception;

	/**
	 * params is a Boolean and isDispatch a Map here.
	 */
	public Map<String, Object> getAllBandUsersByUserID(long viewID, int isGroup, int pageSize, String orderField, Boolean params, Map<String, Object> isDispatch) throws Exception;
	
	public Map<String, Object> getAllBandUsersByUserNameOrAccount(long bandId, int pageIndex, int pageSize, String orderField, Boolean isAsc, String accountNameOrUserName) throws Exception;

	public Map<String, Object> getUsersByParameter(int pageIndex, int pageSize, String orderField, Boolean isAsc,Map<String, Object> params) throws Exception;

	public Map<String, Object> getAccureateUsersByParameter(int pageIndex, int pageSize, String orderField, Boolean isAsc,Map<String, Object> params) throws Exception;

	/**
	 * Returns a list of Map<Long, String>, unlike the Map<Object, Object> results elsewhere.
	 */
	public List<Map<Long, String>> replaceUser(long userID, long replaceViewID, List<Long> roleIDs, List<String> types) throws Exception;
	
	/**
	 * @param viewIDs
	 * @param roleName
	 * @param pageIndex
	 * @param pageSize
	 * @param orderField
	 * @param isAsc
	 * @param conditions
	 * @return
	 * @throws Exception
	 */
	public Map<String, Object> getUsersByViewIDsAndRoleName(List<Long> viewIDs, String roleName, Integer pageIndex, Integer pageSize, String orderField, Boolean isAsc,
			Map<String, Object> conditions) throws Exception;
}
