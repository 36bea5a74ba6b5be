/*
 * Gives IUserManageService callers the lookup by account by delegating to the injected
 * IUserService. That call joins this class's REQUIRED transaction.
 */
package main.java;

import javax.annotation.Resource;

import main.java.entity.User;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(propagation = Propagation.REQUIRED)
public class UserManageServiceImpl implements IUserManageService {

	@Resource
	private IUserService userService;

	@Override
	public User getUserByUserAccount(String userAccount) throws Exception {
		return userService.getUserByUserAccount(userAccount);
	}
}
