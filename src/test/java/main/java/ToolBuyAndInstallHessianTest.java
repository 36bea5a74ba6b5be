/*
 * Exercises the tool Hessian service against rows built directly through baseDao: the row helpers
 * create bands, released tools, tool views hung under bands, purchases and install records, and
 * each test calls the service and then reads the rows back to check statuses, counts and links. An
 * HTTP server for the root band manager is started once before all tests and stopped after them.
 * Before every test the four band views 9401 to 9404 are inserted; tools take 9401 as their
 * development band, and the compatibility test queries the others. Helpers return entities from
 * inside tx, so later steps reload them by ID inside a new tx rather than using them as live
 * objects, and unique(...) names keep each test's users, bands and tools distinct.
 */
package main.java;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import main.java.entity.BuyRecord;
import main.java.entity.Dispatch;
import main.java.entity.InstallRecord;
import main.java.entity.Obj;
import main.java.entity.Role;
import main.java.entity.Tool;
import main.java.entity.ToolBuyRecordRef;
import main.java.entity.ToolCatalog;
import main.java.entity.Unit;
import main.java.entity.User;
import main.java.entity.UserGroup;
import main.java.entity.View;
import main.java.util.LogUtil;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

import stubs.RootBandManageStandIn;

/**
 * Listing, buying, installing and removing tools through the toolHessianService bean, then
 * the rules behind them. Calls follow the implementation's parameter meaning.
 */
public class ToolBuyAndInstallHessianTest extends Fixtures {

	/**
	 * The service under test; almost every assertion goes through it.
	 */
	@Resource
	private IToolManageHessian toolHessianService;
	/**
	 * Used directly only to call beforeBuyToolToBand with an account that does not exist.
	 */
	@Resource
	private IToolManageService toolManageService;
	/**
	 * Used only by groupsAndUnitsAreFoundByTheirManager.
	 */
	@Resource
	private IUserGroupService userGroupService;

	private static HttpServer rootBandManager;

	@BeforeClass
	public static void startRootBandManager() throws Exception {
		// The data this server answers with decides the isCompatible4Band results that the
		// compatibility test expects for 9402 and 9403.
		rootBandManager = RootBandManageStandIn.start(RootBandManageStandIn.configuredUrl(),
				RootBandManageStandIn.defaultData());
	}

	/** The band views that the stand-in's data file places in root bands (stubs/data/stubs/rootbands.properties). */
	@Before
	public void rootBandViews() {
		// INSERT IGNORE lets this run before every test: rows left by an earlier test are skipped
		// instead of failing on the duplicate viewid.
		tx(() -> baseDao.getHibernateSession().createSQLQuery("INSERT IGNORE INTO views (viewid, viewname, viewtype, createdate,"
				+ " ownerid, objtype, permissionvalue, status) VALUES (9401, 'sales band', 1, NOW(), 30, 1, 0, 0),"
				+ " (9402, 'sales shop band', 1, NOW(), 30, 1, 0, 0), (9403, 'staff band', 1, NOW(), 30, 1, 0, 0),"
				+ " (9404, 'sales archive band', 1, NOW(), 30, 1, 0, 0)").executeUpdate());
	}

	@AfterClass
	public static void stopRootBandManager() {
		// A delay of 0 stops the server without waiting for open exchanges to finish.
		rootBandManager.stop(0);
	}

	// ---- rows ----

	/** A band view (objType 1) of a new object. */
	private View band(User owner) {
		// Creates a new object with the owner as creator and returns the owner's view of it;
		// bandViewOf adds more views of the same object.
		return tx(() -> {
			Obj band = new Obj();
			band.setObjName(unique("band"));
			band.setCreator(owner);
			return view(band, owner, 1, 1);
		});
	}

	/** Another view of the same band object, owned by a member. */
	private View bandViewOf(View band, User member) {
		// The band is reloaded by ID so its object is read in this transaction; views created this
		// way let the uninstall test give members their own views of one band.
		return tx(() -> view(baseDao.getByPk(View.class, band.getViewID()).getObject(), member, 1, 1));
	}

	/** A released tool (platform 1, status 2, price 10) developed in the band view, and its view. */
	private View tool(User creator, long devBandViewID, int saleType) {
		// Every tool costs 10.00; the allocation test expects its allocated purchase fee of 10.0
		// to match this price.
		return tx(() -> {
			Tool t = new Tool();
			t.setObjName(unique("tool"));
			t.setCreator(creator);
			t.setPrice(new BigDecimal("10.00"));
			t.setPlatForm(1);
			t.setToolStatus(2);
			t.setSaleType(saleType);
			// Loaded by ID, so devBandViewID must be an existing view; every caller passes 9401,
			// which @Before inserts.
			t.setDevelopmentBandView(baseDao.getByPk(View.class, devBandViewID));
			return view(t, creator, 1, 4);
		});
	}

