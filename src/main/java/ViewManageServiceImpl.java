/*
 * Manages a tree of views joined by typed edges, where an edge's head view hangs under its tail
 * view, and answers questions about how views were shared through dispatch items. Structural
 * operations such as mounting, moving to the recycle bin, copying a subtree and creating synced
 * share views rewrite edges through edgeService and views through viewService. Read operations
 * walk MOUNT edges downward recursively, or follow dispatch items forward to receiver views and
 * back to the view they came from. The share walks feed the permission-merging methods, which OR
 * the permission values of matched views into returned copies. The class keeps no state beyond its
 * injected services; a nearby-location search with a spherical distance helper sits alongside.
 */
package main.java;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import main.java.entity.Band;
import main.java.entity.Dispatch;
import main.java.entity.DispatchItem;
import main.java.entity.Edge;
import main.java.entity.Obj;
import main.java.entity.ObjLocation;
import main.java.entity.Tool;
import main.java.entity.User;
import main.java.entity.View;
import main.java.service.IEdgeService;
import main.java.util.Constants;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Registered as the bean named viewManageService; with REQUIRED propagation a call arriving
 * through the Spring proxy joins the caller's transaction or opens a new one, so the several edge
 * and view writes of one method share a transaction.
 */
@Service("viewManageService")
@Transactional(propagation = Propagation.REQUIRED)
public class ViewManageServiceImpl implements IViewManageService {
	
	/**
	 * Reads and writes views and runs the edge-based child and count queries; most methods here
	 * delegate straight to it.
	 */
	@Resource
    private IViewService viewService;
	
	/**
	 * Finds dispatch items by view, by original view or by dispatch; the mount check and the share
	 * walks depend on it.
	 */
	@Resource
    private IDispatchItemService dispatchItemService; 
	
	/**
	 * Reads, creates, updates and deletes the edges that place a view under its parent.
	 */
	@Resource
	private IEdgeService edgeService;
	
	/**
	 * Resolves user ids to users, for the recycle bin account and for the user passed to
	 * permission checks during copying.
	 */
	@Resource
	private IUserService userService;
	
	/**
	 * Used only by getDispatchByViewID to load a dispatch once its id is known.
	 */
	@Resource
	private IDispatchService dispatchService;
	
	/**
	 * Finds the obj behind a view, which createSynView uses both for the new views and for its
	 * duplicate test.
	 */
	@Resource
	private IObjService objService;
	
	/**
	 * Supplies hasRight for per-view copy checks and isLE for comparing permission values in
	 * findTSharePermissionByViewID.
	 */
	@Resource
	private IIdentificationService identificationService;
	
	/**
	 * Called once at the end of the public copyView to sync the new copy into existing shares.
	 */
	@Resource
	private IShareManageService shareManageService;
	
	/**
	 * Supplies pages of stored locations for the distance search.
	 */
	@Resource
	private IObjLocationService objLocationService;
	
