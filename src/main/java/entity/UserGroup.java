/*
 * Maps a user group as a subclass of User, joined on userid, whose usergroups row adds a required
 * manager, an optional assessor, description texts, a stored member count and two link sets.
 * Memberships and unit links live in UserGroupUserRef and UserGroupUnitRef rows that own those
 * relations; the sets here only mirror them and load lazily. Dynamic insert and update send only
 * non-null or changed columns.
 */
package main.java.entity;

import java.io.Serializable;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.PrimaryKeyJoinColumn;
import javax.persistence.Table;

import org.hibernate.annotations.PolymorphismType;

/**
 * <p><b> UserGroup:组实体</b></p>
 * 
 */
@Entity
@org.hibernate.annotations.Entity(polymorphism = PolymorphismType.EXPLICIT, dynamicUpdate = true, dynamicInsert = true)
@PrimaryKeyJoinColumn(name = "userid")
@Table(name = "usergroups")
public class UserGroup extends User implements Serializable {

	private static final long serialVersionUID = -3306649885788319343L;

	/** manager:该用户组的管理者 */
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "manager", referencedColumnName = "userid", nullable = false)
	private User manager;
	/**该用户组的获批人 */
	@OneToOne
	@JoinColumn(name = "assessor")
	private User assessor;
	/** note: 对该用户组的描述 */
	@Column(name = "notes", length = 255)
	private String notes;
	/** intro: 对该用户组的介绍 */
	@Column(name = "intro", length = 255)
	private String intro;

	/**
	 * A stored column; nothing in this class derives it from userGroupUserRef, so it changes only
	 * through setCountUsers.
	 */
	@Column(name = "countuser", length = 4)
	private int countUsers;

	/**
	 * Mapped by UserGroupUserRef.userGroupU, the owning side, so membership changes are saved
	 * through that ref, not by editing this set.
	 */
	@OneToMany(mappedBy = "userGroupU", fetch = FetchType.LAZY)
	private Set<UserGroupUserRef> userGroupUserRef;

	/**
	 * Refs where this group is the group side; Unit adds its own set for refs where it is the unit
	 * side.
	 */
	@OneToMany(mappedBy = "userGroup", fetch = FetchType.LAZY)
	private Set<UserGroupUnitRef> userGroupUnitRefs;

	public User getAssessor() {
		return assessor;
	}

	public void setAssessor(User assessor) {
		this.assessor = assessor;
	}

	public int getCountUsers() {
		return countUsers;
	}

	public void setCountUsers(int countUsers) {
		this.countUsers = countUsers;
	}

	/**
	 * The manager loads eagerly, and its column is NOT NULL, so a group read from a saved row has
	 * one.
	 */
	public User getManager() {
		return manager;
	}

	public void setManager(User manager) {
		this.manager = manager;
	}

	public String getNotes() {
		return notes;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public Set<UserGroupUserRef> getUserGroupUserRef() {
		return userGroupUserRef;
	}

	public void setUserGroupUserRef(Set<UserGroupUserRef> userGroupUserRef) {
		this.userGroupUserRef = userGroupUserRef;
	}

	public Set<UserGroupUnitRef> getUserGroupUnitRefs() {
		return userGroupUnitRefs;
	}

	public void setUserGroupUnitRefs(Set<UserGroupUnitRef> userGroupUnitRefs) {
		this.userGroupUnitRefs = userGroupUnitRefs;
	}

}
