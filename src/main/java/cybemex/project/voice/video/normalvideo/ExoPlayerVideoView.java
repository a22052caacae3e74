/*
 * Plays a video URL with ExoPlayer inside a StyledPlayerView and reports to a VideoPlayerListener.
 * initialize or loadVideo builds the player on demand through setupMediaSource and then prepares
 * it. The view registers itself as the player listener, maps ExoPlayer callbacks onto STATE
 * through notifyPlayerState, and polls the position every second with updateProgress. The attached
 * flag, driven by window attach and visibility, gates playing, seeking and polling, and a hidden
 * window pauses playback. reset releases and drops the player, so the next load builds a fresh
 * one.
 */
package cybemex.project.voice.video.normalvideo;

import static com.google.android.exoplayer2.extractor.ts.DefaultTsPayloadReaderFactory.FLAG_ALLOW_NON_IDR_KEYFRAMES;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.R;
import com.garteria.Logger;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.source.hls.DefaultHlsExtractorFactory;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;

import java.util.Locale;
import java.util.regex.Pattern;

import cybemex.project.voice.video.base.VideoBaseView;
import cybemex.project.voice.video.base.VideoPlayerListener;

public class ExoPlayerVideoView extends StyledPlayerView implements VideoBaseView, Player.Listener {

    /**
     * True while the view is attached and its window is visible; play, seekTo and updateProgress
     * do nothing while it is false.
     */
    private boolean attached;
    private ExoPlayer player;
    private String currentVideoId = "";
    // Interval for polling current time.
    private static final int PROGRESS_INTERVAL = 1000; // In milliseconds.
    /**
     * Created only by initialize, and releasePlayer sets it back to null.
     */
    private Runnable progressRunnable = null;
    /**
     * Only stored and returned, through setPlayIndex and getPlayIndex.
     */
    private Long playIndex = 0L; // 播放节点
    public boolean hasStarted; // 是否开始过
    private VideoBaseView.STATE playerState = STATE.UNSTARTED;  // 播放器状态
    public static final String VIDEO_SOURCE = "videolibrary";

    private VideoPlayerListener youTubeListener;

    public ExoPlayerVideoView(@NonNull Context context) {
        super(context);
    }

    public ExoPlayerVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ExoPlayerVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The listener is called before playerState is updated, so a listener that reads
     * getPlayerState still sees the previous state.
     */
    private void notifyPlayerState(STATE state) {
        if (youTubeListener != null) {
            youTubeListener.onStateChange(state);
        }
        this.playerState = state;
    }

    private void setupMediaSource(String videoId, float currentPosition) {
        // The player is built lazily and bound to this view, and it may fall back to another
        // decoder when one fails to initialize.
        if (player == null) {
            DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(getContext()).setEnableDecoderFallback(true);
            player = new ExoPlayer.Builder(getContext()).setRenderersFactory(renderersFactory).build();
            setPlayer(player);
        }
        player.addListener(this);
        // Ids that contain m3u8 in any case, such as a .M3U8 playlist URL, are loaded as HLS with
        // three minimum retries per load, cross-protocol redirects, chunkless preparation and
        // non-IDR keyframes accepted. Anything else goes through a plain MediaItem.
        Pattern pattern = Pattern.compile(".*m3u8.*");
        if (pattern.matcher(videoId.toLowerCase(Locale.US)).matches()) {
            DefaultLoadErrorHandlingPolicy differentPolicy = new DefaultLoadErrorHandlingPolicy(3);
            DefaultHttpDataSource.Factory dataSourceFactory = new DefaultHttpDataSource.Factory().setAllowCrossProtocolRedirects(true);
            HlsMediaSource mediaSource =
                    new HlsMediaSource.Factory(dataSourceFactory)
                            .setAllowChunklessPreparation(true)
                            .setLoadErrorHandlingPolicy(differentPolicy)
                            .setExtractorFactory(new DefaultHlsExtractorFactory(FLAG_ALLOW_NON_IDR_KEYFRAMES, true))
                            .createMediaSource(MediaItem.fromUri(videoId));
            // currentPosition is the start position in milliseconds, and the cast drops any
            // fraction.
            player.setMediaSource(mediaSource, (long) currentPosition);
        } else {
            player.setMediaItem(MediaItem.fromUri(videoId), (long) currentPosition);
        }
    }

