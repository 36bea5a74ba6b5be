/*
 * Serves view lookups by delegating to the injected view, band, edge, location and user services
 * and turning each returned View entity into a HashMap keyed by strings. mapView builds the full
 * map, which costs a band reload, a root-band lookup, a parent-edge lookup and a child count for
 * each view. mapViewSimple builds a smaller map whose optional key groups are switched on by keys
 * in a properties map. mapViews and listMapViewSimple apply these mappers over lists. Paged
 * methods return a map with "total" and "rows", where total usually comes from a separate count
 * query using the same filters.
 */
package main.java;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import main.java.entity.Band;
import main.java.entity.Dispatch;
import main.java.entity.Obj;
import main.java.entity.ObjLocation;
import main.java.entity.RootBand;
import main.java.entity.User;
import main.java.entity.View;
import main.java.service.IEdgeService;
import main.java.util.Constants;

import org.apache.commons.lang.time.FastDateFormat;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * The class-level REQUIRED transaction wraps every public method, joining a caller's transaction
 * if one exists, so the extra per-row lookups made while mapping run in the same transaction as
 * the main query.
 */
@Service("viewHessianService")
@Transactional(propagation=Propagation.REQUIRED)
public class ViewManageHessianImpl implements IViewManageHessian{
	
	@Resource private IViewManageService viewManageService;
	@Resource private IEdgeService edgeService;
	@Resource private IBandManageService bandManageService;
	@Resource private IRootBandManageService rootBandManageService;
	@Resource private IIdentificationService identificationService;
	@Resource private IViewService viewService;
	@Resource private IUserService userService;
	@Resource private IObjLocationService objLocationService;
	
	/**
	 * FastDateFormat instances are thread-safe, so this single shared formatter can serve
	 * concurrent calls; it formats createDate and updateDate to minute precision and drops
	 * seconds.
	 */
	public FastDateFormat sdf = FastDateFormat.getInstance("yyyy-MM-dd HH:mm");
	
	/**
	 * 关联子对象到父视图
	 * @param parentViewID  父视图的id
	 * @param mountViewID  子对象的视图id
	 * @return
	 * @throws Exception
	 */
	@Override
	public int mountObj(Long parentViewID, Long mountViewID) throws Exception {
		// Delegates directly and returns the service's int unchanged; no mapping or validation
		// happens here.
		return viewManageService.mountObj(parentViewID, mountViewID);
	}
	
	/**
	 * 更新一个view name
	 * @param viewId
	 * @param name
	 * @return
	 * @throws Exception
	 */
	@Override
	public boolean updateView(Long viewId, String name) throws Exception { 
		return viewManageService.updateView(viewId, name);
	}
	
	/**
	 * 通过Band ID获取该Band的个人视图
	 * @param bandID
	 * @return
	 * @throws Exception
	 */
	@Override
	public Map<Object,Object> getNativeViewByBandID(long bandID) throws Exception {
		// Passing MOUNT makes mapView find the parent only through a mount edge; if the service
		// returns no view, mapView returns null rather than an empty map.
		return mapView(viewManageService.getNativeViewByBandID(bandID),Constants.EdgeType.MOUNT, null, null);
	}
	
	/**
	 * 通过用户账户获取用户的回收站view(Band)
	 * @param userAccount
	 * @return
	 * @throws Exception
	 */
	@Override
	public Map<Object,Object> getRecyclebinViewByUserAccount(String userAccount) throws Exception {
		// Same pattern as the band lookup: a null view from the service becomes a null result, and
		// the parent is resolved through a MOUNT edge.
		return mapView(viewManageService.getRecyclebinViewByUserAccount(userAccount),Constants.EdgeType.MOUNT, null, null);
	}
	
	/**
	 * 通过用户账号获得其消息盒子
	 * @param userAccount
	 * @return
	 * @throws Exception
	 */
	@Override
	public Map<Object,Object> getMessageViewByUser(String userAccount) throws Exception {
		return mapView(viewManageService.getMessageViewByUser(userAccount),Constants.EdgeType.MOUNT, null, null);
	}
	
	/**
	 * 该view是否可以再次分享
	 * @param viewID
	 * @param shareType
	 * @return
	 * @throws Exception
	 */
	@Override
	public boolean checkViewShareAgain(long viewID, int shareType) throws Exception {
		return viewManageService.checkViewShareAgain(viewID, shareType);
	}
	
	/**
	 * 获取views 通过指定dispatchID
	 * @param dispatchID
	 * @return
	 * @throws Exception
	 */
	@Override
	public List<Map<Object,Object>> getAllviewByDispatchID(long dispatchID) throws Exception {
		// mapViews never returns null; a null or empty list from the service yields an empty list.
		return mapViews(viewManageService.getAllviewByDispatchID(dispatchID),Constants.EdgeType.MOUNT, null);
	}
	
	/**
	 * 通过DispatchItemID 获取view
	 * @param dispatchItemID 
	 * @return
	 */
	@Override
	public Map<Object,Object> getviewBydispatchItemID(long dispatchItemID) throws Exception {
		return mapView(viewManageService.getviewBydispatchItemID(dispatchItemID),Constants.EdgeType.MOUNT, null,null);
	}
	
	/**
	 * 根据ParentView ID 获得其所有的孩子
	 * @param parentviewid  父视图的ID
	 * @param getchildren
	 * @return
	 * @throws Exception
	 */
	@Override
	public List<Map<Object,Object>> getAllViewByParent(long parentviewid, boolean getchildren) throws Exception {
		// This overload passes null search params, so it returns the same rows as the
		// three-argument form called with null.
		return  mapViews(viewManageService.getAllViewByParent(parentviewid, getchildren, null),Constants.EdgeType.MOUNT, null);
	}
	
	/**
	 * 获取父视图的子视图数量
	 * @param parentviewid
	 * @param getchildren
	 * @return
	 * @throws Exception
	 */
	@Override
	public long getAllViewCountByParent(long parentviewid,boolean getchildren) throws Exception{
		return viewManageService.getAllViewCountByParent(parentviewid,getchildren,null);
	}
	
	/**
	 * 根据ParentView ID 获得其所有的孩子 ,提供搜索条件参数选择
	 * @param parentviewid  父视图的ID
	 * @param getchildren
	 * @param params 搜索条件 <String,Object>
	 * @return
	 * @throws Exception
	 */
	@Override
	public List<Map<Object,Object>> getAllViewByParent(long parentviewid, boolean getchildren, Map<String, Object> params) throws Exception{
		return mapViews(viewManageService.getAllViewByParent(parentviewid, getchildren, params),Constants.EdgeType.MOUNT, null);
	}
	
