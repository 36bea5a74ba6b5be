/*
 * Drives messageHessianService end to end against the database. Each test builds its own users,
 * message views and rooms with the Fixtures helpers, calls the service outside any transaction,
 * and checks both the returned maps and the UserMessageRef rows that status() reads back. member()
 * must run before room(), because room() looks up the creator's message view. Paging arguments end
 * with start and limit, and pagesAndCountsAgree shows that a limit of 0 returns every row. Several
 * tests also rely on the fixed accounts wtbadmin and wtbpublic and on fixed room and view IDs
 * being present in the database.
 */
package main.java;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import main.java.entity.ChatRoom;
import main.java.entity.Edge;
import main.java.entity.TagMessageRef;
import main.java.entity.User;
import main.java.entity.UserGroup;
import main.java.entity.UserGroupUserRef;
import main.java.entity.UserMessageRef;

import org.junit.Test;

/**
 * Sending, reading, deleting and searching messages and tags through messageHessianService,
 * then the rules behind them.
 */
@SuppressWarnings("unchecked")
public class MessageHessianTest extends Fixtures {

	/**
	 * The service under test. It answers with maps keyed by names such as content, messageId,
	 * status and senderAccount, and pages come back as a map holding total and rows.
	 */
	@Resource private IMessageManageHessian messageHessianService;
	/**
	 * createChatRoom returns the creator's view of the new room. The tests read room entities
	 * through getChatRoomByViewId and getChatRoomByTwoUser only inside tx().
	 */
	@Resource private IChatRoomManageService chatRoomManageService;
	@Resource private IViewService viewService;

	/** A user with a message view (objType 13). */
	private User member(String prefix) {
		User u = user(unique(prefix));
		// room() needs this view: it passes the creator's message view (viewType 1, objType 13) as
		// the parent of the new room. readsARoomsMessages also uses it as a view that is not of a
		// chat room.
		tx(() -> view(null, u, 1, 13));
		return u;
	}

	/** A room created by creator under his message view, the others joined with views of their own; the creator's room view. */
	private long room(int roomType, User creator, User... members) {
		return tx(() -> {
			ChatRoom room = new ChatRoom();
			room.setObjName(unique("room"));
			room.setRoomType(roomType);
			room.setCreator(creator);
			// Takes the parent view and returns the creator's room view ID, which is the room view
			// every test passes to the service.
			long viewID = chatRoomManageService.createChatRoom(room, viewService.getMessageViewByUser(creator.getUserAccount()).getViewID());
			for (User m : members) {
				// Each listed member gets a room view of his own (viewType 2, objType 2). As b
				// shows in the first test, such a member then gets a receiver ref on the room's
				// messages.
				view(room, m, 2, 2);
			}
			return viewID;
		});
	}

	/** The receiver's status on the message, -1 without a ref. */
	private int status(long messageID, String account) {
		return tx(() -> {
			// uniqueResult allows at most one ref per message and receiver. A second ref for the
			// same pair would make Hibernate throw here.
			UserMessageRef ref = (UserMessageRef) baseDao.getHibernateSession()
					.createQuery("from UserMessageRef where messageID = :m and receiverAccount = :a")
					.setParameter("m", messageID).setParameter("a", account).uniqueResult();
			return ref == null ? -1 : ref.getStatus();
		});
	}

	private static Map<String, Object> attachment(String name, String ext, String text) {
		Map<String, Object> file = new HashMap<String, Object>();
		// The bytes use the platform charset. The ASCII texts used here give one byte per
		// character, so "12345" yields the size 5 and "report body" the size 11 that the tests
		// expect.
		file.put("content", text.getBytes());
		file.put("filename", name);
		file.put("ext", ext);
		return file;
	}

	private long send(User sender, long roomView, String content) throws Exception {
		// A plain message of type 1 without attachments; it returns the new message ID.
		return messageHessianService.createChatRoomMessage(sender.getUserAccount(), roomView, content, 1, null);
	}

	private long tag(User creator) throws Exception {
		// Name and symbol are fresh on each call, so the name searches in managesTags never count
		// tags made by other tests.
		return messageHessianService.createTag(unique("tag"), unique("s"), "tag", "tag.png", creator.getUserAccount());
	}

	private static int rows(Map<?, Object> page) {
		// For a page with no rows the service puts an empty string under rows instead of a list
		// (see pagesAndCountsAgree). That case counts as 0 here.
		return page.get("rows") instanceof List ? ((List<?>) page.get("rows")).size() : 0;
	}

