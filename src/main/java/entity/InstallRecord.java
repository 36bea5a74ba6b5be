/*
 * JPA entity for the installrecord table: it ties a BuyRecord and a Tool to two View rows,
 * bandView and toolView, and adds an int type. All four links are eager and not null. Loading one
 * install record therefore also loads its purchase, tool and both views, and saving one needs all
 * four set.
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
import javax.persistence.PrimaryKeyJoinColumn;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;
import org.hibernate.annotations.Parameter;

@Entity
@Table(name = "installrecord")
@PrimaryKeyJoinColumn(name="installrecid")
public class InstallRecord implements Serializable {

	private static final long serialVersionUID = -3120333526073676408L;

	/**
	 * A primitive long id from the shared TableCustomGenerator settings; it is 0 until saved.
	 */
	@Id
	@Column(name = "installrecid", length = 19, nullable = false)
	@GeneratedValue(generator = "custom-id")
	@GenericGenerator(name = "custom-id", strategy = "main.java.util.hibernate.TableCustomGenerator", parameters = { 
			 @Parameter(name = "table", value = "tableid"),
			 @Parameter(name = "column", value = "idvalue"),
			 @Parameter(name = "id", value = "1"),
			 @Parameter(name = "increment", value = "1") })
	private long installRecordId;
	/**
	 * Eager and required: each install record must reference an existing BuyRecord.
	 */
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "buyrecordid", nullable = false)
	private BuyRecord buyRecord;
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "toolid", nullable = false)
	private Tool tool;

	/**
	 * A plain int with no default; it is 0 unless set.
	 */
	@Column(name = "type", nullable = false)
	private int type;
	
	/**
	 * bandView and toolView both reference View through separate columns (bandviewid, toolviewid).
	 * The same View may fill both.
	 */
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "bandviewid", nullable = false)
	private View bandView;
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "toolviewid", nullable = false)
	private View toolView;

	
	public View getBandView() {
		return bandView;
	}

	public void setBandView(View bandView) {
		this.bandView = bandView;
	}

	public View getToolView() {
		return toolView;
	}

	public void setToolView(View toolView) {
		this.toolView = toolView;
	}

	public long getInstallRecordId() {
		return installRecordId;
	}

	public void setInstallRecordId(long installRecordId) {
		this.installRecordId = installRecordId;
	}

	public BuyRecord getBuyRecord() {
		return buyRecord;
	}

	public void setBuyRecord(BuyRecord buyRecord) {
		this.buyRecord = buyRecord;
	}

	public Tool getTool() {
		return tool;
	}

	public void setTool(Tool tool) {
		this.tool = tool;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
