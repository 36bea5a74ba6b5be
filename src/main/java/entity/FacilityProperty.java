/*
 * Maps one row of the facilityproperty table: a named value attached to one Facility and tied by a
 * bare id to a facility type property. The property owns the facilityid link, so this object
 * decides which facility a row belongs to, not the facility's property set. Both argument
 * constructors set status to 1, the column default.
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
@Table(name = "facilityproperty")
public class FacilityProperty implements Serializable {
    private static final long serialVersionUID = -6893939579850717370L;
    @Id
    @Column(name = "facilitypropertyid", length = 19, nullable = false)
    @GeneratedValue(generator = "custom-id")
    @GenericGenerator(name = "custom-id", strategy = "main.java.util.hibernate.TableCustomGenerator", parameters = {
            @Parameter(name = "table", value = "tableid"), @Parameter(name = "column", value = "idvalue"),
            @Parameter(name = "id", value = "1"), @Parameter(name = "increment", value = "1")})
    private Long facilityPropertyID;

    @Column(name = "facilitypropertyname", length = 255, nullable = false)
    private String facilityPropertyName;

    /**
     * The only optional text column, so a property may carry a name with no value.
     */
    @Column(name = "facilitypropertyvalue", length = 255, nullable = true)
    private String facilityPropertyValue;

    @Column(name = "status", nullable = false, columnDefinition = "tinyint default 1")
    private Byte status;

    /**
     * Required and lazy. A facility must be set before the row is written, and reading it outside
     * a session needs it to be loaded already.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "facilityid", nullable = false)
    private Facility facility;

    /**
     * Held as a plain Long rather than a mapping, so Hibernate neither loads nor checks the row it
     * names. Because the column is non-nullable, it must be given before insert.
     */
    @Column(name = "facilitytypepropertyid", nullable = false)
    private Long facilityTypePropertyID;

    public Long getFacilityTypePropertyID() {
        return facilityTypePropertyID;
    }

    public void setFacilityTypePropertyID(Long facilityTypePropertyID) {
        this.facilityTypePropertyID = facilityTypePropertyID;
    }

    public Long getFacilityPropertyID() {
        return facilityPropertyID;
    }

    public void setFacilityPropertyID(Long facilityPropertyID) {
        this.facilityPropertyID = facilityPropertyID;
    }

    public String getFacilityPropertyName() {
        return facilityPropertyName;
    }

    public void setFacilityPropertyName(String facilityPropertyName) {
        this.facilityPropertyName = facilityPropertyName;
    }

    public String getFacilityPropertyValue() {
        return facilityPropertyValue;
    }

    public void setFacilityPropertyValue(String facilityPropertyValue) {
        this.facilityPropertyValue = facilityPropertyValue;
    }

    public Byte getStatus() {
        return status;
    }

    public void setStatus(Byte status) {
        this.status = status;
    }

    public Facility getFacility() {
        return facility;
    }

    public void setFacility(Facility facility) {
        this.facility = facility;
    }

    /**
     * Sets the owning facility directly, which is all the mapping needs to link the row. The
     * facility's own property set is not updated here.
     */
    public FacilityProperty(String facilityPropertyName, String facilityPropertyValue, Facility facility,
                            Long facilityTypePropertyID) {
        super();
        this.facilityPropertyName = facilityPropertyName;
        this.facilityPropertyValue = facilityPropertyValue;
        this.facility = facility;
        this.facilityTypePropertyID = facilityTypePropertyID;
        this.status = 0x01;
    }

    /**
     * Leaves facility null, so setFacility must be called before the property is persisted.
     */
    public FacilityProperty(String facilityPropertyName, String facilityPropertyValue, Long facilityTypePropertyID) {
        this.facilityPropertyName = facilityPropertyName;
        this.facilityPropertyValue = facilityPropertyValue;
        this.facilityTypePropertyID = facilityTypePropertyID;
        this.status = 0x01;
    }

    /**
     * Leaves every field null, status included, for Hibernate to fill from the row.
     */
    public FacilityProperty() {
    }

}
