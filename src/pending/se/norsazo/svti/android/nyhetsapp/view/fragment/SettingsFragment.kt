/*
 * Builds a settings screen as a Groupie list of rows that is rebuilt from scratch on every resume,
 * where each row opens another screen, the system settings, an email draft or an AlertDialog
 * picker. Collaborators come from the nearest Kodein container. The environment and start-page
 * dialogs keep the user's pending choice in a shared field, and the theme dialog keeps it in a
 * local variable. A choice is written to preferences only when OK is pressed, after which
 * setColors recolours the list and rebuilds it. Tracker calls run only when the remote datalake
 * flag is on, and EventBus events mark dialogs opening and closing.
 */
package se.norsazo.svti.android.nyhetsapp.view.fragment

import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.content.pm.PackageInfoCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.xwray.groupie.GroupieAdapter
import org.greenrobot.eventbus.EventBus
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.android.x.closestDI
import org.kodein.di.instance
import se.norsazo.datacollector.Tracker
import se.norsazo.svti.android.nyhetsapp.R
import se.norsazo.svti.android.nyhetsapp.databinding.DialogTitleBinding
import se.norsazo.svti.android.nyhetsapp.databinding.SettingsRecyclerFragmentBinding
import se.norsazo.svti.android.nyhetsapp.events.EventContactUsOpened
import se.norsazo.svti.android.nyhetsapp.events.EventIntegrityPolicyOpened
import se.norsazo.svti.android.nyhetsapp.events.EventSettingsOpened
import se.norsazo.svti.android.nyhetsapp.events.EventStartSidaOpened
import se.norsazo.svti.android.nyhetsapp.notification.IFCMManager
import se.norsazo.svti.android.nyhetsapp.util.ColorScheme
import se.norsazo.svti.android.nyhetsapp.util.IPreferenceManager
import se.norsazo.svti.android.nyhetsapp.util.IRemoteConfigurationManager
import se.norsazo.svti.android.nyhetsapp.util.IntentUtil
import se.norsazo.svti.android.nyhetsapp.v2.ContentActivity
import se.norsazo.svti.android.nyhetsapp.v2.service.IColorService
import se.norsazo.svti.android.nyhetsapp.view.activity.BackBtnWithTitleActivity

class SettingsFragment : Fragment(), DIAware {
    /**
     * Assigned in onCreateView, so any use before the view exists throws because the property is
     * lateinit.
     */
    private lateinit var binding: SettingsRecyclerFragmentBinding
    /**
     * Pending selection shared by the environment and start-page dialogs. It is reset to the
     * stored preference when a dialog opens, overwritten on each tap and committed only on OK.
     */
    private var indexDefaultValue: Int = 0
    val preferenceManager: IPreferenceManager by instance()

    private val remoteConfigManager: IRemoteConfigurationManager by instance()
    val colorService: IColorService by instance()
    /**
     * One adapter for the fragment's lifetime. It is attached in onViewCreated, and addRows clears
     * and refills it.
     */
    val adapter = GroupieAdapter()

    /* Datalake */

    val tracker: Tracker by instance()
    /**
     * Set to true when the start-page or theme dialog opens, and set back to false by
     * startSidaDialogCancelled on dismiss.
     */
    private var startSidaSettingsVisible = false

