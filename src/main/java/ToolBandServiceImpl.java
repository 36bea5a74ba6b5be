/*
 * Stores ToolBand entities through IBaseDao and resolves them to and from their View rows with
 * HQL. Error handling differs by method. Create prints and rethrows. Delete and update return
 * false on any exception. Lookup by key returns null. The view-ID lookup wraps a
 * DataAccessException in a CoreException. The lookup by view ID returns null both on error and
 * when nothing matches.
 */
package main.java;

import java.util.List;

import javax.annotation.Resource;

import main.java.dao.IBaseDao;
import main.java.entity.ToolBand;
import main.java.entity.View;
import main.java.exception.CoreException;
import main.java.util.Constants;

import org.springframework.dao.DataAccessException;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Transactional(propagation=Propagation.REQUIRED)
@Service
public class ToolBandServiceImpl implements IToolBandService {
	@Resource
	private IBaseDao baseDao;

	/**
	 * The exception is printed and then rethrown unchanged, so callers still see the failure.
	 */
	public long createToolBand(ToolBand tb)throws Exception{
		try{
			return (Long)this.baseDao.create(tb);
		}catch(Exception e){
			e.printStackTrace();
			throw e;
		}
	}
	
	public boolean deleteToolBand(long toolBandID)throws Exception{
		boolean flag=false;
		try{
			// Loads the band by key and then deletes it. A failure in either step is caught and
			// reported as false.
			this.baseDao.delete(this.baseDao.getByPk(ToolBand.class, toolBandID));
			flag=true;
		}catch(Exception e){
			e.printStackTrace();
			flag=false;
		}
		return flag;
	}
	
	public boolean updateToolBand(ToolBand tb)throws Exception{
		boolean flag=false;
		try{
			this.baseDao.update(tb);
			flag=true;
		}catch(Exception e){
			e.printStackTrace();
			flag=false;
		}
		return flag;
	}
	
	public ToolBand getToolBandByToolBandID(long toolBandID)throws Exception{
		try{
			return this.baseDao.getByPk(ToolBand.class, toolBandID);
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}
	}
	
	public long getToolBandViewIDByToolBandID(long toolBandID)throws Exception{
		View v=null;
		// Selects views whose object has this objID and whose objType is
		// Constants.ObjTypes.TYPE_BAND. When several match, the first row is used.
		String hql="select v from View v where v.object.objID = "+toolBandID+" and v.objType = "+Constants.ObjTypes.TYPE_BAND;
		try{
			List<View> list=(List<View>)this.baseDao.find(hql);
			if(list.size()>=1)v=list.get(0);
		}
		catch(DataAccessException e){
			throw new CoreException(e.getMessage());
		}
		return v.getViewID();
	}
	
	public ToolBand getToolBandByToolBandViewID(long toolBandViewID) throws Exception {
		// Joins ToolBand to View through the shared objID and keeps the first band whose view has
		// the given viewID.
		String hql = "select tb from ToolBand tb ,View v where tb.objID = v.object.objID and v.viewID="+ toolBandViewID;
		try {
			List<ToolBand> list = (List<ToolBand>) this.baseDao.find(hql);
			if ((list == null) || (list.size() == 0))
				return null;
			return list.get(0);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
