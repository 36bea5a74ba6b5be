/*
 * Creates, updates, deletes and queries view-graph edges with Hibernate Criteria. Lookups that
 * return one edge order by edgeID and take the first row. The parent lookups turn a missing edge
 * into an empty View instead of null.
 */
package main.java;

import java.util.List;

import javax.annotation.Resource;

import main.java.dao.IBaseDao;
import main.java.entity.Edge;
import main.java.entity.View;
import main.java.service.IEdgeService;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * 边服务：边的 head 是子视图，tail 是父视图
 */
@Service
@Transactional(propagation = Propagation.REQUIRED)
@SuppressWarnings("unchecked")
public class EdgeServiceImpl implements IEdgeService {

	@Resource
	private IBaseDao baseDao;

	@Override
	public void createEdge(Edge edge) throws Exception {
		baseDao.save(edge);
	}

	/**
	 * 保存边的修改；尚未保存的新边（id 为 0）则新建
	 */
	@Override
	public void updateEdge(Edge edge) throws Exception {
		// An edgeID of 0 marks an edge not yet saved, so it is inserted rather than updated.
		if (edge.getEdgeID() == 0) {
			baseDao.save(edge);
		} else {
			baseDao.update(edge);
		}
	}

	@Override
	public void deleteEdge(Edge edge) throws Exception {
		baseDao.delete(edge);
	}

	/**
	 * 子视图在指定类型下的边（父边），没有时返回 null
	 */
	@Override
	public Edge getEdgeByHeadAndType(long headViewID, int edgeType) throws Exception {
		return getByProperties(null, headViewID, edgeType);
	}

	/**
	 * 子视图的一条父边（tailViewID 调用方都给 null，不作限制）；edgeType 为 null 时不限类型，没有时返回 null
	 */
	@Override
	public Edge getByProperties(Long tailViewID, long headViewID, Integer edgeType) throws Exception {
		// tailViewID is not used in the criteria; only the head, and the type when given, restrict
		// the result.
		Criteria criteria = baseDao.getCriteria(Edge.class).add(Restrictions.eq("head.viewID", headViewID));
		if (edgeType != null) {
			criteria.add(Restrictions.eq("edgeType", edgeType));
		}
		// When a view has several matching parent edges, the one with the lowest edgeID is
		// returned.
		List<Edge> edges = criteria.addOrder(Order.asc("edgeID")).setMaxResults(1).list();
		return edges.isEmpty() ? null : edges.get(0);
	}

	/**
	 * 父视图下指定类型的边（调用方不分页）
	 */
	@Override
	public List<Edge> findListByTailAndTypes(long tailViewID, List<Integer> edgeTypes, Integer start, Integer limit) throws Exception {
		// start and limit are not applied; every matching edge is returned, oldest ID first.
		return baseDao.getCriteria(Edge.class).add(Restrictions.eq("tail.viewID", tailViewID))
				.add(Restrictions.in("edgeType", edgeTypes)).addOrder(Order.asc("edgeID")).list();
	}

	/**
	 * 子视图在指定类型下的父视图；没有父视图时返回一个空视图（viewID 为 0），调用方据此判断
	 */
	@Override
	public View getTailByHeadandType(View head, Integer edgeType) throws Exception {
		Edge edge = getByProperties(null, head.getViewID(), edgeType);
		// A missing edge yields new View(), so callers check its ID instead of null.
		return edge == null ? new View() : edge.getTail();
	}

	/**
	 * 子视图的父视图：边类型不属于 notEdgeTypes（edgeTypes 调用方都给 null，不作限制）；没有时返回空视图（viewID 为 0）
	 */
	@Override
	public View getTailByHeadAndTypesWithoutTypes(View head, List<Integer> edgeTypes, List<Integer> notEdgeTypes) throws Exception {
		// edgeTypes is not applied. Edges whose type is in notEdgeTypes are excluded, so with [24]
		// the first parent edge of any other type is used.
		List<Edge> edges = baseDao.getCriteria(Edge.class).add(Restrictions.eq("head.viewID", head.getViewID()))
				.add(Restrictions.not(Restrictions.in("edgeType", notEdgeTypes))).addOrder(Order.asc("edgeID")).setMaxResults(1).list();
		return edges.isEmpty() ? new View() : edges.get(0).getTail();
	}
}
