package main.java;

import java.util.List;
import main.java.entity.BuyRecord;
import main.java.entity.ToolBuyRecordRef;

import javax.annotation.Resource;

import main.java.dao.IBaseDao;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(propagation = Propagation.REQUIRED)
public class ToolBuyRecordManageServiceImpl implements IToolBuyRecordManageService {

	@Resource
	private IBaseDao baseDao;

	@Override
	public BuyRecord getBuyRecordByRecordID(long buyRecordID) throws Exception {
		throw new UnsupportedOperationException("getBuyRecordByRecordID");
	}

	@Override
	public List<ToolBuyRecordRef> findToolBuyRecordRefByBuyRecID(long buyRecordID) throws Exception {
		throw new UnsupportedOperationException("findToolBuyRecordRefByBuyRecID");
	}

	@Override
	public void updateBuyRecord(BuyRecord buyRecord) throws Exception {
		throw new UnsupportedOperationException("updateBuyRecord");
	}
}
