/*
 * Remote contract for group management: paging a user's friend groups, reading, creating or
 * saving, and deleting a group by ID, and looking up by account and password.
 */
package main.java.service;

import java.util.Map;

public interface IGroupManageHessian{
    Map<Object,Object> findAllFriendGroups(String userAccount, Integer curPage, Integer pageSize) throws Exception;
    boolean deleteGroup(Long groupID) throws Exception;
    long createOrSaveGroup(Long groupID, String groupName, Integer groupType, String description, Integer groupStatus, String creatorAccount) throws Exception;
    Map<Object,Object> getGroupByGroupID(Long groupID) throws Exception;
    String getPassGroupByUserAccount(String account, String password) throws Exception;
}
