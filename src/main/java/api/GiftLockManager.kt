/*
 * Reads and writes the current user's gift lock through the server, taking the user id and token
 * from GlobalUserState for each request. fetchLockStatus sends a GET and writes the result into
 * the shared user state with no callback, so callers must read GlobalUserState after the response
 * arrives. setLockStatus sends a POST and reports back through a ResultCallback.
 */
package api

import app.callback2.ResultCallback
import app.game2.RequestCallback
import app.game2.RequestTask
import app.toolkit.LogUtils
import app.toolkit.UiThread2
import com.cybemex.lib_datasource.GlobalUserState
import com.cybemex.lib_tools.network.ApiFailedException
import org.json.JSONObject

/**
 * 礼物锁管理
 */
object GiftLockManager {

    fun fetchLockStatus() {
        RequestTask.builder().isGet(true)
                .url("/gifts/get_lock?id=${GlobalUserState.getGlobalState().getUserId()}")
                .token(GlobalUserState.getGlobalState().getToken())
                .callback(object : RequestCallback {
                    override fun onError(e: Exception) {
                        // Errors are only printed or logged, so the stored lock state keeps its
                        // previous value.
                        e.printStackTrace()
                    }

                    override fun onFailed(code: Int, failed: String) {
                        LogUtils.error("getGiftLockStatus", "onFailed: $failed$code")
                    }

                    override fun onSuccess(response: String) {
                        val json = JSONObject(response)
                        // Any value other than 1 counts as unlocked; for example, lock 0 or 2
                        // gives false.
                        val lock = json.getInt("lock") == 1
                        GlobalUserState.getGlobalState().setSafeLock(lock)
                    }
                })
                .build().execute()
    }

    fun setLockStatus(lockStatus: Int, callBack: ResultCallback<String>) {
        val json = JSONObject()
        // The lock value goes out as a string, so 1 becomes "1".
        json.put("lock", lockStatus.toString())
        json.put("id", GlobalUserState.getGlobalState().getUserId())
        RequestTask.builder().isGet(false)
                .url("/gifts/set_lock")
                .token(GlobalUserState.getGlobalState().getToken())
                .body(json)
                .callback(object : RequestCallback {

                    private fun notifyError(callBack: ResultCallback<String>, e: Exception) {
                        callBack.onResult(null, ApiFailedException(e.message))
                    }

                    private fun notifyFailed(callBack: ResultCallback<String>, failed: String) {
                        callBack.onResult(null, ApiFailedException(failed))
                    }

                    private fun notifySuccess(callBack: ResultCallback<String>) {
                        callBack.onResult("success", null)
                    }

                    override fun onError(e: Exception) {
                        // All three outcomes are posted to the UI thread before the caller is
                        // told, so callBack runs there and not on the request's thread.
                        UiThread2.postSafely { notifyError(callBack, e) }
                    }

                    override fun onFailed(code: Int, failed: String) {
                        // Only the failure text reaches the caller, wrapped in ApiFailedException;
                        // code is dropped.
                        UiThread2.postSafely { notifyFailed(callBack, failed) }
                    }

                    override fun onSuccess(response: String) {
                        // The response body is ignored, and success is reported as the fixed
                        // string "success" with a null error.
                        UiThread2.postSafely { notifySuccess(callBack) }
                    }
                })
                .build().execute()
    }
}
