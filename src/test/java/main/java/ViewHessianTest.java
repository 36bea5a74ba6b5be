/*
 * Checks the view queries through the viewHessianService bean against the database. Each test
 * builds users, bands, objects, views, edges and dispatches inside tx() with the helpers here and
 * in Fixtures. It then calls one group of view queries and compares view IDs, totals and mapped
 * fields. obj and band build unsaved objects that view(...) attaches, while item, dispatch and
 * received run inside the caller's tx(), where tests set a status or dispatch item on their
 * results before tx() returns. ownTool goes through createTool, so the tool view carries what the
 * service itself sets on it, and row lists are compared through ids().
 */
package main.java;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import main.java.entity.Band;
import main.java.entity.ChatRoom;
import main.java.entity.ChatRoomMessageRef;
import main.java.entity.Dispatch;
import main.java.entity.DispatchItem;
import main.java.entity.FillRecord;
import main.java.entity.Message;
import main.java.entity.Obj;
import main.java.entity.ObjLocation;
import main.java.entity.Slot;
import main.java.entity.User;
import main.java.entity.UserMessageRef;
import main.java.entity.View;

import org.junit.Test;

/**
 * Tests of the view operations, through the viewHessianService bean as the Hessian exporter calls it.
 */
public class ViewHessianTest extends Fixtures {

	/**
	 * The service under test. toolHessianService is used only to create tools and to find their
	 * views.
	 */
	@Resource
	private IViewManageHessian viewHessianService;

	@Resource
	private IToolManageHessian toolHessianService;

	static Obj obj(String name, User creator) {
		// Only the name and creator are set here; view(...) attaches the object to the new view.
		Obj obj = new Obj();
		obj.setObjName(name);
		obj.setCreator(creator);
		return obj;
	}

	static Band band(String name, User creator, int type) {
		Band band = new Band();
		band.setObjName(name);
		band.setCreator(creator);
		// The type set here is what the bandType filter and isBandTemplate are checked against in
		// the tests below.
		band.setType(type);
		return band;
	}

	/** A dispatch and, for each original view, a dispatch item of that type; call inside tx(). */
	DispatchItem item(Dispatch dispatch, View original, int type) throws Exception {
		DispatchItem item = new DispatchItem();
		item.setBelongedDispatch(dispatch);
		item.setOriginalView(original);
		item.setDispatchItemType(type);
		// Saved at once so the item has an ID before a view points to it. Callers pass a dispatch
		// from dispatch(), which is already saved.
		baseDao.save(item);
		return item;
	}

	Dispatch dispatch(User creator, int syncStatus) throws Exception {
		Dispatch dispatch = new Dispatch();
		dispatch.setCreator(creator);
		// Every test here passes sync status 0.
		dispatch.setSyncStatus(syncStatus);
		baseDao.save(dispatch);
		return dispatch;
	}

	/** A view received through the dispatch item, with permission; call inside tx(). */
	View received(View original, User owner, DispatchItem item, int permission) throws Exception {
		// A second view of the same object, owned by the receiver, built with 2 and the original's
		// object type. Linking it to the item is what the original-dispatch-item and per-target
		// queries find it by.
		View view = view(original.getObject(), owner, 2, original.getObjType());
		view.setOriginalDispatchItem(item);
		view.setPermissionValue(permission);
		return view;
	}

	/** A tool of the user's own, made by createTool(ToolParam) with the development band view; returns its view ID. */
	private long ownTool(User creator, long devBandViewID) throws Exception {
		// Reuses ToolHessianTest.param and returns the tool's view ID, not its object ID.
		Map<String, Object> made = toolHessianService.createTool(ToolHessianTest.param(creator, devBandViewID, unique("tool"), "v1"));
		return toolHessianService.getViewByObjID((Long) made.get("toolID")).getViewID();
	}

	private int status(long viewID) {
		// deleteViewByID sets this to 1 instead of removing the row.
		return tx(() -> baseDao.getByPk(View.class, viewID).getStatus());
	}

	private List<Object> ids(List<? extends Map<?, Object>> rows) {
		// Keeps order and duplicates, so a list comparison also checks the order the service
		// returned.
		List<Object> ids = new ArrayList<Object>();
		for (Map<?, Object> row : rows) {
			ids.add(row.get("viewID"));
		}
		return ids;
	}

