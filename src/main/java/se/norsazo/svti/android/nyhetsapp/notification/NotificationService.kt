/*
 * Receives Firebase Cloud Messaging data messages and turns each one into a system notification.
 * onMessageReceived first tries to obtain an IFCMManager from the app's Kodein container. It then
 * passes the payload's title, body, image URL, link, topic, sound flag and push id to the
 * companion's push. push builds the notification on one shared channel and chooses a tap action: a
 * content screen stacked over the main screen, or the main screen alone. It posts at once, or
 * after Glide has loaded the image, using an id made from the current day and time plus a
 * process-wide counter.
 */
package se.norsazo.svti.android.nyhetsapp.notification

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.atomic.AtomicInteger

import org.kodein.di.DIAware
import org.kodein.di.direct
import org.kodein.di.instance

import se.norsazo.datacollector.Referrer
import se.norsazo.svti.android.nyhetsapp.R
import se.norsazo.svti.android.nyhetsapp.util.getComponent
import se.norsazo.svti.android.nyhetsapp.v2.ContentActivity
import se.norsazo.svti.android.nyhetsapp.v2.feed.MainActivity

/**
 *
 *
 * Förbered Meddelande
 *
 *
 *
 */
class NotificationService : FirebaseMessagingService() {
    /**
     * Assigned only by inject; if injection fails it stays uninitialized, and reading it would
     * then throw UninitializedPropertyAccessException.
     */
    private lateinit var fcmManager: IFCMManager

    /**
     * Returns false when there is no application context, or when the cast or the DI lookup
     * throws; catching Throwable means a failed lookup never stops the message from being shown.
     */
    private fun inject(): Boolean {
        val context = applicationContext ?: return false
        return try {
            val appInjector = (context.getComponent() as DIAware).direct
            fcmManager = appInjector.instance()
            true
        } catch (e: Throwable) {
            return false
        }
    }

    /**
     * Only the data payload is read, so a missing key becomes null; sound is on only when the
     * value is exactly "default", and the "{image_versions.name}" placeholder in the image URL is
     * replaced with "cinema".
     */
    override fun onMessageReceived(message: RemoteMessage) {
        inject()
        super.onMessageReceived(message)
        push(
            this,
            message.data["title"],
            message.data["body"],
            message.data["imageUrl"]?.replace("{image_versions.name}", "cinema"),
            message.data["url"],
            message.data["topicId"],
            message.data["sound"] == "default",
            message.data["pushId"]
        )
    }


