/*
 * Maps one row of the slots table to a Slot: a name, two integer type codes, an optional
 * description, the Band it belongs to and an optional creating User. Hibernate fills and persists
 * the fields through the annotations on them, and the accessors only read and write those fields,
 * with no checks of their own.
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

@Entity
@Table(name = "slots")
public class Slot implements Serializable {
	private static final long serialVersionUID = 4531485073973018235L;
	/**
	 * The key is filled by the TableCustomGenerator strategy when the Slot is persisted, using the
	 * table, column, id and increment parameters given here. The same four parameter values appear
	 * on the keys of SyncDispatchConfig, TagMessageRef, ToolBuyRecordRef and ToolCatalog.
	 */
	@Id
	@Column(name = "slotid", length = 19)
	@GeneratedValue(generator = "custom-id")
	@org.hibernate.annotations.GenericGenerator(name = "custom-id", strategy = "main.java.util.hibernate.TableCustomGenerator",
			parameters = {
					@org.hibernate.annotations.Parameter(name = "table", value = "tableid"),
					@org.hibernate.annotations.Parameter(name = "column", value = "idvalue"),
					@org.hibernate.annotations.Parameter(name = "id", value = "1"),
					@org.hibernate.annotations.Parameter(name = "increment", value = "1") })
	private long slotID;

	@Column(name = "slotname", nullable = false, length = 12)
	private String slotName;

	@Column(name = "slotType", nullable = false, length = 3)
	private int slotType;

	@Column(name = "valuetype", nullable = false, length = 3)
	private int valueType;

	/**
	 * Loaded lazily, so the Band row is read only when first accessed, and that access must happen
	 * while the Hibernate session is still open.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "belongedbandid")
	private Band belongedBand;

	/**
	 * nullable = true lets a Slot exist with no creator. The User is loaded only on first access.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "creator", nullable = true)
	private User creator;

	@Column(name = "description", length = 250)
	private String description;

	public long getSlotID() {
		return slotID;
	}

	public void setSlotID(long slotID) {
		this.slotID = slotID;
	}

	public String getSlotName() {
		return slotName;
	}

	public void setSlotName(String slotName) {
		this.slotName = slotName;
	}

	public int getValueType() {
		return valueType;
	}

	public void setValueType(int valueType) {
		this.valueType = valueType;
	}

	public Band getBelongedBand() {
		return belongedBand;
	}

	public void setBelongedBand(Band belongedBand) {
		this.belongedBand = belongedBand;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getSlotType() {
		return slotType;
	}

	public void setSlotType(int slotType) {
		this.slotType = slotType;
	}

	public User getCreator() {
		return creator;
	}

	public void setCreator(User creator) {
		this.creator = creator;
	}

}
