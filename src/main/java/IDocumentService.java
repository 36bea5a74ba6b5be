/*
 * Declares loading a document by its ID and saving changes to it.
 */
package main.java;

import main.java.entity.Document;

/**
 * 文档服务
 */
public interface IDocumentService {

	public Document getDocumentByDocumentID(long documentID) throws Exception;

	public void updateDocument(Document document) throws Exception;
}
