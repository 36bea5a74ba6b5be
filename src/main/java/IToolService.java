package main.java;

import java.util.List;

import main.java.entity.BuyRecord;
import main.java.entity.InstallRecord;
import main.java.entity.ResourceVersion;
import main.java.entity.Tool;
import main.java.entity.ToolBuyRecordRef;
import main.java.entity.ToolVersionExamine;
import main.java.entity.User;
import main.java.entity.View;

/**
 * 工具管理服务接口
 * 
 */
public interface IToolService {

	/**
	 * 
	 * @param tool
	 * 
	 * @desc 创建工具
	 * 
	 * @return
	 * 
	 * @throws Exception
	 */
	public long createTool(Tool tool) throws Exception;

	/**
	 * 
	 * @param tool
	 * 
	 * @desc 更新工具
	 * 
	 * @return
	 * 
	 * @throws Exception
	 */
	public boolean updateTool(Tool tool) throws Exception;

	/**
	 * 
	 * @param tool
	 * 
	 * @desc 更新工具信息
	 * 
	 * @return
	 * 
	 * @throws Exception
	 */
	public boolean updateToolInfo(Tool tool) throws Exception;

	/**
	 * 
	 * @param tool
	 * 
	 * @desc 删除工具
	 * 
	 * @return
	 * 
	 * @throws Exception
	 */
	public boolean deleteTool(Tool tool) throws Exception;

	/**
	 * 
	 * @param id
	 * 
	 * @desc 根据对象ID获取工具资源
	 * 
	 * @return
	 * 
	 * @throws Exception
	 */
	public Tool getToolByObjID(long id) throws Exception;

	/**
	 * 
	 * @param id
	 * 
	 * @desc 根据版本视图ID获取工具资源
	 * 
	 * @return
	 * 
	 * @throws Exception
	 */
	public Tool getToolByViewID(long id) throws Exception;

	/**
	 * 根据工具开发人员姓名/账号和工具状态获取工具
	 * 
	 * @param userAccount
	 * @param order
	 * @param sort
	 * @param start
	 * @param limit
	 * @return
	 * @throws Exception
	 */
	public List<Tool> findToolsByDeveloper(String userAccount, String order, String sort, int start, int limit) throws Exception;

	/**
	 * This ten-parameter overload and the five-argument one above are chosen only by argument
	 * count.
	 */
	public List<Tool> findToolsByDeveloper(String userAccount, String order, String sort, String startDate, String endDate, String toolName, int toolState, int useType, int start, int limit) throws Exception;

	/**
	 * Same parameters as the ten-argument findToolsByDeveloper.
	 */
	public List<Tool> findToolsByDeveloperNew(String userAccount, String order, String sort, String startDate, String endDate, String toolName, int toolState, int useType, int start, int limit) throws Exception;

	/**
	 * 获取工具
	 * 
	 * @param developer
	 *            开发者账号
	 * @return
	 * @throws Exception
	 */
	public int getToolsCountByDeveloper(String developer) throws Exception;

	/**
	 * 获取工具
	 * 
	 * @param verifyStatus
	 * @param order
	 * @param sort
	 * @param searchName
	 * @param searchValue
	 * @param start
	 * @param limit
	 * @return
	 * @throws Exception
	 */
	public List<Tool> findToolsByVerifyStatusAndUseType(int verifyStatus, String order, String sort, String searchName, String searchValue, int start, int limit) throws Exception;

	/**
	 * Counts on verifyStatus, searchName and searchValue only; order, sort and paging from
	 * findToolsByVerifyStatusAndUseType are not parameters.
	 */
	public int getToolsCountByVerifyStatusAndUseType(int verifyStatus, String searchName, String searchValue) throws Exception;

	/**
	 * 根据用途获取工具（源视图、未删除），按 sort/order 排序，limit 大于 0 时分页
	 */
	public List<Tool> findToolsByUseType(int useType, String order, String sort, int start, int limit) throws Exception;

	/**
	 * 与 findToolsByUseType 条件相同的工具总数
	 */
	public int getToolsCountByUseType(int useType) throws Exception;

	/**
	 * 
	 * @param id
	 * 
	 * @desc 根据工具版本视图ID获取工具内容
	 * 
	 * @return
	 * 
	 * @throws Exception
	 */
	public byte[] getToolContentByToolId(long id) throws Exception;

	/**
	 * 
	 * @param bandViewID
	 * @param order
	 * @param sort
	 * @param searchName
	 * @param searchValue
	 * @param start
	 * @param limit
	 * @param platForm
	 * @return
	 * @throws Exception
	 */

