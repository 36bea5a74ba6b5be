/*
 * Serves message, tag and read-status operations by delegating writes and queries to the injected
 * services, then turning the loaded Message, Tag and Storage entities into HashMap structures for
 * callers. The private mapMessage, mapMessages, mapStorage and mapTag helpers do that conversion,
 * and most query methods pair a paged list call with a count call and return both under "rows" and
 * "total". getReceiverMap finds or creates a two-person chat room and its view, and gives the
 * view-id-to-account map that the createOne2OneMessage variants pass on. The class-level REQUIRED
 * transaction covers each public call made through the Spring proxy, so the nested service calls
 * all share one transaction.
 */
package main.java;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import main.java.entity.ChatRoom;
import main.java.entity.ChatRoomMessageRef;
import main.java.entity.Document;
import main.java.entity.Message;
import main.java.entity.ResourceVersion;
import main.java.entity.Storage;
import main.java.entity.Tag;
import main.java.entity.TagMessageRef;
import main.java.entity.User;
import main.java.entity.UserMessageRef;
import main.java.entity.View;
import main.java.service.IResourceVersionService;
import main.java.service.IStorageService;
import main.java.util.Constants;

import org.apache.commons.lang.time.FastDateFormat;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

/**
 * 留言管理
 */
@Service("messageHessianService")
@Transactional(propagation = Propagation.REQUIRED)
public class MessageManageHessianImpl implements IMessageManageHessian {

    @Resource
    private IMessageManageService messageManageService;

    @Resource
    private IMessageService messageService;

    @Resource
    private IChatRoomMessageRefService chatRoomMessageRefService;

    @Resource
    private IResourceVersionService resourceVersionService;

    @Resource
    private IStorageService storageService;

    @Resource
    private IViewService viewService;

    @Resource
    private IUserService userService;

    @Resource
    private ITagService tagService;

    @Resource
    private IUserMessageRefService userMessageRefService;

    @Resource
    private ITagMessageRefService tagMessageRefService;

    @Resource
    private IDocumentService documentService;

    @Resource
    private IChatRoomService chatroomService;

    @Resource
    private IChatRoomManageService chatRoomManageService;

    /**
     * FastDateFormat instances can be shared across threads, so one formatter is used for every
     * message send date and tag date; the pattern keeps minutes and drops seconds.
     */
    public FastDateFormat sdf = FastDateFormat.getInstance("yyyy-MM-dd HH:mm");

