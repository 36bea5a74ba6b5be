package main.java;



import javax.annotation.Resource;

import main.java.dao.IBaseDao;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(propagation = Propagation.REQUIRED)
public class RoleServiceImpl implements IRoleService {

	@Resource
	private IBaseDao baseDao;

	@Override
	public int getHighestPermission(int objType) throws Exception {
		throw new UnsupportedOperationException("getHighestPermission");
	}
}
