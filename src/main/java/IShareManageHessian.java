package main.java;

import java.util.List;
import java.util.Map;

/**
 * @Function: 分发共享接口
 */
public interface IShareManageHessian {

	/**
	 * 
	 * 根据分发视图ID获取原始分发实体
	 * 
	 * @param viewID 原始分发视图ID
	 * @param config 控制返回属性配置
	 * @return 原始分发实体
	 * @throws Exception
	 * 
	 */
	public Map<Object, Object> getOriginalDispatchByViewID(Long viewID, List<String> config) throws Exception;

	/**
	 * 
	 * 创建分发
	 * 
	 * @param name             分发名称
	 * @param userAccount      用户账号
	 * @param description      分发描述
	 * @param items            分发项
	 * @param dispatchTypeID   分发类型
	 * @param viewID           视图ID
	 * @param shareType        分享类型
	 * @param permission       分发权限
	 * @param status           分发状态
	 * @param targetUserViewID 目标用户列表
	 * @return 分发唯一视图
	 * @throws Exception
	 * 
	 */
	long createShare(String name, String userAccount, String description, Map<Long, List<Object>> items,
			Long dispatchTypeID, Long viewID, Integer shareType, Integer permission, Integer status,
			List<Object> targetUserViewID) throws Exception;

	/**
	 * 
	 * 接受公共分发，挂载到用户的视图上
	 * 
	 * @param dispatchID  分发唯一视图ID
	 * @param itemIDs     分发项ID
	 * @param userViewID  用户ID
	 * @param config      控制返回属性配置
	 * @return 加载的分发项单元信息列表
	 * @throws Exception
	 * 
	 */
	List<Map<Object, Object>> receiveShare(Long dispatchID, List<Long> itemIDs, Long userViewID,
			Map<Long, Integer> config) throws Exception;
	
	
	
	/**
	 * 接收单个分发到分享槽
	 * @param userAccount   用户名称
	 * @param itemIDs       接收分发项的集合
	 * @param slotID        分享槽唯一视图ID
	 * @param config        控制返回属性配置
	 * @param dispatchItems 集合
	 * @return
	 */
	List<Map<Object, Object>> receiveShareAndFillSlot(String userAccount,List<Long> itemIDs,Long slotID,
			Map<Long, Integer> config,List<Map<Object, Object>> dispatchItems)throws Exception;
	
	/**
	 * 
	 * 提交接收请求，通知接收方是否同意共享分发，如果同意，则将分发内容挂载到用户视图上
	 * 
	 * @param name             邀请名称
	 * @param userAccount      用户账号
	 * @param description      邀请描述
	 * @param items            邀请分发项
	 * @param dispatchTypeID   邀请分发类型
	 * @param viewID           视图ID
	 * @param shareType        分发共享类型
	 * @param permission       分发权限
	 * @param status           分发状态
	 * @param targetUserViewID 目标用户列表
	 * @throws Exception
	 * 
	 */
	void createInvite(String name, String userAccount, String description, Map<Long, List<Object>> items,
			Long dispatchTypeID, Long viewID, Integer shareType, Integer permission, Integer status,
			List<Object> targetUserViewID) throws Exception;

	/**
	 * 
	 * 移除共享
	 * 
	 * @param shareID     分发唯一视图ID
	 * @param userAccount 用户账号
	 * @return true|false
	 * @throws Exception
	 * 
	 */
	boolean removeShare(Long shareID, String userAccount) throws Exception;

	/**
	 * 
	 * 停止分享
	 *
	 * @param userAccount
	 * @param shareID
	 * @return
	 * @throws Exception
	 * 
	 */
	int stopShare(String userAccount, Long shareID) throws Exception;

	/**
	 * 
	 * 根据分发更新状态
	 *
	 * @param userAccount
	 * @param shareID
	 * @return
	 * @throws Exception
	 * 
	 */
	int reShare(String userAccount, Long shareID) throws Exception;

	/**
	 * 
	 * 更新分发状态
	 *
	 * @param dispatchItemID
	 * @param status
	 * @return true|false
	 * @throws Exception
	 * 
	 */
	boolean changeDispatchItemStatus(Long dispatchItemID, int status) throws Exception;

	/***
	 * 
	 * 获取我的共享
	 *
	 * @param userAccount
	 * @return 我的共享列表
	 * @throws Exception
	 * 
	 */
	List<Map<Object, Object>> findMyShare(String userAccount, Integer pageIndex, Integer pageSize, String orderName,
			String orderDescription, Map<String, Object> queryInfoMap, Map<String, Object> conditions) throws Exception;

