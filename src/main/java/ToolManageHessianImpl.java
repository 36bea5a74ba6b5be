/*
 * Exposes tool management as a facade over injected services: creating, versioning and updating
 * tools, listing them in pages, recording purchases, dispatching and installing tools, and
 * removing them from bands. Most methods delegate to IToolManageService and turn the returned
 * Tool, View, User and ResourceVersion entities into Map rows. Paged queries answer a map with
 * "total" from a count query plus "rows" for one page. simpleMapTool is the shared row builder,
 * and its "tvID" entry (the tool's first view) also decides dispatching in the purchase methods
 * and buy permission in the store listings. The class-level transaction lets the purchase paths
 * mark the whole call rollback-only when a record cannot be saved or the tool has no view.
 */
package main.java;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import main.java.bean.ToolParam;
import main.java.entity.Band;
import main.java.entity.BuyRecord;
import main.java.entity.Dispatch;
import main.java.entity.Edge;
import main.java.entity.InstallRecord;
import main.java.entity.ResourceVersion;
import main.java.entity.RootBand;
import main.java.entity.Tool;
import main.java.entity.ToolBuyRecordRef;
import main.java.entity.ToolVersionExamine;
import main.java.entity.Unit;
import main.java.entity.User;
import main.java.entity.UserGroup;
import main.java.entity.View;
import main.java.service.IEdgeService;
import main.java.util.Constants;

import org.apache.log4j.Logger;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

/**
 * Propagation REQUIRED on the class applies to every public method called through the Spring
 * proxy. Calls between methods of this class, such as updateTool(long, ToolParam) calling the long
 * updateTool overload, stay inside the caller's transaction.
 */
@Service("toolHessianService")
@Transactional(propagation = Propagation.REQUIRED)
public class ToolManageHessianImpl implements IToolManageHessian {
	/**
	 * Used by toolLogRecord and createToolVersion; the other failure paths in this class print to
	 * standard output or standard error instead.
	 */
	private final Logger logger = Logger.getLogger(getClass());

	/**
	 * The central service: most methods delegate to it, and this class only reshapes its results
	 * into maps.
	 */
	@Resource
	private IToolManageService toolManageService;
	@Resource
	private IBandManageService bandManageService;
	@Resource
	private IUserManageService userManageService;
	@Resource
	private IViewManageService viewManageService;
	/**
	 * Reads edges by head view and edge type, in removeToolCascadeFromBand and
	 * getToolInfoByToolViewID.
	 */
	@Resource
	private IEdgeService edgeService;
	@Resource
	private IModuleLogManageService modService;
	/**
	 * Consulted only by isCompatible4Band, for the database connection info of root bands.
	 */
	@Resource
	private IRootBandManageHessian rootBandManageHessian;
	/**
	 * Used only for the share and dispatch lookups that set the "allowedToBuy" flag in store
	 * listings.
	 */
	@Resource
	private IShareManageService shareManageService;
	/**
	 * Used only by setToolParam, to resolve the unit that owns a tool.
	 */
	@Resource
	private IUserService userService;

	/**
	 * Forwards all sixteen arguments unchanged; the returned ID comes from the service.
	 */
	public long uploadTool(long targetViewID, int callType, String userAccount, String toolName, String mountBandID,
			String toolDescription, String keywords, String dbName, String suggestCatalog, Integer platForm,
			String docDescription, byte[] toolContent, byte[] docContent, int hasRoot, BigDecimal toolPrice,
			byte[] toolPhoto) throws Exception {
		return toolManageService.uploadTool(targetViewID, callType, userAccount, toolName, mountBandID,
				toolDescription, keywords, dbName, suggestCatalog, platForm, docDescription, toolContent, docContent,
				hasRoot, toolPrice, toolPhoto);
	}

	/**
	 * Overwrites every editable field of the loaded tool with the arguments, null ones included,
	 * so callers must pass current values for fields they want to keep, as updateTool(long,
	 * ToolParam) does. keywords goes into both keyWord and keywords, and docDescription is stored
	 * as the SQL string. Returns 1 when the update or the new version succeeded and -1 otherwise.
	 * The tool must exist, since its fields are set without a null check.
	 */
	public long updateTool(long toolId, String toolName, String keywords, String dbName, String suggestCatalog,
			String toolDescription, BigDecimal toolPrice, int callType, int hasRoot, String docDescription,
			byte[] toolContent, Integer platForm) throws Exception {
		Tool tool = toolManageService.getToolByObjID(toolId);
		tool.setObjID(toolId);
		tool.setObjName(toolName);
		tool.setDescription(toolDescription);
		tool.setKeyWord(keywords);
		tool.setKeywords(keywords);
		tool.setCallType(callType);
		tool.setSqlStr(docDescription);
		tool.setHasRoot(hasRoot);
		tool.setPrice(toolPrice);
		tool.setPlatForm(platForm);
		tool.setSuggestCatalog(suggestCatalog);
		tool.setDBName(dbName);
		boolean updated = false;
		// Without new content, only the stored fields are updated. With content, a new resource
		// version is created from the modified tool, and a non-null version counts as success.
		if (toolContent == null) {
			updated = toolManageService.updateToolInfo(tool);
		} else {
			ResourceVersion rv = toolManageService.createResourceVersionStorage(tool, toolContent);
			if (rv != null) {
				updated = true;
			}
		}

		if (updated) {
			return 1;
		}

		return -1;
	}

	@Override
	public byte[] getToolContentByToolBandID(long toolObjID) throws Exception {
		return toolManageService.getToolContentByToolID(toolObjID);
	}

	/**
	 * total counts all of the developer's tools, while rows holds only the page at start with
	 * limit entries, shaped by simpleMapTool.
	 */
	public Map<Object, Object> findToolsByDeveloper(String userAccount, String order, String sort, int start, int limit)
			throws Exception {
		List<Tool> tList = toolManageService.findToolsByDeveloper(userAccount, order, sort, start, limit);
		Map<Object, Object> map = new HashMap<Object, Object>();
		map.put("total", toolManageService.getToolsCountByDeveloper(userAccount));
		map.put("rows", listMapTool(tList));
		return map;
	}

