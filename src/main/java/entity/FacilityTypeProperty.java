/*
 * JPA entity for the facilitytypeproperty table: one named property of a FacilityType, with a
 * required flag and a status byte. This side owns the facilitytypeid foreign key, so setting
 * facilityType is what links a property to its type in the database. Both convenience constructors
 * set status to 1; the two-argument one also sets isRequire to false.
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
@Table(name = "facilitytypeproperty")
public class FacilityTypeProperty implements Serializable {
	private static final long serialVersionUID = -6838192255437682477L;

	/**
	 * Uses the same TableCustomGenerator parameters as FacilityType and the other entities here.
	 */
	@Id
	@Column(name = "facilitytypepropertyid", length = 19, nullable = false)
	@GeneratedValue(generator = "custom-id")
	@GenericGenerator(name = "custom-id", strategy = "main.java.util.hibernate.TableCustomGenerator", parameters = {
			@Parameter(name = "table", value = "tableid"), @Parameter(name = "column", value = "idvalue"),
			@Parameter(name = "id", value = "1"), @Parameter(name = "increment", value = "1") })
	private Long facilityTypePropertyID;

	@Column(name = "facilitytypepropertyname", length = 255, nullable = false)
	private String facilityTypePropertyName;

	@Column(name = "status", nullable = false, columnDefinition = "tinyint default 1")
	private Byte status;

	/**
	 * LAZY means getFacilityType may return an uninitialized proxy, and reading its fields other
	 * than the id needs an open session. The join column is not null, so every saved property must
	 * have a type.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "facilitytypeid", nullable = false)
	private FacilityType facilityType;

	/**
	 * Boxed Boolean in a not-null column; the no-arg constructor leaves it null, so it must be set
	 * before saving.
	 */
	@Column(name = "isrequire", nullable = false)
	private Boolean isRequire;

	public Boolean getIsRequire() {
		return isRequire;
	}

	public void setIsRequire(Boolean isRequire) {
		this.isRequire = isRequire;
	}

	public FacilityType getFacilityType() {
		return facilityType;
	}

	public Long getFacilityTypePropertyID() {
		return facilityTypePropertyID;
	}

	public void setFacilityTypePropertyID(Long facilityTypePropertyID) {
		this.facilityTypePropertyID = facilityTypePropertyID;
	}

	public String getFacilityTypePropertyName() {
		return facilityTypePropertyName;
	}

	public void setFacilityTypePropertyName(String facilityTypePropertyName) {
		this.facilityTypePropertyName = facilityTypePropertyName;
	}

	/**
	 * Only assigns this side. The type's facilityTypeProperties set is not updated here, so an
	 * already loaded FacilityType will not show the new property until it is reloaded or added by
	 * hand.
	 */
	public void setFacilityType(FacilityType facilityType) {
		this.facilityType = facilityType;
	}

	public Byte getStatus() {
		return status;
	}

	public void setStatus(Byte status) {
		this.status = status;
	}

	/**
	 * Passing null for isRequire stores null, which the not-null isrequire column will not accept
	 * on save.
	 */
	public FacilityTypeProperty(String facilityTypePropertyName, FacilityType facilityType, Boolean isRequire) {
		this.facilityTypePropertyName = facilityTypePropertyName;
		this.facilityType = facilityType;
		this.isRequire = isRequire;
		this.status = (byte) 1;
	}

	/**
	 * For example, new FacilityTypeProperty("width", type) gives isRequire false and status 1.
	 */
	public FacilityTypeProperty(String facilityTypePropertyName, FacilityType facilityType) {
		this.facilityTypePropertyName = facilityTypePropertyName;
		this.facilityType = facilityType;
		this.isRequire = false;
		this.status = (byte) 1;
	}

	/**
	 * Used by JPA when loading rows. Name, type, isRequire and status are all null until they are
	 * set.
	 */
	public FacilityTypeProperty() {
	}
}
