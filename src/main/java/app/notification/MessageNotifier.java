package app.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.R;
import toolkit.ContextHolder;

import app.chat.listener.ChatRepository;

/**
 * Tells the user of a new temporary (room private) message from another user, unless that user's
 * private messages are blocked (TempMsgDaoHelper's callers).
 */
public class MessageNotifier {

    private static final MessageNotifier INSTANCE = new MessageNotifier();

    public static MessageNotifier getInstance() {
        return INSTANCE;
    }

    public boolean isMuted(String other) {
        return ChatRepository.INSTANCE.isChatUserBlocked(other);
    }

    public void showNotification(String other) {
        Context context = ContextHolder.getContext();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        String channelId = context.getPackageName();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager.getNotificationChannel(channelId) == null) {
            manager.createNotificationChannel(new NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_LOW));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.drawable.ic_notification_icon)
                .setContentTitle(context.getString(R.string.str_voice_new_message_tips))
                .setAutoCancel(true);
        manager.notify(other == null ? 0 : other.hashCode(), builder.build());
    }
}
