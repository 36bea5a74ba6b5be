/*
 * Persists one order row in table toolorder that ties a required tool demand to an optional
 * handling user, with a free-text request, a numeric status, a price and a date. Both associations
 * load eagerly, so reading an order also reads its user and demand rows. The key is filled by the
 * custom generator named on orderRecordID when the order is first saved, so a new instance reads 0
 * until then.
 */
package main.java.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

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

/**
 * <p><b> ToolOrder: 工具订单信息 </b></p>
 * 
 */
@Entity
@Table(name = "toolorder")
@PrimaryKeyJoinColumn(name = "orderrecdid")
public class ToolOrder implements Serializable {

	private static final long serialVersionUID = 2910531340672975699L;

	@Id
	@Column(name = "orderrecdid", length = 19, nullable = false)
	@GeneratedValue(generator = "custom-id")
	@GenericGenerator(name = "custom-id", strategy = "main.java.util.hibernate.TableCustomGenerator", parameters = {
			@Parameter(name = "table", value = "tableid"),
			@Parameter(name = "column", value = "idvalue"),
			@Parameter(name = "id", value = "1"),
			@Parameter(name = "increment", value = "1"), })
	private long orderRecordID;

	/**
	 * handlerid may be null, so getUser() returns null for an order stored without a handler.
	 */
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "handlerid", nullable = true)
	private User user;

	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "demandid", nullable = false)
	private ToolDemand toolDemand;
	
	@Column(name = "requirement", length = 255)
	private String requirement;
	
	/**
	 * There is no initializer, so an order saved without setStatus is stored with Java's default 0
	 * in this NOT NULL column.
	 */
	@Column(name = "status", nullable = false)
	private int status;
	
	/**
	 * Nullable BigDecimal; compare prices with compareTo, since equals also checks scale (2.0 and
	 * 2.00 are not equal).
	 */
	@Column(name = "price")
	private BigDecimal price;
	
	/**
	 * No initializer while the column is NOT NULL, so set the date before saving or the insert
	 * carries a null there.
	 */
	@Column(name = "date", nullable = false)
	private Date date;

	public long getOrderRecordID() {
		return orderRecordID;
	}

	public void setOrderRecordID(long orderRecordID) {
		this.orderRecordID = orderRecordID;
	}

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public ToolDemand getToolDemand() {
		return toolDemand;
	}

	public void setToolDemand(ToolDemand toolDemand) {
		this.toolDemand = toolDemand;
	}

	/**
	 * @Description &:退订申请
	 * @return
	 */
	public String getRequirement() {
		return requirement;
	}

	/**
	 * @param requirement
	 * @Description &:退订申请
	 */
	public void setRequirement(String requirement) {
		this.requirement = requirement;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public BigDecimal getPrice() {
		return price;
	}

	public void setPrice(BigDecimal price) {
		this.price = price;
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

}
