/*
 * Exercises the data layer against a seeded database. It checks a seed user and runs a count for
 * each mapped entity. It checks that generated keys grow across separate transactions and runs
 * each IBaseDao member against three new tags. It then reloads a parent-child band pair and a
 * dispatch config in a second transaction to check their links and printed form.
 */
package main.java;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.sql.ResultSet;
import java.util.Arrays;
import java.util.List;


import main.java.entity.RootBand;
import main.java.entity.SyncDispatchConfig;
import main.java.entity.Tag;
import main.java.entity.User;

import org.junit.Test;

/**
 * The data layer every service stands on: schema, ids and the IBaseDao members.
 */
public class BaseDaoTest extends Fixtures {

	/**
	 * Only name and symbol are set; status, the dates and the creator keep their field defaults.
	 */
	private Tag newTag(String name) {
		Tag tag = new Tag();
		tag.setTagName(name);
		tag.setSymbol(name);
		return tag;
	}

	@Test
	public void seedRowsAreLoaded() {
		assertEquals("wtbadmin", tx(() -> baseDao.getByPk(User.class, 30L).getUserAccount()));
	}

	@Test
	public void schemaHasATableForEveryEntity() {
		tx(() -> {
			for (String entity : baseDao.getHibernateSession().getSessionFactory().getAllClassMetadata().keySet()) {
				// The count only has to run: a mapped entity without its table makes the query
				// throw, which fails the test.
				assertNotNull(entity, baseDao.getCount("select count(*) from " + entity));
			}
			return null;
		});
	}

	@Test
	public void idsRiseAcrossTransactions() {
		long first = tx(() -> (Long) baseDao.save(newTag("id-a")));
		long second = tx(() -> (Long) baseDao.save(newTag("id-b")));
		assertTrue(first >= 10000);
		// Separate transactions show the counter row was advanced and committed, not just held in
		// one session.
		assertTrue(second > first);
	}

	@Test
	public void membersDoWhatTheirCallersExpect() {
		tx(() -> {
			// The nanosecond suffix keeps these rows apart from other runs, so each count of 3
			// covers only this test's tags.
			String name = "dao-" + System.nanoTime();
			Tag a = newTag(name);
			Tag b = newTag(name);
			Tag c = newTag(name);
			baseDao.save(Arrays.asList(a, b, c));
			assertEquals(name, baseDao.getByPk(Tag.class, a.getTagID()).getTagName());
			String hql = "from Tag where tagName='" + name + "' order by tagID";
			assertEquals(3, baseDao.find(hql).size());
			assertEquals(3, baseDao.getCount("select count(*) from Tag where tagName='" + name + "'"));
			// Rows count from 0. Skipping one of the three ordered tags and asking for up to 5
			// leaves b and c, with b first.
			List<?> page = baseDao.getPageList(1, 5, hql);
			assertEquals(2, page.size());
			assertEquals(b.getTagID(), ((Tag) page.get(0)).getTagID());

			baseDao.runHql("update Tag set status=2 where tagName='" + name + "'");
			// runHql changes the database but not the loaded tags, so the session is cleared to
			// reload them.
			baseDao.getHibernateSession().clear();
			assertEquals(3, baseDao.findByHql(hql).size());
			assertEquals(3, baseDao.getCount("select count(*) from Tag where status=2 and tagName='" + name + "'"));

			baseDao.getHibernateSession().flush();
			ResultSet rs = (ResultSet) baseDao.runSqlQuery("select count(*) from tag where tagname='" + name + "'");
			assertTrue(rs.next());
			assertEquals(3, rs.getInt(1));

			baseDao.delete(baseDao.find(hql));
			assertEquals(0, baseDao.find(hql).size());
			assertNotNull(baseDao.getCriteria(Tag.class));
			return null;
		});
	}

	@Test
	public void storedRowsPrintWithTheirLinks() {
		long[] ids = tx(() -> {
			RootBand parent = new RootBand();
			parent.setObjName(unique("rbp"));
			baseDao.save(parent);
			RootBand child = new RootBand();
			child.setObjName(unique("rbc"));
			child.setParent(parent);
			baseDao.save(child);
			SyncDispatchConfig config = new SyncDispatchConfig();
			baseDao.save(config);
			return new long[] { parent.getObjID(), child.getObjID(), config.getSdcID() };
		});
		tx(() -> {
			RootBand child = baseDao.getByPk(RootBand.class, ids[1]);
			// A new transaction loads the parent's collection from the database, so it must hold
			// the child saved earlier.
			assertEquals(1, child.getParent().getRootBands().size());
			assertTrue(child.toString().contains("parent=" + ids[0]));
			assertTrue(baseDao.getByPk(SyncDispatchConfig.class, ids[2]).toString().contains("belongedDispatch=null"));
			return null;
		});
	}
}
