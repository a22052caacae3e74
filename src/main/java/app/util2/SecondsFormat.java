/*
 * Turns a millisecond count into seconds with two decimals, rounding half up.
 */
package app.util2;

import java.math.BigDecimal;

/**
 * 秒格式化
 */
public class SecondsFormat {
    /**
     * 秒格式化，保留两位小数（四舍五入）
     *
     * @param duration 毫秒
     * @return 字符串
     */
    public static String format(long duration) {
        String time = "";
        try {
            // valueOf(duration, 3) divides by 1000: 1235 gives 1.235, then "1.24"; 5 gives "0.01".
            time = BigDecimal.valueOf(duration, 3).setScale(2, BigDecimal.ROUND_HALF_UP).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return time;
    }
}
