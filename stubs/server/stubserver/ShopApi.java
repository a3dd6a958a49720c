// Store server replacement (a stand-in for the store's server): cart, cost, orders, payment, papers, addresses, invoice.
package stubserver;

import static stubserver.StoreServer.fail;
import static stubserver.StoreServer.m;
import static stubserver.Store.img;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import stubserver.Store.Address;
import stubserver.Store.CartLine;
import stubserver.Store.Goods;
import stubserver.Store.Order;
import stubserver.Store.OrderLine;
import stubserver.Store.Paper;
import stubserver.Store.User;
import stubserver.StoreServer.Api;
import stubserver.StoreServer.Req;

class ShopApi {
	static final Map<String, String> STATUS = Map.of("S10O", "用户已下单", "S20PYD", "用户已付款", "S40DP", "部分发货",
			"S50DF", "全部发货", "S60R", "货已送到", "S70CLS", "订单完成", "S90CANCLE", "已取消");

	static void register(Map<String, Api> r) {
		r.put("CommodityApi/AddToCart", ShopApi::addToCart);
		r.put("CommodityApi/QueryCart", q -> cart(q.store, q.user()));
		r.put("CommodityApi/UpdateCount", q -> changeCart(q, false));
		r.put("CommodityApi/RemoveCommodity", q -> changeCart(q, true));
		r.put("CommodityApi/ClearCart", q -> {
			q.user().cart.clear();
			return "购物车已清空";
		});
		r.put("CommodityApi/QueryPostageAndTotalAmount", ShopApi::cost);
		r.put("CommodityApi/SubmitOrder", ShopApi::submitOrder);
		r.put("OrderApi/QueryDefualtInfo", ShopApi::defaultInfo);
		r.put("OrderApi/UpdatePayMode", ShopApi::updatePayMode);
		r.put("OrderApi/Invoice", ShopApi::invoice);
		r.put("OrderApi/QueryOrderList", ShopApi::orderList);
		r.put("OrderApi/CancelOrder", ShopApi::cancelOrder);
		r.put("OrderApi/OrderDetail", ShopApi::orderDetail);
		r.put("OrderApi/MonthSetPay", ShopApi::monthSetPay);
		r.put("OrderApi/NeedEvaluate", ShopApi::needEvaluate);
		r.put("OrderApi/MyGiftpaper", q -> papers(q, false));
		r.put("OrderApi/MyMoneypaper", q -> papers(q, true));
		r.put("OrderApi/Coupon", ShopApi::activate);
		r.put("OrderApi/Gifts", ShopApi::activate);
		r.put("OrderApi/ProvincesAndCities", ShopApi::regions);
		r.put("OrderApi/QueryAddress", q -> {
			User u = q.user();
			List<Object> list = new ArrayList<>();
			for (Address a : u.addresses) list.add(address(q.store, u, a));
			return list;
		});
		r.put("OrderApi/ReceiveAddress", ShopApi::receiveAddress);
		r.put("OrderApi/DeleteAddress", ShopApi::deleteAddress);
	}

	// ---- cart

	static Object addToCart(Req q) throws Exception {
		User u = q.user();
		Goods g = CatalogApi.goods(q, q.p("commodity_sid", "sid"));
		String all = q.p("MonthIndex_Count");
		if (all.isEmpty()) all = "000000_1";
		List<String[]> adds = new ArrayList<>();
		for (String part : all.split(",")) {
			String[] ic = part.trim().split("_");
			if (ic.length != 2 || !ic[0].matches("\\d{6}") || !ic[1].matches("\\d{1,2}") || Integer.parseInt(ic[1]) < 1)
				throw fail("发货日期或数量不正确: " + part);
			adds.add(ic);
		}
		for (String[] ic : adds) {
			CartLine line = null;
			for (CartLine l : u.cart)
				if (l.commodity.equals(g.sid) && l.dateIndex.equals(ic[0])) line = l;
			if (line == null) {
				line = new CartLine();
				line.commodity = g.sid;
				line.dateIndex = ic[0];
				u.cart.add(line);
			}
			line.count = Math.min(99, line.count + Integer.parseInt(ic[1]));
		}
		return "已加入购物车";
	}

