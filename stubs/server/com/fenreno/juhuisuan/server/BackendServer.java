package com.fenreno.juhuisuan.server;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for the app's backend server, the outside service that AppDataManager talks to. It
 * answers every data-layer call over HTTP with JSON ({"code":0 = success, "msg":...}): the
 * catalogue read at start from stubs/server/catalogue.json (goods generated from its seeds),
 * paged 20 a page with totals, keyword search, sorts and price bands; users, SMS codes,
 * favourites, likes, comments and sign-ins kept in memory. There is no SMS network: codes are
 * printed on the console and tests read them with lastSmsCode(mobile). It also serves a
 * placeholder PNG for every catalogue image, uploaded avatars, item web pages and the update APK,
 * and answers (and records) the app's stats calls under /stats/.
 * <p>
 * Alone, from the project root (port defaults to server_url's in src/main/res/values/config.xml):
 * java -cp &lt;android-all jar&gt; stubs/server/com/fenreno/juhuisuan/server/BackendServer.java [port]
 * <br>Tests: start(port), stop(), lastSmsCode(mobile), hits().
 */
public class BackendServer {

	static final String CATALOGUE = "stubs/server/catalogue.json";
	static final int PAGE_SIZE = 20;

	static class Item {
		long id, brand;
		String set, title, source;
		double price, old;
		int cat, sub, favs, slot;
		long created;
	}

	static class User {
		long id;
		String mobile = "", password = "", nickname = "", email = "", birthday = "", city = "", avatar = "", openId;
		int sex = 1, level = 1, openType, daysInRow;
		long lastSignDay = -1;
		List<long[]> coins = new ArrayList<>();
		Set<Long> favourites = new LinkedHashSet<>();
	}

	static class Comment {
		long user;
		String text, time;
	}

	static class Show {
		long id, owner, goods;
		String text, time;
		int pictures, likes;
		Set<Long> likedBy = new HashSet<>();
		List<Comment> comments = new ArrayList<>();
	}

	interface Json<T> {
		JSONObject of(T t) throws JSONException;
	}

	private static HttpServer server;
	private static ExecutorService executor;
	private static JSONObject catalogue;
	private static final List<Item> items = new ArrayList<>();
	private static final Map<Long, Item> itemById = new HashMap<>();
	private static final Map<Long, User> users = new LinkedHashMap<>();
	private static final List<Show> shows = new ArrayList<>();
	private static final Map<String, String> codes = new HashMap<>();
	private static final Map<String, String> sms = new HashMap<>();
	private static final Map<String, byte[]> uploads = new HashMap<>();
	private static final List<String> hits = new ArrayList<>();
	private static final Random random = new Random();
	private static byte[] png, apk;
	private static long nextUserId;

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : settingPort();
		start(port);
		System.out.println("Backend stand-in listening on http://127.0.0.1:" + port + "/");
	}

	/** The port of server_url in src/main/res/values/config.xml, the app's server setting. */
	public static int settingPort() throws IOException {
		String xml = new String(Files.readAllBytes(Paths.get("src/main/res/values/config.xml")), StandardCharsets.UTF_8);
		Matcher m = Pattern.compile("name=\"server_url\"[^>]*>\\s*https?://[^:/<]+:(\\d+)").matcher(xml);
		if (!m.find())
			throw new IOException("no port in server_url");
		return Integer.parseInt(m.group(1));
	}

	/** Loads the catalogue afresh (new users, codes, likes...) and listens on 127.0.0.1:port. */
	public static synchronized void start(int port) throws IOException {
		stop();
		try {
			load();
		} catch (JSONException e) {
			throw new IOException(e);
		}
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", BackendServer::handle);
		executor = Executors.newFixedThreadPool(4);
		server.setExecutor(executor);
		server.start();
	}

	public static synchronized void stop() {
		if (server != null) {
			server.stop(0);
			executor.shutdownNow();
			server = null;
		}
	}

	/** The last SMS text made for the mobile: a verify code, or the new password after a reset. */
	public static synchronized String lastSmsCode(String mobile) {
		return sms.get(mobile);
	}

	/** Every path and query asked since start, oldest first (e.g. the visits the app reports). */
	public static synchronized List<String> hits() {
		return new ArrayList<>(hits);
	}

	// ---------------------------------------------------------------- catalogue

	private static synchronized void load() throws IOException, JSONException {
		catalogue = new JSONObject(new String(Files.readAllBytes(Paths.get(CATALOGUE)), StandardCharsets.UTF_8));
		items.clear();
		itemById.clear();
		users.clear();
		shows.clear();
		codes.clear();
		sms.clear();
		uploads.clear();
		hits.clear();
		long now = System.currentTimeMillis();
		JSONArray prices = catalogue.getJSONArray("prices");
		JSONArray cats = catalogue.getJSONArray("categories");
		int perSub = catalogue.getInt("perSub");
		for (int c = 1; c < cats.length(); c++) {
			JSONObject cat = cats.getJSONObject(c);
			JSONArray subs = cat.getJSONArray("subs"), words = cat.getJSONArray("words");
			for (int s = 0; s < subs.length(); s++)
				for (int k = 0; k < perSub; k++) {
					Item item = item("cat", words.getString((k + s) % words.length()) + subs.getString(s) + " " + (char) ('A' + k) + "款",
							prices.getDouble(k % prices.length()) - (c % 3) * 0.1, now);
					item.cat = c;
					item.sub = c * 100 + s + 1;
				}
		}
		JSONObject nine = catalogue.getJSONObject("nine");
		JSONArray ninePrices = nine.getJSONArray("prices");
		for (int c = 1; c < nine.getJSONArray("goods").length(); c++) {
			JSONArray names = nine.getJSONArray("goods").getJSONArray(c);
			for (int k = 0; k < nine.getInt("perCategory"); k++)
				item("nine", names.getString(k % names.length()) + " " + (k + 1) + "号", ninePrices.getDouble(k % ninePrices.length()), now).cat = c;
		}
		JSONArray brands = catalogue.getJSONArray("brands");
		for (int b = 0; b < brands.length(); b++) {
			JSONObject cat = cats.getJSONObject(brands.getJSONObject(b).getInt("category"));
			for (int k = 0; k < catalogue.getInt("brandGoods"); k++)
				item("brand", brands.getJSONObject(b).getString("name") + " " + cat.getJSONArray("words").getString(k % 5)
						+ cat.getJSONArray("subs").getString(k % 3), prices.getDouble(k % prices.length()), now).brand = b + 1;
		}
		JSONObject tuan = catalogue.getJSONObject("tuan");
		for (int k = 0; k < tuan.getInt("count"); k++) {
			JSONArray names = tuan.getJSONArray("goods");
			item("tuan", "【团】" + names.getString(k % names.length()) + " " + (k / names.length() + 1) + "代", prices.getDouble((k * 4) % prices.length()), now);
		}
		JSONObject clock = catalogue.getJSONObject("clock");
		for (int t = 0; t < clock.getJSONArray("slots").length(); t++)
			for (int k = 0; k < clock.getInt("perSlot"); k++) {
				JSONArray names = clock.getJSONArray("goods");
				Item item = item("clock", clock.getJSONArray("slots").getInt(t) + "点抢 " + names.getString(k % names.length()) + " " + (k + 1),
						prices.getDouble((k * 2 + t) % prices.length()), now);
				item.slot = clock.getJSONArray("slots").getInt(t);
			}
		JSONArray seeds = catalogue.getJSONArray("users");
		nextUserId = 1;
		for (int i = 0; i < seeds.length(); i++) {
			JSONObject seed = seeds.getJSONObject(i);
			User user = newUser();
			user.mobile = seed.getString("mobile");
			user.password = seed.getString("password");
			user.nickname = seed.getString("nickname");
			user.email = seed.getString("email");
			user.sex = seed.getInt("sex");
			user.birthday = seed.getString("birthday");
			user.city = seed.getString("city");
			user.level = seed.getInt("level");
			for (int k = 0; k < seed.getJSONArray("coins").length(); k++) {
				JSONArray coin = seed.getJSONArray("coins").getJSONArray(k);
				user.coins.add(new long[] { today() - coin.getLong(0), coin.getLong(1) });
			}
		}
		JSONObject showSeeds = catalogue.getJSONObject("shows");
		JSONArray texts = showSeeds.getJSONArray("texts"), keywords = showSeeds.getJSONArray("keywords"), comments = showSeeds.getJSONArray("comments");
		int count = showSeeds.getInt("count");
		for (int i = 0; i < count; i++) {
			Show show = new Show();
			show.id = i + 1;
			show.owner = 1 + i % users.size();
			show.text = texts.getString(i % texts.length());
			List<Item> matches = search(keywords.getString(i % keywords.length()));
			show.goods = matches.get(i % matches.size()).id;
			show.pictures = 1 + i % showSeeds.getInt("pictures");
			show.likes = (i * 13) % 90;
			show.time = format(now - (count - i) * 5 * 3600000L, "yyyy-MM-dd HH:mm");
			for (int j = 0; j < (i * 7) % 27; j++) {
				Comment comment = new Comment();
				comment.user = 1 + (i + j) % users.size();
				comment.text = comments.getString(j % comments.length());
				comment.time = format(now - (count - i) * 5 * 3600000L + (j + 1) * 60000L, "yyyy-MM-dd HH:mm");
				show.comments.add(0, comment);
			}
			shows.add(0, show);
		}
		png = png();
		apk = new byte[catalogue.getJSONObject("update").getInt("apk_size")];
		for (int i = 0; i < apk.length; i++)
			apk[i] = (byte) (i * 31 + i / 251);
	}

	private static Item item(String set, String title, double price, long now) {
		Item item = new Item();
		item.id = items.size() + 1;
		item.set = set;
		item.title = title;
		item.price = Math.round(price * 10) / 10.0;
		item.old = Math.round(item.price * (1.5 + item.id % 3 * 0.5) * 10) / 10.0;
		item.favs = (int) (item.id * 37 % 480) + 20;
		item.source = item.id % 2 == 0 ? "天猫" : "淘宝";
		item.created = now - (item.id * 7919 % 14400) * 60000L;
		items.add(item);
		itemById.put(item.id, item);
		return item;
	}

	private static User newUser() {
		User user = new User();
		user.id = nextUserId++;
		users.put(user.id, user);
		return user;
	}

	private static long today() {
		return LocalDate.now().toEpochDay();
	}

	private static String format(long time, String pattern) {
		return new SimpleDateFormat(pattern).format(new Date(time));
	}

	private static List<Item> set(String set) {
		List<Item> list = new ArrayList<>();
		for (Item item : items)
			if (item.set.equals(set))
				list.add(item);
		return list;
	}

	private static List<Item> search(String keyword) {
		List<Item> list = new ArrayList<>();
		for (Item item : items)
			if (item.title.contains(keyword))
				list.add(item);
		return list;
	}

	/** Sorts: 0 default (most favourites first), 1 newest first, 2 price up, 3 price down. */
	private static List<Item> sort(List<Item> list, int order) {
		Comparator<Item> by = order == 1 ? Comparator.comparingLong((Item i) -> -i.created)
				: order == 2 ? Comparator.comparingDouble((Item i) -> i.price)
				: order == 3 ? Comparator.comparingDouble((Item i) -> -i.price)
				: Comparator.comparingInt((Item i) -> -i.favs);
		Collections.sort(list, by.thenComparingLong(i -> i.id));
		return list;
	}

	// ---------------------------------------------------------------- HTTP

	private static void handle(HttpExchange ex) throws IOException {
		try {
			synchronized (BackendServer.class) {
				hits.add(ex.getRequestURI().toString());
			}
			InputStream in = ex.getRequestBody();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) > 0;)
				body.write(buffer, 0, n);
			Map<String, String> p = form(ex.getRequestURI().getRawQuery());
			String type = ex.getRequestHeaders().getFirst("Content-Type");
			if (type != null && type.startsWith("application/x-www-form-urlencoded"))
				p.putAll(form(body.toString("UTF-8")));
			String host = ex.getRequestHeaders().getFirst("Host");
			String base = "http://" + (host != null ? host : "127.0.0.1:" + server.getAddress().getPort()) + "/";
			String path = ex.getRequestURI().getPath();
			if (path.startsWith("/img/")) {
				byte[] upload = uploads.get(path.substring(5));
				send(ex, 200, upload != null ? "image/jpeg" : "image/png", upload != null ? upload : png);
			} else if (path.startsWith("/apk/")) {
				send(ex, 200, "application/vnd.android.package-archive", apk);
			} else if (path.startsWith("/stats/")) {
				send(ex, 200, "image/gif", new byte[0]);
			} else if (path.equals("/item")) {
				send(ex, 200, "text/html; charset=utf-8", itemPage(num(p, "id", 0)).getBytes(StandardCharsets.UTF_8));
			} else {
				JSONObject reply = answer(path, p, body.toByteArray(), base);
				send(ex, reply == null ? 404 : 200, "application/json; charset=utf-8",
						(reply == null ? "{\"code\":1,\"msg\":\"no such call\"}" : reply.toString()).getBytes(StandardCharsets.UTF_8));
			}
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, data.length);
		OutputStream out = ex.getResponseBody();
		out.write(data);
		out.close();
	}

	private static Map<String, String> form(String text) throws IOException {
		Map<String, String> map = new HashMap<>();
		if (text != null && text.length() > 0)
			for (String pair : text.split("&")) {
				int eq = pair.indexOf('=');
				map.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		return map;
	}

	private static long num(Map<String, String> p, String key, long otherwise) {
		try {
			return Long.parseLong(p.get(key).trim());
		} catch (RuntimeException e) {
			return otherwise;
		}
	}

	private static String text(Map<String, String> p, String key) {
		return p.get(key) == null ? "" : p.get(key);
	}

	private static synchronized String itemPage(long id) {
		Item item = itemById.get(id);
		String title = item == null ? "-" : item.title;
		return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title + "</h3>"
				+ (item == null ? "" : "<p>¥" + item.price + " <s>¥" + item.old + "</s> " + item.source + "</p>") + "</body></html>";
	}

	private static JSONObject reply(int code, String message) throws JSONException {
		return new JSONObject().put("code", code).put("msg", message);
	}

	/** The reply of one call, or null for an unknown path. */
	private static synchronized JSONObject answer(String path, Map<String, String> p, byte[] body, String base) throws JSONException {
		User me = users.get(num(p, "user_id", 0));
		int pageNo = (int) num(p, "page", 1);
		List<Item> list;
		switch (path) {
		case "/home":
		case "/home/goods": {
			JSONObject reply = goodsPage(sort(set("cat"), 1), pageNo, me, base);
			if (path.equals("/home"))
				home(reply, base);
			return reply;
		}
		case "/goods/category": {
			// category 0 is every category; 1..11 a category; cat*100+n its sub-categories.
			long id = num(p, "category_id", 0);
			int sortIndex = (int) num(p, "sort", 0);
			list = new ArrayList<>();
			double[] bands = { 0, 20, 50, 100, Double.MAX_VALUE };
			for (Item item : set("cat"))
				if ((id == 0 || item.cat == id || item.sub == id)
						&& (sortIndex < 3 || item.price >= bands[sortIndex - 3] && item.price < bands[sortIndex - 2]))
					list.add(item);
			JSONObject reply = goodsPage(sort(list, sortIndex < 3 ? sortIndex : 0), pageNo, me, base);
			JSONArray subs = new JSONArray();
			JSONArray cats = catalogue.getJSONArray("categories");
			long top = id >= 100 ? id / 100 : id;
			if (top == 0)
				for (int c = 1; c < cats.length(); c++)
					subs.put(new JSONObject().put("id", c).put("name", cats.getJSONObject(c).getString("name")));
			else if (top < cats.length()) {
				subs.put(new JSONObject().put("id", top).put("name", "全部"));
				JSONArray names = cats.getJSONObject((int) top).getJSONArray("subs");
				for (int s = 0; s < names.length(); s++)
					subs.put(new JSONObject().put("id", top * 100 + s + 1).put("name", names.getString(s)));
			}
			return reply.put("subs", subs);
		}
		case "/goods/search":
			return goodsPage(sort(search(text(p, "keyword").trim()), 0), pageNo, me, base);
		case "/goods/list": {
			JSONArray banners = catalogue.getJSONArray("banners");
			int n = (int) num(p, "id", 0);
			if (n < 1 || n > banners.length())
				return reply(1, "没有这个专题");
			return goodsPage(sort(search(banners.getJSONObject(n - 1).getString("keyword")), 0), pageNo, me, base);
		}
		case "/goods/nine": {
			long category = num(p, "category", 0);
			list = new ArrayList<>();
			for (Item item : set("nine"))
				if (category == 0 || item.cat == category)
					list.add(item);
			return goodsPage(sort(list, (int) num(p, "order", 0)), pageNo, me, base);
		}
		case "/brands": {
			List<Long> ids = new ArrayList<>();
			for (int b = 1; b <= catalogue.getJSONArray("brands").length(); b++)
				ids.add((long) b);
			return page(ids, pageNo, "brands", b -> brand(b, me, base));
		}
		case "/brand/goods": {
			list = new ArrayList<>();
			for (Item item : set("brand"))
				if (item.brand == num(p, "brand_id", 0))
					list.add(item);
			return goodsPage(sort(list, 0), pageNo, me, base);
		}
		case "/goods/tuan":
			return goodsPage(sort(set("tuan"), 0), pageNo, me, base);
		case "/goods/clock": {
			list = new ArrayList<>();
			for (Item item : set("clock"))
				if (item.slot == num(p, "time", 0))
					list.add(item);
			return goodsPage(sort(list, 0), pageNo, me, base);
		}
		case "/shows": {
			long owner = num(p, "owner_user_id", -1);
			List<Show> found = new ArrayList<>();
			for (Show show : shows)
				if (owner <= 0 || show.owner == owner)
					found.add(show);
			return page(found, pageNo, "shows", s -> show(s, base));
		}
		case "/show/like": {
			Show show = show(num(p, "show_id", 0));
			if (me == null)
				return reply(1, "请先登录");
			if (show == null)
				return reply(1, "晒单不存在");
			if (!show.likedBy.add(me.id))
				return reply(1, "已经赞过了");
			show.likes++;
			return reply(0, "");
		}
		case "/show/comments": {
			Show show = show(num(p, "show_id", 0));
			if (show == null)
				return reply(1, "晒单不存在");
			int from = (int) Math.max(0, num(p, "cursor", 0));
			JSONArray array = new JSONArray();
			for (int i = from; i < Math.min(from + PAGE_SIZE, show.comments.size()); i++) {
				Comment c = show.comments.get(i);
				User writer = users.get(c.user);
				array.put(new JSONObject().put("writer", writer.nickname).put("avatar", avatar(writer, base)).put("text", c.text).put("time", c.time));
			}
			String next = from + PAGE_SIZE < show.comments.size() ? String.valueOf(from + PAGE_SIZE) : "";
			return reply(0, "").put("total", show.comments.size()).put("comments", array).put("cursor", next);
		}
		case "/show/comment": {
			Show show = show(num(p, "show_id", 0));
			if (me == null)
				return reply(1, "请先登录");
			if (show == null)
				return reply(1, "晒单不存在");
			if (text(p, "text").trim().length() == 0)
				return reply(1, "评论内容不能为空");
			Comment comment = new Comment();
			comment.user = me.id;
			comment.text = text(p, "text").trim();
			comment.time = format(System.currentTimeMillis(), "yyyy-MM-dd HH:mm");
			show.comments.add(0, comment);
			return reply(0, "");
		}
		case "/sms/send": {
			String mobile = text(p, "mobile");
			if (!mobile.matches("1\\d{10}"))
				return reply(1, "手机号码不正确");
			String code = String.format("%06d", random.nextInt(1000000));
			codes.put(mobile, code);
			sms.put(mobile, code);
			System.out.println("[SMS] " + mobile + " 验证码 " + code);
			return reply(0, "");
		}
		case "/user/register": {
			String mobile = text(p, "mobile");
			if (!mobile.matches("1\\d{10}"))
				return reply(1, "手机号码不正确");
			if (byMobile(mobile) != null)
				return reply(1, "该手机号已注册");
			if (text(p, "password").length() == 0)
				return reply(1, "密码不能为空");
			User user = newUser();
			user.mobile = mobile;
			user.password = text(p, "password");
			user.email = text(p, "email");
			user.nickname = text(p, "nickname").length() > 0 ? text(p, "nickname") : "用户" + mobile.substring(7);
			return reply(0, "").put("id", user.id).put("nickname", user.nickname);
		}
		case "/user/login": {
			String account = text(p, "account");
			for (User user : users.values())
				if (account.length() > 0 && (account.equals(user.mobile) || account.equals(user.email))
						&& user.password.length() > 0 && user.password.equals(text(p, "password")))
					return reply(0, "").put("user", user(user, base));
			return reply(1, "账号或密码错误");
		}
		case "/user/login_open": {
			String openId = text(p, "open_id");
			int type = (int) num(p, "type", 0);
			if (openId.length() == 0)
				return reply(1, "授权失败");
			for (User user : users.values())
				if (openId.equals(user.openId) && user.openType == type)
					return reply(0, "").put("user", user(user, base));
			User user = newUser();
			user.openId = openId;
			user.openType = type;
			user.nickname = (type == 2 ? "微信用户" : "QQ用户") + user.id;
			return reply(0, "").put("user", user(user, base));
		}
		case "/user/reset_password": {
			String mobile = text(p, "mobile");
			User user = byMobile(mobile);
			if (user == null)
				return reply(1, "该手机号未注册");
			if (!useCode(mobile, text(p, "code")))
				return reply(1, "验证码错误");
			user.password = String.format("%08d", random.nextInt(100000000));
			sms.put(mobile, user.password);
			System.out.println("[SMS] " + mobile + " 新密码 " + user.password);
			return reply(0, "");
		}
		case "/user/change_password": {
			if (me == null)
				return reply(1, "请先登录");
			if (!me.password.equals(text(p, "old_password")))
				return reply(1, "原密码错误");
			if (text(p, "new_password").length() == 0)
				return reply(1, "新密码不能为空");
			me.password = text(p, "new_password");
			return reply(0, "");
		}
		case "/user/change_mobile": {
			String mobile = text(p, "mobile");
			if (me == null)
				return reply(1, "请先登录");
			if (p.containsKey("password") && !me.password.equals(text(p, "password")))
				return reply(1, "密码错误");
			User other = byMobile(mobile);
			if (other != null && other != me)
				return reply(1, "该手机号已被使用");
			if (!useCode(mobile, text(p, "code")))
				return reply(1, "验证码错误");
			me.mobile = mobile;
			return reply(0, "");
		}
		case "/upload/avatar": {
			if (me == null)
				return reply(1, "请先登录");
			if (body.length == 0)
				return reply(1, "图片为空");
			String name = "avatar_" + me.id + "_" + System.currentTimeMillis() + ".jpg";
			uploads.put(name, body);
			return reply(0, "").put("name", name);
		}
		case "/user/update": {
			if (me == null)
				return reply(1, "请先登录");
			switch ((int) num(p, "type", 0)) {
			case 1:
				if (text(p, "nickname").trim().length() == 0)
					return reply(1, "昵称不能为空");
				me.nickname = text(p, "nickname").trim();
				break;
			case 2:
				me.sex = (int) num(p, "sex", 1);
				break;
			case 3:
				me.birthday = text(p, "birthday");
				break;
			case 4:
				me.city = text(p, "city");
				break;
			case 5:
				me.avatar = text(p, "avatar");
				break;
			default:
				return reply(1, "未知的资料类型");
			}
			return reply(0, "");
		}
		case "/app/update": {
			JSONObject update = catalogue.getJSONObject("update");
			return reply(0, "").put("version_code", update.getInt("version_code")).put("version_name", update.getString("version_name"))
					.put("text", update.getString("text")).put("apk_url", base + "apk/juhuisuan-" + update.getString("version_name") + ".apk");
		}
		case "/signin/status":
			if (me == null)
				return reply(1, "请先登录");
			return reply(0, "").put("signed", me.lastSignDay == today() ? 1 : 0);
		case "/signin": {
			if (me == null)
				return reply(1, "请先登录");
			if (me.lastSignDay == today())
				return reply(1, "今天已经签到过了");
			me.daysInRow = me.lastSignDay == today() - 1 ? me.daysInRow + 1 : 1;
			me.lastSignDay = today();
			me.coins.add(new long[] { today(), coinsFor(me.daysInRow) });
			return reply(0, "").put("coins", coinsFor(me.daysInRow)).put("days", me.daysInRow).put("next", coinsFor(me.daysInRow + 1));
		}
		case "/coins":
			if (me == null)
				return reply(1, "请先登录");
			return reply(0, "").put("coins", coins(me, 365)).put("expire", coins(me, 365) - coins(me, 335));
		case "/favorite/add": {
			if (me == null)
				return reply(1, "请先登录");
			Item item = itemById.get(num(p, "goods_id", 0));
			if (item == null)
				return reply(1, "商品不存在");
			me.favourites.remove(item.id);
			me.favourites.add(item.id);
			item.favs++;
			return reply(0, "");
		}
		case "/favorites": {
			if (me == null)
				return reply(1, "请先登录");
			List<Long> ids = new ArrayList<>(me.favourites);
			Collections.reverse(ids);
			JSONArray array = new JSONArray();
			for (Long id : ids)
				array.put(goods(itemById.get(id), me, base));
			return reply(0, "").put("total", array.length()).put("goods", array);
		}
		case "/favorite/delete":
			if (me == null)
				return reply(1, "请先登录");
			for (String id : text(p, "ids").split(","))
				if (id.trim().length() > 0 && me.favourites.remove(Long.valueOf(id.trim())))
					itemById.get(Long.valueOf(id.trim())).favs--;
			return reply(0, "");
		default:
			return null;
		}
	}

	private static boolean useCode(String mobile, String code) {
		if (code.length() == 0 || !code.equals(codes.get(mobile)))
			return false;
		codes.remove(mobile);
		return true;
	}

	private static User byMobile(String mobile) {
		for (User user : users.values())
			if (mobile.length() > 0 && mobile.equals(user.mobile))
				return user;
		return null;
	}

	private static Show show(long id) {
		for (Show show : shows)
			if (show.id == id)
				return show;
		return null;
	}

	/** Coins of day n in a row: 5, 10, 15, 20, then 25 a day. */
	private static long coinsFor(int days) {
		return 5L * Math.min(days, 5);
	}

	/** The coins earned within the last days days (a coin lasts 365 days). */
	private static long coins(User user, int days) {
		long sum = 0;
		for (long[] coin : user.coins)
			if (coin[0] > today() - days)
				sum += coin[1];
		return sum;
	}

	private static <T> JSONObject page(List<T> all, int pageNo, String key, Json<T> json) throws JSONException {
		JSONArray array = new JSONArray();
		for (int i = Math.max(0, (pageNo - 1) * PAGE_SIZE); i < Math.min(pageNo * PAGE_SIZE, all.size()); i++)
			array.put(json.of(all.get(i)));
		return reply(0, "").put("total", all.size()).put(key, array);
	}

	private static JSONObject goodsPage(List<Item> all, int pageNo, User me, String base) throws JSONException {
		return page(all, pageNo, "goods", item -> goods(item, me, base));
	}

	private static JSONObject goods(Item item, User me, String base) throws JSONException {
		long now = System.currentTimeMillis();
		return new JSONObject().put("id", item.id).put("title", item.title).put("image", base + "img/g" + item.id + ".png")
				.put("price", String.valueOf(item.price)).put("old_price", String.valueOf(item.old))
				.put("discount", String.format("%.1f", item.price * 10 / item.old)).put("fav_count", String.valueOf(item.favs))
				.put("source", item.source).put("url", base + "item?id=" + item.id)
				.put("tag_pai", item.old - item.price >= 30 ? 1 : 0).put("tag_free_post", item.price >= 20 || item.set.equals("nine") ? 1 : 0)
				.put("tag_new", now - item.created < 3 * 86400000L ? 1 : 0).put("tag_hot", item.favs > 350 ? 1 : 0)
				.put("favorite", me != null && me.favourites.contains(item.id) ? 1 : 0)
				.put("end_time", format(item.created + 7 * 86400000L, "yyyy-MM-dd HH:mm:ss"))
				.put("open", item.slot == 0 || Calendar.getInstance().get(Calendar.HOUR_OF_DAY) >= item.slot ? 1 : 0);
	}

	private static JSONObject brand(long id, User me, String base) throws JSONException {
		JSONObject brand = catalogue.getJSONArray("brands").getJSONObject((int) id - 1);
		List<Item> goods = new ArrayList<>();
		for (Item item : set("brand"))
			if (item.brand == id)
				goods.add(item);
		sort(goods, 0);
		return new JSONObject().put("id", id).put("name", brand.getString("name")).put("discount", brand.getString("discount"))
				.put("count", goods.size()).put("goods", new JSONArray().put(goods(goods.get(0), me, base)).put(goods(goods.get(1), me, base)));
	}

	private static JSONObject show(Show show, String base) throws JSONException {
		User writer = users.get(show.owner);
		StringBuilder pictures = new StringBuilder();
		for (int k = 0; k < show.pictures; k++)
			pictures.append(k > 0 ? "," : "").append(base).append("img/show").append(show.id).append('_').append(k).append(".png");
		return new JSONObject().put("id", show.id).put("writer", writer.nickname).put("avatar", avatar(writer, base))
				.put("text", show.text).put("time", show.time).put("level", writer.level).put("likes", show.likes)
				.put("comments", show.comments.size()).put("pictures", pictures.toString())
				.put("cover", base + "img/show" + show.id + "_0.png").put("goods_url", base + "item?id=" + show.goods).put("goods_id", show.goods);
	}

	private static String avatar(User user, String base) {
		return user.avatar.length() > 0 ? user.avatar : base + "img/avatar" + user.id + ".png";
	}

	private static JSONObject user(User user, String base) throws JSONException {
		return new JSONObject().put("id", user.id).put("nickname", user.nickname).put("mobile", user.mobile).put("email", user.email)
				.put("coins", coins(user, 365)).put("level", String.valueOf(user.level)).put("city", user.city).put("sex", user.sex)
				.put("birthday", user.birthday).put("avatar", avatar(user, base));
	}

	/** Banners and the four home tiles, added to the home page reply. */
	private static void home(JSONObject reply, String base) throws JSONException {
		JSONArray banners = catalogue.getJSONArray("banners"), array = new JSONArray();
		for (int n = 1; n <= banners.length(); n++) {
			JSONObject banner = banners.getJSONObject(n - 1);
			long first = search(banner.getString("keyword")).get(0).id;
			array.put(new JSONObject().put("id", first).put("title", banner.getString("title")).put("image", base + "img/banner" + n + ".png")
					.put("type", banner.getString("type")).put("url", base + "item?id=" + first).put("redirect", base + "goods/list?id=" + n));
		}
		reply.put("banners", array);
		JSONObject tiles = catalogue.getJSONObject("tiles");
		int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY), slot = 9;
		JSONArray slots = catalogue.getJSONObject("clock").getJSONArray("slots");
		for (int i = 0; i < slots.length(); i++)
			if (slots.getInt(i) <= hour)
				slot = slots.getInt(i);
		reply.put("tile_nine", tile(tiles.getString("nine"), set("nine").get(0).id, "nine", base + "goods/nine?page=1", base));
		reply.put("tile_tuan", tile(tiles.getString("tuan"), set("tuan").get(0).id, "tuan", base + "goods/tuan?page=1", base)
				.put("start_time", format(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss")));
		reply.put("tile_clock", tile(tiles.getString("clock"), set("clock").get(0).id, "clock", base + "goods/clock?time=" + slot + "&page=1", base));
		reply.put("tile_brand", tile(tiles.getString("brand"), 1, "brand", base + "brands?page=1", base));
	}

	private static JSONObject tile(String title, long id, String name, String url, String base) throws JSONException {
		return new JSONObject().put("id", id).put("title", title).put("image", base + "img/tile_" + name + ".png").put("url", url);
	}

	/** A 16 x 16 placeholder PNG, written by hand (signature, IHDR, IDAT, IEND). */
	private static byte[] png() throws IOException {
		int size = 16;
		ByteArrayOutputStream raw = new ByteArrayOutputStream();
		for (int y = 0; y < size; y++) {
			raw.write(0);
			for (int x = 0; x < size; x++) {
				raw.write(0xE6);
				raw.write(0x45 + x * 8);
				raw.write(0x3C + y * 8);
			}
		}
		ByteArrayOutputStream packed = new ByteArrayOutputStream();
		DeflaterOutputStream deflater = new DeflaterOutputStream(packed);
		deflater.write(raw.toByteArray());
		deflater.close();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(new byte[] { (byte) 137, 80, 78, 71, 13, 10, 26, 10 });
		chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(size).putInt(size).put((byte) 8).put((byte) 2).array());
		chunk(out, "IDAT", packed.toByteArray());
		chunk(out, "IEND", new byte[0]);
		return out.toByteArray();
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
		DataOutputStream o = new DataOutputStream(out);
		byte[] name = type.getBytes(StandardCharsets.US_ASCII);
		CRC32 crc = new CRC32();
		crc.update(name);
		crc.update(data);
		o.writeInt(data.length);
		o.write(name);
		o.write(data);
		o.writeInt((int) crc.getValue());
	}
}
