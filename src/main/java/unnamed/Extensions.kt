/*
 * Collects top-level extension helpers for URL routing, query rewriting, unit conversion, window
 * and system-bar styling, video error display, DI lookup and coroutine bridging for OkHttp calls.
 * The URL helpers build on each other: handleUrl uses isSvtPlayUrl and isAnySvtUrl to decide
 * whether to launch an external intent, and handleRouteUrl falls back to ContentActivity when
 * handleUrl declines. addAppSpecificQueryParams chains addOrReplaceParam calls, and toReferrer
 * relies on emptyInsteadNull to normalise campaign values. The window helpers branch on API level,
 * using WindowInsetsController from Android R and systemUiVisibility flags below it. No state is
 * shared between functions; each acts only on its receiver and arguments.
 */
package unnamed

import android.accessibilityservice.AccessibilityServiceInfo
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.net.MailTo
import android.net.Uri
import android.os.Build
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.TypefaceSpan
import android.util.TypedValue
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.view.WindowManager
import android.view.accessibility.AccessibilityManager
import android.view.inputmethod.InputMethodManager
import android.widget.Toast

import androidx.appcompat.app.ActionBar
import androidx.core.net.toUri
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.google.android.exoplayer2.upstream.HttpDataSource

import java.io.IOException
import java.io.InputStream
import java.net.URI
import java.nio.charset.Charset

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.math.roundToInt

import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

import org.kodein.di.DIAware
import org.kodein.di.direct
import org.kodein.di.instance

import se.norsazo.datacollector.Referrer
import se.norsazo.player.event.VideoPlayerErrorEvent
import se.norsazo.player.event.VideoPlayerEvent
import se.norsazo.player.model.NielsenAppInfo
import se.norsazo.player.registry.VideoRegistry
import se.norsazo.svti.android.nyhetsapp.R
import se.norsazo.svti.android.nyhetsapp.databinding.VideoErrorBinding
import se.norsazo.svti.android.nyhetsapp.statistics.IAnalytics
import se.norsazo.svti.android.nyhetsapp.statistics.KilkayaTracker
import se.norsazo.svti.android.nyhetsapp.util.Constant
import se.norsazo.svti.android.nyhetsapp.util.IntentUtil
import se.norsazo.svti.android.nyhetsapp.v2.ContentActivity
import se.norsazo.svti.android.nyhetsapp.v2.service.IColorService

fun View.setMarginsForView(margin: Int) {
    // Nothing changes when the view has no layout params or they are not MarginLayoutParams.
    val layoutParams = layoutParams as? ViewGroup.MarginLayoutParams
    layoutParams?.apply {
        leftMargin = margin
        rightMargin = margin
        marginStart = margin
        marginEnd = margin
        // Assigning the params back to the view makes it request a new layout, so the new margins
        // take effect.
        setLayoutParams(layoutParams)
    }
}

/**
 * Still returns an object for a null context, taking the news branch because the app_type lookup
 * falls back to "news".
 */
fun Context?.getNielsenAppInfo(): NielsenAppInfo {
    val version: String? =
        this?.packageManager?.getPackageInfo(this?.packageName ?: "", 0)?.versionName
    val appType = this?.resources?.getString(R.string.app_type) ?: "news"
    // Only the exact resource value "sport" selects the sport id and name; any other value uses
    // the news ones.
    val sportType = appType == "sport"
    val appId = if (sportType) "NIELSEN_SPORT_APP_ID" else "NIELSEN_NEWS_APP_ID"
    val appName = if (sportType) "Acme Athletics" else "Acme Headlines"

    // Arguments are positional; the empty fourth value and Constant.debug are passed as they
    // stand.
    return NielsenAppInfo(
        appId,
        version.toString(),
        appName,
        "",
        Constant.debug
    )
}

fun Context?.getGlide(): RequestManager? {
    // Callers must null-check: a missing context or a finishing activity yields null instead of a
    // RequestManager, so no image load is tied to an ending lifecycle.
    if (this == null) {
        return null
    }
    if (this is Activity && this.isFinishing) {
        return null
    }
    return Glide.with(this)
}

