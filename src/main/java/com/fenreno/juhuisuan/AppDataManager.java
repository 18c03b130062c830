/*
 * Every public method builds one request, sends it through get or post and then send, and maps the
 * JSON reply onto a model with pageResult, queryResult, goodsResult or loginResult. All requests
 * carry the current user's id, taken from the shared user field, and a guest sends 0. The calls
 * block on the network, so they belong on background threads. The single instance must be created
 * through getInstance(Context) before getInstance() can return anything.
 */
package com.fenreno.juhuisuan;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import android.content.Context;

import com.fenreno.juhuisuan.api.Tracker;
import com.fenreno.juhuisuan.model.BaseEntity;
import com.fenreno.juhuisuan.model.Deal;
import com.fenreno.juhuisuan.model.ExtendedContact;
import com.fenreno.juhuisuan.model.Goods;
import com.fenreno.juhuisuan.model.GroupBuy;
import com.fenreno.juhuisuan.model.PageResult;
import com.fenreno.juhuisuan.model.Period;
import com.fenreno.juhuisuan.model.QueryParams;
import com.fenreno.juhuisuan.model.Shop;
import com.fenreno.juhuisuan.ui.image.DefaultFileCache;

/**
 * The data layer: asks the server (R.string.server_url) over HTTP, turns its JSON replies
 * ({"code":0 = success, "msg":...}) into the models and holds the logged-in user. A reply
 * carries its code in PageResult.getCode() / QueryParams.getCode() and the server's
 * message in getMessage(); a network error gives code 1 and a message.
 */
public class AppDataManager {

	/**
	 * Built once by getInstance(Context); getInstance() returns null until that call has run.
	 */
	private static AppDataManager instance;

	private Context context;
	private String serverUrl;
	private Period user;

	private AppDataManager(Context context) {
		// Keeps the application context, so the long-lived singleton never holds on to a screen.
		this.context = context.getApplicationContext();
		this.serverUrl = context.getString(R.string.server_url);
		// Tracker's static statsUrl is filled here as a side effect, once, when the instance is
		// first built.
		Tracker.statsUrl = context.getString(R.string.stats_url);
	}

	/**
	 * Synchronized, so two threads cannot build two instances. Only the first caller's context is
	 * used, and later contexts are ignored.
	 */
	public static synchronized AppDataManager getInstance(Context context) {
		if (instance == null)
			instance = new AppDataManager(context);
		return instance;
	}

	/**
	 * Not synchronized, and it returns null if getInstance(Context) has not run yet.
	 */
	public static AppDataManager getInstance() {
		return instance;
	}

	public Period getUser() {
		return user;
	}

	/**
	 * Kept in memory only; after setUser(null), userId() gives 0 and requests go out as a guest's.
	 */
	public void setUser(Period user) {
		this.user = user;
	}

	private long userId() {
		// Every request sends this as user_id, so with no user logged in the server sees
		// user_id=0.
		return user == null ? 0 : user.getEntityId();
	}

	// ------------------------------------------------------------ account

	public PageResult login(String account, String password) {
		// loginResult leaves the built user's password empty, so the typed password is put back on
		// the owner here.
		PageResult result = loginResult(post("user/login", "account", account, "password", password));
		// The owner is null when the reply has no "user" object, as on a refused login or a
		// network failure.
		if (result.getOwner() != null)
			result.getOwner().setPassword(password);
		return result;
	}

	/** Log in by the open id of a QQ or WeChat sign-in (type: AppConfig's login types). */
	public PageResult login(String openId, int type) {
		// No password is stored for an open-id login, and the owner's password stays "".
		return loginResult(post("user/login_open", "open_id", openId, "type", String.valueOf(type)));
	}

