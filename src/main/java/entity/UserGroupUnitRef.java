/*
 * Stores one link between a user group and a unit in table usergroup_unit_ref, with a numeric
 * status and a creation time. This class owns both associations, so the inverse sets
 * UserGroup.userGroupUnitRefs and Unit.userGroupUnitRef change in the database only when such a
 * ref is saved or deleted. Both ends load eagerly with the ref.
 */
package main.java.entity;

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
@Table(name = "usergroup_unit_ref")
public class UserGroupUnitRef {

	@Id
	@Column(name = "uguid", length = 19)
	@GeneratedValue(generator = "custom-id")
	@GenericGenerator(name = "custom-id", strategy = "main.java.util.hibernate.TableCustomGenerator", parameters = {
			@Parameter(name = "table", value = "tableid"),
			@Parameter(name = "column", value = "idvalue"),
			@Parameter(name = "id", value = "1"),
			@Parameter(name = "increment", value = "1"), })
	private long id;

	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "usergroupid")
	private UserGroup userGroup;

	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "unitid")
	private Unit unit;

	/**
	 * New links start at 0; this class gives the value no meaning.
	 */
	@Column(name = "status", nullable = false, length = 5)
	private int status = 0;

	/**
	 * Set when the object is constructed, not when it is saved; a row read from the database
	 * replaces it with the stored value.
	 */
	@Column(name = "createdate", nullable = false)
	private Date createDate = new Date();

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public UserGroup getUserGroup() {
		return userGroup;
	}

	public void setUserGroup(UserGroup userGroup) {
		this.userGroup = userGroup;
	}

	public Unit getUnit() {
		return unit;
	}

	public void setUnit(Unit unit) {
		this.unit = unit;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public Date getCreateDate() {
		return createDate;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

}
