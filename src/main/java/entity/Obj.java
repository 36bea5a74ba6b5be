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
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import main.java.exception.CoreException;
import main.java.util.CopyUtil;

import org.hibernate.annotations.GenericGenerator;
import org.hibernate.annotations.PolymorphismType;

/**
 * 对应数据库表 objs
 *
 */
@Entity
@Table(name = "objs")
@org.hibernate.annotations.Entity(polymorphism = PolymorphismType.EXPLICIT, dynamicUpdate = true, dynamicInsert = true)
@Inheritance(strategy = InheritanceType.JOINED)
public class Obj implements Serializable {
    /**
     * Stored with JOINED inheritance: a subclass such as Resource keeps its own columns in its own
     * table, keyed by the same objid. Explicit polymorphism means a query on Obj returns only Obj
     * rows, not subclass rows. dynamicInsert and dynamicUpdate limit the generated SQL to the
     * columns that need writing.
     */
    private static final long serialVersionUID = -2593136017417575233L;

    /*
     * The identifier of the entity. objID
     */
    @Id
    @Column(name = "objid", length = 19)
    @GeneratedValue(generator = "custom-id")
    @GenericGenerator(name = "custom-id", strategy = "main.java.util.hibernate.TableCustomGenerator", parameters = {
            @org.hibernate.annotations.Parameter(name = "table", value = "tableid"),
            @org.hibernate.annotations.Parameter(name = "column", value = "idvalue"),
            @org.hibernate.annotations.Parameter(name = "id", value = "1"),
            @org.hibernate.annotations.Parameter(name = "increment", value = "1") })
    private long objID = 0L;

    /*
     * The name of the object. 对象名称
     */
    @Column(name = "objname", length = 50, nullable = false)
    private String objName;

    /*
     * The keywords of the object. 关键字
     */
    @Column(name = "keywords", length = 100, nullable = true)
    private String keywords;

    /*
     * The description of the object. 描述
     */
    @Column(name = "description", length = 300, nullable = true)
    private String description;

    /*
     * The create date of the object. 对象创建时间
     */
    @Column(name = "createdate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date createDate = new Date();

    /*
     * The last update date of the object. 对象最后一次被更新的时间
     */
    @Column(name = "updatedate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date updateDate = new Date();

    /*
     * The visited count of the object. 对象被访问的次数
     */
    @Column(name = "visitedcount", nullable = false, length = 8)
    private int visitedCount = 0;

    /*
     * The creator of the object. 对象的创建用户
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "creatorid", nullable = true)
    private User creator;

    /*
     * The status of the object. 对象所处的状态
     */
    @Column(name = "status", nullable = true, length = 3)
    private int status = 0;

    /*
     * 挂载的所有视图
     */
    @OneToMany(mappedBy = "object", fetch = FetchType.LAZY)
    private Set<View> views = new HashSet<View>();

    /**
     * @return the objID
     */
    public long getObjID() {
        // This is 0 until an id is assigned on save. Hibernate treats 0 on a primitive id as "not
        // yet saved".
        return objID;
    }

    /**
     * @param objID
     *            the objID to set
     */
    public void setObjID(long objID) {
        this.objID = objID;
    }

    /**
     * @return the objName
     */
    public String getObjName() {
        return objName;
    }

    /**
     * @param objName
     *            the objName to set
     */
    public void setObjName(String objName) {
        this.objName = objName;
    }

    /**
     * @return the keywords
     */
    public String getKeywords() {
        return keywords;
    }

    /**
     * @param keywords
     *            the keywords to set
     */
    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    /**
     * @return the description
     */
    public String getDescription() {
        return description;
    }

    /**
     * @param description
     *            the description to set
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * @return the createDate
     */
    public Date getCreateDate() {
        return createDate;
    }

    /**
     * @param createDate
     *            the createDate to set
     */
    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    /**
     * @return the updateDate
     */
    public Date getUpdateDate() {
        return updateDate;
    }

    /**
     * @param updateDate
     *            the updateDate to set
     */
    public void setUpdateDate(Date updateDate) {
        this.updateDate = updateDate;
    }

    /**
     * @return the visitedCount
     */
    public int getVisitedCount() {
        return visitedCount;
    }

    /**
     * @param visitedCount
     *            the visitedCount to set
     */
    public void setVisitedCount(int visitedCount) {
        this.visitedCount = visitedCount;
    }

    /**
     * @return the creator
     */
    public User getCreator() {
        return creator;
    }

    /**
     * @param creator
     *            the creator to set
     */
    public void setCreator(User creator) {
        this.creator = creator;
    }

    /**
     * @return the status
     */
    public int getStatus() {
        return status;
    }

    /**
     * @param status
     *            the status to set
     */
    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * @param objID
     * @param objName
     * @param keywords
     * @param description
     * @param createDate
     * @param updateDate
     * @param visitedCount
     * @param creator
     * @param status
     */
    public Obj(long objID, String objName, String keywords, String description, Date createDate, Date updateDate,
            int visitedCount, User creator, int status) {
        // Every argument overrides the field defaults, including null dates. createdate and
        // updatedate are NOT NULL columns, so passing null makes the insert fail.
        this.objID = objID;
        this.objName = objName;
        this.keywords = keywords;
        this.description = description;
        this.createDate = createDate;
        this.updateDate = updateDate;
        this.visitedCount = visitedCount;
        this.creator = creator;
        this.status = status;
    }

    /**
     * @param objName
     * @param keywords
     * @param description
     * @param createDate
     * @param updateDate
     * @param visitedCount
     * @param creator
     * @param status
     */
    public Obj(String objName, String keywords, String description, Date createDate, Date updateDate, int visitedCount,
            User creator, int status) {
        // objID is left at 0, so the id generator assigns one when the object is saved.
        this.objName = objName;
        this.keywords = keywords;
        this.description = description;
        this.createDate = createDate;
        this.updateDate = updateDate;
        this.visitedCount = visitedCount;
        this.creator = creator;
        this.status = status;
    }

    /*
     * copy对象相关内容
     */
    public Obj copy() throws Exception {
        // The new object keeps name, keywords, description, creator and status. Only the id, both
        // dates and the visit count are reset below.
        CopyUtil copyUtil = new CopyUtil();
        Obj newObj = null;
        try {
            newObj = (Obj) copyUtil.copy(this);
            /*
             * 将一些属性重新设置
             */
            newObj.setObjID(0);
            // Id 0 makes the copy save as a new row instead of overwriting the source row.
            newObj.setCreateDate(new Date());
            newObj.setUpdateDate(new Date());
            newObj.setVisitedCount(0);
            return newObj;
        } catch (Exception e) {
            // Any failure, including a failed cast, reaches the caller as a CoreException. The
            // original exception survives only as its message text.
            throw new CoreException("Copy Obj Error " + e.getMessage());
        }
    }

    /**
     * Hibernate needs a no-argument constructor to build instances when loading rows.
     */
    public Obj() {

    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // creator is lazy, so building this string may need to load it, and that needs an open
        // session. views is left out.
        return "Obj [objID=" + objID + ", objName=" + objName + ", keywords=" + keywords + ", description="
                + description + ", createDate=" + createDate + ", updateDate=" + updateDate + ", visitedCount="
                + visitedCount + ", creator=" + creator + ", status=" + status + "]";
    }

}
