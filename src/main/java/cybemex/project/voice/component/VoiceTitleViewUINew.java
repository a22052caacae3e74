/*
 * Binds the top-bar views of a voice room from a caller-supplied root, then offers setters for
 * title, room id, online count, connection icon, level badge and popularity. It also offers
 * getters, so the host attaches its own click handling. Popularity stays live because init
 * subscribes an observer to the data source manager's LiveData and destroy removes it, so the
 * owner must call destroy when the screen goes away. Most status card methods first switch the
 * card's sections (word, vote, system message, alarm) on or off, then fill the ones they need and
 * make the card visible. This lets the host call them in any order as game phases change.
 */
package cybemex.project.voice.component;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.R;
import com.R.ViewIds;
import com.cybemex.lib_common.old.voice.config.LantaRenConfig;

import java.util.Collections;
import java.util.List;

import lifecycle.Destroyable;

import cybemex.project.common.utils.CountDownView;
import cybemex.project.common.utils.MessageUtils;
import com.cybemex.lib_common.old.web.WebViewActivity;
import cybemex.project.raltafen.dialog.FMNoticeDialog;
import cybemex.project.voice.manager.datamanager.LantaRenDataSourceManager;
import cybemex.project.voice.utils.PositionHelper;
import cybemex.project.voice.utils.LantaRenDecorate;
import cybemex.project.voice.view.StatusCardView;

import app.room2.ChatManager;
import app.game2.GameConfig;

/**
 * Implements Destroyable so the owner can release the enter animation, the status card and the
 * popularity observer through destroy.
 */
public class VoiceTitleViewUINew implements Destroyable {
    private final Context mContext;
    private final ViewGroup contentView;

    private TextView tvComeIn;
    private View ivBack;
    private TextView tvRoomId;
    private View ivSetting;
    private View ivNotice;
    private View ivShare;
    private ImageView ivNation;
    private StatusCardView statusCardView;
    private View llSpyBtnContainer;
    private TextView btnSpySetting;
    private TextView btnSpyStart;
    private TextView mRoomPopular;
    private TextView mPetCall;
    private ImageView ivRoomConnection;

    private ImageView roomLvIcon;
    private TextView tvTitle;
    private View mOnLineContainer;
    private TextView tvOnLineNumber;

    /**
     * Kept in a field so that destroy can pass this same instance to clearObserverForLiveData; a
     * new lambda there would not match the one that was registered.
     */
    private final Observer<Long> mPopularObserver = (aLong) -> updateRoomPopular(aLong);
    private TextView tvRoomRank;

    /**
     * The root must already contain every id looked up in init, because the views are bound and
     * the observer registered right inside the constructor.
     */
    public VoiceTitleViewUINew(Context context, ViewGroup root) {
        this.mContext = context;
        this.contentView = root;
        init();
    }


    private void init() {
        tvComeIn = contentView.findViewById(ViewIds.tv_come_in);
        tvTitle = contentView.findViewById(ViewIds.tv_title);
        ivRoomConnection = contentView.findViewById(ViewIds.iv_room_connection);
        ivBack = contentView.findViewById(ViewIds.iv_back);
        tvRoomId = contentView.findViewById(ViewIds.tv_room_id);
        roomLvIcon = contentView.findViewById(ViewIds.room_level_icon);
        mOnLineContainer = contentView.findViewById(ViewIds.online_container);
        tvOnLineNumber = contentView.findViewById(ViewIds.tv_online_number);
        ivSetting = contentView.findViewById(ViewIds.iv_setting);
        ivNotice = contentView.findViewById(ViewIds.iv_notice);
        ivShare = contentView.findViewById(ViewIds.iv_share);
        ivNation = contentView.findViewById(ViewIds.iv_nation);
        mRoomPopular = contentView.findViewById(ViewIds.room_popularity);
        llSpyBtnContainer = contentView.findViewById(ViewIds.ll_who_is_spy_btn_container);
        btnSpySetting = contentView.findViewById(ViewIds.btn_spy_setting);
        btnSpyStart = contentView.findViewById(ViewIds.btn_spy_start);
        statusCardView = contentView.findViewById(ViewIds.sc_voice_board);
        tvRoomRank = contentView.findViewById(ViewIds.tv_room_rank);
        mPetCall = contentView.findViewById(ViewIds.pet_call);
        // Shows the current LiveData value before subscribing; a null value leaves the text as it
        // is, because updateRoomPopular skips null.
        updateRoomPopular(LantaRenDataSourceManager.getInstance().getRoomPopular().getValue());
        LantaRenDataSourceManager.getInstance().observerLiveData(LantaRenDataSourceManager.getInstance().getRoomPopular(), mPopularObserver);
        // Each click builds a new notice dialog with the current chat service, so no dialog
        // instance is held between clicks.
        ivNotice.setOnClickListener((v) -> new FMNoticeDialog(mContext, ChatManager.Companion.getChatService()).show());
    }

