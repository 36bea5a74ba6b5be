/*
 * Reads and writes tools and their related records through one shared DAO and its Hibernate
 * session. The records are tool views, band-view edges, purchase and install records, resource
 * versions and version examine records. Most list methods build an HQL string in steps: a fixed
 * join, optional filters, then an order clause whose field and direction must pass checkSortField
 * and checkSortOrder. Named values are gathered in a string map and bound by setParameters. Count
 * methods rebuild similar filters without paging and run through countByHql. The class-level
 * REQUIRED transaction applies to every public method, and many of them log a failure and return
 * an empty list, zero, -1, false or null instead of throwing.
 */
package main.java;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import main.java.dao.IBaseDao;
import main.java.entity.BuyRecord;
import main.java.entity.InstallRecord;
import main.java.entity.ResourceVersion;
import main.java.entity.Tool;
import main.java.entity.ToolBuyRecordRef;
import main.java.entity.ToolVersionExamine;
import main.java.entity.User;
import main.java.entity.View;
import main.java.util.Constants;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.Query;
import org.hibernate.SQLQuery;
import org.springframework.dao.DataAccessException;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * 
 * 工具管理服务实现类
 *
 */

@Service("toolService")
@Transactional(propagation = Propagation.REQUIRED)
public class ToolServiceImpl implements IToolService {
	/**
	 * Named after the runtime class. Catch blocks below use it to record failures they otherwise
	 * swallow, so the logs are often the only trace of a failed query.
	 */
	protected final Log logger = LogFactory.getLog(getClass());

	/**
	 * Single persistence entry point: CRUD calls go through it directly, and every hand-built
	 * query starts from its getHibernateSession.
	 */
	@Resource
	private IBaseDao baseDao;
	/**
	 * Only findHotToolsByUser uses it, to get the band view IDs owned by an account.
	 */
	@Resource
	private IBandService bandService;
	@Resource
	private IViewService viewService;

	/**
	 * 根据审核状态获取工具列表
	 * 
	 * @param verifyStatus
	 *            审核状态
	 * @param order
	 *            排序方式
	 * @param sort
	 *            排序字段
	 * @param searchName
	 *            查询字段
	 * @param searchValue
	 *            查询值
	 * @param start
	 *            起始点
	 * @param limit
	 *            查询条数
	 * @return List<Tool>
	 */
	@Override
	public List<Tool> findToolsByVerifyStatusAndUseType(int verifyStatus,
			String order, String sort, String searchName, String searchValue,
			int start, int limit) throws Exception {
		// Starts empty so that a failed query still returns a non-null, empty list to the caller.
		List<Tool> toolList = new ArrayList<Tool>();
		// Blank or null order and sort fall back to newest first by createDate, so callers may
		// pass nothing for either.
		if (order == null || order.equals("")) {
			order = "desc";
		}
		if (sort == null || sort.equals("")) {
			sort = "createDate";
		}
		String hql = "";
		// -1 and the CANCELED constant each select a group of statuses; any other int is written
		// into the HQL as a literal for an exact match.
		if (verifyStatus == -1) {// 审核状态为1、0或8的工具
			hql = "select t from Tool t ,View v ,Obj o where t.objID = v.object.objID and o.objID=t.objID and (t.verifyStatus = 1 or t.verifyStatus = 0  or t.verifyStatus = 8)  and v.viewType = 1 and t.status=0";
		} else if (verifyStatus == Constants.ToolVerifyStatus.CANCELED) {// 审核状态为6或7的工具
			hql = "select t from Tool t ,View v ,Obj o where t.objID = v.object.objID and o.objID=t.objID and (t.verifyStatus = 6 or t.verifyStatus = 7)  and v.viewType = 1 and t.status=0";
		} else {// 获取verifyStatus状态的工具
			hql = "select t from Tool t ,View v ,Obj o where t.objID = v.object.objID and o.objID=t.objID and t.verifyStatus = "
					+ verifyStatus
					+ " and v.viewType = 1 and t.status=0";
		}

		// At most one search filter applies, picked by searchName, and all of them bind the same
		// :searchValue name. An unknown searchName, or a blank name or value, adds no filter and
		// the unfiltered list comes back.
		Map<String, String> params = new HashMap<String, String>();
		if (searchName != null && !searchName.equals("") && searchValue != null
				&& !searchValue.equals("")) {
			if (searchName.equals("toolID")) {
				// toolID binds the raw text for an exact match. The other options wrap it in % for
				// a substring LIKE, e.g. "edit" becomes "%edit%".
				hql = hql + " and t.objID = :searchValue";
				params.put("searchValue", searchValue);
			} else if (searchName.equals("toolName")) {
				hql = hql + " and t.objName like :searchValue";
				params.put("searchValue", "%" + searchValue + "%");
			} else if (searchName.equals("creator")) {
				hql = hql + " and t.creator.userName like :searchValue";
				params.put("searchValue", "%" + searchValue + "%");
			} else if (searchName.equals("creatorAccount")) {
				hql = hql + " and t.creator.userAccount like :searchValue";
				params.put("searchValue", "%" + searchValue + "%");
			}
		}
		// The order clause has to come after every filter. An invalid sort or order throws
		// IllegalArgumentException here, before the try block, so that error reaches the caller
		// instead of being logged.
		hql = hql + " order by t." + checkSortField(sort) + " " + checkSortOrder(order);
		// createQuery also sits outside the try, so an HQL parse failure propagates while
		// execution failures below are only logged.
		Query q = baseDao.getHibernateSession().createQuery(hql);
		setParameters(q, params);
		// limit of 0 or less returns every matching row and ignores start. Otherwise start is a
		// row offset: start 20 with limit 10 returns rows 21 to 30.
		if (limit > 0) {
			q.setMaxResults(limit).setFirstResult(start);
		}
		// Any error while running the query is logged, and the empty list from the top is
		// returned.
		try {
			toolList = q.list();
		} catch (Exception e) {
			logger.error("根据审核状态获取工具出错!", e);
		}
		return toolList;
	}

	/**
	 * 根据用途获取工具列表：源视图（viewType 1）、未删除的工具
	 * 
	 * @param useType
	 *            用途
	 * @param order
	 *            排序方式，默认 desc
	 * @param sort
	 *            排序字段，默认 createDate
	 * @param start
	 *            起始点
	 * @param limit
	 *            查询条数，不大于 0 时不分页
	 * @return List<Tool>
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<Tool> findToolsByUseType(int useType, String order, String sort, int start, int limit) throws Exception {
		// Same defaults as the other list methods: desc order on createDate when nothing is given.
		if (order == null || order.equals("")) {
			order = "desc";
		}
		if (sort == null || sort.equals("")) {
			sort = "createDate";
		}
		// Each tool is joined to its type-1 view and must have status 0. useType is bound as an
		// integer parameter, not concatenated.
		String hql = "select t from Tool t, View v where t.objID = v.object.objID and v.viewType = 1 and t.status = 0"
				+ " and t.useType = :useType order by t." + checkSortField(sort) + " " + checkSortOrder(order);
		// An invalid sort or order has already thrown while the string above was built.
		Query q = baseDao.getHibernateSession().createQuery(hql).setInteger("useType", useType);
		// limit 0 or below disables paging; otherwise start is a row offset.
		if (limit > 0) {
			q.setMaxResults(limit).setFirstResult(start);
		}
		// There is no try here, so query failures reach the caller rather than becoming an empty
		// list.
		return q.list();
	}

	/**
	 * 根据用途获取工具总数，条件与 findToolsByUseType 相同
	 */
	@Override
	public int getToolsCountByUseType(int useType) throws Exception {
		// Uses the same join and filters as findToolsByUseType without ordering or paging, so it
		// gives the total for that paged list.
		Object count = baseDao.getHibernateSession()
				.createQuery("select count(t) from Tool t, View v where t.objID = v.object.objID and v.viewType = 1"
						+ " and t.status = 0 and t.useType = :useType")
				.setInteger("useType", useType).uniqueResult();
		// The count arrives as a Number and is narrowed with intValue, which keeps only the low 32
		// bits of a larger total.
		return ((Number) count).intValue();
	}

	/**
	 * 创建工具
	 * 
	 * @param tool
	 *            工具实体
	 * @return long 创建成功返回工具编号，创建失败返回-1
	 */
	@Override
	public long createTool(Tool tool) throws Exception {
		// The DAO's create result is cast to Long and returned as the new tool's key. Any failure,
		// including a failing cast, is logged and reported as -1.
		try {
			return (Long) baseDao.create(tool);
		} catch (Exception e) {
			logger.error("创建工具失败", e);
			return -1;
		}
	}

	/**
	 * 更新工具信息
	 * 
	 * @param tool
	 *            工具实体
	 * @return boolean
	 */
	@Override
	public boolean updateTool(Tool tool) throws Exception {
		boolean flag = false;
		try {
			// Goes through the DAO's merge, unlike updateToolInfo which calls update. Any
			// exception becomes false, so callers must check the flag to know the save happened.
			baseDao.merge(tool);
			flag = true;
		} catch (Exception e) {
			logger.error("更新工具失败", e);
			flag = false;
		}
		return flag;
	}

	/**
	 * 更新工具信息
	 * 
	 * @param tool
	 *            工具实体
	 * @return boolean
	 */
	@Override
	public boolean updateToolInfo(Tool tool) throws Exception {
		boolean flag = false;
		try {
			// Same contract as updateTool, but through the DAO's update method; failures are
			// logged and give false.
			baseDao.update(tool);
			flag = true;
		} catch (Exception e) {
			logger.error("更新工具信息失败", e);
			flag = false;
		}
		return flag;
	}

	/**
	 * 删除工具
	 * 
	 * @param t
	 *            工具实体
	 * @return boolean
	 */
	@Override
	public boolean deleteTool(Tool t) throws Exception {
		boolean flag = false;
		try {
			// Returns true only when the DAO delete completes without throwing.
			baseDao.delete(t);
			flag = true;
		} catch (Exception e) {
			logger.error("删除工具失败", e);
		}
		return flag;
	}

	/**
	 * 根据工具编号获取工具
	 * 
	 * @param objID
	 *            工具编号
	 * @return Tool 工具实体
	 */
	@Override
	public Tool getToolByObjID(long objID) throws Exception {
		Tool t = null;
		try {
			// Only DataAccessException is caught, and only its message is logged; other exceptions
			// propagate. In the caught case the result stays null.
			t = baseDao.getByPk(Tool.class, objID);
		} catch (DataAccessException e) {
			logger.error("根据工具编号获取工具失败: " + e.getMessage());
		}
		return t;
	}

