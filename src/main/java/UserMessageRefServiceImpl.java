/*
 * Persists and queries UserMessageRef records, which link a message ID to a receiving account.
 * Every write method catches all exceptions and logs them. Results come back as a generated key (0
 * on failure), a boolean, or 1 for success and 0 for failure. The query methods build Criteria in
 * which a non-positive message ID, an empty account or a non-positive status drops that filter.
 * The last method finds a chat room's ref by joining with ChatRoomMessageRef.
 */
package main.java;

import java.util.List;

import javax.annotation.Resource;

import main.java.dao.IBaseDao;
import main.java.entity.UserMessageRef;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Transactional(propagation=Propagation.REQUIRED)
@Service
public class UserMessageRefServiceImpl implements IUserMessageRefService {
	private Log logger = LogFactory.getLog(getClass());
	@Resource
	private IBaseDao baseDao;
	
	@Override
	public long createUserMessage(UserMessageRef userMessageRef) throws Exception {
		long pk = 0;
		try {
			// Saves the ref and unboxes the generated key. On failure the method returns the
			// initial 0, so 0 signals an error to callers.
			pk = (Long)baseDao.save(userMessageRef);
		} catch (Exception e) {
			e.printStackTrace();
			logger.error("创建接收用户消息状态到数据库出错 : " + e.getMessage());
		}
		return pk;
	}
	
	@Override
	public boolean createUserMessageRefs(List<UserMessageRef> userMessageRefList)  throws Exception {
		try {
			// The whole list is passed to save in one call. Any exception logs the error and
			// returns false.
			baseDao.save(userMessageRefList);
			logger.info("批量创建接收用户消息状态到数据库成功！");
			
		} catch (Exception e) {
			e.printStackTrace();
			logger.error("创建接收用户消息状态到数据库出错 : " + e.getMessage());
			return false;
		}
		return true;
	}

	@Override
	public int updateUserMessageRef(UserMessageRef userMessageRef) throws Exception {
		try {
			// Returns 1 after the DAO update and 0 if it throws. No other counts are ever
			// returned.
			baseDao.update(userMessageRef);
			return 1;
		} catch (Exception e) {
			e.printStackTrace();
			logger.error("UserMessageRef对象更新失败  : Exception = " + e.getMessage());
		}
		return 0;
	}
	
	@Override
	public int batchUpdateUserMessageRef(List<UserMessageRef> userMessageRefs) throws Exception {
		try {
			baseDao.batchUpdate(userMessageRefs);
			logger.info("UserMessageRef对象批量更新成功 ");
			return 1;
		} catch (Exception e) {
			e.printStackTrace();
			logger.error("UserMessageRef对象批量更新失败  : Exception = " + e.getMessage());
		}
		return 0;
	}

	@Override
	public UserMessageRef getUserMessageRefByMessageIdAndReceiver(long messageId,String receiverAccount ) throws Exception {
		@SuppressWarnings("unchecked")
		List<UserMessageRef> list = null;
		try{
			Criteria c = baseDao.getCriteria(UserMessageRef.class);
			if(messageId > 0)
				c.add(Restrictions.eq("messageID", messageId));
			if(StringUtils.isNotEmpty(receiverAccount))
				c.add(Restrictions.eq("receiverAccount", receiverAccount));
			list = c.list();
		} catch (Exception e) {
			e.printStackTrace();
			logger.error("根据消息Id、接收用户获取用户消息关联出错 : Exception = " + e.getMessage());
			return null;
		}
		
		return list != null && list.size() >0 ? list.get(0) : null;
	}
	
	@Override
	public List<UserMessageRef> getUserMessageRefByPropertities(long messageId,String receiverAccount,int status) throws Exception {
		@SuppressWarnings("unchecked")
		List<UserMessageRef> list = null;
		try{
			Criteria c = baseDao.getCriteria(UserMessageRef.class);
			if(messageId > 0)
				c.add(Restrictions.eq("messageID", messageId));
			if(StringUtils.isNotEmpty(receiverAccount))
				c.add(Restrictions.eq("receiverAccount", receiverAccount));
			if (status > 0)
				c.add(Restrictions.eq("status", status));
			list = c.list();
		} catch (Exception e) {
			e.printStackTrace();
			logger.error("根据消息ID、接收者ID、状态获取用户消息关联失败 : Exception = " + e.getMessage());
			return null;
		}
		
		return list;
	}

	@Override
	public int deleteUserMessageRef(UserMessageRef userMessageRef) {
		if(userMessageRef == null)
			return 0;
		try {
			baseDao.delete(userMessageRef);
			return 1;
		} catch (Exception e) {
			e.printStackTrace();
			logger.error("删除UserMessageRef对象失败 : Exception = " + e.getMessage());
		}
		return 0;
	}
	
	@Override
	public UserMessageRef getUserMessageRefCreatorByViewID(String chatRoomId) throws Exception {
		// Finds the earliest message ref in the chat room by ascending cm.cmID. chatRoomId is bound as
		// the chatRoomID parameter.
		String hql = "SELECT um from UserMessageRef um ,ChatRoomMessageRef cm WHERE um.messageID = cm.messageID"+" and cm.chatRoomID = :chatRoomID" + " ORDER BY cm.cmID ";
		List<UserMessageRef> list = null;
		UserMessageRef umsg = null;
		try {
			// Only one row is fetched, starting at offset 0. The method returns null when the room
			// has no refs or the query fails.
			Query query = baseDao.getHibernateSession().createQuery(hql);
			query.setString("chatRoomID", chatRoomId);
			query.setMaxResults(1);
			query.setFirstResult(0);
			list = query.list();
			if(list != null && list.size() > 0)
				umsg = list.get(0);
			
		} catch (Exception e) {
			e.printStackTrace();
			logger.error("获取用户消息关联表出错 : " + e.getMessage());
		}
		return umsg;
	}
	
}
