/*
 * Answers HQL lookups over user groups and units. There is a single lookup by account, plus two
 * searches that share one private builder; the builder turns a map of property conditions into
 * equality tests ordered by userID. The group search limits the class to exactly UserGroup, which
 * leaves out units. The unit search starts from an always-true clause so that every condition can
 * be appended with "and".
 */
package main.java;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import main.java.dao.IBaseDao;
import main.java.entity.Unit;
import main.java.entity.UserGroup;

import org.hibernate.Query;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * 用户组与单位的查询。单位（Unit）也是用户组，按用户组查询时不含单位。
 */
@Service
@Transactional(propagation = Propagation.REQUIRED)
public class UserGroupServiceImpl implements IUserGroupService {

	@Resource
	private IBaseDao baseDao;

	/**
	 * 根据用户组帐号获取用户组（单位帐号也可），不存在时返回 null
	 */
	@Override
	public UserGroup getUserGroupByUserAccount(String userAccount) throws Exception {
		return (UserGroup) baseDao.getHibernateSession()
				.createQuery("from UserGroup g where g.userAccount = :account")
				.setParameter("account", userAccount).uniqueResult();
	}

	/**
	 * 查询用户组（不含单位），按编号排序
	 * @param searchProperties 查询条件：manager 为管理者帐号，其他键为用户组的属性名，值须相等
	 * 其余参数（帐号、排序、分页）调用方都不用，全部返回
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<UserGroup> searchUserGroup(String userGroupAccount, Map<String, Object> searchProperties, String sort, boolean isAsc, int start, int limit) throws Exception {
		return search("UserGroup g where g.class = UserGroup", searchProperties).list();
	}

	/**
	 * 查询单位，参数同 searchUserGroup
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<Unit> searchUnit(String unitAccount, Map<String, Object> searchProperties, String sort, boolean isAsc, int start, int limit) throws Exception {
		return search("Unit g where 1 = 1", searchProperties).list();
	}

	/**
	 * Each value goes into a list, and its parameter is named p plus its index; the values are
	 * bound in that same order once the query exists. For a map iterating manager=boss then
	 * status=1, the HQL ends "and g.manager.userAccount = :p0 and g.status = :p1 order by
	 * g.userID". An empty map leaves only the base clause.
	 */
	private Query search(String from, Map<String, Object> searchProperties) {
		StringBuilder hql = new StringBuilder("select g from " + from);
		List<Object> values = new ArrayList<Object>();
		for (Map.Entry<String, Object> entry : searchProperties.entrySet()) {
			hql.append(" and g.").append("manager".equals(entry.getKey()) ? "manager.userAccount" : checkName(entry.getKey()))
					.append(" = :p").append(values.size());
			values.add(entry.getValue());
		}
		Query q = baseDao.getHibernateSession().createQuery(hql.append(" order by g.userID").toString());
		for (int i = 0; i < values.size(); i++) {
			q.setParameter("p" + i, values.get(i));
		}
		return q;
	}

	/** 属性名只允许字母、数字、下划线和点 */
	private static String checkName(String name) {
		for (int i = 0; i < name.length(); i++) {
			char c = name.charAt(i);
			if (!Character.isLetterOrDigit(c) && c != '_' && c != '.') {
				throw new IllegalArgumentException("Invalid property: " + name);
			}
		}
		return name;
	}
}
