/*
 * Static Android helpers that share no state apart from the "config_data" preference group used by
 * the ad and permission getters and savers. The groups are: sizing ListView and GridView layouts
 * from their adapters' children, status-bar and full-screen window flags, number and string
 * parsing with fallbacks, ISO timestamp reformatting, room-member lookups against a user id, and a
 * JSON message envelope. Many methods catch exceptions and return false, 0, an empty string or the
 * input unchanged. Layout methods change the view's existing layout params in place, so the view
 * must already have params.
 */
package com.cybemex.lib_common.old.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.garteria.view.DensityUtils;
import com.cybemex.lib_common.MainApplication;
import com.cybemex.lib_common.R;
import com.cybemex.lib_common.old.common.pay.google.GooglePayOrderTask;
import com.cybemex.lib_common.old.model.EnterRoomResult;
import com.cybemex.lib_common.old.model.PersonalData;
import com.cybemex.lib_datasource.GlobalUserState;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import app.toolkit.AndroidUtils;
import app.toolkit.ThreadToolKit;
import app.toolkit.ToastUtils;
import app.util4.NetworkUtil;
import app.util4.PreferenceStore;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 工具类
 */

@SuppressWarnings({"UnusedReturnValue", "WeakerAccess"})
public class CommonUtils {
    // Log tag used by hasPermission and isAppInForeground.
    public static final String TAG = "Utils";

