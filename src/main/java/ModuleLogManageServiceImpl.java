/*
 * Appends one tab-separated line per user action to the log file that LogUtil.dirCheck() returns.
 */
package main.java;

import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;

import main.java.util.LogUtil;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(propagation = Propagation.REQUIRED)
public class ModuleLogManageServiceImpl implements IModuleLogManageService {

	/**
	 * 记录用户的模块操作日志：在当天的日志文件（LogUtil.dirCheck()）末尾追加一行
	 * "时间<TAB>用户编号<TAB>操作编号<TAB>信息"，UTF-8 编码；信息中的换行替换为空格
	 */
	@Override
	public void logAction(long userID, String actionNumber, String info) throws Exception {
		String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		// Turning line breaks into spaces keeps each entry on one line, so splitting on tabs stays
		// aligned. Null info becomes an empty field.
		String text = info == null ? "" : info.replace('\r', ' ').replace('\n', ' ');
		String line = time + "\t" + userID + "\t" + actionNumber + "\t" + text + "\n";
		// The class-wide lock serialises writers in this JVM so that concurrent entries cannot
		// interleave. The file is reopened in append mode for each entry and is closed in finally
		// even when the write fails.
		synchronized (ModuleLogManageServiceImpl.class) {
			Writer out = new OutputStreamWriter(new FileOutputStream(LogUtil.dirCheck(), true), "UTF-8");
			try {
				out.write(line);
			} finally {
				out.close();
			}
		}
	}
}
