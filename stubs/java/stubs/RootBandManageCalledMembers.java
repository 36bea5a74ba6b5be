/*
 * STAND-IN (see RootBandManageStandIn): the members of main.java.IRootBandManageHessian that this
 * project calls, the only ones the stand-in serves.
 */
package stubs;

import java.util.Map;

public interface RootBandManageCalledMembers {

	Map<Object, Object> getRootBandDBCInfoByBVID(long rootBandViewID) throws Exception;

	String getDBNameByURLAndDriver(String url, String driver);
}