    /**
     * 信息-map
     * 
     * @param msg
     * @param userAccount
     *            拼装视图名称的用户账号
     * @return
     * @throws Exception
     */
    private Map<Object, Object> mapMessage(Message msg, String userAccount, long parentMsgId) throws Exception {
        // A null message gives a null map, and every mapMessages overload relies on this to skip
        // the entry; a non-null message must have a sender and a send date, because both are
        // dereferenced below without checks.
        if (msg == null) {
            return null;
        }
        Map<Object, Object> map = new HashMap<Object, Object>();
        map.put("messageId", msg.getMessageID()); // 信息ID
        map.put("content", msg.getContent()); // 内容
        map.put("senderAccount", msg.getSender().getUserAccount()); // 发送者Account
        map.put("senderName", msg.getSender().getUserName()); // 发送者姓名

        map.put("sendDate", sdf.format(msg.getSendDate())); // 发送时间
        map.put("type", msg.getType()); // 类型

        // Tag details are added only for tag-type messages, so other types have no tag keys at all
        // rather than null ones.
        if (msg.getType() == Constants.ChatRoomMessageType.TAG) {// 标签信息
            // The tag reference is looked up by message id and parentMsgId, so a child tag message
            // is found only when the caller passes the parent id it belongs to; callers with no
            // parent pass 0L.
            List<TagMessageRef> tmfs = tagMessageRefService.getTagMessageRef(msg.getMessageID(), parentMsgId, null);
            // Exactly one reference is needed; zero or several references fall through to the
            // all-null branch.
            if (tmfs != null && tmfs.size() == 1) {// 标签信息
                TagMessageRef tmf = tmfs.get(0);
                String tagIds = tmf.getTagIDs();
                // TagIDs is a comma-separated list and only its first id is shown; for example
                // "12,15" shows tag 12, while ",15" or "" splits to an empty first element and
                // gives the empty-string placeholders.
                String[] tagIdArr = tagIds.split(",");
                if (tagIdArr[0] != null && !"".equals(tagIdArr[0])) {
                    // The tag found for the first id is used without a null check, so that id must
                    // exist in the tag table.
                    Tag tag = tagService.getTagByTagID(Long.valueOf(tagIdArr[0]));
                    map.put("tagImage", tag.getImage()); // 标签图标
                    map.put("tagId", tag.getTagID()); // 标签id
                    map.put("tagSymbol", tag.getSymbol()); // 表情符号代码
                    map.put("tagName", tag.getTagName()); // 标签名
                } else {
                    // Placeholders for a reference with no leading id are empty strings and tag id
                    // 0, unlike the null values below for a missing or ambiguous reference, so a
                    // caller can tell the two cases apart.
                    map.put("tagImage", ""); // 标签图标
                    map.put("tagId", 0); // 标签id
                    map.put("tagSymbol", ""); // 表情符号代码
                    map.put("tagName", ""); // 标签名
                }
            } else {
                map.put("tagImage", null); // 标签图标
                map.put("tagId", null); // 标签id
                map.put("tagSymbol", null); // 表情符号代码
                map.put("tagName", null); // 标签名
            }

        }

        // 所属聊天室
        List<ChatRoomMessageRef> cmfs = chatRoomMessageRefService.getChatRoomMessageRef(msg.getMessageID(), 0L);
        if (cmfs != null && cmfs.size() == 1) {
            ChatRoomMessageRef cmf = cmfs.get(0);
            map.put("chatRoomId", cmf.getChatRoomID()); // 聊天室Id
            // Room type, view and display name are resolved only for tag messages; the chat room
            // returned by id is used without a null check.
            if (msg.getType() == Constants.ChatRoomMessageType.TAG) {// 标签信息
                ChatRoom chatroom = chatroomService.getChatroomById(cmf.getChatRoomID());
                // The view is the one that userAccount holds on this chat room; with a null
                // account (as from getMessageById) the lookup is still made and usually finds
                // nothing, giving the 0 and "" placeholders.
                View view = viewService.getViewByObjIDAndUserAccount(cmf.getChatRoomID(), userAccount);
                // 类型
                map.put("roomType", chatroom.getRoomType()); // 聊天室类型

                // Starting from "" keeps the private-room name stripping below from failing when
                // the user has no view.
                String viewName = "";
                if (view != null) {
                    viewName = view.getViewName();
                    map.put("chatroomViewId", view.getViewID());
                    map.put("chatroomViewName", viewName);
                } else {
                    map.put("chatroomViewId", 0);
                    map.put("chatroomViewName", "");
                }
                // For a private room the view name is cut down to the other party's account: with
                // viewName "alice&bob私聊室" and userAccount "bob", removing "bob&" changes nothing,
                // removing "&bob" leaves "alice私聊室", and removing the suffix leaves "alice", whose
                // user name is then shown; replaceFirst reads its first argument as a regular
                // expression.
                if (chatroom.getRoomType() == Constants.ChatroomType.PRIVATECHATROOM) {// 私聊
                    String temp = viewName.replaceFirst(userAccount + "&", "");
                    temp = temp.replaceFirst("&" + userAccount, "");
                    temp = temp.replaceFirst("私聊室", "");
                    // The special leftover "私聊公共互动室" maps to a fixed label instead of a user
                    // lookup; an account with no matching user shows "".
                    if (!temp.equals("私聊公共互动室")) {
                        User receiver = userService.getUserByUserAccount(temp);
                        temp = receiver == null ? "" : (receiver.getUserName() + "");
                    } else {
                        temp = "公共互动室";
                    }
                    map.put("objShowName", temp);
                } else {
                    map.put("objShowName", viewName); // 显示当前聊天窗口名称
                }

            }

        } else {
            map.put("chatRoomId", null);
        }

        // 消息记录是否有读取记录
        UserMessageRef umf = userMessageRefService.getUserMessageRefByMessageIdAndReceiver(msg.getMessageID(),
                userAccount);
        // The read-status lookup above always runs, but its receiver and status are returned only
        // when an account was given or the message is of the system type; in every other case both
        // keys are null.
        if (userAccount != null || msg.getType() == Constants.ChatRoomMessageType.SYSTEM) {// 有用户账号或类型为6时才返回接收人信息
            if (umf != null) {
                map.put("receiverAccount", umf.getReceiverAccount()); // 消息接收人
                map.put("status", umf.getStatus());// 状态
            } else {
                map.put("receiverAccount", null); // 消息接收人
                map.put("status", null);// 状态
            }
        } else {
            map.put("receiverAccount", null); // 消息接收人
            map.put("status", null);// 状态
        }

        // Each attachment lists id, name and extension, and adds size and storageId only when a
        // current resource version exists; that version's storage must then be non-null.
        Set<Document> documents = msg.getDocuments();
        Map<String, Object> docMap = null;
        if (documents != null && documents.size() > 0) {
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            for (Document doc : documents) {
                docMap = new HashMap<String, Object>();
                docMap.put("docId", doc.getObjID()); // 附件Id
                docMap.put("docName", doc.getObjName()); // 附件名称
                docMap.put("extension", doc.getExtension()); // 附件扩展名
                ResourceVersion rs = doc.getCurrentResourceVersion();
                if (rs != null) {
                    docMap.put("size", rs.getSize()); // 大小
                    Storage storage = rs.getStorage();
                    docMap.put("storageId", storage.getStorageID()); // 存储Id
                }
                list.add(docMap);
            }
            // Attachements is a list when the message has documents and null, not an empty list,
            // when it has none.
            map.put("attachements", list); // 附件
            return map;
        }
        map.put("attachements", null); // 附件
        return map;
    }

    /**
     * map 信息列表
     * 
     * @param messages
     * @param userAccount
     *            拼装视图名称的用户账号
     * @return
     * @throws Exception
     */
    private List<Map<Object, Object>> mapMessages(List<Message> messages, String userAccount, long parentMsgId)
            throws Exception {
        // A null input list gives an empty list, never null; parentMsgId is passed to each
        // mapMessage call so that tag references under that parent are found.
        List<Map<Object, Object>> list = new ArrayList<Map<Object, Object>>();
        if (messages == null) {
            return list;
        }
        Map<Object, Object> message = null;
        for (Message msg : messages) {
            message = mapMessage(msg, userAccount, parentMsgId);
            if (message != null) {
                list.add(message);
            }
        }
        return list;
    }

    /**
     * map 信息列表
     * 
     * @param messages
     * @param userAccount
     *            拼装视图名称的用户账号
     * @return
     * @throws Exception
     */
    private List<Map<Object, Object>> mapMessages(List<Message> messages, String userAccount) throws Exception {
        // Same as the overload above with parent id 0L, for messages that are not children of a
        // tag message.
        List<Map<Object, Object>> list = new ArrayList<Map<Object, Object>>();
        if (messages == null) {
            return list;
        }
        Map<Object, Object> message = null;
        for (Message msg : messages) {
            message = mapMessage(msg, userAccount, 0L);
            if (message != null) {
                list.add(message);
            }
        }
        return list;
    }

