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
     * long chatRoomViewId.
     */
    public long createMessage(String senderAccount, long chatRoomViewId, String content, int type, List<Map<String, Object>> fileDatas) throws Exception;
    
    /**
     * Spelled "Fedback" here, while the remote method is createFedBackChatRoomMessage. Keep both
     * names as they are when wiring calls.
     */
    public long createFedbackMessage(String senderAccount, long chatRoomViewId, String content, int type, List<Map<String, Object>> fileDatas) throws Exception ;
    
    /**
     * Overload that adds tagIDs and parentMsgId before fileDatas, matching the same overload
     * on the remote side.
     */
    public long createMessage(String senderAccount,long chatRoomViewId, String content, int type, String tagIDs,long parentMsgId, List<Map<String, Object>> fileDatas) throws Exception;
    
    //个人发给多人
    //调用：消息服务
    public long createOne2OneMessage(String senderAccount, Map<Long, String> receiverMap, String content, int type, List<Map<String, Object>> fileDatas,long originalMsgId) throws Exception;
    
    //创建公益消息
  	public long createPublicMessage(String senderAccount, String title, String content, int type, List<Map<String, Object>> fileDatas) throws Exception;
  	
  	//创建公益消息的接口
  	public String createPublicMessageViewID(String senderAccount, String title, String content, int type, List<Map<String, Object>> fileDatas) throws Exception;    

    
    //系统通知人
    //调用：消息服务，流程，委托，ICMS,关注等
    //批量创建消息
  	public long batchCreateChatroomMessage(String senderAccount, List<Long> chatRoomViewIds, String content, List<Map<String, Object>> fileDatas) throws Exception ;
    //用户系统消息,查询发给用户的消息
  	//调用：消息服务，流程，委托，ICMS,关注等
    public boolean createSystemMessage(List<String> receiver, String content, List<Map<String, Object>> fileDatas) throws Exception;
    
    //删除消息的接口
  	public boolean deleteUserMessages(long chatRoomViewId, String userAccount) throws Exception;
  	
  	//删除系统消息的接口
  	public boolean deleteSystemMessages(long chatRoomViewId, String userAccount) throws Exception;
  	
  	//删除公益消息的接口
  	public boolean deletePublicMessages(long chatRoomViewId, String userAccount) throws Exception;
  	
  	
    
    //更新消息离线，标记，新消息，将新消息变为正常消息
    public boolean updateMessage(long messageId, int type, String userAccount, int status) throws Exception;
    //检索公告栏一段时间的消息
    //包含两个方面：1 未处理 2 处理未回复3任意消息
    
    
    //按照指定属性查询消息
  	public List<Message> getMessagesByProperities(long chatRoomViewId, int status, String content, String sendDate, String receiverAccount, String senderAccount, String userAccount,int type, String order, boolean isAsc, int start, int limit) throws Exception;
  	
  	//返回指定属性的消息总数
  	public int getMessagesCountByProperities(long chatRoomViewId, int status, String content, String sendDate, String receiverAccount, String senderAccount, String userAccount,int type) throws Exception;
    
    
    //多个视带获取消息接口
  	public List<Message> getMessagesByChatRoomViewIds(List<Long> chatRoomViewIds, String order, boolean isAsc, int start, int limit) throws Exception;
  	
  	//获取多个视带下的消息总数
  	public int getMessagesCountByChatRoomViewIds(List<Long> chatRoomViewIds) throws Exception;

  	//获取多个视带下符合检索内容条件的消息
  	public List<Message> getMessagesByChatRoomViewIdsAndContent(List<Long> chatRoomViewIds, String content, String sendDate, String order, boolean isAsc, int start, int limit) throws Exception;
  	
  	//获取多个视带下符合检索内容条件的消息总数
	public int getMessagesCountByChatRoomViewIdsAndContent(List<Long> chatRoomViewIds, String content, String sendDate) throws Exception;

	/**
	 * Filters by view, user and status and returns Message objects. The similarly named
	 * remote method takes the same arguments and returns a Map.
	 */
	public List<Message> getMessagesByChatRoomViewIdAndStatus(Long chatRoomViewId, String userAccount, int status, String order, boolean isAsc, int start,  int limit) throws Exception;
	
	/**
	 * Count for getMessagesByChatRoomViewIdAndStatus, with the same three filters and no ordering
	 * or paging.
	 */
	public  int  getMessagesCountByChatRoomViewIdAndStatus(Long chatRoomViewId, String userAccount, int status) throws Exception;
    
	//添加状态和类型获取消息数目
	public List<Message> getMessagesByStatusAndTye(Map<Integer,Integer> typeStatus, String userAccount, String order,boolean isAsc, int start, int limit) throws Exception;
	
	/**
	 * Count for getMessagesByStatusAndTye, with the same filters and no ordering or paging.
	 */
	public int getMessagesCountByStatusAndTye(Map<Integer,Integer> typeStatus, String userAccount) throws Exception;
	
	
	//通过不同信息获取公告消息信息
	public List<Message> getTagMessagesByProperities(String senderAccount,long tagId, String receiverAccount, String operatorAccount, String startSendDate, String endSendDate, List<Long> chatRoomIds, String order, boolean isAsc,  int start, int limit) throws Exception;
	//获取不同信息总数
	public int getTagMessagesCountByProperities(String senderAccount,long tagId, String receiverAccount, String operatorAccount, String startSendDate, String endSendDate, List<Long> chatRoomIds) throws Exception;
	
	//获取二级公告下的消息
	public List<Message> getChildTagMessagesByParentID(long parentMsgId, String operatorAccount, String order, boolean isAsc, int start, int limit) throws Exception;
	/**
	 * Count for getChildTagMessagesByParentID. Pass the same operatorAccount so the total matches the
	 * list.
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
	 * Count for getMessagesByAttachement. The service form has no operatorAccount, while the remote
	 * form of the list method takes one.
	 */
	public int getMessagesCountByAttachement(long chatRoomId, String docName) throws Exception;

	
}
