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

	/**
	 * 创建分发：items 为 {原始视图ID:[权限值, 分发项类型]}，viewID 的分发项为根分发项；roleID 的角色为接收角色，
	 * 每个分发视图写一条角色权限；dispatchType、status 写入分发（调用方不给 targetUserViewIDs）。返回分发ID，用户不存在时返回 -1
	 */
	public long createShare(String userAccount, String name, String description, Map<Long, List<Object>> items, long viewID, long roleID, int shareType, int dispatchType, int status, List<Object> targetUserViewIDs) throws Exception;

	/**
	 * userViewID 的用户接收分发的全部可用分发项(调用方不给 itemIDs)：每个分发项生成一个该用户的新视图(对象、名称同原始视图，
	 * originalDispatchItem 为该分发项)，原始视图在分发内有上级视图的挂到上级的新视图下，其余挂到 targetViewID 下，并写一条接收记录。返回 {result: Boolean, newViewIDs: List&lt;Long&gt;}，
	 * 根分发项的视图在最前；同一分发已接收在 targetViewID 下时 result 为 false
	 */
	public Map<Object, Object> receiveShare(long userViewID, long dispatchID, long targetViewID, List<Long> itemIDs) throws Exception;

	/**
	 * newView 新挂到 targetViewID 下：targetViewID 所在的每个可用分发加入 newView 的分发项，已接收的视图下生成新视图
	 */
	public void syncShares(long targetViewID, User user, View newView) throws Exception;

	/**
	 * targetViewID 的用户(用户视图)接收过、或接收在该视图下的、根分发项为工具的可用分发
	 */
	public List<Dispatch> findToolReceiveShareByUserViewID(Long targetViewID) throws Exception;

	public DispatchItem getDispatchItemByID(long dispatchItemID, Integer status) throws Exception;

	/**
	 * 分发的目标用户(分发角色的用户)改为 targetUserAccounts("a,b," 形式)中的用户
	 */
	public void updateDispatchTargetUserAccounts(String userAccount, long dispatchID, String targetUserAccounts) throws Exception;
}