	@Test
	public void mountRenameAndDeleteEditTheViewTree() throws Exception {
		User u = user(unique("user"));
		// p and q are bands; c and twin are objects. p, q and c get their own type-5 dispatch
		// items, while twin reuses p's item, and c has a child x by edge 22.
		View[] v = tx(() -> {
			Dispatch d = dispatch(u, 0);
			View p = view(band(unique("p"), u, 0), u, 1, 1), q = view(band(unique("q"), u, 0), u, 1, 1);
			View c = view(obj(unique("c"), u), u, 1, 3), twin = view(obj(unique("t"), u), u, 1, 3);
			p.setOriginalDispatchItem(item(d, p, 5));
			q.setOriginalDispatchItem(item(d, q, 5));
			c.setOriginalDispatchItem(item(d, c, 5));
			twin.setOriginalDispatchItem(p.getOriginalDispatchItem());
			edge(c, view(obj(unique("x"), u), u, 1, 3), 22);
			return new View[] { p, q, c, twin };
		});
		long p = v[0].getViewID(), q = v[1].getViewID(), c = v[2].getViewID();
		// mountObj returns 1 on success. twin, whose dispatch item is p's own, is refused with -6.
		assertEquals(1, viewHessianService.mountObj(p, c));
		assertEquals(1, viewHessianService.mountObj(q, c));
		assertEquals(-6, viewHessianService.mountObj(p, v[3].getViewID()));
		// After mounting c under p and then q, it is listed only under q and p has no children, so
		// the second mount does not leave c under p.
		assertEquals(Arrays.asList((Object) c), ids(viewHessianService.getAllViewByParent(q, false)));
		assertEquals(0, viewHessianService.getAllViewByParent(p, false).size());

		assertTrue(viewHessianService.updateView(c, "renamed"));
		assertEquals("renamed", viewHessianService.getViewByID(c).get("viewName"));

		// After deletion c has status 1 and q counts no children. hasChildren(c) is false even
		// though the edge to x was never removed.
		assertEquals(1, viewHessianService.deleteViewByID(c));
		assertEquals(1, status(c));
		assertEquals(0, viewHessianService.getAllViewCountByParent(q, false));
		assertFalse(viewHessianService.hasChildren(c, null));

		// the server's own views carry their native dispatch item, so a user's tool mounts onto the band
		long tool = ownTool(u, p);
		// The tool view was made with p as its development band; mounting it onto q returns 1, and
		// it is q's only child since c is deleted.
		assertEquals(1, viewHessianService.mountObj(q, tool));
		assertEquals(Arrays.asList((Object) tool), ids(viewHessianService.getAllViewByParent(q, false)));
	}

