/*
 * Stand-in for the app's backend, which cannot be had here: the REST API that http/ApiService
 * declares, plus the avatar upload to user/photoUpload. A small working replacement on the JDK's
 * HTTP server, in memory: SMS codes go to an outbox (the console and outbox()), never into a
 * response; orders stay unpaid unless a test calls markPaid. Settings come from config.json.
 * Start: mvn -q compile exec:java -Dexec.mainClass=server.StubServer [-Dstub.port=8080]
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.Clock;
import java.time.DayOfWeek;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Consumer;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

/**
 * Runs an in-memory HTTP backend on the JDK server. serve takes each request and builds a Request,
 * which decodes the query string and reads the body, gunzipping it when Content-Encoding is gzip.
 * Paths under user/photo/ return stored image bytes directly; any other path looks up a handler in
 * routes by method plus path, and routes() fills that map once from the constructor through get
 * and post. Handlers run one at a time under the server's lock, share the maps of users, tokens,
 * codes and orders, and return a value that serve wraps as result in a code, msg and result
 * envelope with code 0. A thrown Fail puts its own code and message into that envelope, and any
 * other RuntimeException gives code 500; the HTTP status is still 200, even for a 404 Fail.
 * Day-bound checks such as sign-in, stage claims and membership take the day from clock, so a test
 * that moves clock moves them.
 */
public class StubServer {
    /** Envelope codes, as BaseObserver reads them. */
    static final int OK = 0, NO_LOGIN = 1, LOGIN_EXPIRED = 2, FAIL = 500, SIGN_FIRST = 1003;
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    static final Duration CODE_LIFE = Duration.ofMinutes(5), CODE_GAP = Duration.ofSeconds(60);

    /** The settings of config.json; tests may change them. */
    public static class Config {
        public List<Map<String, String>> stages;
        public double caloriePerStep;
        public int signAward, watchVideoAward;
        public List<Map<String, String>> streakAwards;
        public List<Map<String, Object>> plans;
        public List<Map<String, String>> paySwitches;
        public String wxAppId, contactQq, marketSwitch;
        public Map<String, String> share, appVersion, homePopup;
        public List<Object> adSlots;
    }

    static class Code {
        String purpose, code;
        LocalDateTime sent;
        boolean used;
    }

    static class User {
        String id, mobile, passwordHash, nickName, username, gender, birthday, headPhoto, personalSignature, createTime, inviteCode;
        LocalDate memberUntil;
        final TreeMap<LocalDate, Integer> steps = new TreeMap<>();
        final Map<LocalDate, Set<String>> stageClaims = new HashMap<>();
        final Set<LocalDate> signs = new HashSet<>(), videoBonus = new HashSet<>(), shareRewards = new HashSet<>();
        final Set<String> streakClaims = new HashSet<>();
        final List<Object[]> ledger = new ArrayList<>();
    }

    static class Order {
        String orderNo, userId, mealId;
        boolean paid;
    }

    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    interface Handler {
        Object handle(Request request) throws IOException;
    }

    class Request {
        final HttpExchange exchange;
        final Map<String, String> query = new HashMap<>();
        byte[] body;

        Request(HttpExchange exchange) throws IOException {
            this.exchange = exchange;
            String raw = exchange.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String pair : raw.split("&")) {
                    int eq = pair.indexOf('=');
                    query.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                            eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
            InputStream in = exchange.getRequestBody();
            if ("gzip".equalsIgnoreCase(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
                in = new GZIPInputStream(in);
            }
            body = in.readAllBytes();
        }

        String param(String name) {
            String value = query.get(name);
            return value == null ? "" : value;
        }

        JsonObject json() {
            return body.length == 0 ? new JsonObject() : JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        }

        String field(String name) {
            JsonObject json = json();
            return json.has(name) && !json.get(name).isJsonNull() ? json.get(name).getAsString() : "";
        }

        /** The token's user; code 1 for no or an unknown token, 2 for a revoked one. */
        User user() {
            String token = exchange.getRequestHeaders().getFirst("Authorization");
            if (token == null || token.isEmpty() || !tokens.containsKey(token) && !revoked.contains(token)) {
                throw new Fail(NO_LOGIN, "请先登录");
            }
            User user = users.get(tokens.get(token));
            if (user == null) {
                throw new Fail(LOGIN_EXPIRED, "登录已失效，请重新登录");
            }
            return user;
        }

        User userOrNull() {
            try {
                return user();
            } catch (Fail e) {
                return null;
            }
        }
    }

