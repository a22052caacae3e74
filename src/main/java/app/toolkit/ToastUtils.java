/*
 * Shows Android toasts using a static Context that setContext must set before most calls. The
 * plain show methods display a toast at once. enqueue keeps distinct messages in a shared queue
 * and schedules each on the main thread 2 s after the one before. It polls the queue 2 s after
 * each toast is shown. Custom toasts are built either from a ToastParams description through
 * makeToast or from the bg_toast and layout_toast resources.
 */
package app.toolkit;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.StringRes;

import com.garteria.view.DensityUtils;
import com.support.R;

import java.util.LinkedList;
import java.util.Queue;

/**
 * Toast 工具类
 */
public class ToastUtils {

    /**
     * Read by every method except showCustomToast, which takes its own Context.
     */
    public static Context context;

    /**
     * 设置上下文
     */
    public static void setContext(Context context) {
        ToastUtils.context = context;
    }

    /**
     * Toast参数类
     */
    public static class ToastParams {

        public int layoutRes;
        public int gravity;
        public int xOffset;//x偏移
        public int yOffset;//y偏移
        public int duration;


        public ToastParams() {

        }

        public static int getLayoutRes(ToastParams params) {
            return params.layoutRes;
        }

        public static int getGravity(ToastParams params) {
            return params.gravity;
        }

        public static int getXOffset(ToastParams params) {
            return params.xOffset;
        }

        public static int getYOffset(ToastParams params) {
            return params.yOffset;
        }

        public static int getDuration(ToastParams params) {
            return params.duration;
        }

        public void setLayoutRes(int layoutRes) {
            this.layoutRes = layoutRes;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public void setGravity(int gravity) {
            this.gravity = gravity;
        }

        public void setXOffset(int xOffset) {
            this.xOffset = xOffset;
        }

        public void setYOffset(int yOffset) {
            this.yOffset = yOffset;
        }
    }


    //创建Toast的内部公用方法
    public static Toast makeToast(ToastParams params) {
        Toast toast = new Toast(context);
        // The layout is inflated with a null parent, so the layout params on its root in XML are
        // not applied.
        toast.setView(LayoutInflater.from(context).inflate(ToastParams.getLayoutRes(params), null));
        // Offsets in params are in dp and are converted to pixels here; fields never set stay 0.
        toast.setGravity(ToastParams.getGravity(params), DensityUtils.dpToPx(ToastParams.getXOffset(params)),
                DensityUtils.dpToPx(ToastParams.getYOffset(params)));
        toast.setDuration(ToastParams.getDuration(params));
        return toast;
    }


    public static final int SHORT_DELAY_MS = 2000;
    public static final int LONG_DELAY_MS = 3500;
    /**
     * Holds messages that are waiting or showing; access is synchronized on the queue itself, and
     * its size sets the delay of each new message.
     */
    public static final Queue<String> messageQueue = new LinkedList<>();


    /**
     * Same as showShort.
     */
    public static void show(String msg) {
        showShort(msg);
    }

    public static void showToast(String msg) {
        showShort(msg);
    }

    public static void showShort(String msg) {
        try {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void showLong(String msg) {
        try {
            Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void showLongThenDequeue(String msg) {
        try {
            Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // After SHORT_DELAY_MS the head of the queue is polled, freeing its text to be queued
        // again and shortening the delay of later messages.
        UiThread2.postDelayedSafely(() -> pollQueue(), SHORT_DELAY_MS);
    }

    public static void pollQueue() {
        synchronized (messageQueue) {
            messageQueue.poll();
        }
    }

    public static void enqueue(final String msg) {
        try {
            synchronized (messageQueue) {
                // Text already in the queue is dropped, so repeated messages do not stack up.
                if (messageQueue.contains(msg)) {
                    return;
                }
                messageQueue.offer(msg);
                // The delay grows with the queue: with two messages already queued, a third waits
                // 2000 * 2 = 4000 ms.
                UiThread2.postDelayedSafely(() -> showLongThenDequeue(msg), SHORT_DELAY_MS * (messageQueue.size() - 1));
            }
        } catch (Exception e) {
            // If queuing throws, the message is still shown once as a short toast on the main
            // thread.
            UiThread2.postSafely(() -> showShort(msg));
        }
    }

    public static void enqueueResId(@StringRes int resId) {
        enqueue(context.getString(resId));
    }

    public static void enqueueIfNotEmpty(String msg) {
        // Null or empty text is skipped, which also covers a throwable with no message passed to
        // showError.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        enqueue(msg);
    }

    public static void showError(Throwable throwable) {
        if (throwable != null) {
            enqueueIfNotEmpty(throwable.getMessage());
        }
    }

    public static void postLong(String msg) {
        // Posted to the main thread, so it can be called from any thread.
        UiThread2.postSafely(() -> showLong(msg));
    }

    public static void showLongResId(@StringRes int resId) {
        postLong(context.getString(resId));
    }


    /**
     * 显示自定义样式Toast
     */
    public static void showCustomToast(Context context, String msg) {

        try {
            android.widget.Toast toast = new android.widget.Toast(context);
            TextView view = new TextView(context);
            view.setBackgroundResource(R.drawable.bg_toast);
            view.setGravity(Gravity.CENTER);
            // These padding values are in pixels, not dp.
            view.setPadding(24, 12, 24, 12);
            view.setTextColor(Color.WHITE);
            view.setText(msg);
            toast.setView(view);
            toast.setDuration(android.widget.Toast.LENGTH_SHORT);//显示时间
            toast.setGravity(Gravity.CENTER, 0, 0);//位置
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("ToastToolkit", "" + e);
        }
    }

    public static void showResId(@StringRes int resId){
        // Uses the layout_toast style, unlike showLongResId and enqueueResId.
        showLayoutToast(context.getString(resId));
    }


    /**
     * 显示自定义样式Toast
     *
     * @param msg 信息
     */
    public static void showLayoutToast(String msg) {
        try {
            android.widget.Toast toast = new android.widget.Toast(context);
            LayoutInflater inflate = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflate.inflate(R.layout.layout_toast, null);
            // layout_toast must contain a TextView with id tv_content; if it is missing, setText
            // throws and the exception is only logged.
            TextView content = (TextView) view.findViewById(R.id.tv_content);
            content.setText(msg);
            toast.setView(view);
            toast.setDuration(android.widget.Toast.LENGTH_SHORT);//显示时间
            toast.setGravity(Gravity.CENTER, 0, 0);//位置
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("ToastToolkit", "" + e);
        }
    }


}
