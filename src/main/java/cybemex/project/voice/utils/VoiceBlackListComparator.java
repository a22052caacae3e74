/*
 * Orders users for the blacklist. Seat 0 goes last, and users above the max chair number come
 * before seated users. Any remaining tie is settled by enter_time compared as text in ascending
 * order, ignoring case. The chair limit is read from LantaRenConfig on every comparison.
 */
package cybemex.project.voice.utils;

import com.cybemex.lib_common.old.model.EnterRoomResult;
import com.cybemex.lib_common.old.voice.config.LantaRenConfig;

import java.util.Comparator;

public class VoiceBlackListComparator implements Comparator<EnterRoomResult.EnterRoomUserItem> {

    /**
     * 黑名单排序算法:
     * 0 号位用户排在最后
     * 如果一个是麦上用户 , 一个是麦下用户, 则麦下用户在上面
     * 其余按入场时间升序排列
     */
    @Override
    public int compare(EnterRoomResult.EnterRoomUserItem enterRoomUserItem, EnterRoomResult.EnterRoomUserItem t1) {
        int o1Position = enterRoomUserItem.position;
        int o2Position = t1.position;
        // The first argument is checked first, so it decides even when the second user is also at
        // seat 0.
        if (o1Position == 0) {
            return 1;
        }
        if (o2Position == 0) {
            return -1;
        }
        // 麦上用户排在麦下用户后面
        if (o1Position <= LantaRenConfig.getMaxChairNumber() && o2Position > LantaRenConfig.getMaxChairNumber()) {
            return 1;
        }
        // 麦下用户排在麦上用户前面
        if (o1Position > LantaRenConfig.getMaxChairNumber() && o2Position <= LantaRenConfig.getMaxChairNumber()) {
            return -1;
        }
        // A null enter_time on the first item throws.
        return enterRoomUserItem.enter_time.compareToIgnoreCase(t1.enter_time);
    }
}
