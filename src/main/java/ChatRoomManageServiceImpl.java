/*
 * Creates chat rooms under a parent view, invites users by dispatching the room's view, lists
 * members and feedback participants, and removes rooms. Creation is delegated to the object
 * service, and invitation to the authority and share services. Membership is read from the views
 * that point at the room's object, and removal goes through the view service.
 */
package main.java;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import main.java.dao.IBaseDao;
import main.java.entity.ChatRoom;
import main.java.entity.Edge;
import main.java.entity.User;
import main.java.entity.View;
import main.java.util.Constants;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * 聊天室管理：聊天室挂在父视图（看板）下，成员即持有聊天室视图的用户
 */
@Service
@Transactional(propagation = Propagation.REQUIRED)
public class ChatRoomManageServiceImpl implements IChatRoomManageService {

	@Resource
	private IBaseDao baseDao;

	@Resource
	private IChatRoomService chatRoomService;

	@Resource
	private IObjManageService objManageService;

	@Resource
	private IShareManageService shareManageService;

	@Resource
	private IAuthorityManageService authorityManageService;

	@Resource
	private IViewService viewService;

	/**
	 * 保存聊天室，为其创建者建一个聊天室视图，并以互动室边（24）挂到父视图下。
	 * 返回聊天室视图ID，父视图不存在时返回 -1
	 */
	@Override
	public long createChatRoom(ChatRoom chatRoom, long parentViewID) throws Exception {
		// A missing parent yields -1 before anything is saved. Otherwise createObj saves the room
		// under the parent, and the ID of the view it returns is the result.
		if (baseDao.getByPk(View.class, parentViewID) == null) {
			return -1;
		}
		return objManageService.createObj(chatRoom, parentViewID).getViewID();
	}

	/**
	 * 把聊天室视图分发出去（邀请）：一个分发、其唯一的分发项（原始视图为聊天室视图，普通成员权限）
	 * 和一个以 description 为名、尚无用户的目标角色；分发者为视图所有者。返回分发ID，视图不存在时返回 -1
	 */
	@Override
	public long dispatchChatroom(long chatRoomViewID, int status, String description, int dispatchType) throws Exception {
		View view = baseDao.getByPk(View.class, chatRoomViewID);
		if (view == null) {
			return -1;
		}
		// The map has one entry, keyed by the chat room view, holding the normal member permission
		// and the T-share item type.
		Map<Long, List<Object>> items = new HashMap<Long, List<Object>>();
		items.put(chatRoomViewID, Arrays.<Object>asList(Constants.CHATROOM_NOMAL_PERMISSION, Constants.DispatchItemType.DISPATCHITEM_TSHARE));
		// The view's owner becomes the dispatcher and the view name becomes the dispatch title.
		// The target role is created first, named by description; its null account string becomes
		// an empty user set in getUsersByAccounts.
		return shareManageService.createShare(view.getOwner().getUserAccount(), view.getViewName(), description, items, chatRoomViewID,
				authorityManageService.addRoleByName(description, null), Constants.DispatchItemType.DISPATCHITEM_TSHARE, dispatchType, status, null);
	}

	@Override
	public void updateIntiveDispatchID(long chatRoomViewID, long dispatchID) throws Exception {
		ChatRoom chatRoom = chatRoomService.getChatRoomByViewId(chatRoomViewID);
		chatRoom.setInviteDispatchID(dispatchID);
		baseDao.update(chatRoom);
	}

	@Override
	public ChatRoom getChatRoomByViewId(long chatRoomViewID) throws Exception {
		return chatRoomService.getChatRoomByViewId(chatRoomViewID);
	}

	@Override
	public ChatRoom getChatRoomByTwoUser(String account, String account2, int roomType) throws Exception {
		return chatRoomService.getChatRoomByTwoUser(account, account2, roomType);
	}

