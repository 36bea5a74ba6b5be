/*
 * Declares chat room creation, invitation, membership queries and removal.
 */
package main.java;

import java.util.List;
import java.util.Map;

import main.java.entity.ChatRoom;
import main.java.entity.User;

/**
 * 聊天室管理服务
 */
public interface IChatRoomManageService {

	/**
	 * 创建聊天室及其视图，挂在父视图下，返回聊天室视图ID
	 */
	public long createChatRoom(ChatRoom chatRoom, long parentViewID) throws Exception;

	/**
	 * 分发（邀请）聊天室视图，dispatchType 如 Constants.DispatchType.CHATROOM_ONE2ONE（10），返回分发ID
	 */
	public long dispatchChatroom(long chatRoomViewID, int status, String description, int dispatchType) throws Exception;

	/**
	 * Stores the dispatch ID as the invite dispatch of the room behind the view.
	 */
	public void updateIntiveDispatchID(long chatRoomViewID, long dispatchID) throws Exception;

	public ChatRoom getChatRoomByViewId(long chatRoomViewID) throws Exception;

	public ChatRoom getChatRoomByTwoUser(String account, String account2, int roomType) throws Exception;

	/**
	 * Each map carries userID, userAccount, userName and viewID for one member.
	 */
	public List<Map<Object, Object>> getUsersInfoByViewId(long chatRoomViewID) throws Exception;

	/**
	 * Returns participant accounts, with the room's creator first.
	 */
	public List<String> getFedBackUsersInfoByViewId(long chatRoomViewID) throws Exception;

	/**
	 * A creator's removal affects every view of the room; any other user's removal affects only
	 * their own view.
	 */
	public void removeChatRoom(User user, long chatRoomViewID) throws Exception;
}