    /**
     * 聊天室消息列表map
     * 
     * @param messages
     * @param userAccount
     *            拼装视图名称的用户账号
     * @return
     * @throws Exception
     */
    private List<Map<Object, Object>> mapMessages(List<Message> messages, long chatRoomViewId, String userAccount)
            throws Exception {
        // Adds view fields and a service flag to each mapped message; the caller's chatRoomViewId
        // overrides the chatroomViewId and chatroomViewName that mapMessage set for tag messages.
        List<Map<Object, Object>> list = new ArrayList<Map<Object, Object>>();
        if (messages == null) {
            return list;
        }
        Map<Object, Object> message = null;
        for (Message msg : messages) {
            message = mapMessage(msg, userAccount, 0L);

            View chatRoomView = null;
            long chatroomViewId = 0l;
            String chatroomViewName = "";
            if (chatRoomViewId > 0) {
                // The view is looked up again on every loop pass, and a non-positive id skips the
                // lookup, leaving id 0 and name "".
                chatRoomView = viewService.getViewByViewID(chatRoomViewId);
            }

            if (chatRoomView != null) {
                chatroomViewId = chatRoomView.getViewID();
                chatroomViewName = chatRoomView.getViewName();
            }
            message.put("chatroomViewId", chatroomViewId); // 聊天窗口ID
            message.put("chatroomViewName", chatroomViewName); // 显示当前聊天窗口名称;

            // 标记发送者是否为客服
            if (chatRoomViewId == Constants.PublicChatRoom.SERVICE_CHATROOM_VIEWID) {
                int userType = msg.getSender().getUserType();
                if (userType == 2) {
                    message.put("isService", true);
                } else {
                    message.put("isService", false);
                }
            }
            if (message != null) {
                list.add(message);
            }
        }
        return list;
    }

    /**
     * 图书储存关联文件——map
     * 
     * @param s
     * @return
     * @throws Exception
     */
    private Map<Object, Object> mapStorage(Storage s) throws Exception {
        // A null storage gives null; otherwise the map always has storageId, content and size, and
        // document keys appear only when exactly one resource version is found.
        if (s == null) {
            return null;
        }
        Map<Object, Object> map = new HashMap<Object, Object>();
        map.put("storageId", s.getStorageID());
        map.put("content", s.getStorageContent());

        // 资源版本
        Storage storage = new Storage();
        storage.setStorageID(s.getStorageID());
        ResourceVersion version = new ResourceVersion(0L, null, 0, storage, null, null, 0, null);
        List<ResourceVersion> versions = resourceVersionService.getResourcesVersionByProperties(version, null, false,
                0, 0);
        int size = 0;
        // With zero or several versions, size stays 0 and no document keys are added.
        if (versions != null && versions.size() == 1) {
            version = versions.get(0);
            size = version.getSize();

            // 文档信息
            long resourceId = version.getResource().getObjID();
            // The version's resource object id is used as the document id; an unknown document
            // gives the 0 and "" placeholders.
            Document doc = documentService.getDocumentByDocumentID(resourceId);
            if (doc != null) {
                map.put("docId", doc.getObjID());
                map.put("extension", doc.getExtension());
                map.put("docName", doc.getObjName());
            }

            else {
                map.put("docId", 0);
                map.put("extension", "");
                map.put("docName", "");
            }
        }
        map.put("size", size);
        return map;
    }

    /**
     * A null tag gives null; a non-null tag must have a creator and both create and update dates,
     * because each is formatted or read without a check.
     */
    private Map<Object, Object> mapTag(Tag tag) {
        if (tag == null) {
            return null;
        }
        Map<Object, Object> map = new HashMap<Object, Object>();
        map.put("tagId", tag.getTagID());
        map.put("tagName", tag.getTagName());
        map.put("symbol", tag.getSymbol());
        map.put("image", tag.getImage());
        map.put("description", tag.getDescription());
        map.put("status", tag.getStatus());

        map.put("createDate", sdf.format(tag.getCreateDate()));
        map.put("updateDate", sdf.format(tag.getUpdateDate()));

        map.put("creatorAccount", tag.getCreator().getUserAccount());
        map.put("creatorName", tag.getCreator().getUserName());

        return map;
    }

    /**
     * Unlike mapMessages, a null or empty list gives null instead of an empty list; a null element
     * in the list is kept as a null map.
     */
    private List<Map<Object, Object>> mapTags(List<Tag> tags) {
        if (tags != null && tags.size() > 0) {
            List<Map<Object, Object>> maps = new ArrayList<Map<Object, Object>>();
            for (Tag t : tags) {
                maps.add(mapTag(t));
            }
            return maps;
        }
        return null;
    }

    @Override
    public long createChatRoomMessage(String senderAccount, long chatRoomViewId, String content, int type,
            List<Map<String, Object>> fileDatas) throws Exception {
        // Plain delegation; ids, validation and attachment storage are handled by
        // messageManageService.
        return messageManageService.createMessage(senderAccount, chatRoomViewId, content, type, fileDatas);
    }

    @Override
    public long createFedBackChatRoomMessage(String senderAccount, long chatRoomViewId, String content, int type,
            List<Map<String, Object>> fileDatas) throws Exception {
        return messageManageService.createFedbackMessage(senderAccount, chatRoomViewId, content, type, fileDatas);
    }

    @Override
    public long createChatRoomMessage(String senderAccount, long chatRoomViewId, String content, int type,
            String tagIDs, long parentMsgId, List<Map<String, Object>> fileDatas) throws Exception {
        return messageManageService.createMessage(senderAccount, chatRoomViewId, content, type, tagIDs, parentMsgId,
                fileDatas);
    }

    /**
     * Failures are caught instead of thrown, so the transaction is marked rollback-only here to
     * undo any messages already created before returning false; the type argument is not passed
     * on.
     */
    @Override
    public boolean batchCreateChatRoomMessage(String senderAccount, List<Long> chatRoomViewIds, String content,
            int type, List<Map<String, Object>> fileDatas) {
        try {
            messageManageService.batchCreateChatroomMessage(senderAccount, chatRoomViewIds, content, fileDatas);
        } catch (Exception e) {
            e.printStackTrace();
            // currentTransactionStatus needs an active transaction, which the class-level
            // @Transactional provides when the call comes through the Spring proxy.
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            return false;
        }
        return true;
    }

