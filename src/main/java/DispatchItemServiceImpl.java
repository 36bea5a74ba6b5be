package main.java;

import java.util.List;
import main.java.entity.DispatchItem;

import javax.annotation.Resource;

import main.java.dao.IBaseDao;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(propagation = Propagation.REQUIRED)
public class DispatchItemServiceImpl implements IDispatchItemService {

	@Resource
	private IBaseDao baseDao;

	@Override
	public DispatchItem getDispatchItemByViewId(long viewID) throws Exception {
		throw new UnsupportedOperationException("getDispatchItemByViewId");
	}

	@Override
	public List<DispatchItem> findListByOriginalViewId(long originalViewID, Integer status) throws Exception {
		throw new UnsupportedOperationException("findListByOriginalViewId");
	}

	@Override
	public List<DispatchItem> findListByDispatchID(Long dispatchID) throws Exception {
		throw new UnsupportedOperationException("findListByDispatchID");
	}

	@Override
	public List<DispatchItem> findDispatchItemsBySourceViewId(Long sourceViewID) throws Exception {
		throw new UnsupportedOperationException("findDispatchItemsBySourceViewId");
	}
}
