/*
 * Reads and changes View records and the Edge records that link a tail view to a head view, using
 * baseDao for Hibernate Criteria, HQL and native SQL. Most methods treat an edge's head as a child
 * of its tail and walk that graph in one of three ways: breadth-first in multilayerChdViewSearch,
 * recursively downward in findAllChildrenByParentViewID, and upward one parent at a time in
 * findAllParentByChildrenViewID. getAllSuccessor alternates between dispatchItemService and this
 * class to gather every view produced from a chain of dispatch items into lists the caller owns.
 * Deleting a view is logical: its edges are removed and its status is set to 1, and most reads
 * keep only status 0 or AVAILABLE rows. Several list methods have a count partner that must apply
 * the same filters so that page totals match.
 */
package main.java;

import java.math.BigInteger;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import main.java.dao.IBaseDao;
import main.java.entity.Band;
import main.java.entity.DispatchItem;
import main.java.entity.Edge;
import main.java.entity.Tool;
import main.java.entity.View;
import main.java.exception.CoreException;
import main.java.util.Constants;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.SQLQuery;
import org.hibernate.Session;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.springframework.dao.DataAccessException;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * The class-level REQUIRED transaction applies to each public method, so the bulk HQL updates and
 * deletes below run inside a transaction that the call either joins or starts.
 */
@Service
@Transactional(propagation = Propagation.REQUIRED)
public class ViewServiceImpl implements IViewService{

    /**
     * Every query here goes through this DAO; its getHibernateSession is used wherever HQL or
     * native SQL is built by hand.
     */
    @Resource
    private IBaseDao baseDao;
    
    /**
     * Only getAllSuccessor uses this, to find the dispatch items whose source is a given view.
     */
    @Resource
    private IDispatchItemService dispatchItemService;
    
    /**
     * Logger named after the runtime class, so a subclass logs under its own name.
     */
    protected final Log logger = LogFactory.getLog(getClass());
    
	/**
	 * 获取指定ID的视图
	 * @param viewID 视图ID
	 * @return 视图对象
	 * @throws Exception 异常
	 */
	@Override
	public View getViewByViewID(long viewID) throws Exception{
		View view = null;
		try {
			// Primary-key lookup; no status check, so a logically deleted view is returned as
			// well.
			view = baseDao.getByPk(View.class, viewID);
		} catch (DataAccessException e) {
			logger.error("Get View by ID : Exception = "+e.getMessage());
			// Only the message text is handed to CoreException; the DataAccessException object
			// itself is not passed on.
			throw new CoreException(e.getMessage());
		}
		return view;
	}
	
	/**
	 * 获取指定ID的视图集合
	 * @param viewIDs 视图ID集合
	 * @return 视图集合
	 */
	@Override
	public List<View> getViewsByViewIDs(List<Long> viewIDs) {
		// There is no status filter and, unlike findListByIDs, no guard for a null or empty list
		// before the IN restriction.
		Criteria c = baseDao.getCriteria(View.class);
    	c.add(Restrictions.in("viewID", viewIDs));
		return c.list();
	}

	/**
	 * 创建视图
	 * @param view 视图
	 * @return 视图ID
	 * @throws Exception 异常
	 */
	@Override
	public Long createView(View view) throws Exception {
		// save returns the generated identifier as an Object; the cast assumes View's id is a
		// Long.
		return (Long)baseDao.save(view);
	}


	/**
	 * 通过资源分发条目的ID，获取在此条目上面的有效视图
	 * @param dispatchItemID 资源分发条目ID
	 * @return  视图集合
	 * @throws Exception 异常
	 */
	@Override
	public List<View> getViewByOriginalDispatchItemID(long dispatchItemID) throws Exception {
		List<View> results = null;
		try {
			Criteria c = baseDao.getCriteria(View.class);
			// The property path goes through the originalDispatchItem association to its
			// dispatchitemID.
			c.add(Restrictions.eq("originalDispatchItem.dispatchitemID", dispatchItemID));
			c.add(Restrictions.eq("status", Constants.ViewStatus.AVAILABLE));
			// DISTINCT_ROOT_ENTITY removes repeated View roots in memory after the rows are read.
			c.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
			results = c.list();
		} catch (DataAccessException e) {
			logger.error("get View : Exception = "+e.getMessage());
			throw new CoreException(e.getMessage());
		}
		return results;
	}

	/**
	 * 通过尾视图id和边类型获取对应的头视图
	 * @param tailViewID 尾视图id 
	 * @param edgeType 边类型
	 * @return 头视图集合
	 * @throws Exception 异常
	 */
	@Override
	public List<View> findHeadViewsByTailAndType(long tailViewID, Integer edgeType)
			throws Exception {
		List<Edge> edges = null;
		List<View> results = new ArrayList<View>();
		try{
			// Queries Edge rather than View so that the edge type can be filtered before each
			// edge's head is taken.
			Criteria c = baseDao.getCriteria(Edge.class);
			c.createAlias("tail", "tailView");
			c.add(Restrictions.eq("tailView.viewID", tailViewID));
			// A null edgeType means edges of every type are followed.
			if(edgeType!=null){
				c.add(Restrictions.eq("edgeType", edgeType));
			}
			c.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
			edges = (List<Edge>)c.list();
			// Heads are collected one per edge, so a view reached by two matching edges appears
			// twice in the result.
			for(Edge e : edges){
				results.add(e.getHead());
			}
			return results;
		}catch(Exception e){
			e.printStackTrace();
			// The exception is printed and then rethrown unchanged, so callers see the original
			// type.
			throw e;
		}
		
	}

	/**
	 * 更新视图
	 * @param view 要更新的视图
	 * @return true or false
	 * @throws Exception 异常
	 */
	@Override
	public boolean updateView(View view) throws Exception {
		// flag is only set after update returns; any exception is rethrown, so this method returns
		// true or throws and never returns false.
		boolean flag = false;
		try{
			baseDao.update(view);
			flag = true;
		}catch(Exception e){
			e.printStackTrace();
			throw e;
		}
		return flag;
	}

	/**
	 * 通过objid更新对应视图的名字及更新时间
	 * @param name
	 * @param objID
	 * @return  true or false
	 * @throws Exception 异常
	 */
	@SuppressWarnings("deprecation")
	@Override
	public boolean updateViewNameByObjID(String name, long objID)
			throws Exception {
		boolean flag = false;
		try{
			// The update time is formatted in the JVM's default time zone as yyyy-MM-dd HH:mm:ss
			// and inlined into the HQL as a string literal.
			Date date = new java.util.Date();
			SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String time = sd.format(date);
			// Only the name is a bound parameter; the time and objID are concatenated into the
			// statement, which updates every view of that object whatever its owner or status.
			String hql = "update View v set v.viewName=:name,v.updateDate='"+time+"' where v.object.objID="+objID;
			// executeUpdate is a bulk HQL update, so View objects already loaded in this session
			// keep their old name and date until reloaded.
			baseDao.getHibernateSession().createQuery(hql).setString("name", name).executeUpdate();
			flag = true;
		}catch(Exception e){
			e.printStackTrace();
			throw e;
		}
		return flag;
	}

	/**
	 * 查询视图列表信息	
	 * @param originalDispatchItemID
	 * @return view列表
	 * @throws Exception 异常
	 */
	@Override
	public List<View> findListByOriginalDispatchItemId(Long originalDispatchItemID) throws Exception {
		List<View> list = null;
		try{
			// Keeps status 0 views made by the given dispatch item, oldest createDate first.
			list = baseDao.find("From View v where v.status = 0 and v.originalDispatchItem.dispatchitemID = "+originalDispatchItemID+" order by v.createDate asc");
		}catch(Exception e){
			e.printStackTrace();
			logger.error("根据DispatchItemId获取Views,出错.");
			throw e;
		}
		return  list;
	}
	
	/**
	 * 查询视图列表信息	
	 * @param originalDispatchItemID
	 * @return 返回多个结果 view列表
	 * @throws Exception 异常
	 */
	@Override
	public List<View> findListByOriginalDispatchItemId(Long originalDispatchItemID,Integer start, Integer limit,String sort,String order,Long ownerid) throws Exception {
		List<View> list = null;
		try{
			// The base query fixes three conditions: same originating dispatch item, same owner,
			// and status 0.
			String hql = "From View v where   v.originalDispatchItem.dispatchitemID = "+originalDispatchItemID + " and v.owner.userID = "+ownerid + " and v.status = 0";
			
			// A missing order defaults to descending and a missing sort to createDate; both are
			// trimmed before validation.
			order = order == null ? "desc" : order.trim();
			sort = sort == null ? "createDate" : sort.trim();
			// Order must be asc or desc, case ignored; anything else is rejected before the HQL is
			// extended.
			if(!"asc".equalsIgnoreCase(order) && !"desc".equalsIgnoreCase(order)){
				throw new IllegalArgumentException("Invalid order direction: " + order);
			}
			// sort is appended straight into the HQL, so it must be a dotted Java identifier path;
			// for example owner.userName passes, while createDate desc fails on the space.
			if(!isPropertyPath(sort)){
				throw new IllegalArgumentException("Invalid sort property: " + sort);
			}
			
			// The sort path is prefixed with the v alias, so owner.userName becomes
			// v.owner.userName.
			hql += " order by v." + sort + " "+order+" ";
			
			// Null or negative start becomes 0; null or non-positive limit becomes 0.
			start = start != null && start >0 ? start : 0;
			limit = limit != null && limit >0 ? limit : 0;
			
			// A positive limit pages the results, for example start 20 and limit 10 asks
			// getPageList for rows 20 to 29; a limit of 0 returns every matching row through find.
			if(limit >0){
				list = baseDao.getPageList(start, limit, hql);
			}else{
				list = baseDao.find(hql);
			}
			
			
		}catch(Exception e){
			e.printStackTrace();
			logger.error("根据DispatchItemId获取Views,出错.");
			throw e;
		}
		return  list;
	}

