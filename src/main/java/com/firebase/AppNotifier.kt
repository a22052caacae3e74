/*
 * Turns a Firebase RemoteMessage into a system notification that opens FakeLauncherActivity when
 * tapped. It returns without posting if the message is null, has no notification payload, or has
 * an empty body. A non-empty navigation value in the data payload is copied into the launch
 * intent, together with a message id marker. Every post uses the same fixed notification id, so a
 * new message replaces the one shown before. Any exception during building or posting is caught
 * and printed instead of being thrown.
 */
package com.firebase

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.media.RingtoneManager
import android.os.Build
import android.text.TextUtils

import androidx.core.app.NotificationCompat

import app.config2.AppGotoConstants

import app.toolkit.LogUtils

import com.R
import com.google.firebase.messaging.RemoteMessage
import com.cybemex.gamewolfenglish.FakeLauncherActivity

class AppNotifier() {
    companion object {

        const val logTag = "AppNotification"
        const val defaultChannelId = "default_notification_channel_id"
        const val messageIdKey = "google.message_id"
        const val appGotoKey = "app_goto"

        fun logMessage(message: String?) {
            LogUtils.info(logTag, message)
        }

        fun showNotification(context: Context, message: RemoteMessage?) {
            if (message == null) {
                return
            }
            try {
                // Data-only messages have no notification payload, so nothing is shown for them.
                val notification = message.notification ?: return
                if (TextUtils.isEmpty(notification.body)) return
                val body = notification.body
                val extras = message.data
                logMessage("receive message from fireBase ${body}")
                logMessage("receive message from fireBase extras ${extras}")
                val intent = Intent(context, FakeLauncherActivity::class.java)
                // The intent gets extras only when the data map holds a non-empty value under the
                // app-goto key; otherwise the activity opens with no extras.
                if (!TextUtils.isEmpty(extras.get(AppGotoConstants.getAppGotoKey()))) {
                    intent.putExtra(messageIdKey, "google")
                    intent.putExtra(AppGotoConstants.getAppGotoKey(), extras.get(AppGotoConstants.getAppGotoKey()))
                }

                val sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
                val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
                val builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // The package name doubles as the channel id, name and description
                    val channelId = context.packageName
                    // The channel is created only on the first post, because later calls find it
                    // already registered.
                    if (manager?.getNotificationChannel(channelId) == null) {
                        val channel = NotificationChannel(
                            channelId,
                            channelId,
                            NotificationManager.IMPORTANCE_LOW
                        )
                        channel.description = channelId
                        channel.setShowBadge(false)
                        manager?.createNotificationChannel(channel)
                    }
                    NotificationCompat.Builder(context, channelId)
                } else {
                    // Below Android O there are no channels, so the builder is created without a
                    // channel id.
                    NotificationCompat.Builder(context)
                }
                builder.setSmallIcon(R.drawable.ic_notification_icon)
                builder.color = Color.parseColor("#0951B4")
                builder.setLargeIcon(BitmapFactory.decodeResource(context.resources, R.mipmap.ic_launcher))
                // A missing or empty title falls back to the app name.
                if (!TextUtils.isEmpty(notification.title)) {
                    builder.setContentTitle(notification.title)
                } else {
                    builder.setContentTitle(context.getString(R.string.app_name))
                }
                builder.setContentText(body)

                builder.setAutoCancel(true)
                builder.setSound(sound)
                // From Android 12 every PendingIntent must declare whether it is mutable, so
                // FLAG_IMMUTABLE is set there.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    val pendingIntent = PendingIntent.getActivity(
                        context,
                        0,
                        intent,
                        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                    )
                    builder.setContentIntent(pendingIntent)
                } else {
                    // On older versions FLAG_ONE_SHOT lets the tap intent fire only once.
                    // FLAG_UPDATE_CURRENT puts the newest extras on the shared request code 0.
                    val pendingIntent =
                        PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT)
                    builder.setContentIntent(pendingIntent)
                }

                // Because the id is fixed, each call overwrites the previous notification instead
                // of adding another.
                manager?.notify(-1840958035, builder.build())
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
