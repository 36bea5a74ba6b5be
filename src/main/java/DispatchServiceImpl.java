package main.java;

import java.util.List;
import main.java.entity.Dispatch;
import main.java.entity.ReceiveRecord;

import javax.annotation.Resource;

import main.java.dao.IBaseDao;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(propagation = Propagation.REQUIRED)
public class DispatchServiceImpl implements IDispatchService {

	@Resource
	private IBaseDao baseDao;

	@Override
	public Dispatch getDispatchByID(long dispatchID, Integer status) throws Exception {
		throw new UnsupportedOperationException("getDispatchByID");
	}

	@Override
	public String getCreateNameByDisPatchID(long dispatchID) throws Exception {
		throw new UnsupportedOperationException("getCreateNameByDisPatchID");
	}

	@Override
	public List<ReceiveRecord> getReceiveRecordsByDispatchIdAndUser(long dispatchID, String userAccount) throws Exception {
		throw new UnsupportedOperationException("getReceiveRecordsByDispatchIdAndUser");
	}
}