    private void updateProgress() {

        if (!attached) {
            return;
        }
        Player player = this.player;
        // Any pending poll is removed first, so repeated calls never leave two loops running.
        removeCallbacks(progressRunnable);
        int playbackState = player == null ? Player.STATE_IDLE : player.getPlaybackState();
        if (youTubeListener != null && player != null) {
            // Reports the position plus half a second, so 1200 ms is sent as 1.7.
            double currentTime = (player.getCurrentPosition() + 500) / 1000.0;
            youTubeListener.onCurrentSecond(currentTime);
        }
        // Polling continues while playing, and also while buffering or ready but paused. It stops
        // once the player is ended or idle.
        if (player != null && player.isPlaying()) {
            postDelayed(progressRunnable, PROGRESS_INTERVAL);
        } else if (playbackState != Player.STATE_ENDED && playbackState != Player.STATE_IDLE) {
            postDelayed(progressRunnable, PROGRESS_INTERVAL);
        }
    }

    @Override
    public void releasePlayer() {
        // Releases the player and clears progressRunnable, so no new poll is posted until
        // initialize creates another.
        if (player != null) {
            player.release();
            player = null;
        }
        removeCallbacks(progressRunnable);
        progressRunnable = null;
    }

    @Override
    public void setWebChromeClient(WebChromeClient mWebChromeClient) {

    }

    @Override
    public void seekTo(double mil) {
        if (!attached) {
            return;
        }
        if (player != null) {
            // mil is truncated to whole seconds before conversion, so 12.7 seeks to 12000 ms.
            player.seekTo(((long) mil) * 1000);
            if (youTubeListener != null) {
                double currentTime = mil;
                youTubeListener.onCurrentSecond(currentTime);
            }
        }
    }

    @Override
    public void initialize(String videoId) {
        currentVideoId = videoId;
        // hasStarted is cleared here, and onIsPlayingChanged sets it again on the first real
        // playback.
        hasStarted = false;
        setUseController(false);
        setBackgroundColor(getContext().getResources().getColor(R.color.color_000000));
        // setupMediaSource must run before prepare, because it creates the player when none
        // exists. play does nothing if the view is not yet attached.
        setupMediaSource(videoId, 0);
        player.prepare();
        play();
        progressRunnable = () -> updateProgress();
        if (youTubeListener != null) {
            // The listener is told that buffering has begun, and onPlaybackStateChanged clears
            // this once the player is ready.
            youTubeListener.onBuffering(true);
        }
        Logger.log("ExoPlayerVideoView", "initialize, videoId=" + videoId);
    }

    @Override
    public boolean isStarted() {
        return hasStarted;
    }

    @Override
    public boolean isSeekable() {
        return true;
    }

    @Override
    public void refreshProgress() {
        updateProgress();
    }

    @Override
    public Long getPlayIndex() {
        return playIndex;
    }

    @Override
    public STATE getPlayerState() {
        return playerState;
    }

    @Override
    public void getVideoData() {
        if (player != null) {
            // Gives the duration plus half a second, in seconds. A listener must be set first,
            // because it is used here without a null check.
            double duration = (player.getDuration() + 500) / 1000.0;
            youTubeListener.onVideoDuration(duration);
        }
    }


    @Override
    public String getVideoId() {
        return currentVideoId;
    }

    @Override
    public String getVideoSource() {
        return VIDEO_SOURCE;
    }

    @Override
    public View getVideoView() {
        return this;
    }

    @Override
    public void fillParent() {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setLayoutParams(lp);
    }