	/**
	 * 
	 * 获取我的共享的数量
	 *
	 * @param userAccount
	 * @return 我的共享数量
	 * @throws Exception
	 * 
	 */
	public int findMyShareCount(String userAccount, Map<String, Object> queryInfoMap) throws Exception;

	/**
	 * 根据用户获取分发接收列表
	 * 
	 * @param userViewID   用户ID
	 * @return 分发接收列表
	 * @throws Exception
	 * 
	 */
	List<Map<Object, Object>> findMyReceive(Long userViewID, Integer pageIndex, Integer pageSize, String orderName,
			String orderDescription, Map<String, Object> queryInfoMap, Map<String, Object> conditions) throws Exception;
	
	/**
	 * 根据用户获取分发接收数量
	 * 
	 * @param userViewID   用户ID
	 * @return 分发接收数量
	 * @throws Exception
	 * 
	 */
	int findMyReceiveCount(Long userViewID, Map<String, Object> queryInfoMap) throws Exception;

	/**
	 * 获取可接收的分发列表
	 * 
	 * @param userAccount  用户账号
	 * @param userViewID   用户ID
	 * @return 可接收的分发列表
	 * @throws Exception
	 * 
	 */
	List<Map<Object, Object>> receivableShareByUserViewID(String userAccount, Long userViewID, Integer pageIndex,
			Integer pageSize, String orderName, String orderDescription, Map<String, Object> queryInfoMap,
			Map<String, Object> conditions) throws Exception;

	/**
	 * 获取用户可接收的分发数量
	 * 
	 * @param userViewID   用户ID
	 * @return 用户可接收的分发数量
	 * @throws Exception
	 * 
	 */
	int receivableShareCountByUserViewID(Long userViewID, Map<String, Object> queryInfoMap) throws Exception;

	/***
	 * 
	 * 获取分发列表，公共分发
	 *
	 * @param userAccount  用户账号
	 * @return 公共分发列表
	 * @throws Exception
	 * 
	 */
	List<Map<Object, Object>> publicShare(String userAccount, Integer pageIndex, Integer pageSize, String orderName,
			String orderDescription, Map<String, Object> queryInfoMap, Map<String, Object> conditions) throws Exception;

	/***
	 * 
	 * 获取分发列表(分发查询优化)
	 *
	 * @param userAccount    用户账号
	 * @param userViewID     团体用户视图ID
	 * @return 公共分发列表
	 * @throws Exception
	 * 
	 */
	public List<Map<Object, Object>> publicShare(String userAccount, Long userViewID, Integer pageIndex,
			Integer pageSize, String orderName, String orderDescription, Map<String, Object> queryInfoMap,
			Map<String, Object> conditions) throws Exception;

	/**
	 * 
	 * 获取所有公共共享的数量
	 *
	 * @return 公共分发的数量
	 * @throws Exception
	 * 
	 */
	public int publicShareCount(Map<String, Object> queryInfoMap) throws Exception;

	/**
	 * 
	 * 获取所有公共共享的数量
	 *
	 * @return 公共分发的数量
	 * @throws Exception
	 * 
	 */
	public int publicShareCount4Phone(Map<String, Object> queryInfoMap) throws Exception;

	/**
	 * 
	 * 获取所有公共共享的数量(分发调优方法)
	 *
	 * @param userViewID 用户视图ID
	 * @return 公共分发的数量
	 * @throws Exception
	 * 
	 */
	public int publicShareCount(Long userViewID, Map<String, Object> queryInfoMap) throws Exception;

	/**
	 * 根据分发ID获取分发信息
	 * 
	 * @param dispatchID   分发唯一视图ID
	 * @return 分发信息
	 * @throws Exception
	 * 
	 */
	public Map<Object, Object> getDispatchBydispatchID(long dispatchID, Map<String, Object> queryInfoMap,
			Map<String, Object> conditions) throws Exception;

	/**
	 * 
	 * 更新分发目标视图的集合
	 *
	 * @param userAccounts 用户账号集合
	 * @param dispatchID   分发唯一视图ID
	 * @return
	 * @throws Exception
	 * 
	 */
	public Boolean updateDispatchTargetUserAccounts(String userAccounts, Long dispatchID, String action)
			throws Exception;

