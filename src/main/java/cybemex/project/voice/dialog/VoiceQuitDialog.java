/*
 * Offers three choices when leaving a voice room: move to a small window, quit the room, or
 * cancel. Callers register the two callbacks through the setters. Each click handler reads its
 * field at click time, so a listener set after construction still takes effect, and with a null
 * listener the click only dismisses. Quitting may first go through the host activity's ad
 * controller, which then decides when the quit callback and dismissal run. Construction runs
 * initView before initWindow and initListener, because both use the views it looks up.
 */
package cybemex.project.voice.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

import com.R;
import com.garteria.view.DensityUtils;
import com.cybemex.lib_datasource.AdConfig;

import app.util2.CommonUtils;

import lifecycle.Destroyable;

import com.cybemex.lib_common.old.common.dialog.SafeDialog;
import cybemex.project.raltafen.RaltaFenActivity;
import cybemex.project.voice.activity.LantaRenActivity;

public class VoiceQuitDialog extends SafeDialog implements Destroyable {

    private final Context mContext;

    private View llInSmallWindow;
    private View llQuitRoom;
    private View btnCancel;
    private OnInSmallWindowClickedListener onInSamllWindowClickedListener;
    private OnQuitRoomClickedListener onQuitRoomClickedListener;

    public VoiceQuitDialog(@NonNull Context context) {
        this(context, R.style.radius_dialog);
    }

    public VoiceQuitDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        mContext = context;
        init();
    }

    private void init() {
        initView();
        initWindow();
        initListener();
    }

    private void initListener() {
        // The callback runs before dismiss, so it executes while the dialog is still showing.
        llInSmallWindow.setOnClickListener(v -> {
            if (onInSamllWindowClickedListener != null) {
                onInSamllWindowClickedListener.onInSmallWindowClicked();
            }
            dismiss();
        });
        llQuitRoom.setOnClickListener(v -> {
            // In RaltaFenActivity or LantaRenActivity with an ad controller, the quit listener and
            // dismiss run only from the tryShowAd callback. The return keeps them from also
            // running below. Any other activity, or a null controller, quits at once.
            Activity activity = CommonUtils.getActivity(mContext);
            if (activity instanceof RaltaFenActivity) {
                RaltaFenActivity raltaFenActivity = ((RaltaFenActivity) activity);
                if (raltaFenActivity.getAdController() != null) {
                    // Dismissal waits for the tryShowAd callback, so the dialog stays open until
                    // then; if that callback is never invoked, neither the quit listener nor
                    // dismiss runs.
                    raltaFenActivity.getAdController().tryShowAd(AdConfig.EXIT_ROOM, () -> {
                        if (onQuitRoomClickedListener != null) {
                            onQuitRoomClickedListener.onQuitRoomClicked();
                        }
                        dismiss();
                    });
                    return;
                }
            }
            if (activity instanceof LantaRenActivity) {
                LantaRenActivity raltaFenActivity = ((LantaRenActivity) activity);
                if (raltaFenActivity.getAdController() != null) {
                    raltaFenActivity.getAdController().tryShowAd(AdConfig.EXIT_ROOM, () -> {
                        if (onQuitRoomClickedListener != null) {
                            onQuitRoomClickedListener.onQuitRoomClicked();
                        }
                        dismiss();
                    });
                    return;
                }
            }
            if (onQuitRoomClickedListener != null) {
                onQuitRoomClickedListener.onQuitRoomClicked();
            }
            dismiss();
        });
        btnCancel.setOnClickListener(v -> dismiss());
    }

    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_dialog_quit_choose, null);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        // The focusable root view receives the back key and closes the dialog, consuming the
        // event; other keys pass through unhandled.
        view.setOnKeyListener((View v, int keyCode, KeyEvent event) -> {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        dismiss();
                        return true;
                    } else return false;
                }
        );
        setContentView(view);
        llInSmallWindow = view.findViewById(R.id.ll_voice_small_window);
        llQuitRoom = view.findViewById(R.id.ll_voice_quit_room);
        btnCancel = view.findViewById(R.id.btn_cancel);
    }

    private void initWindow() {
        // Uses the fixed 380 dp width only when more than a quarter of the screen width would
        // remain beside it. Example: with dp380 at 760 px on a 1600 px screen, 840 exceeds 400,
        // giving 760; with dp380 at 1140 px on a 1080 px screen, the difference is negative,
        // giving 1026.
        int dp380 = DensityUtils.dp2px(380.0F);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        int constraints = (int) ((float) DensityUtils.getScreenWidth() * 0.25f);
        if (DensityUtils.getScreenWidth() - dp380 > constraints) {
            params.width = dp380;
        } else {
            params.width = (int) ((float) DensityUtils.getScreenWidth() * 0.95f);
        }
        getWindow().setAttributes(params);
    }

    public void setOnInSamllWindowClickedListener(OnInSmallWindowClickedListener onInSamllWindowClickedListener) {
        this.onInSamllWindowClickedListener = onInSamllWindowClickedListener;
    }

    public void setOnQuitRoomClickedListener(OnQuitRoomClickedListener onQuitRoomClickedListener) {
        this.onQuitRoomClickedListener = onQuitRoomClickedListener;
    }

    /**
     * Implemented by the caller to react to the small-window choice; it is invoked before the
     * dialog dismisses.
     */
    public interface OnInSmallWindowClickedListener {
        void onInSmallWindowClicked();
    }

    /**
     * Invoked on quit, either directly from the click or from the ad controller's callback.
     */
    public interface OnQuitRoomClickedListener {
        void onQuitRoomClicked();
    }

    @Override
    public void release() {

    }

    @Override
    public void destroy() {

    }
}
