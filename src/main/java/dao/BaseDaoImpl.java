/*
 * Implements each IBaseDao operation on the Hibernate session bound to the current Spring
 * transaction. Calls within one transaction therefore share one session, its first-level cache and
 * its JDBC connection. save and delete accept a single entity or a collection. The batch methods
 * and the aliases route through those same paths.
 */
package main.java.dao;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;

import javax.annotation.Resource;

import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.springframework.stereotype.Repository;

/**
 * IBaseDao 的 Hibernate 实现，使用 Spring 事务绑定的当前会话
 */
@Repository("baseDao")
public class BaseDaoImpl implements IBaseDao {

	@Resource
	private SessionFactory sessionFactory;

	@Override
	public Session getHibernateSession() {
		// With Spring managing sessions, getCurrentSession fails when no transaction is active, so
		// callers must run inside one.
		return sessionFactory.getCurrentSession();
	}

	@Override
	public Serializable save(Object entity) throws Exception {
		// A collection's elements are saved one by one and null is returned, because there is no
		// single key. A single entity returns its generated key.
		if (entity instanceof Collection) {
			for (Object o : (Collection<?>) entity) {
				getHibernateSession().save(o);
			}
			return null;
		}
		return getHibernateSession().save(entity);
	}

	@Override
	public Serializable create(Object entity) throws Exception {
		return save(entity);
	}

	@Override
	public void update(Object entity) throws Exception {
		getHibernateSession().update(entity);
	}

	@Override
	public Object merge(Object entity) throws Exception {
		return getHibernateSession().merge(entity);
	}

	@Override
	public void delete(Object entity) throws Exception {
		if (entity instanceof Collection) {
			for (Object o : (Collection<?>) entity) {
				getHibernateSession().delete(o);
			}
			return;
		}
		getHibernateSession().delete(entity);
	}

	@Override
	public void batchSave(List<?> entities) throws Exception {
		save(entities);
	}

	@Override
	public void batchUpdate(List<?> entities) throws Exception {
		for (Object o : entities) {
			update(o);
		}
	}

	@Override
	public void batchRemove(List<?> entities) throws Exception {
		delete(entities);
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T> T getByPk(Class<T> entityClass, Serializable id) throws Exception {
		return (T) getHibernateSession().get(entityClass, id);
	}

	@SuppressWarnings("rawtypes")
	@Override
	public List find(String hql) throws Exception {
		return getHibernateSession().createQuery(hql).list();
	}

	@SuppressWarnings("rawtypes")
	@Override
	public List findByHql(String hql) throws Exception {
		return find(hql);
	}

	@SuppressWarnings("rawtypes")
	@Override
	public List getPageList(Integer start, Integer limit, String hql) throws Exception {
		// start counts from zero and limit caps the row count. Over three ordered rows, start 1
		// with limit 5 returns the second and third.
		return getHibernateSession().createQuery(hql).setFirstResult(start).setMaxResults(limit).list();
	}

	@Override
	public int getCount(String hql) throws Exception {
		Object count = getHibernateSession().createQuery(hql).uniqueResult();
		// An aggregate can come back null; that case reports 0. The Number cast accepts both Long
		// and Integer results.
		return count == null ? 0 : ((Number) count).intValue();
	}

	@Override
	public void runHql(String hql) throws Exception {
		getHibernateSession().createQuery(hql).executeUpdate();
	}

	@SuppressWarnings("deprecation")
	@Override
	public Object runSqlQuery(String sql) throws Exception {
		// 语句随会话的连接一同关闭
		return getHibernateSession().connection().createStatement().executeQuery(sql);
	}

	@Override
	public Criteria getCriteria(Class<?> entityClass) {
		return getHibernateSession().createCriteria(entityClass);
	}
}
