/*
 * Maps a band, a subtype of Obj, to the bands table, joined to its parent row by objid. It adds a
 * type code, a lazily loaded set of Slot children, an instantiation flag, and optional one-to-one
 * links to a RootBand and a FacilityBand. Hibernate explicit polymorphism means queries on a
 * supertype leave out Band rows unless Band is named. Dynamic insert and update make the SQL list
 * only non-null or changed columns. Constructors pass the shared Obj fields to super, with or
 * without an explicit id.
 */
package main.java.entity;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.PrimaryKeyJoinColumn;
import javax.persistence.Table;

import main.java.exception.CoreException;

import org.hibernate.annotations.PolymorphismType;

@Entity
@org.hibernate.annotations.Entity(polymorphism = PolymorphismType.EXPLICIT,dynamicUpdate=true,dynamicInsert=true)
@PrimaryKeyJoinColumn(name = "objid")
@Table(name = "bands")
public class Band extends Obj implements Serializable {
	private static final long serialVersionUID = 3810749582150021291L;

	// 带的类型
	@Column(name = "bandtype", length = 1)
	private int type;

	// 具有的控件
	@OneToMany(mappedBy = "belongedBand", fetch = FetchType.LAZY, cascade = CascadeType.ALL)
	private Set<Slot> slots = new HashSet<Slot>();

	// 是否已经被实例化
	@Column(name = "isinstantiated", length = 1)
	private int isInstantiated = 0;
	
	/**
	 * Loaded lazily, so the RootBand is fetched only when first accessed within an open session.
	 */
	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "rootbandid")
	private RootBand rootBand;
	
	@OneToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "facilitybandid")
    private FacilityBand facilityBand;
	
	public RootBand getRootBand() {
		return rootBand;
	}

	public void setRootBand(RootBand rootBand) {
		this.rootBand = rootBand;
	}

	public Band(long objID, String objName, String keywords, String description, Date createDate, Date updateDate,
			int visitedCount, User creator, int status, int type) {
		super(objID, objName, keywords, description, createDate, updateDate, visitedCount, creator, status);
		this.type = type;
	}

	/**
	 * Delegates to Obj.copy and casts the result to Band. Any exception, including a failed cast,
	 * is rethrown as a CoreException whose message is "Copy Band Error " followed by the original
	 * message.
	 */
	@Override
	public Band copy() throws Exception {
		try{
			return (Band) super.copy();
		}catch(Exception e){
			throw new CoreException("Copy Band Error "+e.getMessage());
		}
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
	
	/**
	 * No-argument constructor, which JPA requires so the provider can instantiate rows.
	 */
	public Band(){}

	public Set<Slot> getSlots() {
		return slots;
	}

	public void setSlots(Set<Slot> slots) {
		this.slots = slots;
	}

	public int getIsInstantiated() {
		return isInstantiated;
	}

	public void setIsInstantiated(int isInstantiated) {
		this.isInstantiated = isInstantiated;
	}

	/**
	 * Same as the first constructor, but calls Obj's constructor that takes no objID.
	 */
	public Band(String objName, String keywords, String description, Date createDate, Date updateDate,
			int visitedCount, User creator, int status, int type) {
		super(objName, keywords, description, createDate, updateDate, visitedCount, creator, status);
		this.type = type;
	}

	public FacilityBand getFacilityBand() {
		return facilityBand;
	}

	public void setFacilityBand(FacilityBand facilityBand) {
		this.facilityBand = facilityBand;
	}

}
