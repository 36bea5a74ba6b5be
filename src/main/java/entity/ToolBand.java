/*
 * Maps a tool band as a subclass of Band. Its own column lives in toolbands and is joined to the
 * parent row by objid. It uses explicit polymorphism, and dynamic insert and update, so the SQL
 * lists only columns that are set or changed.
 */
package main.java.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.PrimaryKeyJoinColumn;
import javax.persistence.Table;

import org.hibernate.annotations.PolymorphismType;

/**
 * 工具带，对应数据库表 toolbands，以 objid 连接 bands
 */
@Entity
@org.hibernate.annotations.Entity(polymorphism = PolymorphismType.EXPLICIT, dynamicUpdate = true, dynamicInsert = true)
@PrimaryKeyJoinColumn(name = "objid")
@Table(name = "toolbands")
public class ToolBand extends Band implements Serializable {
	private static final long serialVersionUID = -2725513264954617355L;

	// 被购买的次数
	@Column(name = "buycount", columnDefinition = "integer default 0")
	private int buyCount = 0;

	public int getBuyCount() {
		return buyCount;
	}

	public void setBuyCount(int buyCount) {
		this.buyCount = buyCount;
	}
}
