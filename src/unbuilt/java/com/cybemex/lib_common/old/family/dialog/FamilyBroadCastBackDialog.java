/*
 * A two-button prompt. Save posts a LabelHolders.EmptyFour event on the app EventBus and closes
 * the dialog. Cancel closes the dialog and finishes the hosting activity.
 */
package com.cybemex.lib_common.old.family.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.config2.WindowUtils;

import com.cybemex.lib_common.R;
import com.cybemex.lib_common.old.common.dialog.SafeDialog;

import app.eventbus.EventBus;

import lifecycle.Destroyable;

import app.model3.LabelHolders;

public class FamilyBroadCastBackDialog extends SafeDialog implements Destroyable {

    private TextView mSave;
    private Context mContext;
    private TextView mCancel;

    public FamilyBroadCastBackDialog(@NonNull Context context) {
        this(context, R.style.DarkDialog);
        this.mContext = context;
    }

    private void initData() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_dialog_family_broadcast_back, null);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        mSave = view.findViewById(R.id.btn_save);
        mCancel = view.findViewById(R.id.btn_cancel);
        setContentView(view);
    }

    private void initListeners() {
        mSave.setOnClickListener(v -> {
            // The dialog saves nothing itself; it only signals the event's subscribers.
            EventBus.getDefault().post(new LabelHolders.EmptyFour());
            dismiss();
        });
        mCancel.setOnClickListener(v -> {
            dismiss();
            ((Activity) mContext).finish();
        });
    }

    private FamilyBroadCastBackDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        // The context must be stored before initData inflates the layout with it.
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
