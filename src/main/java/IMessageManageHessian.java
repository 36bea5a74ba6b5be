package main.java;

import java.util.List;
import java.util.Map;

/**
 * Message operations for remote callers. createOne2OneMessage is overloaded on Map, String and
 * List receivers, so passing a literal null as receivers is ambiguous and will not compile.
 * batchCreateChatRoomMessage declares no checked exception, unlike its neighbours.
 * createPublicMessageViewID returns a String where createPublicMessage returns a long.
 */
public interface IMessageManageHessian {
	//创建消息的接口 测试方法使用
	public long createChatRoomMessage(String sender, long receiver, String content, int messageType, List<Map<String, Object>> attachments) throws Exception;
	
	//创建反馈消息消息
	public long createFedBackChatRoomMessage(String sender, long receiver, String content, int messageType, List<Map<String, Object>> attachments) throws Exception;
	
	/**
	 * Overload of createChatRoomMessage that inserts key and objId between messageType and
	 * attachments. The five-argument form carries neither.
	 */
	public long createChatRoomMessage(String sender, long receiver, String content, int messageType, String key, long objId, List<Map<String, Object>> attachments) throws Exception;
	
	//批量创建消息
	public boolean batchCreateChatRoomMessage(String sender, List<Long> receivers, String content, int messageType, List<Map<String, Object>> attachments);
	
	//创建发送消息的接口两个参数
	//内部调用  --往多个用户发消息。返回消息id
	public long createOne2OneMessage(String sender, Map<Long, String> receivers, String content, int messageType, List<Map<String, Object>> attachments,long directoryId) throws Exception;
	
	//内部调用--往单个用户发消息。返回消息id
	public long createOne2OneMessage(String sender, String receiver, String content, int messageType, List<Map<String, Object>> attachments,long directoryId) throws Exception;
	
	//内部调用--结合多个用户
	public long createOne2OneMessage(String sender, List<String> receivers, String content, int messageType, List<Map<String, Object>> attachments,long directoryId) throws Exception;
	
	//外部调用 --往单个用户发消息。
	public long createOne2OneMessageForTool(String sender, String receiver, String content) throws Exception;
	
	//创建公益消息的接口
	public long createPublicMessage(String sender, String receiver, String content, int messageType, List<Map<String, Object>> attachments) throws Exception;
	
	//创建公益消息的接口
	public String createPublicMessageViewID(String sender, String receiver, String content, int messageType, List<Map<String, Object>> attachments) throws Exception;
	
	//创建系统消息的接口
	public boolean createSystemMessage(List<String> userAccounts, String content, List<Map<String, Object>> attachments) throws Exception;
	
	//删除消息的接口
	public boolean deleteUserMessages(long messageId, String userAccount) throws Exception;
	
	//删除系统消息的接口
	public boolean deleteSystemMessages(long messageId, String userAccount) throws Exception;
	
	//删除公益消息的接口
	public boolean deletePublicMessages(long messageId, String userAccount) throws Exception;
	
	//更新消息的接口
	public boolean updateMessage(long messageId, int status, String messageType, int currentStatus) throws Exception;
	
	
	//根据消息id查询消息的接口
	public Map<Object,Object> getMessageById(long messageId) throws Exception;
	
	//获取消息视带下的所有消息，返回消息map
	public Map<Object,Object> getMessagesMapByChatroomViewId(long rootBandViewId,String orderBy, boolean ifSequence, int startIndex, int count) throws Exception;
	
	//获取消息视带下的所有消息
	public List<Map<Object,Object>> getMessagesByChatroomViewId(long rootBandViewId,String orderBy, boolean ifSequence, int startIndex, int count) throws Exception;
	
	//获取视带下的消息总数
	public int getMessagesCountByChatroomViewId(long rootBandViewId) throws Exception;
	
	//按照指定属性查询消息
	public List<Map<Object,Object>> getMessagesByProperities(long rootBandViewId, int status, String sender, String receiver, String content, String startTime, String endTime,int type,String orderBy, boolean ifSequence, int startIndex, int count) throws Exception;
	
	//返回指定属性的消息总数
	public int getMessagesCountByProperities(long rootBandViewId, int status, String sender, String receiver, String content, String startTime, String endTime,int type) throws Exception;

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
	public List<Map<Object,Object>> getMessagesByChatRoomViewIds(List<Long> rootBandViewIds, String orderBy, boolean ifSequence, int startIndex, int count) throws Exception;
	
