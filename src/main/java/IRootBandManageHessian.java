/*
 * Declares remote management of root bands: creating and updating a band with its database and
 * file connection settings, paging and querying bands, reading tool database configuration by
 * several kinds of ID, dispatching a band, and maintaining node records and their assignment to
 * bands. Results come back as maps, so callers read fields by key. createRootBand takes a
 * parentViewID and returns a long. updateRootBand takes the band ID and then the same settings,
 * without the parent.
 */
package main.java;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * createNodeInfo returns a long. addNodeInfo4RootBand and deleteNodeInfo4RootBand take a band view
 * ID and a single long named nodeIDs, so each call links or unlinks one node.
 */
public interface IRootBandManageHessian {
	//创建视带
	public long createRootBand(String rootBandName,String rootBandDescription,
								String rootBandType,String url,String driver,String userAccount,String password,String host,String port,String dbName,String dbTrueName,String fileName,String filePath,String ownedObjectName,String status,String remark,String operator,String operatorIP,String operatorTime,int limit,long  parentViewID) throws Exception;
	//修改视带
    public boolean updateRootBand(long rootBandID,String rootBandName,String rootBandDescription,String rootBandType,String url,String driver,String userAccount,String password,String host,String port,String dbName,String dbTrueName,String fileName,String filePath,String ownedObjectName,String status,String remark,String operator,String operatorIP,String operatorTime,int limit) throws Exception;
    /**
     * getRootBands pages with offset and limit and filters by newStatus. getRootBandsByQuery and
     * getParentRootBandsByQuery instead take a startIndex, boxed Integer count and limit values,
     * string filters and a user ID.
     */
    public Map<Object,Object> getRootBands(int offset,int limit,int newStatus) throws Exception;
    //返回对应DBC_ID的DB配置信息（用于测试）
    public Map<Object,Object> getToolDBConfigBydbcID(long dbcID) throws Exception;
    //返回对应toolViewID的参数信息(第一个param为endTime开始结束时间参数，第二个为projectID和stageIDs参数，注意位数）这个在保存代码时使用
    public Map<Long,List<Object>> dealViewParams(long toolViewID) throws Exception;
	//返回对应DBC_ID的DB的配置信息（带有加密）
    public Map<Object,Object> getToolDBConfigInfoBydbcID(long dbcID) throws Exception;
    //根据数据ID和工具视图ID返回对应工具DBC配置信息
    public Map<Object,Object> getToolDBConfigByBandViewID(long bandViewID) throws Exception;
    //根据数据ID返回对应工具DBC配置信息
    public Map<Object,Object> getToolDBConfigByBandID(long bandViewID) throws Exception;
    //根据工具ID返回对应工具DBC配置信息
 	public Map<Object,Object> getToolDBConfigByVIDorBID(long ID) throws Exception;
 	//根据视带ID、人员账号和角色获取工具配置信息 通过权限两边过滤
 	public Map<String,Object> getToolDBConfigByBandViewUserAccountID(long rootBandID,String userAccount,Set<String> userRoleSet) throws Exception;
    //query root bands
    public Map<Object,Object> getRootBandsByQuery(String rootBandID, String rootBandName,String rootBandDescription,long userID,int startIndex,Integer count,Integer limit) throws Exception;
    //query root bands from the databse where limit=1
    public Map<Object,Object> getParentRootBandsByQuery(String rootBandID, String rootBandName,String rootBandDescription,long userID,int startIndex,Integer count,Integer limit) throws Exception;
	//get rootBand for view,subView,chatroom by BandView-> RootBandID
	public Map<Object,Object> getRootBandInfoByRootBandID(long rootBandID,String operatorName) throws Exception;
	//判断是否有存在，完全匹配检查
	public String isDatabaseHasTables(long rootBandID,String appID,Set<String> dbTrueNameSet) throws Exception;
    //通过视带ID获取视带信息，包括试视带
    public Map<Object,Object> getRootBandInfoByBandViewID(long rootBandViewID,String userName) throws Exception;
  	/**
  	 * dispatchRootBand takes two application IDs as well as the band view ID.
  	 * getDBNameByURLAndDriver is the only method in this interface with no throws clause.
  	 */
  	public boolean dispatchRootBand(long rootBandViewID,String toolAppID,String appID) throws Exception;
  // 获取指定视带信息和工具配置信息
   	public Map<Object,Object> getRootBandDBCInfoByBVID(long rootBandViewID) throws Exception;
  //通过URL和driver获取数据库的实名
  	public String getDBNameByURLAndDriver(String url,String driver);
    //通过视带ID获取其下的子视带ID
    public List<Map<String,Object>> getChildRootBandByParentID(long parentRootBandID) throws Exception;
	//根据视带ID获取视带其下节点信息
    public List<Map<String, Object>> getNodeInfoByRootBandID(long rootBandID) throws Exception;
	//获得所有视带节点信息
    public List<Map<String, Object>> getAllNodeInfo() throws Exception;
	//创建节点信息
    public long createNodeInfo(String nodeName,String type,int nodeOrder,String nodeDesription,int nodeDefault,String nodeCss) throws Exception;
	//删除节点信息
    public boolean deleteNodeInfo(long nodeID) throws Exception;
	//修改节点信息
    public boolean updateNodeInfo(String nodeName,String type,int nodeOrder,String nodeDesription,long nodeID,int nodeDefault,String nodeCss) throws Exception;
	//分配多个节点到视带中
    public boolean addNodeInfo4RootBand(long rootBandViewID, long nodeIDs) throws Exception;
	//删除视带下的多个节点
    public boolean deleteNodeInfo4RootBand(long rootBandViewID, long nodeIDs) throws Exception;




}
