/*
 * Exercises the tool service end to end against the database. Each test makes a user and a
 * development band with the Fixtures helpers and creates tools through createTool. It then drives
 * versions, release, review and deletion through toolHessianService and reads the stored entities
 * back inside tx() to check them. Helpers such as newTool, toolView, examine and currentVersion
 * each wrap one lookup in its own tx() call, so an assertion reads what earlier service calls left
 * behind. The list and queue tests filter by names built with unique(), so their expected totals
 * count only the tools the test itself made.
 */
package main.java;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import main.java.bean.ToolParam;
import main.java.entity.Band;
import main.java.entity.Edge;
import main.java.entity.ResourceVersion;
import main.java.entity.Storage;
import main.java.entity.Tool;
import main.java.entity.User;
import main.java.entity.View;

import org.junit.Test;

/**
 * Creating, versioning, releasing and listing tools through the exported toolHessianService
 * bean, then the rules behind them.
 */
public class ToolHessianTest extends Fixtures {

	/**
	 * The bean every tool action goes through. The other services are called directly for
	 * developer and verify queries, dispatch items and target accounts, which the tests check
	 * alongside it.
	 */
	@Resource
	private IToolManageHessian toolHessianService;
	@Resource
	private IToolManageService toolManageService;
	@Resource
	private IShareManageService shareManageService;
	@Resource
	private IUserService userService;
	@Resource
	private IToolService toolService;

	// ---- data ----

	/** A development band (band object + source view) owned by the user. */
	private long devBand(User owner) {
		// Only the view ID leaves tx(), because ToolParam and the later queries name the
		// development band by its view ID. The Band is built here and handed to view(...) rather
		// than saved directly.
		return tx(() -> {
			Band band = new Band();
			band.setObjName(unique("dev"));
			band.setCreator(owner);
			return view(band, owner, 1, 1).getViewID();
		});
	}

	/**
	 * Static so ViewHessianTest can build the same parameters. The fixed values it sets (price 9,
	 * keywords kw, a description starting with "desc of") are asserted back after later updates
	 * leave them unset.
	 */
	static ToolParam param(User creator, long devBandViewID, String name, String content) {
		ToolParam p = new ToolParam();
		p.setCreatorAccount(creator.getUserAccount());
		p.setToolName(name);
		p.setDevelopmentBandViewID(devBandViewID);
		p.setDescription("desc of " + name);
		p.setKeywords("kw");
		p.setPrice(new BigDecimal("9"));
		// getBytes() uses the platform charset, and every content assertion encodes its text with
		// the same call, so the byte arrays compare equal.
		p.setToolContent(content.getBytes());
		return p;
	}

	/** Creates a tool through createTool and returns {toolID, first version ID}. */
	private long[] newTool(User creator, long devBandViewID, String name, String content) throws Exception {
		// Success is asserted before unboxing, so a failed create stops here instead of as a
		// NullPointerException on a missing key. Index 0 of the result is the tool ID and index 1
		// the first version ID.
		Map<String, Object> m = toolHessianService.createTool(param(creator, devBandViewID, name, content));
		assertEquals(true, m.get("success"));
		return new long[] { (Long) m.get("toolID"), (Long) m.get("toolVersionID") };
	}

	private long toolView(long toolID) {
		// The tool's own view, which releaseTool, getToolInfoByToolViewID and the view lookups
		// take instead of the tool's object ID.
		return toolHessianService.getViewByObjID(toolID).getViewID();
	}

	private Tool tool(long toolID) {
		return tx(() -> baseDao.getByPk(Tool.class, toolID));
	}

	private long biggestVersion(long toolID) {
		// Re-read on every call, so it reflects versions added or deleted since the last call.
		return tx(() -> baseDao.getByPk(Tool.class, toolID).getBiggestResourceVersion().getResourceVersionID());
	}

	private long examine(long versionID) {
		// The getter name is spelled as the entity declares it. Values the tests expect are 3
		// after creation, 1 after publishing and 6 once another version replaces it.
		return tx(() -> baseDao.getByPk(ResourceVersion.class, versionID).getToolVersionExamine().getExaminneStatus());
	}

	private Long currentVersion(long toolID) {
		return tx(() -> {
			ResourceVersion rv = baseDao.getByPk(Tool.class, toolID).getCurrentResourceVersion();
			// Returns null while no version has been published, which the tests check with
			// assertNull before the first publish action.
			return rv == null ? null : rv.getResourceVersionID();
		});
	}

