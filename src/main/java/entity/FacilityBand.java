/*
 * Maps a FacilityBand, a Band subtype whose facilitybands row shares its parent's objid key. It
 * adds an optional Unit, an optional deployment id, and a set of Facility rows linked through
 * facilityband_facility_ref.
 */
package main.java.entity;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.OneToOne;
import javax.persistence.PrimaryKeyJoinColumn;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;

@Entity
@PrimaryKeyJoinColumn(name = "objid")
@Table(name = "facilitybands", uniqueConstraints = {
        @UniqueConstraint(columnNames = {"deployid", "unitid"})})
public class FacilityBand extends Band {
    private static final long serialVersionUID = -4814685930501870222L;

    // Owns the unitid column and is loaded only when first touched.
    @OneToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "unitid", nullable = true)
    private Unit unit;

    @Column(name = "deployid", nullable = true)
    private Long deployID;

    @ManyToMany(fetch = FetchType.LAZY)
    @JoinTable(name = "facilityband_facility_ref", joinColumns = {
            @JoinColumn(name = "facilitybandid", referencedColumnName = "objid")}, inverseJoinColumns = {
            @JoinColumn(name = "facilityid", referencedColumnName = "facilityid")})
    private Set<Facility> facilities = new HashSet<Facility>();

    public Set<Facility> getFacilities() {
        return facilities;
    }

    public void setFacilities(Set<Facility> facilities) {
        this.facilities = facilities;
    }

    public Unit getUnit() {
        return unit;
    }

    public void setUnit(Unit unit) {
        this.unit = unit;
    }

    public Long getDeployID() {
        return deployID;
    }

    public void setDeployID(Long deployID) {
        this.deployID = deployID;
    }

    // Hands every value to the Band constructor. unit, deployID and facilities keep their defaults
    // of null, null and an empty set.
    public FacilityBand(String objName, String keywords, String description, Date createDate, Date updateDate,
                        int visitedCount, User creator, int status, int type) {
        super(objName, keywords, description, createDate, updateDate, visitedCount, creator, status, type);
    }

    public FacilityBand() {
    }
}