	/**
	 * 根据工具视图编号获取工具
	 * 
	 * @param toolViewID
	 *            工具视图编号
	 * @return Tool 工具实体
	 */
	@Override
	public Tool getToolByViewID(long toolViewID) throws Exception {
		Tool t = null;
		try {
			// toolViewID is a long written straight into the HQL. The view's object ties the view
			// to its tool.
			String hql = "SELECT t FROM Tool t,View v WHERE t.objID = v.object.objID AND v.viewID = "
					+ toolViewID;
			List<Tool> tools = baseDao.find(hql);
			// Several matches keep the first one; no match leaves t null.
			if (tools.size() >= 1) {
				t = tools.get(0);
			}
		} catch (DataAccessException e) {
			logger.error("根据工具视图编号获取工具失败:" + e.getMessage());
		}
		return t;
	}

	/**
	 * 根据工具ID获取工具权本内容
	 * 
	 * @param toolObjId
	 *            工具对象号
	 * @return byte[] 工具脚本
	 */
	@Override
	public byte[] getToolContentByToolId(long toolObjId) throws Exception {
		// Content is read along tool, current resource version, storage, content. null comes back
		// only when the tool lookup returns null.
		Tool t = getToolByObjID(toolObjId);
		if (t != null) {
			return t.getCurrentResourceVersion().getStorage()
					.getStorageContent();
		} else {
			return null;
		}

	}

	/**
	 * 根据开发者获取工具列表（分页）
	 * 
	 * @param userAccount
	 *            用户账号
	 * @param order
	 *            排序方式
	 * @param sort
	 *            排序字段
	 * @param start
	 *            起始点
	 * @param limit
	 *            查询条数
	 * @return List<Tool>
	 */
	@Override
	public List<Tool> findToolsByDeveloper(String userAccount, String order,
			String sort, int start, int limit) throws Exception {
		// Failures below are logged and this empty list is returned.
		List<Tool> toolList = new ArrayList<Tool>();
		if (order == null || order.equals("")) {
			order = "desc";
		}
		if (sort == null || sort.equals("")) {
			sort = "createDate";
		}
		// The view condition goes through t.toolBandView instead of a separate View alias, so only
		// tools whose toolBandView has type 1 are listed. There is no status filter, so tools with
		// any status appear.
		String hql = "select t from Tool t where t.creator.userAccount = :userAccount"
				+ " and t.toolBandView.viewType = 1"
				+ " order by t." + checkSortField(sort) + " " + checkSortOrder(order);
		try {
			Query q = baseDao.getHibernateSession().createQuery(hql);
			// userAccount is bound as a named string parameter for an exact match.
			q.setString("userAccount", userAccount);
			// limit of 0 or less returns all rows; otherwise start is the row offset.
			if (limit > 0) {
				q.setMaxResults(limit).setFirstResult(start);
			}
			toolList = q.list();
		} catch (Exception e) {
			logger.error("根据开发者获取工具出错!", e);
		}
		return toolList;
	}

	/**
	 * 根据开发者获取工具总数
	 * 
	 * @param userAccount
	 *            用户账号
	 * @return int
	 */
	@Override
	public int getToolsCountByDeveloper(String userAccount) throws Exception {
		int toolsCount = 0;
		// Same conditions as the four-argument findToolsByDeveloper, so the total lines up with
		// that list.
		String hql = "select count(t) from Tool t where t.creator.userAccount = :userAccount"
				+ " and t.toolBandView.viewType = 1";
		Map<String, String> params = new HashMap<String, String>();
		params.put("userAccount", userAccount);
		try {
			// countByHql does not catch, so its errors land in this catch and leave 0.
			toolsCount = countByHql(hql, params);
		} catch (Exception e) {
			logger.error("根据开发者获取工具总数出错!", e);
		}
		return toolsCount;
	}

	/**
	 * 根据审核状态获取工具总数
	 * 
	 * @param verifyStatus
	 *            审核状态
	 * @return int
	 */
	@Override
	public int getToolsCountByVerifyStatusAndUseType(int verifyStatus,
			String searchName, String searchValue) throws Exception {
		int toolsCount = 0;
		String hql = "";
		// The -1 and CANCELED branches choose the same status groups as
		// findToolsByVerifyStatusAndUseType.
		if (verifyStatus == -1) {// 审核状态为1、0或8的工具
			hql = "select count(t) from Tool t ,View v ,Obj o where t.objID = v.object.objID and o.objID=t.objID and (t.verifyStatus = 1 or t.verifyStatus = 0 or t.verifyStatus = 8)  and v.viewType = 1";
		} else if (verifyStatus == Constants.ToolVerifyStatus.CANCELED) {// 审核状态为6或7的工具
			hql = "select count(t) from Tool t ,View v ,Obj o where t.objID = v.object.objID and o.objID=t.objID and (t.verifyStatus = 6 or t.verifyStatus = 7)  and v.viewType = 1";
		} else {// 获取verifyStatus状态的工具
			hql = "select count(t) from Tool t ,View v ,Obj o where t.objID = v.object.objID and o.objID=t.objID and t.verifyStatus = "
					+ verifyStatus
					+ " and v.viewType = 1";
		}
		// The status 0 condition is appended once after the branches, where the list method
		// repeats it inside each string. Both end up counting the same rows.
		hql += " and t.status=0";

		// The search options and their % wrapping match the list method, so count and page agree
		// for the same arguments.
		Map<String, String> params = new HashMap<String, String>();
		if (searchName != null && !searchName.equals("") && searchValue != null
				&& !searchValue.equals("")) {
			if (searchName.equals("toolID")) {
				hql = hql + " and t.objID = :searchValue";
				params.put("searchValue", searchValue);
			} else if (searchName.equals("toolName")) {
				hql = hql + " and t.objName like :searchValue";
				params.put("searchValue", "%" + searchValue + "%");
			} else if (searchName.equals("creator")) {
				hql = hql + " and t.creator.userName like :searchValue";
				params.put("searchValue", "%" + searchValue + "%");
			} else if (searchName.equals("creatorAccount")) {
				hql = hql + " and t.creator.userAccount like :searchValue";
				params.put("searchValue", "%" + searchValue + "%");
			}
		}
		// A failed count is logged and reported as 0.
		try {
			toolsCount = countByHql(hql, params);
		} catch (Exception e) {
			logger.error("根据审核状态获取工具总数出粗!", e);
		}
		return toolsCount;
	}

	/**
	 * 根据帮区视图编号获取安装到该帮区的工具
	 * 
	 * @param bandViewID
	 *            帮区视图编号
	 * @param order
	 *            排序方式
	 * @param sort
	 *            排序字段
	 * @param searchName
	 *            查询字段
	 * @param searchValue
	 *            值
	 * @param start
	 *            开始记录
	 * @param limit
	 *            每页记录数限制
	 * @param platForm
	 *            平台，-1表示不限
	 * @return List<View>
	 */
	@Override
	public List<View> findToolViewsByBandViewID(long bandViewID, String order,
			String sort, String searchName, String searchValue, int start,
			int limit, int platForm) throws Exception {
		// Returned empty when the query fails.
		List<View> viewList = new ArrayList<View>();
		if (order == null || order.equals("")) {
			order = "desc";
		}
		if (sort == null || sort.equals("")) {
			sort = "createDate";
		}
		// Follows edges from the band view at the tail to installed views at the head whose object
		// type is 4. The Tool join supplies keyWord and platForm for the filters below. bandViewID
		// is a long written into the HQL.
		String hql = "select v from View v ,Edge e, Tool t where v.viewID = e.head.viewID and t.objID=v.object.objID"+
			     		" and e.tail.viewID = " +
					bandViewID + " and e.head.objType = 4";
		// These filters read through v.object instead of t. They also offer a keyWord option that
		// the tool-level searches do not have.
		Map<String, String> params = new HashMap<String, String>();
		if (searchName != null && !searchName.equals("") && searchValue != null
				&& !searchValue.equals("")) {
			if (searchName.equals("toolID")) {
				hql = hql + " and v.object.objID = :searchValue";
				params.put("searchValue", searchValue);
			} else if (searchName.equals("toolName")) {
				hql = hql + " and v.object.objName like :searchValue";
				params.put("searchValue", "%" + searchValue + "%");
			} else if (searchName.equals("creator")) {
				hql = hql + " and v.object.creator.userName like :searchValue";
				params.put("searchValue", "%" + searchValue + "%");
			} else if (searchName.equals("creatorAccount")) {
				hql = hql + " and v.object.creator.userAccount like :searchValue";
				params.put("searchValue", "%" + searchValue + "%");
			} else if (searchName.equals("keyWord")) {
				hql = hql + " and t.keyWord like :searchValue";
				params.put("searchValue", "%" + searchValue + "%");
			}
		}
		// -1 means any platform; any other int is written in as an exact match.
		if (platForm != -1) {
			hql = hql + " and t.platForm =" + platForm;
		}
		// The sort field is applied to the view (v.), so it must name a View property. The default
		// createDate orders by the view's own creation date. An invalid sort or order throws here,
		// outside the try.
		hql = hql + " order by v." + checkSortField(sort) + " " + checkSortOrder(order);
		try {
			Query q = baseDao.getHibernateSession().createQuery(hql);
			// Binds the single :searchValue, or nothing when no filter was chosen.
			setParameters(q, params);
			// Paging applies only for a positive limit, with start as a row offset.
			if (limit > 0) {
				q.setMaxResults(limit).setFirstResult(start);
			}
			viewList = q.list();
		} catch (Exception e) {
			logger.error("根据帮区视图编号获取安装到该帮区的工具出错!", e);
		}
		return viewList;
	}

