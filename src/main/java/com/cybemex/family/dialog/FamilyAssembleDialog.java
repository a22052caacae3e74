/*
 * Confirmation dialog that starts a family assemble request. The constructor inflates the layout,
 * renders the message with an inline coin icon built from HTML, and wires the button; onCreate
 * then applies the shared dialog window setup. Pressing the button calls
 * FamilyManager.assembleFamily. Its callback shows either the error message or a success toast,
 * then dismisses the dialog whatever the outcome.
 */
package com.cybemex.family.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.garteria.ToastUtils;
import com.cybemex.family.R;

import lifecycle.Destroyable;

import cybemex.project.WindowUtils;
import com.cybemex.lib_common.old.common.dialog.SafeDialog;
import cybemex.project.common.manager.FamilyManager;
import cybemex.project.common.utils.MessageUtils;

public class FamilyAssembleDialog extends SafeDialog implements Destroyable {

    private static final String TAG = "FamilyAssembleDialog";

    private Context mContext;

    private TextView mContent;
    private TextView mSure;

    public FamilyAssembleDialog(@NonNull Context context) {
        // Delegates to the private constructor, which already stores the context before initData
        // needs it.
        this(context, R.style.DarkDialog);
        this.mContext = context;
    }

    private FamilyAssembleDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
        initData();
        initListeners();
    }


    private void initData() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View root = inflater.inflate(R.layout.layout_dialog_family_assemble, null);

        root.setFocusable(true);
        root.setFocusableInTouchMode(true);
        mSure = (TextView) root.findViewById(R.id.btn_sure);
        mContent = (TextView) root.findViewById(R.id.assemble_content);
        setContentView(root);

        // Places the icon between the two localized halves of the message. The ImageGetter below
        // parses src back with parseInt, so it must stay a plain integer.
        String coinImage = "<img src='" + R.mipmap.icon_coin + "'>";
        String htmlStr = MessageUtils.getString(R.string.str_family_assemble_start) + coinImage + MessageUtils.getString(R.string.str_family_assemble_end);

        // The img source holds a drawable resource id
        Spanned spanned = Html.fromHtml(htmlStr, new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                int id = Integer.parseInt(source);
                Drawable d = mContext.getResources().getDrawable(id);
                // Setting bounds to the intrinsic size is what gives the inline image a visible
                // size in the text; a drawable with empty bounds draws nothing.
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                return d;
            }
        }, null);
        mContent.setText(spanned);
    }

    private void initListeners() {
        // UI work in the request callback goes through SafeDialog's runSafely. The dialog is
        // dismissed after both failure and success.
        mSure.setOnClickListener(v -> FamilyManager.assembleFamily((id, e) -> runSafely(() -> {
            if (e != null) {
                ToastUtils.showToast(e.getMessage());
            } else {
                ToastUtils.showToast(MessageUtils.getString(R.string.string_action_success));
            }
            dismiss();
        })));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs in onCreate, after the constructor has already set the content view.
        WindowUtils.setupDialogWindow(this.getWindow());
    }

    @Override
    public void release() {

    }

    @Override
    public void destroy() {

    }
}
