/*
 * Declares dispatch item lookups: by a view, by original view with an optional status filter, by
 * owning dispatch, and by source view.
 */
package main.java;

import java.util.List;

import main.java.entity.DispatchItem;

/**
 * 分发条目服务
 */
public interface IDispatchItemService {

	public DispatchItem getDispatchItemByViewId(long viewID) throws Exception;

	public List<DispatchItem> findListByOriginalViewId(long originalViewID, Integer status) throws Exception;

	public List<DispatchItem> findListByDispatchID(Long dispatchID) throws Exception;

	public List<DispatchItem> findDispatchItemsBySourceViewId(Long sourceViewID) throws Exception;
}
