package main.java;

import main.java.entity.Role;

import javax.annotation.Resource;

import main.java.dao.IBaseDao;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(propagation = Propagation.REQUIRED)
public class AuthorityManageServiceImpl implements IAuthorityManageService {

	@Resource
	private IBaseDao baseDao;

	@Override
	public long addRole(Role role) throws Exception {
		throw new UnsupportedOperationException("addRole");
	}

	@Override
	public long addRoleByName(String roleName, String targetUsers) throws Exception {
		throw new UnsupportedOperationException("addRoleByName");
	}
}
