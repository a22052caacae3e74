/*
 * Static helpers shared across the app: click throttling, parsing and formatting of numbers and
 * timestamps, status bar and full-screen window setup, sizing of list and grid views to their
 * content, foreground checks, small preference-backed settings and building JSON messages. Most
 * methods stand alone and keep no state. The exception is isFastClick, which shares one timestamp
 * across the whole process. executeAsyncPayDataReportAll hands its task to runSafely on a worker
 * pool. Preference setters and getters pair up by file name and key, so each getter reads what its
 * matching setter wrote.
 */
package cybemex.project.common.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.URLUtil;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.R;
import com.garteria.view.DensityUtils;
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
import java.util.Set;
import java.util.UUID;

import app.toolkit.AndroidUtils;
import app.toolkit.ThreadToolKit;
import app.toolkit.ToastUtils;

import cybemex.project.MainApplication;

import org.json.JSONException;
import org.json.JSONObject;

import app.util4.NetworkUtil;
import app.util4.PreferenceStore;

public class Utils {

    private static final String TAG = "Utils";
    /**
     * Time in milliseconds of the previous isFastClick call, shared by every caller and
     * overwritten on every call, whether or not that call passed.
     */
    private static long lastClickTime;

    /**
     * 判断时间间隔是否在规定时间内
     * <p>true 规定时间内, false 防止频繁点击按钮</p>
     * <b>需要添加到方法名的第一行</b>
     */
    static public boolean isFastClick(int leastTime) {
        long time = System.currentTimeMillis();
        boolean bool;
        // True only when at least leastTime ms have passed since the previous call. For example,
        // with leastTime 500, a previous call at 1000 and now 1400, the gap of 400 is under 500,
        // so the result is false. The first call compares against 0 and passes.
        if (time - lastClickTime >= leastTime) {
            bool = true;
        } else {
            bool = false;
        }
        // The timestamp is updated even on a rejected call, so taps every 300 ms with leastTime
        // 500 keep pushing the window forward and are all rejected.
        lastClickTime = time;
        return bool;
    }

    static public String addNumber(String str, int pos) {
        // Appends a comma and the number, so addNumber("a", 3) gives "a,3".
        return new StringBuilder(str).append(",").append(pos).toString();
    }

    static public String formatTime(long timeStamp) {
        Date date = new Date(timeStamp);
        // Formats in the device's default time zone as a Chinese year-month-day date followed by a
        // 24-hour time.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
        return simpleDateFormat.format(date);
    }

