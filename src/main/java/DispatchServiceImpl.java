/*
 * Reads dispatches by primary key, the dispatch creator's display name, and the receive records a
 * user has for a dispatch.
 */
package main.java;

import java.util.List;

import javax.annotation.Resource;

import main.java.dao.IBaseDao;
import main.java.entity.Dispatch;
import main.java.entity.ReceiveRecord;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(propagation = Propagation.REQUIRED)
@SuppressWarnings("unchecked")
public class DispatchServiceImpl implements IDispatchService {

	@Resource
	private IBaseDao baseDao;

	/**
	 * The status argument is not used in the lookup.
	 */
	@Override
	public Dispatch getDispatchByID(long dispatchID, Integer status) throws Exception {
		// 调用方都不给 status
		return baseDao.getByPk(Dispatch.class, dispatchID);
	}

	@Override
	public String getCreateNameByDisPatchID(long dispatchID) throws Exception {
		Dispatch dispatch = baseDao.getByPk(Dispatch.class, dispatchID);
		// Returns the creator's user name, not the account; null when the dispatch or its creator
		// is missing.
		return dispatch == null || dispatch.getCreator() == null ? null : dispatch.getCreator().getUserName();
	}

	@Override
	public List<ReceiveRecord> getReceiveRecordsByDispatchIdAndUser(long dispatchID, String userAccount) throws Exception {
		// Records are matched on both the dispatch ID and the receiving user's account.
		return baseDao.getHibernateSession()
				.createQuery("from ReceiveRecord r where r.dispatch.dispatchID = :dispatchID and r.user.userAccount = :account")
				.setParameter("dispatchID", dispatchID).setParameter("account", userAccount).list();
	}
}