	/** Another view of the tool, owned by the owner and hung under the band (edge type 23). */
	private View hang(View tool, User owner, int viewType, View band) {
		return tx(() -> {
			// viewType is chosen per test: views of type 2 are what findHotToolsByUser and
			// getToolCountByUser count, and type 1 views are not counted.
			View v = view(baseDao.getByPk(View.class, tool.getViewID()).getObject(), owner, viewType, 4);
			// Links the band view and the new tool view with edge type 23; the uninstall test
			// later counts the edges whose head is such a view.
			edge(baseDao.getByPk(View.class, band.getViewID()), v, 23);
			return v;
		});
	}

	/** A purchase of the tool by the buyer, with one detail line. */
	private long buy(User buyer, View tool, Integer strategy, int status, User target, View band) {
		// strategy, target and band may be null; the fee is always 10 and status is the caller's.
		return tx(() -> {
			BuyRecord b = new BuyRecord();
			b.setUser(buyer);
			b.setFee(10);
			b.setStatus(status);
			// The buy record is saved first so the detail row points at a stored record and its
			// generated ID can be returned.
			baseDao.save(b);
			ToolBuyRecordRef r = new ToolBuyRecordRef();
			r.setBuyRecord(b);
			r.setTool(toolOf(tool));
			r.setBuyStategyType(strategy);
			r.setTargetUser(target);
			r.setBandView(band);
			baseDao.save(r);
			return b.getBuyRecordId();
		});
	}

	/** An install record of the purchase: the tool view in the band. */
	private void installRecord(long buyRecordID, View tool, View band) {
		tx(() -> {
			InstallRecord ir = new InstallRecord();
			ir.setBuyRecord(baseDao.getByPk(BuyRecord.class, buyRecordID));
			ir.setTool(toolOf(tool));
			ir.setToolView(baseDao.getByPk(View.class, tool.getViewID()));
			ir.setBandView(baseDao.getByPk(View.class, band.getViewID()));
			ir.setType(0);
			return baseDao.save(ir);
		});
	}

	private Tool toolOf(View toolView) throws Exception {
		// A tool shares its ID with the object behind its views, so the Tool entity is loaded by
		// the view's object ID.
		return baseDao.getByPk(Tool.class, toolView.getObject().getObjID());
	}

	private long toolID(View toolView) {
		// Read from the view in hand without a database call; this is the tool ID the service
		// methods take.
		return toolView.getObject().getObjID();
	}

	private BuyRecord record(long buyRecordID) {
		// Reloaded on each call so the status and fee reflect what the service wrote.
		return tx(() -> baseDao.getByPk(BuyRecord.class, buyRecordID));
	}

	private ToolBuyRecordRef detail(long buyRecordID) {
		// uniqueResult expects at most one detail row per purchase, as buy() and the service calls
		// in these tests create; a second row would make it throw.
		return tx(() -> (ToolBuyRecordRef) baseDao.getHibernateSession()
				.createQuery("from ToolBuyRecordRef r where r.buyRecord.buyRecordId = :id").setParameter("id", buyRecordID)
				.uniqueResult());
	}

	/** The buy records of a user for a tool, newest first. */
	@SuppressWarnings("unchecked")
	private List<BuyRecord> recordsOf(User buyer, View tool) {
		// With generated IDs growing, get(0) is the purchase that the service call just before
		// created, which the tests read right after buying.
		return tx(() -> baseDao.getHibernateSession().createQuery("select r.buyRecord from ToolBuyRecordRef r"
				+ " where r.buyRecord.user.userID = :u and r.tool.objID = :t order by r.buyRecord.buyRecordId desc")
				.setParameter("u", buyer.getUserID()).setParameter("t", toolID(tool)).list());
	}

	@SuppressWarnings("unchecked")
	private static Set<Object> column(Object rows, String key) {
		// Collecting into a set makes comparisons ignore row order and counts a repeated value
		// once, e.g. the seller who bought twice appears once among buyers.
		Set<Object> values = new HashSet<Object>();
		for (Map<Object, Object> row : (List<Map<Object, Object>>) rows) {
			values.add(row.get(key));
		}
		return values;
	}

	private static Set<Object> set(Object... values) {
		// Builds the expected side for comparisons against column(...).
		Set<Object> s = new HashSet<Object>();
		for (Object v : values) {
			s.add(v);
		}
		return s;
	}

	// ---- tests ----

