/*
 * Creates dispatches (shares), lets users receive them as copies of the shared views in their own
 * view tree, and keeps receivers in step when views are added under a shared view. receiveShare
 * turns each available item into a view owned by the receiver and rebuilds the parent links the
 * originals had among themselves. It then stores a receive record that maps original view IDs to
 * generated view IDs. syncShares works recursively: a view added under a shared view becomes a new
 * item of that dispatch and is copied under every receiver's copy, then under their own receivers'
 * copies. addDispatchItem, createReceivedView and createEdge are shared between these paths.
 */
package main.java;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import main.java.dao.IBaseDao;
import main.java.entity.Dispatch;
import main.java.entity.DispatchItem;
import main.java.entity.Edge;
import main.java.entity.ReceiveRecord;
import main.java.entity.Role;
import main.java.entity.RolePermission;
import main.java.entity.ShareReplaceView;
import main.java.entity.User;
import main.java.entity.View;
import main.java.util.Constants;

import org.hibernate.Session;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(propagation = Propagation.REQUIRED)
@SuppressWarnings("unchecked")
public class ShareManageServiceImpl implements IShareManageService {

	@Resource
	private IBaseDao baseDao;

	@Resource
	private IUserService userService;

	@Resource
	private IRoleService roleService;

	@Resource
	private IDispatchService dispatchService;

	@Resource
	private IDispatchItemService dispatchItemService;

	@Resource
	private IViewService viewService;

	@Override
	public long createShare(String userAccount, String name, String description, Map<Long, List<Object>> items, long viewID, long roleID, int shareType, int dispatchType, int status, List<Object> targetUserViewIDs) throws Exception {
		User creator = userService.getUserByUserAccount(userAccount);
		// An unknown creator account returns -1 before anything is saved.
		if (creator == null) {
			return -1;
		}
		Dispatch dispatch = new Dispatch();
		dispatch.setDispatchName(name);
		dispatch.setDescription(description);
		dispatch.setCreateDate(new Date());
		dispatch.setCreator(creator);
		dispatch.setStatus(status);
		dispatch.setDispatchType(dispatchType);
		// If no role has roleID the role stays null, and addDispatchItem then writes no role
		// permissions.
		dispatch.setRole(baseDao.getByPk(Role.class, roleID));
		// The dispatch is saved before its items so that each item can reference it.
		baseDao.save(dispatch);
		// 分发项：{原始视图ID:[权限值, 分发项类型]}；viewID 的分发项为根分发项
		for (Map.Entry<Long, List<Object>> entry : items.entrySet()) {
			View view = baseDao.getByPk(View.class, entry.getKey());
			// Each value list is read by position: index 0 is the permission and index 1 the item
			// type, both read as Number. For example, {42: [7, 2]} adds an item for view 42 with
			// permission 7 and type 2.
			DispatchItem item = addDispatchItem(dispatch, view, ((Number) entry.getValue().get(0)).intValue(),
					((Number) entry.getValue().get(1)).intValue(), Constants.DispatchItemFromType.NATIVE);
			// The Long key is unboxed against the long viewID, so values are compared, not
			// references. If no key equals viewID, the dispatch gets no root item.
			if (entry.getKey() == viewID) {
				dispatch.setRootDispatchItemID(item.getDispatchitemID());
			}
		}
		// Returns the ID assigned when the dispatch was saved.
		return dispatch.getDispatchID();
	}

