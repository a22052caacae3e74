/*
 * A prompt asking the user to start singing, with a countdown shown on the confirm button. Confirm
 * sends start-sing through MusicSocketHelper, but only when PositionHelper allows singing. Cancel
 * sends abandon-sing. When the countdown runs out, the dialog just dismisses without sending
 * either message. The countdown starts in show and is cancelled in dismiss.
 */
package cybemex.project.music.musiccompany.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

import com.R;
import com.garteria.view.ScreenUtils;

import lifecycle.Destroyable;

import cybemex.project.common.dialog.SafeDialog;
import cybemex.project.common.utils.CountDownView;
import cybemex.project.common.utils.MessageUtils;
import cybemex.project.music.musiccompany.api.MusicSocketHelper;
import cybemex.project.voice.utils.PositionHelper;

public class MusicStartSingDialog extends SafeDialog implements Destroyable {

    public static final String TAG = "VoiceFreeStyleDialog";
    private Context mContext;
    private TextView btnSure;
    private View btnCancel;
    private int duration;
    private CountDownView countDownView;
    private TextView tvContent;
    private int position;

    /**
     * The fields must be set before init, because initView uses duration for the content text and
     * the countdown length. The two-argument constructor alone does not build any views.
     */
    public MusicStartSingDialog(@NonNull Context context, int duration, int position) {
        this(context, R.style.radius_dialog);
        this.duration = duration;
        this.position = position;
        mContext = context;
        init();
    }

    public MusicStartSingDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }


    /**
     * When singing is not allowed, the dialog still closes but nothing is sent.
     */
    private void accept() {
        if (PositionHelper.canSing()) {
            MusicSocketHelper.INSTANCE.sendStartSing();
        }
        dismiss();
    }

    private void init() {
        initView();
        initWindow();
        initListener();
    }

    private void initListener() {
        btnSure.setOnClickListener((v) -> {
            accept();

        });

        btnCancel.setOnClickListener((v) -> {
            refuse();
        });
    }


    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_music_dialog_start_sing_new, null);
        view.setFocusable(false);
        setCanceledOnTouchOutside(false);
        view.setFocusableInTouchMode(false);
        view.setOnKeyListener((v, keyCode, event) -> {
            return false;
        });
        setContentView(view);
        btnSure = (TextView) view.findViewById(R.id.btn_sure);
        btnCancel = (View) view.findViewById(R.id.btn_cancel);
        // This is the dialog's own lookup. It works only because setContentView has just run.
        tvContent = (TextView) findViewById(R.id.tv_content);
        tvContent.setText(MessageUtils.getString(R.string.str_music_start_sing_content, duration));
        // The countdown drives btnSure's text using str_music_start_sing as its format. On expiry
        // it calls dismiss without accept or refuse.
        countDownView = new CountDownView(btnSure, duration, () -> {
            dismiss();
        });
        countDownView.setCountDownRule(R.string.str_music_start_sing);
    }

    private void initWindow() {
        int width = ScreenUtils.dp2px(250f);
        WindowManager.LayoutParams windowManager = getWindow().getAttributes();
        int metaWidth = (int) (ScreenUtils.getScreenWidth() * 0.25f);
        if ((ScreenUtils.getScreenWidth() - width > metaWidth)) {
            windowManager.width = width;
        } else {
            windowManager.width = (int) (ScreenUtils.getScreenWidth() * 0.95f);
        }
        windowManager.gravity = Gravity.CENTER;
        getWindow().setAttributes(windowManager);
    }


    @Override
    public void destroy() {

    }

    /**
     * The countdown is cancelled and cleared after closing, so ticks stop. A second dismiss, for
     * example from the countdown callback, skips this block.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (countDownView != null) {
            countDownView.cancel();
            countDownView = null;
        }
    }

    private void refuse() {
        MusicSocketHelper.INSTANCE.sendAbandonSing();
        dismiss();
    }

    /**
     * Drops the context reference. Building views after this point would fail.
     */
    @Override
    protected void release() {
        mContext = null;
    }

    /**
     * The countdown starts only when shown and only if it has not been cleared. Showing again
     * after a dismiss does not restart it.
     */
    @Override
    public void show() {
        super.show();
        if(null != countDownView){
            countDownView.start();
        }
    }
}
