/*
 * Shows the end-of-round result of a spy-room game: which camp won, both secret words, the players
 * of each camp as avatar rows, and buttons to rate the topic, share and close. The caller feeds a
 * VoiceSAFBean through setData, which picks one of four result layouts from the viewer's camp and
 * the outcome and then fills both rows. The share buttons take one of two paths chosen by
 * ChannelConfig: the domestic path shares a rendered game-over image per platform, while the other
 * path shares a room link built from the room id, password and the user's profile. Closing the
 * dialog clears the rows and the shared share-screen data.
 */
package cybemex.project.spyroom.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.sytarex.support.ShareAvailabilityChecker;

import com.R;
import com.R.ViewIds;
import com.garteria.ImageLoader;
import com.garteria.ThreadUtils;
import com.garteria.Logger;
import com.garteria.view.ScreenUtils;
import com.garteria.ToastUtils;
import com.norvenex.transport.URLManager;
import com.umeng.socialize.bean.SHARE_MEDIA;

import de.hdodenhof.circleimageview.CircleImageView;

import config.AppStateListener;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;

import lifecycle.Destroyable;

import cybemex.project.WindowUtils;
import cybemex.project.chat.utils.ChatShareUtils;
import cybemex.project.common.share.PublicShareCase;
import cybemex.project.common.share.PublicShareManager;
import cybemex.project.common.share.ShareBridgeData;
import cybemex.project.common.utils.MessageUtils;
import cybemex.project.common.utils.ShareMedia;
import cybemex.project.common.PersonalDataManager;
import cybemex.project.ChannelConfig;
import cybemex.project.spyroom.SpyRoomConfig;
import cybemex.project.spyroom.data.SpyRoomHelper;
import cybemex.project.voice.api.VoiceSocketHelper;
import cybemex.project.voice.dialog.BasicFormatDialog;
import com.cybemex.lib_common.old.model.voice.model.VoiceSAFBean;
import com.cybemex.lib_common.old.model.voice.model.VoiceSimpleUserBean;
import cybemex.project.voice.share.ShareBuilder;
import cybemex.project.voice.share.ShareToolKit;
import cybemex.project.voice.share.ShareType;

/**
 * Cannot be cancelled by back press or outside touch, so it closes only through the confirm button
 * or an explicit dismiss call.
 */
public class SpyRoomGameOverDialog extends BasicFormatDialog implements Destroyable {

    private HashMap<String, String> jumpConfig = new HashMap<>();
    private ImageView ivGoodComment;
    private ImageView ivBadComment;
    private TextView tvRevenge;

    public SpyRoomGameOverDialog(@NonNull Context context) {
        this(context, R.style.DarkDialog);
    }

    public SpyRoomGameOverDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    private ImageView ivIcon;
    private ImageView ivVafFirst;
    private ImageView ivVafSecond;
    private TextView tvVafFirst;
    private TextView tvVafSecond;
    private TextView tvWordSpy;
    private TextView tvWordGood;
    private View btnGoodTopic;
    private View btnBadTopic;
    private View ivShareToWechat;
    private View ivShareToMoments;
    private View ivShareToQQ;
    private View ivShareToLine;
    private View ivShareToFaceBook;
    private View btnConfirm;

    private LinearLayout llFirstContainer;
    private LinearLayout llSecondContainer;
    private View llCommentContainer;

    /**
     * Last non-null result passed to setData; the image-sharing path and the link-sharing click
     * handlers both read it, so it stays null until setData is called.
     */
    private VoiceSAFBean bean;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initListener() {
        initShare();
        // By default confirm just closes the dialog; setOnConfirmClickedListener can replace this
        // handler.
        btnConfirm.setOnClickListener((v) -> {
            dismiss();
        });
        // Sends the rating, then disables both rating buttons so a player can rate the topic only
        // once per dialog, then plays the confirmation animation and toast; the toast does not
        // wait for any server reply.
        btnGoodTopic.setOnClickListener((v) -> {
            goodTopic();
            disableComment();
            tipAlreadyComment(true);
        });
        btnBadTopic.setOnClickListener((v) -> {
            badTopic();
            disableComment();
            tipAlreadyComment(false);
        });
    }

    private void badTopic() {
        // False marks the topic as bad; goodTopic sends true through the same socket call.
        VoiceSocketHelper.sendTopicComment(false);
    }

    private void goodTopic() {
        VoiceSocketHelper.sendTopicComment(true);

    }