    /**
     * Hangs the mount view under the parent view through a MOUNT edge whose head is the mount
     * view. An existing MOUNT edge headed by the mount view is reused and only its tail changes,
     * so the view moves rather than gaining a second MOUNT parent. Every rejection returns before
     * any edge is read or written.
     */
    @Override
    public int mountObj(Long parentViewID, Long mountViewID) throws Exception {
        //key:-1-参数无效；-2-未查询到父view对象；-3-挂载对象不存在；-5-接收对象已存在在view树中；-6-挂载对象与父view属于同一发布项；1-挂载成功
        if (parentViewID <= 0 || mountViewID <= 0)
            return -1;
        try {
            // 如果parentView不存在，则返回-2
            View parentView = viewService.getViewByViewID(parentViewID);
            if(parentView == null)
                return -2;
            // 如果mountView不存在，则返回-3
            View mountView = viewService.getViewByViewID(mountViewID);
            if(mountView == null)
                return -3;
            // 如果挂载对象与父View属于同一发布项，则返回-6
            DispatchItem dispatchItem = mountView.getOriginalDispatchItem();
            if(parentView.getOriginalDispatchItem().getDispatchitemID() == dispatchItem.getDispatchitemID()) {
            	return -6;
            }

            // 如果接受对象在上级view中已存在，则返回-5
            List<View> chdViews = viewService.multilayerChdViewSearch(parentViewID, "0");
            if ( chdViews != null && chdViews.size() != 0) {
            	for (View v : chdViews) {
            		// Each descendant's dispatch item is looked up again by view id rather than
            		// taken from the view object.
            		DispatchItem tmpdispatchItem = dispatchItemService.getDispatchItemByViewId(v.getViewID());
            		if (tmpdispatchItem.getDispatchitemID() == dispatchItem.getDispatchitemID()) {
		                return -5;
		            }
            	}
            }

            // The lookup keys on the mount view as head, so whatever parent it currently has
            // through a MOUNT edge is the one that gets replaced.
            Edge edge = edgeService.getEdgeByHeadAndType(mountViewID, Constants.EdgeType.MOUNT);
            if(edge==null){
                edge=new Edge();
                edge.setEdgeType(Constants.EdgeType.MOUNT);
                edge.setHead(mountView);
            }
            // Setting the tail is the whole move: for a reused edge only this field changes.
            edge.setTail(parentView);
            // The same updateEdge call stores both the reused edge and the newly built one.
            edgeService.updateEdge(edge);
            return 1;

        } catch (Exception e) {
            // Prints the trace and rethrows, so callers still receive the exception; several
            // methods below follow the same pattern.
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * 修改view的基本信息（只能命名）
     *
     * @param viewId      要修改的View的id
     * @param viewName    要修改的命名
     * @return            修改结果返回
     * @throws Exception
     */
	@Override
	public boolean updateView(Long viewId, String viewName) throws Exception {
		// Invalid input answers false before any database read.
		if (viewId <=0 || viewName == null || viewName.equals("")) {
			return false;
		}
		View view = viewService.getViewByViewID(viewId);
		if (view == null) {
			return false;
		}
		// Only the name changes on the loaded view; the boolean from viewService.updateView is
		// returned as is.
		view.setViewName(viewName);
		return viewService.updateView(view);
	}

    /**
     * 取得波段所属的波段层级中的第一层view
     *
     * @param bandID 波段view的id
     * @return       查询到的View的对象，空的话返回null
     * @throws Exception
     */
    @Override
    public View getNativeViewByBandID(long bandID) throws Exception {
        // Asks for the views at level 1 of the band's hierarchy and takes the first; when several
        // exist the choice depends on the order viewService returns them in.
        List<View> views = viewService.getViewsBybandID(bandID, 1);
        if (views != null && views.size() != 0){
            return views.get(0);
        } else {
            return null;
        }
    }

	/**
     * 根据用户查找到回收站view
     *
     * @param userAccount 用户的account
     * @return      返回回收站view，未查到时返回null
     * @throws Exception
     */
    @Override
    public View getRecyclebinViewByUserAccount(String userAccount) throws Exception {
        try{
            // moveViewToRecyclebin relies on this lookup to find the bin a removed view is
            // attached to.
            return viewService.getRecyclebinViewByUserAccount(userAccount);
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * 根据用户查找到消息盒view
     *
     * @param userAccount 用户的account
     * @return      返回消息盒view，未查到时返回null
     * @throws Exception
     */
    @Override
    public View getMessageViewByUser(String userAccount) throws Exception {
        try{
            // Delegates the lookup of the user's message box view; errors are printed and
            // rethrown.
            return viewService.getMessageViewByUser(userAccount);
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * 将对象放入回收站，并根据放入对象的不同，建立不同的挂载关系；
     * 放入回收站之前先删除之前与树结构的挂载关系，
     * 对象挂载在登陆用户的回收站view下。
     *
     * @param userID    登陆用户的id
     * @param viewID    对象的id
     * @return
     * @throws Exception
     */
    @Override
    public int moveViewToRecyclebin(long userID, long viewID) throws Exception {
        // Returns -1 for non-positive ids, -2 when the user's bin or the view cannot be found, and
        // 1 once the view has been re-attached under the bin.
        if (userID <= 0 || viewID <= 0)
            return -1;
        /** 查询用户回收站 **/
        View tail = getRecyclebinViewByUserAccount(userService.getUserByID(userID).getUserAccount());
        /** 查询要删除的对象 **/
        View head = getViewByViewID(viewID);
        if (tail == null || head == null)
            return -2;

        /** 根据对象类型确定边的类型 **/
        Edge edge = new Edge();
        // The edge type follows the view's object type: bands and root bands use MOUNT, chatroom,
        // document, tool and signal light use their band edge types, and any other type gets
        // RECYCLEBIN_OBJ. For example a document enters the bin through a BAND_DOCUMENT edge, the
        // same type it would use under a band. This differs from getEdgeTypeInView, which gives
        // root bands BAND_ROOTBAND.
        switch (head.getObjType()) {
            case Constants.ObjTypes.TYPE_BAND:
                edge.setEdgeType(Constants.EdgeType.MOUNT);
                break;
            case Constants.ObjTypes.TYPE_CHATROOM:
                edge.setEdgeType(Constants.EdgeType.BAND_CHATROOM);
                break;
            case Constants.ObjTypes.TYPE_DOCUMENT:
                edge.setEdgeType(Constants.EdgeType.BAND_DOCUMENT);
                break;
            case Constants.ObjTypes.TYPE_TOOL:
                edge.setEdgeType(Constants.EdgeType.BAND_TOOL);
                break;
            case Constants.ObjTypes.TYPE_SIGNALLIGHT:
                edge.setEdgeType(Constants.EdgeType.BAND_SIGNAL);
                break;
            case Constants.ObjTypes.TYPE_ROOTBAND:
                edge.setEdgeType(Constants.EdgeType.MOUNT);
                break;
            default:
                edge.setEdgeType(Constants.EdgeType.RECYCLEBIN_OBJ);
                break;
        }
        edge.setTail(tail);
        edge.setHead(head);
        //清楚旧有Edge
        Edge oldEdge = edgeService.getByProperties(null,viewID,null);
        if(oldEdge!=null){
            edgeService.deleteEdge(oldEdge);
        } 
        // A status of 1 is reset to 0 and saved; any other status is left as it is.
        if(head.getStatus() == 1){
        	head.setStatus(0);
        	viewService.updateView(head);
        }        
        // The bin edge is created last, after the old edge is gone and the status is stored.
        edgeService.createEdge(edge);
        return 1;
    }

    /**
     * 判断对象是否已经进行过shareType所指定的分享约定
     *
     * @param viewID        对象的view id
     * @param shareType     分享类型
     * @return
     * @throws Exception
     */
    @Override
    public boolean checkViewShareAgain(long viewID, int shareType) throws Exception {
    	// 以此view为原始view、类型为shareType的有效发布项
    	for (DispatchItem di : dispatchItemService.findListByOriginalViewId(viewID, Constants.DispatchItemStatus.AVAILABLE)) {
    		// Only AVAILABLE items that have this view as their original view are scanned; the
    		// first one of the requested type answers true, and an empty list gives false.
    		if (di.getDispatchItemType() == shareType) {
    			return true;
    		}
    	}
    	return false;
    }

    /**
     * 获取一个发布项下存在的view
     *
     * @param dispatchID 发布项ID
     * @throws Exception 抛出异常
     */
    @Override
    public List<View> getAllviewByDispatchID(long dispatchID) throws Exception {
        return viewService.getAllviewByDispatchID(dispatchID);
    }

    /**
     * 获取一个dispatchItem的原始view
     *
     * @param dispatchItemID dispatchitem的id
     * @return
     * @throws Exception
     */
    @Override
    public View getviewBydispatchItemID(long dispatchItemID) throws Exception {
        return viewService.getviewBydispatchItemID(dispatchItemID);
    }

    /**
     * 获取指定view下层的所有view
     *
     * @param parentviewid  上层view的id
     * @param getchildren   是否递归获取所有层次的view
     * @param params 过滤条件
     * @return              所有的下层view
     * @throws Exception
     */
    @Override
    public List<View> getAllViewByParent(long parentviewid, boolean getchildren, Map<String, Object> params) throws Exception {
        // A negative id gives null while a valid id without children gives an empty list, so
        // callers see two different empty answers; id 0 passes the check.
        if (parentviewid < 0)
            return null;

        List<View> views = new ArrayList<>();
        /** 查询所有父view的下层view **/
        try {
        	List<Integer> edgeTypes = new ArrayList<>();
        	edgeTypes.add(Constants.EdgeType.MOUNT);
            // Only MOUNT edges are followed, and params filters every level, so a child filtered
            // out here also hides its whole subtree because the walk never descends into it.
            List<View> tmpViews = viewService.findHeadViewsByTailAndTypes(parentviewid, edgeTypes, params, null, null);
            if (tmpViews == null || tmpViews.size() == 0){
                return views;
            } else {
                views.addAll(tmpViews);
                if (getchildren) {
                    for (View v : tmpViews) {
                        // Depth-first after each level: for parent P with children A and B, where
                        // A has child A1, the result is [A, B, A1].
                        views.addAll(getAllViewByParent(v.getViewID(), true, params));
                    }
                    return views;
                } else {
                    return views;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * 获取指定view的所有下层view
     *
     * @param parentviewid   上层view的id
     * @param getchildren   是否递归获取所有层次的view
     * @param params 过滤条件
     * @return              所有的view的数量
     * @throws Exception
     */
    @Override
    public long getAllViewCountByParent(long parentviewid, boolean getchildren, Map<String, Object> params) throws Exception {
        // Mirrors getAllViewByParent but returns a number; negative ids give 0 instead of null.
        if (parentviewid < 0)
            return 0;

        /** 查询所有父view的下层view **/
		 long count = 0;
        int tempCount;
        try {
        	List<Integer> edgeTypes = new ArrayList<>();
        	edgeTypes.add(Constants.EdgeType.MOUNT);
            List<View> tmpViews = viewService.findHeadViewsByTailAndTypes(parentviewid, edgeTypes, params, null, null);
            // The number comes from a separate count query with the same filter, while the list is
            // fetched only to know which children to descend into.
            tempCount = viewService.getHeadViewsCountByTailAndTypes(parentviewid, edgeTypes, params);
            if (tmpViews == null || tmpViews.size() == 0) {
            	return tempCount;
            } else {
                // For P with two direct children, A having three and B none, getchildren true
                // gives 2 + 3 + 0 = 5 and false gives 2.
                count += tempCount;
                if (getchildren) {
                    for (View v : tmpViews) {
                        count += getAllViewCountByParent(v.getViewID(), true, params);
                    }
                    return count;
                } else {
                	return count;
                } 
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * 根据view信息找下层View
     *
     * @param parentViewID
     * @param getChildren
     * @param types
     * @return
     * @throws Exception
     */
    @Override
    public List<View> getAllViewsByParentAndTypes(long parentViewID, boolean getChildren, List<Integer> types) throws Exception{
        if (parentViewID < 0)
            return null;

        List<View> views = new ArrayList<>();
        try {
            // Same walk as getAllViewByParent, but the caller chooses the edge types, the same
            // list is used at every level, and no filter map is passed.
            List<View> tmpViews = viewService.findHeadViewsByTailAndTypes(parentViewID, types, null, null, null);
            if (tmpViews == null || tmpViews.size() == 0){
                return views;
            } else {
                views.addAll(tmpViews);
                if (getChildren) {
                    for (View v : tmpViews) {
                        views.addAll(getAllViewsByParentAndTypes(v.getViewID(), getChildren, types));
                    }
                    return views;
                } else {
                    return views;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * 获取一个发布的相关View的id列表
     *
     * @param dispatchID  发布的id
     * @return            发布相关View的id列表
     */
    @Override
    public List<Long> getDispatchAllRelatedViewID(long dispatchID) {
        try {
            // Unlike its neighbours, this method prints an error and returns null instead of
            // throwing.
            return viewService.getDispatchAllRelatedViewID(dispatchID);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public View getViewByViewID(long viewID) throws Exception {
        return viewService.getViewByViewID(viewID);
    }

    @Override
    /**
     * 删除此view
     */
    public int deleteViewByID(long viewID) throws Exception {
    	// The view is loaded first because viewService.deleteView takes the entity; its int result
    	// is returned unchanged.
    	View view = getViewByViewID(viewID);
        return viewService.deleteView(view);
    }

    /**
     * 查找原发布项为指定发布项的所有view(接收方收到的view)
     *
     * @param dispatchItemID  原发布项ID
     * @throws Exception 抛出异常
     */
    @Override
    public List<View> getViewByOriginalDispatchItemID(long dispatchItemID) throws Exception {
        return viewService.getViewByOriginalDispatchItemID(dispatchItemID);
    }

    /**
     * 根据父节点信息（id，类型）找到子节点
     *
     * @param viewID      View的id
     * @param childrenTypes   子节点的类型
     * @param start       分页查询的开始位置，不需要查询全部子View时传入null
     * @param limit       分页查询的长度，不需要查询全部子View时传入null
     * @return                指定条件的子View们
     * @throws Exception
     */
    @Override
    public List<View> findChildrenByViewIDAndTypes(long viewID, List<Integer> childrenTypes, Integer start, Integer limit) throws Exception {
        // Children are the heads of edges whose tail is viewID, narrowed by the given edge types;
        // no filter map is passed.
        return viewService.findHeadViewsByTailAndTypes(viewID, childrenTypes, null, start, limit);
    }

    @Override
    public int getChildrenCountByViewIDAndTypes(long viewID, List<Integer> childrenTypes) throws Exception {
        // Counts with the same tail-and-type query as findChildrenByViewIDAndTypes, without
        // paging.
        return viewService.getHeadViewsCountByTailAndTypes(viewID, childrenTypes, null);
    }

    @Override
    public View getViewByObjIDAndUserAccount(long objID, String userAccount) throws Exception{
        return viewService.getViewByObjIDAndUserAccount(objID,userAccount);
    }

    @Override
    public List<View> getViewIDByObjID(long objID) throws Exception {
        return viewService.getViewIDByObjID(objID);
    }

    @Override
    /**
     * 根据userAccount(唯一)，和viewType获取View的list
     */
    public List<View> getViewsByUserAccountAndType(String userAccount, List<Integer> viewTypes, List<Integer> objTypes, Integer bandType, Integer start, Integer limit) throws Exception{
        return viewService.getViewsByUserAccountAndType(userAccount, viewTypes, objTypes, bandType, start, limit);
    }
    @Override
    /**
     * 根据userAccount(唯一)，objTypes,和viewType获取View的count
     */
    public int getViewsCountByUserAccountAndType(String userAccount, List<Integer> viewTypes, List<Integer> objTypes, Integer bandType) throws Exception{
        return viewService.getViewsCountByUserAccountAndType(userAccount, viewTypes, objTypes, bandType);
    }



    @Override
    public List<View> findViewsByShare(long viewID, int shareType, List<Integer> syncStatus) throws Exception {
        // Joins the views reached downstream from this view with those on the chain it was
        // received through; the set keeps a view found by both walks once.
        List<View> resultList = new ArrayList<>();
        Set<View> resultSet = new HashSet<>();
        resultSet.addAll(findViewsByShareAfterStart(viewID, shareType, syncStatus));
        resultSet.addAll(findViewsByShareBeforeStart(viewID, shareType, syncStatus));
        // The starting view is removed by comparing a freshly loaded instance through View.equals
        // and hashCode against the views the walks returned.
        resultSet.remove(viewService.getViewByViewID(viewID));
        // Copying out of a HashSet leaves the order of the returned list undefined.
        resultList.addAll(resultSet);
        return resultList;
    }

    @Override
    public Set<View> findViewsByShareAfterStart(long viewID, int shareType, List<Integer> syncStatus) throws Exception {
        Set<View> resultSet = new HashSet<>();
        /*
         * 接收开始点之后分享的向下查找（接收方收到的举例）
         */
        List<DispatchItem> afterDIList = dispatchItemService.findListByOriginalViewId(viewID, null);
        for (DispatchItem di : afterDIList) {
            // syncStatus must be non-null; an item counts only when its type equals shareType and
            // the sync status of its dispatch is in the list.
            if (syncStatus.contains(di.getBelongedDispatch().getSyncStatus()) && di.getDispatchItemType() == shareType) {
                List<View> tempList = viewService.findListByOriginalDispatchItemId(di.getDispatchitemID());
                if (tempList != null && !tempList.isEmpty()) {
                    for (View v : tempList) {
                        resultSet.add(v);
                        // The walk continues from a receiver view only when that view has itself
                        // been shared on, and it keeps the same shareType at every hop: A shared
                        // to B and B shared to C gives {B, C} when starting from A.
                        if (dispatchItemService.findListByOriginalViewId(v.getViewID(), null).size() > 0) {
                            resultSet.addAll(findViewsByShareAfterStart(v.getViewID(), shareType, syncStatus));
                        }
                    }
                }
            }
        }
        return resultSet;
    }

    @Override
    public Set<View> findViewsByShareBeforeStart(long viewID, int shareType, List<Integer> syncStatus) throws Exception {
        Set<View> resultSet = new HashSet<>();
        /*
         * 接收开始点之前分享的向上查找（向群组之前的上级查找）
         */
        DispatchItem sourceDI = dispatchItemService.getDispatchItemByViewId(viewID);
        // The walk continues only for an item of the requested type or a DISPATCHITEM_NATIVE item
        // whose dispatch has a listed sync status; anything else returns an empty set.
        if (sourceDI != null && (sourceDI.getDispatchItemType() == shareType || sourceDI.getDispatchItemType() == Constants.DispatchItemType.DISPATCHITEM_NATIVE) && syncStatus.contains(sourceDI.getBelongedDispatch().getSyncStatus())) {
            // When the item's original view is this view itself, the source of the chain has been
            // reached, so the source and everything shared downstream from it are returned.
            if (sourceDI.getOriginalView().getViewID() == viewID) {
                resultSet.add(viewService.getViewByViewID(viewID));
                resultSet.addAll(findViewsByShareAfterStart(viewID, shareType, syncStatus));
            }else{
                // Otherwise every view created from the same item, this view among them, is added,
                // and the same steps run again for the item's original view one level up.
                resultSet.addAll(viewService.findListByOriginalDispatchItemId(sourceDI.getDispatchitemID()));
                resultSet.addAll(findViewsByShareBeforeStart(sourceDI.getOriginalView().getViewID(), shareType, syncStatus));
            }
        } 
        return resultSet;
    }

    @Override
    public List<View> createSynView(List<View> tailViews, View objView) throws Exception {
        //根据原始view中的obj查找，目标文件夹下是否存在此内容
        Obj newObj = objService.getObjByViewID(objView.getViewID());
        List<View> headViews = new ArrayList<>();
        Date currentDate = new Date();
        List<Edge> edgesTemp=null;
        List<Integer> edgeTypes = null;
        // Each tail view receives at most one view of the object: its existing children over the
        // edge type for this obj type are checked first.
        for (int i = 0; i < tailViews.size();i++) {
        	View tailView = tailViews.get(i);
            boolean isDuplicate = false;
            edgeTypes = new ArrayList<>();
            edgeTypes.add(getEdgeTypeInView(objView.getObjType()));
            edgesTemp = edgeService.findListByTailAndTypes(tailView.getViewID(), edgeTypes, null, null);
            for (Edge e : edgesTemp) {
            	View headView = e.getHead();
            	Obj headObj = objService.getObjByViewID(headView.getViewID());
            	// The match is by obj id, so a child that shows the same object under another name
            	// still counts as a duplicate and no new view is made.
            	Obj o = objService.getObjByViewID(objView.getViewID());
            	
                if (headObj.getObjID() == o.getObjID()) {
                    isDuplicate = true;
                    break;
                }
            }
            if (!isDuplicate) {
                View view = new View();
                view.setViewName(objView.getViewName());
                // The new view is of share type, owned by the tail view's owner, and keeps
                // objView's name, permission, obj type and original dispatch item.
                view.setViewType(Constants.ViewType.T_SHARE);
                view.setCreateDate(currentDate);
                view.setUpdateDate(currentDate);
                view.setOwner(tailView.getOwner());
                view.setObject(newObj);
                view.setOriginalDispatchItem(objView.getOriginalDispatchItem());
                view.setPermissionValue(objView.getPermissionValue());
                view.setObjType(objView.getObjType());
                // createView hands back the generated id, which is set on the in-memory view
                // before it is returned and used as the edge head.
                long newViewID = viewService.createView(view);
                view.setViewID(newViewID);
                headViews.add(view);

                Edge edge = new Edge();
                edge.setCreateDate(currentDate);
                // The edge type is the same one the duplicate check searched for, so calling again
                // with the same tails finds this view and skips it.
                edge.setEdgeType(getEdgeTypeInView(objView.getObjType()));
                edge.setHead(view);
                edge.setLastcontactDate(new Date());
                edge.setTail(tailView);
                edgeService.createEdge(edge);
            }
        }
        // Only views created in this call are returned; tails that already held the object
        // contribute nothing.
        return headViews;
    }

    /**
     * 根据obj_type得到用哪种edge类型名在view层次树中挂载
     *
     * @param objType
     * @return
     */
    public int getEdgeTypeInView(int objType) {
    	// Folder-like types (band, base info, recycle bin, email) map to MOUNT, document, tool and
    	// chatroom map to their band edge types, root band maps to BAND_ROOTBAND, and every other
    	// type, signal light included, maps to EdgeType.NULL.
    	if (objType == Constants.ObjTypes.TYPE_BAND || objType == Constants.ObjTypes.TYPE_BASEINFO || objType == Constants.ObjTypes.TYPE_RECYCLEBIN || objType == Constants.ObjTypes.TYPE_EMAIL) {
    		return Constants.EdgeType.MOUNT;
    	}else if (objType == Constants.ObjTypes.TYPE_DOCUMENT) {
    		return Constants.EdgeType.BAND_DOCUMENT;
    	} else if (objType == Constants.ObjTypes.TYPE_TOOL) {
    		return Constants.EdgeType.BAND_TOOL;
    	} else if (objType == Constants.ObjTypes.TYPE_CHATROOM) {
    		return Constants.EdgeType.BAND_CHATROOM;
    	} else if (objType == Constants.ObjTypes.TYPE_ROOTBAND) {
    		return Constants.EdgeType.BAND_ROOTBAND;
    	} else {
    		return Constants.EdgeType.NULL;
    	}
    }
    /**
     * 
     * @param viewID
     * @param dispatchID
     * @param shareTypes
     * @return
     * @throws Exception
     */
    @Override
    public List<View> findUnshareViewByDispatchID( Long viewID, Long dispatchID, List<Integer> shareTypes, Integer start, Integer limit, String orderName, String order) throws Exception {
    	// Collects the original view of every item in the given dispatch, then removes those views
    	// from one page of viewID's children.
    	List<DispatchItem> diList = dispatchItemService.findListByDispatchID(dispatchID);
    	List<View> sharedDIOViewList = new ArrayList<View>();
    	for (DispatchItem di : diList) {
    		sharedDIOViewList.add(di.getOriginalView());
    	}
        // The removal happens after paging, so a page can come back shorter than limit even when
        // more unshared children exist.
        List<View> result = findChildrenByViewIDAndTypes(viewID, null, start, limit);
        // removeAll matches by View.equals between the loaded children and the items' original
        // views.
        result.removeAll(sharedDIOViewList);
        return result;
    }

    /**
     * 根据parentviewid
     *
     * @param parentviewid
     * @param getchildren
     * @return
     * @throws Exception
     */
    @Override
    public List<Long> getAllViewIDsByParent(long parentviewid, boolean getchildren) throws Exception {
        if (parentviewid < 0)
            return null;

        // Same MOUNT-only, depth-first walk as getAllViewByParent, collecting ids instead of views
        // and with no filter map.
        List<Long> viewsIDs = new ArrayList<>();
        /** 查询所有父view的下层view **/
        try {
        	List<Integer> edgeTypes = new ArrayList<>();
        	edgeTypes.add(Constants.EdgeType.MOUNT);
            List<View> tmpViews = viewService.findHeadViewsByTailAndTypes(parentviewid, edgeTypes, null, null, null);
            List<Long> tempViewIDs = new ArrayList<>();
            for (View v : tmpViews) {
            	tempViewIDs.add(v.getViewID());
            }
            if (tmpViews == null || tmpViews.size() == 0) {
                return viewsIDs;
            } else {
                viewsIDs.addAll(tempViewIDs);
                if (getchildren) {
                    for (View v : tmpViews) {
                        viewsIDs.addAll(getAllViewIDsByParent(v.getViewID(), true));
                    }
                    return viewsIDs;
                } else {
                    return viewsIDs;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * 根据parentviewid，得到所有子节点下挂载着的view
     *
     * @param parentviewid
     * @param getchildren
     * @return
     * @throws Exception
     */
    @Override
    public List<Long> findChildrenIDsByParentViewID(long parentviewid, boolean getchildren) throws Exception {
        if (parentviewid < 0)
            return null;

        List<Long> viewsIDs = new ArrayList<>();
        /** 查询所有父view的下层view **/
        try {
        	List<Integer> edgeTypes = new ArrayList<>();
        	edgeTypes.add(Constants.EdgeType.MOUNT);
        	// Direct children are taken over both MOUNT and BAND_ROOTBAND edges.
        	edgeTypes.add(Constants.EdgeType.BAND_ROOTBAND);
            List<View> tmpViews = viewService.findChildrenByParentViewIDAndTypes(parentviewid, edgeTypes, null, null);
            if (tmpViews == null || tmpViews.size() == 0) {
                return viewsIDs;
            } else {
                View parentView = viewService.getViewByViewID(parentviewid);
                Set<Long> dispatchItemSet = new HashSet<>();
                // Children without an original dispatch item are skipped, and among the rest only
                // the first per dispatch item id is kept: children X, Y and Z, where X and Z came
                // from the same item, give [X, Y].
                for (View v : tmpViews) {
                	DispatchItem tempDI = v.getOriginalDispatchItem();
                	if (tempDI == null) {
                		continue;
                	}
                	DispatchItem tempParentDI = parentView.getOriginalDispatchItem();
                	long tempBelongedDispatchID = tempParentDI == null ? -1l : tempParentDI.getBelongedDispatch().getDispatchID();
                	if (dispatchItemSet.contains(tempDI.getDispatchitemID())) {
                		System.out.println("去除一个重复发布接收的view：" + v.getViewID());
	                	continue;
	                } else {                    	
	                    dispatchItemSet.add(tempDI.getDispatchitemID());
	                    viewsIDs.add(v.getViewID());
	                }
                }
                // The descent goes through getAllViewIDsByParent, so deeper levels follow MOUNT
                // edges only and are not deduplicated by dispatch item; it also descends into
                // children skipped at the first level.
                if (getchildren) {
                    for (View v : tmpViews) {
                        viewsIDs.addAll(getAllViewIDsByParent(v.getViewID(), true));
                    }
                    return viewsIDs;
                } else {
                    return viewsIDs;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

	@Override
	public List<View> findViewsByIDsSimple(List<Long> IDs) throws Exception {
		return viewService.findListByIDs(IDs);
	}

	@Override
	public boolean hasChildren(Long viewID, List<Integer> edgeTypes) throws Exception {
		// Asks for at most one child (start 0, limit 1), which is enough to decide; any result
		// answers true.
		List<View> chViews = viewService.findChildrenByParentViewIDAndTypes(viewID, edgeTypes, 0, 1);
		if (chViews != null && chViews.size() > 0)
			return true;
		else
			return false;
	}

	@Override
	public List<View> findMergeViewsByViewIDAndReceiverAccount(Long viewID, String receiverAccount, List<Integer> edgeTypes,
			  Integer start, Integer limit, String order, String sortName, Map<Object, Object> mapProperties, Map<String, Object> searchProperties) throws Exception {
		List<View> result = new ArrayList<>();
		List<Integer> syncStatus = new ArrayList<>();
		List<View> aViews = new ArrayList<>();
		List<View> bViews = new ArrayList<>();
		Map<View, List<View>> mergeMap = new HashMap<>();
		
		// A is the view itself plus its whole subtree as returned for null edge types.
		aViews = getAllViewsByParentAndTypes(viewID, true, null);//a下全部View
		aViews.add(viewService.getViewByViewID(viewID));
		// Sync statuses 0 and 1 are both accepted for the share walk below.
		syncStatus.add(0);
		syncStatus.add(1);
		// Receiver views of every T-share chain leading out of this view; only those owned by
		// receiverAccount are kept.
		Set<View> allReceiverViewSet = this.findViewsByShareAfterStart(viewID, Constants.DispatchItemType.DISPATCHITEM_TSHARE, syncStatus);//a上全部分享
		for (View v : allReceiverViewSet) {
			if (v.getOwner().getUserAccount().equals(receiverAccount) ) {
				bViews.add(v);
			}
		}
		
		// For each view in A, every view in the receiver's subtrees showing the same obj id is
		// recorded against it; an A view with no match gets no map entry and is left out of the
		// result.
		for (View oView : aViews) {//遍历A中所有View
			List<View> tempList = null;
			for (View gView : bViews) {//遍历G中所有View
				List<View> gViewChilds = this.getAllViewsByParentAndTypes(gView.getViewID(), true, null);
				gViewChilds.add(gView);
				for (View gvc : gViewChilds) {//G下的每个View不为null的child
					if (oView.getObject().getObjID() == gvc.getObject().getObjID()) { //若AG中view为同一个obj
						if (mergeMap.containsKey(oView)) {
							tempList = mergeMap.get(oView);
							tempList.add(gvc);
						} else {
							tempList = new ArrayList<>();
							tempList.add(gvc);
						}
						mergeMap.put(oView, tempList);
					}
				}
			}
		}
		
		// An exact match with the A view's permission takes that value at once; otherwise receiver
		// values are ORed until the OR equals the A value. With A = 7 and matches 1 then 6, the OR
		// goes 1, then 7, and stops at 7; matches 1 and 2 alone give 3.
		for (View oView : mergeMap.keySet()) {
			int topPermission = 0 ;
			List<View> gViews = mergeMap.get(oView);
			for (View gView : gViews) {
				if (oView.getPermissionValue() == gView.getPermissionValue()) {//最高权限为a的权限
					topPermission = oView.getPermissionValue();
					break;
				}
				topPermission = topPermission | gView.getPermissionValue();//选出以及上级 View的最高权限
				if (topPermission == oView.getPermissionValue()) { //由于取了或 权限不可能比a的权限高
					break;
				}
			}
			// The merged permission goes onto an unmanaged copy of the first matched view of the
			// group, and that copy is what gets returned; the stored view keeps its permission.
			result.add(copyWithPermission(gViews.get(0), topPermission));
		}
		return result;
	}

	/**
	 * 查找两个人之间的合并 View，两人同时接收到同一发布的同一级view（class Obj对象相同），只取其中权限最高的version
	 */
	@Override 
	public List<View> findMergeViewsByShared(Long viewID, List<Integer> shareTypes, List<Integer> syncStatus,
			  Map<String, Object> searchProperties) throws Exception {
		List<View> result = new ArrayList<>();
		Set<View> allReceiverViewSet = new HashSet<>();
		Map<String, List<View>> mergeMap = new HashMap<>();
		
		// Unions the downstream receivers for each share type; the set keeps a view reached
		// through several types once.
		for (Integer shareType : shareTypes) {
			allReceiverViewSet.addAll(this.findViewsByShareAfterStart(viewID, shareType, syncStatus));//a上全部接受到的分享View
		}
		
		List<View> tempList = null;
		// Groups receiver views by owner account so that each receiving user yields one entry in
		// the result.
		for (View rView : allReceiverViewSet) {			//遍历所有人
			if (mergeMap.containsKey(rView.getOwner().getUserAccount())) {
				tempList = mergeMap.get(rView.getOwner().getUserAccount());
				tempList.add(rView);
			} else {
				tempList = new ArrayList<>();
				tempList.add(rView);
			}
			mergeMap.put(rView.getOwner().getUserAccount(), tempList); //查找出接收到view对象的所有用户（去重）
		}
		
		for (String userAccount : mergeMap.keySet()) { //一个A与多个B之间的交互
			int topPermission = 0 ;
			List<View> gViews = mergeMap.get(userAccount);
			// All of one user's permission values are ORed with no upper bound: views with 1 and 4
			// give 5, which is placed on a copy of the user's first view.
			for (View gView : gViews) {
				topPermission = topPermission | gView.getPermissionValue();//选出接收到的View对象的最高权限 
			}
			result.add(copyWithPermission(gViews.get(0), topPermission));
		}
		return result;
	}

	/**
	 * 合并后的权限只放在返回的副本上，不写回受管理的View
	 */
	private View copyWithPermission(View view, int permissionValue) {
		// Builds a detached View through the constructor with the new permission and copies
		// updateDate separately; object, owner and dispatch item references are shared with the
		// source view.
		View copy = new View(view.getViewID(), view.getViewName(), view.getViewType(), view.getCreateDate(), view.getOwner(),
				view.getObject(), view.getOriginalDispatchItem(), view.getObjType(), permissionValue, view.getStatus());
		copy.setUpdateDate(view.getUpdateDate());
		return copy;
	}

	@Override
	public Dispatch getDispatchByViewID(long viewID) throws Exception {
		Dispatch dispatch = null;
		View v = this.getViewByViewID(viewID);
		// A missing view gives null, and a dispatch id of 0 also gives null without a dispatch
		// lookup.
		if (v != null) {
			long dispatchID = v.getOriginalDispatchItem().getBelongedDispatch().getDispatchID();
			if (dispatchID != 0) {
				dispatch = dispatchService.getDispatchByID(dispatchID, null);
			}
		}
		return dispatch;
	}

	@Override
	public Tool getToolByViewID(long viewID) throws Exception {
		return viewService.getToolByViewID(viewID);
	}

	@Override
	public Band getBandlByViewID(long viewID) throws Exception {
		return viewService.getBandByViewID(viewID);
	}
	@Override
	public View getBandParentViewByViewID(long viewID) throws Exception {
		return viewService.getBandParentViewByViewID(viewID);
	}

	@Override
	public Map<String, View> findTSharePermissionByViewID(Long viewID, List<Integer> syncStatus) throws Exception {
		// Starts from every view on the T-share chain of viewID in both directions and adds
		// viewID's own view back, since findViewsByShare removes it.
		List<View> views = this.findViewsByShare(viewID, Constants.DispatchItemType.DISPATCHITEM_TSHARE, syncStatus);
		views.add(this.getViewByViewID(viewID));
		Map<String, View> userMap = new HashMap<>();
		
		// views.get(0) is the first shared view, or viewID's own view when nothing was shared; its
		// obj type picks the edge type used to find the parent of viewID.
		View parentView = edgeService.getEdgeByHeadAndType(viewID, this.getEdgeTypeInView(views.get(0).getObjType())).getTail();
		
		for (View v : views) {
			// 判断此view（的obj）的上级view的obj与viewID所代表的view的上级view的obj是否为同一objID
			View pv = edgeService.getEdgeByHeadAndType(v.getViewID(), this.getEdgeTypeInView(v.getObjType())).getTail();
			if (pv.getObject().getObjID() == parentView.getObject().getObjID()) {//同一个View
				View highestPermissionView = userMap.get(v.getOwner().getUserAccount());
				if (highestPermissionView == null) {
					highestPermissionView = v;
				} else {
	                // Takes the candidate when isLE(current, candidate, objType) holds, and otherwise
	                // keeps the current entry. The result has one view per owner account.
	                highestPermissionView = identificationService.isLE(highestPermissionView.getPermissionValue(), v.getPermissionValue(), highestPermissionView.getObjType()) ? v : highestPermissionView;
				}
				// The map is keyed by owner account; the first view seen for an account is stored
				// as it is.
				userMap.put(v.getOwner().getUserAccount(), highestPermissionView);
			}
		}
		return userMap;
	}
	
	/**
	 * 根据ObjId获得view
	 */
	@Override
	public View getViewByObjID(long objID) throws Exception {
		return viewService.getViewByObjID(objID);
	}
	
	@Override
	public boolean copyView(long userId, long sourceViewId, long targetBandViewId)
			throws Exception {
		// The top-level copy is made without a hasRight check, unlike the nested copies made by
		// the private overload.
		View sourceView = viewService.getViewByViewID(sourceViewId);
		View targetBandView = viewService.getViewByViewID(targetBandViewId);
		User user = userService.getUserByID(userId);
		//	sourceView生成副本新View
		View newView = new View();
		newView.setCreateDate(new Date());
		newView.setObject(sourceView.getObject());
		newView.setObjType(sourceView.getObjType());
		newView.setOriginalDispatchItem(sourceView.getOriginalDispatchItem());
		newView.setOwner(sourceView.getOwner());
		newView.setPermissionValue(sourceView.getPermissionValue());
		newView.setStatus(sourceView.getStatus());
		newView.setUpdateDate(newView.getCreateDate());
		newView.setViewName(sourceView.getViewName());
		newView.setViewType(sourceView.getViewType());
		
		// After this call newView serves as the head of the new edge, as the tail for nested
		// copies and as the view passed to syncShares.
		viewService.createView(newView);
		
		//  创建新View与targetBand的边（边的类型）
		Edge newEdge = new Edge();
		newEdge.setCreateDate(new Date());
		// The edge type follows the source obj type; unlike getEdgeTypeInView, root bands use
		// MOUNT and signal lights use BAND_SIGNAL.
		if(sourceView.getObjType() == Constants.ObjTypes.TYPE_BAND || sourceView.getObjType() == Constants.ObjTypes.TYPE_ROOTBAND){
            newEdge.setEdgeType(Constants.EdgeType.MOUNT);
		} else if (sourceView.getObjType() == Constants.ObjTypes.TYPE_CHATROOM) {
			newEdge.setEdgeType(Constants.EdgeType.BAND_CHATROOM);
		}else if (sourceView.getObjType() == Constants.ObjTypes.TYPE_DOCUMENT) {
            newEdge.setEdgeType(Constants.EdgeType.BAND_DOCUMENT);
        }else if (sourceView.getObjType() == Constants.ObjTypes.TYPE_TOOL) {
            newEdge.setEdgeType(Constants.EdgeType.BAND_TOOL);
        }else if (sourceView.getObjType() == Constants.ObjTypes.TYPE_SIGNALLIGHT) {
            newEdge.setEdgeType(Constants.EdgeType.BAND_SIGNAL);
        }else {
            newEdge.setEdgeType(Constants.EdgeType.NULL);
        }
		newEdge.setHead(newView);
		newEdge.setTail(targetBandView);
		newEdge.setLastcontactDate(newEdge.getCreateDate());
		edgeService.createEdge(newEdge);
		
		// Only TYPE_BAND sources bring their contents along, so a root band is copied as a single
		// view; each child of the source is copied under the new view through the private
		// overload.
		if(sourceView.getObjType() == Constants.ObjTypes.TYPE_BAND){
			List<View> list = viewService.findHeadViewsByTailAndType(sourceViewId, null);
			for(int i=0; list != null && i<list.size(); i++){
				copyView(user, list.get(i), newView);
			}
		}
		//触发同步程序
		shareManageService.syncShares(targetBandViewId, user, newView);
		return true;
	}
	
	private void copyView(User user, View sourceView, View targetBandView)
			throws Exception {    
		// operation stays -1 for types outside the list below, in which case no permission check
		// runs and flag stays true, so such views are copied unchecked.
		int operation = -1;
		boolean flag = true;
		if (sourceView.getObjType() == Constants.ObjTypes.TYPE_BAND || sourceView.getObjType() == Constants.ObjTypes.TYPE_ROOTBAND) {
			operation = 4;//4复制粘贴：复制一个view 到用户可操作范围内的另一个波段下或工具集下
		} else if (sourceView.getObjType() == Constants.ObjTypes.TYPE_CHATROOM) {
			operation = 204;
		} else if (sourceView.getObjType() == Constants.ObjTypes.TYPE_DOCUMENT) {
            operation = 104;
        }else if (sourceView.getObjType() == Constants.ObjTypes.TYPE_TOOL) {
            operation = 304;
        }else if (sourceView.getObjType() == Constants.ObjTypes.TYPE_SIGNALLIGHT) {
            operation = 605;
        }
		// Each nested view is checked with the operation code for its type; a denied view is
		// skipped together with its whole subtree.
		if (operation != -1) {
			flag = identificationService.hasRight(user.getUserID(), sourceView.getViewID(), operation);		
		}
		if (flag) {
			View newView = new View();
			newView.setCreateDate(new Date());
			newView.setObject(sourceView.getObject());
			newView.setObjType(sourceView.getObjType());
			newView.setOriginalDispatchItem(sourceView.getOriginalDispatchItem());
			newView.setOwner(sourceView.getOwner());
			newView.setPermissionValue(sourceView.getPermissionValue());
			newView.setStatus(sourceView.getStatus());
			newView.setUpdateDate(newView.getCreateDate());
			newView.setViewName(sourceView.getViewName());
			newView.setViewType(sourceView.getViewType());
			
			viewService.createView(newView);
			
			//  创建新View与targetBand的边（边的类型）
			Edge newEdge = new Edge();
			newEdge.setCreateDate(new Date());
			if(sourceView.getObjType() == Constants.ObjTypes.TYPE_BAND || sourceView.getObjType() == Constants.ObjTypes.TYPE_ROOTBAND){
	            newEdge.setEdgeType(Constants.EdgeType.MOUNT);
			} else if (sourceView.getObjType() == Constants.ObjTypes.TYPE_CHATROOM) {
				newEdge.setEdgeType(Constants.EdgeType.BAND_CHATROOM);
			}else if (sourceView.getObjType() == Constants.ObjTypes.TYPE_DOCUMENT) {
	            newEdge.setEdgeType(Constants.EdgeType.BAND_DOCUMENT);
	        }else if (sourceView.getObjType() == Constants.ObjTypes.TYPE_TOOL) {
	            newEdge.setEdgeType(Constants.EdgeType.BAND_TOOL);
	        }else if (sourceView.getObjType() == Constants.ObjTypes.TYPE_SIGNALLIGHT) {
	            newEdge.setEdgeType(Constants.EdgeType.BAND_SIGNAL);
	        }else {
	            newEdge.setEdgeType(Constants.EdgeType.NULL);
	        }
			newEdge.setHead(newView);
			newEdge.setTail(targetBandView);
			newEdge.setLastcontactDate(newEdge.getCreateDate());
			edgeService.createEdge(newEdge);
			
			// Recurses into band views only, copying depth-first with each child attached to the
			// copy made for its parent.
			if(sourceView.getObjType() == Constants.ObjTypes.TYPE_BAND){
				List<View> list = viewService.findHeadViewsByTailAndType(sourceView.getViewID(), null);
				for(int i=0; list != null && i<list.size(); i++){
					copyView(user, list.get(i), newView);
				}
			}
		}
	}
	
    @Override
    public List<View> getAllBandViewsByUser(String userAccount, String sort, boolean isAsc, int start, int limit, Map<String, Object> params) throws Exception {
        return viewService.getAllBandViewsByUser(userAccount, sort, isAsc, start, limit, params);
    }
    
    /**
     * Overload with the same name as the list method above; this one returns the count of the
     * user's band views.
     */
    @Override
    public int getAllBandViewsByUser(String userAccount, Map<String, Object> params) throws Exception {
        return viewService.getAllBandViewCountByUser(userAccount, params);
    }

    @Override
    public List<View> getAllChatroomViewsByUser(String userAccount, String sort, boolean isAsc, int start, int limit, Map<String, Object> params) throws Exception {
        return viewService.getAllChatroomViewsByUser(userAccount, sort, isAsc, start, limit, params);
		
	}

	@Override
	public int getAllChatroomViewCountByUser(String userAccount, Map<String, Object> params) throws Exception {
		// Count counterpart of getAllChatroomViewsByUser with the same params filter.
		return viewService.getAllChatroomViewCountByUser(userAccount, params);
	}

    @Override
    public List<Object[]> getViewIdsAndUsersByViewId(long viewId) throws Exception {
        return viewService.getViewIdsAndUsersByViewId(viewId, 0);
    }

    @Override
    public List<Object[]> getUserInfoAndRoleByBandViewId(long viewId) throws Exception {
        return viewService.getUserInfoAndRoleByBandViewId(viewId, 0);
    }

    @Override
    public List<View> getChildrenViewsByParent(long parentBandViewID, Integer start,
            Integer rows, String sort, Boolean isAsc,
            Map<String, Object> params) throws Exception {
        return viewService.getChildrenViewsByParent(parentBandViewID, start, rows, sort, isAsc, params);
    }
    
    @Override
    public int getChildrenViewCountByParent(long parentBandViewID, Map<String, Object> params)
            throws Exception {
        // Count counterpart of getChildrenViewsByParent with the same params filter.
        return viewService.getChildrenViewCountByParent(parentBandViewID, params);
    }

    @Override
    public Map<String, Object> getViewAndLocationByLocationAndScope(Integer start, Integer rows, String sort, Boolean isAsc, Map<String, Object> searchParameter) throws Exception {
        List<Long> objLocationIDs = new LinkedList<Long>();
        // searchParameter must hold scope as an Integer and longitude and latitude as Doubles; a
        // missing key or another type fails at these casts.
        int scope = (Integer)searchParameter.get("scope");
        double longitude = (Double)searchParameter.get("longitude");
        double latitude = (Double)searchParameter.get("latitude");
        Map<String,Object> result = new HashMap<String,Object>();
        
        int locationStart = 0;
        // Reads locations 500 at a time and keeps those within scope of the point, stopping once
        // 1000 or more ids are gathered or a page comes back empty; a page can push the count past
        // 1000, for example 990 ids plus 30 hits give 1020.
        while(objLocationIDs.size()<1000){
        	List<ObjLocation> locations = objLocationService.getObjLocationByParameter(locationStart, 500, null, null, null);
        	if(locations.isEmpty()){
        		break;
        	}else{
        		for(ObjLocation location:locations){
            		double distance = getDistance(latitude, longitude, location.getLatitude(), location.getLongitude());
            		// getDistance returns metres because EARTH_RADIUS is in metres, so scope is a
            		// radius in metres.
            		if(distance <= scope){
            			objLocationIDs.add(location.getObjLocationID());
            		}
            	}
        		locationStart = locationStart + 500;
        	}
        }
        // With no nearby location the result is total 0 and an empty row list, and no view query
        // runs.
        if(objLocationIDs.isEmpty()){
        	result.put("total", 0);
            result.put("rows", Collections.emptyList());
        }else{
        	// Paging, sorting and searchParameter apply to the views of the matched locations; the
        	// whole map, scope and coordinates included, is passed on.
        	List<View> views = viewService.getViewsByObjLocationIDs(objLocationIDs, start, rows, sort, isAsc, searchParameter);
            long total = viewService.getViewCountByObjLocationIDs(objLocationIDs, searchParameter);
            result.put("total", total);
            result.put("rows", views);
        }
        return result;
    }
    
    /**
     * 指定用户通过viewID的某类发布项（dispatchItemType）接收到的有效view的ID
     */
    @Override
    public List<Long> getViewIDsByViewIDAndTargetUsersWithDispatchItemType(long viewID, List<String> targetUserAccountList, int itemType) throws Exception {
        List<Long> viewIDs = new ArrayList<Long>();
        // A null or empty target list gives an empty list without any lookup.
        if (targetUserAccountList == null || targetUserAccountList.isEmpty()) {
            return viewIDs;
        }
        // Looks only one hop away: items sent directly from viewID, of any status, and of the
        // requested type.
        for (DispatchItem di : dispatchItemService.findListByOriginalViewId(viewID, null)) {
            if (di.getDispatchItemType() != itemType) {
                continue;
            }
            for (View v : viewService.findListByOriginalDispatchItemId(di.getDispatchitemID())) {
                // Skips the start view and views without an owner, and the contains check keeps an
                // id once even when it is reached through several items.
                if (v.getViewID() != viewID && v.getOwner() != null && targetUserAccountList.contains(v.getOwner().getUserAccount())
                        && !viewIDs.contains(v.getViewID())) {
                    viewIDs.add(v.getViewID());
                }
            }
        }
        return viewIDs;
    }

    /**
     * 根据经纬度计算两点距离
     * @param latitude1
     * @param longitude1
     * @param latitude2
     * @param longitude2
     * @return
     */
    private double getDistance(double latitude1,double longitude1,double latitude2,double longitude2){
    	// Converts both points to 3D coordinates on a sphere of radius EARTH_RADIUS, measures the
    	// straight chord between them and turns it into arc length. Two equator points at
    	// longitude 0 and 90 degrees lie R times the square root of 2 apart, the cosine below is
    	// 0, theta is pi/2 and the result is about 10,007,550 metres.
    	double EARTH_RADIUS = 6371.004 * 1000;//地球半径
    	double radLat1 = latitude1*Math.PI/180.0;
    	double radLat2 = latitude2*Math.PI/180.0;
    	double radLng1 = longitude1*Math.PI/180.0;
    	double radLng2 = longitude2*Math.PI/180.0;
    	
    	// These checks turn latitude into the angle from the north pole that the spherical
    	// formulas below expect. North 30° becomes 60°, the equator 90° and south 30° becomes
    	// 120°, all as radians.
    	if(radLat1<0){
    		radLat1 = Math.PI/2 + Math.abs(radLat1);
     	}else{
    		radLat1 = Math.PI/2 - Math.abs(radLat1);
    	}
    	if(radLat2<0){
    		radLat2 = Math.PI/2 + Math.abs(radLat2);
    	}else{
    		radLat2 = Math.PI/2 - Math.abs(radLat2);
    	}
    	// Negative longitudes are shifted into the range 0 to 2 pi; sine and cosine give the same
    	// values either way, so the coordinates do not change.
    	if(radLng1<0){
    		radLng1 = Math.PI*2 - Math.abs(radLng1);
    	}
    	if(radLng2<0){
    		radLng2 = Math.PI*2 - Math.abs(radLng2);
    	}
    	
    	//直角坐标
    	double x1 = EARTH_RADIUS * Math.cos(radLng1) * Math.sin(radLat1);
    	double y1 = EARTH_RADIUS * Math.sin(radLng1) * Math.sin(radLat1);
    	double z1 = EARTH_RADIUS * Math.cos(radLat1);
    	double x2 = EARTH_RADIUS * Math.cos(radLng2) * Math.sin(radLat2);
    	double y2 = EARTH_RADIUS * Math.sin(radLng2) * Math.sin(radLat2);
    	double z2 = EARTH_RADIUS * Math.cos(radLat2);
    	
    	//直线距离，也就球体里的弦长
    	double d = Math.sqrt((x1-x2)*(x1-x2) + (y1-y2)*(y1-y2) + (z1-z2)*(z1-z2));
    	//利用余弦定理求弦AB所对的圆心角的弧度
    	double theta = Math.acos((EARTH_RADIUS * EARTH_RADIUS + EARTH_RADIUS * EARTH_RADIUS - d * d) / (2 * EARTH_RADIUS * EARTH_RADIUS));
    	//利用弧长公式反算（d = EARTH_RADIUS * theta）求AB的弧度s
    	return theta * EARTH_RADIUS;
    }
    
}
