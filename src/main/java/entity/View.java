/*
 * Maps a view in table views: a named, typed entry with an owner that points at an object or at a
 * dispatch item and carries permission, object-type and status numbers. Two convenience
 * constructors copy only non-null arguments, so a null leaves the field at its initializer, and
 * the no-argument constructor remains for Hibernate. Identity for equals and hashCode is the
 * generated viewID alone. toString pulls in the owner, object and dispatch item.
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
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.annotations.GenericGenerator;
import org.hibernate.annotations.Parameter;

/**
 * <p><b> View:dd的view</b></p>
 * 
 */
@Entity
@Table(name = "views")
public class View implements Serializable {

	private static final long serialVersionUID = 1615131749371482096L;

	/**
	 * ID:view的ID
	 */
	@Id
	@Column(name = "viewid", length = 19)
	@GeneratedValue(generator = "custom-id")
	@GenericGenerator(name = "custom-id", strategy = "main.java.util.hibernate.TableCustomGenerator", parameters = {
			@Parameter(name = "table", value = "tableid"),
			@Parameter(name = "column", value = "idvalue"),
			@Parameter(name = "id", value = "1"),
			@Parameter(name = "increment", value = "1"), })
	private long viewID;

	/**
	 * viewName:view的名称(用户对资源自动生成默认名;用户自定义名(不常用);
	 *           系统对资源生成默认名）
	 */
	@Column(name = "viewname", length = 50, nullable = false)
	private String viewName;

	/**
	 * viewType:view的type，有：1,自定义view；2,收藏夹view；3,单位view
	 */
	@Column(name = "viewtype", nullable = false, length = 1)
	private int viewType;

	/**
	 * createDate:view的创建时间
	 */
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "createdate", nullable = false)
	private Date createDate = new Date();

	@Column(name = "updatedate", nullable = true)
	private Date updateDate = new Date();

	/**
	 * owner:view所有者
	 */
	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "ownerid", nullable = true)
	private User owner;
	/**
	 * object:此view所代理的对象ID(资源)，与originalDispatchItem为互斥关系
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "objid", nullable = true)
	private Obj object;
	/**
	 * originalDispatchItem:与此view相关联的调度项，与object为互斥关系
	 */
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "originaldispatchitemid", nullable = true)
	private DispatchItem originalDispatchItem;

	/**
	 * Starts at 0; both constructors keep 0 when their objType argument is null.
	 */
	@Column(name = "objtype", length = 1, nullable = true)
	private int objType = 0;

	/**
	 * No initializer in this NOT NULL column, so it is 0 unless a constructor or setter supplies
	 * it.
	 */
	@Column(name = "permissionvalue", nullable = false, length = 5)
	private int permissionValue;

	@Column(name = "status", nullable = false, length = 2)
	private int status = 0;

	public long getViewID() {
		return viewID;
	}

	public void setViewID(long viewID) {
		this.viewID = viewID;
	}

	public String getViewName() {
		return viewName;
	}

	public void setViewName(String viewName) {
		this.viewName = viewName;
	}

	public Date getCreateDate() {
		return createDate;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	public Date getUpdateDate() {
		return updateDate;
	}

	public void setUpdateDate(Date updateDate) {
		this.updateDate = updateDate;
	}

	public User getOwner() {
		return owner;
	}

	public void setOwner(User owner) {
		this.owner = owner;
	}

	public Obj getObject() {
		return object;
	}

	public void setObject(Obj object) {
		this.object = object;
	}

	public DispatchItem getOriginalDispatchItem() {
		return originalDispatchItem;
	}

	public void setOriginalDispatchItem(DispatchItem originalDispatchItem) {
		this.originalDispatchItem = originalDispatchItem;
	}

	public int getViewType() {
		return viewType;
	}

	public void setViewType(int viewType) {
		this.viewType = viewType;
	}

	/**
	 * viewID and status are not taken, so both stay 0. Its order (permissionValue before
	 * originalDispatchItem and objType) differs from the other constructor. Example: View("Docs",
	 * 1, null, u, o, 7, null, null) gives viewType 1, createDate at construction time, owner u,
	 * object o, permissionValue 7 and objType 0.
	 */
	public View(String viewName, Integer viewType, Date createDate, User owner,
			Obj object, Integer permissionValue,
			DispatchItem originalDispatchItem, Integer objType) {
		// Each boxed argument is checked before unboxing, so a null never throws and just keeps
		// the field's default.
		if (viewName != null)
			this.viewName = viewName;
		if (viewType != null)
			this.viewType = viewType;
		if (createDate != null)
			this.createDate = createDate;
		if (owner != null)
			this.owner = owner;
		if (object != null)
			this.object = object;
		if (permissionValue != null)
			this.permissionValue = permissionValue;
		if (originalDispatchItem != null)
			this.originalDispatchItem = originalDispatchItem;
		if (objType != null) {
			this.objType = objType;
		}
	}

	/**
	 * Here objType comes before permissionValue, the reverse of the other constructor, so
	 * positional calls must not be carried over between them. A null viewID leaves 0, the id an
	 * unsaved view has.
	 */
	public View(Long viewID, String viewName, Integer viewType,
			Date createDate, User owner, Obj object,
			DispatchItem originalDispatchItem, Integer objType,
			Integer permissionValue, Integer status) {
		if (null != viewID) {
			this.viewID = viewID;
		}
		if (viewName != null)
			this.viewName = viewName;
		if (viewType != null)
			this.viewType = viewType;
		if (createDate != null)
			this.createDate = createDate;
		if (owner != null)
			this.owner = owner;
		if (object != null)
			this.object = object;
		if (originalDispatchItem != null)
			this.originalDispatchItem = originalDispatchItem;
		if (objType != null)
			this.objType = objType;
		if (permissionValue != null)
			this.permissionValue = permissionValue;
		if (null != status) {
			this.status = status;
		}
	}

	/**
	 * Needed because declaring other constructors removes the implicit default one, and JPA
	 * providers create entities through a no-argument constructor.
	 */
	public View() {

	}

	public int getObjType() {
		return objType;
	}

	public void setObjType(int objType) {
		this.objType = objType;
	}

	public int getPermissionValue() {
		return permissionValue;
	}

	public void setPermissionValue(int permissionValue) {
		this.permissionValue = permissionValue;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	/**
	 * Equality rests on viewID alone. Two views that have not been saved both carry id 0 and so
	 * compare equal. hashCode rests on the same id.
	 */
	@Override
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		// Uses instanceof rather than getClass(), so a subclass or proxy of View with the same id
		// also matches; the id is read through getViewID().
		if (obj instanceof View) {
			if (((View) obj).getViewID() == this.getViewID()) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	@Override
	public int hashCode() {
		// Example: viewID 42 hashes to 42. A view added to a HashSet before saving hashes as 0 and
		// is not found there once its generated id is set.
		return Long.hashCode(this.getViewID());
	}

	@Override
	public String toString() {
		// owner and object are lazy, so building this string may load them, and outside an open
		// session that can throw a lazy-loading exception.
		return "View [viewID=" + viewID + ", viewName=" + viewName
				+ ", viewType=" + viewType + ", createDate=" + createDate
				+ ", updateDate=" + updateDate + ", owner=" + owner
				+ ", object=" + object + ", originalDispatchItem="
				+ originalDispatchItem + ", objType=" + objType
				+ ", permissionValue=" + permissionValue + ", status=" + status
				+ "]";
	}

}
