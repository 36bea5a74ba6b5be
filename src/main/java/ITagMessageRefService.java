/*
 * Declares operations on tag-to-message relations held as TagMessageRef objects. Create, delete
 * and update each come in a single form and a List-based batch form, and lookup returns a list
 * matched on tag_id, parent_id and tag_se_type.
 */
package main.java;

import java.util.List;

import main.java.entity.TagMessageRef;

public interface ITagMessageRefService {

	/**
	 * 创建标签与消息的关系
	 */
	public long createTagMessageRef(TagMessageRef ref);
	
	/**
	 * 批量创建标签与消息的关系
	 */
	public boolean BatchCreateTagMessageRefs(List<TagMessageRef> refs);
	
	/**
	 * 删除标签与消息的关系
	 */
	public boolean deleteTagMessageRef(TagMessageRef ref);
	
	/**
	 * 批量删除标签与消息的关系
	 */
	public boolean BatchDeleteTagMessageRefs(List<TagMessageRef> refs);
	
	/**
	 * 更新标签与消息的关系
	 */
	public boolean updateTagMessageRef(TagMessageRef ref);
	
	/**
	 * 批量更新标签与消息的关系
	 */
	public boolean BatchUpdateTagMessageRefs(List<TagMessageRef> refs) ;
	
	
	/**
	 * 获取标签与消息的关系
	 * 
	 */
	List<TagMessageRef> getTagMessageRef(long tag_id, long parent_id, String tag_se_type)  ;
	
	 
}