	private void sql(String sql, Object... args) {
		tx(() -> {
			// Flushes first, so rows saved through Hibernate earlier are written before the native
			// statement runs against the same tables.
			baseDao.getHibernateSession().flush();
			org.hibernate.SQLQuery q = baseDao.getHibernateSession().createSQLQuery(sql);
			for (int i = 0; i < args.length; i++) {
				// Binds zero-based positional parameters in the order given, one per ? placeholder
				// in the statement.
				q.setParameter(i, args[i]);
			}
			return q.executeUpdate();
		});
	}

	@SuppressWarnings("unchecked")
	private static List<Map<Object, Object>> rows(Map<Object, Object> page) {
		// Paged results from the service are maps holding "total" and "rows"; this unchecked cast
		// lets the tests iterate the rows directly.
		return (List<Map<Object, Object>>) page.get("rows");
	}

	private Map<Object, Object> para(String assessor) {
		Map<Object, Object> para = new HashMap<Object, Object>();
		// The extra map changeToolStatus takes. Only the "assessor" key is set, and review action
		// 4 stores that account as the tool's assessor.
		para.put("assessor", assessor);
		return para;
	}

	// ---- tests ----

	@Test
	public void createToolStoresToolFirstVersionAndSourceViewUnderToolRepository() throws Exception {
		User dev = user(unique("dev"));
		long band = devBand(dev);
		ToolParam p = param(dev, band, unique("tool"), "print 1");
		// callType, runPlatform and DBName are optional in ToolParam; they are set here so the
		// stored tool can be checked for each of them.
		p.setCallType(1);
		p.setRunPlatform(1);
		p.setDBName("salesdb");
		Map<String, Object> m = toolHessianService.createTool(p);
		assertEquals(true, m.get("success"));
		long toolID = (Long) m.get("toolID");
		long versionID = (Long) m.get("toolVersionID");
		tx(() -> {
			Tool t = baseDao.getByPk(Tool.class, toolID);
			assertEquals(p.getToolName(), t.getObjName());
			assertEquals(dev.getUserID(), t.getCreator().getUserID());
			assertEquals(band, t.getDevelopmentBandView().getViewID());
			assertEquals(1, t.getCallType());
			assertEquals(1, (int) t.getRunPlatform());
			assertEquals("salesdb", t.getDBName());
			// compareTo rather than equals, because BigDecimal.equals also compares scale and a
			// stored 9.00 would not equal 9.
			assertEquals(0, new BigDecimal("9").compareTo(t.getPrice()));
			ResourceVersion rv = t.getBiggestResourceVersion();
			assertEquals(versionID, rv.getResourceVersionID());
			assertEquals(1, rv.getResourceVersionNum());
			assertEquals(dev.getUserAccount(), rv.getCreatorAccount());
			assertArrayEquals("print 1".getBytes(), rv.getStorage().getStorageContent());
			// Only the prefix is fixed: "tool_", the version ID and an underscore; the rest of the
			// storage ID is not checked.
			assertTrue(rv.getStorage().getStorageID().startsWith("tool_" + versionID + "_"));
			assertEquals(3, rv.getToolVersionExamine().getExaminneStatus());
			// A freshly created tool has a biggest version but no current one until a publish
			// action runs.
			assertNull(t.getCurrentResourceVersion());
			// HQL built by concatenating the numeric ID; get(0) takes the first view of the
			// object, and right after creation the tool has only the one the service made.
			View v = (View) baseDao.find("from View v where v.object.objID = " + toolID).get(0);
			assertEquals(1, v.getViewType());
			assertEquals(4, v.getObjType());
			assertEquals(63, v.getPermissionValue());
			assertEquals(dev.getUserID(), v.getOwner().getUserID());
			Edge e = (Edge) baseDao.find("from Edge e where e.head.viewID = " + v.getViewID()).get(0);
			// The tool view's edge has type 23 and leads to view 35. The same view 35 reappears as
			// toolBandViewID and as the unit passed to getToolsByUnit.
			assertEquals(23, e.getEdgeType());
			assertEquals(35, e.getTail().getViewID());
			return null;
		});
	}

