/*
 * Declares create, update and delete for edges between views. It also declares lookups by head
 * view and type, or by tail, head and type; a paged listing by tail over several types; and
 * resolving a tail view from a head view and edge types.
 */
package main.java.service;

import java.util.List;

import main.java.entity.Edge;
import main.java.entity.View;

/**
 * 边（视图之间的关系）服务
 */
public interface IEdgeService {

	public void createEdge(Edge edge) throws Exception;

	public void updateEdge(Edge edge) throws Exception;

	public void deleteEdge(Edge edge) throws Exception;

	public Edge getEdgeByHeadAndType(long headViewID, int edgeType) throws Exception;

	public Edge getByProperties(Long tailViewID, long headViewID, Integer edgeType) throws Exception;

	public List<Edge> findListByTailAndTypes(long tailViewID, List<Integer> edgeTypes, Integer start, Integer limit) throws Exception;

	public View getTailByHeadandType(View head, Integer edgeType) throws Exception;

	public View getTailByHeadAndTypesWithoutTypes(View head, List<Integer> edgeTypes, List<Integer> notEdgeTypes) throws Exception;
}