    @Override
    public long createOne2OneMessage(String senderAccount, Map<Long, String> receiverMap, String content, int type,
            List<Map<String, Object>> fileDatas, long originalMsgId) throws Exception {
        return messageManageService.createOne2OneMessage(senderAccount, receiverMap, content, type, fileDatas,
                originalMsgId);
    }

    @Override
    public long createOne2OneMessage(String senderAccount, String receiverAccount, String content, int roomType,
            List<Map<String, Object>> fileDatas, long originalMsgId) throws Exception {
        // Blank sender, receiver or content returns 0 before any chat room is looked up or
        // created.
        if (senderAccount == null || "".equals(senderAccount) || receiverAccount == null
                || "".equals(receiverAccount) || content == null || "".equals(content)) {
            return 0;
        }
        // Resolves, or creates, the private room with the receiver; roomType is used both for that
        // room lookup and as the type argument of createOne2OneMessage.
        Map<Long, String> receiverMap = getReceiverMap(senderAccount, receiverAccount, roomType);
        return messageManageService.createOne2OneMessage(senderAccount, receiverMap, content, roomType, fileDatas,
                originalMsgId);
    }

    @Override
    public long createOne2OneMessage(String senderAccount, List<String> receiverAccounts, String content, int roomType,
            List<Map<String, Object>> fileDatas, long originalMsgId) throws Exception {
        if (senderAccount == null || "".equals(senderAccount) || receiverAccounts == null
                || receiverAccounts.size() <= 0 || content == null || "".equals(content)) {
            return 0;
        }
        // The maps from each receiver are merged by view id, so receivers that resolve to the same
        // view id leave one entry holding the last account.
        Map<Long, String> receiverMap = new HashMap<Long, String>();
        for (int i = 0; i < receiverAccounts.size(); i++) {
            receiverMap.putAll(getReceiverMap(senderAccount, receiverAccounts.get(i), roomType));
        }
        return messageManageService.createOne2OneMessage(senderAccount, receiverMap, content, roomType, fileDatas,
                originalMsgId);
    }

    @Override
    public long createOne2OneMessageForTool(String senderAccount, String receiverAccount, String content)
            throws Exception {
        if (senderAccount == null || "".equals(senderAccount) || receiverAccount == null
                || "".equals(receiverAccount) || content == null || "".equals(content)) {
            return 0;
        }
        // Uses the private room type for the room and the one-to-one message type for the message,
        // with no attachments and original message id 0L.
        Map<Long, String> receiverMap = getReceiverMap(senderAccount, receiverAccount, Constants.ChatroomType.PRIVATECHATROOM);
        return messageManageService.createOne2OneMessage(senderAccount, receiverMap, content, Constants.ChatRoomMessageType.ONE2ONE_CHATROOM, null, 0L);
    }

    @Override
    public boolean createSystemMessage(List<String> receiver, String content, List<Map<String, Object>> fileDatas)
            throws Exception {
        return messageManageService.createSystemMessage(receiver, content, fileDatas);
    }

    private Map<Long, String> getReceiverMap(String senderAccount, String receiverAccount, int chatroomType)
            throws Exception {
        Map<Long, String> receiverMap = new HashMap<Long, String>();
        // The "wtbpublic" receiver maps to the fixed public one-to-one view id, with no room
        // lookup or creation.
        if (receiverAccount != null && "wtbpublic".equals(receiverAccount)) {
            receiverMap.put(Constants.PublicChatRoom.ONE2ONE_CHATROOM_VIEWID, "wtbpublic");
        } else {
            String title = "私聊室";
            // The sender's message view must exist, since its id is read without a check; it is
            // fetched even when the room already exists, though only room creation uses it.
            View parentView = viewService.getMessageViewByUser(senderAccount);
            long parentViewId = parentView.getViewID();
            // 创建私聊室和私聊视图
            ChatRoom chatRoom = chatroomService.getChatRoomByTwoUser(senderAccount, receiverAccount, chatroomType);
            long chatRoomId = 0;
            long cvid = 0;
            // An existing room between the two users and of this type is reused, and the sender's
            // own view on it becomes the map key; that view must exist.
            if (chatRoom != null && chatRoom.getObjID() > 0) {
                chatRoomId = chatRoom.getObjID();
                View view = viewService.getViewByObjIDAndUserAccount(chatRoomId, senderAccount);
                cvid = view.getViewID();
            } else {
                User sender = userService.getUserByUserAccount(senderAccount);
                Date now = new Date();
                chatRoom = new ChatRoom();
                // A new room is named sender&receiver followed by the title text, the same form
                // that mapMessage strips to find the other party's account.
                chatRoom.setObjName(senderAccount + "&" + receiverAccount + title);
                chatRoom.setKeywords(title);
                chatRoom.setDescription(title);
                chatRoom.setRoomType(chatroomType); // 私聊室

                chatRoom.setRoomUserNumber(2);// 默认房间人数为2

                chatRoom.setCreateDate(now);
                chatRoom.setUpdateDate(now);
                chatRoom.setCreator(sender);
                chatRoom.setStatus(Constants.ObjStatus.AVAILABLE);// 开放

                // 私聊室创建
                cvid = chatRoomManageService.createChatRoom(chatRoom, parentViewId);

                // 添加接受人信息
                long dispatchId = chatRoomManageService.dispatchChatroom(cvid, Constants.DispatchStatus.AVAILABLE, "普通用户", Constants.DispatchType.CHATROOM_ONE2ONE);
                // 修改聊天室邀请成功凭证ID
                if (dispatchId > 0) {
                    chatRoomManageService.updateIntiveDispatchID(cvid, dispatchId);
                }
            }
            // The result holds exactly one entry: the sender's view id mapped to the receiver
            // account.
            receiverMap.put(cvid, receiverAccount);
        }
        return receiverMap;
    }