    private val fcmManager: IFCMManager by instance()
    /**
     * The instance() delegates above resolve through this container, so they can only be read once
     * the fragment can reach its context's DI.
     */
    override val di: DI by closestDI()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        binding = SettingsRecyclerFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.settingsRecycler.adapter = adapter
        binding.settingsRecycler.layoutManager = LinearLayoutManager(activity)
    }

    override fun onResume() {
        super.onResume()
        // addRows runs here, and setColors calls it again, so the list is rebuilt from current
        // preferences and colours every time the screen returns.
        addRows()
        setColors()
        adapter.notifyDataSetChanged()
    }

    override fun onStart() {
        super.onStart()

        // The view is tracked only when the remote configuration enables datalake.
        if (remoteConfigManager.getDatalake()) {
            tracker.trackView(
                "settings-entered",
                trackingLevel = "main",
                viewLabel = "settings"
            )
        }
    }

    /**
     * Clearing first stops repeated calls from stacking duplicate rows. The order of the add calls
     * is the order shown on screen.
     */
    private fun addRows() {
        adapter.clear()
        adapter.add(
            SettingsTitleRow(
                "ANPASSA",
                colorService
            )
        )
        adapter.add(
            ExpandableSettingsRow(
                "Notiser",
                "Ställ in vilka notiser du vill få.", R.drawable.ic_notif_settings,
                colorService,
                {
                    // BackBtnWithTitleActivity reads the integer in the "fragment" extra to decide
                    // which screen to host.
                    val intent = Intent(activity, BackBtnWithTitleActivity::class.java)
                    intent.putExtra("fragment", 6)
                    startActivity(intent)
                })
        )


        // With no context the comparison is false, so the start-page row appears only when the
        // lokalEnabled resource is true.
        if (context?.resources?.getBoolean(R.bool.lokalEnabled) == true) {
            adapter.add(
                ExpandableSettingsRow(
                    "Startsida",
                    "Ställ in vilken sida som visas när du öppnar appen.", R.drawable.ic_start_icon,
                    colorService,
                    {
                        createSelectStartOptions()

                    })
            )
        }

        adapter.add(
            ExpandableSettingsRow(
                "Textstorlek",
                "Ändra textstorlek i systeminställningar.", R.drawable.ic_text_size,
                colorService, {
                    // Text size follows the system, so this row opens the accessibility settings
                    // instead of an in-app control.
                    startActivity(Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS))
                })
        )

        adapter.add(
            ExpandableSettingsRow(
                "Färgtema",
                "Välj hur du vill att din app ska se ut.", R.drawable.ic_darkmodeicon,
                colorService, {
                    createThemeOptions()
                })
        )

        adapter.add(
            ExpandableSettingsRow(
                "Historik", "Anpassa eller rensa din artikelhistorik",
                R.drawable.ic_icon_history,
                colorService, {
                    val intent = Intent(activity, BackBtnWithTitleActivity::class.java)
                    intent.putExtra("fragment", 10)
                    startActivity(intent)
                })
        )

        adapter.add(
            SettingsTitleRow(
                "OM APPEN",
                colorService
            )
        )
        adapter.add(
            ExpandableSettingsRow(
                "Kontakta oss",
                "Tipsa oss om förbättringar av appen eller rapportera buggar.", R.drawable.icon_mail,
                colorService, {
                    activity?.let {
                        // The email body carries the SDK level, model, brand and device name so
                        // reports include device details.
                        IntentUtil.sendEmail(
                            it, "kontakt@newsco.example",
                            "Enhetsinformation: \nOS:" + Build.VERSION.SDK_INT + " - Model: " +
                                    Build.MODEL + " - " + Build.BRAND + " - " +
                                    Build.DEVICE + " - App:2012015654"
                        )

                        // Posted only when an activity exists, right after the email intent is
                        // sent.
                        EventBus.getDefault().post(EventContactUsOpened())
                    }
                })
        )

        // With no context this is null, and null is not equal to "sport", so the guide row is
        // still added.
        val type = context?.resources?.getString(R.string.app_type)
        if (type != "sport") {
            adapter.add(
                ExpandableSettingsRow(
                    "Snabbguide",
                    "Upptäck de bästa funktionerna i appen.", R.drawable.ic_icon_snabbguide,
                    colorService, {
                        activity?.let {
                            startActivity(IntentUtil.getOnboardingIntent(it, true))
                        }
                    })
            )
        }

        adapter.add(
            ExpandableSettingsRow(
                "Integritetspolicy",
                "Läs mer om NewsCo:s policy.", R.drawable.ic_policy,
                colorService, {
                    activity?.let {
                        ContentActivity.open(it, "https://www.newsco.example/cookies-och-personuppgifter")
                                EventBus.getDefault().post(EventIntegrityPolicyOpened())
                    }
                })
        )


        // Without a context, info is null and both the version name and the version code become
        // null.
        val info = context?.packageManager?.getPackageInfo(context?.packageName ?: "", 0)
        val versionName: String? = info?.versionName
        // PackageInfoCompat returns the version code as a long on every API level.
        val verionCode: Long? = info?.let { PackageInfoCompat.getLongVersionCode(it) }

        // Each tap appends a version-code row, an environment picker and a notification row to the
        // end of the list. Repeated taps append more copies until the next addRows clears them.
        adapter.add(
            VersionNumberRow(
                "Version: $versionName", colorService,
                {
                    val versionSettings = VersionNumberRow("Version code: $verionCode", colorService, {})
                    adapter.add(versionSettings)

                    adapter.add(
                        ExpandableSettingsRow(
                            "Environment",
                            "Please select environment for app", R.drawable.ic_info_icon,
                            colorService, { createSelectEnvOptions() })
                    )

                    adapter.add(SettingsNotificationRow(colorService))
                    adapter.notifyDataSetChanged()
                    // Scrolls to the version-code row that was just appended, so the revealed rows
                    // come into view.
                    binding.settingsRecycler.scrollToPosition(adapter.getAdapterPosition(versionSettings))
                })
        )
    }

    /**
     * Applies the host activity's colours when it is a BackBtnWithTitleActivity, then sets the
     * list background. It rebuilds the rows so each one picks up the current colorService values.
     */
    private fun setColors() {
        (activity as? BackBtnWithTitleActivity)?.applyRelevantColors()
        binding.settingsRecycler.setBackgroundColor(colorService.getColor(ColorScheme.primaryBackground.name))
        addRows()
    }

    /**
     * List positions 0, 1 and 2 (Prod, Stage, Dev) are used directly as the integer stored in
     * preferenceManager.env.
     */
    private fun createSelectEnvOptions() {
        val builder = context?.let { AlertDialog.Builder(it) }
        val binding = DialogTitleBinding.inflate(LayoutInflater.from(context))
        binding.titleTextView.text = "ENV"
        binding.titleTextView.setTextColor(colorService.getColor(ColorScheme.primaryIconText.name))
        builder?.setCustomTitle(binding.root)

        val items = ArrayList<String>()
        items.add("Prod")
        items.add("Stage")
        items.add("Dev")
        // The pending choice starts at the stored environment, so pressing OK without tapping
        // changes nothing.
        indexDefaultValue = preferenceManager.env

        builder?.setNegativeButton("AVBRYT") { dialogInterface, _ ->
            dialogInterface.dismiss()
        }

        builder?.setPositiveButton("OK") { dialogInterface, _ ->
            if (preferenceManager.env != indexDefaultValue) {
                preferenceManager.env = indexDefaultValue
                fcmManager.cacheNotificationSections(preferenceManager.env)

                // The production datalake URL is used only when isProductionApi is true, and the
                // stage URL otherwise.
                val baseUrl =
                    if (preferenceManager.isProductionApi) {
                        remoteConfigManager.getDatalakeBaseUrl()
                    } else {
                        //return stage env if running on dev or stage
                        remoteConfigManager.getDatalakeBaseUrlStage()
                    }

                tracker.updateServerBaseUrl(baseUrl)
            }
            // The list is recoloured and rebuilt on OK even when the environment did not change.
            setColors()
            dialogInterface.dismiss()
        }

        val adapter = context?.let { DialogAdapter(it, items, colorService) }
        // The stored value marks the checked item. Tapping only updates the pending choice and
        // does not close the dialog.
        builder?.setSingleChoiceItems(
            adapter,
            preferenceManager.env
        ) { _, which -> indexDefaultValue = which }
        var dialog = builder?.show()
        // The background is set after show, once the dialog's window exists.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(colorService.getColor(ColorScheme.secondaryBackground.name)))
    }

    private fun createSelectStartOptions() {
        val builder = context?.let { AlertDialog.Builder(it) }
        val binding = DialogTitleBinding.inflate(LayoutInflater.from(context))
        binding.titleTextView.text = "Välj Startsida"
        binding.titleTextView.setTextColor(colorService.getColor(ColorScheme.primaryIconText.name))
        builder?.setCustomTitle(binding.root)

        val items = ArrayList<String>()
        items.add("Start")

        // When present, "Lokalt" sits at index 1, and that index is what selectedStartPage stores.
        if (resources.getBoolean(R.bool.lokalEnabled)) {
            items.add("Lokalt")
        }

        preferenceManager.selectedStartPage

        indexDefaultValue = preferenceManager.selectedStartPage

        builder?.setNegativeButton("AVBRYT") { dialogInterface, _ ->
            dialogInterface.dismiss()
        }

        // The pending index is written without comparing it to the stored value, then the list is
        // rebuilt.
        builder?.setPositiveButton("OK") { dialogInterface, _ ->
            preferenceManager.selectedStartPage = indexDefaultValue
            setColors()
            dialogInterface.dismiss()
        }

        val adapter = context?.let { DialogAdapter(it, items, colorService) }
        builder?.setSingleChoiceItems(
            adapter,
            preferenceManager.selectedStartPage
        ) { _, which -> indexDefaultValue = which }
        var dialog = builder?.show()
        dialog?.window?.setBackgroundDrawable(ColorDrawable(colorService.getColor(ColorScheme.secondaryBackground.name)))

        // This reuses the "settings-entered" view with the start-page tracking level, guarded by
        // the same datalake flag.
        if (remoteConfigManager.getDatalake()) {
            tracker.trackView(
                "settings-entered",
                trackingLevel = "start-page",
                viewLabel = "settings"
            )
        }

        EventBus.getDefault().post(EventStartSidaOpened())
        // Marks the start-page dialog as open. The dismiss listener below clears this mark.
        startSidaSettingsVisible = true

        // OK, AVBRYT and a tap outside all dismiss the dialog, so every close path posts
        // EventSettingsOpened.
        dialog?.setOnDismissListener(DialogInterface.OnDismissListener {
            startSidaDialogCancelled()
        })
    }

    private fun createThemeOptions() {
        var builder = context?.let { AlertDialog.Builder(it) }
        val binding = DialogTitleBinding.inflate(LayoutInflater.from(context))
        binding.titleTextView.text = "Färgtema"
        binding.titleTextView.setTextColor(colorService.getColor(ColorScheme.primaryIconText.name))
        builder?.setCustomTitle(binding.root)

        val items = ArrayList<String>()
        items.add("Ljust") // if version less than Q then it only has 2 options light/dark set light index 0
        items.add("Mörkt")

        // From Android Q on, a third "follow system" option sits at index 2. Below Q, "default" is
        // shown as Ljust at index 0.
        val defaultIndex = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            2
        } else {
            0
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            items.add("Följ systeminställningar")
        }

        // To prevent color changes when toggling theme to see result
        // persist the state here.
        // This will be stored to prefmanager when "OK" is pressed.
        var checkedTheme = preferenceManager.rawThemeVaule

        builder?.setNegativeButton("AVBRYT") { dialogInterface, _ ->
            dialogInterface.dismiss()
        }

        // Stores the theme string, not the list index, then rebuilds the list with the new
        // colours.
        builder?.setPositiveButton("OK") { dialogInterface, _ ->
            preferenceManager.theme = checkedTheme
            dialogInterface.dismiss()
            setColors()
        }

        val adapter = context?.let { DialogAdapter(it, items, colorService) }
        // Maps the stored string to a row; for example, "dark" becomes 1. Below Q, a stored
        // "default" checks row 0 but stays "default" unless a row is tapped, so OK alone keeps
        // "default".
        builder?.setSingleChoiceItems(
            adapter,
            when (checkedTheme) {
                "light" -> 0
                "dark" -> 1
                "default" -> defaultIndex
                else -> defaultIndex
            }
        ) { _, which ->
            when (which) {
                // Tapping row 0 stores the "light" string, which is independent of the API level.
                0 -> checkedTheme = "light"
                1 -> checkedTheme = "dark"
                // Index 2 exists only on Q and newer, where it means following the system theme.
                2 -> checkedTheme = "default"
                else -> checkedTheme = "default"
            }
        }
        // The dialog is created and then shown, so its window exists when the background is set
        // next.
        val dialog = builder?.create()
        dialog?.show()
        dialog?.window?.setBackgroundDrawable(ColorDrawable(colorService.getColor(ColorScheme.secondaryBackground.name)))

        // EventStartSidaOpened is posted here too, in the same way as when the start-page dialog
        // opens.
        EventBus.getDefault().post(EventStartSidaOpened())

        if (remoteConfigManager.getDatalake()) {
            tracker.trackView(
                "settings-entered",
                trackingLevel = "theme",
                viewLabel = "settings"
            )
        }

        // The same flag as the start-page dialog is set here, and the dismiss listener below
        // clears it.
        startSidaSettingsVisible = true

        dialog?.setOnDismissListener(DialogInterface.OnDismissListener {
            startSidaDialogCancelled()
        })
    }

    /**
     * Runs on every dismissal of the start-page and theme dialogs. It clears the open flag and
     * announces that the settings view is active again.
     */
    private fun startSidaDialogCancelled() {
        startSidaSettingsVisible = false
        EventBus.getDefault().post(EventSettingsOpened())
    }

}
