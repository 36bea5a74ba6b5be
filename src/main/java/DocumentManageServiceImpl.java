/*
 * Saves message attachments as a document, a first resource version and a byte storage record, and
 * reads a view's document and its versions. createAttachment must save in order: the document
 * before the version that refers to it, and the version before the storage, whose ID embeds the
 * version ID.
 */
package main.java;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import main.java.dao.IBaseDao;
import main.java.entity.Document;
import main.java.entity.ResourceVersion;
import main.java.entity.Storage;
import main.java.service.IResourceVersionService;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(propagation = Propagation.REQUIRED)
public class DocumentManageServiceImpl implements IDocumentManageService {

	@Resource
	private IBaseDao baseDao;

	@Resource
	private IResourceVersionService resourceVersionService;

	/**
	 * 保存附件文档及其第一个版本和存储内容（存储ID为 "message_消息ID_序号_版本ID"）；
	 * 调用方再把文档加入消息的附件（message_document）。返回保存后的文档
	 */
	@Override
	public Document createAttachment(Document document, byte[] fileContent, long messageID, int index) throws Exception {
		Date now = new Date();
		// The document is saved first so the version below can refer to it.
		baseDao.save(document);

		ResourceVersion version = new ResourceVersion();
		version.setResource(document);
		version.setResourceVersionNum(1);
		version.setCreateDate(now);
		version.setDescription(document.getObjName());
		// The version size is the byte length of the content.
		version.setSize(fileContent.length);
		version.setCreatorAccount(document.getCreator().getUserAccount());
		// The generated version ID is needed to build the storage ID. For message 42, index 0 and
		// version 7, the ID is "message_42_0_7".
		long versionID = (Long) baseDao.save(version);

		Storage storage = new Storage();
		storage.setStorageID("message_" + messageID + "_" + index + "_" + versionID);
		storage.setStorageContent(fileContent);
		baseDao.save(storage);
		version.setStorage(storage);

		// As the only version, it is both the current and the highest one.
		document.setCurrentResourceVersion(version);
		document.setBiggestResourceVersion(version);
		return document;
	}

	@Override
	public Document getDocumentByViewID(long viewID) throws Exception {
		return (Document) baseDao.getHibernateSession()
				.createQuery("select d from Document d, View v where v.object.objID = d.objID and v.viewID = :viewID")
				.setParameter("viewID", viewID).uniqueResult();
	}

	/**
	 * 视图所代理文档的全部版本，按版本号升序；视图不代理文档时为空列表
	 */
	@Override
	public List<ResourceVersion> getAllResourceVersionByDocViewID(long viewID) throws Exception {
		Document document = getDocumentByViewID(viewID);
		// A view that does not stand for a document gives an empty list, without asking the
		// version service.
		if (document == null) {
			return new ArrayList<ResourceVersion>();
		}
		return resourceVersionService.getAllResourceVersionByResourceID(document.getObjID());
	}
}
