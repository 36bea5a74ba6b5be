/*
 * Stores one membership link between a user group and a user in table usergroup_user_ref, with a
 * status and a creation time. It is the owning side of UserGroup.userGroupUserRef, so adding a
 * member means saving a new ref built with setUserGroupU and setUser. Both join columns accept
 * null and both ends load eagerly.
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

/**
 * <p><b> UserGroupUserRef:用户与其组关系</b></p>
 * 
 */
@Entity
@Table(name = "usergroup_user_ref")
public class UserGroupUserRef {

	@Id
	@Column(name = "uuid", length = 19)
	@GeneratedValue(generator = "custom-id")
	@GenericGenerator(name = "custom-id", strategy = "main.java.util.hibernate.TableCustomGenerator", parameters = {
			@Parameter(name = "table", value = "tableid"),
			@Parameter(name = "column", value = "idvalue"),
			@Parameter(name = "id", value = "1"),
			@Parameter(name = "increment", value = "1"), })
	private long id;

	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "usergroupid", nullable = true)
	private UserGroup userGroupU;

	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "userid", nullable = true)
	private User user;

	/**
	 * New memberships start at 1, unlike UserGroupUnitRef, which starts at 0.
	 */
	@Column(name = "status", nullable = false, length = 5)
	private int status = 1;

	/**
	 * Holds the construction time until a stored value is loaded over it.
	 */
	@Column(name = "createdate", nullable = false)
	private Date createDate = new Date();

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public Date getCreateDate() {
		return createDate;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	/**
	 * The property is named userGroupU because UserGroup's mappedBy refers to that name; renaming
	 * it means changing that mappedBy as well.
	 */
	public UserGroup getUserGroupU() {
		return userGroupU;
	}

	public void setUserGroupU(UserGroup userGroupU) {
		this.userGroupU = userGroupU;
	}

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

}
