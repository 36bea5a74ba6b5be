package main.java;

import java.util.List;
import java.util.Map;

import main.java.entity.Message;

/* *
 * 消息处理服务层接口
 *  
 */

public interface IMessageManageService {
    /**
     * Service-side counterpart of createChatRoomMessage, with the same parameters and a single
     * long receiver.
     */
    public long createMessage(String sender, long receiver, String content, int messageType, List<Map<String, Object>> attachments) throws Exception;
    
    /**
     * Spelled "Fedback" here, while the remote method is createFedBackChatRoomMessage. Keep both
     * names as they are when wiring calls.
     */
    public long createFedbackMessage(String sender, long receiver, String content, int messageType, List<Map<String, Object>> attachments) throws Exception ;
    
    /**
     * Overload that adds keyWord and keyWordId before attachments, matching the key/objId overload
     * on the remote side.
     */
    public long createMessage(String sender,long receiver, String content, int messageType, String keyWord,long keyWordId, List<Map<String, Object>> attachments) throws Exception;
    
    //个人发给多人
    //调用：消息服务
    public long createOne2OneMessage(String sender, Map<Long, String> receivers, String content, int messageType, List<Map<String, Object>> attachments,long directoryId) throws Exception;
    
    //创建公益消息
  	public long createPublicMessage(String sender, String receiver, String content, int messageType, List<Map<String, Object>> attachments) throws Exception;
  	
  	//创建公益消息的接口
  	public String createPublicMessageViewID(String sender, String receiver, String content, int messageType, List<Map<String, Object>> attachments) throws Exception;    

    
    //系统通知人
    //调用：消息服务，流程，委托，ICMS,关注等
    //批量创建消息
  	public long batchCreateChatroomMessage(String sender, List<Long> receivers, String content, List<Map<String, Object>> attachments) throws Exception ;
    //用户系统消息,查询发给用户的消息
  	//调用：消息服务，流程，委托，ICMS,关注等
    public boolean createSystemMessage(List<String> userAccounts, String content, List<Map<String, Object>> attachments) throws Exception;
    
    //删除消息的接口
  	public boolean deleteUserMessages(long messageId, String userAccount) throws Exception;
  	
  	//删除系统消息的接口
  	public boolean deleteSystemMessages(long messageId, String userAccount) throws Exception;
  	
  	//删除公益消息的接口
  	public boolean deletePublicMessages(long messageId, String userAccount) throws Exception;
  	
  	
    
    //更新消息离线，标记，新消息，将新消息变为正常消息
    public boolean updateMessage(long messageId, int status, String content, int messageType) throws Exception;
    //检索公告栏一段时间的消息
    //包含两个方面：1 未处理 2 处理未回复3任意消息
    
    
    //按照指定属性查询消息
  	public List<Message> getMessagesByProperities(long rootBandViewId, int status, String sender, String receiver, String content, String startTime, String endTime,int type, String sortProperity, boolean ifSequence, int startIndex, int count) throws Exception;
  	
  	//返回指定属性的消息总数
  	public int getMessagesCountByProperities(long rootBandViewId, int status, String sender, String receiver, String content, String startTime, String endTime,int type) throws Exception;
    
    
    //多个视带获取消息接口
  	public List<Message> getMessagesByChatRoomViewIds(List<Long> rootBandViewIds, String orderBy, boolean ifSequence, int startIndex, int count) throws Exception;
  	
  	//获取多个视带下的消息总数
  	public int getMessagesCountByChatRoomViewIds(List<Long> rootBandViewIds) throws Exception;

  	//获取多个视带下符合检索内容条件的消息
  	public List<Message> getMessagesByChatRoomViewIdsAndContent(List<Long> rootBandViewIds, String searchContent, String searchScope, String orderBy, boolean ifSequence, int startIndex, int count) throws Exception;
  	
  	//获取多个视带下符合检索内容条件的消息总数
	public int getMessagesCountByChatRoomViewIdsAndContent(List<Long> rootBandViewIds, String searchContent, String searchScope) throws Exception;

	/**
	 * Filters by view, user and messageStatus and returns Message objects. The similarly named
	 * remote method takes searchContent and an int searchScope instead and returns a Map.
	 */
	public List<Message> getMessagesByChatRoomViewIdAndStatus(Long rootBandViewId, String userAccount, int messageStatus, String orderBy, boolean ifSequence, int startIndex,  int count) throws Exception;
	
	/**
	 * Count for getMessagesByChatRoomViewIdAndStatus, with the same three filters and no ordering
	 * or paging.
	 */
	public  int  getMessagesCountByChatRoomViewIdAndStatus(Long rootBandViewId, String userAccount, int messageStatus) throws Exception;
    
	//添加状态和类型获取消息数目
	public List<Message> getMessagesByStatusAndTye(Map<Integer,Integer> keyValue, String sender, String content,boolean ifSequence, int startIndex, int count) throws Exception;
	
	/**
	 * Count for getMessagesByStatusAndTye, but it takes no content. When the list is filtered by
	 * content, this total can exceed the rows the list returns.
	 */
	public int getMessagesCountByStatusAndTye(Map<Integer,Integer> keyValue, String sender) throws Exception;
	
	
	//通过不同信息获取公告消息信息
	public List<Message> getTagMessagesByProperities(String tagName,long rootBandViewId, String sender, String content, String tagA, String tagB, List<Long> tagIds, String sortProperity, boolean ifSequence,  int startIndex, int count) throws Exception;
	//获取不同信息总数
	public int getTagMessagesCountByProperities(String tagName,long rootBandViewId, String sender, String content, String tagA, String tagB, List<Long> tagIds) throws Exception;
	
	//获取二级公告下的消息
	public List<Message> getChildTagMessagesByParentID(long parentID, String orderBy, String filterValue, boolean ifSequence, int startIndex, int count) throws Exception;
	/**
	 * Count for getChildTagMessagesByParentID. Pass the same filterValue so the total matches the
	 * list.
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
	 * Count for getMessagesByAttachement. The service form has no userAccount, while the remote
	 * form of the list method takes one.
	 */
	public int getMessagesCountByAttachement(long chatroomViewID, String type) throws Exception;

	
}
