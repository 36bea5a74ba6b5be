/*
 * Holds the parameters entered when a tool is designed, as a mutable serializable bean with one
 * getter and setter per field and no logic of its own. The numeric choice and flag fields start at
 * -1, so a caller can tell a field that was never set from one set to 0 or another code. The
 * description strings stay null until set. The byte arrays and the price are stored and returned
 * by reference, so every holder of this bean sees changes made through a shared array or a
 * replaced reference.
 */
package main.java.bean;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 工具设计参数
 */
public class ToolParam implements Serializable{
	/**
	 * Fixed serialization id; changing it makes instances serialized earlier fail to deserialize
	 * with an InvalidClassException.
	 */
	private static final long serialVersionUID = -6190575809657039055L;
	
	private String toolName;				// 工具名称
	private String keywords;				// 关键字
	private String description;				// 描述与总结
	private String creatorAccount;			// 创建人员
	/**
	 * Starts at zero rather than null, so a fresh bean reports no cost. setPrice can still store
	 * null, so readers should not assume the price is present.
	 */
	private BigDecimal price = new BigDecimal(0);						// 开发费用
	/**
	 * Raw image bytes. The getter hands out this same array, so a caller writing into it changes
	 * this bean too.
	 */
	private byte[] toolPhoto;				// 工具照片
	private byte[] toolContent;				// 工具内容
	/**
	 * -1 marks that no id has been set yet.
	 */
	private long developmentBandViewID = -1;					// 开发平台
	/**
	 * callType through selectNodeType are integer codes whose meanings are not defined in this
	 * class; here -1 is only the initial unset marker.
	 */
	private int callType = -1;						// 调用类型
	private int operationPlatform = -1;				// 操作系统类型	
	private int runPlatform = -1;					// 运行平台
	private int runType = -1;						// 运行类型
	private int selectNodeType = -1;					// 选择类型	
	private String fixedNodeDes;							// 固定的运行节点
	/**
	 * The has* fields are ints rather than booleans, so they carry a third state, -1, before the
	 * flag is decided. Each is followed by its description text, and nothing here requires that
	 * text when the flag is set.
	 */
	private int hasRunToolParam = -1;					// 是否有运行参数
	private String paramDescription;			// 参数说明
	private int hasSwapValue = -1;						// 是否有交换参数
	private String swapValueDescription;		// 交换参数说明
	private int hasReturnValue = -1;					// 是否有返回值
	private String returnValueDescription;		// 返回值信息说明
	/**
	 * hasDB, DBName and dbType are independent fields; setting one neither changes nor checks the
	 * others.
	 */
	private int hasDB = -1;								// 是否读取数据库
	private String DBName;				    // 使用的数据库	
	private int dbType = -1;
	/**
	 * isPublic and testRun are int flags with the same -1 unset default.
	 */
	private int isPublic = -1;							// 是否公开
	private int testRun = -1;							// 是否测试
	/**
	 * -1 until a unit id is assigned.
	 */
	private long unitID = -1;
	
	public String getToolName() {
		return toolName;
	}
	public void setToolName(String toolName) {
		this.toolName = toolName;
	}
	public String getKeywords() {
		return keywords;
	}
	public void setKeywords(String keywords) {
		this.keywords = keywords;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getCreatorAccount() {
		return creatorAccount;
	}
	public void setCreatorAccount(String creatorAccount) {
		this.creatorAccount = creatorAccount;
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
	public long getDevelopmentBandViewID() {
		return developmentBandViewID;
	}
	public void setDevelopmentBandViewID(long developmentBandViewID) {
		this.developmentBandViewID = developmentBandViewID;
	}
	public int getCallType() {
		return callType;
	}
	public void setCallType(int callType) {
		this.callType = callType;
	}
	public int getHasRunToolParam() {
		return hasRunToolParam;
	}
	public void setHasRunToolParam(int hasRunToolParam) {
		this.hasRunToolParam = hasRunToolParam;
	}
	public String getParamDescription() {
		return paramDescription;
	}
	public void setParamDescription(String paramDescription) {
		this.paramDescription = paramDescription;
	}
	public int getHasSwapValue() {
		return hasSwapValue;
	}
	public void setHasSwapValue(int hasSwapValue) {
		this.hasSwapValue = hasSwapValue;
	}
	public String getSwapValueDescription() {
		return swapValueDescription;
	}
	public void setSwapValueDescription(String swapValueDescription) {
		this.swapValueDescription = swapValueDescription;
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
	public int getHasDB() {
		return hasDB;
	}
	public void setHasDB(int hasDB) {
		this.hasDB = hasDB;
	}
	public String getDBName() {
		return DBName;
	}
	/**
	 * The parameter is spelled dBName, so the bare assignment still targets the field DBName,
	 * which differs only in case.
	 */
	public void setDBName(String dBName) {
		DBName = dBName;
	}
	public int getTestRun() {
		return testRun;
	}
	public void setTestRun(int testRun) {
		this.testRun = testRun;
	}
	public int getRunType() {
		return runType;
	}
	public void setRunType(int runType) {
		this.runType = runType;
	}
	/**
	 * Returns the stored array itself, not a copy.
	 */
	public byte[] getToolContent() {
		return toolContent;
	}
	public void setToolContent(byte[] toolContent) {
		this.toolContent = toolContent;
	}
	public int getOperationPlatform() {
		return operationPlatform;
	}
	public void setOperationPlatform(int operationPlatform) {
		this.operationPlatform = operationPlatform;
	}
	public int getRunPlatform() {
		return runPlatform;
	}
	public void setRunPlatform(int runPlatform) {
		this.runPlatform = runPlatform;
	}
	public int getSelectNodeType() {
		return selectNodeType;
	}
	public void setSelectNodeType(int selectNodeType) {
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
	public int getDbType() {
		return dbType;
	}
	public void setDbType(int dbType) {
		this.dbType = dbType;
	}
	public long getUnitID() {
		return unitID;
	}
	public void setUnitID(long unitID) {
		this.unitID = unitID;
	}
}
