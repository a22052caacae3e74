package cybemex.project.common;

/**
 * Bounds for request code values.
 */
public class RequestCodes {
    public static final int UPPER_BOUND = 0x7ffff940;
    public static final int LOWER_BOUND = 0x800006bf;
}
