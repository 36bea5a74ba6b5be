package main.java;

import java.util.List;
import java.util.Map;

import main.java.bean.ToolParam;
import main.java.entity.Tool;
import main.java.entity.View;

public interface IToolManageHessian {

	/**
	 * 创建应用
	 * @param toolParam
	 * @return
	 * @throws Exception
	 */
	public Map<String,Object> createTool(ToolParam toolParam) throws Exception ;
	
	/**
	 * 更新
	 * @param objID
	 * @param toolParam
	 * @return
	 * @throws Exception
	 */
	public boolean updateTool(long objID,ToolParam toolParam) throws Exception;
	
	/**
	 * 
	 * @param toolID     应用的obj_id
	 * @param description      版本信息
	 * @param toolContent      应用的代码内容
	 * @return 
	 * @throws Exception   抛出异常
	 */
	public long createToolVersion(long toolID, String description, byte[] toolContent) throws Exception;
	
	/**
	 * 通过app_band的obj_id获取应用功能内容
	 * @param toolObjID
	 * @return
	 */
	@Deprecated
	public byte[] getToolContentByToolBandID(long toolObjID) throws Exception;
	
	/**
	 * 通过应用的objID删除应用
	 * @param objID
	 * @return
	 * @throws Exception
	 */
	public boolean deleteToolByObjID(long objID) throws Exception;
	
	/**
	 * 获得已下载或安装的工具
	 * @param targetViewID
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
	public Map<Object, Object> findToolsByDispatch(Long targetViewID, String order, String sort, String searchName, String searchValue, int start, int limit,int platForm) throws Exception;
	
	/**
	 * 根据用途获取公共工具。
	 * @param useType
	 * @param order
	 * @param sort
	 * @param start
	 * @param limit
	 * @return
	 * @throws Exception
	 */
	public Map<Object, Object> findToolsByUseType(int useType,String order,String sort, int start,int limit) throws Exception;
	
	
	/**
	 * @param tool
	 * @return
	 */
	public Map<Object, Object> mapTool(Tool tool) throws Exception;
	
	
	/**
	 * 
	 * @param tools
	 * @return
	 */
	public  List<Map<Object, Object>> listMapTool(List<Tool> tools) throws Exception;
	/**
	 *  通过obj_id获取类型
	 * @param obj_id
	 * @return
	 */
	public int getToolTypeByObjID(long obj_id) throws Exception;
	
	/**
	 * 通过obj_id获取toolbean
	 * @param obj_id
	 * @return
	 */
	public Map<Object, Object> getToolByObjID(long obj_id) throws Exception;
	
	
	/**
	 * 修改应用信息
	 * @param objid
	 * @param toolName
	 * @param desc
	 * @return
	 */
	public boolean  updateToolInfo(long objid,String toolName,String desc) throws Exception ;
	
	/**
	 * 获得已下载，已安装的工具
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
	public Map<Object, Object> findToolsByBandViewID(long bandViewID, String order, String sort, String searchName, String searchValue, int start, int limit,int platForm) throws Exception;
	
	/**
	 * 获得我在平台购买安装的工具
	 * @param accountViewID
	 * @param bvID
	 * @param name
	 * @param type
	 * @param sortName
	 * @param sortOrder
	 * @param pageIndex
	 * @param pageSize
	 * @param status
	 * @return
	 * @throws Exception
	 */
	public Map<Object, Object> findToolsByBandViewID(String accountViewID,long bvID, String name, String type, String sortName, String sortOrder, int pageIndex, int pageSize,int status) throws Exception;
	
	/**
	 * 根据应用的OBJ_ID获得view
	 * @param objID
	 * @return
	 */
	public View getViewByObjID(long objID);
	
	/**
	 * 根据应用ID增加访问数量
	 * @param toolid
	 * @return
	 * @throws Exception
	 */
	public int increaseVisitedCount(long toolid) throws Exception;
	