    public final Config config;
    /** The server's clock; a test moves it to cross days. */
    public volatile Clock clock = Clock.systemDefaultZone();
    private final HttpServer http;
    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Set<String> revoked = new HashSet<>();
    private final Map<String, Code> codes = new HashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final Map<String, byte[]> photos = new HashMap<>();
    private final List<String> outbox = new ArrayList<>();
    /** Guestbook messages and ad events, as kept. */
    public final List<Map<String, String>> guestbook = new ArrayList<>(), adEvents = new ArrayList<>();
    private int nextId = 1000;

    public StubServer(int port) throws IOException {
        this(port, System.getProperty("stub.config", "stubs/server/config.json"));
    }

    public StubServer(int port, String configFile) throws IOException {
        try (Reader reader = new FileReader(configFile, StandardCharsets.UTF_8)) {
            config = gson.fromJson(reader, Config.class);
        }
        routes();
        http = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        http.createContext("/", this::serve);
        http.start();
    }

    public static void main(String[] args) throws IOException {
        StubServer server = new StubServer(Integer.getInteger("stub.port", 8080));
        System.out.println("stub server on http://localhost:" + server.port() + "/");
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** Every SMS sent, in order. */
    public synchronized List<String> outbox() {
        return new ArrayList<>(outbox);
    }

    /** The code last sent to that mobile, as its SMS says it. */
    public synchronized String lastCode(String mobile) {
        for (int i = outbox.size() - 1; i >= 0; i--) {
            String[] sms = outbox.get(i).split(" ");
            if (sms[2].equals(mobile)) {
                return sms[4];
            }
        }
        return null;
    }

    /**
     * What only a test may do: mark an order paid, as the payment provider's notice would; the
     * plan's days are added to the membership once.
     */
    public synchronized void markPaid(String orderNo) {
        Order order = orders.get(orderNo);
        if (!order.paid) {
            order.paid = true;
            User user = users.get(order.userId);
            LocalDate from = isMember(user) ? user.memberUntil : today().minusDays(1);
            user.memberUntil = from.plusDays(((Number) plan(order.mealId).get("days")).longValue());
        }
    }

    /** A test's own call to run on each new order's number, e.g. markPaid. */
    public volatile Consumer<String> onOrder = orderNo -> {
    };

    public synchronized List<String> orderNumbers() {
        return new ArrayList<>(orders.keySet());
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        byte[] out;
        String type = "application/json; charset=UTF-8";
        Map<String, Object> envelope = new LinkedHashMap<>();
        try {
            Request request = new Request(exchange);
            if (path.startsWith("user/photo/")) {
                synchronized (this) {
                    out = photos.get(path.substring("user/photo/".length()));
                }
                if (out == null) {
                    throw new Fail(404, "没有这张图片");
                }
                type = "image/jpeg";
            } else {
                Handler handler = routes.get(exchange.getRequestMethod() + " " + path);
                if (handler == null) {
                    throw new Fail(404, "没有这个接口: " + path);
                }
                Object result;
                synchronized (this) {
                    result = handler.handle(request);
                }
                envelope.put("code", OK);
                envelope.put("msg", "成功");
                envelope.put("result", result);
                out = null;
            }
        } catch (Fail e) {
            envelope.put("code", e.code);
            envelope.put("msg", e.getMessage());
            envelope.put("result", null);
            out = null;
        } catch (RuntimeException e) {
            envelope.put("code", FAIL);
            envelope.put("msg", "请求有误: " + e);
            envelope.put("result", null);
            out = null;
        }
        if (out == null) {
            out = gson.toJson(envelope).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private void get(String path, Handler handler) {
        routes.put("GET " + path, handler);
    }

    private void post(String path, Handler handler) {
        routes.put("POST " + path, handler);
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    private LocalDate today() {
        return LocalDate.now(clock);
    }

    private String token() {
        byte[] bytes = new byte[24];
        random.nextBytes(bytes);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    private static String hash(String password) {
        try {
            return Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String unbase64(String text) {
        try {
            return new String(Base64.getMimeDecoder().decode(text), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            throw new Fail(FAIL, "参数格式错误");
        }
    }

    private User byMobile(String mobile) {
        for (User user : users.values()) {
            if (user.mobile.equals(mobile)) {
                return user;
            }
        }
        return null;
    }

    private static void checkMobile(String mobile) {
        if (!mobile.matches("^1[3-9]\\d{9}$")) {
            throw new Fail(FAIL, "手机号格式不正确");
        }
    }

    private void sendCode(String mobile, String purpose) {
        Code last = codes.get(mobile + " " + purpose);
        LocalDateTime now = LocalDateTime.now(clock);
        if (last != null && !last.used && last.sent.plus(CODE_GAP).isAfter(now)) {
            throw new Fail(FAIL, "验证码发送太频繁，请稍后再试");
        }
        Code code = new Code();
        code.purpose = purpose;
        code.code = String.format("%06d", random.nextInt(1_000_000));
        code.sent = now;
        codes.put(mobile + " " + purpose, code);
        String sms = "SMS to " + mobile + " code " + code.code + " for " + purpose;
        outbox.add(sms);
        System.out.println(sms);
    }

    /** Uses up the mobile's unexpired code of one of the purposes, or fails. */
    private void useCode(String mobile, String smsCode, String... purposes) {
        for (String purpose : purposes) {
            Code code = codes.get(mobile + " " + purpose);
            if (code != null && !code.used && code.code.equals(smsCode)
                    && code.sent.plus(CODE_LIFE).isAfter(LocalDateTime.now(clock))) {
                code.used = true;
                return;
            }
        }
        throw new Fail(FAIL, "验证码错误或已过期");
    }

    private String login(User user) {
        String token = token();
        tokens.put(token, user.id);
        return token;
    }

    private void credit(User user, String source, int amount) {
        user.ledger.add(new Object[]{today(), source, amount});
    }

    private int points(User user, String... sources) {
        int sum = 0;
        for (Object[] entry : user.ledger) {
            if (sources.length == 0 || List.of(sources).contains(entry[1])) {
                sum += (Integer) entry[2];
            }
        }
        return sum;
    }

    private boolean isMember(User user) {
        return user.memberUntil != null && !user.memberUntil.isBefore(today());
    }

    private int stepsOn(User user, LocalDate day) {
        return user.steps.getOrDefault(day, 0);
    }

    /** Days in a row, ending today or, if today has none yet, yesterday. */
    private static int run(Set<LocalDate> days, LocalDate today) {
        LocalDate day = days.contains(today) ? today : today.minusDays(1);
        int count = 0;
        while (days.contains(day)) {
            count++;
            day = day.minusDays(1);
        }
        return count;
    }

    private Set<LocalDate> stepDays(User user) {
        Set<LocalDate> days = new HashSet<>();
        user.steps.forEach((day, steps) -> {
            if (steps > 0) {
                days.add(day);
            }
        });
        return days;
    }

    /** The first day of the current sign-in streak, which keys the streak awards claimed in it. */
    private LocalDate streakStart(User user, int streak) {
        return today().minusDays(user.signs.contains(today()) ? streak - 1 : streak);
    }

    private Map<String, String> stage(String id) {
        for (Map<String, String> stage : config.stages) {
            if (stage.get("id").equals(id)) {
                return stage;
            }
        }
        throw new Fail(FAIL, "没有这个奖励阶段");
    }

    private void sign(User user) {
        if (user.signs.contains(today())) {
            throw new Fail(FAIL, "今日已签到");
        }
        user.signs.add(today());
        credit(user, "sign", config.signAward);
    }

    private Map<String, Object> plan(String mealId) {
        for (Map<String, Object> plan : config.plans) {
            if (plan.get("id").equals(mealId)) {
                return plan;
            }
        }
        throw new Fail(FAIL, "没有这个会员套餐");
    }

    private Order order(User user, String mealId) {
        plan(mealId);
        Order order = new Order();
        order.orderNo = "XY" + System.currentTimeMillis() + random.nextInt(1000);
        order.userId = user.id;
        order.mealId = mealId;
        orders.put(order.orderNo, order);
        onOrder.accept(order.orderNo);
        return order;
    }

    private String baseUrl(Request request) {
        return "http://" + request.exchange.getRequestHeaders().getFirst("Host") + "/";
    }

    private void routes() {
        // time and settings
        get("ad2/getDate", r -> today().format(DAY));
        get("usersportstep/getMonth", r -> String.valueOf(today().getMonthValue()));
        get("appsportversion/getNewAppVersion", r -> config.appVersion);
        get("sportad/getHomePopup", r -> config.homePopup);
        get("usersportstep/getSportStepBurnCalorieConfig", r -> config.caloriePerStep);
        get("exchangepbconfig/getAppMarketWithdrawalSwitch", r -> config.marketSwitch);
        get("guestbook/getContactQQ", r -> config.contactQq);
        get("ad2/mallappv3", r -> config.adSlots);
        get("sportsharepoliteconfig/getSportSharePoliteConfig", r -> config.share);
        get("sportmembermeal/getSportPayMemberSwitchList", r -> config.paySwitches);
        get("sportmembermeal/getSportMemberMealList", r -> config.plans);
        get("usersportstep/getSportRewardConfig", r -> config.stages);
        get("ad2/action", r -> {
            User user = r.userOrNull();
            adEvents.add(Map.of("user", user == null ? "" : user.id, "action", r.param("action"),
                    "adNo", r.param("adNo"), "client", r.param("client"), "time", LocalDateTime.now(clock).toString()));
            return null;
        });

        // accounts and codes
        get("user/sendSmsCode", r -> {
            checkMobile(r.param("mobile"));
            sendCode(r.param("mobile"), "login");
            return "验证码已发送";
        });
        get("user/sendForgetPwdSmsCode", r -> {
            checkMobile(r.param("mobile"));
            if (byMobile(r.param("mobile")) == null) {
                throw new Fail(FAIL, "该手机号未注册");
            }
            sendCode(r.param("mobile"), "forget");
            return "验证码已发送";
        });
        get("user/sendSetPwdSms", r -> {
            sendCode(r.user().mobile, "setpwd");
            return "验证码已发送";
        });
        get("user/userLogAccountSmsCode", r -> {
            sendCode(r.user().mobile, "destroy");
            return "验证码已发送";
        });
        post("user/mobileSmsCodeLogin", r -> {
            String mobile = unbase64(unbase64(r.field("mobile")));
            checkMobile(mobile);
            useCode(mobile, unbase64(unbase64(r.field("smsCode"))), "login");
            User user = byMobile(mobile);
            if (user == null) {
                user = new User();
                user.id = String.valueOf(nextId++);
                user.mobile = mobile;
                user.username = mobile.substring(0, 3) + "****" + mobile.substring(7);
                user.nickName = "";
                user.createTime = LocalDateTime.now(clock).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
                user.inviteCode = String.format("%06X", random.nextInt(0x1000000));
                users.put(user.id, user);
            }
            return map("token", login(user));
        });
        post("user/userLogin", r -> {
            User user = byMobile(r.field("username"));
            if (user == null || user.passwordHash == null || !user.passwordHash.equals(hash(r.field("password")))) {
                throw new Fail(FAIL, "手机号或密码错误");
            }
            return map("token", login(user));
        });
        post("user/userOneClickLogin", r -> {
            // The carrier's number lookup cannot run here, so no carrier token can be resolved.
            throw new Fail(FAIL, "无法识别本机号码，请使用其他方式登录");
        });
        post("user/forgetPassword", r -> {
            String mobile = r.field("mobile"), password = r.field("password");
            User user = byMobile(mobile);
            if (user == null) {
                throw new Fail(FAIL, "该手机号未注册");
            }
            if (password.length() < 6) {
                throw new Fail(FAIL, "密码至少6位");
            }
            if (!password.equals(r.field("confirmPassword"))) {
                throw new Fail(FAIL, "两次输入的密码不一致");
            }
            useCode(mobile, r.field("smsCode"), "forget", "setpwd");
            user.passwordHash = hash(password);
            return "密码设置成功";
        });
        get("user/getUserTodayIsRights", r -> isMember(r.user()) ? "1" : "0");
        get("user/logout", r -> {
            r.user();
            String token = r.exchange.getRequestHeaders().getFirst("Authorization");
            tokens.remove(token);
            revoked.add(token);
            return "退出成功";
        });
        post("user/userLogAccount", r -> {
            User user = r.user();
            useCode(user.mobile, r.field("smsCode"), "destroy");
            users.remove(user.id);
            tokens.entrySet().removeIf(entry -> {
                if (entry.getValue().equals(user.id)) {
                    revoked.add(entry.getKey());
                    return true;
                }
                return false;
            });
            return "注销成功";
        });
        get("user/userInfo", r -> {
            User user = r.user();
            LocalDate weekStart = today().with(TemporalAdjusters.previousOrSame(DayOfWeek.SUNDAY));
            Set<LocalDate> stepDays = stepDays(user);
            long weekDays = stepDays.stream().filter(day -> !day.isBefore(weekStart)).count();
            return map("id", user.id, "mobile", user.mobile.substring(0, 3) + "****" + user.mobile.substring(7),
                    "mobiles", user.mobile, "username", user.username, "nickName", user.nickName,
                    "headPhoto", user.headPhoto, "bindZfb", false, "bindWx", false, "createTime", user.createTime,
                    "birthday", user.birthday, "gender", user.gender, "parentInviteCode", "",
                    "inviteCode", user.inviteCode, "personalSignature", user.personalSignature,
                    "isMember", String.valueOf(isMember(user)),
                    "memberText", isMember(user) ? "会员有效期至" + user.memberUntil.format(DAY) : "",
                    "jbBalance", String.valueOf(points(user)), "pcnNodeid", "",
                    "sumDay", String.valueOf(stepDays.size()), "weekDay", String.valueOf(weekDays));
        });
        post("user/updateUserInfo", r -> {
            User user = r.user();
            // headPhoto is left out: the avatar comes only through user/photoUpload, and the
            // profile screen sends back the URL it was opened with.
            user.nickName = r.field("nickName");
            user.gender = r.field("gender");
            user.birthday = r.field("birthday");
            user.personalSignature = r.field("personalSignature");
            return "修改成功";
        });
        post("user/photoUpload", r -> {
            User user = r.user();
            byte[] file = filePart(r);
            String name = user.id + "-" + (photos.size() + 1) + ".jpg";
            photos.put(name, file);
            user.headPhoto = baseUrl(r) + "user/photo/" + name;
            return user.headPhoto;
        });
        post("guestbook/save", r -> {
            Map<String, String> message = new LinkedHashMap<>();
            for (String field : new String[]{"name", "phoneNumber", "content", "channel"}) {
                if (r.field(field).trim().isEmpty()) {
                    throw new Fail(FAIL, "请填写完整的留言");
                }
                message.put(field, r.field(field));
            }
            User user = r.userOrNull();
            message.put("user", user == null ? "" : user.id);
            guestbook.add(message);
            return "留言成功";
        });

        // steps
        post("usersportstep/saveUserSportStep", r -> {
            User user = r.user();
            int steps;
            LocalDate day;
            try {
                // An empty count is a day with nothing counted.
                steps = r.field("step").isEmpty() ? 0 : Integer.parseInt(r.field("step"));
                day = LocalDate.parse(r.field("createTime"), DAY);
            } catch (RuntimeException e) {
                throw new Fail(FAIL, "步数或日期格式错误");
            }
            if (steps < 0 || day.isAfter(today())) {
                throw new Fail(FAIL, "步数或日期无效");
            }
            // The larger count stays, so a transient 0 cannot erase a day.
            user.steps.merge(day, steps, Math::max);
            return "保存成功";
        });
        get("usersportstep/getUserStepIsEmpty", r -> map("isEmpty", r.user().steps.containsKey(today()) ? "0" : "1"));
        get("usersportstep/getUserHomeSportStep", r -> {
            User user = r.user();
            int steps = stepsOn(user, today());
            Set<String> claimed = user.stageClaims.getOrDefault(today(), Set.of());
            Map<String, String> current = null;
            for (Map<String, String> stage : config.stages) {
                if (!claimed.contains(stage.get("id"))) {
                    current = stage;
                    break;
                }
            }
            boolean complete = current == null;
            if (complete) {
                current = config.stages.get(config.stages.size() - 1);
            }
            long people = users.values().stream().filter(u -> u.steps.containsKey(today())).count();
            return map("isComplete", complete ? "1" : "0",
                    "isReceive", complete || steps >= Integer.parseInt(current.get("step")) ? "1" : "0",
                    "stageStep", current.get("step"), "stage", current.get("id"), "step", String.valueOf(steps),
                    "displayText", "今日已有" + people + "人参与运动",
                    "displayPopupText", "你已连续运动" + run(stepDays(user), today()) + "天，继续加油！",
                    "nickName", user.nickName, "username", user.username, "mobile", user.mobile, "birthday", user.birthday);
        });
        get("usersportstep/receiveStepReward", r -> {
            User user = r.user();
            if (!user.signs.contains(today())) {
                throw new Fail(SIGN_FIRST, "请先签到再领取奖励");
            }
            Map<String, String> stage = stage(r.param("sportRewardId"));
            Set<String> claimed = user.stageClaims.computeIfAbsent(today(), day -> new HashSet<>());
            if (claimed.contains(stage.get("id"))) {
                throw new Fail(FAIL, "该阶段奖励今日已领取");
            }
            if (stepsOn(user, today()) < Integer.parseInt(stage.get("step"))) {
                throw new Fail(FAIL, "步数未达到领取条件");
            }
            claimed.add(stage.get("id"));
            credit(user, "step", Integer.parseInt(stage.get("reward")));
            return map("reward", stage.get("reward"));
        });
        get("usersportstep/getUserSportStep", r -> {
            User user = r.user();
            Set<LocalDate> stepDays = stepDays(user);
            YearMonth month = YearMonth.of(today().getYear(), Integer.parseInt(r.param("queryTime")));
            List<Map<String, Object>> days = new ArrayList<>();
            int monthDays = 0, total = 0;
            for (int d = 1; d <= month.lengthOfMonth(); d++) {
                int steps = stepsOn(user, month.atDay(d));
                days.add(map("step", String.valueOf(steps)));
                monthDays += steps > 0 ? 1 : 0;
            }
            for (int steps : user.steps.values()) {
                total += steps;
            }
            return map("userSportMonthStepVoList", days, "month", month.getYear() + "年" + month.getMonthValue() + "月",
                    "sumDay", String.valueOf(stepDays.size()),
                    "continueDays", String.valueOf(run(stepDays, today())),
                    "cumulativeStep", String.valueOf(total), "toDayStep", String.valueOf(stepsOn(user, today())),
                    "monthSumDay", String.valueOf(monthDays), "yesterDayStep", String.valueOf(stepsOn(user, today().minusDays(1))));
        });
        get("usersportstep/getUserSportStepDefeat", r -> {
            User me = r.user();
            int mine = stepsOn(me, today()), others = 0, fewer = 0;
            for (User user : users.values()) {
                if (user != me) {
                    others++;
                    fewer += stepsOn(user, today()) < mine ? 1 : 0;
                }
            }
            return map("percenTage", String.valueOf(others == 0 ? 0 : fewer * 100 / others));
        });
        get("sportsharepoliteconfig/receiveShareRewards", r -> {
            User user = r.user();
            if (!"1".equals(config.share.get("status"))) {
                throw new Fail(FAIL, "分享奖励未开启");
            }
            if (!user.shareRewards.add(today())) {
                throw new Fail(FAIL, "今日分享奖励已领取");
            }
            credit(user, "share", Integer.parseInt(config.share.get("rewardNum")));
            return "+" + config.share.get("rewardNum");
        });

        // sign-in
        get("usersign/getUserSignData", r -> {
            User user = r.user();
            int streak = run(user.signs, today());
            LocalDate streakStart = streakStart(user, streak);
            List<String> signedDays = new ArrayList<>();
            for (LocalDate day : user.signs) {
                if (YearMonth.from(day).equals(YearMonth.from(today()))) {
                    signedDays.add(String.valueOf(day.getDayOfMonth()));
                }
            }
            signedDays.sort((a, b) -> Integer.parseInt(a) - Integer.parseInt(b));
            List<Map<String, Object>> awards = new ArrayList<>();
            for (Map<String, String> award : config.streakAwards) {
                int days = Integer.parseInt(award.get("continueDays"));
                String status = user.streakClaims.contains(streakStart + " " + days) ? "2" : streak >= days ? "1" : "0";
                awards.add(map("continueDays", award.get("continueDays"), "awardNum", award.get("awardNum"), "status", status));
            }
            return map("signText", user.signs.contains(today()) ? "明日再来" : "立即签到",
                    "signCompleteText", "今日已签到，去分享", "signJbAmout", String.valueOf(points(user, "sign", "streak", "video")),
                    "signReminder", "已连续签到" + streak + "天，连续签到可领取额外积分", "renewalCardNum", "0",
                    "continueDays", String.valueOf(streak), "signDateList", signedDays, "day", today().getDayOfMonth(),
                    "signAwardVoList", awards);
        });
        get("usersign/getUserPop", r -> map("isMember", String.valueOf(isMember(r.user())), "isDisplayPop", "false"));
        get("usersign/sign", r -> {
            sign(r.user());
            return map("awardNum", String.valueOf(config.signAward), "watchVideoAwardNum", String.valueOf(config.watchVideoAward));
        });
        get("usersign/memberSign", r -> {
            User user = r.user();
            if (!isMember(user)) {
                throw new Fail(FAIL, "仅会员可直接签到");
            }
            sign(user);
            return "签到成功";
        });
        get("usersign/receiveContinueSignAward", r -> {
            User user = r.user();
            String days = r.param("continueDays");
            Map<String, String> award = null;
            for (Map<String, String> a : config.streakAwards) {
                if (a.get("continueDays").equals(days)) {
                    award = a;
                }
            }
            if (award == null) {
                throw new Fail(FAIL, "没有这个连续签到奖励");
            }
            int streak = run(user.signs, today());
            if (streak < Integer.parseInt(days)) {
                throw new Fail(FAIL, "连续签到天数不足");
            }
            LocalDate streakStart = streakStart(user, streak);
            if (!user.streakClaims.add(streakStart + " " + days)) {
                throw new Fail(FAIL, "该奖励已领取");
            }
            credit(user, "streak", Integer.parseInt(award.get("awardNum")));
            return "+" + award.get("awardNum");
        });
        get("usersign/receiveSignWatchVideoAward", r -> {
            User user = r.user();
            if (!user.signs.contains(today())) {
                throw new Fail(FAIL, "请先签到");
            }
            if (!user.videoBonus.add(today())) {
                throw new Fail(FAIL, "今日视频奖励已领取");
            }
            credit(user, "video", config.watchVideoAward);
            return "+" + config.watchVideoAward;
        });

        // membership
        get("sportmembermeal/appZfbPayMember", r -> {
            Order order = order(r.user(), r.param("mealId"));
            Map<String, Object> plan = plan(order.mealId);
            return map("orderNo", order.orderNo, "body", "out_trade_no=" + order.orderNo + "&total_amount="
                    + plan.get("discountPrice") + "&subject=" + plan.get("content"));
        });
        get("sportmembermeal/appWxPayMember", r -> {
            Order order = order(r.user(), r.param("mealId"));
            String nonce = token().substring(0, 16), time = String.valueOf(System.currentTimeMillis() / 1000);
            return map("appId", config.wxAppId, "partnerId", "", "prepayId", order.orderNo, "packageValue", "Sign=WXPay",
                    "nonceStr", nonce, "timeStamp", time, "sign", hash(order.orderNo + nonce + time));
        });
        get("sportmembermeal/queryOrder", r -> {
            User user = r.user();
            Order order = orders.get(r.param("outTradeNo"));
            if (order == null || !order.userId.equals(user.id)) {
                throw new Fail(FAIL, "没有这个订单");
            }
            if (!order.paid) {
                throw new Fail(FAIL, "订单未支付");
            }
            return "支付成功";
        });
    }

    /** The bytes of the multipart part named "file". */
    private static byte[] filePart(Request r) {
        String type = r.exchange.getRequestHeaders().getFirst("Content-Type");
        if (type == null || !type.contains("boundary=")) {
            throw new Fail(FAIL, "请上传图片");
        }
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        // ISO-8859-1 maps every byte to one char, so the file's bytes come back unchanged.
        String body = new String(r.body, StandardCharsets.ISO_8859_1);
        for (String part : body.split(Pattern.quote(boundary))) {
            int headersEnd = part.indexOf("\r\n\r\n");
            if (headersEnd > 0 && part.substring(0, headersEnd).contains("name=\"file\"")) {
                return part.substring(headersEnd + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            }
        }
        throw new Fail(FAIL, "请上传图片");
    }
}
