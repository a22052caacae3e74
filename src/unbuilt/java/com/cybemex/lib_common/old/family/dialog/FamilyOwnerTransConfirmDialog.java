/*
 * A dialog confirming a family ownership transfer to the member whose id is given. Confirming
 * calls FamilyGroupApi.changeOwner. On success it closes, registers a LabelHolders.Title carrying
 * the id with RxToolKit, marks the current user as no longer owner in FamilyMemo, and shows a
 * success message. On failure it only shows the error, and the dialog stays open.
 */
package com.cybemex.lib_common.old.family.dialog;

import app.callback.FamilyGroupApi;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;

import app.config2.WindowUtils;

import com.cybemex.lib_common.R;
import com.cybemex.lib_common.old.common.dialog.SafeDialog;
import com.cybemex.lib_common.old.family.FamilyMemo;
import com.cybemex.lib_common.old.utils.OnlineStatusFormatter;
import com.cybemex.lib_common.old.utils.ToastRunnables;

import lifecycle.Destroyable;

import app.toolkit.RxToolKit;

import app.model3.LabelHolders;

public class FamilyOwnerTransConfirmDialog extends SafeDialog implements Destroyable {

    private static final String TAG = "FamilyOwnerTransConfirmDialog";

    private Context mContext;
    private String mId;
    private Button mSure;
    private Button mCancel;

    public FamilyOwnerTransConfirmDialog(@NonNull Context context, String sid) {
        this(context, R.style.DarkDialog);
        this.mContext = context;
        // Assigned after the private constructor returns; this is safe because mId is only read
        // when the confirm button is clicked.
        this.mId = sid;
    }

    private void initData() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_dialog_family_owner_trans_confirm, null);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        mSure = view.findViewById(R.id.btn_sure);
        mCancel = view.findViewById(R.id.btn_cancel);
        setContentView(view);
    }

    private void initListeners() {
        // The id is read when the button is clicked, not when the listener is attached.
        mSure.setOnClickListener(v -> FamilyGroupApi.changeOwner(mId, (result, error) -> {
            if (error == null) {
                runSafely(() -> {
                    dismiss();
                    RxToolKit.register(new LabelHolders.Title(mId));
                    FamilyMemo.iMemo.updateOwner(false);
                    // The success text goes through the error-toast runnable, so it shows in that
                    // style.
                    ToastRunnables.createErrorRunnable(OnlineStatusFormatter.getLocalizedString(R.string.string_transfer_family_success)).run();
                });
            } else {
                // Only the message is shown, leaving the dialog open so the user can try again or
                // cancel.
                runSafely(ToastRunnables.createErrorRunnable(error.getMessage()));
            }
        }));
        mCancel.setOnClickListener(v -> dismiss());
    }

    private FamilyOwnerTransConfirmDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
        initData();
        initListeners();
        WindowUtils.limitWindowWidth(getWindow());
    }

    @Override
    public void release() {
    }

    @Override
    public void destroy() {

    }
}
