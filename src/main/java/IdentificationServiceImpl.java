/*
 * Answers permission questions over bit-set permission values. hasRight loads the view, ORs
 * together the values of the user's own views of the same object, and tests the one bit the
 * operation code selects. isLE and changePermissionToString both mask with the per-type highest
 * permission from the role service, so that service decides which bits count for each type.
 * changePermissionToString then turns the set bits into names through the per-type table that
 * permissionNames selects.
 */
package main.java;

import java.util.List;

import javax.annotation.Resource;

import main.java.dao.IBaseDao;
import main.java.entity.View;
import main.java.util.Constants;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * 权限判断：权限值是位集合，操作码 Constants.Operations 在其所属区段内的序号 n（区段内从 1 起）对应第 n-1 位；
 * 每类对象的最高权限（所有位）由 IRoleService.getHighestPermission 给出
 */
@Service
@Transactional(propagation = Propagation.REQUIRED)
public class IdentificationServiceImpl implements IIdentificationService {

	@Resource
	private IBaseDao baseDao;

	@Resource
	private IRoleService roleService;

	// 各区段按位的权限名称
	private static final String[] BAND_NAMES = { "统计", "删除", "修改", "T分享", "S分享", "更换拥有者", "取消分享", "移除用户", "创建波段", "创建资源" };
	private static final String[] RESOURCE_NAMES = { "预览", "删除", "修改", "T分享", "S分享", "更换拥有者", "取消分享", "下载", "添加版本" };
	private static final String[] CHATROOM_NAMES = { "预览", "删除", "修改", "T分享", "S分享", "更换拥有者" };
	private static final String[] TOOL_NAMES = { "预览", "删除", "修改", "T分享", "S分享", "更换拥有者" };
	private static final String[] LIGHT_NAMES = { "创建", "删除", "修改工作", "开关", "T分享", "S分享", "修改", "修改触发", "查看历史", "修改工具", "查看接收者" };

	/**
	 * 用户对视图的对象是否有某项操作权限：用户自己的视图（给出的视图或用户拥有的同一对象的有效视图）的权限合并后含该操作对应的位
	 */
	@Override
	public boolean hasRight(long userID, long viewID, int operation) throws Exception {
		View view = baseDao.getByPk(View.class, viewID);
		if (view == null || operation <= 0) {
			return false;
		}
		// Starts from no rights. The given view adds its value only when the user owns it, so
		// another user's view grants nothing by itself.
		int permission = 0;
		if (view.getOwner() != null && view.getOwner().getUserID() == userID) {
			permission = view.getPermissionValue();
		}
		// A view with no object skips the query and keeps only the owner's own value.
		if (view.getObject() != null) {
			@SuppressWarnings("unchecked")
			List<Integer> values = baseDao.getHibernateSession()
					.createQuery("select v.permissionValue from View v where v.status = 0 and v.object.objID = :objID and v.owner.userID = :userID")
					.setParameter("objID", view.getObject().getObjID()).setParameter("userID", userID).list();
			// ORs in the value of every available view of this object that the user owns, so a
			// right held through any one of them counts.
			for (Integer value : values) {
				permission |= value;
			}
		}
		// Only the last two decimal digits pick the bit. For example, operation 203 gives 203 %
		// 100 - 1 = 2, so bit 2 (value 4) is tested. A code ending in 00 gives -1 and is refused,
		// and the upper limit keeps the shift inside an int.
		int bit = operation % 100 - 1;
		return bit >= 0 && bit < 31 && (permission & (1 << bit)) != 0;
	}

	/**
	 * permission1 是否不高于 permission2：在该类对象的权限位范围内，permission1 的每一位 permission2 都有
	 */
	@Override
	public boolean isLE(int permission1, int permission2, int objType) throws Exception {
		// Keeps the bits that permission1 has and permission2 lacks, within the type's mask. For
		// example, 5 against 7 leaves 5 & ~7 = 0, which is true; 6 against 3 leaves 4, which is
		// false when the mask includes bit 2.
		return (permission1 & ~permission2 & roleService.getHighestPermission(objType)) == 0;
	}

	/**
	 * 权限值转为权限名称，以“、”分隔；具有该类对象的全部权限时为“拥有者”，没有权限时为空串
	 */
	@Override
	public String changePermissionToString(int permission, int objType) throws Exception {
		int highest = roleService.getHighestPermission(objType);
		// Bits outside the type's range are dropped first, so stray high bits neither block the
		// owner name nor produce names.
		permission &= highest;
		if (permission == highest) {
			return Constants.HIGHEST_PERMISSION_NAME;
		}
		String[] names = permissionNames(objType);
		StringBuilder result = new StringBuilder();
		// Bit i maps to names[i], and bits beyond the table give no name. For example, document
		// permission 5 has bits 0 and 2, giving the first and third document names joined by the
		// separator.
		for (int i = 0; i < names.length; i++) {
			if ((permission & (1 << i)) != 0) {
				if (result.length() > 0) {
					result.append("、");
				}
				result.append(names[i]);
			}
		}
		return result.toString();
	}

	/**
	 * Chooses the name table for a type. Every type without its own case, bands included, uses the
	 * band names.
	 */
	private static String[] permissionNames(int objType) {
		switch (objType) {
		case Constants.ObjTypes.TYPE_DOCUMENT:
			return RESOURCE_NAMES;
		case Constants.ObjTypes.TYPE_CHATROOM:
			return CHATROOM_NAMES;
		case Constants.ObjTypes.TYPE_TOOL:
			return TOOL_NAMES;
		case Constants.ObjTypes.TYPE_SIGNALLIGHT:
			return LIGHT_NAMES;
		default:
			return BAND_NAMES;
		}
	}
}
