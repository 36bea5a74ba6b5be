package main.java;

import java.util.List;
import java.util.Map;

/**
 * Facility operations for remote callers. Paged lists take startIndex, offset, ifSequence and
 * sort, and most have a count method with the same filters but no paging arguments. Count return
 * types are mixed: some are Long and the type-based and all-facility counts are int. Per its doc,
 * createFacility returns a status code rather than a key.
 */
public interface IFacilityManageHessian {

	/**
	 * 创建facility
	 * @param facilityName
	 * @param facilityDescription
	 * @param facilityTypeID
	 * @param propertyValues   key--->propertyID  value--->propertyValue
	 * @return 1-success   -1-facilityName exists   0-others
	 * @throws Exception
	 */
	public Long createFacility(String facilityName, String facilityDescription,
							   Long facilityTypeID, Map<Long, String> propertyValues) throws Exception;
	
	/**
	 * 删除facility
	 * @param facilityID
	 * @return
	 * @throws Exception
	 */
	public boolean deleteFacility(Long facilityID) throws Exception;
	
	/**
	 * 更新facilty
	 * @param facilityID
	 * @param facilityName
	 * @param facilityDescription
	 * @param propertyValues
	 * @return
	 * @throws Exception
	 */
	public boolean updateFacility(Long facilityID,
                                  String facilityName, String facilityDescription,
                                  Map<Long, String> propertyValues) throws Exception;
	
	/**
	 * 通过视带ID获取facility信息
	 * @param bandViewID
	 * @param startIndex
	 * @param offset
	 * @param ifSequence
	 * @param sort
	 * @return  key--->"ID", "Name", "Description", "Type", "BandID", "BandName", "ToolViewID"
	 * @throws Exception
	 */
	public List<Map<String, Object>> getFacilitiesByFacilityBandViewID(Long bandViewID,
                                                                       int startIndex, int offset, boolean ifSequence,
                                                                       String sort) throws Exception;
	
	/**
	 * 通过视带ID获取facility总数
	 * @param bandViewID
	 * @return
	 * @throws Exception
	 */
	public Long getFacilityCountByFacilityBandViewID(Long bandViewID) throws Exception;

	/**
	 * 通过facilityid获取facility信息
	 * @param facilityID
	 * @return key--->"ID", "Name", "Description", "Type", "TypeID", "TypeName"
	 * @throws Exception
	 */
	public Map<String, Object> getFacilityByFacilityID(Long facilityID) throws Exception;
	
	/**
	 * 获取所有facility信息
	 * @param startIndex
	 * @param offset
	 * @param ifSequence
	 * @param sort
	 * @return  key--->"ID", "Name", "TypeName", "TypeID", "Type"
	 * @throws Exception
	 */
	public List<Map<String, Object>> getAllFacilities(int startIndex, int offset, boolean ifSequence,
                                                      String sort) throws Exception;
	
	/**
	 * 通过类型获取该类型的所有服务器
	 * @param typeID
	 * @param startIndex
	 * @param offset
	 * @param ifSequence
	 * @param sort
	 * @return   key--->"ID", "Name", "TypeName", "TypeID", "Type"
	 * @throws Exception
	 */
	public List<Map<String, Object>> getFacilitiesByFacilityTypeID(Long typeID,
                                                                   int startIndex, int offset, boolean ifSequence,
                                                                   String sort) throws Exception;
	
	/**
	 * 通过类型获取该类型的facility总数
	 * @param typeID
	 * @return
	 * @throws Exception
	 */
	public int getFacilityCountByFacilityTypeID(Long typeID) throws Exception;
	
	/**
	 * 获取所有facility总数
	 * @return
	 * @throws Exception
	 */
	public int getAllFacilityCount() throws Exception;
	
	/**
	 * 通过服务器ID获取服务器属性
	 * @param facilityID
	 * @param startIndex
	 * @param offset
	 * @param ifSequence
	 * @param sort
	 * @return key--->"ID", "PropertyValue", "PropertyName"
	 * @throws Exception
	 */
	public List<Map<String, Object>> getFacilityPropertiesByFacilityID(Long facilityID,
                                                                       int startIndex, int offset, boolean ifSequence,
                                                                       String sort) throws Exception;
	
	/**
	 * 通过服务器ID获取服务器属性总数
	 * @param facilityID
	 * @return
	 * @throws Exception
	 */
	public Long getFacilityPropertyCountByFacilityID(Long facilityID) throws Exception;
	
	/**
	 * 更新属性的propertyValue
	 * @param propertyID
	 * @param propertyValue
	 * @return
	 * @throws Exception
	 */
	public boolean updateFacilityProperty(Long propertyID, String propertyValue) throws Exception;
	
