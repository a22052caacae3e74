/*
 * Base FamilyMessage type for lottery events. One subtype carries a LotteryResult and the other
 * carries nothing, so receivers can tell them apart by class.
 */
package app.lottery;

import com.cybemex.lib_common.old.model.LotteryResult;

import app.mvp2.FamilyMessage;

public class LotteryEvent implements FamilyMessage {

    public static class LotteryResultEvent extends LotteryEvent {

        public final LotteryResult result;

        public LotteryResultEvent(LotteryResult result) {
            this.result = result;
        }

        public LotteryResult getResult() {
            return result;
        }
    }

    public static class LotteryPlaceholder extends LotteryEvent {

    }
}
