/*
 * Binds the fields to an already inflated voice room layout, then keeps the seat rows, music album
 * card, upload progress button, message area and function box states in line with room config and
 * whether the current user is the room master. The constructor runs initView, which reads the data
 * source manager, LantaRenConfig and ChatManager singletons and runs every refresh once. Those
 * singletons must therefore be ready before construction. After that, callers drive updates
 * through the song callbacks, handleMusicEvent, the refresh methods and updateChairNumber. destroy
 * releases the drawer and the treasure box after the base component's own teardown.
 */
package cybemex.project.voice.component;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.R;
import com.garteria.view.DensityUtils;
import com.cybemex.lib_common.chat.view.FlexibleRecycleView;
import com.cybemex.lib_common.old.engine.context.impl.LantaRenContextImpl;
import com.cybemex.lib_common.old.model.PKInfo;
import com.cybemex.lib_common.old.voice.config.LantaRenConfig;

import lifecycle.Destroyable;

import app.toolkit.RxToolKit;
import app.toolkit.LogUtils;

import cybemex.project.common.functionbox.FunctionBoxManager;
import cybemex.project.common.utils.MessageUtils;
import cybemex.project.common.view.DrawerView;
import cybemex.project.common.view.PointView;
import cybemex.project.raltafen.view.FMAlbumView;
import cybemex.project.voice.basic.ShareIsFirstComeIn;
import cybemex.project.voice.gif.BasicComponent;
import cybemex.project.voice.manager.datamanager.LantaRenDataSourceManager;
import cybemex.project.voice.utils.SetTreasureBox;

import app.room2.ChatManager;
import app.room2.LantaRenController3;

import app.music.MusicEvents;
import app.music.MusicStock;

import app.event.Holder;

