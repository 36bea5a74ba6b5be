/*
 * Reads object locations through Hibernate criteria on the DAO, either for the object behind a
 * view or as a plain page in ID order.
 */
package main.java;

import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import main.java.dao.IBaseDao;
import main.java.entity.ObjLocation;
import main.java.entity.View;

import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(propagation = Propagation.REQUIRED)
@SuppressWarnings("unchecked")
public class ObjLocationServiceImpl implements IObjLocationService {

	@Resource
	private IBaseDao baseDao;

	/**
	 * 视图所代理对象的位置（有多个时取最早的一个）；视图不存在、无对象或对象无位置时返回 null
	 */
	@Override
	public ObjLocation getObjLocationByViewID(long viewID) throws Exception {
		View view = baseDao.getByPk(View.class, viewID);
		if (view == null || view.getObject() == null) {
			return null;
		}
		// Ascending ID order with a one-row limit makes the choice deterministic when an object
		// has several locations: the lowest ID wins.
		List<ObjLocation> locations = baseDao.getCriteria(ObjLocation.class)
				.add(Restrictions.eq("obj.objID", view.getObject().getObjID()))
				.addOrder(Order.asc("objLocationID")).setMaxResults(1).list();
		return locations.isEmpty() ? null : locations.get(0);
	}

	/**
	 * 分页读取位置，按编号排序（调用方不给排序和条件）
	 */
	@Override
	public List<ObjLocation> getObjLocationByParameter(int start, int limit, String sort, Boolean isAsc, Map<String, Object> params) throws Exception {
		// start is the row offset and limit the page size. For example, start 20 with limit 10
		// returns the 21st to the 30th location in ascending ID order.
		return baseDao.getCriteria(ObjLocation.class).addOrder(Order.asc("objLocationID")).setFirstResult(start).setMaxResults(limit).list();
	}
}
