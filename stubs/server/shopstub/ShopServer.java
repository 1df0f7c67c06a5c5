/*
 * Stand-in for the shop's server (the real one can't be had here). It answers the app's
 * `ppgMethod` requests on 127.0.0.1 with JSON in the shape of the entity each caller parses,
 * computed from its own state, which is seeded from stubs/server/seed.json. Other paths get the
 * files under stubs/server/files (the APK an update downloads); the sign-in pages of QQ, Weibo
 * and WeChat ("signin.api.url" points the app at them) are in AccountCalls.
 */
package shopstub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

public class ShopServer {

    /** The seed: every JSON file here, each holding top-level keys of the state. */
    public static final Path SEED = Paths.get("stubs/server/seed");
    /** The files it serves by path. */
    public static final Path FILES = Paths.get("stubs/server/files");

    private static ShopServer shared;

    /** The server's state: the seed, changed by the calls it answers. */
    private JSONObject state;
    private final Map<String, Function<Map<String, String>, JSONObject>> calls = new ConcurrentHashMap<>();
    private HttpServer server;

    public ShopServer(JSONObject seed) {
        this.state = seed;
        calls.put("apkVersion", this::apkVersion);
        HomeCalls.install(this);
        AccountCalls.install(this);
        BrowseCalls.install(this);
        DetailCalls.install(this);
        TopicCalls.install(this);
        CartCalls.install(this);
        ScanCalls.install(this);
        PersonCalls.install(this);
        PromotionCalls.install(this);
        AddressCalls.install(this);
        VoucherCalls.install(this);
        OrderCalls.install(this);
        MyOrderCalls.install(this);
    }

    public static ShopServer fromSeed() throws IOException {
        JSONObject seed = new JSONObject(true);
        try (java.util.stream.Stream<Path> files = Files.list(SEED)) {
            for (Path file : (Iterable<Path>) files.sorted()::iterator)
                if (file.toString().endsWith(".json"))
                    seed.putAll(JSON.parseObject(new String(Files.readAllBytes(file), StandardCharsets.UTF_8)));
        }
        return new ShopServer(seed);
    }

    /** Answers the named ppgMethod with the given call, run under the server's lock. */
    void register(String ppgMethod, Function<Map<String, String>, JSONObject> call) {
        calls.put(ppgMethod, call);
    }

    /** The state, for the calls to read and change (under the server's lock). */
    JSONObject state() {
        return state;
    }

    /**
     * The one server of this JVM, started on first use; "ppg.api.url" points the app at it.
     * Tests and the host reach it across Robolectric's class loaders, so its methods for them
     * take and give plain strings.
     */
    public static synchronized ShopServer shared() throws IOException {
        if (shared == null) {
            shared = fromSeed().start();
            System.setProperty("ppg.api.url", shared.url());
            System.setProperty("signin.api.url", shared.url().replace("/ppgServlet", ""));
        }
        return shared;
    }

    /** Back to the seed. */
    public void reset() throws IOException {
        JSONObject seed = fromSeed().state;
        synchronized (this) {
            state = seed;
        }
    }

    /** Sets one value of the state by its dotted path, e.g. "apkVersion.version". */
    public synchronized void put(String path, String value) {
        String[] keys = path.split("\\.");
        JSONObject node = state;
        for (int i = 0; i < keys.length - 1; i++)
            node = node.getJSONObject(keys[i]);
        node.put(keys[keys.length - 1], value);
    }

    /** Sets one value of the state by its dotted path to the given JSON text, e.g. an array of products. */
    public synchronized void putJson(String path, String json) {
        String[] keys = path.split("\\.");
        JSONObject node = state;
        for (int i = 0; i < keys.length - 1; i++)
            node = node.getJSONObject(keys[i]);
        node.put(keys[keys.length - 1], JSON.parse(json));
    }

    /** One value of the state by its dotted path, as JSON text ("null" when absent). */
    public synchronized String json(String path) {
        Object node = state;
        for (String key : path.split("\\."))
            node = node instanceof JSONObject ? ((JSONObject) node).get(key) : null;
        return JSON.toJSONString(node);
    }

    /** The verification code the server last sent to a phone, or "" (account). */
    public synchronized String lastCode(String phone) {
        return AccountCalls.lastCode(this, phone);
    }

    /** The pay password of the user of a phone, or "" (account). */
    public synchronized String payPassword(String phone) {
        return AccountCalls.payPassword(this, phone);
    }

    /** Binds to a free loopback port and starts answering. */
    public ShopServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.createContext("/pay/", exchange -> OrderCalls.payPage(this, exchange));
        server.createContext("/oauth2.0/authorize", exchange -> AccountCalls.signInPage(this, exchange, "qq"));
        server.createContext("/oauth2/authorize", exchange -> AccountCalls.signInPage(this, exchange, "sina"));
        server.createContext("/weixin/authorize", exchange -> AccountCalls.signInPage(this, exchange, "weixin"));
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/ppgServlet";
    }

    private void handle(HttpExchange exchange) throws IOException {
        Path file = FILES.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
        if (file.startsWith(FILES) && Files.isRegularFile(file)) {
            byte[] body = Files.readAllBytes(file);
            exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
            return;
        }
        Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
        params.putAll(parse(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8)));
        Function<Map<String, String>, JSONObject> call = calls.get(params.get("ppgMethod"));
        JSONObject answer;
        if (call == null) {
            answer = fail("unknown ppgMethod " + params.get("ppgMethod"));
        } else {
            synchronized (this) {
                // The phone's session: the user a call last named (CartCalls.owner reads it).
                if (params.containsKey("userId"))
                    state.put("phoneUser", params.get("userId"));
                answer = call.apply(params);
            }
        }
        byte[] body = answer.toJSONString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static JSONObject ok(Object resultInfo) {
        JSONObject o = new JSONObject(true);
        o.put("result", "0");
        o.put("message", "");
        if (resultInfo != null)
            o.put("resultInfo", resultInfo);
        return o;
    }

    static JSONObject fail(String message) {
        JSONObject o = new JSONObject(true);
        o.put("result", "1");
        o.put("message", message);
        return o;
    }

    /**
     * The latest version the server holds: version, download URL, checksum (the MD5 of the file
     * served, unless the state gives one) and force flag.
     */
    private JSONObject apkVersion(Map<String, String> p) {
        JSONObject latest = (JSONObject) state.getJSONObject("apkVersion").clone();
        latest.put("downUrl", url().replace("/ppgServlet", "/") + latest.getString("downPath"));
        if (!latest.containsKey("checksum"))
            latest.put("checksum", md5(FILES.resolve(latest.getString("downPath"))));
        latest.remove("downPath");
        JSONObject o = ok(null);
        o.put("apkVersion", latest);
        return o;
    }

    private static String md5(Path file) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("MD5").digest(Files.readAllBytes(file)))
                hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (IOException | java.security.NoSuchAlgorithmException e) {
            return "";
        }
    }

    static Map<String, String> parse(String query) throws IOException {
        Map<String, String> out = new LinkedHashMap<>();
        if (query == null || query.isEmpty())
            return out;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            out.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return out;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; )
            out.write(buf, 0, n);
        return out.toByteArray();
    }
}
