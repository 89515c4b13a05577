/*
 * Shows a full-screen consent screen that swallows back presses, so it stays open until the user
 * accepts, denies, or adjusts. Accept and deny each store the choice as the tracking preference,
 * pass it to tracker and abisko, report it to analytics, mark the dialog as dismissed and finish.
 * Deny also clears history. Adjust opens BackBtnWithTitleActivity for a result and finishes only
 * when that screen returns RESULT_OK. PrivacyContent places the scrolling text above a narrower
 * button column, and CookieLink draws an underlined link with an inline icon that opens a web page
 * and logs the visit.
 */
package se.norsazo.svti.android.nyhetsapp.view.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.addCallback
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.android.closestDI
import org.kodein.di.instance
import se.norsazo.datacollector.Tracker
import se.norsazo.svti.android.nyhetsapp.compose.LocalDi
import se.norsazo.svti.android.nyhetsapp.compose.SvtTheme
import se.norsazo.svti.android.nyhetsapp.compose.svtColors
import se.norsazo.svti.android.nyhetsapp.statistics.IAbisko
import se.norsazo.svti.android.nyhetsapp.statistics.IAnalytics
import se.norsazo.svti.android.nyhetsapp.util.IPreferenceManager
import se.norsazo.svti.android.nyhetsapp.util.isDarkMode
import se.norsazo.svti.android.nyhetsapp.v2.database.IHistoryRepository
import se.norsazo.svti.android.nyhetsapp.v2.service.IColorService
import se.norsazo.svti.android.nyhetsapp.view.fragment.Trackable
import se.norsazo.svti.android.nyhetsapp.view.fragment.TrackableValues
import unnamed.applyThemeOnSystemBars
import unnamed.openBrowser

class ConsentActivity : ComponentActivity(), DIAware, Trackable {