	@Test
	public void viewsAreLookedUpByIdObjectOwnerAndIds() throws Exception {
		User u = user(unique("user"));
		// c hangs under p by edge 22 with its own dispatch item and permission 511; bare is a view
		// with no object, also under p.
		View[] v = tx(() -> {
			View p = view(band(unique("p"), u, 0), u, 1, 1);
			View c = view(obj(unique("c"), u), u, 1, 3);
			edge(p, c, 22);
			Dispatch d = dispatch(u, 0);
			c.setOriginalDispatchItem(item(d, c, 5));
			c.setPermissionValue(511);
			View bare = view(null, u, 1, 3);
			edge(p, bare, 22);
			return new View[] { p, c, bare };
		});
		long p = v[0].getViewID(), c = v[1].getViewID(), objID = v[1].getObject().getObjID();
		// parentViewID comes from the edge to p. The owner key is spelled viewOnwerAccount, and
		// permissionStr is a fixed text for 511.
		Map<Object, Object> map = viewHessianService.getViewByID(c);
		assertEquals(p, map.get("parentViewID"));
		assertEquals(u.getUserAccount(), map.get("creatorUserAccount"));
		assertEquals(u.getUserAccount(), map.get("viewOnwerAccount"));
		assertEquals("拥有者", map.get("permissionStr"));
		assertEquals(c, viewHessianService.getViewIDByObjIDAndUserAccount(objID, u.getUserAccount()));
		// An account with no view of the object gives 0L, not null.
		assertEquals(0L, viewHessianService.getViewIDByObjIDAndUserAccount(objID, "nobody"));
		assertEquals(c, viewHessianService.getViewByObjIDAndUserAccount(objID, u.getUserAccount()).get("viewID"));
		// The dispatch ID is that of the dispatch owning the view's original dispatch item.
		assertEquals(v[1].getOriginalDispatchItem().getBelongedDispatch().getDispatchID(),
				viewHessianService.getDispatchIDByViewID(c).get("dispatchID"));
		// a tool's own view answers with the dispatch of its native item
		long tool = ownTool(u, p);
		// The tool view built by createTool has an original dispatch item of its own, which this
		// lookup reads.
		assertEquals(tx(() -> baseDao.getByPk(View.class, tool).getOriginalDispatchItem().getBelongedDispatch().getDispatchID()),
				viewHessianService.getDispatchIDByViewID(tool).get("dispatchID"));

		// Each true flag adds fields to the rows; parentID adds _parentId, which is 0 for the root
		// p and p's view ID for c.
		Map<String, Object> props = new HashMap<String, Object>();
		props.put("objInfo", true);
		props.put("parentID", true);
		List<Map<Object, Object>> rows = viewHessianService.findViewsByIDsSimple(Arrays.asList(p, c), props);
		assertEquals(new HashSet<Object>(Arrays.asList(p, c)), new HashSet<Object>(ids(rows)));
		for (Map<Object, Object> row : rows) {
			assertEquals(row.get("viewID").equals(c) ? p : 0L, ((Number) row.get("_parentId")).longValue());
		}
		// 没有对象的视图照样映射，只是没有创建者
		long bare = v[2].getViewID();
		// A view without an object still maps its owner account; with creatorInfo and onwerInfo
		// set it keeps its parent p as well.
		assertEquals(u.getUserAccount(), viewHessianService.getViewByID(bare).get("viewOnwerAccount"));
		props.put("creatorInfo", true);
		props.put("onwerInfo", true);
		Map<Object, Object> row = viewHessianService.findViewsByIDsSimple(Arrays.asList(bare), props).get(0);
		assertEquals(u.getUserAccount(), row.get("onwerUserAccount"));
		assertEquals(p, ((Number) row.get("_parentId")).longValue());
	}

	@Test
	public void aUsersSpecialViewsAreFound() throws Exception {
		User u = user(unique("user"));
		// One band view with band type 0, and two object views built with object types 5 and 13,
		// each found by its own lookup below.
		View[] v = tx(() -> new View[] { view(band(unique("b"), u, 0), u, 1, 1), view(obj("bin", u), u, 1, 5), view(obj("box", u), u, 1, 13) });
		assertEquals(v[0].getViewID(), viewHessianService.getNativeViewByBandID(v[0].getObject().getObjID()).get("viewID"));
		// A band built with type 0 gives isBandTemplate false.
		assertEquals(false, viewHessianService.getNativeViewByBandID(v[0].getObject().getObjID()).get("isBandTemplate"));
		assertEquals(v[1].getViewID(), viewHessianService.getRecyclebinViewByUserAccount(u.getUserAccount()).get("viewID"));
		assertEquals(v[2].getViewID(), viewHessianService.getMessageViewByUser(u.getUserAccount()).get("viewID"));
	}