	/**
	 * 
	 * 添加分发目标视图的集合
	 *
	 * @param dispatchID
	 * @param userAccounts 用户账号的字符串
	 * @return true|false
	 * @throws Exception
	 * 
	 */
	public Boolean addDispatchTargetViews(Long dispatchID, String userAccounts) throws Exception;

	/**
	 * 添加分发目标视图的集合
	 * 
	 * @param dispatchID         分发唯一视图ID
	 * @param userViewID         用户唯一视图ID
	 * @param targetUserViewIDs  目标用户的唯一视图ID列表
	 * @throws Exception
	 */
	public void addDispatchTargetUser(long dispatchID, long userViewID, List<Long> targetUserViewIDs)
			throws Exception;

	/**
	 * 删除分发目标视图的集合
	 * 
	 * @param dispatchID         分发唯一视图ID
	 * @param userViewID         用户唯一视图ID
	 * @param targetUserViewIDs  目标用户的唯一视图ID列表
	 * @throws Exception
	 */
	public void removeDispatchTargetUser(long dispatchID, long userViewID, List<Long> targetUserViewIDs)
			throws Exception;

	/**
	 * 根据分发ID和用户账号获取分发类型的总人数
	 * 
	 * @param dispatchID  分发唯一视图ID
	 * @param userAccount 用户账号
	 * @return 分发类型的总人数
	 * @throws Exception
	 * 
	 */
	public int getCountByDispatchIdAndUserID(Long dispatchID, String userAccount) throws Exception;

	/**
	 * 
	 * 根据用户账号获取接收信息的记录
	 *
	 * @param dispatchID   分发唯一视图ID
	 * @param userAccount  用户账号
	 * @param userViewID   用户唯一视图ID
	 * @param pageIndex    起始点
	 * @param pageSize     长度
	 * @param orderName    排序字段
	 * @param orderType    排序方式
	 * @param conditionMap 查询条件
	 * @param propertyList 请求的分发属性
	 * @return
	 * @throws Exception
	 * 
	 */
	public List<Map<Object, Object>> findUserReceiveRecords(String userAccount, Long dispatchID, Long userViewID,
			int pageIndex, int pageSize, String orderName, String orderType, Map<String, Object> conditionMap,
			Map<String, Object> propertyList) throws Exception;

	/**
	 * 根据分发项原始视图ID获取分发列表
	 * 
	 * @param originalDispatchItemViewID 分发原始分发实例唯一视图ID
	 * @param dispatchTypeID             分发类别ID
	 * @param pageIndex                  起始点
	 * @param pageSize                   长度
	 * @param orderName                  排序字段
	 * @param orderType                  排序方式
	 * @param conditionMap               查询条件
	 * @param propertyList               请求的分发属性
	 * @return 与分发项原始视图相关的分发列表
	 * @throws Exception
	 * 
	 */
	public List<Map<Object, Object>> findDispatchsByDispathItemOriginalViewID(Long originalDispatchItemViewID,
			Integer dispatchTypeID, int pageIndex, int pageSize, String orderName, String orderType,
			Map<String, Object> conditionMap, Map<String, Object> propertyList) throws Exception;

	/***
	 * 
	 * 根据分发项原始视图ID获取分发列表数量
	 *
	 * @param originalDispatchItemViewID 与数据项相关的分发原始分发实例唯一视图ID
	 * @param dispatchTypeID             分发类别ID
	 * @param conditionMap               查询条件
	 * @return 与分发项原始视图相关的分发列表的总个数
	 * @throws Exception
	 * 
	 */
	public int getDispatchCountByDispathItemOriginalView(Long originalDispatchItemViewID, Integer dispatchTypeID,
			Map<String, Object> conditionMap) throws Exception;

	/***
	 * 
	 * 判断用户是否可挂载该共享的分发单元
	 *
	 * @param userTargetAccount 用户账号
	 * @param dispatchID        分发原始视图分发实例ID
	 * @param userViewID        用户视图ID
	 * @return true|false
	 * @throws Exception
	 * 
	 */
	boolean isAbleMountOn(String userTargetAccount, Long dispatchID, Long userViewID) throws Exception;

	/**
	 * 
	 * 判断用户分发是否已接受
	 *
	 * @param userAccount
	 * @param dispatchID
	 * @param userViewID
	 * @return true|false
	 * @throws Exception
	 * 
	 */
	public boolean isAlreadyRecvDispatch(String userAccount, Long dispatchID, Long userViewID) throws Exception;

