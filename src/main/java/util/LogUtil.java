/*
 * Loads two property tables from the classpath when the class loads and builds dated log file
 * paths. getValue reads from the first table and getNewValue from the second. dirCheck takes the
 * second table's Path key as a base, adds year and month folders, creates them and a day-named
 * .bin file if they are absent, and returns that path.
 */
package main.java.util;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Properties;

public class LogUtil {
    private static Properties props = new Properties();
    private static Properties nprops = new Properties();
    static {
        // Both files are loaded once, when the class loads. A missing file or an IOException is
        // only logged and leaves that table empty, so lookups then return null.
        try (InputStream ips = LogUtil.class.getClassLoader().getResourceAsStream("config/ConfigForLog.properties")) {
            if (ips == null) {
                throw new FileNotFoundException("config/ConfigForLog.properties");
            }
            props.load(ips);
        } catch (IOException e) {
            e.printStackTrace();
            System.out.println("读取日志配置文件失败！");
        }
        try (InputStream nips = LogUtil.class.getClassLoader().getResourceAsStream("config/NewLogConfig.properties")) {
            if (nips == null) {
                throw new FileNotFoundException("config/NewLogConfig.properties");
            }
            nprops.load(nips);
        } catch (IOException e) {
            e.printStackTrace();
            System.out.println("读取日志配置文件失败！");
        }
    }

    /**
     * Builds a new SimpleDateFormat on each call rather than sharing one instance.
     */
    private static String currentDate(String format) {
        Calendar calendar = Calendar.getInstance(Locale.CHINESE);
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(calendar.getTime());
    }

    public static String dirCheck() throws IOException {
        String fileExt = "bin"; //日志文件扩展名

        String fileName = currentDate("yyyy-MM-dd");
        // Path is used as a raw prefix, so it must end with a separator. If the key is missing,
        // string concatenation yields a path beginning with "null".
        String savePath = nprops.getProperty("Path");

        // With Path "/logs/", the directory is /logs/yyyy/MM/ and the file is
        // /logs/yyyy/MM/yyyy-MM-dd.bin for the current day.
        savePath += currentDate("yyyy") + File.separator + currentDate("MM") + File.separator; //日志文件存放路径
        File logDir = new File(savePath);
        // 如果目录不存在，则创建目录
        if (!logDir.isDirectory()) {
            // The result of mkdirs is ignored; if creation fails, createNewFile below throws
            // IOException.
            logDir.mkdirs();
        }
        String saveURL = savePath + fileName + "." + fileExt;

        File logFile = new File(saveURL);
        // An existing file for the day is left untouched, so repeated calls on the same day return
        // the same path.
        if (!logFile.exists()) {
            logFile.createNewFile();
        }
        return saveURL;
    }

    public static String getValue(String key) {
        return props.getProperty(key);
    }

    public static String getNewValue(String key) {
        return nprops.getProperty(key);
    }

    public static int toInt(byte[] logData, int offset, int userLength) {
        return 0;
    }

    public static long tolong(byte[] logData, int offset, int userLength) {
        return 0;
    }

    public static String toString(byte[] logData, int offset, int length) {
        return null;
    }

}
