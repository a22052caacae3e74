/*
 * Shows a reward dialog in one of two forms inside the same container. One is a horizontal strip
 * of award icons and counts joined by plus signs. The other is a vertical icon-and-text result for
 * a fortune draw that either won a gift or did not. The two constructors that take data bind the
 * confirm button to dismiss, allow cancel by back press or an outside touch, and size the window
 * with initWindow. The content itself is filled in by a task handed to UiThread2.post rather than
 * inline.
 */
package com.cybemex.lib_common.old.common.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garteria.ImageUtils;
import com.garteria.view.DensityUtils;
import com.cybemex.lib_common.R;
import com.cybemex.lib_common.old.model.AwardInfo;
import com.cybemex.lib_common.old.model.FortuneResult;
import com.cybemex.lib_common.old.utils.OnlineStatusFormatter;

import java.util.ArrayList;

import app.toolkit.UiThread2;

public class BoxAwardDialog extends SafeDialog implements View.OnClickListener {


    /**
     * Set only by the constructors that take data; the views built later are created with it.
     */
    public Context context;
    public TextView titleView;
    public TextView messageView;
    public Button confirmButton;

    /**
     * Sets only the content view, without the button, cancel or size setup the other constructors
     * do.
     */
    public BoxAwardDialog(Context context) {
        super(context, R.style.DarkDialogAllowDismiss);
        setContentView(R.layout.layout_box_award);
    }

    public BoxAwardDialog(Context context, boolean isOpen, FortuneResult result) {
        super(context, R.style.DarkDialogAllowDismiss);
        this.context = context;
        setContentView(R.layout.layout_box_award);
        // Looked up here because showFortuneResult writes the win or no-win title into it.
        titleView = (TextView) findViewById(R.id.task_title);
        postFortuneResult(result);
        bindConfirmButton(isOpen);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        initWindow();
    }

    /**
     * The raw list is passed on as it is, and each element is cast to AwardInfo when it is drawn.
     */
    public BoxAwardDialog(Context context, boolean isOpen, ArrayList awards) {
        super(context, R.style.DarkDialogAllowDismiss);
        this.context = context;
        setContentView(R.layout.layout_box_award);
        messageView = (TextView) findViewById(R.id.award_message);
        messageView.setVisibility(View.VISIBLE);
        postAwardList(awards);
        bindConfirmButton(isOpen);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        initWindow();
    }

    /**
     * The task captures this list object, so changes made to it before the task runs are shown.
     */
    public final void postAwardList(ArrayList<AwardInfo> list) {
        UiThread2.post(() -> showAwardList(list));
    }

    public final void postFortuneResult(FortuneResult result) {
        UiThread2.post(() -> showFortuneResult(result));
    }

    /**
     * Each award adds a 25dp image, then a count label only when count is above 0, then a plus
     * sign unless it is the last award. For example, two awards with counts 5 and 0 give: image,
     * "5", "+", image. A null entry still gets its empty image slot and its separator.
     */
    private void showAwardList(ArrayList list) {
        if (list != null) {
            LinearLayout mainLayout = findViewById(R.id.main_award_view);
            mainLayout.setOrientation(LinearLayout.HORIZONTAL);
            mainLayout.removeAllViews();
            for (int i = 0; i < list.size(); i++) {
                ImageView imageView = new ImageView(context);
                imageView.setLayoutParams(new LinearLayout.LayoutParams(DensityUtils.dpToPx(25.0f), DensityUtils.dpToPx(25.0f)));
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                mainLayout.addView(imageView);
                AwardInfo info = (AwardInfo) list.get(i);
                if (info != null) {
                    if (info.count > 0) {
                        TextView countTextView = new TextView(context);
                        countTextView.setPadding(10, 0, 10, 0);
                        countTextView.setTextSize(16.0f);
                        countTextView.setText(info.count + "");
                        countTextView.setTextColor(Color.parseColor("#484848"));
                        mainLayout.addView(countTextView);
                    }
                    // Gold and dim use bundled icons; any other type loads its image URL into a
                    // taller 25x32dp slot, with a default gift icon as fallback.
                    if (TextUtils.equals(info.type, "gold")) {
                        imageView.setImageResource(R.mipmap.icon_coin);
                    } else if (TextUtils.equals(info.type, "dim")) {
                        imageView.setImageResource(R.mipmap.icon_dim);
                    } else {
                        imageView.setLayoutParams(new LinearLayout.LayoutParams(DensityUtils.dpToPx(25.0f), DensityUtils.dpToPx(32.0f)));
                        ImageUtils.loadUrlWithFallback(context, info.img, DensityUtils.dpToPx(25.0f), DensityUtils.dpToPx(32.0f), imageView, R.mipmap.ic_default_gift);
                    }
                }
                if (list.size() > 1 && i < list.size() - 1) {
                    TextView decorateTextView = new TextView(context);
                    decorateTextView.setPadding(10, 0, 10, 0);
                    decorateTextView.setTextSize(14.0f);
                    decorateTextView.setText("+");
                    decorateTextView.setTextColor(Color.parseColor("#484848"));
                    mainLayout.addView(decorateTextView);
                }
            }
        }
    }

