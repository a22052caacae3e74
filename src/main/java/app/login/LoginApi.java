/*
 * Sends the account and login requests. Each one is built as a RequestTask, executed at once and
 * returned so the caller can keep it. POST bodies use JsonParams and GET requests use encoded
 * query strings; the optional advertising and device ids are added only when non-empty. Login and
 * register responses go through AbstractCallback subclasses that parse a UserBean in onSuccess.
 * Password and code responses go through onResponse lambdas that call the matching handle method,
 * which parses the body and reports the result and any exception to the ResultCallback.
 */
package app.login;

import android.net.Uri;
import android.text.TextUtils;

import app.log.Logger2;

import com.cybemex.lib_common.bean.UserBean;
import com.cybemex.lib_common.mvp.BaseBean;
import com.cybemex.lib_datasource.GlobalUserState;
import com.cybemex.login.register.RegisterRequest;
import com.cybemex.login.verify.VerifyCodeResponse;

import app.verify.VerifyCodeRequest;
import app.callback2.ResultCallback;
import app.network2.JsonParams;
import app.game2.AbstractCallback;
import app.game2.RequestTask;
import json.GsonParser;

/**
 * 账号相关 API
 */
public class LoginApi {

    /**
     * This is the only request here that attaches the token from GlobalUserState. Parsing and
     * error reporting happen in handleSetPasswordResponse.
     */
    public static RequestTask requestSetPassword(String password, String adId, String gAId, String android_id, ResultCallback<BaseBean> callback) {
        JsonParams jsonParams =new JsonParams();
        jsonParams.put("password", password);
        // TextUtils.isEmpty is true for both null and "", so a missing id is left out of the body
        // rather than sent empty.
        if (!TextUtils.isEmpty(adId)) jsonParams.put("adid", adId);
        if (!TextUtils.isEmpty(gAId)) jsonParams.put("gps_adid", gAId);
        if (!TextUtils.isEmpty(android_id)) jsonParams.put("android_id", android_id);
        RequestTask task = RequestTask.builder()
                .useGet(false)
                .url("/auth/login/set_password")
                .params(jsonParams)
                .token(GlobalUserState.getGlobalState().getToken())
                .onResponse((o, ex)->{
                    return handleSetPasswordResponse(callback, o, ex);
                })
                .build();
        task.execute();
        return task;
    }


    public static RequestTask requestRegisterCode(String phone, ResultCallback<VerifyCodeResponse> callback) {
        // Uri.encode escapes characters such as + and spaces, so a phone like +44 20 reaches the
        // server intact in the query.
        String u = "/account/regCode?phone=" + Uri.encode(phone);
        RequestTask task = RequestTask.builder()
                .useGet(true)
                .url(u)
                .onResponse((o, ex)->{
                    return handleRegCodeResponse(callback, o, ex);
                })
                .build();
        task.execute();
        return task;
    }

    public static RequestTask requestChangeCode(String phone, ResultCallback<VerifyCodeResponse> callback) {
        String u = "/account/changeCode?phone=" + Uri.encode(phone);
        RequestTask task = RequestTask.builder()
                .useGet(true)
                .url(u)
                .onResponse((o, ex)->{
                    return handleChangeCodeResponse(callback, o, ex);
                })
                .build();
        task.execute();
        return task;
    }



    /**
     * Parses the body into a BaseBean and passes it along with the transport exception, so the
     * callback can get a parsed body and a non-null ex at the same time. Any exception from
     * logging, parsing or the callback itself is caught and reported as (null, e), which means the
     * callback can be called a second time. The method always returns true to the task.
     */
    public static boolean handleSetPasswordResponse(ResultCallback<BaseBean> callback, String res, Exception ex) {
        try{
            Logger2.debug(res);
            BaseBean baseResponse = GsonParser.fromJson2(res, BaseBean.class);
            callback.onResult(baseResponse, ex);
        }catch (Exception e) {
            e.printStackTrace();
            callback.onResult(null, e);
        }
        return true;
    }
    /**
     * Same pattern as handleSetPasswordResponse, but it parses a VerifyCodeResponse for the
     * registration-code request.
     */
    public static boolean handleRegCodeResponse(ResultCallback<VerifyCodeResponse> callback, String res, Exception ex) {
        try{
            Logger2.debug(res);
            VerifyCodeResponse verifyCodeResponse = GsonParser.fromJson2(res, VerifyCodeResponse.class);
            callback.onResult(verifyCodeResponse, ex);
        }catch (Exception e) {
            e.printStackTrace();
            callback.onResult(null, e);
        }
        return true;
    }

