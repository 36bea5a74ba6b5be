/*
 * Declares band lookups by view or band ID, and paged band-view listings, each with a matching
 * count. The list and count forms take the same filter map, so a count describes the unpaged list.
 */
package main.java;

import java.util.List;
import java.util.Map;

import main.java.entity.Band;
import main.java.entity.View;

/**
 * 带管理服务
 */
public interface IBandManageService {

	public Band getBandByViewID(long bandViewID) throws Exception;

	public Band getBandByBandID(long bandID) throws Exception;

	/**
	 * start and rows page the result, and sort and isAsc order it. Each count method takes the
	 * same dispatch IDs and params without paging.
	 */
	public List<View> getBandsByDispatchID(List<Long> dispatchIDs, Integer start, Integer rows, String sort, Boolean isAsc, Map<String, Object> params) throws Exception;

	public int getBandCountByDispatchID(List<Long> dispatchIDs, Map<String, Object> params) throws Exception;

	public List<View> getBandsByObjExtend(Integer start, Integer rows, String sort, Boolean isAsc, Map<String, Object> params) throws Exception;

	public int getBandCountByObjExtend(Map<String, Object> params) throws Exception;

	/**
	 * The single-parent forms are shorthands for the list-of-parents forms.
	 */
	public List<View> getChildrenBandViewsByParent(long parentBandViewID, Integer start, Integer rows, String sort, Boolean isAsc, Map<String, Object> params) throws Exception;

	public int getChildrenBandViewCountByParent(long parentBandViewID, Map<String, Object> params) throws Exception;

	public List<View> getChildrenBandViewsByParents(List<Long> parentBandViewIDs, Integer start, Integer rows, String sort, Boolean isAsc, Map<String, Object> params) throws Exception;

	public int getChildrenBandViewCountByParents(List<Long> parentBandViewIDs, Map<String, Object> params) throws Exception;

	/**
	 * The result is the parent end of the edges from the given child views.
	 */
	public List<View> getParentBandViewsByChildren(List<Long> childViewIDs, Integer start, Integer rows, String sort, Boolean isAsc, Map<String, Object> params) throws Exception;

	public int getParentBandViewCountByChildren(List<Long> childViewIDs, Map<String, Object> params) throws Exception;

	/**
	 * This has no count counterpart.
	 */
	public List<View> getBandViewsByViewIDs(List<Long> bandViewIDs, Integer start, Integer rows, String sort, Boolean isAsc, Map<String, Object> params) throws Exception;
}