	/**
	 * Builds the base row shared by most listings. tvID and objType come from the tool's first
	 * view and are left out when it has none; callers test "tvID" for null to detect that case.
	 * createDate, price and creator are dereferenced without checks, so they must be set. A price
	 * of 12.50 is sent as the double 12.5.
	 */
	private Map<Object, Object> simpleMapTool(Tool tool) {
		Map<Object, Object> m = new HashMap<Object, Object>();
		View view = getViewByObjID(tool.getObjID());
		if (view != null) {
			m.put("tvID", view.getViewID());
			m.put("objType", view.getObjType());
		}
		m.put("objID", tool.getObjID());
		m.put("toolName", tool.getObjName());
		m.put("description", tool.getDescription());
		// A new formatter is made per call, since SimpleDateFormat keeps mutable state and is not
		// thread-safe.
		SimpleDateFormat sdf = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		m.put("createDate", sdf.format(tool.getCreateDate()));
		m.put("price", tool.getPrice().doubleValue());
		m.put("buyCount", tool.getBuyCount());
		m.put("platForm", tool.getPlatForm());
		m.put("toolStatus", tool.getToolStatus());
		m.put("creator", tool.getCreator().getUserName());
		m.put("loginName", tool.getCreator().getUserAccount());
		m.put("dbName", tool.getDBName());
		m.put("suggestCatalog", tool.getSuggestCatalog());
		m.put("SqlStr", tool.getSqlStr());
		m.put("toolPhoto", tool.getToolPhoto());
		m.put("toolType", tool.getToolType());
		m.put("saleType", tool.getSaleType());
		ResourceVersion rv = tool.getCurrentResourceVersion();
		if (rv != null) {
			// The size is the length in bytes of the current version's stored content, so the
			// content is read just to measure it.
			m.put("toolSize", tool.getCurrentResourceVersion().getStorage().getStorageContent().length);
			m.put("toolCurrentVersionID", tool.getCurrentResourceVersion().getResourceVersionID());
		}
		Date releaseDate = tool.getReleaseDate();
		if (releaseDate != null) {
			m.put("releaseDate", sdf.format(releaseDate));
		}
		if (tool.getToolDispatchID() != null) {
			m.put("dispatchID", tool.getToolDispatchID().getDispatchID());
		}
		// Tools without an assessor get the placeholder text instead of a missing key, so clients
		// always find the entry.
		if (tool.getAssessor() == null) {
			m.put("assessor", "暂无");
		} else {
			m.put("assessor", tool.getAssessor().getUserName());
		}
		if (tool.getDevelopmentBandView() != null) {
			m.put("developmentBandView", tool.getDevelopmentBandView().getViewID());
		}
		return m;
	}

	@Override
	public Map<Object, Object> mapTool(Tool tool) throws Exception {
		Map<Object, Object> m = simpleMapTool(tool);
		m.put("keyword", tool.getKeyWord());
		m.put("keywords", tool.getKeywords());
		m.put("callType", tool.getCallType());
		m.put("isHasRoot", tool.getHasRoot());
		m.put("SqlStr", tool.getSqlStr());
		m.put("userAccount", tool.getCreator().getUserAccount());
		m.put("visitedCount", tool.getVisitedCount());
		m.put("toolStatus", tool.getToolStatus());
		View developmentBandView = tool.getDevelopmentBandView();
		if (developmentBandView != null) {
			long bandViewID = developmentBandView.getViewID();
			Band band = bandManageService.getBandByViewID(bandViewID);
			RootBand rootBand = band.getRootBand();
			if (rootBand != null) {
				m.put("rootBandName", rootBand.getObjName());
			}
			m.put("tBVID", bandViewID);
		}
		if (tool.getToolDispatchID() != null) {
			SimpleDateFormat sdf = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			m.put("addedTime", sdf.format(tool.getToolDispatchID().getCreateDate()));
		} else {
			m.put("addedTime", "未上架");
		}

		return m;
	}

	@Override
	public List<Map<Object, Object>> listMapTool(List<Tool> tList) throws Exception {
		List<Map<Object, Object>> list = new ArrayList<Map<Object, Object>>();
		if (tList != null && tList.size() > 0) {
			for (Tool t : tList) {
				list.add(simpleMapTool(t));
			}
		} else {
			return list;
		}
		return list;
	}

	@Override
	public boolean deleteToolByObjID(long objID) throws Exception {
		return toolManageService.deleteToolByObjID(objID);
	}

	@Override
	public int getToolTypeByObjID(long objID) throws Exception {
		return toolManageService.getToolByObjID(objID).getCallType();
	}

	@Override
	public Map<Object, Object> getToolByObjID(long objID) throws Exception {
		Tool tool = toolManageService.getToolByObjID(objID);
		Map<Object, Object> map = new HashMap<Object, Object>();
		if (tool != null) {
			map = mapTool(tool);
		} else {
			System.out.println("tool 为空！");
		}
		map.put("viewName", toolManageService.getViewNameByToolId(objID));
		return map;
	}

	@Override
	public boolean updateToolInfo(long objID, String toolName, String desc) throws Exception {
		Tool tool = toolManageService.getToolByObjID(objID);
		if (tool != null) {
			tool.setObjName(toolName);
			tool.setDescription(desc);
			toolManageService.updateTool(tool);
			return true;
		}
		return false;
	}

	public Map<Object, Object> findToolsByVerifyStatusAndUseType(int verifyStatus, String order, String sort,
			String searchName, String searchValue, int start, int limit) throws Exception {
		Map<Object, Object> map = new HashMap<Object, Object>();
		// The count uses only the filters, not order or paging, so total covers all matching tools
		// across pages.
		int total = toolManageService.getToolsCountByVerifyStatusAndUseType(verifyStatus, searchName, searchValue);
		List<Tool> tList = toolManageService.findToolsByVerifyStatusAndUseType(verifyStatus, order, sort, searchName,
				searchValue, start, limit);
		map.put("total", total);
		map.put("rows", listMapTool(tList));
		return map;
	}

	@Override
	public Map<Object, Object> findToolsByDispatch(Long targetViewID, String order, String sort, String searchName,
			String searchValue, int start, int limit, int platForm) throws Exception {
		Map<Object, Object> map = new HashMap<Object, Object>();
		// The platForm filter applies to both the count and the page.
		int total = toolManageService.countToolsByDispatch(targetViewID, searchName, searchValue, platForm);
		List<Tool> tList = toolManageService.findToolsByDispatch(targetViewID, order, sort, searchName, searchValue,
				start, limit, platForm);
		map.put("total", total);
		map.put("rows", listMapTool(tList));
		return map;
	}

	@Override
	@SuppressWarnings("unchecked")
	public Map<Object, Object> findToolsByBandViewID(long bandViewID, String order, String sort, String searchName,
			String searchValue, int start, int limit, int platForm) throws Exception {
		Map<Object, Object> map = new HashMap<Object, Object>();
		int total = toolManageService.getToolViewsCountByBandViewID(bandViewID, searchName, searchValue, platForm);
		List<View> vList = toolManageService.findToolViewsByBandViewID(bandViewID, order, sort, searchName, searchValue,
				start, limit, platForm);
		map.put("total", total);
		map.put("rows", listViews(vList));

		return map;
	}

	@Override
	public Map<Object, Object> findToolsByBandViewID(String userAccount, long bandViewID, String order, String sort,
			String searchName, String searchValue, int start, int limit, int platForm) throws Exception {
		User user = userManageService.getUserByUserAccount(userAccount);
		Long userID = user.getUserID();
		Map<Object, Object> map = new HashMap<Object, Object>();
		int total = toolManageService.getToolViewsCountByBandViewID(bandViewID, searchName, searchValue, platForm);
		Map<String, Object> viewFlagMap = toolManageService.findToolViewsByBandViewID(userID, bandViewID, order, sort,
				searchName, searchValue, start, limit, platForm);
		List<Map<Object, Object>> rows = listViews((List<View>) viewFlagMap.get("viewlist"));
		List<Boolean> flagList = (List<Boolean>) viewFlagMap.get("flagList");
		for (int i = 0; i < rows.size(); i++) {
			rows.get(i).put("toolBuyerFlag", flagList.get(i));
		}
		map.put("total", total);
		map.put("rows", rows);
		return map;
	}

