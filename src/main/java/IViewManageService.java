package main.java;

import java.util.List;
import java.util.Map;
import java.util.Set;

import main.java.entity.Band;
import main.java.entity.Dispatch;
import main.java.entity.Tool;
import main.java.entity.View;

/**
 * Entity-typed view operations returning View, Dispatch, Tool and Band objects.
 * getDispatchAllRelatedViewID declares no checked exception here, so an implementation cannot let
 * its lookup failures escape as checked exceptions.
 */
public interface IViewManageService {

    // 挂载数据对象到视图之上
    int mountObj(Long parentViewID, Long mountViewID) throws Exception;

    // 修改视图名称
    boolean updateView(Long viewID, String viewName) throws Exception;

    // 通过bandID在view表获取频段
    View getNativeViewByBandID(long bandID) throws Exception;

    // 通过用户获取回收站
    View getRecyclebinViewByUserAccount(String userAccount)
            throws Exception;

    // 根据当前用户获取MessageView
    View getMessageViewByUser(String userAccount) throws Exception;

    // 当dispatchItemID存在时检查分享是否可以再次分享
    boolean checkViewShareAgain(long viewID,
                                       int shareType) throws Exception;

    // 根据dispatchID获取所有subView
    List<View> getAllviewByDispatchID(long dispatchID) throws Exception;

    // 根据dispatchItem的ID获取对应的view
    View getviewBydispatchItemID(long dispatchItemID)
            throws Exception;

    // 根据parentID的view的viewID
    List<View> getAllViewByParent(long parentViewID,
                                        boolean getChildren, Map<String, Object> paramMap) throws Exception;

    // 根据parentID的view的viewID的count
    long getAllViewCountByParent(long parentViewID,
                                        boolean getChildren, Map<String, Object> paramMap) throws Exception;

    // 获取指派活动相关的view
    List<Long> getDispatchAllRelatedViewID(long dispatchID);

    // 根据ID获取view对象
    View getViewByViewID(long viewID) throws Exception;

    // 根据viewID删除view
    int deleteViewByID(long viewID) throws Exception;

    // 根据dispatchItemID获取
    List<View> getViewByOriginalDispatchItemID(long dispatchItemID) throws Exception;

    /**
     * 根据ParentID，类型过滤，返回直接子类的分页查询
     *
     * @param parentViewID 父ViewID
     * @param childrenTypes 子视图类型
     * @param start        分页查询的开始位置
     * @param limit        分页查询的长度
     * @return List<view>
     */
    List<View> findChildrenByViewIDAndTypes(long parentViewID, List<Integer> childrenTypes,
                                                  Integer start, Integer limit) throws Exception;

    /**
     * 根据ParentID，类型过滤，获取所有符合条件的view的数量
     *
     * @param parentViewID 父ViewID
     * @param childrenTypes 子视图类型
     * @return int
     */
    int getChildrenCountByViewIDAndTypes(long parentViewID, List<Integer> childrenTypes) throws Exception;

    // 移动到回收站
    int moveViewToRecyclebin(long userID,
                                   long viewID) throws Exception;

    /**
     * 根据ObjID+OwnerID获得view的数据结构
     *
     * @param objID       obj id
     * @param userAccount 对应view的拥有者ID
     * @return view
     */
    View getViewByObjIDAndUserAccount(long objID, String userAccount)
            throws Exception;


    /**
     * 根据ObjID to view object
     *
     * @param objID obj id
     * @return view
     */
    List<View> getViewIDByObjID(long objID) throws Exception;

    /**
     * 根据viewID + shareType获得view的数据
     *
     * @param viewID         view id
     * @param shareType      分享类型
     * @return List<view>
     */
    List<View> findViewsByShare(long viewID, int shareType,
                                      List<Integer> syncStatus) throws Exception;
    // 查找分享修改后的试图 viewID是频段ID， SHARE_SLAVE_OBJ进入列表
    Set<View> findViewsByShareBeforeStart(long viewID, int shareType, List<Integer> syncStatus) throws Exception;

    // 查找分享修改后的试图 viewID是频段ID， SHARE_SLAVE_OBJ出列表
    Set<View> findViewsByShareAfterStart(long viewID, int shareType, List<Integer> syncStatus) throws Exception;

    /**
     * Takes the target views together with the view to copy and returns a List<View>. It does
     * not return IDs the way IViewService.createView does, so callers that need IDs read them from
     * the returned views.
     */
    List<View> createSynView(List<View> tailViews, View objView) throws Exception;

    /**
     * 根据UserAccount或where条件获取view
     *
     * @param userAccount
     * @param viewTypes   可为空
     * @return List<View> view结果集
     */
    List<View> getViewsByUserAccountAndType(String userAccount, List<Integer> viewTypes,
                                                  List<Integer> objTypes, Integer bandType, Integer start, Integer limit) throws Exception;

    /**
     * 根据UserAccount或where条件获取view的数量
     *
     * @param userAccount
     * @param viewTypes   可为空
     * @return int view数量
     */
    int getViewsCountByUserAccountAndType(String userAccount, List<Integer> viewTypes,
                                                 List<Integer> objTypes, Integer bandType) throws Exception;

