package main.java;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import main.java.entity.BuyRecord;
import main.java.entity.InstallRecord;
import main.java.entity.ResourceVersion;
import main.java.entity.Tool;
import main.java.entity.ToolBuyRecordRef;
import main.java.entity.User;
import main.java.entity.View;

/**
 * Every method here except getToolCountByUser declares throws Exception.
 */
public interface IToolManageService {

	/**
	 * Arguments are positional and many share a type: developerName comes before developerid.
	 * SDCTool is a boxed Integer here, although the finders take a primitive int. price is a
	 * BigDecimal, while buyTool takes a long.
	 */
	public long uploadTool(long id, int useType, String name, String label, String versionNumber, String toolViewName, String developerName, String developerid, String versionTag, Integer SDCTool, String needType, byte[] file, byte[] toolDefine, int categoryoftool, BigDecimal price, byte[] toolPic) throws Exception;

	public boolean updateTool(Tool tool) throws Exception;

	public boolean updateToolInfo(Tool tool) throws Exception;

	public byte[] getToolContentByToolID(long id) throws Exception;

	public ResourceVersion createResourceVersionStorage(Tool tool, byte[] toolContent) throws Exception;

	public List<Tool> findToolsByDeveloper(String developerid, String pattern, String versionTag, int pageindex, int pageSize) throws Exception;

	/**
	 * Overloads are chosen by argument count and static types. This ten-argument form and
	 * findToolsByDeveloperNew have identical parameter types, so passing band where viewCategory
	 * is meant, or stars for address, still compiles.
	 */
	public List<Tool> findToolsByDeveloper(String developerid, String pattern, String versionTag, String band, String developerName, String stars, int SDCTool, int pageindex, int pageSize, int isShelves) throws Exception;

	public List<Tool> findToolsByDeveloperNew(String developerid, String pattern, String versionTag, String viewCategory, String developerName, String address, int SDCTool, int pageindex, int pageSize, int isShelves) throws Exception;
	/**
	 * Unlike the ten-argument finder, this count takes no band or stars and no paging arguments.
	 */
	public int getToolsCountByDeveloper(String developerid, String pattern, String versionTag, String developerName, int SDCTool, int isShelves) throws Exception;

	public int getToolsCountByDeveloper(String developerid) throws Exception;

	public boolean deleteToolByObjID(long id) throws Exception;

	public Tool getToolByObjID(long id) throws Exception;

	/**
	 * Takes a page index but no page size, so callers cannot set the page length here.
	 */
	public List<Tool> findToolsByVerifyStatusAndUseType(int status, String developerid, String pattern, String versionTag, String orderBy, int SDCTool, int pageindex) throws Exception;
	/**
	 * Filters only on status, pattern and versionTag; the finder's developerid, orderBy and
	 * SDCTool are not parameters.
	 */
	public int getToolsCountByVerifyStatusAndUseType(int status, String pattern, String versionTag) throws Exception;

	/**
	 * 根据用途获取工具（源视图、未删除）
	 */
	public List<Tool> findToolsByUseType(int useType, String order, String sort, int start, int limit) throws Exception;

	public int getToolsCountByUseType(int useType) throws Exception;

	/**
	 * Returns the new id as a long, while the other createTool overload returns a Map.
	 * personalVersionId is boxed, so passing null compiles.
	 */
	public long createTool(User user, Tool tool, Long personalVersionId) throws Exception;

	public int deleteResourceVersion(String userId, long id) throws Exception;

	public List<ResourceVersion> getAllResourceVersionByToolViewID(long id) throws Exception;

	public boolean deleteToolBandAndResources(String band, long toolviewObjId) throws Exception;

	public List<View> findToolViewsByBandViewID(long id, String userName, String pattern, String versionTag, String orderBy, int SDCTool, int pageindex, int str) throws Exception;

	/**
	 * Takes a leading Long userId and returns a Map rather than a List<View>; the two overloads
	 * are told apart by argument count.
	 */
	public Map<String,Object> findToolViewsByBandViewID(Long userId,long bandViewId, String search, String label,String type,String version,int sdcTool, int pageNo,int pageSize) throws Exception;
	public int getToolViewsCountByBandViewID(long id, String userName, String label, int str) throws Exception;

	public boolean releaseTool(long id, long toolObjID, int type, String msg, String userId) throws Exception;

	public int increaseVisitedCount(long id) throws Exception;
	
	/**
	 * price is a long here, while uploadTool and the Map-returning createTool take a BigDecimal
	 * price.
	 */
	public boolean buyTool(String userId,long toolViewID, long toolObjID, long bandViewID, long price) throws Exception;
	