	@Test
	public void aViewsChildrenAndSubtreeAreBrowsed() throws Exception {
		User u = user(unique("user"));
		View[] v = tx(() -> {
			// Edges p->a and a->b have type 21, and p->t has type 23; a's band is built with type
			// 1, and a alone gets a dispatch item.
			View p = view(band(unique("p"), u, 0), u, 1, 1), a = view(band(unique("a"), u, 1), u, 1, 1);
			View b = view(obj(unique("b"), u), u, 1, 3), t = view(obj(unique("t"), u), u, 1, 4);
			edge(p, a, 21);
			edge(a, b, 21);
			edge(p, t, 23);
			Dispatch d = dispatch(u, 0);
			a.setOriginalDispatchItem(item(d, a, 5));
			return new View[] { p, a, b, t };
		});
		long p = v[0].getViewID(), a = v[1].getViewID(), b = v[2].getViewID(), t = v[3].getViewID();
		// The recursive listing yields a and then b, the child below it. t, linked by edge type
		// 23, is not part of it.
		assertEquals(Arrays.asList((Object) a, b), ids(viewHessianService.getAllViewByParent(p, true)));
		assertEquals(2, viewHessianService.getAllViewCountByParent(p, true));
		// 过滤条件逐层生效
		Map<String, Object> byName = Collections.singletonMap("viewName", v[1].getViewName());
		// Filtering on a's name leaves only a, and the matching count is 1.
		assertEquals(Arrays.asList((Object) a), ids(viewHessianService.getAllViewByParent(p, true, byName)));
		assertEquals(1, viewHessianService.getAllViewCountByParent(p, true, byName));
		assertEquals(Arrays.asList(a, b), viewHessianService.getAllViewIDsByParent(p, true));

		// Edge types 21 and 23 together give p's two direct children, a and t. b has no children,
		// and p has one by type 21.
		Map<Object, Object> page = viewHessianService.findChildrenByViewIDAndTypes(p, Arrays.asList(21, 23), 0, 10,
				new HashMap<String, Object>(Collections.singletonMap("state", true)));
		assertEquals(2, page.get("total"));
		assertTrue(viewHessianService.hasChildren(p, Arrays.asList(21)));
		assertFalse(viewHessianService.hasChildren(b, null));
		// Recursive with type 21 only: a and b.
		assertEquals(2, viewHessianService.findAllViewsByParentAndTypes(p, true, Arrays.asList(21), null, null).size());

		// Sorted on viewID with true, a, made before t, comes first, and the total counts both
		// direct children.
		Map<String, Object> children = viewHessianService.getChildrenViewByParent(p, 0, 10, "viewID", true, null);
		assertEquals(2, children.get("total"));
		assertEquals(Arrays.asList((Object) a, t), ids((List<Map<Object, Object>>) children.get("rows")));
		// a, whose band was built with type 1, is the only match for 1; no child matches 2.
		assertEquals(Arrays.asList((Object) a), ids(viewHessianService.getViewsByParentType(p, 1)));
		assertEquals(0, viewHessianService.getViewsCountByParentType(p, 2));
	}

	@Test
	public void theViewsOfADispatchAreFound() throws Exception {
		User u = user(unique("user")), r = user(unique("receiver"));
		// s, z and y hang under p. Item i (type 1) shares s to r, and a second item on s, of type
		// 2, gets status 1.
		Object[] o = tx(() -> {
			View p = view(band(unique("p"), u, 0), u, 1, 1);
			View s = view(obj(unique("s"), u), u, 1, 3), z = view(obj(unique("z"), u), u, 1, 3), y = view(obj(unique("y"), u), u, 1, 3);
			edge(p, s, 22);
			edge(p, z, 22);
			edge(p, y, 22);
			Dispatch d = dispatch(u, 0);
			DispatchItem i = item(d, s, 1);
			View got = received(s, r, i, 1);
			item(d, s, 2).setStatus(1);
			return new Object[] { p, s, z, d, i, got };
		});
		long p = ((View) o[0]).getViewID(), s = ((View) o[1]).getViewID(), z = ((View) o[2]).getViewID();
		long d = ((Dispatch) o[3]).getDispatchID(), i = ((DispatchItem) o[4]).getDispatchitemID();
		// s has an active type-1 item, so it counts as shared for type 1. Its type-2 item has
		// status 1 and does not count; z was never shared.
		assertTrue(viewHessianService.checkViewShareAgain(s, 1));
		// 已停止的发布项不算
		assertFalse(viewHessianService.checkViewShareAgain(s, 2));
		assertFalse(viewHessianService.checkViewShareAgain(z, 1));
		// s is listed once although two items of the dispatch point at it.
		assertEquals(Arrays.asList((Object) s), ids(viewHessianService.getAllviewByDispatchID(d)));
		assertEquals(s, viewHessianService.getviewBydispatchItemID(i).get("viewID"));
		assertEquals(Arrays.asList((Object) ((View) o[5]).getViewID()), ids(viewHessianService.getViewByOriginalDispatchItemID(i)));
		assertEquals(Collections.singleton(s), viewHessianService.getDispatchAllRelatedViewID(d));

		// All three children of p are listed, with shared true only for s.
		List<Map<Object, Object>> rows = viewHessianService.findChildrenByViewIDAndTypes4AddDI(p, d, null, null, null, null, null, null,
				new HashMap<String, Object>());
		assertEquals(3, rows.size());
		for (Map<Object, Object> row : rows) {
			assertEquals(row.get("viewID").equals(s), row.get("shared"));
		}
		// 未分享视图只取一页，其余页的未分享视图也不算已分享
		rows = viewHessianService.findChildrenByViewIDAndTypes4AddDI(p, d, null, null, 0, 1, null, null, new HashMap<String, Object>());
		// With offset 0 and page size 1 the shared flags still mark s alone.
		for (Map<Object, Object> row : rows) {
			assertEquals(row.get("viewID").equals(s), row.get("shared"));
		}
	}

