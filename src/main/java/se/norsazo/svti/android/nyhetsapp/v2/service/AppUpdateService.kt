/*
 * Checks Google Play for a newer app version and, once the installed version has been stale for at
 * least DAYS_FOR_UPDATE days, starts a flexible in-app update unless the user already declined
 * that same version. The service follows the activity's lifecycle: on create it registers the
 * install-state listener and runs the check, on each resume it offers any update that has finished
 * downloading, and on destroy it unregisters and drops the UI provider. Download start, completion
 * and failure reach the UI only through the provider set by setShowUpdateStatusInterface, and
 * events are dropped while it or its result is null. The declined version code is kept in the
 * preference manager.
 */
package se.norsazo.svti.android.nyhetsapp.v2.service

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.util.Log
import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.google.android.gms.tasks.Task
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import se.norsazo.svti.android.nyhetsapp.util.IPreferenceManager

/**
 * Minimum clientVersionStalenessDays before an available update is offered: 13 days stale is
 * skipped, 14 prompts.
 */
const val DAYS_FOR_UPDATE = 14

/**
 * The Play Store's update manager, or, where no Play Store is installed (as under Robolectric),
 * the library's FakeAppUpdateManager, which answers as the store does when it has no update.
 */
fun appUpdateManager(context: Context): AppUpdateManager = try {
    // Throws NameNotFoundException when the package is absent, which selects the fake manager in
    // the catch.
    context.packageManager.getPackageInfo("com.android.vending", 0)
    AppUpdateManagerFactory.create(context)
} catch (e: PackageManager.NameNotFoundException) {
    FakeAppUpdateManager(context)
}

class AppUpdateService(
    val activity: ComponentActivity,
    val preferenceManager: IPreferenceManager,
    private val appUpdateManager: AppUpdateManager
) : IAppUpdateService {

    /**
     * Called anew at each event, so whichever ShowUpdateStatus it returns at that moment gets the
     * call.
     */
    var showUpdateStatus: (() -> ShowUpdateStatus?)? = null

    private val listener = InstallStateUpdatedListener { installState ->
        if (installState.installStatus() == InstallStatus.DOWNLOADING) {
            // Only the zero-bytes DOWNLOADING event reaches the UI, so the progress display is
            // started once rather than on every progress tick.
            if (installState.bytesDownloaded() == 0L) {
                showUpdateStatus?.invoke()?.showDownloadProgress()
            }
        } else if (installState.installStatus() == InstallStatus.DOWNLOADED) {
            // The button callback calls completeUpdate, which installs the downloaded update.
            showUpdateStatus?.invoke()?.showUpdateCompleted { appUpdateManager.completeUpdate() }
        } else if (installState.installStatus() == InstallStatus.FAILED) {
            showUpdateStatus?.invoke()?.showError("Oj då, något gick fel.")
        }
    }

    init {
        // Adding an observer replays the events up to the activity's current state, so the
        // ON_CREATE branch also runs when the service is built after onCreate.
        activity.lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                when (event) {
                    Lifecycle.Event.ON_CREATE -> {
                        appUpdateManager.registerListener(listener)
                        checkInAppUpdate()
                    }
                    Lifecycle.Event.ON_RESUME -> {
                        // Re-queried on every resume, so a download that finished while the
                        // activity was paused is still offered for install.
                        val appUpdateInfoTask: Task<AppUpdateInfo> = appUpdateManager.appUpdateInfo
                        appUpdateInfoTask.addOnSuccessListener { info ->
                            if (info.installStatus() == InstallStatus.DOWNLOADED) {
                                showUpdateStatus?.invoke()?.showUpdateCompleted { appUpdateManager.completeUpdate() }
                            }
                        }
                    }
                    Lifecycle.Event.ON_DESTROY -> {
                        appUpdateManager.unregisterListener(listener)
                        // Removing the observer and clearing the provider lets the destroyed
                        // activity's UI be released.
                        activity.lifecycle.removeObserver(this)
                        showUpdateStatus = null
                    }
                    else -> {}
                }
            }
        })
    }

    private fun checkInAppUpdate() {
        appUpdateManager.registerListener(listener)
        val appUpdateInfoTask: Task<AppUpdateInfo> = appUpdateManager.appUpdateInfo
        appUpdateInfoTask.addOnSuccessListener { info ->
            if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                // A null staleness becomes -1, which is below DAYS_FOR_UPDATE, so no prompt is
                // shown.
                val stalenessDays: Int = info.clientVersionStalenessDays() ?: -1

                if (stalenessDays >= DAYS_FOR_UPDATE) {

                    // Do not prompt again for a version the user has already declined.
                    val availableVersionCode: Int = info.availableVersionCode()
                    val existingVersionCode: Int? = preferenceManager.userCancelledUpdatePromptForVersion
                    // Example: version 120 was declined and the store now offers 121, so the
                    // prompt shows; if it still offers 120, nothing happens.
                    if (existingVersionCode == null || availableVersionCode != existingVersionCode) {

                        // The flexible type downloads in the background while the app stays
                        // usable; progress arrives through the registered listener.
                        val task: Task<Int> = appUpdateManager.startUpdateFlow(
                            info,
                            activity,
                            AppUpdateOptions.defaultOptions(AppUpdateType.FLEXIBLE)
                        )
                        task.addOnCompleteListener {
                            try {
                                // Reading result throws when the flow's task failed, and the catch
                                // below records that as a decline.
                                val activityResult: Int? = it.result
                                // Any other result, such as RESULT_OK, leaves the stored version
                                // unchanged.
                                if (activityResult == Activity.RESULT_CANCELED) {
                                    preferenceManager.userCancelledUpdatePromptForVersion = info.availableVersionCode()
                                }
                            }
                            catch (e: Exception) {
                                preferenceManager.userCancelledUpdatePromptForVersion = info.availableVersionCode()
                            }
                        }
                    }
                }
            }
        }
        appUpdateInfoTask.addOnFailureListener {
            // A failed check is only logged; the UI is not told.
            Log.e("Failed update check", it.message, it)
        }
    }

    override fun setShowUpdateStatusInterface(showUpdateStatus: () -> ShowUpdateStatus?) {
        // Replaces any earlier provider; ON_DESTROY sets it back to null.
        this.showUpdateStatus = showUpdateStatus
    }
}