    @Override
    public long createPublicMessage(String senderAccount, String title, String content, int type,
            List<Map<String, Object>> fileDatas) throws Exception {
        return messageManageService.createPublicMessage(senderAccount, title, content, type, fileDatas);
    }

    @Override
    public String createPublicMessageViewID(String senderAccount, String title, String content, int type,
            List<Map<String, Object>> fileDatas) throws Exception {
        return messageManageService.createPublicMessageViewID(senderAccount, title, content, type, fileDatas);
    }

    @Override
    public boolean deleteUserMessages(long chatRoomViewId, String userAccount) throws Exception {
        // Only negative view ids are rejected; zero is passed through to the service, unlike the
        // getters below, which reject zero too.
        if (chatRoomViewId < 0) {
            return false;
        }
        return messageManageService.deleteUserMessages(chatRoomViewId, userAccount);
    }

    @Override
    public boolean deleteSystemMessages(long chatRoomViewId, String userAccount) throws Exception {
        if (chatRoomViewId < 0) {
            return false;
        }
        return messageManageService.deleteSystemMessages(chatRoomViewId, userAccount);
    }

    @Override
    public boolean deletePublicMessages(long chatRoomViewId, String userAccount) throws Exception {
        if (chatRoomViewId < 0) {
            return false;
        }
        return messageManageService.deletePublicMessages(chatRoomViewId, userAccount);
    }

    @Override
    public boolean updateMessage(long messageId, int type, String userAccount, int status) throws Exception {
        return messageManageService.updateMessage(messageId, type, userAccount, status);
    }

    @Override
    public Map<Object, Object> getMessageById(long messageId) throws Exception {
        if (messageId <= 0) {
            return null;
        }
        Message message = messageService.getMessageById(messageId);

        // No account is given, so receiver and status are filled only for system-type messages,
        // and tag references are read under parent 0.
        return mapMessage(message, null, 0L);
    }

    @Override
    public Map<Object, Object> getMessagesMapByChatroomViewId(long chatroomViewId, String order, boolean isAsc,
            int start, int limit) throws Exception {
        // A non-positive id or a view with no chat room returns null instead of an empty result.
        if (chatroomViewId <= 0) {
            return null;
        }

        ChatRoom chatroom = chatroomService.getChatRoomByViewId(chatroomViewId);
        if (chatroom == null) {
            return null;
        }

        // The page is read by the chat room's own id, and the total counts all messages of that
        // room without paging, so the total can be larger than the rows.
        List<Message> messages = messageService.getMessagesByChatRoomId(chatroom.getObjID(), order, isAsc, start,
                limit);
        int total = messageService.getMessagesCountByChatRoomId(chatroom.getObjID());

        Map<Object, Object> result = new HashMap<Object, Object>();
        result.put("rows", mapMessages(messages, null));
        result.put("total", total);

        return result;
    }

    @Override
    public List<Map<Object, Object>> getMessagesByChatroomViewId(long chatroomViewId, String order, boolean isAsc,
            int start, int limit) throws Exception {
        if (chatroomViewId <= 0) {
            return null;
        }

        // Same resolution as getMessagesMapByChatroomViewId, returning the page without a count.
        ChatRoom chatroom = chatroomService.getChatRoomByViewId(chatroomViewId);
        if (chatroom == null) {
            return null;
        }

        List<Message> messages = messageService.getMessagesByChatRoomId(chatroom.getObjID(), order, isAsc, start,
                limit);

        return mapMessages(messages, null);
    }

    @Override
    public int getMessagesCountByChatroomViewId(long chatroomViewId) throws Exception {
        if (chatroomViewId <= 0) {
            return 0;
        }

        // Gives 0 both for an unknown view and for a room with no messages.
        ChatRoom chatroom = chatroomService.getChatRoomByViewId(chatroomViewId);
        if (chatroom == null) {
            return 0;
        }

        return messageService.getMessagesCountByChatRoomId(chatroom.getObjID());
    }

    @Override
    public List<Map<Object, Object>> getMessagesByProperities(long chatRoomViewId, int status, String content,
            String sendDate, String receiverAccount, String senderAccount, String userAccount, int type, String order,
            boolean isAsc, int start, int limit) throws Exception {
        List<Message> messages = messageManageService.getMessagesByProperities(chatRoomViewId, status, content,
                sendDate, receiverAccount, senderAccount, userAccount, type, order, isAsc, start, limit);
        // A positive view id uses the overload that adds view fields and the service flag; in both
        // branches receiverAccount, not userAccount, is the account used for view names and read
        // status.
        if (chatRoomViewId > 0) {
            return mapMessages(messages, chatRoomViewId, receiverAccount);
        } else {
            return mapMessages(messages, receiverAccount);
        }

    }

    @Override
    public int getMessagesCountByProperities(long chatRoomViewId, int status, String content, String sendDate,
            String receiverAccount, String senderAccount, String userAccount, int type) throws Exception {
        return messageManageService.getMessagesCountByProperities(chatRoomViewId, status, content, sendDate,
                receiverAccount, senderAccount, userAccount, type);
    }

    @Override
    public Map<Object, Object> getStorageByStorageId(String storageId) throws Exception {
        // Blank ids return null before the storage lookup.
        if (storageId == null || storageId.equals("")) {
            return null;
        }

        return mapStorage(storageService.getStorageByStorageID(storageId));
    }

