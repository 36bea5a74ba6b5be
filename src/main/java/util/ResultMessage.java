/*
 * Fixed result strings for validating an SQL statement against a database; success is the only
 * plain code.
 */
package main.java.util;

//验证结果常量
public class ResultMessage {
	public static final String TABLESNOTEXITS = "一个或多个数据库表不存在，请检查您输入的sql语句与开发平台根帮区是否兼容！";
	public static final String CHECKTABELSUCCESS = "success";
	public static final String CONNECTIONEXCEPTION = "连接根帮区的数据库失败！";
	public static final String UNKWONERROR = "未知错误,sql语句验证失败！请检查你选择的开发帮区和输入的sql语句是否兼容！";
}
