/*
 * Turns app_goto URLs into screen navigation. resolveIntent maps a URL's query parameters to an
 * Activity Intent. handleIntent finds URLs in an incoming Intent's data URI, its
 * PARAMS_ACTIVITY_APP_GO extra and its notification extras, and starts the resolved Activity for
 * each. collectUrlsFromIntent gathers the same kinds of URLs into a caller-owned list without
 * launching anything. openNextCachedUrl later hands that list's URLs one at a time to sendAppGoto,
 * which forwards each URL over the bridge and posts a RefreshEvent.
 */
package app.config2

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import app.event.RefreshEvent
import app.toolkit.LogUtils
import app.toolkit.RxToolKit
import com.cybemex.lib_common.MainApplication
import com.cybemex.lib_common.country_code.CountryCodeActivity
import com.cybemex.lib_common.country_code.CountryCodeManager
import com.cybemex.lib_common.old.common.union.UnifiedBridgeRouter
import com.cybemex.lib_common.old.family.FamilyInfoActivity
import com.cybemex.lib_common.old.model.AVIMSystemData
import com.cybemex.lib_common.old.web.WebViewActivity
import org.greenrobot.eventbus.EventBus
import json.JsonHelper
import org.json.JSONObject
import text.TextUtil

class AppGotoConstants {
    companion object AppGotoHandler {
        private val LOG_TAG = "AppGotoManager"
        private val APP_GOTO_KEY = "app_goto"
        /**
         * Public so other code can read it; used both to detect push extras and as an extra
         * stamped on every Intent that resolveIntent returns.
         */
        const val MESSAGE_ID_KEY = "google.message_id"
        private val LEAN_CLOUD_DATA_KEY = "com.avos.avoscloud.Data"

        /**
         * Returns null for an unknown type or action. Type 1 maps action to a native screen and
         * type 2 opens the whole URL in WebViewActivity. Class.forName can throw
         * ClassNotFoundException, which launchGoto catches. Example:
         * type=1&action=showUserInfo&user_id=42 yields a ProfileActivity Intent whose
         * params_user_id is "42".
         */
        fun resolveIntent(context: Context, urlString: String?): Intent? {
            val params = TextUtil.parseParams(urlString)
            val action = params["action"]
            val type = params["type"]
            val needLogin = params["needLogin"]
            val userInfo = MainApplication.get().mainContext.user
            var intent: Intent?
            if (TextUtils.equals(needLogin, "true") && (!userInfo.isLogin || userInfo.isTour)) {
                intent = Intent(context, Class.forName("com.cybemex.login.LoginActivity"))
            } else {
                when {
                    "1" == type -> when (action) {
                        "showUserInfo" -> {
                            intent = Intent(context, Class.forName("com.cybemex.profile.ProfileActivity"))
                            intent.putExtra("params_user_id", params["user_id"])
                        }
                        "enterRoom" -> {
                            intent = Intent(context, Class.forName("com.firebase.FirebaseActivity"))
                            intent.putExtra("room_id", params["room_id"])
                            intent.putExtra("password", params["password"])
                            intent.putExtra("room_type", params["room_type"])
                        }
                        "showGroupInfo" -> {
                            intent = Intent(context, FamilyInfoActivity::class.java)
                            intent.putExtra("FAMILY_ID", params["group_id"])
                        }
                        "CHOOSE_COUNTRY_CODE" -> {
                            intent = Intent(context, CountryCodeActivity::class.java)
                            // The country_code parameter is looked up in CountryCodeManager, and
                            // the lookup result, not the raw string, is stored as the extra.
                            intent.putExtra("COUNTRY_CODE", CountryCodeManager.getInstance().findCodeInfo(params["country_code"]))
                        }
                        else -> {
                            intent = null
                        }
                    }
                    "2" == type -> {
                        intent = Intent(context, WebViewActivity::class.java)
                        // The full unparsed URL is passed, so the web page receives every
                        // parameter, including type and action.
                        intent.putExtra("LOAD_URL", urlString)
                    }
                    else -> {
                        intent = null
                    }
                }
            }
            // This check runs after the login redirect, so disableTourists=true drops even the
            // login Intent for a tourist or logged-out user, and the caller then launches nothing.
            if (TextUtils.equals("true", params.get("disableTourists")) && !(userInfo.isLogin && !userInfo.isTour)) {
                intent = null
            }
            // The ?. call skips a null result; every non-null Intent carries google.message_id set
            // to "google".
            intent?.putExtra(MESSAGE_ID_KEY, "google")
            return intent
        }

        /**
         * Any exception from resolving or starting the Activity, such as ClassNotFoundException or
         * ActivityNotFoundException, is printed and swallowed and never reaches the caller.
         */
        private fun launchGoto(context: Context, gotoUrl: String) {
            logDebug("is From LeanCloud" + gotoUrl + " 3")
            try {
                val intent = resolveIntent(context, gotoUrl)
                if (intent != null) {
                    context.startActivity(intent)
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }

        /**
         * 从 Intent 中统一处理 app_goto 跳转
         */
        fun handleIntent(context: Context, intent: Intent?) {
            if (intent == null) return
            // The three sources are not exclusive: the data URI, the activity extra and a
            // notification payload can each launch an Activity from the same Intent, in this
            // order.
            handleMessageUri(context, intent)
            handleActivityParams(context, intent)
            if (intent.extras == null) return
            handleNotificationBundle(context, intent.extras)
        }

        /**
         * Removes from the front of the list, so repeated calls send URLs in the order
         * collectUrlsFromIntent added them until the list is empty.
         */
        fun openNextCachedUrl(cache: MutableList<String>) {
            if (cache.isEmpty()) {
                logDebug("cache is empty")
                return
            }
            sendAppGoto(cache.removeAt(0))
        }

        /**
         * Like handleIntent, but the data URI is read with send=false, so its URL is only
         * recorded. The PARAMS_ACTIVITY_APP_GO extra is not collected. A null container still lets
         * the URI be parsed but records nothing.
         */
        fun collectUrlsFromIntent(intent: Intent?, container: MutableList<String>?) {
            if (intent == null) return
            handleAvimMessageUri(intent, container, false)
            if (intent.extras == null) return
            if (container == null) return
            collectGotoUrls(intent.extras, container)
        }

        private fun handleNotificationBundle(context: Context, extras: Bundle?) {
            if (extras == null) return
            // The LEAN_CLOUD_DATA_KEY payload takes priority: when it is present, the
            // google.message_id branch is never reached, even if the JSON has no app_goto.
            if (hasLeanCloudPayload(extras)) {
                logDebug("is From LeanCloud")
                try {
                    // Malformed JSON throws JSONException, which the empty catch below ignores
                    // without logging.
                    val data = JSONObject(extras.getString(getLeanCloudPushDataKey()))
                    logDebug("is From LeanCloud" + data)
                    // optString returns "" when app_goto is absent, and the isEmpty check below
                    // filters that out.
                    val gotoUrl = data.optString(getAppGotoKey())
                    logDebug("is From LeanCloud" + gotoUrl)
                    if (!TextUtils.isEmpty(gotoUrl)) {
                        launchGoto(context, gotoUrl)
                    }
                } catch (ex: Exception) {
                }
                return
            }
            // In google.message_id pushes the app_goto URL is a plain string extra, not nested
            // JSON.
            if (hasGoogleMessageId(extras)) {
                logDebug("is From LeanCloud")
                if (!TextUtils.isEmpty(extras.getString(getAppGotoKey()))) {
                    val gotoUrl = extras.getString(getAppGotoKey())
                    if (gotoUrl != null) {
                        launchGoto(context, gotoUrl)
                    }
                }
                return
            }
        }

        /**
         * Uses the same detection order as handleNotificationBundle, but appends each URL found to
         * container instead of launching it.
         */
        private fun collectGotoUrls(extras: Bundle?, container: MutableList<String>) {
            if (extras == null) return
            if (hasLeanCloudPayload(extras)) {
                logDebug("is From LeanCloud")
                try {
                    val data = JSONObject(extras.getString(getLeanCloudPushDataKey()))
                    val gotoUrl = data.optString(getAppGotoKey())
                    if (!TextUtils.isEmpty(gotoUrl)) {
                        container.add(gotoUrl)
                    }
                } catch (ex: java.lang.Exception) {
                }
                return
            }
            if (hasGoogleMessageId(extras)) {
                logDebug("is From FireBase")
                if (!TextUtils.isEmpty(extras.getString(getAppGotoKey()))) {
                    val gotoUrl = extras.getString(getAppGotoKey())
                    if (gotoUrl != null) {
                        container.add(gotoUrl)
                    }
                }
                return
            }
        }

        private fun handleMessageUri(context: Context, intent: Intent?) {
            if (intent == null) return
            val uri = intent.data ?: return
            try {
                // The message query parameter carries AVIMSystemData JSON; a missing parameter or
                // bad JSON ends in the catch, and nothing launches.
                val message = JsonHelper.fromJson(uri.getQueryParameter("message"), AVIMSystemData::class.java)
                if (message.isAppGoto) {
                    val url = message.value.url
                    launchGoto(context, url)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * With send=true the URL also goes straight to sendAppGoto; collectUrlsFromIntent passes
         * false, which leaves sending to openNextCachedUrl.
         */
        private fun handleAvimMessageUri(intent: Intent?, container: MutableList<String>?, send: Boolean) {
            if (intent == null) return
            val uri = intent.data ?: return
            try {
                val message = JsonHelper.fromJson(uri.getQueryParameter("message"), AVIMSystemData::class.java)
                if (message.isAppGoto) {
                    val url = message.value.url
                    container?.add(url)
                    if (send) {
                        sendAppGoto(url)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        private fun handleActivityParams(context: Context, intent: Intent?) {
            if (intent == null) return
            val json = intent.getStringExtra("PARAMS_ACTIVITY_APP_GO")
            try {
                if (!TextUtils.isEmpty(json)) {
                    launchGoto(context, json!!)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Sends {"url": json} under the app_goto event name, then posts a RefreshEvent to the
         * default EventBus and passes another one to RxToolKit.register. If any step throws, the
         * trace is printed and the later steps are skipped.
         */
        fun sendAppGoto(json: String) {
            try {
                val body = JSONObject()
                body.put("url", json)
                UnifiedBridgeRouter.getBridge().sendToRNWithData(APP_GOTO_KEY, body)
                EventBus.getDefault().post(RefreshEvent())
                RxToolKit.register(RefreshEvent())
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }

        /**
         * True only when google.message_id is a non-empty string extra.
         */
        private fun hasGoogleMessageId(extras: Bundle): Boolean {
            return !TextUtils.isEmpty(extras.getString(MESSAGE_ID_KEY))
        }

        private fun hasLeanCloudPayload(extras: Bundle): Boolean {
            return !TextUtils.isEmpty(extras.getString(getLeanCloudPushDataKey()))
        }

        fun logDebug(msg: String?) {
            LogUtils.info(getLogTag(), msg)
        }

        fun getLeanCloudPushDataKey(): String {
            return LEAN_CLOUD_DATA_KEY
        }

        fun getAppGotoKey(): String {
            return APP_GOTO_KEY
        }

        fun getLogTag(): String {
            return LOG_TAG
        }
    }
}
