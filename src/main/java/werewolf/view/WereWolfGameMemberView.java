/*
 * Drives one numbered seat of the werewolf room: it binds the seat's child views inside the shared
 * game root, then redraws them as room and game events arrive from the room context, to which it
 * registers itself as a process listener. The seat's state lives in mPositionMember plus a few
 * flags (hasPerson, isSpeechTime, canSelect, isInSelectProcess), and most handlers only touch the
 * views when the event's position matches mPosition. Speech progress and the short spoken
 * countdown run on two separate CountDownTask timers whose ticks are posted through mSafeHandler.
 * Seat numbers here start at 1, while several server payloads count from 0, so those handlers
 * shift by one. destroy() must be called to stop both timers and unregister every listener added
 * in the constructor.
 */
package werewolf.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import threading.TypedCallback;

import com.garteria.ImageUtils;

import com.cybemex.game.R;
import com.cybemex.lib_common.old.effect.EffectModels;
import com.cybemex.lib_common.old.effect.EffectsMainFestManager;
import com.cybemex.lib_common.old.effect.RoomLevelEffect;
import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper;
import com.cybemex.lib_common.old.model.ApplyResult;
import com.cybemex.lib_common.old.model.AssginedRoleResult;
import com.cybemex.lib_common.old.model.DeathInfo;
import com.cybemex.lib_common.old.model.GameOverResult;
import com.cybemex.lib_common.old.model.LinkResult;
import com.cybemex.lib_common.old.model.RestoreResult;
import com.cybemex.lib_common.old.model.ServerMessageEnterResult;
import com.cybemex.lib_common.old.model.StartResult;
import com.cybemex.lib_common.old.model.VoteResultInfo;
import com.cybemex.lib_common.old.model.action.ServerActionCountDown;
import com.cybemex.lib_common.old.model.action.ServerActionDeathInfoNew;
import com.cybemex.lib_common.old.model.action.ServerActionFightAwayResult;
import com.cybemex.lib_common.old.model.action.ServerActionStopPrepare;
import com.cybemex.lib_common.old.model.action.ServerActionSyncState;
import com.cybemex.lib_common.old.model.action.ServerActionUpdateUserInfo;
import com.cybemex.lib_common.old.utils.AppLifecycleDataStore;
import com.cybemex.lib_common.old.utils.CountDownTaskManager2;
import com.cybemex.lib_common.old.view.HeadDecorView;
import com.cybemex.lib_common.old.view.MicDecorView;
import com.cybemex.lib_common.old.view.VipNameView;
import com.squareup.picasso.Callback;
import com.mirezo.event.EventDispatcher;

import app.util2.ClickProtector;
import app.util2.CommonUtils;

import app.config2.WindowUtils;

import org.greenrobot.eventbus.EventBus;

import app.werewolf.WereWolfGameHandler;
import app.werewolf.WereWolfManifestHelper;

import java.lang.reflect.Field;
import java.util.List;

import lifecycle.Destroyable;

import app.toolkit.LogUtils;

import app.manifest.ManifestHolderListener;

import org.json.JSONObject;

import werewolf.ui.RoleViewHelper;

import selection.SelectionEvents;

import app.dispatch2.MainThreadPoster;

import game.dialog.UserDetailDialog;
import game.dialog.WereWolfRoleDetailDialog;

import werewolf.WereWolfRoomContext;
import werewolf.model.ClientActionEndKill;
import werewolf.model.ClientActionEndPk;
import werewolf.model.ClientActionSelectEnd;
import werewolf.model.ClientActionSelectStart;
import werewolf.model.ClientActionSelectState;
import werewolf.model.ClientActionStartKill;
import werewolf.model.ClientActionStartPK;
import werewolf.model.ClientActionUpdateMemberMark;
import werewolf.model.WereWolfGameMember;
import werewolf.model.WereWolfGameSurvivorsInfo;
import werewolf.model.WereWolfObserverMember;

/**
 * 狼人杀位置视图
 */
public class WereWolfGameMemberView extends WereWolfGameHandler implements Destroyable, View.OnClickListener , ManifestHolderListener {
    /**
     * Log tag shared by Log and LogUtils calls in this view.
     */
    private static final String TAG = "WereWolfGameMemberView";
    /**
     * Head border colour used when this seat belongs to the local user; other seats get
     * Other_Border_Color in turnIntoHasPerson.
     */
    private static final int Self_Border_Color = Color.parseColor("#ffc44c");
    private static final int Other_Border_Color = Color.parseColor("#1D9CF9");
    /**
     * Per-instance key built from the identity hash code; the same string registers both
     * EventDispatcher callbacks in the constructor and unregisters them in destroy(), so it must
     * not change over the object's life.
     */
    private final String mMemberKey = "" + hashCode();
    /**
     * Room context that supplies members, positions, game state and the root layout, and that
     * delivers the handle* callbacks.
     */
    private final WereWolfRoomContext mWolfGameContext;
    private final Context mAndroidContext;
    /**
     * Seat number counted from 1; seats 1 to 6 are treated as the left column by isLeft().
     */
    private final int mPosition;

    /**
     * root view
     */
    private View mRootView;
    /**
     * Resource id of this seat's root view, resolved by reflection in initView and compared in
     * onClick to accept clicks on the root only.
     */
    private int mRootViewId;
    private VipNameView mPositionName = null;
    private ImageView mPositionState;
    private TextView mPositionView;
    /**
     * Both left and right number labels are kept; initView picks one as mPositionView depending on
     * the side of the seat.
     */
    private TextView mLeftPositionView;
    private TextView mRightPositionView;
    /**
     * Ready badge; for left-column seats it is the view on the right side and vice versa, see
     * initView.
     */
    private View mPrepareView;
    /**
     * The three bottom badges are the lover (left), sheriff (mid) and hands-up (right) markers,
     * set by setLover, setSheriff and setHandsUp.
     */
    private ImageView mBottomLeftTag;
    private ImageView mBottomMidTag;
    private ImageView mBottomRightTag;
    private ImageView mTag;
    /**
     * Flag image shown for the mark the local user put on this seat; the mark string is kept in
     * mPositionMark.
     */
    private ImageView mMarkTag;
    private HeadDecorView mMemberHead;
    private View mSpeechTurn = null;
    private View mMaster = null;
    /**
     * Current mark text, empty when no mark is set; handed to UserDetailDialog when the seat is
     * clicked.
     */
    private String mPositionMark = "";
    private View mPositionSpeaking = null;
    private View mSpeakShadow = null;
    private View mSelfTag = null;
    private RoundProgressBar mPositionSpeakingProgress = null;
    private MicDecorView mPositionSpeakingAnim = null;
    private TextView mPositionSpeakCountDown = null;
    /**
     * Timer for the seat's timed speech turn that feeds mPositionSpeakingProgress; replaced on
     * each turnIntoSpeech call.
     */
    private CountDownTaskManager2.CountDownTask mCountDownTask = null;
    /**
     * Second timer used only by handleServerActionCountDown for the number shown in
     * mPositionSpeakCountDown.
     */
    private CountDownTaskManager2.CountDownTask mSpeakCountDownTask = null;
    private View mPositionDead = null;
    private ImageView mPositionDeadReasonIv = null;
    private TextView mPositionDeadReasonTv = null;
    private ImageView mSelectedStateView = null;
    private AlphaBreatheView mBreatheView = null;
    private WerewolfKillSelectView mWerewolfKillSelectView = null;
    private View mMemberPk = null;

    /**
     * business
     */
    private boolean isSpeechTime = false;
    /**
     * True while a member is drawn in the seat; set by turnIntoHasPerson, cleared by the empty and
     * locked states, and checked in onClick.
     */
    private boolean hasPerson = false;
    /**
     * False while any seat runs a select or kill process, which blocks opening the user detail
     * dialog from a click.
     */
    private boolean canSelect = true;
    /**
     * True while this seat is a selectable target, so a click selects the seat instead of opening
     * the detail dialog.
     */
    private boolean isInSelectProcess = false;

