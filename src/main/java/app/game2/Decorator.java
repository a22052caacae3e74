package app.game2;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

import okhttp3.Request;

/**
 * 对请求进行装饰
 */

public interface Decorator {
    /**
     * 请求host重写
     */
    void setHost(String target);

    /**
     * 重写url
     */
    String rewriteUrl(String originUrl);

    /**
     * 自定义请求构造器
     */
    Request.Builder decorateBuilder(Request.Builder originBuilder);

    /**
     * 自定义服务器参数
     */
    Map<String, String> decorateParams(Map<String,String> originParams);

    /**
     * 自定义请求构造器
     * @param originBuilder 默认生成的构造器
     * @return 返回自定义后或者没自定义，请不要返回null，请返回传入参数
     */
    Request.Builder decorateRequestBuilder(Request.Builder originBuilder);

    /**
     * 自定义服务器参数
     * @param originParams 默认生成的请求参数
     */
    Map<String, String> decorateQueries(Map<String, String> originParams);

    /**
     * 自定义Header
     */
    Map<String,List<String>> decorateHeaders(Map<String,List<String>> originHeaders);

    /**
     * 自定义Bundle
     */
    Bundle decorateBundle(Bundle originBundle);

    /**
     * Puts the request headers (each header's first value) into a web page's headers, so a page
     * loads as the app's requests are sent.
     */
    default void decorateWebViewHeader(Map<String, String> header) {
        for (Map.Entry<String, List<String>> e : decorateHeaders(new java.util.HashMap<>()).entrySet()) {
            if (e.getValue() != null && !e.getValue().isEmpty()) {
                header.put(e.getKey(), e.getValue().get(0));
            }
        }
    }

    /**
     * Gives a voice engine's user the request headers (each header's first value), as the app's
     * requests carry them.
     */
    default void decorateOliveUser(com.cybemex.lib_tools.old.model.User user) {
        decorateWebViewHeader(user.headers);
    }
}