	/**
	 * 获取父视图的子视图数量 ,提供搜索条件参数选择
	 * @param parentviewid
	 * @param getchildren
	 * @param params 搜索条件<String,Object>
	 * @return
	 * @throws Exception
	 */
	@Override
	public long getAllViewCountByParent(long parentviewid, boolean getchildren, Map<String, Object> params) throws Exception{
		return viewManageService.getAllViewCountByParent(parentviewid,getchildren,params);
	}
	
	/**
	 * 通过viewID 获取view
	 * @param viewID
	 * @return
	 * @throws Exception
	 */
	@Override
	public Map<Object,Object> getViewByID(long viewID) throws Exception{
		// edgeType is null here, so mapView resolves the parent through any edge type except
		// TBAND_SLOT instead of through MOUNT only.
		return mapView(viewManageService.getViewByViewID(viewID),null, null,null);
	}
	/**
	 * 得到相关联的所有视图
	 * @param dispatchID
	 * @return
	 */
	@Override
	public Set<Long> getDispatchAllRelatedViewID(long dispatchID) {
		List<Long> viewIDs = viewManageService.getDispatchAllRelatedViewID(dispatchID);
		// A null list stays null instead of becoming an empty set; duplicate IDs collapse, and the
		// list's order is lost in the HashSet.
		return viewIDs == null ? null : new HashSet<Long>(viewIDs);
	}
	
	/**
	 * 通过ParentViewID和BandType 获取相关todo Band
	 * @param parentViewid
	 * @param bandType
	 * @return
	 * @throws Exception
	 */
	@Override
	public List<Map<Object,Object>> getViewsByParentType(long parentViewid,int bandType) throws Exception {
		// Only direct children are fetched (getchildren false, no params); the band-type filter is
		// applied in memory below, not in the query.
		List<View> childViews = viewManageService.getAllViewByParent(parentViewid, false, null);
		List<View> views = new ArrayList<View>();
		Band band = null;
		for(View view:childViews){
			
			// Views whose object type is not band are skipped without further lookups.
			if(view.getObjType()==Constants.ObjTypes.TYPE_BAND){
				// One band lookup is made per band child, so the cost grows with the number of
				// band children.
				band = bandManageService.getBandByViewID(view.getViewID());
				if(band.getType()==bandType){
					views.add(view);
				}
			}
		}
		return mapViews(views,Constants.EdgeType.MOUNT,null);
	}
	
	/**
	 * 通过ParentViewID和BandType 获取相关todo Band 的数量
	 * @param parentViewid
	 * @param bandType
	 * @return
	 * @throws Exception
	 */
	@Override
	public int getViewsCountByParentType(long parentViewid,int bandType) throws Exception{
		// The count is taken by building the full mapped list and reading its size, so this costs
		// as much as the list call itself.
		return getViewsByParentType(parentViewid, bandType).size();
	}
	
	/**
	 * 将View封装为Map
	 * @param view
	 * @param edgeType
	 * @param notEdgeTypes
	 * @param properties
	 * @return
	 * @throws Exception
	 */
	private Map<Object,Object> mapView(View view, Integer edgeType, List<Integer> notEdgeTypes, Map<String, Object> properties) throws Exception{
		// Stays null when view is null, so callers get null, not an empty map, for a missing view.
		Map<Object,Object> vm = null;
		if(view!=null){
			vm = new HashMap<Object,Object>();
			
			vm.put("viewID", view.getViewID());
			vm.put("objType", view.getObjType());
			vm.put("viewName", view.getViewName());
			vm.put("viewType", view.getViewType());
			vm.put("objType", view.getObjType());
			Obj obj;
			// The object-related keys (objID and the band flags) are added only when the view has
			// an object; otherwise they are absent from the map.
			if((obj=view.getObject())!=null){
				vm.put("objID", view.getObject().getObjID());
				if(view.getObjType()==Constants.ObjTypes.TYPE_BAND){
					// The band is reloaded by its objID, so the type and instantiation flags come
					// from the band service rather than from the view's own object.
					obj =  bandManageService.getBandByBandID(view.getObject().getObjID());
					vm.put("isBandTemplate", ((Band) obj).getType()==Constants.BAND_TYPE.TEMPLATE_BAND);
					vm.put("isBandTool", ((Band) obj).getType()==Constants.BAND_TYPE.TOOL_BAND);
					vm.put("isInstantiated", ((Band) obj).getIsInstantiated());
					// rootBandName is added only when a root band is found for this view;
					// otherwise the key is absent.
					RootBand rb = rootBandManageService.getRootBandbyBandViewID(view.getViewID());
					if(rb!=null){
						vm.put("rootBandName", rb.getObjName());
					}
				}else{
					// Non-band objects get fixed defaults: both flags false and isInstantiated 0,
					// so callers always find these keys whenever an object exists.
					vm.put("isBandTemplate", false);
					vm.put("isBandTool", false);
					vm.put("isInstantiated", 0);
				}
			}
			if(view.getOriginalDispatchItem()!=null){
				vm.put("originalDispatchItemID", view.getOriginalDispatchItem().getDispatchitemID());
			}
			vm.put("permissionValue", view.getPermissionValue());
			View parent = new View();
			// Without an edge type the parent is searched across all edge types except the
			// excluded ones, and TBAND_SLOT is excluded when the caller gives no list.
			if(edgeType==null){
				// 未指定排除的边类型时，默认排除类型25
				if(notEdgeTypes==null || notEdgeTypes.size()<=0){
					// A fresh list is built here so that a caller's empty list is not modified.
					notEdgeTypes = new ArrayList<Integer>();
					notEdgeTypes.add(Constants.EdgeType.TBAND_SLOT);
					parent = edgeService.getTailByHeadAndTypesWithoutTypes(view, null, notEdgeTypes);
				}else{
					parent = edgeService.getTailByHeadAndTypesWithoutTypes(view, null, notEdgeTypes);
				}
			}else{
				// With an edge type given, only an edge of that single type counts as the parent
				// link.
				parent = edgeService.getTailByHeadandType(view, edgeType);
			}
			// parent is read without a null check, so the edge service must return a View here; an
			// ID of zero or less means no parent and becomes a null parentViewID.
			if(parent.getViewID()>0){
				vm.put("parentViewID",parent.getViewID());
			}else{
				vm.put("parentViewID",null);
			}
			vm.put("isTshare", view.getViewType()==Constants.ViewType.T_SHARE);
			vm.put("isSshare", view.getViewType()==Constants.ViewType.S_SHARE);
			if(view.getObject()!=null){
				vm.put("creatorUserAccount", view.getObject().getCreator().getUserAccount());
				vm.put("creatorUserName", view.getObject().getCreator().getUserName());
			}
			// The owner is read without a null check, so every view mapped here needs an owner.
			// The key is spelled "viewOnwerAccount" and must be used exactly that way.
			vm.put("viewOnwerAccount", view.getOwner().getUserAccount());
			// Both dates are formatted through the shared sdf, so both must be set on every mapped
			// view.
			vm.put("createDate", sdf.format(view.getCreateDate()));
			vm.put("updateDate", sdf.format(view.getUpdateDate()));
			vm.put("status", view.getStatus());
			// _parentId carries the same parent as parentViewID, except that "no parent" is 0 here
			// and null in parentViewID.
			if(parent.getViewID()<=0){
				vm.put("_parentId", 0);
			}else{
				vm.put("_parentId", parent.getViewID());
			}
			// Null types count children of every edge type. For example, a count of 3 gives
			// "closed" and a count of 0 gives "open".
			int childrenCount = viewManageService.getChildrenCountByViewIDAndTypes(view.getViewID(), null);
			if(childrenCount>0){
				vm.put("state", "closed");
			}else{
				vm.put("state", "open");
			}
			// shareType is always the constant 1 in this mapper, whatever the view's actual type.
			vm.put("shareType", 1);
			vm.put("permissionStr", identificationService.changePermissionToString(view.getPermissionValue(), view.getObjType()));
			// 添加分派项，传递参数，传递该view是否分享过
			if(properties!=null && properties.size()>0){
				if(properties.containsKey("addDI")){
					String addDI = (String)properties.get("addDI");
					if(addDI.equals("shared")){
						vm.put("shared", true);
					}else if(addDI.equals("unshare")){
						vm.put("shared", false);
					}
				}
			}
			
		}
		return vm;
	}
	