    @Override
    public List<Map<Object, Object>> getMessagesByChatRoomViewIds(List<Long> chatRoomViewIds, String order,
            boolean isAsc, int start, int limit) throws Exception {
        // A null or empty id list returns null instead of the empty list that mapMessages would
        // give.
        if (chatRoomViewIds == null || chatRoomViewIds.size() == 0) {
            return null;
        }
        List<Message> messages = messageManageService.getMessagesByChatRoomViewIds(chatRoomViewIds, order, isAsc,
                start, limit);

        return mapMessages(messages, null);
    }

    @Override
    public int getMessagesCountByChatRoomViewIds(List<Long> chatRoomViewIds) throws Exception {
        if (chatRoomViewIds == null || chatRoomViewIds.size() == 0) {
            return 0;
        }
        return messageManageService.getMessagesCountByChatRoomViewIds(chatRoomViewIds);
    }

    @Override
    public List<Map<Object, Object>> getMessagesByChatRoomViewIdsAndContent(List<Long> chatRoomViewIds, String content,
            String sendDate, String order, boolean isAsc, int start, int limit) throws Exception {
        // No input check here; a null or empty id list goes to the service as is.
        List<Message> messages = messageManageService.getMessagesByChatRoomViewIdsAndContent(chatRoomViewIds, content,
                sendDate, order, isAsc, start, limit);
        return mapMessages(messages, null);
    }

    @Override
    public int getMessagesCountByChatRoomViewIdsAndContent(List<Long> chatRoomViewIds, String content, String sendDate)
            throws Exception {
        return messageManageService.getMessagesCountByChatRoomViewIdsAndContent(chatRoomViewIds, content, sendDate);
    }

    @Override
    public Map<String, Object> getMessagesByChatRoomViewIdsAndContent(String userAccount, List<Long> chatRoomViewIds,
            String content, String sendDate, String order, boolean isAsc, int start, int limit) throws Exception {
        // The page and the unpaged total are read with the same filters, and userAccount lets each
        // row carry that account's read status.
        List<Message> messages = messageManageService.getMessagesByChatRoomViewIdsAndContent(chatRoomViewIds, content,
                sendDate, order, isAsc, start, limit);

        int count = messageManageService.getMessagesCountByChatRoomViewIdsAndContent(chatRoomViewIds, content, sendDate);

        Map<String, Object> result = new HashMap<String, Object>();
        List<Map<Object, Object>> rows = mapMessages(messages, userAccount);
        result.put("rows", rows == null ? "" : rows);
        result.put("total", count);
        return result;
    }

    @Override
    public Map<Object, Object> getMessagesCountByChatRoomViewIdAndStatus(Long chatRoomViewId, String userAccount,
            int status, String order, boolean isAsc, int start, int limit) throws Exception {
        // Returns the page and its total, not just a count; both calls use the same view, account
        // and status filters.
        List<Message> messages = messageManageService.getMessagesByChatRoomViewIdAndStatus(chatRoomViewId, userAccount,
                status, order, isAsc, start, limit);
        int count = messageManageService.getMessagesCountByChatRoomViewIdAndStatus(chatRoomViewId, userAccount, status);
        Map<Object, Object> result = new HashMap<Object, Object>();
        List<Map<Object, Object>> rows = mapMessages(messages, userAccount);
        result.put("rows", rows == null ? "" : rows);
        result.put("total", count);
        return result;
    }

    /**
     * The user is looked up before the fields are checked, and -1 means a blank field or an
     * unknown account.
     */
    @Override
    public long createTag(String tagName, String symbol, String description, String image, String userAccount)
            throws Exception {
        User user = userService.getUserByUserAccount(userAccount);
        if (tagName == null || tagName.equals("") || symbol == null || symbol.equals("") || description == null
                || description.equals("") || image == null || image.equals("") || user == null) {
            return -1;
        }
        Tag tag = new Tag();
        tag.setTagName(tagName);
        tag.setSymbol(symbol);
        tag.setDescription(description);
        tag.setImage(image);
        tag.setCreator(user);

        // The result of tagService.createTag is returned unchanged.
        return tagService.createTag(tag);
    }

    @Override
    public boolean updateTagStatusByID(long tagID, int status) throws Exception {
        // Non-positive ids return false without calling the service.
        if (tagID <= 0) {
            return false;
        }
        return tagService.updateTagStatusByID(tagID, status);
    }

    @Override
    public boolean batchUpdateTagStatusByID(List<Long> tagIDs, int status) throws Exception {
        // A null or empty id list returns false.
        if (tagIDs == null || tagIDs.size() <= 0) {
            return false;
        }
        return tagService.batchUpdateTagStatusByID(tagIDs, status);
    }

    @Override
    public boolean updateTag(long tagID, String tagName, String symbol, String description, String image)
            throws Exception {
        if (tagID <= 0) {
            return false;
        }
        // The stored tag is loaded and changed in place, so fields passed as null or "" keep their
        // stored values.
        Tag tag = tagService.getTagByTagID(tagID);
        if (tag == null) {
            return false;
        }
        // The update date is refreshed even when no field is changed.
        tag.setUpdateDate(new Date());

        if (tagName != null && !"".equals(tagName)) {
            tag.setTagName(tagName);
        }

        if (symbol != null && !"".equals(symbol)) {
            tag.setSymbol(symbol);
        }

        if (description != null && !"".equals(description)) {
            tag.setDescription(description);
        }

        if (image != null && !"".equals(image)) {
            tag.setImage(image);
        }
        return tagService.updateTag(tag);
    }

    @Override
    public Map<Object, Object> getTagByTagID(long tagID) throws Exception {
        if (tagID <= 0) {
            return null;
        }
        // Non-positive ids return null, and so does an unknown id, through mapTag.
        return mapTag(tagService.getTagByTagID(tagID));
    }

