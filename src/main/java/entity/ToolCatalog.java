/*
 * Models a tree of tool catalogs: each catalog may have a parent, lists its child catalogs and
 * sees the tools filed under it. Both the child set and the tool set are inverse sides. The parent
 * field of each child and Tool's own catalog set decide what Hibernate stores, so changing only
 * the sets here is not saved.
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
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.hibernate.annotations.PolymorphismType;

/**
 * dynamicUpdate and dynamicInsert make Hibernate write only changed or non-null columns. Explicit
 * polymorphism returns catalogs only from queries that name this class itself.
 */
@Entity
@Table(name = "toolcatalog")
@org.hibernate.annotations.Entity(polymorphism = PolymorphismType.EXPLICIT, dynamicUpdate = true, dynamicInsert = true)
@Inheritance(strategy = InheritanceType.JOINED)
public class ToolCatalog implements Serializable {
	private static final long serialVersionUID = -7090125288517952134L;
	@Id
	@Column(name = "toolcatalogid", length = 19)
	@GeneratedValue(generator = "custom-id")
	@org.hibernate.annotations.GenericGenerator(name = "custom-id",
			strategy = "main.java.util.hibernate.TableCustomGenerator",
			parameters = {
					@org.hibernate.annotations.Parameter(name = "table",
							value = "tableid"),
					@org.hibernate.annotations.Parameter(name = "column",
							value = "idvalue"),
					@org.hibernate.annotations.Parameter(name = "id",
							value = "1"),
					@org.hibernate.annotations.Parameter(name = "increment",
							value = "1") })
	private long toolCatalogID;

	/**
	 * Null for a root catalog. The parent is read only when first accessed.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "parentid", nullable = true)
	private ToolCatalog parent;

	/**
	 * Left null in a new object, unlike tools, so call setToolCatalogs before adding children to a
	 * fresh catalog. Each child must also have its parent set for the link to be saved.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "parent")
	private Set<ToolCatalog> toolCatalogs;

	@Column(name = "toolcatalogname")
	private String toolCatalogName;

	
	/**
	 * The lazily loaded inverse of Tool.toolCatalogs. A tool added only here is not written to
	 * tool_toolcatalog.
	 */
	@ManyToMany(mappedBy = "toolCatalogs",fetch = FetchType.LAZY)
	private Set<Tool> tools = new HashSet<>();

	public Set<Tool> getTools() {
		return tools;
	}

	public void setTools(Set<Tool> tools) {
		this.tools = tools;
	}

	public long getToolCatalogID() {
		return toolCatalogID;
	}

	public void setToolCatalogID(long toolCatalogID) {
		this.toolCatalogID = toolCatalogID;
	}

	public ToolCatalog getParent() {
		return parent;
	}

	public void setParent(ToolCatalog parent) {
		this.parent = parent;
	}

	public Set<ToolCatalog> getToolCatalogs() {
		return toolCatalogs;
	}

	public void setToolCatalogs(Set<ToolCatalog> toolCatalogs) {
		this.toolCatalogs = toolCatalogs;
	}

	public String getToolCatalogName() {
		return toolCatalogName;
	}

	public void setToolCatalogName(String toolCatalogName) {
		this.toolCatalogName = toolCatalogName;
	}

}
