/*
 * Returns the IDs of a user's live band views (objType 1, status 0), sorted by view ID ascending,
 * with one HQL query on the DAO's session. Only the ID column is selected, so no View entities are
 * loaded.
 */
package main.java;

import java.util.List;

import javax.annotation.Resource;

import main.java.dao.IBaseDao;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(propagation = Propagation.REQUIRED)
public class BandServiceImpl implements IBandService {

	@Resource
	private IBaseDao baseDao;

	/**
	 * 用户拥有的帮区视图（objType 1、未删除）的编号，按编号升序
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<Long> getBandViewIDByOwner(String userAccount) throws Exception {
		return baseDao.getHibernateSession()
				.createQuery("select v.viewID from View v where v.owner.userAccount = :account"
						+ " and v.objType = 1 and v.status = 0 order by v.viewID")
				.setParameter("account", userAccount).list();
	}
}
