/*
 * Creates, deletes and queries chat messages for several kinds of chat room: group chat, private,
 * system, feedback, forum, bulletin and tag. Each create method checks its input and turns
 * chat-room view IDs into room object IDs. It then picks an initial read status from the room or
 * message type and collects receiver accounts. All of them hand off to
 * createChatRefMessageResource, which stores the Message, its room links, per-receiver status
 * links, an optional tag link, attachments and an action log entry. The delete methods change or
 * remove those links per user or per room, and the query methods turn view IDs into object IDs
 * before delegating to messageService. The class keeps no mutable state of its own beyond the
 * injected services and the logger.
 */
package main.java;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import main.java.entity.ChatRoom;
import main.java.entity.ChatRoomMessageRef;
import main.java.entity.Dispatch;
import main.java.entity.Document;
import main.java.entity.Message;
import main.java.entity.Obj;
import main.java.entity.ReceiveRecord;
import main.java.entity.ResourceVersion;
import main.java.entity.Storage;
import main.java.entity.TagMessageRef;
import main.java.entity.User;
import main.java.entity.UserMessageRef;
import main.java.entity.View;
import main.java.service.IResourceVersionService;
import main.java.service.IStorageService;
import main.java.util.Constants;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Spring service bean. With REQUIRED propagation, every public method joins the caller's
 * transaction if there is one and otherwise starts its own, so the several service writes made by
 * one create or delete call share one transaction.
 */
@Service
@Transactional(propagation = Propagation.REQUIRED)
public class MessageManageServiceImpl implements IMessageManageService {

	/**
	 * Stores and reads Message entities. createChatRefMessageResource first inserts through it
	 * and, once attachments are known, updates the same row again.
	 */
	@Resource
	private IMessageService messageService;

	@Resource
	private IUserService userService;
	
	@Resource
	private IShareManageService shareManageService;

	@Resource
	private IUserGroupManageService userGroupManageService;

	@Resource
	private IChatRoomManageService chatRoomManageService;

	@Resource
	private IChatRoomService chatRoomService;

	/**
	 * Holds the links between a message and the chat rooms it was posted to. The create path
	 * writes them in one batch, and the delete paths read, update or remove them.
	 */
	@Resource
	private IChatRoomMessageRefService chatRoomMessageRefService;

	@Resource
	private IDocumentManageService documentManageService;

	@Resource
	private IDocumentService documentService;
	
	@Resource
	private IResourceVersionService resourceVersionService;

	@Resource
	private IStorageService storageService;
	
	@Resource
	private IViewService viewService;
	
	@Resource
	private IObjService objService;
	
	@Resource
	private IDispatchService dispatchService;

	/**
	 * Holds one link per receiver and message, carrying that receiver's status, such as not read,
	 * read or deleted by the sender or the receiver.
	 */
	@Resource
	private IUserMessageRefService userMessageRefService;
	
	@Resource
	private ITagMessageRefService tagMessageRefService;
	
	@Resource
	private IModuleLogManageService moduleLogManageService;