	/**
	 * 
	 * 判断用户多个的分发是否已接受
	 * 
	 * 根据多个的分发ID，判断多个的分发是否已接收
	 *
	 * @param userAccount  用户账号
	 * @param dispatchIDs  分发ID列表
	 * @param userViewID   用户ID
	 * @param queryInfoMap 过滤属性
	 * @param conditions   查询属性
	 * @return 已接收的分发集合
	 * @throws Exception
	 * 
	 */
	public List<Long> isAlreadyRecvDispatchs(String userAccount, List<Long> dispatchIDs, Long userViewID,
			Map<String, Object> queryInfoMap, Map<String, Object> conditions) throws Exception;

	/**
	 * 
	 * 通过分发项的原始视图ID找到对应的分发项的信息列表
	 *
	 * @param itemOriginalViewID 分发项原始视图分发实例唯一视ID
	 * @param queryInfoMap       过滤属性
	 * @param conditions         返回属性控制
	 * @return 分发项列表
	 * @throws Exception
	 * 
	 */
	public List<Map<Object, Object>> findDispatchItemsByOriginalViewID(Long itemOriginalViewID,
			Map<String, Object> queryInfoMap, Map<String, Object> conditions) throws Exception;

	/**
	 * 根据原始分发视图ID获取原始分发实例
	 * 
	 * @param originalDispatchViewID 原始分发视图
	 * @return 原始分发实例
	 * @throws Exception
	 * 
	 */
	public Map<Object, Object> getOriginalDispatchItemByViewID(Long originalDispatchViewID,
			Map<String, Object> queryInfoMap, Map<String, Object> conditions) throws Exception;

	/**
	 * 通过分发实例视图ID 及类型等信息 获取对应的分发实例列表
	 * 
	 * @param originalViewID 分发实例视图ID
	 * @param dispatchTypes  分发类别
	 * @param pageIndex      起始位置
	 * @param pageSize       长度
	 * @param orderName      排序字段
	 * @param orderType      排序方式
	 * @param conditionMap   查询条件
	 * @param propertyList   请求的分发属性
	 * @return 分发实例列表
	 * @throws Exception
	 * 
	 */
	public List<Map<Object, Object>> findSharesByViewID(Long originalViewID, List<Integer> dispatchTypes,
			int pageIndex, int pageSize, String orderName, String orderType, Map<String, Object> conditionMap,
			Map<String, Object> propertyList) throws Exception;

	/**
	 * 通过分发实例视图ID 及类型等信息 获取分发实例数量
	 * 
	 * @param originalViewID 分发实例视图ID
	 * @param dispatchTypes  分发类别列表
	 * @param conditionMap   查询条件
	 * @return 分发实例的总个数
	 * @throws Exception
	 * 
	 */
	public int getSharesCountByViewID(Long originalViewID, List<Integer> dispatchTypes,
			Map<String, Object> conditionMap) throws Exception;

	/***
	 * 
	 * 通过分发实例视图ID 及类型等信息 获取对应的分发实例列表
	 *
	 * @param originalViewID 分发实例视图ID
	 * @param pageIndex      起始位置
	 * @param pageSize       长度
	 * @param orderName      排序字段
	 * @param orderType      排序方式
	 * @param conditionMap   查询条件
	 * @param propertyList   请求的分发属性
	 * @return 包含用户的分发列表
	 * @throws Exception
	 * 
	 */
	public List<Map<Object, Object>> findReceivesByViewID(Long originalViewID, int pageIndex, int pageSize,
			String orderName, String orderType, Map<String, Object> conditionMap, Map<String, Object> propertyList)
			throws Exception;

	/**
	 * 通过分发实例ID 及类型 分发项单元的类型等信息 获取分发实例数量
	 * 
	 * @param originalViewID 分发实例视图ID
	 * @param conditionMap   查询条件
	 * @return 包含用户的分发列表总个数
	 * @throws Exception
	 * 
	 */
	public int getReceivesCountByViewID(Long originalViewID, Map<String, Object> conditionMap) throws Exception;

	/***
	 * 
	 * 根据视图ID及用户账号，创建共享
	 *
	 * @param userViewID  用户视图ID
	 * @param userAccount 用户账号
	 * @return 共享的唯一视图ID
	 * @throws Exception
	 * 
	 */
	public long getDispatchIDsByViewIDAndUserAccount(long userViewID, String userAccount) throws Exception;

