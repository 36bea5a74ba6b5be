/*
 * Lists and counts live band views (objType 1, status 0) joined to their Band, under one of
 * several conditions: source dispatch, type-21 edges to parent or child views, slot fill values,
 * or explicit view IDs. Each public method builds a Condition (an HQL fragment plus named values)
 * and passes it to list or count. Both of these go through query, which appends the shared filters
 * from params. The list and count methods of a pair share the same Condition builder and params,
 * so a count matches the unpaged list. Empty or null ID lists short-circuit to an empty list or 0
 * without querying.
 */
package main.java;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import main.java.dao.IBaseDao;
import main.java.entity.Band;
import main.java.entity.View;

import org.hibernate.Query;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * 波段管理。列表类方法返回有效（status 0）的波段视图（objType 1），共用的过滤条件 params：
 * bandName（视图名模糊匹配）、viewType、bandType（波段类型）、ownerAccount（视图所有者账号）；
 * sort 为 createDate、updateDate、bandName、viewID 之一（其余按 viewID），isAsc 为 null 时升序。
 * 同一方法的列表与数量使用同样的条件。
 */
@Service
@Transactional(propagation = Propagation.REQUIRED)
@SuppressWarnings("unchecked")
public class BandManageServiceImpl implements IBandManageService {

	@Resource
	private IBaseDao baseDao;

	@Resource
	private IViewService viewService;

	/** getBandsByObjExtend 的 params 中不属于扩展属性条件的键 */
	private static final List<String> RESERVED_KEYS = Arrays.asList("bandName", "viewType", "bandType",
			"ownerAccount", "objExtendType", "objExtendID");

	@Override
	public Band getBandByViewID(long bandViewID) throws Exception {
		// The lookup is delegated to the view service.
		return viewService.getBandByViewID(bandViewID);
	}

	@Override
	public Band getBandByBandID(long bandID) throws Exception {
		return baseDao.getByPk(Band.class, bandID);
	}

	/**
	 * 由这些发布而来的波段视图（视图的原始发布项属于其中一个发布）
	 */
	@Override
	public List<View> getBandsByDispatchID(List<Long> dispatchIDs, Integer start, Integer rows, String sort, Boolean isAsc, Map<String, Object> params) throws Exception {
		// With no dispatch IDs there is nothing to match, so no query is built.
		if (dispatchIDs == null || dispatchIDs.isEmpty()) {
			return new ArrayList<View>();
		}
		return list(byDispatch(dispatchIDs), params, start, rows, sort, isAsc);
	}

	@Override
	public int getBandCountByDispatchID(List<Long> dispatchIDs, Map<String, Object> params) throws Exception {
		if (dispatchIDs == null || dispatchIDs.isEmpty()) {
			return 0;
		}
		return count(byDispatch(dispatchIDs), params);
	}

	/**
	 * 按扩展属性查找波段视图。波段的扩展属性是其槽位（Slot）的填写值（FillRecord，status 0）：
	 * params 中除公共过滤键外的每一项为“槽位名 → 填写值”，都须满足；
	 * objExtendType、objExtendID 给出时，波段须有该类型（slotType）、该 ID 的槽位且已填写。
	 */
	@Override
	public List<View> getBandsByObjExtend(Integer start, Integer rows, String sort, Boolean isAsc, Map<String, Object> params) throws Exception {
		return list(byObjExtend(params), params, start, rows, sort, isAsc);
	}

	@Override
	public int getBandCountByObjExtend(Map<String, Object> params) throws Exception {
		return count(byObjExtend(params), params);
	}

	/**
	 * 父视图下（挂载边 21）的波段视图
	 */
	@Override
	public List<View> getChildrenBandViewsByParent(long parentBandViewID, Integer start, Integer rows, String sort, Boolean isAsc, Map<String, Object> params) throws Exception {
		// The single parent is wrapped in a one-element list so the multi-parent path and its
		// empty-list guard are reused.
		return getChildrenBandViewsByParents(Collections.singletonList(parentBandViewID), start, rows, sort, isAsc, params);
	}

	@Override
	public int getChildrenBandViewCountByParent(long parentBandViewID, Map<String, Object> params) throws Exception {
		return getChildrenBandViewCountByParents(Collections.singletonList(parentBandViewID), params);
	}

