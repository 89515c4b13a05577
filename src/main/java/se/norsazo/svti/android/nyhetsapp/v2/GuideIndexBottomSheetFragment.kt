package se.norsazo.svti.android.nyhetsapp.v2

import android.app.Dialog
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import org.kodein.di.DIAware
import org.kodein.di.android.x.closestDI
import org.kodein.di.direct
import org.kodein.di.instance
import se.norsazo.svti.android.nyhetsapp.IRouter
import se.norsazo.svti.android.nyhetsapp.compose.SvtTheme
import se.norsazo.svti.android.nyhetsapp.databinding.FragmentBottomSheetBinding
import se.norsazo.svti.android.nyhetsapp.dependecy.RouterParams
import se.norsazo.svti.android.nyhetsapp.util.IPreferenceManager
import se.norsazo.svti.android.nyhetsapp.util.isDarkMode
import se.norsazo.svti.android.nyhetsapp.v2.service.IColorService
import unnamed.applyThemeOnIcons
import unnamed.dpToPixels
import viewmodels.GuideIndex

/**
 * Bottom sheet listing the guide index. The choice goes back to the parent fragment as a fragment
 * result.
 */
class GuideIndexBottomSheetFragment : BottomSheetDialogFragment(), DIAware {

    private lateinit var binding: FragmentBottomSheetBinding

    override val di by closestDI()
    internal val colorService: IColorService by instance()
    val preferenceManager: IPreferenceManager by instance()

    /**
     * Lazy so the router is only built on first use, once the fragment has a context to pass in.
     */
    private val router: IRouter by lazy {
        di.direct.instance(arg = RouterParams(context))
    }

    /**
     * Plain properties that are not saved in the arguments, so they are null whenever the fragment
     * is recreated without the caller setting them again.
     */
    var guideIndex: GuideIndex? = null
    var currentSectionId: String? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentBottomSheetBinding.inflate(
            layoutInflater,
            container,
            false
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.sheetContent.apply {
            // Ties the composition to the fragment's view lifecycle, so it is disposed along with
            // the view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // With no index there is nothing to list, so the sheet closes instead of showing
                // empty.
                if(guideIndex == null) dismiss()
                guideIndex?.let {
                    SvtTheme(context = requireContext()) {
                        // The parent must listen for the result key "guideIndex" and read
                        // "selectedGuideIndex" from the bundle.
                        GuideIndexContent(
                            selectedGuideIndex = it,
                            currentSectionId = currentSectionId,
                            colorService = colorService,
                            onIndexChosen = { newGuideIndex ->
                                val bundle = Bundle()
                                bundle.putString("selectedGuideIndex", newGuideIndex)
                                parentFragmentManager.setFragmentResult("guideIndex", bundle)
                                dismiss()
                            }
                        )
                    }
                }
            }
        }

        applyColors()
    }

    private fun applyColors() {
        // Only a GradientDrawable background is recoloured; any other background keeps its own
        // colour.
        val shape = binding.bottomSheet.background as? GradientDrawable
        shape?.setColor(
            colorService.getColor("primarySeparatorBackground")
        )

        dialog?.window?.setNavigationBarColor(
            colorService.getColor("primarySeparatorBackground")
        )

        dialog?.window?.applyThemeOnIcons(
            preferenceManager.isDarkMode()
        );
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        (dialog as? BottomSheetDialog)?.behavior?.let { behavior ->
            val screenHeightDp = requireContext().resources.configuration.screenHeightDp
            // For example, a 800 dp tall screen gives a 560 dp peek height. toInt truncates any
            // fraction.
            val peekHeightDp = (screenHeightDp * 0.7).toInt()
            behavior.peekHeight = peekHeightDp.dpToPixels(requireContext())
        }
        return dialog
    }
}