	@Override
	public Map<Object, Object> findToolsByUseType(int useType, String order, String sort, int start, int limit)
			throws Exception {
		Map<Object, Object> map = new HashMap<Object, Object>();
		map.put("total", toolManageService.getToolsCountByUseType(useType));
		map.put("rows", listMapTool(toolManageService.findToolsByUseType(useType, order, sort, start, limit)));
		return map;
	}

	/**
	 * Same shape as findToolsByQueryNew. The two differ only in which developer finder supplies
	 * the rows; both take total from the same count query.
	 */
	public Map<Object, Object> findToolsByQuery(String userAccount, String order, String sort, String startDate,
			String endDate, String toolName, int toolState, int useType, int start, int limit) throws Exception {
		List<Tool> tList = toolManageService.findToolsByDeveloper(userAccount, order, sort, startDate, endDate,
				toolName, toolState, useType, start, limit);
		Map<Object, Object> map = new HashMap<Object, Object>();
		map.put("total", toolManageService.getToolsCountByDeveloper(userAccount, startDate, endDate, toolName, toolState,
				useType));
		map.put("rows", listMapTool(tList));
		return map;
	}

	public Map<Object, Object> findToolsByQueryNew(String userAccount, String order, String sort, String startDate,
			String endDate, String toolName, int toolState, int useType, int start, int limit) throws Exception {
		List<Tool> tList = toolManageService.findToolsByDeveloperNew(userAccount, order, sort, startDate, endDate,
				toolName, toolState, useType, start, limit);
		Map<Object, Object> map = new HashMap<Object, Object>();
		map.put("total", toolManageService.getToolsCountByDeveloper(userAccount, startDate, endDate, toolName, toolState,
				useType));
		map.put("rows", listMapTool(tList));
		return map;
	}

	@Override
	public View getViewByObjID(long objID) {
		List<View> views = new ArrayList<View>();
		try {
			views = viewManageService.getViewIDByObjID(objID);
		} catch (Exception e) {
			System.out.println("main.java.ToolManageHessianImpl 根据工具ID获取视图失败。");
		}
		return views.isEmpty() ? null : views.get(0);
	}

	@Override
	public int increaseVisitedCount(long toolID) throws Exception {
		return toolManageService.increaseVisitedCount(toolID);
	}

	@Override
	public boolean releaseTool(long tvID, long toolVersionID, int saleType, String userAccount, String targetUsers)
			throws Exception {
		return toolManageService.releaseTool(tvID, toolVersionID, saleType, userAccount, targetUsers);
	}

