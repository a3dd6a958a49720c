// Store server replacement (a stand-in for the store's server): http on 127.0.0.1:80 and https on :443, in-process or alone.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StoreServer {
	static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

	public final Store store;
	/** Each request as "scheme METHOD /path", so a test can see how the app sent it. */
	public final List<String> requests = Collections.synchronizedList(new ArrayList<>());
	final Map<String, Api> routes = new HashMap<>();
	private HttpServer http;
	private HttpsServer https;
	private ExecutorService pool;

	interface Api { Object call(Req r) throws Exception; }

	/** A refusal: any Code other than 10, with a sentence the app shows. */
	static class ApiError extends Exception {
		private static final long serialVersionUID = 1L;
		final int code;
		ApiError(int code, String msg) { super(msg); this.code = code; }
	}

	/** A reply sent as it is, outside the envelope. */
	static class Raw {
		final int status;
		final String type;
		final byte[] body;
		Raw(int status, String type, byte[] body) { this.status = status; this.type = type; this.body = body; }
		static Raw json(Object o) { return new Raw(200, "application/json; charset=utf-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8)); }
		static Raw html(int status, String s) { return new Raw(status, "text/html; charset=utf-8", s.getBytes(StandardCharsets.UTF_8)); }
	}

	static class Req {
		Store store;
		String path, token;
		Map<String, String> params = new HashMap<>();
		Map<String, byte[]> files = new HashMap<>();

		/** The first non-empty value among the given parameter names. */
		String p(String... names) {
			for (String n : names) {
				String v = params.get(n);
				if (v != null && !v.trim().isEmpty()) return v.trim();
			}
			return "";
		}

		int num(String name, int def) {
			try {
				return Integer.parseInt(p(name));
			} catch (NumberFormatException e) {
				return def;
			}
		}

		Store.User user() throws ApiError {
			Store.User u = store.userByToken(token);
			if (u == null) throw new ApiError(3, "请先登录");
			return u;
		}
	}

	static ApiError fail(String msg) { return new ApiError(1, msg); }

	static Map<String, Object> m(Object... kv) {
		Map<String, Object> map = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
		return map;
	}

	StoreServer(Store store) {
		this.store = store;
		CatalogApi.register(routes);
		ShopApi.register(routes);
		Map<String, Api> lower = new HashMap<>();
		routes.forEach((k, v) -> lower.put(k.toLowerCase(), v));
		routes.clear();
		routes.putAll(lower);
	}

	/** Loads fresh state from the seed file and binds both ports. */
	public static StoreServer start() throws Exception {
		if (System.getProperty("java.awt.headless") == null) System.setProperty("java.awt.headless", "true");
		StoreServer s = new StoreServer(Store.load(Paths.get(System.getProperty("store.seed", "stubs/server/seed.json"))));
		s.bind(Integer.getInteger("store.httpPort", 80), Integer.getInteger("store.httpsPort", 443));
		return s;
	}

	void bind(int httpPort, int httpsPort) throws Exception {
		String keystore = System.getProperty("store.keystore", "target/server.p12");
		KeyStore ks = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(keystore)) {
			ks.load(in, "changeit".toCharArray());
		} catch (IOException e) {
			throw new IOException("store server: cannot read the keystore " + keystore + " (made by keytool in the build)", e);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(ks, "changeit".toCharArray());
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), null, null);

		pool = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "store-server");
			t.setDaemon(true);
			return t;
		});
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", httpPort), 50);
		http.createContext("/", ex -> handle(ex));
		http.setExecutor(pool);
		try {
			https = HttpsServer.create(new InetSocketAddress("127.0.0.1", httpsPort), 50);
		} catch (IOException e) {
			http.stop(0);
			throw e;
		}
		https.setHttpsConfigurator(new HttpsConfigurator(ssl));
		https.createContext("/", ex -> handle(ex));
		https.setExecutor(pool);
		http.start();
		https.start();
	}

	/** Releases both ports at once. */
	public void stop() {
		if (http != null) http.stop(0);
		if (https != null) https.stop(0);
		if (pool != null) pool.shutdownNow();
		http = null;
		https = null;
	}

	public static void main(String[] args) throws Exception {
		StoreServer s = start();
		Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
		System.out.println("store server replacement: http://127.0.0.1:" + s.http.getAddress().getPort()
				+ " and https://127.0.0.1:" + s.https.getAddress().getPort() + ", seeded with " + s.store.commodities.size() + " commodities");
		Thread.currentThread().join();
	}

	void handle(HttpExchange ex) throws IOException {
		Raw out;
		requests.add((ex instanceof HttpsExchange ? "https " : "http ") + ex.getRequestMethod() + " " + ex.getRequestURI().getPath());
		try {
			Req r = parse(ex);
			out = dispatch(r);
		} catch (ApiError e) {
			out = envelope(e.code, e.getMessage(), "");
		} catch (Exception e) {
			e.printStackTrace();
			out = envelope(500, "服务器内部错误: " + e, "");
		}
		ex.getResponseHeaders().set("Content-Type", out.type);
		ex.sendResponseHeaders(out.status, out.body.length == 0 ? -1 : out.body.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(out.body);
		}
	}

	Raw dispatch(Req r) throws Exception {
		String path = r.path.replaceAll("^/+|/+$", "");
		if (path.startsWith("img/")) return new Raw(200, "image/png", png(path, r.num("w", 160), r.num("h", r.num("w", 160))));
		if (path.startsWith("upload/")) {
			byte[] b;
			synchronized (store) {
				b = store.uploads.get(path.substring(7));
			}
			if (b == null) return Raw.html(404, "<html><body>没有这张图片</body></html>");
			return new Raw(200, b.length > 1 && b[0] == (byte) 0xFF && b[1] == (byte) 0xD8 ? "image/jpeg" : "image/png", b);
		}
		Api api = routes.get(path.toLowerCase());
		if (api == null) return envelope(404, "没有这个接口: /" + path, "");
		Object payload;
		synchronized (store) {
			payload = api.call(r);
		}
		return payload instanceof Raw ? (Raw) payload : envelope(10, "成功", payload);
	}

	static Raw envelope(int code, String msg, Object payload) {
		JsonObject o = new JsonObject();
		o.addProperty("Code", code);
		o.addProperty("Msg", msg);
		o.add("DataList", GSON.toJsonTree(payload));
		return Raw.json(o);
	}

	Req parse(HttpExchange ex) throws IOException {
		Req r = new Req();
		r.store = store;
		r.path = ex.getRequestURI().getPath();
		r.token = ex.getRequestHeaders().getFirst("MYT_TOKEN");
		form(ex.getRequestURI().getRawQuery(), r.params);
		byte[] body = ex.getRequestBody().readAllBytes();
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.toLowerCase().startsWith("multipart/")) {
			Matcher mb = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
			if (mb.find()) multipart(body, mb.group(1), r);
		} else if (body.length > 0) {
			form(new String(body, StandardCharsets.UTF_8), r.params);
		}
		return r;
	}

	static void form(String s, Map<String, String> into) {
		if (s == null) return;
		for (String part : s.split("&")) {
			if (part.isEmpty()) continue;
			int i = part.indexOf('=');
			into.put(decode(i < 0 ? part : part.substring(0, i)), i < 0 ? "" : decode(part.substring(i + 1)));
		}
	}

	static String decode(String s) {
		try {
			return URLDecoder.decode(s, StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			return s;
		}
	}

	static void multipart(byte[] body, String boundary, Req r) {
		byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		int pos = indexOf(body, delim, 0);
		while (pos >= 0) {
			int start = pos + delim.length;
			if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
			if (start + 1 < body.length && body[start] == '\r' && body[start + 1] == '\n') start += 2;
			int next = indexOf(body, delim, start);
			if (next < 0) break;
			int end = next >= 2 && body[next - 2] == '\r' && body[next - 1] == '\n' ? next - 2 : next;
			int head = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
			if (head >= 0 && head < end) {
				String headers = new String(body, start, head - start, StandardCharsets.UTF_8);
				String name = attr(headers, "name"), file = attr(headers, "filename");
				byte[] content = Arrays.copyOfRange(body, head + 4, end);
				if (file != null) r.files.put(name, content);
				else if (name != null) r.params.put(name, new String(content, StandardCharsets.UTF_8));
			}
			pos = next;
		}
	}

	static String attr(String headers, String key) {
		Matcher m = Pattern.compile("(?i)(?:^|[;\\s])" + key + "=\"([^\"]*)\"").matcher(headers);
		return m.find() ? m.group(1) : null;
	}

	static int indexOf(byte[] a, byte[] b, int from) {
		outer:
		for (int i = Math.max(from, 0); i <= a.length - b.length; i++) {
			for (int j = 0; j < b.length; j++)
				if (a[i + j] != b[j]) continue outer;
			return i;
		}
		return -1;
	}

	/** A plain picture of one colour taken from the name, with a darker frame. */
	static byte[] png(String name, int w, int h) throws IOException {
		w = Math.max(8, Math.min(w, 1200));
		h = Math.max(8, Math.min(h, 1200));
		String key = name.replaceAll("\\.png$", "");
		int fill = Color.HSBtoRGB((key.hashCode() & 0xffff) / 65536f, 0.35f, 0.95f);
		int frame = Color.HSBtoRGB((key.hashCode() & 0xffff) / 65536f, 0.55f, 0.7f);
		int edge = Math.max(2, Math.min(w, h) / 20);
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < h; y++)
			for (int x = 0; x < w; x++)
				img.setRGB(x, y, x < edge || y < edge || x >= w - edge || y >= h - edge ? frame : fill);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}
}
