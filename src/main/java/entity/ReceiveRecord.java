/*
 * Records one receipt of a mounted view: the view produced, the optional receiving user and
 * dispatch, the time received, and a set of ShareReplaceView rows pairing original view IDs with
 * generated ones. The three associations load eagerly, so reading a record also loads its user,
 * dispatch and view. Three helper methods convert those ID pairs between a string-keyed map, a map
 * of longs and the ShareReplaceView set; none reads or changes the record's own fields.
 */
package main.java.entity;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.annotations.GenericGenerator;
import org.hibernate.annotations.Parameter;

/**
 * 挂载行为接收端的记录
 *
 */
@Entity
@Table(name = "receiverecord")
public class ReceiveRecord implements Serializable {
    private static final long serialVersionUID = -9139428004440012727L;

    @Id
    @Column(name = "id", length = 19)
    @GeneratedValue(generator = "custom-id")
    @GenericGenerator(name = "custom-id", strategy = "main.java.util.hibernate.TableCustomGenerator", parameters = {
            @Parameter(name = "table", value = "tableid"),
            @Parameter(name = "column", value = "idvalue"),
            @Parameter(name = "id", value = "1"),
            @Parameter(name = "increment", value = "1") })
    private long receiveRecordID;

    /*
     * 接收视图相关用户
     */
    @ManyToOne(fetch = FetchType.EAGER)
    @JoinColumn(name = "userid", nullable = true)
    private User user;

    /*
     * 分发对象
     */
    @ManyToOne(fetch = FetchType.EAGER)
    @JoinColumn(name = "dispatchid", nullable = true)
    private Dispatch dispatch;

    /*
     * 挂载产生的视图
     */
    @ManyToOne(fetch = FetchType.EAGER)
    @JoinColumn(name = "viewid", nullable = false)
    private View mountedView;

    /*
     * 接收日期
     */
    @Column(name = "receivedate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date receiveDate = new Date();

    /**
     * Cascade ALL passes persist, merge, remove and the other operations to every ShareReplaceView
     * in the set; the foreign key is owned by ShareReplaceView.belongedReceiveRecord, so an
     * element added here must also have that field set for the link to be stored.
     */
    @OneToMany(mappedBy = "belongedReceiveRecord", cascade = CascadeType.ALL)
    private Set<ShareReplaceView> shareReplaceViews = new HashSet<ShareReplaceView>();

    public Set<ShareReplaceView> getShareReplaceViews() {
        return shareReplaceViews;
    }

    public void setShareReplaceViews(Set<ShareReplaceView> shareReplaceViews) {
        this.shareReplaceViews = shareReplaceViews;
    }

    /**
     * @return the receiveRecordID
     */
    public long getReceiveRecordID() {
        return receiveRecordID;
    }

    /**
     * @param receiveRecordID
     *            the receiveRecordID to set
     */
    public void setReceiveRecordID(long receiveRecordID) {
        this.receiveRecordID = receiveRecordID;
    }

    /**
     * @return the user
     */
    public User getUser() {
        return user;
    }

    /**
     * @param user
     *            the user to set
     */
    public void setUser(User user) {
        this.user = user;
    }

    /**
     * @return the dispatch
     */
    public Dispatch getDispatch() {
        return dispatch;
    }

    /**
     * @param dispatch
     *            the dispatch to set
     */
    public void setDispatch(Dispatch dispatch) {
        this.dispatch = dispatch;
    }


    public Date getReceiveDate() {
        return receiveDate;
    }

    public void setReceiveDate(Date receiveDate) {
        this.receiveDate = receiveDate;
    }

    public View getMountedView() {
        return mountedView;
    }

    public void setMountedView(View mountedView) {
        this.mountedView = mountedView;
    }

    /**
     * Keys must be Strings holding decimal longs or the cast or parse throws; values are turned
     * into text first, so a Long 15 or a String "15" both work, while a null value becomes "null"
     * and fails to parse. For example {"7":"15"} yields {7=15}.
     */
    public Map<Long, Long> replaceViewIDsObjToLong(Map<Object, Object> map) {
        Map<Long, Long> replaceViewIDs = new HashMap<Long, Long>();
        for (Object oldViewID : map.keySet()) {
            replaceViewIDs.put(Long.parseLong((String) oldViewID), Long.parseLong(String.valueOf(map.get(oldViewID))));
        }
        return replaceViewIDs;
    }
    
    /**
     * Reverses the conversion above for keys only: each Long key becomes its decimal string and
     * each value stays a Long, so {7=15} yields {"7"=15}.
     */
    public Map<Object, Object> repalceViewIDsLongToObj(Map<Long, Long> map) {
        Map<Object, Object> replaceViewIDs = new HashMap<Object, Object>();
        for(Long oldViewID : map.keySet()) {
            replaceViewIDs.put(String.valueOf(oldViewID), map.get(oldViewID));
        }
        return replaceViewIDs;
    }

    /**
     * Keys by originalViewID with generateViewID as value; if two elements share an original ID
     * the one iterated last wins, and HashSet iteration order is unspecified.
     */
    public Map<Long, Long> replaceViewIDsSetToLong(Set<ShareReplaceView> set) {
        Map<Long, Long> replaceViewIDs = new HashMap<Long, Long>();
        for (ShareReplaceView srv : set) {
            replaceViewIDs.put(srv.getOriginalViewID(), srv.getGenerateViewID());
        }
        return replaceViewIDs;
    }
}
