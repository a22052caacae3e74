/*
 * Builds the matchmaking screen for a werewolf room and keeps it in step with room events. The
 * constructor picks a team layout when more than one member is matched, or a single-player layout
 * otherwise, then starts that layout's animation. In team mode it wires a hold-to-talk button, an
 * invite button and an exit button with a confirm dialog, and fills a row of member slots from the
 * room's member list; join, leave and room-restore callbacks refill those slots. Registration as a
 * process listener and its removal in destroy both go through the room context's post. Each
 * overridden game callback returns false.
 */
package werewolf.view;

import android.content.Context;
import android.os.Vibrator;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import werewolf.ui.AnimPresenter;
import werewolf.ui.MatchSingleAnimView;
import werewolf.ui.MatchTeamAnimator;

import com.garteria.view.DensityUtils;
import com.cybemex.game.R;
import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper;
import com.cybemex.lib_common.old.model.RestoreResult;
import com.cybemex.lib_common.old.model.ServerMessageEnterResult;
import com.cybemex.lib_common.old.utils.ActionsDetector;
import com.cybemex.lib_common.old.utils.OnlineStatusFormatter;

import insets.WindowInsetsHelper;

import app.werewolf.WereWolfGameHandler;

import java.util.Collections;
import java.util.List;

import lifecycle.Destroyable;

import org.json.JSONObject;

import werewolf.WereWolfRoomContext;
import werewolf.dialog.WerewolfMatchExitConfirmDialog;
import werewolf.model.WereWolfGameMember;

/**
 * Acts both as a room game handler, for member changes, and as the touch listener of the speak
 * button.
 */
public class WereWolfMatchView extends WereWolfGameHandler implements Destroyable, View.OnTouchListener {

    private final static String TAG = "WereWolfMatchView";

    /**
     * Caps the slot count at 12 even when mMatchMemberNum is larger.
     */
    private static final int MAX_POSITIONS = 12;

    private final View mRootView;
    private final WereWolfRoomContext mWolfGameContext;

    private View mSpeakView;
    private View mSpeakViewShadow;
    private TextView mSpeakViewText;
    private ImageView mSpeakViewIco;
    private View mBackToRoom;
    private View mInvite;
    /**
     * Fixed at construction; a value above 1 selects team mode for the whole life of the view.
     */
    private final int mMatchMemberNum;
    private final AnimPresenter mMatchAnimView;
    private Vibrator mVibrator;

    /**
     * Slot views keyed by index 0 up to min(12, mMatchMemberNum) - 1, created lazily on the first
     * refresh that reaches each index.
     */
    private final SparseArray<WereWolfMatchMemberView> mWolfMatchPositionViewList = new SparseArray<>(0);
    private WerewolfMatchExitConfirmDialog mDialog;
    /**
     * Set by startSpeak and cleared by endSpeak; ACTION_UP vibrates only when this is true, so a
     * rejected press gives no release buzz.
     */
    private boolean mIsActionDown = false;

