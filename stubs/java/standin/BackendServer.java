// Stand-in for the app's backend server: one local HTTPS server (the JDK's HttpsServer) on
// 127.0.0.1:443 for every host the app calls (api.alpha.example, api.example, api.rewards.example,
// uc.beta.example, config.example, app.example, service.example, dati./uc.questionapp.example) and
// for the sign-in part of WeChat (api.weixin.qq.com/sns/...). No two hosts share a path, so it
// routes by path. It keeps each user's state in memory (token, WeChat binding, coins, today's
// coins, tasks, sign-in and clock-in days, withdrawals) and computes every answer from the
// request and that state. The question server's requests are checked and decrypted with the keys
// shared with support.crypto.SignUtil / CipherUtil.
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class BackendServer {

    // Secrets shared with the app's support.crypto.CipherUtil and SignUtil.
    static final String CIPHER_KEY = "qA7#dAti!zHuan13", SIGN_KEY = "zhuan-sign-2f9c6e1b";
    // Withdrawal tiers {id, coins, fen}; 1001 once per user.
    static final int[][] TIERS = {{1001, 3000, 30}, {1002, 10000, 100}, {1003, 19000, 200},
            {1004, 27000, 300}, {1005, 45000, 500}, {1006, 90000, 1000}, {1007, 200000, 3000}};
    // Coins of the fixed reward codes (newer, sign_in, the five hong-bao slots) and timer codes (> 20000).
    static final Map<Integer, Integer> CODES = new TreeMap<>(Map.of(10001, 2888, 10002, 1688, 10015, 666,
            10016, 888, 10017, 388, 10018, 1000, 10019, 588, 20001, 300, 20002, 500));
    static final int[] CLOCK_FEN = {30, 50, 80, 100, 150, 200, 300};
    static final int CLOCK_ADS = 3, WAIT = 30, PAYOUTS_A_DAY = 3, COINS_A_DAY = 200000, QUICK_FEN = 30;
    static final JSONObject CONFIG = JSON.parseObject("{de_re:'300000',de_pe:'10000',de_ac:'30000',sp_de:'700',"
            + "do_re_cl:'0',gu_de_me:'10000',al_hi_hb_cl:'0',gu_in_de:'15000',gu_de_no:'15000',gu_de_ho:'5000',"
            + "mi_in_sh_ne:'300000',mi_in_sh_si:'300000',ti_xi_ho_ba_cl:'0',lu_wh_co:'100',lu_wh_au:'1',"
            + "lu_ca_co:'100',lu_ca_au:'1',ne_cl:'0',si_cl:'0',si_re_ti:'签到提醒',si_re_de:'今日签到红包待领取'}");
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    static HttpsServer server;
    static final Map<String, User> users = new HashMap<>();          // token -> user; "" = no token yet
    static final Map<String, User> accounts = new HashMap<>();       // WeChat unionid -> user
    static final Map<String, JSONObject> wxUsers = new HashMap<>();  // WeChat openid -> profile
    static final Map<String, JSONObject> wxTokens = new HashMap<>(); // WeChat access_token -> profile
    public static final Map<String, Map<String, String>> devices = new HashMap<>(); // androidid -> report
    public static final List<String> events = new ArrayList<>();     // log.do: "uid code txt"
    static int lastId = 1000;

    public static final class User {
        public final int uid = ++lastId;
        public String token, openid, unionid, nickname, headimgurl, province, city, country;
        public int coins, todayCoins, clockedDays, clockSpeed, clockCashId, quickTask, quickAds, quickCashouts, quickCashId;
        public float quickSpeed;
        public String coinsDay, clockDay, cashedDay;
        public boolean newer, newTierUsed;
        public final Set<String> signDays = new TreeSet<>();
        public final JSONArray tasks = new JSONArray(), withdrawals = new JSONArray();

        User(String token) {
            this.token = token;
            tasks.add(task(1, "新人提现任务", "领取3次惊喜红包，提现0.3元", 1, 30, "co_cl", 3));
            tasks.add(task(2, "每日玩乐", "转盘、翻红包、成语红包各2次，得1000金币", 2, 1000, "lu_wh", 2, "lu_ca", 2, "id_cl", 2));
        }
    }

    public static synchronized void start() {
        if (server != null) return;
        try {
            char[] password = "standin".toCharArray();
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(System.getProperty("standin.keystore", "target/standin/server.p12"))) {
                keys.load(in, password);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keys, password);
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
            // Listens where the JVM's hosts file sends the app's hosts (a loopback address per checkout).
            String hosts = System.getProperty("jdk.net.hosts.file");
            InetAddress at = hosts == null ? InetAddress.getLoopbackAddress()
                    : InetAddress.getByName(new String(Files.readAllBytes(Paths.get(hosts))).trim().split("\\s+")[0]);
            HttpsServer s = HttpsServer.create(new InetSocketAddress(at, 443), 0);
            s.setHttpsConfigurator(new HttpsConfigurator(ssl));
            s.createContext("/", BackendServer::serve);
            s.start();
            server = s;
        } catch (Exception e) {
            throw new IllegalStateException("stand-in backend did not start", e);
        }
    }

    public static synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    public static synchronized void reset() {
        users.clear();
        accounts.clear();
        wxUsers.clear();
        wxTokens.clear();
        devices.clear();
        events.clear();
    }

    /** The user a token stands for; an unknown token gets a fresh account, no token the device's guest. */
    public static synchronized User user(String token) {
        return users.computeIfAbsent(token == null || token.equals("null") ? "" : token, User::new);
    }

    static void serve(HttpExchange ex) {
        try (ex) {
            Object answer;
            synchronized (BackendServer.class) {
                answer = route(ex.getRequestURI().getPath(), params(ex));
            }
            byte[] body = answer instanceof byte[] ? (byte[]) answer : (answer instanceof String ? (String) answer
                    : JSON.toJSONString(answer)).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", answer instanceof byte[] ? "image/png"
                    : answer instanceof String ? "text/html; charset=utf-8" : "application/json; charset=utf-8");
            ex.sendResponseHeaders(answer == null ? 404 : 200, body.length);
            System.out.println("standin: " + ex.getRequestURI().getPath() + " answered " + (answer == null ? 404 : 200));
            ex.getResponseBody().write(body);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Query parameters plus the parts of a multipart/form-data body. */
    static Map<String, String> params(HttpExchange ex) throws Exception {
        Map<String, String> p = new HashMap<>();
        String query = ex.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) p.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        if (type.startsWith("multipart/")) {
            for (String part : body.split(Pattern.quote("--" + type.substring(type.indexOf("boundary=") + 9)))) {
                int split = part.indexOf("\r\n\r\n");
                Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
                if (split > 0 && name.find() && name.start() < split) {
                    p.put(name.group(1), part.substring(split + 4, Math.max(split + 4, part.length() - 2)));
                }
            }
        }
        return p;
    }

    static Object route(String path, Map<String, String> p) throws Exception {
        if (path.startsWith("/zhuan/")) return question(path, p);
        if (path.startsWith("/sns/")) return wechat(path, p);
        switch (path) {
            case "/active/activeReport.do":
            case "/common/active.do":
                devices.computeIfAbsent(p.get("androidid") + "", k -> new HashMap<>()).putAll(p);
                return ok(null, "data", obj("level", setting("level", 0)));
            case "/cloud/confWalk.do":
                return "com.weldeza.androidcts.abcde".equals(p.get("packageName"))
                        ? obj("code", 1, "msg", "ok", "data", CONFIG) : obj("code", 2, "msg", "unknown package");
            case "/privacy.do":
            case "/useragree.do":
                return html("<h3>" + (path.equals("/privacy.do") ? "隐私政策" : "用户协议") + "</h3><p>"
                        + p.get("type") + " v" + p.get("ver") + "</p>");
        }
        User u = user(p.get("token"));
        switch (path) {
            case "/common/walk_init.do": return walkInit(u);
            case "/common/receive.do": return receive(u, p);
            case "/common/gold_predict.do": return list(u, obj("gold_predict", predict(p)));
            case "/common/log.do":
                events.add(u.uid + " " + p.get("code") + " " + p.get("txt"));
                return ok(u);
            case "/common/login_wxapp.do": return login(u, p);
            case "/common/cashConf.do": return list(u, tiers(u));
            case "/common/cash_out.do": return cashOut(u, p);
            case "/common/cash_list.do": return list(u, u.withdrawals);
            case "/common/cash_out_try.do": return retry(u, num(p.get("id")));
            case "/common/web_lucy.do": return taskPage(u, p.get("code"));
            case "/clock/init.do": return ok(u, "data", obj("list", clockDays(u)), "clock_status", clock(u));
            case "/clock/receive.do": return clockReceive(u);
            case "/clock/cash_out.do": return clockCashOut(u);
            default: return null;
        }
    }

    static Object walkInit(User u) {
        JSONArray others = new JSONArray(), timer = new JSONArray(), dialogs = new JSONArray();
        CODES.forEach((code, coins) -> (code > 20000 ? timer : others).add(obj("code", code, "number", coins)));
        String des = "百分百提现，最低提现" + yuan(tiers(u).getJSONObject(0).getIntValue("money")) + "元";
        dialogs.add(obj("id", 1, "des", des, "closable", 0, "show", u.newer ? 0 : 1, "ad", 1));
        dialogs.add(obj("id", 2, "des", des, "closable", 0, "show", u.signDays.contains(today()) ? 0 : 1, "ad", 1));
        dialogs.add(obj("id", 4, "des", "打卡赚现金", "closable", 1, "show", 1, "ad", 0));
        return list(u, obj("others", others, "timer", timer, "dialogs", dialogs,
                "config", obj("ih", setting("ih", 1), "it", setting("it", 1), "cl", setting("cl", 1),
                        "as", setting("as", 0), "qw", setting("qw", 1), "na", setting("na", 0),
                        "hg", setting("hg", 1), "ri", setting("ri", 0))));
    }

    /** A setting of this server: the system property standin.NAME, else the given default. */
    static int setting(String name, int fallback) {
        return Integer.getInteger("standin." + name, fallback);
    }

    /** Coins of one rewarded-ad view from its eCPM (ecpm in fen, defaultEcpm in yuan): 50 per yuan, 100..90000. */
    static int predict(Map<String, String> p) {
        float ecpm = flt(p.get("ecpm")) > 0 ? flt(p.get("ecpm")) / 100 : flt(p.get("defaultEcpm"));
        return Math.max(100, Math.min(90000, Math.round(ecpm * 50)));
    }

    static Object receive(User u, Map<String, String> p) {
        int code = num(p.get("code")), number = num(p.get("number")), cap = predict(p);
        JSONObject group = group(u, "" + code);
        Integer fixed = group != null ? group.getInteger("reward") : CODES.get(code); // a task group pays its reward
        int coins = Math.round((fixed != null ? fixed : number > 0 ? Math.min(number, cap) : cap / 2)
                * (1 + Math.max(0, flt(p.get("doubles")))));
        if (!today().equals(u.coinsDay)) {
            u.coinsDay = today();
            u.todayCoins = 0;
        }
        if (u.todayCoins + coins > COINS_A_DAY) return fail(3, "今日金币已达上限");
        if (code == 10001 && u.newer) return fail(2, "新人红包已领取");
        if (code == 10002 && !u.signDays.add(today())) return fail(2, "今天已签到");
        u.newer |= code == 10001;
        u.coins += coins;
        u.todayCoins += coins;
        String item = code == 10004 ? "id_cl" : code == 10005 ? "lu_wh" : code == 10006 ? "lu_ca"
                : code == 10003 || code >= 10015 && code <= 10019 ? "co_cl" : null;
        for (Object o : u.tasks) {
            JSONObject info = ((JSONObject) o).getJSONObject("task_info");
            if (!"1".equals(info.getString("stat"))) continue;
            boolean done = true;
            for (Object i : ((JSONObject) o).getJSONArray("task_list")) {
                JSONObject step = (JSONObject) i;
                int need = step.getIntValue("need"), speed = step.getIntValue("speed");
                if (step.getString("id").equals(item) && speed < need) step.put("speed", "" + ++speed);
                done &= speed >= need;
            }
            if (done) info.put("stat", "2");
        }
        return list(u, obj("money", coins, "allmoney", u.coins, "baseReward", 0));
    }

    /** Binds the WeChat profile (issued by the WeChat part) to an account, taking over the guest's coins. */
    static Object login(User guest, Map<String, String> p) {
        String unionid = p.get("unionid");
        JSONObject wx = wxUsers.get(p.get("openid"));
        if (wx == null || !wx.getString("unionid").equals(unionid)) return fail(2, "微信授权无效");
        User u = accounts.get(unionid);
        if (u == null) {
            u = guest.unionid == null ? guest : new User("");
        } else if (u != guest && guest.unionid == null) {
            u.coins += guest.coins;
            users.remove(guest.token);
        }
        if (u.token.isEmpty()) {
            users.values().remove(u);
            u.token = UUID.randomUUID().toString().replace("-", "");
        }
        users.put(u.token, u);
        accounts.put(unionid, u);
        u.openid = p.get("openid");
        u.unionid = unionid;
        u.nickname = p.get("nickname");
        u.headimgurl = p.get("headimgurl");
        u.province = p.get("province");
        u.city = p.get("city");
        u.country = p.get("country");
        return list(u, obj("token", u.token));
    }

    static JSONArray tiers(User u) {
        JSONArray list = new JSONArray();
        for (int[] t : TIERS) {
            if (t[0] != 1001 || !u.newTierUsed) list.add(obj("id", t[0], "number", t[1], "money", t[2], "title", yuan(t[2]) + "元"));
        }
        return list;
    }

    /** Coins to cash by tier (number > 0), or the cash reward of a finished task group (number 0, task_id = its code). */
    static Object cashOut(User u, Map<String, String> p) {
        int number = num(p.get("number")), money = num(p.get("money")), id = num(p.get("task_id"));
        if (u.unionid == null) return fail(1004, "请先绑定微信");
        if (number == 0) {
            JSONObject info = group(u, "" + id);
            if (info == null || !"2".equals(info.getString("stat")) || info.getIntValue("type") != 1
                    || info.getIntValue("reward") != money) return fail(2, "任务奖励不可提现");
            info.put("stat", "3");
        } else {
            int[] tier = null;
            for (int[] t : TIERS) if (t[0] == id) tier = t;
            if (tier == null || tier[1] != number || tier[2] != money || id == 1001 && u.newTierUsed) return fail(2, "提现档位不可用");
            if (u.coins < number) return fail(3, "金币不足");
            u.coins -= number;
            u.newTierUsed |= id == 1001;
        }
        withdraw(u, 1, money);
        int bonus = setting("baseReward", 0);
        u.coins += bonus;
        return list(u, obj("money", number, "allmoney", u.coins, "baseReward", bonus));
    }

    /** Records a payout: paid at once, or failed (stat 5, retryable) past the day's payout count. */
    static JSONObject withdraw(User u, int type, int fen) {
        JSONObject r = obj("id", "" + ++lastId, "uid", "" + u.uid, "type", "" + type, "money", fen,
                "createtime", LocalDateTime.now().format(TIME));
        settle(r, paidToday(u) < PAYOUTS_A_DAY);
        u.withdrawals.add(0, r);
        return r;
    }

    static void settle(JSONObject r, boolean paid) {
        r.putAll(obj("stat", paid ? "2" : "5", "statusTxt", paid ? "提现成功" : "提现失败",
                "resonTxt", paid ? "" : "今日提现次数已满，请明日重试", "paid", paid ? today() : ""));
    }

    static int paidToday(User u) {
        int n = 0;
        for (Object o : u.withdrawals) if (today().equals(((JSONObject) o).getString("paid"))) n++;
        return n;
    }

    static Object retry(User u, int id) {
        for (Object o : u.withdrawals) {
            JSONObject r = (JSONObject) o;
            if (r.getIntValue("id") != id || !"5".equals(r.getString("stat"))) continue;
            if (paidToday(u) >= PAYOUTS_A_DAY) return fail(3, r.getString("resonTxt"));
            settle(r, true);
            return ok(u);
        }
        return fail(2, "没有可重试的提现");
    }

    static JSONObject group(User u, String code) {
        for (Object o : u.tasks) {
            JSONObject info = ((JSONObject) o).getJSONObject("task_info");
            if (info.getString("code").equals(code)) return info;
        }
        return null;
    }

    /** The H5 task page: progress, or a claim button that hands the reward to window.androidNative.deliver. */
    static String taskPage(User u, String code) {
        JSONObject info = group(u, code);
        if (info == null) return html("<p>任务不存在</p>");
        String page = "<h3>" + info.getString("name") + "</h3><p>" + info.getString("desc") + "</p>";
        int reward = info.getIntValue("reward");
        boolean cash = info.getIntValue("type") == 1;
        switch (info.getString("stat")) {
            case "1":
                return html(page + "<p>任务进行中</p>");
            case "2":
                // A coin reward is handed over with the page (GetCoinDialog claims it); cash waits for cash_out.do.
                if (!cash) info.put("stat", "3");
                String data = JSON.toJSONString(obj("code", code, "type", cash ? "1" : "2",
                        "money", "" + reward, "cashId", cash ? num(code) : 0, "finish", 2));
                return html(page + "<button onclick='androidNative.deliver(" + JSON.toJSONString(data) + ")'>领取奖励</button>");
            default:
                return html(page + "<p>奖励已领取</p>");
        }
    }

    /** Clock-in: ads watched today, the streak of days, and its state: 3 not clocked today, 1 clocked, 2 may cash. */
    static JSONObject clock(User u) {
        boolean clocked = today().equals(u.clockDay), cashed = today().equals(u.cashedDay);
        int streak = clocked || LocalDate.now().minusDays(1).toString().equals(u.clockDay) ? u.clockedDays : 0;
        int speed = clocked && !cashed ? u.clockSpeed : 0;
        return obj("clock_stat", !clocked ? 3 : speed >= CLOCK_ADS ? 2 : 1, "days", (clocked ? streak - 1 : streak) % 7 + 1,
                "clocked_days", streak, "middle_time", WAIT, "cash_id", u.clockCashId, "clock_speed", speed,
                "clock_cash_condition", "" + CLOCK_ADS);
    }

    static JSONArray clockDays(User u) {
        JSONObject s = clock(u);
        int day = s.getIntValue("days");
        JSONArray list = new JSONArray();
        for (int d = 1; d <= CLOCK_FEN.length; d++) {
            int stat = d < day || d == day && s.getIntValue("clock_stat") != 3 ? (d == day && today().equals(u.cashedDay) ? 3 : 2) : 1;
            list.add(obj("days", d, "money", CLOCK_FEN[d - 1], "stat", stat));
        }
        return list;
    }

    static Object clockReceive(User u) {
        JSONObject s = clock(u);
        if (today().equals(u.cashedDay)) return fail(2, "今日已提现，明天再来");
        if (s.getIntValue("clock_stat") == 2) return fail(3, "今日打卡已完成，去提现吧");
        if (s.getIntValue("clock_stat") == 3) {
            u.clockedDays = s.getIntValue("clocked_days") + 1;
            u.clockDay = today();
            u.clockSpeed = 0;
        }
        u.clockSpeed++;
        return ok(u, "clock_status", clock(u));
    }

    static Object clockCashOut(User u) {
        JSONObject s = clock(u);
        if (u.unionid == null) return fail(1004, "请先绑定微信");
        if (s.getIntValue("clock_stat") != 2) return fail(2, "未达到提现条件");
        u.clockCashId = withdraw(u, 2, CLOCK_FEN[s.getIntValue("days") - 1]).getIntValue("id");
        u.cashedDay = today();
        return ok(u);
    }

    /** Question server (quick withdraw): signed, encrypted {sign, data}; plain JSON answers. */
    static Object question(String path, Map<String, String> p) throws Exception {
        String data = p.get("data");
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(SIGN_KEY.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        StringBuilder sign = new StringBuilder();
        for (byte b : mac.doFinal(("data=" + data + "&v=13").getBytes(StandardCharsets.UTF_8))) sign.append(String.format("%02x", b));
        if (data == null || !sign.toString().equals(p.get("sign"))) return fail(1002, "签名错误");
        byte[] raw = Base64.getDecoder().decode(data);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(CIPHER_KEY.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(raw, 0, 16));
        JSONObject q = JSON.parseObject(new String(cipher.doFinal(raw, 16, raw.length - 16), StandardCharsets.UTF_8));
        User u = user(q.getString("token"));
        if (u.quickTask == 0) u.quickTask = ++lastId;
        switch (path) {
            case "/zhuan/init.do":
                return list(u, obj("task_id", u.quickTask, "money", yuan(QUICK_FEN), "speed", u.quickSpeed, "middle_time", WAIT,
                        "rv_num", u.quickAds, "cashout_times", u.quickCashouts, "cash_id", u.quickCashId));
            case "/zhuan/receive.do":
                if (u.quickSpeed >= 100) return fail(2, "进度已满，去提现吧");
                // One ad adds eCPM/5 percent, 10 to 40.
                u.quickSpeed = Math.min(100, u.quickSpeed + Math.max(10, Math.min(40, flt(q.getString("ecpm")) / 5)));
                u.quickAds++;
                return ok(u);
            case "/zhuan/cash_out.do":
                if (u.unionid == null) return fail(1004, "请先绑定微信");
                if (!q.getString("taskId").equals("" + u.quickTask) || u.quickSpeed < 100) return fail(2, "任务未完成");
                u.quickCashId = withdraw(u, 3, QUICK_FEN).getIntValue("id");
                u.quickCashouts++;
                u.quickTask = ++lastId;
                u.quickSpeed = 0;
                u.quickAds = 0;
                return ok(u);
            default:
                return null;
        }
    }

    /** WeChat's OAuth: a code names one WeChat user (same code, same user); its token gives the profile. */
    static Object wechat(String path, Map<String, String> p) throws Exception {
        String code = p.get("code"), openid = p.get("openid");
        switch (path) {
            case "/sns/oauth2/access_token":
                if (code == null || code.isEmpty() || !"authorization_code".equals(p.get("grant_type")))
                    return obj("errcode", 40029, "errmsg", "invalid code");
                // WeChat's code works once and expires within minutes. Here a code can be sent
                // again, and it gives the same openid and unionid every time.
                String id = "o" + UUID.nameUUIDFromBytes((p.get("appid") + "|" + code).getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
                String unionid = "u" + UUID.nameUUIDFromBytes(code.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
                // The avatar link leads back to this server, which draws a one-colour 96 by 96
                // PNG. WeChat's profile links to its own image host.
                JSONObject wx = wxUsers.computeIfAbsent(id, k -> obj("openid", k, "unionid", unionid,
                        "nickname", "微信用户" + k.substring(1, 5), "headimgurl", "https://api.weixin.qq.com/sns/avatar?openid=" + k,
                        "province", "广东", "city", "深圳", "country", "中国"));
                // Tokens issued here stay valid for as long as the server runs. WeChat's expire
                // after the 7200 seconds the answer states, and its answer also carries a
                // refresh_token, which is left out here.
                String token = "at" + UUID.randomUUID().toString().replace("-", "");
                wxTokens.put(token, wx);
                return obj("access_token", token, "expires_in", 7200, "openid", id, "scope", "snsapi_userinfo", "unionid", unionid);
            case "/sns/userinfo":
                wx = wxTokens.get(p.get("access_token"));
                // The profile goes back without WeChat's sex and privilege fields.
                return wx != null && wx.getString("openid").equals(openid) ? wx
                        : obj("errcode", 40001, "errmsg", "invalid credential, access_token is invalid or not latest");
            case "/sns/avatar":
                if (!wxUsers.containsKey(openid)) return null;
                BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
                Graphics2D g = image.createGraphics();
                g.setColor(new Color(openid.hashCode() | 0x404040));
                g.fillRect(0, 0, 96, 96);
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                ImageIO.write(image, "png", png);
                return png.toByteArray();
            default:
                return null;
        }
    }

    static JSONObject obj(Object... keyValues) {
        JSONObject o = new JSONObject();
        for (int i = 0; i < keyValues.length; i += 2) o.put((String) keyValues[i], keyValues[i + 1]);
        return o;
    }

    /** A success reply with the user's status (user_status, read by BaseResponse) when there is a user. */
    static JSONObject ok(User u, Object... keyValues) {
        JSONObject o = obj(keyValues);
        o.putAll(obj("code", 1, "message", "ok"));
        if (u != null) o.put("user_status", obj("coins", u.coins, "isWechat", u.unionid == null ? 0 : 1,
                "fullname", u.nickname, "headImage", u.headimgurl, "taskList", u.tasks));
        return o;
    }

    static JSONObject list(User u, Object list) {
        return ok(u, "data", obj("list", list));
    }

    static JSONObject fail(int code, String message) {
        return obj("code", code, "message", message);
    }

    static JSONObject task(int code, String name, String desc, int type, int reward, Object... steps) {
        JSONArray list = new JSONArray();
        for (int i = 0; i < steps.length; i += 2) list.add(obj("id", steps[i], "need", "" + steps[i + 1], "speed", "0"));
        return obj("task_info", obj("code", "" + code, "stat", "1", "name", name, "desc", desc, "type", type, "reward", reward),
                "task_list", list);
    }

    static String html(String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body>" + body + "</body></html>";
    }

    static String yuan(int fen) {
        return BigDecimal.valueOf(fen, 2).stripTrailingZeros().toPlainString();
    }

    static String today() {
        return LocalDate.now().toString();
    }

    static int num(String s) {
        return Math.round(flt(s));
    }

    static float flt(String s) {
        try {
            return Float.parseFloat(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
