package main.java;

import java.util.List;
import main.java.entity.Document;
import main.java.entity.ResourceVersion;

import javax.annotation.Resource;

import main.java.dao.IBaseDao;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(propagation = Propagation.REQUIRED)
public class DocumentManageServiceImpl implements IDocumentManageService {

	@Resource
	private IBaseDao baseDao;

	@Override
	public Document createAttachment(Document document, byte[] fileContent, long messageID, int index) throws Exception {
		throw new UnsupportedOperationException("createAttachment");
	}

	@Override
	public Document getDocumentByViewID(long viewID) throws Exception {
		throw new UnsupportedOperationException("getDocumentByViewID");
	}

	@Override
	public List<ResourceVersion> getAllResourceVersionByDocViewID(long viewID) throws Exception {
		throw new UnsupportedOperationException("getAllResourceVersionByDocViewID");
	}
}
