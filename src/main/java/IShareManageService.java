package main.java;

import java.util.List;
import java.util.Map;

import main.java.entity.Dispatch;
import main.java.entity.DispatchItem;
import main.java.entity.User;
import main.java.entity.View;

/**
 * 分享（分发）管理服务
 */
public interface IShareManageService {

	public long createShare(String userAccount, String name, String description, Map<Long, List<Object>> items, long viewID, long roleID, int shareType, int objType, int status, List<Object> targetUserViewIDs) throws Exception;

	public Map<Object, Object> receiveShare(long userViewID, long dispatchID, long targetViewID, List<Long> itemIDs) throws Exception;

	public void syncShares(long targetViewID, User user, View newView) throws Exception;

	public List<Dispatch> findToolReceiveShareByUserViewID(Long targetViewID) throws Exception;

	public DispatchItem getDispatchItemByID(long dispatchItemID, Integer status) throws Exception;

	public void updateDispatchTargetUserAccounts(String userAccount, long dispatchID, String targetUserAccounts) throws Exception;
}
