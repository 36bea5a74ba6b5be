/*
 * Declares remote operations on objects. They read an object by ID and create, update, delete and
 * query key/value extension entries. They also set or remove an object's x/y position on a view,
 * and find object IDs whose extensions match a map of key/value pairs.
 */
package main.java;

import java.util.List;
import java.util.Map;

/**
 * deleteObjExtendById takes a long array, so one call can remove several entries. The location
 * methods return void, so a failure shows only as an exception.
 */
public interface IObjManageHessian {
	
	//批量工具等修改状态
	public int upateObjExtenInfo(long userID, String userName)throws  Exception;
	//批量工具删除
	public int upateObjStatus(long objID, int objID2)throws  Exception;
	// 通过id获取对象信息
	public Map<String, Object> getObjByID(long ID)throws  Exception;
	//通过id获取对象扩展信息 通过userid userSkill userAuthorization userHead userAccount获取
	public Map<String, Object> getObjExtendByObjId(long userId,Integer startIndex,Integer pageSize,String userName,boolean sequence,Map<String,Object> keyValuePairs)throws  Exception;
		
		//创建用户扩展信息
	public long createObjExtend(String userRegisterName,long parnetID, String key, String value, int id) throws Exception;

	//根据用户扩展信息删除
	public  boolean deleteObjExtendById(String userRemoveName, long[] userRemoveIDs)throws Exception;
	//根据用户扩展信息更新
	public  boolean updateObjExtend(String  userUpdateName,long  userUpdateBandViewId, String key, String value, int userUpdateID) throws Exception;
	
	//根据对象编号在视带上对象位置信息
	public void setObjLocationByViewID(long objID, long viewID, double x, double y)  throws  Exception;
	
	//根据对象编号在视带上对象位置信息
	public void deleteObjLocationByViewID(long objID, long viewIDs)  throws  Exception;

	//根据用户扩展信息查询用户
	public List<Long>  getObjIDByObjectExtends(Map<String,String>  objectExtendMaps)throws  Exception;
	
	

}
