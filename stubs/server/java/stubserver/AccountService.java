/*
 * Plain stand-in for the account (sign-in) service and the Sina sign-in page. Accounts
 * registered in a run are kept in memory. Answers use the envelope the app's callbacks parse:
 * {"code": "0" on success, "message": ..., "data": {...}}.
 */
package stubserver;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountService {
    /** The code for a phone that no account has bound, as common.SendPhoneCodeCallback reads it. */
    static final String PHONE_NOT_BOUND = "2";

    static class Account {
        String userId, username, password, email, mobile, interest;
    }

    private final Map<String, Account> byName = new ConcurrentHashMap<>();
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final Random random = new Random();
    private final Set<String> sinaTokens = ConcurrentHashMap.newKeySet();
    /** The statuses posted to Sina. */
    public final List<String> sinaStatuses = new CopyOnWriteArrayList<>();
    private int nextId = 1000;

    /** The code last sent to a phone, as the phone would receive it by SMS. */
    public String lastCode(String mobile) {
        return codes.get(mobile);
    }

    synchronized String handle(StubServer.Request req) {
        try {
            String act = req.get("act");
            switch (act) {
                case "register":
                    if (byName.containsKey(req.get("username"))) {
                        return answer("1", "用户名已存在", null);
                    }
                    return loggedIn(create(req.get("username"), req.get("password"), req.get("email"), ""), "注册成功");
                case "login": {
                    Account a = byName.get(req.get("username"));
                    if (a == null || !a.password.equals(req.get("password"))) {
                        return answer("1", "用户名或密码错误", null);
                    }
                    return loggedIn(a, "登录成功");
                }
                case "send_mobilevalidcode":
                    return sendCode(req.get("mobile"));
                case "register_by_mobile": {
                    String mobile = req.get("mobile");
                    if (!checkCode(mobile, req.get("validcode"))) {
                        return answer("3", "动态码错误", null);
                    }
                    if (findByMobile(mobile) != null) {
                        return answer("1", "手机号已注册", null);
                    }
                    return loggedIn(create(mobile, req.get("password"), "", mobile), "注册成功");
                }
                case "send_mobilevalidcode_for_resetpassword":
                    if (findByMobile(req.get("mobile")) == null) {
                        return answer(PHONE_NOT_BOUND, "该手机号未绑定账号", null);
                    }
                    return sendCode(req.get("mobile"));
                case "reset_password_by_mobile": {
                    Account a = findByMobile(req.get("mobile"));
                    if (a == null || !checkCode(req.get("mobile"), req.get("validcode"))) {
                        return answer("3", "动态码错误", null);
                    }
                    a.password = req.get("password");
                    return answer("0", "密码已重置", null);
                }
                case "get_email": {
                    Account a = byName.get(req.get("userid"));
                    if (a == null || a.email.isEmpty()) {
                        return answer("1", "该账号没有邮箱", null);
                    }
                    return answer("0", "", new JSONObject().put("email", a.email));
                }
                case "update_interest": {
                    Account a = findById(req.get("userid"));
                    if (a == null) {
                        return answer("1", "用户不存在", null);
                    }
                    a.interest = req.get("interest");
                    return answer("0", "保存成功", null);
                }
                default:
                    return answer("-1", "unknown act " + act, null);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The Sina sign-in page: signs the caller in and redirects back with a token. */
    String authorize(StubServer.Request req) {
        // Unlike Sina's real sign-in page, this one asks for no password or consent and accepts
        // any client_id: each call hands out a fresh token at once.
        String token = UUID.randomUUID().toString();
        sinaTokens.add(token);
        return req.get("redirect_uri") + "?access_token=" + token + "&token_secret="
                + UUID.randomUUID() + "&name=sina_" + req.get("client_id");
    }

    /** Sina's status update: only a token that the sign-in page gave out may post. */
    String sinaUpdate(StubServer.Request req) throws JSONException {
        if (!sinaTokens.contains(req.get("access_token"))) {
            return new JSONObject().put("error", "invalid_access_token").toString();
        }
        sinaStatuses.add(req.get("status"));
        return new JSONObject().put("id", sinaStatuses.size()).put("text", req.get("status")).toString();
    }

    public String interestOf(String username) {
        Account a = byName.get(username);
        return a == null ? null : a.interest;
    }

    private Account create(String username, String password, String email, String mobile) {
        Account a = new Account();
        a.userId = String.valueOf(nextId++);
        a.username = username;
        a.password = password;
        a.email = email;
        a.mobile = mobile;
        byName.put(username, a);
        return a;
    }

    private Account findByMobile(String mobile) {
        for (Account a : byName.values()) {
            if (!mobile.isEmpty() && mobile.equals(a.mobile)) {
                return a;
            }
        }
        return null;
    }

    private Account findById(String userId) {
        for (Account a : byName.values()) {
            if (a.userId.equals(userId)) {
                return a;
            }
        }
        return null;
    }

    private String sendCode(String mobile) throws JSONException {
        if (mobile.isEmpty()) {
            return answer("1", "手机号不能为空", null);
        }
        codes.put(mobile, String.format("%06d", random.nextInt(1000000)));
        return answer("0", "动态码已发送", null);
    }

    private boolean checkCode(String mobile, String code) {
        return !code.isEmpty() && code.equals(codes.get(mobile));
    }

    private String loggedIn(Account a, String message) throws JSONException {
        JSONObject user = new JSONObject().put("userid", a.userId).put("username", a.username);
        return answer("0", message, new JSONObject().put("user", user).put("token", UUID.randomUUID().toString()));
    }

    static String answer(String code, String message, JSONObject data) throws JSONException {
        JSONObject json = new JSONObject().put("code", code).put("message", message);
        if (data != null) {
            json.put("data", data);
        }
        return json.toString();
    }
}