    public WereWolfMatchView(WereWolfRoomContext context, int matchMemberNum, View.OnClickListener backListener) {
        this.mMatchMemberNum = matchMemberNum;
        this.mWolfGameContext = context;
        // Registration is posted rather than done inline, so room callbacks reach this view only
        // once the posted task has run.
        context.post(() -> context.registerProcessListener(this));
        if (isTeamMatch()) {
            mRootView = View.inflate(context.getAndroidContext(), R.layout.layout_werewolf_match_team_view, null);
            mSpeakView = mRootView.findViewById(R.id.id_werewolf_match_speak);
            mSpeakViewShadow = mRootView.findViewById(R.id.id_werewolf_match_shadow);
            mSpeakViewText = mRootView.findViewById(R.id.id_werewolf_match_speak_text);
            mSpeakViewIco = mRootView.findViewById(R.id.id_werewolf_match_speak_ico);
            mBackToRoom = mRootView.findViewById(R.id.id_werewolf_match_back);
            mInvite = mRootView.findViewById(R.id.id_werewolf_match_invite);
            mVibrator = (Vibrator) context.getActivity().getSystemService(Context.VIBRATOR_SERVICE);
            // Observers lose the speak, back and invite controls, not only the speak button.
            if (mWolfGameContext.selfIsObserver()) {
                speakButtonTurnIntoInVisible();
            }
            // The delay is the time in ms from the last match-state update to entering the room,
            // plus 500, floored at 0 and passed in whole seconds; e.g. enter 10,000 and update
            // 7,200 give 3,300 ms, so 3. An update time of 0 leaves it at 0.
            long updateTime = mWolfGameContext.getMatchState().updateTime;
            int animDuration = 0;
            if (updateTime > 0L) {
                animDuration = (int) (mWolfGameContext.getEnterTime() - mWolfGameContext.getMatchState().updateTime) + 500;
            }
            if (animDuration < 0) {
                animDuration = 0;
            }
            mMatchAnimView = new MatchTeamAnimator(mRootView, animDuration / 1000);
            // Sizes the bottom bar at 230/750 of the screen width; a 1080 px wide screen gives
            // 248,400 / 750 = 331 px.
            mRootView.findViewById(R.id.id_werewolf_team_match_bottom_container).getLayoutParams().height = (DensityUtils.getScreenWidth() * 230) / 750;
            initTeamMatchListeners();
            updateMembersInfo();
        } else {
            // In single mode the speak, back, invite and vibrator fields stay null, so team-only
            // paths rely on isTeamMatch or on the touch listener being attached only in team mode.
            mRootView = View.inflate(context.getAndroidContext(), R.layout.layout_werewolf_match_single_view, null);
            mMatchAnimView = new MatchSingleAnimView(mRootView, context.getGameMember(context.getSelfPosition()));
        }

        // Pushes content below the status bar only when translucent status is supported, since
        // only then does the layout extend under it.
        int inset = DensityUtils.getStatusBarHeight(mRootView.getContext());
        if (WindowInsetsHelper.supportsTranslucentStatus()) {
            mRootView.setPadding(0, inset, 0, 0);
        }
        mRootView.findViewById(R.id.id_back).setOnClickListener(backListener);
        // A null listener still marks the root clickable, so taps on its empty areas are consumed
        // rather than reaching views behind it.
        mRootView.setOnClickListener(null);
        mMatchAnimView.start();
    }

    /**
     * Clears the press flag first, then closes the mic, tells the socket engine that speaking
     * ended and restores the idle look; the type argument is not read.
     */
    private void endSpeak(int type) {
        mIsActionDown = false;
        mWolfGameContext.closeMic();
        RoomSocketEngineHelper.endSpeak();
        speakButtonTurnIntoUnPress();
    }

    private void initTeamMatchListeners() {
        mSpeakView.setOnTouchListener(this);
        mInvite.setOnClickListener(v -> {
            mWolfGameContext.doShare();
        });
        // A new dialog is built only when none is showing, so repeated taps cannot stack dialogs;
        // confirming dismisses it and sends "cancel_merge" to the room.
        mBackToRoom.setOnClickListener(v -> {
            if (mDialog == null || !mDialog.isShowing()) {
                mDialog = new WerewolfMatchExitConfirmDialog(mRootView.getContext());
                mDialog.getSure().setOnClickListener((v1) -> {
                    mDialog.dismiss();
                    mWolfGameContext.sendMessage("cancel_merge");
                });
                mDialog.show();
            }
        });
    }

    private boolean isTeamMatch() {
        return mMatchMemberNum > 1;
    }

    private void speakButtonTurnIntoInVisible() {
        mSpeakView.setVisibility(View.INVISIBLE);
        mSpeakViewShadow.setVisibility(View.INVISIBLE);
        mSpeakViewText.setVisibility(View.INVISIBLE);
        mSpeakViewIco.setVisibility(View.INVISIBLE);
        mBackToRoom.setVisibility(View.INVISIBLE);
        mInvite.setVisibility(View.INVISIBLE);
    }

    /**
     * Pressed look: the shadow is shown, the label switches to the release prompt and the press
     * background is applied; the mic icon is the same one used when idle.
     */
    private void speakButtonTurnIntoPress() {
        mSpeakView.setEnabled(true);
        mSpeakViewShadow.setVisibility(View.VISIBLE);
        mSpeakView.setBackgroundResource(R.drawable.ico_werewolf_speak_press);
        mSpeakViewText.setText(OnlineStatusFormatter.getLocalizedString(R.string.room_up_to_end));
        mSpeakViewText.setTextColor(mRootView.getResources().getColor(R.color.color_werewolf_speak_text_press));
        mSpeakViewIco.setImageResource(R.drawable.ico_werewolf_speak_mic_unpress);
    }

