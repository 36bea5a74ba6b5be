/*
 * Extends Obj with a download count and two links to ResourceVersion rows, stored in table
 * resources whose objid key joins to the parent objs row. Under the parent's joined inheritance,
 * loading a Resource reads both tables. copy reuses Obj's copy and its field resets, narrowing the
 * return type and rewording the error.
 */
package main.java.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToOne;
import javax.persistence.PrimaryKeyJoinColumn;
import javax.persistence.Table;

import main.java.exception.CoreException;

/**
 * 对应数据库表 resources
 *
 */
@Entity
@Table(name = "resources")
@PrimaryKeyJoinColumn(name = "objid")
public class Resource extends Obj implements Serializable {

    private static final long serialVersionUID = 173211316206078573L;

    /*
     * 对象下载次数
     */
    @Column(name = "downloadcou", nullable = true, length = 8)
    private int downloadCount = 0;

    /*
     * 目前下载的资源版本
     */
    @ManyToOne(fetch = FetchType.EAGER)
    @JoinColumn(name = "currresverid", nullable = true)
    private ResourceVersion currentResourceVersion;

    /*
     * 最大的资源版本
     */
    @OneToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "bigresverid", nullable = true)
    private ResourceVersion biggestResourceVersion;

    /**
     * @return the downloadCount
     */
    public int getDownloadCount() {
        return downloadCount;
    }

    /**
     * @param downloadCount
     *            the downloadCount to set
     */
    public void setDownloadCount(int downloadCount) {
        this.downloadCount = downloadCount;
    }

    /**
     * @return the currentResourceVersion
     */
    public ResourceVersion getCurrentResourceVersion() {
        return currentResourceVersion;
    }

    /**
     * @param currentResourceVersion
     *            the currentResourceVersion to set
     */
    public void setCurrentResourceVersion(ResourceVersion currentResourceVersion) {
        this.currentResourceVersion = currentResourceVersion;
    }

    /**
     * @return the biggestResourceVersion
     */
    public ResourceVersion getBiggestResourceVersion() {
        return biggestResourceVersion;
    }

    /**
     * @param biggestResourceVersion
     *            the biggestResourceVersion to set
     */
    public void setBiggestResourceVersion(ResourceVersion biggestResourceVersion) {
        this.biggestResourceVersion = biggestResourceVersion;
    }

    public Resource() {

    }

    /**
     * @param bVersion
     * @param cVersion
     * @param downloadCount
     */
    public Resource(ResourceVersion bVersion, ResourceVersion cVersion, int downloadCount) {
        // Only these three fields are set; inherited fields keep Obj's defaults, so objID,
        // visitedCount and status are 0 and both dates are the construction time, while objName is
        // null and must be set before saving because its column is non-null.
        this.biggestResourceVersion = bVersion;
        this.currentResourceVersion = cVersion;
        this.downloadCount = downloadCount;
    }

    @Override
    public Resource copy() throws Exception {
        try {
            // Obj.copy resets the key to 0, both dates to now and visitedCount to 0; downloadCount
            // and the two version links stay as the copier produced them. The cast succeeds only
            // if that copy is a Resource.
            return (Resource) super.copy();

        } catch (Exception e) {
            // A failure inside Obj.copy already arrives as a CoreException whose message starts
            // "Copy Obj Error", so this message carries both prefixes, e.g. "Copy Resource Error ,
            // ID : 12 .Copy Obj Error ..." with no space after the period.
            throw new CoreException("Copy Resource Error , ID : " + this.getObjID() + " ." + e.getMessage());
        }

    }
}
