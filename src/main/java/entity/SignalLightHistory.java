/*
 * Maps one signallighthistory row that records a light's isWork and isBright flags as of
 * updateDate, stored with full timestamp precision. The row belongs to a required SignalLight and
 * is the owning side of SignalLight.histories, which is mapped by this class's signalLight field.
 * The key comes from the shared custom table generator, like the other entities in this package.
 */
package main.java.entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.annotations.GenericGenerator;
import org.hibernate.annotations.Parameter;

@Entity
@Table(name = "signallighthistory")
public class SignalLightHistory implements Serializable{

	private static final long serialVersionUID = 1731240353175214312L;

	@Id
	@Column(name = "slhistoryid", length = 19)
	@GeneratedValue(generator = "custom-id")
	@GenericGenerator(name = "custom-id", strategy = "main.java.util.hibernate.TableCustomGenerator", parameters = {
			@Parameter(name = "table", value = "tableid"),
			@Parameter(name = "column", value = "idvalue"),
			@Parameter(name = "id", value = "1"),
			@Parameter(name = "increment", value = "1") })
	private long slHistoryID;

	/**
	 * Lazy and required, so a history row must be given a light before it is saved.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "belongedsignallight", nullable = false)
	private SignalLight signalLight;

	/**
	 * These are copies of the light's flags at that moment, so later changes to the light do not
	 * alter them.
	 */
	@Column(name = "iswork", nullable = false)
	private boolean isWork;

	@Column(name = "isbright", nullable = false)
	private boolean isBright;

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "updatedate", nullable = false)
	private Date updateDate;

	public SignalLight getSignalLight() {
		return signalLight;
	}

	public void setSignalLight(SignalLight signalLight) {
		this.signalLight = signalLight;
	}

	/**
	 * As in SignalLight, the isWork and isBright fields are exposed as the bean properties work
	 * and bright.
	 */
	public boolean isWork() {
		return isWork;
	}

	public void setWork(boolean isWork) {
		this.isWork = isWork;
	}

	public boolean isBright() {
		return isBright;
	}

	public void setBright(boolean isBright) {
		this.isBright = isBright;
	}

	public Date getUpdateDate() {
		return updateDate;
	}

	public void setUpdateDate(Date updateDate) {
		this.updateDate = updateDate;
	}

	public long getSlHistoryID() {
		return slHistoryID;
	}

	public void setSlHistoryID(long slHistoryID) {
		this.slHistoryID = slHistoryID;
	}

	@Override
	public String toString() {
		// The light is printed through SignalLight.toString, which reports only a count of its
		// histories. Printing a history therefore does not print its siblings or recurse back into
		// this method.
		return new StringBuilder("SignalLightHistory [slHistoryID=")
				.append(slHistoryID).append(", signalLight=")
				.append(signalLight).append(", isWork=").append(isWork)
				.append(", isBright=").append(isBright)
				.append(", updateDate=").append(updateDate).append("]")
				.toString();
	}

}
