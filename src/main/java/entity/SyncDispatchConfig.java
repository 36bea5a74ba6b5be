/*
 * Records one sync setting for a Dispatch as plain integers: an object type, a dispatch item type
 * and a permission value, plus the time it was created. The key comes from the table-based custom
 * generator, and the link to the dispatch is optional and lazily loaded. toString builds a compact
 * one-line text of all fields for logs.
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

@Entity
@Table(name = "syncdispatchconfig")
public class SyncDispatchConfig implements Serializable {
	private static final long serialVersionUID = 6153601562951766103L;

	/**
	 * Assigned by TableCustomGenerator when the entity is persisted. A new instance holds 0 until
	 * then.
	 */
	@Id
	@Column(name = "sdcid", length = 19)
	@GeneratedValue(generator = "custom-id")
	@org.hibernate.annotations.GenericGenerator(name = "custom-id", strategy = "main.java.util.hibernate.TableCustomGenerator",
			parameters = {
					@org.hibernate.annotations.Parameter(name = "table", value = "tableid"),
					@org.hibernate.annotations.Parameter(name = "column", value = "idvalue"),
					@org.hibernate.annotations.Parameter(name = "id", value = "1"),
					@org.hibernate.annotations.Parameter(name = "increment", value = "1") })
	private long sdcID;
	@Column(name = "objtype", length = 1, nullable = false)
	private int objType;
	@Column(name = "dispatchitemtype", nullable = false, length = 5)
	private int dispatchItemType;
	@Column(name = "permissionvalue", nullable = false, length = 5)
	private int permissionValue;
	/**
	 * nullable = true lets a config exist without a dispatch. The Dispatch row is read only when
	 * it is first accessed.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "belongeddispatchid", nullable = true)
	private Dispatch belongedDispatch;
	/**
	 * Set to the construction time of each new object. Rows loaded by Hibernate overwrite it with
	 * the stored value.
	 */
	@Column(name = "createdate", nullable = false)
	private Date createDate = new Date();

	public Date getCreateDate() {
		return createDate;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	public long getSdcID() {
		return sdcID;
	}

	public void setSdcID(long sdcID) {
		this.sdcID = sdcID;
	}

	public int getObjType() {
		return objType;
	}

	public void setObjType(int objType) {
		this.objType = objType;
	}

	public int getDispatchItemType() {
		return dispatchItemType;
	}

	public void setDispatchItemType(int dispatchItemType) {
		this.dispatchItemType = dispatchItemType;
	}

	public int getPermissionValue() {
		return permissionValue;
	}

	public void setPermissionValue(int permissionValue) {
		this.permissionValue = permissionValue;
	}

	public Dispatch getBelongedDispatch() {
		return belongedDispatch;
	}

	public void setBelongedDispatch(Dispatch belongedDispatch) {
		this.belongedDispatch = belongedDispatch;
	}

	/**
	 * Prints the dispatch by its id rather than the whole Dispatch, which keeps the output short,
	 * or null when there is no dispatch.
	 */
	@Override
	public String toString() {
		// Fields are appended in declaration order, giving for example SyncDispatchConfig
		// [sdcID=5, objType=1, dispatchItemType=2, ...].
		final StringBuilder sb = new StringBuilder("SyncDispatchConfig [");
		sb.append("sdcID=");
		sb.append(this.sdcID);
		sb.append(", objType=");
		sb.append(this.objType);
		sb.append(", dispatchItemType=");
		sb.append(this.dispatchItemType);
		sb.append(", permissionValue=");
		sb.append(this.permissionValue);
		sb.append(", belongedDispatch=");
		sb.append(this.belongedDispatch == null ? null : this.belongedDispatch.getDispatchID());
		sb.append(", createDate=");
		// createDate is printed through Date.toString, which uses the JVM's default time zone.
		sb.append(this.createDate);
		sb.append("]");
		return sb.toString();
	}

}
