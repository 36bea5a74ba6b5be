/*
 * Maps a Document, a subtype of Resource. Its own document row holds the file extension and is
 * joined to the parent row through the shared objid key.
 */
package main.java.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.PrimaryKeyJoinColumn;
import javax.persistence.Table;

@Entity
@Table(name = "document")
@PrimaryKeyJoinColumn(name = "objid")
public class Document extends Resource implements Serializable {
    private static final long serialVersionUID = -1976019646704594858L;

    @Column(name = "extension", nullable = false, length = 10)
    private String extension;

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public Document() {
    }

    public Document(String extension) {
        this.extension = extension;
    }

    @Override
    public String toString() {
        // Builds the text from the Resource getters plus the extension. The creator is printed
        // through its own toString.
        return "Document [objID=" + super.getObjID() + ", objName=" + super.getObjName() + ", keywords=" + super.getKeywords() + ", description=" + super.getDescription() + ", createDate=" + super.getCreateDate() + ", updateDate=" + super.getUpdateDate() + ", visitedCount=" + super.getVisitedCount() + ", creator=" + super.getCreator() + ", status=" + super.getStatus() + ", extension=" + extension + "]";
    }
}
