/*
 * Sends room decoration requests through RequestTask, each carrying the global user token read at
 * call time. The seat read puts its arguments in the path's query string and passes the caller's
 * RequestCallback straight through. The two updates build a parameter map and fold RequestTask's
 * three outcomes into one nullable ResultCallback: a response with null error on success, or null
 * response with an exception otherwise.
 */
package decoration

import android.text.TextUtils
import app.callback2.ResultCallback
import app.game2.RequestCallback
import app.game2.RequestTask
import com.cybemex.lib_datasource.GlobalUserState
import cybemex.project.common.exception.ApiFailedException

object DecorationApi {

    /**
     * For example, roomId "12" with isAllBack true yields the path
     * /room/seat/decorations?room_id=12&isAllBack=true.
     */
    fun getSeatDecorations(roomId: String, isAllBack: Boolean, callBack: RequestCallback) {
        RequestTask.builder()
                .enable(true)
                .path("/room/seat/decorations?room_id=$roomId&isAllBack=$isAllBack")
                .token(GlobalUserState.getGlobalState().token)
                .callback(callBack)
                .build()
                .execute()
    }

    /**
     * If result is null, the request still runs and every outcome is discarded.
     */
    fun updateFmDecoration(roomId: String, type: String?, decorType: Int, result: ResultCallback<String?>?) {
        val params = HashMap<String, String>()
        params.put("room_id", roomId)
        // A null or empty type leaves the key out; the elvis fallback only satisfies the non-null
        // map value type.
        if (!TextUtils.isEmpty(type)) {
            params.put("type", type ?: "")
        }
        // decorType is sent as decimal text, so 2 becomes "2".
        params.put("setType", "$decorType")
        val task = RequestTask.builder()
                .enable(true)
                .path("/room/fm/update/decoration")
                .params(params)
                .token(GlobalUserState.getGlobalState().token)
                .callback(object : RequestCallback {
                    override fun onSuccess(response: String) {
                        if (result != null) {
                            result.onResult(response, null)
                        }
                    }

                    override fun onError(e: Exception) {
                        if (result != null) {
                            result.onResult(null, e)
                        }
                    }

                    // The failure code is dropped; only the message reaches the caller, wrapped in
                    // ApiFailedException.
                    override fun onFailed(code: Int, failed: String) {
                        if (result != null) {
                            result.onResult(null, ApiFailedException(failed))
                        }
                    }
                }).build()
        task.execute()
    }

    /**
     * Same flow as updateFmDecoration, but with a different path and setType fixed at "3".
     */
    fun updateAudioDecoration(roomId: String, type: String?, result: ResultCallback<String?>?) {
        val params = HashMap<String, String>()
        params.put("room_id", roomId)
        if (!TextUtils.isEmpty(type)) {
            params.put("type", type ?: "")
        }
        params.put("setType", "3")
        val task = RequestTask.builder()
                .enable(true)
                .path("/room/audio/update/decoration")
                .params(params)
                .token(GlobalUserState.getGlobalState().token)
                .callback(object : RequestCallback {
                    override fun onSuccess(response: String) {
                        if (result != null) {
                            result.onResult(response, null)
                        }
                    }

                    override fun onError(e: Exception) {
                        if (result != null) {
                            result.onResult(null, e)
                        }
                    }

                    override fun onFailed(code: Int, failed: String) {
                        if (result != null) {
                            result.onResult(null, ApiFailedException(failed))
                        }
                    }
                }).build()
        task.execute()
    }
}
