// Store server replacement (a stand-in for the store's server): sign-on, account and catalogue answers.
package stubserver;

import static stubserver.StoreServer.fail;
import static stubserver.StoreServer.m;
import static stubserver.Store.img;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stubserver.Store.Goods;
import stubserver.Store.User;
import stubserver.StoreServer.Api;
import stubserver.StoreServer.Raw;
import stubserver.StoreServer.Req;

class CatalogApi {
	static final DateTimeFormatter YMD = DateTimeFormatter.ofPattern("y-M-d");

	static void register(Map<String, Api> r) {
		r.put("sso/api", CatalogApi::sso);
		r.put("AccountApi/LogOn", CatalogApi::logOn);
		r.put("AccountApi/LogOff", CatalogApi::logOff);
		r.put("AccountApi/QueryCustomerInfo", q -> userInfo(q.user()));
		r.put("AccountApi/PerfectInfo", CatalogApi::perfectInfo);
		r.put("AccountApi/QueryCustomerInfo_baby", CatalogApi::babyInfo);
		r.put("AccountApi/PerfectInfo_Baby", CatalogApi::perfectBaby);
		r.put("AccountApi/PersonalCenter", CatalogApi::personalCenter);
		r.put("AccountApi/FeedBack", CatalogApi::feedBack);
		r.put("AccountApi/UpLoadHeadPhoto", CatalogApi::upLoadHeadPhoto);
		r.put("AccountApi/ShareToSinaImg", CatalogApi::share);
		r.put("RongCloud/getToken", q -> m("token", "rc-" + q.user().sid + "-" + Integer.toHexString(q.token.hashCode()), "code", "200", "userId", q.user().sid));
		r.put("GeneralApi/ShowPage", CatalogApi::showPage);
		r.put("CommodityApi/QueryCategrysAndTimelines", CatalogApi::categories);
		r.put("CommodityApi/QueryCommoditys", q -> page(q.store, sort(find(q.store, q.p("c1"), q.p("q")), q.num("od", 0)), q.num("pn", 1), q.num("pz", 20)));
		r.put("CommodityApi/QueryCommoditysByKeyWords", q -> page(q.store, sort(find(q.store, "", q.p("KeyWords", "keywords", "q")), q.num("OrderBy", 0)), q.num("PageNum", 1), q.num("PageSize", 20)));
		r.put("CommodityApi/QueryCommodity", CatalogApi::commodity);
		r.put("CommodityApi/PhoneDetail", CatalogApi::detailPage);
		r.put("CommodityApi/CustomerLikedCommodity", q -> q.user().liked.contains(goods(q, q.p("commodity_sid")).sid));
		r.put("CommodityApi/LikeCommodity", CatalogApi::like);
		r.put("CommodityApi/QueryCommodityComment", CatalogApi::comments);
		r.put("CommodityApi/SubmitComment", CatalogApi::submitComment);
		r.put("ThemeApi/AddComment", CatalogApi::themeComment);
	}

	static Goods goods(Req q, String sid) throws StoreServer.ApiError {
		Goods g = q.store.goods(sid);
		if (g == null) throw fail("商品不存在或已下架");
		return g;
	}

	/** A commodity in every spelling the app's beans read. */
	static Map<String, Object> brief(Store s, Goods g) {
		String pic = img("c" + g.sid + "-1") + "?w=240";
		String lowest = g.lowest == null ? g.price : g.lowest;
		Store.Category c = s.category(g.category);
		return m("Sid", g.sid, "sid", g.sid, "commodity_sid", g.sid, "Title", g.title, "title", g.title,
				"Img", pic, "img", pic, "Pic", pic, "SmallPic", img("c" + g.sid + "-1") + "?w=80",
				"MarketPrice", g.market, "market_price", g.market, "NowBuyPrice", g.price, "price", g.price,
				"LowestPrice", lowest, "lowest_price", lowest, "vip_price", g.price, "CompanyName", g.company,
				"CategoryId", g.category, "CategoryName", c == null ? "" : c.Name, "recommend_count", g.likes);
	}

