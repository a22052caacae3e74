/*
 * Drives the child views of one numbered seat found inside chairContainer, switching badges,
 * status labels, buttons, vote counts and a progress bar between voice-room and spy-game states.
 * The constructor stores the container and seat position, then initView looks up each view by id,
 * wires the heartbeat to send a dating like for this seat, numbers the seat outside the lobby, and
 * hides the game widgets. Most game-status methods act only when LantaRenConfig reports a spy room
 * and PositionHelper reports a master or player position, and several also depend on whether a
 * game is playing. destroy nulls ivHead, tvName and chairContainer, which several methods use, so
 * it must come last.
 */
package cybemex.project.voice.element;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.R;
import com.cybemex.lib_common.old.common.BasicViewComponent;
import com.cybemex.lib_common.old.view.HeadDecorView;
import com.cybemex.lib_common.old.view.VipNameView;
import com.cybemex.lib_common.old.voice.config.LantaRenConfig;

import cybemex.project.common.PersonalDataHolder;
import cybemex.project.common.utils.MessageUtils;
import cybemex.project.common.view.MicDecorView;
import cybemex.project.voice.api.VoiceSocketHelper;
import cybemex.project.voice.utils.PositionHelper;
import cybemex.project.voice.view.ProgressTrackBar;
import cybemex.project.voice.view.VoteNumberLayout;

/**
 * 麦序UI
 */

public class TortaRixUINew extends BasicViewComponent {

    public static final String TAG = "TortaRixUINew";

    /**
     * Taken from the container, it inflates vote badges and resolves role border colours.
     */
    private final Context mContext;

    private ViewGroup chairContainer;
    public View userContainer;

    public HeadDecorView ivHead;
    public VipNameView tvName;

    private TextView ivChairNumber;
    private View ivBanMic;
    public MicDecorView ivSpeak;
    private View ivFreeStyle;
    private View llStatus;
    private TextView tvUserStatus;
    private View btnReady;
    private View btnVote;
    private View btnEndSpeech;
    private VoteNumberLayout voteContainer;
    private ProgressTrackBar progressTrackBar;
    private View ivOutIcon;
    private View llOutCover;
    private View ivStatusChecked;
    private View ivShowKTV;

    private View ivShowSing;
    private View llMusicWaveContainer;
    private ImageView ivMusicWave;


    private ImageView ivDatingHeartbeat;

    /**
     * Fixed seat index: it sets the number label, drives the master and player checks, and is sent
     * with the dating like.
     */
    private final int position;
    private ImageView tvRole;
    private Button btnPk;

    public TortaRixUINew(ViewGroup chairContainer, int position) {
        this.chairContainer = chairContainer;
        this.position = position;
        this.mContext = chairContainer.getContext();
        // Runs after position and container are set, because initView reads both.
        init();
    }

    private void init() {
        initView();
        initListener();
    }

    private void initListener() {

    }

