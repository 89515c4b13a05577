package com.deque.mobile.devtools

import com.deque.axe.android.AxeConf
import com.deque.axe.android.AxeContext
import com.deque.axe.android.AxeDevice
import com.deque.axe.android.AxeResult
import com.deque.axe.android.AxeRuleViewHierarchy
import com.deque.axe.android.AxeView
import com.deque.axe.android.colorcontrast.AxeImage
import com.deque.axe.android.constants.Config
import com.deque.axe.android.wrappers.AxeEventStream
import com.deque.mobile.devtools.testingconfigs.AxeDevToolsEspressoConfig
import com.deque.networking.AxeLogger
import com.deque.networking.interfaces.ConnectionConfig
import com.deque.networking.interfaces.DashboardService
import com.deque.networking.models.devtools.serializable.AxeDevToolsResult
import com.deque.networking.models.devtools.serializable.AxeDevToolsResultKey

import java.io.File

import kotlinx.coroutines.runBlocking

/**
 * Base for scanners over views of type T; view and axeImage must be set before configureRuleRunner
 * builds the scan context.
 */
abstract class DevTools<T : AxeView> {

    /**
     * Object that handles access to file system on phone
     */
    abstract val externalFile: File

    abstract var espressoConfig: AxeDevToolsEspressoConfig

    /**
     * Set to test the current screenshot captured of View
     */
    var axeImage: AxeImage? = null

    /**
     * Set to test the currently focused view
     */
    var view: T? = null
    /**
     * Scan name and tags shared by all scans.
     */
    companion object {
        /**
         * Held in the companion, so a name or tags set through any instance apply to later scans
         * from every instance.
         */
        var scanName: String? = null
        var tags: Set<String>? = null

        /**
         * Runs once, the first time the companion is accessed.
         */
        init {
            Config.AXE_VERSION = "NOT_A_VERSION_NAME"
        }
    }

    /**
     * List of custom rules added by the user
     */
    var customRules: MutableList<Class<out AxeRuleViewHierarchy>> = mutableListOf()

    /**
     * Configuration that receives the custom rules before a scan runs
     */
    val axeConf = AxeConf()

    /**
     * Returns this so calls chain, e.g. setScanName("Login").tagScanAs(setOf("smoke")).
     */
    fun setScanName(name: String): DevTools<T> {
        scanName = name
        return this
    }

    fun tagScanAs(tag: Set<String>): DevTools<T> {
        tags = tag
        return this
    }

    fun addCustomRule(customClass: Class<out AxeRuleViewHierarchy>): DevTools<T> {
        this.customRules.add(customClass)
        return this
    }

    /**
     * configure the rule runner that will be invoked to scan for accessibility violations
     * @param device the axeDevice of the current layout
     * @param activityTitle the title of the current activity
     * @param runner a function that returns a AxeResult
     */
    fun configureRuleRunner(
        device: AxeDevice,
        activityTitle: String,
        runner: (AxeContext) -> AxeResult
    ): AxeResult {

        // view must be set beforehand; a null view fails this cast and throws.
        val view = this.view as AxeView
        val axeImage = this.axeImage
        val eventStream: AxeEventStream = AxeEventStream()

        val context = AxeContext(view, device, axeImage, eventStream, activityTitle)

        // Custom rules are copied into axeConf before the runner runs; an empty list leaves
        // axeConf unchanged.
        if (customRules.isNotEmpty()) {
            axeConf.customRules.addAll(customRules)
        }
        return runner(context)
    }

    /**
     * Handle results if dashboard connected
     * @param result the AxeResult to be handled
     *
     */
    fun handleResult(result: AxeResult): ScanResultHandler? {
        // Returns null when there is no dashboard connection, so callers must handle a missing
        // handler.
        return if (DashboardService.isConnected()) {
            ScanResultHandler(result, externalFile, espressoConfig)
        } else {
            if (!DashboardService.isConnected()) {
                AxeLogger.clientNotInitialized()
            }
            null
        }
    }

    @JvmOverloads
    @Throws(InterruptedException::class)
    fun connect(
        apiKey: String,
        serverConfig: ConnectionConfig = ConnectionConfig.DEFAULT_CONNECTION_CONFIG
    ): DevTools<T> {
        DashboardService.connect(apiKey, serverConfig)
        return this
    }

    @JvmOverloads
    @Throws(InterruptedException::class)
    fun connect(
        username: String,
        password: String,
        serverConfig: ConnectionConfig = ConnectionConfig.DEFAULT_CONNECTION_CONFIG
    ): DevTools<T> {
        DashboardService.connect(username, password, serverConfig)
        return this
    }

    @Throws(InterruptedException::class)
    fun connectLocally(port: String): DevTools<T> {
        DashboardService.connectLocally(port)
        return this
    }

    fun disconnect() {
        DashboardService.disconnect()
    }

    @Throws(InterruptedException::class)
    fun getResult(
        axeDevToolsResultKey: AxeDevToolsResultKey
    ): AxeDevToolsResult {
        // runBlocking holds the calling thread until the fetch completes.
        return runBlocking {
            fetchResult(
                axeDevToolsResultKey
            )
        }
    }

    @Throws(InterruptedException::class)
    fun deleteResult(axeDevToolsResultKey: AxeDevToolsResultKey) {
        runBlocking {
            deleteResultKey(
                axeDevToolsResultKey
            )
        }
    }

    /**
     * Reports only the dashboard connection state.
     */
    fun isUserAuthenticated(): Boolean {
        return DashboardService.isConnected()
    }

    abstract fun tearDown()

}
