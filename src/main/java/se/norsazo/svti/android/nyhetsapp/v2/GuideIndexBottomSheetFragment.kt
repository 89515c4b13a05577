/*
 * Shows a guide's section index in a bottom sheet and hands the chosen section back to the parent
 * fragment manager. The caller sets guideIndex and currentSectionId on the fragment before it is
 * shown. onViewCreated passes them into a Compose tree hosted in the inflated layout, and a null
 * guideIndex makes the sheet dismiss itself. Tapping a row posts a fragment result under the key
 * "guideIndex", with the section id under "selectedGuideIndex", and then dismisses the sheet. The
 * dialog's peek height and the list's starting scroll offset both come from 70% of the screen
 * height in dp, and all colours come from the injected colour service by key.
 */
package se.norsazo.svti.android.nyhetsapp.v2

import android.app.Dialog
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ListItem
import androidx.compose.material3.ListItemDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlin.math.roundToInt
import org.kodein.di.DIAware
import org.kodein.di.android.x.closestDI
import org.kodein.di.direct
import org.kodein.di.instance
import render.view.ParagraphView
import se.norsazo.svti.android.nyhetsapp.IRouter
import se.norsazo.svti.android.nyhetsapp.R
import se.norsazo.svti.android.nyhetsapp.compose.SvtTheme
import se.norsazo.svti.android.nyhetsapp.databinding.FragmentBottomSheetBinding
import se.norsazo.svti.android.nyhetsapp.dependecy.RouterParams
import se.norsazo.svti.android.nyhetsapp.util.IPreferenceManager
import se.norsazo.svti.android.nyhetsapp.util.isDarkMode
import se.norsazo.svti.android.nyhetsapp.v2.service.IColorService
import unnamed.applyThemeOnIcons
import unnamed.dpToPixels
import viewmodels.GuideIndex

class GuideIndexBottomSheetFragment : BottomSheetDialogFragment(), DIAware {

    /**
     * Assigned in onCreateView. Because it is lateinit, reading it any earlier throws.
     */
    private lateinit var binding: FragmentBottomSheetBinding

    /**
     * The container is looked up from the nearest enclosing context, and the instance() delegates
     * below resolve against it.
     */
    override val di by closestDI()
    internal val colorService: IColorService by instance()
    val preferenceManager: IPreferenceManager by instance()

    /**
     * Resolved through a factory binding that takes RouterParams wrapping the fragment's context.
     * It is lazy, so the context is read only on first access.
     */
    private val router: IRouter by lazy {
        di.direct.instance(arg = RouterParams(context))
    }