	static List<Goods> find(Store s, String category, String words) {
		List<Goods> list = new ArrayList<>();
		for (Goods g : s.commodities) {
			if (!category.isEmpty() && !category.equals(g.category)) continue;
			boolean all = true;
			for (String w : words.toLowerCase().split("\\s+"))
				if (!w.isEmpty() && !g.title.toLowerCase().contains(w)) all = false;
			if (all) list.add(g);
		}
		return list;
	}

	/** ZenneNorApi.Sort_*: 0 default, 1/2 price up/down, 3/4 sales up/down, 5/6 views up/down. */
	static List<Goods> sort(List<Goods> list, int od) {
		Comparator<Goods> c = null;
		if (od == 1 || od == 2) c = Comparator.comparingLong(g -> Store.cents(g.price));
		if (od == 3 || od == 4) c = Comparator.comparingInt(g -> g.sold);
		if (od == 5 || od == 6) c = Comparator.comparingInt(g -> g.views);
		if (c != null) list.sort(od % 2 == 0 ? c.reversed() : c);
		return list;
	}

	static Map<String, Object> page(Store s, List<Goods> list, int pn, int pz) {
		return pageOf(list, pn, pz, g -> brief(s, g));
	}

	interface View<T> { Object of(T t); }

	static <T> Map<String, Object> pageOf(List<T> list, int pn, int pz, View<T> view) {
		pz = pz < 1 ? 20 : pz;
		pn = Math.max(pn, 1);
		List<Object> items = new ArrayList<>();
		for (int i = (pn - 1) * pz; i < Math.min(list.size(), pn * pz); i++) items.add(view.of(list.get(i)));
		return m("DataList", items, "CommodityCount", list.size(), "TotalCount", (list.size() + pz - 1) / pz);
	}

	static Object commodity(Req q) throws Exception {
		Goods g = goods(q, q.p("id", "sid", "commodity_sid"));
		g.views++;
		Map<String, Object> o = brief(q.store, g);
		List<Object> pics = new ArrayList<>();
		for (int i = 1; i <= g.pics; i++) {
			String p = img("c" + g.sid + "-" + i);
			pics.add(m("Small", p + "?w=80", "Mid", p + "?w=240", "Big", p + "?w=480"));
		}
		o.put("Pics", pics);
		o.put("Keyword", g.keyword);
		o.put("PhoneApiDetailUrl", "CommodityApi/PhoneDetail?id=" + g.sid);
		return o;
	}

	static Object detailPage(Req q) {
		Goods g = q.store.goods(q.p("id"));
		if (g == null) return Raw.html(404, "<html><body><p>商品不存在或已下架</p></body></html>");
		int width = Math.max(120, Math.min(q.num("width", 480), 1200));
		StringBuilder sb = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
				.append(esc(g.title)).append("</title></head><body style=\"margin:0;font-family:sans-serif\"><h2>").append(esc(g.title))
				.append("</h2><p>本商品由").append(esc(g.company)).append("发货提供售后服务</p><p>市场价 ¥").append(g.market)
				.append(" · 商品价格 <b style=\"color:#e33\">¥").append(g.price).append("</b> · 已售 ").append(g.sold)
				.append("</p><p>").append(esc(g.desc == null ? "" : g.desc)).append("</p>");
		for (int i = 1; i <= g.pics; i++)
			sb.append("<img src=\"").append(img("c" + g.sid + "-" + i)).append("?w=").append(width).append("&h=").append(width)
					.append("\" width=\"").append(width).append("\" alt=\"").append(esc(g.title)).append("\"><br>");
		return Raw.html(200, sb.append("</body></html>").toString());
	}

	static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	static Object like(Req q) throws Exception {
		User u = q.user();
		Goods g = goods(q, q.p("commodity_sid"));
		if (!u.liked.add(g.sid)) return "您已经赞过这件商品了";
		g.likes++;
		return "已赞";
	}

	static Object comments(Req q) throws Exception {
		Goods g = goods(q, q.p("sid", "commodity_sid", "id"));
		List<Store.Comment> list = new ArrayList<>();
		for (Store.Comment c : q.store.comments)
			if (g.sid.equals(c.commodity)) list.add(c);
		return pageOf(list, q.num("pageNumber", 1), q.num("pageSize", 20), c -> m("nick_name", c.nick_name, "title", c.title,
				"advantage", c.advantage, "disadvantage", c.disadvantage, "eval_value", c.eval_value,
				"gained_knowledge", c.gained_knowledge, "publish_time", c.publish_time));
	}

