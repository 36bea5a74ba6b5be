/*
 * Maps role_permission rows, each linking one Role to one View it may reach, so one view can have
 * many rows, one per role. The key comes from the shared custom table generator. Both references
 * are plain many-to-one joins without a fetch setting, so they use the eager default.
 */
package main.java.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;
import org.hibernate.annotations.Parameter;

@Entity
@Table(name="role_permission")
public class RolePermission implements Serializable{
	
	/**
	 * 角色权限的实体，这个实体表示一个View可以被哪些角色访问到
	 * 
	 */
	private static final long serialVersionUID = 3325575017509273937L;
	
	/**
	 * The identifier is drawn from the same custom generator configuration used by the other
	 * entities here.
	 */
	@Id
	@Column(name="rpid", length=19)
	@GeneratedValue(generator="custom-id")
	@GenericGenerator(name="custom-id", strategy="main.java.util.hibernate.TableCustomGenerator", parameters={
	        @Parameter(name = "table", value="tableid"),
	        @Parameter(name = "column", value="idvalue"),
	        @Parameter(name = "id", value="1"),
	        @Parameter(name = "increment", value="1")
	})	
	private long id;
	
	/**
	 * Required view; a view may be tied to several roles. A many-to-one defaults to eager fetch,
	 * so loading a permission also loads its view.
	 */
	@ManyToOne
	@JoinColumn(name="receiverviewid",nullable=false)
	private View receiverView;
	
	/**
	 * No nullable flag is given, so roleid defaults to a nullable column, unlike receiverviewid.
	 */
	@ManyToOne
	@JoinColumn(name="roleid")
	private Role role;
	
	
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	
	public View getReceiverView() {
		return receiverView;
	}
	public void setReceiverView(View receiverView) {
		this.receiverView = receiverView;
	}
	
	public Role getRole() {
		return role;
	}
	public void setRole(Role role) {
		this.role = role;
	}

	

}
