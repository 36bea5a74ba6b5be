package main.java;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicLong;

import javax.annotation.Resource;

import main.java.dao.IBaseDao;
import main.java.entity.Edge;
import main.java.entity.Obj;
import main.java.entity.User;
import main.java.entity.View;

import org.junit.runner.RunWith;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * Base of the service tests: the root context, committed transactions and rows made through the DAO.
 * Every test makes its own rows with fresh names, so tests never depend on each other.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext.xml")
public abstract class Fixtures {

	@Resource
	protected IBaseDao baseDao;

	@Resource
	private PlatformTransactionManager transactionManager;

	/** Runs the work in one committed transaction, as a Hessian call would. */
	protected <T> T tx(Callable<T> work) {
		return new TransactionTemplate(transactionManager).execute(status -> {
			try {
				return work.call();
			} catch (RuntimeException e) {
				throw e;
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
	}

	private static final AtomicLong COUNTER = new AtomicLong();

	/** A fresh name, unique across runs against the same database. */
	protected static String unique(String prefix) {
		return prefix + Long.toString(System.currentTimeMillis(), 36) + COUNTER.incrementAndGet();
	}

	/** A user (user name = account) with its user view (viewType 0), committed. */
	protected User user(String account) {
		return tx(() -> {
			User user = new User();
			user.setUserAccount(account);
			baseDao.save(user);
			View userView = view(null, user, 0, 0);
			baseDao.getHibernateSession().flush();
			baseDao.getHibernateSession().createSQLQuery("update users set username = :name, userviewid = :view where userid = :id")
					.setParameter("name", account).setParameter("view", userView.getViewID())
					.setParameter("id", user.getUserID()).executeUpdate();
			baseDao.getHibernateSession().refresh(user);
			return user;
		});
	}

	/** Saves the object (when not yet saved) and a view of it; call inside tx(). */
	protected View view(Obj obj, User owner, int viewType, int objType) throws Exception {
		if (obj != null && obj.getObjID() == 0) {
			baseDao.save(obj);
		}
		View view = new View();
		view.setViewName(obj == null ? owner.getUserAccount() : obj.getObjName());
		view.setViewType(viewType);
		view.setObjType(objType);
		view.setOwner(owner);
		view.setObject(obj);
		baseDao.save(view);
		return view;
	}

	/** An edge from head (the child) to tail (the parent); call inside tx(). */
	protected Edge edge(View tail, View head, int edgeType) throws Exception {
		Edge edge = new Edge();
		edge.setTail(tail);
		edge.setHead(head);
		edge.setEdgeType(edgeType);
		baseDao.save(edge);
		return edge;
	}
}
