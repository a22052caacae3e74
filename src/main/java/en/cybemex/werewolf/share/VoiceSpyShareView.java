/*
 * Builds an off-screen result card for the voice spy game and renders it to a Bitmap. Every
 * constructor inflates the layout directly into this view and sizes it at 450 by 900 dp. setData
 * then writes both secret words and picks one of four result looks from the viewer's side and the
 * win flag. It also fills two rows of player heads. Each result method sets the header icon and a
 * first and second result label, each with its own icon and color, and then applies a win or lose
 * background through setVictoryBg or setFailureBg. createBitmap measures and lays out against the
 * fixed layout params and paints onto a white canvas.
 */
package en.cybemex.werewolf.share;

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

import com.garteria.ImageLoader;
import com.garteria.view.ScreenUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import en.cybemex.werewolf.R;

import java.util.List;

import bean.BaseBean2;

import cybemex.project.WindowUtils;
import cybemex.project.common.utils.MessageUtils;
import com.cybemex.lib_common.old.model.voice.model.VoiceSAFBean;
import com.cybemex.lib_common.old.model.voice.model.VoiceSimpleUserBean;
import cybemex.project.voice.utils.PositionHelper;

/**
 * 描述: 卧底分享自定义view
 */
public class VoiceSpyShareView extends RelativeLayout implements BaseBean2 {
    /**
     * Used to inflate head items, load avatars and read colors in the result methods.
     */
    private final Context mContext;
    //默认宽高
    int defaultHeight = ScreenUtils.dp(900);
    /**
     * Field initializers run after super() but before the constructor body, so these sizes are
     * already set when initView turns them into layout params, which createBitmap then reads back
     * as the bitmap size.
     */
    int defaultWidth = ScreenUtils.dp(450);
    private ImageView ivIcon;
    private TextView tvWordSpy;
    private TextView tvWordGood;
    private ImageView ivVafFirst;
    private ImageView ivVafSecond;
    private TextView tvVafFirst;
    private TextView tvVafSecond;
    private LinearLayout llFirstContainer;
    private LinearLayout llSecondContainer;


    private View llSpyShareBg;
    private ImageView ivSpyShareQRCode;
    private View rlSpyShareBgPart;

    public VoiceSpyShareView(Context context) {
        super(context);
        this.mContext = context;
        initView();
    }

