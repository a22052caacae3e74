/*
 * Turns an incoming intent's data URI and push extras into navigation targets, and either opens
 * them at once or queues them for later. The public handleIntent overloads read the data URI
 * through the private handleIntent, then read the extras through handleBundleFromIntent. The
 * one-argument form opens each target immediately. The two-argument form only appends targets to a
 * list the caller owns, which postGotoFromCache later drains one entry per call. Opening goes
 * through sendAppGotoToReact, which calls appGoto to start a native activity or hand the parsed
 * parameters to UnifiedBridgeHelper, then posts AppGotoEvent.
 */
package cybemex.project.common.utils

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.garteria.Logger
import app.toolkit.RxToolKit
import events.AppGotoEvent
import text.TextUtil
import java.net.URLDecoder
import cybemex.project.MainApplication
import cybemex.project.common.activity.PersonalInfoActivity
import cybemex.project.common.model.action.PopData
import cybemex.project.common.tool.GsonUtils
import cybemex.project.common.tool.JsonUtils
import cybemex.project.common.union.UnifiedBridgeHelper
import com.cybemex.lib_common.old.web.WebViewActivity
import com.cybemex.lib_common.old.model.AVIMSystemData
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import friend.FriendApplyDispatcher

class AppGotoManager {

    companion object {

        val TAG = "AppGotoManager"
        val sGotoMiniGameList = "https://app.example?action=gotoMiniGameList&type=1&needLogin=true"
        /**
         * These bundle keys are checked by handleBundleFromIntent; a non-empty value under
         * sLeanCloudPushDataKey sends the bundle down the JSON branch, which returns early.
         */
        val sLeanCloudPushDataKey = "com.avos.avoscloud.Data"
        val sGooglePushDataKey = "google.message_id"
        val sWechat = "_wxappextendobject_extInfo"
        /**
         * The target string is read under this key both from the push JSON object and directly
         * from a bundle.
         */
        val sAppGotoKey = "app_goto"
        val sReport = "where"

        fun handleIntent(intent: Intent?) {
            Logger.print(TAG, "handleIntent data:${intent?.data}, extras${intent?.extras}")
            if (intent == null) return
            // Passing true makes the private overload open the URI's target at once instead of
            // only recording it.
            AppGotoManager.handleIntent(intent, null, true)
            if (intent.extras == null) return
            AppGotoManager.handleBundleFromIntent(intent.extras)
        }

        fun handleIntent(intent: Intent?, recordMap: MutableList<String>?) {
            Logger.print(TAG, "handleIntent recordMap:${recordMap},data:${intent?.data}, extras${intent?.extras}")
            if (intent == null) return
            // Passing false means the URI's target is only appended to recordMap, so nothing opens
            // until postGotoFromCache runs.
            AppGotoManager.handleIntent(intent, recordMap, false)
            if (intent.extras == null) return
            // Without a list to fill, the extras are not read at all.
            if (recordMap == null) return
            AppGotoManager.handleBundleFromIntent(intent.extras, recordMap)
        }

        /**
         * Removes and opens only the oldest entry, so a list [a, b] needs two calls; each call
         * shrinks the caller's list.
         */
        fun postGotoFromCache(cache: MutableList<String>) {
            if (cache.isEmpty()) {
                printlnLog("cache is empty")
                return
            }
            sendAppGotoToReact(cache.removeAt(0))
        }

        /**
         * Yields at most one target from the data URI: it is recorded when recordMap is non-null
         * and opened only when call is true.
         */
        private fun handleIntent(intent: Intent?, recordMap: MutableList<String>?, call: Boolean) {
            if (intent == null) {
                return
            }
            val data = intent.data ?: return
            try {
                val dataString = data.toString()
                // Any URI whose text contains "message" takes this branch. The query parameter's
                // JSON becomes an AVIMSystemData, and only one whose isAppGoto() is true yields a
                // target, its value.url. Parse errors land in the catch below.
                if (dataString.contains("message")) {
                    data.getQueryParameter("message").let {
                        val systemData = JsonUtils.fromJson(it, AVIMSystemData::class.java)
                        if (systemData.isAppGoto()) {
                            val url = systemData.value.url
                            recordMap?.add(url)
                            if (call) {
                                AppGotoManager.sendAppGotoToReact(url)
                            }
                        }
                    }
                    // Returning here keeps the whole URI from also being recorded or opened.
                    return
                }
                // Otherwise the URI string itself is the target, e.g. a URI carrying
                // action=showUserInfo&user_id=7 reaches appGoto unchanged.
                recordMap?.add("${data}")
                if (call) {
                    AppGotoManager.sendAppGotoToReact("${data}")
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Checks three sources in order. The JSON-push source returns early; the other two are
         * both tried, so one bundle can open two targets.
         */
        private fun handleBundleFromIntent(bundle: Bundle?) {
            if (bundle == null) {
                return
            }
            if (AppGotoManager.isFromLeanCloud(bundle)) {
                printlnLog("is From LeanCloud")
                try {
                    // A missing or malformed JSON value throws here, and the empty catch ignores
                    // it.
                    JSONObject(bundle.getString(sLeanCloudPushDataKey)).let {
                        val appGoto = it.optString(sAppGotoKey)
                        if (!TextUtils.isEmpty(appGoto)) {
                            AppGotoManager.sendAppGotoToReact(appGoto)
                        }
                    }
                } catch (e: Exception) {
                }
                return
            }
            // A non-empty message id is reported through ReportUtils, and the target is opened
            // only if the bundle also carries app_goto directly. Processing then goes on to the
            // next check.
            bundle.getString(sGooglePushDataKey).let {
                if (!TextUtils.isEmpty(it)) {
                    AppGotoManager.printlnLog("is From FireBase")
                    ReportUtils.openFireBaseNotification(it)
                    if (!TextUtils.isEmpty(bundle.getString(sAppGotoKey))) {
                        val appGoto = bundle.getString(sAppGotoKey)
                        appGoto?.apply {
                            AppGotoManager.sendAppGotoToReact(appGoto)
                        }
                    }
                }
            }
            try {
                var data = bundle.getString(AppGotoManager.sWechat)
                // The value is URL-decoded as UTF-8 before JSON parsing; an absent key makes the
                // decode throw, and the catch only prints the trace.
                var systemData = JsonUtils.fromJson(URLDecoder.decode(data, "UTF-8"), AVIMSystemData::class.java)
                if (systemData.isAppGoto()) {
                    val url = systemData.value.url
                    AppGotoManager.sendAppGotoToReact(url)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Follows the dispatching overload step for step but appends targets to recordMap in
         * discovery order instead of opening them.
         */
        private fun handleBundleFromIntent(bundle: Bundle?, recordMap: MutableList<String>) {
            if (bundle == null) {
                return
            }
            if (AppGotoManager.isFromLeanCloud(bundle)) {
                printlnLog("is From LeanCloud")
                try {
                    JSONObject(bundle.getString(sLeanCloudPushDataKey)).let {
                        val appGoto = it.optString(sAppGotoKey)
                        if (!TextUtils.isEmpty(appGoto)) {
                            recordMap.add(appGoto)
                        }
                    }
                } catch (e: Exception) {
                }
                return
            }
            bundle.getString(sGooglePushDataKey).let {
                if (!TextUtils.isEmpty(it)) {
                    printlnLog("is From FireBase")
                    ReportUtils.openFireBaseNotification(it)
                    if (!TextUtils.isEmpty(bundle.getString(sAppGotoKey))) {
                        val appGoto = bundle.getString(sAppGotoKey)
                        appGoto?.apply {
                            recordMap.add(appGoto)
                        }
                    }
                }
            }
            try {
                var data = bundle.getString(AppGotoManager.sWechat)
                var systemData = JsonUtils.fromJson(URLDecoder.decode(data, "UTF-8"), AVIMSystemData::class.java)
                if (systemData.isAppGoto()) {
                    // The safe calls mean a system message with no value or url adds nothing.
                    systemData.value?.url?.apply {
                        recordMap.add(this)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Navigates from the given context rather than the top activity. Any exception, including
         * ClassNotFoundException from appGoto, is printed, and then no event is posted.
         */
        fun sendAppGotoToReact(context: Context, appGoto: String) {
            try {
                printlnLog("sendAppGotoToReact:" + appGoto)
                appGoto(context, appGoto, null)
                // Each bus receives its own AppGotoEvent, and only after navigation has been
                // started.
                EventBus.getDefault().post(AppGotoEvent())
                RxToolKit.post(AppGotoEvent())
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        fun sendAppGotoToReact(appGoto: String, mPopData: PopData) {
            try {
                // mPopData is serialized to JSON and reaches the bridge as pop_data when no native
                // screen matches.
                appGoto(appGoto, JsonUtils.toJSONObject(mPopData))
                EventBus.getDefault().post(AppGotoEvent())
                RxToolKit.post(AppGotoEvent())
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        fun sendAppGotoToReact(appGoto: String, boolean: Boolean) {
            try {
                printlnLog("sendAppGotoToReact:" + appGoto)
                JSONObject().put("url", appGoto)
                appGoto(appGoto, null)
                // The flag only decides whether AppGotoEvent is posted; navigation happens either
                // way.
                if (boolean) {
                    EventBus.getDefault().post(AppGotoEvent())
                    RxToolKit.post(AppGotoEvent())
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * The intent handlers above use this overload, which navigates from the top activity.
         */
        fun sendAppGotoToReact(appGoto: String) {
            try {
                printlnLog("sendAppGotoToReact:" + appGoto)
                appGoto(appGoto, null)
                EventBus.getDefault().post(AppGotoEvent())
                RxToolKit.post(AppGotoEvent())
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Known actions open a native screen; anything else is handed to the RN bridge.
        @Throws(ClassNotFoundException::class)
        fun appGoto(context: Context, urlString: String?, turnToString: JSONObject?) {
            // Parameters come from the URL's query string. type=2 takes priority over any action
            // and loads the whole URL in WebViewActivity, e.g. action=enterRoom&type=2 opens a web
            // page, not a room.
            val data = TextUtil.parseParams(urlString)
            val action = data["action"]
            val type = data["type"]
            var intent: Intent? = null
            if ("2" == type) {
                intent = Intent(context, WebViewActivity::class.java)
                intent.putExtra("LOAD_URL", urlString)
            } else if (action != null) {
                action.let {
                    when (it) {
                        "enterRoom" -> {
                            // Activities outside this module are looked up by name, so a missing
                            // class throws ClassNotFoundException out of appGoto before anything
                            // starts.
                            intent = Intent(context, Class.forName("com.firebase.FirebaseActivity"))
                            intent.putExtra("room_id", data["room_id"])
                            intent.putExtra("password", data["password"])
                            intent.putExtra("room_type", data["room_type"])
                        }

                        "showGroupInfo" -> {
                            intent = Intent(context, Class.forName("com.cybemex.family.FamilyInfoActivity"))
                            intent.putExtra("FAMILY_ID", data["group_id"])
                        }

                        "showUserInfo" -> {
                            intent = Intent(context, PersonalInfoActivity::class.java)
                            IntentDataHelper.setUserId(intent, data["user_id"])
                        }

                        "rnStartMiniGame" -> {
                            // Both branches start the same activity with the same intent type;
                            // only the non-local branch also sets an empty room id.
                            if (TextUtils.equals("local", data["from"])) {
                                intent = Intent(context, Class.forName("cybemex.project.common.activity.RoomLaunchActivity"))
                                IntentDataHelper.setIntentType(intent, "TYPE_EVENT_AMUSEMENT_ACTIVITY")
                                IntentDataHelper.setGameType(intent, data["gametype"])
                            } else {
                                intent = Intent(context, Class.forName("cybemex.project.common.activity.RoomLaunchActivity"))
                                IntentDataHelper.setIntentType(intent, "TYPE_EVENT_AMUSEMENT_ACTIVITY")
                                IntentDataHelper.setRoomId(intent, "")
                                IntentDataHelper.setGameType(intent, data["gametype"])
                            }
                        }
                        "friendApplyDetail" -> {
                            // This action creates no intent, so the parameters also go to the
                            // bridge below.
                            val payload = GsonUtils.mapToJson(data)
                            FriendApplyDispatcher.dispatch(payload)
                        }

                        "CHOOSE_COUNTRY_CODE" -> {
                            intent = Intent(context, Class.forName("com.cybemex.common.country_code.CountryCodeActivity"))
                            intent.putExtra("COUNTRY_CODE", data["country_code"])
                        }

                        else -> {
                        }
                    }
                }
            }
            if (intent != null) {
                // Every native start carries sGooglePushDataKey set to "google".
                intent.putExtra(sGooglePushDataKey, "google")
                context.startActivity(intent)
            } else {
                // Unknown actions, a missing action, and friendApplyDetail all end here. The
                // parsed map gains pop_data, which is the text "null" when turnToString is null.
                data.put("pop_data", "${turnToString}")
                UnifiedBridgeHelper.LaunchAppGoToRn(data)
            }
        }

        private fun isFromGoogleFireBase(bundle: Bundle): Boolean {
            return !TextUtils.isEmpty(bundle.getString(sGooglePushDataKey))
        }

        /**
         * A non-empty value routes handleBundleFromIntent into its early-returning JSON branch.
         */
        private fun isFromLeanCloud(bundle: Bundle): Boolean {
            return !TextUtils.isEmpty(bundle.getString(sLeanCloudPushDataKey))
        }

        fun printlnLog(message: String?) {
            Logger.print(TAG, message)
        }

        @Throws(ClassNotFoundException::class)
        fun appGoto(urlString: String?, turnToString: JSONObject?) {
            // The activity MainApplication reports as topmost becomes the context that starts any
            // native screen.
            val activity = MainApplication.getInstance().topActivity
            appGoto(activity, urlString, turnToString)
        }
    }
}
