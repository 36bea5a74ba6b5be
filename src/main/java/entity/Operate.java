/*
 * Carries one operation as text: who performed it, the object and view it belongs to, the object
 * acted on with its version and attribute changes, the owner, the dispatch involved, and when and
 * of what type it was. It has no persistence annotations and no logic, only paired getters and
 * setters, so every value is whatever a caller last set. Identifiers are kept as strings rather
 * than numbers.
 */
package main.java.entity;

import java.util.Map;

public class Operate {

    /**
     * Text fields start as empty strings so an unset one reads as "" rather than null;
     * operateTime, operateType and operatedObjectAttributeChange have no initializer and read as
     * null until set.
     */
    private String operatorID = "";

    private String operatorName = "";

    private String belongedObjectID = "";

    private String belongedObjectViewID = "";

    private String belongedObjectName = "";

    private String operatedObjectID = "";

    /**
     * The version is held both as an ID and as a number, two independent strings that nothing here
     * keeps consistent.
     */
    private String operatedObjectVersionID = "";
    private String operatedObjectVersionNumber = "";

    /**
     * Nothing here interprets the keys or values; the map is stored and returned by reference, so
     * changes made to it after the setter call are visible through the getter.
     */
    private Map<String, String> operatedObjectAttributeChange;

    private String operatedObjectName = "";

    private String ownerID = "";

    private String ownerName = "";

    private String dispatchID = "";

    private String dispatchItemID = "";

    private String dispatchName = "";

    /**
     * The time is a string, so its format is fixed only by whoever sets it; nothing parses or
     * checks it.
     */
    private String operateTime;

    private String operateType;

    public String getOperateType() {
        return operateType;
    }

    public void setOperateType(String operateType) {
        this.operateType = operateType;
    }

    public String getBelongedObjectID() {
        return belongedObjectID;
    }

    public void setBelongedObjectID(String belongedObjectID) {
        this.belongedObjectID = belongedObjectID;
    }

    public String getBelongedObjectViewID() {
        return belongedObjectViewID;
    }

    public void setBelongedObjectViewID(String belongedObjectViewID) {
        this.belongedObjectViewID = belongedObjectViewID;
    }

    public String getBelongedObjectName() {
        return belongedObjectName;
    }

    public void setBelongedObjectName(String belongedObjectName) {
        this.belongedObjectName = belongedObjectName;
    }

    public String getOperatorID() {
        return operatorID;
    }

    public void setOperatorID(String operatorID) {
        this.operatorID = operatorID;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public String getOwnerID() {
        return ownerID;
    }

    public void setOwnerID(String ownerID) {
        this.ownerID = ownerID;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public String getDispatchID() {
        return dispatchID;
    }

    public void setDispatchID(String dispatchID) {
        this.dispatchID = dispatchID;
    }

    public String getDispatchItemID() {
        return dispatchItemID;
    }

    public void setDispatchItemID(String dispatchItemID) {
        this.dispatchItemID = dispatchItemID;
    }

    public String getDispatchName() {
        return dispatchName;
    }

    public void setDispatchName(String dispatchName) {
        this.dispatchName = dispatchName;
    }

    public String getOperatedObjectID() {
        return operatedObjectID;
    }

    public void setOperatedObjectID(String operatedObjectID) {
        this.operatedObjectID = operatedObjectID;
    }

    public String getOperatedObjectVersionID() {
        return operatedObjectVersionID;
    }

    public void setOperatedObjectVersionID(String operatedObjectVersionID) {
        this.operatedObjectVersionID = operatedObjectVersionID;
    }

    public String getOperatedObjectVersionNumber() {
        return operatedObjectVersionNumber;
    }

    public void setOperatedObjectVersionNumber(String operatedObjectVersionNumber) {
        this.operatedObjectVersionNumber = operatedObjectVersionNumber;
    }

    public Map<String, String> getOperatedObjectAttributeChange() {
        return operatedObjectAttributeChange;
    }

    /**
     * No copy is taken, and passing null makes the getter return null again.
     */
    public void setOperatedObjectAttributeChange(Map<String, String> operatedObjectAttributeChange) {
        this.operatedObjectAttributeChange = operatedObjectAttributeChange;
    }

    public String getOperatedObjectName() {
        return operatedObjectName;
    }

    public void setOperatedObjectName(String operatedObjectName) {
        this.operatedObjectName = operatedObjectName;
    }

    public String getOperateTime() {
        return operateTime;
    }

    public void setOperateTime(String operateTime) {
        this.operateTime = operateTime;
    }

}
