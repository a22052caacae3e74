/*
 * Shows the end-of-round result screen for a voice spy game as a full-screen dialog that cannot be
 * cancelled by the back key or by touching outside. setData fills in both secret words, picks one
 * of four result layouts from whether the local player was the spy and whether they won, and
 * builds two rows of player heads. The base-class hooks bind every view in initView; the handlers
 * set in initListener and all later methods use those fields. The two topic-rating buttons send
 * one rating over the voice socket, lock both buttons and play a short confirmation animation.
 * Dismissing the dialog also runs destroy, which empties both rows and stops the rating
 * animations.
 */
package cybemex.project.voice.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.R;
import com.garteria.ImageUtils;
import com.garteria.view.DensityUtils;
import com.cybemex.lib_common.old.model.voice.model.VoiceSAFBean;
import com.cybemex.lib_common.old.model.voice.model.VoiceSimpleUserBean;
import com.tbruyelle.rxpermissions.RxPermissions;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.List;

import app.support2.WerewolfKt;

import lifecycle.Destroyable;

import app.toolkit.ToastUtils;

import cybemex.project.common.share.PublicShareCase;
import cybemex.project.common.share.PublicShareManager;
import cybemex.project.common.utils.MessageUtils;
import com.cybemex.lib_common.old.VoiceSocketHelper;
import cybemex.project.voice.utils.PositionHelper;

/**
 * Implements Destroyable so that dismiss can clear the inflated rows and any running rating
 * animation.
 */
public class VoiceVictoryOrFailureDialog extends BasicFormatDialog implements Destroyable {

    private ImageView ivIcon;

    private TextView tvWordSpy;

    private TextView tvWordGood;

    private View btnGoodTopic;

    private View btnBadTopic;

    private ImageView ivVafFirst;

    private ImageView ivVafSecond;

    private TextView tvVafFirst;

    private TextView tvVafSecond;

    private TextView tvRevenge;

    private View ivShareToWechat;

    private View ivShareToMoments;

    private View ivShareToQQ;

    private View ivShareToLine;

    private View ivShareToFaceBook;

    private View btnConfirm;

    private LinearLayout llFirstContainer;

    private LinearLayout llSecondContainer;

    private View llCommentContainer;

    private ImageView ivGoodComment;

    private ImageView ivBadComment;

    private View game_bg;

    private final HashMap<String, String> jumpConfig = new HashMap<>();

    /**
     * Last non-null result passed to setData; a null argument leaves it unchanged.
     */
    private VoiceSAFBean bean;

    /**
     * Created only when the dialog's context is an Activity, because RxPermissions needs one;
     * otherwise it stays null.
     */
    private RxPermissions permissions;


    public VoiceVictoryOrFailureDialog(@NonNull Context context) {
        this(context, R.style.DarkDialog);
    }

    public VoiceVictoryOrFailureDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * The confirm button's default action is to dismiss. setOnConfirmClickedListener replaces it,
     * because a View keeps only one click listener, so whichever is set last wins.
     */
    @Override
    public void initListener() {
        initShare();
        btnConfirm.setOnClickListener(v -> dismiss());
        // Order matters: the rating is sent first, then both buttons are disabled so only one
        // rating goes out per dialog, then the confirmation animation plays.
        btnGoodTopic.setOnClickListener(v -> {
            goodTopic();
            disableComment();
            tipAlreadyComment(true);
        });
        btnBadTopic.setOnClickListener(v -> {
            badTopic();
            disableComment();
            tipAlreadyComment(false);
        });
    }

