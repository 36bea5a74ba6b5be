/*
 * Maps one stored version of a Resource to the resourcesversion table, using joined inheritance so
 * that any subclass adds its own table joined on the version id. It holds the owning resource, the
 * version number, the creation date, the size, the creator, a Storage link and a separate tool
 * storage id string. It also holds a lazily loaded ToolVersionExamine. Hibernate's javassist
 * instrumentation injects a FieldHandler through FieldHandled, and that field's getter and setter
 * route through this handler. copy() duplicates the entity through CopyUtil and clears the id, so
 * the copy does not carry this version's identifier.
 */
package main.java.entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToOne;
import javax.persistence.Table;

import main.java.exception.CoreException;
import main.java.util.CopyUtil;

import org.hibernate.annotations.GenericGenerator;
import org.hibernate.annotations.LazyToOne;
import org.hibernate.annotations.LazyToOneOption;
import org.hibernate.annotations.Parameter;
import org.hibernate.bytecode.javassist.FieldHandled;
import org.hibernate.bytecode.javassist.FieldHandler;

@Entity
@Table(name = "resourcesversion")
@Inheritance(strategy = InheritanceType.JOINED)
public class ResourceVersion implements FieldHandled,Serializable{
	private static final long serialVersionUID = -9006408944394481419L;

	/**
	 * The key comes from the custom table generator, configured with the same table, column, id
	 * and increment parameters as the other entities in this package. copy() sets it back to 0 on
	 * duplicates.
	 */
	@Id
	@Column(name = "versionid", length = 19)
	@GeneratedValue(generator = "custom-id")
	@GenericGenerator(name = "custom-id", strategy = "main.java.util.hibernate.TableCustomGenerator", parameters = {
			@Parameter(name = "table", value = "tableid"),
			@Parameter(name = "column", value = "idvalue"),
			@Parameter(name = "id", value = "1"),
			@Parameter(name = "increment", value = "1") })

	private long resourceVersionID;

	/**
	 * Lazy and nullable, so a version may be stored with no owning resource.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "resourceid", nullable = true)
	private Resource resource;

	@Column(name = "resvernum", nullable = true, length = 10)
	private int resourceVersionNum;

	@Column(name = "createdate", nullable = false)
	private Date createDate;

	@Column(name = "description", nullable = true)
	private String description;

	/**
	 * Only PERSIST is cascaded: persisting this version also persists a new Storage attached to
	 * it, but merges and removals do not reach the Storage.
	 */
	@OneToOne(fetch = FetchType.LAZY,cascade=CascadeType.PERSIST)
	@JoinColumn(name = "storageid", nullable = true)
	private Storage storage;

	@Column(name = "size", nullable = false, length = 15)
	private int size;

	@Column(name = "creatoraccount", length = 50, nullable = false)
	private String creatorAccount;
	
	/**
	 * This is the inverse side, because the foreign key lives on
	 * ToolVersionExamine.resourceVersion. With NO_PROXY, the lazy value is fetched through the
	 * injected field handler instead of a proxy, so both accessors must go through fieldHandler
	 * instead of the bare field.
	 */
	@OneToOne(mappedBy="resourceVersion",optional=true,fetch=FetchType.LAZY)
	@LazyToOne(value=LazyToOneOption.NO_PROXY)
	private ToolVersionExamine toolVersionExamine;
	
	/**
	 * This is a plain string of up to 255 characters kept beside the storage association. Setting
	 * one does not change the other.
	 */
	@Column(name="storageidfortool", length=255, nullable=true)
	private String storageIDForTool;
	
	/**
	 * 获取工具存储ID
	 * @return
	 */
	public String getStorageIDForTool()
	{
		return storageIDForTool;
	}
	
	public void setStorageIDForTool(String storageIDForTool)
	{
		this.storageIDForTool = storageIDForTool;
	}
	
