package main.java;

import java.util.Date;
import java.util.List;
import java.util.Map;

import main.java.entity.SignalLight;

public interface ISignalLightManageHessian {

	/**
	 * 创建路灯 更新useraccount下的signallightaccount
	 * 
	 * @param userAccount     useraccount
	 * @param signalname      路灯名称
	 * @param signalInfo      路灯详细信息
	 * @param newObjID        路灯ObjID
	 * @param currentViewID   view的类型
	 * @param dispatchTypeID  view的安装信息
	 * @return 创建的新路灯的view_id
	 * @throws Exception
	 */

	public long CreateSignalLightViewUnderUser(String userAccount, String signalname, String signalInfo,
			String newObjID, int currentViewID, long dispatchTypeID, long userViewID, String isBright, String position,
			Date createTime, String config) throws Exception;

	/**
	 * 创建路灯 更新bandaccount下的signallightaccount
	 * 
	 * @param useraccount     useraccount
	 * @param signal_name     路灯名称
	 * @param signal_info     路灯详细信息
	 * @param objid           路灯ObjID
	 * @param type            view的类型
	 * @param parent_id         parent_id
	 * @return
	 * @throws Exception
	 */

	public long CreateSignalLightViewUnderBand(String useraccount, String signal_name, String signal_info,
			String objid, long Current_ViewID, int type, long parent_id, long use_id, String isBright, String position,
			Date time) throws Exception;

	/**
	 * 删除useraccount下的signallightaccount
	 * 
	 * @param userAccount       useraccount
	 * @param signalLightViewID signalid
	 * @return
	 */
	public int removeSignalLight(String userAccount, Long signalLightViewID) throws Exception;

	/**
	 * 修改当前路灯的名字
	 * 
	 * @param signLightViewID signLightViewID
	 * @param signalLight     路灯的信息
	 */
	public boolean updateSignalLight(long signLightViewID, SignalLight signalLight) throws Exception;

	/**
	 * 获取view下的signallightaccount
	 * 
	 * @param signalLightViewID signalLightViewID
	 * @return 路灯的信息
	 */
	public Map<Object, Object> getSignalLightByViewID(long signalLightViewID) throws Exception;

	/**
	 * 打开或关闭路灯
	 * 
	 * @param signalLightViewID 路灯的view id
	 * @param isBright          亮或灭
	 * @return
	 * @throws Exception
	 */
	public List<Long> openOrCloseSignalLight(long signalLightViewID, boolean isBright) throws Exception;

	/**
	 * 
	 * 路灯的开关状态
	 * 
	 * @param signalLightViewID 路灯的view id
	 * @return true|false
	 * @throws Exception
	 */
	public boolean isBright(long signalLightViewID) throws Exception;

	/**
	 * 
	 * 获取可见的集合
	 * 
	 * @param signalLightViewID 路灯的view id
	 * @return 集合列表
	 * @throws Exception
	 */
	public List<Map<Object, Object>> getReceiver(long signalLightViewID) throws Exception;

	/**
	 * 启动或停止信号灯
	 * 
	 * @param signalLightViewID 路灯的view id
	 * @param isWorking         启动或停止
	 * @return true|false
	 * @throws Exception
	 */
	public boolean startOrStopWork(long signalLightViewID, boolean isWorking) throws Exception;

	/**
	 * 
	 * 修改关灯手段
	 * 
	 * @param signalLightViewID 路灯的view id
	 * @param closedWay         灭灯手段
	 * @return true|false
	 * @throws Exception
	 */
	public boolean modifyClosedWay(long signalLightViewID, boolean closedWay) throws Exception;

	/**
	 * 
	 * 修改触发器
	 * 
	 * @param signalLightViewID 路灯的view id
	 * @param triggerSign       是否有触发器
	 * @return true|false
	 * @throws Exception
	 */
	public boolean modifyTriggerSign(long signalLightViewID, boolean triggerSign) throws Exception;

	/**
	 * 路灯的触发器
	 * 
	 * @param signalLightViewID 路灯的view id
	 * @return 是否触发
	 * @throws Exception
	 */
	public boolean isTrigger(long signalLightViewID) throws Exception;

	/**
	 * 获取路灯历史纪录
	 * 
	 * @param signalLightViewID 路灯的view id
	 * @param listCount         XX条纪录
	 * @return 路灯历史记录的所有Map
	 * @throws Exception
	 */
	public List<Map<Object, Object>> getSignalLightHistoryBySignalLightID(long signalLightViewID, int paginationNum,
			int listCount) throws Exception;

	/**
	 * 
	 * 获取我的路灯的历史纪录的数量
	 * 
	 * @param signalLightViewID 路灯的view id
	 * @return 路灯历史纪录的数量
	 * @throws Exception
	 */
	public int getSignalLightHistoryCountBySignalLightID(long signalLightViewID) throws Exception;

