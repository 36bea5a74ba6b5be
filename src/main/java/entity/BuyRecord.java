/*
 * Records one purchase by a user in buyrecord: the required buyer, an optional BuyManage setup,
 * the fee, the purchase timestamp, a paid flag and a status code. The timestamp and both integer
 * codes get Java-side defaults when an object is built. The column definitions also give the two
 * codes database defaults of 0. Both associations load eagerly with the record.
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
import javax.persistence.PrimaryKeyJoinColumn;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.annotations.GenericGenerator;
import org.hibernate.annotations.Parameter;

@Entity
@Table(name = "buyrecord")
@PrimaryKeyJoinColumn(name = "buyrecordid")
public class BuyRecord implements Serializable {

	private static final long serialVersionUID = 1735506081060911540L;

	@Id
    @Column(name = "buyrecordid", nullable = false, length = 19)
    @GeneratedValue(generator = "custom-id")
    @GenericGenerator(name = "custom-id", strategy = "main.java.util.hibernate.TableCustomGenerator", parameters = {
            @Parameter(name = "table", value = "tableid"), @Parameter(name = "column", value = "idvalue"),
            @Parameter(name = "id", value = "1"), @Parameter(name = "increment", value = "1")})
    private long buyRecordId;
	
	/**
	 * userid is NOT NULL, so a record must have a user before it is saved.
	 */
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "userid", nullable = false)
	private User user;
	
	/**
	 * Nullable, so a purchase can be recorded without a BuyManage setup.
	 */
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "manageid", nullable = true)
	private BuyManage buyManage;
	
	/**
	 * Stored as a double, so fractional amounts are binary floating-point values rather than exact
	 * decimals.
	 */
	@Column(name = "fee", length = 38)
	private double fee;
	
	/**
	 * Set to the moment the object is created, not the moment it is saved. TIMESTAMP keeps both
	 * date and time.
	 */
	@Column(name = "buydate", nullable = false)
	@Temporal(TemporalType.TIMESTAMP)
	private Date buyDate =new Date();
	
	/**
	 * A boxed Integer, but the column is NOT NULL, so null must not be stored here before saving.
	 */
	@Column(name = "isvalid", length = 1, nullable = false, columnDefinition="Integer default 0")
	private Integer isValid = 0; //0：未缴费 1：已缴费  
	
	@Column(name = "status", nullable = false, columnDefinition="Integer default 0")
	private Integer status = 0; //购买的状态

	public Integer getIsValid() {
		return isValid;
	}

	public void setIsValid(Integer isValid) {
		this.isValid = isValid;
	}

	public Date getBuyDate() {
		return buyDate;
	}

	public void setBuyDate(Date buyDate) {
		this.buyDate = buyDate;
	}

	public long getBuyRecordId() {
		return buyRecordId;
	}

	public void setBuyRecordId(long buyRecordId) {
		this.buyRecordId = buyRecordId;
	}

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public BuyManage getBuyManage() {
		return buyManage;
	}

	/**
	 * The parameter is spelled buymanage, so the assignment without "this." still targets the
	 * field.
	 */
	public void setBuyManage(BuyManage buymanage) {
		buyManage = buymanage;
	}

	public double getFee() {
		return fee;
	}

	public void setFee(double fee) {
		this.fee = fee;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}
	
}
