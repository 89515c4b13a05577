/*
 * Builds the menu screen as Jetpack Compose content inside a fragment, wrapped in a Material 3
 * theme whose colours come from the colour service and whose fonts are bundled. SettingsRow,
 * SettingsSelector and DialogSettingsItem combine into a settings entry that opens a radio-button
 * dialog and reports the choice when the dialog closes. The fragment sets the activity title and
 * reports itself to analytics whenever it starts or is shown again. A SharedPreferences extension
 * turns changes of a single key into a Flow.
 */
package se.norsazo.svti.android.nyhetsapp.view.fragment

import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Analytics
import androidx.compose.material.icons.filled.Forum
import androidx.compose.material.icons.filled.NavigateNext
import androidx.compose.material.icons.filled.Timer
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.Typography
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ProduceStateScope
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import kotlin.Pair
import kotlin.random.Random
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.android.x.closestDI
import org.kodein.di.direct
import org.kodein.di.instance
import se.norsazo.datacollector.Tracker
import se.norsazo.svti.android.nyhetsapp.BuildConfig
import se.norsazo.svti.android.nyhetsapp.R
import se.norsazo.svti.android.nyhetsapp.notification.IFCMManager
import se.norsazo.svti.android.nyhetsapp.notification.NotificationService
import se.norsazo.svti.android.nyhetsapp.statistics.IAbisko
import se.norsazo.svti.android.nyhetsapp.util.IPreferenceManager
import se.norsazo.svti.android.nyhetsapp.util.IRemoteConfigurationManager
import se.norsazo.svti.android.nyhetsapp.util.isDarkMode
import se.norsazo.svti.android.nyhetsapp.v2.feed.MainActivity
import se.norsazo.svti.android.nyhetsapp.v2.repository.ICategoriesRepository
import se.norsazo.svti.android.nyhetsapp.v2.service.IColorService
import unnamed.getAnalytics

/**
 * Emits the preferences object each time the given key changes; nothing is emitted when collection
 * starts. Changes to other keys, or a null key, are ignored. trySend does not suspend, so an
 * update is dropped if the channel buffer is full. The listener stays registered only while the
 * flow is collected, because awaitClose unregisters it when the collector cancels.
 */
@OptIn(ExperimentalCoroutinesApi::class)
fun SharedPreferences.flowOn(subscribeKey: String) : Flow<SharedPreferences> = callbackFlow {

    val listener = SharedPreferences.OnSharedPreferenceChangeListener { sharedPreferences, key ->

        if (key == subscribeKey)
            trySend(sharedPreferences!!)

    }

    registerOnSharedPreferenceChangeListener(listener)

    awaitClose {
        unregisterOnSharedPreferenceChangeListener(listener)
    }

}

class MenuFragment : Fragment(), DIAware, Trackable {

    /**
     * Resolves the nearest DI container; the instance() properties below are looked up through it
     * lazily, on first access.
     */
    override val di: DI by closestDI()

    internal val colorService: IColorService by instance()
    internal val preferenceManager: IPreferenceManager by instance()
    internal val fcmManager: IFCMManager by instance()
    internal val abisko: IAbisko by instance()
    private val tracker: Tracker by instance()
    internal val remoteConfigManager: IRemoteConfigurationManager by instance()
    private val categoriesRepository: ICategoriesRepository by instance()

