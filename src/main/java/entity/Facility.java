/*
 * Maps one row of the facility table: a named, described facility of one FacilityType. It has the
 * FacilityProperty rows that point to it and a set of Tool rows linked through facility_tool_ref.
 * Status is a byte that the argument constructors set to 1, matching the column default. The
 * no-argument constructor leaves status null until the stored value is loaded. The type and
 * properties are read together with the facility, and the tools only when first touched.
 */
package main.java.entity;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.hibernate.annotations.Fetch;
import org.hibernate.annotations.FetchMode;
import org.hibernate.annotations.GenericGenerator;
import org.hibernate.annotations.Parameter;

@Entity
@Table(name = "facility")
public class Facility implements Serializable {
    private static final long serialVersionUID = -4111838562888353581L;
    /**
     * A boxed Long, so a new facility holds null rather than 0 until the generator assigns its id
     * on persist.
     */
    @Id
    @Column(name = "facilityid", length = 19, nullable = false)
    @GeneratedValue(generator = "custom-id")
    @GenericGenerator(name = "custom-id", strategy = "main.java.util.hibernate.TableCustomGenerator", parameters = {
            @Parameter(name = "table", value = "tableid"), @Parameter(name = "column", value = "idvalue"),
            @Parameter(name = "id", value = "1"), @Parameter(name = "increment", value = "1")})
    private Long facilityID;

    @Column(name = "facilityname", length = 255, nullable = false)
    private String facilityName;

    @Column(name = "facilitydescription", length = 255, nullable = false)
    private String facilityDescription;

    @Column(name = "status", nullable = false, columnDefinition = "tinyint default 1")
    private Byte status;

    /**
     * Fetched through a join in the same select that reads the facility.
     */
    @ManyToOne
    @Fetch(FetchMode.JOIN)
    @JoinColumn(name = "facilitytypeid", nullable = false)
    private FacilityType facilityType;

    /**
     * Inverse side of FacilityProperty.facility, loaded eagerly. The facilityid column is written
     * from each property, so placing a property in this set does not link it to the facility.
     */
    @OneToMany(fetch = FetchType.EAGER, mappedBy = "facility")
    private Set<FacilityProperty> facilityProperties = new HashSet<>();

    /**
     * Links to Tool by its objid through the facility_tool_ref join table, and Facility owns this
     * side.
     */
    @ManyToMany(fetch = FetchType.LAZY)
    @JoinTable(name = "facility_tool_ref", joinColumns = {
            @JoinColumn(name = "facilityid", referencedColumnName = "facilityid")}, inverseJoinColumns = {
            @JoinColumn(name = "toolid", referencedColumnName = "objid")})
    private Set<Tool> tools = new HashSet<Tool>();

    public Set<FacilityProperty> getFacilityProperties() {
        return facilityProperties;
    }

    public void setFacilityProperties(Set<FacilityProperty> facilityProperties) {
        this.facilityProperties = facilityProperties;
    }

    public Set<Tool> getTools() {
        return tools;
    }

    public void setTools(Set<Tool> tools) {
        this.tools = tools;
    }

    public FacilityType getFacilityType() {
        return facilityType;
    }

    public void setFacilityType(FacilityType facilityType) {
        this.facilityType = facilityType;
    }

    public Long getFacilityID() {
        return facilityID;
    }

    public void setFacilityID(Long facilityID) {
        this.facilityID = facilityID;
    }

    public String getFacilityName() {
        return facilityName;
    }

    public void setFacilityName(String facilityName) {
        this.facilityName = facilityName;
    }

    public String getFacilityDescription() {
        return facilityDescription;
    }

    public void setFacilityDescription(String facilityDescription) {
        this.facilityDescription = facilityDescription;
    }

    public Byte getStatus() {
        return status;
    }

    public void setStatus(Byte status) {
        this.status = status;
    }

    /**
     * Leaves facilityProperties and tools as the empty sets from their initializers.
     */
    public Facility(String facilityName, String facilityDescription, FacilityType facilityType) {
        this.facilityName = facilityName;
        this.facilityDescription = facilityDescription;
        this.facilityType = facilityType;
        this.status = 0x01;
    }

    /**
     * Stores the given sets as they are, so a null argument leaves that field null. The facility
     * field of each property is not set here.
     */
    public Facility(String facilityName, String facilityDescription, FacilityType facilityType,
                    Set<FacilityProperty> facilityProperties, Set<Tool> tools) {
        super();
        this.facilityName = facilityName;
        this.facilityDescription = facilityDescription;
        this.facilityType = facilityType;
        this.facilityProperties = facilityProperties;
        this.tools = tools;
        this.status = 0x01;
    }

    /**
     * Same as the five-argument constructor, except that tools keeps its initial empty set.
     */
    public Facility(String facilityName, String facilityDescription, FacilityType facilityType,
                    Set<FacilityProperty> facilityProperties) {
        super();
        this.facilityName = facilityName;
        this.facilityDescription = facilityDescription;
        this.facilityType = facilityType;
        this.facilityProperties = facilityProperties;
        this.status = 0x01;
    }

    /**
     * Leaves both status and the id null, and Hibernate uses it to build loaded rows.
     */
    public Facility() {
    }

}