	/**
	 * 将View简单封装成Map
	 * @param view
	 * @param edgeType
	 * @param notEdgeTypes
	 * @param properties(valid set:["shareInfo","objInfo","state","shareType","addDI","creatorInfo","onwerInfo","parentID"],)
	 * @return
	 */
	private Map<Object,Object> mapViewSimple(View view, Integer edgeType, List<Integer> notEdgeTypes,Map<String, Object> properties){
		// An empty map, not null, is returned for a null view or for a view with an ID of zero or
		// less, so list callers get a placeholder entry for such views.
		Map<Object,Object> map = new HashMap<Object,Object>();
		if(view!=null && view.getViewID()>0){
			try{
				map.put("viewID", view.getViewID());
				map.put("objType", view.getObjType());
				map.put("viewName", view.getViewName());
				map.put("viewType", view.getViewType());
				// These base keys are always present; every other group below appears only when
				// its name is a key in properties, and the values are ignored except for addDI.
				map.put("permissionValue", view.getPermissionValue());
				map.put("permissionStr", identificationService.changePermissionToString(view.getPermissionValue(), view.getObjType()));
				map.put("status", view.getStatus());
				if(properties!=null&&properties.size()>0){
					if(properties.containsKey("shareInfo")){
						map.put("isTshare", view.getViewType()==Constants.ViewType.T_SHARE);
						map.put("isSshare", view.getViewType()==Constants.ViewType.S_SHARE);
					}
					Obj obj;
					// objInfo needs both the flag and a non-null object; without an object no
					// objID or flags are written.
					if(properties.containsKey("objInfo")&&(obj=view.getObject())!=null){
						map.put("objID", view.getObject().getObjID());
						if(view.getObjType()==Constants.ObjTypes.TYPE_BAND){
							// As in mapView, a band is reloaded by objID, but unlike mapView no
							// rootBandName is added.
							obj =  bandManageService.getBandByBandID(view.getObject().getObjID());
							map.put("isBandTemplate", ((Band) obj).getType()==Constants.BAND_TYPE.TEMPLATE_BAND);
							map.put("isBandTool", ((Band) obj).getType()==Constants.BAND_TYPE.TOOL_BAND);
							map.put("isInstantiated", ((Band) obj).getIsInstantiated());
						}else if(view.getObjType()==Constants.ObjTypes.TYPE_ROOTBAND && obj instanceof RootBand){
							map.put("isRootBand", ((RootBand) obj).getType()==Constants.BAND_TYPE.ROOT_BAND);
							map.put("isInstantiated", ((RootBand) obj).getIsInstantiated());
						}else{
							// The fallback sets all three flags to false and isInstantiated to 0,
							// so root-band and band keys are both present for other objects.
							map.put("isBandTemplate", false);
							map.put("isBandTool", false);
							map.put("isRootBand", false);
							map.put("isInstantiated", 0);
						}
					}
					// Each mapped row with "state" costs one child-count query over all edge
					// types; a count above 0 gives "closed".
					if(properties.containsKey("state")){
						int childrenCount = viewManageService.getChildrenCountByViewIDAndTypes(view.getViewID(), null);
						if(childrenCount>0){
							map.put("state", "closed");
						}else{
							map.put("state", "open");
						}
					}
					if(properties.containsKey("shareType")){
						map.put("shareType", 1);
					}
					// 添加分派项，传递参数，传递该view是否分享过
					if(properties.containsKey("addDI")){
						String addDI = (String)properties.get("addDI");
						if(addDI.equals("shared")){
							map.put("shared", true);
						}else if(addDI.equals("unshare")){
							map.put("shared", false);
						}
					}
					// Creator keys are skipped when the view has no object, even if creatorInfo
					// was requested.
					if(properties.containsKey("creatorInfo")&&view.getObject()!=null){
						map.put("creatorUserAccount", view.getObject().getCreator().getUserAccount());
						map.put("creatorUserName", view.getObject().getCreator().getUserName());
					}
					// Owner keys use the spelling "onwerUserAccount" and "onwerUserName", and the
					// flag key itself is "onwerInfo".
					if(properties.containsKey("onwerInfo")){
						map.put("onwerUserAccount", view.getOwner().getUserAccount());
						map.put("onwerUserName", view.getOwner().getUserName());
					}
					if(properties.containsKey("parentID")){
						View parent = new View();
						if(edgeType==null){
							// listMapViewSimple always passes a list already holding TBAND_SLOT
							// whenever edgeType is null, so calls from it take the else branch.
							if(notEdgeTypes==null || notEdgeTypes.size()<=0){
								notEdgeTypes.add(Constants.EdgeType.TBAND_SLOT);
								parent = edgeService.getTailByHeadAndTypesWithoutTypes(view, null, notEdgeTypes);
							}else{
								parent = edgeService.getTailByHeadAndTypesWithoutTypes(view, null, notEdgeTypes);
							}
						}else{
							parent = edgeService.getTailByHeadandType(view, edgeType);
						}
						// Only _parentId is written here, with 0 meaning no parent; there is no
						// parentViewID key in the simple map.
						if(parent.getViewID()<=0){
							map.put("_parentId", 0);
						}else{
							map.put("_parentId", parent.getViewID());
						}
					}
				}
			}catch(Exception e){
				// Checked exceptions from the service calls are wrapped, so this method needs no
				// throws clause and callers see a RuntimeException.
				throw new RuntimeException(e);
			}
			return map;
		}else{
			return map;
		}
	}
	
