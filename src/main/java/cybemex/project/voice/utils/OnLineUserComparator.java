/*
 * Orders room users for the online list. Seat 0 or a master comes first. Then users whose position
 * is at most maxChair come before the rest, and within each side friends come before non-friends.
 * Any remaining tie is settled by enter_time compared as text, ignoring case.
 */
package cybemex.project.voice.utils;

import com.cybemex.lib_common.old.model.EnterRoomResult;

import java.util.Comparator;

public class OnLineUserComparator implements Comparator<EnterRoomResult.EnterRoomUserItem> {

    /**
     * Highest position counted as on a seat; it is captured at construction, so a comparator built
     * earlier keeps its old limit.
     */
    private final int maxChair;

    public OnLineUserComparator(int maxChairNumber) {
        this.maxChair = maxChairNumber;
    }

    /**
     * 用户列表排序算法:
     * 0 号位或 is_master 的用户排在最前
     * 如果一个是麦上用户 , 一个是麦下用户, 则麦上用户在上面
     * 同为麦上或同为麦下用户, 好友排列在上面, 如果都是好友, 或者都不是好友, 按入场时间升序排列
     */
    @Override
    public int compare(EnterRoomResult.EnterRoomUserItem enterRoomUserItem, EnterRoomResult.EnterRoomUserItem t1) {
        int o1Position = enterRoomUserItem.position;
        int o2Position = t1.position;
        // Seat 0 or the master comes first; when both qualify, the rules below order them.
        if ((o1Position == 0 || enterRoomUserItem.is_master) && !(o2Position == 0 || t1.is_master)) {
            return -1;
        }
        if ((o2Position == 0 || t1.is_master) && !(o1Position == 0 || enterRoomUserItem.is_master)) {
            return 1;
        }
        // A negative position also passes the <= test, so it is grouped with the seated users.
        int maxChairNumber = this.maxChair;
        // 麦上用户排在麦下用户前面
        if (o1Position <= maxChairNumber && o2Position > maxChairNumber) {
            return -1;
        }
        // o1 在麦下, o2 在麦上, 需要对调
        if (o1Position > maxChairNumber && o2Position <= maxChairNumber) {
            return 1;
        }
        // 都是麦上用户: 好友在前
        if (o1Position <= maxChairNumber && o2Position <= maxChairNumber) {
            // 如果都是好友，按照入场时间排列
            if (enterRoomUserItem.isFriend && t1.isFriend) {
                return enterRoomUserItem.enter_time.compareToIgnoreCase(t1.enter_time);
            }
            // o1是好友
            if (enterRoomUserItem.isFriend) {
                return -1;
            }
            // o2是好友
            if (t1.isFriend) {
                return 1;
            }
        }
        // 都是麦下用户: 好友在前
        if (o1Position > maxChairNumber && o2Position > maxChairNumber) {
            // 如果都是好友，按照入场时间排列
            if (enterRoomUserItem.isFriend && t1.isFriend) {
                return enterRoomUserItem.enter_time.compareToIgnoreCase(t1.enter_time);
            }
            // o1是好友
            if (enterRoomUserItem.isFriend) {
                return -1;
            }
            // o2是好友
            if (t1.isFriend) {
                return 1;
            }
        }
        // The comparison is by characters, so it follows time order only when both strings share
        // one fixed-width format; for example, "09:00" sorts before "10:00". A null enter_time on
        // the first item throws.
        return enterRoomUserItem.enter_time.compareToIgnoreCase(t1.enter_time);
    }
}
