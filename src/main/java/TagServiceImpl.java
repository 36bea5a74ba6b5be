/*
 * Manages Tag entities through the injected IBaseDao: creating, soft-deleting, changing status,
 * merging, looking up by key or symbol, and running filtered, sorted, paged Criteria searches with
 * a matching count. Writes by ID go through HQL update strings. Object writes go through DAO
 * calls. Most methods catch DataAccessException, log it and return false, null or 0 rather than
 * throwing. The class-level REQUIRED transaction makes each public call join the caller's
 * transaction or start one. The search and count methods apply the same filter rules, so a count
 * matches the unpaged search.
 */
package main.java;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import main.java.dao.IBaseDao;
import main.java.entity.Tag;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.springframework.dao.DataAccessException;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Transactional(propagation = Propagation.REQUIRED)
@Service
public class TagServiceImpl implements ITagService {
	@Resource
	private IBaseDao baseDao;
	protected final Log logger = LogFactory.getLog(getClass());

	/**
	 * Returns the DAO's generated key cast to Long, so the key type must be Long. Exceptions here
	 * are not caught and reach the caller.
	 */
	public Long createTag(Tag tagPo) throws Exception {
		return (Long) baseDao.create(tagPo);
	}
	
	/**
	 * Deletes logically by setting status to 1 with an HQL update, leaving the row in place. A
	 * null tag or an ID of 0 or less returns false without touching the database.
	 */
	public boolean deleteTag(Tag tag) throws Exception {
		if (tag == null || tag.getTagID() <= 0) {
			return false;
		}

		try {
			String hql = "update Tag set status=1 where tagID=" + tag.getTagID();
			this.baseDao.runHql(hql);
			return true;
		}
		catch (DataAccessException e) {
			e.printStackTrace();
			logger.error("deleteTag(Tag tag)错误：" + e.getMessage());
		}
		return false;
	}

	@Override
	public boolean updateTagStatusByID(long tagID, int status) throws Exception {
		// Only the ID is checked. Any status value, including negative ones, is written as given.
		if (tagID <= 0) {
			return false;
		}
		try {
			String hql = "update Tag set status=" + status + " where tagID=" + tagID;
			this.baseDao.runHql(hql);
			return true;
		}
		catch (DataAccessException e) {
			e.printStackTrace();
			logger.error("updateTagStatusByID 错误：" + e.getMessage());
		}
		return false;
	}

	@Override
	public boolean batchUpdateTagStatusByID(List<Long> tagIDs, int status) throws Exception {
		if (tagIDs == null || tagIDs.size() <= 0) {
			return false;
		}
		// Joins the IDs with commas for the IN list. For example, [3, 7, 9] becomes "3,7,9," and
		// the substring drops the trailing comma to give "3,7,9". The empty-list guard above keeps
		// the substring from running on an empty string, where an end index of -1 would throw.
		String tagIDStr = "";
		for (long id : tagIDs) {
			tagIDStr = tagIDStr + id + ",";
		}
		tagIDStr = tagIDStr.substring(0, tagIDStr.length() - 1);
		String hql = "update Tag set status=" + status + " where tagID in(" + tagIDStr + ")";
		try {
			this.baseDao.runHql(hql);
			return true;
		}
		catch (DataAccessException e) {
			e.printStackTrace();
			logger.error("batchUpdateTagStatusByID 错误：" + e.getMessage());
		}
		return false;
	}

	@Override
	public boolean updateTag(Tag tagPo) throws Exception {
		if (tagPo == null) {
			return false;
		}
		try {
			// Returns true once the DAO merge completes. Only a DataAccessException turns into
			// false.
			this.baseDao.merge(tagPo);
			return true;
		}
	    catch (DataAccessException e) {
	    	e.printStackTrace();
	    	logger.error("updateTag(Tag tag)错误：" + e.getMessage());
	    }
		return false;
	}

	@Override
	public boolean batchUpdateTags(List<Tag> tagList) throws Exception {
		if (tagList == null || tagList.size() <= 0) {
			return false;
		}
		try {
			this.baseDao.batchUpdate(tagList);
			return true;
		}
		catch (DataAccessException e) {
			e.printStackTrace();
			logger.error("batchUpdateTags(List<Tag> tagList)错误：" + e.getMessage());
		}
		return false;
	}