    /**
     * 根据父视图，类型检索符合条件的所有子视图，不分页
     *
     * @param parentViewID
     * @param recursion
     * @param viewTypes
     * @return List<View>
     */
    List<View> getAllViewsByParentAndTypes(long parentViewID, boolean recursion,
                                                 List<Integer> viewTypes) throws Exception;


    /**
     * 传入viewID+dispatchID+shareType，返回当前view子视图涉及到的还没有给该接收者的共享view列表
     *
     * @param viewID         父视图ID
     * @param dispatchID     指派活动ID(可为空)
     * @param shareTypes     分享类型(可为空)
     * @param start
     * @param limit
     * @param orderName
     * @param order
     * @return List<View>
     */
    List<View> findUnshareViewByDispatchID(Long viewID,
                                                 Long dispatchID, List<Integer> shareTypes, Integer start, Integer limit, String orderName, String order) throws Exception;

    /**
     * 返回所有直接父子及parent的后代view的viewID
     *
     * @param parentViewID
     * @return List<Long>
     */
    List<Long> getAllViewIDsByParent(long parentViewID,
                                           boolean getChildren) throws Exception;

    /**
     * 返回所有直接类型是viewType的父子Long数组
     *
     * @param parentViewID
     * @return List<Long>
     */
    List<Long> findChildrenIDsByParentViewID(long parentViewID, boolean getChildren)
            throws Exception;

    /**
     * 根据List<ViewID> 查找对应的List<View>
     *
     * @param viewIDs
     * @return List<View>
     */
    List<View> findViewsByIDsSimple(List<Long> viewIDs) throws Exception;

    // 是否有子集
    boolean hasChildren(Long viewID, List<Integer> edgeTypes) throws Exception;

    // 查询合并的视图
    List<View> findMergeViewsByViewIDAndReceiverAccount(Long viewID,
                                                              String receiverAccount, List<Integer> types, Integer pageNo, Integer pageSize, String sortField, String sortOrder,
                                                              Map<Object, Object> params, Map<String, Object> conditions) throws Exception;

    // 查询合并的被分享视图
    List<View> findMergeViewsByShared(Long viewID, List<Integer> shareTypes,
                                            List<Integer> syncStatus, Map<String, Object> searchProperties) throws Exception;

    // 根据viewID获取dispatch
    Dispatch getDispatchByViewID(long viewID) throws Exception;

    // 根据viewID获取Tool
    Tool getToolByViewID(long viewID) throws Exception;

    // 根据viewID获取Band
    Band getBandlByViewID(long viewID) throws Exception;

    // 根据频道获取频段
    View getBandParentViewByViewID(long viewID) throws Exception;

    //根据view获取用户账户和权限（在共享中）
    Map<String, View> findTSharePermissionByViewID(Long viewID, List<Integer> syncStatus) throws Exception;

    /**
     * Returns one View for an objID, while getViewIDByObjID returns a List for the same objID. Use
     * the list form when every view of the object is wanted.
     */
    View getViewByObjID(long objID) throws Exception;

    // 拷贝view
    boolean copyView(long userID, long sourceViewID, long targetBandViewID)
            throws Exception;

    /**
     * 获取所有的频段
     *
     * @param userAccount
     * @param sort 排序字段
     * @return List<View> view结果集
     */
    List<View> getAllBandViewsByUser(String userAccount, String sort, boolean isAsc,
                                           int start, int limit, Map<String, Object> paramMap)
            throws Exception;

    /**
     * Despite the shared name, this overload returns an int count, not views. Java picks it only
     * by the shorter (userAccount, paramMap) argument list; the chatroom equivalent is named
     * getAllChatroomViewCountByUser.
     */
    int getAllBandViewsByUser(String userAccount, Map<String, Object> paramMap) throws Exception;

    // 获取所有的频道
    List<View> getAllChatroomViewsByUser(String userAccount, String sort, boolean isAsc,
                                               int start, int limit, Map<String, Object> paramMap)
            throws Exception;

    /**
     * Count counterpart of getAllChatroomViewsByUser. sort, isAsc, start and limit
     * have no parameter here, so only paramMap can make the count follow the list's filters.
     */
    int getAllChatroomViewCountByUser(String userAccount, Map<String, Object> paramMap) throws Exception;

    // 通过utilView获取viewID和UserID
    List<Object[]> getViewIdsAndUsersByViewId(long utilViewID) throws Exception;

    /**
     * Rows come back as untyped Object[]. Callers index columns by position, so the column order
     * of each row is part of this method's contract.
     */
    List<Object[]> getUserInfoAndRoleByBandViewId(long bandViewID) throws Exception;

    //通过绑定的频道view来获取根据频道
    List<View> getChildrenViewsByParent(long parentViewID, Integer start, Integer rows, String sort, Boolean isAsc, Map<String, Object> paramsMap) throws Exception;

    // 计算子频道的数目
    int getChildrenViewCountByParent(long parentViewID, Map<String, Object> paramsMap) throws Exception;

    // 根据location查view
    Map<String, Object> getViewAndLocationByLocationAndScope(Integer start, Integer rows, String sort, Boolean isAsc, Map<String, Object> searchParameter)throws Exception;


    // 指定用户通过viewID的某类发布项接收到的view的ID
    List<Long> getViewIDsByViewIDAndTargetUsersWithDispatchItemType(long viewID, List<String> targetUserAccountList, int itemType) throws Exception;

}
