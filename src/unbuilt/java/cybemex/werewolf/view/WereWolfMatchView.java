/*
 * Builds the waiting screen shown while a werewolf room is being matched. The member count passed
 * in chooses between a team layout and a single-player layout. The constructor inflates the layout
 * and creates the matching animation. For team matches it also wires a hold-to-talk button, an
 * invite share action and a cancel dialog, then starts the animation. As a room process listener,
 * it rebuilds the seat slots whenever members join or leave, or the room is restored, always
 * reading the current member list from the shared room context. destroy() must be called to
 * unregister the listener and to release the animation, the slot views and any open dialog.
 */
package cybemex.werewolf.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Vibrator;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.toolkit.RxToolKit;
import com.garteria.transport.TransportHelper;
import com.garteria.view.ScreenUtils;
import com.nornedex.GlobalUserState;
import com.werewolf.R;

import eb.ScreenshotHelper;

import java.util.Collections;
import java.util.List;

import lifecycle.Destroyable;

import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper;
import cybemex.project.common.event.ViewEvent;
import cybemex.project.common.manager.DeviceChecker;
import com.cybemex.lib_common.old.model.RestoreResult;
import com.cybemex.lib_common.old.model.ServerMessageEnterResult;
import cybemex.project.common.share.PublicShareCase;
import cybemex.project.common.share.PublicShareManager;
import cybemex.project.common.share.ShareBridgeData;
import cybemex.project.common.share.SharePoolManager;
import cybemex.project.common.utils.MessageUtils;
import cybemex.project.ChannelConfig;
import cybemex.werewolf.WereWolfRoomContext;
import cybemex.werewolf.dialog.WerewolfMatchExitConfirmDialog;
import cybemex.werewolf.BaseRoomContext;
import cybemex.werewolf.model.WereWolfGameMember;

import org.json.JSONObject;

/**
 * 狼人杀-排麦View
 */

public class WereWolfMatchView extends BaseRoomContext implements Destroyable, View.OnTouchListener {
    private static final String TAG = "WereWolfMatchView";
    /**
     * Upper bound on the slot views built by updateMembersInfo, applied together with
     * mMatchMemberNum, so a team of 15 still gets only 12 slots.
     */
    private static final int MAX_POSITIONS = 12;

    /**
     * Number of players expected in the match. Any value above 1 selects the team layout and fills
     * the team-only fields; 1 or less leaves those fields null.
     */
    private int mMatchMemberNum;
    private View mRootView;
    private WereWolfRoomContext mWolfGameContext;
    /**
     * Slot views keyed by zero-based slot index. updateMembersInfo creates them lazily on first
     * use and reuses them on later updates.
     */
    private SparseArray<WereWolfMatchMemberView> mWolfMatchPositionViewList = new SparseArray<>(0);
    private MatchAnimView mMatchAnimView;

    //以下是语音控制
    private View mSpeakView;
    private View mSpeakViewShadow;
    private TextView mSpeakViewText;
    private ImageView mSpeakViewIco;
    private View mBackToRoom;
    private View mInvite;
    private Vibrator mVibrator;

    /**
     * 是否按下
     */
    private boolean mIsActionDown = false;

    /**
     * Kept so that a second tap on the back-to-room button opens no new dialog while one is
     * showing, and so that destroy() can dismiss it.
     */
    private WerewolfMatchExitConfirmDialog mDialog;