	/**
	 * 将View简单封装成Map
	 * @param views
	 * @param edgeType
	 * @param properties
	 * @return List<Map<Object,Object>>
	 * @throws Exception
	 */
	private List<Map<Object,Object>> listMapViewSimple(List<View> views, Integer edgeType, Map<String, Object> properties) throws Exception{
		// A null or empty input list yields an empty list, never null.
		List<Map<Object,Object>> list = new ArrayList<Map<Object,Object>>();
		if(views!=null && !views.isEmpty()){
			List<Integer> notEdgeTypes = null;
			if(edgeType==null){
				// One exclusion list holding TBAND_SLOT is built once and shared by every row of
				// this call.
				notEdgeTypes = new ArrayList<Integer>();
				notEdgeTypes.add(Constants.EdgeType.TBAND_SLOT);
				if(views!=null && !views.isEmpty()){
					for(View v:views){
						list.add(mapViewSimple(v, edgeType, notEdgeTypes,properties));
					}
				}else{
					return list;
				}
			}else{
				if(views!=null && !views.isEmpty()){
					for(View v:views){
						// With an edge type given, no exclusion list is needed, because the parent
						// is looked up by that edge type alone.
						list.add(mapViewSimple(v, edgeType, null,properties));
					}
				}else{
					return list;
				}
			}
		}else{
			return list;
		}
		return list;
	}
	
	/**
	 * 将View封装为Map形式
	 * @param views
	 * @param edgeType
	 * @param properties
	 * @return
	 * @throws Exception
	 */
	private List<Map<Object,Object>> mapViews(List<View> views, Integer edgeType, Map<String, Object> properties) throws Exception {
		// Rows keep the input order; a null element in views yields a null entry, because mapView
		// returns null for a null view.
		List<Map<Object,Object>> vm = new ArrayList<Map<Object,Object>>();
		List<Integer> notEdgeTypes = null;
		if(edgeType==null){
			notEdgeTypes = new ArrayList<Integer>();
			notEdgeTypes.add(Constants.EdgeType.TBAND_SLOT);
			if(views!=null && !views.isEmpty()){
				for(View v:views){
					vm.add(mapView(v, edgeType, notEdgeTypes,properties));
				}
			}else{
				return vm;
			}
		}else{
			if(views!=null && !views.isEmpty()){
				for(View v:views){
					vm.add(mapView(v, edgeType, null,properties));
				}
			}else{
				return vm;
			}
		}
		return vm;
	}
	
	/**
	 * 删除View
	 * @param viewID
	 * @return
	 * @throws Exception
	 */
	@Override
	public int deleteViewByID(long viewID) throws Exception {
		return viewManageService.deleteViewByID(viewID);
	}
	
	/**
	 * 通过分派项获取View
	 * @param dispatchItemID
	 * @return
	 * @throws Exception
	 */
	@Override
	public List<Map<Object,Object>> getViewByOriginalDispatchItemID(long dispatchItemID) throws Exception{
		// Several views may share one original dispatch item, so the result is a list mapped with
		// MOUNT as the parent edge.
		return mapViews(viewManageService.getViewByOriginalDispatchItemID(dispatchItemID),Constants.EdgeType.MOUNT, null);
	}
	
	/**
	 * findChildrenByViewIDAndTypes
	 * 根据父视图id分页查询子视图合集(start----limit)
	 * @param viewID    父视图id
	 * @param childrenTypes   子视图类型
	 * @param start   开始
	 * @param limit    每页行数
	 * @param properties(valid set:["shareInfo","objInfo","state","shareType","addDI","creatorInfo","onwerInfo","parentID"],)
	 * @return
	 * @throws Exception
	 */
	@Override
	public Map<Object,Object> findChildrenByViewIDAndTypes(long viewID, List<Integer> childrenTypes, Integer start, Integer limit,Map<String, Object> properties) throws Exception{
		// Rows are one page of children, and the total counts all children of the same types. For
		// example, start 20 and limit 10 over 35 children gives 10 rows and a total of 35.
		List<Map<Object,Object>> rows = listMapViewSimple(viewManageService.findChildrenByViewIDAndTypes(viewID, childrenTypes,start,limit),null,properties);
		int total = viewManageService.getChildrenCountByViewIDAndTypes(viewID, childrenTypes);
		Map<Object,Object> result = new HashMap<Object,Object>();
		result.put("total", total);
		result.put("rows", rows);
		return result;
	}
	
	/**
	 * 根据objID和用户账号获取view
	 * @param objID
	 * @param userAccount
	 * @return
	 * @throws Exception
	 */
	@Override
	public long getViewIDByObjIDAndUserAccount(long objID, String userAccount) throws Exception{
		View view = viewManageService.getViewByObjIDAndUserAccount(objID, userAccount);
		if(view!=null){
			return view.getViewID();
		}
		// 0 stands for "no view found" because the return type is a primitive long.
		return 0;
	}
	
	/**
	 * 根据objID和用户账号获取view
	 * @param objID
	 * @param userAccount
	 * @return Map
	 * @throws Exception
	 */
	@Override
	public Map<Object,Object> getViewByObjIDAndUserAccount(long objID, String userAccount) throws Exception{
		// Unlike the ID-only variant, this returns null when no view exists, since mapView maps a
		// null view to null.
		return mapView(viewManageService.getViewByObjIDAndUserAccount(objID, userAccount),null,null,null);
	}
	
