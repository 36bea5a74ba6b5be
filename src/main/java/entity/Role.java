/*
 * Maps a role to the roles table. It holds a generated key, a name, and a lazily loaded
 * many-to-many set of users kept in the role_user join table, keyed by roleid and userid.
 */
package main.java.entity;

import java.io.Serializable;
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
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

/**
 * 角色，对应数据库表 roles；角色包含的用户在 role_user 中
 */
@Entity
@Table(name = "roles")
public class Role implements Serializable {
	private static final long serialVersionUID = 6052791467368745271L;

	@Id
	@Column(name = "roleid", length = 19)
	@GeneratedValue(generator = "custom-id")
	@GenericGenerator(name = "custom-id", strategy = "main.java.util.hibernate.TableCustomGenerator", parameters = {
			@org.hibernate.annotations.Parameter(name = "table", value = "tableid"),
			@org.hibernate.annotations.Parameter(name = "column", value = "idvalue"),
			@org.hibernate.annotations.Parameter(name = "id", value = "1"),
			@org.hibernate.annotations.Parameter(name = "increment", value = "1") })
	private long roleID;

	@Column(name = "rolename", length = 100)
	private String roleName;

	/**
	 * The set starts empty so a new role can take users before it is saved. Because it is lazy,
	 * reading it needs an open session. UserServiceImpl walks a dispatch's role users inside its
	 * transaction for this reason.
	 */
	@ManyToMany(fetch = FetchType.LAZY)
	@JoinTable(name = "role_user", joinColumns = @JoinColumn(name = "roleid"), inverseJoinColumns = @JoinColumn(name = "userid"))
	private Set<User> users = new HashSet<User>();

	public void setRoleID(long roleID) {
		this.roleID = roleID;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public Set<User> getUsers() {
		return users;
	}

	public void setUsers(Set<User> users) {
		this.users = users;
	}
}
