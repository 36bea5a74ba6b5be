package main.java;

import java.util.List;

import main.java.entity.UserMessageRef;

/**
 * 消息服务接口
 *
 */
public interface IUserMessageRefService {


	/**
	 * 
	 * @param userMessage
	 * 
	 * @desc 创建用户消息
	 * 
	 * @return
	 * 
	 * @throws Exception
	 */
	public long createUserMessage(UserMessageRef userMessage) throws Exception;
	
	/**
	 * Returns boolean, while createUserMessage returns a long id.
	 */
	public boolean createUserMessageRefs(List<UserMessageRef> userMessages) throws Exception;
	
	/**
	 * 
	 * @param messageId
	 * @param receiverAccount
	 * @param status
	 * 
	 * @desc 根据消息ID、是否已读和其他属性查询用户消息
	 * 
	 * @return
	 * 
	 * @throws Exception
	 */
	public List<UserMessageRef> getUserMessageRefByPropertities(long messageId,String receiverAccount,int status) throws Exception;
	
	public UserMessageRef getUserMessageRefByMessageIdAndReceiver(long msgID, String account) throws Exception;
	
	/**
	 * Returns an int, not a boolean.
	 */
	public int updateUserMessageRef(UserMessageRef userMessage) throws Exception;
	
	public int batchUpdateUserMessageRef(List<UserMessageRef> userMessageRefs) throws Exception;
	
	/**
	 * 
	 * @param userMessage
	 * 
	 * @desc 删除用户消息
	 * 
	 * @return
	 * 
	 * @throws Exception
	 */
	public int deleteUserMessageRef(UserMessageRef userMessage) throws Exception;
	
	/**
	 * chatRoomId is a String here, unlike the long ids elsewhere.
	 */
	public UserMessageRef getUserMessageRefCreatorByViewID(String chatRoomId) throws Exception;


}
