/*
 * Maps an object type to its highest permission value, the mask of every permission bit that type
 * supports. IdentificationServiceImpl masks permissions with this value, and ObjManageServiceImpl
 * gives it to an owner's new source view. The mapping is a fixed switch over constants and reads
 * no stored data.
 */
package main.java;

import main.java.util.Constants;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(propagation = Propagation.REQUIRED)
public class RoleServiceImpl implements IRoleService {

	@Override
	public int getHighestPermission(int objType) throws Exception {
		// 各类对象(Constants.ObjTypes)的最高权限值
		switch (objType) {
		case Constants.ObjTypes.TYPE_CHATROOM:
			return Constants.CHATROOM_HIGHEST_PERMISSION;
		case Constants.ObjTypes.TYPE_DOCUMENT:
			return Constants.DOCUMENT_HIGHEST_PERMISSION;
		case Constants.ObjTypes.TYPE_TOOL:
			return Constants.TOOL_HIGHEST_PERMISSION;
		// The email, integer, float and string types share one general resource mask.
		case Constants.ObjTypes.TYPE_EMAIL:
		case Constants.ObjTypes.TYPE_INTEGER:
		case Constants.ObjTypes.TYPE_FLOAT:
		case Constants.ObjTypes.TYPE_STRING:
			return Constants.RESOURCE_HIGHEST_PERMISSION;
		// Base info uses the user management mask, not a resource mask.
		case Constants.ObjTypes.TYPE_BASEINFO:
			return Constants.USER_MANAGEMENT_HIGHEST_PERMISSION;
		case Constants.ObjTypes.TYPE_SIGNALLIGHT:
			return Constants.SignalLight_HIGHEST_PERMISSION;
		case Constants.ObjTypes.TYPE_ROOTBAND:
			return Constants.ROOT_BAND_PERMISSION;
		case Constants.ObjTypes.TYPE_FACILITYBAND:
			return Constants.FACILITY_BAND_PERMISSION;
		default:
			// 波段及其它挂在视图树上的容器（回收站、消息盒等）
			return Constants.BAND_HIGHEST_PERMISSION;
		}
	}
}
