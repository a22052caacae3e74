/*
 * Draws the result of a spy word game as a screen-sized share image. The image holds the two
 * words, the outcome labels with their colors and icon, victory or failure artwork, and two rows
 * of player heads. setData is the main entry: it sets the words, uses bean.isSpy and bean.victory
 * to choose one of four outcome methods, then fills both rows. Each outcome method sets both
 * labels and then applies one of two background sets. Every constructor inflates the layout, so
 * any of them can be followed by setData and then createBitmap, which paints the view offscreen at
 * its layout-param size.
 */
package com.quavonor.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garteria.ImageUtils;
import com.garteria.view.DensityUtils;
import com.cybemex.lib_common.old.model.voice.model.VoiceSAFBean;
import com.cybemex.lib_common.old.model.voice.model.VoiceSimpleUserBean;
import com.redpacket.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import app.support2.WerewolfKt;

import app.callback2.ActionModel;

import cybemex.project.common.utils.MessageUtils;
import cybemex.project.voice.utils.PositionHelper;

public class VoiceSpyShareView extends RelativeLayout implements ActionModel {
    private LinearLayout llFirstContainer;
    private LinearLayout llSecondContainer;
    private TextView tvWordSpy;
    private TextView tvWordGood;
    private ImageView ivVafFirst;
    private ImageView ivVafSecond;
    private TextView tvVafFirst;
    private TextView tvVafSecond;
    private ImageView ivIcon;
    private View llSpyShareBg;
    private View rlSpyShareBgPart;
    private ImageView ivSpyShareQRCode;

    /**
     * Used to inflate head views, load head images and read colors; it is the same context passed
     * to the constructor.
     */
    private final Context mContext;

    /**
     * Screen size in pixels, read once at construction. These values are only read by initView, so
     * changing them afterward does not change the bitmap size.
     */
    public int defaultHeight = DensityUtils.getScreenHeight();
    public int defaultWidth = DensityUtils.getScreenWidth();

    public VoiceSpyShareView(Context context) {
        super(context);
        this.mContext = context;
        initView();
    }

