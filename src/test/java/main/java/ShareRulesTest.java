/*
 * Checks the sharing rules against the database through the share, authority, role, dispatch, user
 * and view services. Sharing creates a dispatch whose root item points at the shared view and
 * whose role lists the target accounts. Receiving copies the view under a target view of the
 * receiver and records the receipt, and syncShares later passes a newly nested view on to the
 * receivers. Each test makes its users and objects with fresh names, calls the services outside
 * tx(), and reads entities back inside tx() wherever it follows their links.
 */
package main.java;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import main.java.entity.Dispatch;
import main.java.entity.DispatchItem;
import main.java.entity.Edge;
import main.java.entity.Obj;
import main.java.entity.ReceiveRecord;
import main.java.entity.User;
import main.java.entity.View;

import org.junit.Test;

/**
 * The sharing rules: dispatches, receiving, syncing, target users, permissions.
 */
public class ShareRulesTest extends Fixtures {

	@Resource
	private IShareManageService shareManageService;
	@Resource
	private IAuthorityManageService authorityManageService;
	@Resource
	private IRoleService roleService;
	@Resource
	private IDispatchService dispatchService;
	@Resource
	private IUserService userService;
	@Resource
	private IViewManageService viewManageService;

	private View newView(User owner, int objType) {
		return tx(() -> {
			// An Obj with a fresh name, saved together with a viewType 1 view of the given objType
			// owned by owner.
			Obj obj = new Obj();
			obj.setObjName(unique("o"));
			return view(obj, owner, 1, objType);
		});
	}

	private long share(User creator, View view, long roleID) throws Exception {
		Map<Long, List<Object>> items = new HashMap<Long, List<Object>>();
		// Each item maps a view ID to its permission and a 1. The permission is the highest for
		// the view's objType, so a tool (objType 4) is shared with 63.
		items.put(view.getViewID(), Arrays.<Object>asList(roleService.getHighestPermission(view.getObjType()), 1));
		// The share takes its name from the view, uses the view as root and the role's accounts as
		// targets, and passes dispatch type 4, which the first test reads back.
		return shareManageService.createShare(creator.getUserAccount(), view.getViewName(), null, items, view.getViewID(), roleID, 1, 4, 0, null);
	}

	private Edge parentEdge(long headViewID) {
		// Expects at most one parent edge per view. It must run inside tx(), since it uses the
		// current session.
		return (Edge) baseDao.getHibernateSession().createQuery("from Edge e where e.head.viewID = :h").setParameter("h", headViewID).uniqueResult();
	}

	/** The dispatch's target accounts ("a,b," in any order) as a set. */
	private Set<String> accounts(long dispatchID) throws Exception {
		String accounts = userService.getTargetUserAccountBydispatchID(dispatchID);
		// The accounts come back as "a,b,", with every account followed by a comma.
		assertTrue(accounts.isEmpty() || accounts.endsWith(","));
		// split drops the empty string after the last comma, but an empty input would split into
		// one empty account, hence the separate check.
		return accounts.isEmpty() ? Collections.<String>emptySet() : new HashSet<String>(Arrays.asList(accounts.split(",")));
	}

	private static Set<String> set(String... accounts) {
		return new HashSet<String>(Arrays.asList(accounts));
	}

	@Test
	public void shareMakesDispatchRootItemAndRolePermissions() throws Exception {
		User a = user(unique("sa")), b = user(unique("sb")), c = user(unique("sc"));
		View tool = newView(a, 4);
		// addRoleByName takes the role name and the target accounts, separated by commas.
		long roleID = authorityManageService.addRoleByName("r", b.getUserAccount() + "," + c.getUserAccount() + ",");
		long dispatchID = share(a, tool, roleID);
		assertTrue(dispatchID > 0);
		assertEquals(set(b.getUserAccount(), c.getUserAccount()), accounts(dispatchID));
		tx(() -> {
			Dispatch d = dispatchService.getDispatchByID(dispatchID, null);
			assertEquals(a.getUserID(), d.getCreator().getUserID());
			assertEquals(4, d.getDispatchType());
			DispatchItem root = shareManageService.getDispatchItemByID(d.getRootDispatchItemID(), null);
			assertEquals(tool.getViewID(), root.getOriginalView().getViewID());
			// 63 is the highest permission for objType 4, as listed in
			// highestPermissionPerObjectType.
			assertEquals(63, root.getPermissionValue());
			assertEquals(1, root.getDispatchItemType());
			assertEquals(dispatchID, root.getBelongedDispatch().getDispatchID());
			// Sharing also gives the role exactly one permission row on the shared view.
			assertEquals(1L, baseDao.getHibernateSession().createQuery("select count(*) from RolePermission rp where rp.role.roleID = :r and rp.receiverView.viewID = :v")
					.setParameter("r", roleID).setParameter("v", tool.getViewID()).uniqueResult());
			return null;
		});
		// the dispatch prints after its session, and its items hold a copy of its root item from another session
		Dispatch loaded = tx(() -> dispatchService.getDispatchByID(dispatchID, null));
		assertTrue(loaded.toString().startsWith("Dispatch [dispatchID=" + dispatchID + ","));
		DispatchItem rootCopy = tx(() -> shareManageService.getDispatchItemByID(loaded.getRootDispatchItemID(), null));
		// contains holds for an instance loaded in another transaction, so DispatchItem equality
		// cannot rest on object identity.
		assertTrue(tx(() -> dispatchService.getDispatchByID(dispatchID, null).getIncludeDispatchItems().contains(rootCopy)));
		// a single account without separator, and an unknown creator
		long soloRole = authorityManageService.addRoleByName("solo", b.getUserAccount());
		// A role with one account and no trailing comma still resolves to that account.
		assertEquals(set(b.getUserAccount()), accounts(share(a, tool, soloRole)));
		assertEquals(-1, shareManageService.createShare(unique("nobody"), "x", null, null, tool.getViewID(), roleID, 1, 4, 0, null));
	}