	/**
	 * 发布第一版应用
	 * @param tvID
	 * @param toolVersionID
	 * @param saleType
	 * @param userAccount
	 * @param targetUsers
	 * @return
	 * @throws Exception
	 */
	public boolean releaseTool(long tvID,long toolVersionID,int saleType, String userAccount, String targetUsers) throws Exception;
	
	/**
	 * 分发工具
	 * @param toolviewid
	 * @param objId
	 * @param createform
	 * @return
	 * @throws Exception
	 */
	public boolean dispatchTool(long toolviewid,long objId,String createform) throws Exception;
	
	
	/**
	 * 购买应用
	 * @param accountBVID 账户
	 * @param rvID 应用源vid
	 * @param unvid 工具的uv
	 * @param unvid2 工具群的vid
	 * @param version 应用版本 
	 * @return
	 * @throws Exception
	 */
	public boolean buyTool(String accountBVID, long rvID, long unvid, long unvid2, long version) throws Exception;
	
	/**
	 * 判断本地是否安装了该应用
	 * @param rvobjid
	 * @param bvobjid
	 * @return
	 * @throws Exception
	 */
	public boolean isInstallToolForBvid(long rvobjid,long bvobjid) throws Exception;
	
	/**
	 * 热门工具查询
	 * @param userAccount
	 * @param toolName
	 * @param start
	 * @param limit
	 * @return
	 * @throws Exception
	 */
	public List<Map<Object, Object>> findHotToolsByUser(String userAccount,String toolName,Integer start,Integer limit) throws Exception;
	
	/**
	 * 获取登陆用户下的工具
	 * @param userAccount
	 * @param toolName
	 * @return
	 */
	public Long getToolCountByUser(String userAccount,String toolName) throws Exception;

	/**
	 * 删除用户自定义工具，需要保留用户下的工具目录、包含的工具信息以及所有涉及删除工具相关联的内容
	 * @param tvIDs
	 * @return
	 */
	public Map<Object,Object> removeToolFromBand(String tvIDs) throws Exception;
	
	/**
	 * 删除用户、批次下工具，需要保留用户下的工具目录、包含的工具信息以及所有涉及删除工具相关联的内容
	 * @param toolverdorid
	 * @param destVid
	 * @return
	 */
	public Map<Object,Object> removeToolCascadeFromBand(String toolverdorid, String destVid) throws Exception;
	
	/**
	 * 通过view获取配置信息
	 * @param view
	 * @return
	 * @throws Exception
	 */
	public Map<Object , Object> mapView(View view) throws Exception ;
	
	/**
	 * 根据用户账号获取其所有工具信息
	 * @param account
	 * @param start
	 * @param limit
	 * @return
	 * @throws Exception
	 */
	public Map<Object , Object> getAllToolByUserAccount(String account,Integer start,Integer limit) throws Exception;
	
	
	/**
	 * 根据源视图ID获取其所有工具信息
	 * @param toolViewID
	 * @return
	 * @throws Exception
	 */
	public Map<Object , Object> getToolInfoByToolViewID(long toolViewID) throws Exception;

	
	/**
	 * 添加应用购买记录
	 * @param account
	 * @param name
	 * @param rvid
	 * @param price
	 * @param unvID 
	 * @param version 
	 * @param unvID2 
	 * @return
	 * @throws Exception
	 */
	public boolean saveCommonToolBuyRecord(String account,String name,Long rvid,double price,Long unvID ,Integer version,Long unvID2) throws Exception;
	
	/**
	 * 通过应用ID添加购买者记录
	 * @param accountVid    用户视图ID
	 * @param toolVid       应用ID
	 * @return
	 * @throws Exception
	 */
	public boolean addBuyRecord(String accountVid,long toolVid) throws Exception;
	