	@Test
	public void sendsChatRoomMessagesWithAttachments() throws Exception {
		User a = member("a"), b = member("b"), c = member("c");
		// c is left out of this room and only joins the second room below.
		long rv = room(1, a, b);
		long id = messageHessianService.createChatRoomMessage(a.getUserAccount(), rv, "hello", 1,
				Arrays.asList(attachment("notes", "txt", "12345")));
		Map<Object, Object> msg = messageHessianService.getMessageById(id);
		assertEquals("hello", msg.get("content"));
		assertEquals(a.getUserAccount(), msg.get("senderAccount"));
		List<Map<String, Object>> docs = (List<Map<String, Object>>) msg.get("attachements");
		assertEquals("notes", docs.get(0).get("docName"));
		// size is the byte count of the content: "12345" gives 5.
		assertEquals(5, docs.get(0).get("size"));
		// The sender keeps a ref of his own. In this type-1 room the sender gets 2 and the member
		// b gets 1.
		assertEquals(2, status(id, a.getUserAccount()));
		assertEquals(1, status(id, b.getUserAccount()));
		// a forwarded message shares the original's attachments
		long fwd = messageHessianService.createOne2OneMessage(a.getUserAccount(), b.getUserAccount(), "fwd", 2, null, id);
		assertEquals("notes", ((List<Map<String, Object>>) messageHessianService.getMessageById(fwd).get("attachements")).get(0).get("docName"));

		// one message in two rooms, to the members of both
		long rv2 = room(1, a, c);
		assertTrue(messageHessianService.batchCreateChatRoomMessage(a.getUserAccount(), Arrays.asList(rv, rv2), "to all", 1, null));
		Map<Object, Object> both = messageHessianService.getMessagesByChatroomViewId(rv2, null, true, 0, 0).get(0);
		assertEquals("to all", both.get("content"));
		// A message sent to several rooms carries no single room ID.
		assertNull(both.get("chatRoomId"));
		// Members of either room get a ref with status 1: c through rv2 and b through rv.
		assertEquals(1, status((Long) both.get("messageId"), c.getUserAccount()));
		assertEquals(1, status((Long) both.get("messageId"), b.getUserAccount()));

		// feedback goes to those taking part in the feedback room
		String[] post = messageHessianService.createPublicMessageViewID(b.getUserAccount(), unique("fb"), "it breaks", 3, null).split("##");
		long reply = messageHessianService.createFedBackChatRoomMessage(a.getUserAccount(), Long.parseLong(post[1]), "looking", 3, null);
		// In the feedback room the feedback author b gets 10 and the replier a gets 11, instead of
		// the 1 and 2 of an ordinary room.
		assertEquals(10, status(reply, b.getUserAccount()));
		assertEquals(11, status(reply, a.getUserAccount()));
	}

	@Test
	public void postsTaggedMessagesAndReplies() throws Exception {
		User a = member("a"), b = member("b");
		long rv = room(1, a, b);
		long t1 = tag(a), t2 = tag(a);
		// This overload adds a comma-separated string of tag IDs and a parent message ID, with 0
		// meaning a top-level message.
		long top = messageHessianService.createChatRoomMessage(a.getUserAccount(), rv, "@" + b.getUserAccount() + " check", 7, "" + t1, 0, null);
		long reply = messageHessianService.createChatRoomMessage(b.getUserAccount(), rv, "checked", 7, "" + t1, top, null);
		// IDs grow in creation order, and the orderings by m.messageID in later tests rely on
		// that.
		assertTrue(reply > top);
		// The argument is appended to the stored list: "t1" plus ",t2" becomes "t1,t2", as checked
		// below.
		assertTrue(messageHessianService.updateTagMessageRef(top, "," + t2));
		assertFalse(messageHessianService.updateTagMessageRef(reply, "," + t2));
		Map<Object, Object> msg = messageHessianService.getMessageById(top);
		// tagId carries the message's tag and roomType the type of its room.
		assertEquals(t1, msg.get("tagId"));
		assertEquals(1, msg.get("roomType"));
		assertEquals(t1 + "," + t2, tx(() -> ((TagMessageRef) baseDao.getHibernateSession()
				.createQuery("from TagMessageRef where messageID = :m").setParameter("m", top).uniqueResult()).getTagIDs()));
	}

