/*
 * Builds "together_video" socket messages and hands each one to VoiceSocketHelper.setVideoNext.
 * Every sender goes through createVideoMessage, which wraps an action name and an optional data
 * object in the same envelope. startVideo builds its payload on a background coroutine. The other
 * senders build and send on the calling thread.
 */
package cybemex.project.voice.video

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.garteria.Logger
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import cybemex.project.voice.api.VoiceSocketHelper
import cybemex.project.voice.video.bean.VideoInFoBean
import cybemex.project.voice.video.dao.SheetRepository
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class ServerVideoAnimation {
    companion object {
        val TV_SYNC_VIDEO_INFO = "tv_sync_video_info"
        val TV_CLOSE_VIDEO = "tv_close_video"
        val TV_START_VIDEO = "tv_start_video"
        val TV_STOP_VIDEO = "tv_stop_video"
        val TV_FINISH_VIDEO = "tv_finish_video"
        val TV_UPDATE_LIST = "tv_update_list"
        val TV_CLEAR_LIST = "tv_clear_list"

        /**
         * Returns the envelope, or null if a put fails. With org.json, putting a null action or
         * data removes that key, so the envelope is then sent without it.
         */
        fun createVideoMessage(action: String?, jsonObject: JSONObject?): JSONObject? {
            val jsonMsg = JSONObject()
            try {
                jsonMsg.put("type", "together_video")
                jsonMsg.put("action", action)
                jsonMsg.put("data", jsonObject)
                return jsonMsg
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            return null
        }

        fun sendVideoTime(time: Long?) {
            val videoTime = JSONObject()
            try {
                // Seconds become milliseconds, so 3 becomes 3000. A null time leaves video_time
                // out, and the message still goes out as TV_STOP_VIDEO.
                videoTime.put("video_time", time?.times(1000))
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            VoiceSocketHelper.setVideoNext(createVideoMessage(TV_STOP_VIDEO, videoTime))
        }

        fun sendVideoAction(type: String?) {
            VoiceSocketHelper.setVideoNext(createVideoMessage(type, null))
        }

        /**
         * The time argument is in seconds. The Long argument picks the play index and defaults to
         * 0 when null. The whole list is sent along with the chosen entry.
         */
        fun startVideo(time: Double?, vieoInfo: ArrayList<VideoInFoBean>, int: Long?, isRecording: Boolean) {//action开始播放时长
            // This runs asynchronously, so the message is sent after the call returns. Any
            // exception inside is caught below and only logged.
            GlobalScope.launch {
                try {
                    val videoTime = JSONObject()
                    var videoTimeResult = time
                    val videoStr = JSON.toJSONString(vieoInfo)
                    // The beans are serialised with fastjson and then re-parsed, so the list can
                    // be embedded in an org.json payload.
                    val videoListArray = JSONArray(videoStr)
                    val index = int?.toInt() ?: 0
                    videoTimeResult = videoTimeResult?.times(1000)//时间解析成毫秒

                    // An index beyond the list, or an empty list, makes get throw rather than
                    // return null. The catch then logs the error and nothing is sent.
                    if (videoListArray.get(index) == null) return@launch
                    if (vieoInfo.size == 0) return@launch
                    var videoInfoBean = vieoInfo[index]
                    //投屏记录savetime，需要从数据库获取时间
                    if (isRecording && TextUtils.equals("videolibrary", videoInfoBean.video_type)) {
                        if (videoInfoBean.title_key != null && videoInfoBean.subcategories_title != null) {
                            var sheet = SheetRepository.getInstance()?.getSheet(videoInfoBean.title_key,
                                    videoInfoBean.subcategories_title)
                            if (sheet != null) {
                                // The saved time replaces the value from the caller and is not
                                // multiplied by 1000. Either way, the result is used as
                                // video_time.
                                videoTimeResult = sheet.time.toDouble()
                            }
                        }
                    }
                    videoTime.put("video_time", videoTimeResult)
                    videoTime.put("video_info", videoListArray.get(index))
                    videoTime.put("play_index", index)
                    videoTime.put("video_list", videoListArray)
                    val jsonMsg = createVideoMessage(TV_START_VIDEO, videoTime)
                    if (jsonMsg != null) {
                        VoiceSocketHelper.setVideoNext(jsonMsg)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    Logger.log("LantaRenVideoFragment === startVideo", "${e.message}---")
                }
            }
        }

        fun updateVideoList(inFo: ArrayList<VideoInFoBean>?, type: String?, int: Int) {
            val videoTime = JSONObject()
            val videoStr = JSON.toJSONString(inFo)
            // This parse sits outside the try, so a failure here reaches the caller and nothing is
            // sent.
            val videoListArray = JSONArray(videoStr)

            try {
                videoTime.put("video_list", videoListArray)
                videoTime.put("opt_type", type)
                videoTime.put("play_index", int)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            VoiceSocketHelper.setVideoNext(createVideoMessage(TV_UPDATE_LIST, videoTime))
        }
    }
}