	public List<View> findToolViewsByBandViewID(long bandViewID, String order, String sort, String searchName, String searchValue, int start, int limit, int platForm) throws Exception;

	/**
	 * Takes none of the order, sort or paging arguments of findToolViewsByBandViewID.
	 */
	public int getToolViewsCountByBandViewID(long bandViewID, String searchName, String searchValue, int platForm) throws Exception;

	/**
	 * 获取工具
	 * 
	 * @param userAccount
	 *            开发者账号
	 * @param startDate
	 * @param endDate
	 * @param toolName
	 * @param toolState
	 * @param useType
	 * @return
	 * @throws Exception
	 */
	public int getToolsCountByDeveloper(String userAccount, String startDate, String endDate, String toolName, int toolState, int useType) throws Exception;

	/**
	 * One of the few methods here without throws Exception, so implementations cannot throw
	 * checked exceptions from it.
	 */
	public int increaseBuyCount(long toolViewId);

	/**
	 * 获取付费工具
	 * 
	 * @param userAccount
	 *            开发者账号
	 * @param start
	 * @param limit
	 * @return
	 * @throws Exception
	 */
	public List<View> findHotToolsByUser(String userAccount, Integer start, Integer limit) throws Exception;

	/**
	 * 根据用户账号和工具资源
	 * 
	 * @param account
	 * @param start
	 * @param limit
	 * @return
	 * @throws Exception
	 */
	public List<Tool> getAllToolByUserAccount(String account, Integer start, Integer limit) throws Exception;

	/**
	 * Returns int; IToolManageService's method of this name returns Object.
	 */
	public int getAllToolsCountByUserAccount(String account) throws Exception;

	/**
	 * 保存工具购买记录
	 * 
	 * @param buyRecord
	 * @param buyRecordRef
	 * @return
	 */
	public Long saveToolBuyRecord(BuyRecord buyRecord, ToolBuyRecordRef buyRecordRef) throws Exception;

	/**
	 * 获取购买的工具错数量
	 * 
	 * @param userId
	 * @param catalogID
	 * @param isValid
	 * @param searchName
	 * @param searchValue
	 * @return
	 */
	public int getBuyedToolsCountByUserId(Long userId, Long catalogID, Integer isValid, String searchName, String searchValue) throws Exception;

	/**
	 * The four-argument overload puts isValid in the Integer slot. The five-argument one takes a
	 * Long catalogID first and isValid after it.
	 */
	public int getBuyedToolsCountByUserId(Long userId, Integer isValid, String searchName, String searchValue) throws Exception;

	/**
	 * 购买记录
	 * 
	 * @param start
	 * @param limit
	 * @param userId
	 * @param isValid
	 * @param searchName
	 * @param searchValue
	 * @return
	 */
	public List<Object[]> getBuyRecord(Integer start, Integer limit, Long userId, Integer isValid, String searchName, String searchValue) throws Exception;

	/**
	 * 购买记录
	 * 
	 * @param start
	 * @param limit
	 * @param userId
	 * @param catalogID
	 * @param isValid
	 * @param searchName
	 * @param searchValue
	 * @return
	 */
	public List<Object[]> getBuyRecord(Integer start, Integer limit, Long userId, Long catalogID, Integer isValid, String searchName, String searchValue) throws Exception;

	/**
	 * 获取工具的安装记录
	 * 
	 * @param userId
	 * @param toolViewId
	 * @return
	 */
	public InstallRecord getInstallRecordByBandViewAndToolView(Long userId, Long toolViewId) throws Exception;

	/**
	 * 保存安装记录
	 * 
	 * @param installRecord
	 * @return
	 */
	public boolean saveInstallRecord(InstallRecord installRecord) throws Exception;

	/**
	 * 根据用户ID和工具ID获取工具
	 * 
	 * @param userId
	 * @param toolID
	 * @return
	 */
	public int getToolByUserIdAndToolId(Long userId, Long toolID) throws Exception;

	/**
	 * 通过useid和工具的id，以及零件包的id来删除购买记录
	 * 
	 * @param userId
	 * @param buyRecordId
	 * @param toolId
	 * @return
	 */
	public boolean deleteToolBuyRecord(Long userId, Long buyRecordId, Long toolId) throws Exception;

	/**
	 * 通过工具对象Id获取工具资源Name
	 * 
	 * @param toolObjID
	 * @return
	 * @throws Exception
	 */
	public String getViewNameByToolId(Long toolObjID) throws Exception;

	/**
	 * 获取工具根据销售表的从表
	 * 
	 * @param viewList
	 * @param order
	 * @param sort
	 * @param searchName
	 * @param searchValue
	 * @param start
	 * @param limit
	 * @param platForm
	 * @return
	 * @throws Exception
	 */
	public List<Tool> findToolsByDispatch(List<Long> viewList, String order, String sort, String searchName, String searchValue, int start, int limit, int platForm) throws Exception;