	static List<Object> cart(Store s, User u) {
		Map<LocalDate, Map<String, List<CartLine>>> byDate = new TreeMap<>();
		LocalDate today = LocalDate.now();
		for (CartLine l : u.cart)
			byDate.computeIfAbsent(Store.deliveryDate(l.dateIndex, today), k -> new TreeMap<>())
					.computeIfAbsent(l.dateIndex, k -> new ArrayList<>()).add(l);
		List<Object> list = new ArrayList<>();
		byDate.forEach((date, groups) -> groups.forEach((index, lines) -> {
			List<Object> items = new ArrayList<>();
			for (CartLine l : lines) items.add(info(s, s.goods(l.commodity), l.count));
			list.add(m("DeliveryDate", Store.dateText(date), "DateIndex", index, "CommdityInfoList", items));
		}));
		return list;
	}

	/** A CommdityInfo: prices as numbers, Count and Quantity both the count. */
	static Map<String, Object> info(Store s, Goods g, int count) {
		String pic = img("c" + g.sid + "-1") + "?w=240";
		Store.Category c = s.category(g.category);
		return m("Sid", g.sid, "CategoryId", g.category, "CategoryCode", g.category, "CategoryName", c == null ? "" : c.Name,
				"Title", g.title, "Keyword", g.keyword, "Barcode", g.barcode, "Img", pic, "Pic", pic,
				"MarketPrice", Store.num(Store.cents(g.market)), "Price", Store.num(Store.cents(g.price)),
				"LowestPrice", Store.num(Store.cents(g.lowest == null ? g.price : g.lowest)),
				"Quantity", count, "Count", count, "CanBuy", true, "CanBuyNow", true, "RegionCanSale", true);
	}

	/** UpdateCount and RemoveCommodity, lenient about the parameter names CartAdapter may use. */
	static Object changeCart(Req q, boolean remove) throws Exception {
		User u = q.user();
		String sid = q.p("commodity_sid", "Sid", "sid", "commodity");
		String index = q.p("DateIndex", "date_index", "dateIndex", "MonthIndex");
		int count = q.num("count", q.num("Count", q.num("Quantity", -1)));
		if (!remove && count < 0) throw fail("请填写商品数量");
		if (count > 99) throw fail("每件商品最多买99件");
		boolean found = false;
		for (Iterator<CartLine> it = u.cart.iterator(); it.hasNext(); ) {
			CartLine l = it.next();
			if (!l.commodity.equals(sid) || !index.isEmpty() && !l.dateIndex.equals(index)) continue;
			found = true;
			if (remove || count == 0) it.remove();
			else l.count = count;
		}
		if (!found) throw fail("购物车里没有这件商品");
		return cart(q.store, u);
	}

	static Object cost(Req q) throws Exception {
		Store.Bill b = q.store.new Bill(q.user().cart);
		long total = Math.round(b.goods * (double) Store.DISCOUNT_RATE);
		return m("Amount", m("total_amount", Store.num(b.goods), "earnest_amount", Store.num(b.earnest()),
						"needpay_amount", Store.num(total), "needpay_amount_postage", Store.num(total + b.postage("NO")),
						"savings_amount", Store.num(b.market - b.goods)),
				"Postage_NO", m("Postage", Store.num(b.fee), "Freeage", Store.num(b.waived), "FreeTimes", b.waived > 0 ? "1" : "0",
						"PostTimes", "1", "SinglePayment", Store.money(Store.FREE_FROM)),
				"Postage_EQUAL", m("Postage", Store.num(b.equalFee), "Freeage", 0.0, "FreeTimes", "0",
						"PostTimes", String.valueOf(Store.POSTAGE == 0 ? 0 : b.equalFee / Store.POSTAGE), "SinglePayment", Store.money(Store.POSTAGE)),
				"DiscountRate", Store.DISCOUNT_RATE, "EarnestRate", Store.EARNEST_RATE);
	}

	// ---- orders

