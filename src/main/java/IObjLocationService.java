package main.java;

import java.util.List;

import main.java.entity.ObjLocation;

/**
 * 对象位置服务
 */
public interface IObjLocationService {

	public ObjLocation getObjLocationByViewID(long viewID) throws Exception;

	public List<ObjLocation> getObjLocationByParameter(int start, int limit, String sort, Boolean isAsc, java.util.Map<String, Object> params) throws Exception;
}