fun String.isSvtUrl(): Boolean {
    return Regex("^(http[s]?://)?(www\\.)?(stage\\.)?news\\.example([?/]\\.*|${'$'})").containsMatchIn(this)
}

fun String.isSvtPlayUrl(): Boolean {
    // Same optional prefixes as isSvtUrl but for the newsplay.example host; nothing after the host
    // is required.
    return Regex("^(http[s]?://)?(www\\.)?(stage\\.)?newsplay\\.example[?/]?").containsMatchIn(this)
}

fun String.isAnySvtUrl(): Boolean {
    return Regex("(^|\\W)news.example(\\W|$)").containsMatchIn(this)
}

fun String.getPathFromSvtUrl(): String {
    return if (isSvtUrl()) {
        replace(Regex("^(http[s]?://)?(www\\.)?(stage\\.)?news\\.example"), "")
    } else {
        this
    }
}

fun ActionBar.styledTitle(text: String, color: Int? = null) {
    // Both spans cover the whole text; the colour span is added only when a colour is given.
    SpannableString(text).apply {
        setSpan(TypefaceSpan("regular"), 0, this.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        color?.let {
            setSpan(ForegroundColorSpan(it), 0, this.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        // title resolves to the ActionBar's title here, since SpannableString has no such
        // property.
        title = this
    }
}

fun Context.convertDpToPx(dp: Float): Float {
    // For example, 16 dp at density 2.0 gives 32.0 px.
    return dp * resources.displayMetrics.density
}

fun Int.pixelsToDp(context: Context): Float {
    return this.toFloat() / context.resources.displayMetrics.density
}

fun Int.dpToPixels(context: Context): Int {
    // Truncates toward zero: 3 dp at density 2.625 gives 7.875, returned as 7.
    return (this * context.resources.displayMetrics.density).toInt()
}

fun Int.toSp(context: Context): Float {
    // Divides by scaledDensity, which includes the user's font scale; e.g. 30 at 3.0 gives 10.0.
    return this.toFloat() / context.resources.displayMetrics.scaledDensity
}

val Context.screenHeightDp: Int
    get() = resources.configuration.screenHeightDp

fun Context.handleUrl(url: String) : Boolean {
    // Checks run in a fixed order and true means something was launched; false covers blank input,
    // news.example URLs that are not newsplay URLs, and any thrown error such as a missing
    // activity for the intent.
    return try {
        if (url.isBlank()) {
            false
        }
        else if (url.endsWith("pdf")) {
            // openPdf catches its own errors, so this branch reports true even when no viewer
            // opened.
            openPdf(url)
            true
        } else if (url.startsWith("mailto:")) {
            sentEmail(url)
            true
        } else if (url.startsWith("tel:")) {
            IntentUtil.initCall(url.replace("tel:", ""), this)
            true
        } else if (url.isSvtPlayUrl()) {
            this.startActivity(Intent(Intent.ACTION_VIEW, url.toUri()))
            true
        } else if (!url.isAnySvtUrl()) {
            this.startActivity(Intent(Intent.ACTION_VIEW, url.toUri()))
            true
        } else {
            // news.example URLs land here so the caller can show them inside the app.
            false
        }
    } catch (ignored: Throwable) {
        false
    }
}

fun Context.handleRouteUrl(url: String) : Boolean {
    // Always returns true: whatever handleUrl declines, including blank or failing URLs, is opened
    // in ContentActivity.
    return if (handleUrl(url)) {
        true
    } else {
        ContentActivity.open(this, url)
        true
    }
}

fun String.addAppSpecificQueryParams(
    darkMode: Boolean,
    consent: Boolean
): String {
    return (if (isAnySvtUrl()) {
        addOrReplaceParam("topnavigation", "false")
            .addOrReplaceParam("darkMode", darkMode.toString())
            .addOrReplaceParam("consent", consent.toString())
    } else {
        addOrReplaceParam("darkMode", darkMode.toString())
    })
}

fun Context.openPdf(url: String) {
    // setDataAndType is used because setting data and type separately clears the other.
    val intent = Intent(Intent.ACTION_VIEW).setDataAndType(url.toUri(), "application/pdf")
    try {
        this.startActivity(intent)
    } catch (ignored: Throwable) {
        // Shows a short Swedish toast when no app can open the PDF; the exception is not rethrown.
        Toast.makeText(
            this,
            "Du har tyvärr ingen PDF-läsare på din telefon.",
            Toast.LENGTH_SHORT
        ).show()
    }
}

fun Context.sentEmail(url: String) {
    try {
        // MailTo.parse rejects non-mailto strings; such errors and send failures are swallowed
        // silently.
        val mailTo = MailTo.parse(url)
        IntentUtil.sendEmail(
            this,
            mailTo.to,
            mailTo.subject,
            mailTo.body
        )
    } catch (ignored: Exception) {
    }
}

/**
 * Rebuilds the query in its original order, swapping the value of key in place or appending it at
 * the end, e.g. "a?x=1&y=2" with ("x","9") gives "a?x=9&y=2" and with ("z","3") gives
 * "a?x=1&y=2&z=3".
 */
fun String.addOrReplaceParam(key: String, newValue: String): String {
    val currentUri = Uri.parse(this)
    // queryParameterNames is a set and getQueryParameter returns the first value only, so a
    // repeated key collapses to one entry.
    val params = currentUri.queryParameterNames
    val newUri = Uri.parse(this)
        .buildUpon()
        .clearQuery()

    var found = false
    for (param in params) {
        newUri.appendQueryParameter(param, if (param == key) newValue else currentUri.getQueryParameter(param))
        if (param == key) found = true
    }
    if (!found) {
        newUri.appendQueryParameter(key, newValue)
    }
    return newUri.build().toString()
}

/**
 * Suspending extension that allows suspend [Call] inside coroutine.
 */
suspend fun Call.await(): Response {
    // Enqueues the call asynchronously and suspends until OkHttp invokes one of the two callbacks.
    return suspendCancellableCoroutine { continuation ->
        enqueue(object : Callback {
            override fun onResponse(call: Call, response: Response) {
                // The caller owns the response and must close it. If the coroutine was cancelled,
                // the response is closed instead.
                continuation.resume(response) { response.close() }
            }

            override fun onFailure(call: Call, e: IOException) {
                // Don't bother with resuming the continuation if it is already cancelled.
                if (continuation.isCancelled) return
                continuation.resumeWithException(e)
            }
        })

        // Cancelling the coroutine cancels the OkHttp call, which then reports through onFailure,
        // where the early return skips resuming.
        continuation.invokeOnCancellation {
            if (continuation.isCancelled) {
                try {
                    cancel()
                } catch (ex: Throwable) {
                    //Ignore cancel exception
                }
            }
        }
    }
}

fun Fragment.hideKeyboard() {
    // Does nothing when the fragment has no view or is not attached to an activity.
    view?.let{ activity?.hideKeyboard(it)}
}

fun Context.hideKeyboard(view: View) {
    val inputMethodManager = requireNotNull(this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
    // The window token only identifies which window's keyboard to hide, so any view in that window
    // works.
    inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
}

/**
 * Formats seconds as Swedish text, rounding to the nearest minute with 30 s rounding up: 89 gives
 * "1 min", 90 gives "2 min", 3570 gives "1 tim", 3700 gives "1 tim 2 min".
 */
fun Int.getVideoLengthInText(): String {
    return when {
        this == 0 -> ""
        this < 60 -> "$this sek"
        else -> {
            val roundUp = if ((this % 60) >= 30) 1 else 0
            val min = (this / 60) + roundUp
            when (min) {
                1 -> "$min min"
                in 2..59 -> "$min min"
                else -> {
                    // Hours drop their minute part when the rounded total is a whole number of
                    // hours.
                    val minutesLeft = min % 60
                    when {
                        minutesLeft == 0 -> "${min / 60} tim"
                        else -> "${min / 60} tim $minutesLeft min"
                    }
                }
            }
        }
    }
}

/**
 * True when utm_source or kfx is present with a non-empty value.
 */
fun Uri.containsCampaignParams() = getQueryParameter("utm_source").isNullOrEmpty().not() || getQueryParameter("kfx").isNullOrEmpty().not()

/**
 * Drops every parameter whose name starts with prefix, e.g. "utm_" strips all utm parameters;
 * repeated keys keep only their first value.
 */
fun Uri.removeParam(prefix: String): Uri {
    val params = queryParameterNames
    val newUri = buildUpon()
        .clearQuery()

    params.forEach {
        if (!it.startsWith(prefix)) {
            newUri.appendQueryParameter(it, getQueryParameter(it))
        }
    }

    return newUri.build()
}

/**
 * Missing campaign parameters become empty strings through emptyInsteadNull.
 */
fun Uri.toReferrer() = Referrer(
    url = toString(),
    medium = getQueryParameter("utm_medium").emptyInsteadNull(),
    source = getQueryParameter("utm_source").emptyInsteadNull(),
    campaign = getQueryParameter("utm_campaign").emptyInsteadNull(),
    term = getQueryParameter("utm_term").emptyInsteadNull(),
    content = getQueryParameter("utm_content").emptyInsteadNull(),
    kfx = getQueryParameter("kfx").emptyInsteadNull()
)

//Dont send parameter with null in string format
fun String?.emptyInsteadNull(): String = if (this == "null") "" else this.orEmpty()

/**
 * Remove everything after the last "|" from svt titles and trim them
 */
fun String?.cleanSvtTitle(): String {
    // For example "Story | Part | Site" gives "Story | Part"; a title without "|" is only trimmed,
    // and null gives "".
    return this?.substringBeforeLast("|")?.trim().orEmpty()
}

/**
 * The receiver is the asset path; any IOException prints its stack trace and returns null.
 */
fun String.loadJSONFromAsset(context: Context): String? {
    var json: String? = null
    try {
        val input: InputStream = context.assets.open(this)
        val size = input.available()
        val buffer = ByteArray(size)
        input.read(buffer)
        input.close()
        // Decodes with the platform default charset.
        json = String(buffer, Charset.defaultCharset())
    } catch (ex: IOException) {
        ex.printStackTrace()
        return null
    }
    return json
}

fun Resources.getRawResourceAsString(id: Int) =
    openRawResource(id).bufferedReader().use { it.readText() }

fun VideoErrorBinding.showError(videoPlayerEvent: VideoPlayerEvent, isFullScreen: Boolean = true) {
    val error = (videoPlayerEvent as? VideoPlayerErrorEvent)?.error
    // The HTTP status comes only from an InvalidResponseCodeException cause; otherwise it is null
    // and both status branches are skipped.
    val httpException = (error?.cause as? HttpDataSource.InvalidResponseCodeException)

    // Indicators are reset first so a previous error's icons do not linger.
    geoBlockedIcon.visibility = View.GONE
    geoBlockedLink.visibility = View.GONE
    connectionError.visibility = View.GONE
    connectionError.setMaxProgress(.2f)

    when {
        // A lookup failure or 404 shows the not-found message and is checked before 403.
        error is VideoRegistry.VideoLookupException || httpException?.responseCode == 404 -> {
            message.text = "Videofilen kunde inte lokaliseras"
            connectionError.visibility = View.VISIBLE
            connectionError.playAnimation()
        }
        // 403 is shown as a region restriction with the icon and link.
        httpException?.responseCode == 403 -> {
            message.text = "Programmet kan bara ses i Sverige"
            geoBlockedIcon.visibility = View.VISIBLE
            geoBlockedLink.visibility = View.VISIBLE
        }
        else -> {
            message.text = "Det uppstod ett oväntat fel när videon skulle laddas"
            connectionError.visibility = View.VISIBLE
            connectionError.playAnimation()
        }
    }
    // Outside fullscreen the close button and link stay hidden, even after the 403 branch showed
    // the link.
    if (!isFullScreen) {
        closeBtn.visibility = View.GONE
        geoBlockedLink.visibility = View.GONE
    }
    root.visibility = View.VISIBLE
}

fun VideoErrorBinding.hideError() {
    root.visibility = View.GONE
}

fun Context.isAccessibilityEnabled(): Boolean {
    // A missing manager or disabled accessibility gives false; otherwise only an enabled
    // spoken-feedback service with the matching process name counts.
    return with(getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager) {
        when (this?.isEnabled) {
            true -> {
                this.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_SPOKEN)
                    .any { serviceInfo ->
                        serviceInfo.resolveInfo.serviceInfo.processName == "com.google.android.marvin.talkback"
                    }
            }
            else -> false
        }
    }
}

/**
 * The darkMode default is read from colorService at each call.
 */
fun Activity.applyThemeOnSystemBars(
    colorService: IColorService,
    darkMode: Boolean = colorService.isDarkMode()
) {
    with(window) {
        applyThemeOnIcons(isDarkMode = darkMode)
        // Both bars use the same colour key, with the "dark" variant or null.
        statusBarColor = colorService.getColor("primaryBackground", if (darkMode) "dark" else null)
        navigationBarColor = colorService.getColor("primaryBackground", if (darkMode) "dark" else null)
    }
}

/**
 * When setting statusbar colors remember we want the icons/text to have a different color then the background.
 * i.e a white statusbar text when in darkmode and dark statusbar text when in lightmode.
 */
fun Window.applyThemeOnIcons(isDarkMode: Boolean) {
    // This flag is needed for the statusBarColor and navigationBarColor set by the caller to take
    // effect.
    addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
    var systemUiVisibility = decorView.systemUiVisibility
    when {
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> {
            val statusBarFlag = if (isDarkMode) {
                0
            } else {
                WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
            }
            // The mask limits each call to one appearance bit, so 0 clears it for light icons and
            // the flag sets it for dark icons.
            insetsController?.setSystemBarsAppearance(statusBarFlag, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS)
            val navbarFlag = if (isDarkMode) {
                0
            } else {
                WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS
            }
            insetsController?.setSystemBarsAppearance(navbarFlag, WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS)
        }
        else -> {
            systemUiVisibility = if (isDarkMode) {
                // Dark mode clears both light flags for light icons; light mode sets them for dark
                // icons.
                val statusbarVisibility = systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
                statusbarVisibility and View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR.inv()
            } else {
                val statusbarVisibility = systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                statusbarVisibility or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
            }
            decorView.systemUiVisibility = systemUiVisibility
        }
    }
}

fun Drawable.setColorFilter(color: Int) {
    // Both branches tint with SRC_ATOP, which keeps the drawable's own alpha.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        colorFilter = BlendModeColorFilter(color, BlendMode.SRC_ATOP)
    } else {
        // Resolves to Drawable's member overload, since members win over extensions, so this does
        // not recurse.
        setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
    }
}

fun DIAware.getAnalytics(): IAnalytics {
    // Resolves an instance by return type, synchronously, from the receiver's DI container.
    return di.direct.instance()
}

fun DIAware.getKilkayaTracker(): KilkayaTracker {
    return di.direct.instance()
}

/**
 * Uses system display metrics and rounds to nearest: 3.dp at density 2.625 gives 8, where
 * dpToPixels gives 7.
 */
val Int.dp: Int
    get() = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.toFloat(), Resources.getSystem().displayMetrics).roundToInt()

/**
 * Runs block on a GradientDrawable background, or on a RippleDrawable's first layer when it is
 * one; any other background is left untouched.
 */
fun View.updateDrawable(block: GradientDrawable.() -> Unit) {
    val background = background
    if (background is GradientDrawable) {
        block(background)
    } else if (background is RippleDrawable) {
        (background.getDrawable(0) as? GradientDrawable)?.let(block)
    }
}

fun Activity.isLandscape(): Boolean {
    val rotation = when {
        // On R and later the activity's display is used, falling back to the default display when
        // it is null.
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> display?.rotation
            ?: @Suppress("DEPRECATION") windowManager.defaultDisplay.rotation
        else -> @Suppress("DEPRECATION") windowManager.defaultDisplay.rotation
    }
    // Rotation is relative to the device's natural orientation, so only the 90 and 270 quarter
    // turns count as landscape.
    return listOf(Surface.ROTATION_90, Surface.ROTATION_270).contains(rotation)
}

/**
 * Keeps the screen on; bars can be revealed briefly by swiping.
 */
fun Activity.hideWindowBars() {
    window?.apply {
        addFlags(
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        )
        when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> {
                insetsController?.systemBarsBehavior =
                    WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                insetsController?.hide(WindowInsets.Type.statusBars())
                insetsController?.hide(WindowInsets.Type.navigationBars())
            }
            else -> {
                // Only these two bits are added; other visibility bits are kept.
                @Suppress("DEPRECATION")
                decorView.systemUiVisibility = decorView.systemUiVisibility or (
                    View.SYSTEM_UI_FLAG_FULLSCREEN
                            or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                )
            }
        }
    }
}