	static Object submitOrder(Req q) throws Exception {
		Store s = q.store;
		User u = q.user();
		if (u.cart.isEmpty()) throw fail("购物车是空的，请先挑选商品");
		Address a = s.orderAddress(u);
		if (a == null) throw fail("请先创建收货地址信息");
		String mode = q.p("spilt_paymodel").isEmpty() ? "NO" : q.p("spilt_paymodel").toUpperCase();
		if (!mode.equals("NO") && !mode.equals("EQUAL")) throw fail("不支持的付款模式: " + mode);
		Paper paper = null;
		if (!q.p("paper_key").isEmpty()) {
			paper = s.paper(q.p("paper_key"));
			String what = paper != null && !paper.coupon() ? "礼品卡" : "优惠券";
			if (paper == null || paper.owner != null && !paper.owner.equals(u.sid)) throw fail("没有找到这张" + what + ": " + q.p("paper_key"));
			if ("S10PND".equals(paper.status) || paper.owner == null) throw fail("这张" + what + "还没有激活");
			if ("S30USD".equals(paper.status)) throw fail("这张" + what + "已经用过了");
			if ("S50DIS".equals(paper.status)) throw fail("这张" + what + "已被禁用");
			if ("S40EPR".equals(s.refresh(paper).status)) throw fail("这张" + what + "已过期");
			if (System.currentTimeMillis() < paper.begin) throw fail("这张" + what + "还未到使用时间");
			long goods = s.new Bill(u.cart).goods;
			if (goods < Store.cents(paper.min)) throw fail("商品金额满" + paper.min + "元才能使用这张" + what);
		}
		Order o = new Order();
		o.sid = s.next();
		o.user = u.sid;
		o.created = Store.now();
		o.time = System.currentTimeMillis();
		o.seq = "ZN" + o.created.substring(0, 10).replace("-", "") + String.format("%04d", s.orders.size() + 1);
		o.status = "S10O";
		o.paymodel = mode;
		o.address = copy(a);
		o.invoice = u.invoice;
		s.fillOrder(o, u.cart, paper);
		if (paper != null) {
			o.paper = paper.code;
			if (!paper.coupon()) paper.rest = Store.money(Store.cents(paper.rest) - Store.cents(o.deduction));
			paper.status = "S30USD";
			paper.usedOrder = o.sid;
		}
		for (CartLine l : u.cart) s.goods(l.commodity).sold += l.count;
		s.orders.add(o);
		Store.Activity act = new Store.Activity();
		act.customer_name = u.nick;
		act.head = CatalogApi.head(u);
		act.baby_status = CatalogApi.babyText(u);
		act.lat = q.p("lat");
		act.lng = q.p("lng");
		for (CartLine l : u.cart)
			if (!act.commodities.contains(l.commodity)) act.commodities.add(l.commodity);
		s.activities.add(0, act);
		u.cart.clear();
		return m("sid", o.sid, "order_seq", o.seq, "title", o.title, "order_status", o.status, "original_amount", o.original,
				"actual_amount", o.actual, "caution_money_need", o.caution, "postage", o.postage, "split_pay_mode", "EQUAL".equals(mode) ? "2" : "1");
	}

	static Address copy(Address a) {
		return StoreServer.GSON.fromJson(StoreServer.GSON.toJson(a), Address.class);
	}

	static Order order(Req q, String... names) throws Exception {
		User u = q.user();
		String id = q.p(names);
		for (Order o : q.store.orders)
			if (o.user.equals(u.sid) && (o.sid.equals(id) || o.seq.equals(id))) return o;
		throw fail("没有找到这个订单: " + id);
	}

