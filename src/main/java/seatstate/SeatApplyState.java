/*
 * What the seat-apply view shows, as SeatApplyPresenter renders it into SeatApplyView: Applying
 * (the queue position and the user's icon, shown sliding in) or Hidden. Idle, the state after a
 * reset, cancel or timeout, is hidden too.
 */
package seatstate;

import mvp.RenderData;

public abstract class SeatApplyState implements RenderData {

    public static class Applying extends SeatApplyState {
        private final int position;
        private final String icon;

        public Applying(int position, String icon) {
            this.position = position;
            this.icon = icon;
        }

        public int getPosition() {
            return position;
        }

        public String getIcon() {
            return icon;
        }
    }

    public static class Hidden extends SeatApplyState {
    }

    public static class Idle extends Hidden {
    }
}
