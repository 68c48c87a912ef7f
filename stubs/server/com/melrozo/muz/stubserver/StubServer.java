package com.melrozo.muz.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app's server at NetConfig.BASE_URL, for tests and local runs. It answers every
 * call of shared/api.md on 127.0.0.1 (POST form-urlencoded in, {"code","msg","data"} JSON out),
 * computed from the request, its in-memory accounts, and the catalogue in catalogue.json beside it.
 * It also serves the images, media and pages its answers name: solid-colour PNGs made in memory,
 * a few fake mp3 bytes, the privacy page and an always-unpaid payment page per order.
 * The SMS of sendCode is a line on stdout; tests read the code with lastCode(phone). The request's
 * sign field is not checked.
 */
public class StubServer {

    /** One account. memberEndMillis is set by test code only: no call of the API changes it. */
    public static class Account {
        public final int id;
        public String phone;
        public long memberEndMillis;
        String password = "";
        String token = "";
        final List<Integer> history = new ArrayList<>();
        final List<Integer> collection = new ArrayList<>();

        Account(int id, String phone) {
            this.id = id;
            this.phone = phone;
        }
    }

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    // Calls anybody may make; every other call checks token and uid (code 99 on a stale token).
    private static final Set<String> OPEN_CALLS = new HashSet<>(Arrays.asList("api/login/sendCode",
            "api/login/Userregister", "api/login/Userlogin", "api/login/forgetpassword", "api/login/youkelogin"));
    private static final String PRIVACY_PATH = "api/song/GetPrivacyPolicyApp";

    private final HttpServer server;
    private final JsonObject catalogue;
    private final int perPage;
    private final Map<Integer, JsonObject> songs = new LinkedHashMap<>();
    private final Map<Integer, JsonObject> categories = new LinkedHashMap<>();
    private final List<Integer> recommended;
    private final Set<String> images = new HashSet<>();
    private final Set<String> damagedImages = new HashSet<>();
    private final SecureRandom random = new SecureRandom();
    private final List<Account> accounts = new ArrayList<>();
    private final Map<String, Account> visitors = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, String[]> orders = new LinkedHashMap<>();