    public WereWolfMatchView(WereWolfRoomContext context, int memberNum, View.OnClickListener listener) {
        this.mMatchMemberNum = memberNum;
        this.mWolfGameContext = context;
        // Registration is posted to the room context instead of done inline; destroy() posts the
        // matching removal the same way, so both go through the context's own queue.
        this.mWolfGameContext.post(() -> context.registerProcessListener(WereWolfMatchView.this));
        if (isTeamMatch()) {
            mRootView = View.inflate(mWolfGameContext.getAndroidContext(), R.layout.layout_werewolf_match_team_view, null);
            mSpeakView = mRootView.findViewById(R.id.id_werewolf_match_speak);
            mSpeakViewShadow = mRootView.findViewById(R.id.id_werewolf_match_shadow);
            mSpeakViewText = (TextView) mRootView.findViewById(R.id.id_werewolf_match_speak_text);
            mSpeakViewIco = (ImageView) mRootView.findViewById(R.id.id_werewolf_match_speak_ico);
            mBackToRoom = mRootView.findViewById(R.id.id_werewolf_match_back);
            mInvite = mRootView.findViewById(R.id.id_werewolf_match_invite);
            mVibrator = (Vibrator) mWolfGameContext.getActivity().getSystemService(Context.VIBRATOR_SERVICE);

            // Observers can neither speak, invite nor cancel, so every team control is hidden
            // right after being looked up.
            if (mWolfGameContext.selfIsObserver()) {
                speakButtonTurnIntoInVisible();
            }

            // The animation resumes from how long matching has already run. With a start of 10000
            // and an enter time of 13200, offsetTime is 3200 + 500 = 3700, and 3 is passed on. The
            // added 500 makes the later division by 1000 round to nearest instead of down.
            int offsetTime = 0;
            if (mWolfGameContext.getMatchState().matchStartTime > 0) {
                offsetTime = (int) (mWolfGameContext.getEnterTime() - mWolfGameContext.getMatchState().matchStartTime) + 500;
            }
            // A start time later than the enter time would give a negative offset, so the offset
            // is clamped to zero.
            if (offsetTime < 0) {
                offsetTime = 0;
            }
            mMatchAnimView = new TeamMatchAnimView(mRootView, offsetTime / 1000);
            View bottom = mRootView.findViewById(R.id.id_werewolf_team_match_bottom_container);
            ViewGroup.LayoutParams layoutParams = bottom.getLayoutParams();
            // The bottom bar height scales with screen width at 230/750 using integer math; a
            // 1080-px-wide screen gives 248400 / 750 = 331 px.
            layoutParams.height = ScreenUtils.getScreenWidth() * 230 / 750;
            initTeamMatchListeners();
            updateMembersInfo();
        } else {
            mRootView = View.inflate(mWolfGameContext.getAndroidContext(), R.layout.layout_werewolf_match_single_view, null);
            // The single-player animation shows only the local player, looked up by the self
            // position.
            mMatchAnimView = new SingleMatchAnimView(mRootView, mWolfGameContext.getGameMember(mWolfGameContext.getSelfPosition()));
        }
        int statusBarHeight = ScreenUtils.getStatusBarHeight(mRootView.getContext());
        // With an immersive status bar the content would sit under the bar, so the whole root is
        // pushed down by the bar height.
        if (DeviceChecker.isImmersiveStatusBar()) {
            mRootView.setPadding(0, statusBarHeight, 0, 0);
        }
        mRootView.findViewById(R.id.id_back).setOnClickListener(listener);
        // setOnClickListener marks the view clickable even with a null listener, so taps on the
        // root are consumed instead of falling through to views behind it.
        mRootView.setOnClickListener(null);
        mMatchAnimView.startAnim();
    }

