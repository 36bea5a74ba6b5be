package main.java;

import java.util.List;
import java.util.Map;

import main.java.entity.Role;

/**
 * Role and permission operations. Every method declares Exception, so callers must handle a
 * failure from any call.
 */
public interface IAuthorityManageHessian
{
	/**
	 * 创建角色
	 * @param role
	 * @return
	 * @throws Exception 
	 */
	public long addRole(Role role) throws Exception;
	
	/**
	 * 将某个用户从角色中移除
	 * @param viewId
	 * @param userViewId
	 * @return
	 * @throws Exception 
	 */
	public boolean removeUser(long viewId,long userViewId) throws Exception;
	
	/**
	 * 更新角色
	 * @param role
	 * @return
	 * @throws Exception 
	 */
	public boolean updateRole(Role role) throws Exception;

	/**
	 * 更改角色权限
	 * @param roleId
	 * @param viewId
	 * @param pID
	 * @return
	 * @throws Exception 
	 */
	public boolean changeRolePermission(long roleId, long viewId,int pID) throws Exception;

	/**
	 * 更改人员权限
	 * @param viewId
	 * @param userViewId
	 * @param pID
	 * @return
	 * @throws Exception 
	 */
	public boolean changeUserPermission(long viewId,long userViewId,int pID) throws Exception;

	/**
	 * 根据id获得角色的详细信息
	 * @param roleId
	 * @return
	 * @throws Exception 
	 */
	public Map<Object,Object> getRoleByID(long roleId) throws Exception;

	/**
	 * 查看此视图下的所有角色权限列表
	 * @param viewId
	 * @return
	 * @throws Exception 
	 */
	public List<Map<Object,Object>> getRolesByViewID(long viewId) throws Exception;
	
	/**
	 * 获取当前纽带可编辑权限的角色
	 * @param bandViewId
	 * @return
	 * @throws Exception
	 */
	public Map<Object, Object> getRoleByViewID(long bandViewId) throws Exception;

	/**
	 * 根据角色ID获取当前角色的权限信息
	 * @param roleId 角色ID
	 * @return
	 * @throws Exception 
	 */
	public Map<Object,Object> getRolePermissionByID(long roleId) throws Exception;	
	
	/**
	 * 通过角色ID，查找对应此角色的用户界面版本列表
	 * @param roleId 需要查找的角色ID
	 * @return
	 * @throws Exception 
	 */
	public List<Map<Object,Object>> findUsersByRoleID(Long roleId) throws Exception;
	
	/**
	 * 通过用户创建角色id，查找用户创建的角色列表
	 * @param creatorID
	 * @param eqName
	 * @param start
	 * @param limit
	 * @param sortField
	 * @param isCaseSensitive
	 * @return
	 * @throws Exception
	 */
	public List<Map<Object,Object>> findRolesByCreator(String creatorID, String eqName, Integer start, Integer limit, String sortField, String isCaseSensitive) throws Exception;
	
	/**
	 * Count counterpart of findRolesByCreator. The method name is spelled as declared, and callers
	 * must use it exactly.
	 */
	public int getRoleCountsByCreaotr(String creator, String name) throws Exception;

	public long addRoleByName(String name, String creator) throws Exception;

	/**
	 * Takes the same paging, sorting and case-sensitivity arguments as findRolesByCreator, but
	 * keyed by a view id.
	 */
	public List<Map<Object, Object>> findRolesByViewID(Long viewID,
			String eqName, Integer start, Integer limit, String sortField,
			String isCaseSensitive) throws Exception;

	/**
	 * Count counterpart of findRolesByViewID, taking the same name filter.
	 */
	public int getRoleCountsByViewID(Long viewID, String name) throws Exception;

	/**
	 * Returns Role entities rather than maps, unlike the other lookups here.
	 */
	public List<Role> findRolesByUserViewIDs(List<Long> userViewIDs) throws Exception;
}
