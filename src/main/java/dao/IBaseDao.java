/*
 * Declares the generic persistence operations the services use. These cover saving, updating,
 * merging and deleting entities, lookup by key, HQL list, page, count and bulk queries, a raw SQL
 * query, Criteria creation, and access to the Session.
 */
package main.java.dao;

import java.io.Serializable;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.Session;

/**
 * 通用数据访问接口，基于 Hibernate 当前会话
 */
public interface IBaseDao {

	/**
	 * 保存实体（参数为 List 时逐个保存），返回主键
	 */
	public Serializable save(Object entity) throws Exception;

	public Serializable create(Object entity) throws Exception;

	public void update(Object entity) throws Exception;

	public Object merge(Object entity) throws Exception;

	/**
	 * 删除实体（参数为 List 时逐个删除）
	 */
	public void delete(Object entity) throws Exception;

	public void batchSave(List<?> entities) throws Exception;

	public void batchUpdate(List<?> entities) throws Exception;

	public void batchRemove(List<?> entities) throws Exception;

	/**
	 * Gives null when no row has the key, since the implementation calls Session.get.
	 */
	public <T> T getByPk(Class<T> entityClass, Serializable id) throws Exception;

	@SuppressWarnings("rawtypes")
	public List find(String hql) throws Exception;

	@SuppressWarnings("rawtypes")
	public List findByHql(String hql) throws Exception;

	/**
	 * 分页查询：从第 start 条起取 limit 条
	 */
	@SuppressWarnings("rawtypes")
	public List getPageList(Integer start, Integer limit, String hql) throws Exception;

	/**
	 * 执行 select count(...) 形式的 HQL
	 */
	public int getCount(String hql) throws Exception;

	/**
	 * Runs an HQL update or delete straight in the database. Entities already loaded in the
	 * session keep their old state until the session is cleared or they are reloaded.
	 */
	public void runHql(String hql) throws Exception;

	/**
	 * 执行原生 SQL 查询，返回 java.sql.ResultSet，在当前事务内可读
	 */
	public Object runSqlQuery(String sql) throws Exception;

	public Criteria getCriteria(Class<?> entityClass);

	public Session getHibernateSession();
}