	//获取多个视带下的消息总数
	public int getMessagesCountByChatRoomViewIds(List<Long> rootBandViewIds) throws Exception;

	//获取多个视带下符合检索内容条件的消息
	public List<Map<Object,Object>> getMessagesByChatRoomViewIdsAndContent(List<Long> rootBandViewIds, String searchContent, String searchScope, String orderBy, boolean ifSequence, int startIndex, int count) throws Exception;
	
	//获取多个视带下符合检索内容条件的消息总数
	public int getMessagesCountByChatRoomViewIdsAndContent(List<Long> rootBandViewIds, String searchContent, String searchScope) throws Exception;
	
	//获取多个视带下符合检索内容和任务类型条件的消息
	public Map<String,Object> getMessagesByChatRoomViewIdsAndContent(String userAccount, List<Long> rootBandViewIds, String searchContent, String searchScope, String messageType,boolean ifSequence, int startIndex, int count) throws Exception;
	
	//获取视带的非离线未处理的消息数目
	public Map<Object,Object> getMessagesCountByChatRoomViewIdAndStatus(Long rootBandViewId, String searchContent, int searchScope, String orderBy, boolean ifSequence, int startIndex, int count) throws Exception;
	
	//创建公告标签
	public long createTag(String tagName, String userAccount, String tagDescription,String color,String type) throws Exception;
	
	//修改公告标签状态
	public boolean updateTagStatusByID(long tagId,int newStatus) throws Exception;

	
	/**
	 * Batch form of updateTagStatusByID: one newStatus for every ID in tagIds.
	 */
	public boolean batchUpdateTagStatusByID(List<Long> tagIds,int newStatus) throws Exception;
	
	//更新公告标签
	public boolean updateTag(long tagId, String newName, String newType, String description,String color) throws Exception;
	
	//通过公告标签id获取公告信息
	public Map<Object,Object> getTagByTagID(long tagId) throws Exception;
	
	//通过属性获取公告信息
	public List<Map<Object,Object>> getTagsByPepertities(String tagIds,String type,String userAccount,String description,int status,String orderBy, boolean ifSequence, int startIndex, int offset) throws Exception;
	
	//获取公告标签总数
	public int getTagsCountByPepertities(String tagIds,String type,String userAccount,String description,int status) throws Exception;

	//通过标签代号查公告标签
	public Map<Object,Object> getTagBySymbol(String tagSymbol) throws Exception;
	
	
	//根据MessageID获取
	public boolean updateUserMessageStatus(long messageId, String userAccount, int status) throws Exception;
	
	/**
	 * Batch form of updateUserMessageStatus: one userAccount and one status for every ID in
	 * messageIds.
	 */
	public boolean batchUpdateMessageStatus(List<Long> messageIds, String userAccount, int status) throws Exception;
	
	/**
	 * Takes messageIds as a single String, unlike the List<Long> of the batch methods. The caller
	 * must encode the IDs into the format the implementation reads.
	 */
	public boolean updateTagMessageRef(long tagId,String messageIds) throws Exception;

	//通过状态和类型获取消息数目
	public Map<Object,Object> getMessagesByStatusAndTye(Map<Integer,Integer> keyValue, String sender, String content, boolean ifSequence, int startIndex, int count) throws Exception;
	
	//通过不同信息获取公告消息信息
	public Map<Object,Object> getTagMessagesByProperities(String tagName, long rootBandViewId, String sender, String content, String tagA, String tagB, List<Long> tagIds, String orderBy, boolean ifSequence, int startIndex, int count) throws Exception;
	
	//获取二级公告下的消息
	public Map<Object,Object> getChildTagMessagesByParentID(long parentID, String orderBy, String filterValue, boolean ifSequence, int startIndex, int count) throws Exception;
	
	//获取子公告标签的消息
	public Map<Object,Object> getChildTagMessagesByProperties(String tagName,long chatRoomViewID, String sender,long parentID,String content,String tagAtime,String tagBtime,String orderBy, boolean ifSequence,int startIndex, int count) throws Exception;
	
	//根据附件获取视带消息
	public Map<Object, Object> getMessagesByAttachement(String userAccount, long rootBandViewID, String fileType, String orderBy, boolean ifSequence, int startIndex,  int count)throws Exception;
}
