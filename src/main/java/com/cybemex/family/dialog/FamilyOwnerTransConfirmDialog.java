/*
 * Shows a confirmation dialog for handing a family's ownership to the member whose id it was built
 * with. Pressing sure calls FamilyManager.transferOwner. Only a callback without an error
 * dismisses the dialog, posts an OwnerTransfer event with the same id, marks the local user as no
 * longer owner in FamilyMemo and shows a success toast. A failed call leaves the dialog open and
 * toasts the error message.
 */
package com.cybemex.family.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;

import app.toolkit.RxToolKit;
import com.garteria.ToastUtils;
import com.cybemex.family.R;

import lifecycle.Destroyable;

import cybemex.project.WindowUtils;
import com.cybemex.lib_common.old.common.dialog.SafeDialog;
import com.cybemex.lib_common.old.family.FamilyMemo;
import cybemex.project.common.manager.FamilyManager;
import cybemex.project.common.utils.MessageUtils;

import events.FamilyEvents;

public class FamilyOwnerTransConfirmDialog extends SafeDialog implements Destroyable {

    private static final String TAG = "FamilyOwnerTransConfirmDialog";

    private Context mContext;
    private String mId;

    private Button mSure;
    private Button mCancel;

    /**
     * The private constructor runs first, so the listeners are wired before mId is assigned; this
     * works because mId is only read when the sure button is clicked.
     */
    public FamilyOwnerTransConfirmDialog(@NonNull Context context, String id) {
        this(context, R.style.DarkDialog);
        this.mContext = context;
        this.mId = id;
    }

    /**
     * Inflates the layout and wires both buttons during construction, so the dialog is usable as
     * soon as it exists.
     */
    private FamilyOwnerTransConfirmDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
        initData();
        initListeners();
    }

    private void initData() {
        View view = LayoutInflater.from(mContext).inflate(
                R.layout.layout_dialog_family_owner_trans_confirm, null);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        mSure = view.findViewById(R.id.btn_sure);
        mCancel = view.findViewById(R.id.btn_cancel);
        setContentView(view);
    }

    private void initListeners() {
        mSure.setOnClickListener(v -> {
            FamilyManager.transferOwner(mId, (ret, e) -> {
                if (e == null) {
                    // Every success step runs inside runSafely, in this order: close the dialog,
                    // broadcast the transfer, drop the local owner flag, then toast.
                    runSafely(() -> {
                        dismiss();
                        RxToolKit.post(new FamilyEvents.OwnerTransfer(mId));
                        FamilyMemo.iMemo.updateOwner(false);
                        ToastUtils.show(MessageUtils.getString(R.string.string_transfer_family_success));
                    });
                } else {
                    // The error branch stays open and does not go through runSafely; it only shows
                    // the message from the failed call.
                    ToastUtils.show(e.getMessage());
                }
            });
        });
        mCancel.setOnClickListener(v -> dismiss());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window setup is applied after super.onCreate, once the dialog's window is available.
        WindowUtils.setupDialogWindow(getWindow());
    }

    @Override
    public void release() {
    }

    @Override
    public void destroy() {
    }
}
