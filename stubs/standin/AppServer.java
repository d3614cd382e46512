// Stand-in for the app's own server, which can't be had here: a small HTTP server on 127.0.0.1
// (the JDK's com.sun.net.httpserver). start() binds a free port and sets the system property
// "scme.server" to its base address, which SCMainActivity.buildServerUrl() then returns. Each
// answer is computed from the request, in the format that the app parses. The licence answer
// always refuses: the trial is over and no subscription is held.
//
// One method a request kind, registered in ANSWERS under the request's "rt" tag (tag("NAME") is
// the md5 of the name, as AstroCore.md5 makes it) or, for a request without such a tag, under the
// file name of its path. An area adds its answer with one line there and one method.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AppServer {

	interface Answer {
		byte[] answer(Map<String, String> query) throws Exception;
	}

	static final Map<String, Answer> ANSWERS = new HashMap<>();
	static {
		ANSWERS.put(tag("RQST"), AppServer::licence);
		ANSWERS.put("appstat.php", AppServer::clock);
		ANSWERS.put(tag("APPEXPIRY"), AppServer::expiry);
		ANSWERS.put(tag("NOTF"), AppServer::notices);
		ANSWERS.put("notice.html", AppServer::noticePage);
		ANSWERS.put("notice.png", AppServer::noticePicture);
	}

	// The trial that every installation gets, and the days since the install that the server
	// gives: one more, so the trial is over.
	static final int TRIAL_DAYS = 15;
	static final int DAYS_SINCE_INSTALL = TRIAL_DAYS + 1;

	private static HttpServer server;

	public static synchronized String start() throws IOException {
		if (server == null) {
			server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
			server.createContext("/", AppServer::handle);
			server.start();
		}
		String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
		System.setProperty("scme.server", base);
		return base;
	}

	public static synchronized void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	public static String tag(String name) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(name.getBytes());
			return String.format("%032x", new BigInteger(1, digest));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> query = new HashMap<>();
		String raw = exchange.getRequestURI().getRawQuery();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
				}
			}
		}
		Answer answer = ANSWERS.get(path.substring(path.lastIndexOf('/') + 1));
		if (answer == null) {
			answer = ANSWERS.get(query.get("rt"));
		}
		byte[] body = new byte[0];
		int status = 404;
		if (answer != null) {
			try {
				body = answer.answer(query);
				status = 200;
			} catch (Exception e) {
				// A request without the fields that its answer needs
				status = 400;
			}
		}
		String type = URLConnection.guessContentTypeFromName(path);
		exchange.getResponseHeaders().set("Content-Type", type != null ? type : "text/plain; charset=utf-8");
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private static byte[] utf8(String text) {
		return text.getBytes(StandardCharsets.UTF_8);
	}

	private static String format(Calendar date, String pattern) {
		return new SimpleDateFormat(pattern, Locale.ENGLISH).format(date.getTime());
	}

	// The init request: "j" holds the device's JSON, with its device_id. The answer is the state
	// of an installation made DAYS_SINCE_INSTALL days ago, without a subscription.
	static byte[] licence(Map<String, String> query) throws Exception {
		new JSONObject(query.get("j")).getString("device_id");
		Calendar now = Calendar.getInstance();
		Calendar installed = (Calendar) now.clone();
		installed.add(Calendar.DATE, -DAYS_SINCE_INSTALL);
		JSONObject state = new JSONObject();
		state.put("current_server_date", format(now, "yyyy-MM-dd HH:mm:ss"));
		state.put("last_server_date", format(now, "yyyy-MM-dd HH:mm:ss"));
		state.put("installed_date", format(installed, "yyyy-MM-dd HH:mm:ss"));
		state.put("subscribed", 0);
		state.put("daily_quota_in_seconds", 120);
		state.put("total_offline_quota_in_seconds", 300);
		state.put("trial_period_in_days", TRIAL_DAYS);
		state.put("offline_expired", "false");
		return utf8(state.toString());
	}

	// The server clock: "f" names the fields in PHP's date letters (H hour, Y year, s second,
	// m month, d day, i minute). Their digits, read as one decimal number, are sent in hex.
	static byte[] clock(Map<String, String> query) {
		String letters = "HYsmdi";
		String[] patterns = {"HH", "yyyy", "ss", "MM", "dd", "mm"};
		StringBuilder pattern = new StringBuilder();
		for (char c : query.get("f").toCharArray()) {
			pattern.append(patterns[letters.indexOf(c)]);
		}
		return utf8(Long.toHexString(Long.parseLong(format(Calendar.getInstance(), pattern.toString()))));
	}

	// The expiry warning for a device: the days left of its trial and how many days ahead the app
	// is to warn. The trial is over, so none are left.
	static byte[] expiry(Map<String, String> query) throws Exception {
		if (query.get("device_id") == null) {
			throw new IllegalArgumentException("device_id");
		}
		JSONObject warning = new JSONObject();
		warning.put("remaining", Math.max(0, TRIAL_DAYS - DAYS_SINCE_INSTALL));
		warning.put("notifyBefore", 3);
		return utf8(warning.toString());
	}

	// The notices for a device ("id"): one a day, numbered by its date so that each day's is new to
	// the app, with a picture and a page on this server. Each entry is a JSON object in a string.
	static byte[] notices(Map<String, String> query) throws Exception {
		if (query.get("id") == null) {
			throw new IllegalArgumentException("id");
		}
		String day = format(Calendar.getInstance(), "yyyy-MM-dd");
		String base = System.getProperty("scme.server");
		JSONObject notice = new JSONObject();
		notice.put("id", day.replace("-", ""));
		notice.put("date", day);
		notice.put("type", "WEB");
		notice.put("class", "");
		notice.put("bigpic", base + "notice.png");
		notice.put("info", base + "notice.html?date=" + day);
		notice.put("title", "Notice of " + day);
		notice.put("message", "The notice of " + day + " is out.");
		return utf8(new JSONArray().put(notice.toString()).toString());
	}

	static byte[] noticePage(Map<String, String> query) {
		String day = query.getOrDefault("date", "").replaceAll("[^0-9-]", "");
		return utf8("<html><body><h3>Notice of " + day + "</h3></body></html>");
	}

	static byte[] noticePicture(Map<String, String> query) throws IOException {
		BufferedImage picture = new BufferedImage(64, 32, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 64; x++) {
			for (int y = 0; y < 32; y++) {
				picture.setRGB(x, y, Color.ORANGE.getRGB());
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(picture, "png", out);
		return out.toByteArray();
	}
}
