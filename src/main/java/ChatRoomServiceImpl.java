package main.java;

import main.java.entity.ChatRoom;

import javax.annotation.Resource;

import main.java.dao.IBaseDao;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(propagation = Propagation.REQUIRED)
public class ChatRoomServiceImpl implements IChatRoomService {

	@Resource
	private IBaseDao baseDao;

	@Override
	public ChatRoom getChatRoomByViewId(long chatRoomViewID) throws Exception {
		throw new UnsupportedOperationException("getChatRoomByViewId");
	}

	@Override
	public ChatRoom getChatroomById(long chatRoomID) throws Exception {
		throw new UnsupportedOperationException("getChatroomById");
	}

	@Override
	public ChatRoom getChatRoomByTwoUser(String account, String account2, int roomType) throws Exception {
		throw new UnsupportedOperationException("getChatRoomByTwoUser");
	}
}
