package main.java;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Mirrors the view operations of IViewManageService, but returns views as Map or List of Map
 * instead of the View entity, so callers read fields by key. getDispatchAllRelatedViewID returns a
 * Set here, so duplicate IDs are collapsed, and it declares no checked exception.
 */
public interface IViewManageHessian {
	
	// 挂载数据对象到视图之上
	public int mountObj(Long parentViewID,
			Long mountViewID) throws Exception;
			
	// 更新视图
	public boolean updateView(Long viewID,
			String viewName) throws Exception;
	
	// 根据索引获取查询view
	public Map<Object, Object> getNativeViewByBandID(long bandID) throws Exception;
	
	// 根据UserAccount获取回收站
    public Map<Object, Object> getRecyclebinViewByUserAccount(String userAccount) throws Exception ;
    
    // 根据当前用户获取MessageView
	public Map<Object, Object> getMessageViewByUser(String userAccount) throws Exception ;
	
	// 当dispatchItemID存在时检查分享是否可以再次分享
    public boolean checkViewShareAgain(long viewID, 
    		int shareType) throws Exception;
    
    // 根据dispatchID获取所有subView
    public List<Map<Object, Object>> getAllviewByDispatchID(long dispatchID) throws Exception;
    
	// 根据dispatchItem的ID获取对应的view
    public Map<Object, Object> getviewBydispatchItemID(long dispatchItemID) throws Exception;
    
    // 返回所有直接父子及parent的后代view的viewID,
    public List<Map<Object, Object>> getAllViewByParent(long parentViewID,
    		boolean getChildren) throws Exception;
    
    // 返回所有直接父子及parent的后代view的count
    public long getAllViewCountByParent(long parentViewID,
    		boolean getChildren) throws Exception;
    
    // 根据conditions过滤返回所有直接父子及parent的后代view的viewID,
    public List<Map<Object, Object>> getAllViewByParent(long parentViewID,
            boolean getChildren, Map<String, Object> conditions) throws Exception;
    
    /**
     * 根据conditions过滤返回所有直接父子及parent的后代view的count
     *
     * @param parentViewID
     * @param getChildren
     * @param conditions
     * @return
     */
    public long getAllViewCountByParent(long parentViewID,
                                        boolean getChildren, Map<String, Object> conditions) throws Exception;
    
    // 根据parantViewID返回所有直接父子及parent的后代view的viewID
    public List<Long> getAllViewIDsByParent(long parentViewID,
    		boolean getChildren) throws Exception;
    
    // 获取指派活动相关的view
    public Set<Long> getDispatchAllRelatedViewID(long dispatchID);
    
    // 根据viewID删除view
    public int deleteViewByID(long viewID) throws Exception;
    
    // 根据viewID获取view
  	public Map<Object, Object> getViewByID(long viewID) throws Exception;
  	
  	// 根据dispatchItemID获取
  	public List<Map<Object, Object>> getViewByOriginalDispatchItemID(long dispatchItemID) throws Exception;
  
  	/**
     * 根据ParentID，类型过滤，返回直接子类的分页查询
     *
     * @param viewID      父ViewID
     * @param childrenTypes 子视图类型
     * @param start       开始
     * @param limit       每页行数
     * @param properties  结果中要带的项，如 objInfo、state、parentID
     * @return Map
     */
    public Map<Object, Object> findChildrenByViewIDAndTypes(long viewID,
            List<Integer> childrenTypes, Integer start, Integer limit, Map<String, Object> properties)throws Exception;
    
    /**
	 * 根据objID+userAccount获得viewID
	 * @param objID  数据对象的id
	 * @param userAccount 数据归属用户的账号
     * @return  视图的ID
	 */
	public long getViewIDByObjIDAndUserAccount(long objID, String userAccount) throws Exception;
	
 	/**
     * 根据ObjID+OwnerID获得view的数据结构
     * @param objID      obj id
     * @param userAccount    对应view的拥有者ID
     * @return view
     */
    public Map<Object, Object> getViewByObjIDAndUserAccount(long objID,
            String userAccount) throws Exception;
	
    /**
     * 根据父视图，类型获取viewID
     *
     * @param parentViewID
     * @param bandType
     * @return List<Map>
     */
    public List<Map<Object, Object>> getViewsByParentType(long parentViewID, int bandType) throws Exception;
   	
