/*
 * JPA entity for the message table: text content, an eagerly loaded sender, a send date, an int
 * type, and two owned many-to-many links. One link goes to chat rooms through chatroom_message_ref
 * and the other to documents through message_document. Both collections are lazy, so they must be
 * read inside a session. toString leaves both collections out.
 */
package main.java.entity;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import main.java.util.Constants;

import org.hibernate.annotations.GenericGenerator;
import org.hibernate.annotations.Parameter;

@Entity
@Table(name = "message")
public class Message implements Serializable {
	private static final long serialVersionUID = -7270152445231169248L;
	/**
	 * A primitive long id from the shared generator; it is 0 before the message is saved.
	 */
	@Id
	@Column(name = "messageid", length = 19)
	@GeneratedValue(generator = "custom-id")
	@GenericGenerator(name = "custom-id", strategy = "main.java.util.hibernate.TableCustomGenerator", parameters = {
			@Parameter(name = "table", value = "tableid"), @Parameter(name = "column", value = "idvalue"),
			@Parameter(name = "id", value = "1"), @Parameter(name = "increment", value = "1") })
	private long messageID;
	/**
	 * The column length comes from Constants.CHAT_MESSAGE_CONTENT_MAX_LENGTH, so generated schema
	 * and other code that reads that constant share one limit.
	 */
	@Column(name = "content", length = Constants.CHAT_MESSAGE_CONTENT_MAX_LENGTH, nullable = false)
	private String content;
	/**
	 * Loaded together with the message, so getSender works after the session is closed.
	 */
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "senderid", nullable = false)
	private User sender;
	/**
	 * Defaults to the moment the object is built; loaded messages get the stored value instead.
	 */
	@Column(name = "senddate", nullable = false)
	private Date sendDate = new Date();
	@Column(name = "type", nullable = false, length = 5)
	private int type;
	/**
	 * This side owns the join table: adding a ChatRoom here and saving the message writes the link
	 * row. The inverse column references the ChatRoom's objid column, and one message may be
	 * linked to several rooms.
	 */
	@ManyToMany(fetch = FetchType.LAZY)
	@JoinTable(name = "chatroom_message_ref", joinColumns = @JoinColumn(name = "messageid", referencedColumnName = "messageid"), inverseJoinColumns = @JoinColumn(name = "chatroomid", referencedColumnName = "objid"))
	// table name:chatroom_message_ref
	private Set<ChatRoom> chatrooms = new HashSet<>();

	/**
	 * Many-to-many over the join table: a forwarded message shares its original's documents.
	 */
	@ManyToMany(fetch = FetchType.LAZY)
	@JoinTable(name = "message_document", joinColumns = @JoinColumn(name = "messageid", referencedColumnName = "messageid"), inverseJoinColumns = @JoinColumn(name = "documentid", referencedColumnName = "objid"))
	private Set<Document> documents = new HashSet<>();

	/**
	 * Neither lazy collection is touched, so calling this on a detached message does not try to
	 * initialize chatrooms or documents.
	 */
	@Override
	public String toString() {
		// Prints only the sender's id, not the whole user, or null while no sender is set.
		return "Message [messageID=" + messageID + ", content=" + content + ", sender=" + (sender == null ? null : sender.getUserID())
				+ ", sendDate=" + sendDate + ", type=" + type + "]";
	}

	public long getMessageID() {
		return messageID;
	}

	public void setMessageID(long messageID) {
		this.messageID = messageID;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public User getSender() {
		return sender;
	}

	public void setSender(User sender) {
		this.sender = sender;
	}

	public Date getSendDate() {
		return sendDate;
	}

	public void setSendDate(Date sendDate) {
		this.sendDate = sendDate;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public Set<ChatRoom> getChatrooms() {
		return chatrooms;
	}

	public void setChatrooms(Set<ChatRoom> chatrooms) {
		this.chatrooms = chatrooms;
	}

	public Set<Document> getDocuments() {
		return documents;
	}

	/**
	 * Replaces the whole set. Since this side owns message_document, removed documents lose their
	 * link rows on flush.
	 */
	public void setDocuments(Set<Document> documents) {
		this.documents = documents;
	}
}