	/**
	 * 根据源ToolID获取购买者记录，并根据购买人是否在团队内来判断拿到购买人所在的授权视图实例vid，在后台自动为购买者分发购买的应用
	 * @param text
	 * @param bandViewID
	 * @return
	 * @throws Exception
	 */
	public Map<Object , Object> allocationToolToMembers(String text,Long bandViewID) throws Exception;
	
	/**
	 * 根据用户账号或者用户VID，获取已购买的工具实例记录
	 * @param pageIndex   
	 * @param pageSize
	 * @param rvID
	 * @return   返回已购买的工具实例记录
	 * @throws Exception
	 */
	public Map<Object, Object> getBuyedToolsByUserAccount(Integer pageIndex,Integer pageSize,Long rvID,String toolName,Integer examineStatus,String sortName,String sortOrder) throws Exception;
	
	/**
	 * 根据用户账号或者用户UV，获取已购买的工具实例记录
	 * @param pageIndex
	 * @param pageSize
	 * @param accountBVID   用户账号的视图
	 * @param examineStatus 分发的类型
	 * @param sortName      排序的字段名称
	 * @param sortOrder     正序还是反序
	 * @return 返回'购买的'平台工具实例的信息
	 * @throws Exception
	 */
	public Map<Object, Object> getBuyedToolsByUserAccount(Integer pageIndex, Integer pageSize, String accountBVID,
			Integer examineStatus, String sortName, String sortOrder) throws Exception;
	
	/**
	 * 根据源ToolID获取购买者记录（'tb_tool_buy_record'），并判断购买人是否在团队内
	 * @param toolViewID  平台发布的应用源视图ID
	 * @return
	 * @throws Exception
	 */
	public Map<Object , Object> getBuyerByToolID(Long toolViewID,Integer currPage, int pageSize, int bvID) throws Exception;
	
	/**
	 * 根据用户账号获取用户下与TVID绑定的应用ID
	 * @param useraccount  用户账号
	 * @param tvid         源应用的视图ID
	 * @return
	 * @throws Exception
	 */
	public int findToolByUserAccountAndToolId(String useraccount,Long tvid) throws Exception;
	
	/**
	 * 根据接受人账号（用户账号），和购买模块主键（源应用ID），删除对应的购买记录
	 * @param useraccount  用户账号
	 * @param tvid         源应用的视图ID
	 * @return
	 * @throws Exception
	 */
	public boolean deleteToolBuyRecord(String useraccount,Long tvid,Long destVid) throws Exception;
	
	
	/**
	 * 根据接受人账号（用户账号），应用源视图ID （判断是否为购买的应用），在批次下查询是否有此人的记录。
	 * 		有，修改业务状态和更新启用状态；无，删除log日志
	 * @param useraccount  用户账号
	 * @param tvid         源应用的视图ID
	 * @return
	 * @throws Exception
	 */
	public boolean identifyBuyerByBandViewAndToolView(String useraccount,Long tvid) throws Exception;
	
	/**
	 * 根据源ToolID获取购买者记录（'tb_tool_buy_record'），并判断购买人是否在团队内
	 * @param toolViewID  平台发布的应用源视图ID
	 * @return
	 * @throws Exception
	 */
	public List<Map<Object , Object>> getRecipientByToolID(Long toolViewID,int type) throws Exception;
	
	
	/**
	 * 应用操作记录日志
	 * @param userAccount   用户账号
	 * @param actionNumber  应用操作标识
	 * @param info          应用名称
	 * @throws Exception
	 */
	public void toolLogRecord(String userAccount,String actionNumber,String info)throws Exception;
	
	/**
	 * 获取应用下的所有版本信息
	 * @param toolObjID
	 * @return
	 * @throws Exception
	 */
	public Map<Object ,Object> getResourceVersionsInfoByToolObjID(long toolObjID,int examineStatus,Integer start,Integer limit) throws Exception;
	
	/**
	 * 根据应用的obj_id及应用版本号，获取对应的应用源码（新建版本功能）
	 * @param toolObjID
	 * @param toolVersionID
	 * @return
	 * @throws Exception
	 */
	public byte[] getToolContentByToolInfo(long toolObjID,long toolVersionID) throws Exception;
	