    public VoiceSpyShareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView();
    }

    public VoiceSpyShareView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView();
    }

    public void initView() {
        // Inflated without a parent, so the root's XML layout attributes are dropped and addView
        // applies default parameters.
        View root = RelativeLayout.inflate(getContext(), en.cybemex.werewolf.R.layout.layout_voice_spy_share_view, null);
        addView(root);
        ivIcon = root.findViewById(R.id.iv_flag_icon);
        tvWordSpy = root.findViewById(R.id.tv_spy_word);
        tvWordGood = root.findViewById(R.id.tv_good_word);
        ivVafFirst = root.findViewById(R.id.iv_vaf_spy);
        ivVafSecond = root.findViewById(R.id.iv_vaf_good);
        tvVafFirst = root.findViewById(R.id.tv_vaf_spy);
        tvVafSecond = root.findViewById(R.id.tv_vaf_good);
        llFirstContainer = root.findViewById(R.id.ll_spy_container);
        llSecondContainer = root.findViewById(R.id.ll_good_container);
        llSpyShareBg = root.findViewById(en.cybemex.werewolf.R.id.ll_spy_share_bg);
        rlSpyShareBgPart = root.findViewById(en.cybemex.werewolf.R.id.rl_spy_share_content_view);
        ivSpyShareQRCode = root.findViewById(en.cybemex.werewolf.R.id.iv_qr_code);
        this.setLayoutParams(new ViewGroup.LayoutParams(defaultWidth, defaultHeight));
    }

    /**
     * Clears the row first, so repeated calls replace heads instead of appending; an empty list
     * leaves the row empty and a null list throws. One head view is added per user, in list order,
     * showing the image, name and position number.
     */
    public void addToFirstRow(List<VoiceSimpleUserBean> simpleUserBeans) {
        llFirstContainer.removeAllViews();
        for (VoiceSimpleUserBean u : simpleUserBeans) {
            View root = LayoutInflater.from(mContext).inflate(R.layout.layout_voice_head_simple, null);
            CircleImageView ivHead = root.findViewById(R.id.iv_head_member);
            TextView tvName = root.findViewById(R.id.tv_name_member);
            TextView tvNumber = root.findViewById(R.id.tv_head_tag);
            // When PositionHelper.isSelf returns true for the user id, that head gets a yellow
            // border and its tag gets the yellow background with dark text.
            if (PositionHelper.isSelf(u.userId)) {
                ivHead.setBorderColor(0xFFFFFF00);
                // This finds the same view as tvNumber, since it looks up the same id in the same
                // root, so the highlight and the position number end up on one tag.
                TextView mySelf = root.findViewById(R.id.tv_head_tag);
                mySelf.setBackgroundResource(R.drawable.bg_voice_vote_num_yellow);
                mySelf.setTextColor(Color.parseColor("#1f0064"));
            }
            llFirstContainer.addView(root);
            ImageUtils.loadThumbnailWithFallback(mContext, u.headUrl, ivHead, WerewolfKt.defaultHeadResource());
            tvName.setText(u.userName);
            tvNumber.setText(String.valueOf(u.position));
        }
    }

    /**
     * Builds each head exactly as addToFirstRow does; only the target container differs.
     */
    public void addToSecondRow(List<VoiceSimpleUserBean> simpleUserBeans) {
        llSecondContainer.removeAllViews();
        for (VoiceSimpleUserBean u : simpleUserBeans) {
            View root = LayoutInflater.from(mContext).inflate(R.layout.layout_voice_head_simple, null);
            CircleImageView ivHead = root.findViewById(R.id.iv_head_member);
            TextView tvName = root.findViewById(R.id.tv_name_member);
            TextView tvNumber = root.findViewById(R.id.tv_head_tag);
            if (PositionHelper.isSelf(u.userId)) {
                ivHead.setBorderColor(0xFFFFFF00);
                TextView mySelf = root.findViewById(R.id.tv_head_tag);
                mySelf.setBackgroundResource(R.drawable.bg_voice_vote_num_yellow);
                mySelf.setTextColor(Color.parseColor("#1f0064"));
            }
            llSecondContainer.addView(root);
            ImageUtils.loadThumbnailWithFallback(mContext, u.headUrl, ivHead, WerewolfKt.defaultHeadResource());
            tvName.setText(u.userName);
            tvNumber.setText(String.valueOf(u.position));
        }
    }

    /**
     * Same offscreen rendering as the deed card, but at screen size. A 1080×2340 px screen gives
     * 1080·2340·4 = 10,108,800 bytes per bitmap.
     */
    public Bitmap createBitmap() {
        this.measure(View.MeasureSpec.makeMeasureSpec(getLayoutParams().width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(getLayoutParams().height, View.MeasureSpec.EXACTLY));
        this.layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
        Bitmap b = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        this.draw(c);
        return b;
    }

    public void setSpyWord(CharSequence spyWord) {
        this.tvWordSpy.setText(spyWord);
    }

    public void setGoodWord(CharSequence goodWord) {
        this.tvWordGood.setText(goodWord);
    }

    /**
     * Across all four outcome methods, the first label describes the viewer's own side. It uses
     * color_EB4A6B on a win and color_90A5F8 on a loss, and the second label takes the other
     * color. Only goodVictory and goodFailure change the icon, so the spy outcomes leave ivIcon as
     * the layout or an earlier call set it.
     */
    public void spyVictory() {
        this.tvVafFirst.setText(MessageUtils.getString(R.string.str_voice_spy_victory));
        this.tvVafFirst.setTextColor(mContext.getResources().getColor(R.color.color_EB4A6B));
        this.tvVafSecond.setText(MessageUtils.getString(R.string.str_voice_good_failure));
        this.tvVafSecond.setTextColor(mContext.getResources().getColor(R.color.color_90A5F8));
        setVictoryBg();
    }

    public void spyFailure() {
        this.tvVafFirst.setText(MessageUtils.getString(R.string.str_voice_spy_failure));
        this.tvVafFirst.setTextColor(mContext.getResources().getColor(R.color.color_90A5F8));
        this.tvVafSecond.setText(MessageUtils.getString(R.string.game_people_win));
        this.tvVafSecond.setTextColor(mContext.getResources().getColor(R.color.color_EB4A6B));
        setFailureBg();
    }

    public void goodVictory() {
        this.ivIcon.setImageResource(R.mipmap.ico_voice_good_victory);
        this.tvVafFirst.setText(MessageUtils.getString(R.string.game_people_win));
        this.tvVafFirst.setTextColor(mContext.getResources().getColor(R.color.color_EB4A6B));
        this.tvVafSecond.setText(MessageUtils.getString(R.string.str_voice_spy_failure));
        this.tvVafSecond.setTextColor(mContext.getResources().getColor(R.color.color_90A5F8));
        setVictoryBg();
    }

    public void goodFailure() {
        this.ivIcon.setImageResource(R.mipmap.ico_voice_good_failure);
        this.tvVafFirst.setText(MessageUtils.getString(R.string.str_voice_good_failure));
        this.tvVafFirst.setTextColor(mContext.getResources().getColor(R.color.color_90A5F8));
        this.tvVafSecond.setText(MessageUtils.getString(R.string.str_voice_spy_victory));
        this.tvVafSecond.setTextColor(mContext.getResources().getColor(R.color.color_EB4A6B));
        setFailureBg();
    }

    /**
     * 将数据绑定到View上
     */
    public void setData(VoiceSAFBean bean) {
        // A null bean leaves the view unchanged. A non-null bean with a null first or second list
        // throws in the row builders after the words and outcome have already been applied.
        if (bean == null) {
            return;
        }
        //1、设置词语数据
        setSpyWord(bean.spyWord);
        setGoodWord(bean.goodWord);
        //2、设置胜利/失败图标信息
        if (bean.isSpy) {
            if (bean.victory) {
                spyVictory();
            } else {
                spyFailure();
            }
        } else {
            if (bean.victory) {
                goodVictory();
            } else {
                goodFailure();
            }
        }
        //3、顶部添加所有用户的信息：第一行
        addToFirstRow(bean.first);
        //4、顶部添加所有用户的信息：第二行
        addToSecondRow(bean.second);
    }

    /**
     * Swaps the outer background, the content background and the QR code image together, so the
     * three always match the same outcome.
     */
    public void setVictoryBg() {
        llSpyShareBg.setBackgroundResource(en.cybemex.werewolf.R.mipmap.ic_voice_spy_share_bg_victory);
        rlSpyShareBgPart.setBackgroundResource(en.cybemex.werewolf.R.mipmap.ic_voice_spy_share_bg_victory_part);
        ivSpyShareQRCode.setImageResource(en.cybemex.werewolf.R.mipmap.ic_voice_spy_share_qr_code_victory);
    }

    public void setFailureBg() {
        llSpyShareBg.setBackgroundResource(en.cybemex.werewolf.R.mipmap.ic_voice_spy_share_bg_failure);
        rlSpyShareBgPart.setBackgroundResource(en.cybemex.werewolf.R.mipmap.ic_voice_spy_share_bg_failure_part);
        ivSpyShareQRCode.setImageResource(en.cybemex.werewolf.R.mipmap.ic_voice_spy_share_qr_code_failure);
    }
}