    /**
     * 根据父视图，类型获取viewID
     * @param parentViewID
     * @param bandType
     * @return int
     */
    public int getViewsCountByParentType(long parentViewID, int bandType) throws Exception;
    
    /**
     * 根据UserAccount或where条件获取view
     *
     * @param userAccount
     * @param viewTypes 可为空
     * @return List<Map> view结果集
     */
    public List<Map<Object, Object>> getViewsByUserAccountAndType(String userAccount,
    		List<Integer> viewTypes, List<Integer> objTypes, Integer bandType, Integer start, Integer limit)throws Exception;
  	
  	// 获取所有的频段
  	public List<Map<Object, Object>> getAllBandViewsByUser(String userAccount, 
            String sort, boolean isAsc, int start, int limit,
            Map<String, Object> paramMap) throws Exception;
  	
    /**
     * Count counterpart of getAllBandViewsByUser. It takes only the account and paramMap, so
     * sort, isAsc, start and limit given to the list call have nothing matching
     * here; any filtering meant to agree with the list must travel in paramMap.
     */
    public int getAllBandViewCountByUser(String userAccount, Map<String, Object> paramMap) throws Exception;
  
  	// 获取所有的频道
  	public List<Map<Object, Object>> getAllChatroomViewsByUser(String userAccount, 
            String sort, boolean isAsc, int start, int limit,
            Map<String, Object> paramMap) throws Exception;
  	
    /**
     * Count counterpart of getAllChatroomViewsByUser, with the same limit: only the account and
     * paramMap reach it, so the sort, order and paging of the list call do not reach
     * this count.
     */
    public int getAllChatroomViewCountByUser(String userAccount, Map<String, Object> paramMap) throws Exception;
  
  	/**
  	 * 根据UserAccount或where条件获取view的数量
  	 * @param userAccount
  	 * @param viewTypes 可为空
  	 * @return int view数量
  	 */
  	public int getViewsCountByUserAccountAndType(String userAccount,
  			List<Integer> viewTypes, List<Integer> objTypes, Integer bandType)throws Exception;   
  	

    // 查询Tags
    public List<Map<Object, Object>> findChildrenByViewIDAndTypes4AddDI(Long viewID,
            Long dispatchID, List<Integer> shareTypes, List<Integer> childrenTypes, Integer start, Integer limit, String sortField, String sortOrder,
            Map<String, Object> properties) throws Exception;
    
    // 根据id批量查找view
    public List<Map<Object, Object>> findViewsByIDsSimple(List<Long> viewIDs, Map<String, Object> properties);  
    
    // 是否有子集
	public boolean hasChildren(Long viewID, List<Integer> edgeTypes) throws Exception;
  	  	
    // 查询合并的视图
    public List<Map<Object, Object>> findMergeViewsByViewIDAndReceiverAccount(Long viewID,
            String receiverAccount, List<Integer> viewTypes, Integer pageNo, Integer pageSize, String sortField, String sortOrder,
            Map<Object, Object> paramsMap, Map<String, Object> conditions) throws Exception;
    
    // 查找共享的对应view 
    public List<Map<Object, Object>> findTSharePermissionByViewID(Long viewID, List<Integer> syncStatus) throws Exception;
    
    // 查询合并的被分享视图
    public List<Map<Object, Object>> findMergeViewsByShared(Long viewID, List<Integer> shareTypes,
            List<Integer> syncStatus, Map<String, Object> mapProperties, Map<String, Object> searchProperties) throws Exception;
    
    // 查询所有父子集
    public List<Map<Object, Object>> findAllViewsByParentAndTypes(Long parentViewID,
    		Boolean getChildren, List<Integer> types, Map<String, Object> searchParameters, Map<String, Object> mapProperties) throws Exception;
  	
    // 根据viewID查找dispatchID
    public Map<Object, Object> getDispatchIDByViewID(long viewID) throws Exception;
    
    // 根据dispatchID获取对应的频段
    public Map<String, Object> getBandViewsByDispatchID(List<Long> dispatchIDs,
    		Integer start, Integer rows, String sort,
    		Boolean isAsc, Map<String, Object> params) throws Exception;

    // 根据对象扩展属性查找Band频段
    public Map<String, Object> getBandViewByObjExtend(Integer start, Integer rows,
    		String sort, Boolean isAsc, Map<String, Object> params) throws Exception;
    