	/**
	 * 关联/反关联工具
	 * 
	 * @param signalLightViewID 路灯的view id
	 * @param isbBind           是否关联或者反关联
	 * @param cids              工具的列表
	 * @return true|false
	 * @throws Exception
	 */
	public boolean modifyTools(long signalLightViewID, boolean isbBind, String cids) throws Exception;

	/**
	 * 
	 * 获取我的路灯
	 * 
	 * @param userAccount 用户账户
	 * @param pageIndex   当前页
	 * @param listCount   XX条纪录
	 * @return 路灯的列表
	 * @throws Exception
	 */
	public List<Map<Object, Object>> getMySignalLightByUserAccount(String userAccount, int pageIndex, int listCount)
			throws Exception;

	/**
	 * 
	 * 获取我的路灯的数量
	 * 
	 * @param userAccount 用户账户
	 * @return 我的路灯的数量
	 * @throws Exception
	 */
	public int getMySignalLightCountByUserAccount(String userAccount) throws Exception;

	/**
	 * 
	 * 修改当前路灯的名字
	 * 
	 * @param signalBean        信号灯的信息
	 * @param signalLightViewID 路灯的view id
	 * @return true|false
	 * @throws Exception
	 */

	public boolean modifySignalLight(Map<Object, Object> signalBean, long signalLightViewID) throws Exception;

	/**
	 * 
	 * 获取所有路灯的snalllighttype
	 * 
	 * @return 路灯信息列表
	 */

	public List<Map<Object, Object>> getAllSignalInfo();

	/**
	 * 
	 * 通过路灯的obj_id获取view里的路灯的信息
	 * 
	 * @param objid 路灯的obj id
	 * @return 接受者的路灯view和objid
	 * @throws Exception
	 */

	public Map<Object, Object> getSignalInfoByObjID(String objid) throws Exception;
	/**
	 * 路灯倒计时关闭
	 * 
	 * @param signalLightViewID 路灯vid
	 * @return
	 */
	public List<Long> autoCloseSL(long signalLightViewID) throws Exception;

	/**
	 * 扫灯
	 * @param signalLightViewID  路灯vid
	 * @return true|false
	 * @throws Exception
	 */
	public boolean autoStopSL(long signalLightViewID) throws Exception;
	
	/**
	 * 修改接受工具
	 * 
	 * @param signalLightViewID   SL的vid
	 * @param rvid                   工具授权下发实例vid
	 * @param receiveCids            接受者的SL的vid集合
	 * @param userViewId                 接受者的UV
	 * @param bandViewId                接受者的BV
	 * @return  true|false
	 * @throws Exception
	 */
	public boolean modifyReceiveTool(long signalLightViewID, long rvid, String receiveCids, long userViewId, long bandViewId)throws Exception;
	
	/**
	 * 
	 * 通过objid打开或关闭路灯
	 * 
	 * @param objId 路灯的obj id
	 * @param isBright          亮或灭
	 * @return
	 * @throws Exception
	 */
	public List<Long> openOrCloseSignalLightByObjId_isBright(long objId,boolean isBright)throws Exception;

	/**
	 * 获取我接受的路灯
	 * 
	 * @param bvID 路灯的objID
	 * @param pageIndex 当前页
	 * @param listCount XX条纪录
	 *            
	 * @return 我接受的路灯列表
	 * @throws Exception
	 */
	public List<Map<Object, Object>> getMyReceiveSignalLightByBVID(long bvID,  String cids,int pageIndex, int listCount) throws Exception;
	
	/**
	 * 获取我接受的路灯的数量
	 * 
	 * @param bvID 路灯的objID
	 * @return 我接受路灯的数量
	 * @throws Exception
	 */
	public int getMyReceiveSignalLightCountByBVID(long bvID, String cids, int pageIndex, int listCount)throws Exception;
	
	/**
	 * 
	 * 通过objid开始停止工作
	 * 
	 * @param objID               路灯的obj id
	 * @param isWorking         启动或停止
	 * @return                 true|false
	 * @throws Exception
	 */
	public boolean startOrstopSignalLightByObjID(long objID, boolean isWorking) throws Exception;
	/**
	 * 修改关灯为触发时
	 * 
	 * @param objId           路灯的objId
	 * @param trigger          是否有触发器
	 * @return 					true|false
	 * @throws Exception
	 */
	public boolean modifyTrigger(long objId,boolean trigger) throws Exception;

	/**
	 * 获取所有我的路灯
	 * 
	 * @param userAccount 用户账户
	 * @param pageIndex   当前页
	 * @param listCount   XX条纪录
	 * @return 路灯的列表
	 * @throws Exception
	 */
	public List<Map<Object, Object>> getAllMyReceiveSignalLightByUserAccount(String userAccount, int pageIndex,int listCount)throws Exception;
}
