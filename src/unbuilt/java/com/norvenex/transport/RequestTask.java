/*
 * Wraps one prepared OkHttp call together with a callback, and runs it on a worker thread or on
 * the caller's thread. RequestTaskBuilder gathers the url, method, token, payload, interceptor and
 * header decorator. Its build() has RequestTaskUtils turn these into a Call before the task
 * exists. run() executes that call, parses the body as a JSON envelope and routes it to onSuccess,
 * onFailed or onError. The executing and cancel flags are guarded by stateLock, so cancel() from
 * another thread can stop the call and drop the callback. Unique tasks also register themselves in
 * RequestRegistry while running.
 */
package com.norvenex.transport;

import android.text.TextUtils;

import com.garteria.ThreadUtils;
import com.garteria.Logger;
import com.garteria.transport.HttpClientProvider;
import com.mirezo.RequestRegistry;

import java.util.Map;

import k2.Cancellable;
import k2.Task;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestTask implements Cancellable, Task ,Runnable {
	private static final String TAG = "RequestTask";
	private String mRequestUrl;
	private RequestTaskCallBack mCallBack;
	private boolean mIsExecuting = false;
	private boolean mIsCancel = false;
	/**
	 * Created once at build time, and set to null after a successful cancel().
	 */
	private Call mRealTask;
	private boolean isUnique = false;
	/**
	 * Guards both state flags and the cancel step on mRealTask; every read and write of the flags
	 * goes through it.
	 */
	private Object stateLock = new Object();
	private RequestTaskInterceptor mInterceptor ;

	/**
	 * 创建一个{@link RequestTaskBuilder}
	 */
	public static RequestTaskBuilder create(){
		return new RequestTaskBuilder();
	}

	/**
	 * use {@link #create()} instead
	 * @deprecated
	 */
	@Deprecated
	public static RequestTask create(boolean isGet, String requestUrl, String token,
			JSONObject json, RequestTaskCallBack cb) {
		// This path keeps the default parent url mode with intent type_default, so the final url
		// is the base url plus requestUrl.
		return create().isGet(isGet).request(requestUrl).intent("type_default").withToken(token).load(json).action(cb).build();
	}

	private RequestTask(RequestTaskBuilder builder,Call call){
		mRequestUrl = builder.requestUrl;
		mRealTask = call;
		mCallBack = builder.callBack;
		isUnique = builder.unique;
		this.mInterceptor = builder.interceptor;
	}
	
	private void removeRecord() {
		RequestRegistry.getInstance().unregister(mRequestUrl);
	}
	
	private void reportRecord() {
		// Keyed by the relative path given to request(), not by the full url.
		RequestRegistry.getInstance().register(mRequestUrl, this);
	}

	private void setCancel(boolean cancel) {
		synchronized (stateLock) {
			mIsCancel = cancel;
		}
		Logger.debug(TAG, "setCancel:" + cancel);
	}
	private void setExecuting(boolean executing) {
		synchronized (stateLock) {
			mIsExecuting = executing;
		}
	}

	/**
	 * 取消这个{@link RequestTask}
	 */
	@Override
	public void cancel(){
		if(isCancel()){
			return;
		}
		// A task that has not started, or has already finished, is not executing, so cancelling it
		// does nothing.
		if(!isExecuting()){
			return;
		}
		
		setCancel(true);

		synchronized (stateLock) {
			try {
				// Only a call that has started and is not yet cancelled gets cancelled; clearing
				// the reference keeps later cancel attempts away from it.
				if(mRealTask!=null&& mRealTask.isExecuted()&&!mRealTask.isCanceled()){
					mRealTask.cancel();
					mRealTask = null;
				}
			} catch(Exception e){
				e.printStackTrace();
			}
		}
		setExecuting(false);

		// Once the callback is dropped, a response that still arrives reaches no caller, on top of
		// the isCancel check in run().
		if(mCallBack != null){
			mCallBack = null;
		}
		Logger.debug(TAG, "Cancel a RequestTask successfully");
	}

	/**
	 * 异步执行这个{@link RequestTask}
	 */
	@Override
	public void execute(){
		// Skipped while a run is in progress or once the call has been used; the executing flag is
		// set here before the run is queued.
		synchronized (stateLock) {
			if(mIsExecuting || mRealTask == null || mRealTask.isExecuted()){
				return ;
			}
			mIsExecuting = true;
		}

		ThreadUtils.executeAsync(this);
	}

	/**同步执行这个，慎重使用
	 */
	public void executeInCurThread(){
		if(isExecuting()){
			return ;
		}

		ThreadUtils.executeInCurrentThread(this);
	}

	/**
	 * 判断这个{@link RequestTask}是否被取消
	 */
	public boolean isCancel() {
		synchronized (stateLock) {
			return mIsCancel;
		}
	}

	/**
	 * 判断这个{@link RequestTask}是否正在执行
	 */
	public boolean isExecuting() {
		synchronized (stateLock) {
			return mIsExecuting;
		}
	}

	@Override
	public void run() {
		// Marked first, so a cancel() issued during the blocking call below is acted on.
		setExecuting(true);
		if(isUnique){
			reportRecord();
		}
		Response response = null;
		try{
			Logger.info(TAG, "Begin RequestTask Url:" + mRealTask.request().url());
			response = HttpClientProvider.execute(mRealTask);
			// A cancel during the network call ends the run here, and no callback is invoked.
			if(isCancel()){
				Logger.debug(TAG, "RequestTask has been Canceled");
				response.close();
				if(isUnique){
					removeRecord();
				}
				setExecuting(false);
				return;
			}
			
			if(response.isSuccessful()){
				String responseResult = response.body().string();
				Logger.debug(TAG, "RequestTask:" + mRequestUrl + ",receive Response:" + responseResult);
				// An interceptor that returns true consumes the raw body; no JSON parsing or
				// callback follows.
				if(mInterceptor==null||!mInterceptor.onInterceptor(responseResult)){
					JSONObject  responseBodyObject = new JSONObject(responseResult);
					// optInt gives 0 when code is missing, and 0 is handled as a failure below.
					int responseCode = responseBodyObject.optInt("code");
					String msg = responseBodyObject.optString("message");
					String data = "";
					try{
						// A missing data key throws and leaves data empty. A JSON null becomes the
						// string "null" through String.valueOf, so it does not count as empty.
						data = String.valueOf(responseBodyObject.get("data"));
					}catch(JSONException e){}
					// Code 1000 routes to onSuccess with data when data is present, otherwise with
					// the message. For example, {"code":1000,"message":"ok"} leads to
					// onSuccess("ok").
					if (responseCode == 1000) {
						try {
							if(!TextUtils.isEmpty(data)){
								if(mCallBack != null)
									mCallBack.onSuccess(data);
							}else{
								if(mCallBack != null)
									mCallBack.onSuccess(msg);
							}
						} catch (Exception e) {
							// Exceptions thrown by onSuccess are swallowed here, so they never
							// reach the outer catch and never trigger onError.
							e.printStackTrace();
						}

					} else {
						if(mCallBack != null){
							Logger.debug(TAG, "onFailed " + msg);
							// Any other code, including 0 from a missing field, is passed to
							// onFailed together with the server message.
							mCallBack.onFailed(responseCode, msg);
						}
					}
				}
				
			}else{
				if(mCallBack != null){
					Logger.debug(TAG, "onFailed Request Failed");
					// A non-2xx HTTP status reports error code 0 with the locale-based failure
					// text.
					mCallBack.onFailed(0, LanguageUtils.getFailedMsg());
				}
			}
			response.close();
			if(isUnique){
				removeRecord();
			}
		    // After completion the task drops its references to the caller's callback and
		    // interceptor.
		    mCallBack = null;
		    mInterceptor=null;
			setExecuting(false);
			Logger.debug(TAG, "RequestTask Execute Successfully");
		}catch(Throwable e){
			e.printStackTrace();
			Logger.debug(TAG, "RequestTask Error");
			if(isUnique){
				removeRecord();
			}
			try{
				setExecuting(false);
				if(mCallBack!=null){
					mCallBack.onError(new Exception(LanguageUtils.getFailedMsg()));
				}
				if(response!=null){
					response.close();
				}
				// Executing was already reset above, so this call returns early without touching
				// the call.
				cancel();
			}catch(Exception e1){
				e1.printStackTrace();
			}
		}
	
	}


	/**
	 * No-op implementation, so callers override only the callbacks they need.
	 */
	public static class RequestTaskCallBackAdapter implements RequestTaskCallBack {

		@Override
		public void onError(Exception e) {

		}

		@Override
		public void onSuccess(String responseResult) {

		}

		@Override
		public void onFailed(int errorCode, String msg) {

		}

	}

	/**
	 * build() reads these settings at once to create the Request, so changing the builder
	 * afterwards does not affect a task already built.
	 */
	public static class RequestTaskBuilder{
		private String mode = RequestTaskBuilder.POST;
		private boolean isGet = false;
		private String urlMode = URL_PARENT;
		public static final String URL_PARENT = "url_parent";
		public static final String URL_CUSTOM = "url_custom";
		private String intent = "type_default";
		private String requestUrl = "";
		private String customUrl = "";
		private String token = "";
		private JSONObject postPayload = null;
		private Map<String, String> getPayload = null;
		private RequestTaskCallBack callBack = null;
		private RequestTaskInterceptor interceptor;
		private RequestTaskHeadDecorator mHeadDecorator = null;
		private boolean  unique=false;
		public static final String GET = "get";
		public static final String POST = "post";

		/**
		 * @param mode 请求模式，两种值,get和post，也可以通过 {@link #isGet(boolean)} 来切换
		 */
		public RequestTaskBuilder mode(String mode){
			// Accepts exactly "get" or "post"; any other value, including upper case or null,
			// throws IllegalArgumentException.
			if(TextUtils.equals(mode, GET)){
				isGet = true;
			}else if(TextUtils.equals(mode, POST)){
				isGet = false;
			}else{
				throw new IllegalArgumentException("not support mode = "+mode);
			}
			return this;
		}

		/**
		 * 设置get或者post请求
		 */
		public RequestTaskBuilder isGet(boolean isGet){
			this.isGet = isGet;
			return this;
		}

		/**
		 * 是否是get请求
		 */
		public boolean isGet(){
			return isGet;
		}

		/**
		 * 指定当前请求的url模式，有两种类型{@link RequestTaskBuilder#URL_PARENT}和{@link RequestTaskBuilder#URL_CUSTOM}
		 */
		public RequestTaskBuilder urlMode(String urlMode){
			this.urlMode = urlMode;
			return this;
		}

		/**
		 * @return 返回true，说明需要自定义url，需要调用{@link #customUrl(String)} 来定制当前的url
		 */
		public boolean urlModeIsCustom(){
			return TextUtils.equals(urlMode, URL_CUSTOM);
		}

		/**
		 * @return 返回true,说明将{@link URLManager}中当前{@link #getIntent()}下的父url作为请求目标
		 */
		public boolean urlModeIsParent(){
			return TextUtils.equals(urlMode, URL_PARENT);
		}

		/**
		 * 设置自定义的url
		 */
		public RequestTaskBuilder customUrl(String url){
			// urlMode(URL_CUSTOM) must be called before this; otherwise it throws.
			if(!urlModeIsCustom()){
				throw new IllegalStateException("you should set urlmode before you invoke this method");
			}
			customUrl = url;
			return this;
		}

		/**
		 * 获取自定义的url
		 */
		public String getCustomUrl(){
			return customUrl;
		}

		/**
		 * @deprecated
		 */
		@Deprecated
		public RequestTaskBuilder intent(String intent){
			this.intent = intent;
			return this;
		}

		public String getIntent(){
			return intent;
		}

		/**
		 * 最终的url = {@link URLManager#GetRequestURL(String)} + url
		 */
		public RequestTaskBuilder request(String url){
			// Appended to the parent url in parent mode, and also used as the RequestRegistry key
			// for unique tasks.
			requestUrl = url;
			return this;
		}

		/**
		 * 获取上传的实际url
		 */
		public String getRequestUrl(){
			return requestUrl;
		}

		/**
		 * 设置请求头的token
		 */
		public RequestTaskBuilder withToken(String token){
			this.token = token;
			return this;
		}

		/**
		 * 获取token
		 */
		public String getToken(){
			return token;
		}

		/**
		 * 设置post的json值
		 */
		public RequestTaskBuilder load(JSONObject jsonObject){
			postPayload = jsonObject;
			return this;
		}

		/**
		 * 获取post参数
		 */
		public JSONObject getPostPayload(){
			return postPayload;
		}

		/**
		 * 设置get的key-value参数
		 */
		public RequestTaskBuilder withGetPayload(Map<String,String> params){
			// Parameters passed before isGet(true) or mode(GET) are discarded, so set the method
			// first.
			if(isGet)
				this.getPayload = params;
			return this;
		}

		/**
		 * 获取get参数
		 */
		public Map<String, String> getGetPayload(){
			return getPayload;
		}

		/**
		 * 设置请求回调
		 */
		public RequestTaskBuilder action(RequestTaskCallBack callback){
			this.callBack = callback;
			return this;
		}

		public RequestTaskBuilder interceptor(RequestTaskInterceptor requestTaskInterceptor) {
			this.interceptor = requestTaskInterceptor;
			return this;
		}



		/**
		 * 设置请求头装饰器
		 */
		public RequestTaskBuilder setHeadDecorator(RequestTaskHeadDecorator mHeadDecorator) {
			this.mHeadDecorator = mHeadDecorator;
			return this;
		}

		/**
		 * 获取请求头装饰器
		 */
		public RequestTaskHeadDecorator getHeadDecorator() {
			return mHeadDecorator;
		}

		/**
		 * 根据当前builder设置的参数来生成一个{@link RequestTask}
		 */
		public RequestTask build(){
			// Throws IllegalArgumentException from createRequest when the resolved url is empty.
			Request request = RequestTaskUtils.createRequest(this);
			Call call = RequestTaskUtils.createCallByRequest(request);
			return new RequestTask(this, call);
		}
		/**
		 * @deprecated
		 */
		@Deprecated
		public RequestTaskBuilder unique(boolean unique){
			this.unique = unique;
			return this;
		}
	}
}
