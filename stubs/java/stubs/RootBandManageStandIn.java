/*
 * STAND-IN for the root-band manager, the outside server that holds each root band's database
 * connection settings. It is not that server: it serves main.java.IRootBandManageHessian over
 * Hessian with only the two members this project calls (getRootBandDBCInfoByBVID and
 * getDBNameByURLAndDriver), answering from its own data file (stubs/rootbands.properties on the
 * class path, or a file given as the second argument of main). The tests start it; see the README ("Stand-ins") to start it by hand.
 */
package stubs;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import com.caucho.hessian.server.HessianSkeleton;
import com.sun.net.httpserver.HttpServer;

public class RootBandManageStandIn implements RootBandManageCalledMembers {

	/** The setting that names the root-band manager's URL (wetoband.properties, or a system property). */
	public static final String URL_SETTING = "rootBandManage.url";

	/**
	 * bandview.&lt;band view id&gt; = the id of the root band the view lies in;
	 * rootband.&lt;id&gt;.name / .url / .driverClass = that root band's name and database connection.
	 */
	private final Properties data;

	public RootBandManageStandIn(Properties data) {
		this.data = data;
	}

	/** The data file shipped with the stand-in, read from the class path. */
	public static Properties defaultData() throws IOException {
		Properties p = new Properties();
		InputStream in = RootBandManageStandIn.class.getResourceAsStream("rootbands.properties");
		try {
			p.load(in);
		} finally {
			in.close();
		}
		return p;
	}

	/** The URL the server is configured to call: the system property, else wetoband.properties. */
	public static String configuredUrl() throws IOException {
		String url = System.getProperty(URL_SETTING);
		if (url == null) {
			Properties settings = new Properties();
			InputStream in = RootBandManageStandIn.class.getResourceAsStream("/wetoband.properties");
			try {
				settings.load(in);
			} finally {
				in.close();
			}
			url = settings.getProperty(URL_SETTING);
		}
		return url;
	}

	/** Serves the stand-in over Hessian at the port and path of the URL; stop it with stop(0). */
	public static HttpServer start(String url, Properties data) throws IOException {
		URL u = new URL(url);
		final HessianSkeleton skeleton = new HessianSkeleton(new RootBandManageStandIn(data), RootBandManageCalledMembers.class);
		HttpServer server = HttpServer.create(new InetSocketAddress(u.getPort()), 0);
		server.createContext(u.getPath(), exchange -> {
			try {
				if (!"POST".equals(exchange.getRequestMethod())) {
					exchange.sendResponseHeaders(405, -1);
					return;
				}
				exchange.getResponseHeaders().set("Content-Type", "x-application/hessian");
				exchange.sendResponseHeaders(200, 0);
				InputStream in = exchange.getRequestBody();
				OutputStream out = exchange.getResponseBody();
				skeleton.invoke(in, out);
				out.close();
			} catch (Exception e) {
				throw new IOException(e);
			} finally {
				exchange.close();
			}
		});
		server.start();
		return server;
	}

	/** By hand: [url, default the setting] [data file, default the shipped one]. */
	public static void main(String[] args) throws IOException {
		String url = args.length > 0 ? args[0] : configuredUrl();
		Properties data = defaultData();
		if (args.length > 1) {
			data = new Properties();
			InputStream in = new FileInputStream(args[1]);
			try {
				data.load(in);
			} finally {
				in.close();
			}
		}
		start(url, data);
		System.out.println("Root-band manager stand-in serving " + url);
	}

	/**
	 * The root band of a band view and its database connection: rootBandID, rootBandName, url and
	 * driverClass. Empty when the data file does not place the view in a root band.
	 */
	@Override
	public Map<Object, Object> getRootBandDBCInfoByBVID(long rootBandViewID) throws Exception {
		Map<Object, Object> info = new HashMap<Object, Object>();
		String rootBandID = data.getProperty("bandview." + rootBandViewID);
		if (rootBandID != null) {
			String key = "rootband." + rootBandID.trim() + ".";
			info.put("rootBandID", Long.valueOf(rootBandID.trim()));
			info.put("rootBandName", data.getProperty(key + "name"));
			info.put("url", data.getProperty(key + "url"));
			info.put("driverClass", data.getProperty(key + "driverClass"));
		}
		return info;
	}

	/**
	 * The database name in a JDBC URL, read the way the driver reads it: MySQL/MariaDB and
	 * PostgreSQL take the path after host:port; SQL Server the databaseName property (jTDS the
	 * path); Oracle the SID or service name. Null for a missing URL or an unknown driver.
	 */
	@Override
	public String getDBNameByURLAndDriver(String url, String driver) {
		if (url == null || driver == null) {
			return null;
		}
		String d = driver.toLowerCase();
		if (d.contains("sqlserver") && !d.contains("jtds")) {
			for (String part : url.split(";")) {
				int eq = part.indexOf('=');
				if (eq > 0 && part.substring(0, eq).trim().equalsIgnoreCase("databaseName")) {
					return emptyToNull(part.substring(eq + 1).trim());
				}
			}
			return null;
		}
		if (d.contains("oracle")) {
			int at = url.indexOf('@');
			if (at < 0) {
				return null;
			}
			String rest = url.substring(at + 1);
			int cut = Math.max(rest.lastIndexOf('/'), rest.lastIndexOf(':'));
			return cut < 0 ? null : emptyToNull(rest.substring(cut + 1));
		}
		if (d.contains("mysql") || d.contains("mariadb") || d.contains("postgresql") || d.contains("jtds")) {
			int hosts = url.indexOf("//");
			if (hosts < 0) {
				return null;
			}
			int slash = url.indexOf('/', hosts + 2);
			if (slash < 0) {
				return null;
			}
			String name = url.substring(slash + 1);
			for (char end : new char[] { '?', ';' }) {
				int i = name.indexOf(end);
				if (i >= 0) {
					name = name.substring(0, i);
				}
			}
			return emptyToNull(name);
		}
		return null;
	}

	private static String emptyToNull(String s) {
		return s.isEmpty() ? null : s;
	}
}