    private void initView() {
        // Each cast assumes the layout holds a view of that class under that id; a mismatch throws
        // ClassCastException during construction.
        ivChairNumber = (TextView) chairContainer.findViewById(R.ViewIds.voice_chair_tag);
        ivHead = (HeadDecorView) chairContainer.findViewById(R.ViewIds.iv_head_member);
        tvName = (VipNameView) chairContainer.findViewById(R.ViewIds.tv_name_member);
        ivBanMic = chairContainer.findViewById(R.ViewIds.voice_tag_ban_mic);
        ivSpeak = (MicDecorView) chairContainer.findViewById(R.ViewIds.iv_voice_speak);
        ivFreeStyle = chairContainer.findViewById(R.ViewIds.voice_tag_free_mic);
        userContainer = chairContainer.findViewById(R.ViewIds.ll_user_container);
        tvUserStatus = (TextView) chairContainer.findViewById(R.ViewIds.tv_status);
        btnReady = chairContainer.findViewById(R.ViewIds.btn_ready);
        btnVote = chairContainer.findViewById(R.ViewIds.btn_vote);
        btnEndSpeech = chairContainer.findViewById(R.ViewIds.btn_end_speech);
        llOutCover = chairContainer.findViewById(R.ViewIds.ll_voice_user_out);
        ivOutIcon = chairContainer.findViewById(R.ViewIds.iv_user_out);
        voteContainer = (VoteNumberLayout) chairContainer.findViewById(R.ViewIds.vote_num_layout);
        progressTrackBar = (ProgressTrackBar) chairContainer.findViewById(R.ViewIds.progress_bar);
        llStatus = chairContainer.findViewById(R.ViewIds.ll_status);
        ivStatusChecked = chairContainer.findViewById(R.ViewIds.iv_status_checked);
        ivShowKTV = chairContainer.findViewById(R.ViewIds.voice_tag_open_ktv);

        ivShowSing = chairContainer.findViewById(R.ViewIds.voice_tag_sing);
        llMusicWaveContainer = chairContainer.findViewById(R.ViewIds.ll_wave_container);
        ivMusicWave = (ImageView) chairContainer.findViewById(R.ViewIds.iv_music_wave);
        tvRole = (ImageView) chairContainer.findViewById(R.ViewIds.role);
        btnPk = (Button) chairContainer.findViewById(R.ViewIds.btn_voice_pk);

        ivDatingHeartbeat = (ImageView) chairContainer.findViewById(R.ViewIds.iv_dating_heartbeat);
        // The heartbeat view is optional in the layout; only this view is null-checked before use
        // here.
        if (ivDatingHeartbeat != null) {
            ivDatingHeartbeat.setOnClickListener(v -> {
                VoiceSocketHelper.sendDatingLike(position);
            });
        }

        // In lobby rooms the number label keeps its layout state.
        if (!LantaRenConfig.isLobby()) {
            setChairNumber();
        }
        llStatus.setVisibility(View.GONE);
        tvUserStatus.setVisibility(View.GONE);
        btnReady.setVisibility(View.GONE);
        btnVote.setVisibility(View.GONE);
        btnEndSpeech.setVisibility(View.GONE);
        llOutCover.setVisibility(View.GONE);
        ivOutIcon.setVisibility(View.GONE);
        voteContainer.setVisibility(View.GONE);
        progressTrackBar.setVisibility(View.GONE);
        tvName.clearName(position);

    }


    public ViewGroup getChairContainer() {
        return chairContainer;
    }

    private void setChairNumber() {
        // The master seat hides its number; positions up to 16 show their own number, so seat 5
        // shows 5, while seat 17 keeps its layout state.
        if (PositionHelper.isMaster(position)) {
            ivChairNumber.setVisibility(View.GONE);
        } else if (position <= 16) {
            ivChairNumber.setVisibility(View.VISIBLE);
            ivChairNumber.setText(String.valueOf(position));
        }
    }

    public void hideChairNumber() {
    }

    public void likeRoom() {
    }

    /**
     * 禁麦
     */
    public void banMic() {
        ivBanMic.setVisibility(View.VISIBLE);
    }

    /**
     * 开麦
     */
    public void openMic() {
        ivBanMic.setVisibility(View.GONE);
    }

    public void momentNothing() {
        // Shows the status row with empty text rather than hiding it; hideUserStatus is the call
        // that hides it.
        changeUserStatus("");
    }

    public void momentOffLine() {
        // Unlike the other state methods, offline applies to any seat in any room type.
        changeUserStatus(MessageUtils.getString(R.string.str_voice_user_status_offline));
        tvUserStatus.setTextColor(0xff000000);
        tvUserStatus.setBackgroundResource(R.drawable.bg_voice_user_status_offline);
        ivStatusChecked.setVisibility(View.GONE);
    }

    public void momentSetting() {
        // Applies only to the master seat in a spy room before play starts; otherwise the current
        // label stays. momentSetFinished uses the same check but shows the check mark.
        if (PositionHelper.isMaster(position) && LantaRenConfig.isSpyRoom() && !LantaRenConfig.isIsPlaying()) {
            changeUserStatus(MessageUtils.getString(R.string.str_voice_master_status_setting));
            tvUserStatus.setTextColor(0xffffffff);
            tvUserStatus.setBackgroundResource(R.drawable.bg_voice_master_status_setting);
            ivStatusChecked.setVisibility(View.GONE);
        }
    }

    public void momentSetFinished() {
        if (PositionHelper.isMaster(position) && LantaRenConfig.isSpyRoom() && !LantaRenConfig.isIsPlaying()) {
            changeUserStatus(MessageUtils.getString(R.string.str_voice_master_status_set_over));
            tvUserStatus.setTextColor(0xffffffff);
            tvUserStatus.setBackgroundResource(R.drawable.bg_voice_master_status_finished_set);
            ivStatusChecked.setVisibility(View.VISIBLE);
        }
    }

