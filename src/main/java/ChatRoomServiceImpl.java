/*
 * Looks up chat rooms by view ID, by primary key, or by a pair of member accounts and a room type,
 * using HQL and the DAO's session.
 */
package main.java;

import java.util.List;

import javax.annotation.Resource;

import main.java.dao.IBaseDao;
import main.java.entity.ChatRoom;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(propagation = Propagation.REQUIRED)
public class ChatRoomServiceImpl implements IChatRoomService {

	@Resource
	private IBaseDao baseDao;

	/**
	 * 视图所代理的聊天室；视图不存在或其对象不是聊天室时返回 null
	 */
	@Override
	public ChatRoom getChatRoomByViewId(long chatRoomViewID) throws Exception {
		// The join goes through the view's object, so at most one room matches a view ID. When
		// there is no match, uniqueResult returns null.
		return (ChatRoom) baseDao.getHibernateSession()
				.createQuery("select c from ChatRoom c, View v where v.object.objID = c.objID and v.viewID = :viewID")
				.setParameter("viewID", chatRoomViewID).uniqueResult();
	}

	@Override
	public ChatRoom getChatroomById(long chatRoomID) throws Exception {
		return baseDao.getByPk(ChatRoom.class, chatRoomID);
	}

	/**
	 * 两个用户都持有其（未删除）视图的、指定类型的聊天室，取最早创建的一个
	 */
	@SuppressWarnings("unchecked")
	@Override
	public ChatRoom getChatRoomByTwoUser(String account, String account2, int roomType) throws Exception {
		// Each exists clause requires a live view of the room owned by one account. Passing the
		// same account twice matches any live room of that type the account holds.
		List<ChatRoom> rooms = baseDao.getHibernateSession()
				.createQuery("select c from ChatRoom c where c.roomType = :roomType and c.status = 0"
						+ " and exists (select v.viewID from View v where v.object.objID = c.objID and v.status = 0 and v.owner.userAccount = :account)"
						+ " and exists (select v.viewID from View v where v.object.objID = c.objID and v.status = 0 and v.owner.userAccount = :account2)"
						+ " order by c.objID")
				.setParameter("roomType", roomType).setParameter("account", account).setParameter("account2", account2)
				.setMaxResults(1).list();
		// Ordering by objID with one result returns the room with the lowest ID, or null when none
		// match.
		return rooms.isEmpty() ? null : rooms.get(0);
	}
}
