/*
 * Holds a list of lucky bag entries. Each PacketInfo carries a count, an amount, two countdowns, a
 * status string and a PacketCondition. Its two status checks work by comparing strings.
 */
package cybemex.project.voice.packet.model;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.List;

import bean.BaseBean2;

public class Packets implements BaseBean2 {

    public List<PacketInfo> lucky_bags;

    public static class PacketInfo implements BaseBean2 {

        public String lucky_bag_id;

        public int count;

        public int amount;

        public long condition_countdown;

        public long grab_countdown;

        public String status;

        /**
         * TextUtils.equals accepts a null status and returns false instead of throwing.
         */
        public boolean isGrabbing() {
            return TextUtils.equals(status, "grabbing");
        }

        /**
         * Reads condition.type; on a fresh instance condition exists but its type is null, so this
         * returns false until a type of press_like_add is set.
         */
        public boolean isLike(){
            return TextUtils.equals(condition.type, "press_like_add");
        }

        /**
         * Created eagerly, so isLike and toString can read it on a freshly built PacketInfo.
         */
        public PacketCondition condition = new PacketCondition();

        @NonNull
        @Override
        public String toString() {
            return "PacketInfo{" +
                    "lucky_bag_id='" + lucky_bag_id + '\'' +
                    ", count=" + count +
                    ", amount=" + amount +
                    ", condition_countdown=" + condition_countdown +
                    ", grab_countdown=" + grab_countdown +
                    ", status='" + status + '\'' +
                    ", condition=" + condition +
                    '}';
        }
    }

    /**
     * Its toString prints type, current and count but leaves out lucky_bag_id.
     */
    public static class PacketCondition implements BaseBean2 {

        public String type;

        public int current;

        public int count;

        public String lucky_bag_id;

        @NonNull
        @Override
        public String toString() {
            return "PacketCondition{" +
                    "type='" + type + '\'' +
                    ", current=" + current +
                    ", count=" + count +
                    '}';
        }
    }
}
