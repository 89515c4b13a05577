/*
 * Shows the app's data-storage consent screen as Compose content inside a fragment, in one of two
 * modes chosen by a boolean argument. In the settings-page mode a flip of the toggle applies
 * consent at once. In the dialog mode the choice is applied only when the save button is pressed,
 * and the hosting activity is then finished with RESULT_OK. The fragment supplies injected
 * services, the consent side effects in setConsent and reusable expandable-row composables, while
 * the top-level functions build the screen and share one MutableState for the toggle between the
 * text part and the button part.
 */
package se.norsazo.svti.android.nyhetsapp.view.fragment

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.collapse
import androidx.compose.ui.semantics.expand
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.Fragment
import org.kodein.di.DIAware
import org.kodein.di.android.x.closestDI
import org.kodein.di.instance
import se.norsazo.datacollector.Tracker
import se.norsazo.svti.android.nyhetsapp.R
import se.norsazo.svti.android.nyhetsapp.compose.LocalColorService
import se.norsazo.svti.android.nyhetsapp.compose.SvtTheme
import se.norsazo.svti.android.nyhetsapp.compose.background
import se.norsazo.svti.android.nyhetsapp.statistics.IAbisko
import se.norsazo.svti.android.nyhetsapp.util.ColorScheme
import se.norsazo.svti.android.nyhetsapp.util.IPreferenceManager
import se.norsazo.svti.android.nyhetsapp.view.activity.CookieLink
import se.norsazo.svti.android.nyhetsapp.view.activity.PrivacyContent
import se.norsazo.svti.android.nyhetsapp.v2.database.IHistoryRepository
import unnamed.getAnalytics

/**
 * Gets the dialog mode only when its arguments carry EXTRA_SHOW_SAVE_BUTTON set to true; with no
 * arguments or no key it behaves as the settings page.
 */
class ConsentSettingsFragment : Fragment(), DIAware, Trackable {
    override val di by closestDI()
    /**
     * First read in onResume and then cached, so the reported screen is fixed for this instance;
     * for example, with the save button shown it always reports "Anpassa" and
     * "consent_settings_dialog".
     */
    override val trackableValues: TrackableValues by lazy {
        if (showSaveButton)
            TrackableValues("Anpassa", "consent_settings_dialog", "navigationssida")
        else
            TrackableValues("Integritet", "consent_settings", "navigationssida")
    }
    /**
     * Missing arguments and a missing key both give false, so the default is the settings-page
     * mode.
     */
    internal val showSaveButton: Boolean by lazy { arguments?.getBoolean(EXTRA_SHOW_SAVE_BUTTON, false) ?: false }
    /**
     * Internal rather than private so that ConsentSettingsContent, outside the class, can read
     * allowTracking for the toggle's first value.
     */
    internal val preferenceManager: IPreferenceManager by instance()
    private val historyRepository: IHistoryRepository by instance()
    private val tracker: Tracker by instance()
    private val abisko: IAbisko by instance()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        return ComposeView(context).apply {
            // Ties disposal of the composition to the lifecycle of the view tree, so the content
            // is torn down with the fragment's view rather than with the fragment.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                SvtTheme(this@ConsentSettingsFragment.requireContext()) {
                    ConsentSettingsContent(this@ConsentSettingsFragment)
                }
            }
        }
    }

    /**
     * Sends one decision to every consumer in order: the stored preference, the tracker and the
     * statistics service. Withdrawing consent also clears reading history, but granting it leaves
     * history as it is. Calling twice with false repeats every update and clears history again.
     */
    internal fun setConsent(consent: Boolean) {
        preferenceManager.allowTracking = consent
        tracker.updateUserConsent(consent)
        abisko.updateUserConsent(consent)
        if (!consent) historyRepository.cleanHistory()
    }

    override fun onResume() {
        super.onResume()
        // Runs on each resume, so coming back to the screen logs another screen view.
        getAnalytics().trackFragment(trackableValues)
    }

    /**
     * The 20 dp vertical padding lands on both sides of the 1 dp line, giving 41 dp between
     * neighbouring items.
     */
    @Composable
    fun ExpandableListDivider() {
        Column {
            Divider(
                modifier = Modifier.fillMaxWidth().padding(vertical = 20.dp),
                thickness = 1.dp,
                color = LocalColorService.current.getComposeColor("primaryDivider")
            )
        }
    }

    /**
     * The expanded flag is remembered per call site, so each item starts collapsed and toggles on
     * its own. Because it uses remember and not a saveable state, it resets to collapsed when the
     * activity is recreated.
     */
    @Composable
    fun ExpandableListItem(
        title: String,
        description: String,
        trailingItem: @Composable () -> Unit = {},
        expandedBody: @Composable () -> Unit = {}
    ) {
        var expanded by remember { mutableStateOf(false) }
        // Flips the arrow icon when the item is expanded
        val angle by animateFloatAsState(
            if (expanded) 180f else 0f,
            tween(300),
            label = "Angle icon rotation"
        )
        // The whole header and description area is the tap target for toggling.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { expanded = !expanded }
                .semantics {
                    // Offers accessibility services only the action that matches the current
                    // state: collapse when open, expand when closed. Each lambda returns true to
                    // report the action as handled.
                    if (expanded) {
                        collapse {
                            expanded = false
                            true
                        }
                    } else {
                        expand {
                            expanded = true
                            true
                        }
                    }
                }
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Keeps the title row at least 44 dp tall even when the title fits on one short
                // line.
                Row(
                    modifier = Modifier.heightIn(min = 44.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Rotating about the x axis by 180 degrees turns the down arrow upside down.
                    // The description is null because the state is exposed through the expand and
                    // collapse actions.
                    Icon(
                        painter = painterResource(R.drawable.ic_angle_down_regular),
                        contentDescription = null,
                        modifier = Modifier
                            .graphicsLayer(rotationX = angle)
                            .padding(end = 8.dp)
                    )
                    Text(
                        text = title,
                        modifier = Modifier,
                        fontWeight = FontWeight.Bold,
                        lineHeight = 21.sp
                    )
                }
                trailingItem()
            }
            Spacer(Modifier.height(4.dp))
            Text(
                text = description,
                fontSize = 14.sp,
                lineHeight = 18.sp
            )
        }
        // Placed after the clickable Column rather than inside it, so taps inside the expanded
        // body do not collapse the item.
        AnimatedVisibility(
            visible = expanded,
            enter = expandVertically(),
            exit = shrinkVertically()
        ) {
            expandedBody()
        }
    }

    @Composable
    fun ExpandedBody(title: String, body: String) {
        // The background comes before the padding, so it also fills the padded area. Merging
        // descendants lets a screen reader read the title and body as one element.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(ColorScheme.secondaryBackground)
                .semantics(mergeDescendants = true) {}
                .padding(start = 12.dp, top = 8.dp, end = 12.dp, bottom = 12.dp)
        ) {
            Text(
                text = title,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 21.sp
            )
            Spacer(Modifier.height(4.dp))
            Text(
                text = body,
                fontSize = 12.sp,
                lineHeight = 16.sp
            )
        }
    }

    companion object {
        const val EXTRA_SHOW_SAVE_BUTTON = "showSaveButton"
    }
}

