/*
 * Maps one row of buyaccount: a generated id, a required, eagerly loaded one-to-one link to a
 * Company, and a single text column listing the accounts allowed to log in. The id generator
 * configuration is the same one used by the other entities that draw ids from the tableid table.
 */
package main.java.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;
import javax.persistence.PrimaryKeyJoinColumn;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;
import org.hibernate.annotations.Parameter;

@Entity
@Table(name = "buyaccount")
@PrimaryKeyJoinColumn(name = "allowaccountid")
public class BuyAccount implements Serializable{
	private static final long serialVersionUID = -2535759202116234020L;
	/**
	 * Uses the project's TableCustomGenerator, configured with the tableid table, the idvalue
	 * column, id 1 and increment 1.
	 */
	@Id
	@Column(name = "allowaccountid", length = 19, nullable = false)
	@GeneratedValue(generator = "custom-id")
	@GenericGenerator(name = "custom-id", strategy = "main.java.util.hibernate.TableCustomGenerator", parameters = {
			@Parameter(name = "table", value = "tableid"),
			@Parameter(name = "column", value = "idvalue"), @Parameter(name = "id", value = "1"),
			@Parameter(name = "increment", value = "1") })
	private long allowAccountId;
	
	/**
	 * Loaded together with the account. companyid is NOT NULL, so an account cannot be saved
	 * without a company.
	 */
	@OneToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "companyid", nullable = false)
	private Company company;
	
	/**
	 * No length is given, so the JPA default column length of 255 applies to the whole list.
	 */
	@Column(name = "accountlist")
	private String accountList;//可登陆的账号列表（包含主账户）

	public long getAllowAccountId() {
		return allowAccountId;
	}

	public void setAllowAccountId(long allowAccountId) {
		this.allowAccountId = allowAccountId;
	}

	public Company getCompany() {
		return company;
	}

	public void setCompany(Company company) {
		this.company = company;
	}

	public String getAccountList() {
		return accountList;
	}

	public void setAccountList(String accountList) {
		this.accountList = accountList;
	}
	
	
}