    public VoiceSpyShareView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView();
    }

    public VoiceSpyShareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView();
    }

    public void setData(VoiceSAFBean data) {
        // A null bean leaves the view untouched, so whatever words, result and rows were set
        // before stay on the card.
        if (data == null) return;
        setSpyWord(data.spyWord);
        setGoodWord(data.goodWord);
        // In all four branches the first label shows the viewer's own outcome and the second shows
        // the other side's. For example, isSpy with victory false shows spy failure first and the
        // good side's win second.
        if (data.isSpy) {
            if (data.victory) {
                spyVictory();
            } else {
                spyFailure();
            }
        } else {
            if (data.victory) {
                goodVictory();
            } else {
                goodFailure();
            }
        }
        // Rows are filled after the result look is chosen. Each row call clears its container
        // first, so setData can be called again without heads piling up.
        addToFirstRow(data.first);
        addToSecondRow(data.second);
    }

    /**
     * 添加成员到第一排
     */
    public void addToFirstRow(List<VoiceSimpleUserBean> simpleUserBeans) {
        // Clearing first makes repeated calls replace the row instead of adding to it, and an
        // empty list leaves the row empty.
        llFirstContainer.removeAllViews();
        for (VoiceSimpleUserBean simpleUserBean : simpleUserBeans) {
            // The head item is inflated with no parent, so its XML layout_ attributes are dropped
            // and the LinearLayout gives it default params when it is added.
            View simpleHead = LayoutInflater.from(mContext).inflate(R.layout.layout_voice_head_simple, null);
            CircleImageView ivHeadMember = (CircleImageView) simpleHead.findViewById(R.id.iv_head_member);
            TextView tvNameMember = (TextView) simpleHead.findViewById(R.id.tv_name_member);
            final TextView tvHeadTag = (TextView) simpleHead.findViewById(R.id.tv_head_tag);
            // The current user's head gets a yellow border and a yellow seat-number badge with
            // dark text; other heads keep the layout's styling. tvTag looks up the same id as
            // tvHeadTag, so both names refer to the one badge.
            if (PositionHelper.isSelf(simpleUserBean.userId)) {
                ivHeadMember.setBorderColor(Color.YELLOW);
                TextView tvTag = (TextView) simpleHead.findViewById(R.id.tv_head_tag);
                tvTag.setBackgroundResource(R.drawable.bg_voice_vote_num_yellow);
                tvTag.setTextColor(Color.parseColor("#1f0064"));
            }
            llFirstContainer.addView(simpleHead);
            //加载头像
            ImageLoader.displayImage(mContext, simpleUserBean.headUrl, ivHeadMember, WindowUtils.defaultOptions());
            //昵称
            tvNameMember.setText(simpleUserBean.userName);
            //设置座位号
            tvHeadTag.setText(String.valueOf(simpleUserBean.position));
        }
    }


    /**
     * 添加用户到第二行
     */
    public void addToSecondRow(List<VoiceSimpleUserBean> simpleUserBeans) {
        // Follows the same steps as addToFirstRow, including the highlight for the current user,
        // but fills the second container.
        llSecondContainer.removeAllViews();
        for (VoiceSimpleUserBean simpleUserBean : simpleUserBeans) {
            View simpleHead = LayoutInflater.from(mContext).inflate(R.layout.layout_voice_head_simple, null);
            CircleImageView ivHeadMember = (CircleImageView) simpleHead.findViewById(R.id.iv_head_member);
            TextView tvNameMember = (TextView) simpleHead.findViewById(R.id.tv_name_member);
            final TextView tvHeadTag = (TextView) simpleHead.findViewById(R.id.tv_head_tag);
            if (PositionHelper.isSelf(simpleUserBean.userId)) {
                ivHeadMember.setBorderColor(Color.YELLOW);
                TextView tvTag = (TextView) simpleHead.findViewById(R.id.tv_head_tag);
                tvTag.setBackgroundResource(R.drawable.bg_voice_vote_num_yellow);
                tvTag.setTextColor(Color.parseColor("#1f0064"));
            }
            llSecondContainer.addView(simpleHead);
            //加载头像
            ImageLoader.displayImage(mContext, simpleUserBean.headUrl, ivHeadMember, WindowUtils.defaultOptions());
            //昵称
            tvNameMember.setText(simpleUserBean.userName);
            //设置座位号
            tvHeadTag.setText(String.valueOf(simpleUserBean.position));
        }
    }

    /**
     * Measure and layout are done by hand because the view is off-screen. Without layout the size
     * stays 0, and Bitmap.createBitmap throws.
     */
    public Bitmap createBitmap() {
        this.measure(
                View.MeasureSpec.makeMeasureSpec(this.getLayoutParams().width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(this.getLayoutParams().height, View.MeasureSpec.EXACTLY)
        );
        this.layout(
                0, 0,
                getMeasuredWidth(),
                getMeasuredHeight()
        );
        Bitmap bitmap = Bitmap.createBitmap(
                this.getWidth(),
                this.getHeight(),
                Bitmap.Config.ARGB_8888
        );
        Canvas can = new Canvas(bitmap);
        // Filling the canvas with white first makes any area the views leave transparent come out
        // white in the ARGB_8888 bitmap instead of transparent.
        can.drawColor(Color.WHITE);
        this.draw(can);
        return bitmap;
    }

    /**
     * 好人失败
     */
    public void goodFailure() {
        // Used when the viewer is on the good side and lost. The first label shows good-side
        // failure in the failure color 90A5F8, and the second shows spy victory in the victory
        // color EB4A6B.
        ivIcon.setImageResource(R.mipmap.ico_voice_good_failure);
        ivVafFirst.setImageResource(R.mipmap.ico_voice_failure);
        tvVafFirst.setText(MessageUtils.getString(R.string.str_voice_good_failure));
        tvVafFirst.setTextColor(mContext.getResources().getColor(R.color.color_90A5F8));
        ivVafSecond.setImageResource(R.mipmap.ico_voice_victory);
        tvVafSecond.setText(MessageUtils.getString(R.string.str_voice_spy_victory));
        tvVafSecond.setTextColor(mContext.getResources().getColor(R.color.color_EB4A6B));
        setFailureBg();
    }

    /**
     * 好人胜利
     */
    public void goodVictory() {
        // The reverse of goodFailure: the good side's win comes first in the victory color EB4A6B
        // and spy failure second in the failure color 90A5F8, followed by the victory background.
        ivIcon.setImageResource(R.mipmap.ico_voice_good_victory);
        ivVafFirst.setImageResource(R.mipmap.ico_voice_victory);
        tvVafFirst.setText(MessageUtils.getString(R.string.game_people_win));
        tvVafFirst.setTextColor(mContext.getResources().getColor(R.color.color_EB4A6B));
        ivVafSecond.setImageResource(R.mipmap.ico_voice_failure);
        tvVafSecond.setText(MessageUtils.getString(R.string.str_voice_spy_failure));
        tvVafSecond.setTextColor(mContext.getResources().getColor(R.color.color_90A5F8));
        setVictoryBg();
    }

    public void initView() {
        // attachToRoot is true, so the layout's children become direct children of this view and
        // the findViewById calls below find them on this view.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_voice_spy_share_view, this, true);
        ivIcon = (ImageView) findViewById(R.id.iv_flag_icon);
        tvWordSpy = (TextView) findViewById(R.id.tv_spy_word);
        tvWordGood = (TextView) findViewById(R.id.tv_good_word);
        ivVafFirst = (ImageView) findViewById(R.id.iv_vaf_spy);
        ivVafSecond = (ImageView) findViewById(R.id.iv_vaf_good);
        tvVafFirst = (TextView) findViewById(R.id.tv_vaf_spy);
        tvVafSecond = (TextView) findViewById(R.id.tv_vaf_good);
        llFirstContainer = (LinearLayout) findViewById(R.id.ll_spy_container);
        llSecondContainer = (LinearLayout) findViewById(R.id.ll_good_container);


        llSpyShareBg = findViewById(R.id.ll_spy_share_bg);
        rlSpyShareBgPart = findViewById(R.id.rl_spy_share_content_view);
        ivSpyShareQRCode = (ImageView) findViewById(R.id.iv_qr_code);
        // The params are set here, so every constructor leaves the view sized for createBitmap.
        this.setLayoutParams(new ViewGroup.LayoutParams(defaultWidth, defaultHeight));
    }

    /**
     * Both background methods set the same QR code image; only the full and partial backgrounds
     * differ between a win and a loss.
     */
    public void setFailureBg() {
        llSpyShareBg.setBackgroundResource(R.mipmap.ic_voice_spy_share_bg_failure);
        rlSpyShareBgPart.setBackgroundResource(R.mipmap.ic_voice_spy_share_bg_failure_part);
        ivSpyShareQRCode.setImageResource(R.drawable.ico_share_qr_code);
    }

    /**
     * setData calls this before the result look is chosen, and the word is shown exactly as given.
     */
    public void setGoodWord(CharSequence goodWord) {
        tvWordGood.setText(goodWord);
    }

    public void setSpyWord(CharSequence spyWord) {
        tvWordSpy.setText(spyWord);
    }

    public void setVictoryBg() {
        llSpyShareBg.setBackgroundResource(R.mipmap.ic_voice_spy_share_bg_victory);
        rlSpyShareBgPart.setBackgroundResource(R.mipmap.ic_voice_spy_share_bg_victory_part);
        ivSpyShareQRCode.setImageResource(R.drawable.ico_share_qr_code);
    }

    /**
     * 卧底失败
     */
    public void spyFailure() {
        // Used when the viewer was the spy and lost: spy failure comes first, the good side's win
        // second, then the failure background.
        ivIcon.setImageResource(R.mipmap.ico_voice_spy_failure);
        ivVafFirst.setImageResource(R.mipmap.ico_voice_failure);
        tvVafFirst.setText(MessageUtils.getString(R.string.str_voice_spy_failure));
        tvVafFirst.setTextColor(mContext.getResources().getColor(R.color.color_90A5F8));
        ivVafSecond.setImageResource(R.mipmap.ico_voice_victory);
        tvVafSecond.setText(MessageUtils.getString(R.string.game_people_win));
        tvVafSecond.setTextColor(mContext.getResources().getColor(R.color.color_EB4A6B));
        setFailureBg();
    }

    /**
     * 卧底胜利
     */
    public void spyVictory() {
        // Used when the viewer was the spy and won: spy victory comes first, good-side failure
        // second, then the victory background.
        ivIcon.setImageResource(R.mipmap.ico_voice_spy_victory);
        ivVafFirst.setImageResource(R.mipmap.ico_voice_victory);
        tvVafFirst.setText(MessageUtils.getString(R.string.str_voice_spy_victory));
        tvVafFirst.setTextColor(mContext.getResources().getColor(R.color.color_EB4A6B));
        ivVafSecond.setImageResource(R.mipmap.ico_voice_failure);
        tvVafSecond.setText(MessageUtils.getString(R.string.str_voice_good_failure));
        tvVafSecond.setTextColor(mContext.getResources().getColor(R.color.color_90A5F8));
        setVictoryBg();
    }
}