	/**
	 * 根据帮区视图编号获取安装到该帮区的工具的个数
	 * 
	 * @param bandViewID
	 *            帮区视图编号
	 * @param searchName
	 *            查询字段
	 * @param searchValue
	 *            值
	 * @param platForm
	 *            平台，-1表示不限
	 * @return int
	 */
	@Override
	public int getToolViewsCountByBandViewID(long bandViewID,
			String searchName, String searchValue, int platForm)
			throws Exception {
		int toolsCount = 0;
		// Same joins and filters as findToolViewsByBandViewID, counting the views instead of
		// listing them.
		String hql = "select count(v) from View v ,Edge e, Tool t where v.viewID = e.head.viewID and t.objID=v.object.objID and e.tail.viewID = "
				+ bandViewID + " and e.head.objType = 4";
		Map<String, String> params = new HashMap<String, String>();
		if (searchName != null && !searchName.equals("") && searchValue != null
				&& !searchValue.equals("")) {
			if (searchName.equals("toolID")) {
				hql = hql + " and v.object.objID = :searchValue";
				params.put("searchValue", searchValue);
			} else if (searchName.equals("toolName")) {
				hql = hql + " and v.object.objName like :searchValue";
				params.put("searchValue", "%" + searchValue + "%");
			} else if (searchName.equals("creator")) {
				hql = hql + " and v.object.creator.userName like :searchValue";
				params.put("searchValue", "%" + searchValue + "%");
			} else if (searchName.equals("creatorAccount")) {
				hql = hql + " and v.object.creator.userAccount like :searchValue";
				params.put("searchValue", "%" + searchValue + "%");
			} else if (searchName.equals("keyWord")) {
				hql = hql + " and t.keyWord like :searchValue";
				params.put("searchValue", "%" + searchValue + "%");
			}
		}
		// The platform filter must match the list call's value for the total to fit that page set.
		if (platForm != -1) {
			hql = hql + " and t.platForm =" + platForm;
		}
		try {
			toolsCount = countByHql(hql, params);
		} catch (Exception e) {
			logger.error("根据帮区视图编号获取安装到该帮区的工具总数出错!", e);
		}
		return toolsCount;
	}

	/**
	 * 根据开发者账号去获取开发者所有的工具
	 * 
	 * @param userAccount
	 *            开发者账号
	 * @return List<Tool>
	 */
	@Override
	public List<Tool> findToolsByDeveloper(String userAccount, String order,
			String sort, String startDate, String endDate, String toolName,
			int toolState, int useType, int start, int limit) throws Exception {
		// Failures below are logged and this empty list is returned.
		List<Tool> toolList = new ArrayList<Tool>();
		if (order == null || order.equals("")) {
			order = "desc";
		}
		if (sort == null || sort.equals("")) {
			sort = "createDate";
		}
		// Each of the account's tools is joined to its type-1 view. Unlike the shop queries there
		// is no status filter.
		String hql = "select t from Tool t ,View v ,Obj o where t.objID = v.object.objID and o.objID=t.objID and "
				+ " t.creator.userAccount = :userAccount"
				+ " and v.viewType = 1";
		// userAccount is always bound. startDate, endDate and toolName enter the map only when
		// given, and setParameters binds whatever is present.
		Map<String, String> params = new HashMap<String, String>();
		params.put("userAccount", userAccount);
		// Both date bounds are inclusive and bound as strings like every parameter here. Passing
		// only startDate leaves the range open-ended.
		if (startDate != null && !"".equals(startDate)) {
			hql += " and t.createDate >= :startDate";
			params.put("startDate", startDate);
		}
		if (endDate != null && !"".equals(endDate)) {
			hql += " and t.createDate <= :endDate";
			params.put("endDate", endDate);
		}
		// toolName is trimmed before the blank test and before wrapping, so " abc " searches
		// "%abc%" and blank input adds no filter.
		if (toolName != null && !"".equals(toolName.trim())) {
			hql += " and t.objName like :toolName";
			params.put("toolName", "%" + toolName.trim() + "%");
		}
		// toolState of 0 or less adds no status filter; a positive value must equal verifyStatus
		// exactly.
		if (toolState > 0) {
			hql += " and t.verifyStatus = " + toolState + " ";
		}
		// useType of -1 or below means any. 0 and above must match t.useType.
		if (useType > -1) {
			hql += " and t.useType = " + useType + " ";
		}
		// An invalid sort or order throws before the try block.
		hql = hql + " order by t." + checkSortField(sort) + " " + checkSortOrder(order);

		// Everything from query creation to execution is inside the try, so failures here are
		// logged, not thrown.
		try {
			Query q = baseDao.getHibernateSession().createQuery(hql);
			setParameters(q, params);
			if (limit > 0) {
				q.setMaxResults(limit).setFirstResult(start);
			}
			toolList = q.list();
		} catch (Exception e) {
			logger.error("根据开发者账号获取工具出错!", e);
		}
		return toolList;
	}
	/**
	 * 根据开发者账号去获取开发者所有的未标记删除的工具
	 * 
	 * @param userAccount
	 *            开发者账号
	 * @return List<Tool>
	 */
	@Override
	public List<Tool> findToolsByDeveloperNew(String userAccount, String order, String sort,
            String startDate, String endDate, String toolName, int toolState, int useType, int start, int limit) throws Exception {
	    // Failures below are logged and this empty list is returned.
	    List<Tool> toolList = new ArrayList<Tool>();
	    if(order == null || order.equals("")) {
	        order = "desc";
	    }
		if(sort == null || sort.equals("")) {
		    sort = "createDate";
		}
		// Same base join as findToolsByDeveloper: the account's tools with their type-1 view.
		String hql = "select t from Tool t ,View v ,Obj o where t.objID = v.object.objID and o.objID=t.objID and "
		            + " t.creator.userAccount = :userAccount and v.viewType = 1";
		Map<String, String> params = new HashMap<String, String>();
		params.put("userAccount", userAccount);
		// Optional inclusive date bounds, bound as strings.
		if (startDate != null && !"".equals(startDate)) {
			hql += " and t.createDate >= :startDate";
			params.put("startDate", startDate);
		}
		if(endDate != null && !"".equals(endDate)) {
			hql += " and t.createDate <= :endDate";
			params.put("endDate", endDate);
		}
        // Trimmed name, substring match; blank input is skipped.
        if (toolName != null && !"".equals(toolName.trim())) {
            hql += " and t.objName like :toolName";
            params.put("toolName", "%" + toolName.trim() + "%");
        }
        // A positive toolState matches one status. -1 selects statuses 1, 0 and 8 together. 0 and
        // other negatives add nothing.
        if (toolState > 0) {
        	hql += " and t.verifyStatus = " + toolState + " ";
        }
        if(toolState == -1){
        	hql += " and (t.verifyStatus = 1 or t.verifyStatus = 0 or t.verifyStatus = 8) ";
        }
        // Unlike findToolsByDeveloper, the useType argument here filters t.callType.
        if(useType > -1) {
            hql += " and t.callType = " + useType + " ";
        }
        // The order clause is checked and appended after every filter.
        hql = hql + " order by t." + checkSortField(sort) + " " + checkSortOrder(order);

	    // Errors from query creation onward are logged; the empty list is returned.
	    try  {
	        Query q = baseDao.getHibernateSession().createQuery(hql);
	        setParameters(q, params);
		    if(limit > 0) {
                q.setMaxResults(limit).setFirstResult(start);
            }
		    toolList = q.list();
		} catch (Exception e) {
	        logger.error("根据开发者账号获取未标记删除的工具出错!", e);
	    }
		return toolList;
	}

	/**
	 * 根据开发者账号去获取开发者所有的软构件的总数
	 * 
	 * @param userAccount
	 *            开发者账号
	 * @return int
	 */
	@Override
	public int getToolsCountByDeveloper(String userAccount, String startDate,
			String endDate, String toolName, int toolState, int useType)
			throws Exception {
		int toolsCount = 0;
		// Same join and account binding as the developer list queries, counting tools.
		String hql = "select count(t) from Tool t ,View v ,Obj o where  t.objID = v.object.objID and o.objID=t.objID and "
				+ " t.creator.userAccount = :userAccount"
				+ " and v.viewType = 1";
		Map<String, String> params = new HashMap<String, String>();
		params.put("userAccount", userAccount);
		// Same optional inclusive date bounds as the developer list queries.
		if (startDate != null && !"".equals(startDate)) {
			hql += " and t.createDate >= :startDate";
			params.put("startDate", startDate);
		}
		if (endDate != null && !"".equals(endDate)) {
			hql += " and t.createDate <= :endDate";
			params.put("endDate", endDate);
		}
		if (toolName != null && !"".equals(toolName.trim())) {
			hql += " and t.objName like :toolName";
			params.put("toolName", "%" + toolName.trim() + "%");
		}
		// Only a positive toolState filters here. Passing -1 counts every status, where
		// findToolsByDeveloperNew narrows -1 to statuses 1, 0 and 8.
		if (toolState > 0) {
			hql += " and t.verifyStatus = " + toolState + " ";
		}
		// useType filters t.callType, as in findToolsByDeveloperNew.
		if (useType > -1) {
			hql += " and t.callType = " + useType + " ";
		}

		// Count errors are logged and give 0.
		try {
			toolsCount = countByHql(hql, params);
		} catch (Exception e) {
			logger.error("根据开发者账号获取工具总数出错!", e);
		}
		return toolsCount;
	}

