/*
 * Persists and queries ChatRoomMessageRef rows by passing each call to the injected IBaseDao. The
 * class-level REQUIRED transaction means every public method joins the caller's transaction or
 * starts its own. The write methods catch any exception, print and log it, and report the failure
 * through their return value instead of throwing: -1 from the single create and false from the
 * others. The query method has no such catch, so its errors reach the caller.
 */
package main.java;

import java.util.List;

import javax.annotation.Resource;

import main.java.dao.IBaseDao;
import main.java.entity.ChatRoomMessageRef;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(propagation = Propagation.REQUIRED)
public class ChatRoomMessageRefServiceImpl implements IChatRoomMessageRefService {

	private Log logger = LogFactory.getLog(getClass());
	
	@Resource
	private IBaseDao baseDao;
	
	@Override
	public long createChatRoomMessageRef(ChatRoomMessageRef chatRoomMessageRef)
	{
		try
		{
			// save returns the generated identifier as a Serializable. A non-Long id makes the
			// cast throw ClassCastException, and a null id makes the unboxing throw
			// NullPointerException; both end in the -1 return.
			return (Long) baseDao.save(chatRoomMessageRef);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			logger.error("创建互动室消息关联chatRoomMessageRef到数据库出错 : " + e.getMessage());
			return -1;
		}
	}

	@Override
	public boolean BatchCreateChatRoomMessageRefs(
			List<ChatRoomMessageRef> chatRoomMessageRefList)
	{
		try
		{
			baseDao.batchSave(chatRoomMessageRefList);
			return true;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			logger.error("批量创建互动室消息关联chatRoomMessageRef到数据库出错 : " + e.getMessage());
			return false;
		}
	}

	@Override
	public boolean deleteChatRoomMessageRef(ChatRoomMessageRef chatRoomMessageRef)
	{
		try
		{
			baseDao.delete(chatRoomMessageRef);
			return true;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			logger.error("删除互动室消息关联chatRoomMessageRef出错 : " + e.getMessage());
			return false;
		}
	}

	@Override
	public boolean BatchDeleteChatRoomMessageRefs(
			List<ChatRoomMessageRef> chatRoomMessageRefList)
	{
		try
		{
			baseDao.batchRemove(chatRoomMessageRefList);
			// chatroom_message_ref is also Message.chatrooms' join table: deleting a message later in the same
			// flush would empty these rows first and the row deletes would then find nothing
			baseDao.getHibernateSession().flush();
			return true;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			logger.error("批量删除互动室消息关联chatRoomMessageRef出错 : " + e.getMessage());
			return false;
		}
	}

	@Override
	public boolean updateChatRoomMessageRef(ChatRoomMessageRef chatRoomMessageRef)
	{
		try
		{
			baseDao.update(chatRoomMessageRef);
			return true;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			logger.error("更新互动室消息关联chatRoomMessageRef出错 : " + e.getMessage());
			return false;
		}
	}

	@Override
	public boolean BatchUpdateChatRoomMessageRefs(
			List<ChatRoomMessageRef> chatRoomMessageRefList)
	{
		try
		{
			baseDao.batchUpdate(chatRoomMessageRefList);
			return true;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			logger.error("批量更新互动室消息关联chatRoomMessageRef到数据库出错 : " + e.getMessage());
			return false;
		}
	}

	@Override
	public List<ChatRoomMessageRef> getChatRoomMessageRef(long messageId,
			long chatRoomId)
	{
		Criteria criteria = baseDao.getCriteria(ChatRoomMessageRef.class);
		// An id of zero or below adds no restriction. So (0, 5) lists every ref of chat room 5,
		// and (0, 0) lists the whole table.
		if(messageId > 0)
		{
			// These property names must match the mapped fields of ChatRoomMessageRef, or
			// Hibernate rejects the query when list() runs.
			criteria.add(Restrictions.eq("messageID", messageId));
		}
		if(chatRoomId > 0)
		{
			criteria.add(Restrictions.eq("chatRoomID", chatRoomId));
		}
		// list() returns a raw List, so the element type rests on the criteria's root class,
		// ChatRoomMessageRef.
		return criteria.list();
	}

}
