/*
 * Stores, updates and looks up chat messages. Single-entity writes and the primary key lookup go
 * straight to baseDao, which logs any failure and turns it into -1, false or null. Queries are
 * built as HQL text: a base join over message, chat-room, user and tag reference entities, plus
 * one filter clause for each non-empty argument, an order clause and optional paging on the
 * Hibernate Query. Before any caller text is placed in a query, literals pass through escape, id
 * lists through idList and sort columns through orderColumn. Each paging list method has a count
 * method that repeats its filters; the two attachment methods instead run native SQL and read a
 * ResultSet.
 */
package main.java;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import javax.annotation.Resource;

import main.java.dao.IBaseDao;
import main.java.entity.Message;
import main.java.util.Constants;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.Query;
import org.hibernate.Session;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Spring service in which each public method joins the caller's transaction, or starts one if none
 * is open.
 */
@Service
@Transactional(propagation = Propagation.REQUIRED)
public class MessageServiceImpl implements IMessageService {
	private Log logger = LogFactory.getLog(getClass());
	@Resource
	private IBaseDao baseDao;

	/**
	 * Matches one or more dotted identifiers separated by commas, with optional surrounding
	 * spaces. For example, "m.sendDate, m.messageID" and " m.sendDate" match, but "m.sendDate
	 * desc" does not, because a direction word is not allowed here. Direction always comes from
	 * isAsc, and it ends up after the last listed column only.
	 */
	private static final Pattern ORDER_PATTERN = Pattern
			.compile("\\s*[A-Za-z_][\\w.]*(\\s*,\\s*[A-Za-z_][\\w.]*)*\\s*");

	// doubles backslashes and single quotes so a value cannot end the quoted literal it is placed in
	private static String escape(String value) {
		// For example, O'Brien becomes O''Brien and a single backslash becomes two. A null value
		// stays null.
		return StringUtils.replace(StringUtils.replace(value, "\\", "\\\\"), "'", "''");
	}

	// accepts only property or column names, optionally comma separated
	private static String orderColumn(String order) {
		// Throws before any query is run, so callers get an IllegalArgumentException rather than
		// the null or zero the query methods return when their own try blocks catch an error.
		if (!ORDER_PATTERN.matcher(order).matches()) {
			throw new IllegalArgumentException("invalid order: " + order);
		}
		return order;
	}

	// rebuilds a comma separated list of numeric ids
	private static String idList(String ids) {
		if (ids == null) {
			return null;
		}
		StringBuffer sb = new StringBuffer();
		for (String part : StringUtils.split(ids, ',')) {
			if (sb.length() > 0) {
				sb.append(',');
			}
			sb.append(Long.parseLong(part.trim()));
		}
		return sb.toString();
	}

	/**
	 * Returns the generated key that save reports, cast to Long. The exception is caught here and
	 * never reaches the transactional proxy, so callers see -1 instead.
	 */
	@Override
	public long createMessage(Message message) throws Exception {
		try {
			return (Long) baseDao.save(message);
		} catch (Exception e) {
			e.printStackTrace();
			logger.error("创建消息Message到数据库出错 : " + e.getMessage());
			return -1;
		}
	}

	/**
	 * Returns false rather than throwing when the DAO fails; the same catch-and-log pattern is
	 * used by the other write methods below.
	 */
	@Override
	public boolean deleteMessage(Message message) throws Exception {
		try {
			baseDao.delete(message);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			logger.error("删除消息Message出错 : " + e.getMessage());
			return false;
		}
	}

	@Override
	public boolean batchDeleteMessage(List<Message> messages) throws Exception {
		try {
			baseDao.batchRemove(messages);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			logger.error("批量删除消息Message出错 : " + e.getMessage());
			return false;
		}
	}

	@Override
	public boolean updateMessage(Message message) throws Exception {
		try {
			baseDao.update(message);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			logger.error("更新消息Message出错 : " + e.getMessage());
			return false;
		}
	}

	@Override
	public boolean batchUpdateMessage(List<Message> messages) throws Exception {
		try {
			baseDao.batchUpdate(messages);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			logger.error("批量更新消息Message出错 : " + e.getMessage());
			return false;
		}
	}

	/**
	 * Returns null if the DAO lookup throws.
	 */
	@Override
	public Message getMessageById(long messageId) throws Exception {
		Message message = null;
		try {
			message = baseDao.getByPk(Message.class, messageId);
		} catch (Exception e) {
			e.printStackTrace();
			logger.error("根据主键获得消息Message出错 : " + e.getMessage());
		}
		return message;
	}

