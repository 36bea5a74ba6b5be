package main.java;

import java.util.List;
import java.util.Map;
import main.java.entity.ChatRoom;
import main.java.entity.User;

import javax.annotation.Resource;

import main.java.dao.IBaseDao;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(propagation = Propagation.REQUIRED)
public class ChatRoomManageServiceImpl implements IChatRoomManageService {

	@Resource
	private IBaseDao baseDao;

	@Override
	public long createChatRoom(ChatRoom chatRoom, long parentViewID) throws Exception {
		throw new UnsupportedOperationException("createChatRoom");
	}

	@Override
	public long dispatchChatroom(long chatRoomViewID, int status, String description, int count) throws Exception {
		throw new UnsupportedOperationException("dispatchChatroom");
	}

	@Override
	public void updateIntiveDispatchID(long chatRoomViewID, long dispatchID) throws Exception {
		throw new UnsupportedOperationException("updateIntiveDispatchID");
	}

	@Override
	public ChatRoom getChatRoomByViewId(long chatRoomViewID) throws Exception {
		throw new UnsupportedOperationException("getChatRoomByViewId");
	}

	@Override
	public ChatRoom getChatRoomByTwoUser(String account, String account2, int roomType) throws Exception {
		throw new UnsupportedOperationException("getChatRoomByTwoUser");
	}

	@Override
	public List<Map<Object, Object>> getUsersInfoByViewId(long chatRoomViewID) throws Exception {
		throw new UnsupportedOperationException("getUsersInfoByViewId");
	}

	@Override
	public List<String> getFedBackUsersInfoByViewId(long chatRoomViewID) throws Exception {
		throw new UnsupportedOperationException("getFedBackUsersInfoByViewId");
	}

	@Override
	public void removeChatRoom(User user, long chatRoomViewID) throws Exception {
		throw new UnsupportedOperationException("removeChatRoom");
	}
}
