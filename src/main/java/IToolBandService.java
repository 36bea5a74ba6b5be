package main.java;

import main.java.entity.ToolBand;

/**
 * Create, delete, update and lookups on ToolBand. A band has both an ID and a view ID.
 * getToolBandByToolBandID takes the first, getToolBandByToolBandViewID the second, and
 * getToolBandViewIDByToolBandID maps one to the other.
 */
public interface IToolBandService {
	
	/**
	 * 创建
	 * 
	 * @param toolBand
	 * @return
	 * @throws Exception
	 */
	public long createToolBand(ToolBand toolBand) throws Exception;
	
	/**
	 * 删除
	 * 
	 * @param id
	 * @return
	 * @throws Exception
	 */
	public boolean deleteToolBand(long id) throws Exception;
	
	/**
	 * 更新
	 * 
	 * @param toolBand
	 * @return
	 * @throws Exception
	 */
	public boolean updateToolBand(ToolBand toolBand) throws Exception;
	
	/**
	 * 通过工具集合ID得到工具集合
	 * 
	 * @param toolBandID
	 * @return
	 * @throws Exception
	 */
	public ToolBand getToolBandByToolBandID(long toolBandID) throws Exception;
	
	/**
	 * 通过工具集合ID得到工具集合的ObjID
	 * 
	 * @param toolBandID
	 * @return
	 * @throws Exception
	 */
	public long getToolBandViewIDByToolBandID(long toolBandID) throws Exception;
	
	/**
	 * 通过工具集合的view_id得到工具集合
	 * 
	 * @param viewID
	 * @return
	 * @throws Exception
	 */
	public ToolBand getToolBandByToolBandViewID(long viewID) throws Exception;
}