    @Override
    public void loadVideo(String videoId, float mil) {
        currentVideoId = videoId;
        // Unlike initialize, this prepares without calling play, and mil is the start offset in
        // milliseconds.
        setupMediaSource(videoId, mil);
        player.prepare();
        Logger.log("ExoPlayerVideoView", "onLoadVideo, videoId=" + videoId);
    }

    @Override
    public void reset() {
        // Clears the id, state and index, then stops and releases the player. Setting player to
        // null makes the next setupMediaSource build a new one.
        currentVideoId = "";
        playerState = STATE.UNSTARTED;
        playIndex = 0L;
        if (player != null) {
            player.stop();
            player.release();
        }
        player = null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
        // Stops the polling loop while the view is detached.
        removeCallbacks(progressRunnable);
    }

    @Override
    public void onIsLoadingChanged(boolean isLoading) {
        Player.Listener.super.onIsLoadingChanged(isLoading);
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        // PLAYING comes only from here, and PAUSED from here or onPlayerError. The progress loop
        // restarts after every change.
        if (isPlaying) {
            notifyPlayerState(STATE.PLAYING);
            this.hasStarted = true;
        } else {
            notifyPlayerState(STATE.PAUSED);
        }
        updateProgress();
    }

    @Override
    public void onMetadata(Metadata metadata) {
        Player.Listener.super.onMetadata(metadata);
    }

    @Override
    public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {

    }

    @Override
    public void onPlaybackStateChanged(int playbackState) {
        // IDLE maps to NONE, BUFFERING to BUFFERING and ENDED to ENDED. READY clears the buffering
        // signal and records PAUSED when not playing, and PLAYING follows from onIsPlayingChanged.
        if (playbackState == Player.STATE_IDLE) {
            notifyPlayerState(STATE.NONE);
        } else if (playbackState == Player.STATE_BUFFERING) {
            notifyPlayerState(STATE.BUFFERING);
            if (youTubeListener != null) {
                youTubeListener.onBuffering(true);
            }
        } else if (playbackState == Player.STATE_READY) {
            if (youTubeListener != null) {
                youTubeListener.onBuffering(false);
            }
            if (player == null || !player.isPlaying()) {
                notifyPlayerState(STATE.PAUSED);
            }
        } else if (playbackState == Player.STATE_ENDED) {
            notifyPlayerState(STATE.ENDED);
        } else {
            notifyPlayerState(STATE.UNSTARTED);
        }
        Logger.log("ExoPlayerVideoView", "onPlaybackStateChanged, state=" + playbackState);
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        // On any playback error the listener is told, the state becomes PAUSED and the player is
        // stopped, which leaves it idle until it is prepared again.
        if (youTubeListener != null) {
            youTubeListener.onError(true);
        }
        notifyPlayerState(STATE.PAUSED);
        if (player != null) {
            player.stop();
        }
        Logger.error("ExoPlayerVideoView", "--" + error.getErrorCodeName() + "=====>" + error.errorCode + "----" + currentVideoId);
    }

    @Override
    public void onTimelineChanged(Timeline timeline, int reason) {

    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // A hidden window clears attached and pauses the player, so polling stops and play is
        // ignored until the window is visible again.
        if (visibility == View.VISIBLE) {
            attached = true;
        } else {
            attached = false;
            if (player != null) {
                player.pause();
            }
        }
    }

    @Override
    public void pause() {
        if (player != null) {
            player.pause();
        }
    }

    @Override
    public void play() {
        if (!attached) {
            return;
        }
        if (player != null) {
            player.play();
        }
    }

    @Override
    public void setPlayIndex(Long play_index) {
        this.playIndex = play_index;
    }

    @Override
    public void setYouTubeListener(VideoPlayerListener youTubeListener) {
        this.youTubeListener = youTubeListener;
    }

    @Override
    public void stop() {
        if (player != null) {
            player.stop();
        }
    }

}