	@Test
	public void sendsPrivateMessages() throws Exception {
		User a = member("p"), b = member("q");
		// A type-2 point-to-point message gives the sender 3 and the receiver 2, unlike the 2 and
		// 1 of a room message.
		long id = messageHessianService.createOne2OneMessage(a.getUserAccount(), b.getUserAccount(), "hi", 2, null, 0);
		assertEquals(3, status(id, a.getUserAccount()));
		assertEquals(2, status(id, b.getUserAccount()));
		// the answer finds the same room through the receiver's own view of it
		long back = messageHessianService.createOne2OneMessageForTool(b.getUserAccount(), a.getUserAccount(), "hello");
		Object roomID = messageHessianService.getMessageById(id).get("chatRoomId");
		assertEquals(roomID, messageHessianService.getMessageById(back).get("chatRoomId"));
		assertEquals(2, status(back, a.getUserAccount()));
		// The fixtures never gave b a view of this room, so the first message must have created
		// one for him.
		assertNotNull(viewService.getViewByObjIDAndUserAccount((Long) roomID, b.getUserAccount()));

		// The list overload addresses several accounts. Sent to wtbpublic, the message lands in
		// the fixed room 62, where wtbpublic's ref starts at 2.
		long pub = messageHessianService.createOne2OneMessage(a.getUserAccount(), Arrays.asList("wtbpublic"), "to the public", 2, null, 0);
		assertEquals(62L, messageHessianService.getMessageById(pub).get("chatRoomId"));
		assertEquals(2, status(pub, "wtbpublic"));
	}

	@Test
	public void postsPublicMessagesInTheirOwnRoomUnderBand55() throws Exception {
		User a = member("a");
		String[] ids = messageHessianService.createPublicMessageViewID(a.getUserAccount(), unique("t"), "forum post", 4, null).split("##");
		long id = Long.parseLong(ids[0]), rv = Long.parseLong(ids[1]);
		// The author's own post starts at status 1, not at the 2 that a room sender gets.
		assertEquals(1, status(id, a.getUserAccount()));
		// The new room's view hangs under the fixed view 55 by an edge of type 24.
		assertEquals(55L, (long) tx(() -> ((Edge) baseDao.getHibernateSession().createQuery("from Edge e where e.head.viewID = :v and e.edgeType = 24")
				.setParameter("v", rv).uniqueResult()).getTail().getViewID()));
		// The room type matches the message type passed in, 4.
		assertEquals(4, tx(() -> chatRoomManageService.getChatRoomByViewId(rv).getRoomType()).intValue());
		assertEquals(1, messageHessianService.getMessagesCountByChatroomViewId(rv));
		// Type 5 is accepted as well. createPublicMessage returns only the message ID, not the
		// room view.
		assertTrue(messageHessianService.createPublicMessage(a.getUserAccount(), unique("t"), "notice", 5, null) > 0);
	}

	@Test
	public void sendsSystemMessagesFromWtbadmin() throws Exception {
		User b = member("s");
		// The first system message creates a type-6 room between wtbadmin and b. Its name is both
		// accounts followed by a fixed suffix.
		assertTrue(messageHessianService.createSystemMessage(Arrays.asList(b.getUserAccount()), "maintenance", null));
		ChatRoom room = tx(() -> chatRoomManageService.getChatRoomByTwoUser("wtbadmin", b.getUserAccount(), 6));
		assertEquals("wtbadmin," + b.getUserAccount() + "系统消息互动室", room.getObjName());
		// b reads the room's messages through his own view of it.
		long bView = viewService.getViewByObjIDAndUserAccount(room.getObjID(), b.getUserAccount()).getViewID();
		// The second message reuses the same room: in ascending m.messageID order, "maintenance"
		// is row 0 and "done" is row 1.
		assertTrue(messageHessianService.createSystemMessage(Arrays.asList(b.getUserAccount()), "done", null));
		List<Map<Object, Object>> msgs = messageHessianService.getMessagesByChatroomViewId(bView, "m.messageID", true, 0, 0);
		assertEquals("done", msgs.get(1).get("content"));
		// Here b is the receiver at 1 and wtbadmin the sender at 2.
		assertEquals(1, status((Long) msgs.get(1).get("messageId"), b.getUserAccount()));
		assertEquals(2, status((Long) msgs.get(1).get("messageId"), "wtbadmin"));

		// to wtbpublic: only the system public room 65 (view 66) gets it
		int before = messageHessianService.getMessagesCountByChatroomViewId(66);
		assertTrue(messageHessianService.createSystemMessage(Arrays.asList("wtbpublic", b.getUserAccount()), "all", null));
		assertEquals(before + 1, messageHessianService.getMessagesCountByChatroomViewId(66));
		// The count for bView stays at 2, the two messages sent above.
		assertEquals(2, messageHessianService.getMessagesCountByChatroomViewId(bView));
	}

