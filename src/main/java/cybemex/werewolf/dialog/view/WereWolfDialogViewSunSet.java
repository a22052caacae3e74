/*
 * Shows a full-screen dialog that cannot be cancelled with back when a night starts. It shows a
 * night title, a countdown in seconds, an optional tip, and up to three rows of role card images
 * taken from the server's sunset action. The constructor copies the action's parts into three
 * string lists, one per row. initRole then fills that row's image slots, or hides the row when its
 * list is empty. showDialog starts a countdown task: each tick posts a label update through the
 * room context, and the finish calls destroy, which dismisses the dialog, cancels the task and
 * marks the instance released.
 */
package cybemex.werewolf.dialog.view;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirezo.CollectionUtils;
import com.werewolf.R;

import java.util.ArrayList;
import java.util.List;

import cybemex.project.WindowUtils;
import com.cybemex.lib_common.old.common.dialog.SafeDialog;
import com.cybemex.lib_common.old.model.action.ServerActionSunSet;
import cybemex.project.common.utils.CountDownTaskManager;
import app.werewolf.WereWolfManifestHelper;
import app.werewolf.vote.DismissListener;
import app.werewolf.vote.TimedDialog;
import game.message.WereWolfMessages;
import werewolf.WereWolfRoomContext;

import resource.ResFormatter;

public class WereWolfDialogViewSunSet extends SafeDialog implements TimedDialog {

    private static final String TAG = "DialogViewSunSet";

    private WereWolfRoomContext mRoomContext;

    private View mWolfParty;
    private View mGodParty;
    private View mThirdParty;

    private TextView mTitle;
    private TextView mCount;
    private TextView mTips;

    private ServerActionSunSet mSunSet;

    private CountDownTaskManager.CountDownTask mCountDownTask;
    private DismissListener mDismissListener;

    /**
     * Role names copied from parts index 0, 1 and 2; mList1 fills the god party row, mList2 the
     * werewolf row and mList3 the third party row.
     */
    private List<String> mList1 = new ArrayList<>();
    private List<String> mList2 = new ArrayList<>();
    private List<String> mList3 = new ArrayList<>();


    /**
     * Each list holds three image slots in layout order (image1 to image3, image4 to image6,
     * image7 to image9), so a row shows at most three roles.
     */
    private List<ImageView> mImage1 = new ArrayList<>();
    private List<ImageView> mImage2 = new ArrayList<>();
    private List<ImageView> mImage3 = new ArrayList<>();

    /**
     * Set only by destroy and never cleared, so once true it stays true for this instance.
     */
    private boolean isRelease = false;