	@Test
	public void updateToolChangesFieldsAndWithContentAddsAVersion() throws Exception {
		User dev = user(unique("dev"));
		long[] t = newTool(dev, devBand(dev), unique("tool"), "v1");
		ToolParam p = new ToolParam();
		p.setToolName(unique("renamed"));
		p.setRunType(2);
		assertTrue(toolHessianService.updateTool(t[0], p));
		Tool tool = tool(t[0]);
		assertEquals(p.getToolName(), tool.getObjName());
		assertEquals(2, (int) tool.getRunType());
		// Only the first seven characters are compared because param() appends the unique tool
		// name to "desc of".
		assertEquals("desc of", tool.getDescription().substring(0, 7));
		assertEquals(t[1], biggestVersion(t[0]));

		p.setToolContent("v2".getBytes());
		assertTrue(toolHessianService.updateTool(t[0], p));
		tx(() -> {
			ResourceVersion rv = baseDao.getByPk(Tool.class, t[0]).getBiggestResourceVersion();
			assertEquals(2, rv.getResourceVersionNum());
			assertArrayEquals("v2".getBytes(), rv.getStorage().getStorageContent());
			return null;
		});

		// updateToolInfo sets the name and description directly, with no ToolParam.
		assertTrue(toolHessianService.updateToolInfo(t[0], "short name", "new desc"));
		assertEquals("short name", tool(t[0]).getObjName());
		assertEquals("new desc", tool(t[0]).getDescription());
	}

	@Test
	public void createListAndFetchToolVersions() throws Exception {
		User dev = user(unique("dev"));
		long[] t = newTool(dev, devBand(dev), unique("tool"), "v1");
		long v2 = toolHessianService.createToolVersion(t[0], "second", "v2".getBytes());
		// Relies on version IDs growing with creation order.
		assertTrue(v2 > t[1]);
		Map<Object, Object> page = toolHessianService.getResourceVersionsInfoByToolObjID(t[0], -1, 0, 10);
		assertEquals(2, page.get("total"));
		Set<Object> ids = new HashSet<Object>();
		for (Map<Object, Object> row : rows(page)) {
			ids.add(row.get("vid"));
			assertEquals(t[0], row.get("objID"));
			assertEquals(3L, row.get("examinneStatus"));
		}
		assertEquals(new HashSet<Object>(java.util.Arrays.asList(t[1], v2)), ids);
		assertArrayEquals("v2".getBytes(), toolHessianService.getToolContentByToolInfo(t[0], v2));
		assertArrayEquals("v1".getBytes(), toolHessianService.getToolContentByToolInfo(t[0], t[1]));
		assertEquals("second", tx(() -> baseDao.getByPk(ResourceVersion.class, v2).getDescription()));
	}

	@Test
	public void publishVersionMakesItCurrentAndReleasesTheTool() throws Exception {
		User dev = user(unique("dev"));
		long[] t = newTool(dev, devBand(dev), unique("tool"), "v1");
		assertTrue(toolHessianService.changeToolStatus(t[0], t[1], 1, -2, null));
		assertEquals(t[1], (long) currentVersion(t[0]));
		assertEquals(1, examine(t[1]));
		Tool tool = tool(t[0]);
		assertEquals(2, tool.getToolStatus());
		assertNotNull(tool.getReleaseDate());
		assertArrayEquals("v1".getBytes(), toolHessianService.getToolCurrentVersionContentByToolID(t[0]));
		assertArrayEquals("v1".getBytes(), toolHessianService.getToolContentByToolBandID(t[0]));
	}

	@Test
	public void releaseToolForSaleCreatesItsDispatchAndMakesTheVersionCurrent() throws Exception {
		User dev = user(unique("dev"));
		User buyer = user(unique("buyer"));
		long[] t = newTool(dev, devBand(dev), unique("tool"), "v1");
		long tv = toolView(t[0]);
		assertTrue(toolHessianService.releaseTool(tv, t[1], 2, dev.getUserAccount(), buyer.getUserAccount() + ","));
		tx(() -> {
			Tool tool = baseDao.getByPk(Tool.class, t[0]);
			assertEquals(2, (int) tool.getSaleType());
			assertEquals(2, tool.getToolStatus());
			assertEquals(t[1], tool.getCurrentResourceVersion().getResourceVersionID());
			// The second argument of getDispatchItemByID is passed as null here.
			assertEquals(tv, shareManageService.getDispatchItemByID(tool.getToolDispatchID().getRootDispatchItemID(), null)
					.getOriginalView().getViewID());
			// the release is shared with the target users
			assertEquals(buyer.getUserAccount() + ",", userService.getTargetUserAccountBydispatchID(tool.getToolDispatchID().getDispatchID()));
			return null;
		});
		assertEquals(1, examine(t[1]));
	}