    @Override
    public void destroy() {
        mWolfGameContext.post(() -> mWolfGameContext.unRegisterProcessListener(WereWolfMatchView.this));
        if (mMatchAnimView != null) {
            mMatchAnimView.destroy();
        }
        // Slot views exist only in team mode, so single mode skips the loop.
        if (isTeamMatch()) {
            int size = mWolfMatchPositionViewList.size();
            for (int i = 0; i < size; i++) {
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

    private boolean isTeamMatch() {
        // Because the constructor uses the same test, this flag also tells which layout was
        // inflated and therefore which team fields are non-null.
        return mMatchMemberNum > 1;
    }

    private void updateMembersInfo() {
        if (isTeamMatch()) {
            List<WereWolfGameMember> gameMembers = mWolfGameContext.getAllGameMember();
            // Sorts the list returned by the context in place, earliest enterTime first, so
            // earlier arrivals take lower slots.
            Collections.sort(gameMembers, (a, b) -> (int) (Long.valueOf(a.enterTime) - Long.valueOf(b.enterTime)));
            // Slots past the current member count are reset with null. With 5 expected players and
            // 3 present, slots 0-2 show members and slots 3-4 are emptied.
            for (int index = 0; index < MAX_POSITIONS && index < mMatchMemberNum; index++) {
                WereWolfMatchMemberView matchMemberView = mWolfMatchPositionViewList.get(index);
                if (matchMemberView == null) {
                    matchMemberView = new WereWolfMatchMemberView(this.mWolfGameContext, mRootView, index);
                    mWolfMatchPositionViewList.put(index, matchMemberView);
                }
                if (index < gameMembers.size()) {
                    matchMemberView.updateMember(gameMembers.get(index));
                } else {
                    matchMemberView.updateMember(null);
                }
            }

        }
    }

    /**
     * 设置图片
     *
     * @param urls
     */
    public void setImages(List<String> urls) {
        // Forwards the image URLs to whichever animation view, team or single, the constructor
        // created.
        if (mMatchAnimView != null) {
            mMatchAnimView.setImages(urls);
        }
    }

    private void initTeamMatchListeners() {
        mSpeakView.setOnTouchListener(this);
        // Builds share data from the user name, room id and password. When the room share content
        // is configured, the activity content view is captured and the bitmap is stored under
        // "game_content_view". The share then goes through the provider for the configured
        // channel; nothing is shared if the context has no Android context.
        mInvite.setOnClickListener(v -> {
            ShareBridgeData shareData = new ShareBridgeData("share_from_game");
            shareData.userName = GlobalUserState.getGlobalState().getUserName();
            shareData.roomId = mWolfGameContext.getRoomId();
            shareData.password = mWolfGameContext.getPassword();
            Context androidContext = mWolfGameContext.getAndroidContext();
            if (androidContext != null) {
                PublicShareCase.ShareBean gameRoomShareContent = PublicShareManager.INSTANCE.getGameRoomShareContent();
                if (gameRoomShareContent != null) {
                    Activity activity = mWolfGameContext.getActivity();
                    View realContentView = activity.findViewById(android.R.id.content);
                    Bitmap bitmap = ScreenshotHelper.INSTANCE.captureView(realContentView, gameRoomShareContent.jump_screen);
                    if (bitmap != null) {
                        TransportHelper.putTransportable("game_content_view", bitmap);
                    }
                }
                SharePoolManager.getProvider(ChannelConfig.CHANNEL).share(androidContext, shareData);
            }
        });

        // Only one exit dialog may be open at a time. Confirming dismisses it and sends
        // "cancel_merge" to the room.
        mBackToRoom.setOnClickListener(v -> {
            if (mDialog != null && mDialog.isShowing()) {
                return;
            }
            mDialog = new WerewolfMatchExitConfirmDialog(mRootView.getContext());
            mDialog.getSure().setOnClickListener(view -> {
                mDialog.dismiss();
                mWolfGameContext.sendMessage("cancel_merge");
            });
            mDialog.show();
        });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // A press starts speaking, and a release or cancel ends it. Every branch returns true, so
        // the button keeps receiving the rest of the gesture.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //围观不能发言，音频和网络断开不能发言
                if (mWolfGameContext.isObserver()) {
                    return true;
                }
                if (!mWolfGameContext.isAudioDisconnect() && !mWolfGameContext.isSocketDisconnect()) {
                    if (mVibrator != null) {
                        mVibrator.vibrate(70);
                    }
                    startSpeak(0);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                endSpeak(1);
                break;
            case MotionEvent.ACTION_UP:
                // mIsActionDown is set only by startSpeak, so the release vibration fires only for
                // a press that actually started speaking.
                if (mIsActionDown) {//如果是action_down则震动
                    mVibrator.vibrate(70);
                }
                endSpeak(1);
                break;
        }
        return true;
    }


    /**
     * Counterpart of startSpeak. It clears the pressed flag, posts a SpeakViewEvent with the given
     * type (1 from both callers), tells the socket engine to stop, then restores the idle button
     * look.
     */
    private void endSpeak(int type) {
        mIsActionDown = false;
        RxToolKit.post(new ViewEvent.SpeakViewEvent(type));
        RoomSocketEngineHelper.endSpeak();
        speakButtonTurnIntoUnPress();
    }

    private void speakButtonTurnIntoUnPress() {
        mSpeakView.setEnabled(true);
        mSpeakViewShadow.setVisibility(View.GONE);
        mSpeakView.setBackgroundResource(R.drawable.ico_werewolf_speak_unpress);
        mSpeakViewText.setText(MessageUtils.getString(R.string.action_down));
        mSpeakViewText.setTextColor(mRootView.getResources().getColor(R.color.color_FFFFFF));
        mSpeakViewIco.setImageResource(R.drawable.ico_werewolf_speak_mic_unpress);
    }


    /**
     * Sets the pressed flag first, then posts a SpeakViewEvent of type 0, asks the socket engine
     * to start, and switches the button to its pressed look.
     */
    private void startSpeak(int type) {
        mIsActionDown = true;
        RxToolKit.post(new ViewEvent.SpeakViewEvent(type));
        RoomSocketEngineHelper.startSpeak();
        speakButtonTurnIntoPress();
    }


    /**
     * INVISIBLE keeps the layout space of every control, so the rest of the screen does not shift
     * for observers.
     */
    private void speakButtonTurnIntoInVisible() {
        mSpeakView.setVisibility(View.INVISIBLE);
        mSpeakViewShadow.setVisibility(View.INVISIBLE);
        mSpeakViewText.setVisibility(View.INVISIBLE);
        mSpeakViewIco.setVisibility(View.INVISIBLE);
        mBackToRoom.setVisibility(View.INVISIBLE);
        mInvite.setVisibility(View.INVISIBLE);
    }

    /**
     * Shows the shadow, the pressed background and the room_up_to_end text. The mic icon stays the
     * unpressed drawable in both states.
     */
    private void speakButtonTurnIntoPress() {
        mSpeakView.setEnabled(true);
        mSpeakViewShadow.setVisibility(View.VISIBLE);
        mSpeakView.setBackgroundResource(R.drawable.ico_werewolf_speak_press);
        mSpeakViewText.setText(MessageUtils.getString(R.string.room_up_to_end));
        mSpeakViewText.setTextColor(mRootView.getResources().getColor(R.color.color_B3FFFFFF));
        mSpeakViewIco.setImageResource(R.drawable.ico_werewolf_speak_mic_unpress);
    }

    /*******************************************--游戏事件处理--*******************************************************/

    @Override
    public boolean handleLeave(int position, WereWolfGameMember member, JSONObject data) {
        // Each membership event only rebuilds the slots from the context's current list and
        // returns false.
        updateMembersInfo();
        return false;
    }

    @Override
    public boolean handleJoin(WereWolfGameMember member, ServerMessageEnterResult result) {
        updateMembersInfo();
        return false;
    }

    @Override
    public boolean handleRestoreRoom(RestoreResult result) {
        updateMembersInfo();
        return false;
    }

    @Override
    public boolean handleGameSocketDisconnect() {
        // A disconnect needs no change here, since the speak button checks the socket state on
        // each press.
        return false;
    }

}