    // Sets the list's height to the sum of each row's natural height plus one divider between each
    // pair of rows. It returns the rows' total without dividers. Example: 3 rows of 40 with
    // divider 2 give height 124 and return 120. A list with no adapter returns 0 and its layout is
    // left untouched. Each row is built fresh through getView with a null convertView.
    public static int fitListViewHeight(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return 0;
        }
        int totalHeight = 0;
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            View listItem = adapter.getView(i, null, listView);
            // UNSPECIFIED specs let each row report its natural height whatever the list's current
            // size is.
            listItem.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Math.max keeps the divider term at 0 for an empty adapter instead of subtracting one
        // divider.
        params.height = totalHeight + (listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1));
        listView.setLayoutParams(params);
        listView.requestLayout();
        return totalHeight;
    }

    // Below API 23 no runtime check is made and the result is true. On 23+ the result is true only
    // when the permission is granted. A null context or any exception from the check gives false.
    public static boolean hasPermission(Context context, String name) {
        boolean flag = true;
        if (context == null) {
            return false;
        }
        try {
            int buildVersion = Build.VERSION.SDK_INT;
            Log.i(TAG, "HavePhonePermission buildVersion = " + buildVersion);
            if (buildVersion >= 23) {
                if (ContextCompat.checkSelfPermission(context, name) == PackageManager.PERMISSION_GRANTED) {
                    Log.i(TAG, name + "---> Have permission");
                } else {
                    Log.i(TAG, name + "---> No permission");
                    flag = false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return flag;
    }

    // True for a null list as well as an empty one.
    public static <T> boolean isEmptyList(List<T> list) {
        if (isNull(list)) {
            return true;
        }
        return list.isEmpty();
    }

    public static <T> boolean isNull(T data) {
        return data == null;
    }

    public static <T> boolean isNotNull(T data) {
        return data != null;
    }

    // Returns {x, y} of the view's top-left corner in screen pixels. The values only mean
    // something once the view has been laid out.
    public static int[] getLocationOnScreen(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location;
    }

    public static PointF getViewPoint(View view) {
        int[] location = getLocationOnScreen(view);
        PointF point = new PointF(location[0], location[1]);
        return point;
    }

    // Replaces the view's params with a plain ViewGroup.LayoutParams, so margins, gravity or
    // weights held by parent-specific params are not carried over. Width and height may also be
    // MATCH_PARENT or WRAP_CONTENT.
    public static void setViewSize(View view, int width, int height) {
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.width = width;
        params.height = height;
        view.setLayoutParams(params);
    }

    // Only http and https URLs pass URLUtil.isNetworkUrl. Null and empty input give false.
    public static boolean isValidUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        return URLUtil.isNetworkUrl(url);
    }

    // True only when the whole string parses as a long. "-5" passes; "1.5", " 5", null and values
    // beyond long range fail.
    public static boolean isNumeric(String str) {
        try {
            Long.parseLong(str);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    // False when str is not an int, including null and values out of int range.
    public static boolean isIntEqual(String str, int target) {
        try {
            int number = Integer.parseInt(str);
            if (number == target) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }

    // "41" becomes "42". Input that is not an int is returned unchanged. "2147483647" wraps to
    // "-2147483648".
    public static String incrementNumericString(String str) {
        try {
            int number = Integer.parseInt(str);
            number++;
            return Integer.toString(number);
        } catch (Exception e) {
            return str;
        }
    }

    public static String currentTimeMillisString() {
        return Long.toString(System.currentTimeMillis());
    }

    // Single quotes become U+2018 and double quotes U+201C, then every backslash is deleted; the
    // regex "\\\\" matches one literal backslash. Example: a'b"c\d gives a‘b“cd. Null or empty
    // input gives "".
    public static String escapeQuotes(String input) {
        if (TextUtils.isEmpty(input)) {
            return "";
        }
        return input.replaceAll("\'", "\u2018").replaceAll("\"", "\u201C").replaceAll("\\\\", "");
    }

    /**
     * @param className   页面路径 格式 com.xxx.xx.MainActivity
     */
    // 检测页面是否处于栈顶
    public static boolean isTopActivity(Context context, String className) {
        if (context == null || TextUtils.isEmpty(className)) {
            return false;
        }
        // getRunningTasks(1) asks only for the front task. On recent Android versions the system
        // returns only the caller's own tasks, so only this app's activities can be recognised.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = am.getRunningTasks(1);
        if (runningTaskInfos != null && runningTaskInfos.size() > 0) {
            // Compares the fully qualified class name of the front task's top activity.
            return className.equals(runningTaskInfos.get(0).topActivity.getClassName());
        }
        return false;
    }

    // Returns availability either way, and shows errorNotify as a toast only when the network is
    // down and the message is non-empty. errorNotify is read only when the network is down, so a
    // null message throws only in that case.
    public static boolean checkNetworkAvailable(String errorNotify) {
        boolean available = NetworkUtil.isNetworkAvailable(MainApplication.get());
        if (available == false && !errorNotify.equals("")) {
            ToastUtils.enqueueIfNotEmpty(errorNotify);
        }
        return available;
    }

    // True when a process named like the package runs at IMPORTANCE_FOREGROUND. A null process
    // list gives false. An exception gives true, so a failed lookup counts as foreground.
    public static boolean isAppInForeground(Context context) {
        try {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
            if (appProcesses == null) {
                return false;
            }
            String packageName = context.getPackageName();
            for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                if (appProcess.processName.equals(packageName) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return true;
                }
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
            return true;
        }
        return false;
    }

    public static void runGooglePayOrder(Context context) {
        // Calls run() directly on the calling thread, so anything it throws reaches the caller.
        new GooglePayOrderTask(context).run();
    }

    public static void runGooglePayOrderAsync(final Context context) {
        // Queues the task on ThreadToolKit's worker pool behind runSafely, so an exception is
        // printed instead of escaping on the pool thread.
        ThreadToolKit.executeOnWorkerPool(() -> runGooglePayOrderSafely(context));
    }

    public static void runGooglePayOrderSafely(Context context) {
        runSafely(() -> runGooglePayOrder(context));
    }

    // Only Exception is caught; Errors still propagate.
    public static void runSafely(Runnable runnable) {
        try {
            runnable.run();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param dateTime 返回 yyyy-MM-dd
     */
    public static String formatIsoDate(String dateTime) {
        // Every "Z" becomes " UTC" because the parse pattern's Z letter also accepts a general
        // zone name such as UTC. The input must include milliseconds. Any other shape, or null,
        // returns "". The output day is in the device's default time zone, so it can differ from
        // the day written in the input.
        try {
            dateTime = dateTime.replace("Z", " UTC");
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS Z");
            SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd");
            try {
                return format2.format(format.parse(dateTime));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String formatIsoDateSimple(String dateTime) {
        // Parses and formats exactly like formatIsoDate.
        try {
            dateTime = dateTime.replace("Z", " UTC");
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS Z");
            SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd");
            try {
                return format2.format(format.parse(dateTime));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * @param dateTime 返回 yyyy年MM月dd日
     */
    public static String formatIsoDateChinese(String dateTime) {
        try {
            // Parses like formatIsoDate; the output puts the year, month and day characters after
            // the numbers.
            dateTime = dateTime.replace("Z", " UTC");
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS Z");
            SimpleDateFormat format2 = new SimpleDateFormat("yyyy年MM月dd日");
            try {
                return format2.format(format.parse(dateTime));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * @param dateTime 返回 HH:mm
     */
    public static String formatIsoTime(String dateTime) {
        try {
            // Parses like formatIsoDate; the output is hour and minute in 24-hour form, in the
            // device's default zone.
            dateTime = dateTime.replace("Z", " UTC");
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS Z");
            SimpleDateFormat format2 = new SimpleDateFormat("HH:mm");
            try {
                return format2.format(format.parse(dateTime));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    // cols must be nonzero. Every child gets width by height, then the grid is sized to fit; columns
    // use the horizontal spacing and rows the vertical spacing. Example: 7 items, cols 3, 60x50
    // cells, spacing 10 give width 200 and height 190, each plus padding.
    public static void fitGridViewSize(GridView grid, int cols, int width, int height) {
        grid.setNumColumns(cols);
        ListAdapter adapter = grid.getAdapter();
        // With no adapter, the column count is still set but the size is left unchanged.
        if (adapter == null) {
            return;
        }
        int xChildSpacing = grid.getHorizontalSpacing();
        int yChildSpacing = grid.getVerticalSpacing();
        int rows = adapter.getCount() / cols;
        // rowss is 1 when a partial last row exists, else 0. rows + rowss is the item count
        // divided by cols, rounded up.
        int rowss = ((adapter.getCount() % cols) == 0) ? 0 : 1;
        int count = adapter.getCount();
        if (count > 0) {
            for (int i = 0; i < adapter.getCount(); i++) {
                View childView = adapter.getView(i, null, grid);
                if (childView != null) {
                    // Each child gets AbsListView.LayoutParams, the params type that GridView
                    // children carry.
                    AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.width = width;
                    params.height = height;
                    childView.setLayoutParams(params);
                }
            }
            int childWidth = width * cols;
            int childHeight = height * rows;
            int childHeights = height * rowss;
            int gridWidth = childWidth + ((cols - 1) * xChildSpacing)
                    + grid.getPaddingLeft() + grid.getPaddingRight();

            // Vertical spacing is added rows + rowss + 1 times, e.g. 3 times for 2 full rows and 1
            // partial row.
            int gridHeight = childHeight + ((rows) * yChildSpacing)
                    + childHeights + ((rowss + 1) * yChildSpacing)
                    + grid.getPaddingBottom() + grid.getPaddingTop();

            // The grid's current params object is modified and set back, so the grid must already
            // have params.
            ViewGroup.LayoutParams params = grid.getLayoutParams();
            params.height = gridHeight;
            params.width = gridWidth;
            grid.setLayoutParams(params);
        }
    }

    // Uses the same size formula as fitGridViewSize but leaves the children's params alone. The
    // adapter is used without a null check, so the grid must have one, and cols must be nonzero.
    // Example: 4 items, cols 2, 30x30 cells, spacing 5, no padding give width 65 and height 60 +
    // 3*5 = 75.
    public static void fitGridViewSizes(GridView grid, int cols, int width, int height) {
        grid.setNumColumns(cols);
        ListAdapter adapter = grid.getAdapter();
        int xChildSpacing = grid.getHorizontalSpacing();
        int yChildSpacing = grid.getVerticalSpacing();
        int rows = adapter.getCount() / cols;
        int rowss = ((adapter.getCount() % cols) == 0) ? 0 : 1;
        int count = adapter.getCount();
        if (count > 0) {
            int gridWidth = width * cols + ((cols - 1) * xChildSpacing)
                    + grid.getPaddingLeft() + grid.getPaddingRight();
            int gridHeight = (height * rows)
                    + (height * rowss)
                    + ((rows + rowss + 1) * yChildSpacing)
                    + grid.getPaddingBottom() + grid.getPaddingTop();
            ViewGroup.LayoutParams params = grid.getLayoutParams();
            params.height = gridHeight;
            params.width = gridWidth;
            grid.setLayoutParams(params);
        }
    }

    // Makes every child square and sizes the grid from the last child measured. A side is the
    // measured width, or itemSize when it measures 0; it takes the height, read the same way, when
    // smaller than it; then it is multiplied by scale. Example: 5 items, cols 2, side 40, scale
    // 1.5 give side 60, height 180 plus 2 spacings, width 120 plus 1 spacing. Padding is not
    // added.
    public static void fitGridViewScaled(GridView grid, int cols, int itemSize, float scale) {
        grid.setNumColumns(cols);
        ListAdapter adapter = grid.getAdapter();
        if (adapter == null) {
            return;
        }
        int horizontalPadding = grid.getHorizontalSpacing();
        int verticalPadding = grid.getVerticalSpacing();
        int rows = adapter.getCount() / cols;
        int rowss = ((adapter.getCount() % cols) == 0) ? 0 : 1;
        int count = adapter.getCount();
        int width = 0;
        int height = 0;
        if (count > 0) {
            for (int i = 0; i < adapter.getCount(); i++) {
                View childView = adapter.getView(i, null, grid);
                if (childView != null) {
                    // measure(0, 0) passes UNSPECIFIED specs of size 0, since a spec value of 0
                    // encodes UNSPECIFIED mode, so each child reports its natural size.
                    childView.measure(0, 0);
                    if (childView.getMeasuredWidth() == 0) {
                        width = itemSize;
                    } else {
                        width = childView.getMeasuredWidth();
                    }
                    if (childView.getMeasuredHeight() == 0) {
                        height = itemSize;
                    } else {
                        height = childView.getMeasuredHeight();
                    }
                    if (width < height) {
                        width = height;
                    }
                    // Scaling truncates toward zero: a side of 33 with scale 1.5 gives 49, not 50.
                    width = (int) (width * scale);
                    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.width = width;
                    params.height = width;
                    childView.setLayoutParams(params);
                }
            }
            // If every getView returned null, the side stays 0 and the grid gets only its spacing.
            height = width;
            // Vertical spacing is added rows times only, so a partial last row adds no spacing.
            int gridHeight =
                    (int) (height * rows)
                            + (int) (height * rowss)
                            + (rows * verticalPadding);
            int gridWidth = (int) (width * cols)
                    + ((cols - 1) * horizontalPadding);
            ViewGroup.LayoutParams params = grid.getLayoutParams();
            params.height = gridHeight;
            params.width = gridWidth;
            grid.setLayoutParams(params);
        }
    }

    // color is a color resource id, resolved through the dialog's resources, not an ARGB value.
    // Nothing happens below Lollipop. A null dialog or an unknown id is caught and printed.
    public static void setDialogStatusBarColor(Dialog dialog, int color) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = dialog.getWindow();
                if (window != null) {
                    // 设置状态栏颜色
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.setStatusBarColor(dialog.getContext().getResources().getColor(color));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // color is a resource id. FLAG_TRANSLUCENT_STATUS is cleared first because a translucent
    // status bar ignores setStatusBarColor. Exceptions, including a null activity, are caught and
    // printed.
    public static void setActivityStatusBarColor(Activity activity, int color) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = activity.getWindow();

                // 清除透明状态栏
                int flags = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
                window.clearFlags(flags);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(activity.getResources().getColor(color));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // Clears translucent status and navigation, wakes the screen, dismisses the keyguard, keeps
    // the screen on and sets FLAG_FULLSCREEN. setSystemUiVisibility replaces the decor view's
    // previous visibility bits rather than adding to them.
    public static void setFullScreenWindow(Window window) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        View decorView = window.getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        window.setFormat(PixelFormat.TRANSLUCENT);
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    // 设置状态栏颜色
    public static void setStatusBarColorRaw(Activity activity, int color) {
        // Unlike setActivityStatusBarColor, color here is a packed ARGB value used as given, and
        // FLAG_TRANSLUCENT_STATUS is left as it is.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                final Window window = activity.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(color);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //设置状态栏文字颜色，true 表示深色文字，false 表示浅色文字
    public static void setLightStatusBar(Activity activity, boolean darkmode) {
        // On API 23+ only the light-status-bar bit is toggled and the other visibility bits are
        // kept. Below 23 that bit does not exist, so the bar is painted with the color_E2E2E2
        // resource whatever darkmode says.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            if (darkmode) {
                decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                decor.setSystemUiVisibility(decor.getSystemUiVisibility() & (~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR));
            }
        } else {
            setActivityStatusBarColor(activity, R.color.color_E2E2E2);
        }
    }

    // Formats in the device's default zone and locale as year-month-day hour:minute:second on a
    // 24-hour clock.
    public static String formatDateTime(long timeMills) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMills);
        java.util.Date date = calendar.getTime();
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sf.format(date);
    }

    public static String formatDateTimeChinese(long timeMills) {
        // Same fields as formatDateTime, with the year, month and day characters.
        java.util.Date date = new Date(timeMills);
        return new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss").format(date);
    }

    public static String currentDateTime() {
        // The current time, in the same form as formatDateTime.
        Date now2 = new Date();
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(now2);
    }

    public static String formatStringWithInt(String target, int number) {
        // Delegates entirely to AndroidUtils.ellipsize with both arguments unchanged.
        return AndroidUtils.ellipsize(target, number);
    }

    // Builds an unattached white TextView showing value. setTextSize reads
    // DensityUtils.scaleTextSize(11) as sp.
    public static TextView createBadgeTextView(Context context, int value) {
        TextView badgeView = new TextView(context);
        badgeView.setText(value + "");
        badgeView.setTextSize(DensityUtils.scaleTextSize(11.0F));
        badgeView.setTextColor(context.getResources().getColor(android.R.color.white));
        return badgeView;
    }

    public static void setHtmlText(TextView tv, String text) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // FROM_HTML_MODE_LEGACY on API 24+ gives the same rendering as the one-argument
            // fromHtml used on older versions.
            tv.setText(Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY));
        } else {
            tv.setText(Html.fromHtml(text));
        }
    }

    public static String getAdvStatus(Context context) {
        // The ad status, the ad failure count and the permission flag all live in the
        // "config_data" preference group under fixed keys. Each getter reads the key its saver
        // below writes.
        return PreferenceStore.getString(
                "config_data",
                context,
                "adv_status");
    }

    //保存广告状态
    public static void saveAdvStatus(Context context, String status) {
        PreferenceStore.putString(
                "config_data",
                context,
                "adv_status",
                status);
    }

    public static int getAdvFailCount(Context context) {
        return PreferenceStore.getInt(
                "config_data",
                context,
                "adv_fail_count");
    }

    //保存广告失败次数
    public static void saveAdvFailCount(Context context, int count) {
        PreferenceStore.putInt(
                "config_data",
                context,
                "adv_fail_count",
                count);
    }

    public static boolean getPermissionKey(Context context) {
        // Returns false when nothing was saved. The key string must match the one in
        // savePermissionKey exactly, or saved values are not found.
        return PreferenceStore.getBoolean(
                "config_data",
                context,
                "premission_key", false);
    }

    public static void savePermissionKey(Context context, boolean status) {
        PreferenceStore.putBoolean(
                "config_data",
                context,
                "premission_key",
                status);
    }

    // Returns 0 for null, empty, non-numeric or out-of-range input, so a failure can't be told
    // apart from a parsed "0".
    public static int parseIntSafe(String input) {
        if (TextUtils.isEmpty(input)) {
            return 0;
        }
        int value;
        try {
            value = Integer.parseInt(input);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            value = 0;
        }
        return value;
    }

    public static String joinWithComma(String text, int number) {
        // ("a", 3) gives "a,3". A null text throws, because StringBuilder rejects null.
        StringBuilder sb = new StringBuilder(text);
        sb.append(",").append(number);
        return sb.toString();
    }

    // Returns the level of the first entry whose item id equals the global user's id, or -1 if
    // none matches. The map must be non-null, and each non-null item needs a non-null id. Map keys
    // don't affect the result. When ids repeat, the map's iteration order decides which entry
    // wins.
    public static int findUserLevel(Map<Integer, EnterRoomResult.EnterRoomUserItem> userMap) {
        String userId = GlobalUserState.getGlobalState().getUserId();
        int level = -1;
        for (Map.Entry<Integer, EnterRoomResult.EnterRoomUserItem> entry : userMap.entrySet()) {
            int index = entry.getKey();
            EnterRoomResult.EnterRoomUserItem item = entry.getValue();
            if (item != null && item.id.equals(userId)) {
                level = item.level;
                break;
            }
        }
        return level;
    }

    public static int findUserSeatIndex(PersonalData personalData, Map<Integer, EnterRoomResult.EnterRoomUserItem> userMap) {
        String userId = personalData.getUserId();
        int seatIndex = -1;
        for (Map.Entry<Integer, EnterRoomResult.EnterRoomUserItem> entry : userMap.entrySet()) {
            // Seats are 1-based: key 0 gives seat 1. The method returns -1 when the user is
            // absent. The user id comes from personalData, not from the global state.
            Integer index = entry.getKey() + 1;
            EnterRoomResult.EnterRoomUserItem item = entry.getValue();
            if (item != null && item.id.equals(userId)) {
                seatIndex = index;
                break;
            }
        }
        return seatIndex;
    }

    public static String randomUuid() {
        // A random (version 4) UUID in the 36-character hyphenated form.
        return UUID.randomUUID().toString();
    }

    //把json数据包装成字符串传送
    public static String buildMessageJson(String type, JSONObject payload, String uuid) {
        // Builds {type, payload, msg_id}. JSONObject.put with a null value removes the key, so a
        // null payload or uuid leaves that field out.
        JSONObject object = new JSONObject();
        try {
            object.put("type", type);
            object.put("payload", payload);
            object.put("msg_id", uuid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }
}
