package main.java;

import java.util.List;
import java.util.Map;

import main.java.entity.Band;
import main.java.entity.DispatchItem;
import main.java.entity.Tool;
import main.java.entity.View;

/**
 * Lower-level view access used beneath the manage services. getViewsByViewIDs,
 * getViewsByObjLocationIDs and getViewCountByObjLocationIDs declare no checked exception, unlike
 * the rest.
 */
public interface IViewService {

	View getViewByViewID(long viewID)throws Exception;
	
	// 根据多个viewID获取view
	List<View> getViewsByViewIDs(List<Long> viewIDs);
	
	// 创建服务器视图
	Long createView(View view) throws Exception;
	
	List<View> getViewByOriginalDispatchItemID(long dispatchItemID) throws Exception;

	/**
	 * Takes a single edge type, which may be null because it is an Integer.
	 * findHeadViewsByTailAndTypes is the list-of-types form with conditions and paging.
	 */
	List<View> findHeadViewsByTailAndType(long tailViewID, Integer edgeType) throws Exception;

	/**
	 * 更新View
	 * @param view view对象
	 * @return boolean 是否更新成功
	 */
	boolean updateView(View view)throws Exception;
    
    /**
	 * 根据dispatchItemID找到相关view下的所有子view
	 * @param originalDispatchItemID
	 * @return List<View> view object list
	 */
	List<View> findListByOriginalDispatchItemId(Long originalDispatchItemID)throws Exception;

	// 根据当前用户获取
	List<View> findListByOriginalDispatchItemId(Long originalDispatchItemID,
			Integer start, Integer limit, String sortField, String sortDir,
			Long ownerID) throws Exception;
	
	// 批量更新view
	public boolean batchUpdateViews(List<View> viewList)throws Exception;

	// 递归查找View
	List<View> multilayerChdViewSearch(Long viewId, String layer)throws Exception;

	// 获取后续所有的任务
    int getAllSuccessor(Long objViewId, List<View> viewList, List<DispatchItem> dispatchItemList)throws Exception;

    /**
	 * 删除View
	 * @param view 对象 
	 * @return int 更新到数据库的参数
	 */
	int deleteView(View view)throws Exception;
	
	/**
	 * 批量删除View
	 * @param viewIDs ID list
	 * @return int 更新到数据库的参数
	 */
	int batchDeleteViewByViewIDs(List<Long> viewIDs)throws Exception;

	int raiseChdViews(Long viewID) throws Exception;

	List<View> getViewByViewTypeAndObjID(int viewType, long objID) throws Exception;

	/**
	 * 根据newsViewType和objID获得view对象
	 * @param objID objID，数据对象的ID，通过ID可以查找和他相关的view
	 * @return View对象
	 */
	View getNativeViewByObjID(long objID) throws Exception;

    /**
     * The argument is a long, so it takes a numeric user id, not the account string that
     * getRecyclebinViewByUserAccount takes.
     */
    View getUserRecycleRinViewByUserID(long userID) throws Exception;

	// 获取用户当前本地的消息视图
	View getMessageViewByUser(String userAccount) throws Exception;

	// 获取用户当前所在的频段
	View getBaseInfoViewByUser(String userAccount) throws Exception;

	// 根据频段获取对应的view
	List<View> getViewsBybandID(Long bandID, int viewType) throws Exception;
	
	// 根据dispatchID获取对应的view
	List<View> getAllviewByDispatchID(long dispatchID) throws Exception;
	
	// 根据dispatchItem的ID获取对应的view
	View getviewBydispatchItemID(long dispatchItemID) throws Exception;
	
	// 获取指派活动相关的viewID
	List<Long> getDispatchAllRelatedViewID(long dispatchID)throws Exception;
	
	// 根据usrID获取回收站
	View getRecyclebinViewByUserAccount(String userAccount)throws Exception;

	/**
	 * Paged list of head views for a tail view. getHeadViewsCountByTailAndTypes gives the matching
	 * total when it is passed the same types and conditionMap.
	 */
	List<View> findHeadViewsByTailAndTypes(long tailViewID, List<Integer> edgeTypes,
			Map<String, Object> conditionMap, Integer start, Integer limit) throws Exception;
			
	/**
	 * Takes no paging, so it counts every match that the paged call would spread over all pages.
	 */
	int getHeadViewsCountByTailAndTypes(long tailViewID, List<Integer> edgeTypes, Map<String, Object> conditionMap) throws Exception;

	/**
	 * 根据ObjID+OwnerID 获得相应的View对象
	 * @param objID		数据对象ID
	 * @param userAccount 对应View拥有者用户ID
	 * @return view 视图对象
	 */
	View getViewByObjIDAndUserAccount(long objID,
			String userAccount)throws Exception;

	// 根据ObjID+OwnerID获得View对象列表
	List<View> getViewsByObjIDAndOwnerID(long objID, long ownerID) throws Exception;

	/**
	 * Existence check only; it returns a boolean rather than the matching views.
	 */
	public boolean isExistViewByObjIDAndUesrID(long objID, long userID)throws Exception;
	
	
	//根据ObjID+userAccount获得View对象
	public List<View> getViewsByObjIDAndUserAccountOrName(long objID, String userAccount)throws Exception;
			
	/**
	 * Returns whole View objects, not IDs, and may hold several views for one objID.
	 */
	List<View> getViewIDByObjID(long objID) throws Exception;

	/** 根据objID修改名称
     * @param name
     * @param objID
     * @return
     * @throws Exception
     */
    public boolean updateViewNameByObjID(String name, long objID) throws Exception;
	
