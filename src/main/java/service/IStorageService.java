/*
 * Declares create, delete and load-by-string-key operations for Storage entities.
 */
package main.java.service;

import main.java.entity.Storage;

/**
 * 存储内容服务
 */
public interface IStorageService {

	public void createStorage(Storage storage) throws Exception;

	public boolean deleteStorage(Storage storage) throws Exception;

	public Storage getStorageByStorageID(String storageID) throws Exception;
}
