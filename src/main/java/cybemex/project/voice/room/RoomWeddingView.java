package cybemex.project.voice.room;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.gme.engine.GmeEngineManager;

import log.Logger2;

import com.R;
import com.garteria.ImageUtils;
import com.cybemex.lib_common.MainApplication;
import com.cybemex.lib_common.old.effect.EffectsTaskFactory;
import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper;
import com.cybemex.lib_common.old.engine.context.VoiceMessageBean;
import com.cybemex.lib_common.old.floatwindow.util.DensityUtil;
import com.cybemex.lib_common.old.model.RestoreResult;
import com.cybemex.lib_common.old.model.couple.MarryInfo;
import com.cybemex.lib_common.old.utils.OnlineStatusFormatter;
import com.cybemex.lib_datasource.GlobalUserState;
import com.cybemex.lib_share.ShareActivity;
import com.cybemex.lib_share.bean.ShareData;

import de.hdodenhof.circleimageview.CircleImageView;

import app.share.ShareCache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.support2.WerewolfKt;

import lifecycle.Destroyable;

import app.toolkit.StorageToolKit;
import app.toolkit.IoUtils;
import app.toolkit.ThreadToolKit;
import app.toolkit.AppContext;
import app.toolkit.ToastUtils;

import cybemex.project.common.utils.SafeHandler;
import cybemex.project.voice.handler.AbstractSocketMessageHandler;
import cybemex.project.voice.handler.VoiceServerMessageHandler;
import cybemex.project.voice.manager.datamanager.LantaRenDataSourceManager;

import app.util4.JsonUtils;

// 结婚界面
public class RoomWeddingView extends FrameLayout implements Destroyable {

    private static final String TAG = "RoomWeddingView";
    /**
     * These are the values of MarryInfo.step. initMarry and handleRestoreRoom compare step against
     * the same literals.
     */
    public static final String COUPLE_IN_PROPOSE = "propose";//求婚中
    public static final String COUPLE_IN_WEDDING = "wedding";//结婚中
    public static final String COUPLE_DIM_RING = "dim_ring_wedding";
    public static final String COUPLE_RING = "ring_wedding";
    private MarryInfo mMarryInfo;
    private ConstraintLayout mContainer;
    private TextView mCount;
    private Button mFinish, mAgree, mDisAgree;
    private TextView mSenderAgree, mReceiverAgree;
    private View mSenderBg, mReceiverBg;

    private AnimationDrawable mAnimationSenderDrawable;
    private AnimationDrawable mAnimationReceiverDrawable;
    private AnimationDrawable mAnimationSenderDrawableButton;
    private AnimationDrawable mAnimationReceiverDrawableButton;
    private ImageView mShare, mClose, mSenderAgreeAnim, mReceiverAgreeAnim;
    private TextView mTvSomeTitle;//心爱之人
    private CircleImageView mSomeOne, mSomeTwo, mSomeThree, mSomeFour, mSomeFive, mSomeSix, mSomeSeven, mSomeEight;
    private TextView mSomeOneName, mSomeTwoName, mSomeThreeName, mSomeFourName, mSomeFiveName, mSomeSixName, mSomeSevenName, mSomeEightName;
    /**
     * Set from the last witness list received, and read only when building the share snapshot.
     */
    private int mCoupleUserCount = 0;//见证者人数
    private int mCountDownTime;
    /**
     * True only while the wedding view is shown. It gates handleIdo and handleBeWitness.
     */
    private boolean mInWedding;
    private GmeEngineManager gmeEngineManager;

    private final SafeHandler mSafeHandler = new SafeHandler();

    public RoomWeddingView(@NonNull Context context) {
        this(context, null);
    }

