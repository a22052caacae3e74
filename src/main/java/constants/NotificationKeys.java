/*
 * Notification constants: a package-style name, string keys such as type, process, file path,
 * channel, error code and update detail, five distinct codes and two type values.
 */
package constants;

public interface NotificationKeys {
    String NOTIFICATION_PACKAGE = "com.xiaobanhui.werewolf.notification";
    String NOTIFICATION_TYPE_KEY = "notification_type";
    int NOTIFICATION_CODE_A = 1002;
    int NOTIFICATION_CODE_B = 1003;
    int NOTIFICATION_CODE_C = 1004;
    int NOTIFICATION_CODE_D = 1005;
    int NOTIFICATION_CODE_E = 1006;
    int NOTIFICATION_TYPE_SINGLE = 1;
    int NOTIFICATION_TYPE_MULTI = 2;
    String PROCESS_KEY = "process";
    String FILE_PATH_KEY = "file_path";
    String CHANNEL_NAME_KEY = "channel";
    String ERROR_CODE_KEY = "error_code";
    String UPDATE_DETAIL_KEY = "update_detail";
}
