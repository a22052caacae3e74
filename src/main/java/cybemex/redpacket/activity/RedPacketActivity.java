/*
 * Shows a packet screen: start() packs a packet into intent extras, applyIntent copies them into
 * fields and themes the cover images, and startIntroAnimation plays the closed packet with an
 * auto-close timeout. Tapping the closed packet grabs a plain packet at once; for a packet with a
 * word it raises the keyboard and a bottom bar whose send button grabs with the typed text. Both
 * grab paths end in showGrabResult, which cancels the timeout and slides in a success or failure
 * view filled by bindGrabResult. The grabbed and waitingGrab flags decide what onNewIntent does
 * when a later packet reuses this screen.
 */
package cybemex.redpacket.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;

import redpacket.api.RedPacketApi;

import com.R;
import com.garteria.ImageUtils;
import com.garteria.view.keyboard.KeyboardHeightManager;
import com.cybemex.lib_common.AnalyticsTracker;
import com.cybemex.lib_common.old.effect.EffectsMainFestManager;
import com.cybemex.lib_common.old.effect.EffectsManager;
import com.cybemex.lib_common.old.engine.redpacketcover.RedPacketCoverManiFest;
import com.cybemex.lib_common.old.family.FamilyMemo;
import com.cybemex.lib_common.old.utils.IntentExtras;
import com.cybemex.lib_common.old.utils.OnlineStatusFormatter;
import com.cybemex.lib_datasource.GlobalUserState;
import com.cybemex.lib_share.ShareActivity;
import com.cybemex.lib_share.bean.ShareData;

import app.config2.RoomGameChecker;

import de.hdodenhof.circleimageview.CircleImageView;

import app.event.Payloads;

import cybemex.project.MainApplication;
import cybemex.project.common.activity.BaseRoomActivity;
import cybemex.project.common.utils.MessageUtils;
import cybemex.project.common.utils.Utils;
import cybemex.project.common.view.AutoClickCheckView;
import cybemex.project.voice.manager.datamanager.LantaRenDataSourceManager;
import cybemex.redpacket.model.RedPacketHttpGrabBean;
import cybemex.thirdparty.leancloud.chatkit.event.FinishConversationEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.support2.WerewolfKt;

import app.toolkit.LogUtils;
import app.toolkit.RxToolKit;
import app.toolkit.ToastUtils;

import tracking.AdjustTracker;

import app.util2.ClickProtector;

/**
 * Implements the keyboard height listener so that onShow and onDismiss can move the word input bar
 * along with the soft keyboard.
 */
public class RedPacketActivity extends BaseRoomActivity implements KeyboardHeightManager.OnKeyboardHeightListener {

    public static final String TAG = "RedPacketActivity";

    public ConstraintLayout successInfoLayout;
    public TextView dimText;

    public View notOpenView;
    public TextView wishText;
    public TextView wordText;
    public TextView copyWordButton;
    public TextView wordTitleText;
    public TextView openButtonText;
    public CircleImageView avatarImage;

    public View openView;
    public AppCompatImageView coverImage;
    public ImageView openTopImage;
    public AppCompatImageView openBgImage;
    public ImageView successAvatar;
    public ImageView errorAvatar;
    public CircleImageView senderAvatar;
    public TextView senderNameText;
    public ImageView shareButton;
    public ImageView closeButton;
    public TextView openWishText;
    public AppCompatImageView successTipImage;
    public AppCompatImageView errorTipImage;
    public AppCompatImageView errorTipIcon;
    public TextView errorTipText;
    public AutoClickCheckView autoClickView;

    public ImageView animBg;

    public AnimationDrawable openAnimation;

    /**
     * Kept as one instance so that removeCallBackSafely can cancel the exact runnable posted by
     * startIntroAnimation; a new lambda at each call would not match the pending one.
     */
    public final Runnable finishRunnable = this::finish;

    /**
     * Scene id from the intent. An empty value makes setCoverImage use the bundled default images
     * instead of the theme manifest.
     */
    public String themeId = "";
    public String avatarUrl;
    public String packetId;
    public String roomId;
    /**
     * Appended to the share link and set on the share payload only when non-empty.
     */
    public String password;
    /**
     * Carried in the intent's type extra, and passed to analytics in two of its argument
     * positions.
     */
    public String senderUid;
    /**
     * Wish text shown on the closed packet, which bindGrabResult reuses when the response has no
     * title. It is assigned only on the plain-packet branch of applyIntent.
     */
    public String defaultWish;
    /**
     * Set by showGrabResult and cleared by applyIntent. onNewIntent uses it to post
     * FlagHolder(true) when the outgoing packet was never grabbed.
     */
    public boolean grabbed = false;
    /**
     * True from tapping a word packet until the grab result arrives. While it is set, onNewIntent
     * posts FlagHolder(true) and ignores the new packet.
     */
    public boolean waitingGrab = false;