    override val trackableValues = TrackableValues(
            name = "Meny",
            viewId = "menu",
            viewType = "menu"
    )

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // The composition is disposed when the view tree's lifecycle is destroyed, which ties it
        // to the fragment's view rather than to the fragment object.
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                SvtTheme {
                    MenuComposable(this@apply)
                }
            }
        }
    }

    /**
     * Posts a local notification through NotificationService with fixed literal arguments plus the
     * given text, then stores the same text as debugNotisUrl in preferences.
     */
    internal fun ComposeView.sendNotification(notificationText: String) {
        NotificationService.push(
                context,
                "Testing push message!",
                "NATTENS NYHETER",
                null,
                notificationText,
                "some topic",
                true,
                "test-push-id"
        )
        preferenceManager.debugNotisUrl = notificationText
    }

    /**
     * Shows an AlertDialog only while showDialog is true. Tapping outside and pressing OK both
     * close the dialog and then call onDismiss, so the caller sees the same event either way.
     */
    @Composable
    fun SettingsSelector(
            title: String,
            showDialog: MutableState<Boolean>,
            onDismiss: () -> Unit,
            content: @Composable ColumnScope.() -> Unit
    ) {
        if (showDialog.value) {
            // Remembered per showDialog and onDismiss, so a new lambda is built only when one of
            // them changes.
            val onDismissRequest = remember(showDialog, onDismiss) { { showDialog.value = false; onDismiss() } }
            AlertDialog(
                    onDismissRequest = onDismissRequest,
                    confirmButton = {
                        TextButton(
                                onClick = {
                                    showDialog.value = false
                                    onDismiss()
                                }
                        ) {
                            Text(text = "OK")
                        }
                    },
                    title = { Text(title) },
                    text = { Column { content() } },
                    containerColor = colorService.getComposeColor("boxBackground")
            )
        }
    }

    /**
     * One settings entry: a row that opens a dialog listing options as label–value pairs.
     * produceState starts the options at null and fills them by running dialogOptions, so no
     * dialog is composed until they arrive. A tap made earlier still sets showDialog, and the
     * dialog appears once the options exist. The picked value goes to onSelected only when the
     * dialog closes.
     */
    @Composable
    fun <T> DialogSettingsItem(
            settingsTitle: String,
            leadingContent: @Composable () -> Unit,
            dialogTitle: String,
            topContent: (@Composable () -> Unit)? = null,
            dialogOptions: suspend ProduceStateScope<List<Pair<String, T>>?>.() -> Unit,
            onSelected: (T) -> Unit,
            initial: T,
    ) {
        val showDialog = remember { mutableStateOf(false) }
        SettingsRow(
                text = settingsTitle,
                leadingContent = leadingContent,
                onClick = remember { { showDialog.value = true } }
        )

        val options by produceState<List<Pair<String, T>>?>(
                initialValue = null,
                producer = dialogOptions
        )

        options?.let {
            var selectedIndex by remember {
                // Starts at the option whose value equals initial. For options [("Off", false),
                // ("On", true)] with initial true, this gives 1. If no value matches it is -1 and
                // no button is checked. It is remembered without keys, so it is not recomputed if
                // initial changes while this block stays composed.
                mutableStateOf(it.indexOfFirst { entry -> entry.second == initial })
            }
            SettingsSelector(
                    title = dialogTitle,
                    showDialog = showDialog,
                    // The chosen option is applied when the dialog is closed
                    onDismiss = {
                        if (selectedIndex != -1 && it[selectedIndex].second != null) {
                            onSelected(it[selectedIndex].second)
                        }
                    },
            ) {
                topContent?.invoke()
                // Tapping the row or its radio button both mark that index; the choice is reported
                // only on close.
                it.forEachIndexed { index, pair ->
                    Row(modifier = Modifier
                            .fillMaxWidth()
                            .clickable { selectedIndex = index }
                    ) {
                        RadioButton(
                                modifier = Modifier.padding(8.dp),
                                selected = index == selectedIndex,
                                onClick = { selectedIndex = index }
                        )
                        Text(text = pair.first)
                    }
                }
            }
        }
    }

    /**
     * Acts only while the fragment is visible: it sets the title when hosted by MainActivity and
     * reports the screen to analytics. It is called from both onStart and onHiddenChanged because
     * a fragment shown again through hide/show does not restart.
     */
    private fun activateFragment() {
        if (!isHidden) {
            (activity as? MainActivity)?.setTitle("Meny")
            getAnalytics().trackFragment(trackableValues)
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // When the fragment becomes hidden, isHidden is already true here, so only the change to
        // shown is tracked.
        activateFragment()
    }

    override fun onStart() {
        super.onStart()
        activateFragment()
    }

    /**
     * A list row with the given leading content, a headline and a trailing next-arrow icon;
     * tapping anywhere on the row runs onClick.
     */
    @Composable
    fun SettingsRow(
            text: String,
            leadingContent: @Composable () -> Unit,
            onClick: () -> Unit
    ) {
        ListItem(
                headlineContent = { Text(text = text) },
                modifier = Modifier.clickable(onClick = onClick),
                leadingContent = leadingContent,
                trailingContent = { Icon(Icons.Default.NavigateNext, contentDescription = "next") }
        )
    }

    /**
     * Applies Material 3 with the scheme from colorScheme and the default typography. labelLarge
     * switches to the bold bundled font and every other style to the regular one. The colour
     * service defaults to one fetched directly from this DIAware's container.
     */
    @Composable
    fun DIAware.SvtTheme(
        colorService: IColorService = di.direct.instance(),
        content: @Composable () -> Unit,
    ) {
        val regularFontStyle = TextStyle(fontFamily = FontFamily(Font(R.font.publik_regular)))
        val boldFontStyle = TextStyle(fontFamily = FontFamily(Font(R.font.publik_bold)))

        return MaterialTheme(
            colorScheme = colorScheme(colorService),
            typography = Typography().run {
                // TextStyle plus keeps each default size and weight and replaces only the font
                // family, since the added style sets nothing else.
                Typography(
                    displayLarge = displayLarge + regularFontStyle,
                    displayMedium = displayMedium + regularFontStyle,
                    displaySmall = displaySmall + regularFontStyle,
                    headlineLarge = headlineLarge + regularFontStyle,
                    headlineMedium = headlineMedium + regularFontStyle,
                    headlineSmall = headlineSmall + regularFontStyle,
                    titleLarge = titleLarge + regularFontStyle,
                    titleMedium = titleMedium + regularFontStyle,
                    titleSmall = titleSmall + regularFontStyle,
                    bodyLarge = bodyLarge + regularFontStyle,
                    bodyMedium = bodyMedium + regularFontStyle,
                    bodySmall = bodySmall + regularFontStyle,
                    labelLarge = labelLarge + boldFontStyle,
                    labelMedium = labelMedium + regularFontStyle,
                    labelSmall = labelSmall + regularFontStyle
                )
            },
            content = content,
        )
    }

    /**
     * Picks the dark or light Material base scheme by isDarkMode, then sets the same five roles in
     * both. primary comes from "primaryColor", while background, surface, surfaceVariant and
     * surfaceTint all come from "primaryBackground". Every other role keeps the base scheme's
     * default.
     */
    private fun colorScheme(colorService: IColorService): ColorScheme {
        val onSurface =  colorService.getComposeColor("primaryBackground")
        val primary = colorService.getComposeColor("primaryColor")
        val background = colorService.getComposeColor("primaryBackground")

        return when (isDarkMode(preferenceManager)) {
            true -> darkColorScheme(
                primary = primary,
                background = onSurface,
                surface = background,
                surfaceVariant = colorService.getComposeColor("primaryBackground"),
                surfaceTint = colorService.getComposeColor("primaryBackground")
            )
            false -> lightColorScheme(
                primary = primary,
                background = onSurface,
                surface = background,
                surfaceVariant = colorService.getComposeColor("primaryBackground"),
                surfaceTint = colorService.getComposeColor("primaryBackground")
            )
        }
    }
}
