/*
 * Maps the users table as the root of a joined inheritance tree, where subclasses keep their own
 * columns in separate tables linked by userid. The account column is required and unique, which
 * lets the services fetch one user by account with uniqueResult. Dynamic insert and update write
 * only the columns that are set or changed.
 */
package main.java.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;
import org.hibernate.annotations.PolymorphismType;

/**
 * 对应数据库表 users，用户组 UserGroup 与单位 Unit 以 userid 连接继承。
 */
@Entity
@Table(name = "users")
@org.hibernate.annotations.Entity(polymorphism = PolymorphismType.EXPLICIT, dynamicUpdate = true, dynamicInsert = true)
@Inheritance(strategy = InheritanceType.JOINED)
public class User implements Serializable {
	private static final long serialVersionUID = 4417418744338349164L;

	/**
	 * The key comes from the shared tableid counter and stays 0 until the user is saved. It has no
	 * setter.
	 */
	@Id
	@Column(name = "userid", length = 19)
	@GeneratedValue(generator = "custom-id")
	@GenericGenerator(name = "custom-id", strategy = "main.java.util.hibernate.TableCustomGenerator", parameters = {
			@org.hibernate.annotations.Parameter(name = "table", value = "tableid"),
			@org.hibernate.annotations.Parameter(name = "column", value = "idvalue"),
			@org.hibernate.annotations.Parameter(name = "id", value = "1"),
			@org.hibernate.annotations.Parameter(name = "increment", value = "1") })
	private long userID;

	// 用户帐号
	@Column(name = "useraccount", length = 50, nullable = false, unique = true)
	private String userAccount;

	// 用户名
	@Column(name = "username", length = 50)
	private String userName;

	@Column(name = "email", length = 100)
	private String email;

	@Column(name = "phonenumber", length = 30)
	private String phoneNumber;

	// 用户类型
	@Column(name = "usertype", length = 3)
	private int userType;

	// 用户状态
	@Column(name = "status", length = 3)
	private int status;

	// 用户自己的视图
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "userviewid", nullable = true)
	private View userView;

	public User() {
	}

	public long getUserID() {
		return userID;
	}

	public String getUserAccount() {
		return userAccount;
	}

	public void setUserAccount(String userAccount) {
		this.userAccount = userAccount;
	}

	public String getUserName() {
		return userName;
	}

	public String getEmail() {
		return email;
	}

	public int getUserType() {
		return userType;
	}

	public View getUserView() {
		return userView;
	}
}
