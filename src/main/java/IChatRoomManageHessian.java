/*
 * Declares chat room operations addressed by chat room id, view id, band view id, dispatch id and
 * user account. Several paged list methods pair with a count method that takes the same filters
 * without the paging ints. Examples are getChatRoomsByUserAndType, getChatRoomsByNameAndType and
 * getChatRoomsByPropertites. Six methods declare no checked exception: getChatRoomsByBVId, both
 * getUserInfosByViewId forms, the two String-list accessible-chatroom lookups and
 * getAllPublicChatroomsId.
 */
package main.java;

import java.util.List;
import java.util.Map;

import main.java.entity.ChatRoom;

public interface IChatRoomManageHessian
{

	public long createChatRoom(ChatRoom chatRoom, long bandViewId) throws Exception;
	
	public boolean updateChatRoom(String creator, long chatRoomId, String name, ChatRoom updatedChatRoom) throws Exception;
	
	public Map<Object,Object> getChatRoomByChatroomId(long chatroomId) throws Exception;
	
	public Map<Object,Object> getChatRoomByViewId(long chatroomId) throws Exception;
	
	public Map<Object,Object> getChatroomsByProperities(long bandViewId, Map<String,Object> hqlParamMap, String creator, boolean asc,
			int start, int limit) throws Exception;
	
	
	public List<Map<Object,Object>> getChatRoomsByBVId(long bandViewId,
			Map<String,Object> hqlParamMap);

	public List<Map<Object,Object>> getUserInfosByViewId(long chatRoomId);
	
	/**
	 * Overloads the single-argument form by arity, adding a String account. Neither form declares
	 * a checked exception.
	 */
	public List<Map<Object,Object>> getUserInfosByViewId(long chatRoomId,String currentUserAccout);

	public long getDispatchIdByChatroomVId(long chatRoomViewId) throws Exception;

	public long dispatchChatroom(long dispatchID, int status, String description,
			int count) throws Exception;

	public boolean joinChatRoom(long userViewId, long chatRoomViewId) throws Exception;

	public boolean updateIntiveDispatchID(long newDispatchID, long objId) throws Exception;
	
	public Map<Object,Object> getBandAndOneChatrooms(String creator, int start,
			int limit) throws Exception;
	
	public Map<Object,Object> getAccessibleChatroomsByUser(String startChatroomName, String eqChatroomName, List<Integer> types,
			String userAccount, int start, int limit) throws Exception;
	
	/**
	 * Takes a single int type, not the List<Integer> that getAccessibleChatroomsByUser takes. So
	 * this count and that list don't accept the same filter.
	 */
	public int getAccessibleChatroomsCountByUser(String userAccount,int type) throws Exception;

	public Map<Object,Object> getChatRoomByTwoUser(String account,
			String account2, int type) throws Exception;
	

	public List<Map<Object,Object>> getChatRoomsByUserAndType(String account,int type,int s, int l)throws Exception;
	
	public int getChatRoomsCountByUserAndType(String account, int type) throws Exception;

	public List<Map<Object,Object>> getChatRoomsByNameAndType(String eqChatRoomName,
	int type, int start, int limit)throws Exception;
	
	public int getChatRoomsCountByNameAndType(String eqChatRoomName, int type) throws Exception;

	public List<Map<Object,Object>> getChatRoomsByPropertites(String name,
			String creator, int status, int start, int limit)throws Exception;

	public int getChatRoomsCountByPropertites(String name, String creator, int status) throws Exception;

	public Map<Object,Object> getFeedbackChatRooms(String userAccount, String name, String ownerID, int start,
			int limit,int authIDType) throws Exception;
	
	public Map<Object,Object> getAllChatrooms(String creatorID, Map<String,Object> hqlParamMap, boolean asc,
			String sortField, int start, int limit) throws Exception;

	/**
	 * This and the next method return ids as Strings and take an account String.
	 * getAccessibleChatroomIdsByUser instead takes a numeric userId, returns List<Long> and
	 * declares Exception.
	 */
	public List<String> getAccessibleChatroomsViewidByUser(String userAccount,List<Integer> types);

	public List<String> getAccessibleChatroomsObjidByUser(String userAccount,List<Integer> types);
	
	public List<String> getAllPublicChatroomsId(int start,int limit);

	/**
	 * 根据用户userId和聊天室类型列表types,查找该用户可进入的聊天室
	 * @param userId
	 * @param types
	 * @return
	 * @throws Exception
	 */
	public List<Long> getAccessibleChatroomIdsByUser(long userId,List<Integer> types) throws Exception;
}
