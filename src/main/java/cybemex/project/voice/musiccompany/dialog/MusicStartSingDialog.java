/*
 * Asks the user whether to start singing, with a countdown that closes the dialog when it runs
 * out. The constructor stores duration, position and context before init, because init builds the
 * views, the countdown and the content text from them and registers with EventBus. show starts the
 * countdown, and dismiss cancels it and unregisters. Accepting sends the start-sing message only
 * if PositionHelper.canSing allows it. Accepting or refusing then posts a DismissEvent, which
 * closes any other dialog of this class that is still registered.
 */
package cybemex.project.voice.musiccompany.dialog;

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

import com.cybemex.lib_common.old.common.dialog.SafeDialog;
import cybemex.project.common.utils.CountDownView;
import cybemex.project.common.utils.MessageUtils;
import cybemex.project.voice.musiccompany.api.MusicSocketHelper;
import cybemex.project.voice.utils.PositionHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MusicStartSingDialog extends SafeDialog implements Destroyable {

    public static final String TAG = "VoiceFreeStyleDialog";

    private View btnSure;

    private View btnCancel;

    private TextView tvSeconds;

    private TextView tvContent;

    private CountDownView countDownView;

    private int duration;

    private int position;

    private Context mContext;

    public MusicStartSingDialog(@NonNull Context context, int duration, int position) {
        this(context, R.style.DarkDialog);
        this.duration = duration;
        this.position = position;
        this.mContext = context;
        // Has to run after the fields above are set, since initView reads duration and mContext.
        init();
    }

    public MusicStartSingDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    private void init() {
        initView();
        initWindow();
        initListener();
        // Registration has to pair with the unregister in dismiss, which also runs on countdown
        // expiry and the back key.
        EventBus.getDefault().register(this);
    }

    private void initListener() {
        btnSure.setOnClickListener((v) -> {
            accept();
        });
        btnCancel.setOnClickListener((v) -> {
            refuse();
        });
    }

    /*
     * 同意开始演唱
     * */
    private void accept() {
        if (PositionHelper.canSing()) {
            MusicSocketHelper.INSTANCE.sendStartSing();
        }
        // dismiss unregisters this dialog first, so the DismissEvent posted next only reaches
        // other instances.
        dismiss();
        EventBus.getDefault().post(new DismissEvent());
    }

    /*
     * 拒绝开始演唱按钮
     * */
    private void refuse() {
        dismiss();
        EventBus.getDefault().post(new DismissEvent());
    }

    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_music_dialog_start_sing, null);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        // The view is made focusable above so it receives key events. The back key then dismisses
        // without posting a DismissEvent.
        view.setOnKeyListener((dialog, back, event) -> {
            if (back == KeyEvent.KEYCODE_BACK) {
                dismiss();
                return true;
            }
            return false;
        });
        setContentView(view);
        btnSure = view.findViewById(R.ViewIds.btn_sure);
        btnCancel = view.findViewById(R.ViewIds.btn_cancel);
        // Looked up on the dialog rather than the inflated view, which works only because
        // setContentView has already run.
        tvSeconds = findViewById(R.ViewIds.tv_seconds);
        tvContent = findViewById(R.ViewIds.tv_content);
        tvContent.setText(MessageUtils.getString(R.string.str_music_start_sing_content, duration));
        // Counts down from duration and dismisses when it finishes. It does not start until show
        // is called.
        countDownView = new CountDownView(tvSeconds, duration, () -> {
            dismiss();
        });
        countDownView.setCountDownRule(R.string.room_timer_second);
    }

    private void initWindow() {
        int maxWidth = DensityUtils.dp2px(380);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        int space = (int) (DensityUtils.getScreenWidth() * 0.25f);
        // Uses 380dp when that leaves more than a quarter of the screen width spare, otherwise 95%
        // of the screen. For example, 1080px at density 3 makes 380dp equal 1140px; 1080 - 1140 is
        // not above 270, so the width is 1026px.
        if (DensityUtils.getScreenWidth() - maxWidth > space) {
            lp.width = maxWidth;
        } else {
            lp.width = (int) (DensityUtils.getScreenWidth() * 0.95f);
        }
        lp.gravity = Gravity.CENTER;
        // Shifts the centred dialog 80dp down.
        lp.y = DensityUtils.dp2px(80);
        getWindow().setAttributes(lp);
    }


    @Override
    public void dismiss() {
        super.dismiss();
        if (countDownView != null) {
            countDownView.cancel();
            // Nulling it makes later dismiss calls skip the cancel.
            countDownView = null;
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void show() {
        super.show();
        if (countDownView != null) {
            countDownView.start();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDismissEvent(DismissEvent event) {
        dismiss();
    }

    @Override
    public void destroy() {

    }

    @Override
    public void release() {
        mContext = null;
    }

    /**
     * A non-static inner class, so it can only be created from an instance of this dialog. Every
     * registered dialog receives it.
     */
    public class DismissEvent {

    }

}
