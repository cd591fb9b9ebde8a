// 替身：代替 App 的后台接口服务（MApi 调用的 /api/front/*），数据取自类路径 milaqi-api/data.json，图片取自 milaqi-api/pics/
package com.zenvotia.milaqi.stubs.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ApiServer {
    private static final String API = "/api/front/";
    private static final String PICS = "/pics/";

    private final JsonObject data;
    private final RSAPublicKey loginKey;
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final HttpServer server;

    private ApiServer(int port) throws Exception {
        data = new JsonParser().parse(new InputStreamReader(res("data.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        loginKey = (RSAPublicKey) KeyFactory.getInstance("RSA")
                .generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(data.get("loginKey").getAsString())));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(API, this::api);
        server.createContext(PICS, this::pic);
        server.setExecutor(pool);
        server.start();
    }

    // port 为 0 时用空闲端口
    public static ApiServer start(int port) {
        try {
            return new ApiServer(port);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) {
        ApiServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("API server: " + s.baseUrl());
    }

    private void api(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring(API.length());
        Map<String, String> form = form(new String(bytes(ex.getRequestBody()), StandardCharsets.UTF_8));
        String token = ex.getRequestHeaders().getFirst("Authorization");
        JsonObject answer;
        try {
            if (name.equals("init")) {
                answer = init();
            } else if (name.equals("login")) {
                answer = login(form);
            } else if (!name.matches("categories|courses|course|operation|vodAuth")) {
                answer = null;
            } else if (token == null || !tokens.contains(token)) {
                answer = model(401, "登录已失效，请重新登录", null);
            } else if (name.equals("categories")) {
                answer = categories(num(form, "pid"));
            } else if (name.equals("courses")) {
                answer = courses(num(form, "categoryId"), num(form, "pageNo"), num(form, "size"));
            } else if (name.equals("course")) {
                JsonObject c = find(data.getAsJsonArray("courses"), "id", form.get("id"));
                answer = c == null ? model(404, "课程不存在", null) : model(200, "成功", c);
            } else if (name.equals("operation")) {
                answer = model(200, "成功", filter(data.getAsJsonArray("operations"), "categoryId", form.get("id")));
            } else {
                answer = vodAuth(form.get("videoId"));
            }
        } catch (NumberFormatException e) {
            answer = model(400, "参数错误", null);
        }
        if (answer == null) {
            send(ex, 404, "text/plain", new byte[0]);
        } else {
            send(ex, 200, "application/json;charset=UTF-8", urls(answer).toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    // 首页：顶级分类、轮播图、租户
    private JsonObject init() {
        JsonObject home = new JsonObject();
        home.add("categories", data.get("categories"));
        home.add("banners", data.get("banners"));
        home.add("tenant", data.get("tenant"));
        return model(200, "成功", home);
    }

    // 账号需存在；密码须是登录公钥长度的 RSA 密文块（无法解密，只查格式）；type、deviceId 必填
    private JsonObject login(Map<String, String> f) {
        if (empty(f.get("type")) || empty(f.get("deviceId"))) {
            return model(400, "缺少参数", null);
        }
        if (empty(f.get("userName")) || find(data.getAsJsonArray("users"), "userName", f.get("userName")) == null) {
            return model(400, "账号不存在", null);
        }
        if (!rsaBlock(f.get("password"))) {
            return model(400, "密码错误", null);
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.add(token);
        JsonObject user = new JsonObject();
        user.addProperty("token", token);
        user.addProperty("userName", f.get("userName"));
        return model(200, "登录成功", user);
    }

    private boolean rsaBlock(String password) {
        try {
            byte[] block = Base64.getDecoder().decode(password);
            BigInteger n = loginKey.getModulus();
            return block.length == (n.bitLength() + 7) / 8 && new BigInteger(1, block).compareTo(n) < 0;
        } catch (RuntimeException e) {
            return false;
        }
    }

    // pid 为 0 时是顶级分类，否则是该分类的下级
    private JsonObject categories(int pid) {
        if (pid == 0) {
            return model(200, "成功", data.get("categories"));
        }
        JsonObject parent = node(data.getAsJsonArray("categories"), pid);
        if (parent == null) {
            return model(404, "分类不存在", null);
        }
        return model(200, "成功", parent.has("children") ? parent.get("children") : new JsonArray());
    }

    private JsonObject node(JsonArray list, int id) {
        for (JsonElement e : list) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("id").getAsInt() == id) {
                return o;
            }
            JsonObject child = o.has("children") ? node(o.getAsJsonArray("children"), id) : null;
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    // 分类下课程，pageNo 从 1 开始
    private JsonObject courses(int categoryId, int pageNo, int size) {
        JsonArray all = filter(data.getAsJsonArray("courses"), "categoryId", String.valueOf(categoryId));
        JsonArray page = new JsonArray();
        for (int i = Math.max(0, (pageNo - 1) * size); i < all.size() && i < pageNo * size; i++) {
            page.add(all.get(i));
        }
        JsonObject list = new JsonObject();
        list.addProperty("total", all.size());
        list.addProperty("pageNo", pageNo);
        list.add("list", page);
        return model(200, "成功", list);
    }

    private JsonObject vodAuth(String videoId) {
        JsonObject video = find(data.getAsJsonArray("videos"), "videoId", videoId);
        if (video == null) {
            return model(404, "视频不存在", null);
        }
        JsonObject auth = new JsonObject();
        auth.addProperty("playAuth", Base64.getEncoder().encodeToString((videoId + ":" + UUID.randomUUID()).getBytes(StandardCharsets.UTF_8)));
        auth.add("videoMeta", video);
        return model(200, "成功", auth);
    }

    private void pic(HttpExchange ex) throws IOException {
        InputStream in = res("pics/" + ex.getRequestURI().getPath().substring(PICS.length()));
        if (in == null) {
            send(ex, 404, "text/plain", new byte[0]);
        } else {
            send(ex, 200, "image/png", bytes(in));
        }
    }

    private static JsonObject find(JsonArray list, String key, String value) {
        JsonArray found = filter(list, key, value);
        return found.size() == 0 ? null : found.get(0).getAsJsonObject();
    }

    private static JsonArray filter(JsonArray list, String key, String value) {
        JsonArray out = new JsonArray();
        for (JsonElement e : list) {
            if (e.getAsJsonObject().has(key) && e.getAsJsonObject().get(key).getAsString().equals(value)) {
                out.add(e);
            }
        }
        return out;
    }

    private static JsonObject model(int status, String message, JsonElement result) {
        JsonObject m = new JsonObject();
        m.addProperty("status", status);
        m.addProperty("message", message);
        m.addProperty("timestamp", String.valueOf(System.currentTimeMillis()));
        m.add("result", result);
        return m;
    }

    // 复制答复：去掉分类的 children，pics/ 路径前加本服务地址
    private JsonElement urls(JsonElement e) {
        if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                if (!en.getKey().equals("children")) {
                    o.add(en.getKey(), urls(en.getValue()));
                }
            }
            return o;
        }
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) {
                a.add(urls(x));
            }
            return a;
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().startsWith("pics/")) {
            return new JsonPrimitive(baseUrl() + "/" + e.getAsString());
        }
        return e;
    }

    private static Map<String, String> form(String body) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    private static int num(Map<String, String> form, String key) {
        return Integer.parseInt(String.valueOf(form.get(key)).trim());
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static InputStream res(String name) {
        return ApiServer.class.getResourceAsStream("/milaqi-api/" + name);
    }

    private static byte[] bytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }
}
