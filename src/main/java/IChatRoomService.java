/*
 * Declares chat room lookups by view ID, room ID, or two member accounts and a room type.
 */
package main.java;

import main.java.entity.ChatRoom;

/**
 * 聊天室查询服务
 */
public interface IChatRoomService {

	public ChatRoom getChatRoomByViewId(long chatRoomViewID) throws Exception;

	public ChatRoom getChatroomById(long chatRoomID) throws Exception;

	public ChatRoom getChatRoomByTwoUser(String account, String account2, int roomType) throws Exception;
}
