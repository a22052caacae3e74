/*
 * Turns a RequestTask.Builder into an OkHttp Request and Call. buildRequest picks the URL (a
 * custom URL, or a type's base URL plus the path), then for GET appends URL-encoded query
 * parameters and for POST attaches a JSON body. It adds the "app" and token headers, then lets the
 * global header decorator and the builder's own decorator rewrite the Request.Builder, in that
 * order, before logging and building. setAppKey keeps the static app key and AppConfig's app id
 * equal.
 */
package app.game2;

import android.net.Uri;
import android.text.TextUtils;

import app.util2.CommonUtils;

import app.log.Logger2;

import com.cybemex.lib_tools.network.old.GlobalDecorateManager;

import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

import app.http.HttpManager;

public class RequestFactory {

    /**
     * Sent as the "app" header on every request built here; change it through setAppKey so
     * AppConfig stays in step.
     */
    public static String appKey = "werewolf_en";
    public final static String TAG = "RequestTask";

    public static void setAppKey(String appKey) {
        RequestFactory.appKey = appKey;
        AppConfig.setAppId(appKey);
    }

    /**
     * Keys are appended exactly as given and values are URL-encoded; index 0 omits the "&", so {a=1, b=2} gives
     * "?a=1&b=2" after the "?" added by the caller.
     */
    public static void appendParam(StringBuilder urlBuilder, int index,String key,String value) {
        if (index == 0) {
            urlBuilder.append(key)
                    .append("=")
                    .append(Uri.encode(value));
        } else {
            urlBuilder.append("&")
                    .append(key)
                    .append("=")
                    .append(Uri.encode(value));
        }
    }

    public static Call newCall(Request request) {
        if (request != null) {
            return HttpManager.newCall(request);
        }
        // A null request gives a null Call, which the new RequestTask then holds.
        return null;
    }

    /**
     * 构造Request
     */
    public static Request buildRequest(RequestTask.Builder builder) {
        // A null builder yields a null request, which newCall turns into a null Call.
        if (builder == null) {
            return null;
        }

        JSONObject body;
        Request.Builder request;
        Request raw;
        RequestDecorator decorator = builder.getDecorator();

        String url = "";
        if (builder.isCustomUrlMode()) {
            url = builder.getCustomUrl();
        }
        // A urlMode other than the two builder constants matches neither check, so url stays empty
        // and the check below throws.
        if (builder.isParentUrlMode()) {
            // The base and path are joined as they are, with no separator added: type "type_audio"
            // with path "/x" gives SocketCenterManager.audioUrl followed by "/x".
            url = UrlBuilder.pathForType(builder.getType()) + builder.getPath();
        }
        if (TextUtils.isEmpty(url)) {
            throw new IllegalArgumentException("url is empty");
        }

        if (builder.isGet()) {
            Map<String,String> params = builder.getParams();
            // params is null unless setParams was called while the builder was already in GET
            // mode, so setGet or setMode must come before setParams.
            if (!CommonUtils.isMapEmpty(params)) {
                StringBuilder urlBuilder = new StringBuilder(url);
                urlBuilder.append("?");
                CommonUtils.forEachIndexed(params,(index,k,v) -> {
                    appendParam(urlBuilder,index,k,v);
                });
                url = urlBuilder.toString();
            }

            request = new Request.Builder()
                    .url(url)
                    .addHeader("app", appKey);
            // On GET only a null token skips the header; the builder's default token is non-null,
            // so the header is sent unless the token was set to null.
            if (builder.getToken() != null) {
                Logger2.d(TAG,"addHeader token");
                request.addHeader("x-access-token", builder.getToken());
            }
            body = null;
        } else {
            // POST adds the token header with no null check.
            Logger2.d(TAG,"addHeader token");
            request = new Request.Builder()
                    .url(url)
                    .addHeader("x-access-token", builder.getToken())
                    .addHeader("app", appKey);
            body = builder.getBody();
            if (body == null) {
                // A missing body is sent as the JSON text "{}" rather than as an empty POST.
                body = new JSONObject();
            }
            request.post(RequestBody.create(HttpManager.mediaType, body.toString()));
        }
        // The global header decorator runs first, so the per-request decorator sees its headers
        // and can override them.
        GlobalDecorateManager decorateManager = GlobalDecorateManager.INSTANCE;
        if (decorateManager.getHeaderDecorate() != null) {
            request = decorateManager.getHeaderDecorate().decorateBuilder(request);
        }
        if (decorator != null) {
            request = decorator.decorateRequest(request);
        }
        raw = request.build();
        // Logging failures are caught so they never stop the built request from being returned.
        try {
            Logger2.d(TAG,"request Url " + raw.url().toString());
            // 不输出 token
            Logger2.d(TAG,"request Header " + raw.headers().newBuilder().removeAll("x-access-token").build().toString());
            Logger2.d(TAG,"request body " + body);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return raw;
    }
}