	public List<View> findHotToolsByUser(String developer, Integer pageindex, Integer pageSize) throws Exception;
	
	public Map<Object, Object> removeToolFromBand(String params) throws Exception;
	
	public List<Tool> getAllToolByUserAccount(String account, Integer pageindex, Integer pageSize) throws Exception;
	
	/**
	 * Declared as Object, so callers must cast; IToolService's method of the same name returns
	 * int.
	 */
	public Object getAllToolsCountByUserAccount(String account) throws Exception;
	
	/**
	 * A primitive long cannot be null, so a missing configuration can only show up as some value
	 * or an exception.
	 */
	public long getDBConfigIDByBandViewID(long bandViewID) throws Exception;

	public Tool getToolInfoByToolViewID(long toolviewID) throws Exception;
	
	/**
	 * 保存工具购买记录
	 * 
	 * @param buyRecord
	 * @param toolrRecordRef
	 * @return
	 */
	public Long saveToolBuyRecord(BuyRecord buyRecord, ToolBuyRecordRef toolrRecordRef) throws Exception;
	
	/**
	 * 获取购买的工具错数量
	 * 
	 * @param userId
	 * @param useType
	 * @param viewCategory
	 * @param tag
	 * @return
	 */
	public int getBuyedToolsCountByUserId(Long userId, Integer useType, String viewCategory, String tag) throws Exception;
	public int getBuyedToolsCountByUserId(Long userId, Long bandViewId, Integer useType, String viewCategory, String tag) throws Exception;

	/**工具购买记录
	 * @param i
	 * @param j
	 * @param userId
	 * @param toolId
	 * @param status
	 * @param viewCategory
	 * @param tag
	 * @return
	 */
	public List<Object[]> getBuyRecord(Integer i, Integer j, Long userId, Long toolId, Integer status, String viewCategory, String tag) throws Exception;
	/**
	 * The third and fourth slots are bandViewID and useType here. The seven-argument overload
	 * above uses userId and toolId, and IToolService's six-argument getBuyRecord takes userId and
	 * status in those places.
	 */
	public List<Object[]> getBuyRecord(Integer i, Integer j, Long bandViewID, Integer useType, String viewCategory, String tag) throws Exception;

	/**
	 * 获取工具的安装记录
	 * @param bandViewId
	 * @param toolViewId
	 * @return
	 */
	public InstallRecord getInstallRecordByBandViewAndToolView(Long bandViewId, Long toolViewId) throws Exception;

	/**
	 * 保存安装记录
	 * @param installRecord
	 * @return
	 */
	public boolean saveInstallRecord(InstallRecord installRecord) throws Exception;

	/**
	 * 根据用户ID和工具ID获取工具
	 * @param userId
	 * @param toolviewID
	 * @return
	 */
	public int getToolByUserIdAndToolId(Long userId, Long toolviewID) throws Exception;

	/**
	 * 通过useid和工具的id，以及零件包的id来删除购买记录
	 * @param userId
	 * @param toolId
	 * @param bandViewId
	 * @return
	 */
	public boolean deleteToolBuyRecord(Long userId, Long toolId, Long bandViewId) throws Exception;
	
	public String getViewNameByToolId(Long toolObjID) throws Exception;

	/**
	 * Takes a single Long viewID, whereas IToolService.findToolsByDispatch takes a List<Long>.
	 */
	public List<Tool> findToolsByDispatch(Long viewID, String pattern, String versionTag, String band, String developerName, int SDCTool, int pageIndex, int pageSize) throws Exception;
	
	/**
	 * Same single Long versus List<Long> difference as findToolsByDispatch.
	 */
	public int countToolsByDispatch(Long viewID,String pattern, String versionTag, int SDCTool) throws Exception;
	public List<User> getBuyerByToolID(Long toolVersionID, Integer status, int pageIndex, int pageSize) throws Exception;
	public List<Object> getRecipientByToolID(Long toolID) throws Exception;

	public List<ResourceVersion> getResourceVersionsByToolObjID(long toolObjectID,Integer pageIndex,Integer pageSize) throws Exception;
	public int getResourceVersionCountByToolObjID(long toolObjectID) throws Exception;
	
	/**
	 * Both ids are long, so swapping toolVersionID and buyRecordID compiles without warning.
	 */
	public byte[] getToolContentByToolInfo(long toolVersionID, long buyRecordID) throws Exception;

