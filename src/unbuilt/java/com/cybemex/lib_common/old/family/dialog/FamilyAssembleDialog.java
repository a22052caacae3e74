/*
 * A confirmation dialog whose message places a coin icon inline between two localized strings.
 * Confirming asks FamilyGroupApi to start calling members, shows a toast with either the error
 * message or a success string, and dismisses in both cases. The private constructor builds the
 * view, then wires the button, then limits the window width.
 */
package com.cybemex.lib_common.old.family.dialog;

import app.callback.FamilyGroupApi;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.config2.WindowUtils;

import com.cybemex.lib_common.R;
import com.cybemex.lib_common.old.common.dialog.SafeDialog;
import com.cybemex.lib_common.old.utils.OnlineStatusFormatter;

import lifecycle.Destroyable;

import app.toolkit.ToastUtils;

public class FamilyAssembleDialog extends SafeDialog implements Destroyable {

    private static final String TAG = "FamilyAssembleDialog";

    private Context mContext;
    private TextView mSure;
    private TextView mContent;

    public FamilyAssembleDialog(@NonNull Context context) {
        this(context, R.style.DarkDialog);
        // The private constructor has already stored the context before initData reads it.
        this.mContext = context;
    }

    private void initData() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_dialog_family_assemble, null);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        mSure = view.findViewById(R.id.btn_sure);
        mContent = view.findViewById(R.id.assemble_content);
        setContentView(view);

        String s1 = OnlineStatusFormatter.getLocalizedString(R.string.str_family_assemble_start);
        // The HTML is built by concatenation, so any markup in the start and end strings is
        // interpreted as well.
        String imgUrl = "<img src='" + R.mipmap.icon_coin_family + "'>";
        String s2 = OnlineStatusFormatter.getLocalizedString(R.string.str_family_assemble_end);
        String content = s1 + imgUrl + s2;

        // The img source is a drawable resource id
        mContent.setText(Html.fromHtml(content, source -> {
            // The src attribute holds the resource id in decimal, so parsing it yields the id
            // again.
            int id = Integer.parseInt(source);
            Drawable drawable = mContext.getResources().getDrawable(id);
            // Html image spans draw using the drawable's bounds, so they are set to the icon's
            // natural size.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            return drawable;
        }, null));

    }

    private void initListeners() {
        // Each click sends a new request; the dialog closes only when the callback runs.
        mSure.setOnClickListener(v -> FamilyGroupApi.startCallMembers((result, error) -> runSafely(() -> {
            if (error != null) {
                ToastUtils.enqueueIfNotEmpty(error.getMessage());
            } else {
                ToastUtils.enqueueIfNotEmpty(OnlineStatusFormatter.getLocalizedString(R.string.string_action_success));
            }
            dismiss();
        })));
    }

    private FamilyAssembleDialog(@NonNull Context context, int themeResId) {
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