	static Object orderList(Req q) throws Exception {
		User u = q.user();
		String os = q.p("os").toUpperCase();
		List<Order> list = new ArrayList<>();
		for (Order o : q.store.ordersOf(u.sid)) {
			if (os.equals("NEEDPAY") && !o.status.equals("S10O")) continue;
			if (os.equals("NEEDCONFIRM") && !o.status.equals("S40DP") && !o.status.equals("S50DF")) continue;
			list.add(o);
		}
		list.sort((a, b) -> Long.compare(b.time, a.time));
		Map<String, Object> page = CatalogApi.pageOf(list, q.num("pn", 1), q.num("ps", 20), o -> {
			List<Object> details = new ArrayList<>();
			for (OrderLine l : o.lines) details.add(m("commodity_sid", l.commodity, "title", l.title, "count", l.count));
			return m("Order", m("sid", o.sid, "order_seq", o.seq, "title", o.title, "order_time_str", String.valueOf(o.time),
					"actual_amount", o.actual, "original_amount", o.original, "order_status", o.status), "Details", details);
		});
		return page;
	}

	static Object cancelOrder(Req q) throws Exception {
		Order o = order(q, "id", "order_sid", "sid", "order_seq");
		if (!o.status.equals("S10O"))
			throw fail("只有未付款的订单可以取消，这个订单的状态是：" + STATUS.getOrDefault(o.status, o.status));
		o.status = "S90CANCLE";
		for (OrderLine l : o.lines) q.store.goods(l.commodity).sold -= l.count;
		Paper p = o.paper == null ? null : q.store.paper(o.paper);
		if (p != null && o.sid.equals(p.usedOrder)) {
			if (!p.coupon()) p.rest = Store.money(Store.cents(p.rest) + Store.cents(o.deduction));
			p.status = "S20ACT";
			p.usedOrder = null;
		}
		return "订单已取消";
	}

	static Object orderDetail(Req q) throws Exception {
		Store s = q.store;
		Order o = order(q, "order_seq", "id", "order_sid", "sid");
		Map<String, List<OrderLine>> months = new TreeMap<>();
		for (OrderLine l : o.lines) months.computeIfAbsent(l.month, k -> new ArrayList<>()).add(l);
		List<Object> subs = new ArrayList<>();
		int phase = 0;
		for (Map.Entry<String, List<OrderLine>> e : months.entrySet()) {
			long sum = 0;
			Set<String> dates = new LinkedHashSet<>();
			List<Object> items = new ArrayList<>();
			for (OrderLine l : e.getValue()) {
				sum += Store.cents(l.price) * l.count;
				dates.add(l.deliveryDate);
				Map<String, Object> item = info(s, s.goods(l.commodity), l.count);
				item.put("Price", Store.num(Store.cents(l.price)));
				item.put("MarketPrice", Store.num(Store.cents(l.market)));
				items.add(item);
			}
			subs.add(m("Id", o.sid + "-" + (phase + 1), "phase", String.valueOf(phase), "commodityDeliveryMonth", e.getKey(),
					"OrderDetailStatus", o.status, "ReserveDeliveryTime", String.join(",", dates), "PayTime", "",
					"PayAmount", Store.money(sum), "DeliveryFinishTime", "", "CreateTime", String.valueOf(o.time + phase),
					"orderdetailseq", o.seq + "-" + (phase + 1), "Price", Store.money(sum), "detailouttrade_no", "", "commodityitem", items));
			phase++;
		}
		Address a = o.address;
		return m("Sid", o.sid, "OrderNo", o.seq, "OrderStatus", o.status, "OriginalAmount", o.original, "ActualAmount", o.actual,
				"ReceivePerson", a.receive_person, "MobleNum", a.mobile_phone,
				"DeliveryAddr", (s.regionText(a.region_sid) + " " + a.detail_address).trim(), "Details", subs);
	}

	static Object monthSetPay(Req q) throws Exception {
		Order o = order(q, "order_sid", "id", "sid", "order_seq");
		if (!o.status.equals("S10O")) throw fail("这个订单无需支付（" + STATUS.getOrDefault(o.status, o.status) + "）");
		String fee = "EQUAL".equals(o.paymodel) ? o.caution : o.actual;
		String subject = "星禾商城订单" + o.seq;
		Map<String, String> kv = new LinkedHashMap<>();
		kv.put("partner", "ZENNENOR");
		kv.put("seller", "pay@shop.example");
		kv.put("out_trade_no", o.seq);
		kv.put("subject", subject);
		kv.put("body", o.title);
		kv.put("total_fee", fee);
		kv.put("order_sid", o.sid);
		kv.put("notify_url", "https://api.shop.example/OrderApi/PayNotify");
		StringBuilder info = new StringBuilder();
		kv.forEach((k, v) -> info.append(info.length() == 0 ? "" : "&").append(k).append('=').append(v));
		return m("order_sid", o.sid, "order_seq", o.seq, "subject", subject, "body", o.title, "total_fee", fee, "order_info", info.toString());
	}