    @Override
    public void initView() {
        // The content view must be set before any findViewById call; every view field used
        // elsewhere in the class is bound only here.
        setContentView(R.layout.layout_dialog_voice_victory_or_failure);
        ivIcon = findViewById(R.ViewIds.iv_flag_icon);
        tvWordSpy = findViewById(R.ViewIds.tv_spy_word);
        tvWordGood = findViewById(R.ViewIds.tv_good_word);
        btnGoodTopic = findViewById(R.ViewIds.btn_good_topic);
        btnBadTopic = findViewById(R.ViewIds.btn_bad_topic);
        ivVafFirst = findViewById(R.ViewIds.iv_vaf_spy);
        ivVafSecond = findViewById(R.ViewIds.iv_vaf_good);
        tvVafFirst = findViewById(R.ViewIds.tv_vaf_spy);
        tvVafSecond = findViewById(R.ViewIds.tv_vaf_good);
        tvRevenge = findViewById(R.ViewIds.tv_revenge);
        ivShareToWechat = findViewById(R.ViewIds.iv_share_wechat);
        ivShareToMoments = findViewById(R.ViewIds.iv_share_moments);
        ivShareToQQ = findViewById(R.ViewIds.iv_share_qq);
        ivShareToLine = findViewById(R.ViewIds.iv_share_line);
        ivShareToFaceBook = findViewById(R.ViewIds.iv_share_fb);
        btnConfirm = findViewById(R.ViewIds.btn_confirm);
        llFirstContainer = findViewById(R.ViewIds.ll_spy_container);
        llSecondContainer = findViewById(R.ViewIds.ll_good_container);
        llCommentContainer = findViewById(R.ViewIds.ll_comment_container);
        ivGoodComment = findViewById(R.ViewIds.iv_good_comment);
        ivBadComment = findViewById(R.ViewIds.iv_bad_comment);
        game_bg = findViewById(R.ViewIds.game_bg);
    }