	@Test
	public void sharesAndMergedPermissionsOfAView() throws Exception {
		User u = user(unique("user")), r = user(unique("receiver"));
		// s has permission 511 under p. r owns a view rp of p's object, and two views received
		// from the same item, low (3) and high (7), hang under rp.
		View[] v = tx(() -> {
			View p = view(band(unique("p"), u, 0), u, 1, 1);
			View s = view(obj(unique("s"), u), u, 1, 3);
			s.setPermissionValue(511);
			edge(p, s, 22);
			View rp = view(p.getObject(), r, 2, 1);
			DispatchItem i = item(dispatch(u, 0), s, 1);
			View low = received(s, r, i, 3), high = received(s, r, i, 7);
			edge(rp, low, 22);
			edge(rp, high, 22);
			return new View[] { s, low, high };
		});
		long s = v[0].getViewID();
		Map<Object, Map<Object, Object>> byAccount = new HashMap<Object, Map<Object, Object>>();
		// One row per account: the owner with s, and r with high, the view of greatest permission,
		// whose permissionStr is the fixed text for 7.
		for (Map<Object, Object> row : viewHessianService.findTSharePermissionByViewID(s, Arrays.asList(0, 1))) {
			byAccount.put(row.get("userAccount"), row);
		}
		assertEquals(2, byAccount.size());
		assertEquals(s, byAccount.get(u.getUserAccount()).get("viewID"));
		assertEquals(v[2].getViewID(), byAccount.get(r.getUserAccount()).get("viewID"));
		assertEquals("预览、删除、修改", byAccount.get(r.getUserAccount()).get("permissionStr"));
		assertEquals(r.getUserView().getViewID(), byAccount.get(r.getUserAccount()).get("userViewID"));

		tx(() -> {
			// high is lowered to 4 before merging. The merged value 7 then matches low (3, binary
			// 011) and high (4, binary 100) taken together.
			baseDao.getByPk(View.class, v[2].getViewID()).setPermissionValue(4);
			return null;
		});
		List<Map<Object, Object>> merged = viewHessianService.findMergeViewsByShared(s, Arrays.asList(1), Arrays.asList(0, 1), null, null);
		assertEquals(1, merged.size());
		assertEquals(7, merged.get(0).get("permissionValue"));
		merged = viewHessianService.findMergeViewsByViewIDAndReceiverAccount(s, r.getUserAccount(), null, null, null, null, null, null, null);
		assertEquals(1, merged.size());
		assertEquals(7, merged.get(0).get("permissionValue"));
		// 合并只是读：接收视图自己的权限不变
		assertEquals(3, (int) tx(() -> baseDao.getByPk(View.class, v[1].getViewID()).getPermissionValue()));
		assertEquals(4, (int) tx(() -> baseDao.getByPk(View.class, v[2].getViewID()).getPermissionValue()));
	}

	@Test
	public void aUsersViewsAreListedByType() throws Exception {
		User u = user(unique("user"));
		// v0: band type 2, built with 1 and 1; v1: band type 0, built with 2 and 1. v2 and v3 are
		// objects built with object types 4 and 3.
		View[] v = tx(() -> new View[] { view(band(unique("b"), u, 2), u, 1, 1), view(band(unique("c"), u, 0), u, 2, 1),
				view(obj(unique("t"), u), u, 1, 4), view(obj(unique("d"), u), u, 1, 3) });
		String account = u.getUserAccount();
		// The object-type list [1] gives both band views. The view-type list [2] gives v1, and
		// band type 2 gives v0, with matching counts.
		assertEquals(Arrays.asList((Object) v[0].getViewID(), v[1].getViewID()),
				ids(viewHessianService.getViewsByUserAccountAndType(account, null, Arrays.asList(1), null, 0, 10)));
		assertEquals(2, viewHessianService.getViewsCountByUserAccountAndType(account, null, Arrays.asList(1), null));
		assertEquals(Arrays.asList((Object) v[1].getViewID()), ids(viewHessianService.getViewsByUserAccountAndType(account, Arrays.asList(2), null, null, 0, 10)));
		assertEquals(Arrays.asList((Object) v[0].getViewID()), ids(viewHessianService.getViewsByUserAccountAndType(account, null, Arrays.asList(1), 2, 0, 10)));
		assertEquals(1, viewHessianService.getViewsCountByUserAccountAndType(account, null, Arrays.asList(1), 2));

		// These lists take a 1-based page number: page 1 holds the single tool or document view,
		// and page 2 of the documents is empty.
		Map<String, Object> tools = viewHessianService.getAllToolViewByUserAccount(account, 1, 10);
		assertEquals(1, tools.get("total"));
		assertEquals(Arrays.asList((Object) v[2].getViewID()), ids((List<Map<Object, Object>>) tools.get("rows")));
		assertEquals(Arrays.asList((Object) v[3].getViewID()), ids((List<Map<Object, Object>>) viewHessianService.getAllDocumentViewByUserAccount(account, 1, 10).get("rows")));
		assertEquals(0, ((List<?>) viewHessianService.getAllDocumentViewByUserAccount(account, 2, 10).get("rows")).size());
	}

