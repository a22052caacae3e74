/*
 * Serves as the per-conversation context that wraps the activity's base context and holds shared
 * state: the launch, the cached sender profiles, and listeners for room actions and audio tasks.
 * Views locate it with fromContext and send user actions through the notify methods to every
 * registered RoomListener. Voice messages use one shared MediaPlayer. A message id is "pending"
 * from playOrDownload until playback completes or reset, pause or finishTask clears it, and
 * TaskListeners hear each start and finish by message id. Only the user cache is guarded by a
 * lock; the other collections are used without synchronization.
 */
package cybemex.project.chat;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.media.MediaPlayer;
import android.text.TextUtils;

import com.garteria.FileUtils;
import com.mirezo.CollectionUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import app.callback2.Callback2;
import cybemex.project.WindowUtils;
import cybemex.project.chat.bean.ConversationLaunch;
import cybemex.project.chat.bean.ConversationMessage;
import cybemex.project.chat.bean.ConversationMsg;
import cybemex.project.chat.bean.ConversationUser;

import listener.RoomListener;
import listener.TaskListener;

import task.AudioTask;
import task.DownloadTask;

public class ConversationContext extends ContextWrapper {

    private static final String TAG = "ConversationContext";
    private ConversationLaunch launch;
    private final List<RoomListener> roomListeners = new ArrayList<>();
    private final Object lock = new Object();
    private boolean audioPlaying = false;
    /**
     * Message ids with a download in flight; a second request for the same id does not start
     * another download.
     */
    private final Map<String, DownloadTask> downloadTasks = new HashMap<>();
    /**
     * Message ids waiting for or in playback, mapped to their local file path; isTaskPending reads
     * this map.
     */
    private final Map<String, AudioTask> audioTasks = new HashMap<>();
    private final List<TaskListener> taskListeners = new LinkedList<>();
    /**
     * Cache of the last known profile per user id, filled from incoming messages by
     * updateUserFromMsg.
     */
    private final Map<String, ConversationUser> users = new HashMap<>();

    /**
     * Single player reused for every voice message, so starting one clip always ends the previous
     * one.
     */
    private final MediaPlayer mediaPlayer = new MediaPlayer();

    public ConversationContext(Context base) {
        super(base);
    }

    /**
     * Walks the wrapper chain from a view's or activity's context down through base contexts and
     * returns the first ConversationContext. It returns null once a non-wrapper context is reached
     * without finding one.
     */
    public static ConversationContext fromContext(Context context) {
        Context pointer = context;
        while (pointer instanceof ContextWrapper) {
            if (pointer instanceof ConversationContext) {
                return (ConversationContext) pointer;
            }
            pointer = ((ContextWrapper) pointer).getBaseContext();
        }
        return null;
    }

    /**
     * @param context this activity or ...
     * @return the activity
     */
    public static Activity getActivity(Context context) {
        return WindowUtils.findActivity(context);
    }

    private void putUser(String userId, ConversationUser user) {
        synchronized (lock) {
            users.put(userId, user);
        }
    }

    /**
     * Every pending audio task is reported as finished before the map is cleared, so listeners can
     * reset their playing state.
     */
    private void cancelPendingTasks() {
        CollectionUtils.forEach(audioTasks, this::notifyTaskComplete);
        audioTasks.clear();
    }

    /**
     * Does nothing when the context chain holds no ConversationContext or the action is null.
     */
    public static void withContext(Context context, Callback2<ConversationContext> action) {
        ConversationContext that = fromContext(context);
        if (that != null && action != null) {
            action.func(that);
        }
    }

    public static void withActivity(Context context, Callback2<Activity> action) {
        Activity activity = getActivity(context);
        if (action != null && activity != null) {
            action.func(activity);
        }
    }

    private void notifyTaskComplete(String key, AudioTask task) {
        for (TaskListener listener : taskListeners) {
            listener.onTaskFinish(key);
        }
    }

    private void onAudioCompleted(String taskId, MediaPlayer mediaPlayer) {
        finishTask(taskId);
    }

    /**
     * Drops the download record for taskId. If an audio task is still pending for it, a failed
     * download finishes the task; otherwise announces its start and plays its local path through
     * the shared player, finishing the task on completion.
     */
    private void onDownloadFailed(String taskId, Exception e) {
        downloadTasks.remove(taskId);
        AudioTask task = audioTasks.get(taskId);
        if (task != null && e != null) {
            finishTask(taskId);
            return;
        }
        if (task != null) {
            for (TaskListener listener : taskListeners) {
                listener.onTaskStart(taskId);
            }
            playAudio(task.getLocalPath(), mp -> onAudioCompleted(taskId, mp));
        }
    }

    private void onLocalPlayFinished(String taskId, MediaPlayer mp) {
        finishTask(taskId);
    }

    /**
     * 更新user
     *
     * @param msg 如果更新了，需要更新ChatMsg
     */
    public boolean updateUserFromMsg(ConversationMsg msg) {
        boolean updated = false;
        if (msg != null) {
            ConversationUser oldUser = getUser(msg.getMsgUserId());
            if (oldUser != null) {
                updated = !oldUser.isEqual(msg.getMsgUserId(), msg.getMsgUserName(),
                        Integer.parseInt(msg.getMsgUserSex()),
                        msg.getMsgUserIcon());
                if (updated) {
                    updated = !oldUser.isAfter(msg.created_at);
                }
                if (updated) {
                    ConversationUser user = new ConversationUser();
                    user.userId = msg.getMsgUserId();
                    user.userSex = Integer.parseInt(msg.getMsgUserSex());
                    user.userName = msg.getMsgUserName();
                    user.userHead = msg.getMsgUserIcon();
                    user.create_at = msg.created_at;
                    putUser(user.userId, user);
                    ChatLogger.log("record user changed: " + user);
                }
            } else {
                ConversationUser user = new ConversationUser();
                user.userId = msg.getMsgUserId();
                user.userSex = Integer.parseInt(msg.getMsgUserSex());
                user.userName = msg.getMsgUserName();
                user.userHead = msg.getMsgUserIcon();
                putUser(user.userId, user);
            }
        }
        return updated;
    }

