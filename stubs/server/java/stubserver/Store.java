package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in backend state (not the real service): everything lives in memory and is seeded from
 * stubs/server/data.json; {@link #reset()} reloads the seed. Callers hold the store's monitor
 * (BackendServer synchronizes on it).
 */
public class Store {
    /** A user account; the seed's users are read straight into this class. */
    public static class User {
        public long id;
        public String phone, password, nickname, avatarUrl, province, city;
        public int dailyGoal;
        public long wisdom, observation, level, finddiffCheckpoint;
        /** Seed only: the user's steps of the day the server starts. */
        public int todaySteps;
        public String token;
        /** The WeChat account (login code) of a user who signed in with WeChat. */
        public String wxCode;
        public String memberTag = "", expireTime = "";
        public double paidMoney;
        public Map<String, Integer> steps = new HashMap<>();
        public List<JsonObject> medals = new ArrayList<>();
        /** Finished breathing sessions: huxiId, seconds, dateStr. */
        public List<JsonObject> huxiRecords = new ArrayList<>();
        public Set<Long> courses = new HashSet<>();
    }

    /** An issued AES key and the time (ms) it expires. */
    public static class Key {
        public final String aesKey;
        public long expiresAt;

        Key(String aesKey, long expiresAt) {
            this.aesKey = aesKey;
            this.expiresAt = expiresAt;
        }
    }

    /** A payment order; only {@link #markOrderPaid} pays it. */
    public static class Order {
        public long id, userId;
        public int payType;
        public JsonObject plan;
        public boolean paid;
    }

    private static final String LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private final SecureRandom random = new SecureRandom();
    private final Path dataFile;
    public JsonObject seed;
    public final List<User> users = new ArrayList<>();
    public final Map<String, Key> keys = new HashMap<>();
    public final Map<Long, Order> orders = new HashMap<>();
    public final List<JsonObject> events = new ArrayList<>();
    public final List<JsonObject> feedbacks = new ArrayList<>();

    public Store(Path dataFile) throws IOException {
        this.dataFile = dataFile;
        reset();
    }

    /** Drops all state and reloads the seed file. */
    public synchronized void reset() throws IOException {
        try (Reader in = new InputStreamReader(Files.newInputStream(dataFile), StandardCharsets.UTF_8)) {
            seed = new Gson().fromJson(in, JsonObject.class);
        }
        users.clear();
        keys.clear();
        orders.clear();
        events.clear();
        feedbacks.clear();
        for (JsonElement e : list("users")) {
            User u = new Gson().fromJson(e, User.class);
            u.steps.put(today(), u.todaySteps);
            users.add(u);
        }
    }

    public JsonArray list(String name) {
        return seed.getAsJsonArray(name);
    }

    /** The seed entry of list {@code name} whose id is {@code id}, or null. */
    public JsonObject find(String name, long id) {
        for (JsonElement e : list(name)) {
            if (e.getAsJsonObject().get("id").getAsLong() == id) return e.getAsJsonObject();
        }
        return null;
    }

    public static String today() {
        return day(0);
    }

    /** The date {@code days} from today, yyyy-MM-dd. */
    public static String day(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, days);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    public String randomText(int length) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) sb.append(LETTERS.charAt(random.nextInt(LETTERS.length())));
        return sb.toString();
    }

    public Key issueKey() {
        Key key = new Key(randomText(16), System.currentTimeMillis() + keyLifetimeSeconds() * 1000L);
        keys.put(Crypto.keyId(key.aesKey), key);
        return key;
    }

    public long keyLifetimeSeconds() {
        return seed.get("keyLifetimeSeconds").getAsLong();
    }

    public User userByToken(String token) {
        if (token == null || token.isEmpty()) return null;
        for (User u : users) if (token.equals(u.token)) return u;
        return null;
    }

    public User userByPhone(String phone) {
        for (User u : users) if (phone.equals(u.phone)) return u;
        return null;
    }

    public User userByWxCode(String code) {
        for (User u : users) if (code.equals(u.wxCode)) return u;
        return null;
    }

    /** A user who signed in with WeChat for the first time. */
    public User newUser(String wxCode, String nickname) {
        User u = new User();
        for (User other : users) u.id = Math.max(u.id, other.id);
        u.id++;
        u.wxCode = wxCode;
        u.phone = "";
        u.nickname = nickname;
        u.province = "";
        u.city = "";
        u.dailyGoal = 10000;
        users.add(u);
        return u;
    }

    /** Starts a session for the user: a new token replaces the old one. */
    public String issueToken(User u) {
        u.token = randomText(32);
        return u.token;
    }

    public int stepsToday(User u) {
        Integer steps = u.steps.get(today());
        return steps == null ? 0 : steps;
    }

    /** 1 + the number of users with more steps today. */
    public int rankToday(User u) {
        int rank = 1;
        for (User other : users) if (stepsToday(other) > stepsToday(u)) rank++;
        return rank;
    }

    public Order newOrder(User u, JsonObject plan, int payType) {
        Order o = new Order();
        o.id = 1000 + orders.size() + 1;
        o.userId = u.id;
        o.plan = plan;
        o.payType = payType;
        orders.put(o.id, o);
        return o;
    }

    /** Payment arrived: the order's plan becomes the user's membership. */
    public void markOrderPaid(long orderId) {
        Order o = orders.get(orderId);
        if (o == null || o.paid) return;
        o.paid = true;
        for (User u : users) {
            if (u.id != o.userId) continue;
            int days = o.plan.get("days").getAsInt();
            u.memberTag = o.plan.get("memberTag").getAsString();
            u.expireTime = days < 0 ? "永久" : day(days);
            u.paidMoney += o.plan.get("money").getAsDouble();
        }
    }
}
