package main.java;

import java.util.List;
import java.util.Map;
import main.java.entity.Band;
import main.java.entity.View;

import javax.annotation.Resource;

import main.java.dao.IBaseDao;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(propagation = Propagation.REQUIRED)
public class BandManageServiceImpl implements IBandManageService {

	@Resource
	private IBaseDao baseDao;

	@Override
	public Band getBandByViewID(long bandViewID) throws Exception {
		// 视图所代理的对象即波段；视图不存在或不代理波段时返回 null
		View view = baseDao.getByPk(View.class, bandViewID);
		if (view == null || view.getObject() == null) {
			return null;
		}
		return getBandByBandID(view.getObject().getObjID());
	}

	@Override
	public Band getBandByBandID(long bandID) throws Exception {
		return baseDao.getByPk(Band.class, bandID);
	}

	@Override
	public List<View> getBandsByDispatchID(List<Long> dispatchIDs, Integer start, Integer rows, String sort, Boolean isAsc, Map<String, Object> params) throws Exception {
		throw new UnsupportedOperationException("getBandsByDispatchID");
	}

	@Override
	public int getBandCountByDispatchID(List<Long> dispatchIDs, Map<String, Object> params) throws Exception {
		throw new UnsupportedOperationException("getBandCountByDispatchID");
	}

	@Override
	public List<View> getBandsByObjExtend(Integer start, Integer rows, String sort, Boolean isAsc, Map<String, Object> params) throws Exception {
		throw new UnsupportedOperationException("getBandsByObjExtend");
	}

	@Override
	public int getBandCountByObjExtend(Map<String, Object> params) throws Exception {
		throw new UnsupportedOperationException("getBandCountByObjExtend");
	}

	@Override
	public List<View> getChildrenBandViewsByParent(long parentBandViewID, Integer start, Integer rows, String sort, Boolean isAsc, Map<String, Object> params) throws Exception {
		throw new UnsupportedOperationException("getChildrenBandViewsByParent");
	}

	@Override
	public int getChildrenBandViewCountByParent(long parentBandViewID, Map<String, Object> params) throws Exception {
		throw new UnsupportedOperationException("getChildrenBandViewCountByParent");
	}
}
