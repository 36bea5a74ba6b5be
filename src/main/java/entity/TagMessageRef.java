/*
 * Links one message to a string of tag ids and to a parent message id, one row per message in
 * tag_message_ref. messageid is declared unique in the mapping, so each message is meant to have
 * at most one row.
 */
package main.java.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "tag_message_ref")
public class TagMessageRef implements Serializable {
	private static final long serialVersionUID = -4663179108431505623L;
	/**
	 * Filled by TableCustomGenerator on persist. This surrogate key is separate from messageID,
	 * which identifies the tagged message.
	 */
	@Id
	@Column(name = "tmid", length = 19)
	@GeneratedValue(generator = "custom-id")
	@org.hibernate.annotations.GenericGenerator(name = "custom-id", strategy = "main.java.util.hibernate.TableCustomGenerator",
			parameters = {
					@org.hibernate.annotations.Parameter(name = "table", value = "tableid"),
					@org.hibernate.annotations.Parameter(name = "column", value = "idvalue"),
					@org.hibernate.annotations.Parameter(name = "id", value = "1"),
					@org.hibernate.annotations.Parameter(name = "increment", value = "1") })
	private long id;

	@Column(name = "messageid", nullable = false, unique = true)
	private long messageID;

	/**
	 * All tag ids of the message are held in this one string of at most 255 characters, rather
	 * than in a join table.
	 */
	@Column(name = "tagids", length = 255, nullable = false)
	private String tagIDs;

	@Column(name = "parentmsgid", nullable = true)
	private long parentMsgID;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getMessageID() {
		return messageID;
	}

	public void setMessageID(long messageID) {
		this.messageID = messageID;
	}

	public String getTagIDs() {
		return tagIDs;
	}

	public void setTagIDs(String tagIDs) {
		this.tagIDs = tagIDs;
	}

	public long getParentMsgID() {
		return parentMsgID;
	}

	public void setParentMsgID(long parentMsgID) {
		this.parentMsgID = parentMsgID;
	}

}
