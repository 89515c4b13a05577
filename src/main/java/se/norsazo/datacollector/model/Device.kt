/*
 * Reads the package info and build properties once, at construction, to fill the wire Device model
 * and the install and update times.
 */
package se.norsazo.datacollector.model

import android.content.pm.PackageInfo
import android.os.Build
import se.norsazo.data.model.Hardware
import se.norsazo.data.model.OperatingSystem
import se.norsazo.data.model.Software
import se.norsazo.datacollector.TrackerConfig

/**
 * The device part of the client, and the app's install and update times (ms since the epoch).
 */
class Device(config: TrackerConfig) {
    /**
     * Any failure looking up the package leaves this null, so the install and update times are 0
     * and the app version is empty.
     */
    private val packageInfo: PackageInfo? = try {
        config.context.packageManager.getPackageInfo(config.context.packageName, 0)
    } catch (e: Exception) {
        null
    }

    val firstInstall: Long = packageInfo?.firstInstallTime ?: 0L
    val lastUpdate: Long = packageInfo?.lastUpdateTime ?: 0L

    /**
     * The device counts as a tablet when its smallest screen width is at least 600 dp, so 720
     * gives tablet and 411 phone; it is built once, so later configuration changes are not
     * reflected.
     */
    val model: se.norsazo.data.model.Device = se.norsazo.data.model.Device.Builder()
        .ua(System.getProperty("http.agent").orEmpty())
        .hardware(
            Hardware.Builder()
                .type(if (config.context.resources.configuration.smallestScreenWidthDp >= 600) "tablet" else "phone")
                .subType(Build.MODEL.orEmpty())
                .manufacturer(Build.MANUFACTURER.orEmpty())
                .platform("android")
                .build()
        )
        .os(OperatingSystem("android", Build.VERSION.RELEASE.orEmpty()))
        .software(Software(config.context.packageName, "app", "", packageInfo?.versionName.orEmpty()))
        .build()
}
