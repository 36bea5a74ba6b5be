package main.java;

import java.util.List;
import main.java.entity.ObjLocation;

import javax.annotation.Resource;

import main.java.dao.IBaseDao;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(propagation = Propagation.REQUIRED)
public class ObjLocationServiceImpl implements IObjLocationService {

	@Resource
	private IBaseDao baseDao;

	@Override
	public ObjLocation getObjLocationByViewID(long viewID) throws Exception {
		throw new UnsupportedOperationException("getObjLocationByViewID");
	}

	@Override
	public List<ObjLocation> getObjLocationByParameter(int start, int limit, String sort, Boolean isAsc, java.util.Map<String, Object> params) throws Exception {
		throw new UnsupportedOperationException("getObjLocationByParameter");
	}
}
