/*
 * Two-button dialog. Save posts a FamilyInfoEvent on the default EventBus for its subscribers and
 * closes the dialog. Cancel closes the dialog and finishes the hosting activity. onCreate applies
 * the shared dialog window setup.
 */
package com.cybemex.family.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cybemex.family.R;

import lifecycle.Destroyable;

import cybemex.project.WindowUtils;
import com.cybemex.lib_common.old.common.dialog.SafeDialog;

import org.greenrobot.eventbus.EventBus;

import events.FamilyEvents;

public class FamilyBroadCastBackDialog extends SafeDialog implements Destroyable {

    private Context mContext;

    private TextView mSave;
    private TextView mCancel;

    public FamilyBroadCastBackDialog(@NonNull Context context) {
        this(context, R.style.DarkDialog);
        this.mContext = context;
    }

    private FamilyBroadCastBackDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
        initData();
        initListeners();
    }


    private void initData() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View root = inflater.inflate(R.layout.layout_dialog_family_broadcast_back, null);

        root.setFocusable(true);
        root.setFocusableInTouchMode(true);
        mSave = (TextView) root.findViewById(R.id.btn_save);
        mCancel = (TextView) root.findViewById(R.id.btn_cancel);
        setContentView(root);
    }

    private void initListeners() {
        mSave.setOnClickListener(v -> {
            // Save leaves the activity running; any further work happens only in subscribers of
            // FamilyInfoEvent.
            EventBus.getDefault().post(new FamilyEvents.FamilyInfoEvent());
            dismiss();
        });
        // Requires the context to be an Activity, because it is cast to finish the host; the
        // dialog is dismissed before the activity finishes.
        mCancel.setOnClickListener(v -> {
            dismiss();
            ((Activity)mContext).finish();
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applied in onCreate, after the constructor has set the content view.
        WindowUtils.setupDialogWindow(this.getWindow());
    }

    @Override
    public void release() {

    }

    @Override
    public void destroy() {

    }
}