	@Test
	public void deletesARoomsMessages() throws Exception {
		User a = member("a"), b = member("b");
		long rv = room(1, a, b);
		long m1 = send(a, rv, "one"), m2 = send(b, rv, "two");
		// Deleting works per receiver: b's refs change, while the message rows and a's refs stay.
		assertTrue(messageHessianService.deleteUserMessages(rv, b.getUserAccount()));
		// For b, the message a sent becomes 5 and b's own message becomes 4.
		assertEquals(5, status(m1, b.getUserAccount()));
		assertEquals(4, status(m2, b.getUserAccount()));
		assertEquals(2, status(m1, a.getUserAccount()));
		// The room still counts both messages, so the rows are marked and not removed.
		assertEquals(2, messageHessianService.getMessagesCountByChatroomViewId(rv));

		messageHessianService.createSystemMessage(Arrays.asList(b.getUserAccount()), "sys", null);
		// The system room is reached through wtbadmin's view of it. The lookup chain runs inside
		// tx() so that it reads live entities.
		long sysRoom = tx(() -> viewService.getViewByObjIDAndUserAccount(chatRoomManageService.getChatRoomByTwoUser("wtbadmin", b.getUserAccount(), 6).getObjID(), "wtbadmin").getViewID());
		long sys = (Long) messageHessianService.getMessagesByChatroomViewId(sysRoom, null, true, 0, 0).get(0).get("messageId");
		// b gets false here and wtbadmin gets true; wtbadmin's ref on the message then becomes 4.
		assertFalse(messageHessianService.deleteSystemMessages(sysRoom, b.getUserAccount()));
		assertTrue(messageHessianService.deleteSystemMessages(sysRoom, "wtbadmin"));
		assertEquals(4, status(sys, "wtbadmin"));

		String[] pub = messageHessianService.createPublicMessageViewID(a.getUserAccount(), unique("t"), "post", 4,
				Arrays.asList(attachment("post", "txt", "abc"))).split("##");
		long pubView = Long.parseLong(pub[1]);
		// The storage ID is read before deleting, because the message can no longer be fetched
		// afterwards.
		String storageID = (String) ((List<Map<String, Object>>) messageHessianService.getMessageById(Long.parseLong(pub[0])).get("attachements")).get(0).get("storageId");
		// Deleting a public post removes the message itself, sets the room's status to 1 and drops
		// the attachment's storage.
		assertTrue(messageHessianService.deletePublicMessages(pubView, a.getUserAccount()));
		assertNull(messageHessianService.getMessageById(Long.parseLong(pub[0])));
		assertEquals(1, tx(() -> chatRoomManageService.getChatRoomByViewId(pubView).getStatus()).intValue());
		assertNull(messageHessianService.getStorageByStorageId(storageID));
	}

	@Test
	public void marksMessagesReadAndHandled() throws Exception {
		User a = member("a"), b = member("b"), c = member("c");
		long rv = room(1, a, b);
		long m1 = send(a, rv, "one"), m2 = send(a, rv, "two");
		// The last argument becomes b's status on m1.
		assertTrue(messageHessianService.updateMessage(m1, 1, b.getUserAccount(), 3));
		assertEquals(3, status(m1, b.getUserAccount()));
		assertTrue(messageHessianService.updateUserMessageStatus(m1, b.getUserAccount(), 2));
		assertEquals(2, status(m1, b.getUserAccount()));
		// The batch sets b's ref on every listed message to the new status, so m1 goes back to 3
		// and m2 becomes 3.
		assertTrue(messageHessianService.batchUpdateMessageStatus(Arrays.asList(m1, m2), b.getUserAccount(), 3));
		assertEquals(3, status(m2, b.getUserAccount()));
		// a receiver without a ref gets one
		assertTrue(messageHessianService.batchUpdateMessageStatus(Arrays.asList(m2), c.getUserAccount(), 3));
		assertEquals(3, status(m2, c.getUserAccount()));
		assertEquals(2, status(m2, a.getUserAccount()));
		// updateUserMessageStatus creates a missing ref in the same way.
		assertTrue(messageHessianService.updateUserMessageStatus(m1, c.getUserAccount(), 2));
		assertEquals(2, status(m1, c.getUserAccount()));
	}

