/*
 * Rebuilds the room's chair map when the seat layout switches between dating and member mode.
 * refreshChairs first saves the user from each seated chair and calls downSeat on that chair. It
 * then rebinds positions 0 to 16 to new TortaRixNew objects over the layout's views. Finally it
 * seats the saved users again at their positions and passes the mode to updateChairNumber. Chair
 * views are found through R.id fields looked up by name via reflection.
 */
package tortarix

import android.util.SparseArray
import android.view.ViewGroup
import com.R
import com.cybemex.lib_common.old.model.EnterRoomResult
import cybemex.project.voice.component.VoiceMainViewUINew
import cybemex.project.voice.element.RoomChair
import cybemex.project.voice.element.TortaRixNew
import java.util.HashMap

class TortaRixManager {

    /**
     * 绘制座位的逻辑
     * 1.取出已经占有的mic的信息(原来)
     * 2.重新映射所有
     * 3.重新赋值
     */
    fun refreshChairs(isshow: Boolean, voiceChairs : SparseArray<RoomChair>, voiceMainViewUI :VoiceMainViewUINew){
        // Keyed by the user's position rather than the SparseArray key, so each user returns to
        // the same position after rebinding. If two seated users share a position, the later one
        // overwrites the earlier.
        var samplingDataMap = HashMap<Int, EnterRoomResult.EnterRoomUserItem>()

        var index= 0
        // Reads every entry in key order.
        while (index < voiceChairs.size()){
            val rKey = voiceChairs.keyAt(index)
            val roomChair = voiceChairs[rKey] as RoomChair

            if (roomChair.isSated) {
                //把数据筛选出来

                val userInfo = voiceChairs[rKey].upSeat
                samplingDataMap[userInfo.position] = userInfo
                //把ui置回原样
                roomChair.downSeat(userInfo.position)
            }
            index++
        }
        //绘制交友座位条件
        if (isshow) {
            //绘制交友座位条件
            bindDatingChairs(voiceChairs, voiceMainViewUI)
        } else {
            //绘制非交友
            bindMemberChairs(voiceChairs, voiceMainViewUI)
        }
        // Runs after binding, so each saved user lands on the newly created chair object at that
        // position.
        samplingDataMap.forEach { entry ->
            voiceChairs[entry.value.position].upSeat(entry.value)
        }
        voiceMainViewUI.updateChairNumber(isshow)
    }

    /**
     * 绑定非交友模式
     */
    fun bindMemberChairs(voiceChairs : SparseArray<RoomChair>, voiceMainViewUI :VoiceMainViewUINew) {
        var i = 0
        // Covers positions 0 through 16 inclusive, 17 chairs in all. If a field is missing, the
        // error is printed and the put is skipped, so the previous chair stays at that key.
        while (i <= 16){

            try {

                // 通过反射按名称取座位的资源id
                val voice_member_chair = R.id::class.java.getField("voice_member" + i).getInt(null)

                val chair_layout: ViewGroup = voiceMainViewUI.findChairUIById(voice_member_chair)
                voiceChairs.put(i, TortaRixNew(chair_layout, i))
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            } catch (e: NoSuchFieldException) {
                e.printStackTrace()
            }
            i++
        }
    }

    /**
     * 绑定交友模式座位
     */
    fun bindDatingChairs(voiceChairs : SparseArray<RoomChair>, voiceMainViewUI :VoiceMainViewUINew){
        //绑定0
        val chair_layout: ViewGroup = voiceMainViewUI.findChairUIById(R.id.voice_member0)
        // Position 0 always uses the member view voice_member0, even in dating mode.
        voiceChairs.put(0, TortaRixNew(chair_layout, 0))
        //从1开始
        var i = 1
        // Positions 1 to 16 use the fl_voice_dating_ views, found with findDatingById rather than
        // findChairUIById. A missing field leaves the old chair in place, as in member mode.
        while (i<= 16){

            try {


                // 通过反射按名称取座位的资源id
                val voice_dating_chair = R.id::class.java.getField("fl_voice_dating_" + i).getInt(null)
                val rr: ViewGroup = voiceMainViewUI.findDatingById(voice_dating_chair)
                voiceChairs.put(i, TortaRixNew(rr, i))

            } catch (e: IllegalAccessException) {

                e.printStackTrace()

            } catch (e: NoSuchFieldException) {

                e.printStackTrace()
            }
            i++

        }
    }
}
