/*
 * Declares band and slot operations addressed by user account, band id, band view id and slot id.
 * They return primitives, Strings, lists, or Object- and String-keyed maps. All but three methods
 * declare throws Exception. getSlotsByBandViewID, getUsersInfoByViewId and getSlotFillRecord do
 * not, so their implementations can't throw checked exceptions.
 */
package main.java;

import java.util.List;
import java.util.Map;

import main.java.entity.Band;
import main.java.entity.Slot;

public interface IBandManageHessian
{
	public long createBand(String userAccount, Band band, Long uvId) throws Exception;
	
	public long createBand4Phone(String userAccount, Band band, Long uvId, Long sysCoodScheme) throws Exception;
	
	/**
	 * Overloads the three-argument createBand by arity. createBand4Phone takes the same four
	 * parameter types under a separate name, so callers choose between the two by name, not by
	 * argument types.
	 */
	public long createBand(String userAccount, Band band, Long uvId, Long sysCoodScheme) throws Exception;

	public boolean createSlot(String userAccount, long bandId, Slot slot) throws Exception;

	public long createBandTemplate(String userAccount, Band band, List<Slot> slots,
			Long uvID, Long sysCoodScheme) throws Exception;
	
	public int updateBand(String userAccount, long bandId, Band band) throws Exception;
	
	public int updateBandAndExtend(String userAccount, long bandId, Band band, List<Map<String,Object>> list) throws Exception;

	/**
	 * bandId is a boxed Long here, so null can reach the implementation. The result is a
	 * String-keyed map rather than a count.
	 */
	public Map<String,Object> removeBand(String userAccount, Long bandId, int type, List<Long> bandViewIds) throws Exception;

	/**
	 * Both user view ids are plain longs, so the compiler can't catch swapped arguments. The same
	 * holds for the four longs of replaceUserFromBand.
	 */
	public String removeUserFromBand(long userViewId, long bandId,
			long userViewId2) throws Exception;

	public String replaceUserFromBand(long newUserViewId, long bandId,
			long oldUserViewId, long curUVID) throws Exception;

	public int moveBand(String userAccount, long bandId, long bandViewId,
			long dUvID) throws Exception;

	public Map<Object, Object> getBandByBandID(Long bandID) throws Exception;
	
	public Map<Object, Object> getBandByViewID(Long viewID)throws Exception;
	
	public Map<Object, Object> getBandAllInfoByViewID(Long viewID)throws Exception;
	

	

	public Map<Object,Object> getSlotById(long slotId) throws Exception;

	public long getSlotValue(long slotId, long bandViewId) throws Exception;

	public int fillSlot(String userAccount, long bandId, long slotId, long value) throws Exception;

	public int fillSlotWithBaseData(String userAccount, long bandId, long bandViewId, String plainData) throws Exception;

	public int fillSlotWithUser(String userAccount, long bandId, long slotId, long userViewId) throws Exception;

	/**
	 * Takes two ints named s and l plus a String-keyed values map, and declares no checked
	 * exception.
	 */
	public Map<String,Object> getSlotsByBandViewID(long bandViewId, int s, int l, Map<String,Object> values);
	
	public List<Map<Object,Object>> getUsersInfoByViewId(long bandViewID);
	
	public List<String> getUserAccountsByViewId(long bandViewID) throws Exception;
	
	public Map<Object,Object> getParentBandInfoByViewID(long bandViewId)throws Exception;

	public boolean bandLogRecord(String accountId, String logType,
			String logContent) throws Exception ;

	public int deleteSlot(String userAccount, long bandId, List<Long> slotIds) throws Exception;

	public int updateSlot(String userAccount, long bandId, Slot slot) throws Exception;
	
	public Map<Object, Object> getAllBands(String creatorID, Map<String,Object> hqlParamMap, boolean asc,
			String sortField, int start, int limit) throws Exception;
	
	public Map<String, Object> getSlotFillRecord(String userAccount, long slotId, long bandViewId, Integer start,
			Integer limit);
	
	public Map<String,Object> getAllBandInfoByUserAccount(String creator) throws Exception;

	public Map<String,Object> getBandUsersByBandViewIDList(List<Long> bandViewIDList,int start, int limit,boolean isFilter,String quickSearchStr
    		)throws Exception;
	
	/**
	 * Returns a boxed Long, which, unlike the primitive long of createBand, can carry null.
	 * extend_content is a String-keyed map.
	 */
	public Long createBandWithExtend(Long userViewId,Long uvId,String bandName,String description,String pictureId,String bandCode,Map<String,Object> extend_content)throws Exception;
	

	
	

	

}