	@Test
	public void readsARoomsMessages() throws Exception {
		User a = member("a"), b = member("b");
		// rv2 holds only b, as creator. "four" goes there and is not counted for rv.
		long rv = room(1, a, b), rv2 = room(1, b);
		send(a, rv, "one");
		send(b, rv, "two");
		send(a, rv, "three");
		send(b, rv2, "four");
		// Start 1 and limit 2 in ascending messageID order skip "one", so the rows are "two" and
		// "three", while total still counts all 3.
		Map<Object, Object> page = messageHessianService.getMessagesMapByChatroomViewId(rv, "m.messageID", true, 1, 2);
		assertEquals(3, page.get("total"));
		List<Map<Object, Object>> rows = (List<Map<Object, Object>>) page.get("rows");
		assertEquals("two", rows.get(0).get("content"));
		assertEquals(b.getUserAccount(), rows.get(0).get("senderAccount"));
		// Descending order with limit 1 gives the newest message, "three".
		assertEquals("three", messageHessianService.getMessagesByChatroomViewId(rv, "m.messageID", false, 0, 1).get(0).get("content"));
		assertEquals(3, messageHessianService.getMessagesCountByChatroomViewId(rv));
		// The 3 messages in rv and the 1 in rv2 add up to 4.
		assertEquals(4, messageHessianService.getMessagesByChatRoomViewIds(Arrays.asList(rv, rv2), null, true, 0, 0).size());
		assertEquals(4, messageHessianService.getMessagesCountByChatRoomViewIds(Arrays.asList(rv, rv2)));
		// a view that is no chat room holds no messages
		long noRoom = viewService.getMessageViewByUser(a.getUserAccount()).getViewID();
		assertEquals(0, messageHessianService.getMessagesByChatRoomViewIds(Arrays.asList(noRoom), null, true, 0, 0).size());
		assertEquals(0, messageHessianService.getMessagesCountByChatRoomViewIds(Arrays.asList(noRoom)));
		assertEquals(0, messageHessianService.getMessagesCountByChatRoomViewIdsAndContent(Arrays.asList(noRoom), null, null));
	}

	@Test
	public void searchesMessagesAndAttachments() throws Exception {
		User a = member("a"), b = member("b");
		long rv = room(1, a, b);
		long hit = messageHessianService.createChatRoomMessage(a.getUserAccount(), rv, "needle here", 1,
				Arrays.asList(attachment("report", "txt", "report body")));
		send(b, rv, "hay");
		// With room view rv, content "needle" and receiver b, paged 0 to 10, the only hit shows
		// b's status 1 and the room view it was found through.
		List<Map<Object, Object>> found = messageHessianService.getMessagesByProperities(rv, 0, "needle", null, b.getUserAccount(), null, null, 0, null, false, 0, 10);
		assertEquals(1, found.size());
		assertEquals(hit, found.get(0).get("messageId"));
		assertEquals(1, found.get(0).get("status"));
		assertEquals(rv, found.get(0).get("chatroomViewId"));
		// The count variant, with its numeric arguments set to 1, also finds the single hit.
		assertEquals(1, messageHessianService.getMessagesCountByProperities(rv, 1, "needle", null, b.getUserAccount(), null, null, 1));

		Map<String, Object> criterias = new HashMap<String, Object>();
		criterias.put("chatRoomViewId", rv);
		criterias.put("senderAccount", b.getUserAccount());
		criterias.put("receiverAccount", a.getUserAccount());
		// Criteria go by key: sender b and receiver a narrow rv down to b's "hay". The room view
		// is a Long here, while pagesAndCountsAgree passes it as a String.
		Map<String, Object> query = messageHessianService.queryMessagesByProperities(criterias, null, false, 0, 10);
		assertEquals(1, query.get("total"));
		assertEquals("hay", ((List<Map<Object, Object>>) query.get("rows")).get(0).get("content"));

		assertEquals(1, messageHessianService.getMessagesByChatRoomViewIdsAndContent(Arrays.asList(rv), "needle", null, null, false, 0, 10).size());
		assertEquals(1, messageHessianService.getMessagesCountByChatRoomViewIdsAndContent(Arrays.asList(rv), "needle", null));
		// sendDate is a string whose first 10 characters give the day, in the same form as the
		// "1999-01-01" filter below.
		String day = ((String) found.get(0).get("sendDate")).substring(0, 10);
		assertEquals(1, messageHessianService.getMessagesByChatRoomViewIdsAndContent(Arrays.asList(rv), "needle", day, null, false, 0, 10).size());
		assertEquals(0, messageHessianService.getMessagesByChatRoomViewIdsAndContent(Arrays.asList(rv), "needle", "1999-01-01", null, false, 0, 10).size());
		assertEquals(0, messageHessianService.getMessagesCountByChatRoomViewIdsAndContent(Arrays.asList(rv), "needle", "1999-01-01"));
		// This overload takes the reading account first and answers a page map with total.
		assertEquals(1, messageHessianService.getMessagesByChatRoomViewIdsAndContent(a.getUserAccount(), Arrays.asList(rv), "needle", null, null, false, 0, 10).get("total"));

		// The fragment "repo" finds the attachment named "report".
		Map<Object, Object> byDoc = messageHessianService.getMessagesByAttachement(a.getUserAccount(), rv, "repo", null, false, 0, 10);
		assertEquals(1, byDoc.get("total"));
		Map<Object, Object> row = ((List<Map<Object, Object>>) byDoc.get("rows")).get(0);
		assertEquals(hit, row.get("messageId"));
		String storageID = (String) ((List<Map<String, Object>>) row.get("attachements")).get(0).get("storageId");
		// The storage returns the stored bytes, the name and the size: "report body" is 11 bytes.
		Map<Object, Object> storage = messageHessianService.getStorageByStorageId(storageID);
		assertEquals("report body", new String((byte[]) storage.get("content")));
		assertEquals("report", storage.get("docName"));
		assertEquals(11, storage.get("size"));
	}