	@Test
	public void deleteOneVersionThenTheWholeTool() throws Exception {
		User dev = user(unique("dev"));
		long[] t = newTool(dev, devBand(dev), unique("tool"), "v1");
		long v2 = toolHessianService.createToolVersion(t[0], "second", "v2".getBytes());
		assertTrue(toolHessianService.changeToolStatus(t[0], t[1], 1, 1, para(dev.getUserAccount())));
		// The storage ID is read before the deletion, because afterwards neither the version nor
		// its Storage row exists to read it from.
		String v2Storage = tx(() -> baseDao.getByPk(ResourceVersion.class, v2).getStorage().getStorageID());

		// v2 was the biggest version, so deleting it makes v1 the biggest again and removes v2
		// together with its storage.
		assertTrue(toolHessianService.deleteToolByVersionInfo(t[0], v2));
		assertEquals(t[1], biggestVersion(t[0]));
		assertNull(tx(() -> baseDao.getByPk(ResourceVersion.class, v2)));
		assertNull(tx(() -> baseDao.getByPk(Storage.class, v2Storage)));

		long tv = toolView(t[0]);
		// Deleting the whole tool removes the tool and its versions. The tool's view row stays,
		// but its object reference is null.
		assertTrue(toolHessianService.deleteToolByObjID(t[0]));
		assertNull(tool(t[0]));
		assertNull(tx(() -> baseDao.getByPk(ResourceVersion.class, t[1])));
		assertNull(tx(() -> baseDao.getByPk(View.class, tv).getObject()));

		// a tool that was never published is deleted as well
		long[] draft = newTool(dev, devBand(dev), unique("draft"), "d1");
		assertTrue(toolHessianService.deleteToolByObjID(draft[0]));
		assertNull(tool(draft[0]));
		assertNull(tx(() -> baseDao.getByPk(ResourceVersion.class, draft[1])));
	}

	@Test
	public void lookUpAToolAndCountVisits() throws Exception {
		User dev = user(unique("dev"));
		long band = devBand(dev);
		ToolParam p = param(dev, band, unique("tool"), "v1");
		p.setCallType(1);
		long toolID = (Long) toolHessianService.createTool(p).get("toolID");
		long tv = toolView(toolID);

		// The map names the tool view tvID and the development band view tBVID. viewName comes
		// from the development band's view.
		Map<Object, Object> m = toolHessianService.getToolByObjID(toolID);
		assertEquals(p.getToolName(), m.get("toolName"));
		assertEquals(tv, m.get("tvID"));
		assertEquals(band, m.get("tBVID"));
		assertEquals(dev.getUserAccount(), m.get("userAccount"));
		// While the tool is unreleased, addedTime holds this fixed text instead of a date.
		assertEquals("未上架", m.get("addedTime"));
		assertEquals(tx(() -> baseDao.getByPk(View.class, band).getViewName()), m.get("viewName"));
		assertEquals(1, toolHessianService.getToolTypeByObjID(toolID));

		Map<Object, Object> byView = toolHessianService.getToolInfoByToolViewID(tv);
		assertEquals(toolID, byView.get("objID"));
		// The tool band view is 35, the tail of the edge the creation test checks.
		assertEquals(35L, byView.get("toolBandViewID"));
		assertEquals(toolID, toolHessianService.mapView(toolHessianService.getViewByObjID(toolID)).get("objID"));

		// Each call returns the new count, starting from 0: the first call gives 1, the second 2,
		// and the stored visitedCount matches.
		assertEquals(1, toolHessianService.increaseVisitedCount(toolID));
		assertEquals(2, toolHessianService.increaseVisitedCount(toolID));
		assertEquals(2, tool(toolID).getVisitedCount());
	}

	@Test
	public void listAnOwnersToolsAndADevelopersTools() throws Exception {
		User dev = user(unique("dev"));
		long band = devBand(dev);
		String name = unique("mine");
		long[] a = newTool(dev, band, name + "a", "a");
		long[] b = newTool(dev, band, name + "b", "b");

		// 0 and 10 are an offset and a page size here; pagesAndTotalsAgree pages this list with
		// offsets 0 and 2.
		Map<Object, Object> all = toolHessianService.getAllToolByUserAccount(dev.getUserAccount(), 0, 10);
		assertEquals(2, all.get("total"));
		Set<Object> ids = new HashSet<Object>();
		for (Map<Object, Object> row : rows(all)) {
			ids.add(row.get("objID"));
		}
		assertEquals(new HashSet<Object>(java.util.Arrays.asList(a[0], b[0])), ids);

		// The argument after the name filter is the verify status; pagesAndTotalsAgree sets
		// tool.verifystatus to 1 and then passes 1 there. The count method takes the same filters,
		// so its total matches the list's size.
		List<Tool> found = toolManageService.findToolsByDeveloper(dev.getUserAccount(), null, null, null, null, name + "b", 0, -1, 0, 10);
		assertEquals(1, found.size());
		assertEquals(b[0], found.get(0).getObjID());
		assertEquals(1, toolManageService.getToolsCountByDeveloper(dev.getUserAccount(), null, null, name + "b", 0, -1));

		// This query is given 1 where the owner list is given 0.
		Map<Object, Object> unit = toolHessianService.getToolsByUnit(35, name + "a", null, 1, 10);
		assertEquals(1, unit.get("total"));
		assertEquals(a[0], rows(unit).get(0).get("objID"));
	}