	@Override
	public Map<Object, Object> receiveShare(long userViewID, long dispatchID, long targetViewID, List<Long> itemIDs) throws Exception {
		// 返回 {result: 是否接收, newViewIDs: 新视图ID(根分发项的视图在前)}
		Map<Object, Object> result = new HashMap<Object, Object>();
		// The result starts as false with an empty list, so every early return reports a refusal
		// and no new views.
		List<Long> newViewIDs = new ArrayList<Long>();
		result.put("result", false);
		result.put("newViewIDs", newViewIDs);
		User user = getUserByUserViewID(userViewID);
		Dispatch dispatch = dispatchService.getDispatchByID(dispatchID, null);
		View targetView = baseDao.getByPk(View.class, targetViewID);
		// A missing user, dispatch or target view, or a dispatch not in the available status,
		// refuses the receive.
		if (user == null || dispatch == null || targetView == null || dispatch.getStatus() != Constants.DispatchStatus.AVAILABLE) {
			return result;
		}
		// 同一分发在同一目标视图下只接收一次
		Long received = (Long) session().createQuery("select count(*) from Edge e where e.tail.viewID = :target and e.head.status = 0"
				+ " and e.head.originalDispatchItem.belongedDispatch.dispatchID = :dispatchID")
				.setParameter("target", targetViewID).setParameter("dispatchID", dispatchID).uniqueResult();
		// A count above zero means that an available view made from an item of this dispatch
		// already hangs directly under the target. Receiving there again is refused, but the same
		// dispatch can still be received under another target.
		if (received > 0) {
			return result;
		}
		// 调用方都不给 itemIDs：接收分发的全部可用分发项
		List<DispatchItem> items = new ArrayList<DispatchItem>();
		// Items that are not available are dropped, and the root item is moved to the front. Its
		// copy therefore comes first in newViewIDs and becomes the mounted view.
		for (DispatchItem item : dispatchItemService.findListByDispatchID(dispatchID)) {
			if (item.getStatus() != Constants.DispatchItemStatus.AVAILABLE) {
				continue;
			}
			if (item.getDispatchitemID() == dispatch.getRootDispatchItemID()) {
				items.add(0, item);
			} else {
				items.add(item);
			}
		}
		// With no available items nothing is written, and the result stays false.
		if (items.isEmpty()) {
			return result;
		}

		ReceiveRecord record = new ReceiveRecord();
		record.setUser(user);
		record.setDispatch(dispatch);
		record.setReceiveDate(new Date());
		// 原始视图ID -> 接收生成的视图
		Map<Long, View> generated = new LinkedHashMap<Long, View>();
		for (DispatchItem item : items) {
			// S-share items produce S_SHARE views, and every other item type produces T_SHARE
			// views.
			View newView = createReceivedView(item, user, item.getDispatchItemType() == Constants.DispatchItemType.DISPATCHITEM_SSHARE ? Constants.ViewType.S_SHARE : Constants.ViewType.T_SHARE);
			// Keyed by original view ID, so the edge pass below can find the generated copy of an
			// original parent.
			generated.put(item.getOriginalView().getViewID(), newView);
			newViewIDs.add(newView.getViewID());
			// Each pair of original and generated view IDs is attached to the receive record,
			// which is saved once after the edges are made.
			ShareReplaceView srv = new ShareReplaceView();
			srv.setOriginalViewID(item.getOriginalView().getViewID());
			srv.setGenerateViewID(newView.getViewID());
			srv.setBelongedReceiveRecord(record);
			record.getShareReplaceViews().add(srv);
		}
		// 原始视图在分发内有上级视图的，挂到上级视图接收生成的视图下，其余挂到目标视图下
		for (Map.Entry<Long, View> entry : generated.entrySet()) {
			View parent = targetView;
			// With only one copy there is nothing to nest under, so the query is skipped and the
			// copy goes straight under the target.
			if (generated.size() > 1) {
				// Looks for edges into this original from the other received originals. For
				// example, if originals 10 and 11 are shared and an edge 10→11 exists, the copy of
				// 11 goes under the copy of 10, while the copy of 10 goes under the target. With
				// several such parents, the first one returned is used.
				List<Long> tails = session().createQuery("select e.tail.viewID from Edge e where e.head.viewID = :head and e.tail.viewID in (:tails)")
						.setParameter("head", entry.getKey()).setParameterList("tails", generated.keySet()).list();
				if (!tails.isEmpty()) {
					parent = generated.get(tails.get(0));
				}
			}
			createEdge(parent, entry.getValue());
		}
		// The first copy, which is the root item's copy when the root was available, becomes the
		// mounted view that findToolReceiveShareByUserViewID joins on.
		record.setMountedView(generated.values().iterator().next());
		baseDao.save(record);
		// Reports success only after the views, the edges and the record have all been saved.
		result.put("result", true);
		return result;
	}

