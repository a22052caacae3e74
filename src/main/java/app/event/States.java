/*
 * Defines state codes 0 (idle) and 1 (active), plus a holder that carries one state int without
 * checking it against them.
 */
package app.event;

public class States {

    public static final int STATE_IDLE = 0;

    public static final int STATE_ACTIVE = 1;


    public static class StateHolder {
        public final int state;


        public StateHolder(int state) {
            this.state = state;
        }

        public int getState() {
            return state;
        }
    }
}