	/**
	 * Accepts a path only if each dot-separated part is a non-empty Java identifier.
	 */
	private static boolean isPropertyPath(String path) {
		if(path == null || path.isEmpty()){
			return false;
		}
		// The -1 limit keeps trailing empty parts, so inputs such as a..b, .a or a. produce an
		// empty part and fail.
		for(String part : path.split("\\.", -1)){
			// The first character must be a valid identifier start, so a part such as 1x is
			// rejected.
			if(part.isEmpty() || !Character.isJavaIdentifierStart(part.charAt(0))){
				return false;
			}
			for(int i = 1; i < part.length(); i++){
				if(!Character.isJavaIdentifierPart(part.charAt(i))){
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * 批量更新视图
	 * @param viewList 视图列表
	 * @return true or false
	 * @throws Exception 异常
	 */
	@Override
	public boolean batchUpdateViews(List<View> viewList) throws Exception {
		boolean flag = false;
		try{
			// The whole list goes to the DAO in one call; as in updateView, the method returns
			// true or throws.
			baseDao.batchUpdate(viewList);
			flag = true;
		}catch(Exception e){
			e.printStackTrace();
			logger.error("批量更新发视图发生错误。");
			throw e;
		}
		return flag;
	}
	
	/**
	 * 访问多层级子视图，即获取映射对象结点的视图
	 * @param viewID 父视图ID
	 * @param layer 视图所在层
	 * @return 多层级子视图
	 * @throws Exception 异常
	 */
	@Override
	public List<View> multilayerChdViewSearch(Long viewID, String layer)
			throws Exception {
		// A non-positive id or a null layer gives null rather than an empty list.
		if(viewID<=0||layer==null){
			return null;
		}
		List<View> views = new ArrayList<View>();
		LinkedList<View> queue = new LinkedList<View>();
		// A transient View carrying only the id seeds the queue, since the traversal only reads
		// getViewID from each queued view.
		View view = new View();
		view.setViewID(viewID);
		queue.offer(view);
		View tmpView = null;
		// Breadth-first walk: each polled view's heads of any edge type are queued and appended to
		// the result, so the starting view is excluded and views come level by level; for root 1
		// with heads 2 and 3, and 2 with head 4, the result is 2, 3, 4.
		while((tmpView=queue.poll())!=null){
			try {
				List<View> tmpViews = findHeadViewsByTailAndType(tmpView.getViewID(), null);
				if(tmpViews!=null&&tmpViews.size()!=0){
					queue.addAll(tmpViews);
				}
				// findHeadViewsByTailAndType always returns a list, so adding it directly is fine
				// even when it is empty.
				views.addAll(tmpViews);
			} catch (Exception e) {
				e.printStackTrace();
				throw e;
			}
			
		}
		return views;
	}

	/**
	 * 提供多任务分发的服务，即根据映射的视图ID获取其所有的子映射视图
	 * @param objViewId 映射视图ID
	 * @param objViews 视图集合
	 * @param dispatchItems 条目集合
	 * @return 获取状态
	 * @throws Exception 异常
	 */
	@Override
	public int getAllSuccessor(Long objViewId, List<View> objViews, List<DispatchItem> dispatchItems)
			throws Exception {
		// Returns -1 for a non-positive id or a null output list; otherwise it returns 1,
		// including when no dispatch items are found.
		if(objViewId<=0||objViews==null||dispatchItems==null){
			return -1;
		}
		try {
			// Dispatch items whose source is this view; the whole list is added to dispatchItems
			// whatever its type.
			List<DispatchItem> tmpDispatchItems = dispatchItemService.findDispatchItemsBySourceViewId(objViewId);
			if(tmpDispatchItems==null||tmpDispatchItems.size()==0){
				return 1;
			}
			dispatchItems.addAll(tmpDispatchItems);
			for(DispatchItem dispatchItem : tmpDispatchItems){
				// Only items that are neither SSHARE nor NATIVE, and whose dispatch's uninstall
				// option is not GENERATED_KEEP, are followed to the views they produced.
				if(dispatchItem.getDispatchItemType()!=Constants.DispatchItemType.DISPATCHITEM_SSHARE&&dispatchItem.getDispatchItemType()!=Constants.DispatchItemType.DISPATCHITEM_NATIVE&&dispatchItem.getBelongedDispatch().getUninstallOption()!=Constants.DispatchUninstall.GENERATED_KEEP){
					// Available views created from this dispatch item are the successors; each is
					// appended and then searched in turn.
					List<View> tmpViews = getViewByOriginalDispatchItemID(dispatchItem.getDispatchitemID());
					if(tmpViews!=null&&tmpViews.size()!=0){
						objViews.addAll(tmpViews);
						for(View view : tmpViews){
							// The recursion writes into the same objViews and dispatchItems lists;
							// its return value is not used, because results come back only through
							// those lists.
							getAllSuccessor(view.getViewID(), objViews, dispatchItems);
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
		
		return 1;
	}

	/**
	 * 删除视图，但不执行物理删除，也就是只删除它和父视图之间的映射关系，并未删除映射对象，所以功能不同于移动到回收站
	 * @param view  目标视图
	 * @return 删除状态
	 * @throws Exception 异常
	 */
	@Override
	public int  deleteView(View view) throws Exception {
		// A null view gives -1; otherwise the result is 1 whether or not any rows changed.
		if(view==null){
			return -1;
		}
		// Edges are removed in both directions first, so the view is detached from its parents and
		// its children before it is marked deleted.
		baseDao.runHql("delete from Edge e1 where e1.head.viewID="+view.getViewID()+" or e1.tail.viewID="+view.getViewID());
		// Status 1 hides the view from the status 0 and AVAILABLE queries while the row and its
		// object remain.
		baseDao.runHql("update View v1 set v1.status=1 where v1.viewID="+view.getViewID());
		return 1;
	}

	/**
	 * 提升子视图，即删除该视图，但是该视图的映射对象的子对象还存在
	 * @param viewId 往上提的的视图ID
	 * @return 提升的状态
	 * @throws Exception 异常
	 */
	@Override
	public int raiseChdViews(Long viewId) throws Exception {
		if(viewId<=0){
			return -1;
		}
		// Parents of this view are the tails of the edges whose head it is.
		String hql = "select e2.tail.viewID from Edge e2 where e2.head.viewID="+viewId;
		List<Long> parentViewIDs = baseDao.find(hql);
		// The move is done only when the view has exactly one parent; none or several gives -1.
		if(parentViewIDs==null||parentViewIDs.size()!=1){
			return -1;
		}
		// Every edge leaving this view is moved to start at the parent, so for P to V, V to C1 and
		// V to C2 the result is P to V, P to C1 and P to C2; the view itself and its edge from P
		// stay.
		hql = "update  Edge e1 set e1.tail.viewID="+parentViewIDs.get(0)+" where e1.tail.viewID ="+viewId;
		baseDao.runHql(hql);
		return 1;
	}

	/**
	 * 根据视图类型、objID获取视图集合
	 * @param viewType 视图类型
	 * @param objID 对象ID
	 * @return 视图集合
	 * @throws Exception 异常
	 */
	@Override
	public List<View> getViewByViewTypeAndObjID(int viewType, long objID) throws Exception {
		// A non-positive objID gives null, not an empty list.
		if(objID<=0){
			return null;
		}
		List<View> result = null;
		try {
			Criteria c = baseDao.getCriteria(View.class);
			c.add(Restrictions.eq("object.objID", objID));
			c.add(Restrictions.eq("status", Constants.ViewStatus.AVAILABLE));
			// A viewType of 0 or less leaves out the type filter, so AVAILABLE views of any type
			// for the object are returned.
			if(viewType>0){
				c.add(Restrictions.eq("viewType", viewType));
			}
			result = c.list();
		} catch (Exception e) {
			e.printStackTrace();
			logger.error("根据视图类型、objID获取视图集合。");
			throw e;
		}
		return result;
	}

	/**
	 * 通过objID获取对应的源视图
	 * @param objID 对象ID
	 * @return 源视图
	 * @throws Exception 异常
	 */
	@Override
	public View getNativeViewByObjID(long objID) throws Exception {
		// Takes the first AVAILABLE view of type NATIVE for the object.
		return getViewByViewTypeAndObjID(Constants.ViewType.NATIVE, objID).get(0);
	}

	/**
	 * 通过用户的ID，获取其对应的回收站
	 * @param userID 用户ID
	 * @return 视图对象（回收站）
	 * @throws Exception 异常
	 */
	@Override
	public View getUserRecycleRinViewByUserID(long userID) throws Exception {
		// Aliasing owner lets the restriction reach the user's id through the association.
		Criteria c = baseDao.getCriteria(View.class);
		c.createAlias("owner", "user");
		c.add(Restrictions.eq("user.userID", userID));
		c.add(Restrictions.eq("objType", Constants.ObjTypes.TYPE_RECYCLEBIN));
		// uniqueResult gives null when no row matches and throws when more than one does; no
		// status filter is applied.
		return (View)c.uniqueResult();
	}

	
	/**
	 * 根据圈子Id获取其对应视图集合
	 * @param bandId
	 * @return 视图集合
	 */
	@Override
	public List<View> getViewsBybandID (Long bandId,int viewType) throws Exception{
		
		// The band id is passed as the objID, and the argument order of the delegate is swapped.
		return getViewByViewTypeAndObjID(viewType, bandId);
	}

	/**
	 * 根据dispatchId 获取 对应的所有originalview
	 * @param dispatchID
	 * @return 视图集合
	 * @throws Exception 异常
	 */
	@Override
	public List<View> getAllviewByDispatchID(long dispatchID) throws Exception {
		if(dispatchID<=0){
			return null;
		}
		// distinct collapses a view that is the original of several status 0 items in the same
		// dispatch.
		String hql = "Select distinct(d.originalView) From DispatchItem d where d.status=0 and d.belongedDispatch.dispatchID="+dispatchID;
		List<View> result = null;
		try {
			result = baseDao.find(hql);
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
		return result;
	}

	/**
	 * 根据dispatchItemId 获取 对应的originalview
	 * @param dispatchItemID
	 * @return 视图对象
	 * @throws Exception 异常
	 */
	@Override
	public View getviewBydispatchItemID(long dispatchItemID) throws Exception {
		// Only negative ids are turned away, so 0 still runs the query.
		if(dispatchItemID<0){
			return null;
		}
		String hql = "Select d.originalView From DispatchItem d where d.dispatchitemID="+dispatchItemID;
		List<View> result = null;
		try {
			result = baseDao.find(hql);
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
		// The first original view is returned; a caller must pass an existing item id, since an
		// empty result makes get(0) throw.
		return result.get(0);
	}

	/**
	 * 根据dispatch 获取 其中所有的originalview
	 * @param dispatchID
	 * @return 视图id集
	 * @throws Exception 异常
	 */
	@Override
	public List<Long> getDispatchAllRelatedViewID(long dispatchID)
			throws Exception {
		if(dispatchID<=0){
			return null;
		}
		// Same filter as getAllviewByDispatchID, but only the ids are selected, so no View
		// entities are loaded.
		String hql = "Select distinct(d.originalView.viewID) From DispatchItem d where d.status=0 and d.belongedDispatch.dispatchID="+dispatchID;
		List<Long> result = null;
		try {
			result = baseDao.find(hql);
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
		return result;
	}

	/**
	 * 根据userAccount 获取 userRecycleBin的view
	 * @param userAccount
	 * @return 视图对象
	 * @throws Exception 异常
	 */
	@Override
	public View getRecyclebinViewByUserAccount(String userAccount)
			throws Exception {
		// A null or empty account gives null before any query runs.
		if(userAccount==null||userAccount.equals("")){
			return null;
		}
		// The account is a bound parameter; the object type is the literal 5 and there is no
		// status filter.
		String hql = "select distinct v From View v where v.objType=5 and  v.owner.userAccount=:userAccount";
		List<View> result = null;
		try {
			result = baseDao.getHibernateSession().createQuery(hql).setString("userAccount", userAccount).list();
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
		// The first match is returned; an empty result makes get(0) throw, unlike the two methods
		// that follow.
		return result.get(0);
	}

	/**
	 * 根据userAccount 获取 userMessage的view
	 * @param userAccount
	 * @return 视图对象
	 * @throws Exception 异常
	 */
	@Override
	public View getMessageViewByUser(String userAccount) throws Exception{
		if(userAccount==null||userAccount.equals("")){
			return null;
		}
		// Same lookup pattern as the recycle bin query, but with object type 13 and no distinct.
		String hql = "From View v where v.objType=13 and  v.owner.userAccount=:userAccount";
		List<View> result = null;
		try {
			result = baseDao.getHibernateSession().createQuery(hql).setString("userAccount", userAccount).list();
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
		// No match gives null rather than an exception.
		return result!=null&&result.size()>0?result.get(0):null;
	}
	
	/**
	 * 根据userAccount 获取 userBaseInfo的view
	 * @param userAccount
	 * @return 视图对象
	 * @throws Exception 异常
	 */
	@Override
	public View getBaseInfoViewByUser(String userAccount) throws Exception{
		if(userAccount==null||userAccount.equals("")){
			return null;
		}
		// Same pattern again with object type 7.
		String hql = "From View v where v.objType=7 and  v.owner.userAccount=:userAccount";
		List<View> result = null;
		try {
			result = baseDao.getHibernateSession().createQuery(hql).setString("userAccount", userAccount).list();
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
		return result!=null&&result.size()>0?result.get(0):null;
	}
	
	/**
	 * 查询视图列表信息
	 * @param tailViewID
	 * @param edgeTypes
	 * @param start
	 * @param limit
	 * @return 视图集合
	 * @throws Exception 异常
	 */
	@Override
	public List<View> findHeadViewsByTailAndTypes(long tailViewID,
			List<Integer> edgeTypes, Map<String, Object> params, Integer start,
			Integer limit) throws Exception {
		List<Edge> edges = null;
		List<View> results = new ArrayList<View>();
		try{
			Criteria c = baseDao.getCriteria(Edge.class);
			// Three aliases are created because the optional filters reach into the head view and
			// its owner; the owner join is an inner join, so heads without an owner are left out.
			c.createAlias("tail", "tailView");
			c.createAlias("head", "headView");
			c.createAlias("head.owner", "owner");
			c.add(Restrictions.eq("tailView.viewID", tailViewID));
			// A null edgeTypes list means every edge type is included.
			if(edgeTypes!=null){
				c.add(Restrictions.in("edgeType", edgeTypes));
			}
			// viewName is matched as a substring; viewType, ownerName and ownerAccount must match
			// exactly, and absent keys add no condition.
			if(params!=null&&params.containsKey("viewName")){ 
				c.add(Restrictions.like("headView.viewName", "%"+params.get("viewName")+"%"));
			}
			if(params!=null&&params.containsKey("viewType")){
				c.add(Restrictions.eq("headView.viewType", params.get("viewType")));
			}
			if(params!=null&&params.containsKey("ownerName")){
				c.add(Restrictions.eq("owner.userName", params.get("ownerName")));
			}
			if(params!=null&&params.containsKey("ownerAccount")){
				c.add(Restrictions.eq("owner.userAccount", params.get("ownerAccount")));
			}
			// start and limit take effect only when positive, so 0 or null means from the first
			// row and without a cap.
			if(start!=null&&start>0){
				c.setFirstResult(start);
			}
			if(limit!=null&&limit>0){
				c.setMaxResults(limit);
			}
			// Paging is applied to the SQL rows before DISTINCT_ROOT_ENTITY removes duplicate
			// edges in memory.
			c.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
			edges = (List<Edge>)c.list();
			for(Edge e : edges){
				results.add(e.getHead());
			}
			return results;
		}catch(Exception e){
			e.printStackTrace();
			throw e;
		}
		
	}

	/**
	 * 获得头视图集合的数量
	 * @param tailViewID
	 * @param edgeTypes
	 * @return 头视图集合的数量
	 * @throws Exception 异常
	 */
	@Override
	public int getHeadViewsCountByTailAndTypes(long tailViewID,
			List<Integer> edgeTypes,Map<String, Object> params)
			throws Exception {
		int result = 0;
		try{
			Criteria c = baseDao.getCriteria(Edge.class);
			// Builds the same aliases and filters as findHeadViewsByTailAndTypes so that this
			// total matches its pages.
			c.createAlias("tail", "tailView");
			c.createAlias("head", "headView");
			c.createAlias("head.owner", "owner");
			c.add(Restrictions.eq("tailView.viewID", tailViewID));
			if(edgeTypes!=null){
				c.add(Restrictions.in("edgeType", edgeTypes));
			}
			if(params!=null&&params.containsKey("viewName")){
				c.add(Restrictions.like("headView.viewName", "%"+params.get("viewName")+"%"));
			}
			if(params!=null&&params.containsKey("viewType")){
				c.add(Restrictions.eq("headView.viewType", params.get("viewType")));
			}
			if(params!=null&&params.containsKey("ownerName")){
				c.add(Restrictions.eq("owner.userName", params.get("ownerName")));
			}
			if(params!=null&&params.containsKey("ownerAccount")){
				c.add(Restrictions.eq("owner.userAccount", params.get("ownerAccount")));
			}
			// The count is taken by loading every matching edge and measuring the list, not by a
			// rowCount projection.
			result = c.list().size();
		}catch(Exception e){
			e.printStackTrace();
			throw e;
		}
		return result;
	}

	/**
	 * 根据objId和userAccount获取视图对象
	 * @param objID
	 * @param userAccount
	 * @return 视图对象
	 * @throws Exception 异常
	 */
	@Override
	public View getViewByObjIDAndUserAccount(long objID, String userAccount)
			throws Exception {
		// Only a null account is turned away; an empty string still runs the query.
		if(userAccount==null){
			return null;
		}
		// objID is concatenated while the account is bound; status 0 views only.
		String hql = "Select v From View v where  v.status=0 and v.object.objID="+objID+" and  v.owner.userAccount=:userAccount";
		List<View> result = null;
		try {
			result = baseDao.getHibernateSession().createQuery(hql).setString("userAccount", userAccount).list();
			// The first match is returned, or null when there is none.
			if(result!=null&&result.size()>0){
				return result.get(0);
			}else{
				return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
		
	}

	/**
	 * 根据objId和ownerID获取视图集
	 * @param objID
	 * @param ownerID
	 * @return 视图集合
	 * @throws Exception 异常
	 */
	@Override
	public  List<View> getViewsByObjIDAndOwnerID (long objID,long ownerID)throws Exception{
		// Status 0 views of the object that are owned by the given user id.
		String hql = "From View v where v.status=0 and v.object.objID="+objID+" and  v.owner.userID="+ownerID;		
		return baseDao.findByHql(hql);
	}
	
	/**
	 * 根据objId和userID判断视图是否存在
	 * @param objID 
	 * @return 视图对象是否存在
	 * @throws Exception 异常
	 */
	@Override
	public boolean  isExistViewByObjIDAndUesrID(long objID,long userID) throws Exception{
		
			Criteria c = baseDao.getCriteria(View.class);
			c.createAlias("object", "obj");
			c.createAlias("owner", "user");
			c.add(Restrictions.eq("obj.objID", objID));
			c.add(Restrictions.eq("user.userID", userID));
			// The rowCount projection makes the query return a single number instead of entities.
			c.setProjection(Projections.rowCount());
			Long total = (Long)c.uniqueResult();
			// No status filter is applied, so a logically deleted view still counts as existing.
			if(total==0){
				return false;
			}else{
				return true;
			}
	}
	/**
	 * 根据objId和userAccount或者用户名获取视图集合
	 * @param objID 
	 * @param userAccountOrName
	 * @return 视图集合
	 * @throws Exception 异常
	 */
	@Override
	public List<View> getViewsByObjIDAndUserAccountOrName(long objID,
			String userAccountOrName) throws Exception {
		String hql = "Select v From View v where v.object.objID="+objID;
		// A null or empty keyword leaves only the object filter, so every view of the object is
		// returned.
		if(userAccountOrName!=null&&!"".equals(userAccountOrName)){
			hql += " and ( v.owner.userAccount like :keyword or v.owner.userName like :keyword)";
		}
		List<View> result = null;
		try {
			Query query = baseDao.getHibernateSession().createQuery(hql);
			if(userAccountOrName!=null&&!"".equals(userAccountOrName)){
				// The keyword is wrapped as %keyword% and matched against both account and user
				// name; the same check decides both adding the clause and binding the parameter.
				query.setString("keyword", "%"+userAccountOrName+"%");
			}
			result = query.list();
			// An empty result gives null, not an empty list.
			if(result!=null&&result.size()>0){
				return result;
			}else{
				return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}

	/**
	 * 根据objID获取视图集合
	 * @param objID
	 * @return 视图集合
	 * @throws Exception 异常
	 */
	@Override
	public List<View> getViewIDByObjID(long objID) throws Exception {
		// Every view of the object, of any type and status.
		String hql = "Select v From View v where v.object.objID="+objID;
		List<View> result = null;
		try {
			result = baseDao.find(hql);
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
		return result;
	}

	/**
	 * getViewsByUserAccountAndType 获取视图集合
	 * @param userAccount 用户账号
	 * @param viewTypes 视图类型
	 * @param objTypes 对象类型
	 * @param bandType 圈子类型
	 * @param start 起始位置
	 * @param limit 显示数量
	 * @return 视图集
	 * @throws Exception 异常
	 */
	@Override
	public List<View> getViewsByUserAccountAndType(String userAccount,
			List<Integer> viewTypes, List<Integer> objTypes, Integer bandType, Integer start,
			Integer limit) throws Exception {
		List<View> result = null;
		try {
			Criteria c = baseDao.getCriteria(View.class);
			// Only AVAILABLE views of the given account are returned.
			c.add(Restrictions.eq("status", Constants.ViewStatus.AVAILABLE));
			c.createAlias("owner", "owner");
			c.add(Restrictions.eq("owner.userAccount", userAccount));
			// The object alias is created only when bandType is given, because only that filter
			// needs it.
			if(bandType!=null){
				c.createAlias("object", "object");
				c.add(Restrictions.eq("object.type", bandType));
			}
			if(viewTypes!=null){
				c.add(Restrictions.in("viewType",viewTypes));
			}
			if(objTypes!=null){
				c.add(Restrictions.in("objType",objTypes));
			}
			if(start!=null&&start>0){
				c.setFirstResult(start);
			}
			if(limit!=null&&limit>0){
				c.setMaxResults(limit);
			}
			// As in findHeadViewsByTailAndTypes, paging is done in SQL before the in-memory
			// distinct.
			c.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
			result = c.list();
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
		return result;
	}

	/**
	 * getViewsCountByUserAccountAndType 获取视图数目
	 * @param userAccount 用户账号
	 * @param viewTypes 视图类型
	 * @param objTypes 对象类型
	 * @param bandType 圈子类型
	 * @return 视图数目
	 * @throws Exception 异常
	 */
	@Override
	public int getViewsCountByUserAccountAndType(String userAccount,
			List<Integer> viewTypes, List<Integer> objTypes,Integer bandType)
			throws Exception {
		int result =0;
		try {
			// Mirrors getViewsByUserAccountAndType without paging so that the count matches the
			// full list.
			Criteria c = baseDao.getCriteria(View.class);
			c.createAlias("owner", "owner");
			c.add(Restrictions.eq("owner.userAccount", userAccount));
			if(bandType!=null){
				c.createAlias("object", "object");
				c.add(Restrictions.eq("object.type", bandType));
			}
			c.add(Restrictions.eq("status", Constants.ViewStatus.AVAILABLE));
			if(viewTypes!=null){
				c.add(Restrictions.in("viewType", viewTypes));
			}
			if(objTypes!=null){
				c.add(Restrictions.in("objType", objTypes));
			}
			c.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
			// Counts the distinct roots left after the transformer, by list size.
			result = c.list().size();
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
		return result;
	}

	/**
	 * 根据 父ViewID 和 Edge类型集合获取子ViewList
	 * @param tailViewID
	 * @param edgeTypes
	 * @param start
	 * @param limit
	 * @return 视图集合
	 * @throws Exception 异常
	 */
	@Override
	public List<View> findChildrenByParentViewIDAndTypes(long tailViewID,
			List<Integer> edgeTypes, Integer start, Integer limit)
			throws Exception {
		List<Edge> edges = null;
		List<View> results = new ArrayList<View>();
		try{
			Criteria c = baseDao.getCriteria(Edge.class);
			c.createAlias("tail", "tailView");
			c.createAlias("head", "headView");
			// Heads whose object type is TYPE_TOOL are left out of the children.
			c.add(Restrictions.ne("headView.objType", Constants.ObjTypes.TYPE_TOOL));
			c.add(Restrictions.eq("tailView.viewID", tailViewID));
			if(edgeTypes!=null){
				c.add(Restrictions.in("edgeType", edgeTypes));
			}
			if(start!=null&&start>0){
				c.setFirstResult(start);
			}
			if(limit!=null&&limit>0){
				c.setMaxResults(limit);
			}
			c.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
			// One head per matching edge, in the order the rows come back.
			edges = (List<Edge>)c.list();
			for(Edge e : edges){
				results.add(e.getHead());
			}
			return results;
		}catch(Exception e){
			e.printStackTrace();
			throw e;
		}
	}
	/**
	 * 根据ViewID 逐级获取父视图集
	 * @param viewID
	 * @return 视图集合
	 * @throws Exception 异常
	 */
	@Override
	public List<View> findAllParentByChildrenViewID(long viewID) throws Exception {
		List<View> list = new ArrayList<View>() ;
		// The current view id is appended to this prefix on each pass.
		String hql = "select e.tail from Edge e where e.head.viewID=" ;
		// The upward walk stops after 100 steps even if more parents remain.
		for(int n=0;n<100;n++){
			List<View> parents = (List<View>)baseDao.findByHql(hql+viewID) ;
			// A step moves up only when there is exactly one parent that is not a USER view; for A
			// under B under a USER view C, the result is just B, nearest parent first.
			if(parents!=null && parents.size()==1 && parents.get(0).getViewType()!=Constants.ViewType.USER){
				list.addAll(parents);
				viewID = parents.get(0).getViewID() ;
			}else {
				break ;
			}
		}
		return list;
	}
	

	/**
	 * 根据ViewID获取所有的直接/间接 子视图对象集合
	 * @param viewID
	 * @return 子视图集合
	 * @throws Exception 异常
	 */
	@Override
	public List<View> findAllChildrenByParentViewID(long viewID,List<Integer> objTypes) throws Exception{
		// Pre-order walk: each child is added before its own descendants. Only children whose
		// objType is 1, 7, 13, 5 or 12 are descended into, whether or not they pass the objType
		// filter. A null objTypes keeps every child.
		List<View> result = new LinkedList<View>();
		// These object types are the ones whose children are searched recursively.
		List<Integer> containerObjTypes = new LinkedList<Integer>();		
		containerObjTypes.add(Constants.ObjTypes.TYPE_BAND);
		containerObjTypes.add(Constants.ObjTypes.TYPE_BASEINFO);
		containerObjTypes.add(Constants.ObjTypes.TYPE_MESSAGE);
		containerObjTypes.add(Constants.ObjTypes.TYPE_RECYCLEBIN);
		containerObjTypes.add(Constants.ObjTypes.TYPE_ROOTBAND);		
		try {
		String hql = "select e.head from Edge e where e.tail.viewID=" ;
		// Direct children are the heads of edges whose tail is viewID, of any edge type.
		List<View> children = baseDao.findByHql(hql+viewID) ;
			for(int i=0;children!=null && i<children.size();i++){
				View v = children.get(i);
				if(objTypes==null||objTypes.contains(v.getObjType())){
					result.add(v);
				}
				if(containerObjTypes.contains(v.getObjType())){
					// The recursion carries the same objTypes filter, so deeper levels are
					// filtered the same way.
					List<View> descendants = findAllChildrenByParentViewID(v.getViewID(),objTypes);
					result.addAll(descendants);
				}
			}
		} catch (Exception e) {
			// Only the message is logged before the exception is rethrown to the caller.
			logger.error("findAllChildrenByParentViewID() error!"+e.getMessage());
			throw e;
		}
		return result;
	}

	/**
	 * 获取子视图数目
	 * @param tailViewID
	 * @param edgeTypes
	 * @return 子视图数目
	 * @throws Exception 异常
	 */
	@Override
	public int getChildrenCountByParentViewIDAndTypes(long tailViewID,
			List<Integer> edgeTypes) throws Exception {
		int result =0;
		try {
			// Count partner of findChildrenByParentViewIDAndTypes, without paging or the distinct
			// transformer.
			Criteria c = baseDao.getCriteria(Edge.class);
			c.createAlias("tail", "tailView");
			c.createAlias("head", "headView");
			// Heads of objType 4 are left out of the count, as in findChildrenByParentViewIDAndTypes.
			c.add(Restrictions.ne("headView.objType", Constants.ObjTypes.TYPE_TOOL));
			c.add(Restrictions.eq("tailView.viewID",tailViewID));
			if(edgeTypes!=null){
			c.add(Restrictions.in("edgeType", edgeTypes));
			}
			// Counts by loading every matching edge and taking the list size.
			result = c.list().size();
			return result;
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}

	
	/**
	 * 通过视图IDS列表获取列表
	 * @param viewIDs
	 * @return 视图列表
	 * @throws Exception 异常
	 */
	@Override
	public List<View> findListByIDs(List<Long> viewIDs) throws Exception{
		List<View> resultList = new ArrayList<View>();
		// Null or empty input returns an empty list without querying.
		if(viewIDs==null||viewIDs.isEmpty()){
			return resultList;
		}
		try {
			Criteria c = baseDao.getCriteria(View.class);
			// No status filter, so logically deleted views are returned too.
			c.add(Restrictions.in("viewID", viewIDs));
			resultList = c.list();
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
		return resultList;
	}
	
	/**
	 * 通过视图ID获取工具
	 * @param viewID
	 * @return 工具
	 * @throws Exception 异常
	 */
	@Override
	public Tool getToolByViewID (long viewID) throws Exception{
		// A theta join links the Tool to the view through the shared object id.
		String HQL = "SELECT t FROM Tool t,View v WHERE t.objID = v.object.objID AND v.viewID = " + viewID;
		List<Tool>  list =(List<Tool>) baseDao.findByHql(HQL) ;
		// The first matching tool is returned, or null when none matches.
		if (!list.isEmpty()){
			return list.get(0);
		}
		return null;
 	}
	
	
	/**
	 * 通过视图ID获取band
	 * @param viewID
	 * @return band
	 * @throws Exception 异常
	 */
	@Override
	public Band getBandByViewID (long viewID) throws Exception{
		// Same pattern as getToolByViewID for Band, but run through find instead of findByHql.
		String HQL = "SELECT b FROM Band b,View v WHERE b.objID = v.object.objID AND v.viewID = " + viewID;
		List<Band>  list =(List<Band>) baseDao.find(HQL) ;
		if (!list.isEmpty()){
			return list.get(0);
		}
		return null;
 	}

	/**
	 * 通过viewID获取band的parentview
	 * @param viewID
	 * @return view
	 * @throws Exception 异常
	 */
	@Override
	public View getBandParentViewByViewID(long viewID) throws Exception {
		// The parent is the tail of a type 21 edge whose head is the given view; the first match
		// is taken.
		String HQL = "SELECT v FROM View v ,Edge e " +
				"WHERE v.viewID = e.tail.viewID " +
				" AND e.edgeType = 21 " +
				"AND e.head.viewID = " + viewID;
		List<View>  list =(List<View>) baseDao.find(HQL) ;
		if (!list.isEmpty()){
			return list.get(0);
		}
		return null;
	}
	
	/**
	 * 根据objID获取其对应的源视图
	 * @param objID 
	 * @return 视图对象
	 */
	@Override
	public View getViewByObjID(long objID)throws Exception {
		// A non-positive objID gives null without querying.
		if(objID<=0){
			return null;
		}
		// viewType 1 is fixed in the query, and there is no status filter.
		String hql = "Select v From View v where v.object.objID="+objID + " And v.viewType = 1";
		View result = null;
		try {
			// uniqueResult throws when the object has more than one view of that type.
			result = (View) baseDao.getHibernateSession().createQuery(hql).uniqueResult();
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
		return result;
	}

	/**
	 * 判断某个对象是否是某个圈子下面的一个子对象
	 * @param bandViewId 圈子视图ID
	 * @param objId 对象ID
	 * @return true/false
	 * @throws Exception 异常
	 */
	@SuppressWarnings("unused")
	@Override
	public boolean isViewByBandAndObj(long bandViewId, long objId)
			throws Exception {
		// Native SQL with positional parameters counts the child views of the band view that
		// belong to the object.
		String sql = "select count(*) from views where viewid in (select headviewid from edge where tailviewid=?) and objid=?";
		Session session = baseDao.getHibernateSession();
		SQLQuery query =  session.createSQLQuery(sql);
		query.setLong(0, bandViewId);
		query.setLong(1, objId);
		// The count comes back as a driver-specific numeric type, so it is read through toString
		// and parsed.
		int total = Integer.parseInt(query.uniqueResult().toString());
		if(total<=0){
			return false;
		}else{
			return true;
		}
	}

	/**
	 * 根据源视图的ID获取映射视图的集合
	 * @param originalViewId
	 * @return 映射视图的集合
	 * @throws Exception 异常
	 */
	@Override
	public List<View> getGenerateViewByOriginalViewId(long originalViewId,List<Integer>viewTypes)
			throws Exception {
		List<View> list =null;
		// Native lookup of generated view ids for the original view in the sharereplaceview table.
		String sql = "select generateViewID from sharereplaceview where originalViewID=?";
		Session session = baseDao.getHibernateSession();
		SQLQuery query = session.createSQLQuery(sql);
		query.setLong(0,originalViewId);
		List<?> rows =query.list();
		// No rows gives Collections.EMPTY_LIST, which cannot be modified by the caller.
		if(rows.size()==0){
			return Collections.EMPTY_LIST;
		}else{
			List<Long>generateViewIDs=new LinkedList<Long>();
			for(Object obj:rows){
				 // Each id is parsed from its string form, because the native column type depends
				 // on the driver.
				 Long id =Long.parseLong(obj.toString());
				 generateViewIDs.add(id);
			}
			Criteria c =baseDao.getCriteria(View.class);
			// A null or empty viewTypes list drops the type filter; only status 0 views are
			// returned either way.
			if(viewTypes!=null&&!viewTypes.isEmpty()){
				c.add(Restrictions.in("viewType", viewTypes));
			}
			c.add(Restrictions.eq("status", Constants.ViewStatus.AVAILABLE));
			// The second query loads the generated views themselves, restricted to AVAILABLE ones.
			c.add(Restrictions.in("viewID", generateViewIDs));
			list =c.list();
		}
		return list;
	}

	/**
	 * 获取指定用户的所有圈子
	 * @param userAccount 用户账号
	 * @param sort 排序
	 * @param isAsc 升序or降序
	 * @param start 分页起始位置
	 * @param limit 分页显示条数
	 * @param params 其他参数
	 * @return 指定用户的所有圈子
	 * @throws Exception 异常
	 */
	@Override
	public List<View> getAllBandViewsByUser(String userAccount, String sort,
			boolean isAsc, int start, int limit,
			Map<String, Object> params) throws Exception {
		Criteria c = baseDao.getCriteria(View.class);
		// Three inner joins: the view's owner, its object and that object's creator, so views
		// whose object has no creator are left out.
		c.createAlias("owner", "user");
		c.createAlias("object", "obj");
		c.createAlias("obj.creator","objCreator");
		c.add(Restrictions.eq("user.userAccount", userAccount));
		// bandName and creatorName are substring matches; viewType, creatorID and bandType must
		// match exactly.
		if(params!=null&&params.containsKey("bandName")){
			c.add(Restrictions.like("viewName", "%"+params.get("bandName")+"%"));
		}
		if(params!=null&&params.containsKey("viewType")){
			c.add(Restrictions.eq("viewType", params.get("viewType")));
		}
		if(params!=null&&params.containsKey("creatorID")){
			c.add(Restrictions.eq("objCreator.userID", params.get("creatorID")));
		}
		if(params!=null&&params.containsKey("creatorName")){
			c.add(Restrictions.like("objCreator.userName", "%"+params.get("creatorName")+"%"));
		}
		if(params!=null&&params.containsKey("bandType")){
			c.add(Restrictions.eq("obj.type", params.get("bandType")));
		}
		// Only AVAILABLE views whose object type is TYPE_BAND are returned.
		c.add(Restrictions.eq("objType", Constants.ObjTypes.TYPE_BAND));	
		c.add(Restrictions.eq("status", Constants.ViewStatus.AVAILABLE));
		// Only updateDate, createDate and bandName are accepted as sort keys, with bandName
		// sorting on viewName; any other key, or a null sort, adds no order.
		if(sort!=null &&isAsc){
			if(sort.equals("updateDate")){
				c.addOrder(Order.asc(sort));
			}else if(sort.equals("createDate")){
				c.addOrder(Order.asc(sort));
			}else if(sort.equals("bandName")){
				c.addOrder(Order.asc("viewName"));
			}
		}else if(sort!=null&&!isAsc){
			if(sort.equals("updateDate")){
				c.addOrder(Order.desc(sort));
			}else if(sort.equals("createDate")){
				c.addOrder(Order.desc(sort));
			}else if(sort.equals("bandName")){
				c.addOrder(Order.desc("viewName"));
			}
		}
		// Paging applies only when start is 0 or more and limit is positive; otherwise every row
		// is returned.
		if(start>-1&&limit>0){
			c.setFirstResult(start);
			c.setMaxResults(limit);
		}
		@SuppressWarnings("unchecked")
		List<View> list = c.list();
		return list;
	}

	/**
	 * 获取指定用户的圈子总数
	 * @param userAccount 用户账号
	 * @param params 其他参数
	 * @return 总数
	 * @throws Exception 异常
	 */
	@Override
	public int getAllBandViewCountByUser(String userAccount,
			Map<String, Object> params) throws Exception {
		Criteria c = baseDao.getCriteria(View.class);
		// Uses the same joins and filters as getAllBandViewsByUser so the total matches its pages.
		c.createAlias("owner", "user");
		c.createAlias("object", "obj");
		c.createAlias("obj.creator","objCreator");
		c.add(Restrictions.eq("user.userAccount", userAccount));
		if(params!=null&&params.containsKey("bandName")){
			c.add(Restrictions.like("viewName", "%"+params.get("bandName")+"%"));
		}
		if(params!=null&&params.containsKey("viewType")){
			c.add(Restrictions.eq("viewType", params.get("viewType")));
		}
		if(params!=null&&params.containsKey("creatorID")){
			c.add(Restrictions.eq("objCreator.userID", params.get("creatorID")));
		}
		if(params!=null&&params.containsKey("creatorName")){
			c.add(Restrictions.like("objCreator.userName", "%"+params.get("creatorName")+"%"));
		}
		if(params!=null&&params.containsKey("bandType")){
			c.add(Restrictions.eq("obj.type", params.get("bandType")));
		}
		c.add(Restrictions.eq("objType", Constants.ObjTypes.TYPE_BAND));	
		c.add(Restrictions.eq("status", Constants.ViewStatus.AVAILABLE));
		c.setProjection(Projections.rowCount());
		// rowCount is read through toString so it parses whether Hibernate returns an Integer or a
		// Long.
		return Integer.parseInt(c.uniqueResult().toString());
	}

	/**
	 * 获取指定用户的所有聊天室
	 * @param userAccount 用户账号
	 * @param sort 排序
	 * @param isAsc 升序or降序
	 * @param start 分页起始位置
	 * @param limit 分页显示条数
	 * @param params 其他参数
	 * @return 指定用户的所有聊天室
	 * @throws Exception 异常
	 */
	@Override
	public List<View> getAllChatroomViewsByUser(String userAccount,
			String sort, boolean isAsc, int start, int limit,
			Map<String, Object> params) throws Exception {
		Criteria c = baseDao.getCriteria(View.class);
		c.createAlias("owner", "user");
		c.createAlias("object", "obj");
		c.createAlias("obj.creator","objCreator");
		c.add(Restrictions.eq("user.userAccount", userAccount));
		// Same structure as the band listing, with chatroomName as the name filter and
		// chatroomType matched on the object's roomType.
		if(params!=null&&params.containsKey("chatroomName")){
			c.add(Restrictions.like("viewName", "%"+params.get("chatroomName")+"%"));
		}
		if(params!=null&&params.containsKey("viewType")){
			c.add(Restrictions.eq("viewType", params.get("viewType")));
		}
		if(params!=null&&params.containsKey("creatorID")){
			c.add(Restrictions.eq("objCreator.userID", params.get("creatorID")));
		}
		if(params!=null&&params.containsKey("creatorName")){
			c.add(Restrictions.like("objCreator.userName", "%"+params.get("creatorName")+"%"));
		}
		if(params!=null&&params.containsKey("chatroomType")){
			c.add(Restrictions.eq("obj.roomType", params.get("chatroomType")));
		}
		// Only AVAILABLE views whose object type is TYPE_CHATROOM are returned.
		c.add(Restrictions.eq("objType", Constants.ObjTypes.TYPE_CHATROOM));	
		c.add(Restrictions.eq("status", Constants.ViewStatus.AVAILABLE));
		// chatroomName sorts on viewName; other keys add no order.
		if(sort!=null &&isAsc){
			if(sort.equals("updateDate")){
				c.addOrder(Order.asc(sort));
			}else if(sort.equals("createDate")){
				c.addOrder(Order.asc(sort));
			}else if(sort.equals("chatroomName")){
				c.addOrder(Order.asc("viewName"));
			}
		}else if(sort!=null&&!isAsc){
			if(sort.equals("updateDate")){
				c.addOrder(Order.desc(sort));
			}else if(sort.equals("createDate")){
				c.addOrder(Order.desc(sort));
			}else if(sort.equals("chatroomName")){
				c.addOrder(Order.desc("viewName"));
			}
		}
		// As with bands, start must be 0 or more and limit positive for paging to apply.
		if(start>-1&&limit>0){
			c.setFirstResult(start);
			c.setMaxResults(limit);
		}
		@SuppressWarnings("unchecked")
		List<View> list = c.list();
		return list;
	}

	/**
	 * 获取指定用户的聊天室总数
	 * @param userAccount 用户账号
	 * @param params 其他参数
	 * @return 总数
	 * @throws Exception 异常
	 */
	@Override
	public int getAllChatroomViewCountByUser(String userAccount,
			Map<String, Object> params) throws Exception {
		Criteria c = baseDao.getCriteria(View.class);
		// Count partner of getAllChatroomViewsByUser with the same joins and filters.
		c.createAlias("owner", "user");
		c.createAlias("object", "obj");
		c.createAlias("obj.creator","objCreator");
		c.add(Restrictions.eq("user.userAccount", userAccount));
		if(params!=null&&params.containsKey("chatroomName")){
			c.add(Restrictions.like("viewName", "%"+params.get("chatroomName")+"%"));
		}
		if(params!=null&&params.containsKey("viewType")){
			c.add(Restrictions.eq("viewType", params.get("viewType")));
		}
		if(params!=null&&params.containsKey("creatorID")){
			c.add(Restrictions.eq("objCreator.userID", params.get("creatorID")));
		}
		if(params!=null&&params.containsKey("creatorName")){
			c.add(Restrictions.like("objCreator.userName", "%"+params.get("creatorName")+"%"));
		}
		if(params!=null&&params.containsKey("chatroomType")){
			c.add(Restrictions.eq("obj.roomType", params.get("chatroomType")));
		}
		c.add(Restrictions.eq("objType", Constants.ObjTypes.TYPE_CHATROOM));	
		c.add(Restrictions.eq("status", Constants.ViewStatus.AVAILABLE));
		c.setProjection(Projections.rowCount());
		return Integer.parseInt(c.uniqueResult().toString());
	}

	/**
	 * 根据原始视图获取其映生成视图和所有访问者对象
	 * @param viewId 视图id
	 * @param userStatus 用户状态
	 * @return viewId和user对应的List对象
	 * @throws Exception
	 */
	@Override
	public List<Object[]> getViewIdsAndUsersByViewId(long viewId, int userStatus)
			throws Exception {
		StringBuffer hql = new StringBuffer();
		// Walks from the given view to its object, then to every view of that object and each
		// view's owner; each row is a user paired with that user's view id.
		hql.append("select u,v2.viewID from View v1");
		hql.append(" inner join v1.object o");
		hql.append(" inner join o.views v2");
		hql.append(" inner join v2.owner u");
		// The object must have status 0 and the owner the requested status; the second views are
		// not filtered by status here.
		hql.append(" where o.status = 0 and v1.viewID = "+viewId+" and u.status = "+userStatus);
		Session session = baseDao.getHibernateSession();
		Query query = session.createQuery(hql.toString());
		@SuppressWarnings("unchecked")
		ArrayList<Object[]> list = (ArrayList<Object[]>) query.list();
		return list;
	}

	/**
	 * 根据圈子视图id查询所有可访问用户的基本信息和角色
	 * @param viewId 视图ID
	 * @param userStatus 用户状态
	 * @return 用户信息和角色—列表
	 * @throws Exception 
	 */
	@Override
	public List<Object[]> getUserInfoAndRoleByBandViewId(long viewId,
			int userStatus) throws Exception {
		
		StringBuffer sql = new StringBuffer();
		// group_concat joins the role names of each user into one column, so there is one row per
		// user: id, account, name, email, phone number and roles.
		sql.append("select u.userid,u.useraccount,u.username,u.email,u.phoneNumber,group_concat(r.rolename) from views v1");
		sql.append(" inner join objs o on v1.objid = o.objid");
		sql.append(" inner join views v2 on v2.objid = o.objid");
		sql.append(" inner join users u on v2.ownerid = u.userid");
		// Inner joins to role_permission and roles leave out users whose view has no role.
		sql.append(" inner join role_permission rp on v2.viewid = rp.receiverviewid ");
		sql.append(" inner join roles r on r.roleid = rp.roleid");
		// Unlike getViewIdsAndUsersByViewId, the users' views must also have status 0.
		sql.append(" where o.status = 0 and v2.status=0 and v1.viewid = "+viewId+" and u.status = "+userStatus);
		sql.append(" group by u.userid");
		Session session = baseDao.getHibernateSession();
		SQLQuery query = session.createSQLQuery(sql.toString());
		@SuppressWarnings("unchecked")
		ArrayList<Object[]> list = (ArrayList<Object[]>)query.list();
		return list;
	}
	
	/**
	 * 通过分发ID获取根分发条目的源视图
	 */
	@Override
	public View getRootDispatchViewByDispatchID(long dispatchID) throws Exception {
		// Left joins link each view to the dispatch item it originated and that item to the
		// dispatch whose root item it is, then keep the given dispatch.
		String sql = "select * from views left join dispatchitem on viewid=originalviewid left join dispatch on dispatchitemid=rootdispatchitemid  where dispatchid="+dispatchID;
		Session session = baseDao.getHibernateSession();
		SQLQuery query = session.createSQLQuery(sql);
		// addEntity maps the selected columns onto View; uniqueResult throws if more than one row
		// comes back.
		query.addEntity(View.class);
		return (View)query.uniqueResult();
	}

	/**
	 * @param parentBandViewID
	 * @param start
	 * @param rows
	 * @param sort
	 * @param isAsc
	 * @param params
	 * 名称类参数模糊匹配
	 * @return 圈子下的所有子对象遵循所给条件
	 * @throws Exception 
	 */
	@Override
	public List<View> getChildrenViewsByParent(long parentBandViewID,
			Integer start, Integer rows, String sort,Boolean isAsc, Map<String, Object> params) throws Exception {
		StringBuffer sql = new StringBuffer();
		// The child views of a band view are the heads of edges of types 21, 22, 23 and 24 from
		// it, joined to their object, owner and creator.
		sql.append("select views_0.* from views as views_0 left join objs as objs_0 on views_0.objid=objs_0.objid ");
		sql.append("left join users as owner_0 on views_0.ownerid=owner_0.userid left join users as creator_0 ");
		sql.append("on objs_0.creatorid=creator_0.userid left join edge as edge_0 on views_0.viewid=edge_0.headviewid");
		sql.append(" where views_0.status=0 and edge_0.tailviewid="+parentBandViewID+" and edge_0.edgetype in (21,24,22,23)");
		// Name filters are added as named placeholders here and bound after the query is built;
		// both steps test the same keys and must stay in step.
		if(params!=null&&params.containsKey("viewName")){
			sql.append(" and views_0.viewname like :viewName");
		}
		if(params!=null&&params.containsKey("creatorName")){
			sql.append(" and creator_0.username like :creatorName");
		}
		if(params!=null&&params.containsKey("ownerName")){
			sql.append(" and owner_0.username like :ownerName");
		}
		if(params!=null&&params.containsKey("creatorID")){
			// creatorID and ownerID must be Long values in the map, since they are cast and then
			// appended as numbers.
			long creatorID =  (Long) params.get("creatorID");
			sql.append(" and creator_0.userid="+creatorID);
		}
		if(params!=null&&params.containsKey("ownerID")){
			long ownerID =  (Long) params.get("ownerID");
			sql.append(" and owner_0.userid="+ownerID);
		}
		if(params!=null&&params.containsKey("objType")){
			@SuppressWarnings("unchecked")
			List<Integer> objTypes = (List<Integer>)params.get("objType");
			// A list such as [1, 5] becomes 1, 5 once its brackets are cut off, giving objtype in
			// (1, 5).
			String type = objTypes.toString();
			sql.append(" and views_0.objtype in ("+type.substring(1,type.length()-1)+")");
		}
		// Sort keys createDate, viewID and viewName are accepted; a null isAsc sorts descending,
		// and other keys add no order.
		if(sort!=null&&sort.equals("createDate")){
			if(isAsc!=null&&isAsc){
				sql.append(" order by objs_0.createdate asc");
			}else{
				sql.append(" order by objs_0.createdate desc");
			}
		}else if(sort!=null&&sort.equals("viewID")){
			if(isAsc!=null&&isAsc){
				sql.append(" order by views_0.viewid asc");
			}else{
				sql.append(" order by views_0.viewid desc");
			}
		}else if(sort!=null&&sort.equals("viewName")){
			if(isAsc!=null&&isAsc){
				sql.append(" order by views_0.viewname asc");
			}else{
				sql.append(" order by views_0.viewname desc");
			}
		}
		Session session = baseDao.getHibernateSession();
		SQLQuery query = session.createSQLQuery(sql.toString());
		// 绑定模糊匹配参数
		if(params!=null&&params.containsKey("viewName")){
			query.setString("viewName", "%"+params.get("viewName")+"%");
		}
		if(params!=null&&params.containsKey("creatorName")){
			query.setString("creatorName", "%"+params.get("creatorName")+"%");
		}
		if(params!=null&&params.containsKey("ownerName")){
			query.setString("ownerName", "%"+params.get("ownerName")+"%");
		}
		// Without a valid start and a positive rows value, the first 20 rows are returned rather
		// than all of them.
		if(start!=null&&rows!=null&&start>=0&&rows>0){
			query.setFirstResult(start);
			query.setMaxResults(rows);
		}else{
			query.setFirstResult(0);
			query.setMaxResults(20);
		}
		// The views_0 alias tells Hibernate which selected columns belong to the View entity.
		query.addEntity("views_0",View.class);
		@SuppressWarnings("unchecked")
		List<View> views = query.list();
		return views;
	}

	/**
	 * @param parentBandViewID
	 * @param params
	 * @return 圈子下的所有子的数目
	 * @throws Exception 异常
	 */
	@Override
	public int getChildrenViewCountByParent(long parentBandViewID,Map<String, Object> params) throws Exception{
		StringBuffer sql = new StringBuffer();
		// Count partner of getChildrenViewsByParent with the same joins and filters but no order
		// or paging.
		sql.append("select count(views_0.viewid) from views as views_0 left join objs as objs_0 on views_0.objid=objs_0.objid ");
		sql.append("left join users as owner_0 on views_0.ownerid=owner_0.userid left join users as creator_0 ");
		sql.append("on objs_0.creatorid=creator_0.userid left join edge as edge_0 on views_0.viewid=edge_0.headviewid");
		sql.append(" where views_0.status=0 and edge_0.tailviewid="+parentBandViewID+" and edge_0.edgetype in (21,24,22,23)");
		if(params!=null&&params.containsKey("viewName")){
			sql.append(" and views_0.viewname like :viewName");
		}
		if(params!=null&&params.containsKey("creatorName")){
			sql.append(" and creator_0.username like :creatorName");
		}
		if(params!=null&&params.containsKey("ownerName")){
			sql.append(" and owner_0.username like :ownerName");
		}
		if(params!=null&&params.containsKey("creatorID")){
			long creatorID =  (Long) params.get("creatorID");
			sql.append(" and creator_0.userid="+creatorID);
		}
		if(params!=null&&params.containsKey("ownerID")){
			long ownerID =  (Long) params.get("ownerID");
			sql.append(" and owner_0.userid="+ownerID);
		}
		if(params!=null&&params.containsKey("objType")){
			@SuppressWarnings("unchecked")
			List<Integer> objTypes = (List<Integer>)params.get("objType");
			String type = objTypes.toString();
			sql.append(" and views_0.objtype in ("+type.substring(1,type.length()-1)+")");
		}
		Session session = baseDao.getHibernateSession();
		SQLQuery query = session.createSQLQuery(sql.toString());
		// 绑定模糊匹配参数
		if(params!=null&&params.containsKey("viewName")){
			query.setString("viewName", "%"+params.get("viewName")+"%");
		}
		if(params!=null&&params.containsKey("creatorName")){
			query.setString("creatorName", "%"+params.get("creatorName")+"%");
		}
		if(params!=null&&params.containsKey("ownerName")){
			query.setString("ownerName", "%"+params.get("ownerName")+"%");
		}
		// The native count is parsed from its string form.
		return Integer.valueOf(query.uniqueResult().toString());
	}

	/**
	 * 分页获取组织内所有的根子对象<br>
	 * 名称类参数模糊匹配
	 * @param objLocationIDs 现在用到的组织结构集合
	 * @param start 起始位置
	 * @param rows 一页行数
	 * @param sort 排序的标识
	 * @param isAsc 是否升序
	 * @param params 查询过滤其他参数
	 * @return view集合
	 */
	@Override
	public List<View> getViewsByObjLocationIDs(List<Long> objLocationIDs,
			Integer start, Integer rows, String sort, Boolean isAsc,
			Map<String, Object> params) {
		StringBuffer sql = new StringBuffer();
		sql.append("select views_0.* from views as views_0 left join objs as objs_0 on views_0.objid=objs_0.objid ");
		sql.append("left join users as owner_0 on views_0.ownerid=owner_0.userid left join users as creator_0 ");
		// Views are linked to organisation locations through the objlocation rows for their
		// object.
		sql.append("on objs_0.creatorid=creator_0.userid left join objlocation as objlocation_0 on views_0.objid=objlocation_0.objid");
		sql.append(" where views_0.status=0 and objlocation_0.objlocationid in (");
		// The id list's brackets are removed, so [3, 8] becomes 3, 8 inside the IN clause.
		sql.append(objLocationIDs.toString().replaceAll("\\[|\\]", ""));
		sql.append(")");
		if(params!=null&&params.containsKey("viewName")){
			sql.append(" and views_0.viewname like :viewName");
		}
		if(params!=null&&params.containsKey("creatorName")){
			sql.append(" and creator_0.username like :creatorName");
		}
		if(params!=null&&params.containsKey("ownerName")){
			sql.append(" and owner_0.username like :ownerName");
		}
		if(params!=null&&params.containsKey("creatorID")){
			long creatorID =  (Long) params.get("creatorID");
			sql.append(" and creator_0.userid="+creatorID);
		}
		if(params!=null&&params.containsKey("ownerID")){
			long ownerID =  (Long) params.get("ownerID");
			sql.append(" and owner_0.userid="+ownerID);
		}
		if(params!=null&&params.containsKey("objType")){
			@SuppressWarnings("unchecked")
			List<Integer> objTypes = (List<Integer>)params.get("objType");
			String type = objTypes.toString();
			sql.append(" and views_0.objtype in ("+type.substring(1,type.length()-1)+")");
		}
		// Grouping by objid keeps one row per object, even when it has several views or several
		// matching locations.
		sql.append(" group by views_0.objid ");
		if(sort!=null&&sort.equals("createDate")){
			if(isAsc!=null&&isAsc){
				sql.append(" order by objs_0.createdate asc");
			}else{
				sql.append(" order by objs_0.createdate desc");
			}
		}else if(sort!=null&&sort.equals("viewID")){
			if(isAsc!=null&&isAsc){
				sql.append(" order by views_0.viewid asc");
			}else{
				sql.append(" order by views_0.viewid desc");
			}
		}else if(sort!=null&&sort.equals("viewName")){
			if(isAsc!=null&&isAsc){
				sql.append(" order by views_0.viewname asc");
			}else{
				sql.append(" order by views_0.viewname desc");
			}
		}
		Session session = baseDao.getHibernateSession();
		SQLQuery query = session.createSQLQuery(sql.toString());
		// 绑定模糊匹配参数
		if(params!=null&&params.containsKey("viewName")){
			query.setString("viewName", "%"+params.get("viewName")+"%");
		}
		if(params!=null&&params.containsKey("creatorName")){
			query.setString("creatorName", "%"+params.get("creatorName")+"%");
		}
		if(params!=null&&params.containsKey("ownerName")){
			query.setString("ownerName", "%"+params.get("ownerName")+"%");
		}
		// The same default of the first 20 rows applies when start or rows is missing or invalid.
		if(start!=null&&rows!=null&&start>=0&&rows>0){
			query.setFirstResult(start);
			query.setMaxResults(rows);
		}else{
			query.setFirstResult(0);
			query.setMaxResults(20);
		}
		query.addEntity("views_0",View.class);
		@SuppressWarnings("unchecked")
		List<View> views = query.list();
		return views;
	}

	/**
	 * 获取组织内的根子对象数目<br>
	 * 名称类参数模糊匹配
	 * @param objLocationIDs 组织层级
	 * @param params 查询过滤条件参数
	 * @return 结果
	 */
	@Override
	public long getViewCountByObjLocationIDs(List<Long> objLocationIDs,
			Map<String, Object> params) {
		StringBuffer sql = new StringBuffer();
		// Counting distinct objid matches the group by in getViewsByObjLocationIDs, so the total
		// equals the number of listed objects.
		sql.append("select count(distinct views_0.objid) from views as views_0 left join objs as objs_0 on views_0.objid=objs_0.objid ");
		sql.append("left join users as owner_0 on views_0.ownerid=owner_0.userid left join users as creator_0 ");
		sql.append("on objs_0.creatorid=creator_0.userid left join objlocation as objlocation_0 on views_0.objid=objlocation_0.objid");
		sql.append(" where views_0.status=0 and objlocation_0.objlocationid in (");
		sql.append(objLocationIDs.toString().replaceAll("\\[|\\]", ""));
		sql.append(")");
		if(params!=null&&params.containsKey("viewName")){
			sql.append(" and views_0.viewname like :viewName");
		}
		if(params!=null&&params.containsKey("creatorName")){
			sql.append(" and creator_0.username like :creatorName");
		}
		if(params!=null&&params.containsKey("ownerName")){
			sql.append(" and owner_0.username like :ownerName");
		}
		if(params!=null&&params.containsKey("creatorID")){
			long creatorID =  (Long) params.get("creatorID");
			sql.append(" and creator_0.userid="+creatorID);
		}
		if(params!=null&&params.containsKey("ownerID")){
			long ownerID =  (Long) params.get("ownerID");
			sql.append(" and owner_0.userid="+ownerID);
		}
		if(params!=null&&params.containsKey("objType")){
			@SuppressWarnings("unchecked")
			List<Integer> objTypes = (List<Integer>)params.get("objType");
			String type = objTypes.toString();
			sql.append(" and views_0.objtype in ("+type.substring(1,type.length()-1)+")");
		}
		Session session = baseDao.getHibernateSession();
		SQLQuery query = session.createSQLQuery(sql.toString());
		// 绑定模糊匹配参数
		if(params!=null&&params.containsKey("viewName")){
			query.setString("viewName", "%"+params.get("viewName")+"%");
		}
		if(params!=null&&params.containsKey("creatorName")){
			query.setString("creatorName", "%"+params.get("creatorName")+"%");
		}
		if(params!=null&&params.containsKey("ownerName")){
			query.setString("ownerName", "%"+params.get("ownerName")+"%");
		}
		// The count is parsed from its string form and returned as a long.
		return Long.valueOf(query.uniqueResult().toString());
	}

	/**
	 * 根据原始视图ID、用户ID以及角色ID集合，查找该用户名下
	 * 由这些角色对应的分发所接收生成的视图ID
	 * @param originalViewID 视图ID
	 * @param userID 用户ID
	 * @param roleIDs 角色ID
	 * @return 对应视图ID集合
	 * @throws Exception 异常
	 */
	@Override
	public List<Long> getReceiveCreateViewByOriginalViewIDAndUserIDAndRoleIDs(
			long originalViewID, long userID, List<Long> roleIDs)
			throws Exception {
		// A null role list gives null; an empty list still builds the query.
		if(roleIDs==null){
			return null;
		}
		String roleIDStr = roleIDs.toString();
		// The brackets are cut from the list's text, so [2, 7] becomes 2, 7.
		roleIDStr = roleIDStr.substring(1, roleIDStr.length()-1);
		// v2 are this user's views of the same object as the original view; the joins keep those
		// created by a dispatch item whose dispatch's role is one of roleIDs.
		String sql = "select v2.viewid from views v1,views v2,dispatchitem di,dispatch d where v2.objid=v1.objid and v2.ownerid="+userID+" and v1.viewid="+originalViewID;
		sql += " and di.dispatchitemid=v2.originaldispatchitemid and di.belongeddispatchid=d.dispatchid and d.roleid in(" +roleIDStr+");";
		Session session = baseDao.getHibernateSession();
		SQLQuery query = session.createSQLQuery(sql);
		@SuppressWarnings("unchecked")
		List<Object> viewIDs = query.list();
		List<Long> results = new ArrayList<Long>();
		for(int i=0;i<viewIDs.size();i++){
			// Each native id is read through BigInteger from its text, so both integer and
			// big-integer column types end up as a long.
			BigInteger viewID =new BigInteger(viewIDs.get(i).toString());
			results.add(viewID.longValue());
		}
		return results;
	}

	/**
	 * 批量删除视图
	 * @param viewIDs 视图IDs
	 * @return 是否删除成功
	 * @throws Exception 异常
	 */
	@Override
	public int batchDeleteViewByViewIDs(List<Long> viewIDs) throws Exception {
		// A null or empty list gives -1 before any statement runs.
		if(viewIDs==null||viewIDs.size()==0){
			return -1;
		}
		String viewIDStr = "";
		// Builds 1,2,3 by appending a comma after each id and cutting the last one.
		for(Long viewID:viewIDs){
			viewIDStr += viewID+",";
		}
		viewIDStr = viewIDStr.substring(0, viewIDStr.length()-1);
		// As in deleteView, edges in both directions are deleted before the views are marked with
		// status 1.
		baseDao.runHql("delete from Edge e1 where e1.head.viewID in("+ viewIDStr +") or e1.tail.viewID in("+viewIDStr+")");
		baseDao.runHql("update View v1 set v1.status=1 where v1.viewID in("+viewIDStr+")");
		return 1;
	}

	/**
	 * 通过用户ID获取回收站的视图id
	 * @param userID 用户ID
	 * @return 回收站的视图id
	 * @throws Exception 异常
	 */
	@Override
	public long getRecyclebinViewByUserID(long userID) throws Exception {
		// Native query for the view ids of object type 5 owned by the user.
		String sql = "select viewid from views v where objtype=5 and ownerid="+userID+";";
		List<Object> result =null;
    	Session session = baseDao.getHibernateSession();
        Query q=session.createSQLQuery(sql);
        result=q.list();
        long recyclebinViewID=0;
        // 对查询所得的结果遍历
       for(Object o:result){
    	   BigInteger b = new BigInteger(o.toString());
    	   recyclebinViewID = b.longValue();
        }
		return recyclebinViewID;
	}
	
	
	/**
	 * 用户拥有的有效波段视图中，其下（边 24）互动室里有发给该用户的未读消息（UserMessageRef status 1）的视图ID
	 * @param userAccount 用户账号
	 * @return 波段视图ID
	 * @throws Exception 异常
	 */
	@Override
	public List<Long> getBandViewIDWithUnReadMessages(String userAccount) throws Exception {
		// The select joins in this order: the user's status 0 views of object type 1, their type
		// 24 edges to status 0 heads, chat room message refs for each head's object, and user
		// message refs for the same message addressed to this account with status 1.
		String hql = "select distinct v.viewID from View v, Edge e, ChatRoomMessageRef cm, UserMessageRef um"
				+ " where v.owner.userAccount = :userAccount and v.objType = 1 and v.status = 0"
				+ " and e.tail.viewID = v.viewID and e.edgeType = 24 and e.head.status = 0 and cm.chatRoomID = e.head.object.objID"
				+ " and um.messageID = cm.messageID and um.receiverAccount = :userAccount and um.status = 1 order by v.viewID";
		@SuppressWarnings("unchecked")
		List<Long> viewIDs = baseDao.getHibernateSession().createQuery(hql).setParameter("userAccount", userAccount).list();
		return viewIDs;
	}
}
