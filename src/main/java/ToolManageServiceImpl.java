/*
 * Coordinates the tool lifecycle: creating tools and their stored versions, moving versions
 * through an audit and release workflow, publishing a tool through a dispatch (share), installing
 * it into band views for buyers, and deleting tools or versions. Many methods pass straight
 * through to toolService, while the rest combine several services. A new tool is first attached to
 * a view by objManageService and gets its target view's shares. Then createResourceVersionStorage
 * links a version record, a storage blob and an examine record to it. Releasing sets the tool's
 * current version. Installing needs the tool's dispatch, which dispatchTool, beforeBuyToolToBand
 * or releaseTool create on first use.
 */
package main.java;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import main.java.entity.BuyRecord;
import main.java.entity.Dispatch;
import main.java.entity.Edge;
import main.java.entity.InstallRecord;
import main.java.entity.ResourceVersion;
import main.java.entity.Role;
import main.java.entity.RootBand;
import main.java.entity.Storage;
import main.java.entity.Tool;
import main.java.entity.ToolBand;
import main.java.entity.ToolBuyRecordRef;
import main.java.entity.ToolVersionExamine;
import main.java.entity.Unit;
import main.java.entity.User;
import main.java.entity.UserGroup;
import main.java.entity.View;
import main.java.service.IEdgeService;
import main.java.service.IResourceVersionService;
import main.java.service.IStorageService;
import main.java.util.Constants;

import org.apache.log4j.Logger;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Each public method runs in a REQUIRED transaction: it joins the caller's transaction or starts
 * one. Under Spring's default rules, a RuntimeException leaving a method rolls back every write
 * made during that call.
 */
@SuppressWarnings("unchecked")
@Service("toolManageService")
@Transactional(propagation = Propagation.REQUIRED)
public class ToolManageServiceImpl implements IToolManageService {

	/**
	 * Used only for error messages when a removal, creation, dispatch or release step fails.
	 */
	private final Logger logger =  Logger.getLogger(getClass());
	
	/**
	 * Apart from the logger, the class keeps no state of its own besides these injected services,
	 * so every method works only on entities it loads or receives.
	 */
	@Resource
	private IDispatchService dispatchService;
	@Resource
	private IDispatchItemService dispatchItemService;
	@Resource
	private IToolService toolService;
	@Resource
	private IUserService userService;
	@Resource
	private IUserGroupService userGroupService;
	@Resource
	private IToolBandManageService toolBandManageService;
	@Resource
	private IRootBandManageService rootBandManageService;
	@Resource
	private IResourceVersionService resourceVersionService;
	@Resource
	private IToolBuyRecordManageService buyRecordManageService; 
	
	@Resource
	private IStorageService storageService;
	@Resource
	private IDocumentManageService documentManageService;
	@Resource
	private IObjManageService objManageService;
	@Resource
	private IViewManageService viewManageService;
	@Resource
	private IViewService viewService;
	@Resource
	private IShareManageService shareManageService;
	@Resource
	private IRoleService roleService;
	@Resource
	private IAuthorityManageService authorityManageService;
	@Resource
	private IEdgeService edgeService;
	/**
	 * changeToolStatus ends with this call in the branches that do not return earlier.
	 */
	@Override
	public boolean updateTool(Tool tool) throws Exception {
		return toolService.updateTool(tool);
	}
	@Override
	public boolean updateToolInfo(Tool tool) throws Exception {
		return toolService.updateToolInfo(tool);
	}

	/**
	 * mountBandID must parse as a long. A tool band is created first under targetViewID (view 35
	 * when it is -1), and the tool is placed under the new band view. toolContent is stored as the
	 * tool's first version.
	 */
	@Override
	public long uploadTool(long targetViewID, int callType,
			String userAccount, String toolName, String mountBandID,
			String toolDescription, String keywords, String dbName,
			String suggestCatalog,Integer platForm, String docDescription,
			byte[] toolContent,byte[] docContent, int hasRoot, BigDecimal toolPrice, byte[] toolPhoto) throws Exception {
		// The user becomes the tool's creator, and createResourceVersionStorage later reads the
		// creator's account, so an unknown account fails there with a NullPointerException.
		User user = userService.getUserByUserAccount(userAccount);
		if(targetViewID==-1){
			targetViewID = Constants.ToolRepositoryBand.VIEW_ID;
		}

		ToolBand toolBand = new ToolBand();
		toolBand.setCreateDate(new Date());
		toolBand.setDescription(toolDescription);
		toolBand.setKeywords(keywords);
		toolBand.setObjName(toolName);
		toolBand.setStatus(Constants.ObjStatus.AVAILABLE);
		toolBand.setType(Constants.BAND_TYPE.TOOL_BAND);
		toolBand.setCreator(user);
		 RootBand rootBand =  rootBandManageService.getRootBandbyViewID(43);
		if (rootBand !=null) {
			toolBand.setRootBand(rootBand);
		}
		
		// The returned ID is the view of the new band, and the tool is created under that view
		// rather than under targetViewID.
		long toolBandViewID = toolBandManageService.createToolBand(user, toolBand, targetViewID);
		viewManageService.getViewByViewID(toolBandViewID);
		Tool tool = new Tool();
		tool.setCreateDate(new Date());
		tool.setObjName(toolName);
		tool.setDescription(toolDescription);
		tool.setKeywords(keywords);
		tool.setKeyWord(keywords);
		tool.setCallType(callType);
		tool.setDescription(toolDescription);
		tool.setSqlStr(docDescription);
		tool.setHasRoot(hasRoot);
		tool.setPrice(toolPrice);
		tool.setCreator(user);
		tool.setToolStatus(Constants.ToolStatus.DEFUALT);
		tool.setPlatForm(platForm);
		tool.setDBName(dbName);
		tool.setSuggestCatalog(suggestCatalog);
		// The parsed ID names the development band view stored on the tool, which is separate from
		// the band view the tool is placed under.
		long toolMountBandID = Long.parseLong(mountBandID);
		View toolMountView = viewManageService.getViewByViewID(toolMountBandID);
		tool.setDevelopmentBandView(toolMountView);
		tool.setCallType(callType);
		tool.setToolPhoto(toolPhoto);
		tool.setSaleType(0);
		// A result of -1 means no view was created, but the version below is still created for the
		// tool.
		long toolViewID = createTool(user, tool, Long.valueOf(toolBandViewID));
		
		// A freshly built tool has no biggest version, so toolContent is stored as version number
		// 1.
		createResourceVersionStorage(tool, toolContent);

		return toolViewID;
	}

