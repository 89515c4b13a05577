/*
 * Creates and configures the Nielsen AppSdk. It builds an init JSON with app id, version and name
 * chosen by isSportApp, and adds a debug flag when Constant.debug is set. It registers a notifier
 * that logs lifecycle codes, and opts the user out right after construction.
 */
package se.norsazo.svti.android.nyhetsapp.dependecy

import android.util.Log
import com.nielsen.app.sdk.AppSdk
import com.nielsen.app.sdk.IAppNotifier
import org.json.JSONObject
import org.kodein.di.bindings.NoArgBindingDI
import se.norsazo.svti.android.nyhetsapp.util.Constant
import unnamed.isSportApp

internal class AppSdkCreator(private val component: AppComponent) : (NoArgBindingDI<*>) -> AppSdk {
    override fun invoke(di: NoArgBindingDI<*>): AppSdk {
        @Suppress("DEPRECATION")
        val versionName = component.application.packageManager?.getPackageInfo(component.application.packageName ?: "", 0)?.versionName
        val initJson = JSONObject()
                .put("appid", if (isSportApp()) "<NIELSEN_SPORT_APP_ID>" else "<NIELSEN_NEWS_APP_ID>")
                .put("appversion", versionName)
                .put("appname", if (isSportApp()) "Acme Games" else "Acme Daily")
        if (Constant.debug) {
            initJson.put("nol_devDebug", "DEBUG")
        }
        // Codes 2000, 2001 and 2002 map to readable names. Any other code is logged with its raw
        // number and description.
        val appNotifier = IAppNotifier { _, code, description ->
            val readableType = when (code) {
                2000 -> {
                    "Initialized"
                }
                2001 -> {
                    "Started"
                }
                2002 -> {
                    "Shutdown"
                }
                else -> { "Unknown, $code $description" }
            }
            Log.d("AppSdkInit", readableType)
        }
        val appSdk = AppSdk(component.application, initJson, appNotifier)
        // Opts the user out of Nielsen measurement
        appSdk.userOptOut("nielsenappsdk://1")
        return appSdk
    }

}
