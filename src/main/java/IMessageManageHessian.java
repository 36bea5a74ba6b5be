/*
 * Declares the remote message operations: creating chat-room, one-to-one, public and system
 * messages, deleting and updating them, querying them with filters, and managing announcement tags
 * and their links to messages. Query methods return rows as maps keyed by Object or String, not
 * the Message entity, so callers read fields by key. Several list queries have a count method that
 * takes the same filters without the order, isAsc, start and limit arguments, and a caller pages
 * by calling both with matching filters. Most create methods return a long, but
 * createPublicMessageViewID returns a String, and batchCreateChatRoomMessage and
 * createSystemMessage return a boolean.
 */
package main.java;

import java.util.List;
import java.util.Map;

/**
 * createOne2OneMessage is overloaded on its receiver argument: a Map<Long, String>, a single
 * account String, or a List<String> of accounts. The first form takes a type, and the other two
 * take a roomType in that position. The two getMessagesByChatRoomViewIdsAndContent overloads
 * differ in their result: adding a leading userAccount changes it from a List of maps to a single
 * Map. batchCreateChatRoomMessage is the only method here with no throws clause, so callers need
 * not catch a checked exception for it.
 */
public interface IMessageManageHessian {
	//创建消息的接口 测试方法使用
	public long createChatRoomMessage(String senderAccount, long chatRoomViewId, String content, int type, List<Map<String, Object>> fileDatas) throws Exception;
	
	//创建反馈消息消息
	public long createFedBackChatRoomMessage(String senderAccount, long chatRoomViewId, String content, int type, List<Map<String, Object>> fileDatas) throws Exception;
	
	/**
	 * Overload of createChatRoomMessage that inserts tagIDs and parentMsgId between type and
	 * fileDatas. The five-argument form carries neither.
	 */
	public long createChatRoomMessage(String senderAccount, long chatRoomViewId, String content, int type, String tagIDs, long parentMsgId, List<Map<String, Object>> fileDatas) throws Exception;
	
	//批量创建消息
	public boolean batchCreateChatRoomMessage(String senderAccount, List<Long> chatRoomViewIds, String content, int type, List<Map<String, Object>> fileDatas);
	
	//创建发送消息的接口两个参数
	//内部调用  --往多个用户发消息。返回消息id
	public long createOne2OneMessage(String senderAccount, Map<Long, String> receiverMap, String content, int type, List<Map<String, Object>> fileDatas,long originalMsgId) throws Exception;
	
	//内部调用--往单个用户发消息。返回消息id
	public long createOne2OneMessage(String senderAccount, String receiverAccount, String content, int roomType, List<Map<String, Object>> fileDatas,long originalMsgId) throws Exception;
	
	//内部调用--结合多个用户
	public long createOne2OneMessage(String senderAccount, List<String> receiverAccounts, String content, int roomType, List<Map<String, Object>> fileDatas,long originalMsgId) throws Exception;
	
	//外部调用 --往单个用户发消息。
	public long createOne2OneMessageForTool(String senderAccount, String receiverAccount, String content) throws Exception;
	
	//创建公益消息的接口
	public long createPublicMessage(String senderAccount, String title, String content, int type, List<Map<String, Object>> fileDatas) throws Exception;
	
	//创建公益消息的接口
	public String createPublicMessageViewID(String senderAccount, String title, String content, int type, List<Map<String, Object>> fileDatas) throws Exception;
	
	//创建系统消息的接口
	public boolean createSystemMessage(List<String> receiver, String content, List<Map<String, Object>> fileDatas) throws Exception;
	
	//删除消息的接口
	public boolean deleteUserMessages(long chatRoomViewId, String userAccount) throws Exception;
	
	//删除系统消息的接口
	public boolean deleteSystemMessages(long chatRoomViewId, String userAccount) throws Exception;
	
	//删除公益消息的接口
	public boolean deletePublicMessages(long chatRoomViewId, String userAccount) throws Exception;
	
	//更新消息的接口
	public boolean updateMessage(long messageId, int type, String userAccount, int status) throws Exception;
	
	
	//根据消息id查询消息的接口
	public Map<Object,Object> getMessageById(long messageId) throws Exception;
	
	//获取消息视带下的所有消息，返回消息map
	public Map<Object,Object> getMessagesMapByChatroomViewId(long chatroomViewId,String order, boolean isAsc, int start, int limit) throws Exception;
	
	//获取消息视带下的所有消息
	public List<Map<Object,Object>> getMessagesByChatroomViewId(long chatroomViewId,String order, boolean isAsc, int start, int limit) throws Exception;
	
	//获取视带下的消息总数
	public int getMessagesCountByChatroomViewId(long chatroomViewId) throws Exception;
	
	//按照指定属性查询消息
	public List<Map<Object,Object>> getMessagesByProperities(long chatRoomViewId, int status, String content, String sendDate, String receiverAccount, String senderAccount, String userAccount,int type,String order, boolean isAsc, int start, int limit) throws Exception;
	
	//返回指定属性的消息总数
	public int getMessagesCountByProperities(long chatRoomViewId, int status, String content, String sendDate, String receiverAccount, String senderAccount, String userAccount,int type) throws Exception;

