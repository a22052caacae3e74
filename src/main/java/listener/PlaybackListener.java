package listener;

/**
 * Told by ConversationContext when a voice clip is ready to play (downloaded or cached) and when it
 * is no longer playing (finished, reset or paused). The id is the clip's message id.
 */
public interface PlaybackListener {

    void onAudioReady(String audioId);

    void onAudioRemoved(String audioId);
}
