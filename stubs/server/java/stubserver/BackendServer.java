package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Stand-in for the app's backend (the real service can't be had): a small HTTP server on
 * loopback whose state lives in {@link Store}, seeded from stubs/server/data.json; GET /files/NAME
 * serves the placeholder files of stubs/server/files/ (seed strings "files/..." are answered as
 * absolute URLs).
 * <p>
 * Protocol: POST /api/ROUTE with a JSON body; the answer is {"code":0,"msg":"","data":...} and
 * code != 0 is an error with its text in msg. /api/init is plain and issues an AES key
 * (aesKey, expiresIn s, timestamp = server s, configure). Every other request names its key in
 * header keyId and carries the user's token in header token once logged in; its body and the
 * answer are AES-encrypted with that key (see {@link Crypto}). An unknown or expired key is
 * refused with a plain answer.
 * <p>
 * Adding a route: write a method {@code areaRoutes()} below
 * {@link #netRoutes()}, call it from the constructor, and put one line per route in it:
 * <pre>
 *   route("getRankingList", true, c -> rankings(c.user, c.str("location")));
 * </pre>
 * The name is the path after /api/ (use the wrapper method's name); {@code true} refuses the call
 * without a logged-in user. {@code c.body} is the decrypted request, {@code c.user} the token's
 * user (null when logged out), {@code store} the state; return any object (Gson writes it as
 * data, null for none) or throw {@link ApiError} with the message the app shows. New state goes
 * into Store, new seed data into data.json.
 * <p>
 * Tests: {@link #startForTests()} starts one in-process server on a free port and sets System
 * property api.base.url; {@link #markOrderPaid}, {@link #tokenOf}, {@link #expireKeys} and
 * {@link #reset} act on it. On its own: {@code main}, argument = port (default 8088).
 */
public class BackendServer {
    /** A business error: answered as code 1 with this message. */
    public static class ApiError extends Exception {
        public ApiError(String message) {
            super(message);
        }
    }

    /** One request as a route sees it. */
    public static class Call {
        public final JsonObject body;
        public final Store.User user;

        Call(JsonObject body, Store.User user) {
            this.body = body;
            this.user = user;
        }

        public String str(String name) throws ApiError {
            JsonElement e = body.get(name);
            if (e == null || e.isJsonNull()) throw new ApiError("缺少参数" + name);
            return e.getAsString();
        }

        public long num(String name) throws ApiError {
            try {
                return Long.parseLong(str(name).trim());
            } catch (NumberFormatException e) {
                throw new ApiError("参数有误" + name);
            }
        }
    }

    public interface Route {
        Object answer(Call c) throws ApiError;
    }

    private static BackendServer shared;
    private final Gson gson = new Gson();
    private final Path dir;
    private final Store store;
    private final Map<String, Route> routes = new HashMap<>();
    private final Set<String> userRoutes = new HashSet<>();
    private HttpServer http;

    public BackendServer(Path dir) throws IOException {
        this.dir = dir;
        this.store = new Store(dir.resolve("data.json"));
        netRoutes();
        userRoutes();
        sportRoutes();
        funRoutes();
    }

    private void route(String name, boolean needsUser, Route r) {
        routes.put(name, r);
        if (needsUser) userRoutes.add(name);
    }

    /** One route per EnpcryptionRetrofitWrapper method (init is answered apart: it is plain). */
    private void netRoutes() {
        route("getMemberInfo", true, c -> memberInfo(c.user));
        route("getUserQuestionInfo", true, c -> questionInfo(c.user));
        route("getRewardTotalMoney", true, c -> object("money", c.user.paidMoney));
        route("createRewardRecordMore", true, c -> createOrder(c));
        route("getRewardRecordDetail", true, c -> checkOrder(c));
        route("getFitnessCourseDetail", false, c -> course(c.num("courseId")));
        route("participateFitnessCourse", true, c -> {
            long id = course(c.num("courseId")).get("id").getAsLong();
            c.user.courses.add(id);
            int joined = 0;
            for (Store.User u : store.users) if (u.courses.contains(id)) joined++;
            return object("participants", joined);
        });
        route("getHuXiCourseList", false, c -> store.list("huxi"));
        route("updateDailyGoal", true, c -> {
            long goal = c.num("targetStep");
            if (goal <= 0) throw new ApiError("目标步数有误");
            c.user.dailyGoal = (int) goal;
            return userInfo(c.user);
        });
        route("getTodayStepInfo", true, c -> stepInfo(c.user));
        route("updateTodayStep", true, c -> {
            long steps = c.num("steps");
            if (steps < store.stepsToday(c.user)) throw new ApiError("当天数据存在异常");
            c.user.steps.put(Store.today(), (int) steps);
            return stepInfo(c.user);
        });
        route("checkNSportMedal", true, c -> newMedal(c.user));
        route("getUserInfo", true, c -> userInfo(c.user));
        route("getMineReceivedMedal", true, c -> c.user.medals);
        route("getZhaoChaInfo", false, c -> puzzle(c));
        route("postQuestionCheckPoint", true, c -> spend(c.user, 5));
        route("postQuestionTip", true, c -> spend(c.user, 100));
        route("postQuestionAnswer", true, c -> spend(c.user, 200));
        route("uploadEvent", false, c -> {
            String event = c.str("event");
            if (!event.matches("active|activeNextDay|register|pay")) throw new ApiError("未知事件");
            JsonObject record = object("event", event);
            record.addProperty("userId", c.user == null ? 0 : c.user.id);
            record.addProperty("date", Store.today());
            store.events.add(record);
            return record;
        });
    }

    /** Login, WeChat login, feedback and city (user screens). */
    private void userRoutes() {
        route("login", false, c -> {
            Store.User u = store.userByPhone(c.str("phone"));
            if (u == null || !c.str("password").equals(u.password)) throw new ApiError("手机号或密码错误");
            return loginAnswer(u);
        });
        // WeChat's code can't be exchanged here: it stands for the WeChat account itself.
        route("wxLogin", false, c -> {
            String code = c.str("code");
            if (code.isEmpty()) throw new ApiError("微信授权失败");
            Store.User u = store.userByWxCode(code);
            if (u == null) u = store.newUser(code, "微信用户");
            return loginAnswer(u);
        });
        route("feedback", true, c -> {
            String content = c.str("content").trim();
            if (content.isEmpty()) throw new ApiError("反馈内容不能为空");
            JsonObject record = object("content", content);
            record.addProperty("userId", c.user.id);
            record.addProperty("date", Store.today());
            store.feedbacks.add(record);
            return record;
        });
        route("updateCity", true, c -> {
            String province = c.str("province").trim(), city = c.str("city").trim();
            if (province.isEmpty() || city.isEmpty()) throw new ApiError("请选择省份和城市");
            c.user.province = province;
            c.user.city = city;
            return userInfo(c.user);
        });
    }

    /** Breathing sessions and their days, the medal wall and the spot-the-difference ranking (fun screens). */
    private void funRoutes() {
        route("addHuXiRecord", true, c -> {
            JsonObject huxi = store.find("huxi", c.num("huxiId"));
            if (huxi == null) throw new ApiError("呼吸课程不存在");
            long seconds = c.num("seconds");
            if (seconds <= 0 || seconds > huxi.get("duration").getAsLong()) throw new ApiError("练习时长有误");
            JsonObject record = object("huxiId", huxi.get("id").getAsLong());
            record.addProperty("seconds", seconds);
            record.addProperty("dateStr", Store.today());
            c.user.huxiRecords.add(record);
            return record;
        });
        route("getHuXiDayRecord", true, c -> {
            Map<String, JsonObject> days = new TreeMap<>(Collections.reverseOrder());
            for (JsonObject r : c.user.huxiRecords) {
                JsonObject day = days.get(r.get("dateStr").getAsString());
                if (day == null) {
                    day = object("dateStr", r.get("dateStr").getAsString());
                    day.addProperty("count", 0);
                    day.addProperty("seconds", 0);
                    days.put(r.get("dateStr").getAsString(), day);
                }
                day.addProperty("count", day.get("count").getAsInt() + 1);
                day.addProperty("seconds", day.get("seconds").getAsLong() + r.get("seconds").getAsLong());
            }
            return new ArrayList<>(days.values());
        });
        route("getAllMedal", true, c -> {
            JsonArray all = new JsonArray();
            for (JsonElement e : store.list("medals")) {
                JsonObject medal = e.getAsJsonObject().deepCopy();
                medal.addProperty("locked", !c.user.medals.contains(e.getAsJsonObject()));
                all.add(medal);
            }
            return all;
        });
        // type "2" is the spot-the-difference game; players who cleared no level are left out.
        route("getZhaoChaRanking", false, c -> {
            if (!"2".equals(c.str("type"))) throw new ApiError("排行类型有误");
            String location = c.str("location");
            if (!location.equals("country") && !location.equals("city")) throw new ApiError("排行范围有误");
            if (location.equals("city") && c.user == null) throw new ApiError("请先登录");
            List<Store.User> ranked = new ArrayList<>();
            for (Store.User u : store.users) {
                if (u.finddiffCheckpoint == 0) continue;
                if (location.equals("city") && (c.user.city == null || !c.user.city.equals(u.city))) continue;
                ranked.add(u);
            }
            ranked.sort((a, b) -> Long.compare(b.finddiffCheckpoint, a.finddiffCheckpoint));
            JsonArray list = new JsonArray();
            for (Store.User u : ranked) {
                JsonObject row = object("rank", list.size() + 1);
                row.addProperty("nickname", u.nickname);
                row.addProperty("finddiffCheckpoint", u.finddiffCheckpoint);
                list.add(row);
            }
            return list;
        });
    }

    /**
     * Sport tab: today's step ranking of all users ("country") or of the caller's city ("city"),
     * most steps first, users without steps today left out, at most {@code size} places.
     */
    private void sportRoutes() {
        route("getStepRanking", true, c -> {
            String location = c.str("location");
            if (!location.equals("country") && !location.equals("city")) throw new ApiError("排行范围有误");
            List<Store.User> ranked = new ArrayList<>();
            for (Store.User u : store.users) {
                if (store.stepsToday(u) == 0) continue;
                if (location.equals("city") && (c.user.city == null || !c.user.city.equals(u.city))) continue;
                ranked.add(u);
            }
            ranked.sort((a, b) -> store.stepsToday(b) - store.stepsToday(a));
            JsonArray list = new JsonArray();
            for (Store.User u : ranked.subList(0, (int) Math.min(c.num("size"), ranked.size()))) {
                JsonObject place = object("rankNum", list.size() + 1);
                place.addProperty("nickname", u.nickname);
                place.addProperty("stepNumber", store.stepsToday(u));
                list.add(place);
            }
            return list;
        });
    }

    /** A new session: the token and the user's profile. */
    private JsonObject loginAnswer(Store.User u) {
        JsonObject o = object("token", store.issueToken(u));
        o.add("userInfo", userInfo(u));
        return o;
    }

    private JsonObject init() {
        Store.Key key = store.issueKey();
        JsonObject data = object("aesKey", key.aesKey);
        data.addProperty("expiresIn", store.keyLifetimeSeconds());
        data.addProperty("timestamp", System.currentTimeMillis() / 1000);
        data.add("configure", store.list("configure"));
        return data;
    }

    private static JsonObject object(String name, Object value) {
        JsonObject o = new JsonObject();
        o.add(name, new Gson().toJsonTree(value));
        return o;
    }

    private JsonObject userInfo(Store.User u) {
        JsonObject o = object("id", u.id);
        o.addProperty("nickname", u.nickname);
        o.addProperty("avatarUrl", u.avatarUrl);
        o.addProperty("province", u.province);
        o.addProperty("city", u.city);
        o.addProperty("dailyGoal", u.dailyGoal);
        return o;
    }

    private JsonObject memberInfo(Store.User u) {
        if (!"永久".equals(u.expireTime) && u.expireTime.compareTo(Store.today()) < 0) {
            u.memberTag = "";
            u.expireTime = "";
        }
        JsonObject o = object("memberTag", u.memberTag);
        o.addProperty("expireTime", u.expireTime);
        return o;
    }

    private JsonObject questionInfo(Store.User u) {
        JsonObject o = object("wisdom", u.wisdom);
        o.addProperty("observation", u.observation);
        o.addProperty("level", u.level);
        o.addProperty("finddiffCheckpoint", u.finddiffCheckpoint);
        return o;
    }

    private JsonObject stepInfo(Store.User u) {
        JsonObject o = object("stepNumber", store.stepsToday(u));
        o.addProperty("dateStr", Store.today());
        o.addProperty("rankNum", store.rankToday(u));
        o.addProperty("consumeStepNumber", 0);
        return o;
    }

    private JsonObject spend(Store.User u, long wisdom) throws ApiError {
        if (u.wisdom < wisdom) throw new ApiError("智慧币不足");
        u.wisdom -= wisdom;
        return questionInfo(u);
    }

    private JsonObject course(long id) throws ApiError {
        JsonObject course = store.find("courses", id);
        if (course == null) throw new ApiError("课程不存在");
        return course;
    }

    /** The first medal reached by today's steps that the user does not hold yet, or null. */
    private JsonObject newMedal(Store.User u) {
        for (JsonElement e : store.list("medals")) {
            JsonObject medal = e.getAsJsonObject();
            if (medal.get("steps").getAsInt() > store.stepsToday(u) || u.medals.contains(medal)) continue;
            u.medals.add(medal);
            return medal;
        }
        return null;
    }

    /** isNext: the puzzle after checkpoint, the cleared one's award added once; else checkpoint's own. */
    private JsonObject puzzle(Call c) throws ApiError {
        long checkpoint = c.num("checkpoint");
        boolean isNext = c.body.has("isNext") && c.body.get("isNext").getAsBoolean();
        JsonArray puzzles = store.list("puzzles");
        if (checkpoint < 1) throw new ApiError("关卡不存在");
        JsonObject award = null;
        if (isNext) {
            if (c.user == null) throw new ApiError("请先登录");
            if (checkpoint > c.user.finddiffCheckpoint) {
                JsonObject cleared = puzzles.get((int) ((checkpoint - 1) % puzzles.size())).getAsJsonObject();
                award = cleared;
                c.user.wisdom += cleared.get("prizeWisdom").getAsLong();
                c.user.observation += cleared.get("increaseObservation").getAsLong();
                c.user.level += cleared.get("increaseLevel").getAsLong();
                c.user.finddiffCheckpoint = checkpoint;
            }
            checkpoint++;
        }
        JsonObject p = puzzles.get((int) ((checkpoint - 1) % puzzles.size())).getAsJsonObject().deepCopy();
        if (isNext) {
            // The app adds the answer's award fields to its account: they carry what was just given.
            for (String f : new String[]{"prizeWisdom", "increaseObservation", "increaseLevel"}) {
                p.addProperty(f, award == null ? 0 : award.get(f).getAsLong());
            }
        }
        return p;
    }

    private JsonObject createOrder(Call c) throws ApiError {
        double money = Double.parseDouble(c.str("money"));
        long payType = c.num("payType");
        if (payType != 1 && payType != 2) throw new ApiError("支付方式有误");
        for (JsonElement e : store.list("plans")) {
            if (Math.abs(e.getAsJsonObject().get("money").getAsDouble() - money) < 0.001) {
                return rewardInfo(store.newOrder(c.user, e.getAsJsonObject(), (int) payType));
            }
        }
        throw new ApiError("金额有误");
    }

    /** The order check: only an order of this user that was paid passes. */
    private JsonObject checkOrder(Call c) throws ApiError {
        Store.Order o = store.orders.get(c.num("orderId"));
        if (o == null || o.userId != c.user.id) throw new ApiError("订单不存在");
        if (!o.paid) throw new ApiError("订单未支付");
        return rewardInfo(o);
    }

    /** The order as the app's pay SDKs take it: an Alipay order string or WeChat pay JSON. */
    private JsonObject rewardInfo(Store.Order o) {
        JsonObject info = object("id", o.id);
        String money = o.plan.get("money").getAsString();
        if (o.payType == 1) {
            info.addProperty("payinfo", "app_id=stub&method=alipay.trade.app.pay&out_trade_no=" + o.id
                    + "&total_amount=" + money + "&subject=" + o.plan.get("memberTag").getAsString());
        } else {
            JsonObject wx = object("partnerId", "stub");
            wx.addProperty("prepayId", "wx" + o.id);
            wx.addProperty("packageVal", "Sign=WXPay");
            wx.addProperty("nonceStr", store.randomText(16));
            wx.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            wx.addProperty("sign", Crypto.keyId(wx.toString()));
            info.addProperty("wxpayinfo", wx.toString());
        }
        return info;
    }

    // ---- HTTP ----

    public synchronized int start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
        return http.getAddress().getPort();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.matches("/files/[A-Za-z0-9._-]+") && Files.isRegularFile(dir.resolve("files").resolve(path.substring(7)))) {
                String type = path.endsWith(".png") ? "image/png" : path.endsWith(".json") ? "application/json" : "audio/wav";
                reply(ex, 200, type, Files.readAllBytes(dir.resolve("files").resolve(path.substring(7))));
            } else if (path.startsWith("/api/") && "POST".equals(ex.getRequestMethod())) {
                String text = answer(path.substring(5), read(ex.getRequestBody()), "http://" + ex.getRequestHeaders().getFirst("Host") + "/",
                        ex.getRequestHeaders().getFirst("keyId"), ex.getRequestHeaders().getFirst("token"));
                reply(ex, 200, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
            } else {
                reply(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            ex.close();
        }
    }

    private String answer(String name, String request, String base, String keyId, String token) {
        synchronized (store) {
            if ("init".equals(name)) return gson.toJson(envelope(0, "", withUrls(init(), base)));
            Route route = routes.get(name);
            if (route == null) return gson.toJson(envelope(404, "接口不存在", null));
            Store.Key key = keyId == null ? null : store.keys.get(keyId);
            if (key == null) return gson.toJson(envelope(401, "密钥无效", null));
            if (key.expiresAt <= System.currentTimeMillis()) return gson.toJson(envelope(401, "密钥已过期", null));
            JsonObject body;
            try {
                body = request.trim().isEmpty() ? new JsonObject() : gson.fromJson(Crypto.decrypt(request, key.aesKey), JsonObject.class);
            } catch (Exception e) {
                return gson.toJson(envelope(400, "请求无法解密", null));
            }
            Store.User user = store.userByToken(token);
            JsonObject env;
            if (user == null && userRoutes.contains(name)) {
                env = envelope(403, "请先登录", null);
            } else {
                try {
                    env = envelope(0, "", withUrls(gson.toJsonTree(route.answer(new Call(body == null ? new JsonObject() : body, user))), base));
                } catch (ApiError e) {
                    env = envelope(1, e.getMessage(), null);
                }
            }
            try {
                return Crypto.encrypt(gson.toJson(env), key.aesKey);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static JsonObject envelope(int code, String msg, JsonElement data) {
        JsonObject env = object("code", code);
        env.addProperty("msg", msg);
        env.add("data", data);
        return env;
    }

    /** A copy of the tree with every "files/..." string made an absolute URL of this server. */
    private static JsonElement withUrls(JsonElement e, String base) {
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) a.add(withUrls(x, base));
            return a;
        }
        if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) o.add(x.getKey(), withUrls(x.getValue(), base));
            return o;
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().startsWith("files/")) {
            return new JsonPrimitive(base + e.getAsString());
        }
        return e;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void reply(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    // ---- own program and test helpers ----

    public static void main(String[] args) throws IOException {
        int port = new BackendServer(dataDir()).start(args.length > 0 ? Integer.parseInt(args[0]) : 8088);
        System.out.println("Backend stand-in on http://127.0.0.1:" + port + "/");
    }

    private static Path dataDir() {
        return Paths.get(System.getProperty("stub.server.dir", "stubs/server"));
    }

    /** Starts the in-process server once (free port) and points api.base.url at it; returns that URL. */
    public static synchronized String startForTests() {
        if (shared == null) {
            try {
                BackendServer server = new BackendServer(dataDir());
                System.setProperty("api.base.url", "http://127.0.0.1:" + server.start(0) + "/");
                shared = server;
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return System.getProperty("api.base.url");
    }

    /** The payment provider's notice, as only a test may give it: the order is paid. */
    public static void markOrderPaid(String orderId) {
        synchronized (shared.store) {
            shared.store.markOrderPaid(Long.parseLong(orderId));
        }
    }

    /** Logs in the seeded user with this phone and returns the new token. */
    public static String tokenOf(String phone) {
        synchronized (shared.store) {
            return shared.store.issueToken(shared.store.userByPhone(phone));
        }
    }

    /** Lets every issued key run out, as time would. */
    public static void expireKeys() {
        synchronized (shared.store) {
            for (Store.Key key : shared.store.keys.values()) key.expiresAt = System.currentTimeMillis() - 1;
        }
    }

    /** The seeded user with this phone, as the server holds it now. */
    public static Store.User userOf(String phone) {
        synchronized (shared.store) {
            return shared.store.userByPhone(phone);
        }
    }

    /** The feedback texts received so far. */
    public static List<String> feedbacks() {
        synchronized (shared.store) {
            List<String> texts = new ArrayList<>();
            for (JsonObject f : shared.store.feedbacks) texts.add(f.get("content").getAsString());
            return texts;
        }
    }

    /** Back to the seed state (issued keys and tokens are dropped too). */
    public static void reset() {
        try {
            shared.store.reset();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
