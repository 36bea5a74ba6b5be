/*
 * Stores, removes, updates and looks up tag-message link records through a shared DAO. Each write
 * method catches any exception, logs it and returns -1 or false instead of throwing, so callers
 * learn of failure only from the return value. The lookup builds a Hibernate Criteria from
 * whichever filters are set and does not catch exceptions, so its errors reach the caller.
 */
package main.java;

import java.util.List;

import javax.annotation.Resource;

import main.java.dao.IBaseDao;
import main.java.entity.TagMessageRef;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Service;

@Service
public class TagMessageRefServiceImpl implements ITagMessageRefService {
	private Log logger = LogFactory.getLog(getClass());

	@Resource
	private IBaseDao baseDao;

	/**
	 * 创建标签消息关联
	 */
	@Override
	public long createTagMessageRef(TagMessageRef tagMessageRef) {
		try {
			// The cast needs create to return a Long identifier; if it returns another type, the
			// ClassCastException is caught and -1 is returned.
			return (Long) baseDao.create(tagMessageRef);
		} catch (Exception e) {
			e.printStackTrace();
			logger.error("创建标签消息关联createTagMessageRef到数据库出错 : " + e.getMessage());
			return -1;
		}
	}

	/**
	 * 批量创建标签消息关联
	 */
	@Override
	public boolean BatchCreateTagMessageRefs(List<TagMessageRef> tagMessageRefList) {
		try {
			baseDao.batchSave(tagMessageRefList);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			logger.error("批量创建标签消息关联BatchCreateTagMessageRefs到数据库出错 : " + e.getMessage());
			return false;
		}
	}

	/**
	 * 删除标签消息关联
	 */
	@Override
	public boolean deleteTagMessageRef(TagMessageRef tagMessageRef) {
		try {
			baseDao.delete(tagMessageRef);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			logger.error("删除标签消息关联deleteTagMessageRef 出错 : " + e.getMessage());
			return false;
		}

	}

	/**
	 * 批量删除标签消息关联
	 */
	@Override
	public boolean BatchDeleteTagMessageRefs(List<TagMessageRef> tagMessageRefList) {
		try {
			baseDao.delete(tagMessageRefList);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			logger.error("批量删除标签消息关联BatchDeleteTagMessageRefs 出错 : " + e.getMessage());
			return false;
		}
	}

	/**
	 * 更新标签消息关联
	 */
	@Override
	public boolean updateTagMessageRef(TagMessageRef tagMessageRef) {
		try {
			baseDao.update(tagMessageRef);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			logger.error("更新标签消息关联updateTagMessageRef 出错 : " + e.getMessage());
			return false;
		}
	}

	/**
	 * 批量更新标签消息关联
	 */
	@Override
	public boolean BatchUpdateTagMessageRefs(List<TagMessageRef> tagMessageRefList) {
		try {
			baseDao.batchUpdate(tagMessageRefList);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			logger.error("批量更新标签消息关联BatchUpdateTagMessageRefs 出错 : " + e.getMessage());
			return false;
		}
	}

	@Override
	public List<TagMessageRef> getTagMessageRef(long messageId, long parentMsgId, String tagIds) {
		Criteria c = baseDao.getCriteria(TagMessageRef.class);
		// A messageId of 0 or less adds no message filter. A parentMsgId of 0 is still filtered,
		// so only a negative value skips that filter. For example, (0, 0, null) returns every row
		// whose parentMsgID is 0.
		if(messageId > 0)
			c.add(Restrictions.eq("messageID", messageId));
		if(parentMsgId >= 0)
			c.add(Restrictions.eq("parentMsgID", parentMsgId));
		// A null or empty tagIds adds no tag filter. Otherwise SQL LIKE uses the string as given,
		// so with no % characters it behaves as an exact match.
		if(tagIds != null && !tagIds.equals(""))
			c.add(Restrictions.like("tagIDs", tagIds));
		return c.list();
	}
}
