package main.java;

import java.util.Map;

/**
 * Start and end times are passed as Strings; one Map holds the paged result.
 */
public interface IToolBuyRecordManageHessian {

	/**
	 * 通过useraccount和name得到buyrecord，按条件查询
	 * @param name
	 * @param useraccount
	 * @param start_time
	 * @param end_time
	 * @param pageCur
	 * @param pageSize
	 * @return
	 * @throws Exception
	 */
	public Map<String, Object> findBuyRecordInfo(String name,String useraccount,String start_time,String end_time, int pageCur, int pageSize) throws Exception ;
}