	/** Registers user (mobile, password, entityName nickname, email). */
	public PageResult register(Period user) {
		// post drops null values, so for example a null email is simply not sent.
		JSONObject reply = post("user/register", "mobile", user.getMobile(), "password", user.getPassword(),
				"nickname", user.getEntityName(), "email", user.getEmail());
		PageResult result = pageResult(reply);
		// id and nickname are read from the top level of the reply; optLong gives 0 when the id is
		// absent, as in a failure reply.
		result.setUserId(reply.optLong("id"));
		result.setNickname(reply.optString("nickname"));
		return result;
	}

	/** Asks the server to text a verify code to mobile; 0 = sent. */
	public int sendVerifyCode(String mobile) {
		// The default of 1 makes a reply with no code count as a failure, and a network failure's
		// reply carries code 1 anyway.
		return post("sms/send", "mobile", mobile).optInt("code", 1);
	}

	/** With the texted code, the server texts a new password to mobile. */
	public PageResult resetPassword(String mobile, String code) {
		return pageResult(post("user/reset_password", "mobile", mobile, "code", code));
	}

	public PageResult changePassword(String newPassword, String oldPassword) {
		return pageResult(post("user/change_password", "new_password", newPassword, "old_password", oldPassword));
	}

	/** Binds (password null) or changes (password given) the user's mobile, with its texted code. */
	public QueryParams updateMobile(String password, String mobile, String code) {
		return queryResult(post("user/change_mobile", "password", password, "mobile", mobile, "code", code));
	}

	/** Uploads an avatar picture; returns its file name on the server, or "" on failure. */
	public String uploadImage(byte[] data) {
		// The body is the raw bytes rather than a form, so the user id has to go in the query
		// string.
		HttpPost request = new HttpPost(serverUrl + "upload/avatar?user_id=" + userId());
		request.setEntity(new ByteArrayEntity(data));
		return send(request).optString("name");
	}

	/** type: 1 nickname, 2 sex, 3 birthday, 4 native place (city), 5 avatar URL. */
	public QueryParams updateUserInfo(int type, String nickname, int sex, String birthday, String city, String avatarUrl) {
		// Every field is sent on each call, and post drops the null strings; type tells which
		// field applies.
		return queryResult(post("user/update", "type", String.valueOf(type), "nickname", nickname, "sex", String.valueOf(sex),
				"birthday", birthday, "city", city, "avatar", avatarUrl));
	}

	// ------------------------------------------------------------ app, sign-in, coins

