/*
 * Declares the resource version operations. These are creation returning the new numeric key,
 * update, and deletion of one version, by ID or as a list. They also cover lookup by ID, counting
 * and listing a resource's versions, and a sorted, paged search filtered by an example version.
 */
package main.java.service;

import java.util.List;

import main.java.entity.ResourceVersion;

/**
 * 资源版本服务
 */
public interface IResourceVersionService {

	public long createResourceVersion(ResourceVersion resourceVersion) throws Exception;

	public void updateResourceVersion(ResourceVersion resourceVersion) throws Exception;

	public boolean deleteResourceVersion(ResourceVersion resourceVersion) throws Exception;

	public void deleteResourceVersionByVersionID(long versionID) throws Exception;

	public void deleteResourceVersions(List<ResourceVersion> versions) throws Exception;

	public ResourceVersion getResourceVersionByVersionID(long versionID) throws Exception;

	public int getAllResourceVersionCountByResourceID(long resourceID) throws Exception;

	public List<ResourceVersion> getAllResourceVersionByResourceID(long resourceID) throws Exception;

	public List<ResourceVersion> getAllResourceVersionByResourceIDandVersionID(long resourceID, long versionID) throws Exception;

	public List<ResourceVersion> getResourcesVersionByProperties(ResourceVersion example, String sort, boolean isAsc, int start, int limit) throws Exception;
}
