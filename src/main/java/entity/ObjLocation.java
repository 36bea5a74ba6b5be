/*
 * Stores one geographic point per row of table objlocation and ties it to an Obj through the objid
 * foreign key. Coordinates are plain doubles with no range check here, and the link is
 * many-to-one, so one Obj can have several location rows.
 */
package main.java.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;
import org.hibernate.annotations.Parameter;

@Entity
@Table(name = "objlocation")
public class ObjLocation implements Serializable {
    private static final long serialVersionUID = -2295365123105270342L;

    /**
     * The key comes from the same table-based generator setup used by the other entities here; a
     * new instance holds 0 until the key is assigned at insert.
     */
    @Id
    @Column(name = "objlocationid", length = 19)
    @GeneratedValue(generator = "custom-id")
    @GenericGenerator(name = "custom-id", strategy = "main.java.util.hibernate.TableCustomGenerator", parameters = {
            @Parameter(name = "table", value = "tableid"),
            @Parameter(name = "column", value = "idvalue"),
            @Parameter(name = "id", value = "1"),
            @Parameter(name = "increment", value = "1") })
    private long objLocationID;
    
    @Column(name="longitude",nullable=false)
    private double longitude;
    
    @Column(name="latitude",nullable=false)
    private double latitude;
    
    /**
     * Loaded lazily, so getObj may return a proxy whose fields need an open session on first
     * access; the join column is non-null, so a location must have its Obj set before it is saved.
     */
    @ManyToOne(fetch=FetchType.LAZY)
    @JoinColumn(name="objid", nullable=false)
    private Obj obj;
    
    

    /*
     * get & set
     */
    public double getLatitude() {
        return latitude;
    }
    public double getLongitude() {
        return longitude;
    }
    public Obj getObj() {
        return obj;
    }
    public long getObjLocationID() {
        return objLocationID;
    }
    
    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setObj(Obj obj) {
        this.obj = obj;
    }

    public void setObjLocationID(long objLocationID) {
        this.objLocationID = objLocationID;
    }
}
