/*
 * Shows a bottom-sheet dialog whose Compose content is built from a list of contextual menu groups
 * that the caller assigns before the view is created. The caller also sets articleIsSaved and
 * saveArticleCallback. SaveArticleButton reads them to pick its icon and label, and runs the
 * callback on tap before dismissing the sheet. onCreateDialog sets the sheet's peek height first.
 * onViewCreated then builds the content and tints the sheet and navigation bar through the color
 * service. An extension at the end maps each menu icon type to a drawable.
 */
package se.norsazo.svti.android.nyhetsapp.v2

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import org.kodein.di.DIAware
import org.kodein.di.android.x.closestDI
import org.kodein.di.direct
import org.kodein.di.instance
import se.norsazo.svti.android.nyhetsapp.IRouter
import se.norsazo.svti.android.nyhetsapp.R
import se.norsazo.svti.android.nyhetsapp.compose.SvtTheme
import se.norsazo.svti.android.nyhetsapp.compose.svtColors
import se.norsazo.svti.android.nyhetsapp.databinding.FragmentBottomSheetBinding
import se.norsazo.svti.android.nyhetsapp.dependecy.RouterParams
import se.norsazo.svti.android.nyhetsapp.util.IPreferenceManager
import se.norsazo.svti.android.nyhetsapp.util.isDarkMode
import se.norsazo.svti.android.nyhetsapp.v2.service.IColorService
import unnamed.applyThemeOnIcons
import unnamed.dpToPixels
import viewmodels.ContextualMenuGroup
import viewmodels.MenuItemIconType

class ContextMenuBottomSheetFragment : BottomSheetDialogFragment(), DIAware {

    /**
     * Dependencies are looked up in the nearest DI container found through the fragment's context.
     */
    override val di by closestDI()

    private val colorService : IColorService by instance()

    /**
     * Built on first access rather than at construction, so RouterParams gets the context the
     * fragment has at that moment.
     */
    internal val router: IRouter by lazy {
        di.direct.instance(arg = RouterParams(context))
    }

    val preferenceManager: IPreferenceManager by instance()

    private lateinit var binding : FragmentBottomSheetBinding

    /**
     * Read as a plain field during composition, not as Compose state, so changing it after the
     * sheet is shown does not by itself redraw the button.
     */
    var articleIsSaved: Boolean = false

    var saveArticleCallback: (() -> Unit)? = null

    /**
     * Must be set before the view is created; if it is still null then, the sheet dismisses itself
     * without drawing anything.
     */
    var contextMenu: List<ContextualMenuGroup>? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        binding = FragmentBottomSheetBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The early return also skips applyColors, so a sheet without a menu is never tinted.
        val menu = this.contextMenu ?: run {
            dismiss()
            return
        }
        val composeView = binding.sheetContent
        // Ties the composition to the fragment view's lifecycle, so it is disposed when the view
        // is destroyed rather than when the window detaches.
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        composeView.setContent {
            SvtTheme(requireContext()) {
                ContextMenuContent(
                    fragment = this@ContextMenuBottomSheetFragment,
                    contextMenu = menu,
                )()
            }
        }
        applyColors()
    }

    /**
     * Internal so other code in the module can place it inside the sheet content.
     */
    @Composable
    internal fun SaveArticleButton() {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Dismisses on every tap, even when no callback was set.
            OutlinedButton(
                onClick = {
                    saveArticleCallback?.invoke()
                    dismiss()
                },
                modifier = Modifier
                    .size(62.dp),
                shape = CircleShape,
                colors = ButtonDefaults.outlinedButtonColors(
                    containerColor = svtColors.primarySeparatorBackground,
                ),
                contentPadding = PaddingValues(0.dp),
            ) {
                // A saved article shows the remove icon and the "Ta bort" label, and an unsaved
                // one shows the add icon and "Spara".
                Icon(
                    painter = if (articleIsSaved) {
                        painterResource(R.drawable.bookmark_remove)
                    } else {
                        painterResource(R.drawable.bookmark_add)
                    },
                    contentDescription = null,
                    tint = svtColors.primaryIconText,
                )
            }
            Text(
                text = if (articleIsSaved) {
                    "Ta bort"
                } else {
                    "Spara"
                },
                modifier = Modifier.padding(top = 6.dp),
                color = svtColors.primaryIconText,
                fontSize = 12.sp,
            )
        }
    }

    /**
     * The safe cast leaves a background that is not a GradientDrawable untinted instead of
     * throwing.
     */
    private fun applyColors() {
        // Tint the sheet background and navigation bar, and match the system bar icons to the theme
        (binding.bottomSheet.background as? GradientDrawable)?.setColor(
            colorService.getColor("boxBackground"),
        )
        dialog?.window?.setNavigationBarColor(colorService.getColor("boxBackground"))
        // Passes the current dark-mode setting so the window's icon colors follow the app theme.
        dialog?.window?.let {
            it.applyThemeOnIcons(isDarkMode(preferenceManager))
        }
    }

    /**
     * Sets the peek height to half the screen height. For example, screenHeightDp 731 gives 365.5,
     * which toInt truncates to 365 dp before dpToPixels turns it into pixels.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?) = super.onCreateDialog(savedInstanceState).also { dialog ->
        (dialog as? BottomSheetDialog)?.behavior?.peekHeight =
            (resources.configuration.screenHeightDp * 0.5).toInt().dpToPixels(requireContext())
    }
}

/**
 * The annotation on the getter lets lint check that callers use the result as a drawable resource.
 */
@get:DrawableRes
val MenuItemIconType.iconId: Int
    get() = when (this) {
        MenuItemIconType.Telephone -> R.drawable.call
        MenuItemIconType.Mail -> R.drawable.mail
        MenuItemIconType.Web -> R.drawable.open_in_new
    }