    /**
     * Response handler for requestChangeCode.
     */
    public static boolean handleChangeCodeResponse(ResultCallback<VerifyCodeResponse> callback, String res, Exception ex) {
        try{
            Logger2.debug(res);
            VerifyCodeResponse verifyCodeResponse = GsonParser.fromJson2(res, VerifyCodeResponse.class);
            callback.onResult(verifyCodeResponse, ex);
        }catch (Exception e) {
            e.printStackTrace();
            callback.onResult(null, e);
        }
        return true;
    }
    /**
     * Response handler for changePassword.
     */
    public static boolean handleChangePasswordResponse(ResultCallback<VerifyCodeResponse> callback, String res, Exception ex) {
        try{
            Logger2.debug(res);
            VerifyCodeResponse verifyCodeResponse = GsonParser.fromJson2(res, VerifyCodeResponse.class);
            callback.onResult(verifyCodeResponse, ex);
        }catch (Exception e) {
            e.printStackTrace();
            callback.onResult(null, e);
        }
        return true;
    }
    /**
     * Response handler for verifyCode.
     */
    public static boolean handleVerifyResponse(ResultCallback<VerifyCodeResponse> callback, String res, Exception ex) {
        try{
            Logger2.debug(res);
            VerifyCodeResponse verifyCodeResponse = GsonParser.fromJson2(res, VerifyCodeResponse.class);
            callback.onResult(verifyCodeResponse, ex);
        }catch (Exception e) {
            e.printStackTrace();
            callback.onResult(null, e);
        }
        return true;
    }



    /**
     * Posts the Facebook access token. onSuccess parses the body into a UserBean and reports it
     * with a null exception; a parse failure is not caught inside this method.
     */
    public static RequestTask loginWithFacebook(String token,  String adId, String gAId, String android_id, ResultCallback<UserBean> callback) {
        JsonParams jsonParams = new JsonParams();
        jsonParams.put("access_token", token);
        if (!TextUtils.isEmpty(adId)) jsonParams.put("adid", adId);
        if (!TextUtils.isEmpty(gAId)) jsonParams.put("gps_adid", gAId);
        if (!TextUtils.isEmpty(android_id)) jsonParams.put("android_id", android_id);
        RequestTask task = RequestTask.builder()
                .useGet(false)
                .url("/auth/facebook")
                .params(jsonParams)
                .callback(new AbstractCallback(callback) {
                    @Override
                    public void onSuccess(String res) {
                        Logger2.debug(res);
                        UserBean user = GsonParser.fromJson2(res, UserBean.class);
                        callback.onResult(user, null);
                    }
                })
                .build();
        task.execute();
        return task;
    }

    /**
     * Same flow as loginWithFacebook, but the token is sent as id_token to the Google callback
     * endpoint.
     */
    public static  RequestTask loginWithGoogle(String token,  String adId, String gAId, String android_id, ResultCallback<UserBean> callback) {
        JsonParams jsonParams =new JsonParams();
        jsonParams.put("id_token", token);
        if (!TextUtils.isEmpty(adId)) jsonParams.put("adid", adId);
        if (!TextUtils.isEmpty(gAId)) jsonParams.put("gps_adid", gAId);
        if (!TextUtils.isEmpty(android_id)) jsonParams.put("android_id", android_id);
        RequestTask task = RequestTask.builder()
                .useGet(false)
                .params(jsonParams)
                .url("/auth/google/callback")
                .callback(new AbstractCallback(callback) {
                    @Override
                    public void onSuccess(String res) {
                        Logger2.debug(res);
                        UserBean user = GsonParser.fromJson2(res, UserBean.class);
                        callback.onResult(user, null);
                    }
                })
                .build();
        task.execute();
       return task ;

    }

    /**
     * Phone and password are always sent, even when empty; only the three ids are optional.
     */
    public static RequestTask loginWithPhone(String phone, String password, String adId, String gAId, String android_id, ResultCallback<UserBean> callback) {
        JsonParams jsonParams =new JsonParams();
        jsonParams.put("phone", phone);
        jsonParams.put("password", password);
        if (!TextUtils.isEmpty(adId)) jsonParams.put("adid", adId);
        if (!TextUtils.isEmpty(gAId)) jsonParams.put("gps_adid", gAId);
        if (!TextUtils.isEmpty(android_id)) jsonParams.put("android_id", android_id);
        RequestTask task = RequestTask.builder()
                .useGet(false)
                .url("/account/login")
                .params(jsonParams)
                .callback(new AbstractCallback(callback) {
                    @Override
                    public void onSuccess(String res) {
                        Logger2.debug(res);
                        UserBean user = GsonParser.fromJson2(res, UserBean.class);
                        callback.onResult(user, null);
                    }
                })
                .build();
        task.execute();
        return task;

    }

    /**
     * The code argument is sent as the uid field.
     */
    public static RequestTask loginWithUid(String code, String password, String adId, String gAId, String android_id, ResultCallback<UserBean> callback) {
        JsonParams jsonParams =new JsonParams();
        jsonParams.put("uid", code);
        jsonParams.put("password", password);
        if (!TextUtils.isEmpty(adId)) jsonParams.put("adid", adId);
        if (!TextUtils.isEmpty(gAId)) jsonParams.put("gps_adid", gAId);
        if (!TextUtils.isEmpty(android_id)) jsonParams.put("android_id", android_id);
        RequestTask task =RequestTask.builder()
                .useGet(false)
                .url("/auth/login/uid")
                .params(jsonParams)
                .callback(new AbstractCallback(callback) {
                    @Override
                    public void onSuccess(String res) {
                        Logger2.debug(res);
                        UserBean user = GsonParser.fromJson2(res, UserBean.class);
                        callback.onResult(user, null);
                    }
                })
                .build();
        task.execute();
        return task;

    }