	@Test
	public void listToolsInstalledInABand() throws Exception {
		// Two tools are hung under one band, but only the first gets a purchase and an install
		// record.
		User owner = user(unique("owner"));
		View band = band(owner);
		View first = hang(tool(owner, 9401, 1), owner, 1, band);
		View second = hang(tool(owner, 9401, 1), owner, 1, band);
		installRecord(buy(owner, first, 3, 1, null, band), first, band);

		// The total of 2 shows the listing counts both hung views, not only the installed one.
		Map<Object, Object> all = toolHessianService.findToolsByBandViewID(band.getViewID(), "desc", "createDate", null, null, 0, 10, -1);
		assertEquals(2, all.get("total"));
		assertEquals(set(first.getViewID(), second.getViewID()), column(all.get("rows"), "viewID"));
		assertEquals(set(first.getObject().getObjName(), second.getObject().getObjName()), column(all.get("rows"), "toolName"));

		// The overload with an account adds toolBuyerFlag; sorting by viewID ascending puts first
		// ahead of second, and only first, which has the owner's install record, is flagged true.
		Map<Object, Object> mine = toolHessianService.findToolsByBandViewID(owner.getUserAccount(), band.getViewID(), "asc", "viewID", null, null, 0, 10, -1);
		assertEquals(2, mine.get("total"));
		List<?> rows = (List<?>) mine.get("rows");
		assertEquals(first.getViewID(), ((Map<?, ?>) rows.get(0)).get("viewID"));
		assertEquals(true, ((Map<?, ?>) rows.get(0)).get("toolBuyerFlag"));
		assertEquals(false, ((Map<?, ?>) rows.get(1)).get("toolBuyerFlag"));
	}

	@Test
	public void aUsersHotTools() throws Exception {
		User owner = user(unique("owner"));
		View band = band(owner);
		// Only this type 2 view counts as hot.
		View shared = hang(tool(owner, 9401, 1), owner, 2, band);
		hang(tool(owner, 9401, 1), owner, 1, band); // not a shared view: not hot

		List<Map<Object, Object>> hot = toolHessianService.findHotToolsByUser(owner.getUserAccount(), null, 0, 10);
		assertEquals(1, hot.size());
		// Each hot row carries the band it hangs under, the tool's development band 9401 and the
		// creator's account.
		assertEquals(shared.getViewID(), ((Number) hot.get(0).get("toolViewID")).longValue());
		assertEquals(band.getViewID(), ((Number) hot.get(0).get("bandViewID")).longValue());
		assertEquals(9401L, ((Number) hot.get(0).get("developmentBandViewID")).longValue());
		assertEquals(owner.getUserAccount(), hot.get(0).get("creatorAccount"));
		assertEquals(1L, (long) toolHessianService.getToolCountByUser(owner.getUserAccount(), null));
		String name = shared.getObject().getObjName();
		// The name search matches the view's own name, and the same name with an extra character
		// matches nothing.
		assertEquals(1, toolHessianService.findHotToolsByUser(owner.getUserAccount(), name, 0, 10).size());
		assertEquals(0L, (long) toolHessianService.getToolCountByUser(owner.getUserAccount(), name + "x"));
	}

