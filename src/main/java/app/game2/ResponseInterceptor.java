package app.game2;

/**
 * Called with either a body and a null error, or a null body and an error; returning true
 * suppresses the task's callbacks.
 */
public interface ResponseInterceptor {
    /**
     * 将需要对响应进行拦截(比如http失败等)
     * @return 是否拦截, 请一般不拦截就返回false, 如果拦截则返回true
     */
    boolean intercept(String result, Exception e);
}
