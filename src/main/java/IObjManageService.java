package main.java;

import main.java.entity.Obj;
import main.java.entity.View;

/**
 * 对象管理服务
 */
public interface IObjManageService {

	/**
	 * 保存对象，为其建立源视图并挂到父视图下
	 */
	public View createObj(Obj obj, Long parentViewID) throws Exception;
}