	/**
	 * 统计分发的工具数量
	 * 
	 * @param viewList
	 * @param searchName
	 * @param searchValue
	 * @param platForm
	 * @return
	 * @throws Exception
	 */
	public int countToolsByDispatch(List<Long> viewList, String searchName, String searchValue, int platForm) throws Exception;

	/**
	 * 获取购买此版本工具的人员的信息
	 * 
	 * @param toolID
	 * @param isAllocation
	 * @param page
	 * @param rows
	 * @return
	 * @throws Exception
	 */
	public List<User> getBuyerByToolID(Long toolID, Integer isAllocation, int page, int rows) throws Exception;

	/**
	 * 获某个工具购买记录
	 * 
	 * @param buyRecordID
	 * @return
	 */
	public BuyRecord getBuyRecordByID(Long buyRecordID) throws Exception;

	/**
	 * Overloaded by arity with the examineStatus form below. examineStatus is a primitive int, so
	 * it cannot be left null.
	 */
	public List<ResourceVersion> getResourceVersionsByToolObjID(long toolObjectID, Integer start, Integer limit) throws Exception;

	/**
	 * One argument counts all versions; the two-argument overload adds examineStatus.
	 */
	public int getResourceVersionCountByToolObjID(long toolObjectID) throws Exception;

	/**
	 * 获取某次购买的工具
	 * 
	 * @param toolObjID
	 * @param toolVersionID
	 * @return
	 * @throws Exception
	 */
	public byte[] getToolContentByToolInfo(long toolObjID, long toolVersionID) throws Exception;

	/**
	 * 保存工具版本审核记录
	 * 
	 * @param versionExamine
	 * @return
	 * @throws Exception
	 */
	public long saveVersionExamine(ToolVersionExamine versionExamine) throws Exception;

	/**
	 * 获取工具审核记录
	 * 
	 * @param versionID
	 * @return
	 * @throws Exception
	 */
	public ToolVersionExamine getToolVersionExamineByID(long versionID) throws Exception;

	/**
	 * Takes the whole ToolVersionExamine record, while getToolVersionExamineByID takes a long id.
	 */
	public boolean deleteToolVersionExamine(ToolVersionExamine versionExamine) throws Exception;

	public boolean updateToolVersionExamine(ToolVersionExamine versionExamine) throws Exception;

	/**
	 * @param examineStatus
	 * @param searchName
	 * @param searchValue
	 * @return
	 */
	public int getToolsCountByExamineStatusAndUseType(int examineStatus, String searchName, String searchValue);

	/**
	 * @param examineStatus
	 * @param order
	 * @param sort
	 * @param searchName
	 * @param searchValue
	 * @param start
	 * @param limit
	 * @return
	 * @throws Exception
	 */
	public List<View> findToolsByExamineStatusAndUseType(int examineStatus, String order, String sort, String searchName, String searchValue, int start, int limit) throws Exception;

	public List<ResourceVersion> getResourceVersionsByToolObjID(long toolObjectID, int examineStatus, Integer start, Integer limit) throws Exception;

	public int getResourceVersionCountByToolObjID(long toolObjectID, int examineStatus) throws Exception;

	/**
	 * Both overloads share their trailing seven parameter types; the one with a leading Long
	 * toolCatalogID is picked by the extra argument.
	 */
	public List<Tool> findShelvesTools(String order, String sort, String searchName, String searchValue, int platForm, int start, int limit) throws Exception;

	public List<Tool> findShelvesTools(Long toolCatalogID, String order, String sort, String searchName, String searchValue, int platForm, int start, int limit) throws Exception;

	/**
	 * Takes none of the order, sort or paging arguments of findShelvesTools.
	 */
	public int findCountShelvesTools(String searchName, String searchValue, int platForm) throws Exception;

	public int findCountShelvesTools(Long toolCatalogID, String searchName, String searchValue, int platForm) throws Exception;

	public byte[] getToolCurrentVersionContentByToolID(long toolObjID) throws Exception;

	public List<ToolBuyRecordRef> getBuyRecordByToolID(long toolObjID) throws Exception;

	/**
	 * Each row is an Object[] whose element positions this signature does not name, so callers
	 * index into it by position.
	 */
	public List<Object[]> findHotToolInfosByUser(String userAccount, String toolName, Integer start, Integer limit) throws Exception;

	/**
	 * Declares no checked exception, unlike nearly every other method here.
	 */
	public Long getToolCountByUser(String userAccount, String toolName);
}