	@Test
	public void listsInboxAndToDoByStatus() throws Exception {
		User a = member("a"), b = member("b");
		long rv = room(1, a, b);
		long m1 = send(a, rv, "one");
		send(a, rv, "two");
		send(a, rv, "three");
		// Despite its name this call returns a page: limit 2 gives 2 rows, while total counts all
		// 3 of b's status-1 messages.
		Map<Object, Object> byRoom = messageHessianService.getMessagesCountByChatRoomViewIdAndStatus(rv, b.getUserAccount(), 1, null, false, 0, 2);
		assertEquals(2, rows(byRoom));
		assertEquals(3, byRoom.get("total"));

		Map<Integer, Integer> unread = Collections.singletonMap(1, 1);
		// With the map {1: 1}, b's three status-1 messages make up the total, and ascending order
		// puts m1 first.
		Map<Object, Object> todo = messageHessianService.getMessagesByStatusAndTye(unread, b.getUserAccount(), "m.messageID", true, 0, 2);
		assertEquals(2, rows(todo));
		assertEquals(3, todo.get("total"));
		assertEquals(m1, ((List<Map<Object, Object>>) todo.get("rows")).get(0).get("messageId"));
		// Moving m1 to status 2 takes it out of this list and leaves 2.
		messageHessianService.updateUserMessageStatus(m1, b.getUserAccount(), 2);
		assertEquals(2, messageHessianService.getMessagesByStatusAndTye(unread, b.getUserAccount(), null, false, 0, 0).get("total"));
		// the sender's own messages are not in his to-do list
		assertEquals(0, messageHessianService.getMessagesByStatusAndTye(Collections.singletonMap(1, 2), a.getUserAccount(), null, false, 0, 0).get("total"));
	}

	@Test
	public void managesTags() throws Exception {
		User a = member("a");
		String name = unique("tag"), symbol = unique("sym");
		// The arguments are name, symbol, description, icon and creator account; it returns the
		// tag ID.
		long id = messageHessianService.createTag(name, symbol, "first", "a.png", a.getUserAccount());
		Map<Object, Object> tag = messageHessianService.getTagByTagID(id);
		assertEquals(name, tag.get("tagName"));
		assertEquals(a.getUserAccount(), tag.get("creatorAccount"));
		assertNotNull(tag.get("createDate"));
		assertEquals(id, messageHessianService.getTagBySymbol(symbol).get("tagId"));
		// Null name and symbol leave those fields as they were, while description and icon change.
		assertTrue(messageHessianService.updateTag(id, null, null, "second", "b.png"));
		assertEquals("second", messageHessianService.getTagByTagID(id).get("description"));
		assertEquals(1, messageHessianService.getTagsByPepertities(name, null, null, a.getUserAccount(), 0, null, false, 0, 10).size());
		long other = messageHessianService.createTag(name + "x", unique("sym"), "d", "c.png", a.getUserAccount());
		// The name filter also finds the tag whose name extends the first, so the filter matches
		// on part of the name.
		assertEquals(2, messageHessianService.getTagsCountByPepertities(name, null, null, null, 0));
		// Status 1 moves the first tag out of the status-0 count.
		assertTrue(messageHessianService.updateTagStatusByID(id, 1));
		assertEquals(1, messageHessianService.getTagsCountByPepertities(name, null, null, null, 0));
		assertTrue(messageHessianService.batchUpdateTagStatusByID(Arrays.asList(id, other), 2));
		assertEquals(2, messageHessianService.getTagsCountByPepertities(name, null, null, null, 2));
		// An unknown creator account yields -1.
		assertEquals(-1, messageHessianService.createTag(name, symbol, "d", "c.png", unique("nobody")));
	}