/**
 * The screen's content: the texts with the consent toggle above, the save button below. Both parts
 * share one toggle state, which starts unchecked while the save button is shown.
 */
@Composable
internal fun ConsentSettingsContent(fragment: ConsentSettingsFragment) {
    // Outside the dialog mode the toggle copies allowTracking as it was at first composition.
    // Because remember has no key, later changes to the preference made elsewhere are not picked
    // up here.
    val consent = remember {
        mutableStateOf(if (fragment.showSaveButton) false else fragment.preferenceManager.allowTracking)
    }
    // Both slots get the same state object, so the save button stores exactly what the switch last
    // set.
    PrivacyContent(
        textContent = { PrivacyTitle(fragment, consent) },
        buttonContent = { PrivacyBody(fragment, consent) }
    )
}

/**
 * The data storage the app does, as expandable items. On the settings page a change of the toggle
 * is stored at once; in the dialog step it waits for the save button.
 */
@Composable
private fun PrivacyTitle(fragment: ConsentSettingsFragment, consent: MutableState<Boolean>) = with(fragment) {
    // The with(fragment) receiver lets this function call the fragment's member composables and
    // setConsent without qualifying them.
    Text(
        text = "För att du ska få en så bra upplevelse som möjligt lagrar vi data på din enhet. Viss datalagring är nödvändig för att appen ska fungera medan annan är valbar.",
        modifier = Modifier.padding(bottom = 20.dp),
        lineHeight = 21.sp
    )
    ExpandableListItem(
        title = "Nödvändig datalagring",
        description = "Krävs för att appen ska fungera och kan inte stängas av.",
        trailingItem = { Text(text = "Alltid på", fontSize = 14.sp) },
        expandedBody = {
            ExpandedBody(
                "Inställningar",
                "Dina val i appen, till exempel startsida, utseende och sparade artiklar, lagras på din enhet."
            )
        }
    )
    ExpandableListDivider()
    // The analytics event fires on every flip in both modes, before any consent is applied. In the
    // dialog mode only the local state changes until Spara is pressed.
    ExpandableListItem(
        title = "Användarupplevelse",
        description = "Används för att utveckla och förbättra appen och för att anpassa innehåll och funktioner.",
        trailingItem = {
            Switch(
                checked = consent.value,
                onCheckedChange = {
                    consent.value = it
                    getAnalytics().onUserExperienceConsentToggleChanged(it)
                    if (!showSaveButton) setConsent(it)
                }
            )
        },
        expandedBody = {
            ExpandedBody(
                "Statistik, experiment och historik",
                "Vi mäter hur appen används, testar nya funktioner på en del av användarna och sparar din läshistorik på enheten."
            )
        }
    )
    ExpandableListDivider()
    CookieLink()
}

/**
 * In the dialog step: stores the toggle's value and closes the screen with RESULT_OK, which marks
 * the consent dialog answered.
 */
@Composable
private fun PrivacyBody(fragment: ConsentSettingsFragment, consent: MutableState<Boolean>) {
    // In the settings-page mode nothing is emitted here, because each flip has already been
    // applied.
    if (fragment.showSaveButton) {
        // Consent is stored before the activity is touched. If the fragment has no activity, the
        // result and finish calls are skipped, but the choice is still stored.
        Button(
            onClick = {
                fragment.setConsent(consent.value)
                fragment.getAnalytics().onConsentSaved()
                fragment.activity?.setResult(Activity.RESULT_OK)
                fragment.activity?.finish()
            },
            modifier = Modifier.fillMaxWidth()
        ) {
            Text("Spara")
        }
    }
}
