package main.java;

import java.util.List;

import main.java.entity.ChatRoomMessageRef;

/**
 * In ChatRoomMessageRefServiceImpl, write methods return -1 or false on failure instead of
 * throwing. The query treats non-positive ids as no filter.
 */
public interface IChatRoomMessageRefService
{
	public abstract long createChatRoomMessageRef(ChatRoomMessageRef chatRoomMessageRef);

	public abstract boolean BatchCreateChatRoomMessageRefs(
			List<ChatRoomMessageRef> chatRoomMessageRefList);

	public abstract boolean deleteChatRoomMessageRef(ChatRoomMessageRef chatRoomMessageRef);

	public abstract boolean BatchDeleteChatRoomMessageRefs(
			List<ChatRoomMessageRef> chatRoomMessageRefList);

	public abstract boolean updateChatRoomMessageRef(ChatRoomMessageRef chatRoomMessageRef);

	public abstract boolean BatchUpdateChatRoomMessageRefs(
			List<ChatRoomMessageRef> chatRoomMessageRefList);

	public abstract List<ChatRoomMessageRef> getChatRoomMessageRef(long messageId, long chatRoomId);
}