    /**
     * Names longer than five characters are cut to the first five plus an ellipsis, so "Alexandra"
     * becomes "Alexa..."; a null or empty name shows only the ellipsis.
     */
    public void showComeIn(String name) {
        if (TextUtils.isEmpty(name)) {
            tvComeIn.setText(MessageUtils.getString(R.string.str_comein, "..."));
        } else {
            tvComeIn.setText(MessageUtils.getString(R.string.str_comein, name.length() > 5 ? (name.substring(0, 5) + "...") : name));
        }

        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.voice_member_in);
        // The banner is visible only while the enter animation runs: it is shown at the start and
        // set to GONE at the end.
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                tvComeIn.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // destroy sets tvComeIn to null, so the end callback checks it before hiding the
                // view.
                if (tvComeIn != null) {
                    tvComeIn.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        tvComeIn.startAnimation(animation);
    }

    /**
     * The back, setting and share views are handed out raw; this class sets no listener on them,
     * so the host wires their clicks.
     */
    public View getIvBack() {
        return ivBack;
    }

    public View getIvSetting() {
        return ivSetting;
    }

    public View getIvShare() {
        return ivShare;
    }

    public ImageView getIvNation() {
        return ivNation;
    }

    public TextView getBtnSpySetting() {
        return btnSpySetting;
    }

    public TextView getBtnSpyStart() {
        return btnSpyStart;
    }

    /**
     * The container shows only when the current user is master, the room is a spy room and no game
     * is playing; every other case hides it.
     */
    public void showSpyButton() {
        if (PositionHelper.isMaster()) {
            if (LantaRenConfig.isSpyRoom() && !LantaRenConfig.isIsPlaying()) {
                llSpyBtnContainer.setVisibility(View.VISIBLE);
            } else {
                llSpyBtnContainer.setVisibility(View.GONE);
            }
        } else {
            llSpyBtnContainer.setVisibility(View.GONE);
        }
    }

    public void hideSpyButton() {
        llSpyBtnContainer.setVisibility(View.GONE);
    }

    public void setRoomLevel() {
        int roomLevel = LantaRenConfig.getRoomLevel();
        // Returns before setting the icon or listener when the level is 0 or the room is a lobby,
        // so the badge keeps whatever it showed before.
        if (roomLevel == 0 || LantaRenConfig.isLobby()) return;
        int drawable = LantaRenDecorate.getRoomLevelIcon(mContext, roomLevel);
        // A non-positive resource id leaves the previous image in place, but the click listener
        // below is still attached.
        if (drawable > 0) {
            roomLvIcon.setImageResource(drawable);
        }
        roomLvIcon.setOnClickListener((v) -> {
            // Builds the grade instruction page address from the shared base URL with the current
            // room id as a query parameter.
            String url = GameConfig.shareUrl + "/room_grade_instruction?room_id=" + LantaRenConfig.getRoomId();
            WebViewActivity.openUrlTransparentTitle(contentView.getContext(), url);
        });
    }

