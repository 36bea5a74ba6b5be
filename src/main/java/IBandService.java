/*
 * Declares the lookup of a user's band view IDs.
 */
package main.java;

import java.util.List;

/**
 * 带查询服务
 */
public interface IBandService {

	public List<Long> getBandViewIDByOwner(String userAccount) throws Exception;
}
