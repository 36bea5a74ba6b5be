/*
 * Maps a sharereplaceview row that pairs an original view id with a generated view id, optionally
 * tied to the ReceiveRecord it belongs to. Both view ids are raw Long values, not associations, so
 * no View is loaded or checked when a row is read or saved. The key comes from the shared custom
 * table generator.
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

import org.hibernate.annotations.GenericGenerator;
import org.hibernate.annotations.Parameter;

@Entity
@Table(name="sharereplaceview")
public class ShareReplaceView implements Serializable{


	/**
	 * 表示共享替换的View
	 */
	private static final long serialVersionUID = 7260955865870266760L;

	@Id
	@Column(name="srvid", length=19)
	@GeneratedValue(generator="custom-id")
	@GenericGenerator(name="custom-id", strategy="main.java.util.hibernate.TableCustomGenerator", parameters={
	        @Parameter(name = "table", value="tableid"),
	        @Parameter(name = "column", value="idvalue"),
	        @Parameter(name = "id", value="1"),
	        @Parameter(name = "increment", value="1")
	})
	private long srvID;
	
	private Long originalViewID;
	private Long generateViewID;
	
	/**
	 * Fetched eagerly, so loading a row also loads its ReceiveRecord. The column is nullable, so a
	 * row may have no owning record.
	 */
	@ManyToOne(fetch=FetchType.EAGER)
	@JoinColumn(name="belongedrrid", nullable=true)
	private ReceiveRecord belongedReceiveRecord;
	
	
	/**
	 * 获取所属接收记录
	 * @return
	 */
	public ReceiveRecord getBelongedReceiveRecord() {
		return belongedReceiveRecord;
	}

	/**
	 * 设置所属接收记录
	 * @param belongedReceiveRecord
	 */
	public void setBelongedReceiveRecord(ReceiveRecord belongedReceiveRecord) {
		this.belongedReceiveRecord = belongedReceiveRecord;
	}

	public long getSrvID() {
		return srvID;
	}

	public void setSrvID(long srvID) {
		this.srvID = srvID;
	}

	public Long getOriginalViewID() {
		return originalViewID;
	}

	public void setOriginalViewID(Long originalViewID) {
		this.originalViewID = originalViewID;
	}

	public Long getGenerateViewID() {
		return generateViewID;
	}

	public void setGenerateViewID(Long generateViewID) {
		this.generateViewID = generateViewID;
	}
	
}
