/*
 * Declares resolving a view ID to the object that view represents.
 */
package main.java;

import main.java.entity.Obj;

/**
 * 对象查询服务
 */
public interface IObjService {

	public Obj getObjByViewID(long viewID) throws Exception;
}