    public void addRoomListener(RoomListener roomListener) {
        roomListeners.add(roomListener);
    }

    public void addTaskListener(TaskListener listener) {
        taskListeners.add(listener);
    }

    /**
     * Removes the task even if it was never pending, and notifies listeners in either case.
     */
    public void finishTask(String taskId) {
        audioTasks.remove(taskId);
        for (TaskListener listener : taskListeners) {
            listener.onTaskFinish(taskId);
        }
    }

    /**
     * Resets only a player that is playing; a paused or completed player is left as it is.
     */
    public void stopPlaying() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                mediaPlayer.reset();
            }
        }
    }

    public void reset() {
        stopPlaying();
        cancelPendingTasks();
    }

    public void removeRoomListener(RoomListener roomListener) {
        roomListeners.remove(roomListener);
    }

    public void removeTaskListener(TaskListener listener) {
        taskListeners.remove(listener);
    }

    public void setLaunch(ConversationLaunch launch) {
        this.launch = launch;
    }

    /**
     * Calling reset first stops the current clip and reports all pending clips as finished, so
     * only one clip is pending after this call. A missing file is downloaded once per message id;
     * while that download is in flight, later calls only mark the clip pending again. A file
     * already on disk is announced and played at once.
     */
    public void playOrDownload(String msgId, String downloadUrl) {
        String localPath = ConversationFileHelper.getAudioFilePath(this, msgId);
        reset();
        if (!FileUtils.exists(localPath)) {
            if (downloadTasks.containsKey(msgId)) {
                audioTasks.put(msgId, new AudioTask(localPath));
            } else {
                //download
                downloadTasks.put(msgId, new DownloadTask(downloadUrl));
                audioTasks.put(msgId, new AudioTask(localPath));
                ConversationDownloadHelper.downloadFile(downloadUrl, localPath, e -> onDownloadFailed(msgId, e));
            }
        } else {
            for (TaskListener listener : taskListeners) {
                listener.onTaskStart(msgId);
            }
            audioTasks.put(msgId, new AudioTask(localPath));
            playAudio(localPath, mp -> onLocalPlayFinished(msgId, mp));
        }
    }

    public ConversationLaunch getLaunch() {
        return launch;
    }

    public ConversationUser getUser(String key) {
        synchronized (lock) {
            return users.get(key);
        }
    }

    public boolean isTaskPending(String taskId) {
        return audioTasks.containsKey(taskId);
    }

    public void notifyEnterRoom(String roomId, String roomPassword, String roomType, String where) {
        for (RoomListener listener : roomListeners) {
            listener.onEnterRoom(roomId, roomPassword, roomType, where);
        }
    }

    public void notifyReSendMessage(ConversationMessage msgWrapper) {
        for (RoomListener listener : roomListeners) {
            listener.onReSendMessage(msgWrapper);
        }
    }

    public void notifySendAudio(String filePath, String fileName, long duration) {
        for (RoomListener listener : roomListeners) {
            listener.onSendAudio(filePath, fileName, duration);
        }
    }

    public void notifySendText(String text) {
        for (RoomListener listener : roomListeners) {
            listener.onSendTextMessage(text);
        }
    }

    public void notifySendPictureFromCamera() {
        for (RoomListener listener : roomListeners) {
            listener.onSendPictureFromCamera();
        }
    }

    public void notifySendPictureFromStorage() {
        for (RoomListener listener : roomListeners) {
            listener.onSendPictureFromStorage();
        }
    }

    /**
     * Unlike stopPlaying, this keeps the player's data source, but still reports every pending
     * clip as finished.
     */
    public void pause() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
        cancelPendingTasks();
    }

    /**
     * Once a clip has played, the player must be reset before setDataSource can take a new path.
     * audioPlaying is set after the first successful start and stays set, so every later call
     * resets first. Preparation is synchronous, and an IOException is printed, leaves the clip
     * unplayed and is reported to the completion listener.
     */
    private void playAudio(String localPath, MediaPlayer.OnCompletionListener completionListener) {
        if (mediaPlayer != null) {
            if (!TextUtils.isEmpty(localPath)) {
                if (audioPlaying) {
                    mediaPlayer.reset();
                }
                try {
                    ChatLogger.log("playAudio start" + localPath);
                    mediaPlayer.setDataSource(localPath);
                    mediaPlayer.prepare();
                    mediaPlayer.setOnCompletionListener(mp -> logPlayFinish(localPath, completionListener, mp));
                    mediaPlayer.start();
                    audioPlaying = true;
                } catch (IOException e) {
                    e.printStackTrace();
                    if (completionListener != null) {
                        completionListener.onCompletion(mediaPlayer);
                    }
                }
            }
        }
    }

    /**
     * Static so the completion lambda captures only the path and the listener; it logs the finish
     * and then forwards to the caller's listener, if there is one.
     */
    private static void logPlayFinish(String localPath, MediaPlayer.OnCompletionListener completionListener, MediaPlayer mp) {
        ChatLogger.log("playAudio finish " + localPath);
        if (completionListener != null) {
            completionListener.onCompletion(mp);
        }
    }
}
