package main.java;

import java.util.List;

import javax.annotation.Resource;

import main.java.dao.IBaseDao;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(propagation = Propagation.REQUIRED)
public class BandServiceImpl implements IBandService {

	@Resource
	private IBaseDao baseDao;

	@Override
	public List<Long> getBandViewIDByOwner(String userAccount) throws Exception {
		throw new UnsupportedOperationException("getBandViewIDByOwner");
	}
}