	static Object submitComment(Req q) throws Exception {
		User u = q.user();
		Goods g = goods(q, q.p("sid", "commodity_sid", "id"));
		String content = q.p("content");
		int score = q.num("sorce", q.num("score", 0));
		if (content.isEmpty()) throw fail("请填写评论内容");
		if (score < 1 || score > 5) throw fail("请给商品打1到5分");
		Store.Comment c = new Store.Comment();
		c.sid = q.store.next();
		c.commodity = g.sid;
		c.user = u.sid;
		c.nick_name = u.nick;
		c.title = content.length() > 20 ? content.substring(0, 20) + "…" : content;
		c.advantage = content;
		c.disadvantage = "";
		c.gained_knowledge = "";
		c.eval_value = score;
		c.publish_time = Store.now().substring(0, 16);
		q.store.comments.add(0, c);
		return "评论成功，感谢您的分享";
	}

	static Object themeComment(Req q) throws Exception {
		User u = q.user();
		Store.Theme t = null;
		for (Store.Theme x : q.store.themes)
			if (x.sid.equals(q.p("tid"))) t = x;
		if (t == null) throw fail("这个主题不存在");
		if (q.p("content").isEmpty()) throw fail("请填写评论内容");
		Store.ThemeComment c = new Store.ThemeComment();
		c.sid = q.store.next();
		c.created_dt = Store.now();
		c.nick_name = u.nick;
		c.head_photo = head(u);
		c.comment_content = q.p("content");
		c.sender_profile_sid = u.sid;
		t.comments.add(0, c);
		return "评论成功";
	}

	static Object share(Req q) throws Exception {
		String type = q.p("type"), id = q.p("id");
		String title, url, key;
		if ("THEME".equalsIgnoreCase(type)) {
			Store.Theme t = null;
			for (Store.Theme x : q.store.themes)
				if (x.sid.equals(id)) t = x;
			if (t == null) throw fail("这个主题不存在");
			title = "主题「" + t.theme_title + "」";
			url = Store.HOST + "ThemeApi/ThemeDetail?tid=" + t.sid;
			key = "img/theme-" + t.sid;
		} else if ("COMMODITY".equalsIgnoreCase(type)) {
			Goods g = goods(q, id);
			title = "「" + g.title + "」，现价¥" + g.price;
			url = "http://home.store.example/CommodityApi/PhoneDetail?id=" + g.sid;
			key = "img/c" + g.sid + "-1";
		} else {
			throw fail("不支持分享这种内容: " + type);
		}
		return m("Content", "我在星禾商城发现了" + title + "，快来看看吧！", "Url", url,
				"Img", Base64.getEncoder().encodeToString(StoreServer.png(key, 200, 200)));
	}

	static Object showPage(Req q) {
		Store s = q.store;
		List<Object> ads = new ArrayList<>();
		for (Store.Advert a : s.adverts)
			ads.add(m("ad_name", a.ad_name, "ad_banner_pic", img(a.pic) + "?w=640&h=260", "ad_object_type", "COMMODITY",
					"ad_object_sid", a.commodity, "url", "", "created_dt", a.created_dt));
		List<Goods> top = sort(new ArrayList<>(s.commodities), 4);
		List<Object> goods = new ArrayList<>();
		for (Goods g : top.subList(0, Math.min(9, top.size() - top.size() % 3))) goods.add(brief(s, g));
		List<Object> acts = new ArrayList<>();
		for (Store.Activity a : s.activities.subList(0, Math.min(5, s.activities.size()))) {
			List<Object> items = new ArrayList<>();
			for (String sid : a.commodities)
				if (s.goods(sid) != null) items.add(brief(s, s.goods(sid)));
			acts.add(m("customer_head_photo", img(a.head), "customer_name", a.customer_name, "baby_status", a.baby_status,
					"lat", a.lat, "lng", a.lng, "distance", distance(q.p("lat"), q.p("lng"), a.lat, a.lng), "commodities", items));
		}
		List<Object> themes = new ArrayList<>();
		for (Store.Theme t : s.themes) {
			List<Object> items = new ArrayList<>(), comments = new ArrayList<>();
			for (String sid : t.commodities)
				if (s.goods(sid) != null) items.add(brief(s, s.goods(sid)));
			for (Store.ThemeComment c : t.comments) comments.add(c);
			themes.add(m("sid", t.sid, "created_dt", t.created_dt, "timeline_sid", t.timeline_sid, "timeline_text", t.timeline_text,
					"nick_name", t.nick_name, "head_photo", img(t.head), "theme_title", t.theme_title, "theme_description", t.theme_description,
					"theme_label", t.theme_label, "focus_count", String.valueOf(t.focus), "view_count", String.valueOf(t.views),
					"comment_count", String.valueOf(t.comments.size()), "used_count", String.valueOf(t.used), "commoditys", items, "comments", comments));
		}
		return m("advertising", ads, "commoditys", goods, "latestactivities", acts, "themes", themes);
	}

