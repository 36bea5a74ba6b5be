/*
 * Maps a unit as a further level below UserGroup: its row in units shares the userid key with the
 * usergroups row and adds nature, profession, a root-view setting and a root view. Dynamic insert
 * and update make Hibernate's SQL carry only non-null or changed columns. A unit holds two sets of
 * UserGroupUnitRef: the inherited one, where it appears as the group, and its own, where it
 * appears as the unit.
 */
package main.java.entity;

import java.io.Serializable;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.PrimaryKeyJoinColumn;
import javax.persistence.Table;

import org.hibernate.annotations.PolymorphismType;

/**
 * <p><b> Unit:单位实体</b></p>
 * 
 */
@Entity
@org.hibernate.annotations.Entity(polymorphism = PolymorphismType.EXPLICIT, dynamicUpdate = true, dynamicInsert = true)
@PrimaryKeyJoinColumn(name = "userid")
@Table(name = "units")
public class Unit extends UserGroup implements Serializable {

	private static final long serialVersionUID = 2291037648379997555L;

	@Column(name = "nature", length = 50)
	private String nature;

	@Column(name = "profession", length = 50)
	private String profession;

	/** 2,强制指定所有子集组的顶层view */
	@Column(name = "createroottype", length = 4)
	private int createRootType = -1;

	/**
	 * No fetch setting, so the root view loads eagerly with the unit.
	 */
	@OneToOne
	@JoinColumn(name = "rootview")
	private View rootView;

	/**
	 * Inverse side owned by UserGroupUnitRef.unit: adding to this set writes nothing, so save a
	 * ref with setUnit instead. Loaded lazily, so read it inside an open session.
	 */
	@OneToMany(mappedBy = "unit", fetch = FetchType.LAZY)
	private Set<UserGroupUnitRef> userGroupUnitRef;

	/** nature:性质：医院，学校 */
	public String getNature() {
		return nature;
	}

	public void setNature(String nature) {
		this.nature = nature;
	}

	public String getProfession() {
		return profession;
	}

	public void setProfession(String profession) {
		this.profession = profession;
	}

	public int getCreateRootType() {
		return createRootType;
	}

	/**
	 * A new instance holds -1 until this is called.
	 */
	public void setCreateRootType(int createRootType) {
		this.createRootType = createRootType;
	}

	public View getRootView() {
		return rootView;
	}

	public void setRootView(View rootView) {
		this.rootView = rootView;
	}

	public Set<UserGroupUnitRef> getUserGroupUnitRef() {
		return userGroupUnitRef;
	}

	public void setUserGroupUnitRef(Set<UserGroupUnitRef> userGroupUnitRef) {
		this.userGroupUnitRef = userGroupUnitRef;
	}

}
