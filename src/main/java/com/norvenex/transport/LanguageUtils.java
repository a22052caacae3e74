/*
 * Returns the request-failure message, choosing its text from the JVM's default locale.
 */
package com.norvenex.transport;

import java.util.Locale;

public class LanguageUtils {

	public static String getFailedMsg(){
		if(Locale.SIMPLIFIED_CHINESE.equals(Locale.getDefault())){
			return "请求失败";
		} else {
			return "請求失敗";
		}
	}
}
