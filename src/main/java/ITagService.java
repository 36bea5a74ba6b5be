/*
 * Declares storage operations for Tag objects, and every method may throw Exception. createTag
 * returns a boxed Long, status changes take one ID or a list of IDs, and single lookups go by ID
 * or by symbol.
 */
package main.java;

import java.util.List;

import main.java.entity.Tag;

/**
 * getTagsByPepertities and getTagsCountByPepertities take the same five filters; only the list
 * call adds order, isAsc, start and limit for paging.
 */
public interface ITagService {
	
	/**
	 * 创建标签
	 */
	public Long createTag(Tag tag) throws Exception;
	
	/**
	 * 删除标签
	 */
	public boolean deleteTag(Tag tag) throws Exception;
	
	
	/**
	 * 通过ID改变标签状态
	 */
	public boolean updateTagStatusByID(long tagID,int status) throws Exception ;
	
	/**
	 * 批量标签状态
	 */
	public boolean batchUpdateTagStatusByID(List<Long> tagIDs,int status) throws Exception ;
	
	/**
	 * 更新标签
	 */
	public boolean updateTag(Tag tag) throws Exception;
	
	/**
	 * 批量更新标签
	 */
	public boolean batchUpdateTags(List<Tag> tags) throws Exception;
	
	/**
	 * 根据ID获取标签
	 */
	public Tag getTagByTagID(long tagID) throws Exception;
	
	
	/**
	 *通过属性获取标签列表
	 */
	public List<Tag> getTagsByPepertities(String tagName, String symbol, String description, String userAccount, int status, String order, boolean isAsc, int start, int limit) throws Exception;
	
	
	/**
	 * 通过标签属性获取标签个数
	 */
	public int getTagsCountByPepertities(String tagName, String symbol, String description, String userAccount, int status) throws Exception;
	
	/**
	 * 通过标签symbol获取标签
	 */
	public Tag getTagBySymbol(String symbol) throws Exception;
}