	//多个条件查找消息
	//@param criterias  要查询的条件及其对应的值。如：userAccount --> 用户账号
	//			   content1 --> 通过接口
	//			   content2 --> 不通过服务器
	//			   content3 --> 未处理状态
	//关于criteria参阅服务器层的定义
	public Map<String,Object> queryMessagesByProperities(Map<String,Object> criterias, String sortProperity, boolean ifSequence, int startIndex, int count) throws Exception;
	
	
	//根据存储id查询大字段信息的接口
	public Map<Object,Object> getStorageByStorageId(String storageId) throws Exception;
	
	
	//多个视带获取消息接口
	public List<Map<Object,Object>> getMessagesByChatRoomViewIds(List<Long> chatRoomViewIds, String order, boolean isAsc, int start, int limit) throws Exception;
	
	//获取多个视带下的消息总数
	public int getMessagesCountByChatRoomViewIds(List<Long> chatRoomViewIds) throws Exception;

	//获取多个视带下符合检索内容条件的消息
	public List<Map<Object,Object>> getMessagesByChatRoomViewIdsAndContent(List<Long> chatRoomViewIds, String content, String sendDate, String order, boolean isAsc, int start, int limit) throws Exception;
	
	//获取多个视带下符合检索内容条件的消息总数
	public int getMessagesCountByChatRoomViewIdsAndContent(List<Long> chatRoomViewIds, String content, String sendDate) throws Exception;
	
	//获取多个视带下符合检索内容和任务类型条件的消息
	public Map<String,Object> getMessagesByChatRoomViewIdsAndContent(String userAccount, List<Long> chatRoomViewIds, String content, String sendDate, String order,boolean isAsc, int start, int limit) throws Exception;
	
	//获取视带的非离线未处理的消息数目
	public Map<Object,Object> getMessagesCountByChatRoomViewIdAndStatus(Long chatRoomViewId, String userAccount, int status, String order, boolean isAsc, int start, int limit) throws Exception;
	
	//创建公告标签
	public long createTag(String tagName, String symbol, String description,String image,String userAccount) throws Exception;
	
	//修改公告标签状态
	public boolean updateTagStatusByID(long tagID,int status) throws Exception;

	
	/**
	 * Batch form of updateTagStatusByID: one status for every ID in tagIDs.
	 */
	public boolean batchUpdateTagStatusByID(List<Long> tagIDs,int status) throws Exception;
	
	//更新公告标签
	public boolean updateTag(long tagID, String tagName, String symbol, String description,String image) throws Exception;
	
	//通过公告标签id获取公告信息
	public Map<Object,Object> getTagByTagID(long tagID) throws Exception;
	
	//通过属性获取公告信息
	public List<Map<Object,Object>> getTagsByPepertities(String tagName,String symbol,String description,String userAccount,int status,String order, boolean isAsc, int start, int limit) throws Exception;
	
	//获取公告标签总数
	public int getTagsCountByPepertities(String tagName,String symbol,String description,String userAccount,int status) throws Exception;

	//通过标签代号查公告标签
	public Map<Object,Object> getTagBySymbol(String symbol) throws Exception;
	
	
	//根据MessageID获取
	public boolean updateUserMessageStatus(long messageId, String receiverAccount, int status) throws Exception;
	
	/**
	 * Batch form of updateUserMessageStatus: one receiverAccount and one status for every ID in
	 * messageIds.
	 */
	public boolean batchUpdateMessageStatus(List<Long> messageIds, String receiverAccount, int status) throws Exception;
	
	/**
	 * Takes tagIds as a single String, unlike the List<Long> of the batch methods. The caller
	 * must encode the IDs into the format the implementation reads.
	 */
	public boolean updateTagMessageRef(long messageId,String tagIds) throws Exception;

	//通过状态和类型获取消息数目
	public Map<Object,Object> getMessagesByStatusAndTye(Map<Integer,Integer> typeStatus, String userAccount, String order, boolean isAsc, int start, int limit) throws Exception;
	
	//通过不同信息获取公告消息信息
	public Map<Object,Object> getTagMessagesByProperities(String senderAccount, long tagId, String receiverAccount, String operatorAccount, String startSendDate, String endSendDate, List<Long> chatRoomIds, String order, boolean isAsc, int start, int limit) throws Exception;
	
	//获取二级公告下的消息
	public Map<Object,Object> getChildTagMessagesByParentID(long parentMsgId, String operatorAccount, String order, boolean isAsc, int start, int limit) throws Exception;
	
	//获取子公告标签的消息
	public Map<Object,Object> getChildTagMessagesByProperties(String operatorAccount,long parentMsgId, String senderAccount,long tagId,String receiverAccount,String startSendDate,String endSendDate,String order, boolean isAsc,int start, int limit) throws Exception;
	
	//根据附件获取视带消息
	public Map<Object, Object> getMessagesByAttachement(String operatorAccount, long chatroomViewId, String docName, String order, boolean isAsc, int start,  int limit)throws Exception;
}
