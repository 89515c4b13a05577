/*
 * Builds the Compose content of the menu screen as an extension on MenuFragment, so it reads that
 * fragment's preferenceManager, remoteConfigManager, colorService, fcmManager and abisko directly.
 * The rows open in-app submenus, dialogs, an email draft or browser pages. Some rows are shown or
 * hidden by app flavour, stored preferences and remote config. Below the version label sits a
 * developer section. It only appears after repeated taps on an invisible strip in the bottom-right
 * corner. Picked values are written straight back into preferenceManager.
 */
package se.norsazo.svti.android.nyhetsapp.view.fragment

import android.os.Build
import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DarkMode
import androidx.compose.material.icons.filled.DataUsage
import androidx.compose.material.icons.filled.Flag
import androidx.compose.material.icons.filled.History
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Mail
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.StarRate
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import se.norsazo.svti.android.nyhetsapp.InternalRoute
import se.norsazo.svti.android.nyhetsapp.openSubmenu
import se.norsazo.svti.android.nyhetsapp.util.EnvSetting
import se.norsazo.svti.android.nyhetsapp.util.IntentUtil
import unnamed.getAnalytics
import unnamed.isNewsApp
import unnamed.openBrowser

/**
 * The view parameter is used only for its context, which submenu navigation, intents, browser
 * launches and toasts need. The tap counter lives in remember, so it starts again from zero
 * whenever this composable leaves the composition.
 */