    @Override
    public List<Map<Object, Object>> getTagsByPepertities(String tagName, String symbol, String description,
            String userAccount, int status, String order, boolean isAsc, int start, int limit) throws Exception {
        List<Tag> list = tagService.getTagsByPepertities(tagName, symbol, description, userAccount, status, order,
                isAsc, start, limit);
        // Gives null, not an empty list, when nothing matches.
        return mapTags(list);
    }

    @Override
    public int getTagsCountByPepertities(String tagName, String symbol, String description, String userAccount,
            int status) throws Exception {
        return tagService.getTagsCountByPepertities(tagName, symbol, description, userAccount, status);
    }

    @Override
    public Map<Object, Object> getTagBySymbol(String symbol) throws Exception {
        // No input check; a symbol with no tag gives null through mapTag.
        return mapTag(tagService.getTagBySymbol(symbol));
    }

    @Override
    public boolean updateUserMessageStatus(long messageId, String receiverAccount, int status) throws Exception {
        if (messageId <= 0) {
            return false;
        }
        // Creates the read-status record when none exists for this message and receiver, and
        // otherwise updates the existing one.
        UserMessageRef userMessageRef = userMessageRefService.getUserMessageRefByMessageIdAndReceiver(messageId,
                receiverAccount);
        if (userMessageRef == null) {
            userMessageRef = new UserMessageRef();
            userMessageRef.setMessageID(messageId);
            userMessageRef.setReceiverAccount(receiverAccount);
            userMessageRef.setStatus(status);
            // A new record counts as success when the returned id is positive.
            return userMessageRefService.createUserMessage(userMessageRef) > 0;
        }
        userMessageRef.setStatus(status);
        int result = userMessageRefService.updateUserMessageRef(userMessageRef);
        // An update counts as success only when exactly one row changed.
        return result == 1 ? true : false;
    }

    @Override
    public boolean batchUpdateMessageStatus(List<Long> messageIds, String receiverAccount, int status)
            throws Exception {
        if (messageIds == null || messageIds.size() <= 0) {
            return false;
        }
        UserMessageRef userMessageRef = null;
        List<UserMessageRef> userMessageRefs = new ArrayList<UserMessageRef>();
        // Missing records are created one at a time right away and their results are not checked;
        // existing records whose status differs are gathered for one batch update, and records
        // already at this status are skipped.
        for (long messageId : messageIds) {
            userMessageRef = userMessageRefService.getUserMessageRefByMessageIdAndReceiver(messageId, receiverAccount);
            if (userMessageRef == null) {
                userMessageRef = new UserMessageRef();
                userMessageRef.setMessageID(messageId);
                userMessageRef.setReceiverAccount(receiverAccount);
                userMessageRef.setStatus(status);
                userMessageRefService.createUserMessage(userMessageRef);
            }

            else if (userMessageRef.getStatus() != status) {
                userMessageRef.setStatus(status);
                userMessageRefs.add(userMessageRef);
            }
        }
        int result = 0;
        // With ids 1, 2 and 3, where 1 has no record, 2 has another status and 3 already matches,
        // record 1 is created, only record 2 is batch-updated, and success depends on that batch
        // call returning 1; when nothing needs updating the result is 1 and the call succeeds.
        if (userMessageRefs.size() > 0) {
            result = userMessageRefService.batchUpdateUserMessageRef(userMessageRefs);
        } else {
            result = 1;
        }
        return result == 1 ? true : false;
    }

    @Override
    public boolean updateTagMessageRef(long messageId, String tagIds) throws Exception {
        // Only a reference found under parent 0 and unique is changed; none or several return
        // false.
        List<TagMessageRef> list = tagMessageRefService.getTagMessageRef(messageId, 0L, null);
        if (list != null && list.size() == 1) {
            TagMessageRef tmf = list.get(0);
            // The new ids are appended as raw text with no separator, so "3," plus "5," gives
            // "3,5,"; mapMessage shows only the first id in the list.
            String newTagIds = tmf.getTagIDs() + tagIds;
            tmf.setTagIDs(newTagIds);
            return tagMessageRefService.updateTagMessageRef(tmf);
        }
        return false;
    }

    @Override
    public Map<Object, Object> getMessagesByStatusAndTye(Map<Integer, Integer> typeStatus, String userAccount,
            String order, boolean isAsc, int start, int limit) throws Exception {
        List<Message> messages = messageManageService.getMessagesByStatusAndTye(typeStatus, userAccount, order, isAsc,
                start, limit);

        // Rows are mapped for userAccount, so each carries that account's read status; an empty
        // page is returned as "" rather than an empty list.
        List<Map<Object, Object>> rows = mapMessages(messages, userAccount);
        int total = messageManageService.getMessagesCountByStatusAndTye(typeStatus, userAccount);

        Map<Object, Object> result = new HashMap<Object, Object>();
        result.put("rows", rows != null && rows.size() > 0 ? rows : "");
        result.put("total", total);
        return result;
    }

    @Override
    public Map<Object, Object> getTagMessagesByProperities(String senderAccount, long tagId, String receiverAccount,
            String operatorAccount, String startSendDate, String endSendDate, List<Long> chatRoomIds, String order,
            boolean isAsc, int start, int limit) throws Exception {
        List<Message> messages = messageManageService.getTagMessagesByProperities(senderAccount, tagId,
                receiverAccount, operatorAccount, startSendDate, endSendDate, chatRoomIds, order, isAsc, start, limit);

        int total = messageManageService.getTagMessagesCountByProperities(senderAccount, tagId, receiverAccount,
                operatorAccount, startSendDate, endSendDate, chatRoomIds);
        Map<Object, Object> result = new HashMap<Object, Object>();

        // The operator account, not the sender or receiver filter, is the account used for view
        // names and read status in each row.
        List<Map<Object, Object>> rows = mapMessages(messages, operatorAccount);
        result.put("rows", rows != null && rows.size() > 0 ? rows : "");
        result.put("total", total);
        return result;
    }