	@Override
	public Tag getTagByTagID(long tagID) throws Exception {
		// Non-positive IDs are rejected as invalid keys. The method returns null for them, and
		// also for a failed lookup, so callers cannot tell a missing tag from an error.
		if (tagID <= 0) {
			return null;
		}
		Tag tag = null;
		try {
			tag = baseDao.getByPk(Tag.class, tagID);
		}
		catch (DataAccessException e) {
			e.printStackTrace();
			logger.error("getTagByTagID(long tagID)错误：" + e.getMessage());
		}
		return tag;
	}

	/**
	 * Each non-empty text argument adds a substring LIKE match, for example tagName "ab" becomes
	 * "%ab%". A negative status means any status, and a null order sorts by updateDate. The paging
	 * values are used only when both are valid. The result is null if the query fails.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<Tag> getTagsByPepertities(String tagName, String symbol,
			String description, String userAccount, int status, String order,
			boolean isAsc, int start, int limit) throws Exception {
		List<Tag> list = null;

		try {
			Criteria c = this.baseDao.getCriteria(Tag.class);
			if (tagName != null && !"".equals(tagName)) {
				c.add(Restrictions.like("tagName", "%" + tagName + "%"));
			}
			if (symbol != null && !"".equals(symbol)) {
				c.add(Restrictions.like("symbol", "%" + symbol + "%"));
			}

			if (description != null && !"".equals(description)) {
				c.add(Restrictions.like("description", "%" + description + "%"));
			}

			if (userAccount != null && !"".equals(userAccount)) {
				// The creator association is joined under the alias "creator" only when filtering
				// by account. Without the alias, the creator.userAccount path could not be used in
				// the restriction.
				c.createAlias("creator", "creator");
				c.add(Restrictions.like("creator.userAccount", "%" + userAccount + "%"));
			}

			if (status >= 0) {
				c.add(Restrictions.eq("status", status));
			}

			order = order == null ? "updateDate" : order;
			if (isAsc)
				c.addOrder(Order.asc(order));
			else {
				c.addOrder(Order.desc(order));
			}

			// Paging applies only when start is 0 or more and limit is positive. For example,
			// start 20 and limit 10 returns rows 21 to 30. Otherwise every matching row is
			// returned.
			if (start >= 0 && limit > 0) {
				c.setFirstResult(start);
				c.setMaxResults(limit);
			}

			// Collapses repeated Tag rows that the creator join can produce into one entity each.
			c.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
			list = c.list();
		} catch (DataAccessException e) {
			e.printStackTrace();
			logger.error("getTagsByPepertities 错误：" + e.getMessage());
		}
		return list;
	}

	/**
	 * Uses the same filters as getTagsByPepertities but has no ordering or paging. It loads every
	 * match and returns the list size, or 0 when the query fails.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public int getTagsCountByPepertities(String tagName, String symbol,
			String description, String userAccount, int status) throws Exception {
		List<Tag> list = null;
		try {
			Criteria c = this.baseDao.getCriteria(Tag.class);
			if (tagName != null && !"".equals(tagName)) {
				c.add(Restrictions.like("tagName", "%" + tagName + "%"));
			}
			if (symbol != null && !"".equals(symbol)) {
				c.add(Restrictions.like("symbol", "%" + symbol + "%"));
			}

			if (description != null && !"".equals(description)) {
				c.add(Restrictions.like("description", "%" + description + "%"));
			}

			if (userAccount != null && !"".equals(userAccount)) {
				c.createAlias("creator", "creator");
				c.add(Restrictions.like("creator.userAccount", "%" + userAccount + "%"));
			}

			if (status >= 0) {
				c.add(Restrictions.eq("status", status));
			}

			c.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);

			list = c.list();
		} catch (DataAccessException e) {
			e.printStackTrace();
			logger.error("getTagsCountByPepertities 错误：" + e.getMessage());
		}
		return list == null ? 0 : list.size();
	}

	@SuppressWarnings("unchecked")
	@Override
	public Tag getTagBySymbol(String symbol) throws Exception {
		// Matches the symbol exactly through a bound parameter. Because the list starts empty, a
		// failed query falls through to the size check and returns null. If several tags share the
		// symbol, the first row returned wins.
		String hql = "from Tag where symbol=:symbol";
		List<Tag> list = new ArrayList<Tag>();
		try {
			list = this.baseDao.getHibernateSession().createQuery(hql).setString("symbol", symbol).list();
		} catch (Exception e) {
			e.printStackTrace();
			logger.error("getTagBySymbol 错误：" + e.getMessage());
		}
		if (list.size() > 0) {
			return list.get(0);
		}
		return null;
	}

}
