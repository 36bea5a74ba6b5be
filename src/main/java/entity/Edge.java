/*
 * Maps one row of the edge table: a typed, directed link from a tail View to a head View. An edge
 * also has creation and last-contact times, an optional remark name, and a set of Group rows
 * linked through the edge_group table. The long constructor lets callers pass null for any value
 * they want left at its default, and the shorter one does the same without an id.
 */
package main.java.entity;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.annotations.GenericGenerator;
import org.hibernate.annotations.Parameter;

@Entity
@Table(name = "edge")
public class Edge implements Serializable {
    private static final long serialVersionUID = -6916400018316282734L;

    @Id
    @Column(name = "edgeid", length = 19)
    @GeneratedValue(generator = "custom-id")
    @GenericGenerator(name = "custom-id", strategy = "main.java.util.hibernate.TableCustomGenerator", parameters = {
            @Parameter(name = "table", value = "tableid"), @Parameter(name = "column", value = "idvalue"),
            @Parameter(name = "id", value = "1"), @Parameter(name = "increment", value = "1")})
    private long edgeID;

    /**
     * Both ends are required. As many-to-one mappings with no fetch setting, they are read
     * together with the edge.
     */
    @ManyToOne
    @JoinColumn(name = "tailviewid", nullable = false)
    private View tail;

    @ManyToOne
    @JoinColumn(name = "headviewid", nullable = false)
    private View head;

    @Column(name = "edgetype", length = 5, nullable = false)
    private int edgeType;

    /**
     * Both dates default to the construction time, and the constructors keep that default when
     * they are passed null.
     */
    @Column(name = "createdate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date createDate = new Date();

    @Column(name = "lastcontactdate", nullable = true)
    @Temporal(TemporalType.TIMESTAMP)
    private Date lastcontactDate = new Date();

    /**
     * Edge owns this many-to-many, so the edge_group rows are written from this set.
     */
    @ManyToMany
    @JoinTable(name = "edge_group", joinColumns = {
            @JoinColumn(name = "edgeid", referencedColumnName = "edgeid")}, inverseJoinColumns = {
            @JoinColumn(name = "groupid", referencedColumnName = "groupid")})
    private Set<Group> groups = new HashSet<Group>();

    @Column(name = "remarkname", nullable = true, length = 50)
    private String remarkName;

    public long getEdgeID() {
        return edgeID;
    }

    public void setEdgeID(long edgeID) {
        this.edgeID = edgeID;
    }

    public View getTail() {
        return tail;
    }

    public void setTail(View tail) {
        this.tail = tail;
    }

    public View getHead() {
        return head;
    }

    public void setHead(View head) {
        this.head = head;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public Date getLastcontactDate() {
        return lastcontactDate;
    }

    public void setLastcontactDate(Date lastcontactDate) {
        this.lastcontactDate = lastcontactDate;
    }

    public Set<Group> getGroups() {
        return groups;
    }

    public void setGroups(Set<Group> groups) {
        this.groups = groups;
    }

    public int getEdgeType() {
        return edgeType;
    }

    public void setEdgeType(int edgeType) {
        this.edgeType = edgeType;
    }

    public String getRemarkName() {
        return remarkName;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }

    public Edge() {
    }

    /**
     * Each argument is copied only when it is not null, so anything omitted keeps its field
     * initializer: id 0, an empty groups set, both dates set to now, and null ends and name. For
     * example, Edge(null, a, b, 2, null, null, null, null) gives an edge from a to b of type 2,
     * created now, with no groups. A non-null edgeType is unboxed into the int field.
     */
    public Edge(Long edgeID, View tail, View head, Integer edgeType, Date createDate, Date lastContactDate, Set<Group> groups, String remarkName) {
        if (edgeID != null)
            this.edgeID = edgeID;
        if (tail != null)
            this.tail = tail;
        if (head != null)
            this.head = head;
        if (edgeType != null)
            this.edgeType = edgeType;
        if (createDate != null)
            this.createDate = createDate;
        if (lastContactDate != null)
            this.lastcontactDate = lastContactDate;
        if (groups != null)
            this.groups = groups;
        if (remarkName != null)
            this.remarkName = remarkName;
    }

    /**
     * Passes a null id, so the generator assigns one when the edge is persisted.
     */
    public Edge(View tail, View head, Integer edgeType, Date createDate, Date lastContactDate, Set<Group> groups,
                String remarkName) {
        this(null, tail, head, edgeType, createDate, lastContactDate, groups, remarkName);
    }
}
