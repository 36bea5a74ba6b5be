package main.java;

import java.util.List;
import java.util.Map;

import main.java.entity.ToolCatalog;

/**
 * Tool catalog tree operations. Catalogs are addressed by a long ID and linked through parentid,
 * and getToolCatalogByPid returns the catalogs under one parent. deleteToolCatalog and
 * cascadeDeleteToolCatalog are separate calls. isHasChildCatalog and isCascadeHasTools return an
 * int rather than a boolean, and a caller can consult them before choosing a delete.
 * moveToolToOtherToolCatalog, removeToolFromToolCatalog, both checks and both deletes declare no
 * checked exception; every other method declares Exception.
 */
public interface IToolCatalogManageHessian {

	/**
	 * 通过父目录id获得下属目录(外部使用)
	 * @param parentid
	 * @return 工具图以及工具树（外部访问）
	 * @throws Exception
	 */
	public List<Map<String, Object>> getToolCatalogByPid(long parentid) throws Exception;
	
	/**
	 * 创建工具目录
	 * @param parentid
	 * @param name
	 * @return
	 */
	public boolean createToolCatalog(long parentid, String name) throws Exception;
	
	/**
	 * 更新目录
	 * @param tcid
	 * @param name
	 * @return
	 */
	public boolean updateToolCatalog(long tcid, String name) throws Exception;
	
	/**
	 * 将工具目录列表转换为Map列表
	 * @param toolCatalogs
	 * @return
	 * @throws Exception
	 */
	public  List<Map<String, Object>> mapToolCatalog(List<ToolCatalog> toolCatalogs) throws Exception;
	
	/**
	 * 通过目录id得到具体工具（在当前目录下的）
	 * @param toolCatalogID
	 * @param pageIndex
	 * @param pageSize
	 * @return
	 */
	public Map<Object, Object> findToolsByToolCatalogID(long toolCatalogID, String name, String type, String sortName, String sortOrder, int pageIndex, int pageSize) throws Exception;
	
	/**
	 * 向目录下面添加应用
	 * @param toolCatalogID
	 * @param tool_id
	 * @return
	 * @throws Exception
	 */
	public int addToolToToolCatalogByToolViewID(long toolCatalogID,long tool_id) throws Exception;
	
	/**
	 * 向目录下加入新的应用
	 * @param toolCatalogID
	 * @param tool_id
	 * @throws Exception
	 */
	public int  addToolToToolCatalog(long toolCatalogID,long tool_id) throws Exception;
	
	/**
	 * 将应用移到新目录
	 * @param toolid
	 * @param origin_catalog_id
	 * @param aim_catalog_id
	 * @return
	 */
	public boolean moveToolToOtherToolCatalog(long toolid,long origin_catalog_id,long aim_catalog_id);

	/**
	 * 将应用彻底从该目录下移除
	 * @param toolid
	 * @param toolCatalogID
	 * @return
	 */
	public boolean removeToolFromToolCatalog(long toolid, long toolCatalogID);

	/**
	 * 通过工具ID获取目录名称
	 * 
	 * @param toolID
	 * @return 目录名称列表
	 * @throws Exception
	 */
	List<String> getToolCatalogNamesByToolID(long toolID)  throws Exception ;
	
	/**
	 * 通过工具的视图ID（唯一标识）来获取目录名称
	 * 
	 * @param toolViewID
	 * @return 目录名称列表
	 * @throws Exception
	 */
	public List<String> getToolCatalogNamesByToolViewID(long toolViewID) throws Exception ;
	
	
	/**
	 * 是否有子目录
	 * @param toolCatalogID
	 * @return
	 */
	public int isHasChildCatalog(long toolCatalogID);
	
	
	/**
	 * 删除目录
	 * @param toolCatalogID
	 * @return
	 */
	public boolean deleteToolCatalog(long toolCatalogID);
	
	/**
	 * 级联删除目录
	 * @param toolCatalogID
	 * @return
	 */
	public boolean cascadeDeleteToolCatalog(long toolCatalogID);
	
	/**
	 * 查看该目录下是否有工具
	 * @param toolCatalogID
	 * @return
	 */
	public int isCascadeHasTools(long toolCatalogID);
}