    public void momentPrepare() {
        // Before play, a player's ready label first clears the ready button and the yellow head
        // border.
        if (PositionHelper.isPlayer(position) && LantaRenConfig.isSpyRoom() && !LantaRenConfig.isIsPlaying()) {
            hideReady();
            tvUserStatus.setTextColor(0xff000000);
            changeUserStatus(MessageUtils.getString(R.string.str_voice_user_status_ready));
            tvUserStatus.setBackgroundResource(R.drawable.bg_voice_user_status_ready);
            ivStatusChecked.setVisibility(View.GONE);
        }
    }

    public void momentVote() {
        // During play, the vote button is hidden before the seat is labelled as having voted.
        if (PositionHelper.isPlayer(position) && LantaRenConfig.isSpyRoom() && LantaRenConfig.isIsPlaying()) {
            hideVote();
            tvUserStatus.setTextColor(0xffffffff);
            changeUserStatus(MessageUtils.getString(R.string.str_voice_user_status_vote));
            tvUserStatus.setBackgroundResource(R.drawable.bg_voice_user_status_vote);
            ivStatusChecked.setVisibility(View.GONE);
        }
    }

    /**
     * 当前用户状态
     */
    public void changeUserStatus(String status) {
        // Both the row and the text are made visible, because hideUserStatus hides only llStatus
        // and showUserStatus shows only the text.
        llStatus.setVisibility(View.VISIBLE);
        tvUserStatus.setVisibility(View.VISIBLE);
        tvUserStatus.setText(status);
    }

    public void showUserStatus() {
        tvUserStatus.setVisibility(View.VISIBLE);
    }

    public void hideUserStatus() {
        llStatus.setVisibility(View.GONE);
    }

    public void showReady() {
        btnReady.setVisibility(View.VISIBLE);
        // Ready is marked by a yellow head border; hideReady sets it transparent, which also drops
        // any role colour set by updateUserRole.
        ivHead.setBorderColor(Color.YELLOW);
    }

    public void hideReady() {
        btnReady.setVisibility(View.GONE);
        ivHead.setBorderColor(Color.TRANSPARENT);
    }

    public void hidePkVoteBtn() {
        btnPk.setVisibility(View.GONE);
    }

    public void showPKPopular() {
        btnPk.setVisibility(View.VISIBLE);
        // The popular, voted and gray states each show the button with clicks turned off.
        btnPk.setBackgroundResource(R.mipmap.ic_pk_popular_tag);
        btnPk.setText("");
        btnPk.setClickable(false);
    }

    public void showPKVoted() {
        btnPk.setVisibility(View.VISIBLE);
        btnPk.setBackgroundResource(R.drawable.bg_voice_pk_btn_normal);
        btnPk.setText(R.string.str_pk_voted);
        btnPk.setClickable(false);
    }

    public void showPKVotedGray() {
        btnPk.setVisibility(View.VISIBLE);
        btnPk.setBackgroundResource(R.drawable.bg_voice_pk_btn_press);
        btnPk.setText(R.string.str_voice_vote);
        btnPk.setClickable(false);
    }

    public void showPKVoteCan(Runnable runnable) {
        btnPk.setVisibility(View.VISIBLE);
        btnPk.setBackgroundResource(R.drawable.bg_voice_pk_btn);
        btnPk.setText(R.string.str_voice_vote);
        // Setting a click listener makes the button clickable again after the other PK states
        // disabled it.
        btnPk.setOnClickListener(
                view -> {
                    // A null runnable gives a visible button that does nothing when tapped.
                    if (runnable != null) {
                        runnable.run();
                    }
                }
        );
    }


    public void showVote() {
        btnVote.setVisibility(View.VISIBLE);
    }

    public void hideVote() {
        btnVote.setVisibility(View.GONE);
    }

    public void showEndSpeech() {
        btnEndSpeech.setVisibility(View.VISIBLE);
    }

    public void hideEndSpeech() {
        btnEndSpeech.setVisibility(View.GONE);
    }

    public void showProgressBar(int maxProgress) {
        progressTrackBar.setVisibility(View.VISIBLE);
        // The completion callback hides the end-speech button; ProgressTrackBar decides when it
        // runs.
        progressTrackBar.startTask(maxProgress, () -> {
            hideEndSpeech();
        });
    }