	static String distance(String lat, String lng, String lat2, String lng2) {
		try {
			double a1 = Math.toRadians(Double.parseDouble(lat)), a2 = Math.toRadians(Double.parseDouble(lat2));
			double dl = Math.toRadians(Double.parseDouble(lng2) - Double.parseDouble(lng));
			double h = Math.pow(Math.sin((a2 - a1) / 2), 2) + Math.cos(a1) * Math.cos(a2) * Math.pow(Math.sin(dl / 2), 2);
			double km = 6371 * 2 * Math.asin(Math.sqrt(h));
			return km < 1 ? Math.round(km * 1000) + "m" : String.format("%.1fkm", km);
		} catch (RuntimeException e) {
			return "";
		}
	}

	static Object categories(Req q) {
		Store s = q.store;
		List<Object> list = new ArrayList<>();
		for (Store.Category c : s.categories) {
			Set<String> companies = new LinkedHashSet<>();
			for (Goods g : s.commodities)
				if (c.Sid.equals(g.category)) companies.add(g.company);
			List<Object> brands = new ArrayList<>();
			for (String b : companies) brands.add(m("Sid", b, "Name", b));
			list.add(m("Sid", c.Sid, "Name", c.Name, "Img", img("cat-" + c.Sid) + "?w=120", "HoverImg", img("cat-" + c.Sid + "-on") + "?w=120",
					"Memo", c.Memo, "MobileIcon", img("cat-" + c.Sid) + "?w=60", "MobileDesc", c.Memo,
					"ChildrenCategrys", new ArrayList<>(), "Brands", brands, "PriceRange", new ArrayList<>()));
		}
		return m("Categories", list, "timelines", s.timelines);
	}

	// ---- sign-on and account

	static Object sso(Req q) {
		Store s = q.store;
		JsonObject data;
		try {
			data = JsonParser.parseString(q.p("jsonData")).getAsJsonObject();
		} catch (RuntimeException e) {
			data = new JsonObject();
		}
		String method = q.p("method");
		if ("SSO_IYOUBOXUID_LOGIN".equalsIgnoreCase(method)) {
			String id = str(data, "loginid"), pw = str(data, "password");
			for (User u : s.users)
				if (u.password != null && u.password.equals(pw) && (id.equals(u.mobile) || id.equalsIgnoreCase(u.email) || id.equals(u.sid)))
					return Raw.json(m("providerType", "IYOUBOX", "providerUid", u.sid, "authGuid", guid(s, "IYOUBOX", u.sid, u)));
			return Raw.json(m("providerType", "IYOUBOX", "providerUid", id, "error", "账号或密码错误"));
		}
		if ("SSO_OAUTH_LOGIN".equalsIgnoreCase(method)) {
			String type = str(data, "otype"), uid = str(data, "ouid");
			if (type.isEmpty() || uid.isEmpty()) return Raw.json(m("providerType", type, "providerUid", uid, "error", "第三方登录信息不完整"));
			User found = null;
			for (User u : s.users)
				if (type.equals(u.otype) && uid.equals(u.ouid)) found = u;
			if (found == null) {
				found = new User();
				found.sid = s.next();
				found.otype = type;
				found.ouid = uid;
				JsonObject body;
				try {
					body = JsonParser.parseString(q.p("obody")).getAsJsonObject();
				} catch (RuntimeException e) {
					body = new JsonObject();
				}
				String nick = str(body, "nickname");
				nick = nick.isEmpty() ? str(body, "screen_name") : nick;
				nick = nick.isEmpty() ? str(body, "name") : nick;
				found.nick = nick.isEmpty() ? ("QQ".equalsIgnoreCase(type) ? "QQ用户" : "微博用户") + uid.substring(Math.max(0, uid.length() - 4)) : nick;
				s.users.add(found);
			}
			return Raw.json(m("providerType", type, "providerUid", uid, "authGuid", guid(s, type, uid, found)));
		}
		return Raw.json(m("error", "不支持的登录方式: " + method));
	}