    /**
     * Used only by startIntroAnimation, as the delay before the auto-close.
     */
    public static final int TIMEOUT_MS = 60 * 1000;

    /**
     * Input bar for the packet word. It stays hidden until onShow reports a keyboard height.
     */
    public View wordBottomView;
    public EditText wordInput;
    public ImageView sendButton;

    /**
     * Empty for a plain packet; otherwise it holds the word the user must type to grab. The same
     * emptiness test drives the cover choice, the button text, the click behaviour and the
     * analytics flag.
     */
    public String packetWord = "";

    /**
     * Packs the packet into the extras that applyIntent reads back. senderUid travels in the type
     * extra and sceneId in the special-type extra, so both sides must use the same IntentExtras
     * accessors. packetWordCopy decides whether the copy button appears.
     */
    public static void start(Context context,
                             String packetId, String wish, String avatar, String senderName,
                             String roomId, String password, String senderUid, String packetWord, boolean packetWordCopy, String sceneId) {
        Intent intent = new Intent(context, RedPacketActivity.class);
        IntentExtras.setPacketId(intent, packetId);
        IntentExtras.setPacketTitle(intent, wish);
        IntentExtras.setPacketWord(intent, packetWord);
        IntentExtras.setPacketWordCopy(intent, packetWordCopy);
        IntentExtras.setUserAvatar(intent, avatar);
        IntentExtras.setUserName(intent, senderName);
        IntentExtras.setRoomId(intent, roomId);
        IntentExtras.setPassword(intent, password);
        IntentExtras.setType(intent, senderUid);
        IntentExtras.setSpecialType(intent, sceneId);
        context.startActivity(intent);
    }

    /**
     * Loads the closed-packet avatar at 150x150 from avatarUrl, falling back to the default head
     * image.
     */
    private void loadAvatar() {
        ImageUtils.loadUrlWithFallback(null, avatarUrl, 150, 150, avatarImage, WerewolfKt.defaultHeadResource());
    }

    /**
     * Sender name from the intent. bindGrabResult uses it whenever the response lacks a non-empty
     * name.
     */
    public String senderNameFallback;

    /**
     * Copies the whole packet word as plain text with a null label. The toast appears only when
     * the clipboard service is obtained.
     */
    private void copyWord(View view) {
        ClipboardManager cmb = (ClipboardManager) MainApplication.getApplicationInstance().getSystemService(Context.CLIPBOARD_SERVICE);
        if (cmb != null) {
            cmb.setPrimaryClip(ClipData.newPlainText(null, packetWord));
            ToastUtils.enqueueIfNotEmpty(MessageUtils.getString(R.string.str_voice_copy));
        }
    }

    /**
     * Closes the soft keyboard before finishing, so the keyboard is dismissed together with the
     * screen.
     */
    private void onCloseClicked(View view) {
        hideSoftInput();
        finish();
    }

    /**
     * Consumer for the RxToolKit subscription made in subscribeFinishEvent. Unlike onFinishEvent,
     * it routes finish through runOnUiThreadSafely instead of calling it directly.
     */
    private void onFinishConversation(FinishConversationEvent event) {
        runOnUiThreadSafely(this::finish);
    }

    private void stopOpenAnimation() {
        openAnimation.stop();
        animBg.setVisibility(View.GONE);
    }

    /**
     * Shows animBg with the shared openAnimation frames and stops them 400 ms later.
     * showGrabResult schedules this 200 ms after a result, once the top flap slide has ended.
     */
    private void startOpenAnimation() {
        animBg.setVisibility(View.VISIBLE);
        animBg.setImageDrawable(openAnimation);
        openAnimation.start();
        runOnUiThreadSafely(this::stopOpenAnimation, 400);
    }

    private void stopReceiveAnimation() {
        openAnimation.stop();
        animBg.setVisibility(View.GONE);
    }

    /**
     * Same frame animation as startOpenAnimation, but it runs for 800 ms. startIntroAnimation
     * schedules it 300 ms in, when the zoom-in ends.
     */
    private void startReceiveAnimation() {
        animBg.setVisibility(View.VISIBLE);
        animBg.setImageDrawable(openAnimation);
        openAnimation.start();
        runOnUiThreadSafely(this::stopReceiveAnimation, 800);
    }

