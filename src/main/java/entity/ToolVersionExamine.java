/*
 * Records an examination state for a resource version in table toolversionexamine, keyed by a
 * generated id. The unique versionid join column allows at most one examination row per version.
 * The one-to-one link has no fetch setting and so loads eagerly by the JPA default.
 */
package main.java.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;
import org.hibernate.annotations.Parameter;

@Entity
@Table(name = "toolversionexamine")
public class ToolVersionExamine implements Serializable {
	@Id
	@Column(name = "id", length = 19)
	@GeneratedValue(generator = "custom-id")
	@GenericGenerator(name = "custom-id", strategy = "main.java.util.hibernate.TableCustomGenerator", parameters = {
			@Parameter(name = "table", value = "tableid"),
			@Parameter(name = "column", value = "idvalue"),
			@Parameter(name = "id", value = "1"),
			@Parameter(name = "increment", value = "1"), })
	private long id;

	@OneToOne
	@JoinColumn(name = "versionid", unique = true)
	private ResourceVersion resourceVersion;

	/**
	 * A primitive long, so a new instance starts at 0 and this class gives the value no meaning.
	 */
	@Column(name = "examinestatus", nullable = true)
	private long examinneStatus;

	public ResourceVersion getResourceVersion() {
		return resourceVersion;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setResourceVersion(ResourceVersion resourceVersion) {
		this.resourceVersion = resourceVersion;
	}

	public long getExaminneStatus() {
		return examinneStatus;
	}

	public void setExaminneStatus(long examinneStatus) {
		this.examinneStatus = examinneStatus;
	}

}
