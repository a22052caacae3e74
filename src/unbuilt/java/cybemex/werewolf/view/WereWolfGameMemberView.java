/*
 * Binds one numbered seat of a werewolf room to its slot on screen, and keeps the avatar, name,
 * badges, speaking indicators and selection overlays in step with room events. The constructor
 * finds the slot through a reflective resource-id lookup and fills it from the room context's
 * member for that seat. It then registers this object as a process listener, as a manifest refresh
 * listener and as a handler for the effect hide/show events; destroy removes all three. Each
 * handle* callback gets a room-wide event, filters it to this seat and calls small state methods
 * such as turnIntoHasPerson, turnIntoNoPerson, setDead and turnIntoSpeech. Server payloads use
 * 0-based positions while mPosition is 1-based, so many checks add or subtract one. Boolean fields
 * carry state between callbacks and decide number colour and click behaviour.
 */
package cybemex.werewolf.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import org.jetbrains.annotations.NotNull;

import bus.GameEvents;

import com.garteria.ImageLoader;
import com.garteria.Logger;
import com.garteria.picture.PictureLoadListener;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;
import com.mirezo.CollectionUtils;
import com.mirezo.ProtectedClickListener;
import com.mirezo.event.EventDispatcher;
import com.werewolf.R;

import dispatch.EventHandler;

import java.util.List;

import lifecycle.Destroyable;

import cybemex.project.WindowUtils;
import cybemex.project.common.effect.EffectEvents;
import cybemex.project.common.effect.EffectsMainFestManager;
import cybemex.project.common.effect.PositionEffectHelper;
import cybemex.project.common.effect.manifest.EffectManifestListener;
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
import cybemex.project.common.model.action.ServerActionUpdateRole;
import com.cybemex.lib_common.old.model.action.ServerActionUpdateUserInfo;
import cybemex.project.common.utils.CountDownTaskManager;
import cybemex.project.common.utils.SafeHandler;
import cybemex.project.common.view.HeadDecorView;
import cybemex.project.common.view.MicDecorView;
import cybemex.project.common.view.RoundProgressBar;
import cybemex.project.common.view.StrokeTextView;
import cybemex.project.common.view.VipNameView;
import cybemex.project.optimize.AppLifecycleDataStore;
import cybemex.werewolf.BaseRoomContext;
import cybemex.werewolf.CardImageBinder;
import cybemex.werewolf.WereWolfRoomContext;
import cybemex.werewolf.dialog.WereWolfUserDetailDialog;
import cybemex.werewolf.model.ClientActionEndKill;
import cybemex.werewolf.model.ClientActionEndPk;
import cybemex.werewolf.model.ClientActionSelectEnd;
import cybemex.werewolf.model.ClientActionSelectStart;
import cybemex.werewolf.model.ClientActionSelectState;
import cybemex.werewolf.model.ClientActionStartKill;
import cybemex.werewolf.model.ClientActionStartPK;
import cybemex.werewolf.model.ClientActionUpdateMemberMark;
import cybemex.werewolf.model.WereWolfGameMember;
import cybemex.werewolf.model.WereWolfGameSurvivorsInfo;
import cybemex.werewolf.model.WereWolfObserverMember;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Every boolean handler below returns false whatever it changed, and several void handlers return
 * early for an empty seat.
 */
public class WereWolfGameMemberView extends BaseRoomContext implements Destroyable, View.OnClickListener, EffectManifestListener {

    private static final String TAG = "WereWolfGameMemberView";

    private static final int Self_Border_Color = Color.parseColor("#ffc44c");
    /**
     * Applied to the avatar border of every occupied seat in turnIntoHasPerson, including the
     * player's own; the own seat is marked by mSelfTag instead.
     */
    private static final int Other_Border_Color = Color.parseColor("#634fdb");

    /**
     * Source of room-wide state: members by seat, lock state, the gaming flag, the player's own
     * position and role, the dialog manager and the handler used by exec.
     */
    private WereWolfRoomContext mWolfGameContext;
    private Context mAndroidContext;


    /**
     * 1-based seat number. It picks the layout id suffix and the side (1–6 left, the rest right),
     * and events compare it either directly or against a server position plus one.
     */
    private int mPosition;

    /**
     * Built from the identity hash so that each seat view registers its own handler group with
     * EventDispatcher; destroy unregisters by this same key.
     */
    private String mMemberKey = "" + hashCode();

    private View mRootView;
    /**
     * Resolved by reflection in initView; onClick acts only when the clicked view carries this id.
     */
    private int mRootViewId;

    private StrokeTextView mLeftPositionView;
    private StrokeTextView mRightPositionView;
    /**
     * Points at whichever of the left or right number label this seat's side uses; all colour
     * changes go through this alias.
     */
    private StrokeTextView mPositionView;
    private VipNameView mPositionName = null;
    /**
     * The mark last set by updateMarkTag, or empty. It is passed to the user detail dialog on
     * click.
     */
    private String mPositionMark = "";
    private HeadDecorView mMemberHead;
    private ImageView mPositionState;

    /**
     * Shown only while this seat holds a speech turn with a positive duration; turnIntoUnSpeech
     * hides it.
     */
    private View mSpeakShadow;
    private View mPositionSpeaking = null;
    private View mSelfTag;
    private RoundProgressBar mPositionSpeakingProgress = null;
    private MicDecorView mPositionSpeakingAnim = null;
    private TextView mPositionSpeakCountDown;
    /**
     * Drives the speech progress ring. mSpeakCountDownTask below drives the numeric countdown from
     * handleServerActionCountDown. Each one is cancelled before it is replaced, so at most one of
     * each runs.
     */
    private CountDownTaskManager.CountDownTask mCountDownTask = null;
    private CountDownTaskManager.CountDownTask mSpeakCountDownTask = null;

    private ImageView mPositionDead = null;
    private View mPrepareView;
    private View mMaster;
    private TextView mAdmin;
    private TextView mTag;
    private ImageView mMarkTag;
    private ImageView mBottomLeftTag;
    private ImageView mBottomMidTag;
    private ImageView mBottomRightTag;

    private ImageView mSelectedStateView;
    private AlphaBreatheView mBreatheView;
    private WerewolfKillSelectView mWerewolfKillSelectView;
    private View mMemberPk;


    /**
     * True while this seat holds the speech turn. turnIntoUnSpeak reads it to decide whether the
     * speaking container and progress ring stay visible. Phase events clear it, and so does the
     * progress task finishing.
     */
    private boolean isSpeechTime = false;
    /**
     * hasPerson and locked always change together: turnIntoHasPerson sets true/false,
     * turnIntoNoPersonInner sets false/false and turnIntoLock sets false/true.
     * updatePositionViewColor and onClick read them.
     */
    private boolean hasPerson = false;
    private boolean locked = false;
    /**
     * Cleared on every occupied seat while any seat is in a select or kill phase, which stops
     * clicks from opening the detail dialog until the matching end event.
     */
    private boolean canSelect = true;
    /**
     * True only on the seat put into select mode. A click then selects the seat instead of opening
     * the dialog, and handleMarkKillers acts only while it is set.
     */
    private boolean isInSelectProcess = false;

    /**
     * The member currently drawn; null means an empty or locked seat. turnIntoHasPerson does not
     * assign it, so callers set it themselves. The async image callbacks check it and revert to
     * empty if it became null while loading.
     */
    private WereWolfGameMember mPositionMember = null;
    /**
     * Timer and image-loader callbacks post their UI work through this handler instead of touching
     * views directly; destroy releases it.
     */
    private SafeHandler mSafeHandler = new SafeHandler();

