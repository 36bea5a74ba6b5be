/*
 * Declares reading a buy record by ID, listing its tool references, and saving changes to a buy
 * record.
 */
package main.java;

import java.util.List;

import main.java.entity.BuyRecord;
import main.java.entity.ToolBuyRecordRef;

/**
 * 工具购买记录管理服务
 */
public interface IToolBuyRecordManageService {

	public BuyRecord getBuyRecordByRecordID(long buyRecordID) throws Exception;

	public List<ToolBuyRecordRef> findToolBuyRecordRefByBuyRecID(long buyRecordID) throws Exception;

	public void updateBuyRecord(BuyRecord buyRecord) throws Exception;
}