	@Test
	public void buyAToolAndRecordThePurchase() throws Exception {
		User creator = user(unique("creator"));
		User buyer = user(unique("buyer"));
		User target = user(unique("target"));
		View band = band(buyer);
		View tool = tool(creator, 9401, 1);

		// A purchase into a band with strategy 2: the record is stored with status 0, the band and
		// the strategy, and the tool gains a buy and a dispatch.
		assertTrue(toolHessianService.saveBuyToolToBandRecord(band.getViewID(), buyer.getUserAccount(), null, 10.0, toolID(tool), 2, 0));
		long toBand = recordsOf(buyer, tool).get(0).getBuyRecordId();
		assertEquals(0, (int) record(toBand).getStatus());
		assertEquals(band.getViewID(), detail(toBand).getBandView().getViewID());
		assertEquals(2, (int) detail(toBand).getBuyStategyType());
		Tool bought = tx(() -> toolOf(tool));
		assertEquals(1, bought.getBuyCount());
		assertNotNull("the purchase dispatched the tool", bought.getToolDispatchID());

		// A purchase for another user is stored with that user as target and status 1, bringing
		// the tool to two buys.
		assertTrue(toolHessianService.saveCommonToolBuyRecord(target.getUserAccount(), buyer.getUserAccount(), null, 5.0, toolID(tool), 1, 0L));
		long forUser = recordsOf(buyer, tool).get(0).getBuyRecordId();
		assertEquals(target.getUserID(), detail(forUser).getTargetUser().getUserID());
		assertEquals(1, (int) record(forUser).getStatus());
		assertEquals(2, tx(() -> toolOf(tool)).getBuyCount());

		// a dispatch whose share cannot be created (no such account) fails and leaves the tool unsold
		View unsold = tool(creator, 9401, 1);
		// The purchase row exists first so that beforeBuyToolToBand has a record to dispatch.
		long unsoldBuy = buy(buyer, unsold, 2, 0, null, band);
		// The unknown account makes the call throw, and the tool still has no dispatch afterwards.
		assertThrows(RuntimeException.class, () -> toolManageService.beforeBuyToolToBand(unsold.getViewID(), unsoldBuy, unique("nobody")));
		assertNull(tx(() -> toolOf(unsold)).getToolDispatchID());

		// a tool without a view cannot be dispatched: both purchases answer false and leave nothing behind
		View gone = tool(creator, 9401, 1);
		// Deleting the tool's only view leaves nothing to dispatch.
		tx(() -> { baseDao.delete(baseDao.getByPk(View.class, gone.getViewID())); return null; });
		assertFalse(toolHessianService.saveCommonToolBuyRecord(target.getUserAccount(), buyer.getUserAccount(), null, 5.0, toolID(gone), 1, 0L));
		assertFalse(toolHessianService.saveBuyToolToBandRecord(band.getViewID(), buyer.getUserAccount(), null, 10.0, toolID(gone), 2, 0));
		// Both failed purchases leave the buy count at 0 and no buy record behind.
		assertEquals(0, tx(() -> toolOf(gone)).getBuyCount());
		assertTrue(recordsOf(buyer, gone).isEmpty());
	}

	@Test
	public void installAToolIntoABand() throws Exception {
		User creator = user(unique("creator"));
		User buyer = user(unique("buyer"));
		View band = band(buyer);
		View tool = tool(creator, 9401, 1);
		// Nothing is installed before the purchase.
		assertFalse(toolHessianService.isInstallToolForBvid(toolID(tool), band.getViewID()));

		// Strategy 3 with a final argument of 1 both records the purchase and installs the tool
		// into the band.
		assertTrue(toolHessianService.saveBuyToolToBandRecord(band.getViewID(), buyer.getUserAccount(), null, 10.0, toolID(tool), 3, 1));
		long buyRecordID = recordsOf(buyer, tool).get(0).getBuyRecordId();
		assertTrue(toolHessianService.isInstallToolForBvid(toolID(tool), band.getViewID()));
		InstallRecord ir = tx(() -> (InstallRecord) baseDao.getHibernateSession()
				.createQuery("from InstallRecord ir where ir.buyRecord.buyRecordId = :b").setParameter("b", buyRecordID).uniqueResult());
		assertEquals(band.getViewID(), ir.getBandView().getViewID());
		assertEquals(toolID(tool), ir.getTool().getObjID());
		// The tool view named by the install record is what identifies the buyer.
		assertTrue(toolHessianService.identifyBuyerByBandViewAndToolView(buyer.getUserAccount(), ir.getToolView().getViewID()));

		View other = band(buyer);
		// installTool marks the tool installed in a second band without an install record, as the
		// count below checks.
		assertTrue(toolHessianService.installTool(buyer.getUserAccount(), toolID(tool), other.getViewID()));
		assertTrue(toolHessianService.isInstallToolForBvid(toolID(tool), other.getViewID()));
		assertEquals("the three-argument install writes no record", 0, ((Number) tx(() -> baseDao.getHibernateSession()
				.createQuery("select count(*) from InstallRecord ir where ir.bandView.viewID = :v").setParameter("v", other.getViewID())
				.uniqueResult())).intValue());

		// buyTool installs by the tool view and records the purchase it came from
		View third = band(buyer);
		// buyTool takes the tool view and the earlier buy record ID; uniqueResult below requires
		// exactly one install record in the third band.
		assertTrue(toolHessianService.buyTool(buyer.getUserAccount(), tool.getViewID(), 0, third.getViewID(), buyRecordID));
		assertEquals(toolID(tool), tx(() -> (InstallRecord) baseDao.getHibernateSession()
				.createQuery("from InstallRecord ir where ir.bandView.viewID = :v").setParameter("v", third.getViewID())
				.uniqueResult()).getTool().getObjID());
	}

