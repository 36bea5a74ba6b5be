package main.java;

import main.java.entity.Obj;
import main.java.entity.View;

import javax.annotation.Resource;

import main.java.dao.IBaseDao;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(propagation = Propagation.REQUIRED)
public class ObjManageServiceImpl implements IObjManageService {

	@Resource
	private IBaseDao baseDao;

	@Override
	public View createObj(Obj obj, Long parentViewID) throws Exception {
		throw new UnsupportedOperationException("createObj");
	}
}