    private void speakButtonTurnIntoUnPress() {
        mSpeakView.setEnabled(true);
        mSpeakViewShadow.setVisibility(View.GONE);
        mSpeakView.setBackgroundResource(R.drawable.ico_werewolf_speak_unpress);
        mSpeakViewText.setText(OnlineStatusFormatter.getLocalizedString(R.string.action_down));
        mSpeakViewText.setTextColor(mRootView.getResources().getColor(R.color.color_werewolf_speak_text_unpress));
        mSpeakViewIco.setImageResource(R.drawable.ico_werewolf_speak_mic_unpress);
    }

    /**
     * Mirror of endSpeak: set the flag, open the mic, notify the engine, then switch to the
     * pressed look.
     */
    private void startSpeak(int errorType) {
        mIsActionDown = true;
        mWolfGameContext.openMic();
        RoomSocketEngineHelper.startSpeak();
        speakButtonTurnIntoPress();
    }

    /**
     * Sorts members by enterTime ascending so the earliest joiner takes slot 0, then walks the
     * slots; e.g. 4 slots and 2 members fill slots 0 and 1 and clear slots 2 and 3 with null.
     */
    private void updateMembersInfo() {
        if (isTeamMatch()) {
            List<WereWolfGameMember> members = mWolfGameContext.getAllGameMember();
            Collections.sort(members, (o1, o2) -> (int) (Long.valueOf(o1.enterTime) - Long.valueOf(o2.enterTime)));
            // 队列中的成员可能比预设的要少，也可能比预设的要多。
            for (int i = 0; i < MAX_POSITIONS && i < mMatchMemberNum; ++i) {
                WereWolfMatchMemberView view = mWolfMatchPositionViewList.get(i);
                if (view == null) {
                    view = new WereWolfMatchMemberView(mWolfGameContext, mRootView, i);
                    mWolfMatchPositionViewList.put(i, view);
                }
                if (i < members.size()) {
                    view.updateMember(members.get(i));
                } else {
                    view.updateMember(null);
                }
            }
        }
    }

    @Override
    public void destroy() {
        // Unregistering is posted, matching the posted registration in the constructor.
        mWolfGameContext.post(() -> mWolfGameContext.unRegisterProcessListener(this));
        if (mMatchAnimView != null) {
            mMatchAnimView.destroy();
        }
        // Slot views exist only in team mode; they are destroyed and the map is cleared.
        if (isTeamMatch()) {
            for (int i = 0, len = mWolfMatchPositionViewList.size(); i < len; ++i) {
                mWolfMatchPositionViewList.valueAt(i).destroy();
            }
            mWolfMatchPositionViewList.clear();
        }
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    public View getRootView() {
        return mRootView;
    }

    public void setImages(List<String> images) {
        if (mMatchAnimView != null) {
            mMatchAnimView.setImages(images);
        }
    }

    @Override
    public boolean handleJoin(WereWolfGameMember member, ServerMessageEnterResult result) {
        updateMembersInfo();
        return false;
    }

    @Override
    public boolean handleGameSocketDisconnect() {
        return false;
    }

    @Override
    public boolean handleLeave(int position, WereWolfGameMember member, JSONObject result) {
        updateMembersInfo();
        return false;
    }

    @Override
    public boolean handleRestoreRoom(RestoreResult result) {
        updateMembersInfo();
        return false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Cancels the pending "action_speech_check" detector on every press, even one that
                // is then rejected below.
                ActionsDetector.cancel("action_speech_check");
                if (mWolfGameContext.isObserver()) {
                    return true;
                }
                // With audio or socket down the press is swallowed without opening the mic; the
                // later ACTION_UP still runs endSpeak.
                if (mWolfGameContext.isAudioDisconnect() || mWolfGameContext.isSocketDisconnect()) {
                    return true;
                }
                // Gives a 70 ms buzz before speaking starts.
                if (mVibrator != null) {
                    mVibrator.vibrate(70);
                }
                startSpeak(0);
                break;
            case MotionEvent.ACTION_UP:
                if (mIsActionDown) {
                    mVibrator.vibrate(70);
                }
                endSpeak(1);
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture ends speaking like a release, but without the vibration.
                endSpeak(1);
                break;
        }
        return true;
    }

}