	/**
	 * 根据用户账号及viewType获取view合集
	 * @param userAccount    用户账号
	 * @param viewTypes   view类型合集
	 * @param start    开始
	 * @param limit     每页行数
	 * @return
	 * @throws Exception
	 */
	@Override
	public List<Map<Object,Object>> getViewsByUserAccountAndType(String userAccount, List<Integer> viewTypes, List<Integer> objTypes, Integer bandType, Integer start, Integer limit) throws Exception{
		// Parents are resolved through MOUNT edges; paging is applied by the service using start
		// and limit.
		return mapViews(viewManageService.getViewsByUserAccountAndType(userAccount, viewTypes, objTypes, bandType, start, limit),Constants.EdgeType.MOUNT, null);
	}
	
	/**
	 * 根据用户账号及viewType获取view总数
	 * @param userAccount
	 * @param viewTypes
	 * @return
	 * @throws Exception
	 */
	@Override
	public int getViewsCountByUserAccountAndType(String userAccount, List<Integer> viewTypes,List<Integer> objTypes, Integer bandType) throws Exception{
		return viewManageService.getViewsCountByUserAccountAndType(userAccount, viewTypes, objTypes, bandType);
	}
	
	/**
	 * 添加分派，根据父视图id分页查询子视图合集(start----limit)
	 * @param viewID    父视图id
	 * @param dispatchID    dispatchID
	 * @param shareTypes    分享类型
	 * @param childrenTypes  子视图类型
	 * @param start   开始
	 * @param limit    每页行数
	 * @param orderName  排序名字
	 * @param order      排序顺序
	 * @return
	 * @throws Exception
	 */
	@Override
	public List<Map<Object,Object>> findChildrenByViewIDAndTypes4AddDI(Long viewID, Long dispatchID, List<Integer> shareTypes, List<Integer> childrenTypes, Integer start, Integer limit, String orderName, String order,Map<String, Object> properties) throws Exception{
		
		// All children are fetched without paging; the shared ones are derived from this full set
		// below.
		List<View> childrenViews = viewManageService.findChildrenByViewIDAndTypes(viewID, childrenTypes, null, null);
		
		// Only this unshared list is paged, so shared rows are always returned in full ahead of
		// it.
		List<View> unsharedViews = viewManageService.findUnshareViewByDispatchID(viewID, dispatchID, shareTypes, start, limit, orderName, order);
	
		//从孩子视图中去掉全部（不分页的）未分享视图，剩下的就是孩子视图中已分享的
		childrenViews.removeAll(viewManageService.findUnshareViewByDispatchID(viewID, dispatchID, shareTypes, null, null, orderName, order));
		// properties must be non-null. The caller's map is mutated, and after return it still
		// holds addDI = "unshare"; the second put has to come after mapping the shared list,
		// because the mapper reads addDI while building each row.
		properties.put("addDI", "shared");
		List<Map<Object,Object>> result = listMapViewSimple(childrenViews,null,properties);
		properties.put("addDI", "unshare");
		result.addAll(listMapViewSimple(unsharedViews,null,properties));
		
		return result;
	}
	
	@Override
	public List<Long> getAllViewIDsByParent(long parentviewid,boolean getchildren)throws Exception{
		// Returns raw view IDs from the service; no mapping is applied.
		return viewManageService.findChildrenIDsByParentViewID(parentviewid, getchildren);
	}
	