    /**
     * Titles over 20 characters become their first 17 plus "...", so a 25-character title shows 17
     * characters and then the ellipsis; title must not be null, since length() is called on it.
     */
    public void updateTitle(String title) {
        //长度超过一定数量，显示为xxxxxxxxx...
        if (title.length() > 20) {
            String s = title.substring(0, 17);
            tvTitle.setText(s + "...");
        } else {
            tvTitle.setText(title);
        }
    }

    /**
     * A good connection always sets the success icon; a bad one sets the failure icon only outside
     * silence mode, and otherwise leaves the icon unchanged.
     */
    public void updateWifiState(boolean wifiState) {
        if (wifiState) {
            ivRoomConnection.setImageResource(R.drawable.ic_room_connection_success);
        } else {
            //沉默模式 不显示网络状态
            if (LantaRenDataSourceManager.getInstance().isSilence()) return;
            ivRoomConnection.setImageResource(R.drawable.ic_room_connection_failed);
        }
    }

    public void updateOnLineNumber(int number) {
        tvOnLineNumber.setText(String.valueOf(number));
    }

    public void setRoomId(String roomId) {
        tvRoomId.setText(roomId);
    }

    /**
     * Used both for the first value in init and by the LiveData observer; null is skipped, so the
     * last shown number remains.
     */
    private void updateRoomPopular(Long popular) {
        if (popular != null) {
            mRoomPopular.setText(String.valueOf(popular));
        }
    }

    public View getOnlineContainer() {
        return mOnLineContainer;
    }

    //////////////////////////////////////////////////////////////////////////
    ///// 卡牌展示
    //////////////////////////////////////////////////////////////////////////

    public StatusCardView getStatusCardView() {
        return statusCardView;
    }

    /**
     * 玩家使用的卡片
     */
    public void showPlayerCard(CharSequence title,
                               CharSequence description,
                               boolean displayAlarm,
                               int alarmTime) {
        // Player card: hides the vote and system message sections and shows the word section with
        // the given title and description.
        statusCardView.showVote(false);
        statusCardView.showSystemMsg(false);
        statusCardView.changeTitle(title);
        statusCardView.showWordDescription(true);
        statusCardView.changeYourWord(description);
        // The countdown runs only when displayAlarm is set and alarmTime is positive; when it
        // ends, it hides the alarm and cancels itself. In every other case any running countdown
        // is cancelled, so a timer from an earlier phase cannot keep going.
        if (displayAlarm && alarmTime > 0) {
            statusCardView.showAlarm(true);
            statusCardView.initCountView(alarmTime, () -> {
                statusCardView.showAlarm(false);
                statusCardView.cancel();
            });
        } else {
            statusCardView.showAlarm(false);
            statusCardView.cancel();
        }
        statusCardView.setVisibility(View.VISIBLE);
    }

    /**
     * 房主使用的卡片
     */
    public void showMasterCard(String title,
                               CharSequence spyName,
                               CharSequence goodMan,
                               int alarmTime) {
        // The master card shows the vote section with the spy and good-man texts; this method
        // always hides the alarm and cancels any countdown.
        statusCardView.showWordDescription(false);
        statusCardView.showSystemMsg(false);
        statusCardView.changeTitle(title);
        statusCardView.showVote(true);
        statusCardView.changeVoteSpy(spyName);
        statusCardView.changeVoteGoodMan(goodMan);
        statusCardView.showAlarm(false);
        statusCardView.cancel();
        statusCardView.setVisibility(View.VISIBLE);
    }

