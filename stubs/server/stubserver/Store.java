// Store server replacement (a stand-in for the store's server): the state it keeps, seeded from seed.json.
package stubserver;

import com.google.gson.Gson;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class Store {
	public static final String HOST = "http://home.shop.example/";
	public static final long POSTAGE = 1000, FREE_FROM = 9900;
	public static final float EARNEST_RATE = 0.2f, DISCOUNT_RATE = 1f;
	static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
	static final SecureRandom RANDOM = new SecureRandom();

	public List<Category> categories = new ArrayList<>();
	public List<Named> timelines = new ArrayList<>();
	public List<Goods> commodities = new ArrayList<>();
	public List<Comment> comments = new ArrayList<>();
	public List<Advert> adverts = new ArrayList<>();
	public List<Activity> activities = new ArrayList<>();
	public List<Theme> themes = new ArrayList<>();
	public List<Region> provinces = new ArrayList<>();
	public List<User> users = new ArrayList<>();
	public List<Paper> papers = new ArrayList<>();
	public List<Order> orders = new ArrayList<>();
	public Map<String, String> tokens = new HashMap<>();
	public Map<String, Guid> guids = new HashMap<>();
	public Map<String, byte[]> uploads = new HashMap<>();
	public int lastId = 3000;

	public static class Named { public String Sid, Name; }
	public static class Category { public String Sid, Name, Memo; }
	public static class Goods {
		public String sid, title, category, company, keyword, barcode, desc, market, price, lowest;
		public int pics = 3, sold, views, likes;
	}
	public static class Comment {
		public String sid, commodity, user, nick_name, title, advantage, disadvantage, gained_knowledge, publish_time;
		public int eval_value;
	}
	public static class Advert { public String ad_name, commodity, pic, created_dt; }
	public static class Activity {
		public String customer_name, head, baby_status, lat, lng;
		public List<String> commodities = new ArrayList<>();
	}
	public static class Theme {
		public String sid, timeline_sid, timeline_text, nick_name, head, theme_title, theme_description, theme_label, created_dt;
		public int focus, views, used;
		public List<String> commodities = new ArrayList<>();
		public List<ThemeComment> comments = new ArrayList<>();
	}
	public static class ThemeComment { public String sid, created_dt, nick_name, head_photo, comment_content, sender_profile_sid; }
	public static class Region {
		public int sid, parent_sid, sina_provincy, sina_city;
		public String name, code, pinyin_long, pinyin_short;
		public List<Region> cities = new ArrayList<>();
	}
	public static class User {
		public String sid, mobile, email, password, nick, true_name, sex, birthday, head_photo, baby_status = "", otype, ouid;
		public boolean full;
		public int points, orderAddress;
		public Invoice invoice;
		public List<Baby> babies = new ArrayList<>();
		public List<Address> addresses = new ArrayList<>();
		public List<CartLine> cart = new ArrayList<>();
		public Set<String> liked = new LinkedHashSet<>();
		public List<Feedback> feedbacks = new ArrayList<>();
	}
	public static class Baby { public String birthday, sex; }
	public static class Address {
		public int sid;
		public String receive_person, region_sid, detail_address, mobile_phone, post_code;
		public String delivery_date_mode = "WD", delivery_time_mode = "DN", last_pay_mode = "ALI";
	}
	public static class Invoice { public int sid; public String invoice_type, invoice_content, invoice_company, invoice_title; }
	public static class CartLine { public String commodity, dateIndex = "000000"; public int count; }
	public static class Feedback { public String user_sid, devicetype, content, time; }
	public static class Paper {
		public String code, kind, title, face, rest, min = "0", status, owner, beginDate, expireDate, usedOrder;
		public long begin, expire;
		public boolean coupon() { return "COUPON".equals(kind); }
	}
	public static class OrderLine extends CartLine { public String title, price, market, month, deliveryDate; }
	public static class Order {
		public String sid, seq, user, title, status, paymodel = "NO", paper, created;
		public String original, actual, caution, postage, deduction = "0.00";
		public long time;
		public Address address;
		public Invoice invoice;
		public List<OrderLine> lines = new ArrayList<>();
	}
	public static class Guid { public String type, uid, user; public boolean used; }

	/** Goods total, market total and postage of some cart or order lines. */
	public class Bill {
		public long goods, market, fee, waived, equalFee;
		public Bill(List<? extends CartLine> lines) {
			Set<String> dates = new TreeSet<>();
			for (CartLine l : lines) {
				Goods g = goods(l.commodity);
				goods += cents(g.price) * l.count;
				market += cents(g.market) * l.count;
				dates.add(l.dateIndex);
			}
			fee = goods > 0 ? POSTAGE : 0;
			waived = goods >= FREE_FROM ? fee : 0;
			equalFee = POSTAGE * dates.size();
		}
		public long postage(String mode) { return "EQUAL".equals(mode) ? equalFee : fee - waived; }
		public long earnest() { return Math.round(goods * (double) EARNEST_RATE); }
	}

	public static Store load(Path seed) throws IOException {
		Store s = new Gson().fromJson(Files.readString(seed), Store.class);
		for (Region p : s.provinces)
			for (Region c : p.cities) {
				c.parent_sid = p.sid;
				c.sina_provincy = p.sina_provincy;
			}
		for (Paper p : s.papers) {
			p.begin = millis(LocalDate.parse(p.beginDate).atStartOfDay());
			p.expire = millis(LocalDate.parse(p.expireDate).atTime(23, 59, 59));
		}
		for (Order o : s.orders) {
			o.time = millis(LocalDateTime.parse(o.created, TIME));
			s.fillOrder(o, o.lines, o.paper == null ? null : s.paper(o.paper));
		}
		return s;
	}

	/** Snapshots the lines into the order and computes its amounts, taking off what the paper covers. */
	public void fillOrder(Order o, List<? extends CartLine> lines, Paper paper) {
		Bill b = new Bill(lines);
		List<OrderLine> snap = new ArrayList<>();
		for (CartLine l : lines) {
			Goods g = goods(l.commodity);
			OrderLine ol = new OrderLine();
			ol.commodity = g.sid;
			ol.count = l.count;
			ol.dateIndex = l.dateIndex;
			ol.title = g.title;
			ol.price = g.price;
			ol.market = g.market;
			LocalDate d = deliveryDate(l.dateIndex, LocalDateTime.parse(o.created, TIME).toLocalDate());
			ol.deliveryDate = d.toString();
			ol.month = d.format(DateTimeFormatter.ofPattern("yyyyMM"));
			snap.add(ol);
		}
		o.lines = snap;
		long kinds = snap.stream().map(l -> l.commodity).distinct().count();
		o.title = snap.get(0).title + (kinds > 1 ? " 等" + kinds + "件商品" : "");
		long postage = b.postage(o.paymodel), original = b.goods + postage, off = 0;
		if (paper != null)
			off = Math.min(paper.coupon() ? cents(paper.face) : cents(paper.rest), original);
		o.postage = money(postage);
		o.original = money(original);
		o.deduction = money(off);
		o.actual = money(original - off);
		o.caution = "EQUAL".equals(o.paymodel) ? money(Math.min(b.earnest(), original - off)) : "0.00";
	}

	public String next() { return String.valueOf(++lastId); }

	public Goods goods(String sid) {
		for (Goods g : commodities)
			if (g.sid.equals(sid)) return g;
		return null;
	}

	public Category category(String sid) {
		for (Category c : categories)
			if (c.Sid.equals(sid)) return c;
		return null;
	}

	public User user(String sid) {
		for (User u : users)
			if (u.sid.equals(sid)) return u;
		return null;
	}

	public User userByMobile(String mobile) {
		for (User u : users)
			if (mobile.equals(u.mobile)) return u;
		return null;
	}

	public User userByToken(String token) {
		return token == null ? null : user(tokens.getOrDefault(token, ""));
	}

	public Paper paper(String code) {
		for (Paper p : papers)
			if (p.code.equalsIgnoreCase(code.trim())) return p;
		return null;
	}

	public Region region(String sid) {
		for (Region p : provinces) {
			if (String.valueOf(p.sid).equals(sid)) return p;
			for (Region c : p.cities)
				if (String.valueOf(c.sid).equals(sid)) return c;
		}
		return null;
	}

	public String regionText(String sid) {
		Region r = region(sid);
		if (r == null) return "";
		Region p = r.parent_sid == 0 ? null : region(String.valueOf(r.parent_sid));
		return p == null ? r.name : p.name + " " + r.name;
	}

	public List<Order> ordersOf(String userSid) {
		List<Order> list = new ArrayList<>();
		for (Order o : orders)
			if (o.user.equals(userSid)) list.add(o);
		return list;
	}

	public List<Comment> commentsBy(String userSid) {
		List<Comment> list = new ArrayList<>();
		for (Comment c : comments)
			if (userSid.equals(c.user)) list.add(c);
		return list;
	}

	public Address orderAddress(User u) {
		for (Address a : u.addresses)
			if (a.sid == u.orderAddress) return a;
		return null;
	}

	/** S20ACT papers past their end date become S40EPR when looked at. */
	public Paper refresh(Paper p) {
		if ("S20ACT".equals(p.status) && System.currentTimeMillis() > p.expire) p.status = "S40EPR";
		return p;
	}

	public String newSecret() {
		byte[] b = new byte[16];
		RANDOM.nextBytes(b);
		StringBuilder sb = new StringBuilder();
		for (byte x : b) sb.append(String.format("%02X", x));
		return sb.toString();
	}

	/** DateIndex "000000" is the soonest delivery; "yyyyMM" is that month; a small number n is n months ahead. */
	public static LocalDate deliveryDate(String index, LocalDate from) {
		int n = index.matches("\\d{6}") ? Integer.parseInt(index) : 0;
		LocalDate soon = from.plusDays(2);
		LocalDate d;
		if (n >= 200001 && n % 100 >= 1 && n % 100 <= 12) d = LocalDate.of(n / 100, n % 100, 10);
		else if (n > 0 && n < 1000) d = from.plusMonths(n).withDayOfMonth(10);
		else d = soon;
		return d.isBefore(soon) ? soon : d;
	}

	public static String dateText(LocalDate d) {
		return d.getYear() + "年" + d.getMonthValue() + "月" + d.getDayOfMonth() + "日";
	}

	public static String img(String name) {
		return name == null ? null : name.startsWith("http") ? name : HOST + "img/" + name + ".png";
	}

	public static long cents(String money) {
		return money == null || money.isEmpty() ? 0 : new BigDecimal(money).movePointRight(2).setScale(0, RoundingMode.HALF_UP).longValue();
	}

	public static String money(long cents) { return BigDecimal.valueOf(cents, 2).toPlainString(); }

	public static double num(long cents) { return BigDecimal.valueOf(cents, 2).doubleValue(); }

	public static long millis(LocalDateTime t) { return t.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli(); }

	public static String now() { return LocalDateTime.now().format(TIME); }
}
