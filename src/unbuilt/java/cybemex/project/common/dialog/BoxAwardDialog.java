/*
 * Shows a reward dialog in one of two forms: a horizontal row of reward icons and counts joined by
 * plus signs, or a single vertical result with a title, an icon and text. Each data-taking
 * constructor sets the shared layout, fills the main_award_view container, wires the confirm
 * button to dismiss the dialog, and makes the dialog cancelable. The view building runs inside
 * Utils.runSafely. showBoxAwardDialog and dismissBoxAwardDialog check isShowing, so repeated calls
 * do nothing extra.
 */
package cybemex.project.common.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.R;
import com.garteria.ImageLoader;
import com.garteria.view.ScreenUtils;

import java.util.ArrayList;

import cybemex.project.common.model.AwardInfo;
import cybemex.project.common.model.FortuneResult;
import cybemex.project.common.utils.MessageUtils;
import cybemex.project.common.utils.Utils;

public class BoxAwardDialog extends SafeDialog implements View.OnClickListener {

    private Context mContext;
    private TextView mAwardView;
    private TextView mAwardTitle;
    private LinearLayout adView;
    private Button mConfirmBt;

    public BoxAwardDialog(Context context) {
        super(context, R.style.DarkDialogAllowDismiss);
        setContentView(R.layout.layout_box_award);
    }

    @Override
    protected void release() {

    }

    /**
     * awardData is a raw list whose items initAwardView reads as AwardInfo. award_message is made
     * visible only in this form.
     */
    public BoxAwardDialog(Context context, boolean showAd, ArrayList awardData) {
        super(context, R.style.DarkDialogAllowDismiss);
        mContext = context;
        setContentView(R.layout.layout_box_award);
        mAwardView = (TextView) findViewById(R.ViewIds.award_message);
        mAwardView.setVisibility(View.VISIBLE);
        initAwardView(awardData);
        initNativeAd(showAd);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    /**
     * task_title must be looked up before initJqueryrotateView runs, because that method writes
     * the title into it.
     */
    public BoxAwardDialog(Context context, boolean showAd, FortuneResult fortuneResult) {
        super(context, R.style.DarkDialogAllowDismiss);
        mContext = context;
        setContentView(R.layout.layout_box_award);
        mAwardTitle = (TextView) findViewById(R.ViewIds.task_title);
        initJqueryrotateView(fortuneResult);
        initNativeAd(showAd);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    /**
     * For each item, adds a 25dp icon, then its count if the count is above zero, then a plus sign
     * unless it is the last item. For example, three items give icon, count, +, icon, count, +,
     * icon, count. A null item still leaves an empty icon and its plus sign.
     */
    private void initAwardView(ArrayList<AwardInfo> awardInfo) {
        Utils.runSafely(() -> {
            if (awardInfo != null) {
                LinearLayout awardCountInfo = (LinearLayout) findViewById(R.ViewIds.main_award_view);
                awardCountInfo.setOrientation(LinearLayout.HORIZONTAL);//横向
                // Clears whatever the layout file placed in the container, so only the views built
                // here appear.
                awardCountInfo.removeAllViews();
                for (int i = 0; i < awardInfo.size(); i++) {
                    ImageView topImage = new ImageView(mContext);
                    topImage.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtils.dip2px(25), ScreenUtils.dip2px(25)));
                    topImage.setScaleType(ImageView.ScaleType.FIT_CENTER); //显示方式
                    awardCountInfo.addView(topImage);

                    AwardInfo data = awardInfo.get(i);
                    if (data != null) {

                        // A count of zero or below shows the icon without a number.
                        if (data.count > 0) {
                            TextView awardCount = new TextView(mContext);
                            awardCount.setPadding(10, 0, 10, 0);
                            awardCount.setTextSize(16);
                            awardCount.setTextColor(Color.parseColor("#754431"));
                            awardCount.setText(data.count + "");
                            awardCountInfo.addView(awardCount);
                        }

                        // gold and dim use bundled icons. Any other type resizes the icon to
                        // 25x32dp and loads data.img into it, passing ic_default_gift to
                        // ImageLoader.
                        if (TextUtils.equals(data.type, "gold")) {
                            topImage.setImageResource(R.mipmap.icon_coin);
                        } else if (TextUtils.equals(data.type, "dim")) {
                            topImage.setImageResource(R.mipmap.icon_common_dim);
                        } else {
                            topImage.setLayoutParams(new LinearLayout.LayoutParams((int) (ScreenUtils.dip2px(25)), (int) (ScreenUtils.dip2px(32))));
                            ImageLoader.loadImage(mContext, data.img, ((int) (ScreenUtils.dip2px(25))), (int) ((ScreenUtils.dip2px(32))), topImage, R.mipmap.ic_default_gift);
                        }
                    }

                    // i < size() - 1 already implies size() > 1, so this adds a plus sign after
                    // every item except the last.
                    if (awardInfo.size() > 1 && i < awardInfo.size() - 1) {
                        TextView plus = new TextView(mContext);
                        plus.setPadding(10, 0, 10, 0);
                        plus.setTextSize(14);
                        plus.setText("+");
                        plus.setTextColor(Color.parseColor("#754431"));
                        awardCountInfo.addView(plus);
                    }
                }
            }
        });
    }