	@Test
	public void allocateAToolToMembers() throws Exception {
		User creator = user(unique("creator"));
		User m1 = user(unique("m1"));
		User m2 = user(unique("m2"));
		User m3 = user(unique("m3"));
		// A tool with sale type 3, the kind the allocation calls here work on.
		View tool = tool(creator, 9401, 3);

		// addBuyRecord stores a paid (status 1) purchase marked as an allocation and counts it as
		// a buy.
		assertTrue(toolHessianService.addBuyRecord(m1.getUserAccount(), toolID(tool)));
		long added = recordsOf(m1, tool).get(0).getBuyRecordId();
		assertEquals(1, (int) record(added).getStatus());
		assertEquals(1, (int) detail(added).getIsAllocation());
		assertEquals(1, tx(() -> toolOf(tool)).getBuyCount());

		// The account list ends with a comma, and successUserAccount echoes it in the same form
		// when both members succeed.
		Map<Object, Object> result = toolHessianService.allocationToolToMembers(m2.getUserAccount() + "," + m3.getUserAccount() + ",", toolID(tool));
		assertEquals(true, result.get("result"));
		assertEquals(m2.getUserAccount() + "," + m3.getUserAccount() + ",", result.get("successUserAccount"));
		long allocated = recordsOf(m3, tool).get(0).getBuyRecordId();
		// Allocated purchases start at status 0 with a fee equal to the tool's 10.00 price.
		assertEquals(0, (int) record(allocated).getStatus());
		assertEquals(10.0, record(allocated).getFee(), 0);
		assertEquals(1, (int) detail(allocated).getIsAllocation());
	}

	@Test
	public void aUsersPurchasesListCountCancel() throws Exception {
		User creator = user(unique("creator"));
		User buyer = user(unique("buyer"));
		View installed = tool(creator, 9401, 1);
		View used = tool(creator, 9401, 1);
		// A strategy 3 purchase with no band and a strategy 1 purchase targeting the buyer give
		// the two row types checked below.
		long installBuy = buy(buyer, installed, 3, 1, null, null);
		long useBuy = buy(buyer, used, 1, 1, buyer, null);

		Map<Object, Object> list = toolHessianService.getBuyedToolsByUserAccount(1, 10, buyer.getUserAccount(), null, null, null);
		assertEquals(2, list.get("total"));
		Map<Object, Object> types = new HashMap<Object, Object>();
		for (Object row : (List<?>) list.get("rows")) {
			types.put(((Map<?, ?>) row).get("buyRecordId"), ((Map<?, ?>) row).get("type"));
		}
		assertEquals("1", types.get(installBuy)); // 可卸载的安装类工具
		assertEquals("2", types.get(useBuy)); // 可删除的非安装类工具
		// The catalog is attached only to the installed tool, so filtering by it must leave just
		// that purchase.
		long catalog = tx(() -> {
			ToolCatalog c = new ToolCatalog();
			c.setToolCatalogName(unique("cat"));
			baseDao.save(c);
			toolOf(installed).getToolCatalogs().add(c);
			return c.getToolCatalogID();
		});
		// This overload takes the catalog ID as third argument.
		Map<Object, Object> byCatalog = toolHessianService.getBuyedToolsByUserAccount(1, 10, catalog, buyer.getUserAccount(), null, null, null);
		assertEquals(1, byCatalog.get("total"));
		assertEquals(set(installBuy), column(byCatalog.get("rows"), "buyRecordId"));
		assertEquals("1", ((Map<?, ?>) ((List<?>) byCatalog.get("rows")).get(0)).get("type"));

		assertEquals(1, toolHessianService.findToolByUserAccountAndToolId(buyer.getUserAccount(), toolID(used)));
		// Deleting the purchase drops the user's count for that tool from 1 to 0.
		assertTrue(toolHessianService.deleteToolBuyRecord(buyer.getUserAccount(), useBuy, toolID(used)));
		assertEquals(0, toolHessianService.findToolByUserAccountAndToolId(buyer.getUserAccount(), toolID(used)));
		// With 0 in the fourth place, the installed purchase is the only one left to count.
		assertEquals(1, toolHessianService.getBuyedToolsByUserAccount(1, 10, buyer.getUserAccount(), 0, null, null).get("total"));
		// The creator holds no such purchase, so the deletion is refused even with a null tool ID.
		assertFalse("not the user's purchase", toolHessianService.deleteToolBuyRecord(creator.getUserAccount(), installBuy, null));
	}

