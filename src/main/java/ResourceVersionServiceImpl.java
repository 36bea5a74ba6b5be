package main.java;

import java.util.List;
import main.java.entity.ResourceVersion;

import javax.annotation.Resource;

import main.java.dao.IBaseDao;
import main.java.service.IResourceVersionService;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(propagation = Propagation.REQUIRED)
public class ResourceVersionServiceImpl implements IResourceVersionService {

	@Resource
	private IBaseDao baseDao;

	@Override
	public long createResourceVersion(ResourceVersion resourceVersion) throws Exception {
		throw new UnsupportedOperationException("createResourceVersion");
	}

	@Override
	public void updateResourceVersion(ResourceVersion resourceVersion) throws Exception {
		throw new UnsupportedOperationException("updateResourceVersion");
	}

	@Override
	public boolean deleteResourceVersion(ResourceVersion resourceVersion) throws Exception {
		throw new UnsupportedOperationException("deleteResourceVersion");
	}

	@Override
	public void deleteResourceVersionByVersionID(long versionID) throws Exception {
		throw new UnsupportedOperationException("deleteResourceVersionByVersionID");
	}

	@Override
	public void deleteResourceVersions(List<ResourceVersion> versions) throws Exception {
		throw new UnsupportedOperationException("deleteResourceVersions");
	}

	@Override
	public ResourceVersion getResourceVersionByVersionID(long versionID) throws Exception {
		throw new UnsupportedOperationException("getResourceVersionByVersionID");
	}

	@Override
	public int getAllResourceVersionCountByResourceID(long resourceID) throws Exception {
		throw new UnsupportedOperationException("getAllResourceVersionCountByResourceID");
	}

	@Override
	public List<ResourceVersion> getAllResourceVersionByResourceID(long resourceID) throws Exception {
		throw new UnsupportedOperationException("getAllResourceVersionByResourceID");
	}

	@Override
	public List<ResourceVersion> getAllResourceVersionByResourceIDandVersionID(long resourceID, long versionID) throws Exception {
		throw new UnsupportedOperationException("getAllResourceVersionByResourceIDandVersionID");
	}

	@Override
	public List<ResourceVersion> getResourcesVersionByProperties(ResourceVersion example, String sort, boolean isAsc, int start, int limit) throws Exception {
		throw new UnsupportedOperationException("getResourcesVersionByProperties");
	}
}
