/*
 * Carries the settings for running a tool and converts them to and from one "/"-separated text of
 * eleven fields. toString writes the fields in a fixed order, and the String constructor reads
 * them back by the same indexes. Both escape "%" and "/" in the three free-text fields and undo
 * the ISO-8859-1/UTF-8 reinterpretation that setParam applies. A map constructor fills most
 * numeric fields and DBName, leaving toolBandId, userAccount and param at their defaults.
 */
package com.fy.wetoband.bean;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.Map;

public class RunToolParam implements Serializable {

	/**
	 * Separator shared by toString and the String constructor's split. split treats it as a regex,
	 * in which "/" is literal. Field initializers run before a constructor body, so it is set by
	 * the time the split runs.
	 */
	private String sign="/";
private static final long serialVersionUID = 1L;

	public long getToolId() {
		return toolId;
	}

	public void setToolId(long toolId) {
		this.toolId = toolId;
	}

	public long getToolBandId() {
		return toolBandId;
	}

	public void setToolBandId(long toolBandId) {
		this.toolBandId = toolBandId;
	}

	public String getUserAccount() {
		return userAccount;
	}

	public void setUserAccount(String userAccount) {
		this.userAccount = userAccount;
	}

	public String getParam() {
		return param;
	}

	public void setParam(String param) {
		try {
			// Reads the argument's chars as ISO-8859-1 bytes and decodes those bytes as UTF-8, so
			// text that arrived one char per UTF-8 byte becomes readable again. A null argument
			// throws NullPointerException here.
			this.param =  new String(param.getBytes("iso8859-1"), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 工具Id
	 */
	private long toolId=0;

	/**
	 * 工具版本Id
	 */
	private long toolVersionId=0;
	/**
	 * 所运行的工具纽带Id
	 */
	private long toolBandId=0;
	
	/**
	 * 开发纽带视图Id
	 */
	private long developmentBvid=0;
	
	/**
	 * 工具操作平台
	 */
	private int operationPlatform=0;
	
	/**
	 * 工具运行平台
	 */
	private int runPlatform=0;
	
	
	/**
	 * 所运行工具用户名称。
	 */
	private String userAccount="wtbanonymous";

	/**
	 * 需要传入的参数
	 */
	private String param="";
	
	
	
	

	/**
	 * 是否有数据库
	 */
	private int hasDB = 0;
	
	/**
	 * 数据库名称
	 */
	private String DBName = "";
	
	
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	/**
	 * 运行的工具类型
	 */
	private int runType=0;
	
	public int getRunType() {
		return runType;
	}

	public void setRunType(int runType) {
		this.runType = runType;
	}


	public long getToolVersionId() {
		return toolVersionId;
	}

	public void setToolVersionId(long toolVersionId) {
		this.toolVersionId = toolVersionId;
	}

	public long getDevelopmentBvid() {
		return developmentBvid;
	}

	public void setDevelopmentBvid(long developmentBvid) {
		this.developmentBvid = developmentBvid;
	}

	public int getOperationPlatform() {
		return operationPlatform;
	}

	public void setOperationPlatform(int operationPlatform) {
		this.operationPlatform = operationPlatform;
	}

	public int getRunPlatform() {
		return runPlatform;
	}

	public void setRunPlatform(int runPlatform) {
		this.runPlatform = runPlatform;
	}

	

	public int getHasDB() {
		return hasDB;
	}

	public void setHasDB(int hasDB) {
		this.hasDB = hasDB;
	}
	
	public String getDBName() {
		return DBName;
	}

	public void setDBName(String dBName) {
		DBName = dBName;
	}

	@Override
	public String toString() {
		// The field order here fixes the indexes read by the String constructor. In userAccount,
		// param and DBName, "%" is written as "%25" and "/" as "%2F", so the split still yields
		// 11 parts; text with neither character is written as it is.
		StringBuffer sb=new StringBuffer();
		sb.append(this.getToolId());
		sb.append(sign);
		sb.append(this.getToolVersionId());
		sb.append(sign);
		sb.append(this.getToolBandId());
		sb.append(sign);
		sb.append(this.getOperationPlatform());
		sb.append(sign);
		sb.append(this.getRunPlatform());
		sb.append(sign);
		sb.append(escape(this.getUserAccount()));
		sb.append(sign);
		try {
			// Turns param back into one char per UTF-8 byte, the form setParam expects. Parsing
			// this output through the String constructor therefore restores the original text.
			sb.append(escape(new String(this.getParam().getBytes("UTF-8"), "iso8859-1")));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		sb.append(sign);
		sb.append(this.getRunType());
		sb.append(sign);
		sb.append(this.getDevelopmentBvid());
		sb.append(sign);
		sb.append(escape(this.getDBName()));
		sb.append(sign);
		sb.append(this.getHasDB());
		return sb.toString();
	}

	/**
	 * 根据此类的toString方法生成的工具参数数据串转换成此类实例。
	 * @param param
	 * @throws NumberFormatException
	 */
	public RunToolParam(String param) throws NumberFormatException {
		// split drops trailing empty strings, so text missing its last fields yields fewer than 11
		// parts and is rejected below.
		String [] objs=param.split(sign);
		int count=objs.length;
		System.out.println(count);
		// Any other part count prints a message and leaves every field at its default.
		if(count==11){
			try {
				// A digit run too long for a long throws NumberFormatException. That stops parsing
				// at this field: fields already set keep their values and the rest keep their
				// defaults.
				if (objs[0].matches("[0-9]*")) {
					this.setToolId(Long.valueOf(objs[0]));
				}
				if (objs[1].matches("[0-9]*")) {
					this.setToolVersionId(Long.valueOf(objs[1]));
				}
				if (objs[2].matches("[0-9]*")) {
					this.setToolBandId(Long.valueOf(objs[2]));
				}
				// The two platforms, runType and hasDB accept only a single digit. For example,
				// "12" fails the match and the field stays 0.
				if (objs[3].matches("[0-9]")) {
					this.setOperationPlatform(Integer.valueOf(objs[3]));
				}
				if (objs[4].matches("[0-9]")) {
					this.setRunPlatform(Integer.valueOf(objs[4]));
				}
				this.setUserAccount(unescape(objs[5]));
				this.setParam(unescape(objs[6]));
				if (objs[7].matches("[0-9]")) {
					this.setRunType(Integer.valueOf(objs[7]));
				}
				if (objs[8].matches("[0-9]+")) {
					this.setDevelopmentBvid(Long.valueOf(objs[8]));
				}
				this.setDBName(unescape(objs[9]));
				if (objs[10].matches("[0-9]")) {
					this.setHasDB(Integer.valueOf(objs[10]));
				}
			} catch (NumberFormatException nfe) {
				System.out.println("工具参数数据格式转换错误");
			}
		}else{
			System.out.println("工具参数数据格式不正确");
		}
	}

	public RunToolParam() {
		
	}

	/**
	 * Example: "a/b%c" becomes "a%2Fb%25c".
	 */
	private static String escape(String text) {
		// A null value is written as "null", as before.
		return text == null ? null : text.replace("%", "%25").replace("/", "%2F");
	}

	/**
	 * Reverses escape in the opposite order. For example, "a%2Fb%25c" becomes "a/b%25c" and then
	 * "a/b%c". A literal "%2F" was escaped to "%252F", which holds no "%2F", so the first replace
	 * leaves it alone and the second replace restores it.
	 */
	private static String unescape(String text) {
		return text.replace("%2F", "/").replace("%25", "%");
	}

	/**
	 * Each value is cast to its field's type, so a wrong type, such as an Integer under objID,
	 * throws a ClassCastException that this constructor doesn't catch. objID is skipped when it is
	 * an empty string.
	 */
	public RunToolParam(Map<Object, Object> functionInfo)
			throws NumberFormatException {
		Object tid = functionInfo.get("objID");
		if (tid != null && !tid.equals("")) {
			this.toolId = (Long) tid;
		}
		Object tvid = functionInfo.get("toolCurrentVersionID");
		if (tvid != null) {
			this.toolVersionId = (Long) tvid;
		}
		Object opf = functionInfo.get("operationPlatform");
		if (opf != null) {
			this.operationPlatform = (Integer) opf;
		}
		Object rpf = functionInfo.get("runPlatform");
		if (rpf != null) {
			this.runPlatform = (Integer) rpf;
		}
		Object rt = functionInfo.get("runType");
		if (rt != null) {
			this.runType = (Integer) rt;
		}
		Object dbvid = functionInfo.get("developmentBandView");
		if (dbvid != null) {
			this.developmentBvid = (Long) dbvid;
		}
		Object dbname = functionInfo.get("DBName");
		if (dbname != null) {
			// DBName takes the String form of a value of any type.
			this.DBName =String.valueOf(dbname);
		}
		Object hasdb = functionInfo.get("hasDB");
		if (hasdb != null) {
			this.hasDB = (Integer) hasdb;
		}
	}
	
	
}