    private void initJqueryrotateView(FortuneResult awardInfo) {
        Utils.runSafely(() -> {
            if (awardInfo != null) {
                LinearLayout awardCountInfo = (LinearLayout) findViewById(R.ViewIds.main_award_view);
                awardCountInfo.setOrientation(LinearLayout.VERTICAL);//竖向
                awardCountInfo.removeAllViews();
                ImageView topImage = new ImageView(mContext);
                topImage.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtils.dip2px(40), ScreenUtils.dip2px(40)));
                topImage.setScaleType(ImageView.ScaleType.FIT_CENTER); //显示方式

                TextView awardCount = new TextView(mContext);
                awardCount.setPadding(10, 20, 10, 15);
                awardCount.setGravity(Gravity.CENTER);
                awardCount.setTextSize(14);
                awardCountInfo.addView(topImage);
                awardCountInfo.addView(awardCount);

                // A result of 1 takes the award branch: the title and text come from award_title
                // and from award_content filled with gift.txt, and the icon follows the same gold,
                // dim or loaded-image rule at 35x45dp. In that branch gift must be non-null. Any
                // other result shows the no-award strings and icon_sorry.
                if (awardInfo.result == 1) {
                    mAwardTitle.setText(MessageUtils.getString(R.string.award_title));
                    awardCount.setText(MessageUtils.getString(R.string.award_content, awardInfo.gift.txt));
                    if (TextUtils.equals(awardInfo.gift.type, "gold")) {
                        topImage.setImageResource(R.mipmap.icon_coin);
                    } else if (TextUtils.equals(awardInfo.gift.type, "dim")) {
                        topImage.setImageResource(R.mipmap.icon_common_dim);
                    } else {
                        ImageLoader.loadImage(mContext, awardInfo.gift.img, ((int) (ScreenUtils.dip2px(35))), (int) ((ScreenUtils.dip2px(45))), topImage, R.mipmap.ic_default_gift);
                    }
                } else {
                    mAwardTitle.setText(MessageUtils.getString(R.string.no_award_title));
                    awardCount.setText(MessageUtils.getString(R.string.no_award_message));
                    topImage.setImageResource(R.mipmap.icon_sorry);
                }
            }
        });
    }

    /**
     * Wires the confirm button to onClick, which dismisses the dialog.
     */
    private void initNativeAd(boolean ad) {
        mConfirmBt = (Button) findViewById(R.ViewIds.confirm);
        mConfirmBt.setOnClickListener(this);
    }

    public void showBoxAwardDialog() {
        if (!isShowing()) {
            show();
        }
    }

    /**
     * Acts only while the dialog is showing, so a second call does nothing. It removes any ad view
     * before dismissing.
     */
    public void dismissBoxAwardDialog() {
        if (isShowing()) {
            removeAdView();
            dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        dismissBoxAwardDialog();
    }

    /**
     * Sets adView to null after removing it, so a later call skips the lookup.
     */
    public void removeAdView() {
        if (adView != null) {
            LinearLayout adContainer = (LinearLayout) findViewById(R.ViewIds.ad_container);
            adContainer.removeView(adView);
            adView = null;
        }
    }
}
