// Stand-in for the app's own server, which can't be had here: a small HTTP server on 127.0.0.1
// (the JDK's com.sun.net.httpserver). start() binds a free port and sets the system property
// "scme.server" to its base address, which SCMainActivity.buildServerUrl() then returns. Each
// answer is computed from the request, in the format that the app parses. The licence answer
// always refuses: the trial is over and no subscription is held.
//
// One method a request kind, registered in ANSWERS under the request's "rt" tag (tag("NAME") is
// the md5 of the name, as AstroCore.md5 makes it), under a report request's "t" kind, or, for a
// request without such a tag, under the file name of its path. An area adds its answer with one
// line there and one method.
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
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AppServer {

	interface Answer {
		byte[] answer(Map<String, String> query) throws Exception;
	}

	/**
	 * Filled only in the static block below and only read afterwards, so handler threads can share
	 * this plain HashMap. Two request kinds under one key would leave only the last one put.
	 */
	static final Map<String, Answer> ANSWERS = new HashMap<>();
	static {
		ANSWERS.put(tag("RQST"), AppServer::licence);
		ANSWERS.put("appstat.php", AppServer::clock);
		ANSWERS.put(tag("APPEXPIRY"), AppServer::expiry);
		ANSWERS.put(tag("NOTF"), AppServer::notices);
		ANSWERS.put("notice.html", AppServer::noticePage);
		ANSWERS.put("notice.png", AppServer::noticePicture);
		ANSWERS.put("request_callback_SCMEPRO_freeenq.php", AppServer::enquiry);
		ANSWERS.put(tag("SUPREQ"), AppServer::supportRequest);
		ANSWERS.put(tag("GP-BTN-CAPTS"), AppServer::plans);
		ANSWERS.put(tag("SUBSCRIBE"), AppServer::subscribe);
		ANSWERS.put(tag("PREM-SUBSCRIBE"), AppServer::premiumSubscribe);
		ANSWERS.put("REGENERATE", AppServer::regenerate);
		ANSWERS.put("getReportScmeLite.php", AppServer::horoscope);
		ANSWERS.put("SAMPLE", AppServer::sampleReport);
		ANSWERS.put(tag("CHECK-PREM-HORO-EXISTS"), AppServer::premiumExists);
		ANSWERS.put(tag("GP-BTN-TEXTS"), AppServer::prices);
		ANSWERS.put("PROCESS", AppServer::process);
		ANSWERS.put(tag("UPD-EMAIL"), AppServer::updateEmail);
		ANSWERS.put("getPoruthamReport.php", AppServer::marriageReport);
		ANSWERS.put(tag("GENERATE"), AppServer::generateMarriageReport);
	}

	// The trial that every installation gets, and the days since the install that the server
	// gives: one more, so the trial is over.
	static final int TRIAL_DAYS = 15;
	/**
	 * 16 days, one past the 15-day trial.
	 */
	static final int DAYS_SINCE_INSTALL = TRIAL_DAYS + 1;

	private static HttpServer server;

	/**
	 * Port 0 lets the system pick a free port on the loopback interface. A second call keeps the
	 * running server and its port, and sets the property again.
	 */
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

	/**
	 * stop(0) does not wait for open exchanges. A later start() gets a new port and a new
	 * "scme.server".
	 */
	public static synchronized void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	/**
	 * "%032x" keeps leading zero digits, so the tag is always 32 hex characters. BigInteger(1,
	 * ...) reads the digest as positive.
	 */
	public static String tag(String name) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(name.getBytes());
			return String.format("%032x", new BigInteger(1, digest));
		} catch (Exception e) {
			// MD5 is always present in the JDK, so this only wraps the checked exception.
			throw new IllegalStateException(e);
		}
	}

	private static void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> query = new HashMap<>();
		String raw = exchange.getRequestURI().getRawQuery();
		if (raw != null) {
			// A pair without '=', or with an empty name, is dropped. For a repeated name the last
			// value wins. Only values are URL-decoded.
			for (String pair : raw.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
				}
			}
		}
		// A POST's body, when it is a JSON object (the enquiry), adds its fields to the query's.
		String posted = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		try {
			// A posted field replaces a query field of the same name.
			JSONObject fields = new JSONObject(posted);
			for (Iterator<String> keys = fields.keys(); keys.hasNext(); ) {
				String key = keys.next();
				query.put(key, fields.getString(key));
			}
		} catch (JSONException e) {
			// no body, or not a JSON object
		}
		// Order matters: "t" wins over "rt", which wins over the path's file name. A missing key
		// looks up null, which a HashMap allows and finds nothing for. A path ending in '/' gives
		// an empty name and a 404.
		Answer answer = ANSWERS.get(query.get("t"));
		if (answer == null) {
			answer = ANSWERS.get(query.get("rt"));
		}
		if (answer == null) {
			answer = ANSWERS.get(path.substring(path.lastIndexOf('/') + 1));
		}
		byte[] body = new byte[0];
		int status = 404;
		if (answer != null) {
			try {
				body = answer.answer(query);
				status = 200;
			} catch (Redirect r) {
				exchange.getResponseHeaders().set("Location", r.getMessage());
				status = 302;
			} catch (Exception e) {
				// A request without the fields that its answer needs
				status = 400;
			}
		}
		// The type comes from the path: notice.png gives an image type, notice.html an HTML type,
		// and names that are not known give text/plain.
		String type = URLConnection.guessContentTypeFromName(path);
		exchange.getResponseHeaders().set("Content-Type", type != null ? type : "text/plain; charset=utf-8");
		// A length of 0 would mean a chunked body of any length, so an empty body has to be sent
		// as -1.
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
		// Read only to throw, and so give a 400, when "j" or its device_id is missing.
		new JSONObject(query.get("j")).getString("device_id");
		Calendar now = Calendar.getInstance();
		Calendar installed = (Calendar) now.clone();
		// The install date is 16 days before now. Both server dates are now.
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
		// Example: f="Hi" at 09:05 makes "HHmm", which gives "0905", then 905, then "389". A
		// letter not in the list gives index -1 and a 400. So do an empty or missing "f", and more
		// digits than a long holds.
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
		// 15 - 16 = -1, which is raised to 0.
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
		// Set by start(), so the links point at this server's current port.
		String base = System.getProperty("scme.server");
		JSONObject notice = new JSONObject();
		// The date without its dashes, 8 digits, so the id changes each day.
		notice.put("id", day.replace("-", ""));
		notice.put("date", day);
		notice.put("type", "WEB");
		notice.put("class", "");
		notice.put("bigpic", base + "notice.png");
		notice.put("info", base + "notice.html?date=" + day);
		notice.put("title", "Notice of " + day);
		notice.put("message", "The notice of " + day + " is out.");
		// The notice goes into the array as JSON text, a string, not as a nested object.
		return utf8(new JSONArray().put(notice.toString()).toString());
	}

	static byte[] noticePage(Map<String, String> query) {
		// Only digits and dashes are kept, so nothing from the query reaches the page as markup.
		String day = query.getOrDefault("date", "").replaceAll("[^0-9-]", "");
		return utf8("<html><body><h3>Notice of " + day + "</h3></body></html>");
	}

	static byte[] noticePicture(Map<String, String> query) throws IOException {
		// A 64 by 32 orange PNG. The query is not used.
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

	// The store's plans for a device: each plan's caption (its price goes in at %s) and features,
	// and the prices of the plans and of the full horoscope in rupees and dollars.
	static byte[] plans(Map<String, String> query) throws Exception {
		if (query.get("device_id") == null) {
			throw new IllegalArgumentException("device_id");
		}
		JSONObject standard = new JSONObject();
		standard.put("title", "30 Days Subscription for %s");
		standard.put("features", new JSONArray().put("All charts and analysis screens").put("Star matching")
				.put("Muhurtham search").put("No usage limit"));
		JSONObject premium = new JSONObject();
		premium.put("title", "Premium Subscription for %s");
		premium.put("features", new JSONArray().put("Everything in the 30 days subscription")
				.put("One full horoscope report").put("One year of use"));
		JSONObject plans = new JSONObject();
		plans.put("buy_standard_sub", standard);
		plans.put("buy_premium_sub", premium);
		plans.put("buy_standard_sub_inr", "Rs. 199");
		plans.put("buy_standard_sub_usd", "$ 2.99");
		plans.put("buy_horoscope_inr", "Rs. 499");
		plans.put("buy_horoscope_usd", "$ 6.99");
		plans.put("buy_premium_sub_inr", "Rs. 999");
		plans.put("buy_premium_sub_usd", "$ 14.99");
		return utf8(plans.toString());
	}

	static byte[] subscribe(Map<String, String> query) throws Exception {
		return register(query, "scmelite.item.subscribe");
	}

	static byte[] premiumSubscribe(Map<String, String> query) throws Exception {
		return register(query, "scmelite.item.premium4");
	}

	// A plan bought on a device: "purchaseData" is the store's order JSON. It is registered when it
	// is the plan's item and its payload's second part names the device (its id, or its md5 as the
	// horoscope dialog's payload has it).
	private static byte[] register(Map<String, String> query, String sku) throws Exception {
		String device = query.get("device_id");
		JSONObject order = new JSONObject(query.get("purchaseData"));
		// A payload without a '-' has no second part and gives a 400.
		String buyer = order.getString("developerPayload").split("-")[1];
		boolean registered = order.getString("productId").equals(sku)
				&& (buyer.equals(device) || buyer.equals(tag(device)));
		return utf8(registered ? "SUCCESS" : "FAILED: not a purchase of " + sku + " by this device");
	}

	// A full horoscope's report sent again: its order ("oid") goes to the buyer's email ("em").
	static byte[] regenerate(Map<String, String> query) {
		String order = query.getOrDefault("oid", "");
		String email = query.getOrDefault("em", "");
		// An email needs one '@', no spaces, and a dot after the '@'. Missing fields give FAILED,
		// not a 400.
		boolean sent = !order.isEmpty() && email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
		return utf8(sent ? "SUCCESS: report " + order + " sent to " + email : "FAILED: no order or email");
	}

	// The last enquiry and support request received, with their fields, for the tests to read.
	public static volatile Map<String, String> lastEnquiry, lastSupportRequest;

	// An enquiry, posted as a JSON object: kept, and answered SUCCESS when it says who is to be
	// called back and how.
	static byte[] enquiry(Map<String, String> query) {
		// Found by the path's file name, unless the posted JSON itself carries a "t" or "rt".
		required(query, "name", "email", "phone");
		lastEnquiry = query;
		return utf8("SUCCESS");
	}

	// A support request: the name, email, phone and query of the one asking, kept.
	static byte[] supportRequest(Map<String, String> query) {
		required(query, "name", "email", "phone", "query");
		lastSupportRequest = query;
		return utf8("SUCCESS");
	}

	/**
	 * A missing or empty field gives an IllegalArgumentException, and so a 400.
	 */
	private static void required(Map<String, String> query, String... fields) {
		for (String field : fields) {
			if (query.getOrDefault(field, "").isEmpty()) {
				throw new IllegalArgumentException(field);
			}
		}
	}

	// The free horoscope's sections, id and title. HoroscopeView shows the ids that it lists as
	// paid (S3A, S4A, S51, S6A, S7, S8B, S9 here) as a preview until the full report is bought.
	static final String[][] SECTIONS = { { "S1", "Birth Details" }, { "S2", "Kuja Dosha Analysis" },
			{ "S3", "Yogas" }, { "S3A", "Yoga Predictions" }, { "S4", "Bhava Predictions" },
			{ "S4A", "Bhava Predictions in Detail" }, { "S5", "Dasa Predictions" },
			{ "S51", "Dasa Predictions in Detail" }, { "S6", "Remedies" }, { "S6A", "Remedies in Detail" },
			{ "S7", "Transit Predictions" }, { "S8A", "Favourable Periods" },
			{ "S8B", "Favourable Periods in Detail" }, { "S9", "Ashtavarga Predictions" } };

	/**
	 * Never reset, not even by stop(), so report ids keep rising for the life of the process.
	 */
	private static int reports = 0;

	// A free horoscope request: "j" holds the birth data as JSON (name, gender, dob, tob,
	// placeName, latitude, longitude, timeZone, timeCorrection, chartStyle) and "l" the language.
	// The answer, URL-encoded in ISO-8859-1, is "<report id>#<sections>", in the markup that
	// com.selvilia.components.SectionParser reads, with the HTML in it escaped.
	static synchronized byte[] horoscope(Map<String, String> query) throws Exception {
		StringBuilder markup = new StringBuilder();
		// A missing birth field gives a JSONException and a 400. A missing "l" does not; its text
		// reads "language null".
		for (String[] section : report(new JSONObject(query.get("j")), query.get("l"))) {
			markup.append("<section id=\"").append(section[0]).append("\"><title>").append(escape(section[1]))
					.append("</title><preview>").append(escape(section[2])).append("</preview><content>")
					.append(escape(section[3])).append("</content></section>");
		}
		reports++;
		// Example: the third report starts "FH3#<section". URLEncoder then turns each space into
		// '+' and each '<' into %3C.
		return utf8(java.net.URLEncoder.encode("FH" + reports + "#" + markup, "ISO-8859-1"));
	}

	// The sample report shown before buying: every section's full text, for a sample birth.
	static byte[] sampleReport(Map<String, String> query) throws Exception {
		JSONObject birth = new JSONObject().put("name", "Sample").put("gender", "F").put("dob", "15/08/1990")
				.put("tob", "06:30:00").put("placeName", "Chennai").put("latitude", "13.05N")
				.put("longitude", "080.17E").put("timeZone", "05.30E").put("timeCorrection", "0")
				.put("chartStyle", "1");
		StringBuilder page = new StringBuilder("<html><body><h3>Sample Full Horoscope</h3>");
		for (String[] section : report(birth, "ENG")) {
			page.append(section[3]);
		}
		return utf8(page.append("</body></html>").toString());
	}

	// The sections of a birth's report, each as {id, title, preview, full content} (HTML).
	private static String[][] report(JSONObject birth, String language) throws JSONException {
		String name = birth.getString("name");
		// Any gender other than "F" reads as male.
		String person = name + " (" + (birth.getString("gender").equals("F") ? "female" : "male") + "), born on "
				+ birth.getString("dob") + " at " + birth.getString("tob") + " in " + birth.getString("placeName")
				+ " (" + birth.getString("latitude") + ", " + birth.getString("longitude") + ", zone "
				+ birth.getString("timeZone") + "), time correction " + birth.getString("timeCorrection")
				+ ", chart style " + birth.getString("chartStyle") + ", language " + language;
		String[][] sections = new String[SECTIONS.length][];
		for (int i = 0; i < SECTIONS.length; i++) {
			String title = SECTIONS[i][1];
			sections[i] = new String[] { SECTIONS[i][0], title,
					"<p>" + title + " for " + name + " is part of the full horoscope.</p>",
					"<h4>" + title + "</h4><p>" + title + " for " + person + ".</p>" };
		}
		return sections;
	}

	private static String escape(String html) {
		// '&' is replaced first. Doing it later would turn the '&' of "&lt;" into "&amp;lt;".
		return html.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	// The full horoscope's prices and button captions (a price goes in at %s), and the marriage
	// report's, in rupees and dollars.
	static byte[] prices(Map<String, String> query) throws Exception {
		if (query.get("device_id") == null) {
			throw new IllegalArgumentException("device_id");
		}
		JSONObject prices = new JSONObject();
		prices.put("buy_horoscope", "Buy the full horoscope for %s");
		prices.put("buy_premium_sub", "Premium Subscription for %s");
		prices.put("buy_horoscope_inr", "Rs. 499");
		prices.put("buy_horoscope_usd", "$ 6.99");
		prices.put("buy_premium_sub_inr", "Rs. 999");
		prices.put("buy_premium_sub_usd", "$ 14.99");
		prices.put("buy_poruthamrep", "Buy the full marriage report for %s");
		prices.put("buy_porutham_inr", "Rs. 299");
		prices.put("buy_porutham_usd", "$ 4.99");
		return utf8(prices.toString());
	}

	// Whether the device's premium subscription includes a full horoscope: no subscription is held
	// (as the licence answer says), so none does.
	static byte[] premiumExists(Map<String, String> query) {
		if (query.get("device_id") == null) {
			throw new IllegalArgumentException("device_id");
		}
		// Always FALSE, after the device_id check.
		return utf8("FALSE");
	}

	// A full horoscope ordered: its report ("oid") goes to the e-mail "em". The premium route
	// (isPr=1) needs a premium subscription, which no device holds; otherwise "purchaseData" is the
	// store's order of the full horoscope, whose payload names that report as its third part.
	static byte[] process(Map<String, String> query) throws Exception {
		String report = query.get("oid");
		// A missing "isPr" gives a 400. Any value but "0" leaves no order, and so FAILED.
		JSONObject order = query.get("isPr").equals("0") ? new JSONObject(query.get("purchaseData")) : null;
		boolean paid = order != null && order.getString("productId").matches("scmelite\\.item\\.(fh|premium4)")
				&& order.getString("developerPayload").split("-")[2].equals(report);
		boolean sent = paid && !report.isEmpty() && query.get("em").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
		return utf8(sent ? "SUCCESS: report " + report + " sent to " + query.get("em") : "FAILED: not paid or no email");
	}

	// The e-mail ("em") that a report ("id") is to be sent to.
	static byte[] updateEmail(Map<String, String> query) {
		boolean valid = !query.getOrDefault("id", "").isEmpty()
				&& query.getOrDefault("em", "").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
		return utf8(valid ? "SUCCESS" : "FAILED: no report or email");
	}

	// An answer that sends the client on to another address (a 302 with this Location).
	static final class Redirect extends Exception {
		/**
		 * The message is the Location. A relative one such as "getPoruthamReport.php?rid=M1&..."
		 * is resolved against the request's own path.
		 */
		Redirect(String location) {
			super(location);
		}
	}

	private static int marriages = 0;

	// The compatibility report page for "input", the two births as JSON (B and G keys: Name,
	// Birthday, BirthMonth, BirthYear, BirthHour, BirthMinute, BirthPlace, Correction and, for a
	// picked place, LatDegree .. TZDir; poruthamType, language). The first request moves on to its
	// own address with the report's id added ("rid"), after a '#' too, which the app keeps. A
	// "sample" request gets the page of a sample pair for that region (0 to 2).
	static synchronized byte[] marriageReport(Map<String, String> query) throws Exception {
		if (query.containsKey("sample")) {
			JSONObject pair = new JSONObject().put("language", "ENG")
					.put("poruthamType", Integer.parseInt(query.get("sample")) + 1);
			for (String[] person : new String[][] { { "B", "Arun", "12", "3", "1988", "Madurai" },
					{ "G", "Lakshmi", "5", "9", "1991", "Chennai" } }) {
				pair.put(person[0] + "Name", person[1]).put(person[0] + "Birthday", person[2])
						.put(person[0] + "BirthMonth", person[3]).put(person[0] + "BirthYear", person[4])
						.put(person[0] + "BirthHour", 6).put(person[0] + "BirthMinute", 30)
						.put(person[0] + "BirthPlace", person[5]).put(person[0] + "Correction", 0);
			}
			return marriagePage(pair, "Sample Marriage Report");
		}
		// "input" is parsed before the redirect, so bad input gives a 400 rather than a 302.
		JSONObject births = new JSONObject(query.get("input"));
		if (!query.containsKey("rid")) {
			marriages++;
			StringBuilder again = new StringBuilder("getPoruthamReport.php?rid=M" + marriages);
			// Every query field is carried over, posted ones too. A HashMap gives them in no set
			// order.
			for (Map.Entry<String, String> field : query.entrySet()) {
				again.append('&').append(field.getKey()).append('=')
						.append(java.net.URLEncoder.encode(field.getValue(), "UTF-8"));
			}
			throw new Redirect(again.append("#M").append(marriages).toString());
		}
		// The page is built from "input". The rid only goes into the title.
		return marriagePage(births, "Marriage Compatibility Report " + query.get("rid"));
	}

	private static byte[] marriagePage(JSONObject births, String title) throws JSONException {
		StringBuilder page = new StringBuilder("<html><body><h3>").append(title).append("</h3><p>Porutham type ")
				.append(births.getInt("poruthamType")).append(", language ").append(births.getString("language"))
				.append("</p>");
		for (String p : new String[] { "B", "G" }) {
			// getInt also reads numbers given as strings, as the sample's are. Example: day 5,
			// month 9, year 1991 prints "05/09/1991". Locale.ENGLISH keeps the digits ASCII.
			page.append(String.format(Locale.ENGLISH, "<p>%s: %s, born on %02d/%02d/%04d at %02d:%02d in %s",
					p.equals("B") ? "Boy" : "Girl", escape(births.getString(p + "Name")), births.getInt(p + "Birthday"),
					births.getInt(p + "BirthMonth"), births.getInt(p + "BirthYear"), births.getInt(p + "BirthHour"),
					births.getInt(p + "BirthMinute"), escape(births.getString(p + "BirthPlace"))));
			// Once LatDegree is present, all nine place fields are needed, or the request gets a
			// 400.
			if (births.has(p + "LatDegree")) {
				page.append(String.format(Locale.ENGLISH, " (%02d.%02d%s, %03d.%02d%s, zone %02d.%02d%s)",
						births.getInt(p + "LatDegree"), births.getInt(p + "LatMinute"), births.getString(p + "LatDir"),
						births.getInt(p + "LongDegree"), births.getInt(p + "LongMinute"), births.getString(p + "LongDir"),
						births.getInt(p + "TZHour"), births.getInt(p + "TZMinute"), births.getString(p + "TZDir")));
			}
			page.append(", time correction ").append(births.getInt(p + "Correction")).append("</p>");
		}
		return utf8(page.append("</body></html>").toString());
	}

	// The paid full marriage report ("id") to be made and sent to "em": "purchaseData" is the
	// store's order of the full match report, whose payload names this device's md5 and the report.
	static byte[] generateMarriageReport(Map<String, String> query) throws Exception {
		JSONObject order = new JSONObject(query.get("purchaseData"));
		// The second part must be the md5 of the device_id and the third the report id. A shorter
		// payload gives a 400.
		String[] payload = order.getString("developerPayload").split("-");
		boolean sent = order.getString("productId").equals("scmelite.item.fullmatch")
				&& payload[1].equals(tag(query.get("device_id"))) && payload[2].equals(query.get("id"))
				&& query.get("em").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
		return utf8(sent ? "SUCCESS: marriage report " + query.get("id") + " sent to " + query.get("em")
				: "FAILED: not paid or no email");
	}
}
