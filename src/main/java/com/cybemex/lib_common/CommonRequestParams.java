/*
 * Attaches one set of client descriptors to outgoing requests in whatever form the caller holds: a
 * Bundle, a header map, a parameter or query map, an OkHttp Request.Builder, or a raw URL string.
 * The descriptors are the access token, language codes, version code, time-zone offset, platform,
 * signature, channel, device model, country code, screen size, analytics ids, and location when
 * both coordinates are known. Each decorate method fills the object it is given and returns that
 * same object. The only instance state is tmpChatId, which setHost stores and only decorateHeaders
 * reads. Most values are gathered inside try blocks that print and swallow exceptions, so a
 * failing source leaves the remaining keys of that block unset instead of failing the request.
 */
package com.cybemex.lib_common;

import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import config.AppConfig;
import device.DeviceInfo;
import app.game2.Decorator;
import app.game2.GameConfig;
import app.game2.RequestFactory;
import app.toolkit.AppContext;
import app.toolkit.AppToolKit;
import toolkit.PidUtils;
import app.toolkit.TimeUtils;

import com.garteria.location.GlobalLocation;
import com.garteria.view.DensityUtils;
import com.cybemex.lib_datasource.GlobalUserState;
import com.cybemex.lib_tools.old.support.ConstInfo;

import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Request;

public class CommonRequestParams implements Decorator {

    /**
     * Starts empty, so decorateHeaders sends no tmp_chat_id until setHost stores a non-empty
     * value.
     */
    private String tmpChatId = "";

