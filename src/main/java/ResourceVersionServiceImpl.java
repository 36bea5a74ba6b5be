/*
 * Saves, deletes and lists the versions of a resource through the DAO and HQL on its Hibernate
 * session. Deletion by ID and deletion by list both go through deleteResourceVersion, so a
 * version's examine record is removed together with the version. Listings sort by version number
 * and then by ID, both descending.
 */
package main.java;

import java.util.List;

import javax.annotation.Resource;

import main.java.dao.IBaseDao;
import main.java.entity.ResourceVersion;
import main.java.entity.ToolVersionExamine;
import main.java.service.IResourceVersionService;

import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * 资源版本服务。列出某资源的版本时按版本号从大到小排，第一个即最大版本。
 */
@Service
@Transactional(propagation = Propagation.REQUIRED)
public class ResourceVersionServiceImpl implements IResourceVersionService {

	@Resource
	private IBaseDao baseDao;

	@Override
	public long createResourceVersion(ResourceVersion resourceVersion) throws Exception {
		// save returns the generated key. It is cast to Long to give the new version's ID.
		return (Long) baseDao.save(resourceVersion);
	}

	@Override
	public void updateResourceVersion(ResourceVersion resourceVersion) throws Exception {
		baseDao.update(resourceVersion);
	}

	/**
	 * 删除版本，连同挂在该版本上的工具版本审核记录（其外键指向版本）；存储内容由调用者另行删除。
	 */
	@Override
	public boolean deleteResourceVersion(ResourceVersion resourceVersion) throws Exception {
		if (resourceVersion == null) {
			return false;
		}
		ToolVersionExamine examine = resourceVersion.getToolVersionExamine();
		if (examine != null) {
			baseDao.delete(examine);
		}
		// The version is deleted last, after the record that refers to it.
		baseDao.delete(resourceVersion);
		return true;
	}

	@Override
	public void deleteResourceVersionByVersionID(long versionID) throws Exception {
		// An unknown ID yields null from the lookup, which deleteResourceVersion answers with
		// false, so the call quietly does nothing.
		deleteResourceVersion(getResourceVersionByVersionID(versionID));
	}

	@Override
	public void deleteResourceVersions(List<ResourceVersion> versions) throws Exception {
		// Each version is deleted in turn with its examine record. Null entries are skipped, but a
		// null list throws a NullPointerException when the loop starts.
		for (ResourceVersion version : versions) {
			deleteResourceVersion(version);
		}
	}

	@Override
	public ResourceVersion getResourceVersionByVersionID(long versionID) throws Exception {
		return baseDao.getByPk(ResourceVersion.class, versionID);
	}

	@Override
	public int getAllResourceVersionCountByResourceID(long resourceID) throws Exception {
		// The query layer chooses the Java type of the count, so the value is read as a Number and
		// not cast to one fixed type.
		Object count = baseDao.getHibernateSession()
				.createQuery("select count(rv) from ResourceVersion rv where rv.resource.objID = :resourceID")
				.setParameter("resourceID", resourceID).uniqueResult();
		return ((Number) count).intValue();
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<ResourceVersion> getAllResourceVersionByResourceID(long resourceID) throws Exception {
		// The ID tie-break keeps the order stable when versions share a number. For example,
		// versions 3, 2 and 2 with IDs 8, 5 and 9 come out as IDs 8, 9 and 5.
		return baseDao.getHibernateSession()
				.createQuery("from ResourceVersion rv where rv.resource.objID = :resourceID"
						+ " order by rv.resourceVersionNum desc, rv.resourceVersionID desc")
				.setParameter("resourceID", resourceID).list();
	}

	/**
	 * 该资源除 versionID 以外的全部版本，版本号从大到小。
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<ResourceVersion> getAllResourceVersionByResourceIDandVersionID(long resourceID, long versionID) throws Exception {
		// The <> condition excludes only versionID. An ID that is not one of this resource's
		// versions excludes nothing.
		return baseDao.getHibernateSession()
				.createQuery("from ResourceVersion rv where rv.resource.objID = :resourceID"
						+ " and rv.resourceVersionID <> :versionID"
						+ " order by rv.resourceVersionNum desc, rv.resourceVersionID desc")
				.setParameter("resourceID", resourceID).setParameter("versionID", versionID).list();
	}

	/**
	 * 按样例查询版本：调用方只设样例的存储，不排序、不分页
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<ResourceVersion> getResourcesVersionByProperties(ResourceVersion example, String sort, boolean isAsc, int start, int limit) throws Exception {
		// Matches on the example's storage ID alone, so every version that shares that stored
		// content is returned. An example with no storage fails with a NullPointerException.
		return baseDao.getCriteria(ResourceVersion.class).add(Restrictions.eq("storage.storageID", example.getStorage().getStorageID())).list();
	}
}