	@Override
	public List<Map<Object,Object>> findViewsByIDsSimple(List<Long> IDs,Map<String, Object> properties){
		List<Map<Object,Object>> result = new ArrayList<Map<Object,Object>>();
		try {
			// The stack trace is printed before wrapping, and the wrapped exception is still
			// thrown, so the empty initial list is never returned on failure.
			result = listMapViewSimple(viewManageService.findViewsByIDsSimple(IDs),null,properties);
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
		return result;
	}
	
	@Override
	public boolean hasChildren(Long viewID, List<Integer> edgeTypes) throws Exception{
		return viewManageService.hasChildren(viewID, edgeTypes);
	}
	
	@Override
	public List<Map<Object,Object>> findMergeViewsByViewIDAndReceiverAccount(Long viewID, String receiverAccount, List<Integer> edgeTypes, Integer start, Integer limit, String order, String sortName, Map<Object, Object> mapProperties, Map<String, Object> searchProperties) throws Exception{
		// mapProperties and searchProperties go only to the query; null mapper properties mean
		// each row carries just the base keys of mapViewSimple.
		return listMapViewSimple(viewManageService.findMergeViewsByViewIDAndReceiverAccount(viewID, receiverAccount, edgeTypes, start, limit, order, sortName, mapProperties, searchProperties), null, null);
	}
	
	@Override
	public List<Map<Object,Object>> findMergeViewsByShared(Long viewID, List<Integer> shareTypes, List<Integer> syncStatus, Map<String, Object> mapProperties, Map<String, Object> searchProperties) throws Exception{
		// Here mapProperties selects the optional key groups of each row, while searchProperties
		// filters the query.
		return listMapViewSimple(viewManageService.findMergeViewsByShared(viewID,shareTypes,syncStatus,searchProperties),null,mapProperties);
	}
	
	@Override
	public List<Map<Object,Object>> findAllViewsByParentAndTypes(Long parentViewID, Boolean getChildren, List<Integer> types,Map<String, Object> searchParameters,Map<String, Object> mapProperties) throws Exception{
		// mapProperties selects which optional keys each row carries, as described for
		// mapViewSimple.
		return listMapViewSimple(viewManageService.getAllViewsByParentAndTypes(parentViewID,getChildren,types),null,mapProperties);
	}
	
	@Override
	public Map<Object,Object> getDispatchIDByViewID(long viewID) throws Exception{
		// An empty map, not null, is returned when the view has no dispatch.
		Dispatch dispatch = viewManageService.getDispatchByViewID(viewID);
		Map<Object,Object> result = new HashMap<Object,Object>();
		if(dispatch!=null){
			result.put("dispatchID", dispatch.getDispatchID());
			result.put("status", dispatch.getStatus());
		}
		return result;
	}
	
	@Override
	public List<Map<Object,Object>> findTSharePermissionByViewID(Long viewID, List<Integer> syncStatus) throws Exception{
		// One row is built per entry of the returned map, in that map's iteration order.
		Map<String ,View> userMap = viewManageService.findTSharePermissionByViewID(viewID, syncStatus);
		List<Map<Object,Object>> resultMaps = new ArrayList<Map<Object,Object>>();
		for(String userAccount : userMap.keySet()){
			Map<Object,Object> resultMap = new HashMap<Object,Object>();
			View v = userMap.get(userAccount);
			// The owner and the owner's user view are read without null checks, so each returned
			// view needs both.
			resultMap.put("userViewID", v.getOwner().getUserView().getViewID());
			resultMap.put("userAccount", v.getOwner().getUserAccount());
			resultMap.put("userName", v.getOwner().getUserName());
			resultMap.put("email", v.getOwner().getEmail());
			resultMap.put("viewID", v.getViewID());
			resultMap.put("permissionStr", identificationService.changePermissionToString(v.getPermissionValue(), v.getObjType()));
			resultMap.put("objType", v.getObjType());
			resultMaps.add(resultMap);
		}
		return resultMaps;
	}
	
	@Override
	public List<Map<Object, Object>> getAllBandViewsByUser(String userAccount,String sort, boolean isAsc, int start,
            int limit, Map<String, Object> params) throws Exception {
		// A null or empty account is rejected with a checked Exception before any query runs.
		if (userAccount != null && !userAccount.equals("")) {
			List<Map<Object, Object>> mapList = new LinkedList<Map<Object, Object>>();
			List<View> list = viewManageService.getAllBandViewsByUser(userAccount,sort, isAsc, start, limit, params);
			for (View v : list) {
				// edgeType null makes each row's parent be found across all edge types except
				// TBAND_SLOT.
				mapList.add(mapView(v, null, null, null));
			}
			return mapList;
		}
		throw new Exception("用户名不能为空！");
	}

	@Override
	public int getAllBandViewCountByUser(String userAccount,
			Map<String, Object> params) throws Exception {
		// The two-argument overload of getAllBandViewsByUser returns the count used as this
		// method's total.
		return viewManageService.getAllBandViewsByUser(userAccount, params);
	}
	
	@Override
	public List<Map<Object, Object>> getAllChatroomViewsByUser(String userAccount,String sort, boolean isAsc, int start,
            int limit, Map<String, Object> params) throws Exception {
		if (userAccount != null && !userAccount.equals("")) {
			List<Map<Object, Object>> mapList = new LinkedList<Map<Object, Object>>();
			List<View> list = viewManageService.getAllChatroomViewsByUser(userAccount, sort, isAsc, start, limit, params);
			for (View v : list) {
				mapList.add(mapView(v, null, null, null));
			}
			return mapList;
		}
		throw new Exception("用户名不能为空！");
	}
	
	@Override
	public int getAllChatroomViewCountByUser(String userAccount,
			Map<String, Object> params) throws Exception {
		return viewManageService.getAllChatroomViewCountByUser(userAccount, params);
	}

	@Override
	public Map<String, Object> getBandViewsByDispatchID(List<Long> dispatchIDs,
			Integer start, Integer rows, String sort, Boolean isAsc,
			Map<String, Object> params) throws Exception {
		Map<String, Object> result = new HashMap<String, Object>();
		List<Map<Object, Object>> list = new LinkedList<Map<Object, Object>>();
		// Rows and total come from two queries with the same dispatch IDs and params, so they stay
		// consistent only if the data does not change between them.
		List<View> views = bandManageService.getBandsByDispatchID(dispatchIDs, start, rows, sort, isAsc, params);
		int total = bandManageService.getBandCountByDispatchID(dispatchIDs, params);
		for (View v : views) {
			list.add(mapView(v, null, null, null));
		}
		result.put("total", total);
		result.put("rows", list);
		return result;
		
	}

	@Override
	public Map<String, Object> getBandViewByObjExtend(Integer start,
			Integer rows, String sort, Boolean isAsc,
			Map<String, Object> params) throws Exception {
		// Null or empty params are rejected with a checked Exception, so an unfiltered band search
		// cannot run.
		if (params != null && !params.isEmpty()) {
			Map<String, Object> result = new HashMap<String, Object>();
			List<Map<Object, Object>> list = new LinkedList<Map<Object, Object>>();
			List<View> views = bandManageService.getBandsByObjExtend(start, rows, sort, isAsc, params);
			int total = bandManageService.getBandCountByObjExtend(params);
			for (View v : views) {
				list.add(mapView(v, null, null, null));
			}
			result.put("total", total);
			result.put("rows", list);
			return result;
		}
		throw new Exception("搜索参数不能为null");
	}

	@Override
	public Map<String, Object> getChildrenBandViewByParent(
			long parentBandViewID, Integer start, Integer rows, String sort,
			Boolean isAsc, Map<String, Object> params) throws Exception {
		Map<String, Object> result = new HashMap<String, Object>();
		List<Map<Object, Object>> list = new LinkedList<Map<Object, Object>>();
		List<View> views = bandManageService.getChildrenBandViewsByParent(parentBandViewID, start, rows, sort, isAsc, params);
		int total = bandManageService.getChildrenBandViewCountByParent(parentBandViewID, params);
		for (View v : views) {
			list.add(mapView(v, null, null, null));
		}
		result.put("total", total);
		result.put("rows", list);
		return result;
	}

	@Override
	public Map<String, Object> getChildrenViewByParent(long parentBandViewID,
			Integer start, Integer rows, String sort, Boolean isAsc,
			Map<String, Object> params) throws Exception {
		Map<String, Object> result = new HashMap<String, Object>();
		List<Map<Object, Object>> list = new LinkedList<Map<Object, Object>>();
		List<View> views = viewManageService.getChildrenViewsByParent(parentBandViewID, start, rows, sort, isAsc, params);
		int total = viewManageService.getChildrenViewCountByParent(parentBandViewID, params);
		for (View v : views) {
			list.add(mapView(v, null, null, null));
		}
		result.put("total", total);
		result.put("rows", list);
		return result;
	}

	@Override
	public Map<String, Object> getViewAndLocationByViewIDs(List<Long> viewIDs)
			throws Exception {
		Map<String, Object> result = new HashMap<String, Object>();
		List<View> views = viewService.getViewsByViewIDs(viewIDs);
		List<Map<Object, Object>> list = new LinkedList<Map<Object, Object>>();
		for (View v : views) {
			Map<Object, Object> map = mapView(v, null, null, null);
			// One location lookup is made per view; latitude and longitude are added only when a
			// location exists.
			ObjLocation location = objLocationService.getObjLocationByViewID(v.getViewID());
			if (location != null) {
				map.put("latitude", location.getLatitude());
				map.put("longitude", location.getLongitude());
			}
			list.add(map);
		}
		// total is the number of views found, not a separate count query.
		result.put("total", views.size());
		result.put("rows", list);
		return result;
	}

	@Override
	public Map<String, Object> getViewAndLocationByLocationAndScope(Integer start,
			Integer rows, String sort, Boolean isAsc, Map<String, Object> searchParameter) throws Exception{
		// All three of latitude, longitude and scope must be present, or a checked Exception is
		// thrown.
		if (searchParameter != null && searchParameter.containsKey("latitude") && searchParameter.containsKey("longitude") && searchParameter.containsKey("scope")) {
			Map<String, Object> result = viewManageService.getViewAndLocationByLocationAndScope(start, rows, sort, isAsc, searchParameter);
			// The service's map holds Views under "rows"; that entry is replaced below with mapped
			// rows, and every other entry, such as total, is passed through unchanged.
			List<View> views = (List<View>) result.get("rows");
			List<Map<Object, Object>> list = new LinkedList<Map<Object, Object>> ();
			for (View v : views) {
				Map<Object, Object> map = mapView(v, null, null, null);
				ObjLocation location = objLocationService.getObjLocationByViewID(v.getViewID());
				if (location != null) {
					map.put("latitude", location.getLatitude());
					map.put("longitude", location.getLongitude());
				}
				list.add(map);
			}
			result.put("rows", list);
			return result;
		}
		throw new Exception("缺少必要的输入参数");
	}

	@Override
	public Map<String, Object> getViewAndLocationByViewIDAndScope(long viewID, int scope,
			Integer start, Integer rows, String sort, Boolean isAsc,
			Map<String, Object> searchParameter) throws Exception{
		// A view without a location yields total 0 and an immutable empty rows list, with no
		// search issued.
		ObjLocation location = objLocationService.getObjLocationByViewID(viewID);
		if (location == null) {
			Map<String, Object> result = new HashMap<String, Object>();
			result.put("total", 0);
			result.put("rows", Collections.emptyList());
			return result;
		}
		if (searchParameter == null) {
			// A non-null searchParameter is the caller's own map and is mutated with the three
			// keys below, overwriting any values already there.
			searchParameter = new HashMap<String, Object>();
		}
		searchParameter.put("latitude", location.getLatitude());
		searchParameter.put("longitude", location.getLongitude());
		searchParameter.put("scope", scope);
		// Delegating after the three puts guarantees the required-key check in the target method
		// passes.
		return getViewAndLocationByLocationAndScope(start, rows, sort, isAsc, searchParameter);
	}

	@Override
	public Map<String, Object> getBandViewAndChildrenChatroomViewByUserID(
			long userID, Integer start, Integer rows, String sort,
			Boolean isAsc, Map<String, Object> searchParameter)
			throws Exception {
		Map<String, Object> result = new HashMap<String, Object>();
		List<Map<Object, Object>> list = new LinkedList<Map<Object, Object>>();
		Map<String, Object> params = new HashMap<String, Object>();
		// The objType filter restricts each band's children to chatroom views.
		List<Integer> objTypes = new LinkedList<Integer>();
		objTypes.add(Constants.ObjTypes.TYPE_CHATROOM);
		params.put("objType", objTypes);
		// The user is looked up by ID, and its account drives both the band query and the count;
		// the user is read without a null check.
		User user = userService.getUserByID(userID);
		List<View> bandViews = viewService.getAllBandViewsByUser(user.getUserAccount(), sort, isAsc, start, rows, searchParameter);
		int total = viewService.getAllBandViewCountByUser(user.getUserAccount(), searchParameter);
		for (View v : bandViews) {
			Map<Object, Object> map = mapView(v, null, null, null);
			// Each band lists at most 100 chatrooms (start 0, limit 100), with no sort.
			List<View> chatroomViews = viewService.getChildrenViewsByParent(v.getViewID(), 0, 100, null, null, params);
			List<Map<String, Object>> chatroomList = new LinkedList<Map<String,Object>>();
			for (View chatroomView : chatroomViews) {
				Map<String, Object> chatroomMap = new HashMap<String, Object>();
				// Chatroom entries carry only objID, viewID and viewName; each chatroom view must
				// have an object.
				chatroomMap.put("objID", chatroomView.getObject().getObjID());
				chatroomMap.put("viewID", chatroomView.getViewID());
				chatroomMap.put("viewName", chatroomView.getViewName());
				chatroomList.add(chatroomMap);
			}
			map.put("chatrooms", chatroomList);
			list.add(map);
		}
		result.put("total", total);
		result.put("rows", list);
		return result;
	}

	/**
	 * 用户拥有的、扩展属性满足条件的波段视图（扩展属性的含义见 IBandManageService.getBandsByObjExtend）
	 * @param objExtendType 扩展槽位类型，可为 null
	 * @param objExtendID 扩展槽位ID，可为 null
	 * @param userAccount 波段视图的所有者账号
	 * @param desc 是否按视图ID降序
	 * @param map 扩展属性条件（槽位名 → 填写值）及公共过滤条件
	 * @return total、rows
	 */
	@Override
	public Map<String, Object> getBandViewByObjExtendMapAndUserAccount(Integer objExtendType, Integer objExtendID, String userAccount, Boolean desc, Map<String, Object> map) throws Exception {
		// The caller's map is copied, so it is never changed; the three keys below override any
		// same-named keys in it, even with null values.
		Map<String, Object> params = map == null ? new HashMap<String, Object>() : new HashMap<String, Object>(map);
		params.put("objExtendType", objExtendType);
		params.put("objExtendID", objExtendID);
		params.put("ownerAccount", userAccount);
		// desc is inverted to ascending, and null stays null. For example, desc true gives isAsc
		// false.
		Boolean isAsc = desc == null ? null : !desc;
		// start, rows and sort are null, so this result is not paged.
		return page(bandManageService.getBandsByObjExtend(null, null, null, isAsc, params), bandManageService.getBandCountByObjExtend(params));
	}

	/**
	 * 该用户是否拥有该对象的有效视图
	 */
	@Override
	public boolean isViewOwnerByUserAccount(String userAccount, long objID) throws Exception {
		// True exactly when the service returns a view for this object and account.
		return viewManageService.getViewByObjIDAndUserAccount(objID, userAccount) != null;
	}

	/**
	 * 这些波段视图的父波段视图，分页（pageNo 从 1 起，pageSize 不大于 0 时不分页）
	 * @param conditionMap 波段名的搜索文本，可为空
	 * @return total、rows
	 */
	@Override
	public Map<String, Object> getParentBandByChildBandViewIDList(List<Long> bandViewIDList, int pageNo, int pageSize, String sortFiled, Boolean isDesc, String conditionMap) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		// Only non-blank search text is used, and it is trimmed before being stored as bandName.
		if (conditionMap != null && !conditionMap.trim().equals("")) {
			params.put("bandName", conditionMap.trim());
		}
		// Page numbers are converted with startOf, and isDesc is inverted to ascending in the same
		// way as in getBandViewByObjExtendMapAndUserAccount.
		List<View> views = bandManageService.getParentBandViewsByChildren(bandViewIDList, startOf(pageNo, pageSize), pageSize, sortFiled, isDesc == null ? null : !isDesc, params);
		return page(views, bandManageService.getParentBandViewCountByChildren(bandViewIDList, params));
	}

