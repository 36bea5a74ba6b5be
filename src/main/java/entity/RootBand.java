/*
 * Extends Band with a root_band table joined on objid, adding a tool config id, a root band type,
 * a database type code and links to NodeInfo rows through the rootband_nodeinfo_ref join table.
 * Root bands form a tree: parent is the owning side holding parentid, and rootBands is its inverse
 * view. Both collections start as empty HashSets, so they are non-null unless a setter passes
 * null.
 */
package main.java.entity;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.PrimaryKeyJoinColumn;
import javax.persistence.Table;

import org.hibernate.annotations.PolymorphismType;

/**
 * dynamicInsert and dynamicUpdate make Hibernate write only the needed columns on each insert or
 * update. With explicit polymorphism, queries on a supertype do not return RootBand rows unless
 * RootBand is named in the query.
 */
@Entity
@org.hibernate.annotations.Entity(polymorphism = PolymorphismType.EXPLICIT, dynamicUpdate = true, dynamicInsert = true)
@Table(name = "root_band")
@PrimaryKeyJoinColumn(name = "objid")
public class RootBand extends Band implements Serializable {

	/**
	 * DBM的实体类
	 */
	private static final long serialVersionUID = -8219676250074029658L;

	// 关联的部署工具配置信息ID
	@Column(name = "tooldbconfigid", nullable = true)
	private long toolDBConfigID;

	// 根波段类型，1：正常根波段，2：重用根波段
	@Column(name = "rootbandtype", columnDefinition = "integer default 1")
	private int rootBandType;

	// 父亲标签波段
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "parentid", nullable = true)
	private RootBand parent;

	// 孩子根波段
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "parent")
	private Set<RootBand> rootBands = new HashSet<RootBand>();

	// 数据库类型，1：Oracle，2：MySql，3：SQLServer，4：Sysbase，5：PostgreSql
	@Column(name = "databasetype", columnDefinition = "integer default 1")
	private int databaseType;
	// 关联的控制节点的信息，主要有导入工具、导出工具策略会调用到控制节点
	@ManyToMany(fetch = FetchType.LAZY)
	@JoinTable(name = "rootband_nodeinfo_ref",
	joinColumns = { @JoinColumn(name = "rootbandid", referencedColumnName = "objid") },
	inverseJoinColumns = { @JoinColumn(name = "nodeid", referencedColumnName = "nodeid") })
	private Set<NodeInfo> nodeInfos = new HashSet<NodeInfo>();

	/**
	 * 获取控制节点信息 
	 * @return
	 */
	public Set<NodeInfo> getNodeInfos() {
		return nodeInfos;
	}

	/**
	 * Replaces the whole set reference instead of merging entries. The rootband_nodeinfo_ref rows
	 * follow whatever set is held when the entity is flushed.
	 */
	public void setNodeInfos(Set<NodeInfo> nodeInfos) {
		this.nodeInfos = nodeInfos;
	}

	public int getDatabaseType() {
		return databaseType;
	}

	public void setDatabaseType(int databaseType) {
		this.databaseType = databaseType;
	}

	/**
	 * This set is mappedBy parent, so adding or removing children here alone does not change
	 * parentid. Call setParent on the child for the link to be stored.
	 */
	public Set<RootBand> getRootBands() {
		return rootBands;
	}

	public void setRootBands(Set<RootBand> rootBands) {
		this.rootBands = rootBands;
	}

	public int getRootBandType() {
		return rootBandType;
	}

	public void setRootBandType(int rootBandType) {
		this.rootBandType = rootBandType;
	}

	public long getToolDBConfigID() {
		return toolDBConfigID;
	}

	public void setToolDBConfigID(long toolDBConfigID) {
		this.toolDBConfigID = toolDBConfigID;
	}

	public RootBand getParent() {
		return parent;
	}

	/**
	 * This is the owning side of the tree link. Passing null makes the band a top-level root,
	 * since parentid is nullable.
	 */
	public void setParent(RootBand parent) {
		this.parent = parent;
	}

	@Override
	public String toString() {
		// The parent is printed only by its objID, which avoids walking up the ancestor chain.
		// Children are printed through the set's toString, which calls each child's toString in
		// turn.
		return new StringBuilder("RootBand [toolDBConfigID=")
				.append(toolDBConfigID).append(", rootBandType=")
				.append(rootBandType).append(", parent=").append(parent == null ? null : parent.getObjID())
				.append(", rootBands=").append(rootBands)
				.append(", databaseType=").append(databaseType).append("]")
				.toString();
	}

}
