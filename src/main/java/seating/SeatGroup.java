/*
 * Groups seats as integer start-end ranges, keeping the passed list itself; nothing checks that a
 * Range's start is at most its end.
 */
package seating;

import java.util.List;

public class SeatGroup {
    public final List<Range> seats;

    public SeatGroup(List<Range> seats) {
        this.seats = seats;
    }

    public List<Range> getSeats() {
        return seats;
    }

    public static class Range {
        public int start;
        public int end;
        public Range(int start, int end) {
            this.start = start;
            this.end = end;
        }
    }
}