    @Override
    public void initData() {
        if (!(mContext instanceof Activity)) {
            ToastUtils.showToast(R.string.permission_read_store_error);
        }
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initView() {
        setContentView(R.layout.layout_spy_dialog_room_game_over);
        ivIcon = findViewById(ViewIds.iv_flag_icon);
        tvWordSpy = findViewById(ViewIds.tv_spy_word);
        tvWordGood = findViewById(ViewIds.tv_good_word);
        btnGoodTopic = findViewById(ViewIds.btn_good_topic);
        btnBadTopic = findViewById(ViewIds.btn_bad_topic);
        ivVafFirst = findViewById(ViewIds.iv_vaf_spy);
        ivVafSecond = findViewById(ViewIds.iv_vaf_good);
        tvVafFirst = findViewById(ViewIds.tv_vaf_spy);
        tvVafSecond = findViewById(ViewIds.tv_vaf_good);
        tvRevenge = findViewById(ViewIds.tv_revenge);
        ivShareToWechat = findViewById(ViewIds.iv_share_wechat);
        ivShareToMoments = findViewById(ViewIds.iv_share_moments);
        ivShareToQQ = findViewById(ViewIds.iv_share_qq);
        ivShareToLine = findViewById(ViewIds.iv_share_line);
        ivShareToFaceBook = findViewById(ViewIds.iv_share_fb);
        btnConfirm = findViewById(ViewIds.btn_confirm);
        llFirstContainer = findViewById(ViewIds.ll_spy_container);
        llSecondContainer = findViewById(ViewIds.ll_good_container);
        llCommentContainer = findViewById(ViewIds.ll_comment_container);
        ivGoodComment = findViewById(ViewIds.iv_good_comment);
        ivBadComment = findViewById(ViewIds.iv_bad_comment);
    }

    @Override
    public void initWindow() {
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = ScreenUtils.getScreenWidth();
        params.height = ScreenUtils.getScreenHeight();
        getWindow().setAttributes(params);
    }


    @Override
    protected void release() {

    }

    /**
     * A null bean is ignored and leaves every view as it was. Both words are set first, then isSpy
     * and victory select one of four layouts, then the two avatar rows are rebuilt. Example: isSpy
     * true and victory false runs spyFailure, so the first label reads as the spy loss, the second
     * as the civilians' win, and the message uses the lose title.
     */
    public void setData(VoiceSAFBean bean) {
        if (bean == null) {
            return;
        }
        this.bean = bean;
        setSpyWord(bean.spyWord);
        setGoodWord(bean.goodWord);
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
        addToFirstRow(bean.first);
        addToSecondRow(bean.second);
    }

    public void setSpyWord(CharSequence spyWord) {
        tvWordSpy.setText(spyWord);
    }

    public void setGoodWord(CharSequence goodWord) {
        tvWordGood.setText(goodWord);
    }

    /**
     * In all four result methods the first label describes the viewer's own camp and the second
     * the opposing camp; a winning label always gets color_EB4A6B with the victory icon and a
     * losing one color_90A5F8 with the failure icon.
     */
    public void spyVictory() {
        ivIcon.setImageResource(R.mipmap.ico_voice_spy_victory);
        ivVafFirst.setImageResource(R.mipmap.ico_voice_victory);
        tvVafFirst.setText(MessageUtils.getString(R.string.str_voice_spy_victory));
        tvVafFirst.setTextColor(mContext.getResources().getColor(R.color.color_EB4A6B));
        ivVafSecond.setImageResource(R.mipmap.ico_voice_failure);
        tvVafSecond.setText(MessageUtils.getString(R.string.str_voice_good_failure));
        tvVafSecond.setTextColor(mContext.getResources().getColor(R.color.color_90A5F8));
        changeMessage(MessageUtils.getString(R.string.gameover_share_title_win));
    }

    public void spyFailure() {
        ivIcon.setImageResource(R.mipmap.ico_voice_spy_failure);
        ivVafFirst.setImageResource(R.mipmap.ico_voice_failure);
        tvVafFirst.setText(MessageUtils.getString(R.string.str_voice_spy_failure));
        tvVafFirst.setTextColor(mContext.getResources().getColor(R.color.color_90A5F8));
        ivVafSecond.setImageResource(R.mipmap.ico_voice_victory);
        tvVafSecond.setText(MessageUtils.getString(R.string.game_people_win));
        tvVafSecond.setTextColor(mContext.getResources().getColor(R.color.color_EB4A6B));
        changeMessage(MessageUtils.getString(R.string.gameover_share_title_lose));
    }

    public void goodVictory() {
        ivIcon.setImageResource(R.mipmap.ico_voice_good_victory);
        ivVafFirst.setImageResource(R.mipmap.ico_voice_victory);
        tvVafFirst.setText(MessageUtils.getString(R.string.game_people_win));
        tvVafFirst.setTextColor(mContext.getResources().getColor(R.color.color_EB4A6B));
        ivVafSecond.setImageResource(R.mipmap.ico_voice_failure);
        tvVafSecond.setText(MessageUtils.getString(R.string.str_voice_spy_failure));
        tvVafSecond.setTextColor(mContext.getResources().getColor(R.color.color_90A5F8));
        changeMessage(MessageUtils.getString(R.string.gameover_share_title_win));
    }

    public void goodFailure() {
        ivIcon.setImageResource(R.mipmap.ico_voice_good_failure);
        ivVafFirst.setImageResource(R.mipmap.ico_voice_failure);
        tvVafFirst.setText(MessageUtils.getString(R.string.str_voice_good_failure));
        tvVafFirst.setTextColor(mContext.getResources().getColor(R.color.color_90A5F8));
        ivVafSecond.setImageResource(R.mipmap.ico_voice_victory);
        tvVafSecond.setText(MessageUtils.getString(R.string.str_voice_spy_victory));
        tvVafSecond.setTextColor(mContext.getResources().getColor(R.color.color_EB4A6B));
        changeMessage(MessageUtils.getString(R.string.gameover_share_title_lose));
    }

    /**
     * Rebuilds the row from scratch on every call, so calling setData twice does not duplicate
     * avatars; the list must not be null. Each player gets one inflated item with avatar, name and
     * seat tag.
     */
    public void addToFirstRow(List<VoiceSimpleUserBean> images) {
        llFirstContainer.removeAllViews();
        for (VoiceSimpleUserBean item : images) {
            // Inflating with a null parent means the item root's layout attributes are not
            // applied, and addView gives the view the container's default layout params.
            View view = LayoutInflater.from(mContext).inflate(R.layout.layout_voice_head_simple, null);
            CircleImageView ivHead = view.findViewById(ViewIds.iv_head_member);
            TextView tvName = view.findViewById(ViewIds.tv_name_member);
            TextView tvTag = view.findViewById(ViewIds.tv_head_tag);
            // The viewer's own entry is highlighted with a yellow avatar border and a yellow tag
            // background so they can find themselves.
            if (SpyRoomHelper.INSTANCE.isSelf(item.userId)) {
                // 自己
                ivHead.setBorderColor(Color.YELLOW);
                tvTag.setBackgroundResource(R.drawable.bg_voice_vote_num_yellow);
                tvTag.setTextColor(Color.parseColor("#1f0064"));
            }
            llFirstContainer.addView(view);
            ImageLoader.loadImage(mContext, item.headUrl, ivHead,
                    WindowUtils.getDefaultAvatar());
            tvName.setText(item.userName);
            // Positions are zero-based, while the tag shows a one-based seat number, so position 0
            // is displayed as 1.
            tvTag.setText(String.valueOf(item.position + 1));
        }
    }

    /**
     * Same item building and self-highlighting as addToFirstRow, applied to the second container;
     * the list must not be null.
     */
    public void addToSecondRow(List<VoiceSimpleUserBean> images) {
        llSecondContainer.removeAllViews();
        for (VoiceSimpleUserBean item : images) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.layout_voice_head_simple, null);
            CircleImageView ivHead = view.findViewById(ViewIds.iv_head_member);
            TextView tvName = view.findViewById(ViewIds.tv_name_member);
            TextView tvTag = view.findViewById(ViewIds.tv_head_tag);
            if (SpyRoomHelper.INSTANCE.isSelf(item.userId)) {
                // 自己
                ivHead.setBorderColor(Color.YELLOW);
                tvTag.setBackgroundResource(R.drawable.bg_voice_vote_num_yellow);
                tvTag.setTextColor(Color.parseColor("#1f0064"));
            }
            llSecondContainer.addView(view);
            ImageLoader.loadImage(mContext, item.headUrl, ivHead,
                    WindowUtils.getDefaultAvatar());
            tvName.setText(item.userName);
            tvTag.setText(String.valueOf(item.position + 1));
        }
    }

    /**
     * Replaces the confirm handler set in initListener; the replacement only forwards the click,
     * so the dialog stays open unless the listener dismisses it. A null listener keeps the
     * previous handler.
     */
    public void setOnConfirmClickedListener(OnConfirmClickedListener listener) {
        if (listener != null) {
            btnConfirm.setOnClickListener((v) -> {
                listener.onConfirmClick(v);
            });
        }
    }

    /**
     * After the window closes, destroy empties both avatar rows, and the share-screen data in
     * ShareBridgeData is cleared so it is not left over for a later share.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        destroy();
        ShareBridgeData.clearShareScreen();
    }

    public interface OnConfirmClickedListener {
        void onConfirmClick(View view);
    }

    /**
     * Loads the configured spy-room share content, or an empty ShareBean when none is available,
     * and tags it with the source before choosing the share path by channel.
     */
    private void initShare() {
        PublicShareCase.ShareBean bean = PublicShareManager.INSTANCE.getSpyRoomShareContent();
        if (bean == null) {
            bean = new PublicShareCase.ShareBean();
        }
        bean.fromSource = "from_room_spy";
        if (ChannelConfig.isChina()) {
            // 国内
            initShareCn();
        } else {
            // 国际
            initShareNation(bean);
        }
    }

    /**
     * Domestic path: each button shares the rendered game-over image through its own handler, and
     * the Line and Facebook buttons are hidden although their handlers are still bound.
     */
    private void initShareCn() {
        ivShareToWechat.setOnClickListener((v) -> shareToWechat());
        ivShareToMoments.setOnClickListener((v) -> shareToMoments());
        ivShareToQQ.setOnClickListener((v) -> shareToQQ());
        ivShareToLine.setOnClickListener((v) -> shareToLine());
        ivShareToFaceBook.setOnClickListener((v) -> shareToFaceBook());
        ivShareToFaceBook.setVisibility(View.GONE);
        ivShareToLine.setVisibility(View.GONE);
    }

    /**
     * Link path: the URL is formatted from the default base URL plus the spy share path with room
     * id, image URL, user name and password in that order. The unencoded URL built first is kept
     * if URL-encoding throws; otherwise it is rebuilt with the image URL and name encoded as
     * UTF-8.
     */
    private void initShareNation(PublicShareCase.ShareBean shareBean) {
        String name = PersonalDataManager.getInstance().getUserName();
        String roomId = SpyRoomConfig.INSTANCE.getRoomId();
        String psw = SpyRoomConfig.INSTANCE.getPassword();
        ShareBuilder shareBuilder = new ShareBuilder(ShareType.FROM_TYPE_SPY_ROOM, name, roomId, psw);
        String imageUrl = PersonalDataManager.getInstance().getImageUrl();
        String shareUrl = String.format(URLManager.GetDefaultURL() + AppStateListener.SPY_SHARE_PATH, roomId, imageUrl, name, psw);
        try {
            imageUrl = URLEncoder.encode(imageUrl, "UTF-8");
            name = URLEncoder.encode(name, "UTF-8");
            shareUrl = String.format(URLManager.GetDefaultURL() + AppStateListener.SPY_SHARE_PATH, roomId, imageUrl, name, psw);
        } catch (UnsupportedEncodingException e) {
            Logger.e("initShareNation", "error occur when encode spy share url, the message is: " + e.getMessage());
            e.printStackTrace();
        }
        shareBuilder.setShareUrl(shareUrl);
        // The password phrase is inserted into the message only when a password exists; an empty
        // or null password yields an empty phrase, so the message shows just the room id.
        String formatPsw = TextUtils.isEmpty(psw) ? "" : MessageUtils.getString(R.string.str_psw, psw);
        String title = MessageUtils.getString(R.string.str_spy_room_share_title);
        String message = MessageUtils.getString(R.string.str_spy_room_share_message, roomId, formatPsw);
        shareBuilder.setShareTitle(title);
        shareBuilder.setShareMsg(message);
        // Every click builds a fresh ShareToolKit from the same builder and passes both the share
        // content and the current result bean; the cast requires mContext to be an Activity.
        ivShareToWechat.setOnClickListener((v) -> {
            ShareToolKit.build(shareBuilder).shareToWeChat(((Activity) mContext), shareBean, bean);
        });
        ivShareToMoments.setOnClickListener((v) -> {
            ShareToolKit.build(shareBuilder).shareToMoments(((Activity) mContext), shareBean, bean);
        });
        ivShareToQQ.setOnClickListener((v) -> {
            ShareToolKit.build(shareBuilder).shareToQQ(((Activity) mContext), shareBean, bean);
        });
        ivShareToLine.setOnClickListener((v) -> {
            ShareToolKit.build(shareBuilder).shareToLine(((Activity) mContext), shareBean, bean);
        });
        ivShareToFaceBook.setOnClickListener((v) -> {
            ShareToolKit.build(shareBuilder).shareToFaceBook((((Activity) mContext)), shareBean, bean);
        });
    }

    /**
     * The platform type is written to the ShareMedia singleton before the availability check, so
     * it changes even when sharing then fails with a toast. The share itself is posted through
     * ThreadUtils rather than run inside the click.
     */
    private void shareToWechat() {
        ShareMedia.getShareMedia().setShareMediaType(SHARE_MEDIA.WEIXIN);
        if (ShareAvailabilityChecker.isShareAvailable(mContext, "share_through_weixin")) {
            ThreadUtils.post(() -> {
                doShare(SHARE_MEDIA.WEIXIN);
            });
        } else {
            ToastUtils.showToast(R.string.share_error);
        }
    }

    /**
     * Shares an image built from the current result bean; with a non-Activity context nothing is
     * shared and only an error is logged.
     */
    private void doShare(SHARE_MEDIA media) {
        if (mContext instanceof Activity) {
            ShareToolKit.create().shareSpyGameOverImage(((Activity) mContext), bean, media);
        } else {
            Logger.e("VoiceVictoryOrFailureDialog", "share need a Activity not a Context!!!");
        }
    }

    private void shareToMoments() {
        ShareMedia.getShareMedia().setShareMediaType(SHARE_MEDIA.WEIXIN_CIRCLE);
        if (ShareAvailabilityChecker.isShareAvailable(mContext, "share_through_weixin")) {
            ThreadUtils.post(() -> {
                doShare(SHARE_MEDIA.WEIXIN_CIRCLE);
            });
        } else {
            ToastUtils.showToast(R.string.share_error);
        }
    }

    /**
     * Unlike WeChat, QQ first asks for storage permission and, when granted, calls doShare
     * directly inside the permission callback; a refusal shows the storage-permission toast.
     */
    private void shareToQQ() {
        ShareMedia.getShareMedia().setShareMediaType(SHARE_MEDIA.QQ);
        if (ShareAvailabilityChecker.isShareAvailable(mContext, "share_through_qq")) {
            ChatShareUtils.requestStoragePermission(getContext(), (v) -> {
                if (v) {
                    doShare(SHARE_MEDIA.QQ);
                } else {
                    ToastUtils.showToast(R.string.permission_read_store_error);
                }
            });
        } else {
            ToastUtils.showToast(R.string.share_error);
        }
    }

    private void shareToFaceBook() {
        ShareMedia.getShareMedia().setShareMediaType(SHARE_MEDIA.FACEBOOK);
        if (ShareAvailabilityChecker.isShareAvailable(mContext, "share_through_facebook")) {
            ThreadUtils.post(() -> {
                doShare(SHARE_MEDIA.FACEBOOK);
            });
        } else {
            ToastUtils.showToast(R.string.share_error);
        }
    }

    /**
     * Needs the Line share to be available and storage permission granted; the share is then
     * posted through ThreadUtils from inside the permission callback.
     */
    private void shareToLine() {
        ShareMedia.getShareMedia().setShareMediaType(SHARE_MEDIA.LINE);
        if (ShareAvailabilityChecker.isShareAvailable(mContext, "share_through_line")) {
            ChatShareUtils.requestStoragePermission(getContext(), (v) -> {
                if (v) {
                    ThreadUtils.post(() -> {
                        doShare(SHARE_MEDIA.LINE);
                    });
                } else {
                    ToastUtils.showToast(R.string.permission_read_store_error);
                }
            });
        } else {
            ToastUtils.showToast(R.string.share_error);
        }
    }

    /**
     * Both buttons are disabled together, whichever was tapped, so one rating ends the choice.
     */
    private void disableComment() {
        btnGoodTopic.setEnabled(false);
        btnBadTopic.setEnabled(false);
    }

    private void changeMessage(CharSequence message) {
        tvRevenge.setText(message);
    }

    /**
     * Shows the comment container and only the tapped icon, plays the animation on that icon, and
     * hides the container and both icons when it ends, so the feedback disappears on its own. The
     * success toast appears immediately, independent of the animation.
     */
    private void tipAlreadyComment(boolean good) {
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.anim_voice_topic_comment);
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
        if (good) {
            ivGoodComment.setVisibility(View.VISIBLE);
            ivGoodComment.startAnimation(animation);
        } else {
            ivBadComment.setVisibility(View.VISIBLE);
            ivBadComment.startAnimation(animation);
        }

        ToastUtils.showText(MessageUtils.getString(R.string.str_voice_comment_success));
    }


    /**
     * Empties both avatar rows, releasing the inflated player items; dismiss calls this after the
     * window is closed.
     */
    @Override
    public void destroy() {
        llFirstContainer.removeAllViews();
        llSecondContainer.removeAllViews();
        ivGoodComment.clearAnimation();
        ivBadComment.clearAnimation();
    }
}
