/*
 * Builds the ordered list of accounts for one user group. It finds the group by account, puts the
 * group's manager first, then appends the accounts of members whose link row has NORMAL status.
 */
package main.java;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

import main.java.dao.IBaseDao;
import main.java.entity.UserGroup;
import main.java.util.Constants;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(propagation = Propagation.REQUIRED)
public class UserGroupManageServiceImpl implements IUserGroupManageService {

	@Resource
	private IBaseDao baseDao;

	/**
	 * 用户组的管理者在前，其后是关联状态为正常的成员；不是用户组的帐号得到空列表
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<String> getAllUserByUserGroup(String groupAccount) throws Exception {
		// A LinkedHashSet keeps insertion order and drops duplicates. A manager who is also a
		// NORMAL member therefore appears once, at the front.
		Set<String> accounts = new LinkedHashSet<String>();
		UserGroup group = (UserGroup) baseDao.getHibernateSession()
				.createQuery("from UserGroup g where g.userAccount = :account")
				.setParameter("account", groupAccount).uniqueResult();
		if (group == null) {
			return new ArrayList<String>();
		}
		if (group.getManager() != null) {
			accounts.add(group.getManager().getUserAccount());
		}
		// Members follow their link row id. For example, manager m with members a, m and b gives
		// [m, a, b].
		accounts.addAll(baseDao.getHibernateSession()
				.createQuery("select r.user.userAccount from UserGroupUserRef r where r.userGroupU.userID = :groupID"
						+ " and r.status = :status order by r.id")
				.setParameter("groupID", group.getUserID())
				.setParameter("status", Constants.UserGroupStatus.NORMAL).list());
		return new ArrayList<String>(accounts);
	}
}