	/**
	 * 删除应用下的某个版本
	 * @param toolObjID
	 * @param rvID
	 * @return
	 * @throws Exception
	 */
	public boolean deleteToolByVersionInfo(long toolObjID,long rvID) throws Exception;
	
	/**
	 * 根据规则认证后，修改发布后应用的状态。（包含App_property 规则认证，应用状态审核，应用状态维护。）
	 * @param objID
	 * @param rvID
	 * @param toolType
	 * @param actionType
	 * @param para
	 * @return
	 * @throws Exception
	 */
	public boolean changeToolStatus(long objID,long rvID,int toolType,int actionType,Map<Object ,Object> para) throws Exception;
	
	/**
	 * 根据状态状态类型获得相应的工具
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
	public Map<Object, Object> findToolsByExamineStatusAndUseType(int examineStatus,String order,String sort,String searchName,
			String searchValue,int start,int limit)throws Exception;
	
	/**
	 * 查询架上工具
	 * @param targetViewID
	 * @param order
	 * @param sort
	 * @param searchName
	 * @param searchValue
	 * @param platForm
	 * @param start
	 * @param limit
	 * @return
	 * @throws Exception
	 */
	public Map<Object, Object>findShelvesToolsInfo(Long targetViewID, String order, String sort,
			String searchName, String searchValue, int platForm, int start,int limit) throws Exception;
	
	/**
	 * 查询架上工具
	 * @param targetViewID
	 * @param toolCatalogID
	 * @param order
	 * @param sort
	 * @param searchName
	 * @param searchValue
	 * @param platForm
	 * @param start
	 * @param limit
	 * @return
	 * @throws Exception
	 */

	public Map<Object, Object>findShelvesToolsInfoByToolCatalogId(Long targetViewID,Long toolCatalogID, String order, String sort,
			String searchName, String searchValue, int platForm, int start,int limit) throws Exception;
	
	/**
	 * 用户购买的平台工具，保存记录到源应用tv(TOOL_VIEW)表及购买记录表(TB_TOOL_BUY_TOOL_RECORD)
	 * @param accountBVID 用户的账号         
	 * @param unvID       源应用的视图ID
	 * @param unvID2      应用授权下发实例vid，如果为空则安装在第一个app批次下
	 * @return
	 * @throws Exception
	 */
	public boolean saveBuyToolToBandRecord(long version,String accountBVID,Long unvID,double price,Long unvID2,
			Integer version2,int language)throws Exception;
	
	
	/**
	 * 下载应用
	 * @param userAccount
	 * @param toolID
	 * @return
	 * @throws Exception
	 */
	public boolean installTool(String userAccount,long toolID,long bandViewID,long buyRecordID) throws Exception;

	/**
	 * 下载应用
	 * @param userAccount
	 * @param toolID
	 * @return
	 * @throws Exception
	 */
	public boolean installTool(String userAccount,long toolID,long bandViewID) throws Exception;
	
	/**
	 * 根据应用obj_id获取对应的应用功能
	 * @param toolObjID
	 * @return
	 * @throws Exception
	 */
	byte[] getToolCurrentVersionContentByToolID(long toolObjID) throws Exception;

	/**
	 * 判断工具与群组是否兼容
	 * @param toolObjID 工具的UVId
	 * @param bandViewId 群组的UVId
	 * @return 是否重复
	 */
	boolean isCompatible4Band(long toolObjID, long bandViewId) throws Exception;
	
	/**
	 * 根据接单单元获取其下的PB应用信息(unvid4PB/userbandvid)
	 * @param unvID4PB
	 * @param pageIndex
	 * @param pageSize
	 * @throws Exception
	 */
	public Map<Object, Object> getToolsByUnit(long unvID4PB,String toolName,String toolType,int pageIndex,int pageSize) throws Exception;
	
}