    public RoomWeddingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoomWeddingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Registered for the life of the view and removed in destroy. Each instance must be
        // destroyed, or its handler stays registered.
        VoiceServerMessageHandler.getInstance().registerUIHandler(mMessageHandler);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        destroy();
    }

    @Override
    public void destroy() {
        // finish runs before unregistering, so the shared marry info is cleared even if further
        // messages arrive.
        finish();
        mSafeHandler.release();
        VoiceServerMessageHandler.getInstance().unRegisterUIHandler(mMessageHandler);
    }

    /**
     * 根据当前的结婚信息恢复求婚或结婚界面
     */
    public void initMarry() {
        mMarryInfo = LantaRenDataSourceManager.getInstance().getMarryInfo();
        if (mMarryInfo != null) {
            if (mMarryInfo.step.equals("wedding")) {
                initWedding(false);
            } else if (mMarryInfo.step.equals("propose")) {
                initPropose(false);
            }
        }
    }

    /**
     * 求婚逻辑
     */
    public void initPropose(boolean isAnim) {
        // Both countdown expiry and handleEndWedding release mSafeHandler, so it is resumed here
        // before a new propose or wedding posts to it on the same view.
        mSafeHandler.resume();
        // Remaining time in whole seconds, truncated. Example: now=10000, propose_time=4000,
        // propose_duration=30000 gives diff 6000 and (30000-6000)/1000 = 24. mMarryInfo must
        // already be set by the caller.
        int diff = (int) (mMarryInfo.now - mMarryInfo.propose_time);
        mCountDownTime = (mMarryInfo.propose_duration - diff) / 1000;
        Logger2.d(TAG, "propose time left " + mCountDownTime);
        if (mMarryInfo.proposer != null && isProposee(GlobalUserState.getGlobalState().getUserId())) {
            // The propose view appears only for the proposee, and only with more than 2 seconds
            // left. Otherwise nothing is shown and mInWedding is left unchanged.
            if (mCountDownTime > 2) {
                initProposeView();
                if (isAnim) {
                    startAnimation();
                }
                initProposeListener();
                startCountDown();
                mInWedding = false;
            }
        }
    }

    /**
     * 结婚逻辑
     */
    public void initWedding(boolean isAnim) {
        mSafeHandler.resume();
        int diff = (int) (mMarryInfo.now - mMarryInfo.wedding_time);
        // Same arithmetic as initPropose, measured from wedding_time. Unlike the proposal, the
        // wedding is shown to every user while more than 2 seconds remain.
        mCountDownTime = (mMarryInfo.wedding_duration - diff) / 1000;
        Logger2.d(TAG, "wedding time left" + mCountDownTime);
        if (mMarryInfo.proposer != null && mMarryInfo.proposee != null) {
            if (mCountDownTime > 2) {
                initWeddingView();
                if (isAnim) {
                    startAnimation();
                }
                initWeddingListener();
                startCountDown();
                updateWitnesses(mMarryInfo.witnesses);
                updateIdoStatus(mMarryInfo.proposer.id, mMarryInfo.proposer.I_do, mMarryInfo.proposer.I_do && mMarryInfo.proposee.I_do, false);
                updateIdoStatus(mMarryInfo.proposee.id, mMarryInfo.proposee.I_do, mMarryInfo.proposer.I_do && mMarryInfo.proposee.I_do, false);
                playWeddingMarch();
                mInWedding = true;
            }
        }
    }

    public boolean isWedding() {
        return mInWedding;
    }

    /**
     * This does not stop the countdown or the music. Callers that need that call stopWeddingMarch
     * and release mSafeHandler themselves.
     */
    private void finish() {
        removeAllViews();
        mInWedding = false;
        LantaRenDataSourceManager.getInstance().clearMarryInfo();
        if (mAnimationSenderDrawableButton != null && mAnimationSenderDrawableButton.isRunning()) {
            mAnimationSenderDrawableButton.stop();
        }
        if (mAnimationReceiverDrawableButton != null && mAnimationReceiverDrawableButton.isRunning()) {
            mAnimationReceiverDrawableButton.stop();
        }
    }

    private void initProposeView() {
        removeAllViews();
        View view = FrameLayout.inflate(getContext(), R.layout.layout_couple_view_propose, null);
        addView(view);
        mContainer = (ConstraintLayout) findViewById(R.id.container);
        CircleImageView suitorHead = findViewById(R.id.suitor_head);
        TextView suitorName = findViewById(R.id.suitor_name);
        mAgree = findViewById(R.id.btn_agree);
        mDisAgree = findViewById(R.id.btn_disagree);
        suitorName.setText(mMarryInfo.proposer.name);
        ImageUtils.loadUrlCroppedOrResource(getContext(), mMarryInfo.proposer.avatar, suitorHead, 150, 150, WerewolfKt.defaultHeadResource());
        // The server is told the proposal was received as soon as the view is built.
        RoomSocketEngineHelper.proposeReceived();
    }

    private void initProposeListener() {
        // A null listener still makes the container clickable, so taps on the card are consumed
        // and do not reach views underneath.
        mContainer.setOnClickListener(null);
        mAgree.setOnClickListener(v -> {
            RoomSocketEngineHelper.setProposeResult(true);
            // Only the views are removed. The countdown keeps ticking and the stored marry info
            // stays until it reaches zero and finish runs.
            removeAllViews();
        });
        mDisAgree.setOnClickListener(v -> {
            RoomSocketEngineHelper.setProposeResult(false);
            removeAllViews();
        });
    }

    private final Runnable mCountDownRunnable = new Runnable() {
        @Override
        public void run() {
            // Pre-decrement: the first tick after a start value of 5 shows 4. At 0 the whole flow
            // tears down and no further tick is posted.
            if (--mCountDownTime <= 0) {
                stopWeddingMarch();
                finish();
                mSafeHandler.release();
            } else {
                if (mCount != null) {
                    mCount.setText(OnlineStatusFormatter.getFormattedString(R.string.couple_string_propose_counting, mCountDownTime));
                }
                mSafeHandler.postDelaySafely(this, 1000);
            }
        }
    };

    private void startCountDown() {
        // Drops any pending tick so a second start does not run two countdowns at once. Both
        // layouts must contain R.id.time_left.
        mSafeHandler.removeCallbacks(mCountDownRunnable);
        mCount = findViewById(R.id.time_left);
        mCount.setText(OnlineStatusFormatter.getFormattedString(R.string.couple_string_propose_counting, mCountDownTime));
        mSafeHandler.postDelaySafely(mCountDownRunnable, 1000);
    }

    private void startAnimation() {
        if (mContainer != null) {
            final AnimatorSet animators = new AnimatorSet();
            // Scales from half size over 500 ms while fading in over 1000 ms, all starting
            // together.
            ObjectAnimator zoomOutX = ObjectAnimator.ofFloat(mContainer, "scaleX", new float[]{0.5f, 1f});
            zoomOutX.setDuration(500);
            ObjectAnimator zoomOutY = ObjectAnimator.ofFloat(mContainer, "scaleY", new float[]{0.5f, 1f});
            zoomOutY.setDuration(500);
            ObjectAnimator fadeIn = ObjectAnimator.ofFloat(mContainer, "alpha", new float[]{0.f, 1f});
            fadeIn.setDuration(1000);
            animators.playTogether(zoomOutX, zoomOutY, fadeIn);
            animators.start();
        }
    }

    /**
     * 结婚界面
     */
    private void initWeddingView() {
        removeAllViews();
        View view = FrameLayout.inflate(getContext(), R.layout.layout_couple_view_wedding, null);
        addView(view);
        mSenderAgreeAnim = findViewById(R.id.anim_sender);
        mReceiverAgreeAnim = findViewById(R.id.anim_receiver);
        mAnimationSenderDrawable = (AnimationDrawable) getResources().getDrawable(R.drawable.drawable_couple_anim_agree);
        mAnimationReceiverDrawable = (AnimationDrawable) getResources().getDrawable(R.drawable.drawable_couple_anim_agree);
        mAnimationSenderDrawableButton = (AnimationDrawable) getResources().getDrawable(R.drawable.drawable_couple_anim_agree_button);
        mAnimationReceiverDrawableButton = (AnimationDrawable) getResources().getDrawable(R.drawable.drawable_couple_anim_agree_button);

        mContainer = (ConstraintLayout) findViewById(R.id.container);
        TextView marryTime = findViewById(R.id.wedding_time);
        CircleImageView senderHead = findViewById(R.id.sender_head);
        CircleImageView receiverHead = findViewById(R.id.receiver_head);
        TextView senderName = findViewById(R.id.sender_name);
        TextView receiverName = findViewById(R.id.receiver_name);
        mSenderAgree = findViewById(R.id.btn_sender_agree);
        mReceiverAgree = findViewById(R.id.btn_receiver_agree);
        mSenderBg = findViewById(R.id.view_sender_bg);
        mReceiverBg = findViewById(R.id.view_receiver_bg);

        mSenderBg.setBackground(mAnimationSenderDrawableButton);
        mAnimationSenderDrawableButton.start();
        mReceiverBg.setBackground(mAnimationReceiverDrawableButton);
        mAnimationReceiverDrawableButton.start();

        mTvSomeTitle = findViewById(R.id.tv_some_title);
        mSomeOne = findViewById(R.id.someone_0);
        mSomeTwo = findViewById(R.id.someone_1);
        mSomeThree = findViewById(R.id.someone_2);
        mSomeFour = findViewById(R.id.someone_3);
        mSomeFive = findViewById(R.id.someone_4);
        mSomeSix = findViewById(R.id.someone_5);
        mSomeSeven = findViewById(R.id.someone_6);
        mSomeEight = findViewById(R.id.someone_7);

        mSomeOneName = findViewById(R.id.someone_0_name);
        mSomeTwoName = findViewById(R.id.someone_1_name);
        mSomeThreeName = findViewById(R.id.someone_2_name);
        mSomeFourName = findViewById(R.id.someone_3_name);
        mSomeFiveName = findViewById(R.id.someone_4_name);
        mSomeSixName = findViewById(R.id.someone_5_name);
        mSomeSevenName = findViewById(R.id.someone_6_name);
        mSomeEightName = findViewById(R.id.someone_7_name);

        mFinish = findViewById(R.id.btn_over);
        mShare = findViewById(R.id.share);
        mClose = findViewById(R.id.close);
        // The date shown is the proposal time, formatted in the device locale.
        Date d = new Date(mMarryInfo.propose_time);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        marryTime.setText(sdf.format(d));
        senderName.setText(mMarryInfo.proposer.name);
        receiverName.setText(mMarryInfo.proposee.name);
        ImageUtils.loadUrlCroppedOrResource(getContext(), mMarryInfo.proposer.avatar, senderHead, 150, 150, WerewolfKt.defaultHeadResource());
        ImageUtils.loadUrlCroppedOrResource(getContext(), mMarryInfo.proposee.avatar, receiverHead, 150, 150, WerewolfKt.defaultHeadResource());


    }

    /**
     * 渲染结婚界面上的事件
     */
    private void initWeddingListener() {
        mContainer.setOnClickListener(null);
        if (isProposer(GlobalUserState.getGlobalState().getUserId()) && !mMarryInfo.proposer.I_do) {
            Logger2.d(TAG, "isProposer");
            mSenderAgree.setOnClickListener((v) -> {
                RoomSocketEngineHelper.iDo();
            });
        }


        if (isProposee(GlobalUserState.getGlobalState().getUserId()) && !mMarryInfo.proposee.I_do) {
            Logger2.d(TAG, "isProposee");
            mReceiverAgree.setOnClickListener((v) -> {
                RoomSocketEngineHelper.iDo();
            });
        }


        // Any empty slot sends the same beWitness request. A non-empty error report is shown as a
        // toast. updateWitness clears the listener once the slot is filled.
        mSomeOne.setOnClickListener((v) -> RoomSocketEngineHelper.beWitness(null, (code, report) -> {
            String errorMessage = report;
            ToastUtils.enqueueIfNotEmpty(errorMessage);
        }));



        mSomeThree.setOnClickListener((v) -> RoomSocketEngineHelper.beWitness(null, (code, report) -> {
            String errorMessage = report;
            ToastUtils.enqueueIfNotEmpty(errorMessage);
        }));

        mSomeTwo.setOnClickListener((v) -> RoomSocketEngineHelper.beWitness(null, (code, report) -> {
            String errorMessage = report;
            ToastUtils.enqueueIfNotEmpty(errorMessage);
        }));

        mSomeFour.setOnClickListener((v) -> RoomSocketEngineHelper.beWitness(null, (code, report) -> {
            String errorMessage = report;
            ToastUtils.enqueueIfNotEmpty(errorMessage);
        }));

        mSomeFive.setOnClickListener((v) -> RoomSocketEngineHelper.beWitness(null, (code, report) -> {
            String errorMessage = report;
            ToastUtils.enqueueIfNotEmpty(errorMessage);
        }));

        mSomeSix.setOnClickListener((v) -> RoomSocketEngineHelper.beWitness(null, (code, report) -> {
            String errorMessage = report;
            ToastUtils.enqueueIfNotEmpty(errorMessage);
        }));

        mSomeSeven.setOnClickListener((v) -> RoomSocketEngineHelper.beWitness(null, (code, report) -> {
            String errorMessage = report;
            ToastUtils.enqueueIfNotEmpty(errorMessage);
        }));

        mSomeEight.setOnClickListener((v) -> RoomSocketEngineHelper.beWitness(null, (code, report) -> {
            String errorMessage = report;
            ToastUtils.enqueueIfNotEmpty(errorMessage);
        }));
        mFinish.setOnClickListener((v) -> {
            //只有结婚者能结束结婚
            if (isProposee(GlobalUserState.getGlobalState().getUserId()) || isProposer(GlobalUserState.getGlobalState().getUserId())) {
                RoomSocketEngineHelper.endWedding();
                stopWeddingMarch();
            }
        });
        mClose.setOnClickListener((v) -> {
            // Local only: no server call is made, and it clears the shared marry info for this
            // client.
            finish();
        });
        mShare.setOnClickListener((v) -> {
            try {
                // The count, close and share controls and any empty witness slots are hidden so
                // they are left out of the snapshot. The view is drawn synchronously into the
                // bitmap before finally restores them.
                mCount.setVisibility(GONE);
                mClose.setVisibility(GONE);
                mShare.setVisibility(GONE);
                hideShareCoupleEmpty();
                ShareData data = new ShareData();
                data.setShareType(ShareCache.SHARE_IMG);
                data.setType(ShareCache.FROM_WEEDING);
                data.setPreview(true);
                data.setToken(GlobalUserState.getGlobalState().getToken());
                data.setLink(MainApplication.get().getShareUrl() + "&uid=" + GlobalUserState.getGlobalState().getUserUid());
                ShareCache.putBitmap(ShareCache.FROM_WEEDING, createBitmap(this));
                ShareActivity.start(getContext(), data.wedding());
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                mCount.setVisibility(VISIBLE);
                mClose.setVisibility(VISIBLE);
                mShare.setVisibility(VISIBLE);
                resetCoupleList();
            }
        });
    }

    /**
     * 分享时默认隐藏心爱之人为空的位置
     */
    private void hideShareCoupleEmpty() {
        if (mCoupleUserCount == 0) {
            mTvSomeTitle.setVisibility(INVISIBLE);
        }
        // Slot i is visible only when more than i witnesses exist. Example: 3 witnesses shows
        // slots 0 to 2 and hides 3 to 7. With 8 or more, all slots stay visible. The title is
        // hidden only when there are none.
        mSomeOne.setVisibility(mCoupleUserCount > 0 ? VISIBLE : INVISIBLE);
        mSomeOneName.setVisibility(mCoupleUserCount > 0 ? VISIBLE : INVISIBLE);
        mSomeTwo.setVisibility(mCoupleUserCount > 1 ? VISIBLE : INVISIBLE);
        mSomeTwoName.setVisibility(mCoupleUserCount > 1 ? VISIBLE : INVISIBLE);
        mSomeThree.setVisibility(mCoupleUserCount > 2 ? VISIBLE : INVISIBLE);
        mSomeThreeName.setVisibility(mCoupleUserCount > 2 ? VISIBLE : INVISIBLE);
        mSomeFour.setVisibility(mCoupleUserCount > 3 ? VISIBLE : INVISIBLE);
        mSomeFourName.setVisibility(mCoupleUserCount > 3 ? VISIBLE : INVISIBLE);
        mSomeFive.setVisibility(mCoupleUserCount > 4 ? VISIBLE : INVISIBLE);
        mSomeFiveName.setVisibility(mCoupleUserCount > 4 ? VISIBLE : INVISIBLE);
        mSomeSix.setVisibility(mCoupleUserCount > 5 ? VISIBLE : INVISIBLE);
        mSomeSixName.setVisibility(mCoupleUserCount > 5 ? VISIBLE : INVISIBLE);
        mSomeSeven.setVisibility(mCoupleUserCount > 6 ? VISIBLE : INVISIBLE);
        mSomeSevenName.setVisibility(mCoupleUserCount > 6 ? VISIBLE : INVISIBLE);
        mSomeEight.setVisibility(mCoupleUserCount > 7 ? VISIBLE : INVISIBLE);
        mSomeEightName.setVisibility(mCoupleUserCount > 7 ? VISIBLE : INVISIBLE);
    }

    private void resetCoupleList() {
        // This must read the last name slot before the loop below makes it visible. An invisible
        // last slot means hideShareCoupleEmpty hid something, so the title is restored.
        if (mSomeEightName.getVisibility() == INVISIBLE) {
            mTvSomeTitle.setVisibility(VISIBLE);
        }
        mSomeOne.setVisibility(VISIBLE);
        mSomeOneName.setVisibility(VISIBLE);
        mSomeTwo.setVisibility(VISIBLE);
        mSomeTwoName.setVisibility(VISIBLE);
        mSomeThree.setVisibility(VISIBLE);
        mSomeThreeName.setVisibility(VISIBLE);
        mSomeFour.setVisibility(VISIBLE);
        mSomeFourName.setVisibility(VISIBLE);
        mSomeFive.setVisibility(VISIBLE);
        mSomeFiveName.setVisibility(VISIBLE);
        mSomeSix.setVisibility(VISIBLE);
        mSomeSixName.setVisibility(VISIBLE);
        mSomeSeven.setVisibility(VISIBLE);
        mSomeSevenName.setVisibility(VISIBLE);
        mSomeEight.setVisibility(VISIBLE);
        mSomeEightName.setVisibility(VISIBLE);
    }

    // 创建Bitmap
    public Bitmap createBitmap(View v) {

        // ARGB_8888 uses 4 bytes per pixel, so 1080x1920 is about 8.3 MB. A view with zero width
        // or height makes createBitmap throw, and the share click catches it.
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(),
                v.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas c = new Canvas(bitmap);

        v.draw(c);

        return bitmap;
    }

    private void displayWeddingRing(String id, boolean isAnim) {
        if (mSenderAgreeAnim == null || mReceiverAgreeAnim == null) {
            return;
        }
        int ringPic = getRingRes(id);
        // A resource id of 0 marks an unknown gift_type, and no ring is shown.
        if (ringPic == 0) {
            return;
        }
        if (isAnim) {
            int[] outLocationSender = new int[2];
            mSenderAgreeAnim.getLocationOnScreen(outLocationSender);
            float startX = outLocationSender[0];
            float startY = outLocationSender[1];
            int[] outLocationReceiver = new int[2];
            mReceiverAgreeAnim.getLocationOnScreen(outLocationReceiver);
            float stopX = outLocationReceiver[0];
            float stopY = outLocationReceiver[1];
            // A quarter of the horizontal distance. Example: startX=100, stopX=500 gives step=100,
            // control points (200, startY+300) and (400, stopY+300). The curve bows downward on
            // screen. If stopX < startX, step is negative and it bows upward instead.
            float step = (stopX - startX) / 4;
            ValueAnimator animator;
            PointF controlPoint1;
            PointF controlPoint2;
            PointF start;
            PointF stop;
            if (isProposer(id)) {
                start = new PointF(startX, startY);
                stop = new PointF(stopX, stopY);
                controlPoint1 = new PointF(startX + step, startY + 3 * step);
                controlPoint2 = new PointF(stopX - step, stopY + 3 * step);
            } else if (isProposee(id)) {
                start = new PointF(stopX, stopY);
                stop = new PointF(startX, startY);
                controlPoint1 = new PointF(stopX - step, stopY + 3 * step);
                controlPoint2 = new PointF(startX + step, startY + 3 * step);
            } else {
                return;
            }
            // Width and height both come from the sender anchor's width, so the flying ring is
            // square.
            View ring = EffectsTaskFactory.INSTANCE.createAnimImageView(getContext(), ringPic, start, mSenderAgreeAnim.getWidth(), mSenderAgreeAnim.getWidth());
            animator = EffectsTaskFactory.INSTANCE.createCurvePathAnimator(ring, controlPoint1, controlPoint2, start, stop, 2000, false);
            addView(ring);
            animator.start();
            return;
        }
        // Without animation, the ring is placed directly on the partner's anchor. This is the end
        // state that the animated path reaches.
        if (isProposer(id)) {
            mReceiverAgreeAnim.setBackgroundResource(ringPic);
        } else if (isProposee(id)) {
            mSenderAgreeAnim.setBackgroundResource(ringPic);
        }
    }

    private int getRingRes(String id) {
        // The proposer's ring uses the _a images and the proposee's uses the _b images. Any
        // gift_type other than the two constants yields 0.
        if (isProposer(id) && mMarryInfo != null) {
            String gift_type = mMarryInfo.gift_type;
            switch (gift_type) {
                case COUPLE_DIM_RING:
                    return R.mipmap.ico_cp_ring999_a;
                case COUPLE_RING:
                    return R.mipmap.ico_cp_ring199_a;
            }
        }
        if (isProposee(id) && mMarryInfo != null) {
            String gift_type = mMarryInfo.gift_type;
            switch (gift_type) {
                case COUPLE_DIM_RING:
                    return R.mipmap.ico_cp_ring999_b;
                case COUPLE_RING:
                    return R.mipmap.ico_cp_ring199_b;
            }
        }
        return 0;
    }

    private void updateIdoStatus(String id, boolean isIDo, boolean canFinish, boolean isAnim) {
        // This only acts when isIDo is true. The press background and the cleared listener stop
        // the same user from sending iDo again, and the pulsing button background is stopped and
        // removed.
        if (isProposer(id) && isIDo) {
            if (mSenderAgree != null) {
                mSenderAgree.setBackgroundResource(R.drawable.ic_btn_cp_press);
                if(isAnim){
                    mSenderAgreeAnim.setImageDrawable(mAnimationSenderDrawable);
                    mAnimationSenderDrawable.start();
                }
                mSenderAgree.setOnClickListener(null);

                displayWeddingRing(id, isAnim);

                if (mAnimationSenderDrawableButton != null && mAnimationSenderDrawableButton.isRunning()) {
                    mAnimationSenderDrawableButton.stop();
                    mSenderBg.setBackground(null);
                }
            }
        }
        if (isProposee(id) && isIDo) {
            if (mReceiverAgree != null) {
                mReceiverAgree.setBackgroundResource(R.drawable.ic_btn_cp_press);
                if(isAnim) mReceiverAgreeAnim.setImageDrawable(mAnimationReceiverDrawable);
                if(isAnim) mAnimationReceiverDrawable.start();
                mReceiverAgree.setOnClickListener(null);

                displayWeddingRing(id, isAnim);
                if (mAnimationReceiverDrawableButton != null && mAnimationReceiverDrawableButton.isRunning()) {
                    mAnimationReceiverDrawableButton.stop();
                    mReceiverBg.setBackground(null);
                }
            }
        }
        // The finish button is shown independently of id, whenever the caller says both sides have
        // agreed.
        if (canFinish) {
            mFinish.setVisibility(VISIBLE);
        }
    }

    private boolean isProposer(String id) {
        if (!TextUtils.isEmpty(id) && mMarryInfo != null && mMarryInfo.proposer != null) {
            return id.equals(mMarryInfo.proposer.id);
        }
        return false;
    }

    private boolean isProposee(String id) {
        if (!TextUtils.isEmpty(id) && mMarryInfo != null && mMarryInfo.proposee != null) {
            return id.equals(mMarryInfo.proposee.id);
        }
        return false;
    }

    /**
     * Indexes 0 to 7 map to the eight slots, and higher indexes are ignored. A filled slot loses
     * its click listener so it can no longer request to be a witness. Avatars load at 50dp square.
     */
    private void updateWitness(int witnessNum, MarryInfo.CoupleUser witness) {
        switch (witnessNum) {
            case 0:
                if (mSomeOne != null && mSomeOneName != null) {
                    mSomeOne.setOnClickListener(null);
                    ImageUtils.loadUrlCroppedOrResource(getContext(), witness.avatar, mSomeOne, DensityUtil.dip2px(getContext(), 50), DensityUtil.dip2px(getContext(), 50), WerewolfKt.defaultHeadResource());
                    mSomeOneName.setText(witness.name);
                }
                break;
            case 1:
                if (mSomeTwo != null && mSomeTwoName != null) {
                    mSomeTwo.setOnClickListener(null);
                    ImageUtils.loadUrlCroppedOrResource(getContext(), witness.avatar, mSomeTwo, DensityUtil.dip2px(getContext(), 50), DensityUtil.dip2px(getContext(), 50), WerewolfKt.defaultHeadResource());
                    mSomeTwoName.setText(witness.name);
                }
                break;
            case 2:
                if (mSomeThree != null && mSomeThreeName != null) {
                    mSomeThree.setOnClickListener(null);
                    ImageUtils.loadUrlCroppedOrResource(getContext(), witness.avatar, mSomeThree, DensityUtil.dip2px(getContext(), 50), DensityUtil.dip2px(getContext(), 50), WerewolfKt.defaultHeadResource());
                    mSomeThreeName.setText(witness.name);
                }
                break;
            case 3:
                if (mSomeFour != null && mSomeFourName != null) {
                    mSomeFour.setOnClickListener(null);
                    ImageUtils.loadUrlCroppedOrResource(getContext(), witness.avatar, mSomeFour, DensityUtil.dip2px(getContext(), 50), DensityUtil.dip2px(getContext(), 50), WerewolfKt.defaultHeadResource());
                    mSomeFourName.setText(witness.name);
                }
                break;
            case 4:
                if (mSomeFive != null && mSomeFiveName != null) {
                    mSomeFive.setOnClickListener(null);
                    ImageUtils.loadUrlCroppedOrResource(getContext(), witness.avatar, mSomeFive, DensityUtil.dip2px(getContext(), 50), DensityUtil.dip2px(getContext(), 50), WerewolfKt.defaultHeadResource());
                    mSomeFiveName.setText(witness.name);
                }
                break;
            case 5:
                if (mSomeSix != null && mSomeSixName != null) {
                    mSomeSix.setOnClickListener(null);
                    ImageUtils.loadUrlCroppedOrResource(getContext(), witness.avatar, mSomeSix, DensityUtil.dip2px(getContext(), 50), DensityUtil.dip2px(getContext(), 50), WerewolfKt.defaultHeadResource());
                    mSomeSixName.setText(witness.name);
                }
                break;
            case 6:
                if (mSomeSeven != null && mSomeSevenName != null) {
                    mSomeSeven.setOnClickListener(null);
                    ImageUtils.loadUrlCroppedOrResource(getContext(), witness.avatar, mSomeSeven, DensityUtil.dip2px(getContext(), 50), DensityUtil.dip2px(getContext(), 50), WerewolfKt.defaultHeadResource());
                    mSomeSevenName.setText(witness.name);
                }
                break;
            case 7:
                if (mSomeEight != null && mSomeEightName != null) {
                    mSomeEight.setOnClickListener(null);
                    ImageUtils.loadUrlCroppedOrResource(getContext(), witness.avatar, mSomeEight, DensityUtil.dip2px(getContext(), 50), DensityUtil.dip2px(getContext(), 50), WerewolfKt.defaultHeadResource());
                    mSomeEightName.setText(witness.name);
                }
                break;
        }
    }

    /**
     * A null list leaves the count and the slots untouched. The count is the full list size even
     * above 8. Slots from a longer earlier list are not cleared.
     */
    private void updateWitnesses(List<MarryInfo.CoupleUser> witnesses) {
        if (witnesses == null) {
            return;
        }
        mCoupleUserCount = witnesses.size();
        for (int i = 0; i < witnesses.size(); i++) {
            updateWitness(i, witnesses.get(i));
        }
    }

    private final AbstractSocketMessageHandler mMessageHandler = new AbstractSocketMessageHandler() {
        @Override
        public void handleWedding(VoiceMessageBean messageBean) {
            // The info is stored in the data source before initWedding runs, so initMarry can
            // rebuild the same state later.
            MarryInfo room = JsonUtils.fromJson3(messageBean.payload.toString(), MarryInfo.class);
            if (room != null) {
                LantaRenDataSourceManager.getInstance().updateMarryInfo(room);
                //这里开启结婚逻辑
                mMarryInfo = room;
                initWedding(true);
            }
        }

        @Override
        public void handlePropose(VoiceMessageBean messageBean) {
            MarryInfo room = JsonUtils.fromJson3(messageBean.payload.toString(), MarryInfo.class);
            if (room != null) {
                LantaRenDataSourceManager.getInstance().updateMarryInfo(room);
                mMarryInfo = room;
                //开启求婚逻辑
                if (room.proposee != null) {
                    // Every client stores the proposal, but only the proposee opens the propose
                    // view.
                    if (mMarryInfo.proposee.id.equals(GlobalUserState.getGlobalState().getUserId())) {
                        initPropose(true);
                    }
                }
            }
        }

        @Override
        public void handleProposeResult(VoiceMessageBean messageBean) {
            boolean isAccept = messageBean.payload.optBoolean("accept");
            // Only the proposer is told about a rejection, but every client drops the stored marry
            // info. Acceptance is not handled here. The wedding message starts the next step.
            if (!isAccept && isProposer(GlobalUserState.getGlobalState().getUserId())) {
                ToastUtils.enqueueResId(R.string.couple_propose_disagree);
            }
            if (!isAccept) {
                LantaRenDataSourceManager.getInstance().clearMarryInfo();
            }
        }

        @Override
        public void handleIdo(VoiceMessageBean messageBean) {
            if (mInWedding) {
                String id = messageBean.payload.optString("id");
                boolean canFinish = messageBean.payload.optBoolean("can_finish");
                mSafeHandler.postSafely(() -> updateIdoStatus(id, true, canFinish, true));
            }
        }

        @Override
        public void handleBeWitness(VoiceMessageBean messageBean) {
            //特殊逻辑，动态更新"心爱之人"
            if (mInWedding) {
                // The whole payload is parsed as MarryInfo, but only its witness list is used.
                MarryInfo room = JsonUtils.fromJson3(messageBean.payload.toString(), MarryInfo.class);
                if (room != null) {
                    mSafeHandler.postSafely(() -> updateWitnesses(room.witnesses));
                }
            }
        }

        @Override
        public void handleEndWedding(VoiceMessageBean messageBean) {
            stopWeddingMarch();
            finish();
            mSafeHandler.release();
        }

        @Override
        public void handleRestoreRoom(VoiceMessageBean messageBean) {
            RestoreResult restoreResult = JsonUtils.getGson().fromJson(messageBean.payload.toString(), RestoreResult.class);
            // Restores the same two steps as initMarry, from the restore payload's merry field.
            if (restoreResult.merry != null) {
                LantaRenDataSourceManager.getInstance().updateMarryInfo(restoreResult.merry);
                mMarryInfo = restoreResult.merry;
                if (restoreResult.merry.step.equals("wedding")) {
                    initWedding(false);
                } else if (mMarryInfo.step.equals("propose")) {
                    initPropose(false);
                }
            }
        }

        @Override
        public void destroy() {

        }
    };


    private void playWeddingMarch() {
        // Only the proposer's client starts the wedding music.
        if (isProposer(GlobalUserState.getGlobalState().getUserId())) {
            playWeddingMusic();
        }
    }

    private void stopWeddingMarch() {
        stopWeddingMusic();
    }

    public void setGmeEngineManager(GmeEngineManager gmeEngineManager) {
        this.gmeEngineManager = gmeEngineManager;
    }

    private void playWeddingMusic() {
        if (gmeEngineManager == null) {
            return;
        }
        // startAccompany takes a file path, so the raw resource is copied to storage on a worker
        // thread. The file is named from the resource id plus ".mp3" and is overwritten on each
        // play. Playback starts on the UI thread through post.
        ThreadToolKit.executeOnWorkerPool(() -> {
            try {
                // 读取音乐文件
                int rawResId = R.raw.media_wedding;
                InputStream inputStream = cybemex.project.MainApplication.getApplicationInstance().getResources().openRawResource(rawResId);
                byte[] musicBytes = IoUtils.readBytes(inputStream);
                String musicRawName = rawResId + ".mp3";
                String musicRawPath = StorageToolKit.getStoragePath(AppContext.getContext(), "orange_wolf_raw_file");
                File musicRawFile = new File(musicRawPath, musicRawName);
                Logger2.d(TAG, "play wedding music, path is " + musicRawFile.getAbsolutePath());
                try (FileOutputStream fos = new FileOutputStream(musicRawFile)) {
                    fos.write(musicBytes);
                }
                post(() -> {
                    gmeEngineManager.startAccompany(musicRawFile.getAbsolutePath(), -1);
                    gmeEngineManager.setAccompanyVolume(40);
                });
            } catch (Exception e) {
                e.printStackTrace();
                Logger2.d(TAG, "error occur when startMusicCompany, error is " + e.getMessage());
            }
        });
    }

    /**
     * Reached on every client's teardown, including clients that never started the music. It also
     * closes the microphone. Failures are only logged.
     */
    private void stopWeddingMusic() {
        try {
            if (gmeEngineManager != null) {
                Logger2.d(TAG, "stopWeddingMusic");
                gmeEngineManager.closeMic();
                gmeEngineManager.stopAccompany();
            }
        } catch (Exception e) {
            Logger2.d(TAG, "error occur when stopWeddingMusic, error is: " + e.getMessage());
            e.printStackTrace();
        }
    }

}
