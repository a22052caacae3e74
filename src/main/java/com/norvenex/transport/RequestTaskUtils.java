/*
 * Turns a RequestTaskBuilder into an OkHttp Request and Call. The url is either the custom url or
 * URLManager's base url plus the request path. GET parameters are appended as a query string, and
 * POST sends the JSON payload as the body. Every request carries the token and app headers. The
 * global header decorator may then rewrite the builder, and after it the per-request decorator, so
 * the per-request one has the last word.
 */
package com.norvenex.transport;
import com.cybemex.lib_tools.network.old.GlobalDecorateManager;
import app.game2.RequestTask;
import app.game2.RequestDecorator;

import android.net.Uri;
import android.text.TextUtils;

import com.garteria.transport.HttpClientProvider;
import com.garteria.Logger;
import com.mirezo.CollectionUtils;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class RequestTaskUtils {
	/**
	 * Read by every createRequest, so initAppType must run before any requests are built.
	 */
	public static String APP_TYPE = "";
	private static final String TAG = "RequestTask";
	/**
	 * 初始化
	 */
	public static void initAppType(String app_type){
		RequestTaskUtils.APP_TYPE = app_type;
		TransportConfig.initAppType(app_type);
		
	}
	public static Call createCallByRequest(Request request){
		if(request!=null){
			return HttpClientProvider.newCall(request);
		}
		return null;
	}
	public static Request createRequest(RequestTask.Builder builder){
		JSONObject json = null;
		if(builder == null){
			return null;
		}
		
		RequestDecorator decorator = builder.getDecorator();
		String url = "";
		// If urlMode matches neither constant, url stays empty and the check below throws.
		if(builder.isCustomUrlMode()){
			url = builder.getCustomUrl();
		}
		if(builder.isParentUrlMode()){
			url = URLManager.GetRequestURL(builder.getType())
					+ builder.getPath();
		}
		
		if(TextUtils.isEmpty(url)){
			throw new IllegalArgumentException("url is empty");
		}

		
		Request.Builder build = null;
		if (builder.isGet()) {
			if (!CollectionUtils.isEmpty(builder.getParams())) {
				StringBuilder sb = new StringBuilder(url);
				sb.append("?");
				// Pairs are appended in map iteration order, with values URL-encoded. For example,
				// {a=1, b=2} yields url?a=1&b=2.
				CollectionUtils.forEachIndexed(builder.getParams(), (i, key, item) -> {
					if (i == 0) {
						sb.append(key).append("=").append(Uri.encode(String.valueOf(item)));
					} else {
						sb.append("&").append(key).append("=").append(Uri.encode(String.valueOf(item)));
					}
				});
				url = sb.toString();
			}
			build = new Request.Builder().url(url)
					.addHeader("x-access-token", builder.getToken())
					.addHeader("app", APP_TYPE);

		} else {
			build = new Request.Builder().url(url)
					.addHeader("x-access-token", builder.getToken())
					.addHeader("app", APP_TYPE);
			json = builder.getBody();
			// A POST without a payload still sends an empty JSON object as its body.
			if(json == null){
				json = new JSONObject();
			}
			build.post(RequestBody.create(HttpClientProvider.mediaType, json.toString()));
			
		}

		// The global decorator runs before the per-request one, so the per-request decorator can
		// override its headers.
		if(GlobalDecorateManager.INSTANCE.getHeaderDecorate() != null){
			build = GlobalDecorateManager.INSTANCE.getHeaderDecorate().decorateRequestBuilder(build);
		}
		
		if(decorator != null){
			build = decorator.decorateRequest(build);
		}
		Request request = build.build();
		try{
			Logger.debug(TAG, "request Url "+request.url().toString());
			// the access token is masked before the headers are logged
			Logger.debug(TAG, "request Header "+request.headers().newBuilder().set("x-access-token", "***").build().toString());
			Logger.debug(TAG, "request body "+json);
		}catch(Exception e){}
		
		return request;
	}
}
