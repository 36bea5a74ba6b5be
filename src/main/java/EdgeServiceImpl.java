package main.java;

import java.util.List;
import main.java.entity.Edge;
import main.java.entity.View;

import javax.annotation.Resource;

import main.java.dao.IBaseDao;
import main.java.service.IEdgeService;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(propagation = Propagation.REQUIRED)
public class EdgeServiceImpl implements IEdgeService {

	@Resource
	private IBaseDao baseDao;

	@Override
	public void createEdge(Edge edge) throws Exception {
		throw new UnsupportedOperationException("createEdge");
	}

	@Override
	public void updateEdge(Edge edge) throws Exception {
		throw new UnsupportedOperationException("updateEdge");
	}

	@Override
	public void deleteEdge(Edge edge) throws Exception {
		throw new UnsupportedOperationException("deleteEdge");
	}

	@Override
	public Edge getEdgeByHeadAndType(long headViewID, int edgeType) throws Exception {
		throw new UnsupportedOperationException("getEdgeByHeadAndType");
	}

	@Override
	public Edge getByProperties(Long tailViewID, long headViewID, Integer edgeType) throws Exception {
		throw new UnsupportedOperationException("getByProperties");
	}

	@Override
	public List<Edge> findListByTailAndTypes(long tailViewID, List<Integer> edgeTypes, Integer start, Integer limit) throws Exception {
		throw new UnsupportedOperationException("findListByTailAndTypes");
	}

	@Override
	public View getTailByHeadandType(View head, Integer edgeType) throws Exception {
		throw new UnsupportedOperationException("getTailByHeadandType");
	}

	@Override
	public View getTailByHeadAndTypesWithoutTypes(View head, List<Integer> edgeTypes, List<Integer> notEdgeTypes) throws Exception {
		throw new UnsupportedOperationException("getTailByHeadAndTypesWithoutTypes");
	}
}