	@Test
	public void adminReviewQueues() throws Exception {
		User dev = user(unique("dev"));
		String name = unique("queue");
		long[] t = newTool(dev, devBand(dev), name, "v1");

		Map<Object, Object> waiting = toolHessianService.findToolsByExamineStatusAndUseType(3, null, null, "toolName", name, 0, 10);
		assertEquals(1, waiting.get("total"));
		assertEquals(t[0], rows(waiting).get(0).get("objID"));
		assertEquals(0, toolHessianService.findToolsByExamineStatusAndUseType(1, null, null, "toolName", name, 0, 10).get("total"));

		List<Tool> verify = toolManageService.findToolsByVerifyStatusAndUseType(-1, null, null, "toolName", name, 0, 10);
		assertEquals(1, verify.size());
		assertEquals(1, toolManageService.getToolsCountByVerifyStatusAndUseType(-1, "toolName", name));
	}

	@Test
	public void browseShelvesReceivedToolsAndUseTypes() throws Exception {
		User dev = user(unique("dev"));
		User buyer = user(unique("buyer"));
		String name = unique("shop");
		long[] t = newTool(dev, devBand(dev), name, "v1");
		long tv = toolView(t[0]);
		assertTrue(toolHessianService.releaseTool(tv, t[1], 2, dev.getUserAccount(), buyer.getUserAccount() + ","));
		// The buyer's own user view, passed as the viewer to the shelf and dispatch queries.
		long buyerView = tx(() -> baseDao.getByPk(User.class, buyer.getUserID()).getUserView().getViewID());

		// Viewer -1 lists the shelf without a particular user; the released tool is on it.
		Map<Object, Object> shelf = toolHessianService.findShelvesToolsInfo(-1L, null, null, "toolName", name, -1, 0, 10);
		assertEquals(1, shelf.get("total"));
		assertEquals(t[0], rows(shelf).get(0).get("objID"));
		Map<Object, Object> forBuyer = toolHessianService.findShelvesToolsInfo(buyerView, null, null, "toolName", name, -1, 0, 10);
		// Before the buyer receives the share, allowedToBuy is false for them and
		// findToolsByDispatch finds nothing.
		assertEquals(false, rows(forBuyer).get(0).get("allowedToBuy"));
		assertEquals(0, toolHessianService.findToolsByDispatch(buyerView, null, null, "toolName", name, 0, 10, -1).get("total"));

		long dispatchID = tx(() -> baseDao.getByPk(Tool.class, t[0]).getToolDispatchID().getDispatchID());
		// The buyer's view is passed both as the receiving view and as the third argument;
		// afterwards allowedToBuy turns true and the received list holds the tool.
		tx(() -> shareManageService.receiveShare(buyerView, dispatchID, buyerView, null));
		forBuyer = toolHessianService.findShelvesToolsInfo(buyerView, null, null, "toolName", name, -1, 0, 10);
		assertEquals(true, rows(forBuyer).get(0).get("allowedToBuy"));
		Map<Object, Object> received = toolHessianService.findToolsByDispatch(buyerView, null, null, "toolName", name, 0, 10, -1);
		assertEquals(1, received.get("total"));
		assertEquals(t[0], rows(received).get(0).get("objID"));

		// An empty catalog is saved and linked by a native insert into tool_toolcatalog, since the
		// test builds the link only through that table.
		long catalog = tx(() -> {
			main.java.entity.ToolCatalog c = new main.java.entity.ToolCatalog();
			baseDao.save(c);
			return c.getToolCatalogID();
		});
		sql("insert into tool_toolcatalog (objid, toolcatalogid) values (?, ?)", t[0], catalog);
		Map<Object, Object> inCatalog = toolHessianService.findShelvesToolsInfoByToolCatalogId(buyerView, catalog, null, null, null, null, -1, 0, 10);
		assertEquals(1, inCatalog.get("total"));
		assertEquals(true, rows(inCatalog).get(0).get("allowedToBuy"));

		// 1000 plus nanoTime mod 1000000, e.g. nanoTime ending in 123456 gives 124456. This makes
		// a use type that tools from earlier runs are unlikely to share, so a total of 1 counts
		// only this tool.
		int useType = 1000 + (int) (System.nanoTime() % 1000000);
		ToolParam callType = new ToolParam();
		callType.setCallType(useType);
		// An update that sets only callType changes the value findToolsByUseType filters on and
		// leaves every other field as it was.
		assertTrue(toolHessianService.updateTool(t[0], callType));
		Map<Object, Object> byUse = toolHessianService.findToolsByUseType(useType, null, null, 0, 10);
		assertEquals(1, byUse.get("total"));
		assertEquals(t[0], rows(byUse).get(0).get("objID"));

		// a received view whose ID is part of another's digits is still listed and counted
		List<Long> views = java.util.Arrays.asList(tv * 10, tv);
		// With tv 57 the list is [570, 57]. The expected size and count of 1 mean that 570 neither
		// adds a row nor repeats the tool.
		assertEquals(1, toolService.findToolsByDispatch(views, null, null, "toolName", name, 0, 10, -1).size());
		assertEquals(1, toolService.countToolsByDispatch(views, "toolName", name, -1));
	}

