/*
 * Helpers for a region picker shown in a popup. createPopupWindow builds a sized, tinted,
 * dismissible PopupWindow whose RecyclerView is driven by an adapter the caller supplies.
 * mapRegionsToViewModels turns a region list into the spacer, heading, divider and
 * RegionPickerItem rows that such an adapter displays. It reads the current and recent local
 * regions from the preference manager, and isRecent chooses between a section of all given regions
 * and one limited to recently used ones.
 */
package se.norsazo.svti.android.nyhetsapp.v2.feed

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.PopupWindow

import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.viewbinding.BindableItem

import kotlin.math.roundToInt

import se.norsazo.svti.android.nyhetsapp.R
import se.norsazo.svti.android.nyhetsapp.util.IPreferenceManager
import se.norsazo.svti.android.nyhetsapp.v2.articledetail.items.BodyParagraphItem
import se.norsazo.svti.android.nyhetsapp.v2.articledetail.items.DividerSpaceItem
import se.norsazo.svti.android.nyhetsapp.v2.articledetail.items.ParagraphSpaceItem
import se.norsazo.svti.android.nyhetsapp.v2.service.IColorService

import viewmodels.ContentIdentifier
import viewmodels.DividerItem
import viewmodels.Paragraph

/**
 * The returned popup is not shown yet, so the caller must still show or anchor it. The adapter is
 * attached as is, so items added to it later appear in the popup.
 */
fun createPopupWindow(context: Context,
                      layoutInflater: LayoutInflater,
                      colorService: IColorService,
                      adapter: GroupAdapter<*>
): PopupWindow {
    val metrics = context.resources.displayMetrics
    // Height is three quarters of the screen height in pixels, truncated; for example, 2000 px
    // gives 1500.
    val height = (metrics.heightPixels * 0.75).toInt()
    // Width is 300 dp in pixels, capped at the screen width minus 32 dp. For example, at density 2
    // on a 500 px wide screen, 600 px is capped to 436. The dp conversion uses the system display
    // metrics, while the screen size comes from the context's resources.
    val width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 300f, Resources.getSystem().displayMetrics).roundToInt().coerceAtMost(metrics.widthPixels - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32f, Resources.getSystem().displayMetrics).roundToInt())

    val popupWindow = PopupWindow(width, height)

    // The hard cast throws if rounded_corners is not a LayerDrawable. Only the background_color
    // layer is recolored, and only when it is a GradientDrawable.
    val background = AppCompatResources.getDrawable(context, R.drawable.rounded_corners) as LayerDrawable
    val backgroundColor = background.findDrawableByLayerId(R.id.background_color)

    if (backgroundColor is GradientDrawable) {
        backgroundColor.setColor(colorService.getColor("regionPickerBackground"))
    }

    popupWindow.setBackgroundDrawable(background)

    popupWindow.elevation = 8f

    // Outside touches dismiss the popup, and focus lets it receive key events such as back.
    popupWindow.isOutsideTouchable = true
    popupWindow.isFocusable = true

    // With a null parent, the layout's root layout params are not applied; the popup's own width
    // and height set above decide its size.
    val contentView = layoutInflater.inflate(R.layout.layout_region_dropdown, null, false)

    val recyclerView = contentView.findViewById<RecyclerView>(R.id.recyclerViewRegions)

    recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)

    recyclerView.adapter = adapter

    popupWindow.contentView = contentView

    return popupWindow
}

/**
 * isRecent has a default but comes before required parameters, so callers that pass the later ones
 * must name them. The result is an empty list when no region remains, so no heading or divider
 * appears.
 */
fun mapRegionsToViewModels(
    regions: List<ContentIdentifier>,
    onSelected: (ContentIdentifier) -> Unit,
    isRecent: Boolean = false,
    preferenceManager: IPreferenceManager,
    colorService: IColorService
): List<BindableItem<*>> {
    val recentLocalRegions = preferenceManager.recentLocalRegions

    val regionsToMap = if (isRecent) {
        // In recent mode, keeps regions whose id is in the stored recent list but is not the
        // current local region. For example, recent [a, b] with local region b yields only a.
        // Order follows the input list, not the recent list.
        regions.filter {
            recentLocalRegions
                .contains(it.id)
                    && it.id != preferenceManager.localRegion
        }
    } else {
        regions
    }
    val mappedRegions = mutableListOf<BindableItem<*>>()

    // Section order: a 1.5 spacer, the heading, a 0.7 spacer, a divider, a 0.5 spacer, then one
    // row per region.
    if (regionsToMap.isNotEmpty()) {
        mappedRegions.add(ParagraphSpaceItem(1.5f, marginId = R.dimen.feed_side_margin, colorService = colorService))
        // The recent section gets the heading "SENASTE"; the full list gets "A-Ö".
        if (isRecent) {
            mappedRegions.add(
                    BodyParagraphItem(
                            Paragraph(text = "SENASTE").bold(),
                            null,
                            marginId = R.dimen.feed_side_margin,
                            colorService = colorService
                    )
            )
        } else {
            mappedRegions.add(
                    BodyParagraphItem(
                            Paragraph(text = "A-Ö").bold(),
                            null,
                            marginId = R.dimen.feed_side_margin,
                            colorService = colorService
                    )
            )
        }

        mappedRegions.add(ParagraphSpaceItem(.7f, marginId = R.dimen.feed_side_margin, colorService = colorService))
        mappedRegions.add(DividerSpaceItem(DividerItem(2f, "regionPickerDivider"), "regionPickerDivider", marginId = R.dimen.feed_side_margin, colorService = colorService))
        mappedRegions.add(ParagraphSpaceItem(.5f, marginId = R.dimen.feed_side_margin, colorService = colorService))

        // A row is marked selected when its id equals the stored local region. In recent mode no
        // row matches, because that region was filtered out above.
        for (r in regionsToMap) {
            mappedRegions.add(
                    RegionPickerItem(
                            region = r,
                            selected = r.id == preferenceManager.localRegion,
                            colorService = colorService,
                            onSelected = onSelected
                    )
            )
        }
    }

    return mappedRegions
}
