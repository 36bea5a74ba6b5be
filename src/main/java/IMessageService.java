package main.java;

import java.util.List;
import java.util.Map;

import main.java.entity.Message;

/* *
 * 消息处理层接口
 *  
 */

public interface IMessageService {
	/*
	 * Create a message 
	 */
	public long createMessage(Message messageDto) throws Exception;
	
	/*
	 * Delete a message
	 */
	public boolean deleteMessage(Message messageDto) throws Exception;
	
	/*
	 * Batch delete messages;
	 */
	public boolean batchDeleteMessage(List<Message> messageDtos) throws Exception;
	
	
	/*
	 * Update a message 
	 */
	public boolean updateMessage(Message messageDto) throws Exception;
	
	/*
	 * Batch update messages 
	 */
	public boolean batchUpdateMessage(List<Message> messageDtos) throws Exception;
	
	
	/*
	 * get a message by id 
	 */
	public Message getMessageById(long id) throws Exception;
	
	
	//根据聊天室id找最新消息接口
	public Message getFirstNewMessage(long chatRoomId) throws Exception;
	
	
	//---------------从消息框架调用的------------
	//任意条件查询消息/order–排序的字段
	public List<Message> getMessagesByProperities(long chatRoomId, int status, String content, String sendDate, String receiverAccount, String senderAccount, String userAccount,int type, String order, boolean isAsc, int start, int limit) throws Exception;
	
	//获取符合条件的消息总数
	public int getMessagesCountByProperities(long chatRoomId, int status, String content, String sendDate, String receiverAccount, String senderAccount, String userAccount,int type) throws Exception;
	
	
	//---------------从消息框架调用的------------
	//获取某个视带下的所有消息。
	public List<Message> getMessagesByChatRoomId(long chatRoomId, String order, boolean isAsc, int start, int limit) throws Exception;
	
	//获取某个视带下的消息总数
	public int getMessagesCountByChatRoomId(long chatRoomId) throws Exception;
	
	
	//---多个视带获取消息接口
	public List<Message> getMessagesByChatRoomIds(String chatRoomIds, String order, boolean isAsc, int start, int limit) throws Exception;
	
	//获取多个视带下的消息总数
	public int getMessagesCountByChatRoomIds(String chatRoomIds) throws Exception;

	
	//获取多个视带下符合检索内容条件的消息
	public List<Message> getMessagesByChatRoomIdsAndContent(String chatRoomIds, String content, String sendDate, String order, boolean isAsc, int start, int limit) throws Exception;
	
	//获取多个视带下符合检索内容条件的消息总数
	public int getMessagesCountByChatRoomIdsAndContent(String chatRoomIds, String content, String sendDate) throws Exception;

	//find the new message
	public List<Message> getMessagesByChatRoomIdAndUmfStatus(long chatRoomId, int status, String receiverAccount, String types) throws Exception;
	
	//---------消息框架调用--从接受箱处理
	public List<Message> getMessagesByChatRoomIdAndUmfStatus(long chatRoomId, int status, String receiverAccount, int type,String order, boolean isAsc, int start,int limit) throws Exception;
	
	/**
	 * Count for the eight-argument getMessagesByChatRoomIdAndUmfStatus, with the same four
	 * filters. The four-argument overload with types has no count of its own.
	 */
	public  int  getMessagesCountByChatRoomIdAndUmfStatus(long chatRoomId, int status, String receiverAccount, int type) throws Exception;
	
	//获取第一条消息
	public Message getFirstMessageByChatroomId(long chatRoomId)throws Exception;
	
	//群组视带根据信息类型和状态获取信息
	public List<Message> getMessagesByStatusAndTye(Map<Integer,Integer> typeStatus, String userAccount,long userId, String order,boolean isAsc, int start, int limit) throws Exception;
	
	/**
	 * Count for getMessagesByStatusAndTye, with the same filters and no ordering or paging.
	 */
	public int getMessagesCountByStatusAndTye(Map<Integer,Integer> typeStatus, String userAccount, long userId) throws Exception;
	
	//通过不同信息获取公告消息信息
	public List<Message> getTagMessagesByProperities(String senderAccount,long tagId, String receiverAccount, String operatorAccount, String startSendDate, String endSendDate, String chatRoomIds, String order, boolean isAsc,  int start, int limit) throws Exception;
	//获取不同信息总数
	public int getTagMessagesCountByProperities(String senderAccount,long tagId, String receiverAccount, String operatorAccount, String startSendDate, String endSendDate, String chatRoomIds) throws Exception;
	
	//获取二级公告下的消息
	public List<Message> getChildTagMessagesByParentID(long parentMsgId, String operatorAccount, String order, boolean isAsc, int start, int limit) throws Exception;
	/**
	 * Count for getChildTagMessagesByParentID. Use the same operatorAccount as the list call.
	 */
	public int getChildTagMessagesCountByParentID(long parentMsgId, String operatorAccount) throws Exception;

	//获取子公告标签的消息
	public List<Message> getChildTagMsgsByProperties(String operatorAccount,long parentMsgId, String senderAccount,long tagId,String receiverAccount,String startSendDate,String endSendDate,String order, boolean isAsc,int start, int limit) throws Exception;
	/**
	 * Count for getChildTagMsgsByProperties, with the same filters and no ordering or paging.
	 */
	public  int  getChildTagMsgsCountByProperties(String operatorAccount,long parentMsgId, String senderAccount,long tagId,String receiverAccount,String startSendDate,String endSendDate) throws Exception;
	
	//根据附件获取视带消息
	public List<Message> getMessagesByAttachement(long chatRoomId, String docName, String order, boolean isAsc, int start, int limit) throws Exception;
	
	/**
	 * Count for getMessagesByAttachement, with the same room and document name filter.
	 */
	public int getMessagesCountByAttachement(long chatRoomId, String docName) throws Exception;

}
