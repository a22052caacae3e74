/*
 * Full-screen, non-cancelable dialog shown at sunset with a day title, a seconds counter, optional
 * tips and up to three rows of three role icons, all built once in the constructor from the
 * server's sunset action. startCountdown, or showCountdown, which also shows the dialog, runs a
 * task whose ticks rewrite the counter and whose finish calls destroy. destroy is what stops the
 * task and notifies the listener; dismiss on its own only hides the window.
 */
package app.werewolf.vote;

import game.message.WereWolfMessages;

import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cybemex.game.R;
import com.cybemex.lib_common.old.common.dialog.SafeDialog;
import com.cybemex.lib_common.old.model.action.ServerActionSunSet;
import com.cybemex.lib_common.old.utils.CountDownTaskManager2;

import app.util2.CollectionUtils;
import app.werewolf.WereWolfManifestHelper;
import app.config2.WindowUtils;

import java.util.ArrayList;
import java.util.List;

import werewolf.WereWolfRoomContext;

public class SunsetDialog extends SafeDialog implements TimedDialog {

    public static final String TAG = "DialogViewSunSet";

    public final WereWolfRoomContext context;
    public final TextView titleText;
    public final TextView countText;
    public final TextView tipsText;
    public final View godPartyView;
    public final View thirdPartyView;
    public final View werewolfPartyView;

    public final ServerActionSunSet sunsetAction;

    /**
     * Role icon names per party, copied in order from sunsetAction.parts.
     */
    public final List<String> group1 = new ArrayList<>();
    public final List<String> group2 = new ArrayList<>();
    public final List<String> group3 = new ArrayList<>();

    /**
     * Three slots per row; a party with more names than slots shows only the first three.
     */
    public final List<ImageView> row1 = new ArrayList<>();
    public final List<ImageView> row2 = new ArrayList<>();
    public final List<ImageView> row3 = new ArrayList<>();

    /**
     * Becomes true on the first destroy and is never cleared by this class.
     */
    public boolean destroyed = false;

    public CountDownTaskManager2.CountDownTask countDownTask;
    public DismissListener dismissListener;

    public SunsetDialog(WereWolfRoomContext context, ServerActionSunSet sunsetAction) {
        super(context.getAndroidContext(), R.style.DarkDialog);

        this.context = context;
        this.setContentView(R.layout.layout_werewolf_sunset_placeholder);
        this.titleText = findViewById(R.id.title);
        this.countText = findViewById(R.id.count);
        this.tipsText = findViewById(R.id.tips);
        this.godPartyView = findViewById(R.id.god_party);
        this.thirdPartyView = findViewById(R.id.third_party);
        this.werewolfPartyView = findViewById(R.id.werewolf_party);

        this.sunsetAction = sunsetAction;

        row1.add((ImageView) findViewById(R.id.image1));
        row1.add((ImageView) findViewById(R.id.image2));
        row1.add((ImageView) findViewById(R.id.image3));

        row2.add((ImageView) findViewById(R.id.image4));
        row2.add((ImageView) findViewById(R.id.image5));
        row2.add((ImageView) findViewById(R.id.image6));

        row3.add((ImageView) findViewById(R.id.image7));
        row3.add((ImageView) findViewById(R.id.image8));
        row3.add((ImageView) findViewById(R.id.image9));

        // 设置标题
        int index = sunsetAction.day_index;
        // Day 1 uses the first-night title; later days pass day_index minus one, so day_index 3
        // asks gameSunText for 2.
        if (index == 1) {
            titleText.setText(WereWolfMessages.getString2(R.string.werewolf_first_night));
        } else {
            titleText.setText(WereWolfMessages.gameSunText(index - 1, "sunset"));
        }

        // duration arrives in milliseconds: 30000 shows "(30s)", and a remainder under one second
        // is dropped by integer division.
        countText.setText(formatSeconds(sunsetAction.duration / 1000));

        WindowUtils.setWindowSize(this.getWindow(), -1, -1);
        List<List<String>> parts = sunsetAction.parts;
        if (!CollectionUtils.isCollectionEmpty(parts)) {
            int size = parts.size();
            // Only one to three parts are copied; four or more fall to default and copy nothing,
            // which leaves every party box hidden.
            switch (size) {
                case 1:
                    this.group1.addAll(parts.get(0));
                    break;
                case 2:
                    this.group1.addAll(parts.get(0));
                    this.group2.addAll(parts.get(1));
                    break;
                case 3:
                    this.group1.addAll(parts.get(0));
                    this.group2.addAll(parts.get(1));
                    this.group3.addAll(parts.get(2));
                    break;
                default:
                    break;
            }
        }

        // Group order maps to boxes as god, then werewolf, then third party.
        fillPartRow(group1, row1, godPartyView);
        fillPartRow(group2, row2, werewolfPartyView);
        fillPartRow(group3, row3, thirdPartyView);

        // Back presses cannot close it, so it ends through the countdown or an explicit dismiss or
        // destroy.
        this.setCancelable(false);

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(Color.TRANSPARENT);
            }
            getWindow().setWindowAnimations(R.style.ActivityAlphaAnimation);
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Without a tips object the tips view keeps its layout text.
        ServerActionSunSet.ServerActionSunSetTips tips = this.sunsetAction.tips;
        if (tips != null) {
            this.tipsText.setText(tips.getTip());
        }
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * 清空图片
     *
     * @param imgs List
     */
    public final void clearImages(List<ImageView> imgs) {
        for (ImageView img : imgs) {
            img.setImageBitmap(null);
        }
    }