	/**
	 * 根据分发ID及分发项类型信息 获取分发项列表
	 * 
	 * @param dispatchID   分发唯一视图ID
	 * @param itemTypes    分发项单元的类型
	 * @param queryInfoMap 过滤属性
	 * @param conditions   控制返回属性
	 * @return 分发项列表
	 * @throws Exception
	 * 
	 */
	public List<Map<Object, Object>> findDispatchItemByDispatchIDAndTypes(Long dispatchID, List<Integer> itemTypes,
			Map<String, Object> queryInfoMap, Map<String, Object> conditions) throws Exception;

	/**
	 * 添加分发单元到某分发实例中
	 * 
	 * @param userAccount    用户账号
	 * @param dispatchViewID 分发唯一视图ID
	 * @param itemMap        添加分发项
	 * @param contentTypeMap 添加内容类型
	 * @return 分发唯一视图ID
	 * @throws Exception
	 * 
	 */
	public long addDispatchItemsToDispatch(String userAccount, Long dispatchViewID, Map<Long, List<Object>> itemMap,
			Map<Long, Integer> contentTypeMap) throws Exception;

	/**
	 * 根据分发ID和分发项ID及相关属性 获取同步分发配置
	 * 
	 * @param userViewID SDT的类型
	 * @param types      SDC的配置类型
	 * @param statuses   SDC的配置状态
	 * @param pageSize   每页大小
	 * @param queryMap   查询属性
	 * @param conditions 控制属性
	 * @return 同步分发配置列表
	 * @throws Exception
	 * 
	 */
	public List<Map<Object, Object>> findSDCsByProperties(Long userViewID, List<Integer> types, List<Integer> statuses,
			Integer pageSize, Map<String, Object> queryMap, Map<String, Object> conditions) throws Exception;

	/**
	 * 根据同步分发配置ID获取同步分发配置信息
	 * 
	 * @param sdcID      同步分发配置ID
	 * @param queryMap   查询属性
	 * @param conditions 控制属性
	 * @return 同步分发配置
	 * @throws Exception
	 * 
	 */
	public Map<Object, Object> getSyncDispatchConfigBySDCID(Long sdcID, Map<String, Object> queryMap,
			Map<String, Object> conditions) throws Exception;

	/**
	 * 根据数据类型和用户ID获取分发缺省的同步分发配置
	 * 
	 * @param account       用户账号
	 * @param queryMap      查询属性
	 * @param conditionMap  控制属性
	 * @return 缺省分发信息
	 * @throws Exception
	 * 
	 */
	public Map<Object, Object> getDefaultSDCByUserAccountAndParameters(String account, Map<String, Object> queryMap,
			Map<String, Object> conditionMap) throws Exception;

	/**
	 * 保存或更新同步器
	 * 
	 * @param targetViewID   目标使用者视图ID
	 * @param dtsClassName   数据类名字
	 * @param strategies     策略<<同步器ID-策略>>Map
	 * @param cids           Map<<Long-类型>,<List<Object> cid>>
	 * @return true|false
	 * @throws Exception
	 * 
	 */
	public boolean saveOrUpdateSDCByDispatch(Long targetViewID, Integer dtsClassName, Map<Long, String> strategies,
			Map<Object, List<Object>> cids) throws Exception;

	/**
	 * 在分发中交流共享
	 * 
	 * @param userAccount        用户账号
	 * @param dispatchViewID     分发唯一视图ID
	 * @param dispatchItemUnitID 分发项单元ID
	 * @param comment            交流的内容
	 * @param isReply            是否回复
	 * @param commentID          评论或评论回复ID
	 * @return 回复共享的唯一视图ID
	 * @throws Exception
	 * 
	 */
	public Long communicationShare(String userAccount, Long dispatchViewID, Long dispatchItemUnitID, String comment,
			boolean isReply, Long commentID) throws Exception;

	/**
	 * 获取用户视图下的所有分发
	 * 
	 * @param userViewId
	 * @param pageIndex
	 * @param pageSize
	 * @param sortField
	 * @param sortOrder
	 * @param keys
	 * @return
	 * @throws Exception
	 */
	public List<Map<Object, Object>> getAllDispatchsByUserViewID(Long userViewId, Integer pageIndex, Integer pageSize,
			String sortField, String sortOrder, Map<String, Object> keys) throws Exception;

