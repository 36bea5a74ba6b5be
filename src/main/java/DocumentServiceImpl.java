/*
 * Reads a document by primary key and writes changes to a document, both directly through the
 * shared DAO.
 */
package main.java;

import javax.annotation.Resource;

import main.java.dao.IBaseDao;
import main.java.entity.Document;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(propagation = Propagation.REQUIRED)
public class DocumentServiceImpl implements IDocumentService {

	@Resource
	private IBaseDao baseDao;

	@Override
	public Document getDocumentByDocumentID(long documentID) throws Exception {
		return baseDao.getByPk(Document.class, documentID);
	}

	@Override
	public void updateDocument(Document document) throws Exception {
		baseDao.update(document);
	}
}
