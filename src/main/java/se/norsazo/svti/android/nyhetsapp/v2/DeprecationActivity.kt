/*
 * Shows a screen asking the user to update the app, in either a dismissible mode or a severe mode
 * chosen by an intent extra. In dismissible mode there is a close button and replacement texts,
 * and closing returns to MainActivity. Severe mode hides the close button and keeps the layout's
 * texts. The update button opens the app's store listing, through the Play Store app when exactly
 * one matches and otherwise through the web page, and then finishes this screen. Colors come from
 * the color service on every resume.
 */
package se.norsazo.svti.android.nyhetsapp.v2

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible

import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.android.closestDI
import org.kodein.di.instance

import se.norsazo.svti.android.nyhetsapp.R
import se.norsazo.svti.android.nyhetsapp.databinding.ActivityDeprecationBinding
import se.norsazo.svti.android.nyhetsapp.v2.feed.MainActivity
import se.norsazo.svti.android.nyhetsapp.v2.service.IColorService

class DeprecationActivity: AppCompatActivity(), DIAware {

    companion object {
        const val SEVERE = "severe"

        /**
         * Callers should build the launch intent here so that the SEVERE extra is always set.
         */
        @JvmStatic
        fun intent(context: Context, severe: Boolean): Intent =
            Intent(context, DeprecationActivity::class.java)
                .putExtra(SEVERE, severe)
    }

    override val di: DI by closestDI()
    private val colorService: IColorService by instance()
    private lateinit var binding: ActivityDeprecationBinding
    private var severe = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Defaults to non-severe when the extra is missing.
        severe = intent.getBooleanExtra(SEVERE, false)
        binding = ActivityDeprecationBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Phones are locked to portrait, while tablets may rotate freely.
        if(!resources.getBoolean(R.bool.tablet)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        }

        binding.deprecationCloseButton.apply {
            setOnClickListener {
                onBackPressed()
            }
            // Hiding the button in severe mode removes the visible exit, but the back key still
            // reaches onBackPressed.
            isVisible = !severe
        }

        // In severe mode the title and text defined in the layout are left as they are.
        if(!severe) {
            binding.deprecationTitle.text = "Nu har vi en ny version."
            binding.deprecationText.text = "Uppdatera gärna till senaste versionen av SVT Nyheter-appen som du hittar i Google Play Store"
        }
        binding.toNext.setOnClickListener {
            var intent = Intent(Intent.ACTION_VIEW, Uri.parse(java.lang.String.format("market://details?id=%s", "se.norsazo.svti.android.nyhetsapp")))
            // Lists every activity that can handle the market URI, so the store app can be
            // addressed directly.
            val activities = packageManager.queryIntentActivities(intent, 0)
            try {
                // single() throws when zero or several matches remain, and both cases drop into
                // the catch below.
                val activityInfo = activities.asSequence()
                    .filter { it.activityInfo.applicationInfo.packageName == "com.android.vending" }
                    .single()
                    .activityInfo
                val name = ComponentName(activityInfo.applicationInfo.packageName, activityInfo.name)
                // These flags start the store in its own task and bring an existing store task
                // forward instead of stacking on this one.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED or
                        Intent.FLAG_ACTIVITY_CLEAR_TOP)
                intent.component = name
                startActivity(intent)
            } catch (e: Exception) {
                // No single Play Store app available, open the store web page instead
                intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=se.norsazo.svti.android.nyhetsapp"))
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED or
                        Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(intent)
            }
            // Runs after either branch, so this screen closes once the store has been launched.
            finish()
        }
    }

    /**
     * Colors are set here rather than in onCreate so a theme change is picked up whenever the
     * screen comes back.
     */
    override fun onResume() {
        super.onResume()
        binding.deprecationBackground.setBackgroundColor(colorService.getColor("primaryBackground"))
        binding.deprecationTitle.setTextColor(colorService.getColor("primaryIconText"))
        binding.deprecationText.setTextColor(colorService.getColor("primaryIconText"))
        binding.deprecationTitle.setTextColor(colorService.getColor("primaryIconText"))
    }

    /**
     * Non-severe mode opens MainActivity before finishing, so the user lands in the app. Severe
     * mode only finishes, which leaves the app.
     */
    override fun onBackPressed() {
        if(!severe) {
            startActivity(Intent(this, MainActivity::class.java))
        }
        finish()
    }
}