    @Override
    public void initData() {
        // Without an Activity the user gets an error toast and permissions stays null.
        if (mContext instanceof Activity) {
            permissions = new RxPermissions((Activity) mContext);
        } else {
            ToastUtils.enqueueResId(R.string.permission_read_store_error);
        }
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initWindow() {
        // With both cancel paths off, the confirm button (or a listener that replaces it) is the
        // only way the user can close the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // The window is sized to the full screen width and height in pixels.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = DensityUtils.getScreenWidth();
        lp.height = DensityUtils.getScreenHeight();
        getWindow().setAttributes(lp);
    }

    /**
     * A null listener is ignored, so the current confirm action (by default, dismiss) stays in
     * place. A listener set here does not dismiss by itself, so the caller must close the dialog.
     */
    public void setOnConfirmClickedListener(final OnConfirmClickedListener listener) {
        if (listener != null) {
            btnConfirm.setOnClickListener(v -> listener.onConfirmClick(v));
        }
    }

    /**
     * A null bean returns at once, leaving whatever the dialog showed before.
     */
    public void setData(VoiceSAFBean bean) {
        if (bean == null) {
            return;
        }
        this.bean = bean;
        setSpyWord(bean.spyWord);
        setGoodWord(bean.goodWord);
        // Four cases: spy and won gives spyVictory, spy and lost gives spyFailure, non-spy and won
        // gives goodVictory, non-spy and lost gives goodFailure. For example, isSpy=false with
        // victory=true shows the people-win text and the victory background.
        if (bean.isSpy) {
            if (bean.victory) {
                //卧底胜利
                spyVictory();
            } else {
                //卧底没赢
                spyFailure();
            }
        } else {
            if (bean.victory) {
                //没卧底的赢
                goodVictory();
            } else {
                //没卧底的没赢
                goodFailure();
            }
        }
        // Both lists are iterated with for-each, so bean.first and bean.second must be non-null;
        // an empty list just leaves the row empty.
        addToFirstRow(bean.first);
        addToSecondRow(bean.second);
    }

    public void setSpyWord(CharSequence word) {
        tvWordSpy.setText(word);
    }

    public void setGoodWord(CharSequence word) {
        tvWordGood.setText(word);
    }

    /**
     * The first label gets the winning colour EB4A6B and the second the losing colour 90A5F8.
     * Unlike the non-spy methods, the spy methods do not set ivIcon, so the icon keeps the layout
     * default or whatever an earlier call set.
     */
    public void spyVictory() {
        tvVafFirst.setText(MessageUtils.getString(R.string.str_voice_spy_victory));
        tvVafFirst.setTextColor(mContext.getResources().getColor(R.color.color_EB4A6B));
        tvVafSecond.setText(MessageUtils.getString(R.string.str_voice_good_failure));
        tvVafSecond.setTextColor(mContext.getResources().getColor(R.color.color_90A5F8));
        changeMessage(MessageUtils.getString(R.string.gameover_share_title_win));

        game_bg.setBackgroundResource(R.mipmap.ic_bg_victory);
    }

    /**
     * Mirrors spyVictory with the colours swapped: the first label is the losing side in 90A5F8
     * and the second the winning side in EB4A6B.
     */
    public void spyFailure() {
        tvVafFirst.setText(MessageUtils.getString(R.string.str_voice_spy_failure));
        tvVafFirst.setTextColor(mContext.getResources().getColor(R.color.color_90A5F8));
        tvVafSecond.setText(MessageUtils.getString(R.string.game_people_win));
        tvVafSecond.setTextColor(mContext.getResources().getColor(R.color.color_EB4A6B));
        changeMessage(MessageUtils.getString(R.string.gameover_share_title_lose));

        game_bg.setBackgroundResource(R.mipmap.ic_bg_failure);
    }

    /**
     * Sets the icon as well as both labels, so calling it after a spy method changes what the spy
     * methods left untouched.
     */
    public void goodVictory() {
        ivIcon.setImageResource(R.mipmap.ico_voice_good_victory);
        tvVafFirst.setText(MessageUtils.getString(R.string.game_people_win));
        tvVafFirst.setTextColor(mContext.getResources().getColor(R.color.color_EB4A6B));
        tvVafSecond.setText(MessageUtils.getString(R.string.str_voice_spy_failure));
        tvVafSecond.setTextColor(mContext.getResources().getColor(R.color.color_90A5F8));
        changeMessage(MessageUtils.getString(R.string.gameover_share_title_win));

        game_bg.setBackgroundResource(R.mipmap.ic_bg_victory);
    }

    public void goodFailure() {
        ivIcon.setImageResource(R.mipmap.ico_voice_good_failure);
        tvVafFirst.setText(MessageUtils.getString(R.string.str_voice_good_failure));
        tvVafFirst.setTextColor(mContext.getResources().getColor(R.color.color_90A5F8));
        tvVafSecond.setText(MessageUtils.getString(R.string.str_voice_spy_victory));
        tvVafSecond.setTextColor(mContext.getResources().getColor(R.color.color_EB4A6B));
        changeMessage(MessageUtils.getString(R.string.gameover_share_title_lose));

        game_bg.setBackgroundResource(R.mipmap.ic_bg_failure);
    }

    /**
     * tvRevenge shows the win or lose share title chosen by the four result methods.
     */
    private void changeMessage(CharSequence message) {
        tvRevenge.setText(message);
    }

    /**
     * Clearing the container first keeps repeated setData calls from stacking duplicate heads.
     * Each item is inflated with a null parent, so the item root's layout attributes are ignored
     * and LinearLayout gives it default parameters.
     */
    public void addToFirstRow(List<VoiceSimpleUserBean> list) {
        llFirstContainer.removeAllViews();
        for (VoiceSimpleUserBean user : list) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.layout_voice_head_simple, null);
            CircleImageView ivHead = (CircleImageView) view.findViewById(R.ViewIds.iv_head_member);
            TextView tvName = (TextView) view.findViewById(R.ViewIds.tv_name_member);
            TextView tvTag = (TextView) view.findViewById(R.ViewIds.tv_head_tag);
            // The local player's head is highlighted with a yellow border and a yellow seat tag
            // with dark text; tvPosition is the same view as tvTag.
            if (PositionHelper.isSelf(user.userId)) {
                ivHead.setBorderColor(Color.YELLOW);
                TextView tvPosition = (TextView) view.findViewById(R.ViewIds.tv_head_tag);
                tvPosition.setBackgroundResource(R.drawable.bg_voice_vote_num_yellow);
                tvPosition.setTextColor(Color.parseColor("#1f0064"));
            }
            llFirstContainer.addView(view);
            // The seat number is written as plain text, so position 3 shows "3"; the avatar falls
            // back to the default head resource.
            ImageUtils.loadThumbnailWithFallback(mContext, user.headUrl, ivHead, WerewolfKt.defaultHeadResource());
            tvName.setText(user.userName);
            tvTag.setText(String.valueOf(user.position));
        }
    }

    /**
     * Same item building as addToFirstRow, but for the second container; a change to one should be
     * mirrored in the other.
     */
    public void addToSecondRow(List<VoiceSimpleUserBean> list) {
        llSecondContainer.removeAllViews();
        for (VoiceSimpleUserBean user : list) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.layout_voice_head_simple, null);
            CircleImageView ivHead = (CircleImageView) view.findViewById(R.ViewIds.iv_head_member);
            TextView tvName = (TextView) view.findViewById(R.ViewIds.tv_name_member);
            TextView tvTag = (TextView) view.findViewById(R.ViewIds.tv_head_tag);
            if (PositionHelper.isSelf(user.userId)) {
                ivHead.setBorderColor(Color.YELLOW);
                TextView tvPosition = (TextView) view.findViewById(R.ViewIds.tv_head_tag);
                tvPosition.setBackgroundResource(R.drawable.bg_voice_vote_num_yellow);
                tvPosition.setTextColor(Color.parseColor("#1f0064"));
            }
            llSecondContainer.addView(view);
            ImageUtils.loadThumbnailWithFallback(mContext, user.headUrl, ivHead, WerewolfKt.defaultHeadResource());
            tvName.setText(user.userName);
            tvTag.setText(String.valueOf(user.position));
        }
    }

    /**
     * destroy runs after the dialog is dismissed, so showing the same instance again displays
     * empty rows until setData is called again.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        destroy();
    }

    @Override
    public void release() {

    }

    public interface OnConfirmClickedListener {
        void onConfirmClick(View v);
    }

    /**
     * true marks the topic as good; badTopic sends false.
     */
    private void goodTopic() {
        VoiceSocketHelper.sendTopicComment(true);
    }

    private void badTopic() {
        VoiceSocketHelper.sendTopicComment(false);
    }

    /**
     * Both buttons are disabled together, so after one choice neither rating can be sent again
     * from this dialog.
     */
    private void disableComment() {
        btnGoodTopic.setEnabled(false);
        btnBadTopic.setEnabled(false);
    }

    /**
     * A new animation is loaded on each call. Only the chosen icon is made visible and animated,
     * and when the animation ends the container and both icons are hidden. The success toast is
     * queued right away, not when the animation finishes.
     */
    private void tipAlreadyComment(boolean isGood) {
        Animation animation;
        animation = AnimationUtils.loadAnimation(mContext, R.anim.anim_voice_topic_comment);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                llCommentContainer.setVisibility(View.INVISIBLE);
                ivGoodComment.setVisibility(View.INVISIBLE);
                ivBadComment.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        llCommentContainer.setVisibility(View.VISIBLE);
        if (isGood) {
            ivGoodComment.setVisibility(View.VISIBLE);
            ivGoodComment.startAnimation(animation);
        } else {
            ivBadComment.setVisibility(View.VISIBLE);
            ivBadComment.startAnimation(animation);
        }
        ToastUtils.enqueueIfNotEmpty(MessageUtils.getString(R.string.str_voice_comment_success));
    }

    /**
     * If no share content is available, an empty ShareBean is used instead, so the source tag can
     * still be set.
     */
    private void initShare() {
        PublicShareCase.ShareBean shareBean = PublicShareManager.INSTANCE.getSpyRoomShareContent();
        if (shareBean == null) {
            shareBean = new PublicShareCase.ShareBean();
        }
        shareBean.fromSource = "from_room_voice";
    }

    /**
     * Stops both icon animations, which also keeps their end callbacks from touching views after
     * the dialog is gone.
     */
    @Override
    public void destroy() {
        llFirstContainer.removeAllViews();
        llSecondContainer.removeAllViews();
        ivGoodComment.clearAnimation();
        ivBadComment.clearAnimation();
    }
}
