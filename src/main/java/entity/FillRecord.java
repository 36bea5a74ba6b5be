/*
 * JPA entity for the fillrecord table: one string value entered by a user (creator) for a Slot,
 * optionally tied to an Obj, with a creation date and an int status. All three links are lazy, so
 * reading the related rows needs an open session. Only the default constructor exists, so slot,
 * creator and createDate must be set before saving because their columns are not null.
 */
package main.java.entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;
import org.hibernate.annotations.Parameter;

@Entity
@Table(name = "fillrecord")
public class FillRecord implements Serializable {

	private static final long serialVersionUID = -8838269100452320570L;

	/**
	 * The id is a primitive long, so an unsaved record reports 0 rather than null.
	 */
	@Id
	@Column(name = "fillrecordid", length = 19)
	@GeneratedValue(generator = "custom-id")
	@GenericGenerator(name = "custom-id", strategy = "main.java.util.hibernate.TableCustomGenerator", parameters = {
			@Parameter(name = "table", value = "tableid"), @Parameter(name = "column", value = "idvalue"),
			@Parameter(name = "id", value = "1"), @Parameter(name = "increment", value = "1") })
	private long fillRecordId;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "slotid", nullable = false)
	private Slot slot;

	/**
	 * The only optional link; objid may be null, so getObj can return null.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "objid", nullable = true)
	private Obj obj;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "userid", nullable = false)
	private User creator;

	@Column(name = "value", nullable = true)
	private String value;

	/**
	 * Unlike Group and Message, this field has no default and stays null until setCreateDate is
	 * called.
	 */
	@Column(name = "createdate", nullable = false)
	private Date createDate;

	/**
	 * Starts at 0 on new instances. The primitive int cannot hold null even though the column is
	 * declared nullable.
	 */
	@Column(name = "status", nullable = true)
	private int status = 0;

	public Date getCreateDate() {
		return createDate;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public Slot getSlot() {
		return slot;
	}

	public void setSlot(Slot slot) {
		this.slot = slot;
	}

	public long getFillRecordId() {
		return fillRecordId;
	}

	public void setFillRecordId(long fillRecordId) {
		this.fillRecordId = fillRecordId;
	}

	public Obj getObj() {
		return obj;
	}

	public void setObj(Obj obj) {
		this.obj = obj;
	}

	public User getCreator() {
		return creator;
	}

	public void setCreator(User creator) {
		this.creator = creator;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
