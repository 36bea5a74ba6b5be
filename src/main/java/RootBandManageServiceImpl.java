/*
 * Finds root bands in two ways: directly from a root band's own view, or through the band that a
 * band view represents, with that band lookup handed to the band management service.
 */
package main.java;

import javax.annotation.Resource;

import main.java.dao.IBaseDao;
import main.java.entity.Band;
import main.java.entity.RootBand;
import main.java.entity.View;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(propagation = Propagation.REQUIRED)
public class RootBandManageServiceImpl implements IRootBandManageService {

	@Resource
	private IBaseDao baseDao;

	@Resource
	private IBandManageService bandManageService;

	/**
	 * 根波段视图所代理的根波段；视图不存在或不代理根波段时返回 null
	 */
	@Override
	public RootBand getRootBandbyViewID(long viewID) throws Exception {
		View view = baseDao.getByPk(View.class, viewID);
		if (view == null || view.getObject() == null) {
			return null;
		}
		// The object's ID is used as the root band key, so only the view's object ID decides what
		// this lookup returns.
		return baseDao.getByPk(RootBand.class, view.getObject().getObjID());
	}

	/**
	 * 波段视图所代理的波段挂接的根波段（bands.rootbandid）；没有时返回 null
	 */
	@Override
	public RootBand getRootBandbyBandViewID(long bandViewID) throws Exception {
		Band band = bandManageService.getBandByViewID(bandViewID);
		// A missing band gives null. Otherwise the band's own root band is returned, which can
		// itself be null.
		return band == null ? null : band.getRootBand();
	}
}