    @Override
    public Map<Object, Object> getChildTagMessagesByParentID(long parentMsgId, String operatorAccount, String order,
            boolean isAsc, int start, int limit) throws Exception {
        List<Message> messages = messageManageService.getChildTagMessagesByParentID(parentMsgId, operatorAccount,
                order, isAsc, start, limit);
        int total = messageManageService.getChildTagMessagesCountByParentID(parentMsgId, operatorAccount);

        Map<Object, Object> result = new HashMap<Object, Object>();
        // The parent id is passed to the mapper so that each child's tag reference is looked up
        // under that parent.
        List<Map<Object, Object>> rows = mapMessages(messages, operatorAccount, parentMsgId);
        result.put("rows", rows != null && rows.size() > 0 ? rows : "");
        result.put("total", total);
        return result;
    }

    @Override
    public Map<Object, Object> getChildTagMessagesByProperties(String operatorAccount, long parentMsgId,
            String senderAccount, long tagId, String receiverAccount, String startSendDate, String endSendDate,
            String order, boolean isAsc, int start, int limit) throws Exception {
        List<Message> messages = messageManageService.getChildTagMsgsByProperties(operatorAccount, parentMsgId,
                senderAccount, tagId, receiverAccount, startSendDate, endSendDate, order, isAsc, start, limit);
        int total = messageManageService.getChildTagMsgsCountByProperties(operatorAccount, parentMsgId, senderAccount,
                tagId, receiverAccount, startSendDate, endSendDate);

        Map<Object, Object> result = new HashMap<Object, Object>();
        // Same row and total shape as getChildTagMessagesByParentID, with extra filters on both
        // the list and the count.
        List<Map<Object, Object>> rows = mapMessages(messages, operatorAccount, parentMsgId);
        result.put("rows", rows != null && rows.size() > 0 ? rows : "");
        result.put("total", total);
        return result;
    }

    @Override
    public Map<Object, Object> getMessagesByAttachement(String operatorAccount, long chatroomViewId, String docName,
            String order, boolean isAsc, int start, int limit) throws Exception {
        // The view id is not range-checked; an unknown view or one with no room returns null.
        ChatRoom chatRoom = chatroomService.getChatRoomByViewId(chatroomViewId);
        if (chatRoom == null) {
            return null;
        }
        long chatRoomId = chatRoom.getObjID();
        List<Message> messages = messageManageService.getMessagesByAttachement(chatRoomId, docName, order, isAsc,
                start, limit);
        // The attachment-name filter is applied to both the page and the unpaged total.
        int total = messageManageService.getMessagesCountByAttachement(chatRoomId, docName);

        Map<Object, Object> result = new HashMap<Object, Object>();
        List<Map<Object, Object>> rows = mapMessages(messages, operatorAccount);
        result.put("rows", rows != null && rows.size() > 0 ? rows : "");
        result.put("total", total);
        return result;
    }


	/**
	 * getMessagesByProperities 与其计数的合一形式。criterias 的键即 getMessagesByProperities 的参数名：
	 * chatRoomViewId、status、type（数字或数字串）与 content、sendDate、receiverAccount、senderAccount、
	 * userAccount（字符串），缺省的键不作过滤；sortProperity 为排序属性（空则按发送时间），ifSequence 为升序。
	 * 返回 rows（消息列表）与 total（不分页的总数）
	 */
	@Override
	public Map<String,Object> queryMessagesByProperities(Map<String,Object> criterias, String sortProperity, boolean ifSequence, int startIndex, int count) throws Exception {
		// A null criteria map is handled as an empty one, so every filter takes its default.
		if (criterias == null) {
			criterias = new HashMap<String, Object>();
		}
		// Missing or blank numeric keys become 0; the status and type values are cast from long to
		// int, so only values within the int range keep their value.
		long chatRoomViewId = criteriaNumber(criterias, "chatRoomViewId");
		int status = (int) criteriaNumber(criterias, "status");
		int type = (int) criteriaNumber(criterias, "type");
		// Missing string keys become null, and any other value is converted with toString.
		String content = criteriaString(criterias, "content");
		String sendDate = criteriaString(criterias, "sendDate");
		String receiverAccount = criteriaString(criterias, "receiverAccount");
		String senderAccount = criteriaString(criterias, "senderAccount");
		String userAccount = criteriaString(criterias, "userAccount");
		// A blank sort property becomes null, which is passed on as the order argument.
		String order = sortProperity == null || "".equals(sortProperity) ? null : sortProperity;

		Map<String, Object> result = new HashMap<String, Object>();
		// Both calls go to this object's own public methods directly, not through the proxy, and
		// so run in the current transaction; they use the same filters, so the total matches the
		// rows apart from paging.
		result.put("rows", getMessagesByProperities(chatRoomViewId, status, content, sendDate, receiverAccount,
				senderAccount, userAccount, type, order, ifSequence, startIndex, count));
		result.put("total", getMessagesCountByProperities(chatRoomViewId, status, content, sendDate, receiverAccount,
				senderAccount, userAccount, type));
		return result;
	}

	/**
	 * Any Number is converted with longValue, so 2.7 becomes 2; any other value is trimmed and
	 * parsed, so " 5 " becomes 5, while text that is not a whole number throws
	 * NumberFormatException.
	 */
	private static long criteriaNumber(Map<String, Object> criterias, String key) {
		Object value = criterias.get(key);
		if (value instanceof Number) {
			return ((Number) value).longValue();
		}
		return value == null || "".equals(value.toString().trim()) ? 0 : Long.parseLong(value.toString().trim());
	}

	/**
	 * Non-string values are converted with toString, so a number 5 becomes "5"; null stays null,
	 * and so does a missing key.
	 */
	private static String criteriaString(Map<String, Object> criterias, String key) {
		Object value = criterias.get(key);
		return value == null ? null : value.toString();
	}
}
