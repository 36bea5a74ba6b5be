/*
 * Coordinates tool band work across other services. Creation builds the object and its view under
 * a parent view through IObjManageService, then copies share settings from the parent for the
 * given user. Lookups delegate to IToolBandService. The buy counter is incremented with a read,
 * modify, update sequence inside the class-level REQUIRED transaction.
 */
package main.java;

import javax.annotation.Resource;

import main.java.entity.ToolBand;
import main.java.entity.User;
import main.java.entity.View;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Transactional(propagation=Propagation.REQUIRED)
@Service
public class ToolBandManageServiceImpl implements IToolBandManageService {
	@Resource
	private IObjManageService objManageService;
	@Resource
	private IViewManageService viewManageService;
	@Resource
	private IToolBandService toolBandService;

	@Resource
	private IBandManageService bandManageService;
	@Resource
	private IShareManageService shareManageService;

	@Override
	public long createToolBand(User user, ToolBand tb,Long parentViewID) throws Exception {
		// A null view means creation failed, which is reported as -1. Shares are synced only after
		// the new view exists, because syncShares needs it.
		View newView = objManageService.createObj(tb, parentViewID);
		if (newView == null) 
			return - 1L;
		shareManageService.syncShares(parentViewID, user, newView);
		return newView.getViewID();
	}

	@Override
	public long getToolBandViewIDByToolBandID(long toolBandID) throws Exception {
		return toolBandService.getToolBandViewIDByToolBandID(toolBandID);
	}

	@Override
	public ToolBand getToolBandByToolBandViewID(long toolBandViewID) throws Exception {
		return toolBandService.getToolBandByToolBandViewID(toolBandViewID);
	}

	@Override
	public int increaseBuyCount(long toolBandViewID) throws Exception {
		// Loads the band through its view ID, adds one to buyCount, saves it, and returns the new
		// value, for example 4 becomes 5.
		ToolBand tb = getToolBandByToolBandViewID(toolBandViewID);
		tb.setBuyCount(tb.getBuyCount() + 1);
		toolBandService.updateToolBand(tb);
		return tb.getBuyCount();
	}
}