	// ---- rules ----

	@Test
	public void versionsAreNumberedInOrderAndOnlyPublishingChangesTheCurrentVersion() throws Exception {
		// Versions created one after another are numbered 2 and 3 after the first, and the biggest
		// is the newest. None of this sets a current version.
		User dev = user(unique("dev"));
		long[] t = newTool(dev, devBand(dev), unique("tool"), "v1");
		long v2 = toolHessianService.createToolVersion(t[0], "2", "v2".getBytes());
		long v3 = toolHessianService.createToolVersion(t[0], "3", "v3".getBytes());
		tx(() -> {
			assertEquals(2, baseDao.getByPk(ResourceVersion.class, v2).getResourceVersionNum());
			assertEquals(3, baseDao.getByPk(ResourceVersion.class, v3).getResourceVersionNum());
			assertEquals(v3, baseDao.getByPk(Tool.class, t[0]).getBiggestResourceVersion().getResourceVersionID());
			return null;
		});
		assertNull(currentVersion(t[0]));

		// actions 1 and 2 make a version current; the version it replaces gets examine status 6
		assertTrue(toolHessianService.changeToolStatus(t[0], v2, 1, 1, para(dev.getUserAccount())));
		assertEquals(v2, (long) currentVersion(t[0]));
		assertTrue(toolHessianService.changeToolStatus(t[0], v3, 1, 2, para(dev.getUserAccount())));
		assertEquals(v3, (long) currentVersion(t[0]));
		assertEquals(6, examine(v2));
		assertEquals(1, examine(v3));
		assertArrayEquals("v3".getBytes(), toolHessianService.getToolCurrentVersionContentByToolID(t[0]));
		// -1 publishes a new version over the current one and releases the tool
		assertTrue(toolHessianService.changeToolStatus(t[0], t[1], 1, -1, null));
		assertEquals(t[1], (long) currentVersion(t[0]));
		assertEquals(6, examine(v3));
		assertEquals(2, tool(t[0]).getToolStatus());

		// the examine-status filter of the version list and its count agree
		Map<Object, Object> replaced = toolHessianService.getResourceVersionsInfoByToolObjID(t[0], 6, 0, 10);
		assertEquals(2, replaced.get("total"));
		assertEquals(2, rows(replaced).size());
		// deleting the biggest version makes the next one the biggest
		assertTrue(toolHessianService.deleteToolByVersionInfo(t[0], v3));
		assertEquals(v2, biggestVersion(t[0]));
		// deleting the current version leaves the tool without one
		assertTrue(toolHessianService.deleteToolByVersionInfo(t[0], t[1]));
		assertNull(currentVersion(t[0]));
		assertEquals(v2, biggestVersion(t[0]));
	}

