package main.java;

/**
 * 角色服务
 */
public interface IRoleService {

	/**
	 * 某类对象的最高权限值
	 */
	public int getHighestPermission(int objType) throws Exception;
}
