/*
 * JPA entity for the facilitytype table: a named type with a status byte and a set of
 * FacilityTypeProperty rows. Each property row points back to its type through its own
 * facilityType field, and that field is what stores the link. Loading a type also fetches its
 * properties in the same query, through a join. The two convenience constructors set status to 1,
 * the same value as the column default.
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
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.hibernate.annotations.Fetch;
import org.hibernate.annotations.FetchMode;
import org.hibernate.annotations.GenericGenerator;
import org.hibernate.annotations.Parameter;

@Entity
@Table(name = "facilitytype")
public class FacilityType implements Serializable {
	private static final long serialVersionUID = -2814647661326962711L;

	/**
	 * The id comes from the TableCustomGenerator strategy with table, column, id and increment
	 * parameters. Every entity in this package uses the same parameters.
	 */
	@Id
	@Column(name = "facilitytypeid", length = 19, nullable = false)
	@GeneratedValue(generator = "custom-id")
	@GenericGenerator(name = "custom-id", strategy = "main.java.util.hibernate.TableCustomGenerator", parameters = {
			@Parameter(name = "table", value = "tableid"), @Parameter(name = "column", value = "idvalue"),
			@Parameter(name = "id", value = "1"), @Parameter(name = "increment", value = "1") })
	private Long facilityTypeID;

	@Column(name = "facilitytypename", length = 255, nullable = false)
	private String facilityTypeName;

	@Column(name = "status", nullable = false, columnDefinition = "tinyint default 1")
	private Byte status;

	/**
	 * mappedBy makes this the inverse side, so FacilityTypeProperty.facilityType owns the
	 * facilitytypeid column. Adding a property only to this set writes nothing; the property's own
	 * facilityType must be set. EAGER with FetchMode.JOIN loads the properties together with the
	 * type, so they can be read after the session closes.
	 */
	@OneToMany(fetch = FetchType.EAGER, mappedBy = "facilityType")
	@Fetch(FetchMode.JOIN)
	private Set<FacilityTypeProperty> facilityTypeProperties = new HashSet<>();

	public Long getFacilityTypeID() {
		return facilityTypeID;
	}

	public void setFacilityTypeID(Long facilityTypeID) {
		this.facilityTypeID = facilityTypeID;
	}

	public String getFacilityTypeName() {
		return facilityTypeName;
	}

	public void setFacilityTypeName(String facilityTypeName) {
		this.facilityTypeName = facilityTypeName;
	}

	public Byte getStatus() {
		return status;
	}

	public void setStatus(Byte status) {
		this.status = status;
	}

	public Set<FacilityTypeProperty> getFacilityTypeProperties() {
		return facilityTypeProperties;
	}

	/**
	 * Stores the given set reference as is and replaces the whole collection rather than merging
	 * into it.
	 */
	public void setFacilityTypePropertys(Set<FacilityTypeProperty> facilityTypePropertyies) {
		this.facilityTypeProperties = facilityTypePropertyies;
	}

	/**
	 * JPA needs this no-arg constructor to build loaded rows. Status stays null until set or
	 * loaded, but the status column is not null.
	 */
	public FacilityType() {
	}

	/**
	 * Keeps the caller's set object as the collection. The properties in it still need their
	 * facilityType pointing here to be linked when saved.
	 */
	public FacilityType(String facilityTypeName, Set<FacilityTypeProperty> facilityTypeProperties) {
		this.facilityTypeName = facilityTypeName;
		this.facilityTypeProperties = facilityTypeProperties;
		this.status = (byte) 1;
	}

	/**
	 * Leaves facilityTypeProperties as the empty HashSet from the field initializer.
	 */
	public FacilityType(String facilityTypeName) {
		this.facilityTypeName = facilityTypeName;
		this.status = (byte) 1;
	}
}