	/**
	 * 这些父视图下（挂载边 21）的波段视图
	 */
	@Override
	public List<View> getChildrenBandViewsByParents(List<Long> parentBandViewIDs, Integer start, Integer rows, String sort, Boolean isAsc, Map<String, Object> params) throws Exception {
		if (parentBandViewIDs == null || parentBandViewIDs.isEmpty()) {
			return new ArrayList<View>();
		}
		// Children are the head end of a type-21 edge whose tail is one of the given parents; for
		// parents [7], this matches views v where some edge has e.tail.viewID 7 and e.head.viewID
		// = v.viewID.
		return list(byEdge("e.head", "e.tail", parentBandViewIDs), params, start, rows, sort, isAsc);
	}

	@Override
	public int getChildrenBandViewCountByParents(List<Long> parentBandViewIDs, Map<String, Object> params) throws Exception {
		if (parentBandViewIDs == null || parentBandViewIDs.isEmpty()) {
			return 0;
		}
		return count(byEdge("e.head", "e.tail", parentBandViewIDs), params);
	}

	/**
	 * 这些视图的父波段视图（挂载边 21 的另一端）
	 */
	@Override
	public List<View> getParentBandViewsByChildren(List<Long> childViewIDs, Integer start, Integer rows, String sort, Boolean isAsc, Map<String, Object> params) throws Exception {
		if (childViewIDs == null || childViewIDs.isEmpty()) {
			return new ArrayList<View>();
		}
		// The ends are swapped relative to the children query: the result views are edge tails
		// whose head is one of the given children.
		return list(byEdge("e.tail", "e.head", childViewIDs), params, start, rows, sort, isAsc);
	}

	@Override
	public int getParentBandViewCountByChildren(List<Long> childViewIDs, Map<String, Object> params) throws Exception {
		if (childViewIDs == null || childViewIDs.isEmpty()) {
			return 0;
		}
		return count(byEdge("e.tail", "e.head", childViewIDs), params);
	}

	/**
	 * 这些视图中的波段视图
	 */
	@Override
	public List<View> getBandViewsByViewIDs(List<Long> bandViewIDs, Integer start, Integer rows, String sort, Boolean isAsc, Map<String, Object> params) throws Exception {
		if (bandViewIDs == null || bandViewIDs.isEmpty()) {
			return new ArrayList<View>();
		}
		// Unlike the other listing methods, this one has no count counterpart here; the condition
		// only restricts v.viewID to the given list.
		Condition c = new Condition();
		c.where = " and v.viewID in (:viewIDs)";
		c.values.put("viewIDs", bandViewIDs);
		return list(c, params, start, rows, sort, isAsc);
	}

	/** 查询条件：HQL 片段及其参数值 */
	private static class Condition {
		/**
		 * Every fragment starts with " and " because query appends it directly after its fixed
		 * where clause.
		 */
		String where;
		/**
		 * Maps parameter names to values. Collection values are later bound with setParameterList
		 * so that "in (:name)" expands.
		 */
		Map<String, Object> values = new HashMap<String, Object>();
	}

	private Condition byDispatch(List<Long> dispatchIDs) {
		Condition c = new Condition();
		// The path follows the view's original dispatch item to the dispatch that item belongs to.
		c.where = " and v.originalDispatchItem.belongedDispatch.dispatchID in (:dispatchIDs)";
		c.values.put("dispatchIDs", dispatchIDs);
		return c;
	}

	/** 视图是挂载边（21）的 side 端，另一端 otherSide 属于 viewIDs */
	private Condition byEdge(String side, String otherSide, List<Long> viewIDs) {
		Condition c = new Condition();
		// side and otherSide are pasted into the HQL text, so they must be edge paths like
		// "e.head"/"e.tail". The view IDs themselves are bound under edgeViewIDs.
		c.where = " and v.viewID in (select " + side + ".viewID from Edge e where e.edgeType = 21 and " + otherSide + ".viewID in (:edgeViewIDs))";
		c.values.put("edgeViewIDs", viewIDs);
		return c;
	}

