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
	 * Arguments are positional and many share a type: keywords comes before dbName.
	 * platForm is a boxed Integer here, although the finders take a primitive int. toolPrice is a
	 * BigDecimal.
	 */
	public long uploadTool(long targetViewID, int callType, String userAccount, String toolName, String mountBandID, String toolDescription, String keywords, String dbName, String suggestCatalog, Integer platForm, String docDescription, byte[] toolContent, byte[] docContent, int hasRoot, BigDecimal toolPrice, byte[] toolPhoto) throws Exception;

	public boolean updateTool(Tool tool) throws Exception;

	public boolean updateToolInfo(Tool tool) throws Exception;

	public byte[] getToolContentByToolID(long id) throws Exception;

	public ResourceVersion createResourceVersionStorage(Tool tool, byte[] toolContent) throws Exception;

	public List<Tool> findToolsByDeveloper(String userAccount, String order, String sort, int start, int limit) throws Exception;

	/**
	 * Overloads are chosen by argument count and static types. This ten-argument form and
	 * findToolsByDeveloperNew have identical parameter types, so a call meant for one compiles
	 * against the other.
	 */
	public List<Tool> findToolsByDeveloper(String userAccount, String order, String sort, String startDate, String endDate, String toolName, int toolState, int usetype, int start, int limit) throws Exception;

	public List<Tool> findToolsByDeveloperNew(String userAccount, String order, String sort, String startDate, String endDate, String toolName, int toolState, int usetype, int start, int limit) throws Exception;
	/**
	 * Unlike the ten-argument finder, this count takes no order or sort and no paging arguments.
	 */
	public int getToolsCountByDeveloper(String userAccount, String startDate, String endDate, String toolName, int toolState, int usetype) throws Exception;

	public int getToolsCountByDeveloper(String userAccount) throws Exception;

	public boolean deleteToolByObjID(long id) throws Exception;

	public Tool getToolByObjID(long id) throws Exception;

	public List<Tool> findToolsByVerifyStatusAndUseType(int verifyStatus, String order, String sort, String searchName, String searchValue, int start, int limit) throws Exception;
	/**
	 * Filters only on verifyStatus, searchName and searchValue; the finder's order, sort and
	 * paging are not parameters.
	 */
	public int getToolsCountByVerifyStatusAndUseType(int verifyStatus, String searchName, String searchValue) throws Exception;

	/**
	 * 根据用途获取工具（源视图、未删除）
	 */
	public List<Tool> findToolsByUseType(int useType, String order, String sort, int start, int limit) throws Exception;

	public int getToolsCountByUseType(int useType) throws Exception;

	/**
	 * Returns the new id as a long, while the other createTool overload returns a Map.
	 * targetViewID is boxed, so passing null compiles.
	 */
	public long createTool(User user, Tool tool, Long targetViewID) throws Exception;

	public int deleteResourceVersion(String userAccount, long resourceVersionID) throws Exception;

	public List<ResourceVersion> getAllResourceVersionByToolViewID(long toolViewID) throws Exception;

	public boolean deleteToolBandAndResources(String userAccount, long tBVID) throws Exception;

	public List<View> findToolViewsByBandViewID(long bandViewID, String order, String sort, String searchName, String searchValue, int start, int limit, int platForm) throws Exception;

	/**
	 * Takes a leading Long userId and returns a Map rather than a List<View>; the two overloads
	 * are told apart by argument count.
	 */
	public Map<String,Object> findToolViewsByBandViewID(Long userId,long bandViewId, String search, String label,String type,String version,int sdcTool, int pageNo,int pageSize) throws Exception;
	public int getToolViewsCountByBandViewID(long bandViewID, String searchName, String searchValue, int platForm) throws Exception;

	public boolean releaseTool(long tvID, long toolVersionID, int saleType, String userAccount, String targetUsers) throws Exception;

	public int increaseVisitedCount(long toolID) throws Exception;
	
	/**
	 * price is a long here, while uploadTool and the Map-returning createTool take a BigDecimal
	 * price.
	 */
	public boolean buyTool(String userId,long toolViewID, long toolObjID, long bandViewID, long price) throws Exception;
	
	public List<View> findHotToolsByUser(String userAccount, Integer start, Integer limit) throws Exception;
	
	public Map<Object, Object> removeToolFromBand(String tvIDs) throws Exception;
	
	public List<Tool> getAllToolByUserAccount(String account, Integer start, Integer limit) throws Exception;
	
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
	 * Takes a single Long targetViewID, whereas IToolService.findToolsByDispatch takes a List<Long>.
	 */
	public List<Tool> findToolsByDispatch(Long targetViewID, String order, String sort, String searchName, String searchValue, int start, int limit, int platForm) throws Exception;
	
	/**
	 * Same single Long versus List<Long> difference as findToolsByDispatch.
	 */
	public int countToolsByDispatch(Long targetViewID,String searchName, String searchValue, int platForm) throws Exception;
	public List<User> getBuyerByToolID(Long toolVersionID, Integer status, int pageIndex, int pageSize) throws Exception;
	public List<Object> getRecipientByToolID(Long toolID) throws Exception;

	public List<ResourceVersion> getResourceVersionsByToolObjID(long toolObjectID,Integer start,Integer limit) throws Exception;
	public int getResourceVersionCountByToolObjID(long toolObjectID) throws Exception;
	
	/**
	 * Both ids are long, so swapping toolObjID and toolVersionID compiles without warning.
	 */
	public byte[] getToolContentByToolInfo(long toolObjID, long toolVersionID) throws Exception;

	/**
	 * Same as above: two long ids whose order the compiler cannot check.
	 */
	public boolean deleteToolByVersionInfo(long objID, long rvID) throws Exception;
	
	/**
	 * 更改零件包状态
	 * @param objID
	 * @param rvID
	 * @param toolType
	 * @param actionType
	 * @param para
	 * @throws Exception
	 */
	public boolean changeToolStatus(long objID, long rvID, int toolType, int actionType, Map<Object, Object> para) throws Exception;
	
	/**
	 * IToolService declares its method of this name without throws Exception.
	 */
	public int getToolsCountByExamineStatusAndUseType(int examineStatus, String searchName, String searchValue) throws Exception;
	public List<View> findToolsByExamineStatusAndUseType(int examineStatus,String order, String sort, String searchName, String searchValue, int start, int limit) throws Exception;

	public List<ResourceVersion> getResourceVersionsByToolObjID(long toolObjID, int examineStatus,Integer start,Integer limit) throws Exception;
	public int getResourceVersionCountByToolObjID(long toolObjID, int examineStatus) throws Exception;
	public List<Tool> findShelvesTools(String order, String sort, String searchName, String searchValue, int platForm, int start, int limit) throws Exception;
	public List<Tool> findShelvesTools(Long toolCatalogID,String order, String sort, String searchName, String searchValue, int platForm, int start, int limit) throws Exception;
	/**
	 * These counts take order and sort, but IToolService's findCountShelvesTools takes only the
	 * search name and value and the platform.
	 */
	public int findCountShelvesTools(String order, String sort, String searchName, String searchValue, int platForm) throws Exception;
	public int findCountShelvesTools(Long toolCatalogID,String order, String sort, String searchName, String searchValue, int platForm) throws Exception;
	
	/**
	 * 创建工具
	 * @param userAccount
	 * @param toolName
	 * @param sqlStr
	 * @param mountBandID
	 * @param toolDescription
	 * @param keywords
	 * @param dbName
	 * @param suggestCatalog
	 * @param dependentTools
	 * @param toolContent
	 * @param platForm
	 * @param callType
	 * @param hasRoot
	 * @param toolPrice
	 * @param toolPhoto
	 * @return
	 * @throws Exception 
	 */
	public Map<String,Object> createTool(String userAccount, String toolName, String sqlStr, String mountBandID, String toolDescription, String keywords,
			String dbName, String suggestCatalog, String dependentTools, byte[] toolContent,
			Integer platForm, int callType, int hasRoot, BigDecimal toolPrice, byte[] toolPhoto) throws Exception;
	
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
	 * @param userAccount
	 * @param toolID
	 * @param targetViewID
	 * @param buyRecordID
	 * @return
	 * @throws Exception
	 */
	public boolean installTool(String userAccount,long toolID, long targetViewID, long buyRecordID) throws Exception;
	
	/**
	 * 安装工具
	 * @param userAccount
	 * @param toolID
	 * @param targetViewID
	 * @return
	 * @throws Exception
	 */
	public boolean installTool(String userAccount, long toolID, long targetViewID) throws Exception;

	public byte[] getToolCurrentVersionContentByToolID(long toolObjID) throws Exception;
	
	public List<ToolBuyRecordRef> getBuyRecordByToolID(long toolObjID) throws Exception;

	/**
	 * 热点搜索工具名称
	 * @param userAccount
	 * @param toolName
	 * @param start
	 * @param limit
	 * @return
	 * @throws Exception
	 */
	public List<Object[]> findHotToolInfosByUser(String userAccount, String toolName, Integer start, Integer limit) throws Exception;

	/**
	 * Declares no checked exception, so an implementation must catch or wrap any it meets.
	 */
	public Long getToolCountByUser(String userAccount, String toolName);
}
