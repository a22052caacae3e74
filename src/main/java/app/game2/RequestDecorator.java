package app.game2;

import okhttp3.Request;

/**
 * Applied after the global header decorator, so it can override headers that decorator added.
 */
public interface RequestDecorator {
    /**
     * 可以被重写的一些请求，例如添加请求头等等
     * @param originBuilder okhttp/ Request.Builder
     * @return 返回自定义后或者没自定义，请不要返回null，请返回传入参数
     */
    Request.Builder decorateRequest(Request.Builder originBuilder);
}
