/*
 * Extends the Resource entity with the data of a tool: price and photo; run, platform and node
 * settings; descriptions of run parameters, swap values and return values; database settings;
 * sale, status and verify fields; and links to catalogs, a unit, views, a dispatch, an assessor
 * and facilities. Most flags and types are stored as integers whose columns declare SQL defaults.
 * For most of these, the Java initialiser gives a new Tool the same value the default would. The
 * accessors only read and write fields, and Hibernate maps them through the annotations.
 */
package main.java.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.Lob;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.OneToOne;
import javax.persistence.PrimaryKeyJoinColumn;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name = "tool")
@PrimaryKeyJoinColumn(name = "objid")
public class Tool extends Resource implements Serializable {
	private static final long serialVersionUID = 5676388569605348841L;

	/**
	 * The column default is 0.00 with two decimals, but a new Tool keeps price null until setPrice
	 * is called.
	 */
	@Column(name = "price", columnDefinition = "decimal(10,2) default 0.00")
	private BigDecimal price;
	
	/**
	 * The getter and setter pass the same array reference, so changing the array changes the
	 * entity's value. LAZY is only a hint for basic fields.
	 */
	@Lob
	@Basic(fetch = FetchType.LAZY)
	@Column(name = "toolphoto")
	private byte[] toolPhoto;

	/**
	 * An optional one-to-one link to a View. It is separate from toolBandView below, which points
	 * to a View through a different column.
	 */
	@OneToOne
	@JoinColumn(name = "developmentbandviewid", nullable = true)
	private View developmentBandView;
	
	
	@OneToOne
	@JoinColumn(name = "belong_unit", nullable = true)
	private Unit belongUnit;
	

	/**
	 * Written through callType. useType below maps the same calltype column read-only, so a change
	 * made here shows up in useType only after the row is reloaded.
	 */
	@Column(name = "calltype", columnDefinition = "integer default 0")
	private int callType = 0;

	/**
	 * These settings are Integer rather than int, so they can be set to null. Their initial value
	 * of 0 matches the column default.
	 */
	@Column(name = "operation_platform", columnDefinition = "integer default 0")
	private Integer operationPlatform = 0;
	@Column(name = "run_platform", columnDefinition = "integer default 0")
	private Integer runPlatform = 0;

	@Column(name = "runtype", columnDefinition = "integer default 0")
	private Integer runType = 0;

	@Column(name = "select_node_type", columnDefinition = "integer default 0")
	private Integer selectNodeType = 0; // 选节点策略
	/**
	 * Starts as an empty string, not null, unlike the description fields below, which start as
	 * null.
	 */
	@Column(name = "fixed_node_des", nullable = true)
	private String fixedNodeDes = ""; // 固定节点的其他描述
	/**
	 * Each has_ flag below pairs with the description field after it. Nothing in this class ties
	 * them together, so setting one leaves the other unchanged.
	 */
	@Column(name = "has_runtoolparam", columnDefinition = "integer default 0")
	private Integer hasRunToolParam = 0; // 是否有运行时参数
	@Column(name = "param_description", nullable = true)
	private String paramDescription = null; // 运行时参数描述
	@Column(name = "has_swapvalue", columnDefinition = "integer default 0")
	private Integer hasSwapValue = 0; // 是否有换流值
	@Column(name = "swapvalue_description", nullable = true)
	private String swapValueDescription = null; // 换流值描述
	@Column(name = "has_returnvalue", columnDefinition = "integer default 0")
	private int hasReturnValue = 0; // 是否有返回值
	@Column(name = "returnValue_description", nullable = true)
	private String returnValueDescription = null; // 返回值描述

	/**
	 * hasDB starts at 1 while DBType starts at 0. dbname holds at most 30 characters.
	 */
	@Column(name = "has_db", columnDefinition = "integer default 1")
	private int hasDB = 1;
	@Column(name = "db_type", columnDefinition = "integer default 0")
	private int DBType = 0;
	@Column(name = "dbname", length = 30)
	private String DBName;

	@Column(name = "is_public", columnDefinition = "integer default 0")
	private int isPublic = 0; // 是否为公用

	@Column(name = "testrun", columnDefinition = "integer default 1")
	private int testRun = 1;
	/**
	 * buyCount has no initialiser, so as an int it starts at 0, the same as its column default.
	 */
	@Column(name = "buy_count", columnDefinition = "integer default 0")
	private int buyCount;