	/**
	 * Once Hibernate has injected a handler, readObject returns the lazily loaded value on first
	 * access. On an instance built with new, the handler is null and the raw field is returned.
	 */
	public ToolVersionExamine getToolVersionExamine() {
		if(this.fieldHandler != null)
		{
			return (ToolVersionExamine) this.fieldHandler.readObject(this, "toolVersionExamine",  toolVersionExamine);
		}
		return toolVersionExamine;
	}

	/**
	 * With a handler present, the value returned by writeObject is stored, and the method returns
	 * early so the plain assignment below does not run a second time.
	 */
	public void setToolVersionExamine(ToolVersionExamine toolVersionExamine) {
		if(this.fieldHandler != null)
		{
			this.toolVersionExamine = (ToolVersionExamine) this.fieldHandler.writeObject(this, "toolVersionExamine",  this.toolVersionExamine, toolVersionExamine);
			return;
		}
		this.toolVersionExamine = toolVersionExamine;
	}

	public String getCreatorAccount() {
		return creatorAccount;
	}

	public void setCreatorAccount(String creatorAccount) {
		this.creatorAccount = creatorAccount;
	}

	public long getResourceVersionID() {
		return resourceVersionID;
	}

	public void setResourceVersionID(long resourceVersionID) {
		this.resourceVersionID = resourceVersionID;
	}

	public Resource getResource() {
		return resource;
	}

	public void setResource(Resource resource) {
		this.resource = resource;
	}

	public int getResourceVersionNum() {
		return resourceVersionNum;
	}

	public void setResourceVersionNum(int resourceVersionNum) {
		this.resourceVersionNum = resourceVersionNum;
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

	/**
	 * Sets every column-backed field except storageIDForTool. The toolVersionExamine and
	 * fieldHandler fields stay null.
	 */
	public ResourceVersion(long versionID, Resource resource, int reversion,
			Storage storage, Date createDate, String description, int size,String creatorAccount) {
		this.resourceVersionID = versionID;
		this.resource = resource;
		this.resourceVersionNum = reversion;
		this.storage = storage;
		this.createDate = createDate;
		this.description = description;
		this.size = size;
		this.creatorAccount=creatorAccount;
	}
	
	/**
	 * JPA needs this no-argument constructor to build instances when it loads rows.
	 */
	public ResourceVersion(){
		
	}
	/**
	 * Any failure inside CopyUtil.copy or the cast is rethrown as a CoreException that keeps only
	 * the original message text, not the cause. On success, the copy's id is 0 while every other
	 * field comes from CopyUtil.
	 */
	public ResourceVersion copy() throws Exception
	{
		ResourceVersion resourceVersion = null;
		CopyUtil copyUtil= new CopyUtil();
		try
		{
			resourceVersion = (ResourceVersion)copyUtil.copy(this);
			resourceVersion.setResourceVersionID(0);
		}catch(Exception e)
		{
			throw new CoreException("Copy ResourceVersion Error " + e.getMessage());
		}
		return resourceVersion;
	}
	
	public Storage getStorage() {
		return storage;
	}

	public void setStorage(Storage storage) {
		this.storage = storage;
	}

	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}

	@Override
	public String toString() {
		// Resource and storage are printed through their own toString, so printing a version also
		// prints those objects.
		return "ResourceVersion [resourceVersionID="+resourceVersionID+","+"resource="+resource+
				",resourceVersionNum="+resourceVersionNum+","+"resourceVersionNum="+resourceVersionNum+
				",description="+description+","+"storage="+storage+",size="+size+
				",creatorAccount="+creatorAccount+"]";
	}
	
	/**
	 * 加载实现了ORM关系的字段
	 */
	private FieldHandler fieldHandler;

	/**
	 * Hibernate's instrumentation calls this to inject the handler. Until then the handler is
	 * null, and the toolVersionExamine accessors fall back to direct field access.
	 */
	@Override
	public void setFieldHandler(FieldHandler handler) {
		this.fieldHandler = handler;
	}

	@Override
	public FieldHandler getFieldHandler() {
		return this.fieldHandler;
	}
}
