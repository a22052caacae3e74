/*
 * Forwards analytics events and error reports to MobclickAgent using the Context given at
 * construction. Each method is a one-call wrapper except reportError, which builds a new Exception
 * whose message is the stack trace followed by UDataManager's app data and the action text.
 */
package com.cybemex.lib_share.analytics;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import app.model2.StringHolder;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Map;

public class UReporter {

    public final String reporterName;

    public final Context context;

    public UReporter(Context context) {
        reporterName = "UmengReporter";
        this.context = context;
    }


    /**
     * 上报事件
     */
    public void reportEvent(String eventId) {
        MobclickAgent.onEvent(this.context, eventId);
    }

    /**
     * 上报事件 Map
     */
    public void reportEventWithMap(String eventId, Map params) {
        MobclickAgent.onEvent(this.context, eventId, params);
    }

    /**
     * 携带label的事件
     */
    public void reportEventWithLabel(String eventId, int label) {
        // The int label is sent as its decimal string, so label 7 arrives as "7".
        MobclickAgent.onEvent(this.context, eventId, Integer.toString(label));
    }

    /**
     * 计算事件
     */
    public void reportEventWithValue(String eventId, Map params, int value) {
        MobclickAgent.onEventValue(this.context, eventId, params, value);
    }

    /**
     * 上传异常
     */
    public void reportError(Throwable e, String action) {
        // Any Exception thrown while building or sending the report is caught and dropped, so
        // reporting does not interrupt the caller.
        try {
            StringHolder data = UDataManager.MANAGER.data();
            String appData = data != null ? data.getValue() : "";
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            e.printStackTrace(pw);
            // No separator is written, so data value "v" and action "pay" make the message end
            // "...vpay".
            pw.append(appData).append(action);
            Exception exception = new Exception(sw.toString());
            MobclickAgent.reportError(context, exception);
        } catch (Exception exception) {
        }
    }
}
