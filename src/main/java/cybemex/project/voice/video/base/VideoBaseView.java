/*
 * Declares what a video player view offers to the rest of the video feature: loading and playing a
 * video by id, pausing, stopping, resetting and releasing it, seeking and refreshing progress,
 * keeping a play index, and reporting its STATE and events through a VideoPlayerListener.
 * ExoPlayerVideoView is one implementation.
 */
package cybemex.project.voice.video.base;

import android.view.View;
import android.webkit.WebChromeClient;

public interface VideoBaseView {

    /**
     *  播放器状态
     */
    enum STATE {
            /**
             *  未开始状态
             */
            UNSTARTED,
            /**
             *  结束状态
             */
            ENDED,
            /**
             *  开始状态
             */
            PLAYING,
            /**
             *  暂停状态
             */
            PAUSED,
            /**
             *  正在缓存状态
             */
            BUFFERING,
            /**
             *  视屏cued状态
             */
            CUED,
            /**
             *  无状态
             */
            NONE
    }

    void releasePlayer();

    void setWebChromeClient(android.webkit.WebChromeClient mWebChromeClient);

    /**
     * ExoPlayerVideoView truncates this value and treats it as seconds, so 12.7 seeks to 12000 ms.
     */
    void seekTo(double mil);

    void initialize(String videoId);

    boolean isStarted();

    boolean isSeekable();

    void refreshProgress();

    Long getPlayIndex();

    STATE getPlayerState();

    void getVideoData();

    String getVideoId();

    String getVideoSource();

    View getVideoView();

    void fillParent();

    void loadVideo(String videoId, float mil);

    void reset();

    void pause();

    void play();

    void setPlayIndex(Long play_index);

    void setYouTubeListener(VideoPlayerListener youTubeListener);

    void stop();

}