	@Override
	public byte[] getToolContentByToolID(long toolObjID) throws Exception {
		return toolService.getToolContentByToolId(toolObjID);
	}
	@Override
	public long createTool(User user,Tool tool, Long targetViewID) throws Exception {
		// objManageService persists the tool and returns the view that holds it, or null when none
		// was made.
		View newView = objManageService.createObj(tool, targetViewID);
		if (newView == null)  return -1;
		// The new view takes on the shares of the target view, so users who share that band also
		// see the tool.
		shareManageService.syncShares(targetViewID, user, newView);
		return newView.getViewID();
	}
	@Override
	public ResourceVersion createResourceVersionStorage(Tool tool,byte[] content) throws Exception{
		Date currentDate = new Date();
		ResourceVersion rv = new ResourceVersion();
		rv.setCreateDate(currentDate);
		rv.setDescription(tool.getDescription());
		// The new number is one more than the tool's biggest version number (1 for its first
		// version), so it stays unique after an earlier version was deleted.
		rv.setResourceVersionNum(tool.getBiggestResourceVersion() == null ? 1 : tool.getBiggestResourceVersion().getResourceVersionNum()+1);
		// content must not be null, since its length is read as the version size.
		rv.setSize(content.length);
		rv.setCreatorAccount(tool.getCreator().getUserAccount());
		
		long versionID = resourceVersionService.createResourceVersion(rv);
		
		Storage storage = new Storage();
		// For version ID 57 the key is "tool_57_" followed by the current time in milliseconds,
		// which keeps repeated uploads for the same version distinct.
		storage.setStorageID("tool_" + versionID + "_" + System.currentTimeMillis());
		storage.setStorageContent(content);
		storageService.createStorage(storage);
		
		ToolVersionExamine versionExamine = new ToolVersionExamine();
		versionExamine.setResourceVersion(rv);
		versionExamine.setExaminneStatus(Constants.ToolVersionStatus.UNAUDITED);
		// Each new version starts its audit as UNAUDITED; changeToolStatus moves it on later.
		long versionExamineID = toolService.saveVersionExamine(versionExamine);
		
		rv.setStorage(storage);
		rv.setResource(tool);
		// This update stores the storage and tool links on the already saved version.
		resourceVersionService.updateResourceVersion(rv);
		// An examine ID of 0 returns null after the version and storage are saved, and the tool's
		// biggest version is then left unchanged.
		if(versionExamineID == 0){
			return null;
		}
		versionExamine.setId(versionExamineID);
		rv.setToolVersionExamine(versionExamine);
		tool.setBiggestResourceVersion(rv);
		// The tool is saved again so that its biggest version points at the new record; the next
		// upload then gets this number plus one.
		toolService.updateTool(tool);
		return rv;
	}
	@Override
	public List<Tool> findToolsByDeveloper(String userAccount, String order,
			String sort, int start, int limit) throws Exception {
		return toolService.findToolsByDeveloper(userAccount,order,sort, start, limit);
	}
	@Override
	public int getToolsCountByDeveloper(String userAccount)
			throws Exception {
		return toolService.getToolsCountByDeveloper(userAccount);
	}
	/**
	 * A tool that was never published has no current version and is deleted as well. Failures
	 * inside the try propagate, so that the deletions already made are rolled back.
	 */
	@Override
	public boolean deleteToolByObjID(long objID) throws Exception {
		// The tool must exist, because its current version and ID are read without a null check.
		Tool t = getToolByObjID(objID);
		ResourceVersion rv = t.getCurrentResourceVersion();
		long resourceID = t.getObjID();
		// The storage is taken before the version links are cleared, since nothing else in this
		// method leads back to it afterwards.
		Storage sto = rv == null ? null : rv.getStorage();
		try {
			t.setCurrentResourceVersion(null);
			t.setBiggestResourceVersion(null);
			
			// Every view that holds this object has its object link cleared before the tool itself
			// is deleted.
			List<View> views = viewManageService.getViewIDByObjID(objID);
			if(views.size()>0){
				for (View v : views) {
					v.setObject(null);
				}
			}
			
			// All versions of the tool are deleted before the tool row they belong to.
			List<ResourceVersion> rvs = resourceVersionService.getAllResourceVersionByResourceID(resourceID);
			for (ResourceVersion resourceVersion : rvs) {
				resourceVersionService.deleteResourceVersion(resourceVersion);
			}
			toolService.deleteTool(t);
			
			// Only the current version's storage is passed to deleteStorage here; for a tool that
			// was never published the value passed is null.
			storageService.deleteStorage(sto);		
			return true;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
	
	@Override
	public List<Tool> findToolsByVerifyStatusAndUseType(int verifyStatus,String order, String sort,String searchName, String searchValue,int start, int limit) throws Exception {
		return toolService.findToolsByVerifyStatusAndUseType(verifyStatus, order, sort,searchName,searchValue, start, limit);
				
	}
	
	@Override
	public Tool getToolByObjID(long objID) throws Exception {
		return toolService.getToolByObjID(objID);
	}
	@Override
	public int getToolsCountByVerifyStatusAndUseType(int verifyStatus,String searchName,String searchValue) throws Exception {
		return toolService.getToolsCountByVerifyStatusAndUseType(verifyStatus,searchName,searchValue);
	}

	@Override
	public List<Tool> findToolsByUseType(int useType, String order, String sort, int start, int limit) throws Exception {
		return toolService.findToolsByUseType(useType, order, sort, start, limit);
	}

	@Override
	public int getToolsCountByUseType(int useType) throws Exception {
		return toolService.getToolsCountByUseType(useType);
	}


	/**
	 * Returns 0 for a non-positive ID. The returned flag comes from the storage deletion alone.
	 */
	@Override
	public int deleteResourceVersion(String userAccount,
			long resourceVersionID) throws Exception {
		if(resourceVersionID<=0){
			return 0;
		}
		// The version must exist, because its resource is read without a null check.
		ResourceVersion rv = resourceVersionService.getResourceVersionByVersionID(resourceVersionID);
		long objID = rv.getResource().getObjID()	;
		Tool tool =toolService.getToolByObjID(objID);
		// For example, when the current version ID is 12 and 12 is deleted, isCurrent is true and
		// the tool loses its current version.
		boolean isCurrent = tool.getCurrentResourceVersion() != null && resourceVersionID == tool.getCurrentResourceVersion().getResourceVersionID();
		// The tool's biggest version is read without a null check, so it must be set when this
		// runs.
		if(isCurrent || resourceVersionID == tool.getBiggestResourceVersion().getResourceVersionID()){
			List<ResourceVersion> rvs = resourceVersionService.getAllResourceVersionByResourceID(objID);
			// List.remove(Object) compares with equals, so rv is dropped from the list only when
			// one of the loaded elements equals it.
			rvs.remove(rv);
			if(isCurrent){
				tool.setCurrentResourceVersion(null);
			}
			// The biggest remaining version, or none when no other version remains, becomes the
			// biggest version.
			tool.setBiggestResourceVersion(rvs.size()>0 ? rvs.get(0) : null);
			toolService.updateTool(tool);
		}
		// The version is deleted first and then its storage, which was loaded together with rv.
		boolean result = resourceVersionService.deleteResourceVersion(rv);
		result =  storageService.deleteStorage(rv.getStorage());
		return result ? 1:0;
	}
	@Override
	public List<ResourceVersion> getAllResourceVersionByToolViewID(
			long toolViewID) throws Exception {
		// A non-positive view ID yields null rather than an empty list.
		if(toolViewID<=0){
			return null;
		}
		// The view must hold an object; its object ID is the resource ID that the versions are
		// stored under.
		long toolID = viewManageService.getViewByViewID(toolViewID).getObject().getObjID();
		return resourceVersionService.getAllResourceVersionByResourceID(toolID);
	}
	@Override
	public boolean deleteToolBandAndResources(String userAccount, long tBVID)
			throws Exception {
		// All views under the band view are listed, and each one is handled by its object type.
		List<View> views = viewManageService.getAllViewsByParentAndTypes(tBVID, true, null);
		for (View v : views) {
			if(v.getObjType() == Constants.ObjTypes.TYPE_DOCUMENT){
				documentManageService.getDocumentByViewID(v.getViewID());
				List<ResourceVersion> rvs =documentManageService.getAllResourceVersionByDocViewID(v.getViewID());
				for (ResourceVersion version : rvs) {
					
				}
			}else if(v.getObjType() == Constants.ObjTypes.TYPE_TOOL){
				// Each tool version goes through deleteResourceVersion, so the tool's current and
				// biggest pointers are adjusted as each version is removed.
				List<ResourceVersion> rvs = getAllResourceVersionByToolViewID(v.getViewID());
				for (ResourceVersion rv : rvs) {
					deleteResourceVersion(userAccount, rv.getResourceVersionID());
				}
			}
		}
		
		// The result is true whenever no exception occurs.
		return true;
	}
	
	
	@Override
	public List<Tool> findToolsByDeveloper(String userAccount, String order,
			String sort,String startDate,String endDate,String toolName,int toolState,int usetype, int start,
			int limit) throws Exception {
		return toolService.findToolsByDeveloper(userAccount,order,sort,startDate,endDate, toolName,toolState,usetype,start, limit);
	}
	
	@Override
	public List<Tool> findToolsByDeveloperNew(String userAccount, String order,
			String sort,String startDate,String endDate,String toolName,int toolState,int usetype, int start,
			int limit) throws Exception {
		return toolService.findToolsByDeveloperNew(userAccount,order,sort,startDate,endDate, toolName,toolState,usetype,start, limit);
	}
	
	@Override
	public int getToolsCountByDeveloper(String userAccount,
			String startDate, String endDate, String toolName,
			int toolState,int usetype) throws Exception {
		return toolService.getToolsCountByDeveloper(userAccount,startDate,endDate,toolName,toolState,usetype);
	}
	
	@Override
	public int increaseVisitedCount(long toolID) throws Exception {
		// The count is read, incremented and written back, so a tool with 9 visits returns 10.
		Tool t = toolService.getToolByObjID(toolID);
		int visitedCount = t.getVisitedCount() + 1;
		t.setVisitedCount(visitedCount);
		try {
			toolService.updateTool(t);
			return visitedCount;
		} catch (Exception e) {
			// A failed update is printed and reported as -1 instead of being thrown.
			e.printStackTrace();
			return -1;
		}
	}
	@Override
	public boolean buyTool(String userAccount, long tvID, long dvID,
			long targetViewID,long buyRecordID) throws Exception {
		// The share is received under the buyer's own user view.
		User u = userService.getUserByUserAccount(userAccount);
		long userViewID = u.getUserView().getViewID();
		Tool t = viewManageService.getToolByViewID(tvID);
		// The tool must already have a dispatch, because its ID is read without a null check.
		long toolDispatchID = t.getToolDispatchID().getDispatchID();
		Map<Object, Object> toolReceiveResult = new HashMap<Object, Object>();
		dispatchService.getCreateNameByDisPatchID(toolDispatchID);
		// The returned map is expected to carry a Boolean under "result" and, on success, a list
		// of Long under "newViewIDs".
		toolReceiveResult = shareManageService.receiveShare(userViewID, toolDispatchID, targetViewID, null);
		if( !toolReceiveResult.isEmpty()){
			boolean result = (Boolean) toolReceiveResult.get("result");
			if(result){
				View targetView = viewManageService.getViewByViewID(targetViewID);
				List<View> tailViews = null;
				// When the target view holds an object, every other view of that object also
				// receives the dispatch under its owner's user view, so each view of that object
				// gets the tool.
				if(targetView.getObject() != null){
					tailViews = viewManageService.getViewIDByObjID(targetView.getObject().getObjID());
					tailViews.remove(targetView);
					for (View tailView : tailViews) {
						shareManageService.receiveShare(tailView.getOwner().getUserView().getViewID(),
										toolDispatchID,tailView.getViewID(), null);
					}
				}
				// The first new view ID is taken as the installed tool view that the install
				// record refers to.
				List<Long> newViewIDs = (List<Long>) toolReceiveResult.get("newViewIDs");
				View toolView = viewService.getViewByViewID(newViewIDs.get(0));
				View bandView = viewService.getViewByViewID(targetViewID);
				BuyRecord buyRecord = toolService.getBuyRecordByID(buyRecordID);
				Tool tool = toolService.getToolByViewID(tvID);
				InstallRecord installRecord = new InstallRecord();
				// Install records written here use type 0.
				installRecord.setType(0);
				installRecord.setBandView(bandView);
				installRecord.setToolView(toolView);
				installRecord.setBuyRecord(buyRecord);
				installRecord.setTool(tool);
				toolService.saveInstallRecord(installRecord);
			}
			// The receive result is returned whether or not an install record was written.
			return (Boolean) toolReceiveResult.get("result");
		}
		
		// An empty result map counts as a failed purchase.
		return false;
	}
	@Override
	public List<View> findHotToolsByUser(String userAccount, Integer start,
			Integer limit) throws Exception {
		return toolService.findHotToolsByUser(userAccount, start, limit);
	}
	@Override
	public List<Object[]> findHotToolInfosByUser(String userAccount,
			String toolName, Integer start, Integer limit)
			throws Exception {
		return toolService.findHotToolInfosByUser(userAccount, toolName, start,
				limit);
	}
	@Override
	public Map<Object, Object> removeToolFromBand(String tvIDs)
			throws Exception {
		// The map gets "result" and, when some removals fail, "failObjs" with the failed tool IDs
		// joined by commas.
		Map<Object, Object> map = new HashMap<Object, Object>();
		String[] tvIDArr =null;
		String failObj = "";
		// With a comma present the last character is dropped before splitting, so input like
		// "12,15," gives 12 and 15, while "12" alone is used whole.
		if(tvIDs.contains(",")){
			tvIDArr = tvIDs.substring(0, tvIDs.length()-1).split(",");
		}else{
			tvIDArr = new String[]{tvIDs};
		}

		for(int i=0;i<tvIDArr.length; i++){
			long tvID = Long.parseLong(tvIDArr[i]);
			// The edge and the view are loaded outside the try, so a failure while loading them
			// stops the whole call.
			Edge e =edgeService.getEdgeByHeadAndType(tvID, Constants.EdgeType.BAND_TOOL);
			View v = viewManageService.getViewByViewID(tvID);
		
			try {
				// The view is marked REMOVED, its band edge deleted and the view saved; a failure
				// in any step sends that tool to the catch block and the loop goes on.
				v.setStatus(Constants.ViewStatus.REMOVED);
				edgeService.deleteEdge(e);
				viewService.updateView(v);
			} catch (Exception ex) {
				long toolID = v.getObject().getObjID();
				logger.error("编号为:"+toolID+"的工具卸载失败，原因:"+ex.getMessage());
				// Failed tool IDs are collected so that, for example, failures for 7 and 9 end up
				// as "failObjs" = "7,9".
				failObj += toolID + ",";
				map.put("result", false);
			}
		}
		// "result" is true only when no removal failed; otherwise the catch block has already set
		// it to false.
		if(failObj.equals("")){
			map.put("result", true);
		}else{
			map.put("failObjs", failObj.substring(0,failObj.length()-1));
		}

		return map;
	}

	@Override
	public List<View> findToolViewsByBandViewID(long bandViewID, String order,
			String sort, String searchName, String searchValue,int start, int limit, int platForm) throws Exception {
		return toolService.findToolViewsByBandViewID(bandViewID, order, sort, searchName, searchValue, start, limit,platForm);
	}
	@Override
	public Map<String, Object> findToolViewsByBandViewID(Long userID,
			long bandViewID, String order, String sort, String searchName,
			String searchValue, int start, int limit, int platForm) throws Exception {
		// The same page of views is returned under "viewlist", together with a parallel
		// "flagList".
		List<View> viewList = toolService.findToolViewsByBandViewID(bandViewID, order, sort, searchName, searchValue, start, limit,platForm);
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("viewlist", viewList);
		List<Boolean> flagList=new ArrayList<Boolean>();
		for (int i=0; i<viewList.size(); i++)
		{
			// Flag i is true when userID has an install record for view i, so for three views with
			// only the second one installed the list is [false, true, false].
			if(toolService.getInstallRecordByBandViewAndToolView(userID, viewList.get(i).getViewID())==null){
				flagList.add(false);
			}else{
				flagList.add(true);
			}
		}
		map.put("flagList", flagList);
		return map;
	}
	@Override
	public int getToolViewsCountByBandViewID(long bandViewID,
			String searchName, String searchValue,int platForm) throws Exception {
		return 	toolService.getToolViewsCountByBandViewID(bandViewID, searchName, searchValue, platForm);
	}


	@Override
	public List<Tool> getAllToolByUserAccount(String userAccount,
			Integer start, Integer limit) throws Exception {
		return toolService.getAllToolByUserAccount(userAccount, start, limit);
	}
	@Override
	public Object getAllToolsCountByUserAccount(String userAccount)
			throws Exception {
		return toolService.getAllToolsCountByUserAccount(userAccount);
	}
	@Override
	public long getDBConfigIDByBandViewID(long bandViewID) throws Exception {
		// A band view with no root band gives 0 instead of a config ID.
		RootBand rb = rootBandManageService.getRootBandbyBandViewID(bandViewID);
		if(rb != null){
			return rb.getToolDBConfigID();
		}else{
			return 0l;
		}
	}
	@Override
	public Tool getToolInfoByToolViewID(long toolViewID) throws Exception {
		
			return toolService.getToolByViewID(toolViewID);
	
	}
	@Override
	public Long saveToolBuyRecord(BuyRecord buyRecord,
			ToolBuyRecordRef buyRecordRef) throws Exception {
		
		return toolService.saveToolBuyRecord(buyRecord, buyRecordRef);
	}
	@Override
	public int getBuyedToolsCountByUserId(Long userId, Long catalogId,
			Integer isValid, String searchName, String searchValue) throws Exception {
		return toolService.getBuyedToolsCountByUserId(userId, catalogId, isValid, searchName, searchValue);
	}
	@Override
	public List<Object[]> getBuyRecord(Integer start, Integer limit,
			Long userId, Long catalogId, Integer isValid,String searchName, String searchValue) throws Exception {
		return toolService.getBuyRecord(start, limit, userId, catalogId, isValid,searchName, searchValue);
	}
	@Override
	public InstallRecord getInstallRecordByBandViewAndToolView(Long userId,
			Long toolViewId) throws Exception {
		return toolService.getInstallRecordByBandViewAndToolView(userId, toolViewId);
	}
	@Override
	public boolean saveInstallRecord(InstallRecord installRecord) throws Exception {
		return toolService.saveInstallRecord(installRecord);
	}
	@Override
	public int getToolByUserIdAndToolId(Long userId, Long toolId) throws Exception {
		return toolService.getToolByUserIdAndToolId(userId, toolId);
	}
	@Override
	public boolean deleteToolBuyRecord(Long userId, Long buyRecordId,
			Long toolId) throws Exception {
		return toolService.deleteToolBuyRecord(userId, buyRecordId, toolId);
	}
	@Override
	public String getViewNameByToolId(Long toolId) throws Exception {
		return toolService.getViewNameByToolId(toolId);
	}
	
	@Override
	public List<Tool> findToolsByDispatch(Long targetViewID, String order,
			String sort, String searchName, String searchValue, int start,
			int limit,int platForm) throws Exception {
		// The tools searched are those whose original views were shared to the given target view.
		List<Long> viewList = listViewIDByDispatch(shareManageService.findToolReceiveShareByUserViewID(targetViewID));
		return toolService.findToolsByDispatch(viewList,order, sort,searchName, searchValue, start, limit,platForm);
	}
	/**
	 * Maps each received dispatch to the original view of its root dispatch item, in list order; a
	 * null or empty list gives an empty result.
	 */
	private List<Long> listViewIDByDispatch(List<Dispatch> dList) throws Exception{
		List<Long> viewList = new ArrayList<Long>();
		if(dList == null || dList.size() <= 0)
			return viewList;
		for (Dispatch d : dList) {
			viewList.add(shareManageService.getDispatchItemByID(d.getRootDispatchItemID(),null).getOriginalView().getViewID());
		}
		return viewList;
	}
	@Override
	public int countToolsByDispatch(Long targetViewID, String searchName, String searchValue,int platForm)
			throws Exception {
		List<Long> viewList = listViewIDByDispatch(shareManageService.findToolReceiveShareByUserViewID(targetViewID));
		// Uses the same view list as findToolsByDispatch, so the count matches that search.
		return toolService.countToolsByDispatch(viewList, searchName, searchValue,platForm);
	}
	@Override
	public List<User> getBuyerByToolID(Long toolID,Integer isAllocation,int page,int rows)throws Exception {
		
		return toolService.getBuyerByToolID(toolID,isAllocation,page,rows);
	}
	@Override
	public List<Object> getRecipientByToolID(Long toolID) throws Exception {
		
		// The list mixes User, UserGroup and Unit objects depending on each record's buy strategy.
		List<Object> users = new ArrayList<Object>();
		Tool tool = toolService.getToolByObjID(toolID);
		// The tool must have a dispatch with a role; that role's users are the managers searched
		// for in strategies 2 and 4.
		Set<User> usersSet = tool.getToolDispatchID().getRole().getUsers();
		List<ToolBuyRecordRef> list = toolService.getBuyRecordByToolID(toolID);
		if(!list.isEmpty()) {
			for (ToolBuyRecordRef toolBuyRecordRef : list) {
				// 未设置购买策略（null）的记录不加接收者
				long buyStrategy = toolBuyRecordRef.getBuyStategyType() == null ? 0 : toolBuyRecordRef.getBuyStategyType();
				if(buyStrategy == 1) {
					users.add(toolBuyRecordRef.getTargetUser());
				}else if(buyStrategy == 3) {
					users.add(toolBuyRecordRef.getBuyRecord().getUser());
				}else if(buyStrategy == 2) {
					Map<String,Object> searchProperties;
					// Groups and units are added once per matching buy record, so two records with
					// strategy 2 put the same groups in the list twice.
					for (User user : usersSet) {
						searchProperties = new HashMap<String, Object>();
						searchProperties.put("manager", user.getUserAccount());
						List<UserGroup> userGroup = userGroupService.searchUserGroup(null, searchProperties, null, true, 0, -1);
						users.addAll(userGroup);
					}
				}else if(buyStrategy == 4) {
					Map<String,Object> searchProperties;
					for (User user : usersSet) {
						searchProperties = new HashMap<String, Object>();
						searchProperties.put("manager", user.getUserAccount());
						List<Unit> units = userGroupService.searchUnit(null, searchProperties, null, true, 0, -1);
						users.addAll(units);
					}
				}
			}
		}
		return users;
	}
	@Override
	public List<ResourceVersion> getResourceVersionsByToolObjID(long toolObjID,
			Integer start, Integer limit) throws Exception {
		return  toolService.getResourceVersionsByToolObjID(toolObjID, start, limit);
	}
	
	@Override
	public int getResourceVersionCountByToolObjID(long toolObjID)
			throws Exception {
		return toolService.getResourceVersionCountByToolObjID(toolObjID);
	}
	
	@Override
	public byte[] getToolContentByToolInfo(long toolObjID, long toolVersionID)
			throws Exception {
		return toolService.getToolContentByToolInfo(toolObjID, toolVersionID);
	}
	@Override
	public boolean deleteToolByVersionInfo(long objID, long rvID)
			throws Exception {
		// The tool must exist and have a biggest version, since both are read without null checks.
		Tool t = getToolByObjID(objID);
		ResourceVersion rv = t.getBiggestResourceVersion();
		ResourceVersion temp = resourceVersionService.getResourceVersionByVersionID(rvID);
		ToolVersionExamine toolVersionExamine = toolService. getToolVersionExamineByID(rvID);
		// Only deleting the biggest version changes the tool's biggest pointer or may delete the
		// tool itself.
		if(rvID == rv.getResourceVersionID()){
			List<ResourceVersion> rvs = resourceVersionService.getAllResourceVersionByResourceIDandVersionID(objID, rvID);
			if(rvs!=null){
				// An empty result from the version query deletes the tool, after unlinking its
				// views as deleteToolByObjID does.
				if(rvs.size() == 0){
					t.setCurrentResourceVersion(null);
					t.setBiggestResourceVersion(null);
					
					List<View> views = viewManageService.getViewIDByObjID(objID);
					if(views.size()>0){
						for (View v : views) {
							v.setObject(null);
						}
					}
					toolService.deleteTool(t);
				}else{
					// Otherwise the first version that the query returns becomes the biggest
					// version.
					t.setBiggestResourceVersion(rvs.get(0));
					toolService.updateTool(t);
				}
			}
		}
		// Deleting the current version leaves the tool without one.
		if(t.getCurrentResourceVersion() != null && t.getCurrentResourceVersion().getResourceVersionID() == rvID){
			t.setCurrentResourceVersion(null);
		}
			// The examine record goes first, then the version, then its storage; a failure in
			// these steps is printed and reported as false instead of being thrown.
			try {
				if(toolVersionExamine!=null){
					toolService.deleteToolVersionExamine(toolVersionExamine);
				}
				resourceVersionService.deleteResourceVersionByVersionID(rvID);
				Storage sto = temp.getStorage();
				storageService.deleteStorage(sto);
				return true;
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		
	}
	@Override
	public boolean changeToolStatus(long objID, long rvID, int toolType,
			int actionType, Map<Object, Object> para) throws Exception {
		// actionType chooses the transition; branches that do not return fall through to
		// updateTool at the end, which saves changes such as the assessor.
		Tool tool = getToolByObjID(objID);
		ToolVersionExamine toolVersionExamine = toolService. getToolVersionExamineByID(rvID);
		ResourceVersion curreResourceVersion = tool.getCurrentResourceVersion();
		ResourceVersion rv = resourceVersionService.getResourceVersionByVersionID(rvID);
		ToolVersionExamine currentToolVersionExamine = null;
		// The current version's examine record is needed only when a newly released version
		// replaces the current one.
		if(curreResourceVersion !=null){
			currentToolVersionExamine = curreResourceVersion.getToolVersionExamine();
		}
		// Action -2 cancels the current version's audit, releases rv as the new current version,
		// puts the tool on the shelves and stamps the release date.
		if(actionType==-2){
			if(curreResourceVersion !=null){
				currentToolVersionExamine.setExaminneStatus(Constants.ToolVersionStatus.CANCELED);
				toolService.updateToolVersionExamine(currentToolVersionExamine);
			}
			tool.setCurrentResourceVersion(rv);
			toolVersionExamine.setExaminneStatus(Constants.ToolVersionStatus.RELEASED);
			tool.setToolStatus(Constants.ToolStatus.SHELVES);
			tool.setReleaseDate(new Date());
			try {
				toolService.updateToolVersionExamine(toolVersionExamine);
				toolService.updateTool(tool);
				return true;
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}else if(actionType == 4){
			String assessorAccount = null;
			if(para != null){
				assessorAccount = (String) para.get("assessor");
			}
			User assessor = userService.getUserByUserAccount(assessorAccount);
			tool.setAssessor(assessor);
			toolVersionExamine.setExaminneStatus(actionType);
			toolService.updateToolVersionExamine(toolVersionExamine);
		}else if(actionType == 3){
			if(tool.getAssessor() != null){
				tool.setAssessor(null);
			}
			if(toolVersionExamine!=null){
				toolVersionExamine.setExaminneStatus(Constants.ToolVersionStatus.UNAUDITED);
				toolService.updateToolVersionExamine(toolVersionExamine);
			}
		}else if(actionType==7){
			if(tool.getAssessor() != null){
				tool.setAssessor(null);
			}
			if(toolVersionExamine!=null){
				toolVersionExamine.setExaminneStatus(Constants.ToolVersionStatus.REMOVED);
				return toolService.updateToolVersionExamine(toolVersionExamine);
			}
		}else if(actionType == 5){
			toolVersionExamine.setExaminneStatus(Constants.ToolVersionStatus.UNRELEASED);
			tool.setToolType(toolType);
			toolService.updateToolVersionExamine(toolVersionExamine);
			toolService.updateTool(tool);
			
			return true;
		}else if(actionType == 6){
			toolVersionExamine.setExaminneStatus(Constants.ToolVersionStatus.CANCELED);
			
			tool.setToolStatus(Constants.ToolStatus.UNDERCARRIAGE);
			
			toolService.updateToolVersionExamine(toolVersionExamine);
			toolService.updateTool(tool);
			return true;
		}else{
			// Actions 1 and 2 release rv as the current version without changing the tool status.
			if(actionType == 1){
				if(curreResourceVersion == null){
						tool.setCurrentResourceVersion(rv);
				}else{
					// The version being replaced has its audit marked CANCELED and is saved before
					// rv takes its place.
					curreResourceVersion.getToolVersionExamine().setExaminneStatus(Constants.ToolVersionStatus.CANCELED);
					resourceVersionService.updateResourceVersion(curreResourceVersion);
					tool.setCurrentResourceVersion(rv);
				}
				toolVersionExamine.setExaminneStatus(Constants.ToolVersionStatus.RELEASED);
				try {
					toolService.updateToolVersionExamine(toolVersionExamine);
					toolService.updateTool(tool);
					return true;
				} catch (Exception e) {
					e.printStackTrace();
					return false;
				}
				
			}else if(actionType == 2){
				if(curreResourceVersion == null){
					tool.setCurrentResourceVersion(rv);
				}else{
					curreResourceVersion.getToolVersionExamine().setExaminneStatus(Constants.ToolVersionStatus.CANCELED);
					resourceVersionService.updateResourceVersion(curreResourceVersion);
					tool.setCurrentResourceVersion(rv);
				}
				toolVersionExamine.setExaminneStatus(Constants.ToolVersionStatus.RELEASED);
				try {
					toolService.updateToolVersionExamine(toolVersionExamine);
					toolService.updateTool(tool);
					return true;
				} catch (Exception e) {
					e.printStackTrace();
					return false;
				}
			}else if(actionType == 3){
				if(curreResourceVersion == null){
					tool.setCurrentResourceVersion(rv);
				}else{
					curreResourceVersion.getToolVersionExamine().setExaminneStatus(Constants.ToolVersionStatus.CANCELED);
					resourceVersionService.updateResourceVersion(curreResourceVersion);
					tool.setCurrentResourceVersion(rv);
				}
				toolVersionExamine.setExaminneStatus(Constants.ToolVersionStatus.RELEASED);
				try {
					toolService.updateToolVersionExamine(toolVersionExamine);
					toolService.updateTool(tool);
					return true;
				} catch (Exception e) {
					e.printStackTrace();
					return false;
				}
			}else if(actionType ==4){
				toolVersionExamine.setExaminneStatus(actionType);
				rv.setToolVersionExamine(toolVersionExamine);
				tool.setToolStatus(Constants.ToolStatus.UNDERCARRIAGE);
				try {
					toolService.updateToolVersionExamine(toolVersionExamine);
					toolService.updateTool(tool);
					return true;
				} catch (Exception e) {
					e.printStackTrace();
					return false;
				}
			}else if(actionType == -1){
				// Action -1 needs a current version to cancel, because it is read without a null
				// check, and also puts the tool on the shelves.
				curreResourceVersion.getToolVersionExamine().setExaminneStatus(Constants.ToolVersionStatus.CANCELED);
				resourceVersionService.updateResourceVersion(curreResourceVersion);
				tool.setCurrentResourceVersion(rv);
				toolVersionExamine.setExaminneStatus(Constants.ToolVersionStatus.RELEASED);
				toolVersionExamine.setExaminneStatus(Constants.ToolVersionStatus.RELEASED);
				tool.setToolStatus(Constants.ToolStatus.SHELVES);
				rv.setToolVersionExamine(toolVersionExamine);
				try {
					toolService.updateToolVersionExamine(toolVersionExamine);
					toolService.updateTool(tool);
					return true;
				} catch (Exception e) {
					e.printStackTrace();
					return false;
				}
			}else{
				// Any other action requires a non-null para holding "assessor" and stores the
				// action value as the examine status.
				String assessorAccount = (String) para.get("assessor");
				User assessor = userService.getUserByUserAccount(assessorAccount);
				tool.setAssessor(assessor);
				toolVersionExamine.setExaminneStatus(actionType);
				toolService.updateToolVersionExamine(toolVersionExamine);
			}
		}
		return updateTool(tool);
	}
	@Override
	public int getToolsCountByExamineStatusAndUseType(int examineStatus,
			String searchName, String searchValue) throws Exception {
		return toolService.getToolsCountByExamineStatusAndUseType(examineStatus, searchName, searchValue);
	}
	@Override
	public List<View> findToolsByExamineStatusAndUseType(int examineStatus,
			String order, String sort, String searchName, String searchValue,
			int start, int limit) throws Exception {
		return toolService.findToolsByExamineStatusAndUseType(examineStatus, order, sort, searchName, searchValue, start, limit);
	}
	
	@Override
	public List<ResourceVersion> getResourceVersionsByToolObjID(long toolObjID,
			int examineStatus,Integer start, Integer limit) throws Exception {
		return  toolService.getResourceVersionsByToolObjID(toolObjID, examineStatus,start, limit);
	}
	@Override
	public int getResourceVersionCountByToolObjID(long toolObjID,
			int examineStatus) throws Exception {
		return toolService.getResourceVersionCountByToolObjID(toolObjID, examineStatus);
	}
	@Override
	public List<Tool> findShelvesTools( String order,
			String sort,String searchName, String searchValue,int platForm,
			int start, int limit) throws Exception {
		return toolService.findShelvesTools(order, sort, searchName, searchValue,platForm, start, limit);
	}
	@Override
	public List<Tool> findShelvesTools(Long toolCatalogID, String order,
			String sort, String searchName, String searchValue, int platForm,
			int start, int limit) throws Exception {
		return toolService.findShelvesTools(toolCatalogID, order, sort, searchName, searchValue, platForm, start, limit);
	}
	@Override
	public int findCountShelvesTools(String order, String sort,
			String searchName, String searchValue, int platForm)
			throws Exception {
		// Only the filters reach the count; order and sort do not change it.
		return toolService.findCountShelvesTools(searchName, searchValue, platForm);
	}
	@Override
	public int findCountShelvesTools(Long toolCatalogID, String order,
			String sort, String searchName, String searchValue, int platForm)
			throws Exception {
		return toolService.findCountShelvesTools(toolCatalogID, searchName, searchValue, platForm);
	}
	@Override
	public Map<String, Object> createTool(String userAccount, String toolName, String sqlStr,String mountBandID,
			String toolDescription, String keywords, String dbName,
			String suggestCatalog, String dependentTools,
			byte[] toolContent, Integer platForm, int callType, int hasRoot, BigDecimal toolPrice, byte[] toolPhoto) throws Exception {
		// On success the map holds "success" = true, "toolID" and "toolVersionID"; otherwise only
		// "success" = false.
		Map<String,Object> map =new HashMap<String,Object>();
		User user = userService.getUserByUserAccount(userAccount);
		
		// Unlike uploadTool, no band is created: the tool goes straight under the repository band
		// view.
		long targetViewID = Constants.ToolRepositoryBand.VIEW_ID;
		rootBandManageService.getRootBandbyViewID(43);
		
		Tool tool = new Tool();
		tool.setCreateDate(new Date());
		tool.setObjName(toolName);
		tool.setDescription(toolDescription);
		tool.setKeywords(keywords);
		tool.setKeyWord(keywords);
		tool.setCallType(callType);
		tool.setDescription(toolDescription);
		tool.setSqlStr(sqlStr);
		tool.setHasRoot(hasRoot);
		// Tools created here get tool type 1, which uploadTool does not set.
		tool.setToolType(1);
		tool.setPrice(toolPrice);
		tool.setCreator(user);
		tool.setToolStatus(Constants.ToolStatus.DEFUALT);
		tool.setPlatForm(platForm);
		tool.setDBName(dbName);
		tool.setSuggestCatalog(suggestCatalog);
		long toolMountBandID = Long.parseLong(mountBandID);
		View toolMountView = viewManageService.getViewByViewID(toolMountBandID);
		tool.setDevelopmentBandView(toolMountView);
		tool.setCallType(callType);
		tool.setToolPhoto(toolPhoto);
		tool.setSaleType(0);
		long toolViewID = createTool(user, tool, Long.valueOf(targetViewID));
		
		// The tool is reloaded through its new view, so a missing view leads to a false "success".
		Tool createdTool = toolService.getToolByViewID(toolViewID);
		// The version is created from the in-memory tool, whose ID objManageService is expected to
		// have set while persisting it.
		ResourceVersion rv = createResourceVersionStorage(tool, toolContent);
		if(createdTool!=null && rv != null){
			map.put("success", true);
			map.put("toolID",createdTool.getObjID());
			map.put("toolVersionID",rv.getResourceVersionID());
		}else{
			logger.error("创建工具失败！！！");
			map.put("success", false);
		}
		return map;
	}
	
	@Override
	public boolean dispatchTool(long toolViewID, long buyRecordID, String userAccount) throws Exception {
		
		userService.getUserByUserAccount(userAccount);
		View tv = viewManageService.getViewByViewID(toolViewID);
		long toolID = tv.getObject().getObjID();
		Tool tool = toolService.getToolByObjID(toolID);
		BuyRecord buyRecord = buyRecordManageService.getBuyRecordByRecordID(buyRecordID);
		// The buy record must have at least one tool buy record ref; only the first one is used.
		ToolBuyRecordRef buyRecordDetail = (ToolBuyRecordRef) buyRecordManageService.findToolBuyRecordRefByBuyRecID(buyRecordID).get(0);
		User user = buyRecord.getUser();
		if(tool.getToolDispatchID()==null){
			// The first dispatch of a tool gets a role named after the tool view and a permission
			// entry keyed by the tool view ID.
			long roleID = authorityManageService.addRoleByName(
					tv.getViewName()+"-发布角色", user.getUserAccount());
			Map<Long,List<Object>> vptMap1 = new HashMap<Long, List<Object>>();
			List<Object> tbList1 = new ArrayList<Object>();
			tbList1.add(roleService.getHighestPermission(4));
			tbList1.add(1);
			vptMap1.put(toolViewID, tbList1);
			String toolDispatchDescription = null;
			long toolDispatchID = shareManageService.createShare(userAccount, tv.getViewName(), toolDispatchDescription, 
					vptMap1, toolViewID, roleID, 1, 4, 0, null);
			// A non-positive dispatch ID means the share was not created, and the buy record is
			// left unchanged.
			if(toolDispatchID<=0){
				return false;
			}
			// The tool is reloaded before the dispatch is set on it, and it is saved with the new
			// dispatch.
			Tool t = toolService.getToolByObjID(toolID);
			t.setToolDispatchID(dispatchService.getDispatchByID(toolDispatchID, null));
			boolean tresult = toolService.updateTool(t);
			// Status 1 is set on the buy record both when the dispatch is created here and when it
			// already existed.
			buyRecord.setStatus(1);
			buyRecordManageService.updateBuyRecord(buyRecord);
			// Without strategy 3 the call ends with the tool update's result; with it the tool is
			// also installed into the buyer's band.
			if(buyRecordDetail.getBuyStategyType() != 3){
				return tresult;
			}
		}else{
			buyRecord.setStatus(1);
			buyRecordManageService.updateBuyRecord(buyRecord);
		}
		if(buyRecordDetail.getBuyStategyType() == 3){
			// Strategy 3 installs into the band view stored on the buy record ref, under the
			// buyer's account.
			View targetBand = buyRecordDetail.getBandView();
			if(targetBand != null){
				boolean bandResult = installTool(user.getUserAccount(), toolID, targetBand.getViewID(), buyRecordID);
				if(bandResult)
					return true;
				else
					return false;
			}else{
				logger.error("该发布的购买策略为购买到帮区，但是购买帮区为空！");
				return false;
			}
		}
		
		return true;
	}
	@Override
	public boolean installTool(String userAccount, long toolID, long targetViewID, long buyRecordID) throws Exception {
		// Same receive-and-propagate flow as buyTool, but the tool is found by object ID and the
		// install record refers to that tool.
		User u = userService.getUserByUserAccount(userAccount);
		long userViewID = u.getUserView().getViewID();
		Tool t = toolService.getToolByObjID(toolID);
		// The tool must already have a dispatch; dispatchTool or beforeBuyToolToBand create it.
		long toolDispatchID = t.getToolDispatchID().getDispatchID();
		Map<Object, Object> toolReceiveResult = new HashMap<Object, Object>();
		dispatchService.getCreateNameByDisPatchID(toolDispatchID);
		toolReceiveResult = shareManageService.receiveShare(userViewID, toolDispatchID, targetViewID, null);
		if( !toolReceiveResult.isEmpty()){
			boolean result = (Boolean) toolReceiveResult.get("result");
			if(result){
				View targetView = viewManageService.getViewByViewID(targetViewID);
				List<View> tailViews = null;
				if(targetView.getObject() != null){
					tailViews = viewManageService.getViewIDByObjID(targetView.getObject().getObjID());
					tailViews.remove(targetView);
					for (View tailView : tailViews) {
						shareManageService.receiveShare(tailView.getOwner().getUserView().getViewID(),
								toolDispatchID,tailView.getViewID(), null);
					}
				}
				List<Long> newViewIDs = (List<Long>) toolReceiveResult.get("newViewIDs");
				View toolView = viewService.getViewByViewID(newViewIDs.get(0));
				View bandView = viewService.getViewByViewID(targetViewID);
				BuyRecord buyRecord = toolService.getBuyRecordByID(buyRecordID);
				InstallRecord installRecord = new InstallRecord();
				installRecord.setType(0);
				installRecord.setBandView(bandView);
				installRecord.setToolView(toolView);
				installRecord.setBuyRecord(buyRecord);
				installRecord.setTool(t);
				toolService.saveInstallRecord(installRecord);
			}
			return (Boolean) toolReceiveResult.get("result");
		}
		return false;
	}
	
	@Override
	public byte[] getToolCurrentVersionContentByToolID(long toolObjId)
			throws Exception {
		// Same delegate call as getToolContentByToolID.
		return toolService.getToolContentByToolId(toolObjId);
	}
	@Override
	public List<ToolBuyRecordRef> getBuyRecordByToolID(long toolID) throws Exception {
		return toolService.getBuyRecordByToolID(toolID);
	}
	@Override
	public int getBuyedToolsCountByUserId(Long userId, Integer isValid,
			String searchName, String searchValue) throws Exception {
		return toolService.getBuyedToolsCountByUserId(userId, isValid, searchName, searchValue);
	}
	@Override
	public List<Object[]> getBuyRecord(Integer start, Integer limit,
			Long userId, Integer isValid, String searchName, String searchValue) throws Exception {
		return toolService.getBuyRecord(start, limit, userId, isValid, searchName, searchValue);
	}
	/**
	 * Creates the tool's dispatch when it is missing; a share that cannot be created fails the call.
	 * It returns true otherwise.
	 */
	@Override
	public boolean beforeBuyToolToBand (Long toolViewID, Long buyRecordID, String userAccount) throws Exception {
		userService.getUserByUserAccount(userAccount);
		View tv = viewManageService.getViewByViewID(toolViewID);
		long toolID = tv.getObject().getObjID();
		Tool tool = toolService.getToolByObjID(toolID);
		BuyRecord buyRecord = buyRecordManageService.getBuyRecordByRecordID(buyRecordID);
		// Like dispatchTool, this reads the first tool buy record ref and the buyer, and it leaves
		// the buy record's status unchanged.
		ToolBuyRecordRef buyRecordDetail = (ToolBuyRecordRef) buyRecordManageService.findToolBuyRecordRefByBuyRecID(buyRecordID).get(0);
		User user = buyRecord.getUser();
		try {
			if(tool.getToolDispatchID() == null) {
				long roleID = authorityManageService.addRoleByName(tv.getViewName()+"-发布角色", user.getUserAccount());
				Map<Long,List<Object>> vptMap1 = new HashMap<Long, List<Object>>();
				List<Object> tbList1 = new ArrayList<Object>();
				tbList1.add(roleService.getHighestPermission(4));
				tbList1.add(1);
				vptMap1.put(toolViewID, tbList1);
				String toolDispatchDescription = null;
				long toolDispatchID = shareManageService.createShare(userAccount, tv.getViewName(), toolDispatchDescription, 
																	vptMap1, toolViewID, roleID, 1, 4, 0, null);
				if(toolDispatchID<=0){
					// Throwing a RuntimeException rolls back the role created just before, under
					// Spring's default rollback rules.
					throw new RuntimeException();
				}
				Tool t = toolService.getToolByObjID(toolID);
				t.setToolDispatchID(dispatchService.getDispatchByID(toolDispatchID, null));
				toolService.updateTool(t);
			} 
			return true;
		} catch (Exception e) {
			// Any failure in the block, including the one above, leaves as a new RuntimeException
			// so the transaction rolls back.
			throw new RuntimeException();
		}
		

	}
	@Override
	public boolean releaseTool(long tvID, long toolVersionID,int saleType, String userAccount,String targetUsers)
			throws Exception {
		Map<Object,Object> map = new HashMap<Object,Object>();
		// This map is passed to changeToolStatus, which receives action 1 below.
		map.put("assessor", userAccount);
		String toolDispatchDescription = "";
		// A null or empty target user list stops the release before anything is written.
		if(targetUsers  ==  null || targetUsers .equals("")){
			logger.error("工具发售接收用户为空！");
			throw new RuntimeException();
		}
		// The list must end with a separator, so "a,b," gives the accounts a and b.
		String [] targetUserAccounts = targetUsers.substring(0, targetUsers.length()-1).split(",");
		
		// Sale type -1 or tool view ID -1 is rejected; other sale type values only change the
		// dispatch description chosen below.
		if(saleType ==-1 || tvID==-1){
			logger.error("发售类型或者工具视图ID参数异常");
			throw new RuntimeException();
		}else{
			if(saleType ==1){
				toolDispatchDescription = "公共发售";
			}else if(saleType ==2){
				toolDispatchDescription = "面向特定用户发售";
			}else if(saleType ==3){
				toolDispatchDescription = "用户组发售"; 
				for (int i=0; i<targetUserAccounts.length; i++)
				{
					// For group sales each account's group manager is appended, so "a,b," becomes
					// "a,b," followed by both managers' accounts with a trailing comma, while the
					// split array keeps a and b only.
					targetUsers = targetUsers + userGroupService.getUserGroupByUserAccount(targetUserAccounts[i]).getManager().getUserAccount()+",";
				}
			}
			User u = userService.getUserByUserAccount(userAccount);
			View tv = viewManageService.getViewByViewID(tvID);
			long toolID = tv.getObject().getObjID();
			Tool tool = toolService.getToolByObjID(toolID);
			// A dispatch is created only on the first release; later releases just release the
			// given version.
			if(tool.getToolDispatchID()==null){
				long roleID = authorityManageService.addRoleByName(
						tv.getViewName()+"-发布角色", targetUsers);
				// A second role with the same name, holding only the releasing user, is also
				// added.
				Role r = new Role();
				Set<User> users = new HashSet<User>();
				r.setRoleName(tv.getViewName()+"-发布角色");
				users.add(u);
				r.setUsers(users);
				r.setRoleID(authorityManageService.addRole(r));
				Map<Long,List<Object>> vptMap1 = new HashMap<Long, List<Object>>();
				List<Object> tbList1 = new ArrayList<Object>();
				tbList1.add(roleService.getHighestPermission(Constants.ObjTypes.TYPE_TOOL));
				tbList1.add(Constants.DispatchItemType.DISPATCHITEM_TSHARE);
				vptMap1.put(tvID, tbList1);
				long toolDispatchID = shareManageService.createShare(userAccount, tv.getViewName(), toolDispatchDescription, 
						vptMap1, tvID, roleID, Constants.DispatchItemType.DISPATCHITEM_TSHARE, Constants.DispatchType.TOOL_INSTANT, Constants.DispatchStatus.AVAILABLE,null);
				// The tool is put on the shelves and linked to its new dispatch before the version
				// is released as current with action 1.
				if(toolDispatchID>0){
					tool.setSaleType(saleType);
					tool.setToolStatus(Constants.ToolStatus.SHELVES);
					tool.setToolDispatchID(dispatchService.getDispatchByID(toolDispatchID, null));
					toolService.updateTool(tool);
					return changeToolStatus(tool.getObjID(),toolVersionID,tool.getToolType(), 1,map);
				}else{
					logger.error("创建发布失败!");
					throw new RuntimeException();
				}
			}else{
				// An existing dispatch is reused, and the tool's sale type and status stay as they
				// were.
				return changeToolStatus(tool.getObjID(),toolVersionID,tool.getToolType(), 1,map);
			}
		}
	}
	
	@Override
	public boolean installTool(String userAccount, long toolID, long targetViewID) throws Exception {
		// Same share receiving as installTool with a buy record, but no install record is written.
		User u = userService.getUserByUserAccount(userAccount);
		long userViewID = u.getUserView().getViewID();
		Tool t = toolService.getToolByObjID(toolID);
		long toolDispatchID = t.getToolDispatchID().getDispatchID();
		Map<Object, Object> toolReceiveResult = new HashMap<Object, Object>();
		dispatchService.getCreateNameByDisPatchID(toolDispatchID);
		toolReceiveResult = shareManageService.receiveShare(userViewID, toolDispatchID, targetViewID, null);
		if( !toolReceiveResult.isEmpty()){
			boolean result = (Boolean) toolReceiveResult.get("result");
			if(result){
				View targetView = viewManageService.getViewByViewID(targetViewID);
				List<View> tailViews = null;
				if(targetView.getObject() != null){
					tailViews = viewManageService.getViewIDByObjID(targetView.getObject().getObjID());
					tailViews.remove(targetView);
					for (View tailView : tailViews) {
						shareManageService.receiveShare(tailView.getOwner().getUserView().getViewID(),
								toolDispatchID,tailView.getViewID(), null);
					}
				}
			}
			// The result comes from the receive call on the target view alone; the receive calls
			// for the other views of that object do not change it.
			return (Boolean) toolReceiveResult.get("result");
		}
		return false;
	}
	@Override
	public Long getToolCountByUser(String userAccount, String toolName) {
		return toolService.getToolCountByUser(userAccount, toolName);
	}
	
}