public class VoiceMainViewUINew
        extends BasicComponent
        implements Destroyable {

    private FlexibleRecycleView recyclerView;

    // 聊天消息容器
    private ViewGroup mMessageContainer;

    // 四行麦位
    private View llFirstRow;
    private View llSecondRow;
    private View llThirdRow;
    private View llFourRow;

    private View voiceDdating;      // 相亲麦位

    private TextView mPetCounter;

    private FMAlbumView albumView;
    private ImageView ivClearMsg;
    private Button tvUploadProgress;

    private Button tvAudioType;

    // 抽屉View
    private DrawerView mDrawerView;

    // 快捷按钮
    private PointView mPointView;

    private ImageView mRoomGame;

    private AppCompatTextView mTvNewMessageTips; // new message tips

    // 宝箱
    private SetTreasureBox setTreasureBox;

    private final Context mContext;
    private final ViewGroup contentView;
    /**
     * Supplies the song playing state, song metadata, the pet flag and the LiveData used for song
     * card visibility.
     */
    private final LantaRenController3 musicPlayContext;


    public VoiceMainViewUINew(Context context, ViewGroup contentView, LantaRenController3 musicPlayContext) {
        this.mContext = context;
        this.contentView = contentView;
        this.musicPlayContext = musicPlayContext;
        // Runs in the constructor after the three final fields are assigned, because initView
        // reads contentView and musicPlayContext.
        init();
    }

    private void init() {
        initView();
        initDrawerViewListener();
    }

    private void initDrawerViewListener() {
        // Selecting any drawer item collapses the shortcut point view.
        mDrawerView.setOnItemClickListener(item -> mPointView.collapse());
    }

    private void initView() {
        mMessageContainer = (ViewGroup) contentView.findViewById(R.ViewIds.message_container);

        recyclerView = (FlexibleRecycleView) contentView.findViewById(R.ViewIds.list_message);

        llFirstRow = contentView.findViewById(R.ViewIds.ll_first_row);
        llSecondRow = contentView.findViewById(R.ViewIds.ll_second_row);
        llThirdRow = contentView.findViewById(R.ViewIds.ll_third_row);
        llFourRow = contentView.findViewById(R.ViewIds.ll_four_row);

        mPetCounter = contentView.findViewById(R.ViewIds.pet_counter);
        voiceDdating = contentView.findViewById(R.ViewIds.voice_dating);
        // Runs only after all four rows and the dating seat view are bound, because
        // updateChairNumber toggles each of them.
        updateChairNumber(musicPlayContext.isPetEnable());

        ShareIsFirstComeIn.build(mContext);
        ivClearMsg = (ImageView) contentView.findViewById(R.ViewIds.iv_clear_msg);
        tvUploadProgress = (Button) contentView.findViewById(R.ViewIds.tv_upload_progress);
        tvUploadProgress.setOnClickListener((v) -> {

        });
        // tvUploadProgress must already be bound, since retry changes only its clickable flag.
        retry(true);
        refreshPKBtn();
        refreshFunctionKTV();
        refreshFunctionSPY();
        refreshWhisperBtn();
        refreshFunctionTheme();
        refreshFunctionRank();
        updateMessageDisplay();
        refreshClearMsg(LantaRenDataSourceManager.getInstance().selfIsMaster());
        albumView = (FMAlbumView) contentView.findViewById(R.ViewIds.rl_music_stock);
        albumView.setMusicPlayContext(musicPlayContext);
        // albumView has to be bound and given musicPlayContext first, because initMusicCD shows,
        // hides and animates it.
        initMusicCD();

        refreshMusicConsole();
        tvAudioType = (Button) contentView.findViewById(R.ViewIds.tv_audio_type);
        // The label is set and then hidden at once by closeDebug, which needs tvAudioType bound
        // just above.
        tvAudioType.setText("gme");
        closeDebug();

        refreshDebugUI(false);

        mDrawerView = (DrawerView) contentView.findViewById(R.ViewIds.dv);
        mPointView = (PointView) contentView.findViewById(R.ViewIds.v_point);
        // Tapping the point view asks the data source manager to show the current room game, then
        // collapses the point view.
        mPointView.setOnClickListener(v -> {
            LantaRenDataSourceManager.getInstance().showCurRoomGameIntent();
            mPointView.collapse();
        });
        mTvNewMessageTips = contentView.findViewById(R.ViewIds.tv_new_message_tips);
        // 宝箱
        LantaRenContextImpl impl = (LantaRenContextImpl) ChatManager.instance.getRoomContext();
        setTreasureBox = new SetTreasureBox(contentView.findViewById(R.ViewIds.ll_box), impl);

    }

    private boolean isRoomMaster() {
        return LantaRenDataSourceManager.getInstance().selfIsMaster();
    }

    private void startMusicAnim() {
        albumView.startMusicAnim();
    }

    private void stopMusicAnim() {
        albumView.stopMusicAnim();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    public void showDebug(boolean show) {

    }

    public void closeDebug() {
        tvAudioType.setVisibility(View.GONE);
    }

    @Override
    public void destroy() {
        // The base component tears down first, then the drawer and treasure box release their own
        // resources.
        super.destroy();
        mDrawerView.destroy();
        setTreasureBox.release();
    }

    /* *********************************************
     *
     * 查找控件
     *
     * **********************************************/

    public ViewGroup findChairUIById(int id) {
        // Searches the whole content view, and the result is cast, so the id must belong to a
        // ViewGroup.
        return (ViewGroup) contentView.findViewById(id);
    }

    public ViewGroup findDatingById(int id) {
        // Searches only inside the dating seat layout, not the regular seat rows.
        return (ViewGroup) voiceDdating.findViewById(id);
    }

    public View findDatingViewById(int id) {
        return voiceDdating.findViewById(id);
    }

    public DrawerView getDrawerView() {
        return mDrawerView;
    }

    public TextView getPetCounterView() {
        return mPetCounter;
    }

    public PointView getPointView() {
        return mPointView;
    }

    public FlexibleRecycleView getRecyclerView() {
        return recyclerView;
    }

    public AppCompatTextView getTvNewMessageTips() {
        return mTvNewMessageTips;
    }

    /* *********************************************
     *
     * 音乐事件
     *
     * **********************************************/

    public void handleMusicEvent(MusicEvents.DownloadEvent event) {
        // The four flags are checked independently, so the last matching one wins: if play and
        // stop were both true, the animation would start and then stop.
        if (event.isPlay()) {
            startMusicAnim();
        }
        if (event.isPause()) {
            stopMusicAnim();
        }
        if (event.isResume()) {
            startMusicAnim();
        }
        if (event.isStop()) {
            stopMusicAnim();
        }
    }

    /* *********************************************
     *
     * 音乐CD
     *
     * **********************************************/

    public void initMusicCD() {
        // refreshCD decides visibility first; when a song is playing, the song info is shown and
        // editability is recalculated, because passing false means not forced off.
        refreshCD();
        if (musicPlayContext.isSongPlaying()) {
            startMusicAnim();
            showPlayInfo();
            refreshSongInfo();
            refreshSongEditable(false);
        } else {
            stopMusicAnim();
        }
    }

    public void onSongRestore() {
        refreshCD();
        refreshSongInfo();
    }

    public void onSongStart() {
        refreshCD();
        refreshSongEditable(false);
        showPlayInfo();
        refreshSongInfo();
    }

    public void onSongStop(boolean curSong) {
        // The song info and animation are always cleared; for the current song the card is hidden,
        // otherwise refreshCD may keep it for a master with a queue.
        albumView.clearSongInfo();
        albumView.stopMusicAnim();
        refreshSongEditable(false);
        if (curSong) {
            albumView.hide();
        } else {
            refreshCD();
        }
    }

    public void refreshCD() {
        // The album is shown to a master with a non-empty play queue and music console support,
        // and to anyone while a song plays. Example: a non-master during playback sees it, while a
        // master with an empty queue and no song does not.
        boolean showAlbum = false;
        if (isRoomMaster()) {
            if (!MusicStock.INSTANCE.getPlayQueue().isEmpty() && LantaRenConfig.getRight().supportMusicConsole()) {
                showAlbum = true;
            }
        }
        if (musicPlayContext.isSongPlaying()) {
            showAlbum = true;
        }
        if (showAlbum) {
            albumView.show();
        } else {
            albumView.hide();
        }
    }

    public void refreshClearMsg(boolean master) {
        // Only the room master sees the clear-messages icon.
        ivClearMsg.setVisibility(master ? View.VISIBLE : View.GONE);
    }

    public void refreshDebugUI(boolean debug) {
        // The debug argument is ignored, and the audio type button is always hidden.
        closeDebug();
    }

    public void refreshFunctionKTV() {
        if (LantaRenDataSourceManager.getInstance().selfIsMaster()) {
            if (LantaRenConfig.isIsKTV()) {
                FunctionBoxManager.INSTANCE.updateKTVStatus(0);
            } else {
                FunctionBoxManager.INSTANCE.updateKTVStatus(0);
            }
        } else {
            FunctionBoxManager.INSTANCE.updateKTVStatus(0);
        }
    }

    public void refreshFunctionRank() {
        // A master outside multi-screen gets rank status 1 when room rank is open and 2 when it is
        // not; everyone else gets 0.
        if (LantaRenDataSourceManager.getInstance().selfIsMaster() &&
                !LantaRenDataSourceManager.getInstance().isMultiScreen()) {
            if (LantaRenConfig.getRight().isRoomRankOpen()) {
                FunctionBoxManager.INSTANCE.updateRankStatus(1);
            } else {
                FunctionBoxManager.INSTANCE.updateRankStatus(2);
            }
        } else {
            FunctionBoxManager.INSTANCE.updateRankStatus(0);
        }
    }

    public void refreshFunctionSPY() {
        if (LantaRenDataSourceManager.getInstance().selfIsMaster()) {
            if (LantaRenConfig.isSpyRoom()) {
                FunctionBoxManager.INSTANCE.updateSpyStatus(0);
            } else {
                FunctionBoxManager.INSTANCE.updateSpyStatus(0);
            }
        } else {
            FunctionBoxManager.INSTANCE.updateSpyStatus(0);
        }
    }

    public void refreshFunctionTheme() {
        // Theme status is 0 for the master and 2 for anyone else.
        if (LantaRenDataSourceManager.getInstance().selfIsMaster()) {
            FunctionBoxManager.INSTANCE.setThemeStatus(0);
        } else {
            FunctionBoxManager.INSTANCE.setThemeStatus(2);
        }
    }

    public void refreshMusicConsole() {
        // A master gets 0 when the music console is open and 1 otherwise; a null right also gives
        // 1, and non-masters get 2.
        if (LantaRenDataSourceManager.getInstance().selfIsMaster()) {
            if (LantaRenConfig.getRight() != null && LantaRenConfig.getRight().openMusicConsole()) {
                FunctionBoxManager.INSTANCE.setMusicConsoleStatus(0);
            } else {
                FunctionBoxManager.INSTANCE.setMusicConsoleStatus(1);
            }
        } else {
            FunctionBoxManager.INSTANCE.setMusicConsoleStatus(2);
        }
    }

    public void refreshPKBtn() {
        // Non-masters and rooms with pets enabled get 0. A master without the PK right, or in a
        // spy room, gets 3. Otherwise the status is 2 while PKInfo reports pking, and 1 when it
        // does not or when PKInfo is null.
        if (LantaRenDataSourceManager.getInstance().selfIsMaster() && !musicPlayContext.isPetEnable()) {
            if (LantaRenConfig.getRight() != null && LantaRenConfig.getRight().canPK() && !LantaRenConfig.isSpyRoom()) {
                boolean pk = false;
                PKInfo info = LantaRenDataSourceManager.getInstance().getPKInfo();
                if (info != null) {
                    pk = info.getPking();
                }
                if (pk) {
                    FunctionBoxManager.INSTANCE.setPKLiveStatus(2);
                }
                if (!pk) {
                    FunctionBoxManager.INSTANCE.setPKLiveStatus(1);
                }
            } else {
                FunctionBoxManager.INSTANCE.setPKLiveStatus(3);
            }
        } else {
            FunctionBoxManager.INSTANCE.setPKLiveStatus(0);
        }
    }

    public void refreshSongEditable(Boolean disable) {
        // disable is an unboxed Boolean, so a null argument throws NullPointerException here.
        if (disable) {
            albumView.editable(false);
        } else {
            // Editable only when the user is master, a song is playing and the card visibility
            // value is true, for example a master whose playing song card is hidden cannot edit.
            albumView.editable(isRoomMaster() &&
                    musicPlayContext.isSongPlaying() && musicPlayContext.getCardVisible().getValue());
        }
    }

    public void refreshSongInfo() {
        // The LiveData's current value decides whether the album shows or hides the song text.
        if (musicPlayContext.getCardVisible().getValue()) {
            albumView.showSongInfo();
        } else {
            albumView.hideSongInfo();
        }
    }

    public void refreshUploadUI(boolean show) {
        if (show) {
            tvUploadProgress.setVisibility(View.VISIBLE);
        } else {
            tvUploadProgress.setVisibility(View.GONE);
        }
    }

    public void refreshWhisperBtn() {
        if (LantaRenDataSourceManager.getInstance().selfIsMaster()) {
            if (LantaRenConfig.isWeddingRoom() ||
                    LantaRenConfig.isSpyRoom() ||
                    LantaRenConfig.isIsKTV() ||
                    !LantaRenConfig.getRight().canChangeWhisperMode()) {
                FunctionBoxManager.INSTANCE.setTheaterStatus(2);
            } else {
                FunctionBoxManager.INSTANCE.setTheaterStatus(2);
            }
        } else {
            FunctionBoxManager.INSTANCE.setTheaterStatus(2);
        }
    }

    public void retry(boolean enable) {
        // Changes only clickability, not visibility; refreshUploadUI controls whether the button
        // is shown.
        tvUploadProgress.setClickable(enable);
    }

    /**
     * set the onclick listener of iv_clear_msg
     */
    public void setClearMsg(View.OnClickListener listener) {
        ivClearMsg.setOnClickListener(listener);
    }

    /**
     * set the visibility of new message tips
     *
     * @param visibility true if the tips is visible otherwise not visible
     */
    public void setNewMsgTipsVisibility(boolean visibility) {
        mTvNewMessageTips.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    /**
     * set pet counter's position
     */
    public void setPetCounterPosition(float marginStart, float marginTop) {
        // Posted to the view's queue so the change runs on the UI thread after pending work. The
        // cast requires the counter's parent to give it FrameLayout params.
        mPetCounter.post(() -> {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mPetCounter.getLayoutParams();
            params.topMargin = (int) marginTop;
            // The start margin is shifted left by 10dp: at a density of 3, marginStart 120.7 is
            // truncated to 120 and becomes 120 - 30 = 90 pixels.
            params.setMarginStart((int) marginStart - DensityUtils.dp2px(10.0F));
            mPetCounter.setLayoutParams(params);
        });
    }

    public void showDating() {
        // All four regular seat rows are hidden, so only the dating seat layout remains.
        llFirstRow.setVisibility(View.GONE);
        llFourRow.setVisibility(View.GONE);
        llSecondRow.setVisibility(View.GONE);
        llThirdRow.setVisibility(View.GONE);
        voiceDdating.setVisibility(View.VISIBLE);
    }

    public void showMasterUI() {
        refreshPKBtn();
        refreshFunctionKTV();
        refreshFunctionSPY();
        refreshWhisperBtn();
        refreshFunctionTheme();
        refreshFunctionRank();
        refreshMusicConsole();
    }

    public void showPlayInfo() {
        if (musicPlayContext.isSongPlaying()) {
            albumView.refreshSongInfo(musicPlayContext.getSongName(),
                    musicPlayContext.getSongArtist(),
                    musicPlayContext.getSongCover());
            albumView.startMusicAnim();
            albumView.show();
        }
    }

    // 更新麦位数量
    public void updateChairNumber(Boolean event) {
        LogUtils.error("updateChairNumber", "event:" + event);
        // Each supported count shows rows of four, for example 12 shows the first three rows and
        // hides the fourth. A value other than 16, 12, 8, 4 or 0 leaves every visibility
        // unchanged.
        if (LantaRenConfig.getMaxChairNumber() == 16) {
            llFirstRow.setVisibility(View.VISIBLE);
            llSecondRow.setVisibility(View.VISIBLE);
            llThirdRow.setVisibility(View.VISIBLE);
            llFourRow.setVisibility(View.VISIBLE);
            voiceDdating.setVisibility(View.GONE);
        }

        if (LantaRenConfig.getMaxChairNumber() == 12) {
            llFirstRow.setVisibility(View.VISIBLE);
            llSecondRow.setVisibility(View.VISIBLE);
            llThirdRow.setVisibility(View.VISIBLE);
            llFourRow.setVisibility(View.GONE);
            voiceDdating.setVisibility(View.GONE);
        }

        if (LantaRenConfig.getMaxChairNumber() == 8) {
            llFirstRow.setVisibility(View.VISIBLE);
            llSecondRow.setVisibility(View.VISIBLE);
            llThirdRow.setVisibility(View.GONE);
            llFourRow.setVisibility(View.GONE);
            voiceDdating.setVisibility(View.GONE);
        }

        if (LantaRenConfig.getMaxChairNumber() == 4) {
            llFirstRow.setVisibility(View.VISIBLE);
            llSecondRow.setVisibility(View.GONE);
            llThirdRow.setVisibility(View.GONE);
            llFourRow.setVisibility(View.GONE);
            voiceDdating.setVisibility(View.GONE);
        }

        if (LantaRenConfig.getMaxChairNumber() == 0) {
            llFirstRow.setVisibility(View.GONE);
            llSecondRow.setVisibility(View.GONE);
            llThirdRow.setVisibility(View.GONE);
            llFourRow.setVisibility(View.GONE);
            voiceDdating.setVisibility(View.GONE);
        }

        // When event is true the dating layout overrides the row setup above; initView passes the
        // pet flag here, and a null event would fail to unbox.
        if (event) {
            showDating();
        }
    }

    public void updateMessageDisplay() {
        // With no room config, the message container keeps its current visibility; msg_dis_type 0
        // hides it and any other value shows it.
        if (LantaRenDataSourceManager.getInstance().getRoomConfig() != null) {
            if (LantaRenDataSourceManager.getInstance().getRoomConfig().msg_dis_type == 0) {
                mMessageContainer.setVisibility(View.GONE);
            } else {
                mMessageContainer.setVisibility(View.VISIBLE);
            }
        }
        RxToolKit.register(new Holder.Marker());
    }

    public void updateProgress(int percent) {
        // Each progress update also makes the upload button visible.
        refreshUploadUI(true);
        // The percent is formatted into the upload string resource and a literal percent sign is
        // appended, so 40 yields that resource's text followed by "%".
        tvUploadProgress.setText(String.format("%s%%", MessageUtils.getString(R.string.str_music_upload_ing, percent)));
    }

    public void updateState(String s) {
        refreshUploadUI(true);
        // Shows the button with the given text in place of a progress value.
        tvUploadProgress.setText(s);
    }

}
