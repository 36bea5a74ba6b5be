package main.java;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Document and resource-version operations. File content is passed whole as byte arrays, and every
 * method declares Exception.
 */
public interface IDocumentManageHessian
{

	/**
	 * 创建文档
	 * @param userAccountId
	 * @param documentName
	 * @param documentDesc
	 * @param documentType
	 * @param documentCode
	 * @param documentContent
	 * @param classViewId
	 * @return
	 * @throws Exception
	 */
	public Map<Object, Object> createDocument(String userAccountId,
			String documentName, String documentDesc, String documentType,
			String documentCode, byte[] documentContent, long classViewId) throws Exception;

	/**
	 * 移除某一文档
	 * 
	 * @param userAccountId
	 *            当前操作员工号
	 * @param bandViewId
	 * @param docViewId
	 *            需移除的文档viewID
	 * @param isTrue
	 * @return
	 * @throws Exception
	 */
	public List<Integer> removeDocument(String userAccountId, long bandViewId,
			long docViewId, boolean isTrue) throws Exception;

	/**
	 * 更新文档
	 * 
	 * @param userViewId
	 *            当前操作的用户viewID
	 * @param userAccount
	 * @param originFileName
	 *            文档之前的文件名
	 * @param respPersons
	 * @param requestTime
	 * @param remark
	 *            当前操作说明
	 * @param documentRuleKey
	 * @param documentRuleValue
	 * @return
	 * @throws Exception
	 */
	public boolean updateDocument(long userViewId, String userAccount,
			String originFileName, String respPersons, String requestTime,
			String remark, String documentRuleKey,
			byte[] documentRuleValue) throws Exception;

	/**
	 * 更新资源
	 * 
	 * @param userViewId
	 *            当前操作的用户viewID
	 * @param type
	 *            当前操作资源的类型
	 * @param id
	 *            当前操作资源的ID
	 * @return
	 * @throws Exception
	 */
	public boolean updateResource(long userViewId, int type, int id)
			throws Exception;

	/**
	 * 根据文档的bvid获得文档当前版本的详细信息
	 * 
	 * @param bvid
	 * @return
	 * @throws Exception
	 */
	public Map<Object, Object> getCurrentResourceVersionByDocViewID(long bvid)
			throws Exception;

	/**
	 * 根据文档的ID获取文档
	 * 
	 * @param objId
	 *            待查找文档ID
	 * @return
	 * @throws Exception
	 */
	public Map<Object, Object> getDocumentByDocumentID(long objId)
			throws Exception;

	/**
	 * 根据文档视图ID获取文档视图
	 * 
	 * @param bvid
	 *            待查找文档视图ID
	 * @return
	 * @throws Exception
	 */
	public Map<Object, Object> getDocViewByDvID(long bvid) throws Exception;

	/**
	 * 根据文档视图列表，查找其对应的存文表文档资源列表
	 * 
	 * @param list
	 *            待查找的文档视图列表
	 * @return
	 * @throws Exception
	 */
	public List<Map<Object, Object>> getDocStoragesByDvIDs(List<Long> list)
			throws Exception;

	/**
	 * 根据类视图查找下属全部文档视图
	 * 
	 * @param userAccountId
	 * @param classViewId
	 * @param start
	 * @param limit
	 * @return
	 * @throws Exception
	 */
	public List<Map<Object, Object>> getDocViewsByUserAccountAndBvID(
			String userAccountId, long classViewId, int start, int limit)
			throws Exception;

	/**
	 * 根据类视图查找下属文档视图的数量
	 * 
	 * @param userAccountId
	 * @param classViewId
	 * @return
	 * @throws Exception
	 */
	public int getDocViewsCountByUserAccountAndBvID(String userAccountId,
			long classViewId) throws Exception;

	/**
	 * 根据文档名称和类纽带viewID查找文档视图
	 * 
	 * @param name
	 * @param classViewId
	 * @return
	 * @throws Exception
	 */
	public Map<Object, Object> getDocViewByDocumentName(String name,
			long classViewId) throws Exception;

	/**
	 * 根据类纽带viewID获取文档集合
	 * 
	 * @param classViewId
	 *            所根据的类纽带viewID
	 * @param start
	 *            开始
	 * @param limit
	 *            限制数
	 * @return 查找的文档
	 * @throws Exception
	 */
	public List<Map<Object, Object>> getDocViewsByBvID(
			long classViewId, int start, int limit) throws Exception;

	/**
	 * 在类型界面列表中，按需求获取搜索出的符合条件的文档集合
	 * 
	 * @param classViewId
	 *            所根据的文档类纽带viewID
	 * @param eqName
	 * @param descDate
	 *            从这个时间点开始搜索
	 * @param timeWay
	 * @param name
	 * @param inCreaorIDs
	 *            文档创建者列表
	 * @param sortField
	 *            进行排序的字段
	 * @param asc
	 *            进行排序的方向
	 * @param start
	 *            分页起始
	 * @param limit
	 *            分页每页限制数
	 * @return 查找到的符合条件的文档列表
	 * @throws Exception
	 */
	public List<Map<Object, Object>> getDocViewsByProperities(
			long classViewId, String eqName, Date descDate, String timeWay,
			String name, String inCreaorIDs, String sortField, boolean asc,
			int start, int limit) throws Exception;

