/*
 * Part of the backend stand-in (see BackendServer): the account and sign-in endpoints, with plain
 * in-memory accounts. Nothing here talks to a real sign-in service.
 *
 * An account is a user object as the app reads it (id, uid, name, image, sex, token
 * {access_token, at_expired_at}, is_new_user, country_code) plus its password and, for a phone
 * account, its phone ("country code" + number, as the app sends it). Every login hands out a new
 * access token; /auth/login/set_password finds the account by the x-access-token header. A token
 * that a later login of its account replaced is refused on any path with code 1004 (token failure).
 *
 * - POST /auth/login/uid {uid, password}, POST /account/login {phone, password}: the account whose
 *   uid (or phone) and password match, else code 1001.
 * - POST /auth/facebook {access_token}, POST /auth/google/callback {id_token},
 *   GET /auth/weixin/callback?code=: the account bound to that sign-in (the stand-in SDKs hand out
 *   the token or code); the first sign-in creates it (is_new_user true that once).
 * - GET /account/regCode?phone= (a phone with no account) and /account/changeCode?phone= (a phone
 *   with one) issue a 6-digit code for the phone, kept here and printed to the log (the stand-in
 *   has no SMS); GET /account/verify?phone=&code= checks it. GET /stub/code?phone= reads the code
 *   last sent to the phone ({phone, code}), for a steps file to type it.
 * - POST /account/register {name, password, phone, gender, code, image, country_code}: needs the
 *   code issued for the phone; creates the account and answers with the user.
 * - POST /account/changePassword {phone, code, password}: needs the code; sets the password.
 * Tests add accounts with addAccount and read issued codes with issuedCode.
 */
package server;

import org.json.JSONObject;