	/**
	 * Update check: the newer version code (-1 when the installed one is the newest), its version
	 * name and notes; AppConfig.apkUrl its APK.
	 */
	public QueryParams fetchAppUpdate() {
		JSONObject reply = get("app/update");
		QueryParams result = queryResult(reply);
		// installed stays 0 if the package lookup throws, so any positive version code from the
		// server then counts as newer.
		int installed = 0;
		try {
			installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// For example, with installed 10, a server code of 12 gives 12 and a server code of 10
		// gives -1. A missing version_code defaults to -1, which is never above installed, so it
		// also gives -1.
		result.setVersionCode(reply.optInt("version_code", -1) > installed ? reply.optInt("version_code") : -1);
		result.setVersionName(reply.optString("version_name"));
		result.setVersionNotes(reply.optString("text"));
		if (result.getCode() == 0)
			AppConfig.apkUrl = reply.optString("apk_url");
		return result;
	}

	/** count: 1 when the user has signed in today. */
	public QueryParams getSignInStatus() {
		JSONObject reply = get("signin/status");
		QueryParams result = queryResult(reply);
		// optInt gives 0 when "signed" is missing, so a failed reply reads as not signed in.
		result.setCount(reply.optInt("signed"));
		return result;
	}

	/** Coins added, days in a row and the coins of the next day. */
	public QueryParams signIn() {
		JSONObject reply = post("signin");
		QueryParams result = queryResult(reply);
		result.setAddedCoins(reply.optInt("coins"));
		result.setSignInDays(reply.optInt("days"));
		result.setNextCoins(reply.optInt("next"));
		return result;
	}

	/** count: the user's coins; expiringCoins: those expiring soon. */
	public QueryParams getCoinInfo() {
		JSONObject reply = get("coins");
		QueryParams result = queryResult(reply);
		result.setCount(reply.optInt("coins"));
		result.setExpiringCoins(reply.optInt("expire"));
		return result;
	}

	// ------------------------------------------------------------ goods

	/** The home page: goods, banners and the 9.9/group-buy/clock/brand tiles. */
	public PageResult loadPromotionData(int page) {
		JSONObject reply = get("home", "page", page);
		PageResult result = goodsResult(reply);
		List<ExtendedContact> banners = new ArrayList<ExtendedContact>();
		JSONArray array = reply.optJSONArray("banners");
		// The null check on the array means a reply without banners gives an empty list, never
		// null.
		for (int i = 0; array != null && i < array.length(); i++)
			banners.add(feature(array.optJSONObject(i)));
		result.setBanners(banners);
		// feature returns null for a missing tile, so any of the four tiles may be null.
		result.setNineTile(feature(reply.optJSONObject("tile_nine")));
		result.setTuanTile(feature(reply.optJSONObject("tile_tuan")));
		result.setClockTile(feature(reply.optJSONObject("tile_clock")));
		result.setBrandTile(feature(reply.optJSONObject("tile_brand")));
		return result;
	}

	/** A further page of the home goods. */
	public PageResult loadPromotionPage(int page) {
		return goodsResult(get("home/goods", "page", page));
	}

	/**
	 * Goods of a category (or sub-category), with its sub-categories as filters. sortIndex: 0
	 * default, 1 newest, 2 price, 3..6 the price bands from 0, 20, 50 and 100.
	 */
	public PageResult fetchOrderPage(int page, long categoryId, int sortIndex) {
		// The long and int values go through String.valueOf inside get, so the pairs can mix
		// types.
		JSONObject reply = get("goods/category", "page", page, "category_id", categoryId, "sort", sortIndex);
		PageResult result = goodsResult(reply);
		List<BaseEntity> filters = new ArrayList<BaseEntity>();
		JSONArray array = reply.optJSONArray("subs");
		for (int i = 0; array != null && i < array.length(); i++) {
			BaseEntity entity = new BaseEntity();
			entity.setEntityId(array.optJSONObject(i).optLong("id"));
			entity.setEntityName(array.optJSONObject(i).optString("name"));
			filters.add(entity);
		}
		// The filter list is empty, never null, when the reply has no "subs".
		result.setSubCategories(filters);
		return result;
	}

	public PageResult fetchQueryPage(int page, String keyword) {
		return goodsResult(get("goods/search", "page", page, "keyword", keyword));
	}

	/** Goods of a list URL the server gave (a banner's list). */
	public PageResult fetchUrlPage(String url, int page) {
		// The server's URL is used as given. page and user_id are joined with "?" if it has no
		// query yet and with "&" otherwise, so "list" and page 2 become "list?page=2&user_id=0",
		// while "list?a=1" becomes "list?a=1&page=2&user_id=0".
		return goodsResult(send(new HttpGet(url + (url.indexOf('?') < 0 ? "?" : "&") + "page=" + page + "&user_id=" + userId())));
	}

	/** 9.9 goods. order: 0 default, 1 newest, 2 price up, 3 price down; category 0 = all. */
	public PageResult fetchPage(int page, int order, int category) {
		return goodsResult(get("goods/nine", "page", page, "order", order, "category", category));
	}

	/** Brand sales: title, discount, goods count and brand id. */
	public PageResult fetchBrandPage(int page) {
		JSONObject reply = get("brands", "page", page);
		PageResult result = pageResult(reply);
		List<Deal> brands = new ArrayList<Deal>();
		JSONArray array = reply.optJSONArray("brands");
		for (int i = 0; array != null && i < array.length(); i++) {
			JSONObject o = array.optJSONObject(i);
			Deal deal = new Deal();
			deal.setEntityId(o.optLong("id"));
			// The brand's single id fills both the entity id and the brand id.
			deal.setBrandId(o.optLong("id"));
			deal.setTitle(o.optString("name"));
			deal.setDiscount(o.optString("discount"));
			deal.setGoodsCount(o.optString("count"));
			List<Goods> goods = goodsList(o.optJSONArray("goods"));
			// The first two goods become the main and sub goods, and a missing one is replaced by
			// an empty Goods, so neither is null.
			deal.setMainGoods(goods.size() > 0 ? goods.get(0) : new Goods());
			deal.setSubGoods(goods.size() > 1 ? goods.get(1) : new Goods());
			brands.add(deal);
		}
		result.setBrands(brands);
		return result;
	}

	public PageResult getBrandGoods(int page, long brandId) {
		return goodsResult(get("brand/goods", "page", page, "brand_id", brandId));
	}

	public PageResult getTuanGouGoods(int page) {
		return goodsResult(get("goods/tuan", "page", page));
	}

	/** Goods of the timed slot starting at the hour slotTime. */
	public PageResult fetchOnTimePage(int page, long slotTime) {
		return goodsResult(get("goods/clock", "page", page, "time", slotTime));
	}

	// ------------------------------------------------------------ favourites

	public PageResult addFavorite(long goodId) {
		return pageResult(post("favorite/add", "goods_id", String.valueOf(goodId)));
	}

	public PageResult getFavorites() {
		return goodsResult(get("favorites"));
	}

	/** ids: goods ids joined by commas. */
	public PageResult deleteFavorites(String ids) {
		return pageResult(post("favorite/delete", "ids", ids));
	}

	// ------------------------------------------------------------ buyer shows

	/** Buyer shows, of one owner or, with -1, of everybody. */
	public PageResult fetchShowPage(int page, long ownerUserId) {
		// ownerUserId is sent as given, so -1 asks for everybody's shows.
		JSONObject reply = get("shows", "page", page, "owner_user_id", ownerUserId);
		PageResult result = pageResult(reply);
		List<GroupBuy> shows = new ArrayList<GroupBuy>();
		JSONArray array = reply.optJSONArray("shows");
		for (int i = 0; array != null && i < array.length(); i++) {
			JSONObject o = array.optJSONObject(i);
			GroupBuy show = new GroupBuy();
			show.setEntityId(o.optLong("id"));
			// GroupBuy is passed where readPost takes a Shop, so the writer, text and time fields
			// come from the same mapping as comments.
			readPost(o, show);
			show.setLevel(o.optInt("level"));
			show.setNiceCnt(o.optInt("likes"));
			show.setCommentCnt(o.optInt("comments"));
			show.setShowPicUrls(o.optString("pictures"));
			show.setCoverUrl(o.optString("cover"));
			show.setGoodLinkUrl(o.optString("goods_url"));
			show.setGoodId(o.optLong("goods_id"));
			shows.add(show);
		}
		result.setShows(shows);
		return result;
	}

	public QueryParams likeShow(long showId) {
		return queryResult(post("show/like", "show_id", String.valueOf(showId)));
	}

	/** Comments of a show from cursor (null = first page), with the next cursor. */
	public PageResult getCommentPage(long showId, String cursor) {
		// A null cursor is sent as an empty value, which asks for the first page.
		JSONObject reply = get("show/comments", "show_id", showId, "cursor", cursor == null ? "" : cursor);
		PageResult result = pageResult(reply);
		List<Shop> comments = new ArrayList<Shop>();
		JSONArray array = reply.optJSONArray("comments");
		for (int i = 0; array != null && i < array.length(); i++) {
			JSONObject o = array.optJSONObject(i);
			Shop comment = new Shop();
			readPost(o, comment);
			comments.add(comment);
		}
		result.setComments(comments);
		// optString gives "" when the reply has no cursor.
		result.setNextCursor(reply.optString("cursor"));
		return result;
	}

	/** The writer's name and picture, the text and the time of a show or a comment. */
	private static void readPost(JSONObject o, Shop post) {
		post.setWriterName(o.optString("writer"));
		post.setWriterPicUrl(o.optString("avatar"));
		post.setContent(o.optString("text"));
		post.setWriterDateTime(o.optString("time"));
	}

	public QueryParams sendComment(String text, long showId) {
		return queryResult(post("show/comment", "text", text, "show_id", String.valueOf(showId)));
	}

	// ------------------------------------------------------------ stats and cache

	/** Reports the goods ids shown (type "1" list goods, "0" home banners and tiles). */
	public void saveItem(String ids, String type) {
		// Both reports carry the current userId(), which is 0 for a guest.
		Tracker.reportEvent(ids, type, userId());
	}

	/** Reports the visit of a home banner's or tile's URL. */
	public void recordItemVisit(String url) {
		Tracker.reportWithUser(url, userId());
	}

	/** Deletes the cached image files older than three days. */
	public void clearCache() {
		// listFiles returns null when the directory is missing or is not a directory, and the
		// loop's null check then does nothing.
		File[] files = new File(new DefaultFileCache(context).getDirectory()).listFiles();
		for (int i = 0; files != null && i < files.length; i++)
			if (files[i].isFile() && files[i].lastModified() < System.currentTimeMillis() - 3 * 86400000L)
				files[i].delete();
	}

	// ------------------------------------------------------------ HTTP and JSON

	/** GETs path with the pairs (name, value, ...) and the user's id as its query. */
	private JSONObject get(String path, Object... pairs) {
		// user_id always comes first, and each pair is added as "&name=value". For example,
		// get("home", "page", 2) with no user gives server_url + "home?user_id=0&page=2".
		StringBuilder url = new StringBuilder(serverUrl).append(path).append("?user_id=").append(userId());
		try {
			// A trailing name without a value is ignored by the i + 1 bound. Values are
			// URL-encoded in UTF-8 but names are not, and a null value becomes the text "null".
			for (int i = 0; i + 1 < pairs.length; i += 2)
				url.append('&').append(pairs[i]).append('=').append(URLEncoder.encode(String.valueOf(pairs[i + 1]), "UTF-8"));
		} catch (java.io.UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return send(new HttpGet(url.toString()));
	}

	/** POSTs the pairs (name, value, ...; null values left out) and the user's id as a form. */
	private JSONObject post(String path, String... pairs) {
		HttpPost request = new HttpPost(serverUrl + path);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// user_id is always the first form field, and it is added before the caller's pairs.
		params.add(new BasicNameValuePair("user_id", String.valueOf(userId())));
		for (int i = 0; i + 1 < pairs.length; i += 2)
			if (pairs[i + 1] != null)
				params.add(new BasicNameValuePair(pairs[i], pairs[i + 1]));
		try {
			request.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
		} catch (java.io.UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return send(request);
	}

	/** The server's JSON reply; on a network or server error, a reply with code 1 and a message. */
	private JSONObject send(HttpUriRequest request) {
		// A new client is built for each request, and the finally block shuts its connection
		// manager down on every path, including the early returns.
		DefaultHttpClient httpclient = new DefaultHttpClient();
		try {
			HttpResponse response = httpclient.execute(request);
			// The body is read before the status is checked, so the entity is consumed either way.
			String body = EntityUtils.toString(response.getEntity(), "UTF-8");
			// Only HTTP 200 is parsed, and any other status gives code 1 with the action_failed
			// text. A body that is not valid JSON throws and ends in the catch below, giving the
			// network_disconnected text.
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK)
				return new JSONObject(body);
			return failure(context.getString(R.string.action_failed));
		} catch (Exception e) {
			e.printStackTrace();
			return failure(context.getString(R.string.network_disconnected));
		} finally {
			httpclient.getConnectionManager().shutdown();
		}
	}

	private static JSONObject failure(String message) {
		JSONObject reply = new JSONObject();
		try {
			reply.put("code", 1).put("msg", message);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return reply;
	}

	private static PageResult pageResult(JSONObject reply) {
		PageResult result = new PageResult();
		// A missing code defaults to 1, so it counts as failure; total is 0 when absent.
		result.setCode(reply.optInt("code", 1));
		result.setMessage(reply.optString("msg"));
		result.setTotalCount(reply.optInt("total"));
		return result;
	}

	private static QueryParams queryResult(JSONObject reply) {
		QueryParams result = new QueryParams();
		result.setCode(reply.optInt("code", 1));
		result.setMessage(reply.optString("msg"));
		return result;
	}

	private static PageResult loginResult(JSONObject reply) {
		PageResult result = pageResult(reply);
		// A reply without a "user" object leaves the owner null.
		JSONObject o = reply.optJSONObject("user");
		if (o != null) {
			Period user = new Period();
			user.setEntityId(o.optLong("id"));
			user.setEntityName(o.optString("nickname"));
			user.setMobile(o.optString("mobile"));
			user.setPassword("");
			user.setEmail(o.optString("email"));
			user.setCoins(o.optInt("coins"));
			user.setLevel(o.optString("level"));
			user.setNativePlace(o.optString("city"));
			// sex defaults to 1 when the server leaves it out.
			user.setSex(o.optInt("sex", 1));
			user.setBirthday(o.optString("birthday"));
			user.setAvatarUrl(o.optString("avatar"));
			result.setOwner(user);
		}
		return result;
	}

	private static PageResult goodsResult(JSONObject reply) {
		PageResult result = pageResult(reply);
		result.setGoods(goodsList(reply.optJSONArray("goods")));
		return result;
	}

	private static List<Goods> goodsList(JSONArray array) {
		List<Goods> list = new ArrayList<Goods>();
		// A null array gives an empty list.
		for (int i = 0; array != null && i < array.length(); i++) {
			JSONObject o = array.optJSONObject(i);
			Goods goods = new Goods();
			goods.setEntityId(o.optLong("id"));
			goods.setEntityName(o.optString("title"));
			goods.setImageUrl(o.optString("image"));
			goods.setCurrentPrice(o.optString("price"));
			goods.setOriginalPrice(o.optString("old_price"));
			goods.setDiscount(o.optString("discount"));
			goods.setFavoriteCount(o.optString("fav_count"));
			goods.setSource(o.optString("source"));
			goods.setPaiTag(o.optInt("tag_pai"));
			goods.setFreePostTag(o.optInt("tag_free_post"));
			goods.setNewTag(o.optInt("tag_new"));
			goods.setHotTag(o.optInt("tag_hot"));
			goods.setDetailUrl(o.optString("url"));
			goods.setIsFavorite(o.optInt("favorite"));
			goods.setEndTime(o.optString("end_time"));
			// open defaults to 1 when absent, while the tag flags and favorite default to 0.
			goods.setOpen(o.optInt("open", 1));
			list.add(goods);
		}
		return list;
	}

	/** A home banner or tile; null when the reply has none. */
	private static ExtendedContact feature(JSONObject o) {
		// Missing banners and tiles pass through as null rather than as empty objects.
		if (o == null)
			return null;
		ExtendedContact feature = new ExtendedContact();
		feature.setEntityId(o.optLong("id"));
		feature.setEntityName(o.optString("title"));
		feature.setImageUrl(o.optString("image"));
		feature.setUrl(o.optString("url"));
		feature.setRedirectUrl(o.optString("redirect"));
		feature.setLinkType(o.optString("type"));
		feature.setStartTime(o.optString("start_time"));
		return feature;
	}
}