    private StubServer(int port) throws IOException {
        try (InputStream in = StubServer.class.getResourceAsStream("catalogue.json")) {
            catalogue = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        perPage = catalogue.get("per_page").getAsInt();
        for (JsonElement e : catalogue.getAsJsonArray("songs")) {
            int id = e.getAsJsonObject().get("id").getAsInt();
            songs.put(id, e.getAsJsonObject());
            images.addAll(Arrays.asList("cover" + id, "cover" + id + "_b", "cover" + id + "_s"));
        }
        recommended = songIds(s -> s.get("is_tuijian").getAsInt() == 1);
        for (JsonElement e : catalogue.getAsJsonArray("categories")) {
            int cid = e.getAsJsonObject().get("cid").getAsInt();
            categories.put(cid, e.getAsJsonObject());
            images.add("cat" + cid);
        }
        for (JsonElement e : catalogue.getAsJsonArray("slides")) {
            images.add(e.getAsString());
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    public static StubServer start(int port) throws IOException {
        System.setProperty("java.awt.headless", "true");
        StubServer stub = new StubServer(port);
        stub.server.start();
        return stub;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** The last code "sent" to that phone, or null: what the user would read in the SMS. */
    public synchronized String lastCode(String phone) {
        return codes.get(phone);
    }

    public synchronized Account account(String phone) {
        for (Account a : accounts) {
            if (a.phone.equals(phone)) return a;
        }
        return null;
    }

    /** From now on the image named (e.g. "cat3") is sent as bytes that are no image, as a damaged upload is. */
    public synchronized void damageImage(String name) {
        damagedImages.add(name);
    }

    /** The orders made so far, oldest first, each {user id, payType, plan id}: for tests to read. */
    public synchronized List<String[]> orders() {
        return new ArrayList<>(orders.values());
    }

    public static void main(String[] args) throws IOException {
        StubServer stub = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stub server at " + stub.baseUrl());
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        boolean post = "POST".equals(ex.getRequestMethod());
        if (path.equals(PRIVACY_PATH)) {
            send(ex, 200, "text/html; charset=utf-8", catalogue.get("privacy").getAsString().getBytes(StandardCharsets.UTF_8));
        } else if (post && path.startsWith("api/")) {
            String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
            JsonObject answer = api(path, decodeForm(body));
            if (answer == null) {
                send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
            }
        } else if (!post && path.startsWith("img/") && path.endsWith(".png") && images.contains(path.substring(4, path.length() - 4))) {
            String name = path.substring(4, path.length() - 4);
            send(ex, 200, "image/png", damagedImages.contains(name) ? "damaged".getBytes(StandardCharsets.UTF_8) : png(name));
        } else if (!post && path.matches("media/\\d+(_hq)?\\.mp3") && songs.containsKey(Integer.parseInt(path.replaceAll("media/(\\d+).*", "$1")))) {
            send(ex, 200, "audio/mpeg", fakeMp3());
        } else if (!post && path.startsWith("pay/") && orders.containsKey(path.substring(4))) {
            send(ex, 200, "text/html; charset=utf-8", payPage(path.substring(4)).getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The answer of one API call, or null for an unknown path. */
    private JsonObject api(String path, Map<String, String> p) {
        Account user = null;
        if (!OPEN_CALLS.contains(path) && p.containsKey("uid") && p.containsKey("token")) {
            user = byId(p.get("uid"));
            if (user != null && !user.token.equals(p.get("token"))) {
                return answer(99, "账号已在其他设备登录", null);
            }
        }
        String phone = p.getOrDefault("phone", "");
        switch (path) {
            case "api/login/sendCode": {
                if (phone.isEmpty()) return answer(0, "请输入手机号", null);
                String code = String.valueOf(1000 + random.nextInt(9000));
                codes.put(phone, code);
                System.out.println("[stub SMS] code for " + phone + ": " + code);
                return answer(1, "验证码已发送", null);
            }
            case "api/login/Userregister": {
                String username = p.getOrDefault("username", "");
                if (username.isEmpty() || p.getOrDefault("password", "").isEmpty()) return answer(0, "请填写手机号和密码", null);
                if (account(username) != null) return answer(0, "该手机号已注册", null);
                if (!useCode(username, p.get("code"))) return answer(0, "验证码错误", null);
                Account a = newAccount(username);
                a.password = p.get("password");
                return answer(1, "注册成功", null);
            }
            case "api/login/Userlogin": {
                Account a = account(p.getOrDefault("username", ""));
                if (a == null || a.phone.isEmpty() || !a.password.equals(p.get("password"))) {
                    return answer(0, "账号或密码错误", null);
                }
                return answer(1, "登录成功", signIn(a));
            }
            case "api/login/forgetpassword": {
                Account a = account(phone);
                if (a == null || phone.isEmpty()) return answer(0, "该手机号未注册", null);
                if (p.getOrDefault("password", "").isEmpty()) return answer(0, "请输入新密码", null);
                if (!useCode(phone, p.get("code"))) return answer(0, "验证码错误", null);
                a.password = p.get("password");
                return answer(1, "密码已重置", null);
            }
            case "api/login/changepassword": {
                if (user == null || !String.valueOf(user.id).equals(p.get("userid"))) return answer(0, "请先登录", null);
                if (!user.password.equals(p.get("oldpass"))) return answer(0, "原密码错误", null);
                if (p.getOrDefault("newpass", "").isEmpty()) return answer(0, "请输入新密码", null);
                user.password = p.get("newpass");
                return answer(1, "修改成功", null);
            }
            case "api/login/youkelogin": {
                String weiyi = p.getOrDefault("weiyi", "");
                if (weiyi.isEmpty()) return answer(0, "设备标识为空", null);
                Account a = visitors.get(weiyi);
                if (a == null) {
                    a = newAccount("");
                    visitors.put(weiyi, a);
                }
                return answer(1, "登录成功", signIn(a));
            }
            case "api/login/bindphone": {
                if (user == null) return answer(0, "请先登录", null);
                Account owner = account(phone);
                if (phone.isEmpty() || (owner != null && owner != user)) return answer(0, "该手机号已被绑定", null);
                if (p.getOrDefault("password", "").isEmpty()) return answer(0, "请输入密码", null);
                if (!useCode(phone, p.get("code"))) return answer(0, "验证码错误", null);
                user.phone = phone;
                user.password = p.get("password");
                return answer(1, "绑定成功", null);
            }
            case "api/index/index": {
                JsonObject data = new JsonObject();
                JsonArray slides = new JsonArray();
                for (JsonElement e : catalogue.getAsJsonArray("slides")) {
                    JsonObject slide = new JsonObject();
                    slide.addProperty("url", baseUrl() + "img/" + e.getAsString() + ".png");
                    slides.add(slide);
                }
                data.add("slide", slides);
                JsonArray classify = new JsonArray();
                for (JsonObject c : categories.values()) {
                    if (c.get("is_tuijian").getAsInt() == 1) classify.add(category(c));
                }
                data.add("classify", classify);
                data.add("tuijian", musicList(recommended, user));
                data.add("like", new JsonArray());
                data.add("history", musicList(user == null ? new ArrayList<>() : user.history, user));
                data.add("rebo", tagList());
                return answer(1, "成功", data);
            }
            case "api/order/checkUser": {
                if (user == null) return answer(0, "请先登录", null);
                JsonObject data = new JsonObject();
                data.addProperty("is_vip", user.memberEndMillis > System.currentTimeMillis() ? 1 : 0);
                data.addProperty("is_memeber", catalogue.getAsJsonArray("plans").size() > 0 ? 1 : 0);
                data.addProperty("end_time", user.memberEndMillis > 0
                        ? new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(user.memberEndMillis)) : "");
                return answer(1, "成功", data);
            }
            case "api/song/tuijian":
                return answer(1, "成功", page(recommended, p, user, false));
            case "api/song/GetSongCategories": {
                JsonArray data = new JsonArray();
                for (JsonObject c : categories.values()) data.add(category(c));
                return answer(1, "成功", data);
            }
            case "api/song/GetTheMusicListByCategoryId": {
                JsonObject c = categories.get(toInt(p.get("cat_id"), -1));
                if (c == null) return answer(0, "分类不存在", null);
                List<Integer> ids = songIds(s -> s.get("cat_id").getAsInt() == c.get("cid").getAsInt());
                JsonObject data = new JsonObject();
                data.add("category", category(c));
                data.add("data", page(ids, p, user, true));
                return answer(1, "成功", data);
            }
            case "api/song/GetTheMusicListByTag": {
                String tag = p.getOrDefault("tag", "");
                List<Integer> ids = songIds(s -> s.getAsJsonArray("tags").contains(new JsonPrimitive(tag)));
                if (ids.isEmpty()) return answer(0, "标签不存在", null);
                JsonObject c = new JsonObject();
                c.addProperty("cid", 0);
                c.addProperty("category_name", "");
                c.addProperty("title", tag);
                c.addProperty("img", baseUrl() + "img/cover" + ids.get(0) + ".png");
                c.addProperty("is_tuijian", 0);
                c.addProperty("singer", "");
                JsonObject data = new JsonObject();
                data.add("category", c);
                data.add("data", page(ids, p, user, true));
                return answer(1, "成功", data);
            }
            case "api/song/labellist":
                return answer(1, "成功", tagList());
            case "api/song/GetMp3Detail": {
                int mid = toInt(p.get("mid"), -1);
                if (!songs.containsKey(mid)) return answer(0, "歌曲不存在", null);
                if (user != null) {
                    user.history.remove(Integer.valueOf(mid));
                    user.history.add(0, mid);
                }
                return answer(1, "成功", music(mid, user));
            }
            case "api/song/addcollect": {
                if (user == null) return answer(0, "请先登录", null);
                int mid = toInt(p.get("mid"), -1);
                if (!songs.containsKey(mid)) return answer(0, "歌曲不存在", null);
                user.collection.remove(Integer.valueOf(mid));
                if ("1".equals(p.get("type"))) {
                    user.collection.add(0, mid);
                    return answer(1, "收藏成功", null);
                }
                if ("0".equals(p.get("type"))) return answer(1, "已取消收藏", null);
                return answer(0, "参数错误", null);
            }
            case "api/song/getcollect":
                if (user == null) return answer(0, "请先登录", null);
                return answer(1, "成功", page(user.collection, p, user, false));
            case "api/order/GetAllMemberPriceLists":
                return answer(1, "成功", catalogue.getAsJsonArray("plans"));
            case "api/order/AppCreateOrderAndPay": {
                if (user == null) return answer(0, "请先登录", null);
                String payType = p.getOrDefault("payType", "");
                if (!payType.equals("alipay") && !payType.equals("wxpay")) return answer(0, "不支持的支付方式", null);
                JsonObject plan = plan(p.get("member_id"));
                if (plan == null) return answer(0, "会员套餐不存在", null);
                String orderId = String.valueOf(100001 + orders.size());
                orders.put(orderId, new String[]{String.valueOf(user.id), payType, plan.get("id").getAsString()});
                return answer(1, "下单成功", GSON.toJsonTree(baseUrl() + "pay/" + orderId));
            }
            case "api/song/getSettingDetail": {
                JsonArray data = new JsonArray();
                data.add(catalogue.get("about"));
                return answer(1, "成功", data);
            }
            default:
                return null;
        }
    }

    private JsonObject answer(int code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", data);
        return o;
    }

    private Account byId(String id) {
        for (Account a : accounts) {
            if (String.valueOf(a.id).equals(id)) return a;
        }
        return null;
    }

    private Account newAccount(String phone) {
        Account a = new Account(accounts.size() + 1, phone);
        accounts.add(a);
        return a;
    }

    /** Gives the account a new token (ending any other session) and answers its UserDataBean. */
    private JsonObject signIn(Account a) {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder token = new StringBuilder();
        for (byte b : bytes) token.append(String.format("%02x", b));
        a.token = token.toString();
        JsonObject o = new JsonObject();
        o.addProperty("id", String.valueOf(a.id));
        o.addProperty("token", a.token);
        o.addProperty("phone", a.phone);
        return o;
    }

    /** True when code is the one last sent to phone; a code works once. */
    private boolean useCode(String phone, String code) {
        if (code == null || !code.equals(codes.get(phone))) return false;
        codes.remove(phone);
        return true;
    }

    private JsonObject plan(String id) {
        for (JsonElement e : catalogue.getAsJsonArray("plans")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    /** The ids of the catalogue's songs that keep accepts, in catalogue order. */
    private List<Integer> songIds(Predicate<JsonObject> keep) {
        List<Integer> ids = new ArrayList<>();
        for (JsonObject s : songs.values()) {
            if (keep.test(s)) ids.add(s.get("id").getAsInt());
        }
        return ids;
    }

    private JsonArray tagList() {
        JsonArray tags = new JsonArray();
        for (JsonElement e : catalogue.getAsJsonArray("tags")) {
            JsonObject t = new JsonObject();
            t.add("title", e);
            tags.add(t);
        }
        return tags;
    }

    private JsonObject category(JsonObject c) {
        JsonObject o = c.deepCopy();
        o.addProperty("img", baseUrl() + "img/cat" + c.get("cid").getAsInt() + ".png");
        return o;
    }

    /** A MusicBean: every string non-null, URLs absolute, is_like for this user. */
    private JsonObject music(int id, Account user) {
        JsonObject s = songs.get(id);
        String cover = baseUrl() + "img/cover" + id;
        JsonObject m = new JsonObject();
        m.addProperty("id", id);
        m.addProperty("cat_id", s.get("cat_id").getAsInt());
        m.addProperty("mp3_type", "mp3");
        m.addProperty("mp3_title", s.get("title").getAsString());
        m.addProperty("mp3_url", baseUrl() + "media/" + id + ".mp3");
        m.addProperty("mp3_thumbnail", cover + ".png");
        m.addProperty("mp3_thumbnail_b", cover + "_b.png");
        m.addProperty("mp3_thumbnail_s", cover + "_s.png");
        m.addProperty("mp3_duration", s.get("duration").getAsString());
        m.addProperty("mp3_artist", s.get("artist").getAsString());
        m.addProperty("mp3_description", s.get("description").getAsString());
        m.addProperty("status", 1);
        m.addProperty("is_tuijian", s.get("is_tuijian").getAsInt());
        m.addProperty("high_sound", baseUrl() + "media/" + id + "_hq.mp3");
        m.addProperty("audience", s.get("audience").getAsInt());
        m.add("label", s.get("tags").deepCopy());
        m.addProperty("is_like", user != null && user.collection.contains(id) ? 1 : 0);
        return m;
    }

    private JsonArray musicList(List<Integer> ids, Account user) {
        JsonArray list = new JsonArray();
        for (int id : ids) list.add(music(id, user));
        return list;
    }

    /** One page of songs; the paging numbers as strings for SupperListsBean, else as numbers. */
    private JsonObject page(List<Integer> ids, Map<String, String> p, Account user, boolean strings) {
        int current = Math.max(1, toInt(p.get("page"), 1));
        int lastPage = Math.max(1, (ids.size() + perPage - 1) / perPage);
        int from = Math.min(ids.size(), (current - 1) * perPage);
        JsonObject o = new JsonObject();
        int[] numbers = {current, perPage, ids.size(), lastPage};
        String[] names = {"current_page", "per_page", "total", "last_page"};
        for (int i = 0; i < names.length; i++) {
            if (strings) {
                o.addProperty(names[i], String.valueOf(numbers[i]));
            } else {
                o.addProperty(names[i], numbers[i]);
            }
        }
        o.add("data", musicList(ids.subList(from, Math.min(ids.size(), from + perPage)), user));
        return o;
    }

    private String payPage(String orderId) {
        String[] order = orders.get(orderId);
        JsonObject plan = plan(order[2]);
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>支付订单 " + orderId + "</title></head><body>"
                + "<h1>订单 " + orderId + "</h1><p>会员：" + plan.get("name").getAsString() + "，¥" + plan.get("price").getAsString()
                + "</p><p>支付方式：" + order[1] + "</p><p id=\"status\">状态：未支付</p></body></html>";
    }

    private static int toInt(String s, int otherwise) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static Map<String, String> decodeForm(String body) throws IOException {
        Map<String, String> map = new HashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return map;
    }

    /** A solid PNG whose colour follows from the name; "_b" is large, "_s" small. */
    private static byte[] png(String name) throws IOException {
        int size = name.endsWith("_b") ? 600 : name.endsWith("_s") ? 120 : 300;
        BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.getHSBColor((name.replaceAll("_[bs]$", "").hashCode() & 0xffff) / 65536f, 0.5f, 0.85f).getRGB();
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) image.setRGB(x, y, rgb);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** A few silent-looking MPEG frame headers: enough bytes for a shadowed player. */
    private static byte[] fakeMp3() {
        byte[] bytes = new byte[4176];
        for (int i = 0; i + 4 <= bytes.length; i += 417) {
            bytes[i] = (byte) 0xFF;
            bytes[i + 1] = (byte) 0xFB;
            bytes[i + 2] = (byte) 0x90;
            bytes[i + 3] = (byte) 0x64;
        }
        return bytes;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
