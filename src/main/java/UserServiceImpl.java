/*
 * Loads users by account or by ID through IBaseDao. It also builds a dispatch's target account
 * list from the users of the role attached to that dispatch.
 */
package main.java;

import javax.annotation.Resource;

import main.java.dao.IBaseDao;
import main.java.entity.Dispatch;
import main.java.entity.User;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(propagation = Propagation.REQUIRED)
public class UserServiceImpl implements IUserService {

	@Resource
	private IBaseDao baseDao;

	@Override
	public User getUserByUserAccount(String userAccount) throws Exception {
		// uniqueResult gives null when no user has this account. The useraccount column is mapped
		// unique.
		return (User) baseDao.getHibernateSession().createQuery("from User u where u.userAccount = :account")
				.setParameter("account", userAccount).uniqueResult();
	}

	@Override
	public User getUserByID(long userID) throws Exception {
		return baseDao.getByPk(User.class, userID);
	}

	@Override
	public String getTargetUserAccountBydispatchID(long dispatchID) throws Exception {
		// 分发角色中的用户即目标用户，每个帐号后接一个逗号
		Dispatch dispatch = baseDao.getByPk(Dispatch.class, dispatchID);
		StringBuilder accounts = new StringBuilder();
		// A missing dispatch, or one with no role, yields "". Two users a and b give "a,b," in the
		// set's iteration order.
		if (dispatch != null && dispatch.getRole() != null) {
			for (User user : dispatch.getRole().getUsers()) {
				accounts.append(user.getUserAccount()).append(",");
			}
		}
		return accounts.toString();
	}
}