	/**
	 * 这些波段视图下的子波段视图，userAccount 给出时只取其拥有的，分页同 getParentBandByChildBandViewIDList
	 * @return total、rows
	 */
	@Override
	public Map<String, Object> getChildrenBandByParentBandViewIDList(List<Long> bandViewIDList, int pageNo, int pageSize, String sortFiled, Boolean isDesc, String userAccount, Map<String, Object> conditionMap) throws Exception {
		// The condition map is copied, so the caller's map is not changed when the owner filter is
		// added.
		Map<String, Object> params = conditionMap == null ? new HashMap<String, Object>() : new HashMap<String, Object>(conditionMap);
		if (userAccount != null && !userAccount.equals("")) {
			params.put("ownerAccount", userAccount);
		}
		List<View> views = bandManageService.getChildrenBandViewsByParents(bandViewIDList, startOf(pageNo, pageSize), pageSize, sortFiled, isDesc == null ? null : !isDesc, params);
		return page(views, bandManageService.getChildrenBandViewCountByParents(bandViewIDList, params));
	}

	/**
	 * 这些视图中的波段视图，userAccount 给出时只取其拥有的，分页同 getParentBandByChildBandViewIDList
	 */
	@Override
	public List<Map<String, Object>> getBandByBandViewIDList(List<Long> bandViewIDList, int pageNo, int pageSize, String sortFiled, Boolean isDesc, String userAccount) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		if (userAccount != null && !userAccount.equals("")) {
			params.put("ownerAccount", userAccount);
		}
		List<Map<String, Object>> list = new LinkedList<Map<String, Object>>();
		// This list has no total; each page is fetched with the same page conversion as the other
		// band queries.
		for (View v : bandManageService.getBandViewsByViewIDs(bandViewIDList, startOf(pageNo, pageSize), pageSize, sortFiled, isDesc == null ? null : !isDesc, params)) {
			Map<String, Object> map = new HashMap<String, Object>();
			// mapView's Object keys are converted with String.valueOf to fit the Map<String,
			// Object> row type, and the values are left as they are.
			for (Map.Entry<Object, Object> entry : mapView(v, null, null, null).entrySet()) {
				map.put(String.valueOf(entry.getKey()), entry.getValue());
			}
			list.add(map);
		}
		return list;
	}

	/**
	 * 指定用户通过viewID的itemType类发布项接收到的视图ID
	 */
	@Override
	public List<Long> getViewIDsByViewIDAndTargetUsersWithDispatchItemType(long viewID, List<String> targetUserAccountList, int itemType) throws Exception {
		// Returns the service's ID list as is; no mapping or filtering happens here.
		return viewManageService.getViewIDsByViewIDAndTargetUsersWithDispatchItemType(viewID, targetUserAccountList, itemType);
	}

	/**
	 * 用户拥有的、其下互动室中有其未读消息的波段视图ID
	 */
	@Override
	public List<Long> getBandViewIDWithUnReadMessages(String userAccount) throws Exception {
		return viewService.getBandViewIDWithUnReadMessages(userAccount);
	}

	/**
	 * 用户的工具视图，分页同 getParentBandByChildBandViewIDList
	 * @return total、rows
	 */
	@Override
	public Map<String, Object> getAllToolViewByUserAccount(String userAccount, int pageNo, int pageSize) throws Exception {
		// Tool views are mapped with the BAND_TOOL edge type, so each row's parent is found only
		// through that kind of edge.
		return getViewsByUserAccountAndObjType(userAccount, Constants.ObjTypes.TYPE_TOOL, Constants.EdgeType.BAND_TOOL, pageNo, pageSize);
	}

	/**
	 * 用户的文档视图，分页同 getParentBandByChildBandViewIDList
	 * @return total、rows
	 */
	@Override
	public Map<String, Object> getAllDocumentViewByUserAccount(String userAccount, int pageNo, int pageSize) throws Exception {
		// Document views are mapped with the BAND_DOCUMENT edge type for their parent lookup.
		return getViewsByUserAccountAndObjType(userAccount, Constants.ObjTypes.TYPE_DOCUMENT, Constants.EdgeType.BAND_DOCUMENT, pageNo, pageSize);
	}

	private Map<String, Object> getViewsByUserAccountAndObjType(String userAccount, int objType, int edgeType, int pageNo, int pageSize) throws Exception {
		List<Integer> objTypes = new ArrayList<Integer>();
		objTypes.add(objType);
		// viewTypes and bandType are null, so only the single object type filters both the page
		// and the count.
		List<View> views = viewService.getViewsByUserAccountAndType(userAccount, null, objTypes, null, startOf(pageNo, pageSize), pageSize);
		Map<String, Object> result = new HashMap<String, Object>();
		result.put("total", viewService.getViewsCountByUserAccountAndType(userAccount, null, objTypes, null));
		result.put("rows", mapViews(views, edgeType, null));
		return result;
	}

	/** 页号（从 1 起）转为起始位置 */
	private static int startOf(int pageNo, int pageSize) {
		// For example, page 3 with size 20 starts at 40. A page number of 1 or less, or a size of
		// 0 or less, starts at 0.
		return pageNo > 1 && pageSize > 0 ? (pageNo - 1) * pageSize : 0;
	}

	private Map<String, Object> page(List<View> views, int total) throws Exception {
		Map<String, Object> result = new HashMap<String, Object>();
		result.put("total", total);
		// Rows are mapped with edgeType null, so each parent is found across all edge types except
		// TBAND_SLOT.
		result.put("rows", mapViews(views, null, null));
		return result;
	}
}