	static String str(JsonObject o, String key) {
		return o.has(key) && o.get(key).isJsonPrimitive() ? o.get(key).getAsString().trim() : "";
	}

	static String guid(Store s, String type, String uid, User u) {
		Store.Guid g = new Store.Guid();
		g.type = type;
		g.uid = uid;
		g.user = u.sid;
		String key = s.newSecret();
		s.guids.put(key, g);
		return key;
	}

	static Object logOn(Req q) throws Exception {
		Store s = q.store;
		Store.Guid g = s.guids.get(q.p("authGuid"));
		if (g == null || g.used) throw fail("登录凭证无效或已使用，请重新登录");
		if (!q.p("providerUid").isEmpty() && !q.p("providerUid").equals(g.uid)) throw fail("登录凭证与账号不符，请重新登录");
		g.used = true;
		User u = s.user(g.user);
		String token = s.newSecret();
		s.tokens.put(token, u.sid);
		return m("ISFULL", u.full, "UserInfo", userInfo(u), "LONG_KEY", s.newSecret(), "MYT_TOKEN", token,
				"TOKEN_EXPIRED_TS", String.valueOf(System.currentTimeMillis() + 30L * 24 * 3600 * 1000));
	}

	static Object logOff(Req q) {
		if (q.token != null) q.store.tokens.remove(q.token);
		return "已退出登录";
	}

	static String head(User u) { return u.head_photo != null ? u.head_photo : img("head-" + u.sid) + "?w=120"; }

	static Map<String, Object> userInfo(User u) {
		String[] ymd = u.birthday == null ? new String[] {"", "", ""} : u.birthday.split("-");
		return m("ID", u.sid, "sid", u.sid, "Sid", u.sid, "Name", u.nick, "nick_name", u.nick, "true_name", u.true_name,
				"email", u.email, "mobile_phone", u.mobile, "sex", u.sex, "Year", ymd[0], "Month", ymd[1], "Day", ymd[2],
				"head_photo", head(u), "score", String.valueOf(u.points));
	}

	static Object perfectInfo(Req q) throws Exception {
		User u = q.user();
		String nick = q.p("Nick"), name = q.p("Name"), sex = q.p("Sex"), birthday = q.p("Birthday"), tel = q.p("Telnum"), email = q.p("Email");
		if (nick.isEmpty()) throw fail("昵称不能为空");
		if (name.isEmpty()) throw fail("姓名不能为空");
		if (!sex.equals("M") && !sex.equals("F")) throw fail("请选择性别");
		if (!tel.matches("1\\d{10}")) throw fail("请输入正确格式的手机号");
		if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw fail("请输入正确格式的邮箱");
		LocalDate d;
		try {
			d = LocalDate.parse(birthday, YMD);
		} catch (RuntimeException e) {
			throw fail("生日格式不正确，应为 年-月-日");
		}
		u.nick = nick;
		u.true_name = name;
		u.sex = sex;
		u.birthday = d.format(YMD);
		u.mobile = tel;
		u.email = email;
		u.full = true;
		return "个人信息已保存";
	}

	static Object babyInfo(Req q) throws Exception {
		User u = q.user();
		List<Object> babys = new ArrayList<>();
		for (int i = 0; i < u.babies.size(); i++)
			babys.add(m("Sid", String.valueOf(i + 1), "BabyIndex", String.valueOf(i + 1), "CustomerProfileSid", u.sid,
					"BabyBirthday", u.babies.get(i).birthday, "BabySex", u.babies.get(i).sex, "BabyStatus", "WILL".equals(u.baby_status) ? "1" : "2"));
		return m("BabyStatus", u.baby_status, "Babys", babys);
	}