    /**
     * Kodein container found from the closest DI context; the instance delegates below resolve
     * from it on first access.
     */
    override val di by closestDI()
    private val preferenceManager by instance<IPreferenceManager>()
    private val colorService by instance<IColorService>()
    private val tracker by instance<Tracker>()
    private val abisko by instance<IAbisko>()
    private val analytics by instance<IAnalytics>()
    /**
     * Registered in a property initializer because registerForActivityResult must be called before
     * the activity reaches STARTED. Only RESULT_OK closes this screen; a cancelled or other result
     * leaves it open with the dismissed flag unchanged. finish() only schedules teardown, so the
     * flag write after it still runs.
     */
    private val startForResult = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        if (it.resultCode == Activity.RESULT_OK) {
            finish()
            preferenceManager.consentDialogIsDismissed = true
        }
    }
    private val historyRepository by instance<IHistoryRepository>()

    /**
     * Reported to analytics on every onResume, so it is sent again each time the user comes back
     * from the adjust screen.
     */
    override val trackableValues = TrackableValues(
        "Integritetsdialog",
        "consent_dialog",
        "navigationssida",
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Back presses are swallowed so the dialog has to be answered
        onBackPressedDispatcher.addCallback { /* Ignored */ }
        // System bar colours are themed from the colour service before the Compose content is set.
        applyThemeOnSystemBars(colorService)
        setContent {
            SvtTheme(this@ConsentActivity) {
                Scaffold(
                    topBar = consentTopBar
                ) { innerPadding ->
                    PrivacyContent(
                        modifier = Modifier.padding(innerPadding),
                        consentIntro
                    ) {
                        // Used below for the deny button's border, content colour and label, so
                        // its outline stays readable on a dark background.
                        val primaryTextColor = if (isDarkMode(preferenceManager)) {
                            Color.White
                        } else {
                            svtColors.primaryColor
                        }
                        // Accept path: the stored preference, both consent receivers and analytics
                        // all get true before the dismissed flag is set and the activity finishes.
                        Button(
                            onClick = {
                                preferenceManager.allowTracking = true
                                tracker.updateUserConsent(true)
                                abisko.updateUserConsent(true)
                                analytics.onConsentAccepted()
                                preferenceManager.consentDialogIsDismissed = true
                                finish()
                            },
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(bottom = 8.dp),
                            content = acceptLabel
                        )
                        // Deny path: it mirrors accept with false and also calls cleanHistory()
                        // before finishing.
                        OutlinedButton(
                            onClick = {
                                preferenceManager.allowTracking = false
                                tracker.updateUserConsent(false)
                                abisko.updateUserConsent(false)
                                analytics.onConsentDenied()
                                preferenceManager.consentDialogIsDismissed = true
                                historyRepository.cleanHistory()
                                finish()
                            },
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(bottom = 6.dp),
                            border = BorderStroke(1.dp, primaryTextColor),
                            colors = ButtonDefaults.outlinedButtonColors(
                                contentColor = primaryTextColor
                            ),
                        ) {
                            Text("Neka", color = primaryTextColor)
                        }
                        // Adjust path: nothing is dismissed or finished here. The extras are plain
                        // string keys read by the target screen, and closing this screen is left
                        // to the startForResult callback.
                        TextButton(
                            onClick = {
                                analytics.onConsentAdjustClicked()
                                val intent =
                                    Intent(this@ConsentActivity, BackBtnWithTitleActivity::class.java)
                                intent.putExtra(
                                    "fragment",
                                    "INTEGRITY"
                                )
                                intent.putExtra(
                                    "showSaveButton",
                                    true
                                )
                                intent.putExtra(
                                    "local_topics_section_title",
                                    "Anpassa"
                                )
                                startForResult.launch(intent)
                            },
                            modifier = Modifier.fillMaxWidth(),
                            content = customizeLabel
                        )
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Tracking is done on resume rather than in onCreate, so it also fires when the user
        // returns to this screen.
        analytics.trackFragment(trackableValues)
    }

    companion object {
        /**
         * Starts the consent screen with a bare intent and no extras or flags.
         */
        fun open(context: Context) {
            context.startActivity(Intent(context, ConsentActivity::class.java))
        }
    }
}

/**
 * Lays out caller-supplied text and button slots inside one vertically scrolling column.
 */
@Composable
fun PrivacyContent(
    modifier: Modifier = Modifier,
    textContent: @Composable ColumnScope.() -> Unit,
    buttonContent: @Composable ColumnScope.() -> Unit
) {
    // The caller's modifier is chained after background, so padding such as the Scaffold insets
    // indents the content while the background still fills the whole area.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .background(svtColors.primaryBackground)
            .then(modifier)
    ) {
        // Text is capped at 500dp wide and centred, so on wide screens it does not stretch edge to
        // edge.
        Column(
            modifier = Modifier
                .widthIn(max = 500.dp)
                .align(Alignment.CenterHorizontally)
                .padding(20.dp)
        ) {
            textContent()
        }
        // The weighted spacer sits between the text and the buttons and takes whatever height the
        // column leaves for it.
        Spacer(modifier = Modifier.weight(1f))
        // widthIn comes before the paddings, so the 44dp horizontal padding is taken inside the
        // 400dp cap. That leaves the buttons at most 400 − 88 = 312dp wide.
        Column(
            modifier = Modifier
                .widthIn(max = 400.dp)
                .align(Alignment.CenterHorizontally)
                .padding(top = 8.dp)
                .padding(bottom = 24.dp)
                .padding(horizontal = 44.dp)
        ) {
            buttonContent()
        }
    }
}

/**
 * Draws a clickable privacy-policy link whose trailing icon scales with the given sizes.
 */
@Composable
fun CookieLink(
    modifier: Modifier = Modifier,
    fontSize: TextUnit = 16.sp,
    iconSize: TextUnit = 16.sp,
    alignment: PlaceholderVerticalAlign = PlaceholderVerticalAlign.TextCenter
) {

    // Captured during composition because the click lambda below runs outside composition and
    // cannot read LocalContext.
    val context = LocalContext.current
    val di = LocalDi.current
    // Resolved through the DI container supplied by LocalDi, since a composable has no DIAware
    // owner.
    val analytics: IAnalytics by di.instance()

    Text(
        text = buildAnnotatedString {
            withStyle(style = SpanStyle(textDecoration = TextDecoration.Underline)) {
                append("Mer om hur vi behandlar vi din data")
            }
            // Only the link text is underlined. The space and the icon are appended outside
            // withStyle and stay undecorated.
            append(" ")
            // The id must match the key in the inlineContent map below, or the icon slot is left
            // empty. "external link" is the alternate text used for the placeholder.
            appendInlineContent("inlineContent", "external link")
        },
        inlineContent = mapOf(
            "inlineContent" to InlineTextContent(
                Placeholder(
                    width = iconSize,
                    height = iconSize,
                    placeholderVerticalAlign = alignment
                ),
                children = externalLinkIcon
            )
        ),
        style = TextStyle(
            color = svtColors.primaryIconText,
            fontSize = fontSize,
            lineHeight = 21.sp
        ),
        modifier = Modifier
            .then(modifier)
            .clickable {
                // The browser is opened first and the analytics event is logged after it, on every
                // tap.
                context.openBrowser("https://www.newsapp.example/kontakt/cookies-och-personuppgifter")
                analytics.onIntegrityPolicyOpened()
            }
    )
}
