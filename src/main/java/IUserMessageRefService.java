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
	 * @param messageID
	 * @param account
	 * @param isRead
	 * 
	 * @desc 根据消息ID、是否已读和其他属性查询用户消息
	 * 
	 * @return
	 * 
	 * @throws Exception
	 */
	public List<UserMessageRef> getUserMessageRefByPropertities(long messageID,String account,int isRead) throws Exception;
	
	public UserMessageRef getUserMessageRefByMessageIdAndReceiver(long msgID, String account) throws Exception;
	
	/**
	 * Returns an int, not a boolean.
	 */
	public int updateUserMessageRef(UserMessageRef userMessage) throws Exception;
	
	public int batchUpdateUserMessageRef(List<UserMessageRef> userMessage) throws Exception;
	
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
	 * viewID is a String here, unlike the long ids elsewhere.
	 */
	public UserMessageRef getUserMessageRefCreatorByViewID(String viewID) throws Exception;


}