	@Test
	public void reviewActionsSetExamineStatusAssessorToolTypeAndToolStatus() throws Exception {
		User dev = user(unique("dev"));
		User assessor = user(unique("assessor"));
		long[] t = newTool(dev, devBand(dev), unique("tool"), "v1");

		// Action 4 sets examine status 4 and stores the para account as the assessor.
		// getToolByObjID then reports that user's name under "assessor".
		assertTrue(toolHessianService.changeToolStatus(t[0], t[1], 1, 4, para(assessor.getUserAccount())));
		assertEquals(4, examine(t[1]));
		assertEquals(assessor.getUserID(), tool(t[0]).getAssessor().getUserID());
		assertEquals(assessor.getUserName(), toolHessianService.getToolByObjID(t[0]).get("assessor"));

		// Action 3 without a para map sets examine status 3 and clears the assessor.
		assertTrue(toolHessianService.changeToolStatus(t[0], t[1], 1, 3, null));
		assertEquals(3, examine(t[1]));
		assertNull(tool(t[0]).getAssessor());

		// With action 5 the third argument, 7, is stored as the tool type.
		assertTrue(toolHessianService.changeToolStatus(t[0], t[1], 7, 5, null));
		assertEquals(5, examine(t[1]));
		assertEquals(7, (int) tool(t[0]).getToolType());

		// Action 6 sets examine status 6 and tool status 3.
		assertTrue(toolHessianService.changeToolStatus(t[0], t[1], 1, 6, null));
		assertEquals(6, examine(t[1]));
		assertEquals(3, tool(t[0]).getToolStatus());

		// Action 7 sets examine status 7, and the tool has no current version afterwards.
		assertTrue(toolHessianService.changeToolStatus(t[0], t[1], 1, 7, null));
		assertEquals(7, examine(t[1]));
		assertNull(currentVersion(t[0]));
	}

	@Test
	public void pagesAndTotalsAgree() throws Exception {
		User dev = user(unique("dev"));
		long band = devBand(dev);
		String name = unique("page");
		List<Long> tools = new ArrayList<Long>();
		// Three tools named name+"0" to name+"2" share one band, so every filtered total below
		// starts from 3.
		for (int i = 0; i < 3; i++) {
			tools.add(newTool(dev, band, name + i, "c" + i)[0]);
		}
		// a second view of one tool owned by the same user is still one tool
		tx(() -> view(baseDao.getByPk(Tool.class, tools.get(0)), dev, 2, 4));
		// Offsets 0 and 2 with page size 2: the first page holds 2 rows, the second 1, and both
		// report total 3.
		for (int page = 0; page < 2; page++) {
			Map<Object, Object> m = toolHessianService.getAllToolByUserAccount(dev.getUserAccount(), page * 2, 2);
			assertEquals(3, m.get("total"));
			assertEquals(page == 0 ? 2 : 1, rows(m).size());
		}

		// a tool with two waiting versions is one entry of the examine queue
		toolHessianService.createToolVersion(tools.get(1), "2", "x".getBytes());
		Map<Object, Object> queue = toolHessianService.findToolsByExamineStatusAndUseType(3, null, null, "toolName", name, 0, 2);
		assertEquals(3, queue.get("total"));
		assertEquals(2, rows(queue).size());
		assertEquals(1, rows(toolHessianService.findToolsByExamineStatusAndUseType(3, null, null, "toolName", name, 2, 2)).size());

		// shelves: a released tool whose object is marked removed is neither listed nor counted
		for (long id : tools) {
			long v = tx(() -> baseDao.getByPk(Tool.class, id).getBiggestResourceVersion().getResourceVersionID());
			assertTrue(toolHessianService.changeToolStatus(id, v, 1, -2, null));
		}
		// Native update of objs.status for tools.get(2), after its release.
		sql("update objs set status = 1 where objid = ?", tools.get(2));
		Map<Object, Object> shelf = toolHessianService.findShelvesToolsInfo(-1L, null, null, "toolName", name, -1, 0, 10);
		assertEquals(2, shelf.get("total"));
		assertEquals(2, rows(shelf).size());
		// nor is it in the verify queue or its count
		assertEquals(2, toolManageService.findToolsByVerifyStatusAndUseType(-1, null, null, "toolName", name, 0, 10).size());
		assertEquals(2, toolManageService.getToolsCountByVerifyStatusAndUseType(-1, "toolName", name));
		// the developer list and its count filter the same verify status
		sql("update tool set verifystatus = 1 where objid = ?", tools.get(0));
		assertEquals(1, toolManageService.findToolsByDeveloper(dev.getUserAccount(), null, null, null, null, name, 1, -1, 0, 10).size());
		assertEquals(1, toolManageService.getToolsCountByDeveloper(dev.getUserAccount(), null, null, name, 1, -1));

		// the version list pages through the versions of one tool
		Map<Object, Object> versions = toolHessianService.getResourceVersionsInfoByToolObjID(tools.get(1), -1, 1, 1);
		assertEquals(2, versions.get("total"));
		assertEquals(1, rows(versions).size());
	}

