/*
 * Defines the chat-room/message link operations that ChatRoomMessageRefServiceImpl implements.
 * They cover single and batch create, delete and update, plus a lookup by message id and chat room
 * id. The implementation ignores any id that is not above zero.
 */
package main.java;

import java.util.List;

import main.java.entity.ChatRoomMessageRef;

public interface IChatRoomMessageRefService
{
	public long createChatRoomMessageRef(ChatRoomMessageRef chatRoomMessageRef);

	public boolean BatchCreateChatRoomMessageRefs(
			List<ChatRoomMessageRef> chatRoomMessageRefList);

	public boolean deleteChatRoomMessageRef(ChatRoomMessageRef chatRoomMessageRef);

	public boolean BatchDeleteChatRoomMessageRefs(
			List<ChatRoomMessageRef> chatRoomMessageRefList);

	public boolean updateChatRoomMessageRef(ChatRoomMessageRef chatRoomMessageRef);

	public boolean BatchUpdateChatRoomMessageRefs(
			List<ChatRoomMessageRef> chatRoomMessageRefList);

	public List<ChatRoomMessageRef> getChatRoomMessageRef(long messageId, long chatRoomId);
}
