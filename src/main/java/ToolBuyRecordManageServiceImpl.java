/*
 * Reads a BuyRecord by its numeric key, lists that record's ToolBuyRecordRef detail rows, and
 * writes back changes to a BuyRecord. All three go through IBaseDao inside a REQUIRED transaction.
 */
package main.java;

import java.util.List;

import javax.annotation.Resource;

import main.java.dao.IBaseDao;
import main.java.entity.BuyRecord;
import main.java.entity.ToolBuyRecordRef;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * 工具购买记录管理：购买记录及其明细（ToolBuyRecordRef）
 */
@Service
@Transactional(propagation = Propagation.REQUIRED)
public class ToolBuyRecordManageServiceImpl implements IToolBuyRecordManageService {

	@Resource
	private IBaseDao baseDao;

	/**
	 * 根据购买记录编号获取购买记录，不存在时返回 null
	 */
	@Override
	public BuyRecord getBuyRecordByRecordID(long buyRecordID) throws Exception {
		return baseDao.getByPk(BuyRecord.class, buyRecordID);
	}

	/**
	 * 根据购买记录编号获取其明细，按明细编号升序（最早的明细在前）
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<ToolBuyRecordRef> findToolBuyRecordRefByBuyRecID(long buyRecordID) throws Exception {
		// The ID is bound as a named parameter and matched through the detail's buyRecord
		// association. A record with no details gives an empty list, not null.
		return baseDao.getHibernateSession()
				.createQuery("from ToolBuyRecordRef r where r.buyRecord.buyRecordId = :buyRecordID order by r.TDetailID")
				.setParameter("buyRecordID", buyRecordID).list();
	}

	/**
	 * 更新购买记录（如状态）
	 */
	@Override
	public void updateBuyRecord(BuyRecord buyRecord) throws Exception {
		baseDao.update(buyRecord);
	}
}
