/*
 * Maps one row of the dispatch table to an object that Hibernate builds through the no-argument
 * constructor and fills through its fields. A dispatch carries a name, a description, a creation
 * time, a creator and a role. It also holds the set of DispatchItem rows that name it as their
 * dispatch, the id of one root item, and four integer codes that start at 0. The creator is read
 * together with the dispatch, while the items and the role wait until they are first touched
 * inside an open session.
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
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.hibernate.Hibernate;
import org.hibernate.annotations.GenericGenerator;
import org.hibernate.annotations.Parameter;

@Entity
@Table(name = "dispatch")
public class Dispatch implements Serializable {
    private static final long serialVersionUID = 6153601562951766103L;

    /**
     * The id comes from the generator class named below, given the four parameters listed. It
     * stays 0 on a new object until Hibernate persists it.
     */
    @Id
    @Column(name = "dispatchid", length = 19)
    @GeneratedValue(generator = "custom-id")
    @GenericGenerator(name = "custom-id", strategy = "main.java.util.hibernate.TableCustomGenerator", parameters = {
            @Parameter(name = "table", value = "tableid"), @Parameter(name = "column", value = "idvalue"),
            @Parameter(name = "id", value = "1"), @Parameter(name = "increment", value = "1")})
    private long dispatchID;

    @Column(name = "dispatchname", length = 300, nullable = true)
    private String dispatchName;

    @Column(name = "description", nullable = true)
    private String description;

    /**
     * Set to the moment the object is constructed, so a new dispatch has a creation time without
     * any setter call. Rows loaded from the database overwrite it with the stored value.
     */
    @Column(name = "createdate", nullable = false)
    private Date createDate = new Date();

    /**
     * Eager, so the creator is fetched together with the dispatch and toString can print it
     * without a session.
     */
    @ManyToOne(fetch = FetchType.EAGER)
    @JoinColumn(name = "creatorid", nullable = true)
    private User creator;

    /**
     * Inverse side of DispatchItem.belongedDispatch: the belongeddispatchid column is written only
     * from the item. Adding an item to this set without also setting that item's dispatch changes
     * nothing in the database.
     */
    @OneToMany(mappedBy = "belongedDispatch", fetch = FetchType.LAZY)
    private Set<DispatchItem> includeDispatchItems = new HashSet<DispatchItem>();

    /**
     * A bare id rather than a mapped association, so Hibernate neither loads nor checks the item
     * it names.
     */
    @Column(name = "rootdispatchitemid", nullable = true, length = 19)
    private long rootDispatchItemID;

    /**
     * status, uninstallOption, dispatchType and syncStatus are plain integer codes, and each
     * starts at 0 on a new object.
     */
    @Column(name = "status", nullable = false, length = 2)
    private int status = 0;

    @Column(name = "uninstalloption", nullable = false, length = 1)
    private int uninstallOption = 0;

    @Column(name = "dispatchtype", nullable = true, length = 2)
    private int dispatchType = 0;

    @Column(name = "syncstatus", nullable = false, length = 1)
    private int syncStatus = 0;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "roleid", nullable = true)
    private Role role;

    public int getSyncStatus() {
        return syncStatus;
    }

    public void setSyncStatus(int syncStatus) {
        this.syncStatus = syncStatus;
    }

    public long getDispatchID() {
        return dispatchID;
    }

    public void setDispatchID(long dispatchID) {
        this.dispatchID = dispatchID;
    }

    public String getDispatchName() {
        return dispatchName;
    }

    public void setDispatchName(String dispatchName) {
        this.dispatchName = dispatchName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public User getCreator() {
        return creator;
    }

    public void setCreator(User creator) {
        this.creator = creator;
    }

    public Set<DispatchItem> getIncludeDispatchItems() {
        return includeDispatchItems;
    }

    public void setIncludeDispatchItems(Set<DispatchItem> includeDispatchItems) {
        this.includeDispatchItems = includeDispatchItems;
    }

    public Role getRole() {
        return role;
    }

    public void setRole(Role role) {
        this.role = role;
    }

    public long getRootDispatchItemID() {
        return rootDispatchItemID;
    }

    public void setRootDispatchItemID(long rootDispatchItemID) {
        this.rootDispatchItemID = rootDispatchItemID;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getUninstallOption() {
        return uninstallOption;
    }

    public void setUninstallOption(int uninstallOption) {
        this.uninstallOption = uninstallOption;
    }

    @Override
    public String toString() {
        // includeDispatchItems and role are lazy: each is printed only once loaded, so the string
        // neither loads them nor fails once the session is closed.
        return "Dispatch [dispatchID=" + dispatchID + ", dispatchName=" + dispatchName + ", description=" + description + ", createDate=" + createDate + ", creator=" + creator + ", includeDispatchItems=" + (Hibernate.isInitialized(includeDispatchItems) ? includeDispatchItems : "(not loaded)") + ", role=" + (Hibernate.isInitialized(role) ? role : "(not loaded)") + ", rootDispatchItemID=" + rootDispatchItemID + ", status=" + status + ", uninstallOption=" + uninstallOption + "]";
    }

    /**
     * Hibernate creates the entity through this constructor before it sets the fields, so it has
     * to stay.
     */
    public Dispatch() {
    }

    public int getDispatchType() {
        return dispatchType;
    }

    public void setDispatchType(int dispatchType) {
        this.dispatchType = dispatchType;
    }

}