	@Test
	public void buyersAndRecipientsOfATool() throws Exception {
		User seller = user(unique("seller"));
		User target = user(unique("target"));
		User buyer = user(unique("buyer"));
		User unpaid = user(unique("unpaid"));
		View tool = tool(seller, 9401, 1);
		// Gives the seller one managed group and one managed unit, and sets on the tool a dispatch
		// whose role includes the seller.
		String[] groups = tx(() -> {
			UserGroup g = new UserGroup();
			g.setUserAccount(unique("group"));
			g.setManager(seller);
			baseDao.save(g);
			Unit u = new Unit();
			u.setUserAccount(unique("unit"));
			u.setManager(seller);
			baseDao.save(u);
			Role role = new Role();
			role.getUsers().add(seller);
			baseDao.save(role);
			Dispatch d = new Dispatch();
			d.setRole(role);
			baseDao.save(d);
			toolOf(tool).setToolDispatchID(d);
			return new String[] { g.getUserAccount(), u.getUserAccount() };
		});
		// Purchases: the target for itself, the buyer with strategy 3, the seller twice with
		// strategies 2 and 4, and an unpaid status 0 purchase.
		buy(target, tool, 1, 1, target, null);
		buy(buyer, tool, 3, 1, null, null);
		buy(seller, tool, 2, 1, null, null);
		buy(seller, tool, 4, 1, null, null);
		buy(unpaid, tool, 1, 0, unpaid, null);
		// a member's record has no buy strategy and adds no recipient
		User member = user(unique("member"));
		assertTrue(toolHessianService.addBuyRecord(member.getUserAccount(), toolID(tool)));

		List<Map<Object, Object>> recipients = toolHessianService.getRecipientByToolID(toolID(tool), 0);
		// The seller appears only through the group and unit it manages, while the unpaid purchase
		// and the member's record add nobody.
		assertEquals(set(target.getUserAccount(), buyer.getUserAccount(), groups[0], groups[1]), column(recipients, "userAccount"));
		// Four rows against a four-element set shows that no recipient is listed twice.
		assertEquals(4, recipients.size());

		// With -1, every purchaser is listed whatever the status or strategy, the seller once in
		// the set despite two records.
		Map<Object, Object> buyers = toolHessianService.getBuyerByToolID(toolID(tool), -1, 1, 10);
		assertEquals(set(target.getUserAccount(), buyer.getUserAccount(), seller.getUserAccount(), unpaid.getUserAccount(), member.getUserAccount()),
				column(buyers.get("rows"), "userAccount"));
	}

	@Test
	public void uninstallToolsFromABand() throws Exception {
		User owner = user(unique("owner"));
		User member = user(unique("member"));
		User keeper = user(unique("keeper"));
		View band = band(owner);
		View tool = tool(owner, 9401, 1);
		// The owner's installed view has an install record; the member's copy has none; the
		// keeper's copy has its own install record in the keeper's view of the band.
		View installed = hang(tool, owner, 1, band);
		installRecord(buy(owner, tool, 3, 1, null, band), installed, band);
		View memberCopy = hang(tool, member, 1, bandViewOf(band, member));
		View keeperBand = bandViewOf(band, keeper);
		View keeperCopy = hang(tool, keeper, 1, keeperBand);
		installRecord(buy(keeper, tool, 3, 1, null, keeperBand), keeperCopy, keeperBand);
		assertTrue(toolHessianService.identifyBuyerByBandViewAndToolView(owner.getUserAccount(), installed.getViewID()));
		assertFalse(toolHessianService.identifyBuyerByBandViewAndToolView(member.getUserAccount(), installed.getViewID()));
		assertTrue(toolHessianService.isInstallToolForBvid(toolID(tool), band.getViewID()));

		// The member may not remove the keeper's copy; failObjs names the refused ID without the
		// trailing comma.
		Map<Object, Object> refused = toolHessianService.removeToolCascadeFromBand(member.getUserAccount(), keeperCopy.getViewID() + ",");
		assertEquals(false, refused.get("result"));
		assertEquals(String.valueOf(keeperCopy.getViewID()), refused.get("failObjs"));

		// the owner's removal takes along the copies of members who did not install the tool themselves
		assertEquals(true, toolHessianService.removeToolCascadeFromBand(owner.getUserAccount(), installed.getViewID() + ",").get("result"));
		assertEquals(1, tx(() -> baseDao.getByPk(View.class, installed.getViewID())).getStatus());
		assertEquals(1, tx(() -> baseDao.getByPk(View.class, memberCopy.getViewID())).getStatus());
		assertEquals(0, tx(() -> baseDao.getByPk(View.class, keeperCopy.getViewID())).getStatus());
		assertFalse(toolHessianService.isInstallToolForBvid(toolID(tool), band.getViewID()));
		assertTrue(toolHessianService.isInstallToolForBvid(toolID(tool), keeperBand.getViewID()));

		// removeToolFromBand takes the ID with no account and also deletes the edges to the
		// removed view.
		assertEquals(true, toolHessianService.removeToolFromBand(String.valueOf(keeperCopy.getViewID())).get("result"));
		assertFalse(toolHessianService.isInstallToolForBvid(toolID(tool), keeperBand.getViewID()));
		assertEquals(0, ((Number) tx(() -> baseDao.getHibernateSession().createQuery("select count(*) from Edge e where e.head.viewID = :v")
				.setParameter("v", keeperCopy.getViewID()).uniqueResult())).intValue());
	}