	/**
	 * 聊天室的成员：持有该聊天室未删除视图的用户，每人一项（userID、userAccount、userName、其视图的 viewID）
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<Map<Object, Object>> getUsersInfoByViewId(long chatRoomViewID) throws Exception {
		List<Map<Object, Object>> users = new ArrayList<Map<Object, Object>>();
		// A view that does not stand for a chat room gives an empty list.
		ChatRoom chatRoom = chatRoomService.getChatRoomByViewId(chatRoomViewID);
		if (chatRoom == null) {
			return users;
		}
		// Fetching the owner in the same query avoids loading each owner separately in the loop.
		// Ordering by viewID decides which view is reported for a user who holds several.
		List<View> views = baseDao.getHibernateSession()
				.createQuery("select v from View v join fetch v.owner where v.object.objID = :roomID and v.status = 0 order by v.viewID")
				.setParameter("roomID", chatRoom.getObjID()).list();
		// Users are deduplicated by userID. A user holding views 5 and 9 appears once, with viewID
		// 5.
		Set<Long> seen = new LinkedHashSet<Long>();
		for (View v : views) {
			User owner = v.getOwner();
			if (seen.add(owner.getUserID())) {
				Map<Object, Object> map = new HashMap<Object, Object>();
				map.put("userID", owner.getUserID());
				map.put("userAccount", owner.getUserAccount());
				map.put("userName", owner.getUserName());
				map.put("viewID", v.getViewID());
				users.add(map);
			}
		}
		return users;
	}

	/**
	 * 反馈室的参与者帐号：聊天室创建者（提出反馈的人）在前，其后是在室内发过消息的其他用户
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<String> getFedBackUsersInfoByViewId(long chatRoomViewID) throws Exception {
		// The LinkedHashSet keeps first-seen order and drops repeats. With creator "a" and senders
		// a, b, a, c, the result is [a, b, c].
		Set<String> accounts = new LinkedHashSet<String>();
		ChatRoom chatRoom = chatRoomService.getChatRoomByViewId(chatRoomViewID);
		if (chatRoom == null) {
			return new ArrayList<String>();
		}
		if (chatRoom.getCreator() != null) {
			accounts.add(chatRoom.getCreator().getUserAccount());
		}
		// Senders are ordered by send date, then message ID, so participants appear in the order
		// they first spoke.
		accounts.addAll(baseDao.getHibernateSession()
				.createQuery("select m.sender.userAccount from ChatRoomMessageRef cm, Message m"
						+ " where cm.messageID = m.messageID and cm.chatRoomID = :roomID order by m.sendDate, m.messageID")
				.setParameter("roomID", chatRoom.getObjID()).list());
		return new ArrayList<String>(accounts);
	}

	/**
	 * 创建者删除时聊天室及其全部视图标为已删除；其他用户只删除（退出）自己的这个视图。被删视图脱离其父视图
	 */
	@Override
	public void removeChatRoom(User user, long chatRoomViewID) throws Exception {
		View view = baseDao.getByPk(View.class, chatRoomViewID);
		ChatRoom chatRoom = chatRoomService.getChatRoomByViewId(chatRoomViewID);
		// A missing view or a non-chat-room view makes the call do nothing.
		if (view == null || chatRoom == null) {
			return;
		}
		List<View> removed = new ArrayList<View>();
		// Creator status is judged by account string. The creator marks the room REMOVED and
		// collects every view of the room's object. Any other user can only remove a view they
		// own; a user who is neither removes nothing.
		if (chatRoom.getCreator() != null && chatRoom.getCreator().getUserAccount().equals(user.getUserAccount())) {
			chatRoom.setStatus(Constants.ObjStatus.REMOVED);
			baseDao.update(chatRoom);
			removed.addAll(viewService.getViewIDByObjID(chatRoom.getObjID()));
		} else if (view.getOwner() != null && view.getOwner().getUserAccount().equals(user.getUserAccount())) {
			removed.add(view);
		}
		for (View v : removed) {
			// Each collected view is deleted through the view service.
			viewService.deleteView(v);
		}
	}
}