	private Condition byObjExtend(Map<String, Object> params) {
		Condition c = new Condition();
		StringBuilder where = new StringBuilder();
		// The subquery is correlated on b.objID from the outer "from View v, Band b", so it only
		// works inside query's HQL. It matches active (status 0) fill records of the band's slots.
		String filled = "select f.fillRecordId from FillRecord f where f.status = 0 and f.slot.belongedBand.objID = b.objID";
		if (params != null) {
			// objExtendType and objExtendID go into one exists clause. When both are given, a
			// single filled slot must match both, not two different slots.
			if (params.get("objExtendType") != null || params.get("objExtendID") != null) {
				where.append(" and exists (").append(filled);
				if (params.get("objExtendType") != null) {
					where.append(" and f.slot.slotType = :objExtendType");
					// Both values are cast to Number; a String value here would throw
					// ClassCastException.
					c.values.put("objExtendType", ((Number) params.get("objExtendType")).intValue());
				}
				if (params.get("objExtendID") != null) {
					where.append(" and f.slot.slotID = :objExtendID");
					c.values.put("objExtendID", ((Number) params.get("objExtendID")).longValue());
				}
				where.append(")");
			}
			// i numbers the parameter names so each extra entry gets its own pair. For params
			// {bandName:"x", color:"red", size:3}, bandName is skipped, and the remaining entries
			// become key0/value0 and key1/value1 in map iteration order. The order does not
			// matter, because every clause must hold.
			int i = 0;
			for (Map.Entry<String, Object> entry : params.entrySet()) {
				// Keys in RESERVED_KEYS are handled by query or by the block above, so they are
				// not treated as slot names.
				if (RESERVED_KEYS.contains(entry.getKey())) {
					continue;
				}
				where.append(" and exists (").append(filled).append(" and f.slot.slotName = :key").append(i)
						.append(" and f.value = :value").append(i).append(")");
				c.values.put("key" + i, entry.getKey());
				// Fill values are compared as strings, so a numeric 3 is bound as "3".
				c.values.put("value" + i, entry.getValue() == null ? null : entry.getValue().toString());
				i++;
			}
		}
		// With null params or no extra keys, the fragment is empty and only the base filters
		// apply.
		c.where = where.toString();
		return c;
	}

	private List<View> list(Condition c, Map<String, Object> params, Integer start, Integer rows, String sort, Boolean isAsc) throws Exception {
		String property;
		// The sort name is mapped to a fixed property, never pasted in. For example, sort
		// "bandName" orders by v.viewName; null or any unknown name falls back to v.viewID.
		if ("createDate".equals(sort) || "updateDate".equals(sort)) {
			property = "v." + sort;
		} else if ("bandName".equals(sort)) {
			property = "v.viewName";
		} else {
			property = "v.viewID";
		}
		// A null isAsc counts as ascending.
		String direction = isAsc == null || isAsc ? " asc" : " desc";
		// Non-ID sorts get viewID ascending as a tie-breaker, for example " order by v.updateDate
		// desc, v.viewID asc", so rows with equal dates keep a fixed order across pages.
		String order = " order by " + property + direction + ("v.viewID".equals(property) ? "" : ", v.viewID asc");
		Query query = query("select v", c, params, order);
		// A start that is null, zero or negative reads from the first row; a rows value that is
		// null, zero or negative sets no limit.
		if (start != null && start > 0) {
			query.setFirstResult(start);
		}
		if (rows != null && rows > 0) {
			query.setMaxResults(rows);
		}
		return query.list();
	}

	private int count(Condition c, Map<String, Object> params) throws Exception {
		// The same condition and filters are used with an empty order clause; count returns a
		// Number, narrowed to int.
		return ((Number) query("select count(v.viewID)", c, params, "").uniqueResult()).intValue();
	}

	private Query query(String select, Condition c, Map<String, Object> params, String order) {
		// These fixed joins restrict results to views whose object is a Band, with objType 1 and
		// status 0.
		StringBuilder hql = new StringBuilder(select)
				.append(" from View v, Band b where v.object.objID = b.objID and v.objType = 1 and v.status = 0")
				.append(c.where);
		// The copy keeps the shared filter values out of the Condition's own map.
		Map<String, Object> values = new HashMap<String, Object>(c.values);
		if (params != null) {
			if (params.get("bandName") != null) {
				hql.append(" and v.viewName like :bandName");
				// The name is wrapped in % on both sides for a substring match: "ab" matches
				// "xaby".
				values.put("bandName", "%" + params.get("bandName") + "%");
			}
			if (params.get("viewType") != null) {
				hql.append(" and v.viewType = :viewType");
				// viewType and bandType must be Numbers, as with the extension keys.
				values.put("viewType", ((Number) params.get("viewType")).intValue());
			}
			if (params.get("bandType") != null) {
				hql.append(" and b.type = :bandType");
				values.put("bandType", ((Number) params.get("bandType")).intValue());
			}
			if (params.get("ownerAccount") != null) {
				hql.append(" and v.owner.userAccount = :ownerAccount");
				values.put("ownerAccount", params.get("ownerAccount"));
			}
		}
		Query query = baseDao.getHibernateSession().createQuery(hql.append(order).toString());
		for (Map.Entry<String, Object> value : values.entrySet()) {
			// Collections need setParameterList for "in (:x)"; all other values are bound singly.
			if (value.getValue() instanceof Collection) {
				query.setParameterList(value.getKey(), (Collection<?>) value.getValue());
			} else {
				query.setParameter(value.getKey(), value.getValue());
			}
		}
		return query;
	}
}
