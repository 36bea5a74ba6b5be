/*
 * Creates roles and resolves comma-separated account strings into user sets. addRoleByName builds
 * a Role, fills its users through getUsersByAccounts, then hands it to addRole. addRole saves the
 * role through the shared DAO and casts the generated key to Long as the new role ID.
 */
package main.java;

import java.util.HashSet;
import java.util.Set;

import javax.annotation.Resource;

import main.java.dao.IBaseDao;
import main.java.entity.Role;
import main.java.entity.User;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(propagation = Propagation.REQUIRED)
public class AuthorityManageServiceImpl implements IAuthorityManageService {

	@Resource
	private IBaseDao baseDao;

	@Resource
	private IUserService userService;

	@Override
	public long addRole(Role role) throws Exception {
		// 角色连同其用户(role_user)一起保存，返回新角色ID
		return (Long) baseDao.save(role);
	}

	@Override
	public long addRoleByName(String roleName, String targetUsers) throws Exception {
		Role role = new Role();
		role.setRoleName(roleName);
		role.setUsers(getUsersByAccounts(userService, targetUsers));
		return addRole(role);
	}

	/**
	 * "a,b," 或 "a" 形式的帐号串中的用户；空段和不存在的帐号略过
	 */
	static Set<User> getUsersByAccounts(IUserService userService, String accounts) throws Exception {
		// The set is returned empty for null input. Users are collected in a HashSet, so an
		// account listed twice adds one entry, as far as User equality treats the two lookups as
		// the same.
		Set<User> users = new HashSet<User>();
		if (accounts == null) {
			return users;
		}
		// String.split drops trailing empty pieces, so "a,b," gives ["a", "b"], while "a,,b" gives
		// ["a", "", "b"]. The blank middle piece is skipped on the next line.
		for (String account : accounts.split(",")) {
			// Each piece is trimmed before the lookup, so " a " finds account "a". An account with
			// no user yields null and is left out.
			User user = account.trim().isEmpty() ? null : userService.getUserByUserAccount(account.trim());
			if (user != null) {
				users.add(user);
			}
		}
		return users;
	}
}
