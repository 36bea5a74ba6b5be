/*
 * Resolves a view ID to the object the view represents, or null when no view has that ID.
 */
package main.java;

import javax.annotation.Resource;

import main.java.dao.IBaseDao;
import main.java.entity.Obj;
import main.java.entity.View;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(propagation = Propagation.REQUIRED)
public class ObjServiceImpl implements IObjService {

	@Resource
	private IBaseDao baseDao;

	@Override
	public Obj getObjByViewID(long viewID) throws Exception {
		View view = baseDao.getByPk(View.class, viewID);
		// A view that exists but has no object also yields null.
		return view == null ? null : view.getObject();
	}
}
