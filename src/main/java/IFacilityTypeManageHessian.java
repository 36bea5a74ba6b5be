package main.java;

import java.util.List;
import java.util.Map;

/* *
 * 服务器类型接口
 *  
 */

public interface IFacilityTypeManageHessian {
	
	/* *
	 * 新建服务器类型，返回主键
	 */
	public Long createFacilityType(String name, List<Map<String,Object>> properties) throws Exception;

	/* *
	 * 修改服务器类型
	 */
	public boolean updateFacilityTypeByID(Long id, String name) throws Exception;

	/* *
	 * 删除服务器类型
	 */
	public Map<String,Object> deleteFacilityTypeByID(Long id) throws Exception;

	/* *
	 * 获取服务器类型信息
	 */
	public Map<String,Object> getFacilityTypeByID(Long id) throws Exception;
	
	/* *
	 * 往服务器类型中添加属性
	 */
	public boolean addFacilityTypeProperty2FacilityType(String name, Long facilityTypeId, Boolean isId) throws Exception;

	/* *
	 * 修改服务器类型属性
	 */
	public boolean updateFacilityTypePropertyByID(Long id, String name) throws Exception;


	/* *
	 * 删除服务器类型属性
	 */
	public boolean deleteFacilityTypePropertyByID(Long id) throws Exception;

	/* *
	 * 获取服务器类型
	 */
	public List<Map<String,Object>> getAllFacilityTypes(int offset, int limit, boolean ifSequence, String orderByColum) throws Exception;

	/* *
	 * 获取服务器类型总数
	 */
	public Long getAllFacilityTypeCount() throws Exception;

	/* *
	 * 获取服务器类型属性
	 */
	public List<Map<String,Object>> getFacilityTypePropertiesByFacilityTypeID(Long facilityTypeId, int offset, int limit, boolean ifSequence, String orderByColum) throws Exception;

	/* *
	 * 获取服务器类型属性总数
	 */
	public int getFacilityTypePropertyCountByFacilityTypeID(Long facilityTypeId) throws Exception;
}
