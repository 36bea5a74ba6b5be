/*
 * Creates a new object together with the records that make it reachable. These are a native source
 * view owned by the creator, a dispatch whose root item is that view's native item and, when the
 * parent exists, an edge linking the view under its parent. objTypeOf works out the object type
 * with instanceof checks. That type selects the view's highest permission from the role service
 * and, through edgeTypeOf, the edge type. ShareManageServiceImpl reuses edgeTypeOf, so received
 * views are linked with the same edge types as created ones.
 */
package main.java;

import javax.annotation.Resource;

import main.java.dao.IBaseDao;
import main.java.entity.Band;
import main.java.entity.ChatRoom;
import main.java.entity.Dispatch;
import main.java.entity.DispatchItem;
import main.java.entity.Document;
import main.java.entity.Edge;
import main.java.entity.FacilityBand;
import main.java.entity.Obj;
import main.java.entity.RootBand;
import main.java.entity.SignalLight;
import main.java.entity.Tool;
import main.java.entity.View;
import main.java.util.Constants;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(propagation = Propagation.REQUIRED)
public class ObjManageServiceImpl implements IObjManageService {

	@Resource
	private IBaseDao baseDao;

	@Resource
	private IRoleService roleService;

	/**
	 * 保存对象，为其建立源视图（所有者为创建者，视图类型 1，最高权限）及源视图自己的分发，
	 * 分发的根分发项即源视图的原生分发项（类型 5，来源 NATIVE，原始视图为源视图），
	 * 并以该类对象的边（edgeTypeOf）挂到父视图下；工具所在帮区的视图即工具的 toolBandView。
	 * 父视图不存在时只建源视图，不建边。
	 */
	@Override
	public View createObj(Obj obj, Long parentViewID) throws Exception {
		// The object is saved before anything else, so the view saved next refers to a persisted
		// object.
		baseDao.save(obj);

		View view = new View();
		view.setViewName(obj.getObjName());
		view.setViewType(Constants.ViewType.NATIVE);
		view.setObjType(objTypeOf(obj));
		// The source view gets every bit for its type, so changePermissionToString reports the
		// owner name for it.
		view.setPermissionValue(roleService.getHighestPermission(view.getObjType()));
		view.setOwner(obj.getCreator());
		view.setObject(obj);
		view.setStatus(Constants.ViewStatus.AVAILABLE);
		baseDao.save(view);

		Dispatch dispatch = new Dispatch();
		dispatch.setDispatchName(obj.getObjName());
		dispatch.setCreator(obj.getCreator());
		baseDao.save(dispatch);
		DispatchItem item = new DispatchItem();
		item.setBelongedDispatch(dispatch);
		item.setOriginalView(view);
		item.setDispatchItemType(Constants.DispatchItemType.DISPATCHITEM_NATIVE);
		item.setFromType(Constants.DispatchItemFromType.NATIVE);
		item.setPermissionValue(view.getPermissionValue());
		item.setStatus(Constants.DispatchItemStatus.AVAILABLE);
		baseDao.save(item);
		// Set only after the item has been saved, because the item's ID is assigned at that point.
		dispatch.setRootDispatchItemID(item.getDispatchitemID());
		// Points the source view at its own native item, the same field that received views use to
		// record which dispatch item produced them.
		view.setOriginalDispatchItem(item);

		// A null parent ID and a parent ID with no view both skip the edge, which leaves the new
		// view unattached.
		View parent = parentViewID == null ? null : baseDao.getByPk(View.class, parentViewID);
		if (parent != null) {
			Edge edge = new Edge();
			edge.setTail(parent);
			edge.setHead(view);
			edge.setEdgeType(edgeTypeOf(view.getObjType()));
			baseDao.save(edge);
			// For a tool, the parent view is also stored as the band view that holds the tool.
			if (obj instanceof Tool) {
				((Tool) obj).setToolBandView(parent);
			}
		}
		return view;
	}

	/**
	 * 视图按对象类型挂到上级视图的边类型（同 ViewManageServiceImpl.getEdgeTypeInView，其余类型用挂载 21）
	 */
	static int edgeTypeOf(int objType) {
		switch (objType) {
		case Constants.ObjTypes.TYPE_CHATROOM:
			return Constants.EdgeType.BAND_CHATROOM;
		case Constants.ObjTypes.TYPE_DOCUMENT:
			return Constants.EdgeType.BAND_DOCUMENT;
		case Constants.ObjTypes.TYPE_TOOL:
			return Constants.EdgeType.BAND_TOOL;
		case Constants.ObjTypes.TYPE_ROOTBAND:
			return Constants.EdgeType.BAND_ROOTBAND;
		// Bands, facility bands, signal lights and any other type get the mount edge.
		default:
			return Constants.EdgeType.MOUNT;
		}
	}

	/** 视图的对象类型（Constants.ObjTypes） */
	private static int objTypeOf(Obj obj) {
		// instanceof also matches subclasses, so the order of these checks matters. FacilityBand
		// and RootBand are tested before Band; a subclass tested after its parent class would
		// never be reached.
		if (obj instanceof Tool) {
			return Constants.ObjTypes.TYPE_TOOL;
		} else if (obj instanceof Document) {
			return Constants.ObjTypes.TYPE_DOCUMENT;
		} else if (obj instanceof ChatRoom) {
			return Constants.ObjTypes.TYPE_CHATROOM;
		} else if (obj instanceof RootBand) {
			return Constants.ObjTypes.TYPE_ROOTBAND;
		} else if (obj instanceof FacilityBand) {
			return Constants.ObjTypes.TYPE_FACILITYBAND;
		} else if (obj instanceof Band) {
			return Constants.ObjTypes.TYPE_BAND;
		} else if (obj instanceof SignalLight) {
			return Constants.ObjTypes.TYPE_SIGNALLIGHT;
		}
		return Constants.ObjTypes.TYPE_NULL;
	}
}