	@Test
	public void isAToolDBCompatibleWithABand() throws Exception {
		long toolID = toolID(tool(user(unique("creator")), 9401, 1));
		// 9402 shares a root band with the tool's development band 9401.
		assertTrue("same root band", toolHessianService.isCompatible4Band(toolID, 9402));
		assertFalse("another database", toolHessianService.isCompatible4Band(toolID, 9403));
		// A band created in the test is unknown to the root band manager, so the answer is false.
		assertFalse("a band the manager does not know", toolHessianService.isCompatible4Band(toolID, band(user(unique("owner"))).getViewID()));
	}

	@Test
	public void logAToolAction() throws Exception {
		User user = user(unique("user"));
		String info = unique("tool-") + " 安装";
		// Writes a tab-separated line to the log file that LogUtil.dirCheck() names.
		toolHessianService.toolLogRecord(user.getUserAccount(), "201", info);
		List<String> lines = Files.readAllLines(Paths.get(LogUtil.dirCheck()), StandardCharsets.UTF_8);
		String found = null;
		// The last matching line is kept, and info is unique so only this call's line matches.
		for (String line : lines) {
			if (line.endsWith("\t" + info)) {
				found = line;
			}
		}
		assertNotNull(found);
		String[] fields = found.split("\t");
		// The second field is the user's ID, resolved from the account, and the third is the
		// action code as given.
		assertEquals(String.valueOf(user.getUserID()), fields[1]);
		assertEquals("201", fields[2]);
		// An unknown account writes no line at all.
		toolHessianService.toolLogRecord(unique("nobody"), "201", info + "-none");
		assertFalse(new String(Files.readAllBytes(Paths.get(LogUtil.dirCheck())), StandardCharsets.UTF_8).contains(info + "-none"));
	}

	// ---- rules ----

	@Test
	public void pagingAndCountsAgree() throws Exception {
		User owner = user(unique("pgo"));
		View band = band(owner);
		List<Long> hung = new ArrayList<Long>();
		for (int i = 0; i < 3; i++) {
			// Three type 2 views, each bought by the owner for itself, so the same tools serve the
			// band, hot and purchase listings.
			View tv = hang(tool(owner, 9401, 1), owner, 2, band);
			hung.add(tv.getViewID());
			buy(owner, tv, 1, 1, owner, null);
		}
		// tools in a band: start is a row offset; the total ignores paging, a search narrows both
		Map<Object, Object> page = toolHessianService.findToolsByBandViewID(band.getViewID(), "asc", "viewID", null, null, 1, 2, -1);
		assertEquals(3, page.get("total"));
		assertEquals(set(hung.get(1), hung.get(2)), column(page.get("rows"), "viewID"));
		String name = tx(() -> baseDao.getByPk(View.class, hung.get(0)).getViewName());
		Map<Object, Object> named = toolHessianService.findToolsByBandViewID(band.getViewID(), "asc", "viewID", "toolName", name, 0, 10, -1);
		assertEquals(1, named.get("total"));
		assertEquals(set(hung.get(0)), column(named.get("rows"), "viewID"));
		// With 0 as the last argument instead of -1, the same band lists nothing.
		assertEquals(0, toolHessianService.findToolsByBandViewID(band.getViewID(), "asc", "viewID", null, null, 0, 10, 0).get("total"));
		// a user's tools: offset paging, the count of all
		assertEquals(2, toolHessianService.findHotToolsByUser(owner.getUserAccount(), null, 1, 5).size());
		assertEquals(3L, (long) toolHessianService.getToolCountByUser(owner.getUserAccount(), null));
		// a user's purchases: start is a 1-based page, newest purchase first
		Map<Object, Object> second = toolHessianService.getBuyedToolsByUserAccount(2, 2, owner.getUserAccount(), null, null, null);
		assertEquals(3, second.get("total"));
		assertEquals(1, ((List<?>) second.get("rows")).size());
		assertEquals(set(tx(() -> baseDao.getByPk(View.class, hung.get(0)).getObject().getObjID())), column(second.get("rows"), "objID"));
		// buyers by 1-based page; isAllocation -1 = any
		View tool = tool(owner, 9401, 3);
		for (int i = 0; i < 3; i++) {
			// Each addBuyRecord purchase is marked as an allocation, so filter 1 and -1 both match
			// all three.
			assertTrue(toolHessianService.addBuyRecord(user(unique("pgb")).getUserAccount(), toolID(tool)));
		}
		Set<Object> buyers = column(toolHessianService.getBuyerByToolID(toolID(tool), -1, 1, 2).get("rows"), "userAccount");
		assertEquals(2, buyers.size());
		// Page 2 of size 2 returns the one buyer left after page 1.
		buyers.addAll(column(toolHessianService.getBuyerByToolID(toolID(tool), 1, 2, 2).get("rows"), "userAccount"));
		// A page size of 0 returns every buyer, so the two pages together must equal that full
		// set.
		assertEquals(column(toolHessianService.getBuyerByToolID(toolID(tool), -1, 1, 0).get("rows"), "userAccount"), buyers);
		assertEquals(3, buyers.size());
		// Filter 0 matches none of these allocation purchases.
		assertEquals(0, ((List<?>) toolHessianService.getBuyerByToolID(toolID(tool), 0, 1, 10).get("rows")).size());
	}

