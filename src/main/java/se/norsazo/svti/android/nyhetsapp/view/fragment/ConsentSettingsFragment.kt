package se.norsazo.svti.android.nyhetsapp.view.fragment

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
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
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
import se.norsazo.svti.android.nyhetsapp.v2.database.IHistoryRepository
import unnamed.getAnalytics

/**
 * Consent settings screen, shown either with a save button (a dialog step) or as a plain settings
 * page. The EXTRA_SHOW_SAVE_BUTTON argument picks between the two.
 */
class ConsentSettingsFragment : Fragment(), DIAware, Trackable {
    override val di by closestDI()
    /**
     * Lazy because it depends on showSaveButton, which reads the fragment arguments. It is first
     * read in onResume, once the arguments are set.
     */
    override val trackableValues: TrackableValues by lazy {
        if (showSaveButton)
            TrackableValues("Anpassa", "consent_settings_dialog", "navigationssida")
        else
            TrackableValues("Integritet", "consent_settings", "navigationssida")
    }
    /**
     * A missing arguments bundle or a missing key both mean false, the settings-page variant.
     */
    internal val showSaveButton: Boolean by lazy { arguments?.getBoolean(EXTRA_SHOW_SAVE_BUTTON, false) ?: false }
    internal val preferenceManager: IPreferenceManager by instance()
    private val historyRepository: IHistoryRepository by instance()
    private val tracker: Tracker by instance()
    private val abisko: IAbisko by instance()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        return ComposeView(context).apply {
            // Disposes the composition with the fragment's view lifecycle, so a view recreated
            // from the back stack gets a fresh composition.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                SvtTheme(this@ConsentSettingsFragment, this@ConsentSettingsFragment.requireContext()) {
                    ConsentSettingsContent(this@ConsentSettingsFragment)
                }
            }
        }
    }

    /**
     * The preference is stored first, then both trackers are told. Only revoking consent clears
     * history. Granting it leaves history untouched.
     */
    internal fun setConsent(consent: Boolean) {
        preferenceManager.allowTracking = consent
        tracker.updateUserConsent(consent)
        abisko.updateUserConsent(consent)
        if (!consent) historyRepository.cleanHistory()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back to this screen is tracked again.
        analytics.trackFragment(trackableValues)
    }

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

    @Composable
    fun ExpandableListItem(
        title: String,
        description: String,
        trailingItem: @Composable () -> Unit = {},
        expandedBody: @Composable () -> Unit = {}
    ) {
        // Held with remember, not rememberSaveable, so every item starts collapsed again when the
        // view is recreated.
        var expanded by remember { mutableStateOf(false) }
        // Flips the arrow icon when the item is expanded
        val angle by animateFloatAsState(
            if (expanded) 180f else 0f,
            tween(300),
            label = "Angle icon rotation"
        )
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { expanded = !expanded }
                .semantics {
                    // Screen readers get only the action that matches the current state. Returning
                    // true reports the action as handled.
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
                // The 44dp minimum keeps the header row a usable touch target even with a one-line
                // title.
                Row(
                    modifier = Modifier.heightIn(min = 44.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // No description, because the title and the expand or collapse action already
                    // describe the item.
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
        // This sits outside the clickable Column, so taps inside the expanded body do not toggle
        // the item. The caller's layout decides where it goes.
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
