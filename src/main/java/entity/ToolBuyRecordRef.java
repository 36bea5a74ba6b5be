/*
 * Stores one line of a purchase in buydetail: which Tool was bought under which BuyRecord, by what
 * strategy, for which target User and band View, and whether it has been allocated. Tool and
 * BuyRecord load eagerly with the line, and the key comes from TableCustomGenerator.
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
import javax.persistence.OneToOne;
import javax.persistence.PrimaryKeyJoinColumn;
import javax.persistence.Table;

@Entity
@Table(name = "buydetail")
@PrimaryKeyJoinColumn(name = "tdetailid")
public class ToolBuyRecordRef implements Serializable {
	private static final long serialVersionUID = -949647680434994961L;
	/**
	 * Filled on persist by TableCustomGenerator. A new detail reads 0 until then.
	 */
	@Id
	@Column(name = "tdetailid", length = 19, nullable = false)
	@GeneratedValue(generator = "custom-id")
	@org.hibernate.annotations.GenericGenerator(name = "custom-id", strategy = "main.java.util.hibernate.TableCustomGenerator",
			parameters = {
					@org.hibernate.annotations.Parameter(name = "table", value = "tableid"),
					@org.hibernate.annotations.Parameter(name = "column", value = "idvalue"),
					@org.hibernate.annotations.Parameter(name = "id", value = "1"),
					@org.hibernate.annotations.Parameter(name = "increment", value = "1") })
	private long TDetailID;
	/**
	 * Eager, so loading a detail also loads its Tool, and Tool in turn eagerly loads its assessor
	 * and catalogs.
	 */
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "toolid")
	private Tool tool;
	/**
	 * Every line must belong to a BuyRecord, because the join column is not nullable.
	 */
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "buyrecid", nullable = false)
	private BuyRecord buyRecord;
	/**
	 * A boxed Integer with no initialiser, so a new detail has a null strategy until one is set.
	 */
	@Column(name = "buystategytype")
	private Integer buyStategyType; // 购买策略
	@OneToOne
	@JoinColumn(name = "targetid")
	private User targetUser; // 目标购买用户
	@OneToOne
	@JoinColumn(name = "bandviewid")
	private View BandView;

	/**
	 * Starts at 0 in Java, the same as the column default. It is boxed, so it can also be set to
	 * null.
	 */
	@Column(name = "isallocation", columnDefinition = "integer default 0")
	private Integer isAllocation = 0;

	public Integer getIsAllocation() {
		return isAllocation;
	}

	public void setIsAllocation(Integer isAllocation) {
		this.isAllocation = isAllocation;
	}

	public long getTDetailID() {
		return TDetailID;
	}

	public View getBandView() {
		return BandView;
	}

	public void setBandView(View bandView) {
		BandView = bandView;
	}

	public Integer getBuyStategyType() {
		return buyStategyType;
	}

	public void setBuyStategyType(Integer buyStategyType) {
		this.buyStategyType = buyStategyType;
	}

	public User getTargetUser() {
		return targetUser;
	}

	public void setTargetUser(User targetUser) {
		this.targetUser = targetUser;
	}

	public void setTDetailID(long tDetailID) {
		TDetailID = tDetailID;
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

}
