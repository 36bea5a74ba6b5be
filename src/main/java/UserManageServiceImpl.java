package main.java;

import javax.annotation.Resource;

import main.java.dao.IBaseDao;
import main.java.entity.User;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(propagation = Propagation.REQUIRED)
public class UserManageServiceImpl implements IUserManageService {

	@Resource
	private IBaseDao baseDao;

	@Override
	public User getUserByUserAccount(String userAccount) throws Exception {
		return (User) baseDao.getHibernateSession().createQuery("from User u where u.userAccount = :account")
				.setParameter("account", userAccount).uniqueResult();
	}
}