	@Override
	public void syncShares(long targetViewID, User user, View newView) throws Exception {
		// A null new view means there is nothing to add or copy.
		if (newView == null) {
			return;
		}
		// 目标视图被分发的（其自己的原生分发项不算），新视图加入该分发，已接收该分发的视图下也生成新视图
		for (DispatchItem sourceItem : dispatchItemService.findListByOriginalViewId(targetViewID, Constants.DispatchItemStatus.AVAILABLE)) {
			Dispatch dispatch = sourceItem.getBelongedDispatch();
			if (sourceItem.getDispatchItemType() == Constants.DispatchItemType.DISPATCHITEM_NATIVE || dispatch.getStatus() != Constants.DispatchStatus.AVAILABLE) {
				continue;
			}
			List<DispatchItem> existing = session().createQuery("from DispatchItem di where di.belongedDispatch.dispatchID = :dispatchID"
					+ " and di.originalView.viewID = :viewID").setParameter("dispatchID", dispatch.getDispatchID())
					.setParameter("viewID", newView.getViewID()).list();
			DispatchItem item;
			// An item already made for newView in this dispatch is reused, so syncing the same
			// view again adds no duplicate item.
			if (existing.isEmpty()) {
				// When the object types match, the new item takes the source item's permission.
				// Otherwise it gets the full mask of the new type, because the meaning of the bits
				// differs per type. For example, a document added under a shared band gets the
				// full document mask.
				int permission = newView.getObjType() == sourceItem.getOriginalView().getObjType() ? sourceItem.getPermissionValue()
						: roleService.getHighestPermission(newView.getObjType());
				// ADD marks the item as one added by syncing, not one chosen when the dispatch was
				// created.
				item = addDispatchItem(dispatch, newView, permission, sourceItem.getDispatchItemType(), Constants.DispatchItemFromType.ADD);
			} else {
				item = existing.get(0);
			}
			// Each view generated from the source item is a receiver's copy of the target, and the
			// new view's copy goes under it.
			for (View receiverView : viewService.findListByOriginalDispatchItemId(sourceItem.getDispatchitemID())) {
				Long synced = (Long) session().createQuery("select count(*) from Edge e where e.tail.viewID = :tail and e.head.status = 0"
						+ " and e.head.originalDispatchItem.dispatchitemID = :itemID")
						.setParameter("tail", receiverView.getViewID()).setParameter("itemID", item.getDispatchitemID()).uniqueResult();
				// Skips receivers that already have an available copy of this item directly under
				// their view, so a repeated sync creates nothing new for them.
				if (synced > 0) {
					continue;
				}
				// The copy is owned by the receiver view's owner and takes that view's type; the
				// user parameter is not used for it.
				View syncView = createReceivedView(item, receiverView.getOwner(), receiverView.getViewType());
				createEdge(receiverView, syncView);
				// 接收方再分发的，继续同步给其接收方
				syncShares(receiverView.getViewID(), user, syncView);
			}
		}
	}

	@Override
	public List<Dispatch> findToolReceiveShareByUserViewID(Long targetViewID) throws Exception {
		// A null ID gives an empty list. The left join keeps receive records without a user, so
		// the exists branch on the mounted view's parent edge can still match them. distinct
		// collapses a dispatch that was received more than once.
		if (targetViewID == null) {
			return new ArrayList<Dispatch>();
		}
		// 用户视图的用户接收过、或接收在该视图下的、根分发项为工具的可用分发
		return session().createQuery("select distinct d from ReceiveRecord r join r.dispatch d left join r.user u, DispatchItem di"
				+ " where di.dispatchitemID = d.rootDispatchItemID and di.originalView.objType = :toolType and d.status = 0"
				+ " and r.mountedView.status = 0 and (u.userView.viewID = :viewID"
				+ " or exists (select e.edgeID from Edge e where e.head = r.mountedView and e.tail.viewID = :viewID))"
				+ " order by d.dispatchID").setParameter("toolType", Constants.ObjTypes.TYPE_TOOL)
				.setParameter("viewID", targetViewID).list();
	}