	@SuppressWarnings("unchecked")
	@Test
	public void receivingMakesViewsUnderTargetAndRecordsIt() throws Exception {
		User a = user(unique("ra")), b = user(unique("rb")), c = user(unique("rc"));
		View tool = newView(a, 4);
		long dispatchID = share(a, tool, authorityManageService.addRoleByName("r", b.getUserAccount() + ","));
		View band = newView(b, 1);
		// The arguments are the receiver's user view, the dispatch and the target view for the new
		// views. The answer holds result and newViewIDs.
		Map<Object, Object> result = shareManageService.receiveShare(b.getUserView().getViewID(), dispatchID, band.getViewID(), null);
		assertEquals(true, result.get("result"));
		List<Long> newViewIDs = (List<Long>) result.get("newViewIDs");
		assertEquals(1, newViewIDs.size());
		tx(() -> {
			View received = baseDao.getByPk(View.class, newViewIDs.get(0));
			assertEquals(b.getUserID(), received.getOwner().getUserID());
			assertEquals(tool.getObject().getObjID(), received.getObject().getObjID());
			assertEquals(4, received.getObjType());
			// The received view is viewType 2, keeps the shared permission 63 and links back to
			// the tool through its dispatch item.
			assertEquals(2, received.getViewType());
			assertEquals(63, received.getPermissionValue());
			assertEquals(tool.getViewID(), received.getOriginalDispatchItem().getOriginalView().getViewID());
			Edge edge = parentEdge(received.getViewID());
			assertEquals(band.getViewID(), edge.getTail().getViewID());
			// It hangs under the target view by an edge of type 23.
			assertEquals(23, edge.getEdgeType());
			List<ReceiveRecord> records = dispatchService.getReceiveRecordsByDispatchIdAndUser(dispatchID, b.getUserAccount());
			assertEquals(1, records.size());
			assertEquals(received.getViewID(), records.get(0).getMountedView().getViewID());
			// The record holds the mounted view and, for each replaced view, the view generated
			// for it.
			assertEquals(received.getViewID(), (long) records.get(0).getShareReplaceViews().iterator().next().getGenerateViewID());
			return null;
		});
		// the tool's receivers hold a copy of the received view from another session
		View receivedCopy = tx(() -> baseDao.getByPk(View.class, newViewIDs.get(0)));
		// contains relies on View equality matching an instance read in a separate transaction.
		assertTrue(tx(() -> viewManageService.findViewsByShareAfterStart(tool.getViewID(), 1, Arrays.asList(0, 1)).contains(receivedCopy)));
		// once per target; the received tool dispatch is found by the user view and by the target view
		assertEquals(false, shareManageService.receiveShare(b.getUserView().getViewID(), dispatchID, band.getViewID(), null).get("result"));
		assertEquals(false, shareManageService.receiveShare(b.getUserView().getViewID(), -1, band.getViewID(), null).get("result"));
		for (long viewID : new long[] { b.getUserView().getViewID(), band.getViewID() }) {
			List<Dispatch> found = shareManageService.findToolReceiveShareByUserViewID(viewID);
			assertEquals(1, found.size());
			assertEquals(dispatchID, found.get(0).getDispatchID());
		}
		assertTrue(shareManageService.findToolReceiveShareByUserViewID(c.getUserView().getViewID()).isEmpty());
		// non-tool dispatches are not tool shares
		View room = newView(a, 2);
		// This room view (objType 2) is shared with role 0, and c can still receive it; it does
		// not count as a tool share.
		long roomDispatch = share(a, room, 0);
		assertEquals(true, shareManageService.receiveShare(c.getUserView().getViewID(), roomDispatch, c.getUserView().getViewID(), null).get("result"));
		assertTrue(shareManageService.findToolReceiveShareByUserViewID(c.getUserView().getViewID()).isEmpty());
	}

