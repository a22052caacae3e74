/*
 * What a video view (VideoBaseView) reports while it plays, as ExoPlayerVideoView calls it: its
 * state changes, the current second and the duration (in seconds), buffering and errors.
 */
package cybemex.project.voice.video.base;

public interface VideoPlayerListener {

    void onStateChange(VideoBaseView.STATE state);

    void onCurrentSecond(double second);

    void onVideoDuration(double duration);

    void onBuffering(boolean buffering);

    void onError(boolean error);
}
