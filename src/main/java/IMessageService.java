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
	
	
	//根据接受者id着消息接口
	public Message getFirstNewMessage(long userId) throws Exception;
	
	
	//---------------从消息框架调用的------------
	//任意条件查询消息/sortProperity–排序的字段
	public List<Message> getMessagesByProperities(long rootBandViewId, int status, String sender, String receiver, String content, String startTime, String endTime,int type, String sortProperity, boolean ifSequence, int startIndex, int count) throws Exception;
	
	//获取符合条件的消息总数
	public int getMessagesCountByProperities(long rootBandViewId, int status, String sender, String receiver, String content, String startTime, String endTime,int type) throws Exception;
	
	
	//---------------从消息框架调用的------------
	//获取某个视带下的所有消息。
	public List<Message> getMessagesByChatRoomId(long rootBandViewId, String orderBy, boolean ifSequence, int startIndex, int count) throws Exception;
	
	//获取某个视带下的消息总数
	public int getMessagesCountByChatRoomId(long rootBandViewId) throws Exception;
	
	
	//---多个视带获取消息接口
	public List<Message> getMessagesByChatRoomIds(String rootBandViewIds, String orderBy, boolean ifSequence, int startIndex, int count) throws Exception;
	
	//获取多个视带下的消息总数
	public int getMessagesCountByChatRoomIds(String rootBandViewIds) throws Exception;

	
	//获取多个视带下符合检索内容条件的消息
	public List<Message> getMessagesByChatRoomIdsAndContent(String rootBandViewIds, String searchContent, String searchScope, String orderBy, boolean ifSequence, int startIndex, int count) throws Exception;
	
	//获取多个视带下符合检索内容条件的消息总数
	public int getMessagesCountByChatRoomIdsAndContent(String rootBandViewIds, String searchContent, String searchScope) throws Exception;

	//find the new message
	public List<Message> getMessagesByChatRoomIdAndUmfStatus(long rootBandViewId, int messageType, String receiver, String ifAT) throws Exception;
	
	//---------消息框架调用--从接受箱处理
	public List<Message> getMessagesByChatRoomIdAndUmfStatus(long rootBandViewId, int messageStatus, String receiver, int messageType,String orderByColoumn, boolean ifAsc, int startIndex,int offset) throws Exception;
	
	/**
	 * Count for the eight-argument getMessagesByChatRoomIdAndUmfStatus, with the same four
	 * filters. The four-argument overload with ifAT has no count of its own.
	 */
	public  int  getMessagesCountByChatRoomIdAndUmfStatus(long rootBandViewId, int messageStatus, String receiver, int messageType) throws Exception;
	
	//获取第一条消息
	public Message getFirstMessageByChatroomId(long rootBandViewId)throws Exception;
	
	//群组视带根据信息类型和状态获取信息
	public List<Message> getMessagesByStatusAndTye(Map<Integer,Integer> keyValue, String content,long rootBandViewId, String sender,boolean ifSequence, int startIndex, int count) throws Exception;
	
	/**
	 * Count for getMessagesByStatusAndTye. It takes content and rootBandViewId but not sender, so
	 * a list filtered by sender can be shorter than this total.
	 */
	public int getMessagesCountByStatusAndTye(Map<Integer,Integer> keyValue, String content, long rootBandViewId) throws Exception;
	
	//通过不同信息获取公告消息信息
	public List<Message> getTagMessagesByProperities(String tagName,long rootBandViewId, String sender, String content, String tagA, String tagB, String tagIds, String orderBy, boolean ifSequence,  int startIndex, int count) throws Exception;
	//获取不同信息总数
	public int getTagMessagesCountByProperities(String tagName,long rootBandViewId, String sender, String content, String tagA, String tagB, String tagIds) throws Exception;
	
	//获取二级公告下的消息
	public List<Message> getChildTagMessagesByParentID(long parentID, String orderBy, String filterValue, boolean ifSequence, int startIndex, int count) throws Exception;
	/**
	 * Count for getChildTagMessagesByParentID. Use the same filterValue as the list call.
	 */
	public int getChildTagMessagesCountByParentID(long parentID, String filterValue) throws Exception;

	//获取子公告标签的消息
	public List<Message> getChildTagMsgsByProperties(String tagName,long chatRoomViewID, String sender,long parentID,String content,String tagAtime,String tagBtime,String orderBy, boolean ifSequence,int startIndex, int count) throws Exception;
	/**
	 * Count for getChildTagMsgsByProperties, with the same filters and no ordering or paging.
	 */
	public  int  getChildTagMsgsCountByProperties(String tagName,long chatRoomViewID, String sender,long parentID,String content,String tagAtime,String tagBtime) throws Exception;
	
	//根据附件获取视带消息
	public List<Message> getMessagesByAttachement(long chatroomViewID, String type, String orderBy, boolean ifSequence, int startIndex, int count) throws Exception;
	
	/**
	 * Count for getMessagesByAttachement, with the same view and type filter.
	 */
	public int getMessagesCountByAttachement(long chatroomViewID, String type) throws Exception;

}