@Composable
fun MenuFragment.MenuComposable(view: ComposeView) {
    // Taps on the hidden corner box; more than four reveals the developer settings
    var tapCount by remember { mutableStateOf(0) }

    Column(
        modifier = Modifier
            .verticalScroll(rememberScrollState())
            .padding(bottom = 128.dp)
    ) {
        SettingsRow(
            "Notiser", { Image(imageVector = Icons.Filled.Notifications, contentDescription = null) }
        ) {
            openSubmenu(view.context, InternalRoute.NOTIFICATIONS)
        }
        // The start page picker is built only when isNewsApp() is true. It shows
        // preferenceManager.selectedStartPage as the current value.
        if (isNewsApp()) {
            DialogSettingsItem(
                "Startsida",
                { Image(imageVector = Icons.Filled.Flag, contentDescription = null) },
                "Välj startsida",
                null,
                { startPageOptions() },
                MenuFragmentStartPagePicked(this@MenuComposable),
                preferenceManager.selectedStartPage
            )
        }
        DialogSettingsItem(
            "Utseende",
            { Image(imageVector = Icons.Filled.DarkMode, contentDescription = null) },
            "Välj utseende",
            null,
            { themeOptions() },
            MenuFragmentThemePicked(this@MenuComposable),
            preferenceManager.rawThemeVaule
        )
        SettingsRow(
            "Sparat", {
                Image(
                    imageVector = Icons.Filled.StarRate, contentDescription = null
                )
            }
        ) {
            openSubmenu(view.context, InternalRoute.SAVED)
        }
        // History is listed only while tracking is allowed, and the flag is read again on each
        // recomposition.
        if (preferenceManager.allowTracking) {
            SettingsRow("Historik",
                { Image(imageVector = Icons.Filled.History, contentDescription = null) }) {
                openSubmenu(view.context, InternalRoute.HISTORY)
            }
        }
        SettingsRow(
            "Kontakta oss",
            { Image(imageVector = Icons.Filled.Mail, contentDescription = null) }) {
            // The email body carries the SDK level, model, brand and device from android.os.Build,
            // plus a fixed app number. The analytics event is sent after the email intent is
            // requested.
            IntentUtil.sendEmail(
                view.context, "contact@mail.example", "Enhetsinformation: \n" + "OS:" + Build.VERSION.SDK_INT +
                        " - Model: " + Build.MODEL + " - " + Build.BRAND + " - " + Build.DEVICE +
                        " - App:2012016244"
            )
            getAnalytics().onContactUsOpened()
        }

        // With consent enabled, privacy opens an in-app submenu. Otherwise it opens the privacy
        // policy page in the browser.
        if (remoteConfigManager.consentEnabled) {
            SettingsRow(
                "Integritet",
                { Image(imageVector = Icons.Filled.DataUsage, contentDescription = null) }) {
                openSubmenu(view.context, InternalRoute.INTEGRITY)
            }
        } else {
            SettingsRow(
                "Integritetspolicy",
                { Image(Icons.Filled.Info, contentDescription = null) }) {
                view.context.openBrowser("https://www.news.example/pub/integritetspolicy.html")
            }
        }

        // The build suffix is added only when its string is non-empty. Here that gives "Version:
        // 3.8.6 (4843)".
        val versionLabel = "Version: 3.8.6" +
                if ("4843".isNotEmpty()) " (4843)" else ""

        Text(
            text = versionLabel, modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(vertical = 24.dp),
            color = colorService.getComposeColor("secondaryGrayText"),
            style = MaterialTheme.typography.bodySmall
        )

        // The developer section appears from the fifth tap on the hidden strip onward: taps one to
        // four leave tapCount at 4 at most, which is not greater than 4.
        if (tapCount > 4) {

            // The options lambda builds one name/value pair for each EnvSetting entry. The chosen
            // value is stored in preferenceManager.env, which also supplies the current selection.
            DialogSettingsItem(
                "Environment",
                { Image(Icons.Filled.MoreVert, contentDescription = "Developer settings") },
                "Choose environment",
                null,
                { value = EnvSetting.values().map { it.name to it.value } },
                { preferenceManager.env = it },
                preferenceManager.env
            )
            // Unlike the other dialog items, this one's lambdas start the experiment overrides
            // activity and clear all overrides, with a toast to confirm. Its current value is the
            // override set from abisko.
            DialogSettingsItem(
                "Experiments",
                { Image(Icons.Filled.MoreVert, contentDescription = "Developer settings") },
                "Choose experiments",
                { Text(text = "Reset experiments") },
                {
                    startActivity(abisko.getOverridesIntent(view.context))
                },
                {
                    abisko.clearOverrides()
                    Toast.makeText(view.context, "Experiments cleared", Toast.LENGTH_SHORT).show()
                },
                abisko.getOverrides()
            )
            SettingsRow("Öppna app testflöde",
                { Image(Icons.Filled.Settings, contentDescription = null, modifier = Modifier.alpha(0.6f)) }) {
                view.context.openBrowser("https://www.news.example/test/app.html")
            }
            SettingsRow("Öppna web testflöde",
                { Image(Icons.Filled.Settings, contentDescription = null, modifier = Modifier.alpha(0.6f)) }) {
                view.context.openBrowser("https://www.news.example/test/web.html")
            }

            //Debug notis
            var debugNotisText by remember { mutableStateOf(preferenceManager.debugNotisUrl) }
            // The text field edits a remembered copy of the stored debug URL. The preference is
            // only overwritten when the button is pressed, and the same text is then sent to
            // fcmManager as a test notification.
            val debugNotisTitle = "Testa notis"
            ListItem(
                headlineContent = {
                    BasicTextField(value = debugNotisText, onValueChange = { newValue -> debugNotisText = newValue })
                },
                leadingContent = { Image(Icons.Filled.Settings, contentDescription = null, modifier = Modifier.alpha(0.6f)) },
                trailingContent = {
                    TextButton(onClick = {
                        preferenceManager.debugNotisUrl = debugNotisText
                        fcmManager.dispatchTestNotification(view.context, debugNotisText)
                    }) { Text(debugNotisTitle) }
                },
            )

            // The user override flag for the log tree is set before error reporting is set up
            // again, and a toast confirms the change.
            TextButton(
                onClick = {
                    preferenceManager.userOverRiddenLogTree = true
                    getAnalytics().setupErrorReporting()
                    Toast.makeText(
                        view.context,
                        "Du aktiverade loggning med posterior.",
                        Toast.LENGTH_SHORT
                    ).show()
                }, modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(vertical = 16.dp)
            ) { Text("Runtime: Enable logging") }
        }
    }
    // This Box is emitted after the Column and fills the available space, so its corner strip sits
    // over the bottom-right of the menu. The strip is fully transparent but still clickable, and
    // each tap increments tapCount.
    Box(modifier = Modifier.fillMaxSize()) {
        Box(
            modifier = Modifier
                .alpha(0f)
                .align(Alignment.BottomEnd)
                .size(8.dp, 68.dp)
                .clickable { tapCount++ })
    }
}
