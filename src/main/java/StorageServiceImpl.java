/*
 * A Spring service that creates, deletes and loads Storage entities by handing each call to the
 * shared IBaseDao. Every public method joins the caller's transaction, or starts one when there is
 * none.
 */
package main.java;

import javax.annotation.Resource;

import main.java.dao.IBaseDao;
import main.java.entity.Storage;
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
		baseDao.save(storage);
	}

	/**
	 * 删除存储内容；storage 为空时返回 false。
	 */
	@Override
	public boolean deleteStorage(Storage storage) throws Exception {
		if (storage == null) {
			return false;
		}
		baseDao.delete(storage);
		return true;
	}

	@Override
	public Storage getStorageByStorageID(String storageID) throws Exception {
		// The key is a String. The lookup uses Session.get, so an unknown ID gives null.
		return baseDao.getByPk(Storage.class, storageID);
	}
}
