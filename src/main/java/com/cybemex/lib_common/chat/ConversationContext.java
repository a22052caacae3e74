/*
 * Wraps a base context to hold per-conversation state shared by chat views. That state is the
 * launch, input and playback listener lists, a user cache guarded by lock, and one MediaPlayer
 * with audio download bookkeeping. Callers reach it from any context in the chain through
 * fromContext or withContext. fetchAudio first resets playback. It then plays a cached file
 * directly, or starts a download tracked in both downloading and audioTasks. onDownloadFinished
 * plays the file only if its task still exists. Completion, failure and reset all remove the task
 * and tell playback listeners through onAudioRemoved. Only the users map is synchronized; the
 * other collections have no locking.
 */
package com.cybemex.lib_common.chat;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.media.MediaPlayer;
import android.text.TextUtils;

import app.callback2.Callback2;
import app.chat.AudioFileHelper;
import app.chat.ChatLogger;
import cybemex.project.chat.ConversationDownloadHelper;
import app.config2.WindowUtils;
import app.holder2.TextValue;
import app.holder2.ValueHolder;
import app.toolkit.StorageToolKit;
import app.util2.CommonUtils;

import chat.ChatInputListener;
import listener.PlaybackListener;

import com.cybemex.lib_common.chat.bean.ConversationLaunch;
import com.cybemex.lib_common.chat.bean.ConversationMsg;
import com.cybemex.lib_common.chat.bean.ConversationMsgWrapper;
import com.cybemex.lib_common.chat.bean.ConversationUser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class ConversationContext extends ContextWrapper {

    public static final String TAG = "ConversationContext";

    public ConversationLaunch launch;
    /**
     * Input listeners notified in insertion order by the notify methods at the end of this class.
     */
    public final List<ChatInputListener> roomListeners = new ArrayList<>();
    public final Object lock = new Object();
    /**
     * Set true only in playAudio and never cleared in this class, so after the first successful
     * start every later playAudio resets the player first.
     */
    public boolean playing = false;
    /**
     * Maps an audio id to its remote path while a download is in flight; onDownloadFinished
     * removes the entry whether or not the download succeeded.
     */
    public final Map<String, TextValue> downloading = new HashMap<>();
    /**
     * Maps an audio id to its local file path while it is waiting or playing; an absent entry
     * tells onDownloadFinished not to play.
     */
    public final Map<String, ValueHolder> audioTasks = new HashMap<>();
    public final List<PlaybackListener> playbackListeners = new LinkedList<>();
    public final Map<String, ConversationUser> users = new HashMap<>();
    public final MediaPlayer mediaPlayer = new MediaPlayer();

    public ConversationContext(Context base) {
        super(base);
    }

    /**
     * Follows getBaseContext down the wrapper chain. From the chat activity, the first step is the
     * activity itself, a ContextWrapper but not a match, and the next is its ConversationContext
     * base. A chain that reaches a non-wrapper without a match yields null.
     */
    public static ConversationContext fromContext(Context base) {
        Context next = base;
        while (next instanceof ContextWrapper) {
            if (next instanceof ConversationContext) {
                return (ConversationContext) next;
            }
            next = ((ContextWrapper) next).getBaseContext();
        }
        return null;
    }

    public static Activity getActivity(Context context) {
        return WindowUtils.findActivity(context);
    }

    /**
     * The callback is skipped when no ConversationContext is found or the callback is null.
     */
    public static void withContext(Context base, Callback2<ConversationContext> callback) {
        ConversationContext context = fromContext(base);
        if (context != null && callback != null) {
            callback.func(context);
        }
    }

    public static void withActivity(Context base, Callback2<Activity> callback) {
        Activity activity = ConversationContext.getActivity(base);
        if (callback != null && activity != null) {
            callback.func(activity);
        }
    }

    public ConversationLaunch getLaunch() {
        return launch;
    }

    public void addRoomListener(ChatInputListener listener) {
        roomListeners.add(listener);
    }

    public void addPlaybackListener(PlaybackListener listener) {
        playbackListeners.add(listener);
    }

    public void removeRoomListener(ChatInputListener listener) {
        roomListeners.remove(listener);
    }

    public void removePlaybackListener(PlaybackListener listener) {
        playbackListeners.remove(listener);
    }

    public void putUser(String userId, ConversationUser user) {
        synchronized (lock) {
            users.put(userId, user);
        }
    }

    /**
     * Returns true only when a cached user exists, its id, name, sex or icon differ from the
     * message, and isAfter(created_at) is false. A first-seen user is cached but reported as
     * unchanged. A non-numeric sex string throws NumberFormatException.
     */
    public boolean recordUserChange(ConversationMsg msg) {
        boolean changed = false;
        final ConversationUser user = getUser(msg.getMsgUserId());
        if (user != null) {
            if (!user.isEqual(msg.getMsgUserId(), msg.getMsgUserName(), Integer.parseInt(msg.getMsgUserSex()), msg.getMsgUserIcon())) {
                if (!user.isAfter(msg.created_at)) {
                    changed = true;
                }
            }
            if (changed) {
                final ConversationUser change = new ConversationUser();
                change.userId = msg.getMsgUserId();
                change.userSex = Integer.parseInt(msg.getMsgUserSex());
                change.userName = msg.getMsgUserName();
                change.userHead = msg.getMsgUserIcon();
                // Only changed entries keep create_at, so later messages can be compared against
                // it; a first-seen entry leaves it unset.
                change.create_at = msg.created_at;
                putUser(change.userId, change);
                ChatLogger.logDebug("record user changed: " + change);
            }
        } else {
            final ConversationUser change = new ConversationUser();
            change.userId = msg.getMsgUserId();
            change.userSex = Integer.parseInt(msg.getMsgUserSex());
            change.userName = msg.getMsgUserName();
            change.userHead = msg.getMsgUserIcon();
            putUser(change.userId, change);
        }
        return changed;
    }

    public void setLaunch(ConversationLaunch launch) {
        this.launch = launch;
    }

    public ConversationUser getUser(String userId) {
        synchronized (lock) {
            return users.get(userId);
        }
    }

    /**
     * Each listener gets onAudioRemoved for every key before the map is emptied.
     */
    public final void clearAudioTasks() {
        CommonUtils.forEachEntry(audioTasks, this::notifyAudioRemoved);
        audioTasks.clear();
    }

    public boolean hasAudioTask(String audioId) {
        return audioTasks.containsKey(audioId);
    }

    private void notifyAudioRemoved(String key, ValueHolder holder) {
        for (PlaybackListener listener : playbackListeners) {
            listener.onAudioRemoved(key);
        }
    }

    /**
     * resetPlayback runs first, so only the newly requested clip stays tracked. For example, if
     * clip A is downloading when B is requested, A's task is cleared. When A's download later
     * finishes, its holder is null, so A never plays.
     */
    public void fetchAudio(String audioId, String filePath) {
        String audioFileHash = AudioFileHelper.getAudioFilePath(this, audioId);
        resetPlayback();
        if (!StorageToolKit.isFileNonEmpty(audioFileHash)) {
            // A download for this id is already running; re-registering the task is enough,
            // because that download's callback will play it.
            if (downloading.containsKey(audioId)) {
                audioTasks.put(audioId, new ValueHolder(audioFileHash));
                return;
            }
            downloading.put(audioId, new TextValue(filePath));
            audioTasks.put(audioId, new ValueHolder(audioFileHash));
            ConversationDownloadHelper.downloadFile(filePath, audioFileHash, e -> this.onDownloadFinished(audioId, e));
        } else {
            // The file is already on disk, so listeners hear onAudioReady immediately and playback
            // starts without downloading.
            for (PlaybackListener listener : playbackListeners) {
                listener.onAudioReady(audioId);
            }
            audioTasks.put(audioId, new ValueHolder(audioFileHash));
            playAudio(audioFileHash, mp -> this.onPlaybackCompleted(audioId, mp));
        }
    }

    private void onDownloadFinished(String audioId, Exception e) {
        downloading.remove(audioId);
        ValueHolder holder = audioTasks.get(audioId);
        if (holder != null) {
            // A failed download removes the task and reports it as removed, so listeners can drop
            // any loading state.
            if (e != null) {
                finishAudio(audioId);
                return;
            }
            for (PlaybackListener listener : playbackListeners) {
                listener.onAudioReady(audioId);
            }
            String audioFileHash = holder.getValue();
            playAudio(audioFileHash, mp -> this.onPlaybackCompleted(audioId, mp));
        }
    }

    private void onPlaybackCompleted(String audioId, MediaPlayer mp) {
        finishAudio(audioId);
    }


    public void finishAudio(String audioId) {
        audioTasks.remove(audioId);
        for (PlaybackListener listener : playbackListeners) {
            listener.onAudioRemoved(audioId);
        }
    }

    /**
     * The reset returns the player to its idle state so a later setDataSource is allowed. A paused
     * player is not playing, so this leaves it untouched.
     */
    public void stopPlayback() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            mediaPlayer.reset();
        }
    }

    public void resetPlayback() {
        stopPlayback();
        clearAudioTasks();
    }

    /**
     * Unlike stopPlayback, this only pauses without resetting, but it still drops every task and
     * notifies listeners.
     */
    public void pausePlayback() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
        clearAudioTasks();
    }

    /**
     * An empty path is ignored, and the listener is then not called. prepare runs synchronously on
     * the calling thread. On an IOException the listener is still invoked, so the caller's
     * completion path removes the task.
     */
    public final void playAudio(String filePath, MediaPlayer.OnCompletionListener listener) {
        if (mediaPlayer != null && !TextUtils.isEmpty(filePath)) {
            if (playing) {
                mediaPlayer.reset();
            }
            try {
                ChatLogger.logDebug("playAudio start" + filePath);
                mediaPlayer.setDataSource(filePath);
                mediaPlayer.prepare();
                mediaPlayer.setOnCompletionListener(mp -> {
                    ChatLogger.logDebug("playAudio finish " + filePath);
                    if (listener != null) {
                        listener.onCompletion(mp);
                    }
                });
                mediaPlayer.start();
                playing = true;
            } catch (IOException e) {
                e.printStackTrace();
                if (listener != null) {
                    listener.onCompletion(mediaPlayer);
                }
            }
        }
    }

    /**
     * Each notify method forwards one input action to every registered room listener in the order
     * they were added.
     */
    public void notifySendText(String text) {
        for (ChatInputListener listener : roomListeners) {
            listener.onSendTextMessage(text);
        }
    }

    public void notifySendCamera() {
        for (ChatInputListener listener : roomListeners) {
            listener.onSendPictureFromCamera();
        }
    }

    public void notifySendStorage() {
        for (ChatInputListener listener : roomListeners) {
            listener.onSendPictureFromStorage();
        }
    }

    public void notifySendAudio(String emoji, String filePath, long duration) {
        for (ChatInputListener listener : roomListeners) {
            listener.onSendAudio(emoji, filePath, duration);
        }
    }

    public void notifyEnterRoom(String roomId, String password, String type) {
        for (ChatInputListener listener : roomListeners) {
            listener.onEnterRoom(roomId, password, type);
        }
    }

    public void notifyReSendMessage(ConversationMsgWrapper message) {
        for (ChatInputListener listener : roomListeners) {
            listener.onReSendMessage(message);
        }
    }
}
