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
	 * @param account
	 * @param name
	 * @param status
	 * @param pageindex
	 * @param pageSize
	 * @return
	 * @throws Exception
	 */
	public List<Tool> findToolsByDeveloper(String account, String name, String status, int pageindex, int pageSize) throws Exception;

	/**
	 * This ten-parameter overload and the five-argument one above, where status is a String, are
	 * chosen only by argument count.
	 */
	public List<Tool> findToolsByDeveloper(String developerid, String pattern, String versionTag, String band, String developerName, String stars, int SDCTool, int pageindex, int pageSize, int isShelves) throws Exception;

	/**
	 * Same parameter types as the ten-argument findToolsByDeveloper, so a mix-up in the fourth or
	 * sixth String argument (band/viewCategory, stars/address) is not caught by the compiler.
	 */
	public List<Tool> findToolsByDeveloperNew(String developerid, String pattern, String versionTag, String viewCategory, String developerName, String address, int SDCTool, int pageindex, int pageSize, int isShelves) throws Exception;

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
	 * @param status
	 * @param developerid
	 * @param pattern
	 * @param versionTag
	 * @param orderBy
	 * @param SDCTool
	 * @param pageindex
	 * @return
	 * @throws Exception
	 */
	public List<Tool> findToolsByVerifyStatusAndUseType(int status, String developerid, String pattern, String versionTag, String orderBy, int SDCTool, int pageindex) throws Exception;

	/**
	 * Counts on status, pattern and versionTag only; developerid, orderBy and SDCTool from
	 * findToolsByVerifyStatusAndUseType are not parameters.
	 */
	public int getToolsCountByVerifyStatusAndUseType(int status, String pattern, String versionTag) throws Exception;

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
	 * @param id
	 * @param userName
	 * @param userPNumber
	 * @param versionNumber
	 * @param orderBy
	 * @param categoryOfTool:0(未绑定)1/2(是绑定，0独立1,2关联绑定)
	 * @param pageindex
	 * @param pageSize
	 * @return
	 * @throws Exception
	 */

	public List<View> findToolViewsByBandViewID(long id, String userName, String userPNumber, String versionNumber, String orderBy, int categoryOfTool, int pageindex, int pageSize) throws Exception;

	/**
	 * Takes none of the versionNumber, orderBy or paging arguments of findToolViewsByBandViewID.
	 */
	public int getToolViewsCountByBandViewID(long id, String userName, String userPNumber, int categoryOfTool) throws Exception;

	/**
	 * 获取工具
	 * 
	 * @param developerid
	 *            开发者账号
	 * @param pattern
	 * @param versionTag
	 * @param developerName
	 * @param SDCTool
	 * @param isShelves
	 *            是否上架
	 * @return
	 * @throws Exception
	 */
	public int getToolsCountByDeveloper(String developerid, String pattern, String versionTag, String developerName, int SDCTool, int isShelves) throws Exception;

	/**
	 * One of the few methods here without throws Exception, so implementations cannot throw
	 * checked exceptions from it.
	 */
	public int increaseBuyCount(long toolViewId);

	/**
	 * 获取付费工具
	 * 
	 * @param developer
	 *            开发者账号
	 * @param pageindex
	 * @param pageSize
	 * @return
	 * @throws Exception
	 */
	public List<View> findHotToolsByUser(String developer, Integer pageindex, Integer pageSize) throws Exception;

	/**
	 * 根据用户账号和工具资源
	 * 
	 * @param account
	 * @param pageindex
	 * @param pageSize
	 * @return
	 * @throws Exception
	 */
	public List<Tool> getAllToolByUserAccount(String account, Integer pageindex, Integer pageSize) throws Exception;

	/**
	 * Returns int; IToolManageService's method of this name returns Object.
	 */
	public int getAllToolsCountByUserAccount(String account) throws Exception;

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
	 * @param bandViewID
	 * @param isCommit
	 * @param viewCategory
	 * @param tag
	 * @return
	 */
	public int getBuyedToolsCountByUserId(Long userId, Long bandViewID, Integer isCommit, String viewCategory, String tag) throws Exception;

	/**
	 * The four-argument overload puts useType in the Integer slot. The five-argument one takes a
	 * Long bandViewID first and isCommit in that slot.
	 */
	public int getBuyedToolsCountByUserId(Long userId, Integer useType, String viewCategory, String tag) throws Exception;

	/**
	 * 购买记录
	 * 
	 * @param i
	 * @param j
	 * @param userId
	 * @param status
	 * @param viewCategory
	 * @param tag
	 * @return
	 */
	public List<Object[]> getBuyRecord(Integer i, Integer j, Long userId, Integer status, String viewCategory, String tag) throws Exception;

	/**
	 * 购买记录
	 * 
	 * @param i
	 * @param j
	 * @param userId
	 * @param bandViewID
	 * @param status
	 * @param viewCategory
	 * @param tag
	 * @return
	 */
	public List<Object[]> getBuyRecord(Integer i, Integer j, Long userId, Long bandViewID, Integer status, String viewCategory, String tag) throws Exception;

	/**
	 * 获取工具的安装记录
	 * 
	 * @param bandViewId
	 * @param toolViewId
	 * @return
	 */
	public InstallRecord getInstallRecordByBandViewAndToolView(Long bandViewId, Long toolViewId) throws Exception;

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
	 * @param toolviewID
	 * @return
	 */
	public int getToolByUserIdAndToolId(Long userId, Long toolviewID) throws Exception;

	/**
	 * 通过useid和工具的id，以及零件包的id来删除购买记录
	 * 
	 * @param userId
	 * @param toolId
	 * @param bandViewId
	 * @return
	 */
	public boolean deleteToolBuyRecord(Long userId, Long toolId, Long bandViewId) throws Exception;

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
	 * @param viewID
	 * @param pattern
	 * @param versionTag
	 * @param band
	 * @param developerName
	 * @param SDCTool
	 * @param pageIndex
	 * @param pageSize
	 * @return
	 * @throws Exception
	 */
	public List<Tool> findToolsByDispatch(List<Long> viewID, String pattern, String versionTag, String band, String developerName, int SDCTool, int pageIndex, int pageSize) throws Exception;

	/**
	 * 统计分发的工具数量
	 * 
	 * @param viewID
	 * @param pattern
	 * @param versionTag
	 * @param SDCTool
	 * @return
	 * @throws Exception
	 */
	public int countToolsByDispatch(List<Long> viewID, String pattern, String versionTag, int SDCTool) throws Exception;

	/**
	 * 获取购买此版本工具的人员的信息
	 * 
	 * @param toolVersionID
	 * @param buyType
	 * @param pageIndex
	 * @param pageSize
	 * @return
	 * @throws Exception
	 */
	public List<User> getBuyerByToolID(Long toolVersionID, Integer buyType, int pageIndex, int pageSize) throws Exception;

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
	public List<ResourceVersion> getResourceVersionsByToolObjID(long toolObjectID, Integer pageIndex, Integer pageSize) throws Exception;

	/**
	 * One argument counts all versions; the two-argument overload adds examineStatus.
	 */
	public int getResourceVersionCountByToolObjID(long toolObjectID) throws Exception;

	/**
	 * 获取某次购买的工具
	 * 
	 * @param toolversionID
	 * @param buyrecordID
	 * @return
	 * @throws Exception
	 */
	public byte[] getToolContentByToolInfo(long toolversionID, long buyrecordID) throws Exception;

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
	 * @param examineID
	 * @return
	 * @throws Exception
	 */
	public ToolVersionExamine getToolVersionExamineByID(long examineID) throws Exception;

	/**
	 * Takes the whole ToolVersionExamine record, while getToolVersionExamineByID takes a long id.
	 */
	public boolean deleteToolVersionExamine(ToolVersionExamine versionExamine) throws Exception;

	public boolean updateToolVersionExamine(ToolVersionExamine versionExamine) throws Exception;

	/**
	 * @param examineStatus
	 * @param pattern
	 * @param versionTag
	 * @return
	 */
	public int getToolsCountByExamineStatusAndUseType(int examineStatus, String pattern, String versionTag);

	/**
	 * @param examineStatus
	 * @param developerid
	 * @param pattern
	 * @param versionTag
	 * @param orderBy
	 * @param categoryoftool
	 * @param pageindex
	 * @return
	 * @throws Exception
	 */
	public List<View> findToolsByExamineStatusAndUseType(int examineStatus, String developerid, String pattern, String versionTag, String orderBy, int categoryoftool, int pageindex) throws Exception;

	public List<ResourceVersion> getResourceVersionsByToolObjID(long toolObjectID, int examineStatus, Integer pageIndex, Integer pageSize) throws Exception;

	public int getResourceVersionCountByToolObjID(long toolObjectID, int examineStatus) throws Exception;

	/**
	 * Both overloads share their trailing seven parameter types; the one with a leading Long
	 * userId is picked by the extra argument.
	 */
	public List<Tool> findShelvesTools(String developerid, String pattern, String viewCategory, String developerName, int categoryOfTool, int pageindex, int pageSize) throws Exception;

	public List<Tool> findShelvesTools(Long userId, String developerid, String pattern, String viewCategory, String developerName, int categoryOfTool, int pageindex, int pageSize) throws Exception;

	/**
	 * Takes no viewCategory or developerName, although findShelvesTools does and
	 * IToolManageService's counts take both.
	 */
	public int findCountShelvesTools(String developerid, String pattern, int categoryOfTool) throws Exception;

	public int findCountShelvesTools(Long userId, String developerid, String pattern, int categoryOfTool) throws Exception;

	public byte[] getToolCurrentVersionContentByToolID(long toolViewID) throws Exception;

	public List<ToolBuyRecordRef> getBuyRecordByToolID(long toolObjID) throws Exception;

	/**
	 * Each row is an Object[] whose element positions this signature does not name, so callers
	 * index into it by position.
	 */
	public List<Object[]> findHotToolInfosByUser(String developerID, String viewName, Integer pageIndex, Integer pageSize) throws Exception;

	/**
	 * Declares no checked exception, unlike nearly every other method here.
	 */
	public Long getToolCountByUser(String developerID, String viewName);
}