import java.security.SecureRandom;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class Accounts {

    /** A failed request: the envelope carries this code and message instead of data. */
    public static class Refused extends Exception {
        public final int code;

        public Refused(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private static class Account {
        final JSONObject user;
        String password;
        String phone;
        long lastLogin;

        Account(JSONObject user) {
            this.user = user;
        }
    }

    private final Map<String, Account> byUid = new ConcurrentHashMap<>();
    private final Map<String, Account> byPhone = new ConcurrentHashMap<>();
    private final Map<String, Account> bySignIn = new ConcurrentHashMap<>();
    private final Map<String, Account> byToken = new ConcurrentHashMap<>();
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final Set<String> replacedTokens = ConcurrentHashMap.newKeySet();
    private final AtomicLong nextUid = new AtomicLong(100001);
    private final SecureRandom random = new SecureRandom();

    public boolean handles(String path) {
        switch (path) {
            case "/auth/login/uid":
            case "/account/login":
            case "/auth/facebook":
            case "/auth/google/callback":
            case "/auth/weixin/callback":
            case "/account/regCode":
            case "/account/changeCode":
            case "/account/verify":
            case "/account/register":
            case "/account/changePassword":
            case "/auth/login/set_password":
            case "/stub/code":
                return true;
            default:
                return false;
        }
    }

    /** Adds an account that logs in by uid (and by phone when phone is not null). */
    public synchronized JSONObject addAccount(String uid, String password, String name, String phone) {
        Account account = create(uid, name, "", 0, "");
        account.password = password;
        if (phone != null) {
            account.phone = phone;
            byPhone.put(phone, account);
        }
        return account.user;
    }

    /** The user object (kept, not a copy) of the account with this user id, or null. */
    public synchronized JSONObject userById(String id) {
        for (Account account : byUid.values()) {
            if (account.user.optString("id").equals(id)) {
                return account.user;
            }
        }
        return null;
    }

    /** The user object (kept, not a copy) of the account with this uid (the number a user is found by), or null. */
    public synchronized JSONObject userByUid(String uid) {
        Account account = uid == null ? null : byUid.get(uid);
        return account == null ? null : account.user;
    }

    /** The user object (kept, not a copy) of the account this access token was handed to, or null. */
    public synchronized JSONObject userByToken(String token) {
        Account account = token == null ? null : byToken.get(token);
        return account == null ? null : account.user;
    }

    /** The user (id, name, image, sex, uid) that holds this access token, or an unnamed one. */
    public synchronized JSONObject userOf(String token) throws Exception {
        Account account = token == null ? null : byToken.get(token);
        JSONObject user = new JSONObject();
        for (String key : new String[]{"id", "uid", "name", "image", "sex"}) {
            if (account != null && account.user.has(key)) {
                user.put(key, account.user.get(key));
            }
        }
        if (user.has("id")) {
            user.put("_id", user.get("id"));
        }
        return user;
    }

    /** The user's online status as the server sends it, "state:last login millis" (state 1 while signed in). */
    public synchronized String onlineStatus(String id) {
        for (Account account : byUid.values()) {
            if (account.user.optString("id").equals(id)) {
                return (byToken.containsValue(account) ? 1 : 0) + ":" + account.lastLogin;
            }
        }
        return "0:0";
    }

    /** The verification code last issued for this phone, or null. */
    public String issuedCode(String phone) {
        return codes.get(phone);
    }

    /** The answer's data for a request to one of the paths this class handles. */
    public synchronized Object answer(String path, JSONObject body, Map<String, String> query, String token) throws Exception {
        switch (path) {
            case "/auth/login/uid":
                return login(byUid.get(body.optString("uid")), body.optString("password"));
            case "/account/login":
                return login(byPhone.get(body.optString("phone")), body.optString("password"));
            case "/auth/facebook":
                return signIn("facebook:", body.optString("access_token"));
            case "/auth/google/callback":
                return signIn("google:", body.optString("id_token"));
            case "/auth/weixin/callback":
                return signIn("weixin:", query.get("code"));
            case "/account/regCode":
                return issueCode(query.get("phone"), false);
            case "/account/changeCode":
                return issueCode(query.get("phone"), true);
            case "/account/verify":
                checkCode(query.get("phone"), query.get("code"));
                return new JSONObject();
            case "/account/register":
                return register(body);
            case "/account/changePassword":
                return changePassword(body.optString("phone"), body.optString("code"), body.optString("password"));
            case "/auth/login/set_password":
                return setPassword(token, body.optString("password"));
            case "/stub/code":
                if (codes.get(query.getOrDefault("phone", "")) == null) {
                    throw new Refused(1001, "No code sent to this phone");
                }
                return new JSONObject().put("phone", query.get("phone")).put("code", codes.get(query.get("phone")));
            default:
                throw new Refused(1001, "unknown path " + path);
        }
    }

    private JSONObject login(Account account, String password) throws Exception {
        if (account == null || account.password == null || !account.password.equals(password)) {
            throw new Refused(1001, "Wrong account or password");
        }
        account.user.put("is_new_user", false);
        return withNewToken(account);
    }

    private JSONObject signIn(String service, String credential) throws Exception {
        if (credential == null || credential.isEmpty()) {
            throw new Refused(1001, "Sign-in failed");
        }
        Account account = bySignIn.get(service + credential);
        if (account == null) {
            account = create(null, "Player", "", 0, "");
            bySignIn.put(service + credential, account);
            account.user.put("is_new_user", true);
        } else {
            account.user.put("is_new_user", false);
        }
        return withNewToken(account);
    }

    private JSONObject issueCode(String phone, boolean mustExist) throws Exception {
        if (phone == null || phone.isEmpty()) {
            throw new Refused(1001, "Please enter your phone number");
        }
        if (mustExist != byPhone.containsKey(phone)) {
            throw new Refused(1002, mustExist ? "No account with this phone" : "This phone is already registered");
        }
        String code = String.valueOf(100000 + random.nextInt(900000));
        codes.put(phone, code);
        System.out.println("[BackendServer] verification code for " + phone + ": " + code);
        return new JSONObject();
    }

    private void checkCode(String phone, String code) throws Refused {
        String issued = phone == null ? null : codes.get(phone);
        if (issued == null || !issued.equals(code)) {
            throw new Refused(1003, "Wrong verification code");
        }
    }

    private JSONObject register(JSONObject body) throws Exception {
        String phone = body.optString("phone");
        checkCode(phone, body.optString("code"));
        if (byPhone.containsKey(phone)) {
            throw new Refused(1002, "This phone is already registered");
        }
        Account account = create(null, body.optString("name"), body.optString("image"),
                body.optInt("gender"), body.optString("country_code"));
        account.password = body.optString("password");
        account.phone = phone;
        byPhone.put(phone, account);
        codes.remove(phone);
        account.user.put("is_new_user", true);
        return withNewToken(account);
    }

    private JSONObject changePassword(String phone, String code, String password) throws Exception {
        checkCode(phone, code);
        Account account = byPhone.get(phone);
        if (account == null) {
            throw new Refused(1002, "No account with this phone");
        }
        account.password = password;
        codes.remove(phone);
        return new JSONObject();
    }

    private JSONObject setPassword(String token, String password) throws Exception {
        Account account = token == null ? null : byToken.get(token);
        if (account == null) {
            throw new Refused(1004, "Please log in again");
        }
        account.password = password;
        return new JSONObject();
    }

    private Account create(String uid, String name, String image, int sex, String countryCode) {
        if (uid == null) {
            // the next number that no account holds
            do {
                uid = String.valueOf(nextUid.getAndIncrement());
            } while (byUid.containsKey(uid));
        }
        JSONObject user = new JSONObject();
        try {
            user.put("id", "u" + uid);
            user.put("uid", uid);
            user.put("name", name);
            user.put("image", image);
            user.put("sex", sex);
            user.put("country_code", countryCode);
            user.put("is_new_user", false);
            user.put("privacy", new JSONObject().put("state", 0));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        Account account = new Account(user);
        byUid.put(uid, account);
        return account;
    }

    /**
     * Whether the token was an account's until a later login replaced it (the account signed in
     * elsewhere): the server then answers the token-failure code.
     */
    public boolean replaced(String token) {
        return token != null && replacedTokens.contains(token);
    }

    private JSONObject withNewToken(Account account) throws Exception {
        for (Map.Entry<String, Account> e : byToken.entrySet()) {
            if (e.getValue() == account) {
                replacedTokens.add(e.getKey());
                byToken.remove(e.getKey());
            }
        }
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder token = new StringBuilder();
        for (byte b : bytes) {
            token.append(String.format("%02x", b));
        }
        byToken.put(token.toString(), account);
        account.lastLogin = System.currentTimeMillis();
        account.user.put("token", new JSONObject()
                .put("access_token", token.toString())
                .put("at_expired_at", String.valueOf(System.currentTimeMillis() / 1000 + 30 * 24 * 3600)));
        return new JSONObject(account.user.toString());
    }
}
