package main.java;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.sql.ResultSet;
import java.util.Arrays;
import java.util.List;

import javax.annotation.Resource;

import main.java.dao.IBaseDao;
import main.java.entity.Tag;
import main.java.entity.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionCallback;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * The data layer every service stands on: schema, ids and the IBaseDao members.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext.xml")
public class BaseDaoTest {

	@Resource
	private IBaseDao baseDao;

	@Resource
	private PlatformTransactionManager transactionManager;

	private <T> T inTransaction(TransactionCallback<T> work) {
		return new TransactionTemplate(transactionManager).execute(work);
	}

	private Tag newTag(String name) {
		Tag tag = new Tag();
		tag.setTagName(name);
		tag.setSymbol(name);
		return tag;
	}

	@Test
	public void seedRowsAreLoaded() {
		User admin = inTransaction(s -> {
			try {
				return baseDao.getByPk(User.class, 30L);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		assertEquals("wtbadmin", admin.getUserAccount());
	}

	@Test
	public void idsRiseAcrossTransactions() {
		long first = inTransaction(s -> save(newTag("id-a")));
		long second = inTransaction(s -> save(newTag("id-b")));
		assertTrue(first >= 10000);
		assertTrue(second > first);
	}

	private long save(Object entity) {
		try {
			return (Long) baseDao.save(entity);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	@Test
	public void membersDoWhatTheirCallersExpect() {
		inTransaction(s -> {
			try {
				String name = "dao-" + System.nanoTime();
				Tag a = newTag(name);
				Tag b = newTag(name);
				Tag c = newTag(name);
				baseDao.save(Arrays.asList(a, b, c));
				assertEquals(name, baseDao.getByPk(Tag.class, a.getTagID()).getTagName());
				String hql = "from Tag where tagName='" + name + "' order by tagID";
				assertEquals(3, baseDao.find(hql).size());
				assertEquals(3, baseDao.getCount("select count(*) from Tag where tagName='" + name + "'"));
				List<?> page = baseDao.getPageList(1, 5, hql);
				assertEquals(2, page.size());
				assertEquals(b.getTagID(), ((Tag) page.get(0)).getTagID());

				baseDao.runHql("update Tag set status=2 where tagName='" + name + "'");
				baseDao.getHibernateSession().clear();
				assertEquals(3, baseDao.findByHql(hql + "").size());
				assertEquals(3, baseDao.getCount("select count(*) from Tag where status=2 and tagName='" + name + "'"));

				baseDao.getHibernateSession().flush();
				ResultSet rs = (ResultSet) baseDao.runSqlQuery("select count(*) from tag where tagname='" + name + "'");
				assertTrue(rs.next());
				assertEquals(3, rs.getInt(1));

				baseDao.delete(baseDao.find(hql));
				assertEquals(0, baseDao.find(hql).size());
				assertNotNull(baseDao.getCriteria(Tag.class));
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			return null;
		});
	}
}