    /**
     * 格式化秒数
     */
    public final String formatSeconds(int count) {
        // A count of 5 becomes "(5s)".
        StringBuilder builder = new StringBuilder("(");
        builder.append(count).append("s").append(")");
        return builder.toString();
    }

    /**
     * 填充
     *
     * @param list     图片名称，图片
     * @param imgs     ImageView
     * @param partyBox party box
     */
    public final void fillPartRow(List<String> list, List<ImageView> imgs, View partyBox) {
        // Clearing first means slots beyond the current list end up blank rather than keeping
        // older icons.
        clearImages(imgs);
        if (CollectionUtils.isCollectionEmpty(list)) {
            partyBox.setVisibility(View.GONE);
            return;
        }
        partyBox.setVisibility(View.VISIBLE);
        int idx = 0;
        // With four names and three slots, the first three load and the loop stops; an empty name
        // blanks its slot but still uses it up.
        for (String item : list) {
            if (idx >= imgs.size()) {
                break;
            }
            ImageView img = imgs.get(idx);
            if (TextUtils.isEmpty(item)) {
                img.setImageBitmap(null);
            } else {
                WereWolfManifestHelper.INSTANCE.loadIconImage(img, item);
            }
            idx++;
        }
    }

    @Override
    public void showCountdown(int duration, DismissListener listener) {
        // The dialog is shown whenever the duration is positive.
        startCountdown(duration, true, listener);
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    /**
     * Stops the timer and marks the dialog finished. It may be called more than once; the
     * countdown's listener is told on the first call only.
     */
    public void destroy(){
        if (isShowing()) {
            dismiss();
        }
        if (countDownTask != null) {
            countDownTask.stopTimer();
            countDownTask = null;
        }
        if (!destroyed && dismissListener != null) {
            dismissListener.onDismiss(this);
        }
        destroyed = true;
    }

    public void startCountdown(int duration, boolean showDialog, DismissListener listener) {
        // The listener is stored first so the immediate destroy below can already report to it.
        this.dismissListener = listener;
        if (duration <= 0) {
            this.destroy();
        } else {
            // Stopping the old task keeps a restart from leaving two timers writing the counter.
            if (this.countDownTask != null) {
                this.countDownTask.stopTimer();
            }

            this.countDownTask = new CountDownTaskManager2.CountDownTask(duration, new CountDownTaskManager2.CountDownCallback() {

                private void updateCount(int i) {
                    countText.setText(formatSeconds(i));
                }

                @Override
                public void onStart(int time) {

                }

                @Override
                public void onTick(int time) {
                    // Each tick is routed through the room context's post rather than setting the
                    // text directly in the timer callback.
                    context.post(() -> updateCount(time));
                }

                @Override
                public void onFinish() {
                    // Finishing closes the window, drops the task and notifies the listener, all
                    // through destroy.
                    SunsetDialog.this.destroy();
                }
            });
            this.countDownTask.startTimer();

            if (showDialog) {
                show();
            }
        }
    }

    @Deprecated
    @Override
    public void release() {

    }
}
