/*
 * Shows the history settings screen: a switch that mirrors and writes the history-enabled
 * preference, and a button that clears the stored reading history. Colours are looked up by key
 * from the colour service. The view is inflated in onCreateView and wired in onViewCreated, which
 * must come after it because that is when binding is set. onStart reports the screen to analytics
 * each time the fragment starts.
 */
package se.norsazo.svti.android.nyhetsapp.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.Fragment

import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.android.x.closestDI
import org.kodein.di.instance

import se.norsazo.svti.android.nyhetsapp.databinding.FragmentHistorySettingsBinding
import se.norsazo.svti.android.nyhetsapp.util.IPreferenceManager
import se.norsazo.svti.android.nyhetsapp.util.IRemoteConfigurationManager
import se.norsazo.svti.android.nyhetsapp.v2.database.IHistoryRepository
import se.norsazo.svti.android.nyhetsapp.v2.service.IColorService

import unnamed.getAnalytics

class HistorySettingsFragment : Fragment(), DIAware, Trackable {
    /**
     * Assigned in onCreateView, so it must not be read before that call.
     */
    private lateinit var binding: FragmentHistorySettingsBinding
    override val di: DI by closestDI()
    override val trackableValues: TrackableValues =
        TrackableValues("Historik", "history_options", "settings")
    private val colorService: IColorService by instance()
    private val preferenceManager: IPreferenceManager by instance()
    private val historyRepository: IHistoryRepository by instance()
    private val remoteConfigManager: IRemoteConfigurationManager by instance()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentHistorySettingsBinding.inflate(
            inflater,
            container,
            false
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.historySettingsBackground.setBackgroundColor(colorService.getColor("primaryBackground"))
        binding.enableHistoryLabel.setTextColor(colorService.getColor("primaryIconText"))
        binding.enableHistorySubtitle.setTextColor(colorService.getColor("primaryDivider"))
        binding.historySettingsDivider.setBackgroundColor(colorService.getColor("primaryDivider"))
        binding.wideViewShowMore.buttonText.setTextColor(colorService.getColor("primaryIconText"))
        binding.enableHistorySubtitle.setTextColor(colorService.getColor("secondaryGrayText"))
        // The switch is set from the stored preference before its listener is attached, so this
        // initial state is not written back to preferences.
        binding.enableHistorySwitch.isChecked = preferenceManager.historyEnabled
        binding.wideViewShowMore.buttonText.text = "RENSA TIDIGARE HISTORIK"
        binding.enableHistorySwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            preferenceManager.historyEnabled = isChecked
        }
        // A short tap never clears anything; it only shows a hint toast, and deletion needs the
        // long press below.
        binding.wideViewShowMore.buttonContainer.setOnClickListener {
            Toast.makeText(
                activity,
                "Håll inne knappen för att bekräfta radering.",
                Toast.LENGTH_SHORT
            )
                .show()
        }
        // Clears the history repository, logs the clearing to analytics and confirms with a toast.
        // Returning true consumes the long press, so the click listener does not also fire on
        // release.
        binding.wideViewShowMore.buttonContainer.setOnLongClickListener {
            historyRepository.cleanHistory()
            getAnalytics().onHistoryCleared()
            Toast.makeText(
                activity,
                "Din historik har raderats.",
                Toast.LENGTH_SHORT
            )
                .show()
            true
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so coming back to this screen is tracked again.
        getAnalytics().trackFragment(trackableValues)
    }
}