    /**
     * Member currently shown in this seat, or null when the seat is empty or locked; many handlers
     * return early on null.
     */
    private WereWolfGameMember mPositionMember = null;

    /**
     * business handle
     */
    private final MainThreadPoster mSafeHandler = new MainThreadPoster();

    /**
     * Order matters: views are bound by initView before initEnterData and initBreathView use them,
     * and the listeners are added only after the views exist so no event reaches unbound fields.
     */
    public WereWolfGameMemberView(WereWolfRoomContext context, int position) {
        mWolfGameContext = context;
        mAndroidContext = context.getAndroidContext();
        mPositionMember = mWolfGameContext.getGameMember(position);
        mPosition = position;
        initView(mWolfGameContext.getGameRootView());
        initEnterData();
        mWolfGameContext.registerProcessListener(this);
        EffectsMainFestManager.aManager.mWereWolfManifestHolder.addListener(this);
        initBreathView();
        // Hides the whole seat while a marker effect event is active; the NoticeEvent callback
        // below makes it visible again.
        EventDispatcher.INSTANCE.register(mMemberKey, new TypedCallback<EffectModels.MarkerEvent>(EffectModels.MarkerEvent.class) {
            @Override
            public void handle(EffectModels.MarkerEvent event) {
                mRootView.setVisibility(View.INVISIBLE);
            }
        });
        EventDispatcher.INSTANCE.register(mMemberKey, new TypedCallback<EffectModels.NoticeEvent>(EffectModels.NoticeEvent.class) {
            @Override
            public void handle(EffectModels.NoticeEvent event) {
                mRootView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Sizes the breathing halo to 1.1 times the member width, so a 100 px seat gives a 110 x 110
     * px halo, and sets its pulse duration to 300.
     */
    private void initBreathView() {
        // Must run after initView, which is where mBreatheView is looked up.
        ViewGroup.LayoutParams params = mBreatheView.getLayoutParams();
        int size = (int) (mWolfGameContext.getWereWolfMemberWidth() * 1.1f);
        params.height = params.width = size;
        mBreatheView.setDuration(300);
    }

    /**
     * Reads the member again from the context and picks the non-game layout for an occupied seat
     * or the empty or locked layout otherwise.
     */
    private void initEnterData() {
        WereWolfGameMember member = mWolfGameContext.getGameMember(mPosition);
        if (member != null) {
            turnIntoGaming(false);
        } else {
            turnIntoNoPerson();
        }
    }

    /**
     * Finds this seat's root by building the field name id_werewolf_game_position_ plus the seat
     * number and reading that static int field by reflection, e.g. seat 3 reads
     * id_werewolf_game_position_3; a missing field is only printed, leaving every view field null.
     */
    private void initView(View root) {
        String id = "id_werewolf_game_position_" + mPosition;
        try {
            Field idField = R.id.class.getField(id);
            mRootViewId = idField.getInt(null);
            ViewGroup view = root.findViewById(mRootViewId);
            mRootView = view;
            // Clicks on the root go through a ClickProtector with a 500 ms time intercept, so
            // rapid repeated taps within that window are dropped before onClick runs.
            ClickProtector clickProtector = new ClickProtector() {
                @Override
                public void onClickWithProtector(View v) {
                    WereWolfGameMemberView.this.onClick(v);
                }
            };
            clickProtector.addIntercept(new ClickProtector.TimeIntercept(500L));
            mRootView.setOnClickListener(clickProtector);
            int member_position_left = R.id.member_position_left;
            mLeftPositionView = view.findViewById(member_position_left);
            mRightPositionView = view.findViewById(R.id.member_position_right);
            // Left-column seats show the number on the left label; right-column seats use the
            // right label.
            if (isLeft()) {
                mPositionView = mLeftPositionView;
                mPositionView.setVisibility(View.VISIBLE);
            } else {
                mPositionView = mRightPositionView;
                mPositionView.setVisibility(View.VISIBLE);
            }
            mPositionView.setText(Integer.toString(mPosition));
            mMemberHead = view.findViewById(R.id.member_head);
            mPositionName = view.findViewById(R.id.member_name);
            mPositionState = view.findViewById(R.id.member_state);
            // The ready badge and role tag are chosen by side: a left seat gets the right-hand
            // ready badge and the left tag, a right seat the opposite pair.
            if (isLeft()) {
                mPrepareView = view.findViewById(R.id.member_prepare_right);
                mTag = view.findViewById(R.id.member_left_tag);
                mTag.setVisibility(View.VISIBLE);
            } else {
                mPrepareView = view.findViewById(R.id.member_prepare_left);
                mTag = view.findViewById(R.id.member_right_tag);
                mTag.setVisibility(View.VISIBLE);
            }
            mMarkTag = view.findViewById(R.id.member_mark_tag);
            mBottomLeftTag = view.findViewById(R.id.member_bottom_left_tag);
            mBottomMidTag = view.findViewById(R.id.member_bottom_mid_tag);
            mBottomRightTag = view.findViewById(R.id.member_bottom_right_tag);
            mPositionSpeakCountDown = (TextView) view.findViewById(R.id.member_speaking_countdown);
            // Countdown text size is 35% of the member width in pixels, e.g. 100 px width gives 35
            // px text.
            mPositionSpeakCountDown.setTextSize(TypedValue.COMPLEX_UNIT_PX, mWolfGameContext.getWereWolfMemberWidth() * 0.35f);
            mPositionSpeaking = view.findViewById(R.id.member_speak);
            mPositionSpeakingProgress = (RoundProgressBar) view.findViewById(R.id.member_speak_progress);
            mPositionSpeakingAnim = (MicDecorView) view.findViewById(R.id.member_speaking);
            // Starts the mic animation with the resources for speaking outside a timed speech
            // turn; turnIntoSpeech switches to the in-speech set.
            setDefaultMicAnimNotInSpeech();
            mPositionDead = view.findViewById(R.id.member_dead);
            mPositionDeadReasonIv = (ImageView) view.findViewById(R.id.member_dead_ico);
            mPositionDeadReasonTv = (TextView) view.findViewById(R.id.member_dead_reason);
            mSpeechTurn = view.findViewById(R.id.id_werewolf_member_speech_turn);
            mSpeechTurn.setVisibility(View.GONE);
            mMaster = view.findViewById(R.id.member_room_master);
            mMaster.setVisibility(View.GONE);
            mSpeakShadow = view.findViewById(R.id.member_speak_shadow);
            mSpeakShadow.setVisibility(View.GONE);
            mSelectedStateView = (ImageView) view.findViewById(R.id.member_select_state);
            mSelectedStateView.setVisibility(View.GONE);
            mBreatheView = (AlphaBreatheView) view.findViewById(R.id.member_breathe_view);
            mBreatheView.setVisibility(View.GONE);
            mWerewolfKillSelectView = (WerewolfKillSelectView) view.findViewById(R.id.kill_view);
            // The kill view is told its seat number before it is hidden, so it can match kill
            // marks later.
            mWerewolfKillSelectView.setPosition(mPosition);
            mWerewolfKillSelectView.setVisibility(View.GONE);
            mMemberPk = view.findViewById(R.id.member_pk);
            mMemberPk.setVisibility(View.GONE);
            mSelfTag = view.findViewById(R.id.self_member_tag);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
    }

    public View getView() {
        return mRootView;
    }

    /**
     * Seats 1 to 6 are left, 7 and above right; e.g. seat 6 is left and seat 7 is right.
     */
    private boolean isLeft() {
        return mPosition <= 6;
    }

    private boolean isRight() {
        return !isLeft();
    }

    /**
     * Swaps the mic animation frames to the set used during the seat's own timed speech turn.
     */
    private void setDefaultMicAnimInSpeech() {
        mPositionSpeakingAnim.setDefaultFirstFrameRes(R.drawable.ico_werewolf_mic_speak_in_speech_0);
        mPositionSpeakingAnim.setDefaultAnimRes(R.drawable.drawable_werewolf_mic_speak_in_speech);
    }

    private void setDefaultMicAnimNotInSpeech() {
        mPositionSpeakingAnim.setDefaultFirstFrameRes(R.drawable.ico_werewolf_mic_speak_0);
        mPositionSpeakingAnim.setDefaultAnimRes(R.drawable.drawable_werewolf_mic_speak);
    }

    /**
     * Maps the member's dead reason to an icon and text: "boom" and "voted" have their own pair,
     * while an empty or any other reason falls back to the normal death icon and text; nothing
     * changes when no member is set.
     */
    private void showDeadReason() {
        if (this.mPositionMember != null) {
            if (TextUtils.isEmpty(mPositionMember.deadReason)) {
                mPositionDeadReasonIv.setImageResource(R.drawable.ico_dead_normal);
                mPositionDeadReasonTv.setText(R.string.werewolf_member_dead_normal);
            } else {
                switch (mPositionMember.deadReason) {
                    case "boom": {
                        applyDeadReason(R.drawable.ico_dead_boomed, R.string.string_werewolf_game_over_role_status_self_boom);
                        break;
                    }
                    case "voted": {
                        applyDeadReason(R.drawable.ico_dead_voted, R.string.werewolf_member_dead_voted);
                        break;
                    }
                    default: {
                        mPositionDeadReasonIv.setImageResource(R.drawable.ico_dead_normal);
                        mPositionDeadReasonTv.setText(R.string.werewolf_member_dead_normal);
                        break;
                    }
                }
            }
        }
    }

    private void applyDeadReason(int icon, int strRes) {
        mPositionDeadReasonIv.setImageResource(icon);
        mPositionDeadReasonTv.setText(strRes);
    }

    /**
     * Shows the speaking container and, only for a dead member, gives it a self or other
     * background; a living member's container gets no background.
     */
    private void showPositionSpeakingContainer() {
        mPositionSpeaking.setVisibility(View.VISIBLE);
        if (this.mPositionMember == null) {
            return;
        }
        if (mPositionMember.isDead) {
            if (mWolfGameContext.isSelfPosition(mPosition)) {
                mPositionSpeaking.setBackgroundResource(R.drawable.drawable_werewolf_shape_member_self_speaking);
            } else {
                mPositionSpeaking.setBackgroundResource(R.drawable.drawable_werewolf_shape_member_other_speaking);
            }
        } else {
            mPositionSpeaking.setBackground(null);
        }
    }

    /**
     * Uses INVISIBLE rather than GONE, so the container keeps its layout space.
     */
    private void gonePositionSpeakingContainer() {
        mPositionSpeaking.setVisibility(View.INVISIBLE);
    }

    private void showSpeechTurn() {
        mSpeechTurn.setVisibility(View.VISIBLE);
    }

    private void dismissSpeechTurn() {
        mSpeechTurn.setVisibility(View.GONE);
    }

    /**
     * Marks the seat as actively talking: the mic animation starts, any spoken countdown is
     * cancelled and hidden, and the progress ring is shown only while isSpeechTime is true.
     */
    private void turnIntoSpeaking() {
        // Visibility is captured before being forced to VISIBLE, so the background logic in
        // showPositionSpeakingContainer runs only when the container was hidden before this call.
        boolean containerShown = mPositionSpeaking.getVisibility() == View.VISIBLE;
        mPositionSpeaking.setVisibility(View.VISIBLE);
        mPositionSpeakingAnim.postStartDefaultAnim();
        /**
         * 取消倒计时
         */
        cancelSpeakCountDown();
        mPositionSpeakCountDown.setVisibility(View.GONE);

        if (!containerShown) {
            showPositionSpeakingContainer();
        }
        if (isSpeechTime) {
            mPositionSpeakingProgress.setVisibility(View.VISIBLE);
        } else {
            mPositionSpeakingProgress.setVisibility(View.INVISIBLE);
        }
        // A living member with a known role gets the speaking style of the role tag.
        if (mPositionMember != null) {
            if (!mPositionMember.isDead) {
                if (!TextUtils.isEmpty(mPositionMember.memberRole)) {
                    RoleViewHelper.setTagImage(mTag, isLeft(), true);
                }
            }
        }
    }

    /**
     * Releases and stops the spoken countdown timer and drops the reference, so a later call is a
     * no-op.
     */
    private void cancelSpeakCountDown() {
        if (this.mSpeakCountDownTask != null) {
            this.mSpeakCountDownTask.release();
            this.mSpeakCountDownTask.stopTimer();
            this.mSpeakCountDownTask = null;
        }
    }

    /**
     * Stops the talking animation; during a timed speech turn the container and progress ring stay
     * visible, outside one they are hidden.
     */
    private void turnIntoUnSpeak() {
        if (isSpeechTime) {
            mPositionSpeaking.setVisibility(View.VISIBLE);
            mPositionSpeakingAnim.postStopAnim(true);
            mPositionSpeakingProgress.setVisibility(View.VISIBLE);
            showPositionSpeakingContainer();
        } else {
            mPositionSpeakingAnim.postStopAnim(false);
            mPositionSpeakingProgress.setVisibility(View.INVISIBLE);
            gonePositionSpeakingContainer();
        }

        if (mPositionMember != null) {
            if (!mPositionMember.isDead) {
                RoleViewHelper.setTagImage(mTag, isLeft(), false);
            }
        }
    }

    /**
     * For a locked seat the empty layout is applied first and then overwritten with the lock icon,
     * so both reset steps run.
     */
    private void turnIntoNoPerson() {
        if (mWolfGameContext.positionIsLocked(mPosition)) {
            turnIntoNoPersonInner();
            turnIntoLock();
        } else {
            turnIntoNoPersonInner();
        }
    }

    /**
     * Resets every occupied-seat view to the empty look and clears hasPerson and mPositionMember;
     * the level effect for this seat is posted first.
     */
    private void turnIntoNoPersonInner() {
        RoomLevelEffect.postEffectItem(mPosition);
        mPositionState.setVisibility(View.VISIBLE);
        mSelfTag.setVisibility(View.GONE);
        mMemberHead.setVisibility(View.INVISIBLE);
        mMemberHead.clearHeadDecorate();
        mMemberHead.stopUpSeatAnim();
        mPositionState.setImageResource(R.mipmap.ico_werewolf_member_empty);
        updateRoomMaster(false);
        mPositionName.setText("");
        gonePositionSpeakingContainer();
        mPositionDead.setVisibility(View.GONE);
        badgeAlphaChange(false);
        clearBottomTag();
        mPrepareView.setVisibility(View.GONE);
        RoleViewHelper.resetImageView(mTag);
        hasPerson = false;
        mPositionMember = null;
    }

    /**
     * Same reset as the empty state but with the lock icon; it leaves the name, bottom badges and
     * role tag as they are, which is why turnIntoNoPerson runs turnIntoNoPersonInner before it.
     */
    private void turnIntoLock() {
        mPositionState.setVisibility(View.VISIBLE);
        mMemberHead.setVisibility(View.INVISIBLE);
        mMemberHead.clearHeadDecorate();
        mMemberHead.stopUpSeatAnim();
        mPositionState.setImageResource(R.mipmap.ico_werewolf_member_lock);
        gonePositionSpeakingContainer();
        mPositionDead.setVisibility(View.GONE);
        mPrepareView.setVisibility(View.GONE);
        badgeAlphaChange(false);
        hasPerson = false;
        mPositionMember = null;
    }

    /**
     * Draws an occupied seat from the given member, or falls back to turnIntoNoPerson on null;
     * callers such as handleUpSeat assign mPositionMember after this call, so updatePrepare at the
     * end still sees the previous member.
     */
    private void turnIntoHasPerson(WereWolfGameMember member) {
        if (member != null) {
            gonePositionSpeakingContainer();
            mPositionView.setVisibility(View.VISIBLE);
            mPositionDead.setVisibility(View.GONE);
            badgeAlphaChange(false);
            mPositionView.setText(Integer.toString(mPosition));
            // Registers the name view with the member id and name in the lifecycle data store
            // before the VIP styling is applied.
            AppLifecycleDataStore.INSTANCE.dataStoreRegister(this.mPositionName, member.memberId, member.memberName);
            mPositionName.applyVipInfoWithColor(member.vipInfo, Color.WHITE);
            mPositionState.setVisibility(View.GONE);
            mMemberHead.setVisibility(View.VISIBLE);
            mMemberHead.setHeadDecorate(member.avatar_box);
            mMemberHead.setUpSeatAnim(member.upSeatDecor);
            // The up-seat decoration is handed to the head view and then cleared on the member
            // object, so a later call with the same member passes an empty string.
            member.upSeatDecor = "";
            mPositionSpeakingAnim.setMicEffect(member.mic);
            // The avatar loads asynchronously into the head image with a default chosen by the
            // member's sex; both result callbacks are posted to the main thread.
            ImageUtils.loadThumbnailWithCallback(mAndroidContext, member.memberHead, WindowUtils.getHeadId(member.memberSex),
                    mMemberHead.getRealHeadImage(), new Callback() {
                        @Override
                        public void onSuccess() {
                            if (mSafeHandler != null) {
                                mSafeHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        onSuccessDeferred();
                                    }
                                });
                            }
                        }

                        @Override
                        public void onError(Exception e) {
                            if (mSafeHandler != null) {
                                mSafeHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        onErrorDeferred();
                                    }
                                });

                            }
                        }

                        // If the seat was emptied while the image loaded, the empty layout is
                        // applied again after the load finishes.
                        private void onErrorDeferred() {
                            Log.i(TAG, "Picasso onError: ");
                            if (mPositionMember == null) {
                                turnIntoNoPerson();
                            }
                        }

                        private void onSuccessDeferred() {
                            Log.i(TAG, "Picasso onSuccess: ");
                            if (mPositionMember == null) {
                                turnIntoNoPerson();
                            }
                        }
                    });
            hasPerson = true;
            if (mWolfGameContext.isSelfPosition(mPosition)) {
                mMemberHead.setBorderColor(Self_Border_Color);
            } else {
                mMemberHead.setBorderColor(Other_Border_Color);
            }
            // Ready badge follows member.isPrepare, subject to the game and room-master checks in
            // updatePrepare.
            updatePrepare(member.isPrepare);
        } else {
            turnIntoNoPerson();
        }
    }

    /**
     * Dims the three bottom badges to 30% opacity for a dead member and restores full opacity
     * otherwise.
     */
    private void badgeAlphaChange(boolean dead) {
        if (dead) {
            mBottomLeftTag.setAlpha(0.3f);
            mBottomMidTag.setAlpha(0.3f);
            mBottomRightTag.setAlpha(0.3f);
        } else {
            mBottomLeftTag.setAlpha(1.0f);
            mBottomMidTag.setAlpha(1.0f);
            mBottomRightTag.setAlpha(1.0f);
        }
    }

    private void clearBottomTag() {
        mBottomRightTag.setVisibility(View.GONE);
        mBottomMidTag.setVisibility(View.GONE);
        mBottomLeftTag.setVisibility(View.GONE);
    }


    /**
     * With true, clears pre-game decorations (master badge, role tag, bottom badges, ready badge)
     * and redraws the member; with false, resets to the lobby look, restores master and ready
     * state, and clears the mark.
     */
    private void turnIntoGaming(boolean isGaming) {
        if (isGaming) {
            mMaster.setVisibility(View.GONE);
            RoleViewHelper.resetImageView(mTag);
            clearBottomTag();
            mPrepareView.setVisibility(View.GONE);
            turnIntoHasPerson(this.mPositionMember);
        } else {
            //reset
            dismissSpeechTurn();
            if (mPositionMember != null) {
                RoleViewHelper.resetImageView(mTag);
                RoleViewHelper.setTagImage(mTag, isLeft(), false);
                clearBottomTag();
                turnIntoHasPerson(this.mPositionMember);
                updateRoomMaster(mPositionMember.isRoomMaster);
                updatePrepare(mPositionMember.isPrepare);
            } else {
                turnIntoNoPerson();
            }
            updateMarkTag("");
        }
    }

    /**
     * Starts a timed speech turn of appendSecond seconds after discarding any running speech
     * timer; the timer ticks every 16 ms and the ring max is the length in ms, e.g. 60 s gives a
     * max of 60000. A length of 0 or less only stops the previous timer.
     */
    private void turnIntoSpeech(int appendSecond) {
        if (mCountDownTask != null) {
            mCountDownTask.release();
            mCountDownTask.stopTimer();
            mCountDownTask = null;
        }
        if (appendSecond > 0) {
            mPositionSpeakingProgress.setMax(appendSecond * 1000);
            mCountDownTask = new CountDownTaskManager2.CountDownTask(appendSecond * 1000, 16L, appendSecond, new CountDownTaskManager2.CountDownCallback() {
                @Override
                public void onFinish() {
                    if (mSafeHandler != null) {
                        WereWolfGameMemberView.this.mSafeHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                onSpeechFinished();
                            }
                        });
                    }
                }

                @Override
                public void onTick(int millisLeft) {
                    if (mSafeHandler != null) {
                        WereWolfGameMemberView.this.mSafeHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                updateSpeechProgress(millisLeft);
                            }
                        });
                    }
                }

                @Override
                public void onStart(int totalCount) {

                }

                // Progress is elapsed time, max minus millisLeft, e.g. 60000 max with 45000 left
                // draws 15000; a negative value, when millisLeft exceeds max, is skipped.
                private void updateSpeechProgress(int millisLeft) {
                    int value = WereWolfGameMemberView.this.mPositionSpeakingProgress.getMax() - millisLeft;
                    if (value >= 0) {
                        WereWolfGameMemberView.this.mPositionSpeakingProgress.setProgress(value);
                    }
                }

                // When the timer ends the seat leaves speech time and hides the ring, without
                // touching the talking animation.
                private void onSpeechFinished() {
                    WereWolfGameMemberView.this.isSpeechTime = false;
                    WereWolfGameMemberView.this.mPositionSpeakingProgress.setVisibility(View.INVISIBLE);
                }
            });
            mCountDownTask.startTimer();
            // Switches to in-speech mic frames and shows the first frame until the member actually
            // talks.
            setDefaultMicAnimInSpeech();
            mPositionSpeakingAnim.postShowFirstFrame();
            showPositionSpeakingContainer();
            mPositionSpeakingProgress.setVisibility(View.VISIBLE);
            mSpeakShadow.setVisibility(View.VISIBLE);
            // The speak shadow uses the self or other drawable depending on whether this is the
            // local user's seat.
            if (mWolfGameContext.isSelfPosition(mPosition)) {
                mSpeakShadow.setBackgroundResource(R.drawable.drawable_werewolf_member_speak_shadow_self);
            } else {
                mSpeakShadow.setBackgroundResource(R.drawable.drawable_werewolf_member_speak_shadow_other);
            }
        }
    }

    /**
     * Ends the timed speech turn: stops the timer, restores the non-speech mic frames, runs the
     * stop-talking path with the current isSpeechTime, and hides the shadow.
     */
    private void turnIntoUnSpeech() {
        // Callers set isSpeechTime to false before calling this, so turnIntoUnSpeak hides the
        // container and ring.
        if (mCountDownTask != null) {
            mCountDownTask.release();
            mCountDownTask.stopTimer();
        }
        setDefaultMicAnimNotInSpeech();
        turnIntoUnSpeak();
        mSpeakShadow.setVisibility(View.GONE);
    }

    /**
     * An empty or null mark clears the stored mark and hides the flag; otherwise the flag image is
     * loaded for the given mark.
     */
    private void updateMarkTag(String mark) {
        if (TextUtils.isEmpty(mark)) {
            mPositionMark = "";
            mMarkTag.setImageBitmap(null);
            mMarkTag.setVisibility(View.GONE);
        } else {
            mPositionMark = mark;
            mMarkTag.setVisibility(View.VISIBLE);
            WereWolfManifestHelper.INSTANCE.loadFlagImage(mMarkTag, mark);
        }
    }

    /**
     * The ready badge is not changed during a game, and under the old start type a room master
     * never gets one; in every other case it follows the prepare flag.
     */
    private void updatePrepare(boolean prepare) {
        if (mWolfGameContext.isGaming()) {
            return;
        } else {
            if (!mWolfGameContext.useNewStartType() && mPositionMember != null && mPositionMember.isRoomMaster) {
                return;
            } else {
                if (prepare) {
                    mPrepareView.setVisibility(View.VISIBLE);
                } else {
                    mPrepareView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * An empty role disables clicks on the tag and stops; an "unknown" role is ignored when the
     * member already has a role, so a known role is not replaced.
     */
    private void updateRole(String role) {
        if (TextUtils.isEmpty(role)) {
            mTag.setClickable(false);
            return;
        }
        if (this.mPositionMember != null && !TextUtils.isEmpty(this.mPositionMember.memberRole)) {
            if (TextUtils.equals(role, "unknown")) {
                return;
            }
        }
        LogUtils.info(TAG, "updateRole: [" + mPosition + "]:" + role);
        RoleViewHelper.setRoleTagImage(mTag, true, role);
        // The click listener captures this role value, so the dialog shows the role that was
        // drawn, not a later value.
        mTag.setOnClickListener(v -> {
            if (TextUtils.isEmpty(role) || "unknown".equals(role)) {
                return;
            }
            new WereWolfRoleDetailDialog(mWolfGameContext.getActivity(), role).show();
        });
    }

    /**
     * During a game, redraws the role tag from the local user's own role for the self seat, or
     * from the member's role for other seats.
     */
    private void updateRoleInner() {
        if (mWolfGameContext.isGaming()) {
            if (mPosition == mWolfGameContext.getSelfPosition()) {
                updateRole(mWolfGameContext.getSelfRole());
            } else {
                if (this.mPositionMember != null) {
                    updateRole(this.mPositionMember.memberRole);
                }
            }
        }
    }

    /**
     * During a game the master badge is hidden; outside one, a master seat hides its ready badge
     * and shows the master badge.
     */
    private void updateRoomMaster(boolean isMaster) {
        if (mWolfGameContext.isGaming()) {
            mMaster.setVisibility(View.GONE);
        } else {
            if (isMaster) {
                if (mPrepareView.getVisibility() == View.VISIBLE) {
                    mPrepareView.setVisibility(View.GONE);
                }
                mMaster.setVisibility(View.VISIBLE);
            } else {
                mMaster.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Refreshes name, VIP style, avatar, head decoration and mic effect from the member without
     * resetting the rest of the seat.
     */
    private void updateUserInfo(WereWolfGameMember member) {
        AppLifecycleDataStore.INSTANCE.dataStoreRegister(this.mPositionName, member.memberId, member.memberName);
        mPositionName.applyVipInfoWithColor(member.vipInfo, Color.WHITE);
        ImageUtils.loadThumbnailWithCallback(mAndroidContext, member.memberHead, WindowUtils.getHeadId(member.memberSex),
                mMemberHead.getRealHeadImage(), new Callback() {
                    @Override
                    public void onSuccess() {
                        if (mSafeHandler != null) {
                            mSafeHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    onSuccessDeferred();
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        if (mSafeHandler != null) {
                            mSafeHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    onErrorDeferred();
                                }
                            });

                        }
                    }

                    // If the seat was emptied while the image loaded, the empty layout is applied
                    // again.
                    private void onErrorDeferred() {
                        Log.i(TAG, "Picasso onError: ");
                        if (mPositionMember == null) {
                            turnIntoNoPerson();
                        }
                    }

                    private void onSuccessDeferred() {
                        Log.i(TAG, "Picasso onSuccess: ");
                        if (mPositionMember == null) {
                            turnIntoNoPerson();
                        }
                    }
                });
        mMemberHead.setHeadDecorate(member.avatar_box);
        mPositionName.applyVipInfoWithColor(member.vipInfo, Color.WHITE);
        mPositionSpeakingAnim.setMicEffect(member.mic);
    }

    public void setSheriff(boolean sheriff) {
        if (sheriff) {
            mBottomMidTag.setVisibility(View.VISIBLE);
        } else {
            mBottomMidTag.setVisibility(View.GONE);
        }
    }

    public void setLover(boolean lover) {
        if (lover) {
            mBottomLeftTag.setVisibility(View.VISIBLE);
        } else {
            mBottomLeftTag.setVisibility(View.GONE);
        }
    }

    public void setHandsUp(boolean handsUp) {
        if (handsUp) {
            mBottomRightTag.setVisibility(View.VISIBLE);
        } else {
            mBottomRightTag.setVisibility(View.GONE);
        }
    }

    /**
     * A dead seat drops the hands-up badge, shows the death overlay and reason, and dims the
     * badges; with an empty role the tag gets a click listener that does nothing, otherwise the
     * dead tag style and role image are applied.
     */
    public void setDead(boolean dead, String role) {
        if (dead) {
            /**
             * 死亡后取消举手状态
             */
            setHandsUp(false);
            mPositionDead.setVisibility(View.VISIBLE);
            showDeadReason();
            if (TextUtils.isEmpty(role)) {
                mTag.setOnClickListener(v -> {
                });
            } else {
                RoleViewHelper.applyTagStyle(mTag, isLeft(), true, true);
                updateRole(role);
            }
            badgeAlphaChange(true);
        } else {
            mPositionDead.setVisibility(View.GONE);
            RoleViewHelper.setTagImage(mTag, isLeft(), false);
            badgeAlphaChange(false);
        }
    }

    /**
     * Enters the select process for this seat: shows and starts the breathing halo and shows the
     * unselected state icon.
     */
    private void turnIntoMemberCanSelect() {
        isInSelectProcess = true;
        mBreatheView.setVisibility(View.VISIBLE);
        mBreatheView.start();
        mSelectedStateView.setVisibility(View.VISIBLE);
        mSelectedStateView.setBackgroundResource(R.drawable.drawable_werewolf_member_not_selected_bg);
        mSelectedStateView.setImageBitmap(null);
    }

    /**
     * Leaves the select process: stops and hides the halo and the state icon.
     */
    private void turnIntoMemberCanNotSelect() {
        isInSelectProcess = false;
        mBreatheView.stop();
        mBreatheView.setVisibility(View.GONE);
        mSelectedStateView.setVisibility(View.GONE);
        mSelectedStateView.setImageBitmap(null);
    }

    /**
     * A kill target uses the same select visuals plus the kill view on top.
     */
    private void turnIntoMemberCanKill() {
        turnIntoMemberCanSelect();
        mWerewolfKillSelectView.setVisibility(View.VISIBLE);
    }

    /**
     * Clears the kill numbers before hiding the kill view, so old marks are not shown the next
     * time it appears.
     */
    private void turnIntoMemberCanNotKill() {
        turnIntoMemberCanNotSelect();
        mWerewolfKillSelectView.setKillNumbers(null);
        mWerewolfKillSelectView.setVisibility(View.GONE);
    }

    /**
     * Pauses the halo and shows the selected icon; turnIntoMemberNotSelected resumes the halo.
     */
    private void turnIntoMemberSelected() {
        mBreatheView.pause();
        mSelectedStateView.setVisibility(View.VISIBLE);
        mSelectedStateView.setBackgroundResource(R.drawable.drawable_werewolf_member_selected_bg);
        mSelectedStateView.setImageResource(R.drawable.ico_werewolf_member_selected);
    }

    private void turnIntoMemberNotSelected() {
        mBreatheView.resume();
        mSelectedStateView.setVisibility(View.VISIBLE);
        mSelectedStateView.setBackgroundResource(R.drawable.drawable_werewolf_member_not_selected_bg);
        mSelectedStateView.setImageBitmap(null);
    }

    /**
     * Returns the root height, or -1 when the root is missing or not VISIBLE.
     */
    public int getPositionMemberHeight() {
        if (mRootView != null && mRootView.getVisibility() == View.VISIBLE) {
            return mRootView.getHeight();
        }
        return -1;
    }

    public int getPositionMemberWidth() {
        if (mRootView != null && mRootView.getVisibility() == View.VISIBLE) {
            return mRootView.getWidth();
        }
        return -1;
    }

    /**
     * Returns the root's top-left corner in screen pixels, or null when the root is missing or not
     * VISIBLE.
     */
    public PointF getPositionMemberPoint() {
        if (mRootView != null && mRootView.getVisibility() == View.VISIBLE) {
            int[] location = new int[2];
            mRootView.getLocationOnScreen(location);
            return new PointF(location[0], location[1]);
        }
        return null;
    }

    /***************************
     * for safe handle
     ****************************/

    public void exec(Runnable runnable) {
        exec(runnable, 0L);
    }

    /**
     * Posts the runnable with the given delay through the handler returned by the context's
     * check(); any exception from that call is printed and swallowed.
     */
    public void exec(Runnable runnable, long delay) {
        try {
            this.mWolfGameContext.check().post(runnable, delay);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***************************
     * for handle event listener
     ****************************/

    @Override
    public boolean handleApplyResult(ApplyResult applyResult) {
        // Apply positions count from 0, so seat n matches entry n - 1; e.g. seat 3 raises its hand
        // when the list holds 2.
        if (applyResult != null && applyResult.positions != null && applyResult.positions.size() > 0) {
            if (applyResult.positions.contains(mPosition - 1)) {
                setHandsUp(true);
            }
        }
        return false;
    }

    @Override
    public boolean handleDeathInfo(DeathInfo model) {
        if (mPositionMember != null) {
            if (mPositionMember.isDead) {
                setDead(true, mPositionMember.memberRole);
            }
        }
        return false;
    }

    @Override
    public boolean handleSpeak(int position, JSONObject payload) {
        // The event position is compared to mPosition without an offset.
        if (mPosition == position) {
            handleSpeak(true);
        }
        return false;
    }

    @Override
    public boolean handleUnSpeak(int position, JSONObject payload) {
        if (mPosition == position) {
            handleSpeak(false);
        }
        return false;
    }

    /**
     * Seat changes are ignored during a game; the member is drawn only when it is a game member.
     */
    @Override
    public boolean handleUpSeat(WereWolfObserverMember member, JSONObject payload) {
        if (mWolfGameContext.isGaming()) {
            return false;
        }
        if (mPosition == member.memberPosition) {
            if (member instanceof WereWolfGameMember) {
                WereWolfGameMember gameMember = (WereWolfGameMember) member;
                turnIntoHasPerson(gameMember);
                mPositionMember = gameMember;
            }
        }
        return false;
    }

    /**
     * Ignored during a game; otherwise clears this seat when it matches the member's position.
     */
    @Override
    public boolean handleUpSeatView(WereWolfObserverMember member, JSONObject payload) {
        if (mWolfGameContext.isGaming()) {
            return false;
        }
        if (mPosition == member.memberPosition) {
            turnIntoNoPerson();
        }
        return false;
    }

    @Override
    public boolean handleToObserveView(WereWolfGameMember member, JSONObject payload) {
        if (mWolfGameContext.isGaming()) {
            return false;
        }
        if (mPosition == member.memberPosition) {
            turnIntoNoPerson();
        }
        return false;
    }

    /**
     * The seat is reset to empty before the new member is drawn, which also clears mPositionMember
     * until the assignment below.
     */
    @Override
    public boolean handleJoin(WereWolfGameMember member, ServerMessageEnterResult payload) {
        if (mPosition == member.memberPosition) {
            turnIntoNoPerson();
            turnIntoHasPerson(member);
            mPositionMember = member;
        }
        return false;
    }

    /**
     * During a game, leaving only changes this seat when the payload reports a leave by death,
     * then shows it dead with the payload's role; outside a game the seat becomes empty.
     */
    @Override
    public boolean handleLeave(int position, WereWolfGameMember member, JSONObject payload) {
        if (mPosition == position) {
            if (mWolfGameContext.isGaming()) {
                boolean leaveByDeath = RoomSocketEngineHelper.getLeaveByDeath(payload);
                if (leaveByDeath) {
                    String role = payload.optString("role");
                    setDead(true, role);
                }
            } else {
                turnIntoNoPerson();
            }
        }
        return false;
    }

    @Override
    public boolean handleKickOut(int position, WereWolfGameMember member, JSONObject payload) {
        if (mPosition == position) {
            turnIntoNoPerson();
        }
        return false;
    }

    @Override
    public boolean handleUpdateUserInfo(ServerActionUpdateUserInfo user) {
        // The server position counts from 0, so it is shifted by one to compare with the seat
        // number, e.g. position 4 targets seat 5.
        int userPosition = user.user.position + 1;
        if (userPosition == mPosition) {
            mPositionMember = mWolfGameContext.getGameMember(mPosition);
            updateUserInfo(mPositionMember);
        }
        return false;
    }

    /**
     * Every seat runs this, so the matching seat shows the master badge and all others hide it.
     */
    @Override
    public boolean handleUpdateMaster(int position, JSONObject payload) {
        updateRoomMaster(mPosition == position);
        return false;
    }

    /**
     * Ignored during a game; otherwise each seat checks its own lock state, and an unlocked seat
     * redraws its member or, with no member, falls back to the empty layout.
     */
    @Override
    public boolean handleLock(List<Integer> locks, JSONObject payload) {
        if (mWolfGameContext.isGaming()) {
            return false;
        }
        if (mWolfGameContext.positionIsLocked(mPosition)) {
            turnIntoNoPersonInner();
            turnIntoLock();
        } else {
            turnIntoHasPerson(this.mPositionMember);
        }
        return false;
    }

    @Override
    public boolean handlePrepare(int position, JSONObject payload) {
        if (mPosition == position) {
            updatePrepare(true);
        }
        return false;
    }

    @Override
    public boolean handleUnPrepare(int position, JSONObject payload) {
        if (mPosition == position) {
            updatePrepare(false);
        }
        return false;
    }

    /**
     * Switches between game and lobby layouts based on the context's game state at the time of the
     * event.
     */
    @Override
    public boolean handleStart(StartResult startResult, JSONObject payload) {
        turnIntoGaming(mWolfGameContext.isGaming());
        return false;
    }

    /**
     * Every seat refreshes its hands-up badge from its member; the seat that gave up also hides
     * its PK marker.
     */
    @Override
    public boolean handleGiveUpApply(int position, JSONObject payload) {
        if (this.mPositionMember != null) {
            setHandsUp(this.mPositionMember.isHandup);
            if (position == mPosition) {
                handleClientActionEndPK(null);
            }
        }
        return false;
    }

    /**
     * Only the target seat shows the sheriff badge; all others hide it.
     */
    @Override
    public boolean handleHandOverResult(int currentPosition, int targetPosition, JSONObject payload) {
        setSheriff(targetPosition == this.mPosition);
        return false;
    }

    /**
     * Ends any speech turn and hands-up badge on every seat; the winning seat gets the sheriff
     * badge, while other seats keep whatever badge they had.
     */
    @Override
    public boolean handleSheriffResult(int position, int klass, JSONObject payload) {
        isSpeechTime = false;
        setHandsUp(false);
        turnIntoUnSpeech();
        if (position == this.mPosition) {
            setSheriff(true);
        }
        return false;
    }

    /**
     * Stops speech on every seat, then shows any dead member as dead with its own role.
     */
    @Override
    public boolean handleBoomAwayResult(DeathInfo model) {
        isSpeechTime = false;
        turnIntoUnSpeech();
        if (this.mPositionMember != null) {
            if (this.mPositionMember.isDead) {
                setDead(true, mPositionMember.memberRole);
            }
        }
        return false;
    }

    @Override
    public boolean handleTakeAwayResult(DeathInfo payload) {
        if (this.mPositionMember != null) {
            if (this.mPositionMember.isDead) {
                setDead(true, mPositionMember.memberRole);
            }
        }
        return false;
    }

    /**
     * Hands-up stays only when the result needs a PK and its type is "apply"; sheriff and death
     * badges are then reapplied from the member's flags.
     */
    @Override
    public boolean handleVoteResult(VoteResultInfo voteResultInfo) {
        if (this.mPositionMember != null) {
            /**
             * PK
             */
            if (voteResultInfo.need_pk && TextUtils.equals(voteResultInfo.type, "apply")) {
                setHandsUp(this.mPositionMember.isHandup);
            } else {
                setHandsUp(false);
            }
        }
        if (this.mPositionMember != null) {
            if (this.mPositionMember.isSheriff) {
                setSheriff(true);
            }
        }
        if (this.mPositionMember != null) {
            if (this.mPositionMember.isDead) {
                setDead(true, this.mPositionMember.memberRole);
            }
        }
        return false;
    }

    /**
     * Rebuilds the seat after a room restore from the context's member and the restore payload.
     */
    @Override
    public boolean handleRestoreRoom(RestoreResult payload) {
        this.mPositionMember = mWolfGameContext.getGameMember(mPosition);
        mSpeakShadow.setVisibility(View.GONE);
        if (mWolfGameContext.isGaming()) {
            turnIntoGaming(true);
            if (this.mPositionMember != null) {
                setDead(this.mPositionMember.isDead, this.mPositionMember.memberRole);
                handleSpeak(this.mPositionMember.isSpeaking);
                // The speech part is wrapped in a try, so an exception there is printed and the
                // badges and role below are still restored.
                try {
                    // The restore payload's speaker position counts from 0 and the duration is in
                    // ms, so position 2 with 45000 ms starts a 45 s turn on seat 3; other seats
                    // stop speech.
                    if (payload.game_info != null && payload.game_info.speech_info != null) {
                        RestoreResult.SpeechInfo speechInfo = payload.game_info.speech_info;
                        if (speechInfo.current != null) {
                            final int position = speechInfo.current.position + 1;
                            if (position > 0) {
                                final int second = (int) (speechInfo.duration / 1000);
                                if (position == mPosition) {
                                    isSpeechTime = true;
                                    turnIntoSpeech(second);
                                } else {
                                    isSpeechTime = false;
                                    turnIntoUnSpeech();
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                setLover(this.mPositionMember.isLover);
                setHandsUp(this.mPositionMember.isHandup);
                setSheriff(this.mPositionMember.isSheriff);
                if (!TextUtils.isEmpty(this.mPositionMember.memberRole)) {
                    updateRole(this.mPositionMember.memberRole);
                }
            }
            // The seat matching the context's personal position is redrawn with the local user's
            // own role after the member's role.
            if (mPosition == mWolfGameContext.getPersonalPosition()) {
                updateRole(mWolfGameContext.getSelfRole());
            }
        } else {
            turnIntoGaming(false);
        }

        return false;
    }

    /**
     * When the teammate map is not empty, each seat looks up its role under key mPosition - 1;
     * only when it is empty does the personal seat take the assigned role.
     */
    @Override
    public boolean handleAssginedRole(AssginedRoleResult assginedRoleResult, JSONObject payload) {
        if (!CommonUtils.isMapEmpty(assginedRoleResult.teammate_roles)) {
            String role = assginedRoleResult.teammate_roles.get(mPosition - 1);
            if (!TextUtils.isEmpty(role)) {
                updateRole(role);
            }
        } else if (mPosition == mWolfGameContext.getPersonalPosition()) {
            updateRole(assginedRoleResult.role);
        }
        return false;
    }

    @Override
    public boolean handleLinkResult(LinkResult linkResult) {
        // A result with at least one lover refreshes the role tag and shows the lover badge on
        // seats whose member is marked as a lover.
        if (linkResult != null && linkResult.lovers.size() > 0) {
            if (this.mPositionMember != null) {
                updateRole(this.mPositionMember.memberRole);
                if (this.mPositionMember.isLover) {
                    setLover(true);
                }
            }
        }
        return false;
    }

    @Override
    public boolean handleSunUp(int position, JSONObject payload) {
        isSpeechTime = false;
        return false;
    }

    /**
     * Speaker positions count from 0, so seat n shows its speech-turn marker when the list holds n
     * - 1; the seat equal to position starts a timed turn and all others stop theirs.
     */
    @Override
    public boolean handleSpeech(int position, int duration, boolean timeout, String survivors, List<Integer> speakers, JSONObject payload) {
        if (speakers.contains(mPosition - 1)) {
            showSpeechTurn();
        } else {
            dismissSpeechTurn();
        }
        if (mPosition == position) {
            isSpeechTime = true;
            turnIntoSpeech(duration);
        } else {
            isSpeechTime = false;
            turnIntoUnSpeech();
        }
        return false;
    }

    @Override
    public boolean handleVote(int position, WereWolfGameSurvivorsInfo players, JSONObject payload) {
        isSpeechTime = false;
        dismissSpeechTurn();
        turnIntoUnSpeech();
        return false;
    }

    /**
     * Restarts the ring for the appended seconds as a fresh turn, because turnIntoSpeech discards
     * the running timer and counts append from zero.
     */
    @Override
    public boolean handleAppendTime(int position, int remove, int append, JSONObject payload) {
        if (position == mPosition) {
            turnIntoSpeech(append);
        }
        return false;
    }

    @Override
    public boolean handleSunSet(int position, int day, JSONObject payload) {
        isSpeechTime = false;
        dismissSpeechTurn();
        turnIntoUnSpeech();
        return false;
    }

    /**
     * The booming seat takes its role from the payload; other dead seats keep their member's role.
     */
    @Override
    public boolean handleBoom(int position, boolean dead, int noMore, JSONObject payload) {
        isSpeechTime = false;
        dismissSpeechTurn();
        turnIntoUnSpeech();
        if (this.mPositionMember != null) {
            if (this.mPositionMember.isDead) {
                // The booming seat takes its role from the event payload; other dead seats keep
                // the member's role.
                String role = mPosition == position ? payload.optString("role") : this.mPositionMember.memberRole;
                setDead(true, role);
            }
        }
        return false;
    }

    @Override
    public boolean handleSpeechDirection(int position, int klass, int shou, JSONObject payload) {
        isSpeechTime = false;
        dismissSpeechTurn();
        turnIntoUnSpeech();
        return false;
    }

    /**
     * Returns every seat to the lobby layout and hides the PK marker.
     */
    @Override
    public boolean handleGameOver(GameOverResult result) {
        dismissSpeechTurn();
        turnIntoGaming(false);
        mMemberPk.setVisibility(View.GONE);
        return false;
    }

    @Override
    public boolean handleServerActionFightAwayResult(ServerActionFightAwayResult model) {
        if (this.mPositionMember != null) {
            if (this.mPositionMember.isDead) {
                setDead(true, mPositionMember.memberRole);
            }
        }
        return false;
    }

    @Override
    public boolean handleServerActionDeathInfoNew(ServerActionDeathInfoNew model) {
        if (this.mPositionMember != null) {
            if (this.mPositionMember.isDead) {
                setDead(true, mPositionMember.memberRole);
            }
        }
        return false;
    }

    /**
     * The matching seat becomes selectable; every seat with a member turns off canSelect so clicks
     * cannot open the detail dialog during the process.
     */
    @Override
    public void handleClientActionSelectStart(ClientActionSelectStart start) {
        if (mPositionMember == null) {
            return;
        }
        if (mPosition == start.position) {
            turnIntoMemberCanSelect();
        }
        canSelect = false;
    }

    /**
     * The matching seat leaves the select visuals and every seat with a member allows the detail
     * dialog again.
     */
    @Override
    public void handleClientActionSelectEnd(ClientActionSelectEnd end) {
        if (mPositionMember == null) {
            return;
        }
        if (mPosition == end.position) {
            turnIntoMemberCanNotSelect();
        }
        canSelect = true;
    }

    /**
     * Toggles between selected and unselected icons for the matching seat only.
     */
    @Override
    public void handleClientActionSelectState(ClientActionSelectState state) {
        if (mPositionMember == null) {
            return;
        }
        if (mPosition == state.position) {
            if (state.selected) {
                turnIntoMemberSelected();
            } else {
                turnIntoMemberNotSelected();
            }
        }
    }

    /**
     * Unlike the select start, canSelect is cleared on every seat whether or not it has a member,
     * unless this is the target seat with no member, which returns first.
     */
    @Override
    public void handleClientActionStartKill(ClientActionStartKill killPosition) {
        if (killPosition.getPosition() == mPosition) {
            if (mPositionMember == null) {
                return;
            }
            turnIntoMemberCanKill();
        }
        canSelect = false;
    }

    @Override
    public void handleClientActionEndKill(ClientActionEndKill killPosition) {
        if (killPosition.getPosition() == mPosition) {
            if (mPositionMember == null) {
                return;
            }
            turnIntoMemberCanNotKill();
        }
        canSelect = true;
    }

    /**
     * Kill numbers are keyed by the seat number itself, without the minus one used for server
     * lists; a missing key passes null to the kill view.
     */
    @Override
    public void handleMarkKillers(SparseArray<List<Integer>> killersNumberList) {
        if (killersNumberList != null) {
            mWerewolfKillSelectView.setKillNumbers(killersNumberList.get(mPosition));
        }
    }

    /**
     * Updates the mark flag for the seat whose position matches.
     */
    @Override
    public boolean handleClientActionUpdateMemberMark(ClientActionUpdateMemberMark mark) {
        if (mark.position == mPosition) {
            LogUtils.info(TAG, "handle update mark " + mark.mark);
            updateMarkTag(mark.mark);
        }
        return false;
    }

    @Override
    public void handleClientActionStartPK(ClientActionStartPK startPK) {
        if (startPK.getPosition() == mPosition) {
            if (mPositionMember == null) {
                return;
            }
            mMemberPk.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the PK marker on every seat, whatever the event.
     */
    @Override
    public void handleClientActionEndPK(ClientActionEndPk endPK) {
        mMemberPk.setVisibility(View.GONE);
    }

    @Override
    public boolean handleServerActionCountDown(ServerActionCountDown model) {
        // Server position counts from 0; the matching seat stops the mic animation and starts a
        // 1000 ms tick countdown that runs duration plus 500 ms.
        if ((model.position + 1) == mPosition) {
            mPositionSpeakCountDown.setVisibility(View.VISIBLE);
            mPositionSpeakingAnim.postStopAnim(false);
            cancelSpeakCountDown();
            // The count is duration divided by 1000 with truncation, e.g. 5000 ms gives 5 ticks
            // over 5500 ms.
            mSpeakCountDownTask = new CountDownTaskManager2.CountDownTask(500L + model.duration, 1000L, (int) (model.duration / 1000L), new CountDownTaskManager2.CountDownCallback() {
                @Override
                public void onStart(int totalCount) {

                }

                @Override
                public void onTick(int millisLeft) {
                    // Shows whole seconds left by integer division, e.g. 4500 ms left shows 4.
                    WereWolfGameMemberView.this.mPositionSpeakCountDown.setText(Integer.toString(millisLeft / 1000));
                }

                @Override
                public void onFinish() {
                    WereWolfGameMemberView.this.mPositionSpeakCountDown.setVisibility(View.GONE);
                }
            });
            mSpeakCountDownTask.startTimer();
        }
        return false;
    }

    /**
     * Reapplies death state, tag style and role from the member; the local user's seat passes its
     * own role to setDead, other seats the member's role.
     */
    @Override
    public boolean handleServerActionSyncState(ServerActionSyncState state) {
        if (this.mPositionMember != null) {
            if (mWolfGameContext.isSelfPosition(this.mPositionMember.memberPosition)) {
                setDead(this.mPositionMember.isDead, mWolfGameContext.getSelfRole());
            } else {
                setDead(this.mPositionMember.isDead, this.mPositionMember.memberRole);
            }
            if (this.mPositionMember.isDead) {
                if (!TextUtils.isEmpty(this.mPositionMember.memberRole)) {
                    RoleViewHelper.applyTagStyle(mTag, isLeft(), true, true);
                }
            } else {
                RoleViewHelper.applyTagStyle(mTag, isLeft(), false, false);
            }
            if (!TextUtils.isEmpty(this.mPositionMember.memberRole)) {
                updateRole(this.mPositionMember.memberRole);
            }
        }
        return false;
    }

    @Override
    public boolean handleServerActionStopPrepare(ServerActionStopPrepare prepare) {
        updatePrepare(false);
        return false;
    }

    /**
     * Routes speak and unspeak events to the talking and silent layouts.
     */
    private void handleSpeak(boolean speak) {
        if (speak) {
            turnIntoSpeaking();
        } else {
            turnIntoUnSpeak();
        }
    }

    /***************************
     * for event listener
     ****************************/

    @Override
    public void onClick(View v) {
        if (v.getId() == mRootViewId) {
            if (mPositionMember == null) {
                return;
            }
            if (!hasPerson) {
                return;
            }
            if (isInSelectProcess) {
                mWolfGameContext.selectPosition(mPosition);
                EventBus.getDefault().post(new SelectionEvents.PositionSelected());
                return;
            }
            if (!canSelect) {
                return;
            }
            if (mWolfGameContext != null) {
                final UserDetailDialog dialog = new UserDetailDialog(mWolfGameContext, this.mPositionMember.memberId, mPosition, mPositionMark);
                dialog.bindObserverMember(this.mPositionMember);
                mWolfGameContext.getDialogManager().putAndShow("WereWolfUserDetailDialog", dialog);
            }
        }
    }

    /**
     * Stops both timers, drops pending posted tasks, unregisters from the room context, the
     * manifest holder and the dispatcher key, and clears the member.
     */
    @Override
    public void destroy() {
        if (mCountDownTask != null) {
            mCountDownTask.stopTimer();
            mCountDownTask.release();
            mCountDownTask = null;
        }
        cancelSpeakCountDown();
        mSafeHandler.removeAll();
        mWolfGameContext.unRegisterProcessListener(this);
        EffectsMainFestManager.aManager.mWereWolfManifestHolder.removeListener(this);
        this.mPositionMember = null;
        EventDispatcher.INSTANCE.unregister(mMemberKey);
    }


    @Override
    public void onRefreshManifestHolderStart() {
        LogUtils.info(TAG, "onRefreshManifestHolderStart: ");
    }

    /**
     * Redraws the role tag once the manifest holder finishes a refresh.
     */
    @Override
    public void onRefreshManifestHolderFinish() {
        LogUtils.info(TAG, "onRefreshManifestHolderFinish: ");
        updateRoleInner();
    }

    @Override
    public void onRefreshManifestHolderError(@NonNull Exception e) {
        LogUtils.info(TAG, "onRefreshManifestHolderError: ");
    }
}