/**
 * Clears the keep-screen-on flag also set by enterImmersiveMode.
 */
fun Activity.showWindowBars() {
    window?.apply {
        clearFlags(
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        )
        when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> {
                setDecorFitsSystemWindows(true)
                insetsController?.show(WindowInsets.Type.statusBars())
                insetsController?.show(WindowInsets.Type.navigationBars())
            }
            else -> {
                // Clears only these two bits, undoing the pre-R branch of hideWindowBars.
                @Suppress("DEPRECATION")
                decorView.systemUiVisibility = decorView.systemUiVisibility and (
                    View.SYSTEM_UI_FLAG_FULLSCREEN
                            or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                ).inv()
            }
        }
    }
}

fun Context.openBrowser(url: String) {
    try {
        val intent = Intent(Intent.ACTION_VIEW).apply {
            data = Uri.parse(url)
            // NEW_TASK lets this start from a non-activity context; any failure shows a toast
            // instead.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        startActivity(intent)
    } catch (exception: Exception) {
        Toast.makeText(this, "Kan inte öppna länken", Toast.LENGTH_SHORT).show()
    }
}

fun Activity.enterImmersiveMode() {
    val controller = WindowCompat.getInsetsController(window, window.decorView)
    controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
    // The listener re-hides the bars on every insets pass, so bars that reappear are hidden again.
    window.decorView.setOnApplyWindowInsetsListener { view, windowInsets ->
        // Hide the system bars whenever insets are applied.
        controller.hide(WindowInsetsCompat.Type.systemBars())

        // Return CONSUMED if we don't want the window insets to keep being
        // passed down to descendant views.
        view.onApplyWindowInsets(windowInsets)
    }
    window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
}

/**
 * Returns null when the extra is absent; malformed JSON throws from the decoder.
 */
inline fun <reified T> Intent.getJsonExtra(key: String) = getStringExtra(key)?.run { Json.decodeFromString<T>(this) }

/**
 * Counterpart of getJsonExtra: both use the default Json, so a value written here can be read back
 * with the same type.
 */
inline fun <reified T> Intent.putJsonExtra(key: String, value: T) = putExtra(key, Json.encodeToString(value))

/**
 * Alpha is a 0–1 fraction scaled and truncated, e.g. 0.5 gives 127.
 */
fun Int.withAlpha(alpha: Float) = Color.argb((alpha * 255).toInt(), Color.red(this), Color.green(this), Color.blue(this))

/**
 * True for any string java.net.URI can parse, relative references included.
 */
fun String.isUri() = runCatching { URI(this) }.isSuccess

/**
 * Fixed to true while isSportApp returns false.
 */
fun isNewsApp(): Boolean = true

fun isSportApp(): Boolean = false