	static Object needEvaluate(Req q) throws Exception {
		Store s = q.store;
		User u = q.user();
		Set<String> done = new LinkedHashSet<>(), todo = new LinkedHashSet<>();
		for (Store.Comment c : s.commentsBy(u.sid)) done.add(c.commodity);
		List<Order> orders = s.ordersOf(u.sid);
		orders.sort((a, b) -> Long.compare(b.time, a.time));
		for (Order o : orders)
			if (!o.status.equals("S90CANCLE"))
				for (OrderLine l : o.lines)
					if (!done.contains(l.commodity)) todo.add(l.commodity);
		List<Goods> list = new ArrayList<>();
		for (String sid : todo) list.add(s.goods(sid));
		return CatalogApi.page(s, list, q.num("pn", 1), q.num("pz", 20));
	}

	// ---- coupons and gift cards

	static Map<String, Object> paper(Paper p) {
		return m("Code", p.code, "Title", p.title == null ? "" : p.title, "PaperStatus", p.status, "FaceValue", p.face,
				"RestAmount", p.rest, "BeginTime", String.valueOf(p.begin), "ExpireTime", String.valueOf(p.expire));
	}

	static Object papers(Req q, boolean coupons) throws Exception {
		User u = q.user();
		List<Paper> list = new ArrayList<>();
		for (Paper p : q.store.papers)
			if (u.sid.equals(p.owner) && p.coupon() == coupons) list.add(q.store.refresh(p));
		return CatalogApi.pageOf(list, 1, Math.max(20, list.size()), ShopApi::paper);
	}

	/** Coupon and Gifts both activate whichever paper the code belongs to. */
	static Object activate(Req q) throws Exception {
		User u = q.user();
		String code = q.p("paperPwd", "code");
		if (code.isEmpty()) throw fail("请输入激活码");
		Paper p = q.store.paper(code);
		if (p == null) throw fail("激活码不存在，请核对后再输入");
		if (p.owner != null) throw fail(u.sid.equals(p.owner) ? "这张卡券您已经激活过了" : "这个激活码已被使用");
		if ("S30USD".equals(p.status) || "S50DIS".equals(p.status)) throw fail("这个激活码已失效");
		if (System.currentTimeMillis() > p.expire) throw fail("这张卡券已过期，不能激活");
		p.owner = u.sid;
		p.status = "S20ACT";
		return paper(p);
	}

	// ---- addresses and invoice

	static Object regions(Req q) {
		List<Object> list = new ArrayList<>();
		for (Store.Region p : q.store.provinces) {
			list.add(region(p));
			for (Store.Region c : p.cities) list.add(region(c));
		}
		return list;
	}

	static Map<String, Object> region(Store.Region r) {
		return m("sid", r.sid, "parent_sid", r.parent_sid, "code", r.code, "name", r.name, "pinyin_long", r.pinyin_long,
				"pinyin_short", r.pinyin_short, "sina_provincy", r.sina_provincy, "sina_city", r.sina_city);
	}

	/** An OrderAddr in both spellings: CamelCase for QueryAddress, snake_case for QueryDefualtInfo. */
	static Map<String, Object> address(Store s, User u, Address a) {
		return m("Id", String.valueOf(a.sid), "RegionSid", a.region_sid, "DetailAddress", a.detail_address, "ReceivePerson", a.receive_person,
				"MobilePhone", a.mobile_phone, "PostCode", a.post_code, "Defualt", a.sid == u.orderAddress,
				"sid", a.sid, "region_sid", a.region_sid, "detail_address", a.detail_address, "receive_person", a.receive_person,
				"mobile_phone", a.mobile_phone, "post_code", a.post_code, "provinces_cities", s.regionText(a.region_sid),
				"delivery_date_mode", a.delivery_date_mode, "delivery_time_mode", a.delivery_time_mode, "last_pay_mode", a.last_pay_mode);
	}

