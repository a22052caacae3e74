/*
 * Payload for one championship round. RoundEvent carries an event id, start, end and server system
 * times, and an input-enabled flag, plus an optional sub-round and table id; the outer class has
 * no fields of its own.
 */
package cybemex.project.hig.championships.action;

import bean.BaseBean2;

public class ChampionshipsEvent implements BaseBean2 {
    public static class RoundEvent {
        public String eventId;
        public int childRound;
        public boolean inputEnabled;
        public long endTime;
        public long startTime;
        public long systemTime;
        public String sudTableId;
        public int state;
        public String groupId;

        /**
         * Short form: childRound stays 0 and sudTableId stays null.
         */
        public RoundEvent(String eventId, long startTime, long endTime, long systemTime, boolean inputEnabled) {
            this.eventId = eventId;
            this.inputEnabled = inputEnabled;
            this.endTime = endTime;
            this.startTime = startTime;
            this.systemTime = systemTime;
        }

        /**
         * In both constructors, state stays 0 and groupId stays null unless they are set through
         * the public fields.
         */
        public RoundEvent(String eventId, int child_round, long startTime, long endTime, long systemTime, boolean inputEnabled, String sudTableId) {
            this.eventId = eventId;
            this.childRound = child_round;
            this.inputEnabled = inputEnabled;
            this.endTime = endTime;
            this.startTime = startTime;
            this.systemTime = systemTime;
            this.sudTableId = sudTableId;
        }
    }
}