	/**
	 * Loads the tool behind a view, adds one to buyCount, saves it through updateTool and returns
	 * the count held by the in-memory tool. For example, a stored 4 becomes 5 and 5 is returned.
	 * Exceptions in the try are printed with printStackTrace rather than sent to logger.
	 */
	@Override
	public int increaseBuyCount(long toolViewID) {
		Tool t = null;
		try {
			t = getToolByViewID(toolViewID);
			t.setBuyCount(t.getBuyCount() + 1);
			updateTool(t);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return t.getBuyCount();
	}

	/**
	 * 根据用户获取该用户所拥有的所有工具（热门）
	 * 
	 * @param userAccount
	 *            用户账号
	 * @return List<View> 所拥有的工具
	 */
	@Override
	public List<View> findHotToolsByUser(String userAccount, Integer start,
			Integer limit) throws Exception {
		// Failures are logged and this empty list is returned.
		List<View> toolList = new ArrayList<View>();
		// The band view IDs owned by the account form the IN list that the edge tails must fall
		// in.
		List<Long> ids = bandService.getBandViewIDByOwner(userAccount);
		StringBuilder sb = new StringBuilder();
		String idList = "";
		// Edge type 23 joins a tail from the owned bands to a head view. The head view must be
		// type 2 and status 0 and be owned by the account, and its tool must be on platform 1 with
		// toolStatus 2.
		sb.append(" SELECT v FROM Edge e,View v ,Tool t WHERE e.edgeType = 23"
				+ " AND v.viewID=e.head.viewID");
		sb.append(" AND t.objID = v.object.objID");
		sb.append(" AND t.platForm=1 ");
		sb.append(" AND v.viewType = 2");
		sb.append(" and v.owner.userAccount = :userAccount");
		sb.append(" and t.toolStatus = 2");
		sb.append(" AND v.status=0");
		sb.append(" AND e.tail IN (");
		// The IDs are joined with a comma after each, and the last comma is dropped below: IDs 3
		// and 7 give "3,7".
		for (Long id : ids) {
			idList += id + ",";
		}
		// Trimming only happens when there was at least one ID. With no owned bands the text reads
		// "IN ()", and any error that produces is logged by the catch below.
		if (idList.length() != 0) {
			idList = idList.substring(0, idList.lastIndexOf(","));
		}
		sb.append(idList);
		sb.append(")");
		// Most visited tools come first.
		sb.append(" order by t.visitedCount desc");
		try {
			Query q = baseDao.getHibernateSession().createQuery(sb.toString());
			q.setString("userAccount", userAccount);
			// Paging only applies when both start and limit are non-null; start is then a row
			// offset.
			if (start != null && limit != null) {
				q.setMaxResults(limit).setFirstResult(start);
			}
			toolList = q.list();
		} catch (Exception e) {
			logger.error("根据用户查找热门工具出错!", e);
		}
		return toolList;
	}

	/**
	 * 根据账号去分页获取用户所拥有的工具
	 * 
	 * @param userAccount
	 *            用户账号
	 * @param start
	 *            开始记录
	 * @param limit
	 *            每页记录数限制
	 * @return List<Tool>
	 */
	@Override
	public List<Tool> getAllToolByUserAccount(String userAccount, Integer start,
			Integer limit) throws Exception {
		// Returned empty when the query fails.
		List<Tool> toolList = new ArrayList<Tool>();
		// DISTINCT keeps each tool once even when the user owns several of its views. Views must
		// have object type 4 and status 0, and tools a verifyStatus below 7.
		String hql = "select DISTINCT"
				+ " t from Tool t,View v where t.objID = v.object.objID and v.objType = 4 "
				+" and v.status = 0 " 
				+" and t.verifyStatus <7 " 
				+"and v.owner.userAccount = :userAccount";
		try {
			Query q = baseDao.getHibernateSession().createQuery(hql);
			q.setString("userAccount", userAccount);
			// A positive limit turns on paging with start as the row offset.
			if (limit > 0) {
				q.setMaxResults(limit).setFirstResult(start);
			}
			toolList = q.list();
		} catch (Exception e) {
			logger.error("根据用户帐号分页获取用户所拥有的工具出错", e);
		}
		return toolList;
	}

	/**
	 * 根据账号去获取用户拥有的软构件总数
	 * 
	 * @param userAccount
	 *            用户账号
	 * @return int
	 */
	@Override
	public int getAllToolsCountByUserAccount(String userAccount)
			throws Exception {
		int toolsCount = 0;
		// count(DISTINCT t.objID) matches the DISTINCT rows of getAllToolByUserAccount, so a tool
		// with several owned views counts once.
		String hql = "select count(DISTINCT t.objID)  from Tool t ,View v where t.objID = v.object.objID and v.objType = 4 "
				+"and v.status =0 " 
				+"and t.verifyStatus <7 " 
				+"and v.owner.userAccount = :userAccount";
		Map<String, String> params = new HashMap<String, String>();
		params.put("userAccount", userAccount);
		// Count errors are logged and give 0.
		try {
			toolsCount = countByHql(hql, params);
		} catch (Exception e) {
			logger.error("根据用户帐号获取用户所拥有的工具总数出错", e);
		}
		return toolsCount;
	}

	/**
	 * Creates the buy record, reloads it by its new key and sets it on the reference before
	 * creating the reference, so the reference points at the stored record. Returns the buy
	 * record's key, or -1 when any step throws.
	 */
	@Override
	public Long saveToolBuyRecord(BuyRecord buyRecord, ToolBuyRecordRef buyRecordRef) throws Exception{
		Long result = -1L;
		try{
			Long buyRecordId = (Long)baseDao.create(buyRecord);
			// The reloaded instance, not the argument, is linked to the reference row.
			BuyRecord persistBuyRecord = (BuyRecord)baseDao.getByPk(BuyRecord.class, buyRecordId);
			buyRecordRef.setBuyRecord(persistBuyRecord);
			baseDao.create(buyRecordRef);
			// result changes from -1 only after both creates succeeded.
			result = buyRecordId;
		}
		catch(Exception e){
			logger.error("保存用户购买记录出错!", e);
		}
		return result;
	}

	/**
	 * Plain lookup by primary key with no exception handling, so DAO errors reach the caller.
	 */
	@Override
	public BuyRecord getBuyRecordByID(Long buyRecordID) throws Exception {
		BuyRecord buyRecord = null;
		buyRecord = (BuyRecord)baseDao.getByPk(BuyRecord.class, buyRecordID);
		return buyRecord;
	}

	/**
	 * 根据用户ID分页获取该用户已购买的工具
	 * 
	 * @param start
	 *            页码
	 * @param limit
	 *            每页记录数限制
	 * @param userId
	 *            用户ID
	 * @return List<Object[]>
	 */
	@Override
	public List<Object[]> getBuyRecord(Integer start, Integer limit, Long userId, Long catalogID, Integer isValid, String searchName, String searchValue) throws Exception {
		// Rows are Object[] triples of BuyRecord, Tool and ToolBuyRecordRef, in that order.
		List<Object[]> buyedList = new ArrayList<Object[]>();
		// Obj is joined so the name search can read objName; userId is written into the HQL.
		String hql = "select b,t,r from BuyRecord b,ToolBuyRecordRef r,Obj o,Tool t where b.buyRecordId=r.buyRecord.buyRecordId and o.objID=r.tool.objID and t.objID=o.objID"
			     +" and t.objID=r.tool.objID and b.user.userID=" + userId;
		// A non-null catalogID limits the rows to tools listed in that catalog's tools collection,
		// using a subquery.
		if(catalogID != null && ! catalogID.equals("")) {
			hql = hql + " and t.objID in(select tools.objID from ToolCatalog tc join tc.tools tools where tc.toolCatalogID ="+catalogID+")";
		}
		// A non-null isValid must match exactly. deleteToolBuyRecord marks records 1, and
		// getToolByUserIdAndToolId counts only 0.
		if(isValid != null && ! isValid.equals("")) {
			hql = hql + " and b.isValid="+isValid;
		}
		Map<String, String> params = new HashMap<String, String>();
		// Only toolID, toolName and creator are searchable here; creatorAccount adds no filter.
		if(searchName != null && ! searchName.equals("") && searchValue != null && ! searchValue.equals("")) {
			if("toolID".equals(searchName)) {
				hql = hql + " and r.tool.objID=:searchValue ";
				params.put("searchValue", searchValue);
			}
			else if("toolName".equals(searchName)) {
				hql = hql + " and o.objName like :searchValue ";
				params.put("searchValue", "%" + searchValue + "%");
			}
			else if("creator".equals(searchName)) {
				hql = hql + " and r.tool.creator.userName like :searchValue";
				params.put("searchValue", "%" + searchValue + "%");
			}				
		}
		// Newest purchase records first, by key.
		hql = hql + " order by b.buyRecordId desc";
		try {
			Query q = baseDao.getHibernateSession().createQuery(hql);
			setParameters(q, params);
			// start is a 1-based page number here, not a row offset: page 3 with limit 10 skips
			// (3-1)*10 = 20 rows.
			if (limit > 0) {
				q.setMaxResults(limit).setFirstResult((start-1)*limit);
			}
			buyedList = q.list();
		} catch (Exception e) {
			logger.error("分配获取用户的工具购买记录出错!", e);
			throw new RuntimeException();
		}
		return buyedList;
	}
	
	/**
     * 根据工具视图和帮区视图获取工具安装记录
     * @param userId 用户编号
     * @param toolViewId 工具视图编号
     * @return InstallRecord  安装记录
     */
    @Override
    public InstallRecord getInstallRecordByBandViewAndToolView(Long userId, Long toolViewId) throws Exception{
        // Stays null when the query throws, which the check below treats like an empty result.
        List<InstallRecord> installRecordList = null;
        try {
            // Ties install records to the buying user through their buy record and matches the
            // tool view. Both IDs are written into the HQL.
            String hql = "select ir from InstallRecord ir ,BuyRecord br  where  ir.buyRecord.buyRecordId = br.buyRecordId " +
                             " and ir.toolView.viewID= "+toolViewId+" and br.user.userID = " + userId;
            installRecordList = baseDao.find(hql);
        } catch(Exception e) {
            logger.error("根据工具视图，获取工具安装记录出错!", e);
        }
        // Several matches keep the first; none, or a failed query, gives null.
        if(installRecordList != null && installRecordList.size() != 0){
            return installRecordList.get(0);
        }else{
            return null;
        }
    }
    
    /**
     * 保存工具安装记录
     * @param installRecord 安装记录实体
     * @return boolean
     */
    @Override
    public boolean saveInstallRecord(InstallRecord installRecord) {
        boolean result = false;
    	try {
    		// true only when the create call returns without throwing.
    		baseDao.create(installRecord);
            result = true;
    	} catch(Exception e) {
    		logger.error("保存工具安装记录出错!", e);
    	}
    	return result;
    }

	/**
	 * 根据用户ID获取该用户已购买工具的总数
	 * 
	 * @param userId
	 *            用户ID
	 * @return int
	 */
	@Override
	public int getBuyedToolsCountByUserId(Long userId, Long catalogID, Integer isValid, String searchName, String searchValue) 
		throws Exception {
		// Reported as 0 when the count fails.
		int count = 0;
		// Counts one row per buy record and tool pair for the user. The catalog, validity and
		// search filters below repeat those of the seven-argument getBuyRecord.
		String hql = "select count(t) from Tool t,BuyRecord b,ToolBuyRecordRef r ,Obj o"
					+" where b.buyRecordId = r.buyRecord.buyRecordId and r.tool.objID = t.objID "
					+ "and t.objID = o.objID and b.user.userID =" + userId;
		if(catalogID != null && ! catalogID.equals("")) {
			hql = hql + " and t.objID in(select tools.objID from ToolCatalog tc join tc.tools tools where tc.toolCatalogID ="+catalogID+")";
		}
		if(isValid != null && ! isValid.equals("")) {
			hql = hql + " and b.isValid="+isValid;
		}
		Map<String, String> params = new HashMap<String, String>();
		if(searchName != null && ! searchName.equals("") && searchValue != null && ! searchValue.equals("")) {
			// As in getBuyRecord, creatorAccount is not a search option here.
			if("toolID".equals(searchName)) {
				hql = hql + " and t.objID=:searchValue ";
				params.put("searchValue", searchValue);
			}
			else if("toolName".equals(searchName)) {
				hql = hql + " and o.objName like :searchValue ";
				params.put("searchValue", "%" + searchValue + "%");
			}
			else if("creator".equals(searchName)) {
				hql = hql + " and t.creator.userName like :searchValue";
				params.put("searchValue", "%" + searchValue + "%");
			}				
		}
		
		try {
			// countByHql errors are logged and leave 0.
			count = countByHql(hql, params);
		} catch (Exception e) {
			logger.error("根据用户获取用户已购买工具的总数", e);
		}
		return count;
	}
	
	/**
	 * 根据用户ID和工具编号获取购买次数
	 * 
	 * @param userId
	 *            用户ID
	 * @param toolID
	 *            工具编号
	 * @return int
	 */
	@Override
	public int getToolByUserIdAndToolId(Long userId, Long toolID) throws Exception {
		// Stays 0 when the count throws.
		int count = 0;
		// Counts references whose buy record belongs to the user and has isValid 0. Records set to
		// 1 by deleteToolBuyRecord are left out, so a nonzero result means a purchase that is
		// still valid.
		String hql = "select count(*) from ToolBuyRecordRef r,BuyRecord b where b.buyRecordId = r.buyRecord.buyRecordId and b.user.userID =" 
						+ userId
						+ " and r.tool.objID=" + toolID + " and b.isValid = 0";
		try {
			// The DAO's getCount runs the string as is; there are no parameters to bind.
			count = baseDao.getCount(hql);
		} catch (Exception e) {
			logger.error("获取某个工具用户购买次数失败", e);
		}
		return count;
	}
	
	/**
     *删除工具购买记录
     *@param userId 用户id
     *@param buyRecordId 购买记录id
     *@param toolId 工具id
     *@return boolean
     */
	@Override
	public boolean deleteToolBuyRecord(Long userId, Long buyRecordId, Long toolId) throws Exception {
		// Only set to true after the update call returns.
		boolean result = false;
		List<BuyRecord> buyRecordList = new ArrayList<BuyRecord>();
		// Matches on both user and record key, so a record that belongs to another user is not
		// found.
		String findBuyRecordHQL = "select b from BuyRecord b where b.user.userID="+userId+" " +
					"and b.buyRecordId="+buyRecordId;
		try{
			buyRecordList = baseDao.find(findBuyRecordHQL);
			// An empty result makes get(0) throw; the catch below logs it and the method returns
			// false.
			BuyRecord buyRecord = buyRecordList.get(0);
			buyRecord.setIsValid(1);//标注为无效
			// Removal is a soft delete: the row stays and only its validity flag changes.
			baseDao.update(buyRecord);
			result = true;
		}
		catch(Exception e){
			logger.error("删除工具购买记录出错!", e);
		}
		return result;
	}

    /**
     * Selects the tool's developmentBandView and returns that view's name. null comes back when
     * the tool has no such view or the query failed.
     */
    @Override
    public String getViewNameByToolId(Long toolId) throws Exception{
        List<View> developmentBandViews = new ArrayList<View>();
        StringBuffer hql = new StringBuffer("select t.developmentBandView from Tool t");
        hql.append(" where t.objID = "+toolId+"");
        try{
            Query q = baseDao.getHibernateSession().createQuery(hql.toString());
            developmentBandViews = q.list();
        } catch(Exception e) {
            logger.error("根据工具获取工具开发帮区视图编号出错", e);
        }
        // The isEmpty check avoids get(0) on an empty result.
        return developmentBandViews.isEmpty() ? null : developmentBandViews.get(0).getViewName();
    }

	/**
	 * Lists tools with toolStatus 2, a type-1 view and status 0 whose view ID is in viewList, each
	 * joined to its Dispatch. The dispatch's createDate is copied onto each returned Tool.
	 */
	@Override
	public List<Tool> findToolsByDispatch(List<Long> viewList,
			String order, String sort, String searchName, String searchValue,
			int start, int limit, int platForm) throws Exception {
		// Filled from the result rows; stays empty when the query fails.
		List<Tool> toolList = new ArrayList<Tool>();
		if (order == null || order.equals("")) {
			order = "desc";
		}
		if (sort == null || sort.equals("")) {
			sort = "createDate";
		}
		// Builds a comma-terminated list and skips repeated IDs. Wrapping both sides in commas
		// makes contains match whole IDs only: with views "15,", the string ",15," does not
		// contain ",5,", so 5 is still added.
		String views = "";
		for(Long viewID : viewList) {
			if(!(","+views).contains(","+viewID+",")){
				views += viewID + ",";
			}
		}		
		// Selecting the dispatch date as a second column makes each row an Object[] of Tool and
		// Date.
		String hql = "select t,d.createDate from Tool t ,View v ,Obj o, Dispatch d where t.objID = v.object.objID and o.objID=t.objID and t.toolStatus=2"+
					" and t.toolDispatchID = d.dispatchID and v.viewType = 1 and t.status=0";
		// views ends with a comma, so "5,9," gives "in (5,9,0)"; view ID 0 never exists, so an empty
		// viewList matches no tool.
		hql += " and v.viewID in ("+views+"0)";
		// -1 means any platform; any other int must match t.platForm.
		if(platForm != -1) {
			hql = hql + " and t.platForm =" + platForm;
		}
		// The search options match findShelvesTools, all bound as :searchValue.
		Map<String, String> params = new HashMap<String, String>();
		if (searchName != null && !searchName.equals("") && searchValue != null
				&& !searchValue.equals("")) {
			if (searchName.equals("toolID")) {
				hql = hql + " and t.objID = :searchValue";
				params.put("searchValue", searchValue);
			} else if (searchName.equals("toolName")) {
				hql = hql + " and t.objName like :searchValue";
				params.put("searchValue", "%" + searchValue + "%");
			} else if (searchName.equals("creator")) {
				hql = hql + " and t.creator.userName like :searchValue";
				params.put("searchValue", "%" + searchValue + "%");
			} else if (searchName.equals("creatorAccount")) {
				hql = hql + " and t.creator.userAccount like :searchValue";
				params.put("searchValue", "%" + searchValue + "%");
			}
		}
		//按照创建时间排序
		if(sort.equals("createDate")) {
			// Sorting on createDate uses the tool's own column in the query, not the dispatch date
			// copied in later, and the field check is skipped because the name is fixed.
			hql = hql + " order by t.createDate "+checkSortOrder(order);
		}
		else { //按其他排序
			// Other fields go through the character check. Both branches throw on a bad order
			// before the try.
			hql = hql + " order by t." + checkSortField(sort) + " " + checkSortOrder(order);
		}
		try {
			Query q = baseDao.getHibernateSession().createQuery(hql);
			setParameters(q, params);
			if (limit > 0) {
				q.setMaxResults(limit).setFirstResult(start);
			}
			// Each row is [Tool, Date] because of the two-item select.
			List<Object[]> list = q.list();
			for(int i=0;i<list.size();i++){
				Tool tool = (Tool)list.get(i)[0];
				Date createDate = (Date)list.get(i)[1];
				// Each returned Tool carries the dispatch's createDate in place of its own.
				tool.setCreateDate(createDate);
				toolList.add(tool);
			}
		} catch (Exception e) {
			logger.error("工具商店获取工具出错！", e);
		}
		
		return toolList;
	}

	@Override
	public int countToolsByDispatch(List<Long> viewList, 
			String searchName, String searchValue, int platForm) throws Exception {
		int toolsCount = 0;
		// Same deduplicated, comma-terminated ID list as findToolsByDispatch.
		String views = "";
		for(Long viewID : viewList) {
			if(!(","+views).contains(","+viewID+",")){
				views += viewID + ",";
			}
		}	
		// Same joins and conditions as findToolsByDispatch, counting tools for its pager.
		String hql = "select count(t) from Tool t ,View v ,Obj o, Dispatch d where t.objID = v.object.objID and o.objID=t.objID and t.toolStatus= 2"
					+ " and t.toolDispatchID = d.dispatchID and v.viewType = 1 and t.status=0";
		// The trailing 0 closes the list; an empty viewList yields "in (0)".
		hql += " and v.viewID in ("+views+"0)";
		// -1 means any platform.
		if(platForm != -1) {
			hql = hql + " and t.platForm =" + platForm;
		}
		Map<String, String> params = new HashMap<String, String>();
		if (searchName != null && !searchName.equals("") && searchValue != null
				&& !searchValue.equals("")) {
			if (searchName.equals("toolID")) {
				hql = hql + " and t.objID = :searchValue";
				params.put("searchValue", searchValue);
			} else if (searchName.equals("toolName")) {
				hql = hql + " and t.objName like :searchValue";
				params.put("searchValue", "%" + searchValue + "%");
			} else if (searchName.equals("creator")) {
				hql = hql + " and t.creator.userName like :searchValue";
				params.put("searchValue", "%" + searchValue + "%");
			} else if (searchName.equals("creatorAccount")) {
				hql = hql + " and t.creator.userAccount like :searchValue";
				params.put("searchValue", "%" + searchValue + "%");
			}
		}
		// Errors are logged, printed as well, and give 0.
		try {
			toolsCount = countByHql(hql, params);
		} catch (Exception e) {
			logger.error("工具商店获取工具总数出错！", e);
			e.printStackTrace();
		}
		return toolsCount;
	}

	/**
	 * 根据工具id获取该工具的购买者的列表
	 * 
	 * @param toolID
	 *            工具id
	 * @param isAllocation 分配状态，-1表示不限
	 * @param page 页码
	 * @param rows 每页记录数
	 * @return List
	 */
	@Override
	public List<User> getBuyerByToolID(Long toolID, Integer isAllocation, int page, int rows) throws Exception {
		// Stays empty when the query fails.
		List<User> users = new ArrayList<User>();
		// DISTINCT keeps a user with several purchases of the tool to one row. toolID is written
		// into the HQL.
		String hql = "select DISTINCT(u) from User u, BuyRecord b, ToolBuyRecordRef r where " +							 
								"b.buyRecordId=r.buyRecord.buyRecordId and b.user.userID=u.userID and r.tool.objID=" +
								toolID;
		// -1 means any allocation state; other values must equal the reference's isAllocation.
		if(isAllocation != -1){
			hql = hql + " and r.isAllocation=" + isAllocation;
		}
		// Query creation sits outside the try, so an HQL parse error propagates.
		Query q = baseDao.getHibernateSession().createQuery(hql);
		// page is 1-based: page 2 with 15 rows per page starts at row offset 15.
		if(rows>0)
			q.setMaxResults(rows).setFirstResult((page-1)*rows);
		// Execution errors are logged and the empty list is returned.
		try {
			users = q.list();
		} catch (Exception e) {
			logger.error("获取工具购买者出错!", e);
		}
		return users;		
	}
	
	/**
	 * 根据工具编号获取该工具提交的所有资源版本
	 * @param toolObjID 工具对象编号
	 * @param start 开始记录
	 * @param limit 每页记录数限制
	 * @return List<ResourceVersion>
	 */
	@Override
	public List<ResourceVersion> getResourceVersionsByToolObjID(long toolObjID, 
			Integer start, Integer limit ) throws Exception {
		StringBuilder hql = new StringBuilder();
		// All stored versions of the tool, newest first.
		hql.append(" FROM ResourceVersion rv WHERE rv.resource.objID = " + toolObjID);
		hql.append(" ORDER BY rv.createDate DESC");	
		// start and limit are always applied and unboxed from Integer, so both must be non-null.
		// There is no catch, so errors propagate.
		return baseDao.getHibernateSession()
				.createQuery(hql.toString()).setFirstResult(start)
				.setMaxResults(limit).list();
	}
	
	/**
	 * 根据工具编号获取该工具提交的所有资源版本的总数
	 * @param toolObjID 工具编号
	 * @return int
	 */
	@Override
	public int getResourceVersionCountByToolObjID(long toolObjID ) throws Exception {
		StringBuilder hql = new StringBuilder();
		// Same condition as the three-argument getResourceVersionsByToolObjID, so it totals that
		// list.
		hql.append(" SELECT COUNT(*) FROM ResourceVersion rv WHERE rv.resource.objID = " + toolObjID);
		return baseDao.getCount(hql.toString());	
	}
	
	/**
	 * 根据工具ID获取工具权本内容
	 * 
	 * @param toolObjID
	 *            工具对象号
	 * @param toolVersionID
	 * 				工具版本编号       
	 * @return byte[] 工具脚本
	 */
	@Override
	public byte[] getToolContentByToolInfo(long toolObjID, long toolVersionID) throws Exception {
		// Looks the version up directly by its key and reads its storage content. null comes back
		// when the DAO finds no version.
		ResourceVersion resourceVersion = baseDao.getByPk(ResourceVersion.class, toolVersionID);
		if (resourceVersion != null) {
			return resourceVersion.getStorage()
					.getStorageContent();
		} else {
			return null;
		}

	}
	
	/**
	 * 保存工具版本审核信息
	 * @param toolVersionExamine 工具版本审核实体
	 * @return long 实体编号
	 */
	@Override
	public long saveVersionExamine(ToolVersionExamine toolVersionExamine) throws Exception{
		// Uses the DAO's save rather than create and casts the returned key to Long. Errors are
		// not caught.
		return (Long) baseDao.save(toolVersionExamine);
	}
	
	/**
	 * 根据版本编号获取版本审核状态信息
	 * @param versionID 版本编号
	 * @return ToolVersionExamine
	 */
	@Override
	public ToolVersionExamine getToolVersionExamineByID(long versionID) throws Exception{
		// versionID is matched against the linked resource version's key, not the examine record's
		// own key.
		String hql = "FROM ToolVersionExamine te WHERE te.resourceVersion.resourceVersionID = " + versionID;
		// Several matches keep the first; none gives null.
		List<ToolVersionExamine> list = baseDao.findByHql(hql);
		if(list != null && !list.isEmpty())
			return list.get(0);
		return null;
	}
	
	/**
	 * 删除工具版本信息
	 * @param toolVersionExamine 工具版本审核实体
	 * @return boolean
	 */
	@Override
	public boolean deleteToolVersionExamine(ToolVersionExamine toolVersionExamine) throws Exception{
        boolean flag = false;
        try{
            // true only when the delete returns without throwing.
            baseDao.delete(toolVersionExamine);
            flag = true;
        } catch(Exception e) {
            logger.error("删除工具版本状态信息失败", e);
        }
        return flag;
    }
	
	/**
     * 更新工具版本信息
     * @param toolVersionExamine 工具版本审核实体
     * @return boolean
     */
    @Override
    public boolean updateToolVersionExamine(ToolVersionExamine toolVersionExamine) throws Exception {
        boolean flag = false;
        try{
            // Failures are logged and reported as false.
            baseDao.update(toolVersionExamine);
            flag = true;
        } catch(Exception e) {
            logger.error("更新工具版本状态信息失败", e);
            flag = false;
        }
        return flag;
    }
    
	/**
	 * 根据审核状态获取工具总数
	 * 
	 * @param examineStatus
	 * 			  审核状态	
	 * @param searchName
	 * 			  搜索条件
	 * @param searchValue
	 * 			  搜索值	         
	 * @return int
	 */
	@Override
	public int getToolsCountByExamineStatusAndUseType(int examineStatus,
			String searchName, String searchValue) {
		// Counts distinct view IDs because each view joins to every matching resource version. A
		// view with three versions in the requested status counts once.
		StringBuffer hql = new StringBuffer("SELECT count(DISTINCT v.viewID) FROM View v ,ResourceVersion rv WHERE v.viewType = 1");
		hql.append(" AND v.objType = 4");
		hql.append(" AND v.status = 0");
		hql.append(" AND v.object.objID = rv.resource.objID");
		// The join through toolVersionExamine leaves out versions that have no examine record.
		// examinneStatus is the property name as mapped.
		hql.append(" AND rv.toolVersionExamine.examinneStatus = " + examineStatus);
		// The searches mirror findToolsByExamineStatusAndUseType, so this total fits that page
		// list.
		Map<String, String> params = new HashMap<String, String>();
		if (searchName != null && !searchName.equals("") && searchValue != null && !searchValue.equals("")) {// 根据搜索条件获取数量
			if (searchName.equals("toolID")) {
				hql.append(" AND v.object.objID = :searchValue");
				params.put("searchValue", searchValue);
			} else if (searchName.equals("toolName")) {
				hql.append(" AND rv.resource.objName like :searchValue");
				params.put("searchValue", "%" + searchValue + "%");
			} else if (searchName.equals("creator")) {
				hql.append(" AND rv.resource.creator.userName like :searchValue");
				params.put("searchValue", "%" + searchValue + "%");
			} else if (searchName.equals("creatorAccount")) {
				// creatorAccount here reads the version's own creatorAccount, while creator reads
				// the tool creator's userName.
				hql.append(" AND rv.creatorAccount like :searchValue");
				params.put("searchValue", "%" + searchValue + "%");
			}
		}
		// No try: count errors reach the caller.
		return countByHql(hql.toString(), params);
	}
	
	/**
	 * 根据审核状态获取工具列表
	 * 
	 * @param examineStatus
	 *            审核状态
	 * @param order
	 *            排序方式
	 * @param sort
	 *            排序字段
	 * @param searchName
	 *            查询字段
	 * @param searchValue
	 *            查询值
	 * @param start
	 *            起始点
	 * @param limit
	 *            查询条数
	 * @return List<View>
	 */
	@Override
	public List<View> findToolsByExamineStatusAndUseType(int examineStatus,
			String order, String sort, String searchName, String searchValue,
			int start, int limit) throws Exception {
		// DISTINCT returns each view once even when several of its versions match the status.
		StringBuffer hql = new StringBuffer("SELECT DISTINCT v FROM View v ,ResourceVersion rv WHERE v.viewType = 1");
		hql.append(" AND v.objType = 4");
		hql.append(" AND v.status = 0");
		hql.append(" AND v.object.objID = rv.resource.objID");
		hql.append(" AND rv.toolVersionExamine.examinneStatus = " + examineStatus);
		// Same optional search filters as the count method, bound as :searchValue.
		Map<String, String> params = new HashMap<String, String>();
		if (searchName != null && !searchName.equals("") && searchValue != null && !searchValue.equals("")) {// 根据搜索条件过滤
			if (searchName.equals("toolID")) {
				hql.append(" AND v.object.objID = :searchValue");
				params.put("searchValue", searchValue);
			} else if (searchName.equals("toolName")) {
				hql.append(" AND rv.resource.objName like :searchValue");
				params.put("searchValue", "%" + searchValue + "%");
			} else if (searchName.equals("creator")) {
				hql.append(" AND rv.resource.creator.userName like :searchValue");
				params.put("searchValue", "%" + searchValue + "%");
			} else if (searchName.equals("creatorAccount")) {
				hql.append(" AND rv.creatorAccount like :searchValue");
				params.put("searchValue", "%" + searchValue + "%");
			}
		}
		// Only a given sort is checked. order gets no default here, so a null or blank order with
		// a sort set throws IllegalArgumentException. With no sort the list is newest first by
		// createDate.
		if (sort != null && !sort.equals("")) {
			hql.append(" order by v. " + checkSortField(sort) + " " + checkSortOrder(order));
		} else {
			hql.append(" order by v.createDate  desc");
		}
		// Query building and execution have no catch, so any error propagates.
		Query q = baseDao.getHibernateSession().createQuery(hql.toString());
		setParameters(q, params);
		// Paging is always applied, with start as a row offset; there is no limit-0 escape as in
		// the other list methods.
		return q.setFirstResult(start).setMaxResults(limit).list();
	}
	
	/**
	 * 根据工具编号获取该工具提交的所有资源版本
	 * @param toolObjID 工具对象编号
	 * @param examineStatus 工具状态
	 * @param start 开始记录
	 * @param limit 每页记录数限制
	 * @return List<ResourceVersion>
	 */
	@Override
	public List<ResourceVersion> getResourceVersionsByToolObjID(long toolObjID, int examineStatus, Integer start, Integer limit) throws Exception {
		StringBuilder hql = new StringBuilder();
		hql.append(" FROM ResourceVersion rv WHERE rv.resource.objID = " + toolObjID);
		// An examineStatus of -1 lists versions of every examine status. Any other value goes
		// through toolVersionExamine as an inner join, so versions without an examine record are
		// left out.
		if (examineStatus != -1)
			hql.append(" AND rv.toolVersionExamine.examinneStatus =" + examineStatus);
		// The newest version is listed first.
		hql.append(" ORDER BY rv.createDate DESC");	
		// start and limit must be non-null, since both are unboxed and always applied.
		return baseDao.getHibernateSession()
				.createQuery(hql.toString()).setFirstResult(start)
				.setMaxResults(limit).list();
	}
	
	/**
	 * 根据工具编号获取该工具提交的所有资源版本的总数
	 * @param toolObjID 工具编号
	 * @param examineStatus 工具状态
	 * @return int
	 */
	@Override
	public int getResourceVersionCountByToolObjID(long toolObjID, int examineStatus) throws Exception {
		StringBuilder hql = new StringBuilder();
		hql.append(" SELECT COUNT(*) FROM ResourceVersion rv WHERE rv.resource.objID = " + toolObjID);
		// Same -1 rule as the four-argument listing overload, so the count matches its rows.
		if (examineStatus != -1)
			hql.append(" AND rv.toolVersionExamine.examinneStatus = " + examineStatus);
		return baseDao.getCount(hql.toString());
	}
	
	/**
	 * 工具商店获取上架工具列表
	 * 
	 * @param order
	 *            排序方式
	 * @param sort
	 *            排序字段
	 * @param searchName
	 *            查询条件名
	 * @param searchValue
	 *            查询条件属性值
	 * @param platForm
	 *            平台，-1表示不限
	 * @param start
	 *            起始记录条数
	 * @param limit
	 *            查询记录条数
	 * @return List
	 */
	@Override
	public List<Tool> findShelvesTools(String order, String sort,
			String searchName, String searchValue, int platForm, int start,
			int limit) throws Exception {
		// Returned empty when the query fails.
		List<Tool> toolList = new ArrayList<Tool>();
		if (order == null || order.equals("")) {
			order = "desc";
		}
		if (sort == null || sort.equals("")) {
			// The shop defaults to the most recent release first.
			sort = "releaseDate";
		}
		// Only tools with toolStatus 2, a type-1 view and status 0 are listed.
		String hql = "select t from Tool t ,View v ,Obj o where t.objID = v.object.objID and o.objID=t.objID and t.toolStatus=2"+
					" and v.viewType = 1 and t.status=0";

		// -1 means any platform.
		if(platForm != -1) {
			hql = hql + " and t.platForm =" + platForm;
		}
		// Search options are the same four as the other tool-level searches.
		Map<String, String> params = new HashMap<String, String>();
		if (searchName != null && !searchName.equals("") && searchValue != null
				&& !searchValue.equals("")) {
			if (searchName.equals("toolID")) {
				hql = hql + " and t.objID = :searchValue";
				params.put("searchValue", searchValue);
			} else if (searchName.equals("toolName")) {
				hql = hql + " and t.objName like :searchValue";
				params.put("searchValue", "%" + searchValue + "%");
			} else if (searchName.equals("creator")) {
				hql = hql + " and t.creator.userName like :searchValue";
				params.put("searchValue", "%" + searchValue + "%");
			} else if (searchName.equals("creatorAccount")) {
				hql = hql + " and t.creator.userAccount like :searchValue";
				params.put("searchValue", "%" + searchValue + "%");
			}
		}
		//按照上架时间排序
		if(sort.equals("releaseDate")) {
			// releaseDate is a fixed name, so it is written in without the field check; the order
			// is still checked.
			hql = hql + " order by t.releaseDate "+checkSortOrder(order);
		}
		else { //按其他排序
			// Any other sort must pass the character check or the call throws before the try.
			hql = hql + " order by t." + checkSortField(sort) + " " + checkSortOrder(order);
		}
		// Query errors are logged and the empty list is returned.
		try {
			Query q = baseDao.getHibernateSession().createQuery(hql);
			setParameters(q, params);
			if (limit > 0) {
				q.setMaxResults(limit).setFirstResult(start);
			}
			toolList = q.list();
		} catch (Exception e) {
			logger.error("工具商店获取工具出错！", e);
		}
		
		return toolList;
	}
	
	/**
	 * Same as the other findShelvesTools but joins the catalog's tools collection. t.objID
	 * IN(ts.objID) keeps only tools that belong to catalog toolCatalogID, which is written into
	 * the HQL.
	 */
	@Override
	public List<Tool> findShelvesTools(Long toolCatalogID, String order, String sort, String searchName, String searchValue, int platForm, int start, int limit) throws Exception {
		List<Tool> toolList = new ArrayList<Tool>();
		if (order == null || order.equals("")) {
			order = "desc";
		}
		if (sort == null || sort.equals("")) {
			sort = "releaseDate";
		}
		String hql = "select t from Tool t ,ToolCatalog tc join tc.tools As ts,View v ,Obj o where t.objID = v.object.objID and o.objID=t.objID and t.toolStatus=2"
				+ " and v.viewType = 1 and t.status=0"
				+ " and tc.toolCatalogID=" + toolCatalogID + " and t.objID IN(ts.objID)";
		// -1 means any platform.
		if (platForm != -1) {
			hql = hql + " and t.platForm =" + platForm;
		}
		Map<String, String> params = new HashMap<String, String>();
		// Same four search options as the catalog-free version.
		if (searchName != null && !searchName.equals("") && searchValue != null && !searchValue.equals("")) {
			if (searchName.equals("toolID")) {
				hql = hql + " and t.objID = :searchValue";
				params.put("searchValue", searchValue);
			} else if (searchName.equals("toolName")) {
				hql = hql + " and t.objName like :searchValue";
				params.put("searchValue", "%" + searchValue + "%");
			} else if (searchName.equals("creator")) {
				hql = hql + " and t.creator.userName like :searchValue";
				params.put("searchValue", "%" + searchValue + "%");
			} else if (searchName.equals("creatorAccount")) {
				hql = hql + " and t.creator.userAccount like :searchValue";
				params.put("searchValue", "%" + searchValue + "%");
			}
		}
		//按照上架时间排序
		if(sort.equals("releaseDate")) {
			// Fixed releaseDate name; only the order value is checked.
			hql = hql + " order by t.releaseDate "+checkSortOrder(order);
		}
		else { //按其他排序
			hql = hql + " order by t." + checkSortField(sort) + " " + checkSortOrder(order);
		}
		// Failures are logged and the empty list is returned.
		try {
			Query q = baseDao.getHibernateSession().createQuery(hql);
			setParameters(q, params);
			if (limit > 0) {
				q.setMaxResults(limit).setFirstResult(start);
			}
			toolList = q.list();
		} catch (Exception e) {
			logger.error("工具商店获取工具出错！", e);
		}
		
		return toolList;
	}

	/**
	 * Counts the rows findShelvesTools lists for the same search and platform arguments.
	 */
	@Override
	public int findCountShelvesTools(String searchName, String searchValue, int platForm) 
		throws Exception {
		int toolsCount = 0;
		// Same on-sale conditions as findShelvesTools: toolStatus 2, view type 1, status 0.
		String hql = "select count(t) from Tool t ,View v ,Obj o where t.objID = v.object.objID "
							+"and o.objID=t.objID and t.toolStatus= 2"+
							" and v.viewType = 1 and t.status=0";
		if(platForm != -1) {
			hql = hql + " and t.platForm =" + platForm;
		}
		Map<String, String> params = new HashMap<String, String>();
		if (searchName != null && !searchName.equals("") && searchValue != null
				&& !searchValue.equals("")) {
			if (searchName.equals("toolID")) {
				hql = hql + " and t.objID = :searchValue";
				params.put("searchValue", searchValue);
			} else if (searchName.equals("toolName")) {
				hql = hql + " and t.objName like :searchValue";
				params.put("searchValue", "%" + searchValue + "%");
			} else if (searchName.equals("creator")) {
				hql = hql + " and t.creator.userName like :searchValue";
				params.put("searchValue", "%" + searchValue + "%");
			} else if (searchName.equals("creatorAccount")) {
				hql = hql + " and t.creator.userAccount like :searchValue";
				params.put("searchValue", "%" + searchValue + "%");
			}
		}
		// Errors are logged, printed, and leave 0.
		try {
			toolsCount = countByHql(hql, params);
		} catch (Exception e) {
			logger.error("工具商店获取工具总数出错！", e);
			e.printStackTrace();
		}
		return toolsCount;
	}
	
	/**
	 * Counts for the catalog version of findShelvesTools, using the same catalog join.
	 */
	@Override
	public int findCountShelvesTools(Long toolCatalogID, String searchName, String searchValue, int platForm) throws Exception {
		int toolsCount = 0;
		// The catalog join and IN test repeat those of the catalog listing.
		String hql = "select count(t) from Tool t ,ToolCatalog tc join tc.tools As ts,View v ,Obj o where t.objID = v.object.objID and o.objID=t.objID and t.toolStatus= 2"
				+ " and v.viewType = 1 and t.status=0 and tc.toolCatalogID = " + toolCatalogID + " and t.objID IN(ts.objID)";
		if(platForm != -1) {
			hql = hql + " and t.platForm =" + platForm;
		}
		Map<String, String> params = new HashMap<String, String>();
		if (searchName != null && !searchName.equals("") && searchValue != null && !searchValue.equals("")) {
			if (searchName.equals("toolID")) {
				hql = hql + " and t.objID = :searchValue";
				params.put("searchValue", searchValue);
			} else if (searchName.equals("toolName")) {
				hql = hql + " and t.objName like :searchValue";
				params.put("searchValue", "%" + searchValue + "%");
			} else if (searchName.equals("creator")) {
				hql = hql + " and t.creator.userName like :searchValue";
				params.put("searchValue", "%" + searchValue + "%");
			} else if (searchName.equals("creatorAccount")) {
				hql = hql + " and t.creator.userAccount like :searchValue";
				params.put("searchValue", "%" + searchValue + "%");
			}
		}
		try {
			// Errors are logged, printed, and give 0.
			toolsCount = countByHql(hql, params);
		} catch (Exception e) {
			logger.error("工具商店获取工具总数出错！", e);
			e.printStackTrace();
		}
		return toolsCount;
	}
	
	
	/**
	 * 根据工具ID获取工具当前版本的脚本内容
	 * 
	 * @param toolObjId
	 *            工具对象号
	 * @return byte[] 工具脚本
	 */
	@Override
	public byte[] getToolCurrentVersionContentByToolID(long toolObjId) throws Exception {
		// Same lookup path as getToolContentByToolId: tool, current version, storage, content,
		// with null only when the tool lookup is null.
		Tool t = getToolByObjID(toolObjId);
		if (t != null) {
			return t.getCurrentResourceVersion().getStorage().getStorageContent();
		} else {
			return null;
		}
	}
	
	/**
	 * 根据工具编号获取该工具所有的购买记录
	 * @param toolID
	 *            工具编号
	 * @return List<ToolBuyRecordRef> 购买记录
	 */
	@Override
	public List<ToolBuyRecordRef> getBuyRecordByToolID(long toolID)throws Exception{
		List<ToolBuyRecordRef> list = new ArrayList<ToolBuyRecordRef>();
		// Keeps references whose buy record status is neither 0 nor 3. toolID is written into the
		// HQL.
		String hql = " FROM ToolBuyRecordRef  tb WHERE tb.buyRecord.status not in (0, 3)" 
				+" AND tb.tool.objID = " + toolID;
		// The DAO result replaces the empty list, and errors propagate.
		list = baseDao.find(hql);
		return list;
	}
	
	/**
	 * 根据用户ID分页获取该用户已购买的工具
	 * 
	 * @param start
	 *            页码
	 * @param limit
	 *            每页记录数限制
	 * @param userId
	 *            用户ID
	 * @param isValid
	 *            购买记录有效状态
	 * @return List<Object[]>
	 */
	@Override
	public List<Object[]> getBuyRecord(Integer start, Integer limit, Long userId, Integer isValid, String searchName, String searchValue) throws Exception {
		// Rows are [BuyRecord, Tool, ToolBuyRecordRef]; this form is getBuyRecord without the
		// catalog filter.
		List<Object[]> buyedList = new ArrayList<Object[]>();
		String hql = "select b,t,r from BuyRecord b,ToolBuyRecordRef r,Obj o,Tool t where b.buyRecordId=r.buyRecord.buyRecordId and o.objID=r.tool.objID and t.objID=o.objID"
			     +" and t.objID=r.tool.objID and b.user.userID=" + userId;
		// A non-null isValid must match exactly, as in the other getBuyRecord.
		if(isValid != null && ! isValid.equals("")) {
			hql = hql + " and b.isValid="+isValid;
		}
		Map<String, String> params = new HashMap<String, String>();
		// Only toolID, toolName and creator are searchable.
		if(searchName != null && ! searchName.equals("") && searchValue != null && ! searchValue.equals("")) {
			if("toolID".equals(searchName)) {
				hql = hql + " and r.tool.objID=:searchValue ";
				params.put("searchValue", searchValue);
			}
			else if("toolName".equals(searchName)) {
				hql = hql + " and o.objName like :searchValue ";
				params.put("searchValue", "%" + searchValue + "%");
			}
			else if("creator".equals(searchName)) {
				hql = hql + " and r.tool.creator.userName like :searchValue";
				params.put("searchValue", "%" + searchValue + "%");
			}				
		}
		hql = hql + " order by b.buyRecordId desc";
		try {
			Query q = baseDao.getHibernateSession().createQuery(hql);
			setParameters(q, params);
			if (limit > 0) {
				// start is a 1-based page number: page 2 with limit 20 skips 20 rows.
				q.setMaxResults(limit).setFirstResult((start-1)*limit);
			}
			buyedList = q.list();
		} catch (Exception e) {
			// Logged and then thrown as a new RuntimeException, so the caller sees the failure and
			// the transaction is marked for rollback by Spring's default rule.
			logger.error("分配获取用户的工具购买记录出错!", e);
			throw new RuntimeException();
		}
		return buyedList;
	}
	
	/**
	 * 根据用户ID获取该用户已购买工具的总数
	 * 
	 * @param userId
	 *            用户ID
	 * @param isValid
	 *            购买记录有效状态
	 * @return int
	 */
	@Override
	public int getBuyedToolsCountByUserId(Long userId, Integer isValid, String searchName, String searchValue) 
		throws Exception {
		int count = 0;
		// Same count as the five-argument getBuyedToolsCountByUserId without the catalog
		// condition.
		String hql = "select count(t) from Tool t,BuyRecord b,ToolBuyRecordRef r ,Obj o"
					+" where b.buyRecordId = r.buyRecord.buyRecordId and r.tool.objID = t.objID "
					+ "and t.objID = o.objID and b.user.userID =" + userId;
		if(isValid != null && ! isValid.equals("")) {
			hql = hql + " and b.isValid="+isValid;
		}
		Map<String, String> params = new HashMap<String, String>();
		if(searchName != null && ! searchName.equals("") && searchValue != null && ! searchValue.equals("")) {
			if("toolID".equals(searchName)) {
				hql = hql + " and t.objID=:searchValue ";
				params.put("searchValue", searchValue);
			}
			else if("toolName".equals(searchName)) {
				hql = hql + " and o.objName like :searchValue ";
				params.put("searchValue", "%" + searchValue + "%");
			}
			else if("creator".equals(searchName)) {
				hql = hql + " and t.creator.userName like :searchValue";
				params.put("searchValue", "%" + searchValue + "%");
			}				
		}							
		try {
			// Errors are logged and leave 0.
			count = countByHql(hql, params);
		} catch (Exception e) {
			logger.error("根据用户获取用户已购买工具的总数", e);
		}
		return count;
	}


	/**
	 * Native SQL form of the hot-tool lookup. Each row is an Object[] of 13 columns in select
	 * order, from t.objid at index 0 to creator.useraccount at index 12. The inner join on edge
	 * gives one row per edge whose head is the tool view, so a view linked from two band views
	 * appears twice.
	 */
	@Override
	public List<Object[]> findHotToolInfosByUser(String userAccount,String toolName,Integer start, Integer limit) throws Exception {
	    StringBuilder sb = new StringBuilder();
	    SQLQuery query = null;
	    // The aliases developmentbandViewId, bandViewId, toolViewId and others name the columns
	    // only; callers still read the rows by index.
	    sb.append(" select t.objid,t.platform,dbv.viewid developmentbandViewId,dbv.viewname developmentbandViewName,"
            +"bv.viewid bandViewId,bv.viewname bandViewName,r.currresverid,tv.viewid toolViewId,tv.viewname toolViewName,"
            +"o.createdate,o.creatorid,creator.username,creator.useraccount");
	    sb.append(" from tool t ");
	    sb.append(" inner join views tv on t.objid = tv.objid ");
	    sb.append(" inner join users owner on owner.userid = tv.ownerid");
	    sb.append(" inner join resources r on r.objid = t.objid");
	    sb.append(" inner join objs o on o.objid = t.objid");
	    sb.append(" inner join users creator on creator.userid = o.creatorid");
	    sb.append(" inner join views dbv on t.developmentbandviewid = dbv.viewid");
	    sb.append(" inner join edge e on e.headviewid = tv.viewid");
	    sb.append(" inner join views bv on e.tailviewid = bv.viewid");
	    // Filters on platform 1, toolstatus 2, view type 2, view status 0 and owner account.
	    // Unlike findHotToolsByUser, it does not restrict edge type or band ownership.
	    sb.append(" where t.platform = 1");
	    sb.append(" and t.toolstatus = 2");
	    sb.append(" and tv.viewtype = 2");
	    sb.append(" and tv.status = 0");
	    sb.append(" and owner.useraccount = :userAccount");
	    // A null toolName adds no filter. An empty string still adds LIKE '%%', which matches any
	    // non-null name.
	    if(toolName != null) {
	    	sb.append(" and o.objname like :toolName");
	    }
	    try{
	        query = baseDao.getHibernateSession().createSQLQuery(
	                sb.toString());
	        query.setString("userAccount", userAccount);
	        if(toolName != null) {
	            query.setString("toolName", "%" + toolName + "%");
	        }
	        // Paging applies only when both values are non-null, with start as a row offset.
	        if(start!=null&&limit!=null){
	            query.setMaxResults(limit).setFirstResult(start);
	        }
	    }catch(Exception e){
	        logger.error("根据用户查找热门工具出错!", e);
	    }
	    // Execution runs outside the try, so database errors from the native query reach the
	    // caller.
	    return query.list();
	}

    /**
     * Uses the same native joins and filters as findHotToolInfosByUser, so it counts that method's
     * rows, duplicates from several edges included.
     */
    @Override
    public Long getToolCountByUser(String userAccount,String toolName) {
        StringBuilder sb = new StringBuilder();
        SQLQuery query = null;
        sb.append(" select count(*)");
        sb.append(" from tool t ");
        sb.append(" inner join views tv on t.objid = tv.objid ");
        sb.append(" inner join users owner on owner.userid = tv.ownerid");
        sb.append(" inner join resources r on r.objid = t.objid");
        sb.append(" inner join objs o on o.objid = t.objid");
        sb.append(" inner join users creator on creator.userid = o.creatorid");
        sb.append(" inner join views dbv on t.developmentbandviewid = dbv.viewid");
        sb.append(" inner join edge e on e.headviewid = tv.viewid");
        sb.append(" inner join views bv on e.tailviewid = bv.viewid");
        sb.append(" where t.platform = 1");
        sb.append(" and t.toolstatus = 2");
        sb.append(" and tv.viewtype = 2");
        sb.append(" and tv.status = 0");
        sb.append(" and owner.useraccount = :userAccount");
        // Same null rule for toolName as the list query.
        if(toolName != null) {
        	sb.append(" and o.objname like :toolName");
        }
        try{
            query = baseDao.getHibernateSession().createSQLQuery(
                    sb.toString());
            query.setString("userAccount", userAccount);
            if(toolName != null) {
                query.setString("toolName", "%" + toolName + "%");
            }
        }catch(Exception e){
            logger.error("根据工具名查找工具数量出错!", e);
        }
        // The native count is cast to BigInteger and widened to long. Errors during execution
        // propagate.
        return ((BigInteger) query.uniqueResult()).longValue();
    }

	/**
	 * Binds every entry by its key with setString, so all parameters in this class travel as
	 * strings, numeric IDs and dates included. An empty map binds nothing.
	 */
	private static void setParameters(Query q, Map<String, String> params) {
		for (Map.Entry<String, String> param : params.entrySet()) {
			q.setString(param.getKey(), param.getValue());
		}
	}

	/**
	 * Shared by most count methods. It builds the query from the DAO session, binds the map and
	 * narrows the single Number result to int. It has no catch; each caller decides whether errors
	 * are logged or thrown.
	 */
	private int countByHql(String hql, Map<String, String> params) {
		Query q = baseDao.getHibernateSession().createQuery(hql);
		setParameters(q, params);
		return ((Number) q.uniqueResult()).intValue();
	}

	/**
	 * Returns the field unchanged when every character is a letter, digit, '_' or '.'. For example
	 * "createDate" and "creator.userName" pass, but "createDate desc" throws at the space. An
	 * empty string passes, and a null throws at length().
	 */
	private static String checkSortField(String sort) {
		for (int i = 0; i < sort.length(); i++) {
			char c = sort.charAt(i);
			if (!Character.isLetterOrDigit(c) && c != '_' && c != '.') {
				throw new IllegalArgumentException("Invalid sort field: " + sort);
			}
		}
		return sort;
	}

	/**
	 * Case-insensitive match that returns the caller's spelling, so "DESC" stays "DESC". A null or
	 * any other word fails both tests and throws.
	 */
	private static String checkSortOrder(String order) {
		if ("asc".equalsIgnoreCase(order) || "desc".equalsIgnoreCase(order)) {
			return order;
		}
		throw new IllegalArgumentException("Invalid sort order: " + order);
	}

}
