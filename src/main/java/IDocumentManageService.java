/*
 * Declares document management: creating a message attachment from raw bytes, and looking up a
 * document and all of its resource versions by view ID.
 */
package main.java;

import java.util.List;

import main.java.entity.Document;
import main.java.entity.ResourceVersion;

/**
 * 文档管理服务
 */
public interface IDocumentManageService {

	/**
	 * 为消息创建附件文档（含版本与存储内容）
	 */
	public Document createAttachment(Document document, byte[] fileContent, long messageID, int index) throws Exception;

	public Document getDocumentByViewID(long viewID) throws Exception;

	public List<ResourceVersion> getAllResourceVersionByDocViewID(long viewID) throws Exception;
}
