/*
 * Declares dispatch queries: a dispatch by ID with an optional status, the name of its creator,
 * and one user's receive records for it.
 */
package main.java;

import java.util.List;

import main.java.entity.Dispatch;
import main.java.entity.ReceiveRecord;

/**
 * 分发查询服务
 */
public interface IDispatchService {

	public Dispatch getDispatchByID(long dispatchID, Integer status) throws Exception;

	public String getCreateNameByDisPatchID(long dispatchID) throws Exception;

	public List<ReceiveRecord> getReceiveRecordsByDispatchIdAndUser(long dispatchID, String userAccount) throws Exception;
}
