package main.java;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;

import javax.annotation.Resource;

import main.java.entity.Band;
import main.java.entity.Edge;
import main.java.entity.RootBand;
import main.java.entity.User;
import main.java.entity.View;
import main.java.service.IEdgeService;

import org.junit.Test;

/**
 * The rules the view jobs rest on: edges, bands and root bands, permissions, paging.
 */
public class ViewRuleTest extends Fixtures {

	@Resource private IEdgeService edgeService;
	@Resource private IBandManageService bandManageService;
	@Resource private IRootBandManageService rootBandManageService;

	private Band band(String name, User creator, int type) {
		Band band = new Band();
		band.setObjName(name);
		band.setCreator(creator);
		band.setType(type);
		return band;
	}

	@Test
	public void edgesLinkAChildHeadToItsParentTailByType() {
		User u = user(unique("e"));
		tx(() -> {
			View parent = view(null, u, 1, 1), other = view(null, u, 1, 1), child = view(null, u, 1, 4);
			edge(parent, child, 21);
			edge(other, child, 23);
			assertEquals(parent, edgeService.getTailByHeadandType(child, 21));
			assertEquals(other, edgeService.getEdgeByHeadAndType(child.getViewID(), 23).getTail());
			assertNull(edgeService.getEdgeByHeadAndType(child.getViewID(), 24));
			// 没有父视图时得到 viewID 为 0 的空视图
			assertEquals(0, edgeService.getTailByHeadandType(parent, 21).getViewID());
			assertEquals(other, edgeService.getTailByHeadAndTypesWithoutTypes(child, null, Arrays.asList(21, 25)));
			assertEquals(parent, edgeService.getTailByHeadAndTypesWithoutTypes(child, Arrays.asList(21, 23), Arrays.asList(23)));
			assertEquals(1, edgeService.findListByTailAndTypes(parent.getViewID(), Arrays.asList(21, 22), null, null).size());
			assertEquals(0, edgeService.findListByTailAndTypes(parent.getViewID(), Arrays.asList(23), null, null).size());
			assertEquals(23, edgeService.getByProperties(other.getViewID(), child.getViewID(), null).getEdgeType());

			// updateEdge saves a new edge and moves an existing one; deleteEdge removes it
			Edge moved = edgeService.getEdgeByHeadAndType(child.getViewID(), 21);
			moved.setTail(other);
			edgeService.updateEdge(moved);
			Edge fresh = new Edge();
			fresh.setEdgeType(22);
			fresh.setHead(child);
			fresh.setTail(parent);
			edgeService.updateEdge(fresh);
			baseDao.getHibernateSession().flush();
			baseDao.getHibernateSession().clear();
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
			Band band = band(unique("band"), u, 2);
			band.setRootBand(root);
			View bandView = view(band, u, 1, 1);
			View loose = view(band(unique("loose"), u, 0), u, 1, 1);
			baseDao.getHibernateSession().flush();
			baseDao.getHibernateSession().clear();
			assertEquals(2, bandManageService.getBandByViewID(bandView.getViewID()).getType());
			assertEquals(band.getObjName(), bandManageService.getBandByBandID(band.getObjID()).getObjName());
			assertEquals(root.getObjName(), rootBandManageService.getRootBandbyBandViewID(bandView.getViewID()).getObjName());
			assertEquals(root.getObjID(), rootBandManageService.getRootBandbyViewID(rootView.getViewID()).getObjID());
			assertNull(rootBandManageService.getRootBandbyBandViewID(loose.getViewID()));
			assertNull(rootBandManageService.getRootBandbyViewID(bandView.getViewID()));
			assertNull(bandManageService.getBandByViewID(u.getUserView().getViewID()));
			return null;
		});
	}
}