	@Test
	public void readsTaggedMessagesAndThreads() throws Exception {
		User a = member("a"), b = member("b");
		long rv = room(1, a, b);
		long t = tag(a);
		long top = messageHessianService.createChatRoomMessage(a.getUserAccount(), rv, "@" + b.getUserAccount() + " order", 7, "" + t, 0, null);
		long reply = messageHessianService.createChatRoomMessage(b.getUserAccount(), rv, "received", 7, "" + t, top, null);
		// The tag query filters on room entity IDs (chatRoomId), not on room views.
		long roomID = (Long) messageHessianService.getMessageById(top).get("chatRoomId");
		// Only the top-level tagged message is listed; the reply under it is not.
		Map<Object, Object> tops = messageHessianService.getTagMessagesByProperities(a.getUserAccount(), t, b.getUserAccount(), b.getUserAccount(), null, null, Arrays.asList(roomID), null, false, 0, 10);
		assertEquals(1, tops.get("total"));
		assertEquals(top, ((List<Map<Object, Object>>) tops.get("rows")).get(0).get("messageId"));
		Map<Object, Object> children = messageHessianService.getChildTagMessagesByParentID(top, a.getUserAccount(), null, false, 0, 10);
		assertEquals(1, children.get("total"));
		assertEquals(reply, ((List<Map<Object, Object>>) children.get("rows")).get(0).get("messageId"));
		Map<Object, Object> filtered = messageHessianService.getChildTagMessagesByProperties(a.getUserAccount(), top, b.getUserAccount(), t, null, null, null, null, false, 0, 10);
		assertEquals(1, filtered.get("total"));
		assertEquals("the reply keeps its tag", t, ((List<Map<Object, Object>>) filtered.get("rows")).get(0).get("tagId"));
		// Parent 0 has no children, so rows comes back as an empty string rather than a list.
		assertEquals("", messageHessianService.getChildTagMessagesByParentID(0, a.getUserAccount(), null, false, 0, 10).get("rows"));
	}

	@Test
	public void receiverStatusesFollowTheRoomType() throws Exception {
		User a = member("a"), b = member("b");
		// The members are the same; the room types differ, 2 and 6.
		long privateRoom = room(2, a, b), systemRoom = room(6, a, b);
		long p = send(a, privateRoom, "p"), s = send(a, systemRoom, "s");
		// b's ref starts at 2 in the type-2 room and at 1 in the type-6 room.
		assertEquals(2, status(p, b.getUserAccount()));
		assertEquals(1, status(s, b.getUserAccount()));
		// Message type 2 gives the sender 3, as createOne2OneMessage does.
		long typed = messageHessianService.createChatRoomMessage(a.getUserAccount(), privateRoom, "t", 2, null);
		assertEquals(3, status(typed, a.getUserAccount()));

		// a group room (8) reaches the group's manager and members, whether or not they hold a view
		User c = member("c");
		// a is the group's manager. c belongs only through a UserGroupUserRef and has no view of
		// the room.
		UserGroup group = tx(() -> {
			UserGroup g = new UserGroup();
			g.setUserAccount(unique("g"));
			g.setManager(a);
			baseDao.save(g);
			UserGroupUserRef ref = new UserGroupUserRef();
			ref.setUserGroupU(g);
			ref.setUser(c);
			baseDao.save(ref);
			return g;
		});
		// The group is the room's creator, so UserGroup is assignable to the creator's type. The
		// parent view is still a's message view.
		long groupRoom = tx(() -> {
			ChatRoom room = new ChatRoom();
			room.setObjName(unique("grp"));
			room.setRoomType(8);
			room.setCreator(group);
			return chatRoomManageService.createChatRoom(room, viewService.getMessageViewByUser(a.getUserAccount()).getViewID());
		});
		long g = send(a, groupRoom, "group");
		assertEquals(1, status(g, c.getUserAccount()));
		assertEquals(2, status(g, a.getUserAccount()));

		// feedback: a dealflag marker sets the state of the feedback author's first post
		String[] post = messageHessianService.createPublicMessageViewID(b.getUserAccount(), unique("fb"), "idea", 3, null).split("##");
		// Worked case: "______3thanks" is six underscores, then 3, then the text. The stored
		// content is "thanks", and b's first post, post[0], takes status 3.
		long handled = messageHessianService.createFedBackChatRoomMessage(a.getUserAccount(), Long.parseLong(post[1]), "______3thanks", 3, null);
		assertEquals("thanks", messageHessianService.getMessageById(handled).get("content"));
		assertEquals(3, status(Long.parseLong(post[0]), b.getUserAccount()));

		// point-to-point and public posts accept only their own types
		assertEquals(-1, messageHessianService.createOne2OneMessage(a.getUserAccount(), Collections.singletonMap(privateRoom, b.getUserAccount()), "x", 1, null, 0));
		assertEquals(-1, messageHessianService.createPublicMessage(a.getUserAccount(), "t", "x", 1, null));
		// The view-ID variant refuses type 6 with an empty string rather than -1.
		assertEquals("", messageHessianService.createPublicMessageViewID(a.getUserAccount(), "t", "x", 6, null));
	}