    /**
     * A null result changes nothing, leaving the title and the container as they were.
     */
    private void showFortuneResult(FortuneResult result) {
        LinearLayout mainLayout = findViewById(R.id.main_award_view);
        if (result != null) {
            mainLayout.setVisibility(View.VISIBLE);
            mainLayout.setOrientation(LinearLayout.VERTICAL);
            mainLayout.removeAllViews();
            ImageView imageView = new ImageView(context);
            imageView.setLayoutParams(new LinearLayout.LayoutParams(DensityUtils.dpToPx(30.0f), DensityUtils.dpToPx(30.0f)));
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            TextView contentTextView = new TextView(context);
            contentTextView.setGravity(Gravity.CENTER);
            contentTextView.setTextSize(14.0f);
            contentTextView.setTextColor(Color.parseColor("#484848"));
            mainLayout.addView(imageView);
            mainLayout.addView(contentTextView);
            // A result of 1 means a gift was won, and its text fills the award message. Any other
            // value shows the no-award title, the no-award message and the sorry icon.
            if (result.result == 1) {
                titleView.setText(OnlineStatusFormatter.getLocalizedString(R.string.award_title));
                contentTextView.setText(OnlineStatusFormatter.getFormattedString(R.string.award_content, result.gift.txt));
                if (TextUtils.equals(result.gift.type, "gold")) {
                    imageView.setImageResource(R.mipmap.icon_coin);
                } else if (TextUtils.equals(result.gift.type, "dim")) {
                    imageView.setImageResource(R.mipmap.icon_dim);
                } else {
                    ImageUtils.loadUrlWithFallback(context, result.gift.img, DensityUtils.dpToPx(35.0f), DensityUtils.dpToPx(45.0f), imageView, R.mipmap.ic_default_gift);
                }
            } else {
                titleView.setText(OnlineStatusFormatter.getLocalizedString(R.string.no_award_title));
                contentTextView.setText(OnlineStatusFormatter.getLocalizedString(R.string.no_award_message));
                imageView.setImageResource(R.mipmap.icon_sorry);
            }
        }
    }

    /**
     * Uses the 380dp cap only when it leaves more than a quarter of the screen free, and 95% of
     * the screen width otherwise. On a 2000 px screen where 380dp is 760 px, 2000 - 760 = 1240
     * exceeds 500, so the width is 760. On a 1080 px screen where 380dp is 1140 px the gap is
     * negative, so the width is 1026.
     */
    public final void initWindow() {
        int maxWidth = DensityUtils.dpToPx(380.0f);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        int adjustWidth = (int) (DensityUtils.getScreenWidth() * 0.25f);
        if (DensityUtils.getScreenWidth() - maxWidth > adjustWidth) {
            params.width = maxWidth;
        } else {
            params.width = (int) (DensityUtils.getScreenWidth() * 0.95f);
        }
        getWindow().setAttributes(params);
    }

    /**
     * The confirm button dismisses the dialog through onClick.
     */
    public final void bindConfirmButton(boolean isOpen) {
        confirmButton = (Button) findViewById(R.id.confirm);
        confirmButton.setOnClickListener(this);
    }

    public void dismissIfShowing() {
        if (isShowing()) {
            dismiss();
        }
    }

    /**
     * Nothing to free; SafeDialog calls this once, on the first dismiss or detach.
     */
    @Override
    public void release() {

    }

    public void showIfHidden() {
        if (!isShowing()) {
            show();
        }
    }

    @Override
    public void onClick(View v) {
        dismissIfShowing();
    }
}