	@Override
	public DispatchItem getDispatchItemByID(long dispatchItemID, Integer status) throws Exception {
		// 调用方都不给 status
		return baseDao.getByPk(DispatchItem.class, dispatchItemID);
	}

	@Override
	public void updateDispatchTargetUserAccounts(String userAccount, long dispatchID, String targetUserAccounts) throws Exception {
		// 目标用户即分发角色中的用户
		Role role = dispatchService.getDispatchByID(dispatchID, null).getRole();
		// The role's user collection is cleared and refilled, so the previous target users are
		// replaced. A dispatch ID with no dispatch fails with a NullPointerException before
		// anything changes.
		role.getUsers().clear();
		role.getUsers().addAll(AuthorityManageServiceImpl.getUsersByAccounts(userService, targetUserAccounts));
	}

	/**
	 * Gives HQL access to the DAO's current Hibernate session.
	 */
	private Session session() {
		return baseDao.getHibernateSession();
	}

	private User getUserByUserViewID(long userViewID) throws Exception {
		// uniqueResult gives null when no user has this user view, and throws when several users
		// do.
		return (User) session().createQuery("from User u where u.userView.viewID = :viewID").setParameter("viewID", userViewID).uniqueResult();
	}

	private DispatchItem addDispatchItem(Dispatch dispatch, View view, int permission, int itemType, int fromType) throws Exception {
		DispatchItem item = new DispatchItem();
		item.setBelongedDispatch(dispatch);
		item.setOriginalView(view);
		item.setPermissionValue(permission);
		item.setDispatchItemType(itemType);
		item.setStatus(Constants.DispatchItemStatus.AVAILABLE);
		item.setFromType(fromType);
		baseDao.save(item);
		// The item is also added to the dispatch's in-memory collection, so later reads of the
		// same dispatch object see it.
		dispatch.getIncludeDispatchItems().add(item);
		// Every view shared through a dispatch that has a role gets a role permission, including
		// views that syncShares adds later.
		if (dispatch.getRole() != null) {
			addRolePermission(dispatch.getRole(), view);
		}
		return item;
	}

	private void addRolePermission(Role role, View view) throws Exception {
		// 角色可访问分发的视图
		RolePermission rp = new RolePermission();
		rp.setRole(role);
		rp.setReceiverView(view);
		baseDao.save(rp);
	}

	/**
	 * 接收方的新视图：与原始视图同对象、同名，来源为该分发项，权限为分发项的权限
	 */
	private View createReceivedView(DispatchItem item, User owner, int viewType) throws Exception {
		View original = item.getOriginalView();
		View view = new View();
		Date now = new Date();
		view.setViewName(original.getViewName());
		view.setViewType(viewType);
		view.setCreateDate(now);
		view.setUpdateDate(now);
		view.setOwner(owner);
		view.setObject(original.getObject());
		view.setObjType(original.getObjType());
		view.setOriginalDispatchItem(item);
		// The copy's rights come from the item, not from the original view, so a receiver gets
		// only what was shared.
		view.setPermissionValue(item.getPermissionValue());
		view.setStatus(Constants.ViewStatus.AVAILABLE);
		baseDao.save(view);
		return view;
	}

	private void createEdge(View tail, View head) throws Exception {
		Edge edge = new Edge();
		edge.setTail(tail);
		edge.setHead(head);
		// The edge type follows the head's object type through ObjManageServiceImpl.edgeTypeOf,
		// the same rule used when objects are created.
		edge.setEdgeType(ObjManageServiceImpl.edgeTypeOf(head.getObjType()));
		edge.setCreateDate(new Date());
		edge.setLastcontactDate(new Date());
		baseDao.save(edge);
	}
}
