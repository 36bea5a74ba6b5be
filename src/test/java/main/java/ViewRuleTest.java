/*
 * Tests run against the wired services and the Fixtures helpers. They check four things: edge
 * lookups from a child view back to its parent views by edge type, finding bands and root bands
 * from their views, turning permission bits into names and comparing them, and that paged child
 * listings agree with their counts. The data-building steps run inside tx, and some checks read
 * the results afterwards.
 */
package main.java;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import main.java.entity.Band;
import main.java.entity.Edge;
import main.java.entity.RootBand;
import main.java.entity.User;
import main.java.entity.View;
import main.java.service.IEdgeService;

import org.junit.Test;

/**
 * Rules of views: edges, bands and root bands, permissions, paging.
 */
public class ViewRuleTest extends Fixtures {

	@Resource private IEdgeService edgeService;
	@Resource private IBandManageService bandManageService;
	@Resource private IRootBandManageService rootBandManageService;
	@Resource private IIdentificationService identificationService;
	@Resource private IViewManageHessian viewHessianService;
	@Resource private IViewService viewService;
	@Resource private IViewManageService viewManageService;

	@Test
	public void edgesLinkAChildHeadToItsParentTailByType() {
		User u = user(unique("e"));
		tx(() -> {
			View parent = view(null, u, 1, 1), other = view(null, u, 1, 1), child = view(null, u, 1, 4);
			// The child gets two parent edges of different types, so each lookup by type must pick
			// its own tail.
			edge(parent, child, 21);
			edge(other, child, 23);
			assertEquals(parent, edgeService.getTailByHeadandType(child, 21));
			assertEquals(other, edgeService.getEdgeByHeadAndType(child.getViewID(), 23).getTail());
			// No edge of type 24 exists, so the lookup yields null rather than an empty edge.
			assertNull(edgeService.getEdgeByHeadAndType(child.getViewID(), 24));
			// 没有父视图时得到 viewID 为 0 的空视图
			assertEquals(0, edgeService.getTailByHeadandType(parent, 21).getViewID());
			// With types 21 and 25 listed, only the type-23 edge is left, so the tail is other.
			assertEquals(other, edgeService.getTailByHeadAndTypesWithoutTypes(child, null, Arrays.asList(21, 25)));

			// updateEdge saves a new edge and moves an existing one; deleteEdge removes it
			Edge moved = edgeService.getEdgeByHeadAndType(child.getViewID(), 21);
			moved.setTail(other);
			edgeService.updateEdge(moved);
			Edge fresh = new Edge();
			fresh.setEdgeType(22);
			fresh.setHead(child);
			fresh.setTail(parent);
			edgeService.updateEdge(fresh);
			// Flushing and then clearing the Hibernate session makes the next lookups read the
			// stored rows instead of the cached objects that were just changed.
			baseDao.getHibernateSession().flush();
			baseDao.getHibernateSession().clear();
			// The type-21 edge was re-pointed, so its tail is now other instead of parent.
			assertEquals(other, edgeService.getTailByHeadandType(child, 21));
			assertEquals(parent, edgeService.getTailByHeadandType(child, 22));
			edgeService.deleteEdge(edgeService.getEdgeByHeadAndType(child.getViewID(), 22));
			assertNull(edgeService.getEdgeByHeadAndType(child.getViewID(), 22));
			return null;
		});
	}

	@Test
	public void bandsAndRootBandsAreFoundThroughTheirViews() {
		User u = user(unique("b"));
		tx(() -> {
			RootBand root = new RootBand();
			root.setObjName(unique("root"));
			root.setCreator(u);
			View rootView = view(root, u, 1, 12);
			Band band = ViewHessianTest.band(unique("band"), u, 2);
			band.setRootBand(root);
			View bandView = view(band, u, 1, 1);
			View loose = view(ViewHessianTest.band(unique("loose"), u, 0), u, 1, 1);
			// The session is cleared again so that the band and root-band links are read back from
			// storage.
			baseDao.getHibernateSession().flush();
			baseDao.getHibernateSession().clear();
			assertEquals(2, bandManageService.getBandByViewID(bandView.getViewID()).getType());
			assertEquals(band.getObjName(), bandManageService.getBandByBandID(band.getObjID()).getObjName());
			assertEquals(root.getObjName(), rootBandManageService.getRootBandbyBandViewID(bandView.getViewID()).getObjName());
			assertEquals(root.getObjID(), rootBandManageService.getRootBandbyViewID(rootView.getViewID()).getObjID());
			// The loose band has no root band, a band view is not a root band's own view, and a
			// user view is not a band.
			assertNull(rootBandManageService.getRootBandbyBandViewID(loose.getViewID()));
			assertNull(rootBandManageService.getRootBandbyViewID(bandView.getViewID()));
			assertNull(bandManageService.getBandByViewID(u.getUserView().getViewID()));
			return null;
		});
	}