    public TextView checkInfoButton;

    /**
     * EventBus route for the same FinishConversationEvent that subscribeFinishEvent also handles
     * through RxToolKit; either route closes the screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinishEvent(FinishConversationEvent event) {
        finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Order matters here. initView binds the views that applyIntent writes to, applyIntent
        // sets packetId before initListener tests it, and startIntroAnimation needs notOpenView
        // and openAnimation in place.
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        initView();
        applyIntent(getIntent());
        initListener();
        startIntroAnimation();
        KeyboardHeightManager.INSTANCE.registerListener(this);
    }

    @Override
    public void onDestroy() {
        // Hides the keyboard and unregisters from EventBus and from the keyboard height manager,
        // undoing the registrations made in onCreate and initListener.
        super.onDestroy();
        hideSoftInput();
        EventBus.getDefault().unregister(this);
        RxToolKit.publish(this);
        KeyboardHeightManager.INSTANCE.unregister(this);
        KeyboardHeightManager.INSTANCE.unRegisterListener(this);
    }

    @Override
    public void onDismiss() {
        wordBottomView.setVisibility(View.GONE);
        ViewGroup.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) wordBottomView.getLayoutParams();
        layoutParams.bottomMargin = 0;
        wordBottomView.setLayoutParams(layoutParams);
        wordBottomView.requestLayout();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (waitingGrab) {
            EventBus.getDefault().post(new Payloads.FlagHolder(true));
            return;
        }
        if (!grabbed) {
            EventBus.getDefault().post(new Payloads.FlagHolder(true));
        }
        openAnimation.stop();
        applyIntent(intent);
        startIntroAnimation();
        autoClickView.report();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onShow(int height) {
        wordBottomView.setVisibility(View.VISIBLE);
        ViewGroup.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) wordBottomView.getLayoutParams();
        layoutParams.bottomMargin = height;
        wordBottomView.setLayoutParams(layoutParams);
        wordBottomView.requestLayout();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    @NonNull
    public String getActivityName() {
        return "RedPacketActivity";
    }

    @Override
    public boolean singleton() {
        return true;
    }

    @Override
    public void onActivityWindowInitFinish() {

    }

    /**
     * Both flags are updated and the auto-close runnable is removed first, so the intro timeout
     * does not close a result that arrives late. Every result view is hidden before one branch is
     * revealed. Success needs gotMax, a non-null bean and bean.get above 0. Anything else shows
     * the error branch, including a call that succeeded but returned 0.
     */
    public final void showGrabResult(boolean gotMax, RedPacketHttpGrabBean bean) {
        waitingGrab = false;
        grabbed = true;
        removeCallBackSafely(finishRunnable);
        successAvatar.setVisibility(View.GONE);
        successInfoLayout.setVisibility(View.GONE);
        errorAvatar.setVisibility(View.GONE);
        errorTipIcon.setVisibility(View.GONE);
        errorTipText.setVisibility(View.GONE);
        openAnimation.stop();
        animBg.setVisibility(View.GONE);
        notOpenView.setVisibility(View.GONE);
        openView.setVisibility(View.VISIBLE);
        bindGrabResult(bean);
        ObjectAnimator animator ;
        // Example: with bean.get = 25, the diamond string is formatted with 25. The success avatar
        // then slides from its translation plus 300 back to its start over 500 ms, and the grab is
        // reported to analytics.
        if (gotMax && bean != null && bean.get > 0) {
            dimText.setText(String.format(getResources().getString(com.redpacket.R.string.str_red_packet_diamond), bean.get));
            successAvatar.setVisibility(View.VISIBLE);
            successInfoLayout.setVisibility(View.VISIBLE);
            float originTranslationY = successAvatar.getTranslationY();
            animator = ObjectAnimator.ofFloat(successAvatar, "translationY", originTranslationY + 300, originTranslationY);
            // Revenue is reported only when the response carries both a non-empty event token and
            // a revenue block. The same amount and currency are then sent a second time under a
            // fixed token.
            if (bean.adjust_report != null && !TextUtils.isEmpty(bean.adjust_report.eventToken)) {
                if (bean.adjust_report.revenue != null) {
                    AdjustTracker.trackRevenue(bean.adjust_report.eventToken, bean.adjust_report.revenue.currency, bean.adjust_report.revenue.amount);
                    AdjustTracker.trackRevenue("ixxwyv", bean.adjust_report.revenue.currency, bean.adjust_report.revenue.amount);
                }
            }
            // The first argument is 1 for a word packet and 0 for a plain one.
            AnalyticsTracker.INSTANCE.trackRedPacketGrab(TextUtils.isEmpty(packetWord) ? 0 : 1, bean.get, roomId, senderUid, "", "", senderUid, LantaRenDataSourceManager.getInstance().isAnonymousRoom());
        } else {
            errorAvatar.setVisibility(View.VISIBLE);
            errorTipIcon.setVisibility(View.VISIBLE);
            errorTipText.setVisibility(View.VISIBLE);
            float originTranslationY = errorAvatar.getTranslationY();
            animator = ObjectAnimator.ofFloat(errorAvatar, "translationY", originTranslationY + 300, originTranslationY);
        }
        animator.setDuration(500);
        AnimatorSet sets = new AnimatorSet();
        // The top flap slides up the same 300 px in 200 ms, alongside the 500 ms avatar slide.
        // Translations are read fresh on each call, so each slide ends where its view started.
        float originTranslationY = openTopImage.getTranslationY();
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(openTopImage, "translationY", originTranslationY + 300, originTranslationY);
        animator2.setDuration(200);
        sets.playTogether(animator, animator2);
        sets.start();
        // The frame burst starts when the 200 ms flap slide ends, and only if the shared
        // openAnimation is not already running.
        if (openAnimation != null && !openAnimation.isRunning()) {
            runOnUiThreadSafely(this::startOpenAnimation, 200);
        }
    }