    /**
     * Must be assigned before the view is created. If it is still null when the composition runs,
     * the sheet dismisses itself instead of showing content.
     */
    var guideIndex: GuideIndex? = null
    /**
     * Id of the section to scroll to and mark with a check. A null or unmatched id leaves the list
     * at its start and marks no row.
     */
    var currentSectionId: String? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment framework attaches the returned root
        // itself.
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
            // The composition is disposed together with the fragment's view tree lifecycle, not
            // when the window detaches.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // Runs on every composition, so the sheet closes as soon as it composes without an
                // index.
                if(guideIndex == null) dismiss()
                guideIndex?.let {
                    SvtTheme(context = requireContext()) {
                        GuideIndexContent(
                            guideIndex = it,
                            currentSectionId = currentSectionId,
                            colorService = colorService,
                            clickCallback = { newGuideIndex ->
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

        // Runs after the content is set. The dialog already exists here, because onCreateDialog is
        // called before onCreateView.
        applyColors()
    }

    private fun applyColors() {
        // The background is tinted only when it is a GradientDrawable; any other drawable is left
        // as it is. The same separator colour key is used for the navigation bar below, so the
        // sheet and the bar match.
        val shape = binding.bottomSheet.background as? GradientDrawable
        shape?.setColor(
            colorService.getColor("primarySeparatorBackground")
        )

        dialog?.window?.setNavigationBarColor(
            colorService.getColor("primarySeparatorBackground")
        )

        // Status and navigation icons are themed light or dark according to the dark-mode setting
        // from the preference manager.
        dialog?.window?.applyThemeOnIcons(
            isDarkMode(preferenceManager)
        );
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        (dialog as? BottomSheetDialog)?.behavior?.let { behavior ->
            val screenHeightDp = requireContext().resources.configuration.screenHeightDp
            // Example: screenHeightDp 800 gives 560 dp, and toInt truncates any fraction. The dp
            // value is converted to pixels before it is assigned.
            val peekHeightDp = (screenHeightDp * 0.7).toInt()
            behavior.peekHeight = peekHeightDp.dpToPixels(requireContext())
        }
        return dialog
    }
}

@Composable
fun GuideIndexContent(
    guideIndex: GuideIndex,
    currentSectionId: String?,
    colorService: IColorService,
    clickCallback: ((sectionId: String) -> Unit),
) {
    // Value in dp, kept as a Double, using the same 70% factor as the dialog's peek height.
    val screenHeight =
        LocalContext.current.resources.configuration.screenHeightDp * .7
    // The result is -1 when no section matches, which includes a null currentSectionId.
    val sectionIndex =
        guideIndex.guideSections.indexOfFirst { it.id == currentSectionId }

    // An unmatched id starts the list at item 0. The offset is negative half of screenHeight: for
    // an 800 dp screen, 560 gives -280.
    val state = rememberLazyListState(
        initialFirstVisibleItemIndex = if (sectionIndex == -1) 0 else sectionIndex,
        initialFirstVisibleItemScrollOffset = (-screenHeight * .5).roundToInt()
    )

    Column(
        modifier = Modifier
            .fillMaxSize()
            .nestedScroll(rememberNestedScrollInteropConnection()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The title is marked as an accessibility heading. mergeDescendants is false, so its
        // children keep their own semantics.
        ParagraphView(
            paragraph = guideIndex.title,
            modifier = Modifier
                .padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 12.dp)
                .semantics(mergeDescendants = false) {
                    heading()
                }
        )
        LazyColumn(
            state = state,
            contentPadding = PaddingValues(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 16.dp),
        ) {
            // One lazy item is created per section. The index i is used only to choose the row's
            // corner shape.
            guideIndex.guideSections.forEachIndexed { i, section ->
                item {
                    val colors = ListItemDefaults.colors(
                        containerColor = colorService.getComposeColor("primaryBackground")
                    )
                    // The 0.8 dp vertical padding leaves a thin gap between adjacent rows.
                    val modifier = Modifier
                        .padding(
                            horizontal = 0.dp,
                            vertical = .8.dp
                        )
                    // Only the outer corners are rounded, so the rows read as one card. With three
                    // sections, the first gets rounded top corners, the middle is square and the
                    // last gets rounded bottom corners. A single section is rounded on all sides.
                    val shape =
                        if (guideIndex.guideSections.size == 1) {
                            RoundedCornerShape(16.dp)
                        } else if (i == 0) {
                            RoundedCornerShape(
                                topStart = 16.dp,
                                topEnd = 16.dp,
                                bottomStart = 0.dp,
                                bottomEnd = 0.dp,
                            )
                        } else if (i == guideIndex.guideSections.lastIndex) {
                            RoundedCornerShape(
                                topStart = 0.dp,
                                topEnd = 0.dp,
                                bottomStart = 16.dp,
                                bottomEnd = 16.dp,
                            )
                        } else {
                            RoundedCornerShape(0.dp)
                        }

                    // clip is applied before clickable, which keeps the click ripple inside the
                    // row's shape.
                    ListItem(
                        headlineContent = { ParagraphView(section.title) },
                        modifier = modifier.clip(shape = shape)
                            .clickable { clickCallback(section.id) },
                        trailingContent = {
                            if (currentSectionId == section.id) {
                                // Shown only on the current section. A 20 dp corner radius on a 20
                                // dp box makes a circle, and a 10 dp tinted check sits centred
                                // inside it.
                                Box(
                                    modifier = Modifier
                                        .width(20.dp)
                                        .height(20.dp)
                                        .clip(RoundedCornerShape(20.dp))
                                        .background(
                                            colorService.getComposeColor(
                                                "regionCheckmarkBackground"
                                            )
                                        ),
                                    contentAlignment = Alignment.TopStart
                                ) {
                                    Image(
                                        painter = painterResource(R.drawable.check),
                                        contentDescription = null,
                                        modifier = Modifier
                                            .width(10.dp)
                                            .align(Alignment.Center),
                                        colorFilter = ColorFilter.tint(
                                            colorService.getComposeColor("primaryColor")
                                        )
                                    )
                                }
                            }
                        }, colors = colors
                    )
                }
            }
        }
    }
}