	@Test
	public void permissionsAreBitSetsOfTheObjectType() throws Exception {
		// 全部位为“拥有者”，其余按位列出名称，超出该类对象的位不计
		assertEquals("拥有者", identificationService.changePermissionToString(511 | 1024, 3));
		// 5 is bits 1 and 4, which gives two names joined by the list separator.
		assertEquals("统计、修改", identificationService.changePermissionToString(5, 1));
		assertEquals("预览、下载", identificationService.changePermissionToString(1 | 128, 3));
		// Bit 64 has no name for type 4 and is dropped, which leaves one name.
		assertEquals("删除", identificationService.changePermissionToString(2 | 64, 4));
		// Zero bits give an empty string, not null.
		assertEquals("", identificationService.changePermissionToString(0, 1));

		// Equal sets pass and 7 against 5 fails. For type 2, 65 against 1 passes.
		assertTrue(identificationService.isLE(7, 7, 1));
		assertFalse(identificationService.isLE(7, 5, 1));
		assertTrue(identificationService.isLE(64 | 1, 1, 2));
	}

	@SuppressWarnings("unchecked")
	@Test
	public void pagesAndCountsAgree() throws Exception {
		User u = user(unique("pg"));
		// tx hands back the lambda's value, so the parent can be used after the data is built.
		View parent = tx(() -> {
			View p = view(ViewHessianTest.band(unique("p"), u, 0), u, 1, 1);
			for (int i = 0; i < 5; i++) {
				// i % 2 gives band types 0,1,0,1,0, so two children have bandType 1.
				edge(p, view(ViewHessianTest.band(unique("c"), u, i % 2), u, 1, 1), 21);
			}
			return p;
		});
		long p = parent.getViewID();
		List<Object> seen = new ArrayList<Object>();
		// Starts 0, 2 and 4 with a page size of 2 give pages of 2, 2 and 1 rows, which covers all
		// five children.
		for (int start = 0; start < 6; start += 2) {
			Map<Object, Object> page = viewHessianService.findChildrenByViewIDAndTypes(p, Arrays.asList(21), start, 2, null);
			assertEquals(5, page.get("total"));
			for (Map<Object, Object> row : (List<Map<Object, Object>>) page.get("rows")) {
				seen.add(row.get("viewID"));
			}
		}
		assertEquals(5, seen.size());
		// The set size shows that no child appears on two pages.
		assertEquals(5, new java.util.HashSet<Object>(seen).size());
		assertEquals(5, viewService.getChildrenCountByParentViewIDAndTypes(p, Arrays.asList(21)));

		Map<String, Object> odd = Collections.singletonMap("bandType", (Object) 1);
		assertEquals(2, bandManageService.getChildrenBandViewCountByParent(p, odd));
		// Here start is a row offset. From 0, both bandType-1 children come back, and from 1 only
		// the last one does.
		assertEquals(2, bandManageService.getChildrenBandViewsByParent(p, 0, 10, null, null, odd).size());
		assertEquals(1, bandManageService.getChildrenBandViewsByParent(p, 1, 10, null, null, odd).size());
		// Offset 4 with a limit of 2 leaves one of the five rows.
		Map<String, Object> children = viewHessianService.getChildrenViewByParent(p, 4, 2, "viewID", true, null);
		assertEquals(5, children.get("total"));
		assertEquals(1, ((List<?>) children.get("rows")).size());
	}

	@Test
	public void aMissingViewIsNotMovedToTheRecycleBin() throws Exception {
		User u = user(unique("rb"));
		tx(() -> view(ViewHessianTest.obj("bin", u), u, 1, 5));
		// Id 0 and an id that does not exist get different negative codes. The view made above is
		// not moved.
		assertEquals(-1, viewManageService.moveViewToRecyclebin(u.getUserID(), 0));
		assertEquals(-2, viewManageService.moveViewToRecyclebin(u.getUserID(), Long.MAX_VALUE));
	}
}