    /**
     * Focuses wordInput and forces the soft keyboard up. The keyboard height listener then calls
     * onShow, which reveals the word bar.
     */
    public final void showKeyboard() {
        wordInput.requestFocus();
        if (wordInput != null && wordInput.getContext() != null) {
            InputMethodManager manager = (InputMethodManager) wordInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (manager != null) {
                manager.showSoftInput(wordInput, InputMethodManager.SHOW_FORCED);
            }
        }
    }

    /**
     * Hides the keyboard through wordInput's window token and clears the focus. It does nothing
     * when wordInput or its context is null, so onDestroy and onCloseClicked can call it
     * unconditionally.
     */
    public final void hideSoftInput() {
        if (wordInput != null && wordInput.getContext() != null) {
            InputMethodManager manager = (InputMethodManager) wordInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (manager != null) {
                manager.hideSoftInputFromWindow(wordInput.getWindowToken(), 0);
            }
            wordInput.clearFocus();
        }
    }

    public final void initView() {
        setContentView(com.redpacket.R.layout.activity_red_packet);
        notOpenView = findViewById(com.redpacket.R.id.red_packet_not_open);
        wishText = findViewById(com.redpacket.R.id.red_packet_wish);
        wordText = findViewById(com.redpacket.R.id.red_packet_word);
        copyWordButton = findViewById(com.redpacket.R.id.red_packet_word_copy);
        wordTitleText = findViewById(com.redpacket.R.id.red_packet_word_title);
        openButtonText = findViewById(com.redpacket.R.id.ltv_excrete);
        avatarImage = findViewById(com.redpacket.R.id.head);
        openView = findViewById(com.redpacket.R.id.red_packet_open);
        coverImage = findViewById(com.redpacket.R.id.red_packet_cover_iv);
        openTopImage = findViewById(com.redpacket.R.id.red_packet_open_top);
        openBgImage = findViewById(com.redpacket.R.id.open_bg_image_iv);
        successAvatar = findViewById(com.redpacket.R.id.red_packet_success);
        errorAvatar = findViewById(com.redpacket.R.id.red_packet_failed);
        senderAvatar = findViewById(com.redpacket.R.id.sender_head);
        senderNameText = findViewById(com.redpacket.R.id.red_packet_sender);
        shareButton = findViewById(com.redpacket.R.id.red_packet_share);
        closeButton = findViewById(com.redpacket.R.id.red_packet_close);
        openWishText = findViewById(com.redpacket.R.id.red_packet_open_wish);

        successTipImage = findViewById(com.redpacket.R.id.open_success_tip_image_iv);
        errorTipImage = findViewById(com.redpacket.R.id.open_error_tip_image_iv);
        successInfoLayout = findViewById(com.redpacket.R.id.red_packet_success_info);
        dimText = findViewById(com.redpacket.R.id.red_packet_dim);
        errorTipIcon = findViewById(com.redpacket.R.id.open_error_tip_image_iv);
        errorTipText = findViewById(com.redpacket.R.id.open_error_tip_text);

        checkInfoButton = findViewById(com.redpacket.R.id.check_red_packet_info);
        autoClickView = findViewById(com.redpacket.R.id.auto_view);
        animBg = findViewById(com.redpacket.R.id.red_packet_anim_bg);
        // The drawable must be an animation-list, because it is cast to AnimationDrawable. This
        // one instance is shared by the receive and open animations.
        openAnimation = (AnimationDrawable) getResources().getDrawable(com.redpacket.R.drawable.drawable_redpakcet_open);
        Utils.setWindowStatusBarColor(this, com.redpacket.R.color.color_99222222);

        wordBottomView = findViewById(com.redpacket.R.id.word_bottom);

        wordInput = findViewById(com.redpacket.R.id.word_input);
        sendButton = findViewById(com.redpacket.R.id.word_send_msg);

        // Replaces the paint flags with underline plus anti-aliasing, so the check-info text is
        // drawn underlined.
        checkInfoButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
    }