	/**
	 * 通过视图ID获取facility信息
	 * @param toolViewID
	 * @param startIndex
	 * @param offset
	 * @param ifSequence
	 * @param sort
	 * @return
	 * @throws Exception
	 */
	public List<Map<String, Object>> getFacilitiesByToolViewID(Long toolViewID,
                                                               int startIndex, int offset, boolean ifSequence,
                                                               String sort) throws Exception;
	
	/**
	 * Count for getFacilitiesByToolViewID. It takes no paging arguments, so the total cannot
	 * depend on the page requested.
	 */
	public Long getFacilityCountByToolViewID(Long toolViewID) throws Exception;
	
	/**
	 * Same parameter list as getFacilitiesByFacilityBandViewID but a separate operation. Pair it
	 * with getFacilitiesCountByBandViewID, not with getFacilityCountByFacilityBandViewID.
	 */
	public List<Map<String, Object>> getFacilitiesByBandViewID(Long bandViewID, int startIndex, int offset,
                                                               boolean ifSequence, String sort) throws Exception;
	
	/**
	 * Count for getFacilitiesByBandViewID. Note "Facilities" here against "Facility" in the
	 * similarly named getFacilityCountByFacilityBandViewID.
	 */
	public Long getFacilitiesCountByBandViewID(Long bandViewID) throws Exception;
	
	/**
	 * Complement of the band view lookups: facilities not in the facility band for this view,
	 * paged like the others.
	 */
	public List<Map<String, Object>> getFacilitiesNotInFacilityBand(Long bandViewID,
                                                                    int startIndex, int offset, boolean ifSequence, String sort) throws Exception;
	
	/**
	 * Count for getFacilitiesNotInFacilityBand, taking only the band view ID.
	 */
	public Long getFacilityCountNotInFacilityBand(Long bandViewID) throws Exception;
	
	/**
	 * Facilities linked to a tool, paged and sorted like the other list methods.
	 */
	public List<Map<String, Object>> getFacilitiesByToolID(Long toolID,
                                                           int startIndex, int offset, boolean ifSequence, String sort) throws Exception;
	
	/**
	 * Count for getFacilitiesByToolID.
	 */
	public Long getFacilitiesCountByToolID(Long toolID) throws Exception;
	
	/**
	 * Links many facilities to one tool in one call. The result is a boxed Boolean, unlike the
	 * primitive boolean of deleteFacility and updateFacility, so unboxing a null result would
	 * throw NullPointerException.
	 */
	public Boolean addFacilityToolRef(List<Long> facilityIDs, Long toolID) throws Exception;
	
	/**
	 * Filters by both tool and facility type. It takes no paging arguments and has no count
	 * method.
	 */
	public List<Map<String, Object>> getUnusedFaciltiesByToolIDAndFacilityTypeID(Long toolID, Long typeID)
			throws Exception;
	
	/**
	 * Name filter within one band view. It takes no paging arguments.
	 */
	public List<Map<String, Object>> getFacilitiesByFacilityBandViewIDAndFacilityName(Long bandViewID,
                                                                                      String filterName) throws Exception;
	
	/**
	 * Takes filterProperty together with propertName and propertyValue, all Strings in a row. A
	 * swapped argument still compiles, so keep call sites in declared order.
	 */
	public List<Map<String, Object>> getFacilitiesByFacilityBandViewIDAndFacilityProperty(
				Long bandViewID, String filterProperty, String propertName, String propertyValue) throws Exception;

	/**
	 * Band view and tool filter, unpaged.
	 */
	public List<Map<String, Object>> getFacilitiesByBandViewIDAndToolID(Long bandViewID, Long toolID) throws Exception;
	
	/**
	 * Near twin of getFacilitiesByFacilityBandViewIDAndFacilityProperty, with filterName in place
	 * of filterProperty. Keep the two apart when calling.
	 */
	public List<Map<String, Object>> getFacilitiesByBandViewIDAndFacilityProperty(Long bandViewID,
                                                                                  String filterName, String propertyName,
                                                                                  String propertyValue) throws Exception;

	/**
	 * Takes the same (bandViewID, toolID) pair as getFacilitiesByBandViewIDAndToolID but is a
	 * distinct operation.
	 */
	public List<Map<String, Object>> getFacilities4TRE(Long bandViewID, Long toolID) throws Exception;
	
	/**
	 * Property filter with no band view, so it is not limited to one view. It is unpaged.
	 */
	public List<Map<String, Object>> getFacilitiesByFacilityProperty(String filterName, String propertyName,
                                                                     String propertyValue) throws Exception;
}