	/**
	 * 根据UserAccount或where条件获取view;
	 * @param userAccount
	 * @param viewTypes 可为空
	 * @return List<View> view结果集
	 */
	List<View> getViewsByUserAccountAndType(String userAccount, List<Integer> viewTypes,
									List<Integer> objTypes, Integer bandType, Integer start, Integer limit) throws Exception;

	/**
	 * 根据UserAccount或where条件获取view的数量
	 * @param userAccount
	 * @param viewTypes 可为空
	 * @return int view数量
	 */
	int getViewsCountByUserAccountAndType(String userAccount, List<Integer> viewTypes, 
			List<Integer> objTypes, Integer bandType)throws Exception;

	/**
	 * 根据ParentID，类型过滤，返回直接子类的分页查询
	 *
	 * @param parentViewID    父ViewID
	 * @param edgeTypes       edgeType集合
	 * @param start           起始位置
	 * @param limit           每页条数
	 * @return List<view>
	 */
	List<View> findChildrenByParentViewIDAndTypes(long parentViewID, List<Integer> edgeTypes,
												  Integer start, Integer limit) throws Exception;

	/**
	 * 根据ParentID，找到当前节点[包括自己]的所有父节点
	 *
	 * @param childrenViewID 子ViewID
	 * @return List<View>
	 */
	List<View> findAllParentByChildrenViewID(long childrenViewID) throws Exception;

	/**
	 * 根据ParentID，类型过滤，遍历根据条件查询所有符合条件的子Views
	 *
	 * @param parentViewID 父ViewID
	 * @param objTypes     objType集合
	 * @return List<View>
	 */
	List<View> findAllChildrenByParentViewID(long parentViewID, List<Integer> objTypes) throws Exception;

	/**
	 * 根据ParentID，类型过滤，获取所有符合条件的view的数量
	 *
	 * @param parentViewID 父ViewID
	 * @param edgeTypes    edgeType集合
	 * @return int
	 */
	int getChildrenCountByParentViewIDAndTypes(long parentViewID, List<Integer> edgeTypes) throws Exception;

	// 根据ID批量查找view
	List<View> findListByIDs(List<Long> viewIDs)throws Exception;	
	
	// 根据viewID获取Tool
	Tool getToolByViewID(long viewID)throws Exception;
	
	// 根据频道ViewID获取频段
	Band getBandByViewID(long viewID)throws Exception;
	
	// 根据频道View获取频段View
	View getBandParentViewByViewID(long viewID) throws Exception;

	/**
	 * Returns a single View for the objID, while getViewIDByObjID returns every view for it as a
	 * list.
	 */
	View getViewByObjID(long objID) throws Exception;
	
	//检查对象对应的视图是否属于对应频段
	public boolean isViewByBandAndObj(long bandViewID, long objID)throws Exception;
	
	List<View> getGenerateViewByOriginalViewId(long originalViewId, List<Integer> viewTypes) throws Exception;

	List<View> getAllBandViewsByUser(String userAccount, String sortField, boolean isAsc, int start, int limit,
			Map<String, Object> paramMap) throws Exception;

	/**
	 * Count counterpart of getAllBandViewsByUser; only userAccount and paramMap reach it, so the sort
	 * and paging arguments of the list call play no part.
	 */
	int getAllBandViewCountByUser(String userAccount, Map<String, Object> paramMap) throws Exception;

	List<View> getAllChatroomViewsByUser(String userAccount, String sortField, boolean isAsc, int start, int limit,
			Map<String, Object> paramMap) throws Exception;	
	
    /**
     * Count counterpart of getAllChatroomViewsByUser, with the same reduced parameter set.
     */
    int getAllChatroomViewCountByUser(String userAccount, Map<String, Object> paramMap) throws Exception;
    
	/**
	 * Unlike the manage-service method of the same name, this takes a userStatus as well, so the
	 * caller chooses the status. Rows are untyped Object[].
	 */
	List<Object[]> getViewIdsAndUsersByViewId(long viewId, int userStatus) throws Exception;
	
	/**
	 * Also takes a userStatus the manage-service version lacks; columns of each Object[] row are
	 * read by position.
	 */
	List<Object[]> getUserInfoAndRoleByBandViewId(long viewId, int userStatus) throws Exception;

	// 查找view所属的RootDispInfo的view
	View getRootDispatchViewByDispatchID(long dispatchID) throws Exception;
	
	List<View> getChildrenViewsByParent(long parentViewID, Integer start, Integer rows, String sortField, Boolean isAsc, Map<String, Object> paramsMap) throws Exception;
	
	int getChildrenViewCountByParent(long parentViewID, Map<String, Object> paramsMap) throws Exception;

	/**
	 * Paged list of views for object location IDs; it declares no checked exception.
	 */
	List<View> getViewsByObjLocationIDs(List<Long> objLocationIDs, Integer start, Integer rows, String sortField,
										Boolean isAsc, Map<String, Object> paramsMap);

	/**
	 * Returns a long count, while most other counts here are int. It takes the same paramMap as
	 * the list call so the two can agree.
	 */
	long getViewCountByObjLocationIDs(List<Long> objLocationIDs, Map<String, Object> paramsMap);

	/**
	 * Both the user id and the role id list narrow the result, which is returned as view IDs only.
	 */
	List<Long> getReceiveCreateViewByOriginalViewIDAndUserIDAndRoleIDs(long originalViewID, long userID, List<Long> roleIDList) throws Exception;

    /**
     * Returns a long, not a View, unlike getRecyclebinViewByUserAccount.
     */
    long getRecyclebinViewByUserID(long userID) throws Exception;

    // 用户拥有的、其下互动室中有该用户未读消息的波段视图ID
    List<Long> getBandViewIDWithUnReadMessages(String userAccount) throws Exception;

}