	@Test
	public void aUsersBandsAndChatRoomsAreListed() throws Exception {
		User u = user(unique("user")), other = user(unique("other"));
		View[] v = tx(() -> {
			// beta has band type 0 and alpha type 3; the chat room view hangs under beta by edge
			// 24.
			View b1 = view(band("beta", u, 0), u, 1, 1), b2 = view(band("alpha", u, 3), u, 1, 1);
			ChatRoom room = new ChatRoom();
			room.setObjName(unique("room"));
			room.setCreator(u);
			room.setRoomType(1);
			View r = view(room, u, 1, 2);
			edge(b1, r, 24);
			// 未读消息：发给 u 的一条消息在 b1 下的互动室里
			Message m = new Message();
			m.setContent("hi");
			m.setSender(other);
			baseDao.save(m);
			baseDao.save(new ChatRoomMessageRef(0, m.getMessageID(), room.getObjID()));
			UserMessageRef ref = new UserMessageRef();
			ref.setMessageID(m.getMessageID());
			ref.setReceiverAccount(u.getUserAccount());
			ref.setStatus(1);
			baseDao.save(ref);
			return new View[] { b1, b2, r };
		});
		String account = u.getUserAccount();
		// Sorted on bandName with true, alpha comes before beta, so b2's view is first.
		assertEquals(Arrays.asList((Object) v[1].getViewID(), v[0].getViewID()),
				ids(viewHessianService.getAllBandViewsByUser(account, "bandName", true, 0, 10, null)));
		assertEquals(2, viewHessianService.getAllBandViewCountByUser(account, null));
		// bandType 3 picks alpha only; chatroomType 1 matches the room created with room type 1.
		Map<String, Object> typed = Collections.singletonMap("bandType", (Object) 3);
		assertEquals(Arrays.asList((Object) v[1].getViewID()), ids(viewHessianService.getAllBandViewsByUser(account, null, true, 0, 10, typed)));
		assertEquals(1, viewHessianService.getAllBandViewCountByUser(account, typed));
		assertEquals(Arrays.asList((Object) v[2].getViewID()), ids(viewHessianService.getAllChatroomViewsByUser(account, null, true, 0, 10, null)));
		assertEquals(1, viewHessianService.getAllChatroomViewCountByUser(account, Collections.singletonMap("chatroomType", (Object) 1)));

		// Sorted descending on bandName, beta comes first and carries its chat room under
		// "chatrooms".
		Map<String, Object> result = viewHessianService.getBandViewAndChildrenChatroomViewByUserID(u.getUserID(), 0, 10, "bandName", false, null);
		assertEquals(2, result.get("total"));
		Map<Object, Object> beta = ((List<Map<Object, Object>>) result.get("rows")).get(0);
		assertEquals(v[0].getViewID(), beta.get("viewID"));
		assertEquals(v[2].getViewID(), ((List<Map<String, Object>>) beta.get("chatrooms")).get(0).get("viewID"));

		// The unread message lies in beta's room and is addressed to u, so beta's view is the one
		// returned for u; other has none.
		assertEquals(Arrays.asList(v[0].getViewID()), viewHessianService.getBandViewIDWithUnReadMessages(account));
		assertEquals(0, viewHessianService.getBandViewIDWithUnReadMessages(other.getUserAccount()).size());
	}

