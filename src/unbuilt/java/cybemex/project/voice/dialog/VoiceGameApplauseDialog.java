/*
 * Asks the user to confirm an applause action in a dialog sized like the other voice dialogs.
 * Construction inflates the layout, sets the window width and attaches the button handlers. The
 * caller registers an OnOkClickedListener, which the Sure button calls before closing; Cancel and
 * the back key just close without calling it.
 */
package cybemex.project.voice.dialog;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

import com.R;
import com.garteria.view.DensityUtils;

import lifecycle.Destroyable;

import cybemex.project.common.dialog.SafeDialog;

public class VoiceGameApplauseDialog extends SafeDialog implements Destroyable {
    private View btnSure;
    private View btnCancel;
    /**
     * Optional; when unset, Sure only dismisses.
     */
    private OnOkClickedListener onOkClickedListener;

    private final Context mContext;

    public VoiceGameApplauseDialog(@NonNull Context context) {
        this(context, R.style.radius_dialog);
    }

    /**
     * init runs from this constructor, so both constructors produce a ready dialog; the
     * one-argument form picks radius_dialog.
     */
    public VoiceGameApplauseDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.mContext = context;
        init();
    }

    private void init() {
        initView();
        initWindow();
        initListener();
    }

    private void initListener() {
        btnSure.setOnClickListener(view -> {
            if (onOkClickedListener != null) {
                onOkClickedListener.onOkClicked();
            }
            dismiss();
        });
        btnCancel.setOnClickListener(view -> {
            dismiss();
        });
    }

    /**
     * The back key is caught on the focusable root view and closes the dialog.
     */
    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_dialog_voice_applause, null);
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
    }

    /**
     * 380dp wide when more than a quarter of the screen would remain free, else 95% of the screen.
     * Example: on a 1440px screen where 380dp is 1140px, 300 is not above 360, so the width is
     * 1368px. No gravity is set, so the window keeps the theme's placement.
     */
    private void initWindow() {
        int maxWidth = DensityUtils.dpToPx(380);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        int maxSpace = (int) (DensityUtils.screenWidth() * 0.25f);
        if (DensityUtils.screenWidth() - maxWidth > maxSpace) {
            layoutParams.width = maxWidth;
        } else {
            layoutParams.width = (int) (DensityUtils.screenWidth() * 0.95f);
        }
        getWindow().setAttributes(layoutParams);
    }

    @Override
    public void destroy() {

    }

    @Override
    public void release() {

    }


    public interface OnOkClickedListener {
        public void onOkClicked();
    }

    /**
     * Can be set at any time after construction; the value is read when Sure is tapped.
     */
    public void setOnOkClickedListener(OnOkClickedListener onOkClickedListener) {
        this.onOkClickedListener = onOkClickedListener;
    }
}