	@Override
	public boolean buyTool(String userAccount, long tvID, long dvID, long targetViewID, long buyRecordID)
			throws Exception {
		return toolManageService.buyTool(userAccount, tvID, dvID, targetViewID, buyRecordID);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<Map<Object, Object>> findHotToolsByUser(String userAccount, String toolName, Integer start,
			Integer limit) throws Exception {
		List<Map<Object, Object>> list = new ArrayList<Map<Object, Object>>();
		List<Object[]> toolInfos = toolManageService.findHotToolInfosByUser(userAccount, toolName, start, limit);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		if (!toolInfos.isEmpty()) {
			for (Object[] object : toolInfos) {
				Map<Object, Object> map = new HashMap<Object, Object>();
				map.put("objid", object[0]);
				map.put("platForm", object[1]);
				map.put("developmentBandViewID", object[2]);
				map.put("developmentBandName", object[3]);
				map.put("bandViewID", object[4]);
				map.put("bandViewName", object[5]);
				map.put("currentVersionID", object[6]);
				map.put("toolViewID", object[7]);
				map.put("toolViewName", object[8]);
				map.put("createDate", sdf.format(object[9]));
				map.put("creatorID", object[10]);
				map.put("creatorName", object[11]);
				map.put("creatorAccount", object[12]);
				list.add(map);
			}
		} else {
			return list;
		}
		return list;
	}

	@Override
	public Map<Object, Object> removeToolFromBand(String tvIDs) throws Exception {
		return toolManageService.removeToolFromBand(tvIDs);
	}

	@SuppressWarnings("unchecked")
	@Override
	public Map<Object, Object> removeToolCascadeFromBand(String userAccount, String tvIDs) throws Exception {
		String[] tvIDArr = tvIDs.substring(0, tvIDs.length() - 1).split(",");
		String tvIDsAll = "";
		String failObjs = "";
		Map<Object, Object> map = new HashMap<Object, Object>();
		for (String str : tvIDArr) {
			long tvID = Long.parseLong(str);
			// Each requested view is collected in the same trailing-comma format that
			// removeToolFromBand takes, e.g. "11,12,".
			tvIDsAll += tvID + ","; // 首先删除工具视图中的工具
			if (!identifyBuyerByBandViewAndToolView(userAccount, tvID)) {
				failObjs += tvID + ",";
			}
		}
		if (!failObjs.equals("")) {
			map.put("result", false);
			map.put("failObjs", failObjs.substring(0, failObjs.length() - 1));
			return map;
		}
		// 根据是否买过上层资源决定是否删除下层资源
		for (String tvIDStr : tvIDArr) {
			long tvID = Long.parseLong(tvIDStr);
			View tv = viewManageService.getViewByViewID(tvID);
			List<View> headViewList = viewManageService.getViewIDByObjID(tv.getObject().getObjID());
			Edge edge = edgeService.getEdgeByHeadAndType(tvID, 23);
			List<View> tailViewList = viewManageService.getViewIDByObjID(edge.getTail().getObject().getObjID());
			Set<Long> tailViewIDs = new HashSet<Long>();
			for (View tailView : tailViewList) {
				tailViewIDs.add(tailView.getViewID());
			}
			for (View headView : headViewList) {
				Edge e = edgeService.getEdgeByHeadAndType(headView.getViewID(), 23);
				if (e == null) {
					continue;
				}
				View tailView = e.getTail(); // BTVs中的视图
				if (!tailViewIDs.contains(tailView.getViewID())) {
					continue;
				}
				if (!identifyBuyerByBandViewAndToolView(tailView.getOwner().getUserAccount(), headView.getViewID())) {
					tvIDsAll += headView.getViewID() + ",";
				}
			}
		}
		return toolManageService.removeToolFromBand(tvIDsAll);
	}

	@SuppressWarnings("unchecked")
	private List<Map<Object, Object>> listViews(List<View> vList) throws Exception {
		List<Map<Object, Object>> list = new ArrayList<Map<Object, Object>>();
		if (vList != null && vList.size() > 0) {
			for (View v : vList) {
				list.add(mapView(v));
			}
		} else {
			return list;
		}
		return list;
	}

	@Override
	public Map<Object, Object> mapView(View v) throws Exception {
		Map<Object, Object> m = new HashMap<Object, Object>();
		Tool t;
		long viewID = v.getViewID();
		m.put("viewID", viewID);
		m.put("objType", v.getObjType());
		if (v.getObject() != null && v.getObjType() == Constants.ObjTypes.TYPE_TOOL) {
			t = viewManageService.getToolByViewID(viewID);
			if (t != null) {
				m.put("objID", t.getObjID());
				m.put("toolName", t.getObjName());
				m.put("description", t.getDescription());
				SimpleDateFormat sdf = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				m.put("createDate", sdf.format(t.getCreateDate()));
				m.put("price", "" + t.getPrice());
				m.put("dbName", t.getDBName());
				m.put("suggestCatalog", t.getSuggestCatalog());
				m.put("buyCount", t.getBuyCount());
				m.put("toolStatus", t.getToolStatus());
				m.put("platForm", t.getPlatForm());
				m.put("id", t.getObjID());
				m.put("callType", t.getCallType());
				m.put("userAccount", t.getCreator().getUserAccount());
				m.put("creator", t.getCreator().getUserName());
				m.put("visitedCount", t.getVisitedCount());
				m.put("keyword", t.getKeyWord());
				m.put("SqlStr", t.getSqlStr());
				ResourceVersion currentVersion = t.getCurrentResourceVersion();
				if (currentVersion != null) {
					m.put("toolSize", t.getCurrentResourceVersion().getStorage().getStorageContent().length);
					m.put("toolCurrentVersionID", t.getCurrentResourceVersion().getResourceVersionID());
				}
				m.put("platForm", t.getPlatForm());
				m.put("tvID", viewID);
				View developmentBandView = t.getDevelopmentBandView();
				if (developmentBandView != null) {
					m.put("tBVID", developmentBandView.getViewID());
					long bandViewID = developmentBandView.getViewID();
					Band band = bandManageService.getBandByViewID(bandViewID);
					if (band != null) {
						Band rootBand = band.getRootBand();
						if (rootBand != null) {
							m.put("rootBandName", rootBand.getObjName());
						}
					}
					m.put("developmentBandView", bandViewID);
				}
			}
		}
		return m;
	}

	@Override
	public Map<Object, Object> getAllToolByUserAccount(String userAccount, Integer start, Integer limit)
			throws Exception {
		List<Tool> tList = toolManageService.getAllToolByUserAccount(userAccount, start, limit);
		Map<Object, Object> map = new HashMap<Object, Object>();
		map.put("total", toolManageService.getAllToolsCountByUserAccount(userAccount));
		map.put("rows", listMapTool(tList));
		return map;
	}

	@Override
	public Map<Object, Object> getToolInfoByToolViewID(long toolViewID) throws Exception {
		Tool tool = toolManageService.getToolInfoByToolViewID(toolViewID);
		Map<Object, Object> map = new HashMap<Object, Object>();
		if (tool != null) {
			map = mapTool(tool);
			Edge edge = edgeService.getEdgeByHeadAndType(toolViewID, Constants.EdgeType.BAND_TOOL);
			if (edge != null) {
				map.put("toolBandViewID", edge.getTail().getViewID());
			}
		}
		return map;
	}

	@Override
	public boolean saveCommonToolBuyRecord(String targetUserAccount, String userAccount, Long manageID, double fee,
			Long toolID, Integer buyType, Long toolType) throws Exception {
		boolean result = false;
		User user = userManageService.getUserByUserAccount(userAccount);
		User targetUser = userManageService.getUserByUserAccount(targetUserAccount);
		Tool tool = toolManageService.getToolByObjID(toolID);
		tool.setBuyCount(tool.getBuyCount() + 1);
		boolean isSuccessUpdate = toolManageService.updateTool(tool);
		if (isSuccessUpdate) {
			BuyRecord buyRecord = new BuyRecord();
			if (toolType == 1) {
				buyRecord.setStatus(1); // 安装类的工具需要立即使用，不需校验
			}
			buyRecord.setUser(user);
			buyRecord.setFee(fee);
			buyRecord.setBuyDate(new Date());
			ToolBuyRecordRef buyRecordRef = new ToolBuyRecordRef();
			buyRecordRef.setBuyStategyType(buyType);
			buyRecordRef.setTargetUser(targetUser);
			buyRecordRef.setTool(tool);
			Long buyRecordID = toolManageService.saveToolBuyRecord(buyRecord, buyRecordRef);
			Object tvID = simpleMapTool(tool).get("tvID");
			if (buyRecordID == -1 || tvID == null) { // 保存失败或工具没有视图：不分发，撤销本次购买
				TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
				result = false;
			} else {
				// The view ID comes back from the row map as an Object and is turned into a long
				// through its string form.
				dispatchTool(Long.valueOf(tvID.toString()), buyRecordID, userAccount);
				result = true;
			}
		} else {
			System.out.println("更新工具购买次数出错");
		}
		return result;
	}

	@Override
	public boolean addBuyRecord(String userAccount, long toolID) throws Exception {
		// 将成员加入工具对应的购买记录，同时更新工具的购买次数
		boolean result = false;
		Tool tool = toolManageService.getToolByObjID(toolID);
		User user = userManageService.getUserByUserAccount(userAccount); // 获取成员
		tool.setBuyCount(tool.getBuyCount() + 1); // 工具购买次数加1
		int saleType = tool.getSaleType();
		BuyRecord buyRecord = new BuyRecord();
		buyRecord.setStatus(1); // 此处的工具不需要校验
		buyRecord.setUser(user);
		buyRecord.setFee(tool.getPrice().doubleValue());
		buyRecord.setBuyDate(new Date());
		ToolBuyRecordRef buyRecordRef = new ToolBuyRecordRef();
		buyRecordRef.setTool(tool);
		if (saleType == 3) { // 分配
			buyRecordRef.setIsAllocation(1);
		}
		Long buyRecordID = toolManageService.saveToolBuyRecord(buyRecord, buyRecordRef);
		if (buyRecordID == -1) {
			result = false;
		} else {
			result = true;
		}
		return result;
	}

	@Override
	public Map<Object, Object> allocationToolToMembers(String userAccounts, Long toolID) throws Exception {
		Map<Object, Object> result = new HashMap<Object, Object>();
		Tool tool = toolManageService.getToolByObjID(toolID);
		String[] targetUserAccounts = userAccounts.substring(0, userAccounts.length() - 1).split(",");
		boolean add_result = false;
		String failUserAccount = "";
		String successUserAccount = "";
		try {
			for (int i = 0; i < targetUserAccounts.length; i++) { // 一个成员对应一条记录
				User user = userManageService.getUserByUserAccount(targetUserAccounts[i]);
				BuyRecord buyRecord = new BuyRecord();
				buyRecord.setUser(user);
				buyRecord.setFee(tool.getPrice().doubleValue()); // 价格同工具价格
				java.util.Date date = new java.util.Date();
				Timestamp buyTimeStamp = new Timestamp(date.getTime());
				buyRecord.setBuyDate(buyTimeStamp);
				ToolBuyRecordRef buyRecordRef = new ToolBuyRecordRef();
				buyRecordRef.setTool(tool);
				buyRecordRef.setIsAllocation(1); // 标记为分配
				Long buyRecordID = toolManageService.saveToolBuyRecord(buyRecord, buyRecordRef);
				if (buyRecordID == -1) {
					add_result = false;
				} else {
					add_result = true;
				}
				if (add_result) {
					successUserAccount += targetUserAccounts[i] + ",";
				} else {
					failUserAccount += targetUserAccounts[i] + ",";
				}
			}
			if (!failUserAccount.equals("")) {
				result.put("result", false);
			} else {
				result.put("result", true);
			}
		} catch (Exception e) {
			result.put("result", false);
			e.printStackTrace();
		} finally {
			result.put("successUserAccount", successUserAccount);
			result.put("failUserAccount", failUserAccount);
		}
		return result;
	}

	@Override
	public Map<Object, Object> getBuyedToolsByUserAccount(Integer start, Integer limit, Long catalogId,
			String userAccount, Integer isValid, String searchName, String searchValue) throws Exception {
		Map<Object, Object> map = new HashMap<Object, Object>();
		List<Map<Object, Object>> list = new ArrayList<Map<Object, Object>>();
		int total = 0;
		List<Object[]> buyRecordList = new ArrayList<Object[]>();
		SimpleDateFormat sdf = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		User user = userManageService.getUserByUserAccount(userAccount);
		Long userID = user.getUserID();
		try {
			buyRecordList = toolManageService.getBuyRecord(start, limit, userID, catalogId, isValid, searchName,
					searchValue);
			for (int i = 0; i < buyRecordList.size(); i++) {
				BuyRecord buyRecord = (BuyRecord) buyRecordList.get(i)[0]; // 获取购买记录
				Tool tool = (Tool) buyRecordList.get(i)[1]; // 获取工具信息
				if (tool == null) {
					System.err.println("tool ....null");
				}
				ToolBuyRecordRef toolBuyRecordRef = (ToolBuyRecordRef) buyRecordList.get(i)[2];
				Map<Object, Object> toolMap = simpleMapTool(tool);
				toolMap.put("buyDate", sdf.format(buyRecord.getBuyDate()));
				toolMap.put("buyRecordId", buyRecord.getBuyRecordId());
				int buyStategyType = 0;
				if (toolBuyRecordRef != null) {
					if (toolBuyRecordRef.getBuyStategyType() != null) {
						buyStategyType = toolBuyRecordRef.getBuyStategyType();
						toolMap.put("buyStategyType", buyStategyType);
					}
					// Classification needs tool status 2 and record status 1. Then strategy 3
					// gives type "1", strategy 1 gives "2", and strategy 2 or 4 gives "3".
					// Anything else, including a missing strategy read as 0, gives "4". For
					// example, tool status 2, record status 1 and strategy 4 yield "3".
					if (tool.getToolStatus() == 2 && buyRecord.getStatus() == 1 && buyStategyType == 3) {
						toolMap.put("type", "1"); // 可卸载的安装类工具
					} else if (tool.getToolStatus() == 2 && buyRecord.getStatus() == 1 && buyStategyType == 1) {
						toolMap.put("type", "2"); // 可删除的非安装类工具，包含：普通购买、普通申请、普通分配页卡
					} else if (tool.getToolStatus() == 2 && buyRecord.getStatus() == 1
							&& (buyStategyType == 4 || buyStategyType == 2)) {
						toolMap.put("type", "3"); // 禁止删除的非安装类工具
					} else {
						toolMap.put("type", "4"); // 购买成功但正在申请卸载或正在申请删除的工具
					}
					list.add(toolMap);
				}
			}
			total = toolManageService.getBuyedToolsCountByUserId(userID, catalogId, isValid, searchName, searchValue);
			map.put("total", total);
			map.put("rows", list);
			return map;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public int findToolByUserAccountAndToolId(String userAccount, Long toolID) throws Exception {
		int count = 0;
		User user = userManageService.getUserByUserAccount(userAccount);
		Long userID = user.getUserID();
		try {
			count = toolManageService.getToolByUserIdAndToolId(userID, toolID);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return count;
	}

	@Override
	public boolean deleteToolBuyRecord(String userAccount, Long buyRecordId, Long toolId) throws Exception {
		User user = userManageService.getUserByUserAccount(userAccount);
		Long userID = user.getUserID();
		return toolManageService.deleteToolBuyRecord(userID, buyRecordId, toolId);
	}

	@Override
	public boolean identifyBuyerByBandViewAndToolView(String userAccount, Long toolViewId) throws Exception {
		User user = userManageService.getUserByUserAccount(userAccount);
		Long userID = user.getUserID();
		InstallRecord installRecord = toolManageService.getInstallRecordByBandViewAndToolView(userID, toolViewId);
		if (installRecord == null) {
			return false;
		}
		return true;
	}

	@Override
	public Map<Object, Object> getBuyerByToolID(Long toolID, Integer isAllocation, int page, int rows)
			throws Exception {
		Map<Object, Object> usersMap = new HashMap<Object, Object>();
		usersMap.put("rows", listMapUser(toolManageService.getBuyerByToolID(toolID, isAllocation, page, rows)));
		return usersMap;
	}

	private Map<Object, Object> mapUser(User user) {
		Map<Object, Object> map = new HashMap<Object, Object>();
		map.put("userAccount", user.getUserAccount());
		map.put("userName", user.getUserName());
		return map;
	}

	/**
	 * users must not be null; an empty list gives an empty result.
	 */
	private List<Map<Object, Object>> listMapUser(List<User> users) {
		List<Map<Object, Object>> result = new ArrayList<Map<Object, Object>>();
		for (User user : users) {
			result.add(mapUser(user));
		}
		return result;
	}

	@SuppressWarnings("unused")
	@Override
	public List<Map<Object, Object>> getRecipientByToolID(Long toolID, int isGroup) throws Exception {
		List<Map<Object, Object>> result = new ArrayList<Map<Object, Object>>();
		List<Object> recipients = toolManageService.getRecipientByToolID(toolID);
		if (isGroup == 0) {
			for (Object object : recipients) {
				result.add(mapUser((User) object));
			}
		} else {
			for (Object object : recipients) {
				Map<Object, Object> map = new HashMap<Object, Object>();
				map = mapUser((User) object);
				map.put("managerName", ((UserGroup) object).getManager().getUserAccount());
				result.add(map);
			}
		}
		return result;
	}

	@Override
	public void toolLogRecord(String userAccount, String actionNumber, String info) throws Exception {
		User u = userManageService.getUserByUserAccount(userAccount);
		if (u != null) {
			modService.logAction(u.getUserID(), actionNumber, info);
		} else
			logger.error("记录日志失败");
	}

	@Override
	public Map<Object, Object> getResourceVersionsInfoByToolObjID(long toolObjID, int examineStatus, Integer start,
			Integer limit) throws Exception {
		List<ResourceVersion> rvs = toolManageService.getResourceVersionsByToolObjID(toolObjID, examineStatus, start, limit);
		Map<Object, Object> map = new HashMap<Object, Object>();
		int count = toolManageService.getResourceVersionCountByToolObjID(toolObjID, examineStatus);
		map.put("rows", mapResourceVersion(rvs));
		map.put("total", count);
		return map;
	}

	/**
	 * Each version's row starts from its tool's simpleMapTool row. createDate, description and
	 * objID are then overwritten with the version's own values, and vid, creatorAccount, size and
	 * examinneStatus (the key is spelled so) are added. Service exceptions are wrapped in
	 * RuntimeException, since this helper declares no checked exceptions.
	 */
	private List<Map<Object, Object>> mapResourceVersion(List<ResourceVersion> rvs) {
		List<Map<Object, Object>> result = new ArrayList<Map<Object, Object>>();
		for (ResourceVersion rv : rvs) {
			Tool tool = null;
			Map<Object, Object> map = new HashMap<Object, Object>();
			long objID = rv.getResource().getObjID();
			try {
				tool = toolManageService.getToolByObjID(objID);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			map = simpleMapTool(tool); // 将工具基本属性封装到Map中
			map.put("vid", rv.getResourceVersionID());
			SimpleDateFormat sf = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			map.put("createDate", sf.format(rv.getCreateDate()));
			map.put("creatorAccount", rv.getCreatorAccount());
			map.put("description", rv.getDescription());
			map.put("objID", rv.getResource().getObjID());
			if (rv != null) {
				map.put("size", rv.getSize());
			}
			ToolVersionExamine tve = rv.getToolVersionExamine(); // 获取之前版本的审核状态;
			if (tve != null) {
				map.put("examinneStatus", tve.getExaminneStatus());
			}
			result.add(map);
		}
		return result;
	}

	@Override
	public byte[] getToolContentByToolInfo(long toolObjID, long toolVersionID) throws Exception {
		return toolManageService.getToolContentByToolInfo(toolObjID, toolVersionID);
	}

	@Override
	public boolean deleteToolByVersionInfo(long objID, long rvID) throws Exception {
		return toolManageService.deleteToolByVersionInfo(objID, rvID);
	}

	@Override
	public boolean changeToolStatus(long objID, long rvID, int toolType, int actionType, Map<Object, Object> para)
			throws Exception {
		return toolManageService.changeToolStatus(objID, rvID, toolType, actionType, para);
	}

	@Override
	public Map<Object, Object> findToolsByExamineStatusAndUseType(int examineStatus, String order, String sort,
			String searchName, String searchValue, int start, int limit) throws Exception {
		Map<Object, Object> map = new HashMap<Object, Object>();
		int total = toolManageService.getToolsCountByExamineStatusAndUseType(examineStatus, searchName, searchValue);
		List<View> vList = toolManageService.findToolsByExamineStatusAndUseType(examineStatus, order, sort, searchName,
				searchValue, start, limit);
		map.put("total", total);
		List<Map<Object, Object>> list = new ArrayList<Map<Object, Object>>();
		if (vList != null && !vList.isEmpty()) {
			for (View view : vList) {
				list.add(mapView(view));
			}
		}
		map.put("rows", list);
		return map;
	}

	@SuppressWarnings({ "unchecked" })
	@Override
	public Map<Object, Object> findShelvesToolsInfo(Long targetViewID, String order, String sort, String searchName,
			String searchValue, int platForm, int start, int limit) throws Exception {
		Map<Object, Object> map = new HashMap<Object, Object>();
		int total = toolManageService.findCountShelvesTools(order, sort, searchName, searchValue, platForm);
		List<Tool> tList = toolManageService.findShelvesTools(order, sort, searchName, searchValue, platForm, start,
				limit);
		map.put("total", total);
		if (targetViewID == -1) {
			map.put("rows", listMapTool(tList));
		} else {
			map.put("rows", listMapTool4ToolStore(targetViewID, tList));
		}

		return map;
	}

	@SuppressWarnings({ "unchecked" })
	@Override
	public Map<Object, Object> findShelvesToolsInfoByToolCatalogId(Long targetViewID, Long toolCatalogID, String order,
			String sort, String searchName, String searchValue, int platForm, int start, int limit) throws Exception {
		Map<Object, Object> map = new HashMap<Object, Object>();
		int total = toolManageService.findCountShelvesTools(toolCatalogID, order, sort, searchName, searchValue,
				platForm);
		List<Tool> tList = toolManageService.findShelvesTools(toolCatalogID, order, sort, searchName, searchValue,
				platForm, start, limit);
		map.put("total", total);
		map.put("rows", listMapTool4ToolStore(targetViewID, tList));

		return map;
	}

	/**
	 * A tool is allowedToBuy when its first view is the original view of the root dispatch item of
	 * a share received by targetViewID. Tools with no view have a null tvID, which is never in
	 * that list, so they get false.
	 */
	private List<Map<Object, Object>> listMapTool4ToolStore(Long targetViewID, List<Tool> tList) throws Exception {
		List<Map<Object, Object>> list = new ArrayList<Map<Object, Object>>();
		List<Long> viewList = listViewIDByDispatch(shareManageService.findToolReceiveShareByUserViewID(targetViewID));
		Map<Object, Object> map = new HashMap<Object, Object>();
		if (tList != null && tList.size() > 0) {
			for (Tool t : tList) {
				map = simpleMapTool(t);
				Long tvID = (Long) map.get("tvID");
				if (viewList.contains(tvID)) {
					map.put("allowedToBuy", true);
				} else {
					map.put("allowedToBuy", false);
				}
				list.add(map);
			}
		} else {
			return list;
		}
		return list;
	}

	/**
	 * Each dispatch contributes the original view of its root dispatch item, looked up one at a
	 * time. Null or empty input gives an empty list.
	 */
	private List<Long> listViewIDByDispatch(List<Dispatch> dList) throws Exception {
		List<Long> viewList = new ArrayList<Long>();
		if (dList != null && dList.size() > 0) {
			for (Dispatch d : dList) {
				viewList.add(
						shareManageService.getDispatchItemByID(d.getRootDispatchItemID(), null)
								.getOriginalView().getViewID());
			}
		} else {
			return viewList;
		}
		return viewList;
	}

	@Override
	public long createToolVersion(long toolID, String description, byte[] toolContent) throws Exception {
		Tool tool = toolManageService.getToolByObjID(toolID);
		long versionID = -2;
		if (tool == null) {
			logger.error("获取不到工具信息。");
			return -1;
		}
		tool.setDescription(description);
		ResourceVersion rv = toolManageService.createResourceVersionStorage(tool, toolContent);
		if (rv != null) {
			versionID = rv.getResourceVersionID();
		} else {
			logger.error("创建工具版本失败！");
		}
		return versionID;
	}

	/**
	 * toolPrice is parsed as a decimal string, e.g. "12.5". A non-numeric value throws
	 * NumberFormatException, and null throws NullPointerException, before the service is called.
	 */
	public Map<String, Object> createTool(String userAccount, String toolName, String sqlStr, String mountBandID,
			String toolDescription, String keywords, String dbName, String suggestCatalog, String dependentTools,
			byte[] toolContent, Integer platForm, int callType, int hasRoot, String toolPrice, byte[] toolPhoto)
			throws Exception {
		BigDecimal price = new BigDecimal(toolPrice);
		return toolManageService.createTool(userAccount, toolName, sqlStr, mountBandID, toolDescription, keywords,
				dbName, suggestCatalog, dependentTools, toolContent, platForm, callType, hasRoot, price, toolPhoto);
	}

	@Override
	public boolean saveBuyToolToBandRecord(long targetBandViewID, String userAccount, Long manageID, double fee,
			Long toolID, Integer buyType, int toolType) throws Exception {
		boolean result = false;
		if (targetBandViewID == 0) {
			return result;
		}
		User user = userManageService.getUserByUserAccount(userAccount);
		View bandView = viewManageService.getViewByViewID(targetBandViewID);
		Tool tool = toolManageService.getToolByObjID(toolID);
		tool.setBuyCount(tool.getBuyCount() + 1);
		boolean isSuccessUpdate = toolManageService.updateTool(tool);
		if (isSuccessUpdate) {
			BuyRecord buyRecord = new BuyRecord();
			if (toolType == 1) {
				buyRecord.setStatus(1); // 安装类的工具需要立即使用，不需校验
			}
			buyRecord.setUser(user);
			buyRecord.setFee(fee);
			buyRecord.setBuyDate(new Date());
			ToolBuyRecordRef buyRecordRef = new ToolBuyRecordRef();
			buyRecordRef.setBuyStategyType(buyType);
			buyRecordRef.setBandView(bandView);
			buyRecordRef.setTool(tool);
			Long buyRecordID = toolManageService.saveToolBuyRecord(buyRecord, buyRecordRef);
			Object tvID = simpleMapTool(tool).get("tvID");
			if (buyRecordID == -1 || tvID == null) { // 保存失败或工具没有视图：不分发，撤销本次购买
				TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
				return false;
			}
			toolManageService.beforeBuyToolToBand(Long.valueOf(tvID.toString()), buyRecordID,
					userAccount);
			if (toolType == 1) { // 安装类工具
				return installTool(userAccount, toolID, targetBandViewID, buyRecordID);
			} else {
				result = true;
			}
		} else {
			System.out.println("更新工具购买次数出错");
		}

		return result;

	}

	@Override
	public boolean dispatchTool(long toolViewID, long buyRecordID, String userAccount) throws Exception {
		return toolManageService.dispatchTool(toolViewID, buyRecordID, userAccount);
	}

	@Override
	public boolean installTool(String userAccount, long toolID, long targetViewID, long buyRecordID) throws Exception {
		return toolManageService.installTool(userAccount, toolID, targetViewID, buyRecordID);
	}

	@Override
	public byte[] getToolCurrentVersionContentByToolID(long toolObjId) throws Exception {
		return toolManageService.getToolCurrentVersionContentByToolID(toolObjId);
	}

	@Override
	public boolean isCompatible4Band(long toolObjID, long targetViewID) throws Exception {
		Tool tool = toolManageService.getToolByObjID(toolObjID);
		if (tool != null) {
			Map<Object, Object> targetDBCInfo = new HashMap<Object, Object>();
			Map<Object, Object> toolDevBandDBCInfo = new HashMap<Object, Object>();
			String targetDBName = null;
			String toolDevBandDBName = null;
			long toolDevBandViewID = 0;
			View toolDevBandView = tool.getDevelopmentBandView();
			if (toolDevBandView != null) {
				toolDevBandViewID = toolDevBandView.getViewID();
			}

			// 获取目标根页卡的数据库连接
			targetDBCInfo = rootBandManageHessian.getRootBandDBCInfoByBVID(targetViewID);
			String targetDataBaseURL = (String) targetDBCInfo.get("url");
			String targetDriverClass = (String) targetDBCInfo.get("driverClass");
			targetDBName = rootBandManageHessian.getDBNameByURLAndDriver(targetDataBaseURL, targetDriverClass);

			// 获取工具开发者根页卡的数据库连接
			toolDevBandDBCInfo = rootBandManageHessian.getRootBandDBCInfoByBVID(toolDevBandViewID);
			String toolDevBandDataBaseURL = (String) toolDevBandDBCInfo.get("url");
			String toolDevBandDriverClass = (String) toolDevBandDBCInfo.get("driverClass");
			toolDevBandDBName = rootBandManageHessian.getDBNameByURLAndDriver(toolDevBandDataBaseURL,
					toolDevBandDriverClass);

			// 判断是否兼容
			if (targetDBName != null && toolDevBandDBName != null && targetDBName.equals(toolDevBandDBName)) {
				return true;
			}

		}
		return false;
	}

	@Override
	public Map<Object, Object> getBuyedToolsByUserAccount(Integer start, Integer limit, String userAccount,
			Integer isValid, String searchName, String searchValue) throws Exception {
		Map<Object, Object> map = new HashMap<Object, Object>();
		List<Map<Object, Object>> list = new ArrayList<Map<Object, Object>>();
		int total = 0;
		List<Object[]> buyRecordList = new ArrayList<Object[]>();
		SimpleDateFormat sdf = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		User user = userManageService.getUserByUserAccount(userAccount);
		Long userID = user.getUserID();
		try {
			buyRecordList = toolManageService.getBuyRecord(start, limit, userID, isValid, searchName, searchValue);
			for (int i = 0; i < buyRecordList.size(); i++) {
				BuyRecord buyRecord = (BuyRecord) buyRecordList.get(i)[0]; // 获取购买记录
				Tool tool = (Tool) buyRecordList.get(i)[1]; // 获取工具信息
				if (tool == null) {
					System.err.println("tool ....null");
				}
				ToolBuyRecordRef toolBuyRecordRef = (ToolBuyRecordRef) buyRecordList.get(i)[2];
				Map<Object, Object> toolMap = simpleMapTool(tool);
				toolMap.put("buyDate", sdf.format(buyRecord.getBuyDate()));
				toolMap.put("buyRecordId", buyRecord.getBuyRecordId());
				int buyStategyType = 0;
				if (toolBuyRecordRef != null) {
					if (toolBuyRecordRef.getBuyStategyType() != null) {
						buyStategyType = toolBuyRecordRef.getBuyStategyType();
						toolMap.put("buyStategyType", buyStategyType);
					}
					if (tool.getToolStatus() == 2 && buyRecord.getStatus() == 1 && buyStategyType == 3) {
						toolMap.put("type", "1");
					} else if (tool.getToolStatus() == 2 && buyRecord.getStatus() == 1
							&& toolBuyRecordRef.getIsAllocation() == 0) { // 可删除的非安装类工具
						toolMap.put("type", "2");
					} else { // 购买成功但正在申请卸载或正在申请删除的工具
						toolMap.put("type", "3");
					}
					list.add(toolMap);
				}
			}
			total = toolManageService.getBuyedToolsCountByUserId(userID, isValid, searchName, searchValue);
			map.put("total", total);
			map.put("rows", list);
			return map;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public boolean installTool(String userAccount, long toolID, long targetViewID) throws Exception {
		return toolManageService.installTool(userAccount, toolID, targetViewID);
	}

	@Override
	public Long getToolCountByUser(String userAccount, String toolName) throws Exception {
		return toolManageService.getToolCountByUser(userAccount, toolName);
	}

	/**
	 * 用工具设计参数创建工具（首个版本为 toolContent），挂在工具库视图 35 下。
	 * 参数中为 -1 的数值项取工具的默认值；平台取 operationPlatform。
	 * 返回 success，成功时另有 toolID 和 toolVersionID。
	 */
	@Override
	public Map<String,Object> createTool(ToolParam toolParam) throws Exception {
		Map<String, Object> map = toolManageService.createTool(toolParam.getCreatorAccount(), toolParam.getToolName(),
				null, String.valueOf(toolParam.getDevelopmentBandViewID()), toolParam.getDescription(),
				toolParam.getKeywords(), toolParam.getDBName(), null, null, toolParam.getToolContent(),
				orDefault(toolParam.getOperationPlatform(), 0), orDefault(toolParam.getCallType(), 0), 0,
				toolParam.getPrice(), toolParam.getToolPhoto());
		// Boolean.TRUE.equals treats a missing or non-Boolean success entry as failure.
		if (Boolean.TRUE.equals(map.get("success"))) {
			Tool tool = toolManageService.getToolByObjID((Long) map.get("toolID"));
			setToolParam(tool, toolParam);
			toolManageService.updateTool(tool);
		}
		return map;
	}

	/**
	 * 用工具设计参数更新工具：为空（null 或 -1，价格为其缺省值 0）的项保留原值；有 toolContent 时另建一个新版本。
	 */
	@Override
	public boolean updateTool(long objID, ToolParam toolParam) throws Exception {
		// The long updateTool overload overwrites every field, so each argument falls back to the
		// tool's current value. As a result, this path cannot set a price of 0, and the suggested
		// catalog, hasRoot and SQL string are always kept. setToolParam runs first on the loaded
		// tool, for the fields that overload does not cover. Returns true only when that overload
		// answered 1.
		Tool tool = toolManageService.getToolByObjID(objID);
		setToolParam(tool, toolParam);
		long result = updateTool(objID,
				toolParam.getToolName() != null ? toolParam.getToolName() : tool.getObjName(),
				toolParam.getKeywords() != null ? toolParam.getKeywords() : tool.getKeywords(),
				toolParam.getDBName() != null ? toolParam.getDBName() : tool.getDBName(),
				tool.getSuggestCatalog(),
				toolParam.getDescription() != null ? toolParam.getDescription() : tool.getDescription(),
				toolParam.getPrice() != null && toolParam.getPrice().signum() != 0 ? toolParam.getPrice() : tool.getPrice(),
				orDefault(toolParam.getCallType(), tool.getCallType()), tool.getHasRoot(), tool.getSqlStr(),
				toolParam.getToolContent(),
				toolParam.getOperationPlatform() != -1 ? Integer.valueOf(toolParam.getOperationPlatform()) : tool.getPlatForm());
		return result == 1;
	}

	/**
	 * -1 is the "not given" sentinel: orDefault(-1, 3) gives 3, while orDefault(0, 3) gives 0, so
	 * zero counts as a real value.
	 */
	private static int orDefault(int value, int defaultValue) {
		return value == -1 ? defaultValue : value;
	}

	/**
	 * 把 createTool/updateTool 路径之外的设计参数写到工具上（-1 或 null 的项不动）。
	 */
	private void setToolParam(Tool tool, ToolParam p) throws Exception {
		tool.setOperationPlatform(orDefault(p.getOperationPlatform(), tool.getOperationPlatform()));
		tool.setRunPlatform(orDefault(p.getRunPlatform(), tool.getRunPlatform()));
		tool.setRunType(orDefault(p.getRunType(), tool.getRunType()));
		tool.setSelectNodeType(orDefault(p.getSelectNodeType(), tool.getSelectNodeType()));
		tool.setHasRunToolParam(orDefault(p.getHasRunToolParam(), tool.getHasRunToolParam()));
		tool.setHasSwapValue(orDefault(p.getHasSwapValue(), tool.getHasSwapValue()));
		tool.setHasReturnValue(orDefault(p.getHasReturnValue(), tool.getHasReturnValue()));
		tool.setHasDB(orDefault(p.getHasDB(), tool.getHasDB()));
		tool.setDBType(orDefault(p.getDbType(), tool.getDBType()));
		tool.setIsPublic(orDefault(p.getIsPublic(), tool.getIsPublic()));
		tool.setTestRun(orDefault(p.getTestRun(), tool.getTestRun()));
		if (p.getFixedNodeDes() != null) {
			tool.setFixedNodeDes(p.getFixedNodeDes());
		}
		if (p.getParamDescription() != null) {
			tool.setParamDescription(p.getParamDescription());
		}
		if (p.getSwapValueDescription() != null) {
			tool.setSwapValueDescription(p.getSwapValueDescription());
		}
		if (p.getReturnValueDescription() != null) {
			tool.setReturnValueDescription(p.getReturnValueDescription());
		}
		// A unit is applied only when getUserByID returns a Unit instance; otherwise belongUnit
		// stays as it was, and no error is raised.
		if (p.getUnitID() != -1) {
			User unit = userService.getUserByID(p.getUnitID());
			if (unit instanceof Unit) {
				tool.setBelongUnit((Unit) unit);
			}
		}
	}

	@Override
	public boolean isInstallToolForBvid(long toolObjID, long bandViewID) throws Exception {
		// 帮区下（以帮区视图为尾的边）挂有该工具的视图即为已安装；卸载会删去这条边
		return toolManageService.getToolViewsCountByBandViewID(bandViewID, "toolID", String.valueOf(toolObjID), -1) > 0;
	}

	@Override
	public Map<Object, Object> getToolsByUnit(long unvID4PB, String toolName, String toolType, int pageIndex, int pageSize) throws Exception {
		// 接单单元的帮区视图下安装的工具，按名称过滤；pageIndex 从 1 起
		int start = pageIndex > 1 ? (pageIndex - 1) * pageSize : 0;
		return findToolsByBandViewID(unvID4PB, null, null, "toolName", toolName, start, pageSize, -1);
	}
}
