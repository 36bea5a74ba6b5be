package main.java;

import java.util.List;
import java.util.Map;
import main.java.entity.Dispatch;
import main.java.entity.DispatchItem;
import main.java.entity.User;
import main.java.entity.View;

import javax.annotation.Resource;

import main.java.dao.IBaseDao;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(propagation = Propagation.REQUIRED)
public class ShareManageServiceImpl implements IShareManageService {

	@Resource
	private IBaseDao baseDao;

	@Override
	public long createShare(String userAccount, String name, String description, Map<Long, List<Object>> items, long viewID, long roleID, int shareType, int objType, int status, List<Object> targetUserViewIDs) throws Exception {
		throw new UnsupportedOperationException("createShare");
	}

	@Override
	public Map<Object, Object> receiveShare(long userViewID, long dispatchID, long targetViewID, List<Long> itemIDs) throws Exception {
		throw new UnsupportedOperationException("receiveShare");
	}

	@Override
	public void syncShares(long targetViewID, User user, View newView) throws Exception {
		throw new UnsupportedOperationException("syncShares");
	}

	@Override
	public List<Dispatch> findToolReceiveShareByUserViewID(Long targetViewID) throws Exception {
		throw new UnsupportedOperationException("findToolReceiveShareByUserViewID");
	}

	@Override
	public DispatchItem getDispatchItemByID(long dispatchItemID, Integer status) throws Exception {
		throw new UnsupportedOperationException("getDispatchItemByID");
	}

	@Override
	public void updateDispatchTargetUserAccounts(String userAccount, long dispatchID, String targetUserAccounts) throws Exception {
		throw new UnsupportedOperationException("updateDispatchTargetUserAccounts");
	}
}