	/**
	 * 获取所有公共分发
	 * 
	 * @param userViewId
	 * @param pageIndex
	 * @param pageSize
	 * @param sortField
	 * @param sortOrder
	 * @param keys
	 * @return
	 * @throws Exception
	 */
	public List<Map<Object, Object>> getAllPublicDispatchs(Long userViewId, Integer pageIndex, Integer pageSize,
			String sortField, String sortOrder, Map<String, Object> keys) throws Exception;

	/**
	 * 获取所有私有分发
	 * 
	 * @param userViewId
	 * @param pageIndex
	 * @param pageSize
	 * @param sortField
	 * @param sortOrder
	 * @param keys
	 * @return
	 * @throws Exception
	 */
	public List<Map<Object, Object>> getAllPrivateDispatchs(Long userViewId, Integer pageIndex, Integer pageSize,
			String sortField, String sortOrder, Map<String, Object> keys) throws Exception;

	/**
	 * 获取已接收的公共分发
	 * 
	 * @param userViewId
	 * @param pageIndex
	 * @param pageSize
	 * @param sortField
	 * @param sortOrder
	 * @param keys
	 * @return
	 * @throws Exception
	 */
	public List<Map<Object, Object>> getReceivedPublicDispatchsByUserViewIDs(Long userViewId, Integer pageIndex,
			Integer pageSize, String sortField, String sortOrder, Map<String, Object> keys) throws Exception;

	/**
	 * 获取已接收的私有分发
	 * 
	 * @param userViewId
	 * @param pageIndex
	 * @param pageSize
	 * @param sortField
	 * @param sortOrder
	 * @param keys
	 * @return
	 * @throws Exception
	 */
	public List<Map<Object, Object>> getReceivedPrivateDispatchsByUserViewIDs(Long userViewId, Integer pageIndex,
			Integer pageSize, String sortField, String sortOrder, Map<String, Object> keys) throws Exception;

	/**
	 * 获取用户视图下的所有分发数量
	 * 
	 * @param userViewID
	 * @param map
	 * @return
	 * @throws Exception
	 */
	public int getAllDispatchCountByUserViewID(Long userViewID, Map<String, Object> map) throws Exception;

	/**
	 * 获取公共分发数量
	 * 
	 * @param userViewID
	 * @param map
	 * @return
	 * @throws Exception
	 */
	public int getAllPublicDispatchCountByUserViewID(Long userViewID, Map<String, Object> map) throws Exception;

	/**
	 * 获取私有分发数量
	 * 
	 * @param userViewID
	 * @param map
	 * @return
	 * @throws Exception
	 */
	public int getAllPrivateDispatchCountByUserViewID(Long userViewID, Map<String, Object> map) throws Exception;

	/**
	 * 获取已接收的公共分发数量
	 * 
	 * @param userVid
	 * @param map
	 * @return
	 * @throws Exception
	 */
	public int getReceivedPublicDispatchCountByUserViewID(Long userVid, Map<String, Object> map) throws Exception;

	/**
	 * 获取已接收的私有分发数量
	 * 
	 * @param userVid
	 * @param map
	 * @return
	 * @throws Exception
	 */
	public int getReceivedPrivateDispatchCountByUserViewID(Long userVid, Map<String, Object> map) throws Exception;

	/**
	 * 根据分发ID列表获取分发类型
	 * 
	 * @param dispatchIDs
	 * @return
	 * @throws Exception
	 */
	public Map<Long, Long> findDispatchTypesByDispatchIDs(List<Long> dispatchIDs) throws Exception;

	/**
	 * 创建分发邀请
	 * 
	 * @param userAccount
	 * @param name
	 * @param bandViewID
	 * @param contentType
	 * @return
	 * @throws Exception
	 */
	public boolean createInvateWithAllPermission(String userAccount, String name, long bandViewID, int contentType)
			throws Exception;

	/**
	 * 邀请成员加入
	 * 
	 * @param userAccount
	 * @param name
	 * @param description
	 * @param items
	 * @param dispatchTypeID
	 * @param viewID
	 * @param shareType
	 * @param permission
	 * @param status
	 * @param targetUserViewID
	 * @param mapData
	 * @return
	 * @throws Exception
	 */
	public Map<String, Object> invateToBand(String userAccount, String name, String description,Map<Long, List<Object>> items,
			Long dispatchTypeID, Long viewID, Integer shareType, Integer permission, Integer status,
			List<Object> targetUserViewID, Map<String, String> mapData) throws Exception;

}
