package main.java;

import main.java.entity.ToolBand;
import main.java.entity.User;

/**
 * Tool band operations that take a User and a parent view ID on creation. Lookups go from band ID to
 * view ID, and from view ID to ToolBand. increaseBuyCount returns an int.
 */
public interface IToolBandManageService {
	/**
	 *创建应用集合
	 * 
	 * @param  user
	 * @param  toolBand
	 * @param  parentViewID
	 * @return
	 * @throws Exception
	 */
	public long createToolBand(User user, ToolBand toolBand, Long parentViewID) throws Exception;

	/**
	 * 通过应用集合的ID得到应用集合的view_id
	 * 
	 * @param  tool_band_id
	 * @return
	 * @throws Exception
	 */
	public long getToolBandViewIDByToolBandID(long tool_band_id) throws Exception;

	/**
	 * 通过应用集合的viewid得到应用集合
	 * 
	 * @param toolBandViewID 
	 * @return
	 * @throws Exception
	 */
	public ToolBand getToolBandByToolBandViewID(long toolBandViewID) throws Exception;
	
	/**
	 * 增加应用集合的累计安装数量
	 * @param toolBandViewID
	 * @return
	 * @throws Exception
	 */
	public int increaseBuyCount(long toolBandViewID) throws Exception;
}
