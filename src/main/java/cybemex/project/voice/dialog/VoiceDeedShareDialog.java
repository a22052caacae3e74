/*
 * Builds a fixed, non-cancelable share dialog for a deed, sized like the other deed dialogs. An
 * RxPermissions helper is created when the context is an Activity. Pressing cancel closes the
 * dialog and posts a DisbandEvent through both RxToolKit and EventBus.
 */
package cybemex.project.voice.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.R;
import com.garteria.view.DensityUtils;
import com.cybemex.lib_common.old.model.voice.model.VoiceDeedShareBean;
import com.tbruyelle.rxpermissions.RxPermissions;

import org.greenrobot.eventbus.EventBus;

import lifecycle.Destroyable;

import app.toolkit.RxToolKit;
import app.toolkit.ToastUtils;

import com.cybemex.lib_common.old.common.dialog.SafeDialog;
import app.room.event.RoomEvents;

public class VoiceDeedShareDialog extends SafeDialog implements Destroyable {

    private final Context mContext;
    private View llShareToWechat;
    private View llShareToMoments;
    private View llShareToQQ;
    private View llShareToFaceBook;
    private View llShareToLine;
    private View btnCancel;

    /**
     * The share payload. The two-argument constructor runs init first, so this is still null
     * during every init step.
     */
    private VoiceDeedShareBean bean;

    private RxPermissions permissions;

    public VoiceDeedShareDialog(@NonNull Context context, VoiceDeedShareBean bean) {
        // Assigns bean after the delegated constructor has already run init.
        this(context, R.style.radius_dialog);
        this.bean = bean;
    }

    public VoiceDeedShareDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
        init();
    }

    private void init() {
        // Only the cancel button closes the dialog; the back key and outside taps are ignored.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        initView();
        initWindow();
        initData();
        initListener();
    }

    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_dialog_voice_deed_share, null);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        setContentView(view);

        llShareToWechat = view.findViewById(R.id.ll_share_to_wechat);
        llShareToMoments = view.findViewById(R.id.ll_share_to_moments);
        llShareToQQ = view.findViewById(R.id.ll_share_to_qq);
        llShareToFaceBook = view.findViewById(R.id.ll_share_to_facebook);
        llShareToLine = view.findViewById(R.id.ll_share_to_line);
        btnCancel = view.findViewById(R.id.btn_cancel);
    }

    private void initWindow() {
        // Uses a fixed 360dp width unless that leaves a quarter of the screen or less free, in
        // which case it uses 95% of the screen width.
        int radio = DensityUtils.dp2px(360);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        int min = (int) (DensityUtils.getScreenWidth() * 0.25f);
        int gap = DensityUtils.getScreenWidth() - radio;
        if (gap > min) {
            params.width = radio;
        } else {
            params.width = (int) (DensityUtils.getScreenWidth() * 0.95f);
        }
        getWindow().setAttributes(params);
    }

    private void initData() {
        // RxPermissions needs an Activity. For any other context, a toast is shown and permissions
        // stays null.
        if (mContext instanceof Activity) {
            permissions = new RxPermissions((Activity) mContext);
        } else {
            ToastUtils.enqueueResId(R.string.permission_read_store_error);
        }
    }

    private void initListener() {
        // Dismisses first, then announces the disband through two event channels: RxToolKit
        // registration and an EventBus post.
        btnCancel.setOnClickListener(v -> {
            dismiss();
            RxToolKit.register(new RoomEvents.DisbandEvent());
            EventBus.getDefault().post(new RoomEvents.DisbandEvent());
        });
    }


    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void destroy() {

    }

    @Override
    public void release() {

    }
}
