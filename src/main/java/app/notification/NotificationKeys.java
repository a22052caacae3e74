/*
 * Holds shared string keys for a notification broadcast action and its intent extras, plus plain
 * integer codes; nothing here reads or acts on them.
 */
package app.notification;

/**
 * Fields in an interface are implicitly public, static and final, so the modifiers written on each
 * constant change nothing.
 */
public interface NotificationKeys {

    public static final String NOTIFICATION_ACTION = "com.xiaobanhui.werewolf.notification";

    public static final String EXTRA_NOTIFICATION_TYPE = "notification_type";

    public static final String EXTRA_UPDATE_DETAIL = "update_detail";

    public static final String EXTRA_CHANNEL = "channel";

    public static final String EXTRA_FILE_PATH = "file_path";
    public static final String EXTRA_PROCESS = "process";
    public static final String EXTRA_ERROR_CODE = "error_code";

    /**
     * Each code's value equals the number in its name; callers compare against these raw ints.
     */
    public static final int STATUS_CODE_1002 = 1002;
    public static final int STATUS_CODE_1003 = 1003;
    public static final int STATUS_CODE_1004 = 1004;
    public static final int STATUS_CODE_1005 = 1005;

    public static final int STATUS_CODE_1006 = 1006;

    public static final int KIND_FIRST = 1;
    public static final int KIND_SECOND = 2;

}
