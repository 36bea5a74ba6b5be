package main.java;

import main.java.entity.Storage;

import javax.annotation.Resource;

import main.java.dao.IBaseDao;
import main.java.service.IStorageService;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(propagation = Propagation.REQUIRED)
public class StorageServiceImpl implements IStorageService {

	@Resource
	private IBaseDao baseDao;

	@Override
	public void createStorage(Storage storage) throws Exception {
		throw new UnsupportedOperationException("createStorage");
	}

	@Override
	public boolean deleteStorage(Storage storage) throws Exception {
		throw new UnsupportedOperationException("deleteStorage");
	}

	@Override
	public Storage getStorageByStorageID(String storageID) throws Exception {
		throw new UnsupportedOperationException("getStorageByStorageID");
	}
}
