/*
 * Declares a tool run that takes a RunToolParam and two permission checks. All three return
 * String-keyed maps, and only the checks declare Exception.
 */
package com.fy.wetoband.tool.hessian;

import com.fy.wetoband.bean.RunToolParam;

import java.util.Map;

public interface RunToolHessianService
{
	  public Map<String,Object> runTool(RunToolParam runToolParam);
	  public Map<String, Object> judgeCallToolPermission(long toolId, long userId) throws Exception;
	  public Map<String, Object> judgeRunToolPermission(String userAccount,long toolId) throws Exception;
	
}