    static public void exitApp() {
        // Kills the current process. System.exit is reached only if killProcess has not already
        // ended it.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    public static boolean checkUserIdIsTourist(String userId) {
        try {
            // Any string Long.parseLong accepts returns true, including negatives such as "-5".
            // Null, empty, non-numeric and out-of-range strings return false.
            Long.parseLong(userId);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    static public boolean intEqualString(String a, int b) {
        try {
            // Any parse failure, including null, empty or a value beyond int range, counts as not
            // equal.
            return (Integer.parseInt(a) == b);
        } catch (Exception e) {
            return false;
        }
    }

    public static String intStringAdd(String index) {
        try {
            // Increments a numeric string, so "9" gives "10". Null or non-numeric input is
            // returned unchanged.
            int i = Integer.parseInt(index);
            return Integer.toString(++i);
        } catch (Exception e) {
            return index;
        }
    }

    static public String filterStringForJS(String source) {
        if (TextUtils.isEmpty(source)) {
            return "";
        } else {
            // Swaps ASCII single and double quotes for typographic quotes and deletes every
            // backslash; the regex "\\\\" matches a single backslash character.
            return source.replaceAll("'", "‘")
                    .replaceAll("\"", "“")
                    .replaceAll("\\\\", "");
        }
    }

    public static PointF GetViewLocationPointInScreen(View view) {
        // Screen coordinates of the view's top-left corner, converted to floats.
        int[] loc = GetViewLocationInScreen(view);
        PointF pt = new PointF(loc[0], loc[1]);
        return pt;
    }

    public static int[] GetViewLocationInScreen(View view) {
        int[] loc = new int[2];
        // getLocationOnScreen fills loc with x at index 0 and y at index 1.
        view.getLocationOnScreen(loc);
        return loc;
    }

    static public boolean targetIsNull(Object target) {
        return (target == null);
    }

    static public boolean targetIsNotNull(Object target) {
        return (target != null);
    }

    static public boolean targetListIsNull(List target) {
        // Null and empty lists both count as empty.
        if (targetIsNull(target)) {
            return true;
        }
        return target.isEmpty();
    }

    static public String sGetCoupleMarriedDate(String certificate) {

        try {
            // Expects an ISO-8601 timestamp with milliseconds and a trailing Z, such as
            // 2020-05-01T23:30:00.000Z. The Z is rewritten to " UTC" so the pattern's zone field
            // can parse it. Output uses the device's default zone, so in UTC+8 that example
            // becomes 2020-05-02.
            String parseWord = certificate.replace("Z", " UTC");
            SimpleDateFormat sdf = new SimpleDateFormat(
                    "yyyy-MM-dd'T'HH:mm:ss.SSS Z");
            SimpleDateFormat output = new SimpleDateFormat("yyyy-MM-dd");
            Date data = null;
            try {
                data = sdf.parse(parseWord);
                return output.format(data);
            } catch (ParseException e) {
                e.printStackTrace();
                return "";
            }
        } catch (Exception w) {
            // The outer catch covers failures outside parsing, such as a null certificate throwing
            // on replace, and those also return an empty string.
            w.printStackTrace();
        }
        return "";
    }

    static public String sGetCoupleMarriedDateCertificate(String certificate) {

        try {
            // Parses and formats exactly like sGetCoupleMarriedDate: yyyy-MM-dd in the default
            // zone, or an empty string on any failure.
            String parseWord = certificate.replace("Z", " UTC");
            SimpleDateFormat sdf = new SimpleDateFormat(
                    "yyyy-MM-dd'T'HH:mm:ss.SSS Z");
            SimpleDateFormat output = new SimpleDateFormat("yyyy-MM-dd");
            Date data = null;
            try {
                data = sdf.parse(parseWord);
                return output.format(data);
            } catch (ParseException e) {
                e.printStackTrace();
                return "";
            }
        } catch (Exception w) {
            w.printStackTrace();
        }
        return "";
    }

    static public String sGetCoupleMarriedDateChina(String certificate) {

        try {
            String parseWord = certificate.replace("Z", " UTC");
            SimpleDateFormat sdf = new SimpleDateFormat(
                    "yyyy-MM-dd'T'HH:mm:ss.SSS Z");
            // Same parsing as sGetCoupleMarriedDate, but the output is a Chinese year-month-day
            // date in the default zone.
            SimpleDateFormat output = new SimpleDateFormat("yyyy年MM月dd日");
            Date data = null;
            try {
                data = sdf.parse(parseWord);
                return output.format(data);
            } catch (ParseException e) {
                e.printStackTrace();
                return "";
            }
        } catch (Exception w) {
            w.printStackTrace();
        }
        return "";
    }

    static public String sGetCoupleMarriedTime(String certificate) {

        try {
            String parseWord = certificate.replace("Z", " UTC");
            SimpleDateFormat sdf = new SimpleDateFormat(
                    "yyyy-MM-dd'T'HH:mm:ss.SSS Z");
            // Same parsing as sGetCoupleMarriedDate, but the output keeps only the 24-hour local
            // time, so 23:30 UTC gives 07:30 in UTC+8.
            SimpleDateFormat output = new SimpleDateFormat("HH:mm");
            Date data = null;
            try {
                data = sdf.parse(parseWord);
                return output.format(data);
            } catch (ParseException e) {
                e.printStackTrace();
                return "";
            }
        } catch (Exception w) {
            w.printStackTrace();
        }
        return "";
    }

    static public String filterUserName(String userName, int length) {
        // Shortening is delegated entirely to AndroidUtils.ellipsize.
        return AndroidUtils.ellipsize(userName, length);
    }

    static public String getLengthStr(String src, int length) {
        if (TextUtils.isEmpty(src)) {
            return "";
        } else {
            // Strings shorter than length are returned as is. Otherwise the first length
            // characters get "..." appended, so ("abcdef", 3) gives "abc...", and so does "abc"
            // with length 3.
            if (src.length() < length) {
                return src;
            }
            return src.substring(0, length).concat("...");
        }
    }


    public static int stringToInt(String number) {
        // Null, empty and non-numeric input all map to 0, so a real "0" cannot be told apart from
        // bad input.
        if (TextUtils.isEmpty(number)) {
            return 0;
        }
        try {
            return Integer.parseInt(number);
        } catch (NumberFormatException exception) {
            exception.printStackTrace();
            return 0;
        }

    }

    public static void showHtmlTextView(TextView textView, String html) {
        // From API 24 the mode flag is passed explicitly; older versions use the single-argument
        // overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            textView.setText(Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY));
        } else {
            textView.setText(Html.fromHtml(html));
        }
    }

    static public boolean havePhonePermission(Context context, String permission) {
        boolean have_phone_permission = false;
        if (context != null) {
            try {
                // Below API 23 permissions are granted at install time, so the method reports true
                // without asking. A null context or any exception yields false.
                int buildVersion = Build.VERSION.SDK_INT;
                Log.i(TAG, "HavePhonePermission buildVersion = " + buildVersion);
                have_phone_permission = true;
                if (buildVersion >= 23) {
                    int hasPhonePermission = ContextCompat.checkSelfPermission(context, permission);
                    if (hasPhonePermission == PackageManager.PERMISSION_GRANTED) {
                        Log.i(TAG, permission + "---> Have permission");
                    } else {
                        Log.i(TAG, permission + "---> No permission");
                        have_phone_permission = false;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                have_phone_permission = false;
            }
        }
        return have_phone_permission;
    }


    public static String getCurTime() {
        Date d = new Date();
        // Current local time, formatted as yyyy-MM-dd HH:mm:ss.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String strDate = sdf.format(d);
        return strDate;
    }

    public static void fullScreenWindow(Window window) {
        // Clears translucent bars, shows the window over the keyguard, turns the screen on and
        // keeps it on, then goes immersive full screen.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Sets the sticky immersive flag on its own, which replaces any other system UI flags
        // already on the decor view.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        window.setFormat(PixelFormat.TRANSLUCENT);
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static void saveApplyPermissionStatus(Context context, boolean status) {
        // Stored in the "config_data" preference file. getApplyPermissionStatus reads it back,
        // falling back to false.
        PreferenceStore.putBoolean("config_data", context, "premission_key", status);
    }

    public static boolean getApplyPermissionStatus(Context context) {
        return PreferenceStore.getBoolean("config_data", context, "premission_key", false);
    }

    public static void saveAdvStatus(Context context, String status) {
        // Ad status and fail count share the "config_data" file with the permission flag, under
        // separate keys.
        PreferenceStore.putString("config_data", context, "adv_status", status);
    }

    public static String getShowAdvStatus(Context context) {
        return PreferenceStore.getString("config_data", context, "adv_status");
    }

    public static void saveFailCount(Context context, int count) {
        PreferenceStore.putInt("config_data", context, "adv_fail_count", count);
    }

    public static int getAdvFailCount(Context context) {
        // No fallback is passed here, so the value for an unsaved count comes from
        // PreferenceStore.getInt.
        return PreferenceStore.getInt("config_data", context, "adv_fail_count");
    }

    public static void setWindowStatusBarColor(Activity activity, int colorResId) {
        try {
            // Does nothing below Lollipop. The color is resolved from the activity's resources,
            // and exceptions such as a missing resource are printed and ignored.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = activity.getWindow();
                // A translucent status bar ignores setStatusBarColor, so the translucent flag is
                // cleared first.
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(activity.getResources().getColor(colorResId));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes a color value rather than a resource id. Unlike the resource variant, it leaves
     * FLAG_TRANSLUCENT_STATUS as it is.
     */
    public static void setWindowStatusBarColorByReal(Activity activity, int realColor) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = activity.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(realColor);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setWindowStatusBarTheme(Activity activity, boolean dark) {
        // Requires API 23. When dark is true, the light-status-bar bit is set so icons draw dark;
        // when false, only that bit is cleared and the other flags are kept.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = activity.getWindow().getDecorView();
            if (dark) {
                decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() |
                        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() &
                        ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
    }

    public static void setWindowStatusBarTheme(Dialog dialog, boolean dark) {
        // Same bit handling as the Activity overload, applied to the dialog's window.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = dialog.getWindow().getDecorView();
            if (dark) {
                decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() |
                        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() &
                        ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
    }

    public static void setWindowStatusBarColor(Dialog dialog, int colorResId) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Resolves the color through the dialog's context and skips the call when the
                // dialog has no window. It does not clear the translucent status flag.
                Window window = dialog.getWindow();
                if (window != null) {
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.setStatusBarColor(dialog.getContext().getResources().getColor(colorResId));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取自己在游戏中的位置（从1开始），找不到返回-1
     */
    public static int getMyselfPositionInGame(PersonalData personalData, Map<Integer, EnterRoomResult.EnterRoomUserItem> map) {
        // Map keys are zero-based seats and the result is one-based, so a user at key 2 gets
        // position 3. Null items are skipped, the first match in map iteration order wins, and -1
        // means not found.
        int position = -1;
        String myself = personalData.getUserId();
        Set<Map.Entry<Integer, EnterRoomResult.EnterRoomUserItem>> entries = map.entrySet();
        for (Map.Entry<Integer, EnterRoomResult.EnterRoomUserItem> entry : entries) {
            int p = entry.getKey();
            p++;
            EnterRoomResult.EnterRoomUserItem item = entry.getValue();
            if (item == null) {
                continue;
            }
            if (item.id.equals(myself)) {
                position = p;
                break;
            }
        }
        return position;
    }

    /**
     * 获取自己的游戏等级
     */
    public static int getMyselfLevelInGame(Map<Integer, EnterRoomResult.EnterRoomUserItem> map) {
        int level = -1;
        // Identifies the current user through GlobalUserState rather than a passed PersonalData.
        // Returns the matching entry's level, or -1 when there is none.
        String myself = GlobalUserState.getGlobalState().getUserId();
        Set<Map.Entry<Integer, EnterRoomResult.EnterRoomUserItem>> entries = map.entrySet();
        for (Map.Entry<Integer, EnterRoomResult.EnterRoomUserItem> entry : entries) {
            int p = entry.getKey();
            EnterRoomResult.EnterRoomUserItem item = entry.getValue();
            if (item == null) {
                continue;
            }
            if (item.id.equals(myself)) {
                level = item.level;
                break;
            }
        }
        return level;
    }

    public static boolean isForeground(Context context, String className) {
        // A null context or an empty class name returns false right away.
        if (context == null || TextUtils.isEmpty(className))
            return false;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Compares className with the top activity of the most recent task only.
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
        if (list != null && list.size() > 0) {
            ComponentName cpn = list.get(0).topActivity;
            if (className.equals(cpn.getClassName()))
                return true;
        }
        return false;
    }

    public static void executeAsyncPayDataReportAll(final Context context) {
        // Runs a GooglePayOrderTask on a worker thread. runSafely prints and swallows any
        // exception, so failures never reach the pool.
        ThreadToolKit.executeOnWorkerPool(() -> runSafely(() -> new GooglePayOrderTask(context).run()));
    }

    public static String createUUID() {
        // Random version-4 UUID in its standard 36-character text form.
        return UUID.randomUUID().toString();
    }

    public static String formatTimeInMillis(long timeInMillis) {
        // Formats in the default zone with the same pattern as getCurTime.
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timeInMillis);
        Date d = cal.getTime();
        SimpleDateFormat sp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sp.format(d);
    }

    public static String formatTimeInMillis(long timeInMillis, String format) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timeInMillis);
        Date d = cal.getTime();
        // An invalid pattern makes the SimpleDateFormat constructor throw
        // IllegalArgumentException.
        SimpleDateFormat sp = new SimpleDateFormat(format);
        return sp.format(d);
    }

    public static TextView createTextView(Context context, int position) {
        TextView textView = new TextView(context);
        // Label text is the position number, in white.
        textView.setText("" + position);
        textView.setTextSize(DensityUtils.sp(11.0F));
        textView.setTextColor(context.getResources().getColor(android.R.color.white));
        return textView;
    }

    public static TextView createWolfSelectTextView(int position, Context context) {
        TextView textView = new TextView(context);
        // Sets a fixed width of DensityUtils.dp(14) that overrides WRAP_CONTENT, full parent
        // height, and a right margin of 2 raw pixels for use in a LinearLayout row.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        params.width = DensityUtils.dp(14.0F);
        params.rightMargin = 2;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        textView.setLayoutParams(params);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(DensityUtils.sp(4.0F));
        textView.getPaint().setFakeBoldText(true);
        textView.setText("" + position);
        textView.setTextColor(context.getResources().getColor(android.R.color.white));
        textView.setBackgroundResource(R.drawable.wolf_team_background);
        return textView;
    }

    public static void saveLeanCloudNode(Context context, String node) {
        // Kept in its own preference file. getLeanCloudNode falls back to "cn" when nothing is
        // stored.
        PreferenceStore.putString("LEANCLOUD_NODE", context, "LEANCLOUD_NODE_CONFIG", node);
    }

    public static String getLeanCloudNode(Context context) {
        String node = PreferenceStore.getString("LEANCLOUD_NODE", context, "LEANCLOUD_NODE_CONFIG", "cn");
        return node;
    }


    public static void saveLeanCloudServerApi(Context context, String serverApi) {
        // Null or empty input is stored as an empty string.
        PreferenceStore.putString("LEANCLOUD_NODE", context, "LEANCLOUD_SERVER_API", TextUtils.isEmpty(serverApi) ? "" : serverApi);
    }

    public static void saveLeanCloudServerRtm(Context context, String serverRtm) {
        PreferenceStore.putString("LEANCLOUD_NODE", context, "LEANCLOUD_SERVER_RTM", TextUtils.isEmpty(serverRtm) ? "" : serverRtm);
    }


    public static String getLeanCloudServerApi(Context context) {
        // Both server getters pass "None" as the fallback for an unsaved value.
        return PreferenceStore.getString("LEANCLOUD_NODE", context, "LEANCLOUD_SERVER_API", "None");
    }


    public static String getLeanCloudServerRtm(Context context) {
        return PreferenceStore.getString("LEANCLOUD_NODE", context, "LEANCLOUD_SERVER_RTM", "None");
    }

    public static void runSafely(Runnable runnable) {
        try {
            // Catches only Exception; Errors still propagate to the caller.
            runnable.run();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean judgeConnectStatusWithToast(String notify) {
        // Checks connectivity through the application instance. When offline, it shows notify as a
        // toast unless notify is empty, and returns false. notify must be non-null; pass "" to
        // suppress the toast.
        if (!NetworkUtil.isConnected(MainApplication.getApplicationInstance())) {
            if (!notify.equals("")) {
                ToastUtils.enqueueIfNotEmpty(notify);
            }
            return false;
        } else {
            return true;
        }
    }

    public static void hideSoftInput(@NonNull View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // If the input method service is unavailable, the method returns silently.
        if (imm == null)
            return;
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static int getTotalHeightOfListView(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return 0;
        }
        // Inflates every item without a recycled view and measures it unconstrained, so cost grows
        // with the item count. A null adapter returns 0 and leaves the layout untouched.
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View listItem = adapter.getView(i, null, listView);
            listItem.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // The layout height adds one divider between each pair of items, but the return value
        // leaves dividers out. For example, 3 items of 40 px with 2 px dividers give a height of
        // 124 and a return value of 120.
        params.height = totalHeight + (listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1));
        listView.setLayoutParams(params);
        listView.requestLayout();
        return totalHeight;
    }

    public static void customGridViewHeightAndWidth(GridView gridView, int numColumns, int picWidth, int picHeight) {
        gridView.setNumColumns(numColumns);
        ListAdapter listAdapter = gridView.getAdapter();
        //获取item间分隔
        int columnSpacing = gridView.getHorizontalSpacing();
        int rowSpacing = gridView.getVerticalSpacing();
        //行数
        int lines = listAdapter.getCount() / numColumns;
        int remain = listAdapter.getCount() % numColumns == 0 ? 0 : 1;
        // An empty adapter leaves the size unchanged. numColumns must be positive, or the
        // divisions above throw.
        if (listAdapter.getCount() <= 0) {
            return;
        }

        //获取gridView的宽高
        int gridWidth = picWidth * numColumns + (numColumns - 1) * columnSpacing + gridView.getPaddingLeft() + gridView.getPaddingRight();
        // With 7 items, 3 columns, 100x80 cells, 10 px spacing and no padding, width is
        // 3*100+2*10=320 and height is 80*3+(1+2+1)*10=280.
        int gridHeight = picHeight * remain + picHeight * lines + (remain + lines + 1) * rowSpacing + gridView.getPaddingBottom() + gridView.getPaddingTop();

        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        params.height = gridHeight;
        params.width = gridWidth;
        gridView.setLayoutParams(params);
    }

    public static void customGridViewAndChildHeightAndWidth(GridView gridView, int numColumns, int picWidth, int picHeight) {
        gridView.setNumColumns(numColumns);
        ListAdapter listAdapter = gridView.getAdapter();
        // A null adapter returns before any sizing is done.
        if (listAdapter == null) {
            return;
        }
        //获取item间分隔
        int columnSpacing = gridView.getHorizontalSpacing();
        int rowSpacing = gridView.getVerticalSpacing();
        //行数
        int lines = listAdapter.getCount() / numColumns;
        int remain = listAdapter.getCount() % numColumns == 0 ? 0 : 1;
        if (listAdapter.getCount() <= 0) {
            return;
        }
        for (int i = 0; i < listAdapter.getCount(); i++) {
            // Gives each adapter view fixed picWidth x picHeight params before the grid is sized
            // with the same formula as customGridViewHeightAndWidth.
            View view = listAdapter.getView(i, null, gridView);
            if (view == null) {
                continue;
            }
            AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.width = picWidth;
            layoutParams.height = picHeight;
            view.setLayoutParams(layoutParams);
        }
        //获取gridView的宽高
        int gridWidth = picWidth * numColumns + (numColumns - 1) * columnSpacing + gridView.getPaddingLeft() + gridView.getPaddingRight();
        int gridHeight = picHeight * remain + picHeight * lines + (remain + lines + 1) * rowSpacing + gridView.getPaddingBottom() + gridView.getPaddingTop();

        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        params.height = gridHeight;
        params.width = gridWidth;
        gridView.setLayoutParams(params);
    }

    public static void setGridViewHeightAndWidthBasedOnChildren(GridView gridView, int numColumns, int defaultSize, float compressRatio) {
        gridView.setNumColumns(numColumns);
        ListAdapter listAdapter = gridView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        //获取item间分隔
        int columnSpacing = gridView.getHorizontalSpacing();
        int rowSpacing = gridView.getVerticalSpacing();
        //行数
        int lines = listAdapter.getCount() / numColumns;
        int remain = listAdapter.getCount() % numColumns == 0 ? 0 : 1;
        int gridHeight = 0;
        int gridWidth = 0;
        int childWidth = 0;
        int childHeight = 0;
        if (listAdapter.getCount() <= 0) {
            return;
        }
        for (int i = 0; i < listAdapter.getCount(); i++) {
            View listItem = listAdapter.getView(i, null, gridView);
            if (listItem == null) {
                continue;
            }
            // Each cell is made square. Its side is the larger of the measured width and height,
            // where a zero width or height counts as defaultSize, then scaled by compressRatio. For example,
            // 80x100 with ratio 0.5 gives a side of 50.
            listItem.measure(0, 0);
            childWidth = listItem.getMeasuredWidth() == 0 ? defaultSize : listItem.getMeasuredWidth();
            if (childWidth < (listItem.getMeasuredHeight() == 0 ? defaultSize : listItem.getMeasuredHeight())) {
                childWidth = listItem.getMeasuredHeight() == 0 ? defaultSize : listItem.getMeasuredHeight();
            }
            childWidth = (int) (childWidth * compressRatio);
            childHeight = childWidth;
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.width = childWidth;
            layoutParams.height = childHeight;
            listItem.setLayoutParams(layoutParams);
        }
        //获取gridView的宽高
        gridWidth = childWidth * numColumns + (numColumns - 1) * columnSpacing;
        gridHeight = childHeight * remain + childHeight * lines + lines * rowSpacing;

        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        params.height = gridHeight;
        params.width = gridWidth;
        gridView.setLayoutParams(params);
    }


    public static void changeViewHeightAndWidth(View view, int width, int height) {
        // Replaces the view's params with plain ViewGroup.LayoutParams, so margins and
        // parent-specific settings are dropped.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.width = width;
        params.height = height;
        view.setLayoutParams(params);
    }

    public static boolean appOnForeground(Context context) {
        try {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Looks for a process named after this package with foreground importance. A null
            // process list yields false.
            List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
            if (appProcesses == null) {
                return false;
            }
            final String packageName = context.getPackageName();
            for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                if (appProcess.processName.equals(packageName) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return true;
                }
            }
        } catch (Exception e) {
            // Any exception is logged and treated as being in the foreground.
            Log.e(TAG, e.getMessage());
            return true;
        }
        return false;
    }

    public static boolean isURL(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        return URLUtil.isNetworkUrl(text);
    }

    public static String createMsgId() {
        // Uses the current milliseconds as the id, so two ids made in the same millisecond are
        // equal.
        return Long.toString(System.currentTimeMillis());
    }

    /**
     * 创建要发送的信息
     *
     * @param head 包头
     * @param data JsonObject
     * @param msgd 消息ID
     * @return 返回JsonString
     */
    public static String createSendMessageFromJsonToString(String head, JSONObject data, String msgd) {
        // Builds an object with keys type, payload and msg_id. org.json removes a key whose value
        // is put as null, so a null data leaves out payload.
        JSONObject newMessage = new JSONObject();
        try {
            newMessage.put("type", head);
            newMessage.put("payload", data);
            newMessage.put("msg_id", msgd);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return newMessage.toString();
    }
}
