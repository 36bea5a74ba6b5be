/*
 * Declares object location lookups: one location by view ID, or a page of locations with sort
 * order and filter parameters.
 */
package main.java;

import java.util.List;
import java.util.Map;

import main.java.entity.ObjLocation;

/**
 * 对象位置服务
 */
public interface IObjLocationService {

	public ObjLocation getObjLocationByViewID(long viewID) throws Exception;

	public List<ObjLocation> getObjLocationByParameter(int start, int limit, String sort, Boolean isAsc, Map<String, Object> params) throws Exception;
}