	@SuppressWarnings("unchecked")
	@Test
	public void syncSharesGivesReceiversTheNewViewNestedLikeTheSource() throws Exception {
		User a = user(unique("ya")), b = user(unique("yb")), c = user(unique("yc"));
		View band = newView(a, 1);
		long dispatchID = share(a, band, 0);
		List<Long> bViews = (List<Long>) shareManageService.receiveShare(b.getUserView().getViewID(), dispatchID, b.getUserView().getViewID(), null).get("newViewIDs");
		View doc = newView(a, 3);
		// doc goes under band by an edge of type 22 after b has already received band.
		tx(() -> edge(band, doc, 22));
		shareManageService.syncShares(band.getViewID(), a, doc);
		// After two sync calls, each receiver must still hold exactly one synced doc view, as the
		// loop below checks.
		shareManageService.syncShares(band.getViewID(), a, doc);
		// c receives after the sync and gets two views, band and doc.
		List<Long> cViews = (List<Long>) shareManageService.receiveShare(c.getUserView().getViewID(), dispatchID, c.getUserView().getViewID(), null).get("newViewIDs");
		assertEquals(2, cViews.size());
		tx(() -> {
			for (List<Long> received : Arrays.asList(bViews, cViews)) {
				// received.get(0) is taken as the received band view, and its children are the
				// synced doc views.
				List<View> docs = baseDao.getHibernateSession().createQuery("select e.head from Edge e where e.tail.viewID = :t")
						.setParameter("t", received.get(0)).list();
				assertEquals(1, docs.size());
				View synced = docs.get(0);
				assertEquals(doc.getObject().getObjID(), synced.getObject().getObjID());
				assertEquals(doc.getViewID(), synced.getOriginalDispatchItem().getOriginalView().getViewID());
				assertEquals(dispatchID, synced.getOriginalDispatchItem().getBelongedDispatch().getDispatchID());
				// 511 is the highest permission for objType 3. The type-22 edge is copied from the
				// source.
				assertEquals(511, synced.getPermissionValue());
				assertEquals(22, parentEdge(synced.getViewID()).getEdgeType());
			}
			assertEquals(b.getUserID(), baseDao.getByPk(View.class, bViews.get(0)).getOwner().getUserID());
			return null;
		});
	}

	@Test
	public void targetUsersRoundTripThroughTheDispatchRole() throws Exception {
		User a = user(unique("ta")), b = user(unique("tb")), c = user(unique("tc"));
		// A role created without accounts gives an empty target list.
		long dispatchID = share(a, newView(a, 2), authorityManageService.addRoleByName("t", null));
		assertTrue(accounts(dispatchID).isEmpty());
		// Each update replaces the whole target list.
		shareManageService.updateDispatchTargetUserAccounts(a.getUserAccount(), dispatchID, b.getUserAccount() + ",");
		String targets = userService.getTargetUserAccountBydispatchID(dispatchID);
		assertEquals(b.getUserAccount() + ",", targets);
		// Unknown accounts are dropped: appending c and an account that does not exist leaves b
		// and c.
		shareManageService.updateDispatchTargetUserAccounts(a.getUserAccount(), dispatchID, targets + c.getUserAccount() + "," + unique("none") + ",");
		assertEquals(set(b.getUserAccount(), c.getUserAccount()), accounts(dispatchID));
		// Passing only c removes b.
		shareManageService.updateDispatchTargetUserAccounts(a.getUserAccount(), dispatchID, c.getUserAccount() + ",");
		assertEquals(c.getUserAccount() + ",", userService.getTargetUserAccountBydispatchID(dispatchID));
	}

	@Test
	public void highestPermissionPerObjectType() throws Exception {
		// Pairs of objType and its highest permission. 99 gives 1023, the same as 12.
		int[][] expected = { { 2, 63 }, { 3, 511 }, { 4, 63 }, { 7, 15 }, { 11, 2047 }, { 12, 1023 }, { 99, 1023 } };
		for (int[] e : expected) {
			assertEquals("objType " + e[0], e[1], roleService.getHighestPermission(e[0]));
		}
	}
}
