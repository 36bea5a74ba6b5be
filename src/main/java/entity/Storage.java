/*
 * Keeps a binary blob in the storage table under a string key. The id has no generator, so the
 * caller must set storageID before the entity is persisted.
 */
package main.java.entity;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.Table;

@Entity
@Table(name = "storage")
public class Storage implements Serializable {
	private static final long serialVersionUID = -2963906772923748329L;
	@Id
	@Column(name = "storageid", length = 255)
	private String storageID;

	/**
	 * In JPA, LAZY on a basic field is only a hint, so the bytes may still be loaded together with
	 * the row.
	 */
	@Lob
	@Basic(fetch = FetchType.LAZY)
	@Column(name = "storagecontent", nullable = false)
	private byte[] storageContent;

	public byte[] getStorageContent() {
		return storageContent;
	}

	public void setStorageContent(byte[] storageContent) {
		this.storageContent = storageContent;
	}

	public String getStorageID() {
		return storageID;
	}

	public void setStorageID(String storageID) {
		this.storageID = storageID;
	}

}
