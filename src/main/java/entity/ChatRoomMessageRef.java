/*
 * Maps a link row in chatroom_message_ref that pairs a message id with a chat room id. Both are
 * plain longs rather than entity associations, so no join or cascade happens and neither id is
 * checked against existing rows. The record id comes from the same table-based generator
 * configuration as the other entities.
 */
package main.java.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;
import org.hibernate.annotations.Parameter;

@Entity
@Table(name = "chatroom_message_ref")
public class ChatRoomMessageRef implements Serializable {
	private static final long serialVersionUID = -1157677884405100383L;

	@Id
	@Column(name = "cmid", length = 19)
	@GeneratedValue(generator = "custom-id")
	@GenericGenerator(name = "custom-id", strategy = "main.java.util.hibernate.TableCustomGenerator", parameters = {
			@Parameter(name = "table", value = "tableid"), @Parameter(name = "column", value = "idvalue"),
			@Parameter(name = "id", value = "1"), @Parameter(name = "increment", value = "1") })
	private long cmID; // 记录id

	/**
	 * A bare id rather than a mapped entity, so loading a ref never loads the message.
	 */
	@Column(name = "messageid")
	private long messageID; // 消息id

	/**
	 * Also a bare id, so deleting a chat room does not cascade to these rows through this mapping.
	 */
	@Column(name = "chatroomid")
	private long chatRoomID; // 聊天室id

	public ChatRoomMessageRef() {
	}

	/**
	 * Sets all three fields, including cmID, directly from the arguments.
	 */
	public ChatRoomMessageRef(long cmID, long messageID, long chatRoomID) {
		this.cmID = cmID;
		this.messageID = messageID;
		this.chatRoomID = chatRoomID;
	}

	@Override
	public String toString() {
		return "ChatroomMessageRef [cmID=" + cmID + ", messageID=" + messageID + ", " + "chatroomID=" + chatRoomID
				+ "]";
	}

	public long getCmID() {
		return cmID;
	}

	public void setCmID(long cmID) {
		this.cmID = cmID;
	}

	public long getMessageID() {
		return messageID;
	}

	public void setMessageID(long messageID) {
		this.messageID = messageID;
	}

	public long getChatRoomID() {
		return chatRoomID;
	}

	public void setChatRoomID(long chatRoomID) {
		this.chatRoomID = chatRoomID;
	}
}