    public WereWolfDialogViewSunSet(WereWolfRoomContext context, ServerActionSunSet sunSet) {
        super(context.getAndroidContext(), R.style.DarkDialog);
        this.mRoomContext = context;
        setContentView(R.layout.layout_werewolf_sunset_placeholder);
        mTitle = findViewById(R.id.title);
        mCount = findViewById(R.id.count);
        mTips = findViewById(R.id.tips);
        mGodParty = findViewById(R.id.god_party);
        mThirdParty = findViewById(R.id.third_party);
        mWolfParty = findViewById(R.id.werewolf_party);
        this.mSunSet = sunSet;


        mImage1.add((ImageView) findViewById(R.id.image1));
        mImage1.add((ImageView) findViewById(R.id.image2));
        mImage1.add((ImageView) findViewById(R.id.image3));
        mImage2.add((ImageView) findViewById(R.id.image4));
        mImage2.add((ImageView) findViewById(R.id.image5));
        mImage2.add((ImageView) findViewById(R.id.image6));
        mImage3.add((ImageView) findViewById(R.id.image7));
        mImage3.add((ImageView) findViewById(R.id.image8));
        mImage3.add((ImageView) findViewById(R.id.image9));

        // Day index 1 gets the fixed first-night text; otherwise the sunset phase text of the
        // previous day is used, e.g. day_index 3 asks for day 2.
        int dayIndex = this.mSunSet.day_index;
        if (dayIndex == 1) {
            //第一夜
            mTitle.setText(ResFormatter.getString(R.string.werewolf_first_night));
        } else {
            mTitle.setText(WereWolfMessages.gameSunText(dayIndex - 1, "sunset"));
        }
        // duration is in milliseconds and integer division drops the remainder, e.g. 15500 shows
        // "(15s)".
        mCount.setText(getCountDownText(mSunSet.duration / 1000));
        WindowUtils.setWindowSize(getWindow(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);


        // Only part lists of size 1 to 3 are copied; any other size leaves all three lists empty,
        // so every row is hidden.
        List<List<String>> lists = sunSet.parts;
        if (!CollectionUtils.isEmpty(lists)) {
            int size = lists.size();
            if (size == 3) {
                mList1.addAll(lists.get(0));
                mList2.addAll(lists.get(1));
                mList3.addAll(lists.get(2));
            } else if (size == 2) {
                mList1.addAll(lists.get(0));
                mList2.addAll(lists.get(1));
            } else if (size == 1) {
                mList1.addAll(lists.get(0));
            }
        }

        initRole(mList1, mImage1, mGodParty);
        initRole(mList2, mImage2, mWolfParty);
        initRole(mList3, mImage3, mThirdParty);
        // Back cannot close the dialog; only destroy, directly or through the countdown finish,
        // removes it.
        setCancelable(false);
        // Failures while styling the window are printed and ignored so the dialog is still built.
        try {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            getWindow().setWindowAnimations(R.style.ActivityAlphaAnimation);
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        } catch (Exception e) {
            e.printStackTrace();
        }

        ServerActionSunSet.ServerActionSunSetTips sunSetTips = mSunSet.tips;
        if (sunSetTips != null) {
            mTips.setText(sunSetTips.getTip());
        }

    }

    private void clearImage(List<ImageView> list) {
        for (ImageView imageView : list) {
            imageView.setImageBitmap(null);
        }
    }

    private String getCountDownText(int count) {
        return "(" + count + "s)";
    }


    /**
     * Clears all slots first so bitmaps from an earlier bind do not linger; role i goes to slot i,
     * an empty role string leaves its slot blank, and roles past the slot count are dropped.
     */
    private void initRole(List<String> list, List<ImageView> images,View party) {
        clearImage(images);
        if (CollectionUtils.isEmpty(list)) {
            party.setVisibility(View.GONE);
            return;
        }
        party.setVisibility(View.VISIBLE);
        for (int i = 0; i < list.size(); i++) {
            String role = list.get(i);
            if (i >= images.size()) {
                //over size not support
                break;
            }
            ImageView imageView = images.get(i);
            if (TextUtils.isEmpty(role)) {
                imageView.setImageBitmap(null);
            } else {
                WereWolfManifestHelper.INSTANCE.loadIconImage(imageView, role);
            }
        }
    }

    /**
     * Can be called more than once: it dismisses only when showing and cancels only an existing
     * task; the countdown's listener is told on the first call only.
     */
    public void destroy() {
        if (this.isShowing()) {
            dismiss();
        }
        if (mCountDownTask != null) {
            mCountDownTask.cancelTask();
            mCountDownTask = null;
        }
        if (!isRelease && mDismissListener != null) {
            mDismissListener.onDismiss(this);
        }
        this.isRelease = true;

    }

    @Override
    @Deprecated
    public void release() {
        //do notning

    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * A non-positive time tears the dialog down without showing it; with show false the countdown
     * still runs but the dialog stays hidden.
     */
    public void showDialog(int milliseconds, boolean show, DismissListener observer) {
        mDismissListener = observer;
        if (milliseconds <= 0) {
            destroy();
            return;
        }
        // Cancels any earlier task so only one countdown drives the label and the finish.
        if (mCountDownTask != null) {
            mCountDownTask.cancelTask();
        }

        mCountDownTask = new CountDownTaskManager.CountDownTask(milliseconds, new CountDownTaskManager.CountDownTaskListener() {

            private void updateCount(int count) {
                mCount.setText(getCountDownText(count));
            }

            @Override
            public void onStart(int miseconds) {

            }

            @Override
            public void onTick(int milliseconds) {
                // Tick updates are posted through the room context instead of touching the view
                // here; the value is shown with an "s" suffix unchanged.
                mRoomContext.post(() -> {
                    updateCount(milliseconds);
                });
            }

            public void onTick(long milliseconds) {

            }

            @Override
            public void onFinish() {
                // When the countdown ends the dialog is torn down the same way as an explicit
                // destroy.
                destroy();
            }
        });

        mCountDownTask.startTask();
        if (show) {
            show();
        }

    }

    public boolean isRelease() {
        return isRelease;
    }

    @Override
    public void showCountdown(int milliseconds, DismissListener observer) {
        // The two-argument entry always shows the dialog.
        showDialog(milliseconds, true, observer);
    }
}
