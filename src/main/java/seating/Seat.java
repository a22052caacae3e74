package seating;

/**
 * Fields are public and unchecked, so any row or column value is accepted.
 */
public class Seat {
    public int row;
    public int column;
    public boolean reserved;
}
