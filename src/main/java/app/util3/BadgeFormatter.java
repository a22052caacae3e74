/*
 * Formats an unread count for a badge: 99 gives "99", and 100 or more gives "99+".
 */
package app.util3;

public class BadgeFormatter {

    public static String formatBadge(int unreadCount) {
        if (unreadCount > 99) {
            return "99+";
        } else {
            return String.valueOf(unreadCount);
        }
    }
}
