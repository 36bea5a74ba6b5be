package main.java;

import java.util.List;
import java.util.Map;

/**
 * Facility band operations. Each paged lookup has a count method that takes the same key without
 * paging.
 */
public interface IFacilityBandManageHessian {
	/**
	 * 查询设施纽带
	 * 
	 * @param userAccount
	 * @param start
	 * @param limit
	 * @param isCaseSensitive
	 * @param stuffGuid
	 * @return
	 */
	public List<Map<String, Object>> getAllFacilityBandsByUserAccount(
			String userAccount, int start, int limit, boolean isCaseSensitive,
			String stuffGuid) throws Exception;

	/**
	 * Count counterpart of getAllFacilityBandsByUserAccount.
	 */
	public int getAllFacilityBandCountByUserAccount(String userAccount)
			throws Exception;

	/**
	 * 创建设施纽带
	 * 
	 * @param userAccount
	 * @param name
	 * @param type
	 * @param description
	 * @param unitId
	 * @param deployId
	 * @param detailIds
	 * @return
	 */
	public Long createFacilityBand(String userAccount, String name, String type,
			String description, Long unitId, Long deployId, List<Long> detailIds)
			throws Exception;

	public Map<String, Object> getFacilityBandByBandViewID(Long bandViewId)
			throws Exception;

	/**
	 * 更新设施纽带信息
	 * 
	 * @param facilityBandId
	 * @param name
	 * @param type
	 * @param remark
	 * @param unitId
	 * @return
	 */
	public boolean updateFacilityBand(Long facilityBandId, String name,
			String type, String remark, Long unitId)throws Exception;

	/**
	 * 删除设施纽带
	 * 
	 * @param userAccount
	 * @param facilityBandViewId
	 * @return
	 * @throws Exception
	 */
	public Map<String, Object> deleteFacilityBandByFacilityBandViewID(
			String userAccount, Long facilityBandViewId) throws Exception;

	/**
	 * Paged by unit. Like the other lookups here, it takes isCaseSensitive and stuffGuid.
	 */
	public List<Map<String, Object>> getFacilityBandsByUnitID(Long unitId,
			int start, int limit, boolean isCaseSensitive, String stuffGuid) throws Exception;

	public int getFacilityBandCountByUnitID(Long unitId) throws Exception;

	public List<Map<String, Object>> getFacilityBandsByDeployID(Long deployId,
			int start, int limit, boolean isCaseSensitive, String stuffGuid) throws Exception;

	public int getFacilityBandCountByDeployID(Long deployId)
			throws Exception;

	/**
	 * Combines the unit and deploy filters. The count method below takes both ids as well.
	 */
	public List<Map<String, Object>> getFacilityBandsByUnitIdAndDeployID(
			Long unitId, Long deployId, int start, int limit,
			boolean isCaseSensitive, String stuffGuid) throws Exception;

	public int getFacilityBandCountByUnitIdAndDeployID(Long unitId,
			Long deployId) throws Exception;

	/**
	 * Takes no arguments and no paging, so the whole result comes back in one list.
	 */
	public List<Map<String, Object>> getUnitNotBindFacilityBand()
			throws Exception;
	
	/**
	 * Returns a boxed Boolean, while addFacility2FacilityBand returns a primitive boolean.
	 */
	public Boolean deleleFacility4FacilityBand(Long fbId,List<Long> detailIds) throws Exception;
	
	public boolean addFacility2FacilityBand(Long fbId,List<Long> detailIds) throws Exception;
}
