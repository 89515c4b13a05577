/*
 * Starts outgoing intents: a share chooser that reports the chosen app by broadcast, an email
 * composer, and the phone dialer.
 */
package se.norsazo.svti.android.nyhetsapp.util

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import se.norsazo.svti.android.nyhetsapp.statistics.ShareIntentReceiver

object IntentUtil {
    /**
     * Opens the share sheet for url; the app chosen is reported to ShareIntentReceiver.
     */
    fun shareContent(context: Context, url: String, title: String? = null) {
        val send = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, url)
            .putExtra(Intent.EXTRA_SUBJECT, title)
        val chosen = Intent(context, ShareIntentReceiver::class.java).putExtra(Intent.EXTRA_TEXT, url)
        // url.hashCode() is the request code, so shares of the same url reuse one PendingIntent
        // and FLAG_UPDATE_CURRENT replaces its extras. FLAG_MUTABLE lets the system add the chosen
        // component.
        val receiver = PendingIntent.getBroadcast(
            context, url.hashCode(), chosen, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        )
        context.startActivity(Intent.createChooser(send, title, receiver.intentSender))
    }

    fun sendEmail(context: Context, email: String?, subject: String?, body: String? = null) {
        // The bare mailto: URI limits the chooser to email apps, and a null email becomes an empty
        // string.
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
            .putExtra(Intent.EXTRA_EMAIL, arrayOf(email.orEmpty()))
            .putExtra(Intent.EXTRA_SUBJECT, subject)
            .putExtra(Intent.EXTRA_TEXT, body)
        context.startActivity(Intent.createChooser(intent, null))
    }

    fun initCall(number: String, context: Context) {
        // ACTION_DIAL only fills in the dialer, so no call permission is needed.
        context.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$number")))
    }
}