	@Test
	public void bandQueriesGoThroughTheBandService() throws Exception {
		User u = user(unique("user")), r = user(unique("receiver"));
		String color = unique("red");
		// p has child bands a and b by edge 21. a is shared to r as got, and b's band has a slot
		// "color" of type 4 filled with a value unique to this run.
		Object[] o = tx(() -> {
			View p = view(band(unique("p"), u, 0), u, 1, 1);
			View a = view(band(unique("a"), u, 0), u, 1, 1), b = view(band(unique("b"), u, 0), u, 1, 1);
			edge(p, a, 21);
			edge(p, b, 21);
			Dispatch d = dispatch(u, 0);
			View got = received(a, r, item(d, a, 1), 1);
			Slot slot = new Slot();
			slot.setSlotName("color");
			slot.setSlotType(4);
			slot.setBelongedBand((Band) baseDao.getByPk(Band.class, b.getObject().getObjID()));
			baseDao.save(slot);
			FillRecord fill = new FillRecord();
			fill.setSlot(slot);
			fill.setCreator(u);
			fill.setValue(color);
			fill.setCreateDate(new java.util.Date());
			baseDao.save(fill);
			return new Object[] { p, a, b, d, got, slot };
		});
		long p = ((View) o[0]).getViewID(), a = ((View) o[1]).getViewID(), b = ((View) o[2]).getViewID();
		long got = ((View) o[4]).getViewID();
		// The dispatch's received band view is got, and the total is 1.
		Map<String, Object> result = viewHessianService.getBandViewsByDispatchID(Arrays.asList(((Dispatch) o[3]).getDispatchID()), 0, 10, null, null, null);
		assertEquals(1, result.get("total"));
		assertEquals(Arrays.asList((Object) got), ids((List<Map<Object, Object>>) result.get("rows")));

		// The map's key is the slot name and its value the filled value, so the unique color finds
		// b only.
		result = viewHessianService.getBandViewByObjExtend(0, 10, null, null, Collections.singletonMap("color", (Object) color));
		assertEquals(Arrays.asList((Object) b), ids((List<Map<Object, Object>>) result.get("rows")));
		// Slot type 4 with this slot's ID for u gives 1. r has no fill, so the color filter gives
		// 0 for r.
		result = viewHessianService.getBandViewByObjExtendMapAndUserAccount(4, (int) ((Slot) o[5]).getSlotID(), u.getUserAccount(), false, null);
		assertEquals(1, result.get("total"));
		assertEquals(0, viewHessianService.getBandViewByObjExtendMapAndUserAccount(null, null, r.getUserAccount(), false,
				Collections.singletonMap("color", (Object) color)).get("total"));

		// Descending on viewID with page size 1, b, the newer child, is the only row, while the
		// total still counts both.
		result = viewHessianService.getChildrenBandViewByParent(p, 0, 1, "viewID", false, null);
		assertEquals(2, result.get("total"));
		assertEquals(Arrays.asList((Object) b), ids((List<Map<Object, Object>>) result.get("rows")));
		result = viewHessianService.getChildrenBandByParentBandViewIDList(Arrays.asList(p), 2, 1, "viewID", true, u.getUserAccount(), null);
		assertEquals(Arrays.asList((Object) a), ids((List<Map<Object, Object>>) result.get("rows")));
		// a and b share the parent p, which is listed once.
		result = viewHessianService.getParentBandByChildBandViewIDList(Arrays.asList(a, b), 1, 10, null, null, null);
		assertEquals(1, result.get("total"));
		assertEquals(Arrays.asList((Object) p), ids((List<Map<Object, Object>>) result.get("rows")));
		List<Map<String, Object>> bands = viewHessianService.getBandByBandViewIDList(Arrays.asList(a, b, got), 1, 10, "viewID", true, u.getUserAccount());
		assertEquals(Arrays.asList((Object) b, a), ids(bands));
	}