    /**
     * 展示投票结果
     */
    public void showVoteResult(int userID, String model, int alarmTime, CountDownView.CountDownFinish finish) {
        statusCardView.showWordDescription(false);
        statusCardView.showVote(false);
        statusCardView.showSystemMsg(true);
        statusCardView.changeTitle(MessageUtils.getString(R.string.str_voice_vote_result));
        // A userID of -1 selects the give-up message; any other id is put into the vote-out
        // message together with the model string.
        if (userID == -1) {
            statusCardView.changeSystemMsg(MessageUtils.getString(R.string.str_voice_vote_msg_give_up));
        } else {
            statusCardView.changeSystemMsg(MessageUtils.getString(R.string.str_voice_vote_msg_vote_out, userID, model));
        }
        // A positive alarmTime starts the countdown and passes finish to it; zero or less cancels
        // the current countdown and hides the alarm, and finish is not passed on.
        if (alarmTime > 0) {
            statusCardView.showAlarm(true);
            statusCardView.initCountView(alarmTime, finish);
        } else {
            statusCardView.cancel();
            statusCardView.showAlarm(false);
        }
        statusCardView.setVisibility(View.VISIBLE);
    }

    /**
     * 展示PK ID
     */
    public void showPK(List<Integer> ids, int time, CountDownView.CountDownFinish finish) {
        // A null list or one with fewer than two ids leaves the card untouched.
        if (ids != null && ids.size() >= 2) {
            statusCardView.showWordDescription(false);
            statusCardView.showVote(false);
            statusCardView.showSystemMsg(true);
            statusCardView.changeTitle(MessageUtils.getString(R.string.str_voice_vote_result));
            // Sorts the caller's list in place, so the caller also sees it reordered in ascending
            // order.
            Collections.sort(ids);
            // Exactly two ids fill the two-argument deuce message; three or more are joined into
            // one string for the tie message.
            if (ids.size() == 2) {
                statusCardView.changeSystemMsg(MessageUtils.getString(R.string.str_voice_vote_msg_deuce, ids.get(0), ids.get(1)));
            } else {
                StringBuilder pk = new StringBuilder();
                for (Integer id : ids) {
                    pk.append(id).append("、");
                }
                // Removes the trailing separator; with ids 8, 3, 5 the sorted, joined text is
                // 3、5、8.
                pk.deleteCharAt(pk.length() - 1);
                statusCardView.changeSystemMsg(MessageUtils.getString(R.string.system_vote_equal, pk.toString()));
            }
            if (time > 0) {
                statusCardView.showAlarm(true);
                statusCardView.initCountView(time, finish);
            } else {
                statusCardView.cancel();
                statusCardView.showAlarm(false);
            }
            statusCardView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 游戏一般消息
     */
    public void showTipMessage(String title, String message, CountDownView.CountDownFinish finish) {
        // Shows a title and message in the system-message section; the countdown is cancelled and
        // the alarm hidden, with no new countdown started.
        statusCardView.showWordDescription(false);
        statusCardView.showVote(false);
        statusCardView.showSystemMsg(true);
        statusCardView.changeTitle(title);
        statusCardView.changeSystemMsg(message);
        statusCardView.cancel();
        statusCardView.showAlarm(false);
        statusCardView.setVisibility(View.VISIBLE);
    }

    /**
     * 展示炸弹环节
     */
    public void showBombWord(int time, CountDownView.CountDownFinish finish) {
        statusCardView.showWordDescription(false);
        statusCardView.showVote(false);
        statusCardView.showSystemMsg(true);
        statusCardView.changeTitle(MessageUtils.getString(R.string.str_voice_spy_bomb_word));
        statusCardView.changeSystemMsg(MessageUtils.getString(R.string.str_voice_bomb_word));
        // Cancels any running countdown first; a positive time then starts a new one, while the
        // alarm icon stays hidden.
        statusCardView.cancel();
        statusCardView.showAlarm(false);
        if (time > 0) {
            statusCardView.initCountView(time, finish);
        }
        statusCardView.setVisibility(View.VISIBLE);
    }

    /**
     * 展示炸弹环节 结果
     */
    public void showBombWordResult(int userID, boolean isBomb,
                                   CountDownView.CountDownFinish finish) {
        // Only the message text depends on isBomb; the alarm and countdown are left as the
        // previous phase set them.
        statusCardView.showWordDescription(false);
        statusCardView.showVote(false);
        statusCardView.showSystemMsg(true);
        statusCardView.changeTitle(MessageUtils.getString(R.string.str_voice_bomb_word_result));
        if (isBomb) {
            statusCardView.changeSystemMsg(MessageUtils.getString(R.string.str_voice_bomb_word_success));
        } else {
            statusCardView.changeSystemMsg(MessageUtils.getString(R.string.str_voice_bomb_word_failure));
        }
        statusCardView.setVisibility(View.VISIBLE);
    }


    /**
     * 展示游戏结束 好人赢
     */
    public void gameOverGoodWin() {
        statusCardView.showVote(false);
        statusCardView.showWordDescription(false);
        statusCardView.showSystemMsg(true);
        statusCardView.changeTitle(MessageUtils.getString(R.string.str_voice_game_over));
        statusCardView.changeSystemMsg(MessageUtils.getString(R.string.game_people_win));
        statusCardView.cancel();
        statusCardView.showAlarm(false);
        // After the reset, starts a countdown of 3 with no finish callback while the alarm icon
        // stays hidden.
        statusCardView.initCountView(3, null);
        statusCardView.setVisibility(View.VISIBLE);
    }

    /**
     * 展示游戏结束 卧底赢
     */
    public void gameOverSpyWin() {
        // Follows the same steps as gameOverGoodWin and differs only in the victory message.
        statusCardView.showVote(false);
        statusCardView.showWordDescription(false);
        statusCardView.showSystemMsg(true);
        statusCardView.changeTitle(MessageUtils.getString(R.string.str_voice_game_over));
        statusCardView.changeSystemMsg(MessageUtils.getString(R.string.str_voice_spy_victory));
        statusCardView.cancel();
        statusCardView.showAlarm(false);
        statusCardView.initCountView(3, null);
        statusCardView.setVisibility(View.VISIBLE);
    }


    /**
     * Cancels the countdown and hides both the alarm and the card; the card's texts are kept until
     * the next show call replaces them.
     */
    public void resetStatusCard() {
        statusCardView.cancel();
        statusCardView.showAlarm(false);
        statusCardView.setVisibility(View.GONE);
    }

    /**
     * rank
     */
    public void setRoomRankVisible(boolean visible, View.OnClickListener clickListener) {
        // The hidden state uses INVISIBLE, which keeps the rank view's layout space; the listener
        // is replaced even when hiding.
        tvRoomRank.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        tvRoomRank.setOnClickListener(clickListener);
    }

    public void showPetCall(boolean show) {
        // Uses INVISIBLE rather than GONE, so the header layout does not shift when the pet call
        // view is hidden.
        mPetCall.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    public void callPet(View.OnClickListener listener) {
        mPetCall.setOnClickListener(listener);
    }

    /**
     * Stops the countdown and hides the alarm but leaves the card visible, unlike resetStatusCard.
     */
    public void cancelAlarm() {
        this.statusCardView.showAlarm(false);
        this.statusCardView.cancel();
    }

    @Override
    public void destroy() {
        // Clears the enter animation and sets the field to null, which the animation end callback
        // checks.
        if (tvComeIn != null) {
            tvComeIn.clearAnimation();
            tvComeIn = null;
        }
        if (statusCardView != null) {
            // The status card's own timers and resources are released through its destroy.
            statusCardView.destroy();
        }

        // Unregisters the same observer instance added in init, so popularity updates no longer
        // reach this object.
        LantaRenDataSourceManager.getInstance().clearObserverForLiveData(LantaRenDataSourceManager.getInstance().getRoomPopular(),
                mPopularObserver);
    }
}