	static Object receiveAddress(Req q) throws Exception {
		User u = q.user();
		String person = q.p("receive_person"), region = q.p("region_sid"), detail = q.p("detail_address");
		String phone = q.p("mobile_phone"), post = q.p("post_code"), sid = q.p("sid", "Id");
		if (person.isEmpty()) throw fail("收货人不能为空");
		if (q.store.region(region) == null) throw fail("请选择所在城市");
		if (detail.isEmpty()) throw fail("收货地址不能为空");
		if (!phone.matches("1\\d{10}")) throw fail("请输入正确格式的手机号");
		if (post.isEmpty()) throw fail("邮编不能为空");
		Address a = null;
		if (!sid.isEmpty() && !sid.equals("0")) {
			for (Address x : u.addresses)
				if (String.valueOf(x.sid).equals(sid)) a = x;
			if (a == null) throw fail("没有找到这个收货地址");
		} else {
			a = new Address();
			a.sid = Integer.parseInt(q.store.next());
			u.addresses.add(a);
		}
		a.receive_person = person;
		a.region_sid = region;
		a.detail_address = detail;
		a.mobile_phone = phone;
		a.post_code = post;
		u.orderAddress = a.sid;
		return "收货地址已保存";
	}

	static Object deleteAddress(Req q) throws Exception {
		User u = q.user();
		String sid = q.p("addr_sid", "sid", "Id");
		if (!u.addresses.removeIf(a -> String.valueOf(a.sid).equals(sid))) throw fail("没有找到这个收货地址");
		if (q.store.orderAddress(u) == null) u.orderAddress = u.addresses.isEmpty() ? 0 : u.addresses.get(u.addresses.size() - 1).sid;
		return "收货地址已删除";
	}

	static Object defaultInfo(Req q) throws Exception {
		User u = q.user();
		Address a = q.store.orderAddress(u);
		Object invoice = u.invoice != null ? u.invoice : m("sid", 0, "invoice_type", "", "invoice_content", "", "invoice_company", "", "invoice_title", "");
		Map<String, Object> address = address(q.store, u, a != null ? a : new Address());
		address.put("Defualt", a != null);
		return m("data", m("Address", address, "Invoice", invoice));
	}

	static Object updatePayMode(Req q) throws Exception {
		User u = q.user();
		String date = q.p("pay_date").toUpperCase(), time = q.p("pay_time").toUpperCase();
		if (!List.of("D", "W", "WD").contains(date)) throw fail("请选择送货日期: D、W 或 WD");
		if (!List.of("D", "N", "DN").contains(time)) throw fail("请选择送货时间: D、N 或 DN");
		Address a = q.store.orderAddress(u);
		if (a == null) throw fail("请先创建收货地址信息");
		a.delivery_date_mode = date;
		a.delivery_time_mode = time;
		if (!q.p("pay_mode").isEmpty()) a.last_pay_mode = q.p("pay_mode");
		return address(q.store, u, a);
	}

	static Object invoice(Req q) throws Exception {
		User u = q.user();
		String title = q.p("invoice_title"), company = q.p("invoice_company"), content = q.p("invoice_content");
		if (title.isEmpty()) throw fail("请选择发票抬头");
		if (title.equals("公司") && company.isEmpty()) throw fail("请填写单位名称");
		if (content.isEmpty()) throw fail("请选择发票内容");
		Store.Invoice i = new Store.Invoice();
		i.sid = u.invoice != null ? u.invoice.sid : Integer.parseInt(q.store.next());
		i.invoice_title = title;
		i.invoice_company = company;
		i.invoice_content = content;
		i.invoice_type = q.p("invoice_type").isEmpty() ? "G" : q.p("invoice_type");
		u.invoice = i;
		return "发票信息已保存";
	}
}