    /**
     * Order matters here: initView must find the views before initEnterData draws into them and
     * before initBreathView resizes mBreatheView. mPositionMember is read from the context before
     * drawing so that turnIntoGaming(false) sees the seat's member.
     */
    public WereWolfGameMemberView(WereWolfRoomContext context, int position) {
        mWolfGameContext = context;
        mAndroidContext = mWolfGameContext.getAndroidContext();
        mPositionMember = mWolfGameContext.getGameMember(position);
        mPosition = position;
        initView(context.getGameRootView());
        initEnterData();
        mWolfGameContext.registerProcessListener(this);
        EffectsMainFestManager.aManager.mWereWolfManifestHolder.addRefreshListener(this);
        initBreathView();
        EventDispatcher dispatcher = EventDispatcher.INSTANCE;
        // Hide makes the whole slot INVISIBLE, which keeps its layout space. While hidden, the
        // position and size getters return null or -1.
        dispatcher.register(mMemberKey, new EventHandler<EffectEvents.HideEvent>(EffectEvents.HideEvent.class) {
            @Override
            public void onEvent(EffectEvents.HideEvent _Event) {
                mRootView.setVisibility(View.INVISIBLE);
            }
        });
        dispatcher.register(mMemberKey, new EventHandler<EffectEvents.ShowEvent>(EffectEvents.ShowEvent.class) {
            @Override
            public void onEvent(EffectEvents.ShowEvent _Event) {
                mRootView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Hides all three bottom badges: left is the lover badge, mid the sheriff badge and right the
     * hands-up badge, going by setLover, setSheriff and setHandsUp.
     */
    private void clearBottomTag() {
        mBottomRightTag.setVisibility(View.GONE);
        mBottomMidTag.setVisibility(View.GONE);
        mBottomLeftTag.setVisibility(View.GONE);
    }

    /**
     * Dims a dead member's badges to 30% opacity and restores full opacity otherwise; badge
     * visibility is not touched.
     */
    private void badgeAlphaChange(boolean dead) {
        if (dead) {
            mBottomLeftTag.setAlpha(0.3f);
            mBottomMidTag.setAlpha(0.3f);
            mBottomRightTag.setAlpha(0.3f);
        } else {
            mBottomLeftTag.setAlpha(1f);
            mBottomMidTag.setAlpha(1f);
            mBottomRightTag.setAlpha(1f);
        }
    }

    /**
     * Sizes the breathing halo to 1.5 times the member width, so a width of 80 gives an 120 by 120
     * halo, and sets its animation duration to 300.
     */
    private void initBreathView() {
        ViewGroup.LayoutParams lp = mBreatheView.getLayoutParams();
        lp.height = (int) (1.5f * mWolfGameContext.getWereWolfMemberWidth());
        lp.width = (int) (1.5f * mWolfGameContext.getWereWolfMemberWidth());
        mBreatheView.setDuration(300);
    }

    /**
     * Entry into select mode for this seat: the flag is raised, the halo starts breathing and any
     * earlier checkmark is hidden.
     */
    private void turnIntoMemberCanSelect() {
        isInSelectProcess = true;
        mBreatheView.setVisibility(View.VISIBLE);
        mBreatheView.start();
        mSelectedStateView.setVisibility(View.GONE);
    }

    /**
     * Unselected while still in select mode: the halo breathes again and the number returns to
     * color_FFDE56.
     */
    private void turnIntoMemberNotSelected() {
        mBreatheView.start();
        mSelectedStateView.setVisibility(View.GONE);
        mPositionView.setTextColor(mPositionView.getResources().getColor(R.color.color_FFDE56));
    }

    /**
     * Selected: the halo stops, the checkmark shows and the number takes color_35ED3D.
     */
    private void turnIntoMemberSelected() {
        mBreatheView.stop();
        mSelectedStateView.setVisibility(View.VISIBLE);
        mPositionView.setTextColor(mPositionView.getResources().getColor(R.color.color_35ED3D));
    }

    /**
     * Leaves select mode completely: the flag is cleared, the halo is stopped and hidden, and the
     * checkmark and number colour are reset.
     */
    private void turnIntoMemberCanNotSelect() {
        isInSelectProcess = false;
        mBreatheView.stop();
        mBreatheView.setVisibility(View.GONE);
        mSelectedStateView.setVisibility(View.GONE);
        mPositionView.setTextColor(mPositionView.getResources().getColor(R.color.color_FFDE56));
    }

    /**
     * A kill phase is a select phase plus the kill select view on top of it.
     */
    private void turnIntoMemberCanKill() {
        turnIntoMemberCanSelect();
        mWerewolfKillSelectView.setVisibility(View.VISIBLE);
    }

    /**
     * Hands showNumbers a null list before hiding the kill view, then resets the number colour
     * after the select-mode reset.
     */
    private void turnIntoMemberCanNotKill() {
        turnIntoMemberCanNotSelect();
        mWerewolfKillSelectView.showNumbers(null, isLeft());
        mWerewolfKillSelectView.setVisibility(View.GONE);
        mPositionView.setTextColor(mPositionView.getResources().getColor(R.color.color_FFDE56));
    }

    /**
     * Chooses the first drawing from the context's member for this seat: an occupied seat goes
     * through the non-reload path of turnIntoGaming, and an empty one is drawn empty or locked.
     */
    private void initEnterData() {
        WereWolfGameMember enterMember = mWolfGameContext.getGameMember(mPosition);
        if (enterMember != null) {
            this.turnIntoGaming(false);
        } else {
            this.turnIntoNoPerson();
        }
    }

    /**
     * Finds the slot's root view by looking up the R.id field named with the seat number, so seat
     * 3 reads field id_werewolf_game_position_3. A missing field or access error is only printed,
     * and every view field stays null.
     */
    private void initView(View view) {
        String id = "id_werewolf_game_position_" + mPosition;
        try {
            mRootViewId = R.id.class.getField(id).getInt(null);
            mRootView = (ViewGroup) view.findViewById(mRootViewId);
            ProtectedClickListener mListener1 = new ProtectedClickListener() {
                @Override
                public void onClickWithProtector(View v) {
                    WereWolfGameMemberView.this.onClick(v);
                }
            };
            // Root clicks go through ProtectedClickListener with a 500 ms ClickIntercept before
            // they reach onClick.
            mListener1.addIntercept(new ProtectedClickListener.ClickIntercept(500L));

            mRootView.setOnClickListener(mListener1);
            mLeftPositionView = mRootView.findViewById(R.id.member_position_left);
            mRightPositionView = mRootView.findViewById(R.id.member_position_right);
            // The side decides which number label is shown; the other one is hidden so that only
            // one number appears.
            if (isLeft()) {
                mPositionView = mLeftPositionView;
                mPositionView.setVisibility(View.VISIBLE);
                mRightPositionView.setVisibility(View.GONE);
            } else {
                mPositionView = mRightPositionView;
                mPositionView.setVisibility(View.VISIBLE);
                mLeftPositionView.setVisibility(View.GONE);
            }

            // The seat number is written once here and again in turnIntoHasPerson.
            mPositionView.setText(Integer.toString(mPosition));

            mMemberHead = mRootView.findViewById(R.id.member_head);
            mPositionName = mRootView.findViewById(R.id.member_name);
            mPositionState = mRootView.findViewById(R.id.member_state);
            mPrepareView = mRootView.findViewById(R.id.member_prepare);
            // Tag, mark and admin views also come from the seat's side, so role tags, marks and
            // admin labels sit on the outer edge.
            if (isLeft()) {
                mTag = mRootView.findViewById(R.id.member_left_tag);
                mTag.setVisibility(View.VISIBLE);
                mMarkTag = mRootView.findViewById(R.id.member_mark_tag_left);
                mAdmin = mRootView.findViewById(R.id.member_room_admin_left);
            } else {
                mTag = mRootView.findViewById(R.id.member_right_tag);
                mTag.setVisibility(View.VISIBLE);
                mMarkTag = mRootView.findViewById(R.id.member_mark_tag_right);
                mAdmin = mRootView.findViewById(R.id.member_room_admin_right);
            }

            mBottomLeftTag = mRootView.findViewById(R.id.member_bottom_left_tag);
            mBottomMidTag = mRootView.findViewById(R.id.member_bottom_mid_tag);
            mBottomRightTag = mRootView.findViewById(R.id.member_bottom_right_tag);

            mPositionSpeakCountDown = mRootView.findViewById(R.id.member_speaking_countdown);
            // The countdown text size is set in raw pixels at 35% of the member width, so a width
            // of 80 gives 28 px.
            mPositionSpeakCountDown.setTextSize(TypedValue.COMPLEX_UNIT_PX, mWolfGameContext.getWereWolfMemberWidth() * 0.35f);
            mPositionSpeaking = mRootView.findViewById(R.id.member_speak);
            mPositionSpeakingProgress = mRootView.findViewById(R.id.member_speak_progress);
            mPositionSpeakingAnim = mRootView.findViewById(R.id.member_speaking);

            //设置默认动画资源
            setDefaultMicAnimNotInSpeech();

            mPositionDead = mRootView.findViewById(R.id.member_dead);

            mMaster = mRootView.findViewById(R.id.member_room_master);
            mMaster.setVisibility(View.GONE);

            mSpeakShadow = mRootView.findViewById(R.id.member_speak_shadow);
            mSpeakShadow.setVisibility(View.GONE);

            mSelectedStateView = mRootView.findViewById(R.id.member_select_state);
            mSelectedStateView.setVisibility(View.GONE);

            mBreatheView = mRootView.findViewById(R.id.member_breathe_view);
            mBreatheView.setVisibility(View.GONE);
            mWerewolfKillSelectView = mRootView.findViewById(R.id.kill_view);
            mWerewolfKillSelectView.setPosition(mPosition);
            mWerewolfKillSelectView.setVisibility(View.GONE);

            mMemberPk = mRootView.findViewById(R.id.member_pk);
            mMemberPk.setVisibility(View.GONE);

            // The own-seat border is set up before any member is drawn. turnIntoNoPersonInner
            // hides it and turnIntoHasPerson shows it again for the own seat.
            mSelfTag = mRootView.findViewById(R.id.self_member_tag);
            if (mWolfGameContext.isSelfPosition(mPosition)) {
                mSelfTag.setVisibility(View.VISIBLE);
                mSelfTag.setBackgroundResource(R.drawable.drawable_werewolf_member_self_border);
            } else {
                mSelfTag.setVisibility(View.GONE);
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
    }

    /**
     * Seats 1 through 6 count as left and seat 7 upward as right; the result is also passed to
     * RoleTagHelper and the kill view.
     */
    private boolean isLeft() {
        return mPosition <= 6;
    }

    private boolean isRight() {
        return !isLeft();
    }


    /**
     * Speaking
     **/
    private void handleSpeak(boolean isSpeaking) {
        // Reflects live microphone activity, which is separate from the speech turn tracked by
        // isSpeechTime.
        if (isSpeaking) {
            turnIntoSpeaking();
        } else {
            turnIntoUnSpeak();
        }
    }

    /**
     * Shows the mic animation and stops any numeric countdown, since speaking replaces it. The
     * progress ring is visible only during this seat's speech turn, and INVISIBLE keeps its space.
     */
    private void turnIntoSpeaking() {
        boolean containerShown = mPositionSpeaking.getVisibility() == View.VISIBLE;
        mPositionSpeaking.setVisibility(View.VISIBLE);
        mPositionSpeakingAnim.startAnim();

        //停止倒数计时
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
    }

    /**
     * During this seat's speech turn the container and ring stay up with the animation stopped
     * (stopAnim(true)). Outside a turn everything is hidden (stopAnim(false)).
     */
    private void turnIntoUnSpeak() {
        if (isSpeechTime) {
            mPositionSpeaking.setVisibility(View.VISIBLE);
            mPositionSpeakingAnim.stopAnim(true);
            mPositionSpeakingProgress.setVisibility(View.VISIBLE);
            showPositionSpeakingContainer();
        } else {
            mPositionSpeakingAnim.stopAnim(false);
            mPositionSpeakingProgress.setVisibility(View.INVISIBLE);
            gonePositionSpeakingContainer();
        }
    }


    /**
     * Always makes the container visible; with no member it returns before setting a background.
     * Dead members get a self or other speaking background and living members get none.
     */
    private void showPositionSpeakingContainer() {
        mPositionSpeaking.setVisibility(View.VISIBLE);
        if (this.mPositionMember == null) {
            return;
        }
        if (this.mPositionMember.isDead) {
            if (mWolfGameContext.isSelfPosition(mPosition)) {
                mPositionSpeaking.setBackgroundResource(R.drawable.drawable_werewolf_shape_member_self_speaking);
            } else {
                mPositionSpeaking.setBackgroundResource(R.drawable.drawable_werewolf_shape_member_other_speaking);
            }
        } else {
            mPositionSpeaking.setBackground(null);
        }
    }

    private void gonePositionSpeakingContainer() {
        mPositionSpeaking.setVisibility(View.INVISIBLE);
    }

    /**
     * Maps the member's deadReason to an icon: "boom" and "voted" have their own icons, and an
     * empty or any other value uses the normal one. With no member the icon is left as it is.
     */
    private void showDeadReason() {
        if (this.mPositionMember != null) {
            if (TextUtils.isEmpty(this.mPositionMember.deadReason)) {
                mPositionDead.setImageResource(R.drawable.ico_dead_normal);
            } else {
                switch (this.mPositionMember.deadReason) {
                    case "boom":
                        mPositionDead.setImageResource(R.drawable.ico_dead_boomed);
                        break;
                    case "voted":
                        mPositionDead.setImageResource(R.drawable.ico_dead_voted);
                        break;
                    default:
                        mPositionDead.setImageResource(R.drawable.ico_dead_normal);
                        break;
                }
            }
        }
    }

    private void setDefaultMicAnimInSpeech() {
        mPositionSpeakingAnim.setDefaultFirstFrameRes(R.drawable.ico_werewolf_mic_speak_in_speech_0);
        mPositionSpeakingAnim.setDefaultAnimRes(R.drawable.drawable_werewolf_mic_speak_in_speech);
    }

    private void setDefaultMicAnimNotInSpeech() {
        setDefaultMicAnimInSpeech();
    }

    /**
     * The duration is in seconds. Any running progress task is destroyed first, so a repeated
     * call, such as an appended time, restarts the ring from zero. A duration of zero or less only
     * cancels, leaving the ring and shadow as they were.
     */
    private void turnIntoSpeech(int duration) {
        if (mCountDownTask != null) {
            mCountDownTask.destroyTask();
            mCountDownTask.cancelTask();
            mCountDownTask = null;
        }
        if (duration > 0) {
            //开启倒计时
            mPositionSpeakingProgress.setMax(duration * 1000);
            // The task gets the total in milliseconds, a tick interval of 16 and the duration in
            // seconds; only the int onTick and onFinish callbacks do any work.
            mCountDownTask = new CountDownTaskManager.CountDownTask(duration * 1000, 16, duration,
                    new CountDownTaskManager.CountDownTaskListener() {
                        @Override
                        public void onStart(int duration) {

                        }

                        @Override
                        public void onTick(long mms) {

                        }

                        @Override
                        public void onTick(final int seconds) {
                            if (mSafeHandler != null) {
                                // The tick value is posted through mSafeHandler instead of
                                // touching the views from the task's callback.
                                mSafeHandler.postSafely(() -> updateSpeechProgress(seconds));
                            }
                        }

                        @Override
                        public void onFinish() {
                            if (mSafeHandler != null) {
                                mSafeHandler.postSafely(() -> hideSpeechProgress());
                            }
                        }

                        // Progress is the maximum minus the tick value, so a maximum of 60000 and
                        // a tick value of 15000 give 45000. A negative result is skipped, so the
                        // ring never gets a value below zero.
                        private void updateSpeechProgress(int seconds) {
                            int progress = mPositionSpeakingProgress.getMax() - seconds;
                            if (progress >= 0) {
                                mPositionSpeakingProgress.setProgress(progress);
                            }
                        }

                        // Clearing isSpeechTime when time runs out means the next unspeak hides
                        // the container instead of keeping it for a finished turn.
                        private void hideSpeechProgress() {
                            isSpeechTime = false;
                            mPositionSpeakingProgress.setVisibility(View.INVISIBLE);
                        }
                    });
            mCountDownTask.startTask();
            // Resets the mic animation resources and shows their first frame, so the turn starts
            // from a still mic until turnIntoSpeaking starts the animation.
            setDefaultMicAnimInSpeech();
            mPositionSpeakingAnim.showFirstFrame();
            showPositionSpeakingContainer();
            mPositionSpeakingProgress.setVisibility(View.VISIBLE);
            mSpeakShadow.setVisibility(View.VISIBLE);
            // The shadow uses a self or other drawable depending on whether this is the player's
            // own seat.
            if (mWolfGameContext.isSelfPosition(mPosition)) {
                mSpeakShadow.setBackgroundResource(R.drawable.drawable_werewolf_member_speak_shadow_self);
            } else {
                mSpeakShadow.setBackgroundResource(R.drawable.drawable_werewolf_member_speak_shadow_other);
            }
        }
    }

    /**
     * Callers clear isSpeechTime before calling, so the turnIntoUnSpeak inside hides the container
     * rather than keeping it up. The progress task is stopped first so that its onFinish cannot
     * fire after this.
     */
    private void turnIntoUnSpeech() {
        if (mCountDownTask != null) {
            mCountDownTask.destroyTask();
            mCountDownTask.cancelTask();
            mCountDownTask = null;
        }
        setDefaultMicAnimNotInSpeech();
        turnIntoUnSpeak();
        mSpeakShadow.setVisibility(View.GONE);
    }

    /**
     * Highlights the number for a seat listed in the current speech settings.
     */
    private void showSpeechTurn() {
        mPositionView.setTextColor(mPositionView.getResources().getColor(R.color.color_35ED3D));
    }

    /**
     * Returns the number to the colour that its lock, occupancy and death state call for.
     */
    private void dismissSpeechTurn() {
        updatePositionViewColor();
    }

    public void exec(Runnable runable) {
        exec(runable, 0);
    }

    /**
     * Posts to the handler returned by the context's check(); any exception from that lookup or
     * the post is printed and the runnable is dropped.
     */
    public void exec(Runnable runnable, long delay) {
        try {
            mWolfGameContext.check().post(runnable, delay);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Top-left corner in screen coordinates, or null when the root is missing or not VISIBLE,
     * which includes the hidden state.
     */
    public PointF getPositionMemberPoint() {
        if (mRootView != null && mRootView.getVisibility() == View.VISIBLE) {
            int[] array = new int[2];
            mRootView.getLocationOnScreen(array);
            return new PointF(array[0], array[1]);
        }
        return null;
    }

    /**
     * -1 signals a missing or non-visible slot rather than a real height.
     */
    public int getPositionMemberHeight() {
        if (mRootView != null && mRootView.getVisibility() == View.VISIBLE) {
            return mRootView.getHeight();
        }
        return -1;
    }

    /**
     * Same -1 convention as the height getter.
     */
    public int getPositionMemberWidth() {
        if (mRootView != null && mRootView.getVisibility() == View.VISIBLE) {
            return mRootView.getWidth();
        }
        return -1;
    }

    public View getView() {
        return mRootView;
    }

    /**
     * Stops and drops the numeric countdown task; it is safe to call when none is running.
     */
    private void cancelSpeakCountDown() {
        if (mSpeakCountDownTask != null) {
            mSpeakCountDownTask.destroyTask();
            mSpeakCountDownTask.cancelTask();
            mSpeakCountDownTask = null;
        }
    }

    /**
     * 刷新零件信息
     **/
    private void updatePrepare(boolean isPrepare) {
        if (mWolfGameContext.isGaming()) {
            return;
        }
        if (!mWolfGameContext.useNewStartType()) {
            if (mPositionMember != null && mPositionMember.isRoomMaster) {
                return;
            }
        }
        if (isPrepare) {
            mPrepareView.setVisibility(View.VISIBLE);
        } else {
            mPrepareView.setVisibility(View.GONE);
        }
    }

    /**
     * While gaming the master badge is always hidden. A master in the lobby hides the prepare
     * badge and the admin label, since the master badge takes their place.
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
                mAdmin.setVisibility(View.GONE);
            } else {
                mMaster.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Lobby only, non-masters only. audioRole 2 and 3 show the admin string and background, 1
     * shows the guest string and background, and any other value hides the label.
     */
    private void updateAdminOrGuest(WereWolfGameMember member) {
        if (mWolfGameContext.isGaming()) {
            mAdmin.setVisibility(View.GONE);
        } else {
            if (member != null) {
                if (member.isRoomMaster) {
                    mAdmin.setVisibility(View.GONE);
                } else {
                    mAdmin.setVisibility(View.VISIBLE);
                    if (member.audioRole == 2) {
                        mAdmin.setText(R.string.str_voice_room_setting_admin_1);
                        mAdmin.setBackgroundResource(R.drawable.ico_werewolf_member_admin);
                    } else if (member.audioRole == 1) {
                        mAdmin.setText(R.string.room_guest);
                        mAdmin.setBackgroundResource(R.drawable.ico_werewolf_member_guest);
                    } else if (member.audioRole == 3) {
                        mAdmin.setText(R.string.str_voice_room_setting_admin_1);
                        mAdmin.setBackgroundResource(R.drawable.ico_werewolf_member_admin);
                    } else {
                        mAdmin.setVisibility(View.GONE);
                    }
                }
            } else {
                mAdmin.setVisibility(View.GONE);
            }
        }
    }

    /**
     * An empty mark clears the bitmap and the remembered mark; any other value is shown through
     * CardImageBinder and kept for the detail dialog.
     */
    private void updateMarkTag(String mark) {
        if (TextUtils.isEmpty(mark)) {
            mPositionMark = "";
            mMarkTag.setImageBitmap(null);
            mMarkTag.setVisibility(View.GONE);
        } else {
            mPositionMark = mark;
            mMarkTag.setVisibility(View.VISIBLE);
            CardImageBinder.instance.bind(mMarkTag, mark);
        }
    }


    /**
     * 锁定，灰色
     * 有人，存活，黄色
     * 有人，死亡，灰色
     * 没人，游戏中，灰色
     * 没人，未在游戏，黄色
     */
    private void updatePositionViewColor() {
        // Death is read from mPositionDead's visibility, so callers must update that view before
        // calling this.
        if (locked) {
            mPositionView.setTextColor(mPositionView.getResources().getColor(R.color.color_9A9A9A));
            return;
        }

        if (hasPerson) {
            if (mPositionDead.getVisibility() == View.GONE) {
                mPositionView.setTextColor(mPositionView.getResources().getColor(R.color.color_FFDE56));
            } else {
                mPositionView.setTextColor(mPositionView.getResources().getColor(R.color.color_9A9A9A));
            }
        } else {
            if (mWolfGameContext.isGaming()) {
                mPositionView.setTextColor(mPositionView.getResources().getColor(R.color.color_9A9A9A));
            } else {
                mPositionView.setTextColor(mPositionView.getResources().getColor(R.color.color_FFDE56));
            }
        }
    }

    /**
     * Marking dead also lowers a raised hand, shows the death icon for the member's reason, shows
     * the role when one is given and dims the badges. The colour update runs last because it reads
     * the icon's visibility.
     */
    public void setDead(boolean isDead, String role) {
        if (isDead) {
            setHandsUp(false);
            mPositionDead.setVisibility(View.VISIBLE);
            showDeadReason();
            if (!TextUtils.isEmpty(role)) {
                updateRole(role);
            }
            badgeAlphaChange(true);
        } else {
            mPositionDead.setVisibility(View.GONE);
            badgeAlphaChange(false);
        }
        updatePositionViewColor();
    }

    /**
     * The mid badge is the sheriff badge.
     */
    public void setSheriff(boolean isSheriff) {
        if (isSheriff) {
            mBottomMidTag.setVisibility(View.VISIBLE);
        } else {
            mBottomMidTag.setVisibility(View.GONE);
        }
    }

    /**
     * The left badge is the lover badge.
     */
    public void setLover(boolean isLover) {
        if (isLover) {
            mBottomLeftTag.setVisibility(View.VISIBLE);
        } else {
            mBottomLeftTag.setVisibility(View.GONE);
        }
    }

    /**
     * The right badge is the hands-up badge.
     */
    public void setHandsUp(boolean has) {
        if (has) {
            mBottomRightTag.setVisibility(View.VISIBLE);
        } else {
            mBottomRightTag.setVisibility(View.GONE);
        }
    }

    /**
     * With reload, used once the game is running, master and prepare badges are dropped and the
     * seat is redrawn from mPositionMember; a null member makes turnIntoHasPerson fall back to the
     * empty or locked state. Without reload, used in the lobby and after game over, the speech
     * highlight is reset, master and prepare badges are redrawn and the mark is cleared.
     */
    private void turnIntoGaming(boolean needReloadData) {

        if (needReloadData) {
            //如果需要重新刷新数据
            mMaster.setVisibility(View.GONE);
            RoleTagHelper.clear(mTag);
            clearBottomTag();
            mPrepareView.setVisibility(View.GONE);
            turnIntoHasPerson(this.mPositionMember);
        } else {
            dismissSpeechTurn();
            if (this.mPositionMember != null) {
                RoleTagHelper.clear(mTag);
                clearBottomTag();
                turnIntoHasPerson(this.mPositionMember);
                updateRoomMaster(this.mPositionMember.isRoomMaster);
                updatePrepare(this.mPositionMember.isPrepare);
            } else {
                turnIntoNoPerson();
            }
            updateMarkTag("");
        }
    }


    /**
     * Draws an occupied seat from the member but does not assign mPositionMember; callers do that
     * themselves. A null member draws the empty or locked state instead.
     */
    private void turnIntoHasPerson(WereWolfGameMember member) {
        if (member != null) {
            gonePositionSpeakingContainer();
            mPositionView.setVisibility(View.VISIBLE);
            mPositionDead.setVisibility(View.GONE);
            badgeAlphaChange(false);
            mPositionView.setText(Integer.toString(mPosition));
            AppLifecycleDataStore.instance.showUserName(mPositionName, member.memberId, member.memberName);
            mPositionName.clearNameEffect();
            mPositionName.handleVipInfo(member.vipInfo, -1);
            mPositionName.setNameEffect(member.name_effect);
            mPositionState.setVisibility(View.GONE);
            mMemberHead.setVisibility(View.VISIBLE);
            mMemberHead.setHeadDecorate(member.avatar_box);
            // Decor suits use the head animation and other decor uses the seat animation.
            if (member.is_decor_suit) {
                mMemberHead.setUpSeatHeadAnim(member.upSeatDecor);
            } else {
                mMemberHead.setUpSeatAnim(member.upSeatDecor);
            }
            // The seat decor is cleared on the member after playing, so later redraws of the same
            // member do not replay the animation.
            member.upSeatDecor = "";
            member.is_decor_suit = false;
            mPositionSpeakingAnim.loadMic(member.mic);
            // Both image outcomes run the same check on the UI handler: if the seat was emptied
            // while the avatar loaded, it is redrawn as empty. Returning false leaves Glide's
            // default handling of the result in place.
            ImageLoader.load(mAndroidContext, member.memberHead, WindowUtils.getAvatarPlaceholder(member.memberSex), mMemberHead.getRealHeadImage(), new PictureLoadListener() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    if (mSafeHandler != null) {
                        mSafeHandler.postSafely(() -> onFailedCheck());
                        return false;
                    }
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    if (mSafeHandler != null) {
                        mSafeHandler.postSafely(() -> onReadyCheck());
                        return false;
                    }
                    return false;
                }

                private void onFailedCheck() {
                    if (mPositionMember == null) {
                        turnIntoNoPerson();
                    }
                }

                private void onReadyCheck() {
                    if (mPositionMember == null) {
                        turnIntoNoPerson();
                    }
                }
            });
            // Taking a seat always unlocks it in this view's state, and the number colour is
            // recomputed after the flags change.
            hasPerson = true;
            locked = false;
            mMemberHead.setBorderColor(Other_Border_Color);
            if (mWolfGameContext.isSelfPosition(mPosition)) {
                mSelfTag.setVisibility(View.VISIBLE);
                mSelfTag.setBackgroundResource(R.drawable.drawable_werewolf_member_self_border);
            } else {
                mSelfTag.setVisibility(View.GONE);
            }
            updateAdminOrGuest(member);
            updatePositionViewColor();
        } else {
            this.turnIntoNoPerson();
        }
    }

    /**
     * A locked seat gets the full empty reset first and then the lock overlay; the order matters
     * because the reset sets locked to false.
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
     * Applied after turnIntoNoPersonInner to replace the empty icon with the lock icon and set
     * locked. It also drops the member reference.
     */
    private void turnIntoLock() {
        mAdmin.setVisibility(View.GONE);
        mPositionState.setVisibility(View.VISIBLE);
        mMemberHead.setVisibility(View.INVISIBLE);
        mMemberHead.clearHeadDecorate();
        mMemberHead.clearUpSeatAnim();
        mPositionState.setImageResource(R.mipmap.ico_werewolf_member_lock);
        gonePositionSpeakingContainer();
        mPositionDead.setVisibility(View.GONE);
        mPrepareView.setVisibility(View.GONE);
        badgeAlphaChange(false);
        hasPerson = false;
        locked = true;
        this.mPositionMember = null;
        updatePositionViewColor();
    }

    /**
     * Resets every per-member visual: seat effects through PositionEffectHelper, head decor and
     * animations, name, badges, role tag, prepare and master badges. It then marks the seat empty
     * and unlocked.
     */
    private void turnIntoNoPersonInner() {

        PositionEffectHelper.reset(mPosition);

        mAdmin.setVisibility(View.GONE);
        mPositionState.setVisibility(View.VISIBLE);
        mSelfTag.setVisibility(View.GONE);
        mMemberHead.setVisibility(View.INVISIBLE);
        mMemberHead.clearHeadDecorate();
        mMemberHead.clearUpSeatAnim();
        mPositionState.setImageResource(R.mipmap.ico_werewolf_member_empty);
        updateRoomMaster(false);
        mPositionName.setText("");
        mPositionName.clearNameEffect();
        gonePositionSpeakingContainer();

        mPositionDead.setVisibility(View.GONE);
        badgeAlphaChange(false);

        clearBottomTag();
        mPrepareView.setVisibility(View.GONE);

        RoleTagHelper.clear(mTag);

        hasPerson = false;
        locked = false;
        this.mPositionMember = null;
        updatePositionViewColor();
    }

    /**
     * Refreshes name, VIP info, avatar, head decor and mic without touching seat state. The member
     * must not be null because it is read right away.
     */
    private void updateUserInfo(WereWolfGameMember member) {
        AppLifecycleDataStore.instance.showUserName(mPositionName, member.memberId, member.memberName);
        mPositionName.clearNameEffect();
        mPositionName.handleVipInfo(member.vipInfo);
        mPositionName.setNameEffect(member.name_effect);
        // The same post-load check as in turnIntoHasPerson reverts to empty if the seat was
        // vacated during the load.
        ImageLoader.load(mAndroidContext, member.memberHead, WindowUtils.getAvatarPlaceholder(member.memberSex), mMemberHead.getRealHeadImage(), new PictureLoadListener() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                if (mSafeHandler != null) {
                    mSafeHandler.postSafely(() -> onFailedCheck());
                    return false;
                }
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                if (mSafeHandler != null) {
                    mSafeHandler.postSafely(() -> onReadyCheck());
                    return false;
                }
                return false;
            }

            private void onFailedCheck() {
                if (mPositionMember == null) {
                    turnIntoNoPerson();
                }
            }

            private void onReadyCheck() {
                if (mPositionMember == null) {
                    turnIntoNoPerson();
                }
            }
        });
        mMemberHead.setHeadDecorate(member.avatar_box);
        mPositionSpeakingAnim.loadMic(member.mic);
    }

    /**
     * An empty role is ignored; any other value is logged and passed to RoleTagHelper with the
     * seat's side.
     */
    private void updateRole(String role) {
        if (TextUtils.isEmpty(role)) {
            return;
        }
        if (mPositionMember != null) {
            if (!TextUtils.isEmpty(mPositionMember.memberRole)) {
                if (TextUtils.equals(role, "unknown")) {
                    return;
                }
            }
        }
        Logger.log(TAG, "updateRole: [" + mPosition + "]:" + role);
        RoleTagHelper.setRole(mTag, isLeft(), role);
    }


    /**
     * listener
     **/
    @Override
    public void destroy() {

        // Stops both timers and releases the handler before unregistering, so no queued tick or
        // image callback redraws a seat whose listeners are gone. It should be called once, when
        // the seat view is discarded.
        if (mCountDownTask != null) {
            mCountDownTask.cancelTask();
            mCountDownTask.destroyTask();
            mCountDownTask = null;
        }

        cancelSpeakCountDown();

        mSafeHandler.release();
        mWolfGameContext.unRegisterProcessListener(this);
        EffectsMainFestManager.aManager.mWereWolfManifestHolder.removeRefreshListener(this);
        mPositionMember = null;
        EventDispatcher.INSTANCE.unregister(mMemberKey);
    }

    @Override
    public boolean handleStart(StartResult result, JSONObject json) {
        // Redraws the seat, taking the reload path only when the context already reports the game
        // as running.
        this.turnIntoGaming(mWolfGameContext.isGaming());
        return false;
    }

    @Override
    public boolean handleJoin(WereWolfGameMember member, ServerMessageEnterResult result) {
        // Resets the seat before drawing the new member so no leftovers from the previous one
        // remain. The member is assigned after drawing, and before the posted image callbacks can
        // run.
        if (mPosition == member.memberPosition) {
            turnIntoNoPerson();
            turnIntoHasPerson(member);
            this.mPositionMember = member;
        }
        return false;
    }

    @Override
    public boolean handleLeave(int position, WereWolfGameMember member, JSONObject json) {
        // During a game a leave counted as death keeps the seat and marks it dead, with the
        // payload's "role" when present. Any other leave during a game changes nothing, and in the
        // lobby the seat is emptied.
        if (mPosition == position) {
            if (mWolfGameContext.isGaming()) {
                if (RoomSocketEngineHelper.getLeaveByDeath(json)) {
                    if (!json.has("role")) {
                        setDead(true, "");
                    } else {
                        setDead(true, json.optString("role"));
                    }
                }
            } else {
                turnIntoNoPerson();
            }
        }
        return false;
    }

    @Override
    public boolean handleLinkResult(LinkResult linkResult) {
        // When a lover link arrives, the member's role is re-applied and the lover badge shown;
        // the badge is only ever added here.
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
    public boolean handleToObserveView(WereWolfGameMember member, JSONObject object) {
        // Seat moves are ignored during a game; in the lobby a member going to observe empties
        // this seat.
        if (mWolfGameContext.isGaming()) {
            return false;
        }
        if (mPosition == member.memberPosition) {
            turnIntoNoPerson();
        }
        return false;
    }

    @Override
    public boolean handleUpSeat(WereWolfObserverMember member, JSONObject object) {
        // Only a WereWolfGameMember is drawn; other observer members taking this seat leave it
        // unchanged.
        if (mWolfGameContext.isGaming()) {
            return false;
        }

        if (mPosition == member.memberPosition) {
            if (member instanceof WereWolfGameMember) {
                WereWolfGameMember wereWolfGameMember = (WereWolfGameMember) member;
                turnIntoHasPerson(wereWolfGameMember);
                mPositionMember = wereWolfGameMember;
            }
        }
        return false;
    }

    @Override
    public boolean handleUpSeatView(WereWolfObserverMember member, JSONObject object) {
        if (mWolfGameContext.isGaming()) {
            return false;
        }
        if (mPosition == member.memberPosition) {
            turnIntoNoPerson();
        }
        return false;
    }

    @Override
    public boolean handleGameOver(GameOverResult result) {
        // Drops the speech highlight, then redraws in lobby form with master and prepare badges
        // and no mark.
        dismissSpeechTurn();
        turnIntoGaming(false);
        return false;
    }

    @Override
    public boolean handleRestoreRoom(RestoreResult result) {
        //设置人
        this.mPositionMember = mWolfGameContext.getGameMember(mPosition);

        mSpeakShadow.setVisibility(View.GONE);

        if (mWolfGameContext.isGaming()) {
            // The reload path redraws the member; death, speaking, speech turn, lover, hands-up,
            // sheriff and role state are then reapplied one by one.
            this.turnIntoGaming(true);

            if (this.mPositionMember != null) {

                setDead(this.mPositionMember.isDead, this.mPositionMember.memberRole);
                if (this.mPositionMember.isSpeaking) {
                    handleSpeak(true);
                } else {
                    handleSpeak(false);
                }

                try {
                    RestoreResult.RestoreRoleMessage gameInfo = result.game_info;
                    if (gameInfo != null) {
                        RestoreResult.SpeechInfo speechInfo = gameInfo.speech_info;
                        if (null != speechInfo) {
                            RestoreResult.SpeechInfoCurrent current = speechInfo.current;
                            if (current != null) {
                                // The server position is 0-based, so +1 turns it into a seat
                                // number. A value of -1 becomes 0 and fails the check, so no turn
                                // is restored.
                                int position = current.position + 1;
                                if (position > 0) {
                                    // The restore payload gives the duration in milliseconds and
                                    // turnIntoSpeech takes seconds, so 45000 becomes 45.
                                    int duration = speechInfo.duration / 1000;
                                    if (position == mPosition) {
                                        isSpeechTime = true;
                                        turnIntoSpeech(duration);
                                    } else {
                                        isSpeechTime = false;
                                        turnIntoUnSpeech();
                                    }
                                }
                            }
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (this.mPositionMember.isLover) {
                    setLover(true);
                } else {
                    setLover(false);
                }

                if (this.mPositionMember.isHandup) {
                    setHandsUp(true);
                } else {
                    setHandsUp(false);
                }


                if (this.mPositionMember.isSheriff) {
                    setSheriff(true);
                } else {
                    setSheriff(false);
                }

                if (!TextUtils.isEmpty(this.mPositionMember.memberRole)) {
                    updateRole(this.mPositionMember.memberRole);
                }
            }

            // The player's own seat always gets the player's own role from the context, even when
            // the member record has none.
            if (mPosition == mWolfGameContext.getPersonalPosition()) {
                updateRole(mWolfGameContext.getSelfRole());
            }
            // The admin label is refreshed last; while gaming it is hidden.
            updateAdminOrGuest(this.mPositionMember);
        } else {
            // Outside a game the lobby form is drawn.
            this.turnIntoGaming(false);
        }
        return false;
    }

    @Override
    public boolean handleServerActionCountDown(ServerActionCountDown actionCountDown) {
        // The server position is 0-based. The countdown replaces the mic animation, and any
        // earlier countdown is cancelled first.
        if (actionCountDown.position + 1 == mPosition) {
            mPositionSpeakCountDown.setVisibility(View.VISIBLE);
            mPositionSpeakingAnim.stopAnim(false);

            cancelSpeakCountDown();
            // The task runs 500 ms longer than the given duration and ticks every 1000. Each tick
            // value is divided by 1000 for display, so a tick value of 5000 shows 5.
            mSpeakCountDownTask = new CountDownTaskManager.CountDownTask(actionCountDown.duration + 500L, 1000, (int) (actionCountDown.duration / 1000), new CountDownTaskManager.CountDownTaskListener() {
                @Override
                public void onStart(int duration) {

                }

                @Override
                public void onTick(long mms) {

                }

                @Override
                public void onTick(int seconds) {
                    mPositionSpeakCountDown.setText(Integer.toString(seconds / 1000));
                }

                @Override
                public void onFinish() {
                    // The countdown text hides itself when the task ends; turnIntoSpeaking also
                    // hides it early.
                    mPositionSpeakCountDown.setVisibility(View.GONE);
                }
            });
            mSpeakCountDownTask.startTask();
        }
        return false;
    }

    @Override
    public boolean handleApplyResult(ApplyResult applyResult) {
        if (applyResult != null && applyResult.positions != null && applyResult.positions.size() > 0) {
            // positions holds 0-based indexes, so seat 4 matches entry 3. The hand is only raised
            // here; other events lower it.
            if (applyResult.positions.contains(mPosition - 1)) {
                setHandsUp(true);
            }
        }
        return false;
    }

    @Override
    public boolean handleHandOverResult(int orderPosition, int position, JSONObject json) {
        // This position is compared without conversion; the sheriff badge moves to the matching
        // seat and is cleared everywhere else.
        if (position == mPosition) {
            setSheriff(true);
        } else {
            setSheriff(false);
        }
        return false;
    }

    @Override
    public boolean handleSpeech(int position, int duration, boolean reverse, String statusSetting, List<Integer> settings, JSONObject json) {
        // settings holds 0-based indexes of the seats in this speech round, which are highlighted;
        // position is compared as a seat number.
        if (settings.contains(mPosition - 1)) {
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
    public boolean handleAppendTime(int orderPosition, int tick, int duration, JSONObject json) {
        // Restarts the progress ring with the new duration; isSpeechTime is left as it was.
        if (orderPosition == mPosition) {
            turnIntoSpeech(duration);
        }
        return false;
    }

    @Override
    public boolean handleBoom(int orderPosition, boolean reverse, int time, JSONObject json) {
        // A boom ends every turn; the member's death is then shown with an empty role.
        isSpeechTime = false;
        dismissSpeechTurn();
        turnIntoUnSpeech();
        if (mPositionMember != null) {
            if (mPositionMember.isDead) {
                setDead(true, "");
            }
        }
        return false;
    }

    @Override
    public boolean handleSunUp(int position, JSONObject json) {
        // Only the speech flag is cleared; indicators stay until the next unspeak.
        isSpeechTime = false;
        return false;
    }

    @Override
    public boolean handleSunSet(int position, int tick, JSONObject json) {
        // Sunset ends all speech state on every seat.
        isSpeechTime = false;
        dismissSpeechTurn();
        turnIntoUnSpeech();
        return false;
    }

    @Override
    public boolean handleSpeechDirection(int orderPosition, int position, int reverse, JSONObject json) {
        // A change of speaking order resets all speech state before the new turn arrives.
        isSpeechTime = false;
        dismissSpeechTurn();
        turnIntoUnSpeech();
        return false;
    }

    @Override
    public boolean handleSpeak(int position, JSONObject json) {
        // Live mic start for this seat only.
        if (mPosition == position) {
            handleSpeak(true);
        }
        return false;
    }

    @Override
    public boolean handleUnSpeak(int position, JSONObject json) {
        // Live mic stop for this seat only.
        if (mPosition == position) {
            handleSpeak(false);
        }
        return false;
    }

    @Override
    public boolean handlePrepare(int position, JSONObject json) {
        // Prepare state is shown only outside a game (see updatePrepare).
        if (mPosition == position) {
            updatePrepare(true);
        }
        return false;
    }

    @Override
    public boolean handleUnPrepare(int position, JSONObject json) {
        if (position == mPosition) {
            updatePrepare(false);
        }
        return false;
    }

    @Override
    public boolean handleLock(List<Integer> positions, JSONObject json) {
        // Locks are ignored during a game. In the lobby the lock state is re-read from the
        // context; an unlocked seat is redrawn from its current member, which is null right after
        // a lock, so it ends up empty.
        if (mWolfGameContext.isGaming()) {
            return false;
        }
        if (mWolfGameContext.positionIsLocked(mPosition)) {
            turnIntoNoPersonInner();
            turnIntoLock();
        } else {
            turnIntoHasPerson(mPositionMember);
        }
        return false;
    }

    @Override
    public boolean handleKickOut(int orderPosition, WereWolfGameMember member, JSONObject json) {
        // A kicked member's seat is emptied at once.
        if (mPosition == orderPosition) {
            turnIntoNoPerson();
        }
        return false;
    }

    @Override
    public boolean handleUpdateUserInfo(ServerActionUpdateUserInfo actionUpdateUserInfo) {
        // The server position is 0-based, and the member is re-read from the context before the
        // refresh.
        int position = actionUpdateUserInfo.user.position + 1;
        if (position == mPosition) {
            mPositionMember = mWolfGameContext.getGameMember(mPosition);
            updateUserInfo(mPositionMember);
        }
        return false;
    }

    @Override
    public boolean handleServerActionSyncState(ServerActionSyncState actionSyncState) {
        if (this.mPositionMember != null) {

            // The own seat uses the context's own role rather than the member's record when
            // marking death.
            if (mWolfGameContext.isSelfPosition(this.mPositionMember.memberPosition)) {
                setDead(this.mPositionMember.isDead, mWolfGameContext.getSelfRole());
            } else {
                setDead(this.mPositionMember.isDead, this.mPositionMember.memberRole);
            }

            if (!TextUtils.isEmpty(this.mPositionMember.memberRole)) {
                updateRole(this.mPositionMember.memberRole);
            }
        }
        return false;
    }

    @Override
    public boolean handleServerActionDeathInfoNew(ServerActionDeathInfoNew deathInfoNew) {
        if (this.mPositionMember != null) {
            if (this.mPositionMember.isDead) {
                setDead(true, this.mPositionMember.memberRole);
            }
        }
        return false;
    }

    @Override
    public boolean handleServerActionFightAwayResult(ServerActionFightAwayResult fightAwayResult) {
        if (this.mPositionMember != null) {
            if (this.mPositionMember.isDead) {
                setDead(true, this.mPositionMember.memberRole);
            }
        }
        return false;
    }

    @Override
    public void handleServerActionUpdateRole(ServerActionUpdateRole actionUpdateRole) {
        // The member is matched by id, not seat, and only the admin or guest label is refreshed.
        if (mPositionMember != null && TextUtils.equals(mPositionMember.memberId, actionUpdateRole.user_id)) {
            updateAdminOrGuest(mPositionMember);
        }
    }

    @Override
    public boolean handleAssginedRole(AssginedRoleResult result, JSONObject json) {
        // teammate_roles is read by seat number minus one, so seat 5 reads index 4; the list must
        // have an entry for every seat index. Without teammate roles only the player's own seat
        // shows result.role.
        if (!CollectionUtils.isEmpty(result.teammate_roles)) {
            String role = result.teammate_roles.get(mPosition - 1);
            if (!TextUtils.isEmpty(role)) {
                updateRole(role);
            }
        } else {
            if (mPosition == mWolfGameContext.getPersonalPosition()) {
                updateRole(result.role);
            }
        }
        return false;
    }

    @Override
    public boolean handleDeathInfo(DeathInfo deathInfo) {
        // Death updates re-read the member's flags: a dead member is marked with its role, and
        // living members are left alone.
        if (this.mPositionMember != null) {
            if (this.mPositionMember.isDead) {
                setDead(true, this.mPositionMember.memberRole);
            }
        }
        return false;
    }

    @Override
    public boolean handleKillResult(int position, JSONObject json) {
        // A kill result stops the halo on every seat, not only the chosen one.
        mBreatheView.stop();
        mBreatheView.setVisibility(View.GONE);
        return false;
    }

    @Override
    public boolean handleVoteResult(VoteResultInfo voteResult) {
        if (this.mPositionMember != null) {
            // A raised hand survives only a pk vote of type "apply"; every other vote lowers it.
            // Sheriff and death are re-applied from the member's flags.
            if (voteResult.need_pk && TextUtils.equals(voteResult.type, "apply")) {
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

    @Override
    public boolean handleGiveUpApply(int orderPosition, JSONObject json) {
        // The hand badge follows the member's flag, and the seat that gave up also loses its PK
        // badge.
        if (this.mPositionMember != null) {
            if (this.mPositionMember.isHandup) {
                setHandsUp(true);
            } else {
                setHandsUp(false);
            }

            if (orderPosition == mPosition) {
                handleClientActionEndPK(null);
            }
        }
        return false;
    }

    @Override
    public boolean handleTakeAwayResult(DeathInfo deathInfo) {
        // Same death refresh as handleDeathInfo.
        if (this.mPositionMember != null) {
            if (this.mPositionMember.isDead) {
                setDead(true, this.mPositionMember.memberRole);
            }
        }
        return false;
    }

    @Override
    public boolean handleServerActionStopPrepare(ServerActionStopPrepare stopPrepare) {
        // Clears the prepare badge on every seat, unless a game is running.
        updatePrepare(false);
        return false;
    }

    @Override
    public boolean handleBoomAwayResult(DeathInfo deathInfo) {
        // Ends any speech turn, then shows death with an empty role.
        isSpeechTime = false;
        turnIntoUnSpeech();
        if (mPositionMember != null) {
            if (mPositionMember.isDead) {
                setDead(true, "");
            }
        }
        return false;
    }

    @Override
    public boolean handleSheriffResult(int orderPosition, int end, JSONObject jsonObj) {
        // Every seat lowers its hand and ends speech; only the winner gains the sheriff badge,
        // which is not cleared elsewhere here.
        isSpeechTime = false;
        setHandsUp(false);
        turnIntoUnSpeech();

        if (orderPosition == mPosition) {
            setSheriff(true);
        }

        return false;
    }

    @Override
    public boolean handleVote(int mutex, WereWolfGameSurvivorsInfo survivorsInfo, JSONObject jsonobj) {
        isSpeechTime = false;
        dismissSpeechTurn();
        turnIntoUnSpeech();
        return false;
    }

    @Override
    public void handleClientActionSelectStart(ClientActionSelectStart selectStart) {
        // Empty seats return early and keep canSelect. Every occupied seat blocks dialogs, and
        // only the targeted seat enters select mode.
        if (mPositionMember == null) {
            return;
        }
        if (mPosition == selectStart.position) {
            turnIntoMemberCanSelect();
        }
        canSelect = false;
    }

    @Override
    public void handleClientActionStartKill(ClientActionStartKill startKill) {
        if (mPositionMember == null) {
            return;
        }
        if (startKill.getPosition() == mPosition) {
            turnIntoMemberCanKill();
        }
        canSelect = false;
    }

    @Override
    public void handleClientActionEndPK(ClientActionEndPk endPk) {
        if (mPositionMember != null) {
            mMemberPk.setVisibility(View.GONE);
        }
    }

    @Override
    public void handleClientActionEndKill(ClientActionEndKill endKill) {
        if (mPositionMember == null) {
            return;
        }
        if (endKill.getPosition() == mPosition) {
            turnIntoMemberCanNotKill();
        }
        canSelect = true;
    }

    @Override
    public void handleClientActionSelectEnd(ClientActionSelectEnd selectEnd) {
        if (mPositionMember == null) {
            return;
        }
        if (mPosition == selectEnd.position) {
            turnIntoMemberCanNotSelect();
        }
        canSelect = true;
    }

    @Override
    public void handleClientActionStartPK(ClientActionStartPK startPK) {
        if (startPK.getPosition() == mPosition) {
            if (mPositionMember != null) {
                mMemberPk.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void handleClientActionSelectState(ClientActionSelectState selectState) {
        if (mPositionMember == null) {
            return;
        }
        if (mPosition == selectState.position) {
            if (selectState.selected) {
                turnIntoMemberSelected();
            } else {
                turnIntoMemberNotSelected();
            }
        }
    }

    @Override
    public void handleMarkKillers(SparseArray<List<Integer>> keysArray) {
        if (mPositionMember == null) {
            return;
        }
        if (keysArray != null && isInSelectProcess) {
            mWerewolfKillSelectView.showNumbers(keysArray.get(mPosition), isLeft());
            if (keysArray.get(mPosition) != null) {
                mPositionView.setTextColor(mPositionView.getResources().getColor(R.color.color_35ED3D));
                mBreatheView.stop();
            } else {
                updatePositionViewColor();
                if (hasPerson && mPositionDead.getVisibility() == View.GONE) {
                    mBreatheView.start();
                }
            }
        }
    }

    @Override
    public boolean handleClientActionUpdateMemberMark(ClientActionUpdateMemberMark updateMemberMark) {
        if (updateMemberMark.position == mPosition) {
            updateMarkTag(updateMemberMark.mark);
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == mRootViewId) {
            if (this.mPositionMember != null && this.hasPerson) {
                if (isInSelectProcess) {
                    mWolfGameContext.selectPosition(mPosition);
                    EventBus.getDefault().post(new GameEvents.PrepareEvent());
                } else {
                    if (canSelect) {
                        if (mWolfGameContext != null) {
                            WereWolfUserDetailDialog dialog = new WereWolfUserDetailDialog(mWolfGameContext, this.mPositionMember.memberId, mPosition, mPositionMark);
                            mWolfGameContext.getDialogManager().putAndShow("WereWolfUserDetailDialog", dialog);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onRefreshManifestHolderStart() {
        Logger.log(TAG, "onRefreshManifestHolderStart: ");
    }

    @Override
    public void onRefreshManifestHolderError(@NotNull Exception e) {

        Logger.log(TAG, "onRefreshManifestHolderError: ");

    }

    @Override
    public void onRefreshManifestHolderFinish() {

        Logger.log(TAG, "onRefreshManifestHolderFinish: ");
        updateRoleInner();

    }

    /**
     * Only during a game: the own seat shows the context's own role, and other occupied seats show
     * their member's role.
     */
    private void updateRoleInner() {
        if (mWolfGameContext.isGaming()) {
            if (mPosition == mWolfGameContext.getSelfPosition()) {
                updateRole(mWolfGameContext.getSelfRole());
            } else {
                if (mPositionMember != null) {
                    updateRole(mPositionMember.memberRole);
                }
            }
        }
    }
}