    companion object {
        /**
         * Every notification goes to this single channel, which push registers again before each
         * post.
         */
        private const val CHANNEL_ID = "svt_channel"

        @SuppressLint("SimpleDateFormat")
        private fun createID(): Int {
            // Ger ett id baserat på nuvarande datum/tid + 1 högst för att
            // gruppera så att inte flera versioner av samma nyhet hamnar gruppade
            val now = Date()
            // The day of month, hour, minute and second become one number: the 5th at 14:03:27
            // gives "05140327", which is 5140327. The largest, "31235959", still fits in an Int.
            val id = SimpleDateFormat("ddHHmmss", Locale.US).format(now).toInt()

            // The counter makes two pushes within the same second differ: the first call adds 1
            // (5140328) and the next adds 2 (5140329).
            return id + counter.incrementAndGet()
        }

        /**
         * Shared by every push in the process and never reset, so each call adds a larger offset.
         */
        private val counter = AtomicInteger(0)


        /**
         * The notification is built synchronously, but with an image URL it is posted later from a
         * Glide callback, so this method can return before anything is shown.
         */
        fun push(
            context: Context,
            title: String?,
            body: String?,
            imageURL: String?,
            url: String?,
            topic: String?,
            sound: Boolean,
            id: String?
        ) {
            val notificationID = createID()
            val builder: NotificationCompat.Builder =
                NotificationCompat.Builder(context, CHANNEL_ID)
                    .setSmallIcon(R.drawable.ic_stat_push_icon)
                    .setStyle(
                        NotificationCompat.BigTextStyle().bigText(body)
                    )
                    .setContentTitle(title)
                    .setContentText(body)
                    .setSilent(!sound)

            if (imageURL != null) {
                val bigview = RemoteViews(
                    context.applicationContext.packageName,
                    R.layout.notification_large
                )
                bigview.setTextViewText(R.id.title, title)
                bigview.setTextViewText(
                    R.id.body,
                    body
                )
            }

            // Hitta notifieringshanterare (Alltså NotificationManager).
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager ?: return

            // Skapa notification channel (a.k.a grupp)
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            // Creating a channel whose id already exists is allowed by the platform and keeps the
            // user's settings for it, so this can run on every push.
            val channel = NotificationChannel(CHANNEL_ID, "SVT", importance)
            channel.description = "SVT Nyheter."

            // Registrera kanalen med systemet
            notificationManager.createNotificationChannel(channel)

            // With topic "breaking" and push id "abc" this gives "push:breaking:abc".
            val statConcatString = getStatConcatString(id, topic)
            // With a link, MainActivity sits under ContentActivity in the started stack, so going
            // back from the article lands in the main feed; only the content intent carries the
            // stat string.
            if (url != null && url.isNotEmpty()) {
                val mainActivityIntent = getMainActivityIntent(context, null)
                val contentActivityIntent = getContentActivityIntent(context, url.trim(), statConcatString)
                val intent = arrayOf(mainActivityIntent, contentActivityIntent)
                // Using the unique notification id as request code keeps this PendingIntent from
                // matching one made for an earlier push.
                val pendingIntent = PendingIntent.getActivities(
                    context,
                    notificationID,
                    intent,
                    PendingIntent.FLAG_IMMUTABLE
                )

                builder.setContentIntent(pendingIntent)
            } else {
                // Without a link, the stat string travels on the main screen intent instead.
                val mainActivityIntent = getMainActivityIntent(context, statConcatString)
                val intent = PendingIntent.getActivity(
                    context,
                    0,
                    mainActivityIntent,
                    PendingIntent.FLAG_IMMUTABLE
                )

                builder.setContentIntent(intent)
            }

            if (imageURL != null) {
                // If the image fails to load, the notification is still posted with the
                // BigTextStyle set earlier; setAutoCancel(true) gives the same tap-to-dismiss
                // behaviour as the flag used on the other paths.
                Glide.with(context).asBitmap().load(imageURL)
                    .into(object : CustomTarget<Bitmap>() {
                        override fun onLoadFailed(errorDrawable: Drawable?) {
                            notificationManager.notify(notificationID, builder.setAutoCancel(true).build())
                            super.onLoadFailed(errorDrawable)
                        }

                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                            // This replaces the BigTextStyle, so the expanded notification shows
                            // the picture instead of the full body text.
                            builder.setStyle(NotificationCompat.BigPictureStyle().bigPicture(resource))

                            //
                            // Post a notification.
                            //
                            val notification = builder.build()

                            //
                            // Dismiss the notification when it is tapped
                            //
                            notification.flags = notification.flags or Notification.FLAG_AUTO_CANCEL

                            notificationManager.notify(notificationID, notification)
                        }

                        // Nothing is kept that would need releasing when Glide clears the target.
                        override fun onLoadCleared(placeholder: Drawable?) {}
                    })
            } else {
                //
                // Post a notification.
                //
                val notification = builder.build()

                //
                // Dismiss the notification when it is tapped
                //
                notification.flags = notification.flags or Notification.FLAG_AUTO_CANCEL

                // Posting with the same notification id as another notification would replace it,
                // which is why createID varies per call.
                notificationManager.notify(notificationID, notification)
            }
        }

        //added method for contentIntent
        private fun getContentActivityIntent(
            context: Context,
            url: String, pushId: String?
        ): Intent {
            // The pushId parameter receives the stat string, so the referrer becomes
            // ".../push:breaking:abc"; a null value appears as "null" in the template but as an
            // empty string in the last argument.
            return ContentActivity.intent(
                context,
                url,
                Referrer("android-app://se.norsazo.svti.android.nyhetsapp/${pushId}", "", ""), pushId.orEmpty()
            )
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }

        //added method for mainActivityIntent
        private fun getMainActivityIntent(context: Context, pushId: String?): Intent {
            return MainActivity.openIntent(context, pushId)
        }

        /**
         * StringBuilder.append writes a null String? as "null", so a missing topic gives
         * "push:null:abc".
         */
        private fun getStatConcatString(pushId: String?, topicId: String?): String {
            val statConcatString = StringBuilder("push:").apply {
                try {
                    append(topicId)
                    append(":")
                    append(pushId)
                } catch (exception: Exception) {
                }
            }.toString()
            return statConcatString
        }
    }
}
