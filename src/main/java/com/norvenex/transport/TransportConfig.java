/*
 * Holds static transport settings: the app type copied in by RequestTaskUtils.initAppType, an sv
 * key and value, and two url-attribute suffix getters.
 */
package com.norvenex.transport;

public class TransportConfig {
	
	public static String APP_TYPE = "";
	
	public static final String SV_KEY = "sv";
	public static final String SV_VALUE = "220";
	
	public static final String getUrlAttrs1(){
		return "";
	}
	
	public static final String getUrlAttrs2(){
		return "";
	}
	
	public static void initAppType(String appType){
		APP_TYPE = appType;
	}
}
