/*
 * Records delivery of one message to one receiver in table user_message_ref, with a per-receiver
 * status. Message and receiver are kept as a raw message id and an account string, not as mapped
 * associations, so loading a ref fetches neither. The key comes from the same custom generator the
 * other entities use.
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

/**
 * <p><b> UserMessageRef:消息与接收者关系</b></p>
 * 
 */
@Entity
@Table(name = "user_message_ref")
public class UserMessageRef implements Serializable {

	private static final long serialVersionUID = -1157677884405100383L;

	@Id
	@Column(name = "mrid", length = 19)
	@GeneratedValue(generator = "custom-id")
	@GenericGenerator(name = "custom-id", strategy = "main.java.util.hibernate.TableCustomGenerator", parameters = {
			@Parameter(name = "table", value = "tableid"),
			@Parameter(name = "column", value = "idvalue"),
			@Parameter(name = "id", value = "1"),
			@Parameter(name = "increment", value = "1"), })
	private long id;
	/** 0,标记已删除；1,标记未读；2,将消息转移到用户的"归档"里,即标记已读 */
	@Column(name = "status", nullable = false, length = 5)
	private int status;

	/**
	 * A plain number with no join, so the message row it names is neither loaded nor checked by
	 * this mapping.
	 */
	@Column(name = "messageid")
	private long messageID;

	@Column(name = "receiveraccount")
	private String receiverAccount;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	/**
	 * A new instance holds 0 until setStatus is called, which the status codes above treat as
	 * deleted, so set the intended state before saving.
	 */
	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public long getMessageID() {
		return messageID;
	}

	public void setMessageID(long messageID) {
		this.messageID = messageID;
	}

	public String getReceiverAccount() {
		return receiverAccount;
	}

	public void setReceiverAccount(String receiverAccount) {
		this.receiverAccount = receiverAccount;
	}

}
