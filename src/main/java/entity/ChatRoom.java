/*
 * Maps a chat room, an Obj subtype stored in chatroom and joined by objid, with a member count,
 * the id of the dispatch that started it, and a room type code. The full constructor fills the
 * shared Obj fields through super and then sets the three room fields. toString prints the id, the
 * name and those three fields.
 */
package main.java.entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.PrimaryKeyJoinColumn;
import javax.persistence.Table;

@Entity
@Table(name = "chatroom")
@PrimaryKeyJoinColumn(name = "objid")
public class ChatRoom extends Obj implements Serializable {
	private static final long serialVersionUID = -8322589937322954402L;

	/**
	 * Starts at 0. This class does not update it when members join or leave, so callers must keep
	 * it in step.
	 */
	@Column(name = "roomusernumber", nullable = false, length = 10)
	private int roomUserNumber = 0; // 聊天室中的成员个数

	/**
	 * Defaults to 0 when not given. The column also allows null, but the primitive field cannot
	 * hold it.
	 */
	@Column(name = "invitedispatchid", nullable = true, length = 19)
	private long inviteDispatchID = 0; // 发起这个聊天室的派工id

	@Column(name = "roomtype", nullable = false, length = 5)
	private int roomType; // 聊天室类型
	

	public ChatRoom() {
	}

	/**
	 * The argument order puts roomType before inviteDispatchID, unlike the field order.
	 */
	public ChatRoom(long objID, String objName, String keywords, String description, Date createDate, Date updateDate,
			int visitedCount, User creator, int status, int roomUserNumber, int roomType, long inviteDispatchID) {
		super(objID, objName, keywords, description, createDate, updateDate, visitedCount, creator, status);
		this.roomUserNumber = roomUserNumber;
		this.inviteDispatchID = inviteDispatchID;
		this.roomType = roomType;
	}

	@Override
	public String toString() {
		return "ChatRoom [objID=" + getObjID() + ", objName=" + getObjName() + ", roomUserNumber=" + roomUserNumber
				+ ", inviteDispatchID=" + inviteDispatchID + ", roomType=" + roomType + "]";
	}

	public int getRoomUserNumber() {
		return roomUserNumber;
	}

	public void setRoomUserNumber(int roomUserNumber) {
		this.roomUserNumber = roomUserNumber;
	}

	public long getInviteDispatchID() {
		return inviteDispatchID;
	}

	public void setInviteDispatchID(long inviteDispatchID) {
		this.inviteDispatchID = inviteDispatchID;
	}

	public int getRoomType() {
		return roomType;
	}

	public void setRoomType(int roomType) {
		this.roomType = roomType;
	}
}