	/**
	 * Count counterpart of getDocViewsByProperities. It takes the same filters without sorting or
	 * paging, so page totals match only when both calls get the same filter values.
	 */
	public int getDocViewsCountByProperities(long classViewId, String eqName,
			Date descDate, String timeWay, String name, String inCreaorIDs) throws Exception;

	/**
	 * 根据当前资源的objId，创建新版本
	 * 
	 * @param resourceId
	 *            原本的资源版本Id
	 * @param remark
	 *            创建新版本时的备注
	 * @param originFileName
	 * @param originFileBytes
	 * @return 新建资源版本的resourceVersionID
	 * @throws Exception
	 */
	public long createNewResourceVersion(long resourceId, String remark,
			String originFileName, byte[] originFileBytes) throws Exception;

	/**
	 * 根据当前resourceVerionID删除资源版本
	 * 
	 * @param originFileName
	 *            资源原本文件名
	 * @param id
	 *            需要删除的资源版本
	 * @param userViewId
	 *            当前执行此操作的用户viewID
	 * @return 是否删除成功
	 * @throws Exception
	 */
	public boolean deleteResourceVersionByVersionID(String originFileName,
			long id, long userViewId) throws Exception;

	/**
	 * 根据当前resourceVerionID将某一版本更新成当前版本
	 * 
	 * @param resourceVersionID
	 *            需要更新的此版本
	 * @return 是否更新成功
	 * @throws Exception
	 */
	public boolean updateResourceCurrentVersion(long resourceVersionID)
			throws Exception;

	/**
	 * 根据资源版本的ID获取资源版本信息
	 * 
	 * @param resourceId
	 *            资源版本的资源ID
	 * @return
	 * @throws Exception
	 */
	public Map<Object, Object> getResourceVersionByVersionID(long resourceId)
			throws Exception;

	/**
	 * 根据文档纽带ID，查找此文档的资源版本列表
	 * 
	 * @param documentViewID
	 *            需要查找资源版本的版本纽带ID
	 * @param sortField
	 *            排序字段
	 * @param asc
	 *            是否升序排列
	 * @param start
	 *            需要查找的分页 初始值
	 * @param limit
	 *            每页显示的条目数
	 * @return
	 * @throws Exception
	 */
	public List<Map<Object, Object>> getResourceVersionsByDocViewID(
			long documentViewID, String sortField, boolean asc, int start,
			int limit) throws Exception;

	/**
	 * Total used when paging getResourceVersionsByDocViewID for the same document view.
	 */
	public int getAllResourceVersionCountByDocViewID(long docViewId)
			throws Exception;

	/**
	 * Like getResourceVersionsByDocViewID, but also filtered by descDate and authTimeWay.
	 */
	public List<Map<Object, Object>> getResourcesVersionByProperties(
			long documentViewID, Date descDate, String authTimeWay,
			String sortField, boolean asc, int start,
			int limit) throws Exception;

	/**
	 * Count counterpart of getResourcesVersionByProperties, taking the same filter arguments.
	 */
	public int getResourceVersionCountByProperties(long documentViewID,
			Date descDate, String authTimeWay) throws Exception;

	/**
	 * 拿到目前编号为值最大的值
	 * 
	 * @param docViewId
	 * @return
	 * @throws Exception
	 */
	public Map<Object, Object> getBiggestResourceVersionByDocViewID(
			long docViewId) throws Exception;

	/**
	 * 根据父级文档分类查找对应附件文档
	 * 
	 * @param bandViewId
	 * @param originName
	 * @param asc
	 * @param start
	 * @param limit
	 * @return
	 */
	public List<Map<Object, Object>> getAttachementsByBandViewID(
			long bandViewId, String originName, boolean asc,
			int start, int limit) throws Exception;

	/**
	 * 根据父级文档分类查找对应附件文档的数量
	 * 
	 * @param bandViewId
	 * @return
	 */
	public int getAttachementsCountByBandViewID(long bandViewId) throws Exception;

	/**
	 * selUVIDs is a primitive array, so every entry must be present. copyDocument and moveDocument
	 * share this exact signature.
	 */
	public int copyDocument(long sourceBandViewId, long[] selUVIDs, long desBandViewId,
			String operatorId, String description) throws Exception;

	/**
	 * Same parameters as copyDocument, so only the method name tells the two operations apart.
	 */
	public int moveDocument(long sourceBandViewId, long[] selUVIDs, long desBandViewId,
			String operatorId, String description) throws Exception;

}
