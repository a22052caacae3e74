package com.cybemex.norlevik.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.cybemex.lib_common.old.common.dialog.SafeDialog;
import com.garteria.view.DensityUtils;

import java.util.ArrayList;
import java.util.List;

import storage.MmkvStore;

/**
 * The flight chess explanation shown on the first visits to the flight home: its pages (pictures in
 * the user's language) one after another, stepped through with the button picture below them.
 * Passing the last page closes the dialog and records under "FIGHTEXPLAIN" that the explanation
 * was seen, so the home stops showing it.
 */
public class ExplainDialog extends SafeDialog {

    public static final String KEY_EXPLAIN_SEEN = "FIGHTEXPLAIN";

    public final List<Drawable> pages = new ArrayList<>();
    public final ImageView pageView;
    public final ImageView buttonView;
    public int pageIndex = 0;

    public ExplainDialog(@NonNull Context context, List<Drawable> pages, Drawable button) {
        super(context);
        if (pages != null) {
            this.pages.addAll(pages);
        }

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);

        pageView = new ImageView(context);
        pageView.setAdjustViewBounds(true);
        pageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        root.addView(pageView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        buttonView = new ImageView(context);
        buttonView.setAdjustViewBounds(true);
        buttonView.setImageDrawable(button);
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        buttonParams.topMargin = DensityUtils.dpToPx(12);
        root.addView(buttonView, buttonParams);
        buttonView.setOnClickListener(v -> nextPage());

        setContentView(root);
        setCanceledOnTouchOutside(false);
        if (getWindow() != null) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            getWindow().setAttributes(params);
        }
        showPage(0);
    }

    public final void showPage(int index) {
        pageIndex = index;
        if (index < pages.size()) {
            pageView.setImageDrawable(pages.get(index));
        }
    }

    /**
     * Steps to the next page; on the last page (or with no pages) it finishes the explanation.
     */
    public final void nextPage() {
        if (pageIndex + 1 < pages.size()) {
            showPage(pageIndex + 1);
        } else {
            MmkvStore.getInstance().putBoolean(KEY_EXPLAIN_SEEN, true);
            dismiss();
        }
    }

    @Override
    public void release() {
    }
}
