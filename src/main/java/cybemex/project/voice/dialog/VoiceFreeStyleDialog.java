/*
 * Shows a prompt, anchored near the bottom of the screen, that lets the user accept or reject a
 * free-mode request over the voice socket, with a countdown that closes it when time runs out. The
 * three-argument constructor stores the duration and context, then init inflates the layout, sizes
 * the window and wires the buttons. show starts the countdown and dismiss cancels it, so the timer
 * stops whether the dialog closes by button, back key or timeout. Closing by back key or timeout
 * sends neither accept nor reject.
 */
package cybemex.project.voice.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

import com.R;
import com.garteria.view.DensityUtils;

import lifecycle.Destroyable;

import app.toolkit.ToastUtils;

import com.cybemex.lib_common.old.common.dialog.SafeDialog;
import cybemex.project.common.utils.CountDownView;
import com.cybemex.lib_common.old.VoiceSocketHelper;
import cybemex.project.voice.manager.datamanager.LantaRenDataSourceManager;

public class VoiceFreeStyleDialog extends SafeDialog implements Destroyable {

    public static final String TAG = "VoiceFreeStyleDialog";

    private View btnSure;
    private View btnCancel;
    private TextView tvSeconds;

    private int duration;
    private int position;
    private CountDownView countDownView;
    private Context mContext;

    /**
     * Fields are assigned before init because the theme constructor does not call init, and
     * initView needs mContext for inflating and duration for the countdown.
     */
    public VoiceFreeStyleDialog(@NonNull Context context, int duration, int position) {
        this(context, R.style.DarkDialog2);
        this.duration = duration;
        this.position = position;
        this.mContext = context;
        init();
    }

    public VoiceFreeStyleDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    private void accept() {
        VoiceSocketHelper.acceptFreeMode();
        dismiss();
    }

    private void init() {
        initView();
        initWindow();
        initListener();
    }

    private void initListener() {
        btnSure.setOnClickListener(view -> {
            // While the data source reports silence, accepting is refused with a toast and the
            // dialog stays open.
            if (LantaRenDataSourceManager.getInstance().isSilence()) {
                ToastUtils.enqueueResId(R.string.str_silence_press_speak);
                return;
            }
            accept();
        });
        btnCancel.setOnClickListener(view -> {
            refuse();
        });
    }

    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_dialog_receive_freestyle, null);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.setOnKeyListener((dialog, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dismiss();
                return true;
            }
            return false;
        });
        setContentView(view);
        btnSure = view.findViewById(R.id.btn_sure);
        btnCancel = view.findViewById(R.id.btn_cancel);
        // Looked up on the dialog rather than on the inflated view; this works because
        // setContentView has already run.
        tvSeconds = findViewById(R.id.tv_seconds);
        // The countdown writes into tvSeconds and only dismisses when it ends; it does not run
        // until show starts it.
        countDownView = new CountDownView(tvSeconds, duration, () -> {
            dismiss();
        });
        countDownView.setCountDownRule(R.string.room_timer_second);
    }

    private void initWindow() {
        int maxWidth = DensityUtils.dpToPx(360);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // Width rule: use 360dp when more than a quarter of the screen would remain beside it,
        // else 95% of the screen. Example: if 360dp is 1080px on a 1080px screen, 0 is not above
        // 270, so the width becomes 1026px.
        int maxSpace = (int) (DensityUtils.screenWidth() * 0.25f);
        if (DensityUtils.screenWidth() - maxWidth > maxSpace) {
            layoutParams.width = maxWidth;
        } else {
            layoutParams.width = (int) (DensityUtils.screenWidth() * 0.95f);
        }
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.y = DensityUtils.dpToPx(80);
        getWindow().setAttributes(layoutParams);
    }

    private void refuse() {
        VoiceSocketHelper.rejectFreeMode();
        dismiss();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The null check covers a dismiss reached before initView has created the countdown.
        if (countDownView != null) {
            countDownView.cancel();
        }
    }

    @Override
    public void destroy() {

    }

    @Override
    public void release() {
        // Drops the context reference, which only setup in initView used.
        mContext = null;
    }


    @Override
    public void show() {
        super.show();
        if (countDownView != null) {
            countDownView.start();
        }
    }
}
