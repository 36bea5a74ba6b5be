package main.java;

import main.java.entity.User;

import javax.annotation.Resource;

import main.java.dao.IBaseDao;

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
		throw new UnsupportedOperationException("getUserByUserAccount");
	}

	@Override
	public User getUserByID(long userID) throws Exception {
		throw new UnsupportedOperationException("getUserByID");
	}

	@Override
	public String getTargetUserAccountBydispatchID(long dispatchID) throws Exception {
		throw new UnsupportedOperationException("getTargetUserAccountBydispatchID");
	}
}
