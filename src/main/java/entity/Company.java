/*
 * Maps the company table with only its key, enough to serve as an association target. Keys come
 * from TableCustomGenerator using column idvalue in row 1 of tableid, advanced by 1. User, Role,
 * Tag and ToolDemand use that same counter row, so keys are unique across these tables.
 */
package main.java.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

/**
 * 对应数据库表 company（仅作为关联目标）
 */
@Entity
@Table(name = "company")
public class Company implements Serializable {
	private static final long serialVersionUID = 1L;

	@Id
	@Column(name = "companyid", length = 19)
	@GeneratedValue(generator = "custom-id")
	@GenericGenerator(name = "custom-id", strategy = "main.java.util.hibernate.TableCustomGenerator", parameters = {
			@org.hibernate.annotations.Parameter(name = "table", value = "tableid"),
			@org.hibernate.annotations.Parameter(name = "column", value = "idvalue"),
			@org.hibernate.annotations.Parameter(name = "id", value = "1"),
			@org.hibernate.annotations.Parameter(name = "increment", value = "1") })
	private long id;
}