    /**
     * Sent as a GET, so the code and the optional ids are URL-encoded into the query. The first
     * parameter follows ? and each optional one is appended with &.
     */
    public static RequestTask loginWithWeixin(String code,  String adId, String gAId, String android_id, ResultCallback<UserBean> callback) {
        StringBuilder builder = new StringBuilder();
        builder.append("/auth/weixin/callback?code=" + Uri.encode(code));
        if (!TextUtils.isEmpty(adId)) builder.append("&adid=" + Uri.encode(adId));
        if (!TextUtils.isEmpty(gAId)) builder.append("&gps_adid=" + Uri.encode(gAId));
        if (!TextUtils.isEmpty(android_id)) builder.append("&android_id=" + Uri.encode(android_id));
        String u = builder.toString();
        RequestTask task = RequestTask.builder()
                .useGet(true)
                .url(u)
                .callback(new AbstractCallback(callback) {
                    @Override
                    public void onSuccess(String res) {
                        Logger2.debug(res);
                        UserBean user = GsonParser.fromJson2(res, UserBean.class);
                        callback.onResult(user, null);
                    }
                })
                .build();

        task.execute();
        return task;

    }

    /**
     * Returns null without calling the callback when param is null, so callers must check the
     * return value. The required fields are sent as given; the ids and the country code are added
     * only when non-empty.
     */
    public static RequestTask register(RegisterRequest param, ResultCallback<UserBean> callback) {
        if (param == null) {
            return null;
        }
        JsonParams jsonParams =new JsonParams();
        jsonParams.put("name", param.getName());
        jsonParams.put("password", param.getPassword());
        jsonParams.put("phone", param.getPhone());
        jsonParams.put("gender", param.getGender());
        jsonParams.put("code", param.getCode());
        jsonParams.put("image", param.getImage());
        if (!TextUtils.isEmpty(param.getAdId())) jsonParams.put("adid", param.getAdId());
        if (!TextUtils.isEmpty(param.getGoogleAdId())) jsonParams.put("gps_adid", param.getGoogleAdId());
        if (!TextUtils.isEmpty(param.getAndroidId())) jsonParams.put("android_id", param.getAndroidId());
        if (!TextUtils.isEmpty(param.getCountry_code())) jsonParams.put("country_code", param.getCountry_code());
        RequestTask task = RequestTask.builder()
                .useGet(false)
                .url("/account/register")
                .params(jsonParams)
                .callback(new AbstractCallback(callback) {
                    @Override
                    public void onSuccess(String res) {
                        Logger2.debug(res);
                        UserBean user = GsonParser.fromJson2(res, UserBean.class);
                        callback.onResult(user, null);
                    }
                })
                .build();
        task.execute();
        return task;

    }

    /**
     * param must be non-null, because its getters are called directly. The response is handled by
     * handleChangePasswordResponse.
     */
    public static RequestTask changePassword(VerifyCodeRequest param, ResultCallback<VerifyCodeResponse> callback) {
        JsonParams jsonParams =new JsonParams();
        jsonParams.put("phone", param.getPhone());
        jsonParams.put("code", param.getCode());
        jsonParams.put("password", param.getChannel());
        if (!TextUtils.isEmpty(param.getRequestId())) jsonParams.put("adid", param.getRequestId());
        if (!TextUtils.isEmpty(param.getToken())) jsonParams.put("gps_adid", param.getToken());
        if (!TextUtils.isEmpty(param.getSessionId())) jsonParams.put("android_id", param.getSessionId());
        RequestTask task = RequestTask.builder()
                .useGet(false)
                .url("/account/changePassword")
                .params(jsonParams)
                .onResponse((o, ex)->{
                    return handleChangePasswordResponse(callback, o, ex);
                })
                .build();
        task.execute();
        return task;

    }

    /**
     * GET request with phone and code encoded into the query. verifyCodeRequest must be non-null.
     */
    public static RequestTask verifyCode(VerifyCodeRequest verifyCodeRequest, ResultCallback<VerifyCodeResponse> verifyCodeResponseResultCallback) {

        String u = "/account/verify?phone=" + Uri.encode(verifyCodeRequest.getPhone()) + "&code=" + Uri.encode(verifyCodeRequest.getCode());
        RequestTask task = RequestTask.builder()
                .useGet(true)
                .url(u)
                .onResponse((o, ex)->{
                    return handleVerifyResponse(verifyCodeResponseResultCallback, o, ex);
                })
                .build();
        task.execute();
        return task;

    }
}