	@Test
	public void groupsAndUnitsAreFoundByTheirManager() throws Exception {
		User manager = user(unique("ugm"));
		List<String> groups = tx(() -> {
			List<String> accounts = new ArrayList<String>();
			for (int i = 0; i < 3; i++) {
				// The first two accounts are plain groups and the third is a unit.
				UserGroup g = i < 2 ? new UserGroup() : new Unit();
				g.setUserAccount(unique("ug" + i));
				g.setManager(manager);
				baseDao.save(g);
				accounts.add(g.getUserAccount());
			}
			return accounts;
		});
		assertEquals(manager.getUserID(), userGroupService.getUserGroupByUserAccount(groups.get(0)).getManager().getUserID());
		// A plain user account is not a group, so the lookup gives null.
		assertNull(userGroupService.getUserGroupByUserAccount(manager.getUserAccount()));
		Map<String, Object> byManager = new HashMap<String, Object>();
		byManager.put("manager", manager.getUserAccount());
		List<UserGroup> all = tx(() -> userGroupService.searchUserGroup(null, byManager, null, true, 0, -1));
		// Only the first two rows are checked, and they must be the two groups in creation order.
		assertEquals(groups.subList(0, 2), Arrays.asList(all.get(0).getUserAccount(), all.get(1).getUserAccount()));
		List<Unit> units = tx(() -> userGroupService.searchUnit(null, byManager, null, true, 0, -1));
		// Unit search returns just the one unit managed by this manager.
		assertEquals(1, units.size());
		assertEquals(groups.get(2), units.get(0).getUserAccount());

	}

	@Test
	public void dispatchingAPurchaseFollowsItsBuyStrategy() throws Exception {
		User creator = user(unique("dsc"));
		User buyer = user(unique("dsb"));
		View band = band(buyer);
		View tool = tool(creator, 9401, 1);
		long forUser = buy(buyer, tool, 1, 0, buyer, null);
		// A strategy 1 purchase with no band is dispatched and paid, but nothing is installed into
		// the buyer's band.
		assertTrue(toolHessianService.dispatchTool(tool.getViewID(), forUser, buyer.getUserAccount()));
		assertEquals(1, (int) record(forUser).getStatus());
		assertNotNull("the first purchase dispatched the tool", tx(() -> toolOf(tool)).getToolDispatchID());
		assertFalse(toolHessianService.isInstallToolForBvid(toolID(tool), band.getViewID()));

		long toBand = buy(buyer, tool, 3, 0, null, band);
		// A strategy 3 purchase naming the band installs the tool there and writes exactly one
		// install record for it.
		assertTrue(toolHessianService.dispatchTool(tool.getViewID(), toBand, buyer.getUserAccount()));
		assertEquals(1, (int) record(toBand).getStatus());
		assertTrue("strategy 3 installs into the band of the purchase", toolHessianService.isInstallToolForBvid(toolID(tool), band.getViewID()));
		assertEquals(1, ((Number) tx(() -> baseDao.getHibernateSession().createQuery("select count(*) from InstallRecord ir"
				+ " where ir.buyRecord.buyRecordId = :b and ir.bandView.viewID = :v").setParameter("b", toBand)
				.setParameter("v", band.getViewID()).uniqueResult())).intValue());

		long noBand = buy(buyer, tool, 3, 0, null, null);
		// A strategy 3 purchase without a band makes dispatchTool return false, while the record's
		// status is still set to 1.
		assertFalse(toolHessianService.dispatchTool(tool.getViewID(), noBand, buyer.getUserAccount()));
		assertEquals(1, (int) record(noBand).getStatus());
	}
}