	@Test
	public void uploadToolPutsTheToolUnderANewToolBandAndParamsKeepDefaults() throws Exception {
		User dev = user(unique("dev"));
		long band = devBand(dev);
		// uploadTool returns the new tool's view ID. With target -1 the tool hangs by edge 23
		// under a new tool band view (object type 1, permission 1023). That band view hangs by
		// edge 21 under view 35, and its band's root band is object 42.
		long tv = toolManageService.uploadTool(-1, 1, dev.getUserAccount(), unique("up"), String.valueOf(band), "d", "k",
				"db", "cat", 0, "create table x", "up".getBytes(), null, 0, BigDecimal.ONE, null);
		tx(() -> {
			Edge toolEdge = (Edge) baseDao.find("from Edge e where e.head.viewID = " + tv).get(0);
			assertEquals(23, toolEdge.getEdgeType());
			View toolBand = toolEdge.getTail();
			assertEquals(1, toolBand.getObjType());
			assertEquals(1023, toolBand.getPermissionValue());
			Edge bandEdge = (Edge) baseDao.find("from Edge e where e.head.viewID = " + toolBand.getViewID()).get(0);
			assertEquals(21, bandEdge.getEdgeType());
			assertEquals(35, bandEdge.getTail().getViewID());
			assertEquals(42, baseDao.getByPk(Band.class, toolBand.getObject().getObjID()).getRootBand().getObjID());
			return null;
		});
		assertEquals(tv, (long) (Long) toolHessianService.getToolInfoByToolViewID(tv).get("tvID"));
		// A tool made by createTool hangs directly under view 35, as the creation test shows, not
		// under a tool band.
		long[] t = newTool(dev, band, unique("dflt"), "v1");
		// the developer's tools in tool bands (source view of the band, type 1): the upload, not the tool under view 35
		List<Tool> inBands = toolManageService.findToolsByDeveloper(dev.getUserAccount(), null, null, 0, 10);
		assertEquals(1, inBands.size());
		assertEquals(tv, toolView(inBands.get(0).getObjID()));
		assertEquals(1, toolManageService.getToolsCountByDeveloper(dev.getUserAccount()));

		// unset ToolParam numbers (-1) leave the tool's defaults; an update keeps what it does not set
		Tool tool = tool(t[0]);
		assertEquals(0, tool.getCallType());
		assertEquals(1, tool.getHasDB());
		assertEquals(1, tool.getTestRun());
		assertEquals(0, (int) tool.getPlatForm());
		// hasDB 0 is applied, while the null price and the unset name and keywords leave price 9,
		// "kw" and the name as they were.
		ToolParam p = new ToolParam();
		p.setHasDB(0);
		p.setPrice(null);
		assertTrue(toolHessianService.updateTool(t[0], p));
		tool = tool(t[0]);
		assertEquals(0, tool.getHasDB());
		assertEquals(0, new BigDecimal("9").compareTo(tool.getPrice()));
		assertEquals("kw", tool.getKeywords());
		assertFalse(tool.getObjName().isEmpty());

		// a target view other than -1 is the parent of the new tool band
		long target = devBand(dev);
		long tv2 = toolManageService.uploadTool(target, 1, dev.getUserAccount(), unique("up"), String.valueOf(band), "d", "k",
				"db", "cat", 0, "create table x", "up".getBytes(), null, 0, BigDecimal.ONE, null);
		long toolBand2 = tx(() -> ((Edge) baseDao.find("from Edge e where e.head.viewID = " + tv2).get(0)).getTail().getViewID());
		assertEquals(target, (long) tx(() -> ((Edge) baseDao.find("from Edge e where e.head.viewID = " + toolBand2).get(0)).getTail().getViewID()));
		// deleting the band's resources removes every version of its unreleased tool, the biggest first
		long up = tx(() -> baseDao.getByPk(View.class, tv2).getObject().getObjID());
		long v2 = toolHessianService.createToolVersion(up, "2", "v2".getBytes());
		assertTrue(toolManageService.deleteToolBandAndResources(dev.getUserAccount(), toolBand2));
		assertNull(tx(() -> baseDao.getByPk(ResourceVersion.class, v2)));
		assertNull(tx(() -> baseDao.getByPk(Tool.class, up).getBiggestResourceVersion()));
		assertEquals(0, ((Number) tx(() -> baseDao.getHibernateSession().createQuery("select count(*) from ResourceVersion rv"
				+ " where rv.resource.objID = :t").setParameter("t", up).uniqueResult())).intValue());
	}
}
