/*
 * Finds dispatch items: the item a view came from, or the items for a given original view or
 * dispatch, with Hibernate Criteria on the shared DAO.
 */
package main.java;

import java.util.List;

import javax.annotation.Resource;

import main.java.dao.IBaseDao;
import main.java.entity.DispatchItem;
import main.java.entity.View;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(propagation = Propagation.REQUIRED)
@SuppressWarnings("unchecked")
public class DispatchItemServiceImpl implements IDispatchItemService {

	@Resource
	private IBaseDao baseDao;

	@Override
	public DispatchItem getDispatchItemByViewId(long viewID) throws Exception {
		// 视图是由哪个分发条目得来的
		View view = baseDao.getByPk(View.class, viewID);
		// A missing view gives null rather than an exception.
		return view == null ? null : view.getOriginalDispatchItem();
	}

	@Override
	public List<DispatchItem> findListByOriginalViewId(long originalViewID, Integer status) throws Exception {
		// status 为 null 时不限状态
		Criteria criteria = baseDao.getCriteria(DispatchItem.class).add(Restrictions.eq("originalView.viewID", originalViewID));
		// A status is added as an extra equality restriction only when one is given.
		if (status != null) {
			criteria.add(Restrictions.eq("status", status));
		}
		return criteria.list();
	}

	@Override
	public List<DispatchItem> findListByDispatchID(Long dispatchID) throws Exception {
		// Matches items by the ID of the dispatch they belong to.
		return baseDao.getCriteria(DispatchItem.class).add(Restrictions.eq("belongedDispatch.dispatchID", dispatchID)).list();
	}

	@Override
	public List<DispatchItem> findDispatchItemsBySourceViewId(Long sourceViewID) throws Exception {
		// Passing a null status returns the source view's items in every status.
		return findListByOriginalViewId(sourceViewID, null);
	}
}
