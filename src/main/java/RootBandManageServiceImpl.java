package main.java;

import main.java.entity.RootBand;

import javax.annotation.Resource;

import main.java.dao.IBaseDao;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(propagation = Propagation.REQUIRED)
public class RootBandManageServiceImpl implements IRootBandManageService {

	@Resource
	private IBaseDao baseDao;

	@Override
	public RootBand getRootBandbyViewID(long viewID) throws Exception {
		throw new UnsupportedOperationException("getRootBandbyViewID");
	}

	@Override
	public RootBand getRootBandbyBandViewID(long bandViewID) throws Exception {
		throw new UnsupportedOperationException("getRootBandbyBandViewID");
	}
}