    public void hideProgressBar() {
        progressTrackBar.setVisibility(View.GONE);
    }

    public void showOut() {
        llOutCover.setVisibility(View.VISIBLE);
        ivOutIcon.setVisibility(View.VISIBLE);
    }

    public void hideOut() {
        llOutCover.setVisibility(View.GONE);
        ivOutIcon.setVisibility(View.GONE);
    }


    public void showDating() {
        ivDatingHeartbeat.setVisibility(View.VISIBLE);
        // The label under the heartbeat is looked up by id on each call rather than kept in a
        // field.
        chairContainer.findViewById(R.ViewIds.iv_dating_heartbeat_word).setVisibility(View.VISIBLE);
    }

    public void hideDating() {
        // Resets to the off image, so the next showDating starts unlit until setDating switches it
        // on.
        ivDatingHeartbeat.setImageResource(R.drawable.iv_dating_heartbeat_off);
        ivDatingHeartbeat.setVisibility(View.GONE);
        chairContainer.findViewById(R.ViewIds.iv_dating_heartbeat_word).setVisibility(View.GONE);
    }

    public void setDating() {
        ivDatingHeartbeat.setImageResource(R.drawable.iv_dating_heartbeat_on);
    }

    public void turns(int maxPbProgress) {
        // Only a player seat in a spy room shows the turn bar; other seats ignore the call.
        if (PositionHelper.isPlayer(position) && LantaRenConfig.isSpyRoom()) {
            progressTrackBar.setVisibility(View.VISIBLE);
            progressTrackBar.setMaxProgress(maxPbProgress);
            // When the bar finishes, the end-speech button is hidden on the user's own seat, or on
            // any seat when no personal data is loaded.
            progressTrackBar.startTask(0, () -> {
                try {
                    if (PersonalDataHolder.getPersonalData() != null) {
                        if (PositionHelper.isSelfPosition(position)) {
                            hideEndSpeech();
                        }
                    } else {
                        hideEndSpeech();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            // Right away the end-speech button shows only on the user's own seat; errors are
            // printed so the bar still runs.
            try {
                if (PersonalDataHolder.getPersonalData() != null) {
                    if (PositionHelper.isSelfPosition(position)) {
                        showEndSpeech();
                    } else {
                        hideEndSpeech();
                    }
                } else {
                    hideEndSpeech();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void clearTipPrepare() {
        ivHead.setBorderColor(Color.TRANSPARENT);
    }


    public void tipPrepare() {
        // Uses the no-argument isPlayer, so this check is not tied to this seat's position.
        if (PositionHelper.isPlayer() && LantaRenConfig.isSpyRoom() && !LantaRenConfig.isIsPlaying()) {
            showReady();
        }
    }

    public void beVote(int voteNumber) {
        // Checks the vote number, not this seat; beVote(3) on seat 7 adds a badge reading 3 only
        // if position 3 is a player.
        if (PositionHelper.isPlayer(voteNumber) && LantaRenConfig.isSpyRoom()) {
            beVoteInner(voteNumber);
        }
    }

    public void endSpeech() {
        if (progressTrackBar != null) {
            // Stops the running task as well as hiding the bar, unlike hideProgressBar, which only
            // hides it.
            progressTrackBar.stopTask();
            progressTrackBar.setVisibility(View.GONE);
        }
        hideEndSpeech();
    }

    /**
     * 清扫所有状态
     */
    public void clearStatus() {
        // hideReady runs first and clears the border colour; updateUserRole(0) runs last, zeroing
        // the border width and hiding the role badge.
        hideReady();
        hideUserStatus();
        hideVote();
        hideOut();
        hideEndSpeech();
        hideProgressBar();
        clearVoteInfo();
        updateUserRole(0);
    }

    /**
     * 被投票
     */
    private void beVoteInner(int voteNumber) {
        // Inflating with a null parent drops the root layout params, so VoteNumberLayout decides
        // where the badge sits.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_voice_vote_number, null);
        TextView tvNumber = (TextView) view.findViewById(R.ViewIds.tv_vote_number);
        tvNumber.setText(String.valueOf(voteNumber));
        // Badges build up, one per call, until clearVoteInfo removes them all.
        voteContainer.addVoteView(view);
        voteContainer.setVisibility(View.VISIBLE);
    }

    /**
     * 清空被投数量
     */
    public void clearVoteInfo() {
        voteContainer.removeAllViews();
        voteContainer.setVisibility(View.GONE);
    }

    public void closeFreeStyle() {
        ivFreeStyle.setVisibility(View.GONE);

    }

    public void openFreeStyle() {
        ivFreeStyle.setVisibility(View.VISIBLE);
    }

    @Override
    public void destroy() {
        // Stops the bar's task and destroys the vote layout after dropping view references; both
        // are null-checked.
        super.destroy();
        ivHead = null;
        tvName = null;
        chairContainer = null;
        if (progressTrackBar != null) {
            progressTrackBar.stopTask();
        }
        if (voteContainer != null) {
            voteContainer.destroy();
        }
    }

    public void open() {
        // clearStatus also hides the cover, and showReady runs last, so the seat ends with only
        // the ready button showing.
        hideOut();
        clearStatus();
        showReady();
    }

    public void out() {
        showOut();
    }

    /**
     * 显示 KTV
     */
    public void showKTV() {
        ivShowKTV.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏 KTV
     */
    public void hideKTV() {
        ivShowKTV.setVisibility(View.GONE);
    }

    /**
     * 显示正在唱歌的标记
     */
    public void sing() {
        ivShowSing.setVisibility(View.VISIBLE);
        llMusicWaveContainer.setVisibility(View.VISIBLE);
        // The cast assumes the wave drawable is an AnimationDrawable; without a drawable, nothing
        // starts.
        AnimationDrawable animationDrawable = ((AnimationDrawable) ivMusicWave.getDrawable());
        if (animationDrawable != null) {
            animationDrawable.start();
        }
    }

    /**
     * 停止唱歌
     */
    public void stopSing() {
        ivShowSing.setVisibility(View.GONE);
        ivHead.clearAnimation();
        AnimationDrawable animationDrawable = ((AnimationDrawable) ivMusicWave.getDrawable());
        if (animationDrawable != null) {
            animationDrawable.stop();
        }
        llMusicWaveContainer.setVisibility(View.GONE);
    }

    public void setOnPrepareClickListener(OnPrepareClickListener onPrepareClickListener) {
        // The listener is read when the button is clicked, so a null listener fails then, not
        // here.
        btnReady.setOnClickListener(v -> onPrepareClickListener.onPrepareClick(v));
    }

    public void setOnChairClickListener(OnChairClickListener onChairClickListener) {
        ivHead.setOnClickListener(v -> onChairClickListener.onChairClick(v));
    }

    public void setOnVoteClickListener(OnVoteClickListener onVoteClickListener) {
        btnVote.setOnClickListener(v -> {
            // The vote button hides before the callback runs, and the end-speech button below does
            // the same.
            hideVote();
            onVoteClickListener.onVoteClick(v);
        });
    }

    public void setEndSpeechListener(OnEndSpeechClickListener onEndSpeechClickListener) {
        btnEndSpeech.setOnClickListener(v -> {
            hideEndSpeech();
            onEndSpeechClickListener.onEndSpeechClick(v);
        });
    }

    public void updateUserRole(int role) {
        // The role badge is optional in the layout; without it, the border is left untouched.
        if (tvRole == null) {
            return;
        }
        // Role 1 gives a guest badge with an orange border of width 6, and 2 or above gives an
        // admin badge with a blue one. Other values set the width to 0 and hide the badge, but
        // keep the border colour.
        if (role == 1) {
            tvRole.setVisibility(View.VISIBLE);
            ivHead.setBorderWidth(6);
            ivHead.setBorderColor(mContext.getResources().getColor(R.color.color_FFB053));
            tvRole.setImageResource(R.mipmap.ic_role_guest);
        } else if (role >= 2) {
            tvRole.setVisibility(View.VISIBLE);
            ivHead.setBorderWidth(6);
            ivHead.setBorderColor(mContext.getResources().getColor(R.color.color_64CDFF));
            tvRole.setImageResource(R.mipmap.ic_role_admin);
        } else {
            ivHead.setBorderWidth(0);
            tvRole.setVisibility(View.GONE);
        }
    }


    /**
     * Each callback interface has one method, so a lambda can implement it.
     */
    public interface OnPrepareClickListener {
        void onPrepareClick(View v);
    }

    public interface OnChairClickListener {
        void onChairClick(View v);
    }

    public interface OnVoteClickListener {
        void onVoteClick(View v);
    }

    public interface OnEndSpeechClickListener {
        void onEndSpeechClick(View v);
    }

}
