package main.java;

import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import main.java.dao.IBaseDao;
import main.java.entity.ObjLocation;
import main.java.entity.View;

import org.hibernate.Criteria;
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
		List<ObjLocation> locations = baseDao.getCriteria(ObjLocation.class)
				.add(Restrictions.eq("obj.objID", view.getObject().getObjID()))
				.addOrder(Order.asc("objLocationID")).setMaxResults(1).list();
		return locations.isEmpty() ? null : locations.get(0);
	}

	/**
	 * 分页读取位置：sort 为 objLocationID、latitude、longitude 之一（默认 objLocationID），isAsc 为 null 时升序；
	 * params 可含 objID 只取该对象的位置
	 */
	@Override
	public List<ObjLocation> getObjLocationByParameter(int start, int limit, String sort, Boolean isAsc, Map<String, Object> params) throws Exception {
		Criteria criteria = baseDao.getCriteria(ObjLocation.class);
		if (params != null && params.get("objID") != null) {
			criteria.add(Restrictions.eq("obj.objID", ((Number) params.get("objID")).longValue()));
		}
		String property = "latitude".equals(sort) || "longitude".equals(sort) ? sort : "objLocationID";
		criteria.addOrder(isAsc == null || isAsc ? Order.asc(property) : Order.desc(property));
		if (!"objLocationID".equals(property)) {
			criteria.addOrder(Order.asc("objLocationID"));
		}
		if (start > 0) {
			criteria.setFirstResult(start);
		}
		if (limit > 0) {
			criteria.setMaxResults(limit);
		}
		return criteria.list();
	}
}
