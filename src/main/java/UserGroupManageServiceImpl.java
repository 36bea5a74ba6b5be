package main.java;

import java.util.List;

import javax.annotation.Resource;

import main.java.dao.IBaseDao;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(propagation = Propagation.REQUIRED)
public class UserGroupManageServiceImpl implements IUserGroupManageService {

	@Resource
	private IBaseDao baseDao;

	@Override
	public List<String> getAllUserByUserGroup(String groupAccount) throws Exception {
		throw new UnsupportedOperationException("getAllUserByUserGroup");
	}
}
