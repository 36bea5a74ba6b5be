package main.java;

import java.util.List;
import java.util.Map;
import main.java.entity.Unit;
import main.java.entity.UserGroup;

import javax.annotation.Resource;

import main.java.dao.IBaseDao;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(propagation = Propagation.REQUIRED)
public class UserGroupServiceImpl implements IUserGroupService {

	@Resource
	private IBaseDao baseDao;

	@Override
	public UserGroup getUserGroupByUserAccount(String userAccount) throws Exception {
		throw new UnsupportedOperationException("getUserGroupByUserAccount");
	}

	@Override
	public List<UserGroup> searchUserGroup(String userGroupAccount, Map<String, Object> searchProperties, String sort, boolean isAsc, int start, int limit) throws Exception {
		throw new UnsupportedOperationException("searchUserGroup");
	}

	@Override
	public List<Unit> searchUnit(String unitAccount, Map<String, Object> searchProperties, String sort, boolean isAsc, int start, int limit) throws Exception {
		throw new UnsupportedOperationException("searchUnit");
	}
}