	@Test
	public void tagFiltersMatchWholeTagIds() throws Exception {
		User a = member("a"), b = member("b");
		long rv = room(1, a, b);
		long t = tag(a), t2 = tag(a);
		// The tags "t2,t" put both IDs on this message.
		long exact = messageHessianService.createChatRoomMessage(a.getUserAccount(), rv, "exact", 7, t2 + "," + t, 0, null);
		// Here t appears only inside a longer number: for t = 42 the string is "9420", and it must
		// not match.
		messageHessianService.createChatRoomMessage(a.getUserAccount(), rv, "longer id", 7, "9" + t + "0", 0, null);
		Map<Object, Object> tagged = messageHessianService.getTagMessagesByProperities(null, t, null, b.getUserAccount(), null, null, null, null, false, 0, 10);
		assertEquals(1, tagged.get("total"));
		assertEquals(exact, ((List<Map<Object, Object>>) tagged.get("rows")).get(0).get("messageId"));
		// the first tag shows
		assertEquals(t2, ((List<Map<Object, Object>>) tagged.get("rows")).get(0).get("tagId"));
		// This reply is tagged t2, so the child filters below match on the reply's own tag and not
		// on the parent's t.
		long child = messageHessianService.createChatRoomMessage(b.getUserAccount(), rv, "re", 7, "" + t2, exact, null);
		assertEquals(1, messageHessianService.getChildTagMessagesByProperties(a.getUserAccount(), exact, null, t2, null, null, null, null, false, 0, 10).get("total"));
		assertEquals(0, messageHessianService.getChildTagMessagesByProperties(a.getUserAccount(), exact, null, t, null, null, null, null, false, 0, 10).get("total"));
		assertTrue(child > exact);
	}

	@Test
	public void pagesAndCountsAgree() throws Exception {
		User a = member("a"), b = member("b"), c = member("c");
		// There are three members: a as creator, plus b and c.
		long rv = room(1, a, b, c);
		List<Long> ids = new ArrayList<Long>();
		for (int i = 0; i < 5; i++) {
			ids.add(send(a, rv, "msg" + i));
		}
		// without a receiver the rows repeat once per receiver, and the count with them
		assertEquals(15, messageHessianService.getMessagesCountByProperities(rv, 0, null, null, null, null, null, 0));
		assertEquals(15, messageHessianService.getMessagesByProperities(rv, 0, null, null, null, null, null, 0, null, false, 0, 0).size());
		Map<String, Object> criterias = new HashMap<String, Object>();
		criterias.put("chatRoomViewId", "" + rv);
		criterias.put("receiverAccount", c.getUserAccount());
		criterias.put("status", 1);
		// Start 3 and limit 3 over c's 5 unread messages in ascending order leave 2 rows, the
		// first being ids.get(3).
		Map<String, Object> page = messageHessianService.queryMessagesByProperities(criterias, "m.messageID", true, 3, 3);
		assertEquals(5, page.get("total"));
		assertEquals(2, ((List<?>) page.get("rows")).size());
		assertEquals(ids.get(3), ((List<Map<Object, Object>>) page.get("rows")).get(0).get("messageId"));

		Map<Integer, Integer> unread = Collections.singletonMap(1, 1);
		int seen = 0;
		// Starts 0, 2 and 4 with limit 2 give 2 + 2 + 1 rows, and total stays 5 on each page.
		for (int start = 0; start < 5; start += 2) {
			Map<Object, Object> todo = messageHessianService.getMessagesByStatusAndTye(unread, c.getUserAccount(), "m.messageID", false, start, 2);
			assertEquals(5, todo.get("total"));
			seen += rows(todo);
		}
		assertEquals(5, seen);
		// Past the end, at start 6, rows comes back as an empty string.
		assertEquals("", messageHessianService.getMessagesByStatusAndTye(unread, c.getUserAccount(), null, false, 6, 2).get("rows"));
		// Start 4 of 5 leaves one row.
		Map<Object, Object> byRoom = messageHessianService.getMessagesCountByChatRoomViewIdAndStatus(rv, c.getUserAccount(), 1, "m.messageID", true, 4, 10);
		assertEquals(1, rows(byRoom));
		assertEquals(5, byRoom.get("total"));
		// Room view 0 makes the attachment search return null instead of a page.
		assertNull(messageHessianService.getMessagesByAttachement(a.getUserAccount(), 0, "x", null, false, 0, 10));
	}
}
