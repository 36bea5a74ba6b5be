package main.java;



import javax.annotation.Resource;

import main.java.dao.IBaseDao;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(propagation = Propagation.REQUIRED)
public class ModuleLogManageServiceImpl implements IModuleLogManageService {

	@Resource
	private IBaseDao baseDao;

	@Override
	public void logAction(long userID, String actionNumber, String info) throws Exception {
		throw new UnsupportedOperationException("logAction");
	}
}