	/**
	 * Loaded eagerly together with the tool. The column allows a tool to have no assessor.
	 */
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "assessorid", nullable = true)
	private User assessor;

	/**
	 * Holds the Dispatch entity itself. The tooldispatchid column stores that entity's key and may
	 * be null.
	 */
	@OneToOne
	@JoinColumn(name = "tooldispatchid", nullable = true)
	private Dispatch toolDispatchID;

	/**
	 * A non-null column. A new tool starts at status 1, the same as the column default.
	 */
	@Column(name = "toolstatus", nullable = false, columnDefinition = "integer default 1")
	private int toolStatus = 1;

	/**
	 * TemporalType.TIMESTAMP stores both date and time. The field is null until it is set.
	 */
	@Column(name = "releasedate")
	@Temporal(TemporalType.TIMESTAMP)
	private Date releaseDate;

	/**
	 * The owning side of the tool-to-catalog link: changes to this set are what Hibernate writes
	 * to tool_toolcatalog, with objid pointing at the tool and toolcatalogid at the catalog. The
	 * set is loaded eagerly with every tool.
	 */
	@ManyToMany(fetch = javax.persistence.FetchType.EAGER)
	@JoinTable(name = "tool_toolcatalog",
			joinColumns = @JoinColumn(name = "objid", referencedColumnName = "objid"),
			inverseJoinColumns = @JoinColumn(name = "toolcatalogid", referencedColumnName = "toolcatalogid"))
	private Set<ToolCatalog> toolCatalogs = new HashSet<>();

	@Column(name = "tooltype", nullable = false, columnDefinition = "integer default 1")
	private Integer toolType = 1;

	/**
	 * Unlike the other integer settings, saleType and effectiveTime start as null in Java, even
	 * though their columns declare defaults of 0 and -1.
	 */
	@Column(name = "saletype", columnDefinition = "integer default 0")
	private Integer saleType;

	@Column(name = "effectivetime", nullable = true, columnDefinition = "integer default -1")
	private Integer effectiveTime;

	@Column(name = "keyword", length = 100)
	private String keyWord; // 关键字

	@Column(name = "sqlstr", columnDefinition = "text")
	private String sqlStr; // 建库 SQL

	@Column(name = "hasroot", columnDefinition = "integer default 0")
	private int hasRoot = 0;

	@Column(name = "platform", columnDefinition = "integer default 0")
	private Integer platForm = 0;

	@Column(name = "suggestcatalog", length = 100)
	private String suggestCatalog; // 建议的分类

	@Column(name = "verifystatus", columnDefinition = "integer default 0")
	private int verifyStatus = 0; // 审核状态

	@Column(name = "calltype", insertable = false, updatable = false)
	private int useType = 0; // 使用类型，即调用类型 callType（同一列，只读）

	/**
	 * Many tools may share one band view. The View is read only on first access.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "toolbandviewid", nullable = true)
	private View toolBandView; // 工具所在工具带的视图

	
	/**
	 * The inverse side of a many-to-many owned by the tools field of Facility. Hibernate writes
	 * the join rows from Facility, so a facility added only to this set is not saved.
	 */
	@ManyToMany(mappedBy = "tools")
	private Set<Facility> facilities = new HashSet<>();

	/**
	 * Returns the live set, so callers add or remove facilities on it directly, subject to the
	 * inverse-side rule above.
	 */
	public Set<Facility> getFacilities() {
		return facilities;
	}

	public void setFacilities(Set<Facility> facilities) {
		this.facilities = facilities;
	}

	public BigDecimal getPrice() {
		return price;
	}

	public void setPrice(BigDecimal price) {
		this.price = price;
	}

	public byte[] getToolPhoto() {
		return toolPhoto;
	}

	public void setToolPhoto(byte[] toolPhoto) {
		this.toolPhoto = toolPhoto;
	}


	public View getDevelopmentBandView() {
		return this.developmentBandView;
	}

	public void setDevelopmentBandView(View developmentBandView) {
		this.developmentBandView = developmentBandView;
	}

	public Integer getHasRunToolParam() {
		return hasRunToolParam;
	}

	public void setHasRunToolParam(Integer hasRunToolParam) {
		this.hasRunToolParam = hasRunToolParam;
	}

	public String getParamDescription() {
		return paramDescription;
	}

	public void setParamDescription(String paramDescription) {
		this.paramDescription = paramDescription;
	}

	public Integer getHasSwapValue() {
		return hasSwapValue;
	}

	public void setHasSwapValue(Integer hasSwapValue) {
		this.hasSwapValue = hasSwapValue;
	}

	public String getSwapValueDescription() {
		return swapValueDescription;
	}

	public void setSwapValueDescription(String swapValueDescription) {
		this.swapValueDescription = swapValueDescription;
	}

	public int getCallType() {
		return callType;
	}

	public void setCallType(int callType) {
		this.callType = callType;
	}

	public int getHasDB() {
		return hasDB;
	}

	public void setHasDB(int hasDB) {
		this.hasDB = hasDB;
	}

	public String getDBName() {
		return DBName;
	}

	public void setDBName(String dBName) {
		DBName = dBName;
	}

	public int getTestRun() {
		return testRun;
	}

	public void setTestRun(int testRun) {
		this.testRun = testRun;
	}

	public Integer getRunType() {
		return runType;
	}

	public void setRunType(Integer runType) {
		this.runType = runType;
	}

	public int getBuyCount() {
		return buyCount;
	}

	public void setBuyCount(int buyCount) {
		this.buyCount = buyCount;
	}

	public User getAssessor() {
		return assessor;
	}

	public void setAssessor(User assessor) {
		this.assessor = assessor;
	}

	public Dispatch getToolDispatchID() {
		return toolDispatchID;
	}

	public void setToolDispatchID(Dispatch toolDispatchID) {
		this.toolDispatchID = toolDispatchID;
	}

	public int getToolStatus() {
		return toolStatus;
	}

	public void setToolStatus(int toolStatus) {
		this.toolStatus = toolStatus;
	}

	public Date getReleaseDate() {
		return releaseDate;
	}

	public void setReleaseDate(Date releaseDate) {
		this.releaseDate = releaseDate;
	}

	/**
	 * Returns the live eager set. Changes to it are persisted through tool_toolcatalog.
	 */
	public Set<ToolCatalog> getToolCatalogs() {
		return toolCatalogs;
	}

	public void setToolCatalogs(Set<ToolCatalog> toolCatalogs) {
		this.toolCatalogs = toolCatalogs;
	}

	public Integer getToolType() {
		return toolType;
	}

	public void setToolType(Integer toolType) {
		this.toolType = toolType;
	}

	public Integer getSaleType() {
		return saleType;
	}

	public void setSaleType(Integer saleType) {
		this.saleType = saleType;
	}

	public Integer getEffectiveTime() {
		return effectiveTime;
	}

	public void setEffectiveTime(Integer effectiveTime) {
		this.effectiveTime = effectiveTime;
	}

	/**
	 * A static accessor for the serialization id. It is not a mapped property, because the mapping
	 * is read from the annotated fields.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
	public int getHasReturnValue() {
		return hasReturnValue;
	}

	public void setHasReturnValue(int hasReturnValue) {
		this.hasReturnValue = hasReturnValue;
	}

	public String getReturnValueDescription() {
		return returnValueDescription;
	}

	public void setReturnValueDescription(String returnValueDescription) {
		this.returnValueDescription = returnValueDescription;
	}

	public Integer getOperationPlatform() {
		return operationPlatform;
	}

	public void setOperationPlatform(Integer operationPlatform) {
		this.operationPlatform = operationPlatform;
	}

	public Integer getRunPlatform() {
		return runPlatform;
	}

	public void setRunPlatform(Integer runPlatform) {
		this.runPlatform = runPlatform;
	}

	public Integer getSelectNodeType() {
		return selectNodeType;
	}

	public void setSelectNodeType(Integer selectNodeType) {
		this.selectNodeType = selectNodeType;
	}

	public int getIsPublic() {
		return isPublic;
	}

	public void setIsPublic(int isPublic) {
		this.isPublic = isPublic;
	}

	public String getFixedNodeDes() {
		return fixedNodeDes;
	}

	public void setFixedNodeDes(String fixedNodeDes) {
		this.fixedNodeDes = fixedNodeDes;
	}

	public int getDBType() {
		return DBType;
	}

	public void setDBType(int dBType) {
		DBType = dBType;
	}

	public Unit getBelongUnit() {
		return belongUnit;
	}

	public void setBelongUnit(Unit belongUnit) {
		this.belongUnit = belongUnit;
	}

	public String getKeyWord() {
		return keyWord;
	}

	public void setKeyWord(String keyWord) {
		this.keyWord = keyWord;
	}

	public String getSqlStr() {
		return sqlStr;
	}

	public void setSqlStr(String sqlStr) {
		this.sqlStr = sqlStr;
	}

	public int getHasRoot() {
		return hasRoot;
	}

	public void setHasRoot(int hasRoot) {
		this.hasRoot = hasRoot;
	}

	public Integer getPlatForm() {
		return platForm;
	}

	public void setPlatForm(Integer platForm) {
		this.platForm = platForm;
	}

	public void setToolBandView(View toolBandView) {
		this.toolBandView = toolBandView;
	}

	public String getSuggestCatalog() {
		return suggestCatalog;
	}

	public void setSuggestCatalog(String suggestCatalog) {
		this.suggestCatalog = suggestCatalog;
	}

}
