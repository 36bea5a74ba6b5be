package main.java;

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
	 * 查询用户组（不含单位）
	 * @param userGroupAccount 用户组帐号，null 表示不限
	 * @param searchProperties 查询条件：manager、assessor 为其帐号，其他键为用户组的属性名，值须相等
	 * @param sort 排序属性，null 时按编号
	 * @param isAsc 是否升序
	 * @param start 起始记录
	 * @param limit 记录数，小于等于 0（如 -1）表示全部
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<UserGroup> searchUserGroup(String userGroupAccount, Map<String, Object> searchProperties, String sort, boolean isAsc, int start, int limit) throws Exception {
		return search("UserGroup", " and g.class = UserGroup", userGroupAccount, searchProperties, sort, isAsc, start, limit).list();
	}

	/**
	 * 查询单位，参数同 searchUserGroup
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<Unit> searchUnit(String unitAccount, Map<String, Object> searchProperties, String sort, boolean isAsc, int start, int limit) throws Exception {
		return search("Unit", "", unitAccount, searchProperties, sort, isAsc, start, limit).list();
	}

	private Query search(String entity, String restriction, String account, Map<String, Object> searchProperties,
			String sort, boolean isAsc, int start, int limit) {
		StringBuilder hql = new StringBuilder("select g from " + entity + " g where 1 = 1" + restriction);
		if (account != null) {
			hql.append(" and g.userAccount = :account");
		}
		int i = 0;
		if (searchProperties != null) {
			for (String key : searchProperties.keySet()) {
				hql.append(" and g.").append(propertyPath(key)).append(" = :p").append(i++);
			}
		}
		hql.append(" order by g.").append(sort == null || sort.equals("") ? "userID" : checkName(sort));
		hql.append(isAsc ? " asc" : " desc");
		Query q = baseDao.getHibernateSession().createQuery(hql.toString());
		if (account != null) {
			q.setParameter("account", account);
		}
		i = 0;
		if (searchProperties != null) {
			for (Object value : searchProperties.values()) {
				q.setParameter("p" + i++, value);
			}
		}
		if (limit > 0) {
			q.setFirstResult(start).setMaxResults(limit);
		}
		return q;
	}

	/** manager、assessor 按其帐号查询，其他键即属性名 */
	private static String propertyPath(String key) {
		if ("manager".equals(key) || "assessor".equals(key)) {
			return key + ".userAccount";
		}
		return checkName(key);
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
