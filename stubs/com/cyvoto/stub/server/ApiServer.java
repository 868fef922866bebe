// Stand-in for the app's REST server (api.service.example/api/): data in memory seeded from seed.json, served by the JDK's HttpServer with Gson.
package com.cyvoto.stub.server;

import com.cyvoto.doctor.common.util.CryptoUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

public class ApiServer {
    interface Route {
        Object call(Req r);
    }

    /** An answer with an errorcode other than "0". */
    static class Fail extends RuntimeException {
        final String code;

        Fail(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    class Req {
        final Map<String, String> p;
        JsonObject me;
        String msg = "成功";

        Req(Map<String, String> p) {
            this.p = p;
        }

        String p(String k) {
            return p.get(k);
        }

        String need(String k) {
            String v = p.get(k);
            if (v == null || v.isEmpty()) throw new Fail("1", "缺少参数 " + k);
            return v;
        }

        JsonObject me() {
            if (me == null) throw new Fail("401", "请先登录");
            return me;
        }

        String meId() {
            return me == null ? null : s(me, "id");
        }
    }

    final Gson gson = new Gson();
    final Map<String, Route> routes = new HashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();
    final File files;
    JsonObject db;
    HttpServer http;
    String base;
    int seq;

    ApiServer() throws IOException {
        files = Files.createTempDirectory("stub-files").toFile();
        // the real-name verification page app/config names: a plain stand-in page
        Files.write(new File(files, "realname.html").toPath(), "<html><body><h3>实名认证</h3></body></html>".getBytes(StandardCharsets.UTF_8));
        reset();
        routes();
    }

    void start() throws IOException {
        // Unlike the real host, this stub listens only on loopback, on a port the OS picks. So
        // base is set only once start() has run, and any route that builds a URL before then gets
        // a null prefix.
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
        base = "http://127.0.0.1:" + http.getAddress().getPort();
    }

    synchronized void reset() throws IOException {
        InputStream in = ApiServer.class.getResourceAsStream("seed.json");
        byte[] seed = in != null ? in.readAllBytes() : Files.readAllBytes(Paths.get("stubs/com/cyvoto/stub/server/seed.json"));
        db = new JsonParser().parse(new String(seed, StandardCharsets.UTF_8)).getAsJsonObject();
        seq = 1000;
        smsCodes.clear();
    }

    // ==================== plumbing =======================

    void handle(HttpExchange ex) throws IOException {
        String path = URLDecoder.decode(ex.getRequestURI().getRawPath(), "UTF-8").trim();
        byte[] body = ex.getRequestBody().readAllBytes();
        if (path.startsWith("/files/")) {
            File f = new File(files, path.substring(7));
            if (!f.isFile() && path.startsWith("/files/poster-")) {
                send(ex, 200, poster(path.substring(14).split("-", 2)));
                return;
            }
            if (!f.isFile() && path.startsWith("/files/cover-")) {
                // the quiz's cover: a plain image of a poster's shape
                java.awt.image.BufferedImage poster = new java.awt.image.BufferedImage(60, 100, java.awt.image.BufferedImage.TYPE_INT_RGB);
                for (int i = 0; i < 60 * 100; i++) poster.setRGB(i % 60, i / 60, 0x32D092);
                javax.imageio.ImageIO.write(poster, "png", f);
            }
            send(ex, f.isFile() ? 200 : 404, f.isFile() ? Files.readAllBytes(f.toPath()) : new byte[0]);
            return;
        }
        Map<String, String> params = new HashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), params);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        byte[] upload = null;
        if (type != null && type.startsWith("multipart/form-data")) {
            upload = parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), params);
        } else {
            parseForm(new String(body, StandardCharsets.UTF_8), params);
        }
        JsonObject answer = new JsonObject();
        try {
            Object data;
            Req r = new Req(params);
            synchronized (this) {
                checkSession(r);
                if (path.equals("/upload")) {
                    data = store(upload, params.get("_filename"));
                } else {
                    Route route = path.startsWith("/api/") ? routes.get(path.substring(5)) : null;
                    if (route == null) throw new Fail("404", "没有这个接口 " + path);
                    data = out(route.call(r));
                }
            }
            answer.addProperty("errorcode", "0");
            answer.addProperty("errmsg", r.msg);
            answer.add("data", data instanceof JsonElement ? (JsonElement) data : gson.toJsonTree(data));
        } catch (Fail f) {
            answer.addProperty("errorcode", f.code);
            answer.addProperty("errmsg", f.getMessage());
            answer.add("data", JsonNull.INSTANCE);
        } catch (RuntimeException e) {
            e.printStackTrace();
            answer.addProperty("errorcode", "500");
            answer.addProperty("errmsg", "服务器错误");
        }
        send(ex, 200, answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** The share poster the real server composes for poster n of a resource: n's own colour, the resource's share link as a QR code. */
    byte[] poster(String[] posterAndResource) throws IOException {
        com.google.zxing.common.BitMatrix qr;
        try {
            qr = new com.google.zxing.qrcode.QRCodeWriter().encode(base + "/files/share-" + posterAndResource[1], com.google.zxing.BarcodeFormat.QR_CODE, 220, 220);
        } catch (com.google.zxing.WriterException e) {
            throw new IOException(e);
        }
        int colour = java.awt.Color.HSBtoRGB(i(posterAndResource[0], 0) * 0.3f, 0.6f, 0.8f);
        java.awt.image.BufferedImage poster = new java.awt.image.BufferedImage(300, 480, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 480; y++) {
            for (int x = 0; x < 300; x++) {
                boolean code = x >= 40 && x < 260 && y >= 220 && y < 440;
                poster.setRGB(x, y, !code ? colour : qr.get(x - 40, y - 220) ? 0 : 0xFFFFFF);
            }
        }
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(poster, "png", png);
        return png.toByteArray();
    }

    static void send(HttpExchange ex, int status, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", ex.getRequestURI().getPath().endsWith(".html") ? "text/html; charset=utf-8" : "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    static void parseForm(String form, Map<String, String> into) throws IOException {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) continue;
            into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /** Puts the text parts into params and returns the bytes of the part named "file". */
    static byte[] parseMultipart(byte[] body, String boundary, Map<String, String> params) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        byte[] file = null;
        for (String part : text.split("--" + boundary)) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) continue;
            String headers = part.substring(0, head);
            String value = part.substring(head + 4, part.length() - 2);
            String name = headers.replaceAll("(?s).*name=\"([^\"]*)\".*", "$1");
            if (headers.contains("filename=\"")) {
                file = value.getBytes(StandardCharsets.ISO_8859_1);
                params.put("_filename", headers.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1"));
            } else {
                params.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        return file;
    }

    JsonObject store(byte[] bytes, String name) throws IOException {
        if (bytes == null) throw new Fail("1", "没有文件");
        String key = (++seq) + "_" + (name == null ? "file" : name.replaceAll("[^\\w.]", "_"));
        Files.write(new File(files, key).toPath(), bytes);
        return obj("url", base + "/files/" + key, "key", key);
    }

    /** The sskey names the user; "_sig" must be the md5 over the sorted, twice-encoded query, prefixed by that user's token. */
    void checkSession(Req r) throws IOException {
        String sskey = r.p("sskey");
        String token = null;
        if (sskey != null) {
            r.me = first("users", u -> sskey.equals(s(u, "_sskey")));
            if (r.me == null || (r.p("uid") != null && !r.p("uid").equals(s(r.me, "id")))) {
                throw new Fail("401", "登录已失效，请重新登录");
            }
            token = s(r.me, "_token");
        }
        if (!sign(r.p, token).equals(r.p("_sig"))) throw new Fail("403", "签名错误");
    }

    static String sign(Map<String, String> params, String token) throws IOException {
        StringBuilder q = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            if (e.getKey().startsWith("_sig") || e.getKey().equals("_filename")) continue;
            q.append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), "utf-8")).append('&');
        }
        String query = q.length() == 0 ? "" : q.substring(0, q.length() - 1);
        return md5((token == null ? "" : token) + URLEncoder.encode(query, "UTF-8").replace("+", "%20"));
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ==================== data =======================

    JsonArray t(String table) {
        if (!db.has(table)) db.add(table, new JsonArray());
        return db.getAsJsonArray(table);
    }

    List<JsonObject> all(String table, Predicate<JsonObject> test) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : t(table)) {
            if (e.isJsonObject() && test.test(e.getAsJsonObject())) list.add(e.getAsJsonObject());
        }
        return list;
    }

    JsonObject first(String table, Predicate<JsonObject> test) {
        List<JsonObject> list = all(table, test);
        return list.isEmpty() ? null : list.get(0);
    }

    JsonObject get(String table, String id) {
        JsonObject o = first(table, x -> s(x, "id").equals(id));
        if (o == null) throw new Fail("404", "内容不存在");
        return o;
    }

    JsonObject add(String table, JsonObject o) {
        o.addProperty("id", String.valueOf(++seq));
        if (!o.has("createTime")) o.addProperty("createTime", System.currentTimeMillis());
        t(table).add(o);
        return o;
    }

    void remove(String table, Predicate<JsonObject> test) {
        for (JsonObject o : all(table, test)) t(table).remove(o);
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int i(String v, int def) {
        try {
            return Integer.parseInt(v);
        } catch (Exception e) {
            return def;
        }
    }

    static BigDecimal money(String v) {
        try {
            return new BigDecimal(v);
        } catch (Exception e) {
            return BigDecimal.ZERO;
        }
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int n = 0; n + 1 < kv.length; n += 2) {
            Object v = kv[n + 1];
            o.add((String) kv[n], v instanceof JsonElement ? (JsonElement) v : v == null ? JsonNull.INSTANCE
                    : v instanceof Number ? new JsonPrimitive((Number) v) : v instanceof Boolean ? new JsonPrimitive((Boolean) v)
                    : new JsonPrimitive(v.toString()));
        }
        return o;
    }

    static JsonElement json(String text) {
        try {
            return text == null ? JsonNull.INSTANCE : new JsonParser().parse(text);
        } catch (Exception e) {
            return new JsonPrimitive(text);
        }
    }

    static boolean has(JsonObject o, String list, String value) {
        JsonArray a = o.getAsJsonArray(list);
        return value != null && a != null && a.contains(new JsonPrimitive(value));
    }

    static boolean toggle(JsonObject o, String list, String value) {
        if (!o.has(list)) o.add(list, new JsonArray());
        JsonPrimitive v = new JsonPrimitive(value);
        boolean on = !o.getAsJsonArray(list).remove(v);
        if (on) o.getAsJsonArray(list).add(v);
        return on;
    }

    /** A deep copy without the private "_" members. */
    static JsonElement out(Object data) {
        if (!(data instanceof JsonElement)) return data == null ? JsonNull.INSTANCE : new Gson().toJsonTree(data);
        JsonElement e = (JsonElement) data;
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) a.add(out(x));
            return a;
        }
        if (!e.isJsonObject()) return e;
        JsonObject o = new JsonObject();
        for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) {
            if (!m.getKey().startsWith("_")) o.add(m.getKey(), out(m.getValue()));
        }
        return o;
    }

    /** One page of items; "page" starts at 1, "size" defaults to 10; "next" is 1 while more follow. */
    static JsonObject page(List<? extends JsonElement> items, Req r) {
        int size = Math.max(1, i(r.p("size"), 10));
        int from = (Math.max(1, i(r.p("page"), 1)) - 1) * size;
        JsonArray list = new JsonArray();
        for (int n = from; n < Math.min(items.size(), from + size); n++) list.add(items.get(n));
        return obj("list", list, "next", from + size < items.size() ? 1 : 0);
    }

    static JsonObject whole(List<? extends JsonElement> items) {
        JsonArray list = new JsonArray();
        for (JsonElement e : items) list.add(e);
        return obj("list", list, "next", 0);
    }

    static <T extends JsonElement> List<T> newest(List<T> list) {
        list.sort(Comparator.comparingLong((T o) -> o.getAsJsonObject().has("createTime") ? o.getAsJsonObject().get("createTime").getAsLong() : 0).reversed());
        return list;
    }

    static boolean match(JsonObject o, String search, String... keys) {
        if (search == null || search.isEmpty()) return true;
        for (String k : keys) {
            if (s(o, k) != null && s(o, k).contains(search)) return true;
        }
        return false;
    }

    void on(String path, Route route) {
        routes.put(path, route);
    }

    // ==================== views =======================

    static boolean isDoctor(JsonObject u) {
        return i(s(u, "authStatus"), 0) == 2;
    }

    /** Content the app sent as JSON; plain text becomes {"txt": text}. */
    static JsonElement content(String text) {
        JsonElement e = json(text);
        return e.isJsonPrimitive() ? obj("txt", text) : e;
    }

    JsonObject user(String id, Req r) {
        JsonObject u = id == null ? null : first("users", x -> s(x, "id").equals(id));
        if (u == null) return null;
        JsonObject v = u.deepCopy();
        v.remove("phone");
        v.remove("balance");
        v.addProperty("follow", first("follows", f -> id.equals(s(f, "targetId")) && s(f, "userId").equals(r.meId())) != null);
        v.addProperty("followCount", all("follows", f -> id.equals(s(f, "targetId"))).size());
        return v;
    }

    /** The user's own record, with the session keys when it has logged in. */
    JsonObject self(JsonObject u) {
        JsonObject v = u.deepCopy();
        v.addProperty("sskey", s(u, "_sskey"));
        v.addProperty("token", s(u, "_token"));
        return v;
    }

    JsonObject login(JsonObject u) {
        u.addProperty("_sskey", UUID.randomUUID().toString().replace("-", ""));
        u.addProperty("_token", UUID.randomUUID().toString().replace("-", ""));
        return self(u);
    }

    String memberType(String groupId, String userId) {
        JsonObject m = first("members", x -> s(x, "groupId").equals(groupId) && s(x, "userId").equals(userId));
        return m == null ? null : s(m, "memberType");
    }

    JsonObject group(JsonObject g, Req r) {
        JsonObject v = g.deepCopy();
        String id = s(g, "id");
        v.addProperty("memberCount", all("members", m -> s(m, "groupId").equals(id)).size());
        v.addProperty("memberType", memberType(id, r.meId()));
        v.add("leaderInfo", user(s(g, "createBy"), r));
        return v;
    }

    JsonObject member(JsonObject m, Req r) {
        JsonObject u = user(s(m, "userId"), r);
        return obj("id", s(m, "userId"), "name", s(u, "name"), "avatar", s(u, "avatar"), "type", s(m, "memberType"), "blacklist", 0);
    }

    JsonObject topic(JsonObject t, Req r) {
        JsonObject v = t.deepCopy();
        v.add("user", user(s(t, "createBy"), r));
        v.addProperty("praiseState", has(t, "_praised", r.meId()) ? 1 : 0);
        JsonObject g = first("groups", x -> s(x, "id").equals(s(t, "groupId")));
        v.addProperty("groupName", s(g, "name"));
        JsonObject l = first("lives", x -> s(x, "id").equals(s(t, "liveId")));
        if (l != null) v.add("live", live(l, r));
        v.addProperty("memberType", memberType(s(t, "groupId"), r.meId()));
        JsonArray images = new JsonArray();
        for (JsonElement e : t.has("content") ? t.getAsJsonArray("content") : new JsonArray()) {
            JsonObject item = e.getAsJsonObject();
            if (i(s(item, "type"), 0) == 1) images.add(obj("url", s(item, "url"), "width", i(s(item, "width"), 0), "height", i(s(item, "height"), 0)));
        }
        v.add("imageSummary", images);
        return v;
    }

    JsonObject comment(JsonObject c, Req r) {
        JsonObject v = c.deepCopy();
        v.add("user", user(s(c, "createBy"), r));
        v.addProperty("praiseState", has(c, "_praised", r.meId()) ? 1 : 0);
        return v;
    }

    /** A paid order that buys its resource (a reward, TIPS, buys nothing). */
    static boolean bought(JsonObject o) {
        return "PAID".equals(s(o, "status")) && !"TIPS".equals(s(o, "resourceType"));
    }

    boolean paid(String resourceId, Req r) {
        return first("orders", o -> s(o, "resourceId").equals(resourceId) && s(o, "userId").equals(r.meId()) && bought(o)) != null;
    }

    JsonObject course(JsonObject c, Req r) {
        JsonObject v = c.deepCopy();
        v.add("leaderInfo", user(s(c, "createBy"), r));
        JsonObject g = first("groups", x -> s(x, "id").equals(s(c, "groupId")));
        v.add("group", g == null ? null : group(g, r));
        if (!v.has("description")) v.add("description", new JsonArray());
        if (!v.has("originalPrice")) v.addProperty("originalPrice", "0");
        v.addProperty("purchaseCount", String.valueOf(all("orders", o -> s(o, "resourceId").equals(s(c, "id")) && bought(o)).size()));
        boolean mine = s(c, "createBy").equals(r.meId());
        v.addProperty("purchaseState", mine || has(c, "_students", r.meId()) || paid(s(c, "id"), r) ? 1 : 0);
        v.addProperty("studyCount", c.has("_students") ? c.getAsJsonArray("_students").size() : 0);
        return v;
    }

    JsonObject live(JsonObject l, Req r) {
        JsonObject v = l.deepCopy();
        JsonObject g = first("groups", x -> s(x, "id").equals(s(l, "groupId")));
        v.add("group", g == null ? null : group(g, r));
        if (!v.has("description")) v.add("description", new JsonArray());
        v.addProperty("purchaseState", has(l, "_joined", r.meId()) ? 1 : 0);
        v.addProperty("purchaseCount", String.valueOf(l.has("_joined") ? l.getAsJsonArray("_joined").size() : 0));
        return v;
    }

    JsonObject problem(JsonObject q, Req r) {
        JsonObject v = q.deepCopy();
        v.add("user", user(s(q, "userId"), r));
        v.add("answerUser", user(s(q, "answerUserId"), r));
        boolean asker = s(q, "userId").equals(r.meId()), answerer = s(q, "answerUserId").equals(r.meId());
        v.addProperty("role", asker ? 2 : answerer ? 3 : 0);
        v.addProperty("purchaseState", asker || answerer || paid(s(q, "id"), r) || money(s(q, "answerPrice")).signum() == 0 ? 1 : 0);
        v.addProperty("praiseState", has(q, "_praised", r.meId()) ? 1 : 0);
        v.addProperty("memberCount", q.has("_listeners") ? q.getAsJsonArray("_listeners").size() : 0);
        v.addProperty("playState", v.get("purchaseState").getAsInt());
        if (v.get("purchaseState").getAsInt() == 0) v.remove("answer");
        return v;
    }

    List<JsonElement> views(List<JsonObject> list, java.util.function.Function<JsonObject, JsonObject> view) {
        List<JsonElement> out = new ArrayList<>();
        for (JsonObject o : list) out.add(view.apply(o));
        return out;
    }

    JsonObject decrypt(Req r) {
        try {
            return new JsonParser().parse(CryptoUtils.decrypt(r.need("data"))).getAsJsonObject();
        } catch (Fail f) {
            throw f;
        } catch (Exception e) {
            throw new Fail("1", "数据无法解析");
        }
    }

    void checkCode(String phone, String code) {
        if (code == null || phone == null || !code.equals(smsCodes.get(phone))) throw new Fail("1", "验证码错误");
    }

    JsonObject owned(String table, String id, Req r) {
        JsonObject o = get(table, id);
        if (!r.me().get("id").getAsString().equals(s(o, "createBy"))) throw new Fail("403", "没有权限");
        return o;
    }

    /** The course, circle, live, question or reward an order pays for. */
    JsonObject resource(String id) {
        for (String table : new String[]{"courses", "groups", "lives", "problems"}) {
            JsonObject o = first(table, x -> s(x, "id").equals(id));
            if (o != null) {
                o.addProperty("_table", table);
                return o;
            }
        }
        throw new Fail("404", "内容不存在");
    }

    JsonObject order(Req r, String resourceId, String resourceType, String name, String amount, String payee) {
        JsonObject o = add("orders", obj("userId", r.me().get("id").getAsString(), "resourceId", resourceId, "resourceType", resourceType,
                "name", name, "title", name, "amount", amount, "status", "UNPAID", "payee", payee, "channel", r.p("type")));
        String id = s(o, "id");
        // In this stub the WeChat Pay fields are fixed or made up locally. appid and partnerId are
        // "stub", and prepayId does not come from WeChat's unified order API. sign is the md5 of
        // "stub-" plus the order id, not WeChat's signature over the fields with a merchant key,
        // so these values cannot complete a WeChat payment.
        return obj("orderId", id, "appid", "stub", "partnerId", "stub", "prepayId", "stub-" + id,
                "nonceStr", UUID.randomUUID().toString().replace("-", ""), "timeStamp", String.valueOf(System.currentTimeMillis() / 1000),
                "packageValue", "Sign=WXPay", "sign", md5("stub-" + id));
    }

    /** For tests only (no path reaches it): the payment of this order went through. */
    synchronized void markPaid(String orderId) {
        // No WeChat payment notice ever reaches this stub, so every order made by order() stays
        // UNPAID until this is called directly.
        JsonObject o = get("orders", orderId);
        o.addProperty("status", "PAID");
        o.addProperty("payTime", System.currentTimeMillis());
        String buyer = s(o, "userId"), type = s(o, "resourceType");
        if ("GROUP".equals(type)) add("members", obj("groupId", s(o, "resourceId"), "userId", buyer, "memberType", "MEMBER"));
        if ("COURSE".equals(type)) toggle(get("courses", s(o, "resourceId")), "_students", buyer);
        if ("QUESTION".equals(type)) get("problems", s(o, "resourceId")).addProperty("processState", "UNTREATED");
        if ("PROBLEM".equals(type) && !has(get("problems", s(o, "resourceId")), "_listeners", buyer)) toggle(get("problems", s(o, "resourceId")), "_listeners", buyer);
        JsonObject payee = first("users", u -> s(u, "id").equals(s(o, "payee")));
        if (payee != null) {
            payee.addProperty("balance", money(s(payee, "balance")).add(money(s(o, "amount"))).toPlainString());
            JsonObject course = "COURSE".equals(type) ? get("courses", s(o, "resourceId")) : null;
            String searchType = course != null ? ("MICRO".equals(s(course, "courseType")) ? "12" : "11") : "GROUP".equals(type) ? "13"
                    : "PROBLEM".equals(type) || "QUESTION".equals(type) ? "15" : "TIPS".equals(type) ? "16" : "17";
            add("bills", obj("userId", s(payee, "id"), "amount", s(o, "amount"), "amountType", "COMMON", "searchType", searchType, "recordType", "TIPS".equals(type) ? "TIPS" : "INCOME",
                    "resourceType", type, "resourceId", s(o, "resourceId"), "title", s(o, "name"), "description", s(o, "name"), "content", s(o, "name"),
                    "payer", s(first("users", u -> s(u, "id").equals(buyer)), "name"), "status", "SUCCESS"));
        }
    }

    /** The quiz stand-in's round closed: the quiz's bonus, shared by those who answered every question right, as PROFIT bills. */
    synchronized void payBonus(String liveId, List<String> winners) {
        JsonObject quiz = db.getAsJsonObject("millionLive");
        BigDecimal share = money(s(quiz, "totalMoney")).divide(new BigDecimal(winners.size()), 2, java.math.RoundingMode.DOWN);
        for (String id : winners) {
            add("bills", obj("userId", id, "amount", share.toPlainString(), "amountType", "PROFIT", "recordType", "BONUS", "resourceType", "MILLION_LIVE",
                    "resourceId", liveId, "title", s(quiz, "title") + "奖金", "description", "全部答对", "content", "全部答对", "status", "SUCCESS"));
        }
    }

    // ==================== routes =======================

    void routes() {
        userRoutes();
        circleRoutes();
        courseRoutes();
        liveRoutes();
        qaRoutes();
    }

    void userRoutes() {
        // This stub sends no text message. The code is only printed to stdout and kept in
        // smsCodes, where checkCode reads it. A caller must take it from there, unlike a real SMS
        // gateway, which delivers it to the phone.
        on("sms/sendCode", r -> {
            String phone = r.need("phone");
            String code = String.format("%06d", new Random().nextInt(1000000));
            smsCodes.put(phone, code);
            System.out.println("stub sms to " + phone + ": " + code);
            r.msg = "验证码已发送";
            return new JsonObject();
        });
        on("sms/verify", r -> {
            checkCode(r.need("mobile"), r.need("verifycode"));
            return null;
        });
        on("user/login", r -> {
            JsonObject d = decrypt(r);
            JsonObject u = first("users", x -> s(x, "phone").equals(s(d, "phone")));
            String type = s(d, "type");
            // Type 3, WeChat login, always fails in this stub, and no WeChat OAuth exchange is
            // made.
            if ("3".equals(type)) throw new Fail("1", "微信登录不可用");
            if ("2".equals(type)) {
                checkCode(s(d, "phone"), s(d, "verifycode"));
                if (u == null) throw new Fail("1", "该手机号未注册");
            } else if (u == null || s(d, "password") == null || !s(d, "password").equalsIgnoreCase(s(u, "_pwd"))) {
                throw new Fail("1", "手机号或密码错误");
            }
            return login(u);
        });
        on("user/regist", r -> {
            JsonObject d = decrypt(r);
            String phone = s(d, "phone");
            checkCode(phone, s(d, "verifycode"));
            if (first("users", x -> s(x, "phone").equals(phone)) != null) throw new Fail("1", "该手机号已注册");
            JsonObject u = add("users", obj("phone", phone, "_pwd", s(d, "password"), "name", "用户" + phone.substring(Math.max(0, phone.length() - 4)),
                    "avatar", "", "roleId", 0, "authStatus", 0, "realNameStatus", 0, "balance", "0.00", "openAnswer", false, "answerPrice", "0"));
            u.addProperty("inviteCode", "U" + s(u, "id"));
            return login(u);
        });
        on("user/modifyPassword", r -> {
            JsonObject d = decrypt(r);
            checkCode(s(d, "phone"), s(d, "verifycode"));
            JsonObject u = first("users", x -> s(x, "phone").equals(s(d, "phone")));
            if (u == null) throw new Fail("1", "该手机号未注册");
            u.addProperty("_pwd", s(d, "password"));
            // a logged-in caller keeps the session it has; find-password (logged out) logs in
            return r.me == u ? self(u) : login(u);
        });
        on("user/bindPhone", r -> {
            JsonObject d = decrypt(r), me = r.me();
            checkCode(s(d, "phone"), s(d, "verifycode"));
            if (first("users", x -> s(x, "phone").equals(s(d, "phone")) && x != me) != null) throw new Fail("1", "该手机号已注册");
            me.addProperty("phone", s(d, "phone"));
            me.addProperty("_pwd", s(d, "password"));
            return self(me);
        });
        // Binding WeChat always fails in this stub, and no WeChat authorization code is exchanged.
        on("user/bindWx", r -> {
            throw new Fail("1", "微信授权不可用");
        });
        on("user/logout", r -> {
            r.me().remove("_sskey");
            r.me().remove("_token");
            return null;
        });
        on("user/getUserInfo", r -> {
            List<JsonElement> list = new ArrayList<>();
            for (String id : r.need("userIds").replaceAll("[\\[\\]\" ]", "").split(",")) {
                JsonObject u = user(id, r);
                if (u != null) list.add(u);
            }
            return whole(list);
        });
        on("user/search", r -> page(views(all("users", u -> match(u, r.p("search"), "name", "orgName", "dept")), u -> user(s(u, "id"), r)), r));
        on("app/config", r -> {
            JsonObject c = db.getAsJsonObject("config").deepCopy();
            c.addProperty("TS", String.valueOf(System.currentTimeMillis()));
            if (s(c, "REALNAME_URL") == null || s(c, "REALNAME_URL").isEmpty()) c.addProperty("REALNAME_URL", base + "/files/realname.html");
            return c;
        });
        on("user/reportEquipment", r -> {
            if (r.me != null) r.me.addProperty("_device", r.p("token"));
            return null;
        });
        on("data/area", r -> whole(all("areas", a -> true)));
        on("data/title", r -> whole(all("titles", a -> true)));
        on("data/organization", r -> whole(all("organizations", o -> (r.p("areaId") == null || r.p("areaId").equals(s(o, "areaId"))) && match(o, r.p("name"), "name"))));
        on("user/introduce", r -> {
            String id = r.need("userId");
            JsonObject u = user(id, r);
            if (u == null) throw new Fail("404", "用户不存在");
            for (String k : new String[]{"title", "orgName", "dept"}) {
                if (!u.has(k)) u.addProperty(k, "");
            }
            JsonObject g = first("groups", x -> id.equals(s(x, "createBy")));
            List<JsonElement> problems = views(newest(all("problems", q -> id.equals(s(q, "answerUserId")) && q.has("answer"))), q -> problem(q, r));
            List<JsonElement> courses = views(newest(all("courses", c -> id.equals(s(c, "createBy")) && !"MICRO".equals(s(c, "courseType")))), c -> course(c, r));
            List<JsonElement> micro = views(newest(all("courses", c -> id.equals(s(c, "createBy")) && "MICRO".equals(s(c, "courseType")))), c -> course(c, r));
            List<JsonElement> topics = views(newest(all("topics", t -> id.equals(s(t, "createBy")))), t -> topic(t, r));
            return obj("user", u, "group", g == null ? null : group(g, r), "memberType", r.p("groupId") == null ? null : memberType(r.p("groupId"), id),
                    "problemCount", problems.size(), "courseCount", courses.size(), "microCourseCount", micro.size(), "topicCount", topics.size(),
                    "problemList", whole(problems).get("list"), "courseList", whole(courses).get("list"), "microCourseList", whole(micro).get("list"),
                    "topicList", whole(topics).get("list"),
                    "groupList", whole(views(all("groups", x -> memberType(s(x, "id"), id) != null), x -> group(x, r))).get("list"),
                    "liveList", whole(views(all("lives", l -> id.equals(s(l, "createBy"))), l -> live(l, r))).get("list"));
        });
        on("message/list", r -> page(newest(all("messages", m -> s(m, "userId").equals(r.me().get("id").getAsString()))), r));
        on("user/certify/getDoctorApply", r -> self(r.me()));
        on("user/certify/doctorApply", r -> {
            JsonObject me = r.me();
            for (String k : new String[]{"name", "orgId", "orgName", "dept", "title", "introduction"}) {
                if (r.p(k) != null) me.addProperty(k, r.p(k));
            }
            if (r.p("images") != null) me.add("images", json(r.p("images")));
            me.addProperty("authStatus", 1);
            return null;
        });
        on("user/principal", r -> self(r.me()));
        on("user/update", r -> {
            if (r.p("nickName") != null) r.me().addProperty("name", r.p("nickName"));
            if (r.p("avatar") != null) r.me().addProperty("avatar", r.p("avatar"));
            return self(r.me());
        });
        on("suggestion/create", r -> add("suggestions", obj("userId", r.meId(), "suggestion", r.need("suggestion"), "contact", r.p("contact"), "type", r.p("type"))));
        // The token is just "stub-" plus the user id. It is not one issued by RongCloud's server
        // API, so RongCloud's servers will not accept it for a connection.
        on("rongyun/getToken", r -> obj("token", "stub-" + r.me().get("id").getAsString()));
        on("bankAccount/add", r -> add("bankAccounts", obj("userId", r.me().get("id").getAsString(), "name", r.need("name"), "bank", r.need("bank"),
                "account", r.need("account"), "cardno", r.p("cardno"))));
        on("bankAccount/list", r -> whole(all("bankAccounts", b -> s(b, "userId").equals(r.me().get("id").getAsString()))));
        on("bankAccount/delete", r -> {
            String me = r.me().get("id").getAsString();
            remove("bankAccounts", b -> s(b, "id").equals(r.need("accountId")) && s(b, "userId").equals(me));
            return null;
        });
        on("bill/cashApply", r -> {
            JsonObject me = r.me();
            get("bankAccounts", r.need("bankAccountId"));
            // the quiz-bonus (PROFIT) account pays from its own bills, the doctor's (COMMON) from the balance
            boolean profit = "PROFIT".equals(r.p("amountType"));
            BigDecimal[] sums = sums(s(me, "id"));
            BigDecimal amount = money(r.need("amount")), balance = profit ? sums[2].subtract(sums[3]) : money(s(me, "balance"));
            if (amount.signum() <= 0 || amount.compareTo(balance) > 0) throw new Fail("1", "余额不足");
            if (!profit) me.addProperty("balance", balance.subtract(amount).toPlainString());
            add("bills", obj("userId", s(me, "id"), "amount", amount.negate().toPlainString(), "amountType", profit ? "PROFIT" : "COMMON", "recordType", "CASH",
                    "title", "提现", "description", "提现", "content", "提现", "status", "DOING"));
            return self(me);
        });
        on("user/userManagement", r -> {
            String me = r.me().get("id").getAsString();
            BigDecimal in = BigDecimal.ZERO;
            for (JsonObject b : all("bills", b -> me.equals(s(b, "userId")) && money(s(b, "amount")).signum() > 0)) in = in.add(money(s(b, "amount")));
            JsonObject g = first("groups", x -> me.equals(s(x, "createBy")));
            return obj("followCount", String.valueOf(all("follows", f -> me.equals(s(f, "targetId"))).size()), "inAmount", in.toPlainString(),
                    "unAnswerCount", String.valueOf(all("problems", q -> me.equals(s(q, "answerUserId")) && !q.has("answer")).size()),
                    "userInfo", self(r.me()), "group", g == null ? null : group(g, r));
        });
        on("user/inviteList", r -> {
            String me = r.me().get("id").getAsString();
            List<JsonElement> list = views(all("users", u -> me.equals(s(u, "_invitedBy"))), u -> {
                JsonObject v = user(s(u, "id"), r);
                // 开课达标: the invited doctor has opened a course
                v.addProperty("microStatus", first("courses", c -> s(u, "id").equals(s(c, "createBy"))) != null ? 1 : 0);
                return v;
            });
            List<JsonObject> rewards = all("bills", b -> me.equals(s(b, "userId")) && "INVITE".equals(s(b, "recordType")));
            BigDecimal reward = BigDecimal.ZERO;
            for (JsonObject b : rewards) reward = reward.add(money(s(b, "amount")));
            JsonObject o = whole(list);
            o.addProperty("totalCount", list.size());
            o.addProperty("name", s(r.me(), "name"));
            o.addProperty("avatar", s(r.me(), "avatar"));
            o.addProperty("rewardCount", rewards.size());
            o.addProperty("rewardAmount", reward.setScale(2).toPlainString());
            o.addProperty("rewardDesc", "邀请的医生开课达标后，你将获得奖励");
            return o;
        });
        on("user/bindInviteCode", r -> {
            JsonObject by = first("users", u -> r.need("inviteCode").equals(s(u, "inviteCode")));
            if (by == null || by == r.me()) throw new Fail("1", "邀请码无效");
            r.me().addProperty("_invitedBy", s(by, "id"));
            return null;
        });
        on("user/follow/list", r -> page(views(all("follows", f -> s(f, "userId").equals(r.me().get("id").getAsString())), f -> user(s(f, "targetId"), r)), r));
        on("user/follow/recommendList", r -> page(views(all("users", u -> isDoctor(u) && !s(u, "id").equals(r.meId())
                && match(u, r.p("search"), "name", "orgName", "dept")), u -> user(s(u, "id"), r)), r));
        on("user/follow/add", r -> {
            String me = r.me().get("id").getAsString(), target = r.need("userId");
            if (user(target, r) == null) throw new Fail("404", "用户不存在");
            remove("follows", f -> s(f, "userId").equals(me) && s(f, "targetId").equals(target));
            add("follows", obj("userId", me, "targetId", target));
            return user(target, r);
        });
        on("user/follow/cancle", r -> {
            String me = r.me().get("id").getAsString(), target = r.need("userId");
            remove("follows", f -> s(f, "userId").equals(me) && s(f, "targetId").equals(target));
            return user(target, r);
        });
        // Unlike Aliyun OSS direct-upload parameters, these carry no access key id, policy or
        // signature. host and url both point at this server's own /upload, which handle() answers
        // through store().
        on("getOSSUploadParams", r -> obj("host", base + "/upload", "url", base + "/upload", "dir", "editor/"));
        on("report/create", r -> add("reports", obj("userId", r.meId(), "resourceId", r.need("resourceId"), "type", r.p("type"), "url", r.p("url"), "reason", r.p("reason"))));
        on("order/create", r -> {
            JsonObject res = resource(r.need("resourceId"));
            String table = s(res, "_table");
            String type = table.equals("courses") ? "COURSE" : table.equals("groups") ? "GROUP" : table.equals("lives") ? "LIVE" : "PROBLEM";
            String price = table.equals("problems") ? "1" : s(res, "price");
            if (money(price).signum() <= 0) throw new Fail("1", "免费内容无需购买");
            return order(r, s(res, "id"), type, s(res, "name") != null ? s(res, "name") : "偷听", price, table.equals("problems") ? s(res, "answerUserId") : s(res, "createBy"));
        });
        on("order/detail", r -> {
            JsonObject o = get("orders", r.need("orderId"));
            if (!s(o, "userId").equals(r.me().get("id").getAsString())) throw new Fail("403", "没有权限");
            return o;
        });
        on("order/list", r -> page(newest(all("orders", o -> s(o, "userId").equals(r.me().get("id").getAsString())
                && (r.p("type") == null || r.p("type").equals(s(o, "resourceType"))))), r));
        on("order/getSalesInfo", r -> {
            JsonObject res = resource(r.need("resourceId"));
            List<JsonObject> sold = all("orders", o -> s(o, "resourceId").equals(s(res, "id")) && bought(o));
            BigDecimal sum = BigDecimal.ZERO;
            for (JsonObject o : sold) sum = sum.add(money(s(o, "amount")));
            return obj("id", s(res, "id"), "list", whole(sold).get("list"));
        });
        on("bill/index", r -> {
            BigDecimal[] sums = sums(r.me().get("id").getAsString());
            return obj("balance", s(r.me(), "balance"), "inAmount", sums[0].toPlainString(), "outAmount", sums[1].toPlainString(),
                    "canWithdrawAmount", sums[0].subtract(sums[1]).toPlainString(), "profitInAmount", sums[2].toPlainString(),
                    "profitOutAmount", sums[3].toPlainString(), "profitCanWithdrawAmount", sums[2].subtract(sums[3]).toPlainString());
        });
        java.util.function.Function<Req, JsonObject> bills = r -> page(newest(all("bills", b -> s(b, "userId").equals(r.me().get("id").getAsString())
                && (r.p("amountType") == null || r.p("amountType").isEmpty() || r.p("amountType").equals(s(b, "amountType")))
                && (r.p("resourceType") == null || r.p("resourceType").isEmpty() || r.p("resourceType").equals(s(b, "resourceType")))
                && (r.p("resourceId") == null || r.p("resourceId").equals(s(b, "resourceId")))
                && (r.p("refId") == null || r.p("refId").equals(s(b, "resourceId")))
                && (r.p("recordType") == null || r.p("recordType").equals(s(b, "recordType")))
                && (r.p("searchType") == null || r.p("searchType").equals(s(b, "searchType")))
                && (r.p("recordTypes") == null || r.p("recordTypes").isEmpty() || r.p("recordTypes").contains(s(b, "recordType")))
                && (r.p("_in") == null || money(s(b, "amount")).signum() > 0))), r);
        on("bill/inList", r -> bills.apply(withParam(r, "_in", "1")));
        on("bill/outList", r -> page(newest(all("bills", b -> s(b, "userId").equals(r.me().get("id").getAsString()) && money(s(b, "amount")).signum() < 0
                && (r.p("amountType") == null || r.p("amountType").equals(s(b, "amountType"))))), r));
        on("bill/list", bills::apply);
        on("bill/statisticsList", r -> {
            Map<String, JsonObject> rows = new java.util.LinkedHashMap<>();
            for (JsonElement e : bills.apply(withParam(r, "size", "1000")).getAsJsonArray("list")) {
                JsonObject b = e.getAsJsonObject(), row = rows.get(s(b, "resourceId"));
                if (row == null) {
                    rows.put(s(b, "resourceId"), obj("id", s(b, "resourceId"), "resourceId", s(b, "resourceId"), "title", s(b, "title"),
                            "content", s(b, "description"), "amount", s(b, "amount"), "createTime", b.get("createTime")));
                } else {
                    row.addProperty("amount", money(s(row, "amount")).add(money(s(b, "amount"))).toPlainString());
                }
            }
            return page(new ArrayList<JsonElement>(rows.values()), r);
        });
        on("bill/reward", r -> bills.apply(withParam(r, "recordType", "TIPS")));
        on("reward/list", r -> {
            JsonArray avatars = new JsonArray();
            List<String> rewarders = new ArrayList<>();
            for (JsonObject o : all("orders", o -> "TIPS".equals(s(o, "resourceType")) && "PAID".equals(s(o, "status"))
                    && s(o, "resourceId").equals(r.p("refId")) && s(o, "payee").equals(r.p("userId")))) {
                if (rewarders.contains(s(o, "userId"))) continue;
                rewarders.add(s(o, "userId"));
                avatars.add(s(user(s(o, "userId"), r), "avatar"));
            }
            return obj("content", avatars.size() + " 人打赏", "avatars", avatars, "list", t("rewardAmounts"), "userInfo", user(r.p("userId"), r));
        });
        on("reward/create", r -> {
            if (money(r.need("amount")).signum() <= 0) throw new Fail("1", "金额无效");
            if (user(r.need("userId"), r) == null) throw new Fail("404", "用户不存在");
            return order(r, r.need("refId"), "TIPS", r.p("description") == null ? "打赏" : r.p("description"), r.p("amount"), r.p("userId"));
        });
    }

    /** COMMON in and out, PROFIT in and out of the user's bills. */
    BigDecimal[] sums(String me) {
        BigDecimal[] sums = new BigDecimal[]{BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO};
        for (JsonObject b : all("bills", b -> me.equals(s(b, "userId")))) {
            BigDecimal amount = money(s(b, "amount"));
            int n = ("PROFIT".equals(s(b, "amountType")) ? 2 : 0) + (amount.signum() < 0 ? 1 : 0);
            sums[n] = sums[n].add(amount.abs());
        }
        return sums;
    }

    Req withParam(Req r, String k, String v) {
        Req copy = new Req(new HashMap<>(r.p));
        copy.me = r.me;
        copy.p.put(k, v);
        return copy;
    }

    void circleRoutes() {
        on("group/categoryList", r -> whole(all("categories", c -> true)));
        on("group/index", r -> {
            JsonObject o = page(views(newest(all("groups", g -> true)), g -> group(g, r)), r);
            o.add("personalList", whole(views(all("groups", g -> memberType(s(g, "id"), r.meId()) != null), g -> group(g, r))).get("list"));
            o.addProperty("groupState", first("groups", g -> s(g, "createBy").equals(r.meId())) != null ? 1 : 0);
            return o;
        });
        on("group/list", r -> page(views(newest(all("groups", g -> match(g, r.p("search"), "name", "description")
                && (r.p("groupCategoryId") == null || r.p("groupCategoryId").equals(s(g, "categoryId"))))), g -> group(g, r)), r));
        on("group/create", r -> {
            String me = r.me().get("id").getAsString();
            JsonObject c = first("categories", x -> s(x, "id").equals(r.p("categoryId")));
            JsonObject g = add("groups", obj("name", r.need("name"), "coverUrl", r.p("coverUrl"), "description", r.p("description"), "categoryId", r.p("categoryId"),
                    "categoryName", s(c, "name"), "userLimit", r.p("userLimit"), "feeType", r.p("feeType"), "price", r.p("price"), "createBy", me));
            add("members", obj("groupId", s(g, "id"), "userId", me, "memberType", "LEADER"));
            return group(g, r);
        });
        on("group/edit", r -> {
            JsonObject g = owned("groups", r.need("groupId"), r);
            for (String k : new String[]{"coverUrl", "description", "name", "categoryId"}) {
                if (r.p(k) != null) g.addProperty(k, r.p(k));
            }
            g.addProperty("categoryName", s(first("categories", x -> s(x, "id").equals(s(g, "categoryId"))), "name"));
            return group(g, r);
        });
        on("group/info", r -> {
            String id = r.need("groupId");
            JsonObject g = group(get("groups", id), r);
            g.add("leader", g.get("leaderInfo"));
            g.add("memberList", whole(views(all("members", m -> s(m, "groupId").equals(id)), m -> member(m, r))).get("list"));
            return g;
        });
        on("group/introduce", r -> {
            String id = r.need("groupId");
            JsonObject g = group(get("groups", id), r);
            g.add("guestList", whole(views(all("members", m -> s(m, "groupId").equals(id) && "DISTINGUISHED".equals(s(m, "memberType"))),
                    m -> user(s(m, "userId"), r))).get("list"));
            g.add("memberList", whole(views(all("members", m -> s(m, "groupId").equals(id)), m -> member(m, r))).get("list"));
            List<JsonObject> topics = newest(all("topics", t -> id.equals(s(t, "groupId"))));
            g.add("topic", topics.isEmpty() ? null : topic(topics.get(0), r));
            return g;
        });
        on("group/view", r -> {
            String id = r.need("groupId");
            JsonObject g = get("groups", id);
            List<JsonObject> topics = newest(all("topics", x -> id.equals(s(x, "groupId")) && (r.p("type") == null || r.p("type").equals(s(x, "type")))
                    && (!"1".equals(r.p("essence")) || i(s(x, "essence"), 0) == 1)));
            topics.sort(Comparator.comparingInt(x -> -i(s(x, "top"), 0)));
            JsonObject o = page(views(topics, x -> topic(x, r)), r);
            o.add("group", group(g, r));
            List<JsonElement> lives = views(newest(all("lives", l -> id.equals(s(l, "groupId")))), l -> live(l, r));
            o.add("liveList", whole(lives).get("list"));
            o.add("latestLive", lives.isEmpty() ? JsonNull.INSTANCE : lives.get(0));
            return o;
        });
        on("group/memberJoin", r -> {
            String id = r.need("groupId"), me = r.me().get("id").getAsString();
            JsonObject g = get("groups", id);
            if (memberType(id, me) != null) throw new Fail("1", "已经是圈子成员");
            if (money(s(g, "price")).signum() > 0 && !paid(id, r)) throw new Fail("402", "请先购买");
            if ("DOCTOR".equals(s(g, "userLimit")) && !isDoctor(r.me())) throw new Fail("1", "仅限医生加入");
            add("members", obj("groupId", id, "userId", me, "memberType", "MEMBER"));
            return group(g, r);
        });
        Route guest = r -> {
            JsonObject g = owned("groups", r.need("groupId"), r);
            JsonObject m = first("members", x -> s(x, "groupId").equals(s(g, "id")) && s(x, "userId").equals(r.need("userId")));
            if (m == null) throw new Fail("404", "不是圈子成员");
            m.addProperty("memberType", r.p("_guest") != null ? "DISTINGUISHED" : "MEMBER");
            return null;
        };
        on("group/setGuest", r -> guest.call(withParam(r, "_guest", "1")));
        on("group/cancelGuest", guest);
        on("group/memberList", r -> {
            List<JsonObject> members = all("members", m -> s(m, "groupId").equals(r.need("groupId")));
            JsonObject o = page(views(members, m -> member(m, r)), r);
            o.addProperty("totalElements", members.size());
            return o;
        });
        on("topic/create", r -> {
            String gid = r.need("groupId");
            if (memberType(gid, r.me().get("id").getAsString()) == null) throw new Fail("403", "请先加入圈子");
            return topic(add("topics", obj("groupId", gid, "createBy", r.meId(), "title", r.p("title"), "type", r.p("type") == null ? "TOPIC" : r.p("type"),
                    "content", r.p("content") == null ? new JsonArray() : json(r.p("content")), "commentCount", 0, "praiseCount", 0, "top", 0, "essence", 0)), r);
        });
        on("topic/detail", r -> topic(get("topics", r.need("topicId")), r));
        on("topic/view", r -> {
            JsonObject t = get("topics", r.need("topicId"));
            JsonObject o = page(views(newest(all("comments", c -> s(c, "topicId").equals(s(t, "id")))), c -> comment(c, r)), r);
            o.add("topic", topic(t, r));
            return o;
        });
        on("topic/delete", r -> {
            JsonObject t = get("topics", r.need("topicId"));
            if (!r.me().get("id").getAsString().equals(s(t, "createBy")) && !"LEADER".equals(memberType(s(t, "groupId"), r.meId()))) throw new Fail("403", "没有权限");
            remove("topics", x -> x == t);
            remove("comments", c -> s(c, "topicId").equals(s(t, "id")));
            return null;
        });
        Route mark = r -> {
            JsonObject t = get("topics", r.need("topicId"));
            if (!"LEADER".equals(memberType(s(t, "groupId"), r.me().get("id").getAsString()))) throw new Fail("403", "没有权限");
            String k = r.p("_field");
            t.addProperty(k, 1 - i(s(t, k), 0));
            return topic(t, r);
        };
        on("topic/top", r -> mark.call(withParam(r, "_field", "top")));
        on("topic/essence", r -> mark.call(withParam(r, "_field", "essence")));
        on("topic/praise", r -> {
            JsonObject t = first("topics", x -> s(x, "id").equals(r.need("targetId")));
            JsonObject liked = t != null ? t : get("comments", r.need("targetId"));
            boolean on = toggle(liked, "_praised", r.me().get("id").getAsString());
            liked.addProperty("praiseCount", i(s(liked, "praiseCount"), 0) + (on ? 1 : -1));
            return t != null ? topic(t, r) : comment(liked, r);
        });
        on("topic/addComment", r -> {
            JsonObject t = get("topics", r.need("topicId"));
            t.addProperty("commentCount", i(s(t, "commentCount"), 0) + 1);
            return comment(add("comments", obj("topicId", s(t, "id"), "createBy", r.me().get("id").getAsString(), "content", content(r.need("content")),
                    "replyList", new JsonArray(), "replyCount", 0, "praiseCount", 0)), r);
        });
        on("topic/commentDetail", r -> comment(get("comments", r.need("commentId")), r));
        on("topic/addCommentReply", r -> {
            JsonObject c = get("comments", r.need("commentId"));
            JsonObject reply = obj("id", String.valueOf(++seq), "user", user(r.me().get("id").getAsString(), r), "content", content(r.need("content")),
                    "createTime", System.currentTimeMillis(), "refUser", r.p("refId") == null ? null : user(r.p("refId"), r));
            c.getAsJsonArray("replyList").add(reply);
            c.addProperty("replyCount", c.getAsJsonArray("replyList").size());
            return comment(c, r);
        });
        on("topic/deleteComment", r -> {
            JsonObject c = get("comments", r.need("id"));
            if (!r.me().get("id").getAsString().equals(s(c, "createBy"))) throw new Fail("403", "没有权限");
            remove("comments", x -> x == c);
            JsonObject t = first("topics", x -> s(x, "id").equals(s(c, "topicId")));
            if (t != null) t.addProperty("commentCount", i(s(t, "commentCount"), 1) - 1);
            return null;
        });
        on("topic/deleteCommentReply", r -> {
            String me = r.me().get("id").getAsString();
            for (JsonObject c : all("comments", x -> true)) {
                JsonArray replies = c.getAsJsonArray("replyList");
                for (int n = replies.size() - 1; n >= 0; n--) {
                    JsonObject reply = replies.get(n).getAsJsonObject();
                    if (s(reply, "id").equals(r.need("replyId")) && me.equals(s(reply.getAsJsonObject("user"), "id"))) replies.remove(n);
                }
                c.addProperty("replyCount", replies.size());
            }
            return null;
        });
    }

    void courseRoutes() {
        Predicate<JsonObject> any = c -> true;
        on("course/index", r -> {
            JsonObject o = page(views(newest(all("courses", any)), c -> course(c, r)), r);
            o.add("userCourses", whole(views(all("courses", c -> has(c, "_students", r.meId())), c -> course(c, r))).get("list"));
            return o;
        });
        on("course/list", r -> page(views(newest(all("courses", c -> match(c, r.p("search"), "name", "remark")
                && (r.p("courseType") == null || r.p("courseType").equals(s(c, "courseType")))
                && (r.p("courserCategoryId") == null || r.p("courserCategoryId").equals(s(c, "categoryId"))))), c -> course(c, r)), r));
        on("course/personalList", r -> page(views(newest(all("courses", c -> (r.p("createBy") == null || r.p("createBy").equals(s(c, "createBy")))
                && (r.p("courseType") == null || r.p("courseType").equals(s(c, "courseType"))))), c -> course(c, r)), r));
        on("course/orderList", r -> page(views(newest(all("courses", c -> (has(c, "_students", r.me().get("id").getAsString()) || paid(s(c, "id"), r))
                && (r.p("courseType") == null || r.p("courseType").equals(s(c, "courseType"))))), c -> course(c, r)), r));
        on("course/detail", r -> course(get("courses", r.need("courseId")), r));
        on("course/categoryList", r -> whole(all("categories", any)));
        on("course/priceList", r -> {
            List<JsonElement> list = new ArrayList<>();
            for (JsonElement e : t("prices")) list.add(e);
            return whole(list);
        });
        on("course/chapter/list", r -> {
            JsonObject c = course(get("courses", r.need("courseId")), r);
            List<JsonElement> list = new ArrayList<>();
            for (JsonObject ch : all("chapters", x -> s(x, "courseId").equals(s(c, "id")))) {
                JsonObject v = ch.deepCopy();
                for (JsonElement sub : v.getAsJsonArray("periods")) {
                    // a buyer's lessons all play in full, as AppConfig.onPurchased sets them after a purchase in the player
                    if (c.get("purchaseState").getAsInt() == 1) sub.getAsJsonObject().addProperty("trialTime", -1);
                    int trial = i(s(sub.getAsJsonObject(), "trialTime"), 0);
                    sub.getAsJsonObject().addProperty("isCanPlay", c.get("purchaseState").getAsInt() == 1 || i(s(ch, "isFree"), 0) == 1 || trial == -1 ? 1 : 0);
                    sub.getAsJsonObject().addProperty("isCanTryToSee", trial > 0 ? 1 : 0);
                }
                v.addProperty("subCount", v.getAsJsonArray("periods").size());
                list.add(v);
            }
            return whole(list);
        });
        on("course/comment/list", r -> {
            List<JsonObject> comments = newest(all("courseComments", x -> s(x, "courseId").equals(r.need("courseId"))));
            JsonObject o = page(views(comments, x -> {
                JsonObject v = x.deepCopy();
                v.add("user", user(s(x, "userId"), r));
                return v;
            }), r);
            o.addProperty("totalElements", comments.size());
            return o;
        });
        on("course/comment/add", r -> {
            get("courses", r.need("courseId"));
            return add("courseComments", obj("courseId", r.p("courseId"), "userId", r.me().get("id").getAsString(), "createBy", r.meId(), "content", r.need("content")));
        });
        on("course/join", r -> {
            JsonObject c = get("courses", r.need("courseId"));
            String me = r.me().get("id").getAsString();
            if (money(s(c, "price")).signum() > 0 && !paid(s(c, "id"), r) && !me.equals(s(c, "createBy"))) throw new Fail("402", "请先购买");
            if (!has(c, "_students", me)) toggle(c, "_students", me);
            return course(c, r);
        });
        Route play = r -> {
            String id = r.need(r.p("id") != null ? "id" : "courseId");
            JsonObject c = first("courses", x -> s(x, "id").equals(id)), ch = null, period = null;
            for (JsonObject x : c != null ? new ArrayList<JsonObject>() : all("chapters", x -> true)) {
                for (JsonElement sub : x.getAsJsonArray("periods")) {
                    if (s(sub.getAsJsonObject(), "id").equals(id)) {
                        ch = x;
                        period = sub.getAsJsonObject();
                    }
                }
            }
            if (c == null && ch != null) c = get("courses", s(ch, "courseId"));
            if (c == null) throw new Fail("404", "内容不存在");
            int trial = period == null ? 0 : i(s(period, "trialTime"), 0);
            boolean bought = course(c, r).get("purchaseState").getAsInt() == 1 || entitled(c, r.meId()) && "MICRO".equals(s(c, "courseType"));
            if (!bought && trial == 0 && (ch == null || i(s(ch, "isFree"), 0) == 0)) throw new Fail("402", "请先购买");
            JsonObject o = period != null ? period : c;
            return obj("playId", s(o, "playId") != null ? s(o, "playId") : id, "periodId", period == null ? null : id, "type", s(c, "courseType"),
                    "posterUrl", s(c, "posterUrl"), "token", md5(id + r.meId()), "password", "", "joinUrl", base + "/files/" + id, "sec", !bought && trial > 0 ? String.valueOf(trial) : null);
        };
        on("course/getPlayInfo", play);
        on("course/micro/getAudioInfo", play);
        on("course/create", r -> {
            String me = r.me().get("id").getAsString();
            JsonObject inviter = first("courses", x -> me.equals(s(x, "createBy"))) != null ? null : first("users", u -> s(u, "id").equals(s(r.me(), "_invitedBy")));
            JsonObject cat = first("categories", x -> s(x, "id").equals(r.p("categoryId")));
            JsonObject c = add("courses", obj("name", r.need("name"), "remark", r.p("remark"), "courseType", "MICRO", "serial", false, "categoryId", r.p("categoryId"),
                    "categoryName", s(cat, "name"), "price", r.p("price") == null ? "0" : r.p("price"),
                    "feeType", money(r.p("price")).signum() > 0 ? "FEE" : "FREE", "createBy", me, "status", "PREPARE",
                    "startTime", Long.parseLong(r.p("startTime") == null ? "0" : r.p("startTime")), "silentStatus", 0, "description", json(r.p("description"))));
            c.addProperty("imGroupId", "room" + s(c, "id"));
            // 开课达标 (as user/inviteList decides it: his first course, once stored) books the inviter's reward, the config's INVITE_REWARD
            if (inviter != null) {
                String reward = s(db.getAsJsonObject("config"), "INVITE_REWARD");
                inviter.addProperty("balance", money(s(inviter, "balance")).add(money(reward)).toPlainString());
                add("bills", obj("userId", s(inviter, "id"), "amount", reward, "amountType", "COMMON", "searchType", "16",
                        "recordType", "INVITE", "resourceType", "USER", "resourceId", me, "title", "邀请奖励", "description", "邀请的医生开课达标", "content", "邀请的医生开课达标", "status", "SUCCESS"));
            }
            return course(c, r);
        });
        on("course/update", r -> {
            JsonObject c = owned("courses", r.need("courseId"), r);
            for (String k : new String[]{"name", "remark", "price", "categoryId"}) {
                if (r.p(k) != null) c.addProperty(k, r.p(k));
            }
            if (r.p("description") != null) c.add("description", json(r.p("description")));
            c.addProperty("feeType", money(s(c, "price")).signum() > 0 ? "FEE" : "FREE");
            return course(c, r);
        });
        on("course/close", r -> {
            owned("courses", r.need("courseId"), r).addProperty("status", "STOP");
            return null;
        });
        on("course/setSilentStatus", r -> {
            owned("courses", r.need("courseId"), r).addProperty("silentStatus", i(r.p("silentStatus"), 0));
            return null;
        });
        on("course/micro/recordList", r -> {
            JsonObject c = get("courses", r.need("courseId"));
            if (!entitled(c, r.meId())) throw new Fail("402", "请先购买");
            String room = s(c, "imGroupId");
            List<JsonObject> list = all("records", m -> s(m, "roomId").equals(room) && (r.p("userId") == null || r.p("userId").equals(s(m, "userId"))));
            int at = -1;
            for (int n = 0; n < list.size(); n++) {
                if (s(list.get(n), "msgId").equals(r.p("msgId"))) at = n;
            }
            if (at >= 0) list = "1".equals(r.p("toward")) ? list.subList(0, at) : list.subList(at + 1, list.size());
            int size = i(r.p("size"), 50);
            boolean more = list.size() > size;
            if (more) list = "1".equals(r.p("toward")) ? list.subList(list.size() - size, list.size()) : list.subList(0, size);
            JsonObject o = whole(list);
            o.addProperty("next", more ? 1 : 0);
            return o;
        });
    }

    void liveRoutes() {
        Route home = r -> {
            String q = r.p("search");
            Predicate<JsonObject> hit = x -> match(x, q, "name", "title", "remark", "description");
            JsonObject o = new JsonObject();
            o.add("bannerList", t("banners"));
            o.add("chosenCourseList", whole(views(all("courses", c -> "CLASSIC".equals(s(c, "courseType")) && hit.test(c)), c -> course(c, r))).get("list"));
            o.add("specialCourseList", whole(views(all("courses", c -> "COLUMN".equals(s(c, "courseType")) && hit.test(c)), c -> course(c, r))).get("list"));
            o.add("microCourseList", whole(views(all("courses", c -> "MICRO".equals(s(c, "courseType")) && hit.test(c)), c -> course(c, r))).get("list"));
            o.add("groupList", whole(views(all("groups", hit), g -> group(g, r))).get("list"));
            o.add("topicList", whole(views(newest(all("topics", hit)), x -> topic(x, r))).get("list"));
            o.add("problemList", whole(views(newest(all("problems", x -> x.has("answer") && i(s(x, "open"), 0) == 1 && match(x, q, "content"))), x -> problem(x, r))).get("list"));
            o.add("liveList", whole(views(newest(all("lives", hit)), l -> live(l, r))).get("list"));
            o.add("doctorList", whole(views(all("users", u -> isDoctor(u) && match(u, q, "name", "orgName", "dept")), u -> user(s(u, "id"), r))).get("list"));
            o.add("sorts", new Gson().toJsonTree(new String[]{"liveList", "doctorList", "chosenCourseList", "microCourseList", "problemList", "groupList", "topicList", "specialCourseList"}));
            o.addProperty("next", 0);
            JsonObject quiz = db.getAsJsonObject("millionLive");
            if ("DOING".equals(s(quiz, "status"))) o.addProperty("millionLiveCover", base + "/files/cover-" + s(quiz, "id"));
            return o;
        };
        on("index/home", home);
        on("index/list", r -> {
            JsonObject o = (JsonObject) home.call(r);
            if (r.p("searchType") == null) return o;
            // One type (SearchRefreshItemView's codes), a page at a time.
            String key = new String[]{"", "doctorList", "liveList", "chosenCourseList", "specialCourseList", "microCourseList", "groupList", "problemList", "topicList"}[i(r.p("searchType"), 0)];
            List<JsonElement> rows = new ArrayList<>();
            o.getAsJsonArray(key).forEach(rows::add);
            JsonObject one = page(rows, r);
            one.add(key, one.get("list"));
            return one;
        });
        on("live/list", r -> page(views(newest(all("lives", l -> match(l, r.p("search"), "title", "remark"))), l -> live(l, r)), r));
        on("live/orderList", r -> page(views(newest(all("lives", l -> has(l, "_joined", r.me().get("id").getAsString()) && match(l, r.p("search"), "title", "remark"))), l -> live(l, r)), r));
        on("live/detail", r -> live(get("lives", r.need("id")), r));
        on("live/create", r -> {
            String me = r.me().get("id").getAsString();
            JsonObject l = obj("createBy", me, "status", "PREPARE");
            for (Map.Entry<String, String> e : r.p.entrySet()) {
                if (!e.getKey().startsWith("_") && !e.getKey().equals("sskey") && !e.getKey().equals("uid") && !e.getKey().equals("ts")) l.add(e.getKey(), json(e.getValue()));
            }
            if (l.has("groupId") && !"LEADER".equals(memberType(s(l, "groupId"), me))) throw new Fail("403", "没有权限");
            return live(add("lives", l), r);
        });
        on("live/join", r -> {
            JsonObject l = get("lives", r.need("liveId"));
            if (!has(l, "_joined", r.me().get("id").getAsString())) toggle(l, "_joined", r.meId());
            return live(l, r);
        });
        on("live/getPlayInfo", r -> {
            JsonObject l = get("lives", r.need("id"));
            if (!has(l, "_joined", r.me().get("id").getAsString()) && !r.meId().equals(s(l, "createBy"))) throw new Fail("402", "请先报名");
            JsonObject v = live(l, r);
            v.addProperty("playId", s(l, "id"));
            v.addProperty("token", md5(s(l, "id") + r.meId()));
            return v;
        });
        on("live/getJoinInfo", r -> {
            JsonObject l = owned("lives", r.need("id"), r);
            String id = s(l, "id");
            return obj("organizerToken", s(l, "organizerToken"), "panelistToken", s(l, "panelistToken"),
                    "organizerJoinUrl", base + "/files/live" + id + "?role=organizer", "panelistJoinUrl", base + "/files/live" + id + "?role=panelist");
        });
        on("millionLive/view", r -> {
            JsonObject quiz = db.getAsJsonObject("millionLive").deepCopy();
            java.util.Calendar at = java.util.Calendar.getInstance();
            at.set(java.util.Calendar.HOUR_OF_DAY, 20);
            at.set(java.util.Calendar.MINUTE, 0);
            quiz.addProperty("startTime", at.getTimeInMillis() / 60000 * 60000);
            quiz.addProperty("ruleUrl", base + "/files/rule");
            JsonObject account = r.me == null ? null : self(r.me);
            if (account != null) {
                BigDecimal[] sums = sums(r.meId());
                account.addProperty("totalAmount", sums[2].toPlainString());
                account.addProperty("balance", sums[2].subtract(sums[3]).toPlainString());
                account.addProperty("reviveCard", all("users", u -> r.meId().equals(s(u, "_invitedBy"))).size());
            }
            quiz.add("userAccount", account);
            return quiz;
        });
        on("qrcode/getCode", r -> {
            String id = r.need("resourceId");
            JsonObject res = first("courses", x -> s(x, "id").equals(id));
            for (String table : new String[]{"groups", "lives", "topics", "problems", "users"}) {
                if (res == null) res = first(table, x -> s(x, "id").equals(id));
            }
            String title = res == null ? "" : s(res, res.has("name") ? "name" : "title");
            String link = base + "/files/share-" + id;
            JsonArray posters = new JsonArray();
            for (int n = 1; n <= 2; n++) posters.add(obj("id", String.valueOf(n), "url", base + "/files/poster-" + n + "-" + id));
            return obj("id", id, "shareType", r.p("type"), "title", title, "remark", s(res, "remark"), "coverUrl", s(res, res != null && res.has("posterUrl") ? "posterUrl" : "coverUrl"),
                    "linkUrl", link, "qrcode", link, "posterList", posters);
        });
        on("qrcode/getPoster", r -> obj("id", r.p("posterId") == null ? r.need("resourceId") : r.p("posterId"),
                "url", base + "/files/poster-" + (r.p("posterId") == null ? "1" : r.p("posterId")) + "-" + r.need("resourceId")));
    }

    /** A Q&A list page, with the caller's followed doctors beside it. */
    JsonObject qa(List<JsonElement> items, Req r) {
        JsonObject o = page(items, r);
        o.add("followList", whole(views(all("follows", f -> s(f, "userId").equals(r.meId())), f -> user(s(f, "targetId"), r))).get("list"));
        return o;
    }

    void qaRoutes() {
        Predicate<JsonObject> answered = q -> q.has("answer");
        on("problem/list", r -> qa(views(newest(all("problems", q -> answered.test(q) && i(s(q, "open"), 0) == 1
                && (r.p("type") == null || r.p("type").equals(s(q, "type"))) && match(q, r.p("search"), "content"))), q -> problem(q, r)), r));
        on("problem/index", r -> qa(views(newest(all("problems", q -> i(s(q, "open"), 0) == 1 && match(q, r.p("search"), "content"))), q -> problem(q, r)), r));
        on("problem/orderList", r -> qa(views(newest(all("problems", q -> {
            boolean asked = r.me().get("id").getAsString().equals(s(q, "userId"));
            // type QUIZ: the questions I asked; AUDIT: the answers I paid to listen to
            return "QUIZ".equals(r.p("type")) ? asked : "AUDIT".equals(r.p("type")) ? !asked && paid(s(q, "id"), r) : asked || paid(s(q, "id"), r);
        })), q -> problem(q, r)), r));
        on("problem/taskList", r -> qa(views(newest(all("problems", q -> r.me().get("id").getAsString().equals(s(q, "answerUserId"))
                && "UNTREATED".equals(s(q, "processState")))), q -> problem(q, r)), r));
        on("problem/personalList", r -> qa(views(newest(all("problems", q -> r.need("userId").equals(s(q, "answerUserId")) && answered.test(q))), q -> problem(q, r)), r));
        on("problem/detail", r -> problem(get("problems", r.need("id")), r));
        on("problem/create", r -> {
            // no userId: a free question to the platform, with no doctor to answer it
            String to = r.p("userId") == null ? "" : r.p("userId");
            JsonObject doctor = to.isEmpty() ? null : first("users", u -> s(u, "id").equals(to));
            if (!to.isEmpty() && (doctor == null || !doctor.has("openAnswer") || !doctor.get("openAnswer").getAsBoolean())) throw new Fail("1", "该医生未开通问答");
            String price = doctor == null ? "0" : s(doctor, "answerPrice");
            JsonObject q = add("problems", obj("userId", r.me().get("id").getAsString(), "answerUserId", to, "content", content(r.p("content")),
                    "answerPrice", price, "open", i(r.p("open"), 1), "processState", money(price).signum() > 0 ? "PAY" : "UNTREATED", "praiseCount", 0));
            return obj("id", s(q, "id"), "payInfo", money(price).signum() > 0 ? order(r, s(q, "id"), "QUESTION", "提问", price, s(doctor, "id")) : null);
        });
        on("problem/addition", r -> {
            JsonObject q = get("problems", r.need("problemId"));
            if (!r.me().get("id").getAsString().equals(s(q, "userId"))) throw new Fail("403", "没有权限");
            q.add("additionalProblem", obj("id", String.valueOf(++seq), "content", content(r.p("content")), "createTime", System.currentTimeMillis(), "processState", "UNTREATED"));
            q.addProperty("answerAdditionalStatus", 0);
            q.addProperty("processState", "ADDITION_UNTREATED");
            return problem(q, r);
        });
        on("problem/setting", r -> {
            JsonObject me = r.me();
            me.addProperty("openAnswer", "1".equals(r.p("answerStatus")));
            me.addProperty("answerPrice", r.p("answerPrice"));
            me.addProperty("feeAuditStatus", "1".equals(r.p("auditFeeStatus")));
            me.addProperty("freeAdditionalStatus", "1".equals(r.p("answerAdditionalStatus")));
            return self(me);
        });
        on("problem/reply", r -> {
            JsonObject q = get("problems", r.need("problemId"));
            if (!r.me().get("id").getAsString().equals(s(q, "answerUserId"))) throw new Fail("403", "没有权限");
            q.add("answer", obj("id", String.valueOf(++seq), "content", content(r.need("content")), "createTime", System.currentTimeMillis()));
            q.addProperty("processState", "TREATED");
            q.addProperty("answerAdditionalStatus", r.me().has("freeAdditionalStatus") && r.me().get("freeAdditionalStatus").getAsBoolean() ? 1 : 0);
            return problem(q, r);
        });
        on("problem/replyCancle", r -> {
            JsonObject q = get("problems", r.need("problemId"));
            if (!r.me().get("id").getAsString().equals(s(q, "answerUserId"))) throw new Fail("403", "没有权限");
            q.remove("answer");
            q.addProperty("processState", "UNTREATED");
            return problem(q, r);
        });
        on("problem/replyRefuse", r -> {
            JsonObject q = get("problems", r.need("problemId"));
            if (!r.me().get("id").getAsString().equals(s(q, "answerUserId"))) throw new Fail("403", "没有权限");
            q.addProperty("processState", "REFUSE");
            return problem(q, r);
        });
        on("problem/getAnswer", r -> {
            JsonObject q = problem(get("problems", r.need("id")), r);
            if (q.get("purchaseState").getAsInt() == 0) throw new Fail("402", "请先购买");
            if (!q.has("answer")) throw new Fail("404", "尚未回答");
            return q.get("answer");
        });
        on("problem/join", r -> {
            JsonObject q = get("problems", r.need("problemId"));
            if (problem(q, r).get("purchaseState").getAsInt() == 1) throw new Fail("1", "已经可以收听");
            return order(r, s(q, "id"), "PROBLEM", "偷听", "1", s(q, "answerUserId"));
        });
        on("problem/praise", r -> {
            JsonObject q = get("problems", r.need("problemId"));
            boolean on = toggle(q, "_praised", r.me().get("id").getAsString());
            q.addProperty("praiseCount", i(s(q, "praiseCount"), 0) + (on ? 1 : -1));
            return problem(q, r);
        });
    }

    // ==================== for the chat server =======================

    synchronized String putFile(String name, byte[] bytes) throws IOException {
        Files.write(new File(files, name).toPath(), bytes);
        return base + "/files/" + name;
    }

    synchronized void setConfig(String key, String value) {
        db.getAsJsonObject("config").add(key, json(value));
    }

    synchronized JsonObject userBySession(String userId, String sskey) {
        return sskey == null ? null : first("users", u -> s(u, "id").equals(userId) && sskey.equals(s(u, "_sskey")));
    }

    synchronized JsonObject courseByRoom(String roomId) {
        return first("courses", c -> roomId.equals(s(c, "imGroupId")) || roomId.equals(s(c, "id")));
    }

    /** The course's owner, a student, a buyer, or anyone when it is free. */
    synchronized boolean entitled(JsonObject course, String userId) {
        return money(s(course, "price")).signum() == 0 || userId != null && (userId.equals(s(course, "createBy")) || has(course, "_students", userId)
                || first("orders", o -> s(o, "resourceId").equals(s(course, "id")) && userId.equals(s(o, "userId")) && bought(o)) != null);
    }

    synchronized JsonObject record(String msgId) {
        return first("records", m -> msgId.equals(s(m, "msgId")));
    }

    synchronized void record(JsonObject message) {
        t("records").add(message);
    }

    synchronized void unrecord(String msgId) {
        remove("records", m -> msgId.equals(s(m, "msgId")));
    }
}