	static Object perfectBaby(Req q) throws Exception {
		User u = q.user();
		String status = q.p("babystatus").toUpperCase();
		if (!List.of("NO", "WILL", "HAS").contains(status)) throw fail("请选择宝宝状态");
		List<Store.Baby> babies = new ArrayList<>();
		if (!status.equals("NO")) {
			Map<String, Object> sexes = StoreServer.m();
			for (String part : q.p("babysex").split(","))
				if (part.contains("|")) sexes.put(part.substring(0, part.indexOf('|')), part.substring(part.indexOf('|') + 1));
			for (String part : q.p("babybir").split(",")) {
				if (!part.contains("|")) continue;
				Store.Baby b = new Store.Baby();
				try {
					b.birthday = LocalDate.parse(part.substring(part.indexOf('|') + 1), YMD).format(YMD);
				} catch (RuntimeException e) {
					throw fail("宝宝生日格式不正确，应为 年-月-日");
				}
				b.sex = "F".equals(sexes.get(part.substring(0, part.indexOf('|')))) ? "F" : "M";
				babies.add(b);
			}
			if (babies.isEmpty()) throw fail("请填写宝宝信息");
			if (babies.size() > 3) throw fail("最多填写3个宝宝");
		}
		u.baby_status = status;
		u.babies = babies;
		return "宝宝信息已保存";
	}

	/** How the user's baby is doing, as the latest-activity list shows it. */
	static String babyText(User u) {
		if ("NO".equals(u.baby_status)) return "备孕中";
		if (u.babies.isEmpty()) return "WILL".equals(u.baby_status) ? "孕期中" : "";
		LocalDate b = LocalDate.parse(u.babies.get(0).birthday, YMD);
		if ("WILL".equals(u.baby_status) || b.isAfter(LocalDate.now())) return "预产期" + b.getMonthValue() + "月" + b.getDayOfMonth() + "日";
		long months = ChronoUnit.MONTHS.between(b, LocalDate.now());
		return months < 24 ? "宝宝" + months + "个月" : "宝宝" + months / 12 + "岁";
	}

	static Object personalCenter(Req q) throws Exception {
		User u = q.user();
		int coupons = 0, gifts = 0;
		long balance = 0;
		for (Store.Paper p : q.store.papers)
			if (u.sid.equals(p.owner) && "S20ACT".equals(q.store.refresh(p).status)) {
				if (p.coupon()) coupons++;
				else {
					gifts++;
					balance += Store.cents(p.rest);
				}
			}
		return m("sid", u.sid, "nick_name", u.nick, "head_photo", head(u), "age", "", "region", "", "theme_count", 0,
				"follow_count", "0", "fans_count", "0", "isfollow", "false", "Balance", Store.money(balance),
				"GiftsCount", String.valueOf(gifts), "CouponsCount", String.valueOf(coupons), "Points", String.valueOf(u.points), "themes", new ArrayList<>());
	}

	static Object feedBack(Req q) throws Exception {
		User u = q.user();
		if (q.p("feedbackcontent").isEmpty()) throw fail("请填写您要提交的内容");
		Store.Feedback f = new Store.Feedback();
		f.user_sid = u.sid;
		f.devicetype = q.p("_devicetype");
		f.content = q.p("feedbackcontent");
		f.time = Store.now();
		u.feedbacks.add(f);
		return "感谢您的反馈";
	}

	static Object upLoadHeadPhoto(Req q) throws Exception {
		User u = q.user();
		byte[] b = q.files.get("file");
		if (b == null && !q.files.isEmpty()) b = q.files.values().iterator().next();
		if (b == null || b.length == 0) throw fail("没有收到头像图片");
		String name = "head-" + u.sid + "-" + q.store.next() + (b.length > 1 && b[0] == (byte) 0xFF && b[1] == (byte) 0xD8 ? ".jpg" : ".png");
		q.store.uploads.put(name, b);
		u.head_photo = Store.HOST + "upload/" + name;
		return u.head_photo;
	}
}
