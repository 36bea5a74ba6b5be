/*
 * JPA entity for the table named groups: a group's name, number, type, description, creation
 * timestamp, an optional creator and the edges that belong to it. The Edge entity owns the
 * membership join, so this class only reads it. The creator is fetched eagerly together with the
 * group.
 */
package main.java.entity;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.annotations.GenericGenerator;
import org.hibernate.annotations.Parameter;

@Entity
@Table(name = "groups")
public class Group implements Serializable {
	private static final long serialVersionUID = 2503280724412716194L;
	/**
	 * A primitive long id, so it reads 0 before the generator assigns a value on save.
	 */
	@Id
	@Column(name = "groupid", length = 19)
	@GeneratedValue(generator = "custom-id")
	@GenericGenerator(name = "custom-id", strategy = "main.java.util.hibernate.TableCustomGenerator", parameters = {
			@Parameter(name = "table", value = "tableid"), @Parameter(name = "column", value = "idvalue"),
			@Parameter(name = "id", value = "1"), @Parameter(name = "increment", value = "1") })
	private long groupID;
	/**
	 * The column holds at most 20 characters and must not be null.
	 */
	@Column(name = "groupname", nullable = false, length = 20)
	private String groupName;
	/**
	 * A primitive int, so it is 0 unless set. A stored null cannot be represented in this field.
	 */
	@Column(name = "groupnum", nullable = true, length = 10)
	private int groupNum;
	/**
	 * Set when the object is built, not when it is saved: an object created and saved later keeps
	 * the earlier time. Loaded rows overwrite it with the stored value. TIMESTAMP keeps both date
	 * and time.
	 */
	@Column(name = "createdate", nullable = false)
	@Temporal(TemporalType.TIMESTAMP)
	private Date createDate = new Date();
	@Column(name = "description", nullable = true, length = 100)
	private String description;
	@Column(name = "grouptype", nullable = false, length = 5)
	private int groupType;

	/**
	 * mappedBy = "groups" points at Edge's groups collection, which owns the join table. To link
	 * an edge, add the group there; adding to this set alone is not saved. Many-to-many defaults
	 * to lazy loading.
	 */
	@ManyToMany(mappedBy = "groups")
	private Set<Edge> edges = new HashSet<Edge>();

	/**
	 * Loaded eagerly with each group; creatorid is nullable, so getCreator can return null.
	 */
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "creatorid", nullable = true)
	private User creator;
	
	public long getGroupID() {
		return groupID;
	}

	public void setGroupID(long groupID) {
		this.groupID = groupID;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public int getGroupNum() {
		return groupNum;
	}

	public void setGroupNum(int groupNum) {
		this.groupNum = groupNum;
	}

	public Date getCreateDate() {
		return createDate;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Set<Edge> getEdges() {
		return edges;
	}

	/**
	 * Stores the given set reference, replacing the collection.
	 */
	public void setEdges(Set<Edge> edges) {
		this.edges = edges;
	}

	public int getGroupType() {
		return groupType;
	}

	public void setGroupType(int groupType) {
		this.groupType = groupType;
	}
	public User getCreator() {
		return creator;
	}

	public void setCreator(User creator) {
		this.creator = creator;
	}
}