	/**
	 * Same as above: two long ids whose order the compiler cannot check.
	 */
	public boolean deleteToolByVersionInfo(long toolversionID, long versionID) throws Exception;
	
	/**
	 * 更改零件包状态
	 * @param versionID
	 * @param toolObjID
	 * @param status
	 * @param optID
	 * @param params
	 * @throws Exception
	 */
	public boolean changeToolStatus(long versionID, long toolObjID, int status, int optID, Map<Object, Object> params) throws Exception;
	
	/**
	 * IToolService declares its method of this name without throws Exception.
	 */
	public int getToolsCountByExamineStatusAndUseType(int examineStatus, String viewCategory, String tag) throws Exception;
	/**
	 * The second slot is userName here; in IToolService it is developerid.
	 */
	public List<View> findToolsByExamineStatusAndUseType(int examineStatus,String userName, String viewCategory, String tag, String orderBy, int SDCTool, int pageindex) throws Exception;

	public List<ResourceVersion> getResourceVersionsByToolObjID(long toolViewID, int examineStatus,Integer pageIndex,Integer pageSize) throws Exception;
	public int getResourceVersionCountByToolObjID(long toolViewID, int examineStatus) throws Exception;
	public List<Tool> findShelvesTools(String developerid, String pattern, String viewCategory, String developerName, int SDCTool, int pageindex, int pageSize) throws Exception;
	public List<Tool> findShelvesTools(Long userId,String developerid, String pattern, String viewCategory, String developerName, int SDCTool, int pageindex, int pageSize) throws Exception;
	/**
	 * These counts take viewCategory and developerName, but IToolService's findCountShelvesTools
	 * takes only developerid, pattern and a category int.
	 */
	public int findCountShelvesTools(String developerid, String pattern, String viewCategory, String developerName, int SDCTool) throws Exception;
	public int findCountShelvesTools(Long userId,String developerid, String pattern, String viewCategory, String developerName, int SDCTool) throws Exception;
	
	/**
	 * 创建工具
	 * @param name
	 * @param toolViewName
	 * @param remark
	 * @param mark
	 * @param userName
	 * @param developerAccount
	 * @param versionTag
	 * @param checkCode 核验码
	 * @param needType
	 * @param file
	 * @param sDCTool
	 * @param categoryOfTool
	 * @param is_commit_new_version
	 * @param price
	 * @param toolPic
	 * @return
	 * @throws Exception 
	 */
	public Map<String,Object> createTool(String name, String toolViewName, String remark, String mark, String userName, String developerAccount,
			String versionTag, String checkCode, String needType, byte[] file,
			Integer sDCTool, int categoryOfTool, int is_commit_new_version, BigDecimal price, byte[] toolPic) throws Exception;
	
	/**
	 * 分发工具给用户
	 * 
	 * @param id 工具版本ID
	 * @param toolObjID 工具对象ID
	 * @param userId 操作用户ID
	 * @return
	 * @throws Exception
	 */
	public boolean dispatchTool(long id, long toolObjID, String userId) throws Exception;
	
	/**
	 * 购买工具前的一些初始化操作
	 * @param toolViewID
	 * @param bandViewID
	 * @param userId
	 * @return
	 * @throws Exception
	 */
	public boolean beforeBuyToolToBand(Long toolViewID, Long bandViewID, String userId)
			throws Exception;
	
	/**
	 * 安装工具
	 * @param bandviewID
	 * @param toolviewID
	 * @param toolobjID
	 * @param isAnchor
	 * @return
	 * @throws Exception
	 */
	public boolean installTool(String bandviewID,long toolviewID, long toolobjID, long isAnchor) throws Exception;
	
	/**
	 * 安装工具
	 * @param bandviewID
	 * @param toolviewID
	 * @param toolobjID
	 * @return
	 * @throws Exception
	 */
	public boolean installTool(String bandviewID, long toolviewID, long toolobjID) throws Exception;

	public byte[] getToolCurrentVersionContentByToolID(long toolviewID) throws Exception;
	
	public List<ToolBuyRecordRef> getBuyRecordByToolID(long toolObjID) throws Exception;

	/**
	 * 热点搜索工具名称
	 * @param developerID
	 * @param viewName
	 * @param pageIndex
	 * @param pageSize
	 * @return
	 * @throws Exception
	 */
	public List<Object[]> findHotToolInfosByUser(String developerID, String viewName, Integer pageIndex, Integer pageSize) throws Exception;

	/**
	 * Declares no checked exception, so an implementation must catch or wrap any it meets.
	 */
	public Long getToolCountByUser(String developerID, String viewName);
}