	/**
	 * Logs an error when a one-to-one room lookup fails, logs each created message ID, and logs
	 * errors that the delete and update methods catch themselves.
	 */
	private Log logger = LogFactory.getLog(this.getClass());

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * main.java.IMessageManageService#batchCreateChatroomMessage(java.lang.String
	 * , java.util.List, java.lang.String, java.util.List)
	 */
	public long batchCreateChatroomMessage(String senderAccount,
			List<Long> chatRoomViewIds, String content,
			List<Map<String, Object>> fileDatas) throws Exception {
		// Posts one message to several group chat rooms at once. It returns -1 without storing
		// anything if the sender, the view list or the content is missing or empty; fileDatas may
		// be null.
		if (senderAccount != null
				&& !senderAccount.equals("")
				&& chatRoomViewIds != null
				&& chatRoomViewIds.size() != 0
				&& content != null
				&& !content.equals("")
		) {
			// 发送人
			User sender = userService.getUserByUserAccount(senderAccount);

			// Collects the object IDs of all target rooms, so that one Message row is linked to
			// every room rather than one message being made per room.
			List<Long> chatRoomIds = new ArrayList<Long>();
			// This initial instance is replaced by the lookup on the first pass of the loop.
			ChatRoom chatRoom = new ChatRoom();
			List<String> receiverAccounts = new ArrayList<String>();
			List<Map<Object, Object>> userInfoList = null;
			// Removes duplicate receivers across rooms and keeps the order of first appearance.
			// For example, rooms with members {u1,u2} and {u2,u3} give the receiver list
			// [u1,u2,u3], so u2 gets a single UserMessageRef.
			Set<String> addedAccounts = new HashSet<String>();
			for (Long viewId : chatRoomViewIds) {
				chatRoom = chatRoomService.getChatRoomByViewId(viewId);
				// 将所有原始pid,id存入列表中
				chatRoomIds.add(chatRoom.getObjID());

				userInfoList = chatRoomManageService
						.getUsersInfoByViewId(viewId);
				if (userInfoList != null && userInfoList.size() > 0) {
					for (Map<Object, Object> map : userInfoList) {
						String userAccount = (String) map.get("userAccount");
						if (!addedAccounts.contains(userAccount)) {
							receiverAccounts.add(userAccount);
							addedAccounts.add(userAccount);
						}
					}
				}
			}
			// Every receiver starts with the group chat NOT_READ status whatever the room type,
			// and the message type is always CHATROOM. Because of that type, the sender's own ref,
			// if the sender is a member, is later set to READED.
			int status = Constants.BandChatroomStatus.NOT_READ;
			return createChatRefMessageResource(sender,
					chatRoomIds, receiverAccounts, content, Constants.ChatRoomMessageType.CHATROOM, status, null,0,
							fileDatas,0);
		} else {
			return -1;
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see main.java.IMessageManageService#createMessage(java.lang.String, long,
	 * java.lang.String, int, java.util.List)
	 */
	public long createMessage(String senderAccount, long chatRoomViewId,
			String content, int type, List<Map<String, Object>> fileDatas)
			throws Exception {
		// Posts one message of the given type to a single room. It returns -1 if any text argument
		// is missing or empty, the view ID is not positive, or type is not positive.
		if (senderAccount != null && !senderAccount.equals("")
				&& chatRoomViewId > 0 && content != null
				&& !content.equals("") && type > 0) {
			// 发送人
			User sender = userService.getUserByUserAccount(senderAccount);
			// 获取关联的聊天室
			ChatRoom chatRoom = chatRoomService
					.getChatRoomByViewId(chatRoomViewId);
			// The receivers' initial status depends on the room type. Band and group rooms use the
			// group NOT_READ, private rooms the one-to-one NOT_READ, and system rooms NOT_DISPOSE;
			// any other room type, such as feedback, keeps 0.
			int roomType = chatRoom.getRoomType();
			int status = 0;

			if (roomType == Constants.ChatroomType.BANDCHATROOM || roomType == Constants.ChatroomType.GROUPCHATROOM) {
				status = Constants.BandChatroomStatus.NOT_READ;
			} else if (roomType == Constants.ChatroomType.PRIVATECHATROOM) {
				status = Constants.One2OneMessageStatus.NOT_READ;
			} else if (roomType == Constants.ChatroomType.SYSTEMCHATROOM) {
				status = Constants.SystemStatus.NOT_DISPOSE;
			}
			List<String> receiverAccounts = new ArrayList<String>();
			// 查询群组里面的人
			if (roomType == Constants.ChatroomType.FEEDBACKCHATROOM) {
				receiverAccounts = chatRoomManageService
						.getFedBackUsersInfoByViewId(chatRoomViewId);
			} else if (roomType != Constants.ChatroomType.GROUPCHATROOM) {
				List<Map<Object, Object>> userInfoList = chatRoomManageService
						.getUsersInfoByViewId(chatRoomViewId);
				if (userInfoList != null && userInfoList.size() > 0) {
					for (Map<Object, Object> map : userInfoList) {
						receiverAccounts.add((String) map.get("userAccount"));
					}
				}
			} else {

				// For a group room, the creator's account is used as the user-group account whose
				// members become the receivers.
				User user = chatRoom.getCreator();
				String groupAccount = user.getUserAccount();
				receiverAccounts = userGroupManageService
						.getAllUserByUserGroup(groupAccount);
			}
			List<Long> chatRoomIds = new ArrayList<Long>();
			chatRoomIds.add(chatRoom.getObjID());
			// The only room is this room, and no tag IDs, parent message or original message are
			// passed.
			return createChatRefMessageResource(sender, chatRoomIds,
					receiverAccounts, content, type, status, null,0, fileDatas,0);
		} else {
			return -1;
		}
	}

	/**
	 * 反馈意见时使用
	 */
	public long createFedbackMessage(String senderAccount,
			long chatRoomViewId, String content, int type,
			List<Map<String, Object>> fileDatas) throws Exception {
		// The same as createMessage, except that receivers always come from the feedback user list
		// for the view, whatever the room's type.
		if (senderAccount != null && !senderAccount.equals("")
				&& chatRoomViewId > 0 && content != null
				&& !content.equals("") && type > 0) {
			// 发送人
			User sender = userService.getUserByUserAccount(senderAccount);
			// 获取关联的聊天室
			ChatRoom chatRoom = chatRoomService
					.getChatRoomByViewId(chatRoomViewId);
			int roomType = chatRoom.getRoomType();
			int status = 0;

			if (roomType == Constants.ChatroomType.BANDCHATROOM || roomType == Constants.ChatroomType.GROUPCHATROOM) {
				status = Constants.BandChatroomStatus.NOT_READ;
			} else if (roomType == Constants.ChatroomType.PRIVATECHATROOM) {
				status = Constants.One2OneMessageStatus.NOT_READ;
			} else if (roomType == Constants.ChatroomType.SYSTEMCHATROOM) {
				status = Constants.SystemStatus.NOT_DISPOSE;
			}
			// This empty list is replaced at once by the feedback lookup's result.
			List<String> receiverAccounts = new ArrayList<String>();
			// 查询群组里面的人
			receiverAccounts = chatRoomManageService
					.getFedBackUsersInfoByViewId(chatRoomViewId);
			List<Long> chatRoomIds = new ArrayList<Long>();
			chatRoomIds.add(chatRoom.getObjID());
			return createChatRefMessageResource(sender, chatRoomIds,
					receiverAccounts, content, type, status, null,0, fileDatas,0);
		} else {
			return -1;
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * main.java.IMessageManageService#createMessage(java.lang.String, long,
	 * java.lang.String, int, java.lang.String, long, java.util.List)
	 */
	public long createMessage(String senderAccount, long chatRoomViewId,
			String content, int type, String tagIDs,long parentMsgId,
			List<Map<String, Object>> fileDatas) throws Exception {
		// A variant used for tag messages. Unlike the other createMessage, it does not check that
		// type is positive, and it forwards tagIDs and parentMsgId, which
		// createChatRefMessageResource stores only when type is TAG.
		if (senderAccount != null && !senderAccount.equals("")
				&& chatRoomViewId > 0 && content != null
				&& !content.equals("")) {
			// 发送人
			User sender = userService.getUserByUserAccount(senderAccount);
			// 获取关联的聊天室
			ChatRoom chatRoom = chatRoomService
					.getChatRoomByViewId(chatRoomViewId);
			int roomType = chatRoom.getRoomType();
			int status = 0;

			// Here group rooms are not mapped, so receivers in a group room start with status 0.
			if (roomType == Constants.ChatroomType.BANDCHATROOM) {
				status = Constants.BandChatroomStatus.NOT_READ;
			} else if (roomType == Constants.ChatroomType.PRIVATECHATROOM) {
				status = Constants.One2OneMessageStatus.NOT_READ;
			} else if (roomType == Constants.ChatroomType.SYSTEMCHATROOM) {
				status = Constants.SystemStatus.NOT_DISPOSE;
			}
			List<Long> chatRoomIds = new ArrayList<Long>();
			chatRoomIds.add(chatRoom.getObjID());
			List<String> receiverAccounts = new ArrayList<String>();
			// Receivers always come from the room's member list, even for group or feedback rooms.
			List<Map<Object, Object>> userInfoList = chatRoomManageService
					.getUsersInfoByViewId(chatRoomViewId);
			if (userInfoList != null && userInfoList.size() > 0) {
				for (Map<Object, Object> map : userInfoList) {
					receiverAccounts.add((String) map.get("userAccount"));
				}
			}
			return createChatRefMessageResource(sender, chatRoomIds,
					receiverAccounts, content, type, status, tagIDs,parentMsgId, fileDatas,0);
		} else {
			return -1;
		}
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * main.java.IMessageManageService#createOne2OneMessage(java.lang.String,
	 * java.util.Map, java.lang.String, int, java.util.List, long)
	 */
	public long createOne2OneMessage(String senderAccount,
			Map<Long, String> receiverMap, String content, int type,
			List<Map<String, Object>> fileDatas,long originalMsgId) throws Exception {
		// 参数验证
		if (!StringUtils.isEmpty(senderAccount) && receiverMap != null
				&& !StringUtils.isEmpty(content) && type > 0) {
			// Only one-to-one and system messages may take this path; any other type returns -1
			// before any lookup.
			if (type != Constants.ChatRoomMessageType.ONE2ONE_CHATROOM && type != Constants.ChatRoomMessageType.SYSTEM) {
				// 点对点不会是其他类型的消息
				return -1;
			}
			// 获取发送人对象
			User sender = userService.getUserByUserAccount(senderAccount);

			// 组装数据
			Set<Long> chatRoomViewIds = receiverMap.keySet();
			// receiverMap maps a chat room view ID to the account receiving in that room. The
			// sender is added as a receiver first, and every other account is appended once per
			// map entry. An account that appears under two keys is therefore listed twice.
			List<Long> chatRoomIds = new ArrayList<Long>();
			List<String> receiverAccounts = new ArrayList<String>();
			// 发送人自己也作为接收人
			receiverAccounts.add(senderAccount);
			ChatRoom chatRoom = null;
			String receiverAccount = "";

			long inviteDispatchID = 0;
			// 给接受人创建权限
			for (Long cvid : chatRoomViewIds) {
				receiverAccount = receiverMap.get(cvid);
				if (!receiverAccount.equals(senderAccount)) {
					receiverAccounts.add(receiverAccount);
				}
				// 系统公共账户，不用分享
				if ("wtbpublic".equals(receiverAccount)) {
					if( type == Constants.ChatRoomMessageType.ONE2ONE_CHATROOM)
						chatRoomIds.add(Constants.PublicChatRoom.ONE2ONE_CHATROOM_ID);
					else if(type == Constants.ChatRoomMessageType.SYSTEM)
						chatRoomIds.add(Constants.PublicChatRoom.SYSTEM_CHATROOM_ID);
					continue;
				}
				// 获得消息关联的聊天室对象，查出聊天室的分配ID
				chatRoom = chatRoomManageService.getChatRoomByViewId(cvid);
				// Nothing has been written for the message yet at this point. A dispatch created
				// for an earlier key, however, remains part of the transaction.
				if (chatRoom == null) {// 系统中肯定先存在聊天室数据
					logger.error("获得私聊室(或系统消息互动室)对象出错----cvid=" + cvid);
					return -1;
				}
				// The room's invite dispatch is made the first time it is needed and stored on the
				// room through updateIntiveDispatchID, so later messages to the same room reuse
				// it.
				inviteDispatchID = chatRoom.getInviteDispatchID();
				// 第一次私聊，分享时，还没有数据
				if (inviteDispatchID <= 0) {
					inviteDispatchID = chatRoomManageService.dispatchChatroom(
							cvid, Constants.DispatchStatus.AVAILABLE, "普通用户", Constants.DispatchType.CHATROOM_ONE2ONE);
					chatRoomManageService.updateIntiveDispatchID(cvid,
							inviteDispatchID);
				}
				// 第一次私聊的分享特殊处理
				if ( cvid <= 0 ) {
					View messageBandView = viewService.getMessageViewByUser(senderAccount);
					String targetUserAccounts = userService.getTargetUserAccountBydispatchID(inviteDispatchID);
					shareManageService.updateDispatchTargetUserAccounts(senderAccount, inviteDispatchID, targetUserAccounts + senderAccount + ",");
					shareManageService.receiveShare(sender.getUserView().getViewID(), inviteDispatchID,  messageBandView.getViewID(), null);
				}
				
				// 查出消息看板的viewid，直接发给点对点用户
				List<ReceiveRecord> list = dispatchService.getReceiveRecordsByDispatchIdAndUser(inviteDispatchID, receiverAccount) ;
				if(list == null || list.size() <= 0 ){
					/**
					 * 查询分配，这个分配的发起人不是自己，才更新操作
					 */
					Dispatch inviteDispatch = dispatchService.getDispatchByID(inviteDispatchID, null);
					String dispatchCreator = inviteDispatch.getCreator().getUserAccount();
					if(!dispatchCreator.equals(receiverAccount)){
						User receiver = userService.getUserByUserAccount(receiverAccount);
						View messageBandView = viewService.getMessageViewByUser(receiverAccount);
						String targetUserAccounts = userService.getTargetUserAccountBydispatchID(inviteDispatchID);
						shareManageService.updateDispatchTargetUserAccounts(senderAccount, inviteDispatchID, targetUserAccounts + receiverAccount +",");
						shareManageService.receiveShare(receiver.getUserView().getViewID(), inviteDispatchID,  messageBandView.getViewID(), null);
					}
				}
				chatRoomIds.add(chatRoom.getObjID());
			}

			// System messages start receivers at NOT_DISPOSE, one-to-one messages at NOT_READ.
			// originalMsgId is passed through so that the original message's attachments are
			// linked to the new one.
			int status = Constants.One2OneMessageStatus.NOT_READ;
			if (type == Constants.ChatRoomMessageType.SYSTEM) {
				status = Constants.SystemStatus.NOT_DISPOSE;
			}
			// 创建消息和对应资源
			return createChatRefMessageResource(sender, chatRoomIds,
					receiverAccounts, content, type, status, null,0, fileDatas,originalMsgId);
		} else {
			return -1;
		}

	}

	/**
	 * Creates a new public room for a feedback, bulletin or forum post and puts the message in it.
	 * It returns the message ID, or -1 for a missing argument or any other type.
	 */
	public long createPublicMessage(String senderAccount, String title,
			String content, int type, List<Map<String, Object>> fileDatas)
			throws Exception {
		// 参数验证
		if (!StringUtils.isEmpty(senderAccount) && !StringUtils.isEmpty(title)
				&& !StringUtils.isEmpty(content) && type > 0) {
			if (type != Constants.ChatRoomMessageType.FEEDBACK && type != Constants.ChatRoomMessageType.BULLETIN && type != Constants.ChatRoomMessageType.FORUM) {
				// 公共消息只能是意见反馈、论坛或者公告
				return -1;
			}
			// 获取发送人对象
			User sender = userService.getUserByUserAccount(senderAccount);

			Date now = new Date();
			// The keyword is stored as both the description and the keywords of the new room, and
			// the room type is set to the message type.
			String keyword = "";
			// 根据消息type类型设置关键字，3:反馈，4:论坛，5:公告
			if (type == Constants.ChatRoomMessageType.FEEDBACK) {
				keyword = "反馈意见";
			} else if (type == Constants.ChatRoomMessageType.FORUM) {
				keyword = "论坛";
			} else if (type == Constants.ChatRoomMessageType.BULLETIN) {
				keyword = "公告";
			}

			// 创建公共消息聊天室
			ChatRoom chatRoom = new ChatRoom();
			chatRoom.setCreateDate(now);
			chatRoom.setCreator(sender);
			chatRoom.setObjName(title);
			chatRoom.setStatus(Constants.ObjStatus.AVAILABLE);
			// 聊天室类型与消息类型一致
			chatRoom.setRoomType(type);
			chatRoom.setUpdateDate(now);
			chatRoom.setVisitedCount(0);
			chatRoom.setDescription(keyword);
			chatRoom.setKeywords(keyword);

			// createChatRoom returns the new room's view ID, placed under the public message band
			// view. The room is read back by that view ID to get the object ID that the message
			// link needs.
			long chatRoomViewId = chatRoomManageService.createChatRoom(
					chatRoom, Constants.PublicMessageBand_VIEWID);
			chatRoom = chatRoomManageService
					.getChatRoomByViewId(chatRoomViewId);

			int status = 0;

			if (type == Constants.ChatRoomMessageType.FEEDBACK) {
				status = Constants.FeedbackStatus.NOT_CONSIDER;
			}

			// 创建消息和对应资源
			List<Long> chatRoomIds = new ArrayList<Long>();
			chatRoomIds.add(chatRoom.getObjID());
			// With no receiver list, createChatRefMessageResource links the message to the sender
			// alone, with status 1.
			return createChatRefMessageResource(sender, chatRoomIds, null,
					content, type, status, null,0, fileDatas,0);
		} else {
			return -1;
		}

	}

	/**
	 * The same steps as createPublicMessage, but it returns "messageId##viewId", or "" on invalid
	 * input. For example, message 57 in a new room with view 310 gives "57##310". If message
	 * creation returns -1, the result is "-1##310", because the room has already been created.
	 */
	@Override
	public String createPublicMessageViewID(String senderAccount, String title,
			String content, int type, List<Map<String, Object>> fileDatas)
			throws Exception {
		// 参数验证
		if (!StringUtils.isEmpty(senderAccount) && !StringUtils.isEmpty(title)
				&& !StringUtils.isEmpty(content) && type > 0) {
			if (type != Constants.ChatRoomMessageType.FEEDBACK && type != Constants.ChatRoomMessageType.BULLETIN && type != Constants.ChatRoomMessageType.FORUM) {
				// 公共消息只能是意见反馈、论坛或者公告
				return "";
			}
			// 获取发送人对象
			User sender = userService.getUserByUserAccount(senderAccount);
			Date now = new Date();
			String keyword = "";
			// 根据消息type类型设置关键字，3:反馈，4:论坛，5:公告
			if (type == Constants.ChatRoomMessageType.FEEDBACK) {
				keyword = "反馈意见";
			} else if (type == Constants.ChatRoomMessageType.FORUM) {
				keyword = "论坛";
			} else if (type == Constants.ChatRoomMessageType.BULLETIN) {
				keyword = "公告";
			}
			// 创建公共消息聊天室
			ChatRoom chatRoom = new ChatRoom();
			chatRoom.setCreateDate(now);
			chatRoom.setCreator(sender);
			chatRoom.setObjName(title);
			chatRoom.setStatus(Constants.ObjStatus.AVAILABLE);
			// 聊天室类型与消息类型一致
			chatRoom.setRoomType(type);
			chatRoom.setUpdateDate(now);
			chatRoom.setVisitedCount(0);
			chatRoom.setDescription(keyword);
			chatRoom.setKeywords(keyword);

			long chatRoomViewId = chatRoomManageService.createChatRoom(
					chatRoom, Constants.PublicMessageBand_VIEWID);
			chatRoom = chatRoomManageService
					.getChatRoomByViewId(chatRoomViewId);

			int status = 0;

			if (type == Constants.ChatRoomMessageType.FEEDBACK) {
				status = Constants.FeedbackStatus.NOT_CONSIDER;
			}

			// 创建消息和对应资源，返回"消息ID##聊天室视图ID"
			List<Long> chatRoomIds = new ArrayList<Long>();
			chatRoomIds.add(chatRoom.getObjID());
			return createChatRefMessageResource(sender, chatRoomIds, null,
					content, type, status, null,0, fileDatas,0) + "##"
					+ chatRoomViewId;
		} else {
			return "";
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * main.java.IMessageManageService#createSystemMessage(java.util.List,
	 * java.lang.String, java.util.List)
	 */
	public boolean createSystemMessage(List<String> receiver, String content,
			List<Map<String, Object>> fileDatas) throws Exception {

		// Builds the receiverMap that createOne2OneMessage expects by finding or creating a system
		// room between the admin account and each receiver. A null receiver list, or one that
		// contains the public account, sends a single message to the public system room instead.
		Map<Long, String> receiverMap = new HashMap<Long, String>();
		String adminAccount = "wtbadmin";
		if (receiver != null && !receiver.contains("wtbpublic")) {
			for (String userAccount : receiver) {
				// 查询admin与接收人之间是否存在系统消息互动室
				ChatRoom chatRoom = chatRoomManageService.getChatRoomByTwoUser(
						adminAccount, userAccount, Constants.ChatroomType.SYSTEMCHATROOM);
				// For an existing room, the key is the receiver's own view of that room. A
				// receiver with no such view is left out of the map.
				if (chatRoom != null) {
					// 已经存在系统消息互动室
					View v = viewService.getViewByObjIDAndUserAccount(
							chatRoom.getObjID(), userAccount);
					if (v != null) {
						receiverMap.put(v.getViewID(), userAccount);
					}
				} else {
					// 创建一个系统消息互动室
					User admin = userService.getUserByUserAccount(adminAccount);
					ChatRoom chat = new ChatRoom();

					chat.setCreateDate(new Date());
					chat.setCreator(admin);
					chat.setDescription("系统消息互动室");
					chat.setKeywords("系统消息互动室");
					chat.setObjName(adminAccount + "," + userAccount
							+ "系统消息互动室");
					chat.setRoomType(Constants.ChatroomType.SYSTEMCHATROOM);
					chat.setRoomUserNumber(2);
					chat.setStatus(Constants.ObjStatus.AVAILABLE);
					chat.setUpdateDate(chat.getCreateDate());
					chat.setVisitedCount(0);
					// A new two-user system room is created under the system message band view,
					// and the returned view ID becomes the key. A non-positive ID leaves that
					// receiver out.
					long id = chatRoomManageService.createChatRoom(chat, Constants.SystemMessageBand_VIEWID);
					if (id > 0) {
						receiverMap.put(id, userAccount);
					}
				}
			}
		} else {
			// 如果接受人为公共帐号
			receiverMap.put(Constants.PublicChatRoom.SYSTEM_CHATROOM_VIEWID, adminAccount);
		}
		// The message is sent from the admin account with type SYSTEM. The result is true only
		// when a positive message ID comes back.
		long id = createOne2OneMessage("wtbadmin", receiverMap, content, Constants.ChatRoomMessageType.SYSTEM,
				fileDatas,0);
		if (id > 0) {
			return true;
		} else
			return false;
	}

	/**
	 * 创建消息、消息与接收人关联并对消息附件进行处理
	 * 
	 * @param sender
	 *            消息发送者
	 * @param chatRoomIds
	 *            消息所属聊天室，可能存在多个聊天室 null
	 * @param receiverAccounts
	 *            消息接收者列表 null
	 * @param content
	 *            消息内容
	 * @param type
	 *            消息类型
	 * @param status
	 *            消息初始状态
	 * @param tagIDs 
	 * 			   tag使用，代表消息对应的tag
	 * @param parentMsgId
	 * 			   父消息
	 * @param fileDatas
	 *            消息附件集
	 * @param originalMsgId
	 *            原始消息，其附件会一并关联到新消息
	 * @return 消息ID 失败返回-1
	 */
	private long createChatRefMessageResource(User sender,
			List<Long> chatRoomIds, List<String> receiverAccounts,
			String content, int type, int status, String tagIDs,long parentMsgId, 
			List<Map<String, Object>> fileDatas,long originalMsgId) throws Exception {
		// 消息发送时间
		Date now = new Date();
		// 消息处理状态设置位
		int dealflag = 0;
		// 解析处理状态和消息内容
		if (content.startsWith("______")) {
			// 消息处理状态
			dealflag = Integer.parseInt(String.valueOf(content.charAt(6)));
			// 解析消息内容
			content = content.substring(7, content.length());
		}
		// 创建实体对象
		Message message = new Message();
		// Before this point, content that starts with six underscores is parsed as a processing
		// flag plus text: the seventh character must be a digit and becomes dealflag, and the rest
		// becomes the content. For example, "______2hello" gives dealflag 2 and the content
		// "hello". A non-digit in that place makes parseInt throw, and a string that is only the
		// prefix makes charAt throw.
		message.setContent(content);
		message.setSendDate(now);
		message.setSender(sender);
		message.setType(type);
		// 存入数据库
		long messageId = messageService.createMessage(message);
		// Without at least one room ID the method returns -1, but only after the Message insert
		// just above has run.
		if (chatRoomIds != null && chatRoomIds.size() > 0) {
			List<ChatRoomMessageRef> list = new ArrayList<ChatRoomMessageRef>();
			for (Long id : chatRoomIds) {
				// Non-positive room IDs are skipped, so the batch may hold fewer links than
				// chatRoomIds has entries.
				if (id > 0) {// 要聊天室id有效合法
					ChatRoomMessageRef chatRoomMessageRef = new ChatRoomMessageRef();
					chatRoomMessageRef.setChatRoomID(id);
					chatRoomMessageRef.setMessageID(messageId);
					list.add(chatRoomMessageRef);
				}
			}
			// A failed batch insert of the room links returns -1; the Message row has already been
			// inserted.
			if (!chatRoomMessageRefService.BatchCreateChatRoomMessageRefs(list))
				return -1;
			// 反馈意见、论坛、公告的消息与用户关联
			if (type == Constants.ChatRoomMessageType.FEEDBACK || type == Constants.ChatRoomMessageType.BULLETIN || type == Constants.ChatRoomMessageType.FORUM) {
				// For feedback, bulletin and forum messages, the sender is added to the caller's
				// receiver list if missing, which changes that list in place. The sender's ref is
				// then given status 11 and every other receiver status 10.
				if (receiverAccounts != null && receiverAccounts.size() > 0) {
					// 反馈意见将消息发送给所有的人包括自己

					if (!receiverAccounts.contains(sender.getUserAccount())) {
						receiverAccounts.add(sender.getUserAccount());
					}

					for (String account : receiverAccounts) {
						UserMessageRef umf = new UserMessageRef();
						umf.setMessageID(messageId);
						umf.setReceiverAccount(account);
						// 发送人与其他接收人的状态不同
						if (account.equals(sender.getUserAccount())) {
							umf.setStatus(11);
						} else {
							umf.setStatus(10);
						}
						userMessageRefService.createUserMessage(umf);
					}
					// 修改意见反馈的状态
					if (dealflag != 0) {
						UserMessageRef umf1 = null;
						if (dealflag == Constants.FeedbackStatus.PROCESSING) {
							umf1 = userMessageRefService
									.getUserMessageRefCreatorByViewID(chatRoomIds
											.get(0) + "");
							umf1.setStatus(Constants.FeedbackStatus.PROCESSING);
						} else if (dealflag == Constants.FeedbackStatus.PROCESSED) {
							umf1 = userMessageRefService
									.getUserMessageRefCreatorByViewID(chatRoomIds
											.get(0) + "");
							umf1.setStatus(Constants.FeedbackStatus.PROCESSED);
						} else if (dealflag == Constants.FeedbackStatus.NOT_ACCEPT) {
							umf1 = userMessageRefService
									.getUserMessageRefCreatorByViewID(chatRoomIds
											.get(0) + "");
							umf1.setStatus(Constants.FeedbackStatus.NOT_ACCEPT);
						} else if (dealflag == Constants.FeedbackStatus.REOPEN) {
							umf1 = userMessageRefService
									.getUserMessageRefCreatorByViewID(chatRoomIds
											.get(0) + "");
							umf1.setStatus(Constants.FeedbackStatus.REOPEN);
						}
						userMessageRefService.updateUserMessageRef(umf1);
					}

				} else {
					// 没有接收人时只给发送人自己创建关联
					UserMessageRef umf = new UserMessageRef();
					umf.setMessageID(messageId);
					umf.setReceiverAccount(sender.getUserAccount());
					umf.setStatus(1);
					userMessageRefService.createUserMessage(umf);
				}
			} else {
				// For the other types, receivers get the status passed in, and the sender's own
				// ref is set to a done status by message type: READED for chat and one-to-one
				// messages, DISPOSED for system messages, and 0 for any other type, such as TAG.
				// For example, a one-to-one message from u1 to u2 gives u1 READED and u2 NOT_READ.
				if (receiverAccounts != null && receiverAccounts.size() > 0) {
					// 非意见反馈消息需要处理与之相关的消息与用户的关联
					for (String account : receiverAccounts) {
						UserMessageRef umf = new UserMessageRef();
						umf.setMessageID(messageId);
						umf.setReceiverAccount(account);
						// 接收人使用初始状态，发送人状态按消息类型设定
						if (!account.equals(sender.getUserAccount())) {
							umf.setStatus(status);
						} else {
							// 发给自己的状态，根据消息类型设定代办或已阅
							int senderStatus = 0;
							if (type == Constants.ChatRoomMessageType.CHATROOM) {
								senderStatus = Constants.BandChatroomStatus.READED;
							} else if (type == Constants.ChatRoomMessageType.ONE2ONE_CHATROOM) {
								senderStatus = Constants.One2OneMessageStatus.READED;
							} else if(type == Constants.ChatRoomMessageType.SYSTEM){
								senderStatus = Constants.SystemStatus.DISPOSED;
							}
							umf.setStatus(senderStatus);

						}
						userMessageRefService.createUserMessage(umf);
					}
				}
			}

			/**
			 * 如果是Tag标记，维护tag和消息关系
			 */
			if (type == Constants.ChatRoomMessageType.TAG) {
				// Only TAG messages get a tag link. It stores the tagIDs string as given and the
				// parent message ID, which most callers pass as 0.
				TagMessageRef tmf = new TagMessageRef();
				tmf.setMessageID(messageId);
				tmf.setTagIDs(tagIDs);
				tmf.setParentMsgID(parentMsgId);
				tagMessageRefService.createTagMessageRef(tmf);
			}
			// 如果包含消息附件，对消息附件进行处理
			Set<Document> documents = new HashSet<Document>();
			// Each attachment map must hold exactly three entries, "content" as bytes, "filename"
			// and "ext"; maps of any other size are skipped without error.
			if (fileDatas != null && fileDatas.size() > 0) {
				for (int i = 0; i < fileDatas.size(); i++) {
					Map<String, Object> file = fileDatas.get(i);
					// 每个附件包含3个字段：content（文件内容）、filename（文件名）、ext（扩展名）
					if (file.size() == 3) {
						byte[] fileContent = (byte[]) file.get("content");
						String fileName = (String) file.get("filename");
						String extension = (String) file.get("ext");
						// 创建实体对象
						Document document = new Document();
						document.setObjName(fileName);
						document.setExtension(extension);
						document.setCreator(sender);
						document.setCreateDate(now);
						document.setUpdateDate(now);
						// The list position i is passed to createAttachment, so a skipped entry
						// leaves a gap. For example, valid entries at positions 0 and 2 are stored
						// with indices 0 and 2. The returned Document replaces the local one in
						// the set.
						document = documentManageService.createAttachment(
								document, fileContent, messageId, i);
						documents.add(document);
					}
				}
			}
			
			/**
			 * 获取原始消息的附件
			 */
			if( originalMsgId > 0){
				// Attachments of the original message are added to the new message's set, so a
				// forwarded message keeps the same documents as the original.
				Message msg = messageService.getMessageById(originalMsgId);
				documents.addAll(msg.getDocuments());
			}
			
			// The stored message is rewritten only when it has attachments. The ID is set first so
			// that the update targets the row inserted above.
			if (documents.size() > 0) {
				// 设置消息附件
				message.setMessageID(messageId);
				message.setDocuments(documents);
				messageService.updateMessage(message);
			}
			
			// 记录操作日志
			if(type == Constants.ChatRoomMessageType.CHATROOM || type == Constants.ChatRoomMessageType.ONE2ONE_CHATROOM){
				// Only group chat and one-to-one messages are logged. The room IDs are written in
				// List.toString form, such as "[12, 15]".
				moduleLogManageService.logAction(sender.getUserID(), Constants.LogActionNumber.SHOUT_OUT, chatRoomIds.toString());
			}

			logger.info("创建消息！ --- " + messageId);
			return messageId;
		} else {
			return -1;
		}
	}

	/**
	 * 批量删除前台接口
	 */
	public boolean deleteUserMessages(long chatRoomViewId, String userAccount)
			throws Exception {
		// A view ID of 0 is accepted. When no room matches, chatRoomId stays 0, which the code
		// treats as the system-message case.
		if (chatRoomViewId >= 0 && !StringUtils.isEmpty(userAccount)) {
			// 实际聊天室id,默认为0，系统消息
			long chatRoomId = 0;
			ChatRoom chatRoom = chatRoomService
					.getChatRoomByViewId(chatRoomViewId);
			if (chatRoom != null) {
				chatRoomId = chatRoom.getObjID();
			}
			try {
				List<ChatRoomMessageRef> cmRefs = chatRoomMessageRefService
						.getChatRoomMessageRef(0, chatRoomId);
				if (cmRefs != null && cmRefs.size() >= 0) {
					for (int i = 0; i < cmRefs.size(); i++) {
						ChatRoomMessageRef cmRef = cmRefs.get(i);
						long messageId = cmRef.getMessageID();
						UserMessageRef umRef = userMessageRefService
								.getUserMessageRefByMessageIdAndReceiver(
										messageId, userAccount);
						int status = umRef.getStatus();
						Message msg = messageService
								.getMessageById(messageId);
						User sender = msg.getSender();
						boolean isSender = userAccount.equals(sender.getUserAccount());
						// Deletion takes two steps per message. The first party to delete only
						// marks its ref SENDER_DELETE or RECEIVER_DELETE; when the other party
						// deletes later, the room-message link is removed. For example, if the
						// receiver deletes first, the status becomes RECEIVER_DELETE, and the
						// sender's later delete removes the link. A second delete by the same
						// party does nothing.
						if (status == Constants.One2OneMessageStatus.RECEIVER_DELETE || status == Constants.One2OneMessageStatus.SENDER_DELETE) {
							if(status == Constants.One2OneMessageStatus.RECEIVER_DELETE && isSender || status == Constants.One2OneMessageStatus.SENDER_DELETE && !isSender )
							chatRoomMessageRefService
									.deleteChatRoomMessageRef(cmRef);
						} else {
							if(isSender)
								status = Constants.One2OneMessageStatus.SENDER_DELETE;
							else
								status = Constants.One2OneMessageStatus.RECEIVER_DELETE;
							umRef.setStatus(status);
							chatRoomMessageRefService
									.updateChatRoomMessageRef(cmRef);
						}
					}
					// true is returned as soon as the loop finishes, including when the room has
					// no messages.
					return true;
				} else {
					return false;
				}
			} catch (Exception e) {
				// Any error inside the loop is logged and turned into a false result instead of
				// being thrown to the caller.
				logger.info("批量删除互动室消息错误————" + e.getMessage());
				e.printStackTrace();
			}
			return false;
		} else {
			return false;
		}
	}

	@Override
	public boolean deleteSystemMessages(long chatRoomViewId, String userAccount)
			throws Exception {
		// Rejects a non-positive view ID or an empty account, and any account other than the admin
		// account.
		if (chatRoomViewId <= 0 || StringUtils.isEmpty(userAccount)) {
			return false;
		}
		if(!"wtbadmin".equals(userAccount)){
			//只有管理员可以删除系统消息
			return false;
		}
		long chatRoomId = 0;
		ChatRoom chatRoom = chatRoomService.getChatRoomByViewId(chatRoomViewId);
		if (chatRoom != null) {
			chatRoomId = chatRoom.getObjID();
		}
		boolean result = false;
		List<ChatRoomMessageRef> chatRoomMessageRefs = chatRoomMessageRefService
				.getChatRoomMessageRef(0, chatRoomId);
		if (chatRoomMessageRefs != null && chatRoomMessageRefs.size() > 0) {
			// 设置消息状态为已删除
			for (ChatRoomMessageRef cmf : chatRoomMessageRefs) {
				// Each of the admin's refs is marked SENDER_DELETE before the batch update of the
				// room links. The result stays false when the room has no message links.
				UserMessageRef umRef = userMessageRefService
						.getUserMessageRefByMessageIdAndReceiver(
								cmf.getMessageID(), userAccount);
				umRef.setStatus(Constants.One2OneMessageStatus.SENDER_DELETE);
			}
			result = chatRoomMessageRefService
					.BatchUpdateChatRoomMessageRefs(chatRoomMessageRefs);
		}
		return result;
	}

	@Override
	public boolean deletePublicMessages(long chatRoomViewId, String userAccount)
			throws Exception {
		// Removes a public room completely: its message links, each message's user ref, its
		// attachments' versions and storage, the messages themselves and finally the room. The
		// input is not validated first.
		boolean result = false;
		long chatRoomId = 0;
		// 获得关联的聊天室
		ChatRoom chatRoom = chatRoomService.getChatRoomByViewId(chatRoomViewId);
		if (chatRoom != null) {
			chatRoomId = chatRoom.getObjID();
		}

		// A User that carries only the account, built to identify the caller for removeChatRoom.
		User sender = new User();
		sender.setUserAccount(userAccount);

		try {
			List<Message> messages = messageService.getMessagesByChatRoomId(
					chatRoomId, null, false, 0, 0);
			if (messages != null && messages.size() >= 0) {
				List<ChatRoomMessageRef> chatRoomMessageRefs = chatRoomMessageRefService
						.getChatRoomMessageRef(0, chatRoomId);
				result = chatRoomMessageRefService
						.BatchDeleteChatRoomMessageRefs(chatRoomMessageRefs);
				for (Message msg : messages) {
					// The user ref is looked up with a null receiver and then deleted.
					UserMessageRef umf = userMessageRefService
							.getUserMessageRefByMessageIdAndReceiver(
									msg.getMessageID(), null);
					userMessageRefService.deleteUserMessageRef(umf);
					// 获得每条消息的附件,将附件的状态设置为已删除状态
					Set<Document> documents = msg.getDocuments();
					if (documents != null && documents.size() > 0) {
						// Each attachment is marked REMOVED, its version pointers are cleared and
						// it is saved before its version rows and then each version's storage are
						// deleted.
						for (Document doc : documents) {
							doc.setStatus(Constants.ObjStatus.REMOVED);
							doc.setBiggestResourceVersion(null);
							doc.setCurrentResourceVersion(null);
							documentService.updateDocument(doc);
							// 物理删除附件的版本和存储
							List<ResourceVersion> versions = resourceVersionService
									.getAllResourceVersionByResourceID(doc
											.getObjID());
							if (versions != null && versions.size() > 0) {
								resourceVersionService
										.deleteResourceVersions(versions);
								for (ResourceVersion version : versions) {
									Storage storage = version.getStorage();
									storageService.deleteStorage(storage);
								}
							}
						}
					}
				}
				// The messages are deleted only if the batch delete of the room links succeeded.
				// The room removal that follows runs either way, once the message list is not
				// null.
				if (result){
					result = messageService.batchDeleteMessage(messages);
				}
				//删除聊天室
				chatRoomManageService.removeChatRoom(sender, chatRoomViewId);
			}
		} catch (Exception e) {
			// Any exception makes the method return false, even if some steps have already run in
			// this transaction.
			logger.info("deletePublicMessages批量删除互动室消息错误————" + e.getMessage());
			e.printStackTrace();
			result = false;
		}
		return result;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * main.java.IMessageManageService#updateMessage(long, int,
	 * java.lang.String, int)
	 */
	public boolean updateMessage(long messageId, int type, String userAccount,
			int status) throws Exception {
		// Returns true only when the service reports exactly one updated row; a non-positive
		// message ID or status returns false without a lookup.
		int result = 0;
		if (messageId > 0 && status > 0) {
			UserMessageRef umf = new UserMessageRef();
			// A feedback message's ref is found without a receiver, and its receiver is set to
			// userAccount before saving. Other types look up the ref of that exact receiver.
			if (type == Constants.ChatRoomMessageType.FEEDBACK) {
				umf = userMessageRefService
						.getUserMessageRefByMessageIdAndReceiver(messageId,
								null);
				umf.setReceiverAccount(userAccount);
			} else {
				umf = userMessageRefService
						.getUserMessageRefByMessageIdAndReceiver(messageId,
								userAccount);
			}
			// A ref with a non-positive ID counts as not found.
			if(umf.getId() <= 0) {
				return false;
			}
			try {
				umf.setStatus(status);
				result = userMessageRefService.updateUserMessageRef(umf);
			} catch (Exception e) {
				e.printStackTrace();
				logger.info("更新消息状态错误————" + e.getMessage());
			}
			if (result == 1) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * main.java.IMessageManageService#getMessagesByProperities(long, int,
	 * java.lang.String, java.lang.String, java.lang.String, java.lang.String,
	 * java.lang.String, int, java.lang.String, boolean, int, int)
	 */
	public List<Message> getMessagesByProperities(long chatRoomViewId,
			int status, String content, String sendDate, String receiverAccount,
			String senderAccount, String userAccount, int type, String order,
			boolean isAsc, int start, int limit) throws Exception {
		// The view ID is turned into an object ID through objService. It stays 0 when the view ID
		// is not positive or has no object.
		long chatRoomId = 0;
		if (chatRoomViewId > 0) {
			Obj obj = objService.getObjByViewID(chatRoomViewId);
			if (obj != null) {
				chatRoomId = obj.getObjID();
			}
		}
		try {
			return messageService.getMessagesByProperities(chatRoomId, status,
					content, sendDate, receiverAccount, senderAccount, userAccount,
					type, order, isAsc, start, limit);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Errors from the query are printed and null is returned instead.
		return null;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * main.java.IMessageManageService#getMessagesCountByProperities(long, int,
	 * java.lang.String, java.lang.String, java.lang.String, java.lang.String,
	 * java.lang.String, int)
	 */
	public int getMessagesCountByProperities(long chatRoomViewId, int status,
			String content, String sendDate, String receiverAccount,
			String senderAccount, String userAccount, int type)
			throws Exception {
		// Resolves the room the same way as getMessagesByProperities, and returns -1 when the
		// count query throws.
		long chatRoomId = 0;
		if (chatRoomViewId > 0) {
			Obj obj = objService.getObjByViewID(chatRoomViewId);
			if (obj != null) {
				chatRoomId = obj.getObjID();
			}
		}
		try {
			return messageService.getMessagesCountByProperities(chatRoomId,
					status, content, sendDate, receiverAccount, senderAccount,
					userAccount, type);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * main.java.IMessageManageService#getMessagesByChatRoomViewIds(java.util
	 * .List, java.lang.String, boolean, int, int)
	 */
	public List<Message> getMessagesByChatRoomViewIds(
			List<Long> chatRoomViewIds, String order, boolean isAsc, int start,
			int limit) throws Exception {
		// Builds a comma-separated list of room object IDs and skips views with no room. For
		// example, views [7,8,9] where view 8 has no room and the others map to 12 and 15 give
		// "12,15". With no room found it returns an empty list without querying.
		StringBuffer chatRoomIdStr = new StringBuffer();
		for (Long viewId : chatRoomViewIds) {
			ChatRoom chatRoom = chatRoomService.getChatRoomByViewId(viewId);
			if (chatRoom != null) {
				long chatRoomId = chatRoom.getObjID();
				chatRoomIdStr.append(chatRoomId + ",");
			}
		}
		if (chatRoomIdStr.length() == 0) {
			return new ArrayList<Message>();
		}
		String chatRoomIds = chatRoomIdStr.substring(0,
				chatRoomIdStr.length() - 1);
		return messageService.getMessagesByChatRoomIds(chatRoomIds, order, isAsc,
				start, limit);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * main.java.IMessageManageService#getMessagesCountByChatRoomViewIds(java
	 * .util.List)
	 */
	public int getMessagesCountByChatRoomViewIds(List<Long> chatRoomViewIds)
			throws Exception {
		// The same ID-list building as getMessagesByChatRoomViewIds; it returns 0 when no view
		// resolves to a room.
		StringBuffer chatRoomIdStr = new StringBuffer();
		for (Long viewId : chatRoomViewIds) {
			ChatRoom chatRoom = chatRoomService.getChatRoomByViewId(viewId);
			if (chatRoom != null) {
				long chatRoomId = chatRoom.getObjID();
				chatRoomIdStr.append(chatRoomId + ",");
			}
		}
		if (chatRoomIdStr.length() == 0) {
			return 0;
		}
		String chatRoomIds = chatRoomIdStr.substring(0,
				chatRoomIdStr.length() - 1);
		return messageService.getMessagesCountByChatRoomIds(chatRoomIds);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * main.java.IMessageManageService#getMessagesByChatRoomViewIdsAndContent
	 * (java.util.List, java.lang.String, java.lang.String, java.lang.String,
	 * boolean, int, int)
	 */
	public List<Message> getMessagesByChatRoomViewIdsAndContent(
			List<Long> chatRoomViewIds, String content, String sendDate,
			String order, boolean isAsc, int start, int limit) throws Exception {
		// The same ID-list building, with the content and send-date filters added; it returns an
		// empty list when no room resolves.
		StringBuffer chatRoomIdStr = new StringBuffer();
		for (Long viewId : chatRoomViewIds) {
			ChatRoom chatRoom = chatRoomService.getChatRoomByViewId(viewId);
			if (chatRoom != null) {
				long chatRoomId = chatRoom.getObjID();
				chatRoomIdStr.append(chatRoomId + ",");
			}
		}
		if (chatRoomIdStr.length() == 0) {
			return new ArrayList<Message>();
		}
		String chatRoomIds = chatRoomIdStr.substring(0,
				chatRoomIdStr.length() - 1);
		return messageService.getMessagesByChatRoomIdsAndContent(chatRoomIds,
				content, sendDate, order, isAsc, start, limit);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * main.java.IMessageManageService#getMessagesCountByChatRoomViewIdsAndContent
	 * (java.util.List, java.lang.String, java.lang.String)
	 */
	public int getMessagesCountByChatRoomViewIdsAndContent(
			List<Long> chatRoomViewIds, String content, String sendDate)
			throws Exception {
		// The same ID-list building for the filtered count; it returns 0 when no room resolves.
		StringBuffer chatRoomIdStr = new StringBuffer();
		for (Long viewId : chatRoomViewIds) {
			ChatRoom chatRoom = chatRoomService.getChatRoomByViewId(viewId);
			if (chatRoom != null) {
				long chatRoomId = chatRoom.getObjID();
				chatRoomIdStr.append(chatRoomId + ",");
			}
		}
		if (chatRoomIdStr.length() == 0) {
			return 0;
		}
		String chatRoomIds = chatRoomIdStr.substring(0,
				chatRoomIdStr.length() - 1);
		return messageService.getMessagesCountByChatRoomIdsAndContent(
				chatRoomIds, content, sendDate);
	}

	public List<Message> getMessagesByChatRoomViewIdAndStatus(
			Long chatRoomViewId, String userAccount, int status, String order,
			boolean isAsc, int start, int limit) throws Exception {
		// A view with no room is queried as room 0. The fixed 0 argument is passed through
		// unchanged.
		long chatRoomId = 0;
		ChatRoom chatRoom = chatRoomService
				.getChatRoomByViewId(chatRoomViewId);
		if (chatRoom != null) {
			chatRoomId = chatRoom.getObjID();
		}

		return messageService.getMessagesByChatRoomIdAndUmfStatus(chatRoomId,
				status, userAccount, 0, order, isAsc, start, limit);
	}

	public int getMessagesCountByChatRoomViewIdAndStatus(Long chatRoomViewId,
			String userAccount, int status) throws Exception {
		// Resolves the room as in getMessagesByChatRoomViewIdAndStatus and counts with the same
		// fixed 0 argument.
		long chatRoomId = 0;
		ChatRoom chatRoom = chatRoomService
				.getChatRoomByViewId(chatRoomViewId);
		if (chatRoom != null) {
			chatRoomId = chatRoom.getObjID();
		}
		return messageService.getMessagesCountByChatRoomIdAndUmfStatus(
				chatRoomId, status,userAccount, 0);
	}

	public List<Message> getMessagesByStatusAndTye(
			Map<Integer, Integer> typeStatus, String userAccount, String order,
			boolean isAsc, int start, int limit) throws Exception {
		// The user ID is needed besides the account; an unknown account returns null here and 0 in
		// the count method.
		User user = userService.getUserByUserAccount(userAccount);
		if (user == null) {
			return null;
		}
		return messageService.getMessagesByStatusAndTye(typeStatus,userAccount,
				user.getUserID(), order, isAsc, start, limit);
	}

	public int getMessagesCountByStatusAndTye(Map<Integer, Integer> typeStatus,
			String userAccount) throws Exception {
		User user = userService.getUserByUserAccount(userAccount);
		if (user == null) {
			return 0;
		}
		return messageService.getMessagesCountByStatusAndTye(typeStatus,
				userAccount, user.getUserID());
	}

	@Override
	public List<Message> getTagMessagesByProperities(String senderAccount,
			long tagId, String receiverAccount, String operatorAccount,
			String startSendDate, String endSendDate, List<Long> chatRoomIds,
			String order, boolean isAsc, int start, int limit) throws Exception {
		// These IDs are joined as given, without any view lookup, for example [3,4] gives "3,4". A
		// null or empty list gives "".
		String chatroomIdStr = "";
		if (chatRoomIds != null && chatRoomIds.size() > 0) {
			for (Long id : chatRoomIds) {
				chatroomIdStr += id + ",";
			}
		}
		if (chatroomIdStr.length() > 0) {
			chatroomIdStr = chatroomIdStr.substring(0,
					chatroomIdStr.length() - 1);
		}

		return messageService.getTagMessagesByProperities(senderAccount, tagId,
				receiverAccount, operatorAccount, startSendDate, endSendDate,
				chatroomIdStr, order, isAsc, start, limit);
	}

	@Override
	public int getTagMessagesCountByProperities(String senderAccount,
			long tagId, String receiverAccount, String operatorAccount,
			String startSendDate, String endSendDate, List<Long> chatRoomIds)
			throws Exception {
		// The same joining as getTagMessagesByProperities, for the count.
		String chatroomIdStr = "";
		if (chatRoomIds != null && chatRoomIds.size() > 0) {
			for (Long id : chatRoomIds) {
				chatroomIdStr += id + ",";
			}
		}
		if (chatroomIdStr.length() > 0) {
			chatroomIdStr = chatroomIdStr.substring(0,
					chatroomIdStr.length() - 1);
		}
		return messageService.getTagMessagesCountByProperities(senderAccount,
				tagId, receiverAccount, operatorAccount, startSendDate,
				endSendDate, chatroomIdStr);
	}

	@Override
	public List<Message> getChildTagMessagesByParentID(long parentMsgId,
			String operatorAccount, String order, boolean isAsc, int start,
			int limit) throws Exception {
		// A non-positive parent ID returns null without a query; the count method returns 0 in the
		// same case.
		if( parentMsgId <= 0 )
			return null;
		return messageService.getChildTagMessagesByParentID(parentMsgId, operatorAccount, order, isAsc, start, limit);
	}

	@Override
	public int getChildTagMessagesCountByParentID(long parentMsgId,
			String operatorAccount) throws Exception {
		if( parentMsgId <= 0)
			return 0;
		return messageService.getChildTagMessagesCountByParentID(parentMsgId,
				operatorAccount);
	}

	@Override
	public List<Message> getChildTagMsgsByProperties(String operatorAccount,
			long parentMsgId, String senderAccount, long tagId,
			String receiverAccount, String startSendDate, String endSendDate,
			String order, boolean isAsc, int start, int limit) throws Exception {
		// Passes every filter straight to messageService; this method and its count version do no
		// validation.
		return messageService.getChildTagMsgsByProperties(operatorAccount, parentMsgId, senderAccount, tagId, receiverAccount,
				startSendDate, endSendDate, order, isAsc, start, limit);
	}

	@Override
	public int getChildTagMsgsCountByProperties(String operatorAccount,
			long parentMsgId, String senderAccount, long tagId,
			String receiverAccount, String startSendDate, String endSendDate)
			throws Exception {
		return  messageService.getChildTagMsgsCountByProperties(operatorAccount,
				 parentMsgId, senderAccount, tagId, receiverAccount,
				 startSendDate, endSendDate);
	}

	@Override
	public List<Message> getMessagesByAttachement(long chatRoomId,
			String docName, String order, boolean isAsc, int start, int limit)
			throws Exception {
		// chatRoomId is passed as given, not resolved from a view ID as in most of the other
		// queries.
		return messageService.getMessagesByAttachement(chatRoomId, docName, order, isAsc, start, limit);
	}

	@Override
	public int getMessagesCountByAttachement(long chatRoomId, String docName)
			throws Exception {
		return messageService.getMessagesCountByAttachement(chatRoomId, docName);
	}
	
}
