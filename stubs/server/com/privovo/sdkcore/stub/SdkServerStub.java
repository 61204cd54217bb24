/*
 * Stand-in for the SDK's server (a game operator's server, not part of this plug-in). It serves every
 * endpoint of CqService in memory on 127.0.0.1 with a free port, for the tests and the example host.
 * Every form must carry the sign that SignInterceptor makes with the game key; uinfo fields are
 * decoded and encoded with the game key as AuthCodeUtils does. It keeps accounts, tokens, SMS codes
 * (readable here, as a phone would show them), orders, roles and error logs. Payments are never
 * made here: pay/query answers unpaid unless the order was marked paid.
 */
package com.privovo.sdkcore.stub;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.privovo.sdkcore.util.AuthCodeUtils;
import com.privovo.sdkcore.util.MD5Uitl;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class SdkServerStub {
    private static final String API = "/api/v1/";

    public static class Account {
        public final String uid;
        public final String uname;
        public String password;
        public String mobile;
        public boolean idCard;
        public String realName;
        public final List<Map<String, String>> roles = new ArrayList<>();

        Account(String uid, String uname, String password) {
            this.uid = uid;
            this.uname = uname;
            this.password = password;
        }
    }

    public static class Order {
        public final String orderNo;
        public final String uname;
        public final Map<String, String> fields;
        public String payway;
        public boolean paid;

        Order(String orderNo, String uname, Map<String, String> fields) {
            this.orderNo = orderNo;
            this.uname = uname;
            this.fields = fields;
        }
    }

    /**
     * A pay type offered by pay/preOrder; a native one is paid through the pay plug-in, a web one on
     * its page (null: this server's pay page).
     */
    public static class PayWay {
        public final String name;
        public final String payway;
        public final boolean isNative;
        public final String page;

        public PayWay(String name, String payway, boolean isNative, String page) {
            this.name = name;
            this.payway = payway;
            this.isNative = isNative;
            this.page = page;
        }
    }

    private final String gameKey;
    private final HttpServer server;
    private final Gson gson = new Gson();
    private final Random random = new Random();
    private final AtomicInteger ids = new AtomicInteger(10000);

    /** Bulletin shown at init; null shows none. */
    public volatile String bulletinTitle;
    public volatile String bulletinContent;
    public volatile String protocolTitle = "用户协议";
    public volatile String protocolContent = "<p>User agreement of the example game.</p>";
    /** When on, a login of a user without real-name data goes to the real-name page. */
    public volatile boolean loginAuth;
    public final List<PayWay> payWays = Collections.synchronizedList(new ArrayList<>());

    private final Map<String, Account> accounts = new ConcurrentHashMap<>();
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    private final Map<String, Order> orders = new ConcurrentHashMap<>();
    public final List<String> errorLogs = Collections.synchronizedList(new ArrayList<>());
    public final List<Map<String, String>> devices = Collections.synchronizedList(new ArrayList<>());
    /** The headers of the last request, as they came. */
    public volatile Map<String, List<String>> lastHeaders;

    public SdkServerStub(String gameKey) throws IOException {
        this.gameKey = gameKey;
        payWays.add(new PayWay("支付宝", "alipay", true, null));
        payWays.add(new PayWay("微信支付", "wxpay", false, null));
        payWays.add(new PayWay("网银支付", "unionpay", false, null));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public Account account(String uname) {
        return accounts.get(uname);
    }

    public Order order(String orderNo) {
        return orders.get(orderNo);
    }

    /** The last code sent to this phone for this purpose, as the phone would show it. */
    public String smsCode(String mobile, String type) {
        return smsCodes.get(mobile + "/" + type);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        lastHeaders = exchange.getRequestHeaders();
        byte[] body;
        String type = "application/json; charset=utf-8";
        try {
            if ("GET".equals(exchange.getRequestMethod())) {
                body = page(path, exchange.getRequestURI().getQuery()).getBytes(StandardCharsets.UTF_8);
                type = "text/html; charset=utf-8";
            } else {
                Map<String, String> form = parseForm(read(exchange.getRequestBody()));
                body = gson.toJson(answer(path, form)).getBytes(StandardCharsets.UTF_8);
            }
        } catch (RuntimeException e) {
            body = gson.toJson(result(500, "server error: " + e, null)).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private String page(String path, String query) {
        if (path.startsWith("/pay/page")) {
            return "<html><body><h3>Pay " + query + "</h3>"
                    + "<button onclick=\"huo.payNotify(new URLSearchParams(location.search).get('order_no'))\">done</button>"
                    + "</body></html>";
        }
        return "<html><body><h3>用户中心</h3><button onclick=\"huo.logout()\">logout</button>"
                + "<button onclick=\"huo.changeAccount()\">change account</button></body></html>";
    }

    private Map<String, Object> answer(String path, Map<String, String> form) {
        if (!path.startsWith(API)) {
            return result(404, "no such endpoint", null);
        }
        if (!signOk(form)) {
            return result(401, "签名错误", null);
        }
        switch (path.substring(API.length())) {
            case "sy/init":
                return result(200, "ok", init());
            case "device/index":
                devices.add(form);
                return result(200, "ok", null);
            case "sdkRun/index":
                return result(200, "ok", null);
            case "sdkEx/index":
                errorLogs.add(form.get("error_msg"));
                return result(200, "ok", null);
            case "sy/reg/account":
                return register(form);
            case "sy/login/account":
                return loginAccount(form);
            case "sy/login/token":
                return loginToken(form);
            case "send/sms":
                return sendSms(form);
            case "sy/login/mobile":
                return loginMobile(form);
            case "password/new":
                return newPassword(form);
            case "pay/preOrder":
                return preOrder(form);
            case "pay/post":
                return payPost(form);
            case "pay/query":
                return payQuery(form);
            case "role/index":
                return role(form);
            case "bind/id":
                return bindId(form);
            case "bind/mobile":
                return bindMobile(form);
            default:
                return result(404, "no such endpoint", null);
        }
    }

    private boolean signOk(Map<String, String> form) {
        TreeMap<String, String> fields = new TreeMap<>(form);
        String sign = fields.remove("sign");
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : fields.entrySet()) {
            text.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        return sign != null && sign.equals(MD5Uitl.md5(text + gameKey));
    }

    private Map<String, Object> init() {
        Map<String, Object> common = new LinkedHashMap<>();
        common.put("drifting", true);
        if (bulletinContent != null) {
            common.put("bulletinInit", post(bulletinTitle, bulletinContent));
        }
        if (protocolContent != null) {
            common.put("userProtocol", post(protocolTitle, protocolContent));
        }
        common.put("authConf", Collections.singletonMap("isLoginAuth", loginAuth));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("common", common);
        return data;
    }

    private Map<String, Object> post(String title, String content) {
        Map<String, Object> post = new LinkedHashMap<>();
        post.put("post_title", title);
        post.put("post_content", content);
        return post;
    }

    private Map<String, String> uinfo(Map<String, String> form) {
        String json = AuthCodeUtils.authcodeDecode(form.get("uinfo"), gameKey);
        if (json.isEmpty()) {
            return null;
        }
        return gson.fromJson(json, new TypeToken<Map<String, String>>() { }.getType());
    }

    private Map<String, Object> register(Map<String, String> form) {
        Map<String, String> u = uinfo(form);
        if (u == null || empty(u.get("uname")) || empty(u.get("password"))) {
            return result(400, "注册信息有误", null);
        }
        if (accounts.containsKey(u.get("uname"))) {
            return result(400, "账号已存在", null);
        }
        return loggedIn(newAccount(u.get("uname"), u.get("password")));
    }

    private Account newAccount(String uname, String password) {
        Account account = new Account(String.valueOf(ids.incrementAndGet()), uname, password);
        accounts.put(uname, account);
        return account;
    }

    private Map<String, Object> loginAccount(Map<String, String> form) {
        Map<String, String> u = uinfo(form);
        if (u == null) {
            return result(400, "登录信息有误", null);
        }
        Account account = accounts.get(u.get("uname") == null ? "" : u.get("uname"));
        if (account == null || !account.password.equals(u.get("password"))) {
            return result(400, "账号或密码错误", null);
        }
        return loggedIn(account);
    }

    private Map<String, Object> loginToken(Map<String, String> form) {
        Account account = byToken(form);
        return account == null ? result(401, "登录已过期，请重新登录", null) : loggedIn(account);
    }

    private Map<String, Object> sendSms(Map<String, String> form) {
        String mobile = form.get("mobile");
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            return result(400, "手机号格式错误", null);
        }
        smsCodes.put(mobile + "/" + form.get("type"), String.format("%06d", random.nextInt(1000000)));
        return result(200, "验证码已发送", null);
    }

    private boolean codeOk(String mobile, String type, String code) {
        return code != null && smsCodes.remove(mobile + "/" + type, code);
    }

    private Map<String, Object> loginMobile(Map<String, String> form) {
        Map<String, String> u = uinfo(form);
        String mobile = u == null ? null : u.get("mobile");
        if (mobile == null || !codeOk(mobile, "quick_login", form.get("code"))) {
            return result(400, "验证码错误", null);
        }
        Account account = byMobile(mobile);
        if (account == null) {
            account = newAccount(mobile, UUID.randomUUID().toString().substring(0, 12));
            account.mobile = mobile;
        }
        return loggedIn(account);
    }

    private Map<String, Object> newPassword(Map<String, String> form) {
        Map<String, String> u = uinfo(form);
        String mobile = u == null ? null : u.get("mobile");
        if (mobile == null || empty(u.get("new_pwd"))) {
            return result(400, "信息有误", null);
        }
        if (!codeOk(mobile, "findpwd", form.get("code"))) {
            return result(400, "验证码错误", null);
        }
        Account account = byMobile(mobile);
        if (account == null) {
            return result(400, "该手机号未绑定账号", null);
        }
        account.password = u.get("new_pwd");
        return result(200, "密码已重置", null);
    }

    private Map<String, Object> preOrder(Map<String, String> form) {
        Account account = byToken(form);
        if (account == null) {
            return result(401, "请先登录", null);
        }
        if (empty(form.get("cp_order_no")) || empty(form.get("money")) || empty(form.get("product_name"))) {
            return result(400, "订单信息有误", null);
        }
        String orderNo = "SO" + System.currentTimeMillis() + ids.incrementAndGet();
        orders.put(orderNo, new Order(orderNo, account.uname, new TreeMap<>(form)));
        List<Map<String, String>> types = new ArrayList<>();
        synchronized (payWays) {
            for (PayWay way : payWays) {
                Map<String, String> type = new LinkedHashMap<>();
                type.put("name", way.name);
                type.put("payway", way.payway);
                type.put("icon", baseUrl() + "icon/" + way.payway + ".png");
                types.add(type);
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("order_no", orderNo);
        data.put("product_name", form.get("product_name"));
        data.put("product_price", form.get("money"));
        data.put("pay_type", types);
        return result(200, "ok", data);
    }

    private Map<String, Object> payPost(Map<String, String> form) {
        Order order = ownOrder(form);
        PayWay way = null;
        synchronized (payWays) {
            for (PayWay w : payWays) {
                if (w.payway.equals(form.get("payway"))) {
                    way = w;
                }
            }
        }
        if (order == null || way == null) {
            return result(400, order == null ? "订单不存在" : "不支持的支付方式", null);
        }
        order.payway = way.payway;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("is_native", way.isNative ? 2 : 1);
        data.put("pay_type", way.payway);
        data.put("order_id", order.orderNo);
        data.put("real_amount", Float.parseFloat(order.fields.get("money")));
        data.put("status", 0);
        String page = way.page != null ? way.page : baseUrl() + "pay/page";
        data.put("token", way.isNative ? "order_no=" + order.orderNo + "&amount=" + order.fields.get("money")
                : page + "?order_no=" + order.orderNo);
        return result(200, "ok", data);
    }

    private Map<String, Object> payQuery(Map<String, String> form) {
        Order order = ownOrder(form);
        if (order == null) {
            return result(400, "订单不存在", null);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("order_no", order.orderNo);
        data.put("status", order.paid ? 1 : 0);
        data.put("cp_status", order.paid ? 1 : 0);
        return result(200, "ok", data);
    }

    private Order ownOrder(Map<String, String> form) {
        Account account = byToken(form);
        Order order = orders.get(form.get("order_no") == null ? "" : form.get("order_no"));
        return account == null || order == null || !order.uname.equals(account.uname) ? null : order;
    }

    private Map<String, Object> role(Map<String, String> form) {
        Account account = byToken(form);
        if (account == null) {
            return result(401, "请先登录", null);
        }
        Map<String, String> role = gson.fromJson(form.get("role_info"), new TypeToken<Map<String, String>>() { }.getType());
        role.put("action", form.get("action"));
        account.roles.add(role);
        return result(200, "ok", null);
    }

    private Map<String, Object> bindId(Map<String, String> form) {
        Account account = byToken(form);
        String json = URLDecoder.decode(AuthCodeUtils.authcodeDecode(form.get("uinfo"), gameKey), StandardCharsets.UTF_8);
        Map<String, String> u = json.isEmpty() ? null
                : gson.fromJson(json, new TypeToken<Map<String, String>>() { }.getType());
        if (account == null || u == null || !account.uname.equals(u.get("uname"))) {
            return result(401, "请先登录", null);
        }
        String number = u.get("id_number");
        if (empty(u.get("real_name")) || number == null || !number.matches("\\d{17}[\\dXx]")) {
            return result(400, "实名信息有误", null);
        }
        account.idCard = true;
        account.realName = u.get("real_name");
        return result(200, "实名认证成功", null);
    }

    private Map<String, Object> bindMobile(Map<String, String> form) {
        Account account = byToken(form);
        if (account == null) {
            return result(401, "请先登录", null);
        }
        String mobile = form.get("mobile");
        if (!codeOk(mobile, "bind", form.get("code"))) {
            return result(400, "验证码错误", null);
        }
        account.mobile = mobile;
        return result(200, "绑定成功", null);
    }

    private Account byToken(Map<String, String> form) {
        String uname = tokens.get(form.get("access_token") == null ? "" : form.get("access_token"));
        return uname == null ? null : accounts.get(uname);
    }

    private Account byMobile(String mobile) {
        for (Account account : accounts.values()) {
            if (mobile.equals(account.mobile)) {
                return account;
            }
        }
        return null;
    }

    private Map<String, Object> loggedIn(Account account) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, account.uname);
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("uid", account.uid);
        user.put("uname", account.uname);
        user.put("id_card", account.idCard);
        user.put("adult", account.idCard);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("access_token", token);
        data.put("cp_access_token", MD5Uitl.md5(token + gameKey));
        data.put("uinfo", AuthCodeUtils.authcodeEncode(gson.toJson(user), gameKey));
        data.put("id_card", account.idCard);
        return result(200, "登录成功", data);
    }

    private static boolean empty(String text) {
        return text == null || text.isEmpty();
    }

    private static Map<String, Object> result(int code, String msg, Object data) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("code", code);
        result.put("msg", msg);
        result.put("data", data);
        return result;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toString(StandardCharsets.UTF_8);
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new TreeMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            form.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return form;
    }
}
