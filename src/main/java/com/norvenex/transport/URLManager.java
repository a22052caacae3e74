/*
 * Supplies the base url and fixed relative request paths. GetRequestURL ignores its intent
 * argument and always returns Constant.getHttpUrl(), so the intent set through updateCurIntent has
 * no effect on which url is chosen.
 */
package com.norvenex.transport;

public class URLManager {
	private static volatile String curIntent = "";
	private static final String EMPTY_INTENT = "";

	/**
	 * 更新当前intent
	 */
	public static void updateCurIntent(String intent){
		curIntent = intent;
	}

	/**
	 * 获取当前intent
	 */
	private static String getCurIntent(){
		return curIntent;
	}

	/**
	 * 获取默认的请求url{@link #getCurIntent()}
	 */
	public static String GetDefaultURL(){
		return GetRequestURL(getCurIntent());
	}

	/**
	 * 获取对应intent的url
	 */
	public static String GetRequestURL(String intent){
		return Constant.getHttpUrl();
	}

	public static String GetBlackListURL(String userId) {
		return "/block/add/" + userId;
	}

	public static String GetEscapeURL() {
		return "/server/escape";
	}

	public static String GetDisConnectInfoURL() {
		return "/server/disconnectInfo";
	}

	public static String GetStandingsURL(String access_token){
		// The token goes into the query string as given, followed by the suffix from
		// TransportConfig.getUrlAttrs1().
		return "/game_record?noTitleBar=true&hideBack=true&access_token="+access_token+TransportConfig.getUrlAttrs1();
	}
	
}
