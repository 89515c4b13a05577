/*
 * Turns the intent that opened an activity into a Referrer, then maps that Referrer onto the data
 * model's builder form. getReferrer reads the referring app or page, plus the utm_ and kfx query
 * parameters of the intent's data URI. convertTo copies the fields across one by one, and kfx
 * becomes the click id.
 */
package se.norsazo.datacollector.utils

import android.app.Activity
import android.net.Uri
import se.norsazo.datacollector.Referrer

class ReferrerHandler {

    /**
     * The referrer of the activity's intent (the calling app or page), with the campaign
     * parameters of the intent's URL.
     */
    fun getReferrer(activity: Activity): Referrer {
        val data: Uri? = activity.intent?.data
        // A missing intent, data URI or parameter gives an empty string, never null, so every
        // Referrer field is set.
        fun param(name: String) = data?.getQueryParameter(name).orEmpty()
        return Referrer(
            url = activity.referrer?.toString().orEmpty(),
            medium = param("utm_medium"),
            source = param("utm_source"),
            campaign = param("utm_campaign"),
            term = param("utm_term"),
            content = param("utm_content"),
            kfx = param("kfx")
        )
    }

    /**
     * A Referrer built by getReferrer carries empty strings, not nulls, into the builder.
     */
    fun convertTo(referrer: Referrer): se.norsazo.data.model.Referrer {
        return se.norsazo.data.model.Referrer.Builder()
            .url(referrer.url)
            .medium(referrer.medium)
            .source(referrer.source)
            .campaign(referrer.campaign)
            .term(referrer.term)
            .content(referrer.content)
            .clickid(referrer.kfx)
            .build()
    }
}