    /**
     * Writes string extras straight into the given bundle. Unlike the map methods, only the screen
     * size is guarded here, so an exception from any other source reaches the caller. The "host"
     * and "chatSystem" keys appear only in this variant.
     */
    @Override
    public Bundle decorateBundle(Bundle bundle) {
        bundle.putString("did", ConstInfo.getDeviceId(MainApplication.get()));
        // The literal "95" for sv is repeated in six methods of this class, so a change to it must
        // be made in each of them.
        bundle.putString("sv", "95");
        bundle.putString("version", MainApplication.get().getBC_VERSION_NAME());
        bundle.putString("pid", PidUtils.getPid());
        bundle.putString("host", GameConfig.shareUrl);
        bundle.putString("sdk_version", String.valueOf(Build.VERSION.SDK_INT));
        bundle.putString("em", DeviceInfo.getEm(AppContext.getContext()));
        bundle.putString("lg", AppToolKit.getLanguageCode());
        // r_lg here is only the language of the resource configuration's locale, for example "en",
        // while decorateParams sends language and country.
        bundle.putString("r_lg", AppContext.getContext().getResources().getConfiguration().locale.getLanguage());

        // Width and height share one guard: if the width lookup throws, the height is skipped as
        // well, but the bundle is still returned.
        try {
            bundle.putString("w", Integer.toString(DensityUtils.getScreenWidth()));
            bundle.putString("h", Integer.toString(DensityUtils.getScreenHeight()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        bundle.putString("chatSystem", "new");
        bundle.putString("distinctid", AnalyticsTracker.INSTANCE.getDistinctId());
        bundle.putString("ssdeviceid", AnalyticsTracker.INSTANCE.getDeviceId());
        return bundle;
    }

    /**
     * Each value is an immutable single-element list, and put replaces any entry the caller
     * already had under the same key. The inner try covers did, pid, location and screen size, so
     * a failure there still lets tmp_chat_id, share_version and r_lg be added. A failure in the
     * outer block stops at the failing key and skips every key after it.
     */
    @Override
    public Map<String, List<String>> decorateHeaders(Map<String, List<String>> headers) {
        try {
            headers.put("x-access-token", java.util.Collections.singletonList(GlobalUserState.getGlobalState().getToken()));
            headers.put("lg", java.util.Collections.singletonList(AppToolKit.getLanguageCode()));
            headers.put("v", java.util.Collections.singletonList(Integer.toString(MainApplication.get().getBC_VERSION_CODE())));
            headers.put("sv", java.util.Collections.singletonList("95"));
            headers.put("tz", java.util.Collections.singletonList(TimeUtils.getDefaultOffset()));
            headers.put("pt", Collections.singletonList("android"));
            headers.put("sign", Collections.singletonList(AppToolKit.getSignature()));
            // The header map takes its app value from RequestFactory.appKey, while rewriteUrl,
            // decorateParams and decorateQueries use app.game2.AppConfig.appId.
            headers.put("app", Collections.singletonList(RequestFactory.appKey));
            headers.put("channel", Collections.singletonList(AppConfig.STORE_CHANNEL));
            headers.put("em", Collections.singletonList(DeviceInfo.getEm(AppContext.getContext())));

            headers.put("dvt", Collections.singletonList(Build.MODEL));
            headers.put("country_code", Collections.singletonList(GlobalUserState.getGlobalState().getCountryCode()));
            headers.put("distinctid", Collections.singletonList(AnalyticsTracker.INSTANCE.getDistinctId()));
            headers.put("ssdeviceid", Collections.singletonList(AnalyticsTracker.INSTANCE.getDeviceId()));

            try {
                headers.put("did", Collections.singletonList(ConstInfo.getDeviceId(MainApplication.get())));
                headers.put("pid", Collections.singletonList(PidUtils.getPid()));

                // Both coordinates must be non-empty, or neither is sent. Longitude goes under
                // "lng" and latitude under "lag".
                if (!TextUtils.isEmpty(GlobalLocation.INSTANCE.getLatitude()) && !TextUtils.isEmpty(GlobalLocation.INSTANCE.getLongitude())) {
                    headers.put("lng", Collections.singletonList(GlobalLocation.INSTANCE.getLongitude()));
                    headers.put("lag", Collections.singletonList(GlobalLocation.INSTANCE.getLatitude()));
                }
                headers.put("h", Collections.singletonList(Integer.toString(DensityUtils.getScreenHeight())));
                headers.put("w", Collections.singletonList(Integer.toString(DensityUtils.getScreenWidth())));
            } catch (Exception e) {
                e.printStackTrace();
            }

            // TextUtils.isEmpty is also true for null, so setHost(null) removes the header just as
            // an empty string does.
            if (!TextUtils.isEmpty(tmpChatId)) {
                headers.put("tmp_chat_id", Collections.singletonList(tmpChatId));
            }

            headers.put("share_version", Collections.singletonList("3"));
            headers.put("r_lg", Collections.singletonList(AppContext.getContext().getResources().getConfiguration().locale.getLanguage()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return headers;
    }

    /**
     * Stores the value under tmpChatId despite the method's name. It affects only later
     * decorateHeaders calls on this instance.
     */
    @Override
    public void setHost(String tmpChatId) {
        this.tmpChatId = tmpChatId;
    }

    @Override
    public String rewriteUrl(String url) {
        StringBuilder buffer = new StringBuilder();
        try {
            if (!url.contains("?access_token=")) {
                if (url.contains("?")) {
                    buffer.append("&access_token=")
                            .append(GlobalUserState.getGlobalState().getToken());
                } else {
                    buffer.append("?access_token=")
                            .append(GlobalUserState.getGlobalState().getToken());
                }
            }
            // String values from lookups pass through Uri.encode. The token, version code, screen
            // size, did, pid and analytics ids are appended as they are.
            buffer.append("&lg=").append(Uri.encode(AppToolKit.getLanguageCode()))
                    .append("&v=" + MainApplication.get().getBC_VERSION_CODE())
                    .append("&sv=95")
                    .append("&tz=").append(Uri.encode(TimeUtils.getDefaultOffset()))
                    .append("&pt=android")
                    .append("&dvt=").append(Uri.encode(Build.MODEL))
                    .append("&sign=").append(Uri.encode(AppToolKit.getSignature()))
                    .append("&app=").append(Uri.encode(app.game2.AppConfig.appId))
                    .append("&channel=").append(Uri.encode(AppConfig.STORE_CHANNEL))
                    .append("&em=").append(Uri.encode(DeviceInfo.getEm(AppContext.getContext())))
                    .append("&h=").append(DensityUtils.getScreenHeight())
                    .append("&w=").append(DensityUtils.getScreenWidth())
                    .append("&country_code=").append(Uri.encode(GlobalUserState.getGlobalState().getCountryCode()))
                    .append("&r_lg=").append(Uri.encode(AppContext.getContext().getResources().getConfiguration().locale.getLanguage()));

            // did and pid have their own guard, so a failure looking them up still lets _t and
            // minigame_version be appended.
            try {
                buffer.append("&did=").append(ConstInfo.getDeviceId(MainApplication.get())).append("&pid=").append(PidUtils.getPid());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // _t is the current epoch time in milliseconds, so two calls with the same url give
            // different results.
            buffer.append("&_t=").append(System.currentTimeMillis())
                    .append("&minigame_version=2");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // These ids are appended outside the try blocks, so they are present even if an earlier
        // step threw. In that case the suffix holds only what was appended before the failure,
        // followed by these ids.
        buffer.append("&distinctid=")
                .append(AnalyticsTracker.INSTANCE.getDistinctId())
                .append("&ssdeviceid=")
                .append(AnalyticsTracker.INSTANCE.getDeviceId());
        return url + buffer.toString();
    }

    /**
     * Uses addHeader, which adds another value rather than replacing one, so decorating the same
     * builder twice duplicates every header. The access token and app header are not added here;
     * decorateRequestBuilder adds them.
     */
    @Override
    public Request.Builder decorateBuilder(Request.Builder builder) {
        try {
            builder.addHeader("lg", AppToolKit.getLanguageCode());
            builder.addHeader("v", Integer.toString(MainApplication.get().getBC_VERSION_CODE()));
            builder.addHeader("sv", "95");
            builder.addHeader("tz", TimeUtils.getDefaultOffset());
            builder.addHeader("pt", "android");
            builder.addHeader("sign", AppToolKit.getSignature());
            builder.addHeader("channel", AppConfig.STORE_CHANNEL);
            builder.addHeader("em", DeviceInfo.getEm(AppContext.getContext()));
            builder.addHeader("dvt", Build.MODEL);
            builder.addHeader("country_code", GlobalUserState.getGlobalState().getCountryCode());

            // did and pid have their own guard so that, if they fail, location, screen size and
            // analytics headers are still added.
            try {
                builder.addHeader("did", ConstInfo.getDeviceId(MainApplication.get()));
                builder.addHeader("pid", PidUtils.getPid());
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (!TextUtils.isEmpty(GlobalLocation.INSTANCE.getLatitude()) && !TextUtils.isEmpty(GlobalLocation.INSTANCE.getLongitude())) {
                builder.addHeader("lng", GlobalLocation.INSTANCE.getLongitude());
                builder.addHeader("lag", GlobalLocation.INSTANCE.getLatitude());
            }
            builder.addHeader("share_version", "3");
            builder.addHeader("h", Integer.toString(DensityUtils.getScreenHeight()));
            builder.addHeader("w", Integer.toString(DensityUtils.getScreenWidth()));

            builder.addHeader("distinctid", AnalyticsTracker.INSTANCE.getDistinctId());
            builder.addHeader("ssdeviceid", AnalyticsTracker.INSTANCE.getDeviceId());
            builder.addHeader("r_lg", AppContext.getContext().getResources().getConfiguration().locale.getLanguage());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return builder;
    }

    /**
     * Fills the same keys as decorateQueries plus x-access-token, overwriting values already
     * present in the map. r_lg is built from the default Locale as language-country, for example
     * "en-US", or "en-" when the country is empty.
     */
    @Override
    public Map<String, String> decorateParams(Map<String, String> params) {
        try {
            params.put("x-access-token", GlobalUserState.getGlobalState().getToken());
            params.put("lg", AppToolKit.getLanguageCode());
            params.put("v", Integer.toString(MainApplication.get().getBC_VERSION_CODE()));
            params.put("sv", "95");
            params.put("tz", TimeUtils.getDefaultOffset());
            params.put("pt", "android");
            params.put("sign", AppToolKit.getSignature());
            params.put("app", app.game2.AppConfig.appId);
            params.put("channel", AppConfig.STORE_CHANNEL);
            params.put("dvt", Build.MODEL);
            params.put("em", DeviceInfo.getEm(AppContext.getContext()));
            params.put("country_code", GlobalUserState.getGlobalState().getCountryCode());
            params.put("r_lg", Locale.getDefault().getLanguage() + "-" + Locale.getDefault().getCountry());
            params.put("distinctid", AnalyticsTracker.INSTANCE.getDistinctId());
            params.put("ssdeviceid", AnalyticsTracker.INSTANCE.getDeviceId());

            try {
                params.put("did", ConstInfo.getDeviceId(MainApplication.get()));
                params.put("pid", PidUtils.getPid());

                if (!TextUtils.isEmpty(GlobalLocation.INSTANCE.getLatitude()) && !TextUtils.isEmpty(GlobalLocation.INSTANCE.getLongitude())) {
                    params.put("lng", GlobalLocation.INSTANCE.getLongitude());
                    params.put("lag", GlobalLocation.INSTANCE.getLatitude());
                }
                params.put("h", Integer.toString(DensityUtils.getScreenHeight()));
                params.put("w", Integer.toString(DensityUtils.getScreenWidth()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * Runs decorateBuilder first and then adds the token and app headers. header() replaces every
     * earlier value with that name, so r_lg, distinctid and ssdeviceid, which decorateBuilder
     * already added, each end up with a single value. These final steps are outside any try, so
     * their exceptions reach the caller.
     */
    @Override
    public Request.Builder decorateRequestBuilder(Request.Builder builder) {
        builder = decorateBuilder(builder);
        builder.addHeader("x-access-token", GlobalUserState.getGlobalState().getToken())
                .addHeader("app", RequestFactory.appKey);
        builder.header("r_lg", AppContext.getContext().getResources().getConfiguration().locale.getLanguage());
        builder.header("distinctid", AnalyticsTracker.INSTANCE.getDistinctId());
        builder.header("ssdeviceid", AnalyticsTracker.INSTANCE.getDeviceId());
        return builder;
    }

    /**
     * The same key set as decorateParams without the access token. Here r_lg is only the
     * configuration locale's language.
     */
    @Override
    public Map<String, String> decorateQueries(Map<String, String> queries) {
        try {
            queries.put("lg", AppToolKit.getLanguageCode());
            queries.put("v", Integer.toString(MainApplication.get().getBC_VERSION_CODE()));
            queries.put("sv", "95");
            queries.put("tz", TimeUtils.getDefaultOffset());
            queries.put("pt", "android");
            queries.put("sign", AppToolKit.getSignature());
            queries.put("app", app.game2.AppConfig.appId);
            queries.put("channel", AppConfig.STORE_CHANNEL);
            queries.put("dvt", Build.MODEL);
            queries.put("em", DeviceInfo.getEm(AppContext.getContext()));
            queries.put("country_code", GlobalUserState.getGlobalState().getCountryCode());
            queries.put("r_lg", AppContext.getContext().getResources().getConfiguration().locale.getLanguage());
            queries.put("distinctid", AnalyticsTracker.INSTANCE.getDistinctId());
            queries.put("ssdeviceid", AnalyticsTracker.INSTANCE.getDeviceId());

            // Device ids, location and screen size have their own guard, so a failure among them
            // keeps every key put above.
            try {
                queries.put("did", ConstInfo.getDeviceId(MainApplication.get()));
                queries.put("pid", PidUtils.getPid());

                if (!TextUtils.isEmpty(GlobalLocation.INSTANCE.getLatitude()) && !TextUtils.isEmpty(GlobalLocation.INSTANCE.getLongitude())) {
                    queries.put("lng", GlobalLocation.INSTANCE.getLongitude());
                    queries.put("lag", GlobalLocation.INSTANCE.getLatitude());
                }
                queries.put("h", Integer.toString(DensityUtils.getScreenHeight()));
                queries.put("w", Integer.toString(DensityUtils.getScreenWidth()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return queries;
    }
}
