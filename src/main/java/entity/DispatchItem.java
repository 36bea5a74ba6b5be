/*
 * Maps one row of the dispatchitem table, the root of a joined inheritance tree whose subclass
 * rows share its dispatchitemid key. Each item has an integer type, status, permission value and
 * origin code, belongs to at most one Dispatch and may reference an original View. Identity is by
 * id, which both equals and hashCode read. Hashed sets of items, such as a Dispatch's item set,
 * therefore keep one entry per id.
 */
package main.java.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;
import org.hibernate.annotations.OnDelete;
import org.hibernate.annotations.OnDeleteAction;
import org.hibernate.annotations.Parameter;
import org.hibernate.annotations.PolymorphismType;

@Entity
@Table(name = "dispatchitem")
@OnDelete(action = OnDeleteAction.CASCADE)
@org.hibernate.annotations.Entity(polymorphism = PolymorphismType.EXPLICIT)
@Inheritance(strategy = InheritanceType.JOINED)
public class DispatchItem implements Serializable {
    private static final long serialVersionUID = 809926514885138403L;

    @Id
    @Column(name = "dispatchitemid", length = 19)
    @GeneratedValue(generator = "custom-id")
    @GenericGenerator(name = "custom-id", strategy = "main.java.util.hibernate.TableCustomGenerator", parameters = {
            @Parameter(name = "table", value = "tableid"), @Parameter(name = "column", value = "idvalue"),
            @Parameter(name = "id", value = "1"), @Parameter(name = "increment", value = "1")})
    private long dispatchitemID;

    @Column(name = "dispatchitemtype", nullable = false, length = 5)
    private int dispatchItemType;

    /**
     * Owning side of Dispatch.includeDispatchItems; setting this field is what writes
     * belongeddispatchid. It is lazy, so the dispatch stays a proxy until it is touched.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "belongeddispatchid", nullable = true)
    private Dispatch belongedDispatch;

    @ManyToOne(fetch = FetchType.EAGER)
    @JoinColumn(name = "originalviewid", nullable = true)
    private View originalView;

    @Column(name = "status", length = 1, nullable = false)
    private int status;

    @Column(name = "permissionvalue", nullable = false, length = 5)
    private int permissionValue;

    /**
     * The column default of 0 applies only when an insert leaves the column out. Hibernate inserts
     * the field's value, which is 0 unless it has been set.
     */
    @Column(name = "fromtype", columnDefinition = "integer default 0", nullable = true)
    private int fromType;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getDispatchitemID() {
        return dispatchitemID;
    }

    public void setDispatchitemID(long dispatchitemID) {
        this.dispatchitemID = dispatchitemID;
    }

    public Dispatch getBelongedDispatch() {
        return belongedDispatch;
    }

    public void setBelongedDispatch(Dispatch belongedDispatch) {
        this.belongedDispatch = belongedDispatch;
    }

    public View getOriginalView() {
        return originalView;
    }

    public void setOriginalView(View originalView) {
        this.originalView = originalView;
    }

    public int getDispatchItemType() {
        return dispatchItemType;
    }

    public void setDispatchItemType(int dispatchItemType) {
        this.dispatchItemType = dispatchItemType;
    }

    public int getPermissionValue() {
        return permissionValue;
    }

    public void setPermissionValue(int permissionValue) {
        this.permissionValue = permissionValue;
    }

    public int getFromType() {
        return fromType;
    }

    public void setFromType(int fromType) {
        this.fromType = fromType;
    }

    public DispatchItem() {
    }

    /**
     * Equality rests on the id alone, and any subclass instance counts. Unsaved items all hold id
     * 0, so they compare equal to each other. hashCode rests on the same id.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        } else if (obj instanceof DispatchItem) {
            // The id is read through the other object's getter, so a Hibernate proxy answers with
            // its real id instead of an unset field.
            if (((DispatchItem) obj).getDispatchitemID() == this.getDispatchitemID()) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Long.hashCode folds the high 32 bits into the low ones, so id 5 hashes to 5 and id
        // 4294967296 hashes to 1. An item put into a hashed set before its id is assigned is
        // stored under 0, but is looked up under the new id afterwards.
        return Long.hashCode(this.getDispatchitemID());
    }
}