	/**
	 * Returns the latest message of the room by sendDate, because the order is descending and only
	 * the first row is fetched. Ids of zero or below give null without running a query. Unlike
	 * most queries here, it joins through the message's chatrooms collection and does not filter
	 * on room status.
	 */
	@Override
	public Message getFirstNewMessage(long chatRoomId) throws Exception {
		if (chatRoomId <= 0) {
			return null;
		}
		Message msg = null;
		String hql = " select m from Message m inner join m.chatrooms c where c.objID = " + chatRoomId
				+ " order by m.sendDate desc";
		try {
			Session session = baseDao.getHibernateSession();
			Query query = session.createQuery(hql);
			query.setFirstResult(0);
			query.setMaxResults(1);
			// With max results set to 1, uniqueResult sees at most one row, so it cannot fail on
			// duplicates; it gives null when the room has no messages.
			msg = (Message) query.uniqueResult();

		} catch (Exception e) {
			e.printStackTrace();
			logger.error("获得互动室的最新消息Message出错 : " + e.getMessage());

		}
		return msg;
	}

	/**
	 * The base join repeats a message for each reference row that matches, and the count method
	 * counts the same rows. Paging is applied only when start >= 0 and limit > 0; otherwise every
	 * row is returned. Any query error is printed and gives null, but an invalid order throws.
	 */
	@Override
	public List<Message> getMessagesByProperities(long chatRoomId, int status, String content, String sendDate,
			String receiverAccount, String senderAccount, String userAccount, int type, String order, boolean isAsc,
			int start, int limit) throws Exception {
		String hql = "select m from ChatRoomMessageRef cm  ,Message m, ChatRoom c, UserMessageRef um where cm.messageID=m.messageID  and cm.chatRoomID=c.objID and um.messageID=m.messageID ";
		StringBuffer sb = new StringBuffer(hql);
		// With no room given and type TAG, the list is narrowed to messages that either mention
		// the account with @ in their content or were sent by it.
		if (chatRoomId <= 0 && type == Constants.ChatRoomMessageType.TAG && StringUtils.isNotEmpty(userAccount)) {
			sb.append(" and (m.content like '%@").append(escape(userAccount)).append("%' ");
			sb.append(" or m.sender.userAccount='").append(escape(userAccount)).append("') ");
		}
		hql = addAddition(sb.toString(), chatRoomId, status, content, sendDate, receiverAccount, senderAccount, type);
		sb = new StringBuffer(hql);

		// A null order falls back to sendDate; an empty string is not replaced, and it fails the
		// pattern.
		order = orderColumn(order == null ? "m.sendDate" : order);
		sb.append(" order by ").append(order);
		if (isAsc) {
			sb.append(" asc ");
		} else {
			sb.append(" desc ");
		}

		List<Message> list = null;
		try {
			Query query = baseDao.getHibernateSession().createQuery(sb.toString());
			if (start >= 0 && limit > 0) {
				query.setFirstResult(start);
				query.setMaxResults(limit);
			}
			list = query.list();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return list;
	}

	/**
	 * Builds the same where clause as getMessagesByProperities, without order and paging, and
	 * counts the rows it loads. There is no try block here, so DAO errors reach the caller.
	 */
	@Override
	public int getMessagesCountByProperities(long chatRoomId, int status, String content, String sendDate,
			String receiverAccount, String senderAccount, String userAccount, int type) throws Exception {
		String hql = "select m from ChatRoomMessageRef cm  ,Message m, ChatRoom c, UserMessageRef um where cm.messageID=m.messageID  and cm.chatRoomID=c.objID and um.messageID=m.messageID ";
		StringBuffer sb = new StringBuffer(hql);
		if (chatRoomId <= 0 && type == Constants.ChatRoomMessageType.TAG && StringUtils.isNotEmpty(userAccount)) {
			sb.append(" and (m.content like '%@").append(escape(userAccount)).append("%' ");
			sb.append(" or m.sender.userAccount='").append(escape(userAccount)).append("') ");
		}
		hql = addAddition(sb.toString(), chatRoomId, status, content, sendDate, receiverAccount, senderAccount, type);
		List<Message> list = baseDao.findByHql(hql);
		if (list != null) {
			return list.size();
		} else {
			return 0;
		}

	}

	/**
	 * Appends the shared filters. Arguments of zero, below zero or empty add nothing. For status,
	 * FEEDBACK with PROCESSING also accepts REOPEN; TAG with MaterStatus.PROCESS1 widens to any
	 * status from 1 through 9; every other combination matches the status exactly.
	 */
	private String addAddition(String hql, long chatRoomId, int status, String content, String sendDate,
			String receiverAccount, String senderAccount, int type) {
		StringBuffer sb = new StringBuffer(hql);
		if (chatRoomId > 0) {
			sb.append(" and cm.chatRoomID=").append(chatRoomId);
		}
		if (status > 0) {
			if (type == Constants.ChatRoomMessageType.FEEDBACK && status == Constants.FeedbackStatus.PROCESSING) {
				sb.append(" and um.status in(").append(status).append(",").append(Constants.FeedbackStatus.REOPEN).append(")");
			} else if (type == Constants.ChatRoomMessageType.TAG && status == Constants.MaterStatus.PROCESS1) {
				sb.append(" and um.status between 1 and 9 ");
			} else {
				sb.append(" and um.status=").append(status);
			}
		}
		if (StringUtils.isNotEmpty(content)) {
			sb.append(" and m.content like '%").append(escape(content)).append("%'");
		}
		if (StringUtils.isNotEmpty(sendDate)) {
			// sendDate is compared as text with a trailing %, so a prefix of the stored value
			// matches all sendDates that start with it.
			sb.append(" and m.sendDate like '").append(escape(sendDate)).append("%'");
		}
		if (StringUtils.isNotEmpty(receiverAccount)) {
			sb.append(" and um.receiverAccount='").append(escape(receiverAccount)).append("'");
		}
		if (StringUtils.isNotEmpty(senderAccount)) {
			sb.append(" and m.sender.userAccount='").append(escape(senderAccount)).append("'");
		}
		if (type > 0) {
			sb.append(" and m.type=").append(type);
		}

		return sb.toString();
	}

	/**
	 * Only rooms whose status is 0 are included. Ids of zero or below return null before any query
	 * is built.
	 */
	@Override
	public List<Message> getMessagesByChatRoomId(long chatRoomId, String order, boolean isAsc, int start, int limit)
			throws Exception {
		if (chatRoomId <= 0) {
			return null;
		}
		String hql = "select m from ChatRoomMessageRef cm, Message m, ChatRoom c where cm.messageID=m.messageID  and cm.chatRoomID=c.objID and c.status=0 and cm.chatRoomID="
				+ chatRoomId;
		StringBuffer sb = new StringBuffer(hql);
		order = orderColumn(order == null ? "m.sendDate" : order);
		sb.append(" order by ").append(order);
		if (isAsc) {
			sb.append(" asc ");
		} else {
			sb.append(" desc ");
		}

		List<Message> list = null;
		try {
			Query query = baseDao.getHibernateSession().createQuery(sb.toString());
			if (limit > 0 && start >= 0) {
				query.setFirstResult(start);
				query.setMaxResults(limit);
			}
			list = query.list();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return list;

	}

	/**
	 * There is no id guard here, unlike the list method; the given id is always put into the
	 * query.
	 */
	@Override
	public int getMessagesCountByChatRoomId(long chatRoomId) throws Exception {
		String hql = "select m from ChatRoomMessageRef cm, Message m, ChatRoom c where cm.messageID=m.messageID  and cm.chatRoomID=c.objID and c.status=0 and cm.chatRoomID="
				+ chatRoomId;
		List<Message> list = null;
		try {
			list = baseDao.findByHql(hql);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return list == null ? 0 : list.size();
	}

	/**
	 * The id string is rebuilt by idList before it goes into the in clause, so a malformed id
	 * throws NumberFormatException before the query runs.
	 */
	@Override
	public List<Message> getMessagesByChatRoomIds(String chatRoomIds, String order, boolean isAsc, int start, int limit)
			throws Exception {
		String hql = "select m from ChatRoomMessageRef cm, Message m, ChatRoom c where cm.messageID=m.messageID  and cm.chatRoomID=c.objID and c.status=0 and cm.chatRoomID in("
				+ idList(chatRoomIds) + ") ";
		StringBuffer sb = new StringBuffer(hql);
		order = orderColumn(order == null ? "m.sendDate" : order);
		sb.append(" order by ").append(order);
		if (isAsc) {
			sb.append(" asc ");
		} else {
			sb.append(" desc ");
		}

		List<Message> list = null;
		try {
			Query query = baseDao.getHibernateSession().createQuery(sb.toString());
			if (start >= 0 && limit > 0) {
				query.setFirstResult(start);
				query.setMaxResults(limit);
			}
			list = query.list();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return list;
	}

	@Override
	public int getMessagesCountByChatRoomIds(String chatRoomIds) throws Exception {
		String hql = "select m from ChatRoomMessageRef cm, Message m, ChatRoom c where cm.messageID=m.messageID  and cm.chatRoomID=c.objID and c.status=0 and cm.chatRoomID in("
				+ idList(chatRoomIds) + ") ";
		List<Message> list = null;
		try {
			list = baseDao.findByHql(hql);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return list == null ? 0 : list.size();
	}

	/**
	 * An empty or null chatRoomIds or content removes that filter, so all rooms with status 0 are
	 * searched.
	 */
	@Override
	public List<Message> getMessagesByChatRoomIdsAndContent(String chatRoomIds, String content, String sendDate,
			String order, boolean isAsc, int start, int limit) throws Exception {
		String hql = "select m from ChatRoomMessageRef cm, Message m, ChatRoom c where cm.messageID=m.messageID  and cm.chatRoomID=c.objID and c.status=0";
		StringBuffer sb = new StringBuffer(hql);
		if (chatRoomIds != null && !chatRoomIds.equals("")) {
			sb.append(" and cm.chatRoomID in(").append(idList(chatRoomIds)).append(") ");
		}
		if (content != null && !content.equals("")) {
			sb.append(" and m.content like '%").append(escape(content)).append("%' ");
		}
		if (StringUtils.isNotEmpty(sendDate)) {
			// sendDate is a text prefix, as in addAddition
			sb.append(" and m.sendDate like :sendDate ");
		}
		order = orderColumn(order == null ? "m.sendDate" : order);
		sb.append(" order by ").append(order);
		if (isAsc) {
			sb.append(" asc ");
		} else {
			sb.append(" desc ");
		}

		List<Message> list = null;
		try {
			Query query = baseDao.getHibernateSession().createQuery(sb.toString());
			if (StringUtils.isNotEmpty(sendDate)) {
				query.setString("sendDate", sendDate + "%");
			}
			if (start >= 0 && limit > 0) {
				query.setFirstResult(start);
				query.setMaxResults(limit);
			}
			list = query.list();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return list;
	}

	/**
	 * Counts the rows that getMessagesByChatRoomIdsAndContent would return without paging; the
	 * filters and the sendDate binding are the same.
	 */
	@Override
	public int getMessagesCountByChatRoomIdsAndContent(String chatRoomIds, String content, String sendDate)
			throws Exception {
		String hql = "select m from ChatRoomMessageRef cm, Message m, ChatRoom c where cm.messageID=m.messageID  and cm.chatRoomID=c.objID and c.status=0";
		StringBuffer sb = new StringBuffer(hql);
		if (chatRoomIds != null && !chatRoomIds.equals("")) {
			sb.append(" and cm.chatRoomID in(").append(idList(chatRoomIds)).append(") ");
		}
		if (content != null && !content.equals("")) {
			sb.append(" and m.content like '%").append(escape(content)).append("%' ");
		}
		if (StringUtils.isNotEmpty(sendDate)) {
			// sendDate is a text prefix, as in addAddition
			sb.append(" and m.sendDate like :sendDate ");
		}
		List<Message> list = null;
		try {
			Query query = baseDao.getHibernateSession().createQuery(sb.toString());
			if (StringUtils.isNotEmpty(sendDate)) {
				query.setString("sendDate", sendDate + "%");
			}
			list = query.list();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list == null ? 0 : list.size();
	}

	/**
	 * Has no order clause and no paging. types is a comma list of numeric type codes, rebuilt by
	 * idList.
	 */
	@Override
	public List<Message> getMessagesByChatRoomIdAndUmfStatus(long chatRoomId, int status, String receiverAccount,
			String types) throws Exception {
		String hql = "select m from Message m, ChatRoomMessageRef cmf, UserMessageRef umf where m.messageID=umf.messageID  and cmf.messageID=m.messageID ";
		StringBuffer sb = new StringBuffer(hql);
		if (chatRoomId > 0) {
			sb.append(" and cmf.chatRoomID=").append(chatRoomId);
		}
		if (status > 0) {
			sb.append(" and umf.status=").append(status);
		}
		if (receiverAccount != null && !"".equals(receiverAccount)) {
			sb.append(" and umf.receiverAccount='").append(escape(receiverAccount)).append("' ");
		}
		if (types != null && !"".equals(types)) {
			sb.append(" and m.type in(").append(idList(types)).append(")");
		}

		List<Message> list = null;
		try {
			list = baseDao.findByHql(sb.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * The same filters as the overload above, but with a single type code, a sort order and
	 * optional paging.
	 */
	@Override
	public List<Message> getMessagesByChatRoomIdAndUmfStatus(long chatRoomId, int status, String receiverAccount,
			int type, String order, boolean isAsc, int start, int limit) throws Exception {
		String hql = "select m from Message m, ChatRoomMessageRef cmf, UserMessageRef umf where m.messageID=umf.messageID  and cmf.messageID=m.messageID ";
		StringBuffer sb = new StringBuffer(hql);
		if (chatRoomId > 0) {
			sb.append(" and cmf.chatRoomID=").append(chatRoomId);
		}
		if (status > 0) {
			sb.append(" and umf.status=").append(status);
		}
		if (receiverAccount != null && !"".equals(receiverAccount)) {
			sb.append(" and umf.receiverAccount='").append(escape(receiverAccount)).append("' ");
		}
		if (type > 0) {
			sb.append(" and m.type=").append(type);
		}
		order = orderColumn(order == null ? "m.sendDate" : order);
		sb.append(" order by ").append(order);
		if (isAsc) {
			sb.append(" asc ");
		} else {
			sb.append(" desc ");
		}

		List<Message> list = null;
		try {
			Query query = baseDao.getHibernateSession().createQuery(sb.toString());
			if (start >= 0 && limit > 0) {
				query.setFirstResult(start);
				query.setMaxResults(limit);
			}
			list = query.list();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return list;
	}

	/**
	 * A status of 0 normally means no status filter. For FEEDBACK it is instead matched exactly as
	 * umf.status = 0, with the type also fixed, so unread or unprocessed feedback can be counted.
	 */
	@Override
	public int getMessagesCountByChatRoomIdAndUmfStatus(long chatRoomId, int status, String receiverAccount, int type)
			throws Exception {
		String hql = "select m from Message m, ChatRoomMessageRef cmf, UserMessageRef umf where m.messageID=umf.messageID  and cmf.messageID=m.messageID ";
		StringBuffer sb = new StringBuffer(hql);
		if (chatRoomId > 0) {
			sb.append(" and cmf.chatRoomID=").append(chatRoomId);
		}

		if (receiverAccount != null && !"".equals(receiverAccount)) {
			sb.append(" and umf.receiverAccount='").append(escape(receiverAccount)).append("' ");
		}
		if (status == 0 && type == Constants.ChatRoomMessageType.FEEDBACK) {
			sb.append(" and umf.status = ").append(status);
			sb.append(" and m.type=").append(type);
		} else {
			if (status > 0) {
				sb.append(" and umf.status = ").append(status);
			}
			if (type > 0) {
				sb.append(" and m.type=").append(type);
			}
		}
		List<Message> list = null;
		try {
			Query query = baseDao.getHibernateSession().createQuery(sb.toString());
			list = query.list();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list == null ? 0 : list.size();
	}

	/**
	 * Gives the earliest message by sendDate in a room with status 0. When there is no such
	 * message, or the query fails, it returns a new empty Message and never null, so callers must
	 * inspect its fields rather than test for null.
	 */
	@Override
	public Message getFirstMessageByChatroomId(long chatRoomId) throws Exception {
		String hql = "select m from ChatRoomMessageRef cm, Message m, ChatRoom c where cm.messageID=m.messageID "
				+ " and cm.chatRoomID=c.objID and c.status=0 and cm.chatRoomID =" + chatRoomId
				+ " order by m.sendDate asc";
		Message msg = new Message();
		try {
			Query query = baseDao.getHibernateSession().createQuery(hql);
			query.setMaxResults(1);
			List<Message> list = query.list();
			if (list != null && list.size() > 0) {
				msg = list.get(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return msg;
	}

	/**
	 * Excludes messages sent by userId. Both a null and an empty order fall back to sendDate here.
	 */
	@Override
	public List<Message> getMessagesByStatusAndTye(Map<Integer, Integer> typeStatus, String userAccount, long userId,
			String order, boolean isAsc, int start, int limit) throws Exception {
		String hql = "select m from Message m, UserMessageRef umf, ChatRoomMessageRef cm, ChatRoom c where m.messageID=umf.messageID and cm.chatRoomID=c.objID  "
				+ "and cm.messageID=m.messageID and m.sender.userID!=" + userId;

		StringBuffer sb = new StringBuffer(hql);
		addAddition(sb, typeStatus, userAccount);

		order = orderColumn((order == null || order.equals("")) ? "m.sendDate" : order);
		if (isAsc) {
			sb.append(" order by ").append(order).append(" asc ");
		} else {
			sb.append(" order by ").append(order).append(" desc ");
		}
		List<Message> list = null;
		try {
			Query query = baseDao.getHibernateSession().createQuery(sb.toString());
			if (start >= 0 && limit > 0) {
				query.setFirstResult(start);
				query.setMaxResults(limit);
			}
			list = query.list();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return list;
	}

	@Override
	public int getMessagesCountByStatusAndTye(Map<Integer, Integer> typeStatus, String userAccount, long userId)
			throws Exception {
		String hql = "select m from Message m, UserMessageRef umf, ChatRoomMessageRef cm, ChatRoom c where m.messageID=umf.messageID and cm.chatRoomID=c.objID  "
				+ "and cm.messageID=m.messageID and m.sender.userID!=" + userId;
		StringBuffer sb = new StringBuffer(hql);
		addAddition(sb, typeStatus, userAccount);
		List<Message> list = null;
		try {
			list = baseDao.findByHql(sb.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}

		return list == null ? 0 : list.size();
	}

	/**
	 * Mutates sb in place, and callers ignore the return value. The always-false seed 1!=1 lets
	 * every map entry be added as an or term. For example, {2=1, 5=3} appends " and (1!=1 or
	 * (c.roomType=2 and umf.status=1) or (c.roomType=5 and umf.status=3))". An empty map adds no
	 * room-type restriction, and a null map throws on keySet.
	 */
	private StringBuffer addAddition(StringBuffer sb, Map<Integer, Integer> typeStatus, String userAccount) {
		Set<Integer> key = typeStatus.keySet();
		if (key != null && key.size() > 0) {
			sb.append(" and (1!=1 ");
			for (int type : key) {
				int status = typeStatus.get(type);
				sb.append(" or (c.roomType=").append(type).append(" and umf.status=").append(status).append(")");
			}
			sb.append(")");
		}

		if (userAccount != null && !userAccount.equals("")) {
			sb.append(" and umf.receiverAccount='").append(escape(userAccount)).append("' ");
		}
		return sb;
	}

	/**
	 * tm.parentMsgID=0 limits the results to top-level tag messages. The account arguments play
	 * separate roles: receiverAccount is looked for as an @ mention in the content, while
	 * operatorAccount is matched against the user reference's receiver.
	 */
	@Override
	public List<Message> getTagMessagesByProperities(String senderAccount, long tagId, String receiverAccount,
			String operatorAccount, String startSendDate, String endSendDate, String chatRoomIds, String order,
			boolean isAsc, int start, int limit) throws Exception {
		String hql = "select m from ChatRoomMessageRef cm, Message m, UserMessageRef um,  TagMessageRef tm where cm.messageID=m.messageID and um.messageID=m.messageID "
				+ " and tm.messageID=m.messageID and tm.parentMsgID=0 ";

		StringBuffer sb = new StringBuffer(hql);
		if (StringUtils.isNotEmpty(senderAccount)) {
			sb.append(" and m.sender.userAccount='").append(escape(senderAccount)).append("' ");
		}
		if (tagId > 0) {
			// Both the stored list and the pattern are wrapped in commas so that only whole ids
			// match. For example, tagIDs "3,15" becomes ",3,15," and matches tagId 15 through
			// "%,15,%", but not tagId 5.
			sb.append(" and concat(',', tm.tagIDs, ',') like '%,").append(tagId).append(",%' ");
		}
		if (StringUtils.isNotEmpty(receiverAccount)) {
			sb.append(" and m.content like '%@").append(escape(receiverAccount)).append("%' ");
		}
		if (StringUtils.isNotEmpty(operatorAccount)) {
			sb.append(" and um.receiverAccount='").append(escape(operatorAccount)).append("' ");
		}
		if (StringUtils.isNotEmpty(startSendDate)) {
			// Both date bounds are inclusive and compared as text against sendDate.
			sb.append(" and m.sendDate>='").append(escape(startSendDate)).append("' ");
		}
		if (StringUtils.isNotEmpty(endSendDate)) {
			sb.append(" and m.sendDate<='").append(escape(endSendDate)).append("' ");
		}
		if (StringUtils.isNotEmpty(chatRoomIds)) {
			sb.append(" and cm.chatRoomID in(").append(idList(chatRoomIds)).append(") ");
		}
		// The default has a leading space, which the leading \s* in ORDER_PATTERN accepts.
		order = orderColumn(order == null ? " m.sendDate" : order);
		sb.append(" order by ").append(order);
		if (isAsc) {
			sb.append(" asc ");
		} else {
			sb.append(" desc ");
		}

		List<Message> list = null;
		try {
			Query query = baseDao.getHibernateSession().createQuery(sb.toString());
			if (start >= 0 && limit > 0) {
				query.setFirstResult(start);
				query.setMaxResults(limit);
			}
			list = query.list();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return list;
	}

	/**
	 * Applies the same filters as getTagMessagesByProperities, without order and paging, and
	 * returns the number of rows loaded.
	 */
	@Override
	public int getTagMessagesCountByProperities(String senderAccount, long tagId, String receiverAccount,
			String operatorAccount, String startSendDate, String endSendDate, String chatRoomIds) throws Exception {
		String hql = "select m from ChatRoomMessageRef cm, Message m, UserMessageRef um,  TagMessageRef tm where cm.messageID=m.messageID and um.messageID=m.messageID "
				+ " and tm.messageID=m.messageID and tm.parentMsgID=0 ";

		StringBuffer sb = new StringBuffer(hql);
		if (StringUtils.isNotEmpty(senderAccount)) {
			sb.append(" and m.sender.userAccount='").append(escape(senderAccount)).append("' ");
		}
		if (tagId > 0) {
			sb.append(" and concat(',', tm.tagIDs, ',') like '%,").append(tagId).append(",%' ");
		}
		if (StringUtils.isNotEmpty(receiverAccount)) {
			sb.append(" and m.content like '%@").append(escape(receiverAccount)).append("%' ");
		}
		if (StringUtils.isNotEmpty(operatorAccount)) {
			sb.append(" and um.receiverAccount='").append(escape(operatorAccount)).append("' ");
		}
		if (StringUtils.isNotEmpty(startSendDate)) {
			sb.append(" and m.sendDate >= '").append(escape(startSendDate)).append("' ");
		}
		if (StringUtils.isNotEmpty(endSendDate)) {
			sb.append(" and m.sendDate <= '").append(escape(endSendDate)).append("' ");
		}

		if (StringUtils.isNotEmpty(chatRoomIds)) {
			sb.append(" and cm.chatRoomID in(").append(idList(chatRoomIds)).append(") ");
		}

		List<Message> list = null;
		try {
			list = baseDao.findByHql(sb.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}

		return list == null ? 0 : list.size();
	}

	/**
	 * The operator account is always required to match. A parentMsgId of zero or below adds no
	 * parent filter, so top-level and child tag messages are both returned.
	 */
	@Override
	public List<Message> getChildTagMessagesByParentID(long parentMsgId, String operatorAccount, String order,
			boolean isAsc, int start, int limit) throws Exception {
		String hql = "select m from ChatRoomMessageRef cm, Message m, UserMessageRef um,  TagMessageRef tm where cm.messageID=m.messageID "
				+ "and um.messageID=m.messageID  and tm.messageID=m.messageID and um.receiverAccount='"
				+ escape(operatorAccount) + "' ";

		StringBuffer sb = new StringBuffer(hql);
		if (parentMsgId > 0) {
			sb.append(" and tm.parentMsgID=").append(parentMsgId);
		}
		order = orderColumn(order == null ? " m.sendDate" : order);
		sb.append(" order by ").append(order);
		if (isAsc) {
			sb.append(" asc ");
		} else {
			sb.append(" desc ");
		}

		List<Message> list = null;
		try {
			Query query = baseDao.getHibernateSession().createQuery(sb.toString());
			if (start >= 0 && limit > 0) {
				query.setFirstResult(start);
				query.setMaxResults(limit);
			}
			list = query.list();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return list;

	}

	/**
	 * Counts with the same rules as getChildTagMessagesByParentID.
	 */
	@Override
	public int getChildTagMessagesCountByParentID(long parentMsgId, String operatorAccount) throws Exception {
		String hql = "select m from ChatRoomMessageRef cm, Message m, UserMessageRef um,  TagMessageRef tm where cm.messageID=m.messageID "
				+ "and um.messageID=m.messageID  and tm.messageID=m.messageID and um.receiverAccount='"
				+ escape(operatorAccount) + "' ";

		if (parentMsgId > 0) {
			hql += " and tm.parentMsgID=" + parentMsgId;
		}

		List<Message> list = null;
		try {
			list = baseDao.findByHql(hql);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return list == null ? 0 : list.size();

	}

	/**
	 * parentMsgId is always applied, so passing 0 selects the top-level tag messages. This query
	 * does not join ChatRoomMessageRef, so there is no room filter.
	 */
	@Override
	public List<Message> getChildTagMsgsByProperties(String operatorAccount, long parentMsgId, String senderAccount,
			long tagId, String receiverAccount, String startSendDate, String endSendDate, String order, boolean isAsc,
			int start, int limit) throws Exception {
		String hql = "select m from Message m, UserMessageRef um,  TagMessageRef tm where um.messageID=m.messageID "
				+ " and tm.messageID=m.messageID and tm.parentMsgID=" + parentMsgId;

		StringBuffer sb = new StringBuffer(hql);
		if (StringUtils.isNotEmpty(senderAccount)) {
			sb.append(" and m.sender.userAccount='").append(escape(senderAccount)).append("' ");
		}
		if (tagId > 0) {
			sb.append(" and concat(',', tm.tagIDs, ',') like '%,").append(tagId).append(",%' ");
		}
		if (StringUtils.isNotEmpty(receiverAccount)) {
			sb.append(" and m.content like '%@").append(escape(receiverAccount)).append("%' ");
		}
		if (StringUtils.isNotEmpty(operatorAccount)) {
			sb.append(" and um.receiverAccount='").append(escape(operatorAccount)).append("' ");
		}
		if (StringUtils.isNotEmpty(startSendDate)) {
			sb.append(" and m.sendDate >= '").append(escape(startSendDate)).append("' ");
		}
		if (StringUtils.isNotEmpty(endSendDate)) {
			sb.append(" and m.sendDate <= '").append(escape(endSendDate)).append("' ");
		}

		order = orderColumn(order == null ? " m.sendDate" : order);
		sb.append(" order by ").append(order);
		if (isAsc) {
			sb.append(" asc ");
		} else {
			sb.append(" desc ");
		}

		List<Message> list = null;
		try {
			Query query = baseDao.getHibernateSession().createQuery(sb.toString());
			if (start >= 0 && limit > 0) {
				query.setFirstResult(start);
				query.setMaxResults(limit);
			}
			list = query.list();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return list;
	}

	/**
	 * Applies the same filters as getChildTagMsgsByProperties and returns the number of rows
	 * loaded.
	 */
	@Override
	public int getChildTagMsgsCountByProperties(String operatorAccount, long parentMsgId, String senderAccount,
			long tagId, String receiverAccount, String startSendDate, String endSendDate) throws Exception {
		String hql = "select m from Message m, UserMessageRef um,  TagMessageRef tm where um.messageID=m.messageID "
				+ " and tm.messageID=m.messageID and tm.parentMsgID=" + parentMsgId;

		StringBuffer sb = new StringBuffer(hql);
		if (StringUtils.isNotEmpty(senderAccount)) {
			sb.append(" and m.sender.userAccount='").append(escape(senderAccount)).append("' ");
		}
		if (tagId > 0) {
			sb.append(" and concat(',', tm.tagIDs, ',') like '%,").append(tagId).append(",%' ");
		}
		if (StringUtils.isNotEmpty(receiverAccount)) {
			sb.append(" and m.content like '%@").append(escape(receiverAccount)).append("%' ");
		}
		if (StringUtils.isNotEmpty(operatorAccount)) {
			sb.append(" and um.receiverAccount='").append(escape(operatorAccount)).append("' ");
		}
		if (StringUtils.isNotEmpty(startSendDate)) {
			sb.append(" and m.sendDate >= '").append(escape(startSendDate)).append("' ");
		}
		if (StringUtils.isNotEmpty(endSendDate)) {
			sb.append(" and m.sendDate <= '").append(escape(endSendDate)).append("' ");
		}

		List<Message> list = null;
		try {
			list = baseDao.findByHql(sb.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}

		return list == null ? 0 : list.size();
	}

	/**
	 * Native SQL over the reference, document and object tables finds the distinct ids of messages
	 * in the room that have an attachment whose name contains docName. Each id is then loaded
	 * through getMessageById, which costs one extra lookup per row, and a failed lookup adds a
	 * null entry.
	 */
	@Override
	public List<Message> getMessagesByAttachement(long chatRoomId, String docName, String order, boolean isAsc,
			int start, int limit) throws Exception {
		List<Message> messages = new ArrayList<Message>();
		StringBuffer sql = new StringBuffer("select distinct(cmf.messageId) from chatroom_message_ref cmf, "
				+ "message_document md, objs o where md.messageId = cmf.messageId and md.documentId = o.objId "
				+ "and  cmf.chatRoomId=" + chatRoomId + " and o.objName like '%" + escape(docName) + "%'");

		if (order == null || "".equals(order)) {
			order = "o.createDate";
		}
		sql.append(" order by ").append(orderColumn(order));
		if (isAsc) {
			sql.append(" asc ");
		} else {
			sql.append(" desc ");
		}

		if (limit > 0 && start >= 0) {
			// Paging is written into the SQL in the "limit offset,count" form, so start 20 with
			// limit 10 gives "limit 20,10".
			sql.append(" limit ").append(start).append(",").append(limit);
		}
		ResultSet rs = (ResultSet) baseDao.runSqlQuery(sql.toString());
		try {
			while (rs.next()) {
				long messageId = rs.getLong("messageId");
				messages.add(getMessageById(messageId));
			}
			return messages;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			// Closes the statement behind the ResultSet whether reading succeeds or not, so the
			// JDBC resources end with this method.
			rs.getStatement().close();
		}

	}

	/**
	 * Counts the distinct message ids in SQL with the same joins and filters as
	 * getMessagesByAttachement. It returns 0 when no row comes back or reading the result fails.
	 */
	@Override
	public int getMessagesCountByAttachement(long chatRoomId, String docName) throws Exception {
		int count = 0;
		String sql = "select count(distinct(cmf.messageId)) from chatroom_message_ref cmf, message_document md, objs o"
				+ " where md.messageId = cmf.messageId and md.documentId=o.objId and  cmf.chatRoomId=" + chatRoomId
				+ " and  o.objName like '%" + escape(docName) + "%'";
		ResultSet rs = (ResultSet) baseDao.runSqlQuery(sql);
		try {
			if (rs.next()) {
				count = rs.getInt(1);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			rs.getStatement().close();
		}
		return count;
	}

}