	@Test
	public void viewsNearALocationAreFound() throws Exception {
		User u = user(unique("user"));
		// 每次运行取不同的地点，库里旧数据不在范围内
		double lat = -60 + Math.random() * 120, lng = -170 + Math.random() * 340;
		View[] v = tx(() -> {
			View[] views = new View[3];
			// The second point is 0.001 degree of latitude away (about 111 m) and the third 1
			// degree away (about 111 km), so scope 500 takes in only the first two.
			double[][] at = { { lat, lng }, { lat + 0.001, lng }, { lat + 1, lng } };
			for (int i = 0; i < 3; i++) {
				views[i] = view(obj(unique("o"), u), u, 1, 3);
				ObjLocation location = new ObjLocation();
				location.setObj(views[i].getObject());
				location.setLatitude(at[i][0]);
				location.setLongitude(at[i][1]);
				baseDao.save(location);
			}
			return views;
		});
		Map<String, Object> result = viewHessianService.getViewAndLocationByViewIDs(Arrays.asList(v[0].getViewID()));
		// latitude comes back as a Double and is compared within 1e-9.
		assertEquals(lat, (Double) ((List<Map<Object, Object>>) result.get("rows")).get(0).get("latitude"), 1e-9);

		Map<String, Object> search = new HashMap<String, Object>();
		search.put("latitude", lat);
		search.put("longitude", lng);
		search.put("scope", 500);
		result = viewHessianService.getViewAndLocationByLocationAndScope(0, 10, "viewID", true, search);
		// The total is a Long here, hence 2L.
		assertEquals(2L, result.get("total"));
		assertEquals(Arrays.asList((Object) v[0].getViewID(), v[1].getViewID()), ids((List<Map<Object, Object>>) result.get("rows")));
		// Around v[2], the only view within 500 is v[2] itself.
		result = viewHessianService.getViewAndLocationByViewIDAndScope(v[2].getViewID(), 500, 0, 10, null, null, null);
		assertEquals(1L, result.get("total"));

		// 赤道上和赤道以南的点，离赤道以北的搜索点都只有几十米
		View[] near = tx(() -> {
			View[] views = new View[2];
			for (int i = 0; i < 2; i++) {
				views[i] = view(obj(unique("e"), u), u, 1, 3);
				ObjLocation location = new ObjLocation();
				location.setObj(views[i].getObject());
				// Latitudes 0 and -0.0005, on the same longitude as the search.
				location.setLatitude(-0.0005 * i);
				location.setLongitude(lng);
				baseDao.save(location);
			}
			return views;
		});
		// From 0.0005 north the two points are about 55 m and 111 m away, both within scope 500,
		// so the search finds points on both sides of the equator.
		search.put("latitude", 0.0005);
		result = viewHessianService.getViewAndLocationByLocationAndScope(0, 10, "viewID", true, search);
		assertEquals(Arrays.asList((Object) near[0].getViewID(), near[1].getViewID()), ids((List<Map<Object, Object>>) result.get("rows")));
	}

	@Test
	public void ownershipAndPerTargetViewsAreFound() throws Exception {
		User u = user(unique("user")), r1 = user(unique("receiverA")), r2 = user(unique("receiverB"));
		View[] v = tx(() -> {
			View s = view(obj(unique("s"), u), u, 1, 3);
			Dispatch d = dispatch(u, 0);
			// Item t (type 1) shares s to r1 and r2, and item ss (type 2) shares it to r1 again.
			DispatchItem t = item(d, s, 1), ss = item(d, s, 2);
			return new View[] { s, received(s, r1, t, 1), received(s, r2, t, 1), received(s, r1, ss, 1) };
		});
		long objID = v[0].getObject().getObjID();
		// The creator of the object is its view owner; a new user is not.
		assertTrue(viewHessianService.isViewOwnerByUserAccount(u.getUserAccount(), objID));
		assertFalse(viewHessianService.isViewOwnerByUserAccount(user(unique("stranger")).getUserAccount(), objID));
		// Type 1 for r1 gives only r1's view through t. Type 2 for both receivers gives only r1's
		// view through ss, since r2 has none, and an empty target list gives an empty result.
		assertEquals(Arrays.asList(v[1].getViewID()), viewHessianService.getViewIDsByViewIDAndTargetUsersWithDispatchItemType(v[0].getViewID(),
				Arrays.asList(r1.getUserAccount()), 1));
		assertEquals(Arrays.asList(v[3].getViewID()), viewHessianService.getViewIDsByViewIDAndTargetUsersWithDispatchItemType(v[0].getViewID(),
				Arrays.asList(r1.getUserAccount(), r2.getUserAccount()), 2));
		assertEquals(0, viewHessianService.getViewIDsByViewIDAndTargetUsersWithDispatchItemType(v[0].getViewID(), new ArrayList<String>(), 1).size());
	}
}