    /**
     * 根据对象扩展属性查找Band频段,查找频段的所属应该是userAcount,而不是userID
     *
     * @param objExtendType
     * @param objExtendID
     * @param userAccount
     * @param desc
     * @param map
     * @return
     */
    public Map<String, Object> getBandViewByObjExtendMapAndUserAccount(Integer objExtendType,
            Integer objExtendID, String userAccount, Boolean desc,
            Map<String, Object> map) throws Exception;
    
    //获取某人拥有的频段下的所有子频段
    public Map<String, Object> getChildrenBandViewByParent(long parentBandViewID, Integer start, Integer rows, String sort, Boolean isAsc, Map<String, Object> params)throws Exception;

  //获取view下的子view
    public Map<String, Object> getChildrenViewByParent(long parentBandViewID, Integer start, Integer rows, String sort, Boolean isAsc, Map<String, Object> params)throws Exception;
    
  	//根据viewID获取view及byView关联的location信息
  	public Map<String, Object> getViewAndLocationByViewIDs(List<Long> viewIDList)throws Exception;
  	
  	// 根据location查view
  	public Map<String, Object> getViewAndLocationByLocationAndScope(Integer start, Integer rows, String sort, Boolean isAsc, Map<String, Object> searchParameter)throws Exception;
  	
    
  // 根据viewid,按条件获取viewandl表的数据信息
  	public Map<String, Object> getViewAndLocationByViewIDAndScope(long viewID, int scope, Integer start, Integer rows, String sort, Boolean isAsc, Map<String, Object> searchParameter) throws Exception;
    
    // 获取用户拥有的群和对应的频道
    public Map<String, Object> getBandViewAndChildrenChatroomViewByUserID(long userID,
            Integer start, Integer rows, String sort, Boolean isAsc, Map<String, Object> searchParameter) throws Exception;

    /**
     * Argument order is account first, then objID, the reverse of getViewIDByObjIDAndUserAccount.
     * Because the types differ (String and long), a swapped call fails to compile instead of
     * silently mixing them up.
     */
    public boolean isViewOwnerByUserAccount(String userAccount, long objID) throws Exception;
    
    /**
     * Unlike its siblings, conditionMap is a String here, not a Map. pageNo and pageSize are
     * primitive int, so a caller cannot pass null for "no paging" as it can with the Integer
     * parameters elsewhere.
     */
    public Map<String, Object> getParentBandByChildBandViewIDList(List<Long> bandViewIDList, int pageNo, int pageSize, String sortFiled, Boolean isDesc, String conditionMap) throws Exception;
    
    /**
     * Same paging and sorting shape as getParentBandByChildBandViewIDList, but it also takes
     * userAccount and takes conditions as a real Map.
     */
    public Map<String, Object> getChildrenBandByParentBandViewIDList(List<Long> bandViewIDList,  int pageNo, int pageSize,
    		String sortFiled, Boolean isDesc, String userAccount, Map<String, Object> conditionMap) throws Exception;
    
    /**
     * Returns a plain List of String-keyed maps rather than the paging Map used by the two methods
     * above, so no total count comes back with the page.
     */
    public List<Map<String, Object>> getBandByBandViewIDList(List<Long> bandViewIDList,
    		 int pageNo, int pageSize, String sortFiled, Boolean isDesc, String userAccount) throws Exception;
    
	/**
	 * Returns only view IDs. Both the target account list and itemType narrow the result, so an
	 * empty account list can be expected to yield nothing rather than everything.
	 */
	public List<Long> getViewIDsByViewIDAndTargetUsersWithDispatchItemType(long viewID, List<String> targetUserAccountList, int itemType) throws Exception;

	/**
	 * Returns bare view IDs for the account; callers needing view fields must look each ID up
	 * separately.
	 */
	public List<Long> getBandViewIDWithUnReadMessages(String userAccount) throws Exception;

	/**
	 * pageNo and pageSize are primitive int, so paging is always given. The result is a Map, not a
	 * List, so the caller reads the page from it by key.
	 */
	public Map<String, Object> getAllToolViewByUserAccount(String userAccount, int pageNo, int pageSize)throws Exception;

	/**
	 * Same paging shape as getAllToolViewByUserAccount, with both page values required as int.
	 */
	public Map<String, Object> getAllDocumentViewByUserAccount(String userAccount, int pageNo, int pageSize) throws Exception;
  	
}
