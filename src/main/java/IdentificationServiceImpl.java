package main.java;



import javax.annotation.Resource;

import main.java.dao.IBaseDao;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(propagation = Propagation.REQUIRED)
public class IdentificationServiceImpl implements IIdentificationService {

	@Resource
	private IBaseDao baseDao;

	@Override
	public boolean hasRight(long userID, long viewID, int operation) throws Exception {
		throw new UnsupportedOperationException("hasRight");
	}

	@Override
	public boolean isLE(int permission1, int permission2, int objType) throws Exception {
		throw new UnsupportedOperationException("isLE");
	}

	@Override
	public String changePermissionToString(int permission, int objType) throws Exception {
		throw new UnsupportedOperationException("changePermissionToString");
	}
}
