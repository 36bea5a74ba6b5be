/*
 * Maps a tag row: a generated key, name, symbol, description, image path, status, two timestamps,
 * and a lazily loaded creator joined through creatorid. Both timestamps are set when the object is
 * built. Only updateDate has a setter, so createDate keeps its construction time unless Hibernate
 * loads a stored value.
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
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.annotations.GenericGenerator;

/**
 * 标签，对应数据库表 tag
 */
@Entity
@Table(name = "tag")
public class Tag implements Serializable {
	private static final long serialVersionUID = -1418536371870358927L;

	/**
	 * The key comes from the tableid counter row shared with users and roles. It stays 0 until the
	 * session saves the tag.
	 */
	@Id
	@Column(name = "tagid", length = 19)
	@GeneratedValue(generator = "custom-id")
	@GenericGenerator(name = "custom-id", strategy = "main.java.util.hibernate.TableCustomGenerator", parameters = {
			@org.hibernate.annotations.Parameter(name = "table", value = "tableid"),
			@org.hibernate.annotations.Parameter(name = "column", value = "idvalue"),
			@org.hibernate.annotations.Parameter(name = "id", value = "1"),
			@org.hibernate.annotations.Parameter(name = "increment", value = "1") })
	private long tagID;

	@Column(name = "tagname", length = 50)
	private String tagName;

	@Column(name = "symbol", length = 50)
	private String symbol;

	@Column(name = "description", length = 300)
	private String description;

	@Column(name = "image", length = 300)
	private String image;

	/**
	 * status has no setter. It changes through bulk HQL, as in the DAO test's update to status 2.
	 */
	@Column(name = "status", length = 3)
	private int status;

	@Column(name = "createdate")
	@Temporal(TemporalType.TIMESTAMP)
	private Date createDate = new Date();

	@Column(name = "updatedate")
	@Temporal(TemporalType.TIMESTAMP)
	private Date updateDate = new Date();

	/**
	 * Lazy, so getCreator returns a proxy whose fields load on first access while a session is
	 * open.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "creatorid")
	private User creator;

	public long getTagID() {
		return tagID;
	}

	public String getTagName() {
		return tagName;
	}

	public void setTagName(String tagName) {
		this.tagName = tagName;
	}

	public String getSymbol() {
		return symbol;
	}

	public void setSymbol(String symbol) {
		this.symbol = symbol;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public int getStatus() {
		return status;
	}

	public Date getCreateDate() {
		return createDate;
	}

	public Date getUpdateDate() {
		return updateDate;
	}

	public void setUpdateDate(Date updateDate) {
		this.updateDate = updateDate;
	}

	public User getCreator() {
		return creator;
	}

	public void setCreator(User creator) {
		this.creator = creator;
	}
}
