/*
 * Carries one recorded operation on a band as plain string fields, overriding every accessor it
 * inherits from Operate to read and write its own copies. Most fields start as empty strings, so
 * an unset id or name reads as "" rather than null. The attribute-change map, the operation time
 * and the operation type have no initializer and stay null until set. The class neither validates
 * nor persists anything; it only holds values.
 */
package main.java.entity;

import java.util.Map;

public class BandOperate extends Operate {
	// 操作者id
	private String operatorID = "";
	// 操作者姓名
	private String operatorName = "";
	// 所属对象id
	private String belongedObjectID = "";
	// 所属对象视点id
	private String belongedObjectViewID = "";
	// 所属对象名称
	private String belongedObjectName = "";
	// 操作的对象id
	private String operatedObjectID = "";
	// 操作对象版本id
	private String operatedObjectVersionID = "";
	// 操作对象的版本号
	private String operatedObjectVersionNumber = "";
	// 操作对象的属性名与属性变化前后的值
	private Map<String, String> operatedObjectAttributeChange;
	// 操作的对象名称
	private String operatedObjectName = "";
	// 所有者id
	private String ownerID = "";
	// 所有者名字
	private String ownerName ="";
	// 派工id
	private String dispatchID = "";
	// 派工项id
	private String dispatchItemID = "";
	// 派工对象名称
	private String dispatchName = "";
	// 操作时间
	private String operateTime;
	//操作类型
	private String operateType;
	
	/**
	 * Each override reads or writes this class's own field, so a caller holding an Operate
	 * reference reads and writes the values kept here.
	 */
	@Override
	public String getOperateType() {
		return operateType;
	}
	@Override
	public void setOperateType(String operateType) {
		this.operateType = operateType;
	}
	@Override
	public String getBelongedObjectID() {
		return belongedObjectID;
	}
	@Override
	public void setBelongedObjectID(String belongedObjectID) {
		this.belongedObjectID = belongedObjectID;
	}
	@Override
	public String getBelongedObjectViewID() {
		return belongedObjectViewID;
	}
	@Override
	public void setBelongedObjectViewID(String belongedObjectViewID) {
		this.belongedObjectViewID = belongedObjectViewID;
	}
	@Override
	public String getBelongedObjectName() {
		return belongedObjectName;
	}
	@Override
	public void setBelongedObjectName(String belongedObjectName) {
		this.belongedObjectName = belongedObjectName;
	}
	@Override
	public String getOperatorID() {
		return operatorID;
	}
	@Override
	public void setOperatorID(String operatorID) {
		this.operatorID = operatorID;
	}
	@Override
	public String getOperatorName() {
		return operatorName;
	}
	@Override
	public void setOperatorName(String operatorName) {
		this.operatorName = operatorName;
	}
	@Override
	public String getOwnerID() {
		return ownerID;
	}
	@Override
	public void setOwnerID(String ownerID) {
		this.ownerID = ownerID;
	}
	@Override
	public String getOwnerName() {
		return ownerName;
	}
	@Override
	public void setOwnerName(String ownerName) {
		this.ownerName = ownerName;
	}
	@Override
	public String getDispatchID() {
		return dispatchID;
	}
	@Override
	public void setDispatchID(String dispatchID) {
		this.dispatchID = dispatchID;
	}
	@Override
	public String getDispatchItemID() {
		return dispatchItemID;
	}
	@Override
	public void setDispatchItemID(String dispatchItemID) {
		this.dispatchItemID = dispatchItemID;
	}
	@Override
	public String getDispatchName() {
		return dispatchName;
	}
	@Override
	public void setDispatchName(String dispatchName) {
		this.dispatchName = dispatchName;
	}
	@Override
	public String getOperatedObjectID() {
		return operatedObjectID;
	}
	@Override
	public void setOperatedObjectID(String operatedObjectID) {
		this.operatedObjectID = operatedObjectID;
	}
	@Override
	public String getOperatedObjectVersionID() {
		return operatedObjectVersionID;
	}
	@Override
	public void setOperatedObjectVersionID(String operatedObjectVersionID) {
		this.operatedObjectVersionID = operatedObjectVersionID;
	}
	@Override
	public String getOperatedObjectVersionNumber() {
		return operatedObjectVersionNumber;
	}
	@Override
	public void setOperatedObjectVersionNumber(String operatedObjectVersionNumber) {
		this.operatedObjectVersionNumber = operatedObjectVersionNumber;
	}
	/**
	 * Returns the held map itself, so a caller's modifications show up in this record.
	 */
	@Override
	public Map<String, String> getOperatedObjectAttributeChange() {
		return operatedObjectAttributeChange;
	}
	@Override
	public void setOperatedObjectAttributeChange(
			Map<String, String> operatedObjectAttributeChange) {
		this.operatedObjectAttributeChange = operatedObjectAttributeChange;
	}
	@Override
	public String getOperatedObjectName() {
		return operatedObjectName;
	}
	@Override
	public void setOperatedObjectName(String operatedObjectName) {
		this.operatedObjectName = operatedObjectName;
	}
	@Override
	public String getOperateTime() {
		return operateTime;
	}
	@Override
	public void setOperateTime(String operateTime) {
		this.operateTime = operateTime;
	}
}
