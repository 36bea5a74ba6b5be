/*
 * Declares finding a root band from a root band view or from a band view.
 */
package main.java;

import main.java.entity.RootBand;

/**
 * 根带管理服务
 */
public interface IRootBandManageService {

	public RootBand getRootBandbyViewID(long viewID) throws Exception;

	public RootBand getRootBandbyBandViewID(long bandViewID) throws Exception;
}
