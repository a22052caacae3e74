package seating;

/**
 * Fields are public and unchecked, so any row or column value is accepted.
 */
public class Seat {
    public int row;
    public int column;
    public boolean reserved;
    /** Picture and name shown on the seat (resource ids; 0 when unset), and whether it is the chosen one. */
    public int iconRes;
    public int nameRes;
    public boolean selected;
}