    /**
     * Resets grabbed and copies every packet extra into fields. It then themes all seven cover
     * images before choosing between the plain and word layouts. The closed-packet cover type
     * follows packetWord: receive_normal_bg_image when the word is empty,
     * receive_password_bg_image otherwise.
     */
    public final void applyIntent(Intent intent) {
        grabbed = false;
        packetWord = IntentExtras.getPacketWord(intent);
        avatarUrl = IntentExtras.getUserAvatar(intent);
        packetId = IntentExtras.getPacketId(intent);
        senderNameFallback = IntentExtras.getUserName(intent);
        roomId = IntentExtras.getRoomId(intent);
        password = IntentExtras.getPassword(intent);
        senderUid = IntentExtras.getType(intent);
        themeId = IntentExtras.getSpecialType(intent);
        autoClickView.updateInfo(roomId, packetId);
        runOnUiThreadSafely(this::loadAvatar);
        setCoverImage(coverImage, packetWord, themeId, TextUtils.isEmpty(packetWord) ? "receive_normal_bg_image" : "receive_password_bg_image");
        setCoverImage(openTopImage, packetWord, themeId, "open_top_image");
        setCoverImage(openBgImage, packetWord, themeId, "open_bg_image");
        setCoverImage(successAvatar, packetWord, themeId, "open_success_avatar_image");
        setCoverImage(errorAvatar, packetWord, themeId, "open_error_avatar_image");
        setCoverImage(successTipImage, packetWord, themeId, "open_success_tip_image");
        setCoverImage(errorTipImage, packetWord, themeId, "open_error_tip_image");
        // Plain packet: the wish is shown and the open button uses str_open. A null or empty title
        // falls back to the default wish string, and the chosen text is kept in defaultWish for
        // bindGrabResult.
        if (TextUtils.isEmpty(packetWord)) {
            wishText.setVisibility(View.VISIBLE);
            wordText.setVisibility(View.GONE);
            copyWordButton.setVisibility(View.GONE);
            wordTitleText.setVisibility(View.GONE);
            openButtonText.setText(MessageUtils.getString(com.redpacket.R.string.str_open));
            String wish = (IntentExtras.getPacketTitle(intent) != null && !IntentExtras.getPacketTitle(intent).equals("")) ? IntentExtras.getPacketTitle(intent) : getResources().getString(com.redpacket.R.string.str_red_packet_wish_default_new);
            defaultWish = wish;
            wishText.setText(wish);
        } else {
            wishText.setVisibility(View.GONE);
            wordText.setVisibility(View.VISIBLE);
            wordTitleText.setVisibility(View.VISIBLE);
            wordText.setText(packetWord);
            openButtonText.setText(MessageUtils.getString(com.redpacket.R.string.str_red_packet_word_input));
            if (IntentExtras.getPacketWordCopy(intent)) {
                copyWordButton.setVisibility(View.VISIBLE);
                copyWordButton.setOnClickListener(this::copyWord);
            } else {
                copyWordButton.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Applies the bundled image for a cover type. The two closed-packet types are set as the image
     * source and the rest as the background. An unrecognised type leaves the view unchanged.
     */
    public final void setDefaultCover(ImageView bgImage, String coverType) {
        switch (coverType) {
            case "receive_normal_bg_image": {
                bgImage.setImageResource(com.redpacket.R.mipmap.receive_normal_bg_image_cover_default);
                break;
            }
            case "receive_password_bg_image": {
                bgImage.setImageResource(com.redpacket.R.mipmap.receive_password_bg_image_cover_default);
                break;
            }
            case "open_top_image": {
                bgImage.setBackgroundResource(com.redpacket.R.mipmap.open_top_image_cover_default);
                break;
            }
            case "open_bg_image": {
                bgImage.setBackgroundResource(com.redpacket.R.mipmap.open_bg_image_cover_default);
                break;
            }
            case "open_success_avatar_image": {
                bgImage.setBackgroundResource(com.redpacket.R.mipmap.open_success_avatar_image_cover_default);
                break;
            }
            case "open_error_avatar_image": {
                bgImage.setBackgroundResource(com.redpacket.R.mipmap.open_error_avatar_image_cover_default);
                break;
            }
            case "open_success_tip_image": {
                bgImage.setBackgroundResource(com.redpacket.R.mipmap.open_success_tip_image_cover_default);
                break;
            }
            case "open_error_tip_image": {
                bgImage.setBackgroundResource(com.redpacket.R.mipmap.open_success_tip_image_cover_default);
                break;
            }
        }
    }

    /**
     * Applies the first resource in the theme manifest entry for sceneId whose resouce_type equals
     * coverType, setting it as the image bitmap. For example, for open_top_image and resources
     * [receive_normal_bg_image, open_top_image], the loop stops at index 1. With no manifest, or
     * when that resource yields no bitmap, setDefaultCover is used instead. If no resource
     * matches, the view is left as it was.
     */
    public final void setThemeCover(ImageView bgImage, String sceneId, String coverType) {
        RedPacketCoverManiFest redPacketCoverManiFest = EffectsMainFestManager.aManager.getRedPacketCoverManiFest();
        if (redPacketCoverManiFest == null) {
            setDefaultCover(bgImage, coverType);
            return;
        }

        RedPacketCoverManiFest.Data itemData = redPacketCoverManiFest.getItemData(sceneId);
        for (int i = 0; i < itemData.resouces.size(); i++) {
            RedPacketCoverManiFest.RedPacketCoverManiFestItem item = itemData.resouces.get(i);
            if (TextUtils.equals(coverType, item.resouce_type)) {
                Bitmap image = EffectsManager.INSTANCE.getRedPacketCoverEffectsManager().getRedPacketCoverBitmap(this, item);
                if (image == null) {
                    LogUtils.info(TAG, "RedPacketCover is NULL ................." + item.local);
                    setDefaultCover(bgImage, coverType);
                } else {
                    bgImage.setImageBitmap(image);
                }
                break;
            }
        }
    }

    /**
     * Chooses between bundled and themed art for one cover type. An empty sceneId sets the bundled
     * default as the background; for the two closed-packet types that default is picked by
     * packetWord, not by coverType. A non-empty sceneId defers to setThemeCover.
     */
    public final void setCoverImage(ImageView bgImage, String packetWord, String sceneId, String coverType) {
        switch (coverType) {
            case "receive_normal_bg_image":
            case "receive_password_bg_image": {
                if (TextUtils.isEmpty(packetWord)) {
                    if (TextUtils.isEmpty(sceneId)) {
                        bgImage.setBackgroundResource(com.redpacket.R.mipmap.receive_normal_bg_image_cover_default);
                    } else {
                        setThemeCover(bgImage, sceneId, coverType);
                    }
                } else {
                    if (TextUtils.isEmpty(sceneId)) {
                        bgImage.setBackgroundResource(com.redpacket.R.mipmap.receive_password_bg_image_cover_default);
                    } else {
                        setThemeCover(bgImage, sceneId, coverType);
                    }
                }
                break;
            }
            case "open_top_image": {
                if (TextUtils.isEmpty(sceneId)) {
                    bgImage.setBackgroundResource(com.redpacket.R.mipmap.open_top_image_cover_default);
                } else {
                    setThemeCover(bgImage, sceneId, coverType);
                }
                break;
            }
            case "open_bg_image": {
                if (TextUtils.isEmpty(sceneId)) {
                    bgImage.setBackgroundResource(com.redpacket.R.mipmap.open_bg_image_cover_default);
                } else {
                    setThemeCover(bgImage, sceneId, coverType);
                }
                break;
            }
            case "open_success_avatar_image": {
                if (TextUtils.isEmpty(sceneId)) {
                    bgImage.setBackgroundResource(com.redpacket.R.mipmap.open_success_avatar_image_cover_default);
                } else {
                    setThemeCover(bgImage, sceneId, coverType);
                }
                break;
            }
            case "open_error_avatar_image": {
                if (TextUtils.isEmpty(sceneId)) {
                    bgImage.setBackgroundResource(com.redpacket.R.mipmap.open_error_avatar_image_cover_default);
                } else {
                    setThemeCover(bgImage, sceneId, coverType);
                }
                break;
            }
            case "open_success_tip_image": {
                if (TextUtils.isEmpty(sceneId)) {
                    bgImage.setBackgroundResource(com.redpacket.R.mipmap.open_success_tip_image_cover_default);
                } else {
                    setThemeCover(bgImage, sceneId, coverType);
                }
                break;
            }
            case "open_error_tip_image": {
                if (TextUtils.isEmpty(sceneId)) {
                    bgImage.setBackgroundResource(com.redpacket.R.mipmap.open_success_tip_image_cover_default);
                } else {
                    setThemeCover(bgImage, sceneId, coverType);
                }
                break;
            }
        }
    }

    /**
     * Attaches the click, text and share listeners. It is called once from onCreate and not from
     * onNewIntent, so the listeners read packetId, roomId and packetWord from the fields at click
     * time and so follow each new packet.
     */
    public final void initListener() {
        KeyboardHeightManager.INSTANCE.addListener(this);
        ClickProtector openListener = new ClickProtector() {
            // Moves to the UI thread and maps the callback: no exception gives
            // showGrabResult(true, bean), and any exception gives showGrabResult(false, null).
            private void postGrabResult(RedPacketHttpGrabBean bean, Exception e) {
                runOnUiThreadSafely(() -> {
                    if (e == null) {
                        showGrabResult(true, bean);
                    } else {
                        showGrabResult(false, null);
                    }
                });
            }
            @Override
            public void onClickWithProtector(View v) {
                if (TextUtils.isEmpty(packetWord)) {
                    if (packetId != null) {
                        RedPacketApi.grabPacket(roomId, packetId, (bean, e) -> {
                            postGrabResult(bean, e);
                        });
                    } else {
                        finish();
                    }
                } else {
                    waitingGrab = true;
                    showKeyboard();
                }
            }
        };
        openListener.addIntercept(new ClickProtector.TimeIntercept(800));
        notOpenView.setOnClickListener(openListener);
        ClickProtector sendListener = new ClickProtector() {
            private void postGrabResult(RedPacketHttpGrabBean bean, Exception e) {
                runOnUiThreadSafely(() -> {
                    if (e == null) {
                        showGrabResult(true, bean);
                    } else {
                        showGrabResult(false, null);
                    }
                });
            }

            @Override
            public void onClickWithProtector(View v) {
                if (wordInput.getText() != null && !TextUtils.isEmpty(wordInput.getText().toString().trim())) {
                    if (packetId != null) {
                        Payloads.NameEvent eventWord = new Payloads.NameEvent(wordInput.getText().toString());
                        EventBus.getDefault().post(eventWord);
                        RedPacketApi.grabPacketWithKey(roomId, packetId, wordInput.getText().toString(), (bean, e) -> {
                            postGrabResult(bean, e);
                        });
                        hideSoftInput();
                    } else {
                        finish();
                    }
                }
            }
        };
        sendListener.addIntercept(new ClickProtector.TimeIntercept(800));
        sendButton.setOnClickListener(sendListener);
        wordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().equals("")) {
                    sendButton.setImageResource(R.drawable.ico_send_message);
                } else {
                    sendButton.setImageResource(R.drawable.ico_send_messages);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Builds the share payload from the room and the current user, then opens the share screen
        // and closes this one. For uid 42, room 7 and password abc, the link ends in
        // &uid=42&roomId=7&password=abc. With an empty password, neither the link parameter nor
        // the payload password is set.
        shareButton.setOnClickListener(v -> {
            ShareData shareData = new ShareData();
            String title = OnlineStatusFormatter.getLocalizedString(com.redpacket.R.string.str_red_packet_share_text_title);
            String message = OnlineStatusFormatter.getLocalizedString(com.redpacket.R.string.str_red_packet_share_text);
            String link = com.cybemex.lib_common.MainApplication.get().getShareUrl() + "&uid=" + GlobalUserState.getGlobalState().getUserUid() + "&roomId=" + roomId;
            if (!TextUtils.isEmpty(password)) {
                link = link + "&password=" + password;
                shareData.setPassword(password);
            }
            shareData.setTitle(title);
            shareData.setMessage(message);
            shareData.setLink(link);
            shareData.setToken(GlobalUserState.getGlobalState().getToken());
            shareData.setShowFM(FamilyMemo.iMemo.isHasJoinFamily());
            // Room type is tested in order: audio, then FM, then the werewolf game.
            if (RoomGameChecker.INSTANCE.isAudioGame()) {
                shareData.voice();
            } else if (RoomGameChecker.INSTANCE.isFmGame()) {
                shareData.fm();
            } else if (RoomGameChecker.INSTANCE.isWerewolfGame()) {
                shareData.game();
            } else {
                // 其他房间类型都按语音房分享
                shareData.voice();
            }
            ShareActivity.start(this, shareData);
            finish();
        });
        // Check-info posts the packet id and the theme id together as a NamePair and then closes.
        // Without a packetId this listener is never set, and the screen finishes during setup.
        if (packetId != null) {
            checkInfoButton.setOnClickListener(v -> {
                EventBus.getDefault().post(new Payloads.NamePair(packetId, themeId));
                finish();
            });
        } else {
            finish();
        }
        closeButton.setOnClickListener(this::onCloseClicked);
        subscribeFinishEvent();
    }

    /**
     * Second finish subscription, made through RxToolKit and consumed by onFinishConversation. It
     * is started last in initListener.
     */
    public final void subscribeFinishEvent() {
        RxToolKit.createFromObject(this, FinishConversationEvent.class)
                .consume(this::onFinishConversation)
                .start();
    }

    /**
     * Fills the opened view's wish, sender name and sender avatar, preferring the response and
     * falling back to intent values: the title falls back to defaultWish, the name to
     * senderNameFallback and the avatar to avatarUrl. The name stays unchanged when both the
     * response and the fallback are empty. A null bean, as on the error path, uses only the
     * fallbacks. Avatars load cropped at 150x150, with the default head as the last resort.
     */
    public final void bindGrabResult(RedPacketHttpGrabBean bean) {
        if (bean != null) {
            if (!TextUtils.isEmpty(bean.title)) {
                openWishText.setText(bean.title);
            } else {
                openWishText.setText(defaultWish);
            }
            if (bean.sender != null) {
                if (!TextUtils.isEmpty(bean.sender.name)) {
                    senderNameText.setText(bean.sender.name);
                } else {
                    if (!TextUtils.isEmpty(senderNameFallback)) {
                        senderNameText.setText(senderNameFallback);
                    }
                }
                if (!TextUtils.isEmpty(bean.sender.avatar)) {
                    ImageUtils.loadUrlCroppedWithFallback(null, bean.sender.avatar, senderAvatar, 150, 150, WerewolfKt.defaultHeadResource());
                } else {
                    ImageUtils.loadUrlCroppedWithFallback(null, avatarUrl, senderAvatar, 150, 150, WerewolfKt.defaultHeadResource());
                }
            } else {
                if (!TextUtils.isEmpty(senderNameFallback)) {
                    senderNameText.setText(senderNameFallback);
                }
                ImageUtils.loadUrlCroppedWithFallback(null, avatarUrl, senderAvatar, 150, 150, WerewolfKt.defaultHeadResource());
            }
        } else {
            openWishText.setText(defaultWish);
            if (!TextUtils.isEmpty(senderNameFallback)) {
                senderNameText.setText(senderNameFallback);
            }
            ImageUtils.loadUrlCroppedWithFallback(null, avatarUrl, senderAvatar, 150, 150, WerewolfKt.defaultHeadResource());
        }
    }


    public final void startIntroAnimation() {
        // Posts the auto-close timeout of TIMEOUT_MS, 60 * 1000 = 60,000 ms, replacing any earlier
        // one; showGrabResult removes it, so an unopened packet closes itself after one minute.
        removeCallBackSafely(finishRunnable);
        runOnUiThreadSafely(finishRunnable, TIMEOUT_MS);
        animBg.setVisibility(View.GONE);
        notOpenView.setVisibility(View.VISIBLE);
        openView.setVisibility(View.GONE);
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator zoomX = ObjectAnimator.ofFloat(notOpenView, "scaleX", 0.5f, 1.0f);
        zoomX.setDuration(300);
        ObjectAnimator zoomY = ObjectAnimator.ofFloat(notOpenView, "scaleY", 0.5f, 1.0f);
        zoomY.setDuration(300);
        // Ten keyframes give nine steps over 1100 ms, about 122 ms each, swinging between +10 and
        // -10 degrees and ending at 0.
        ObjectAnimator shaking = ObjectAnimator.ofFloat(notOpenView, "rotation", 10, 0, -10, 0, 10, 0, -10, 0, 10, 0);
        shaking.setDuration(1100);
        animatorSet.playTogether(zoomX, zoomY, shaking);
        animatorSet.start();
        // The receive burst is scheduled 300 ms in, when the 300 ms zoom-in ends, and is skipped
        // if openAnimation is already running.
        if (openAnimation != null && !openAnimation.isRunning()) {
            runOnUiThreadSafely(this::startReceiveAnimation, 300);
        }
    }
}
