package main.java;

/**
 * 模块日志服务
 */
public interface IModuleLogManageService {

	/**
	 * 记录用户的模块操作日志
	 */
	public void logAction(long userID, String actionNumber, String info) throws Exception;
}
