/*
 * Maps a purchase setup row in buymanage. It ties an optional price strategy and an optional
 * company to three integer codes for the buying, paying and installing strategies. Both
 * associations are many-to-one and eagerly loaded, so several setups can share one strategy or
 * company, and loading a setup also loads them. The id comes from the same table-based generator
 * configuration as the other purchase entities.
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
@Table(name = "buymanage")
@PrimaryKeyJoinColumn(name = "manageid")
public class BuyManage implements Serializable{

	private static final long serialVersionUID = -4333228086916474464L;
	@Id
    @Column(name = "manageid", nullable = false, length = 19)
    @GeneratedValue(generator = "custom-id")
    @GenericGenerator(name = "custom-id", strategy = "main.java.util.hibernate.TableCustomGenerator", parameters = {
            @Parameter(name = "table", value = "tableid"), @Parameter(name = "column", value = "idvalue"),
            @Parameter(name = "id", value = "1"), @Parameter(name = "increment", value = "1")})
    private long manageId;
	
	/**
	 * The join column is nullable, so a setup can exist with no price strategy.
	 */
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "pricestrategyid", nullable = true)
	private PriceStrategy pricestrategy;
	
	/**
	 * Also nullable, so a setup need not belong to any company.
	 */
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "companyid", nullable = true)
	private Company company;
	
	/**
	 * buyStrategy and payStrategy are NOT NULL columns. As primitive ints they hold 0 when never
	 * set, so a row always gets a value.
	 */
	@Column(name = "buystrategy", nullable = false)
	private int buyStrategy;//采购策略
	
	@Column(name = "paystrategy", nullable = false)
	private int payStrategy;//付款策略
	
	/**
	 * Declared nullable, but the field is a primitive int, so it holds 0 when not set.
	 */
	@Column(name = "installstrategy", nullable = true)
	private int installStrategy;//安装策略
	

	
	public long getManageId() {
		return manageId;
	}

	public void setManageId(long manageId) {
		this.manageId = manageId;
	}

	public PriceStrategy getPricestrategy() {
		return pricestrategy;
	}

	public void setPricestrategy(PriceStrategy pricestrategy) {
		this.pricestrategy = pricestrategy;
	}

	public Company getCompany() {
		return company;
	}

	public void setCompany(Company company) {
		this.company = company;
	}

	public int getBuyStrategy() {
		return buyStrategy;
	}

	public void setBuyStrategy(int buyStrategy) {
		this.buyStrategy = buyStrategy;
	}

	public int getPayStrategy() {
		return payStrategy;
	}

	public void setPayStrategy(int payStrategy) {
		this.payStrategy = payStrategy;
	}

	public int getInstallStrategy() {
		return installStrategy;
	}

	public void setInstallStrategy(int installStrategy) {
		this.installStrategy = installStrategy;
	}
	
	
}
