/*
 * Binds one article image: it shows a ug watermark when branded, applies side margins to the
 * accent line and caption, shows caption and colored accent line only when present, sizes the
 * container by fullWidth, and fixes the image's aspect ratio before loading it. Taps go to
 * openCallback.
 */
package se.norsazo.svti.android.nyhetsapp.v2.articledetail.items

import android.content.Context
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

import com.xwray.groupie.viewbinding.BindableItem

import se.norsazo.svti.android.nyhetsapp.R
import se.norsazo.svti.android.nyhetsapp.databinding.MediaItemBinding
import se.norsazo.svti.android.nyhetsapp.v2.service.IColorService
import se.norsazo.svti.android.nyhetsapp.v2.utils.loadImage

import viewmodels.MediaModule

/**
 * marginId sets the caption and accent line margins; fullWidth sets both the inner container width
 * and the root's side margins; a null openCallback makes taps do nothing.
 */
class ImageItem(
    private val imageModule: MediaModule,
    val colorService: IColorService,
    val marginId: Int = R.dimen.article_item_outer_side_margin,
    private val openCallback: ((m: MediaModule) -> Unit)? = null,
    private val fullWidth: Boolean
) : BindableItem<MediaItemBinding>() {
    override fun initializeViewBinding(view: View): MediaItemBinding {
        return MediaItemBinding.bind(view)
    }

    override fun bind(viewBinding: MediaItemBinding, position: Int) {
        val ctx = viewBinding.root.context

        val displayMetrics = DisplayMetrics()
        val windowManager = ctx.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        windowManager.defaultDisplay.getMetrics(displayMetrics)

        // Hidden first so a recycled view keeps no watermark; only branding exactly "ug" shows it,
        // with the tablet drawable when the tablet bool resource is true.
        viewBinding.articleImageWaterMark.visibility = View.GONE

        if (imageModule.branding == "ug") {
            viewBinding.articleImageWaterMark.visibility = View.VISIBLE

            if (viewBinding.root.context.resources?.getBoolean(R.bool.tablet) == true) {
                viewBinding.articleImageWaterMark.setImageResource(R.drawable.ug_small_tablet)
            } else {
                viewBinding.articleImageWaterMark.setImageResource(R.drawable.ug_small)
            }
        }

        // apply the configured side margin to the accent line and the image text
        val marginPixels = viewBinding.root.context.resources.getDimension(marginId).toInt()

        // Layout params are edited and reassigned so the view picks up the change; top and bottom
        // margins keep their current values.
        val accentLayoutParams =
            viewBinding.accentLine.layoutParams as ConstraintLayout.LayoutParams

        accentLayoutParams.setMargins(
            marginPixels,
            accentLayoutParams.topMargin,
            marginPixels,
            accentLayoutParams.bottomMargin
        )

        viewBinding.accentLine.layoutParams = accentLayoutParams

        val textLayoutParams =
            viewBinding.imageText.layoutParams as ConstraintLayout.LayoutParams

        textLayoutParams.setMargins(
            marginPixels,
            textLayoutParams.topMargin,
            marginPixels,
            textLayoutParams.bottomMargin
        )

        viewBinding.imageText.layoutParams = textLayoutParams

        viewBinding.imageText.apply {
            imageModule.image.text?.let {
                setParagraph(it)
                viewBinding.imageText.visibility = View.VISIBLE
            } ?: kotlin.run {
                viewBinding.imageText.visibility = View.GONE
            }
        }

        // Caption and accent line are each hidden when their field is null; style is a color key
        // resolved by colorService.
        imageModule.image.style?.let {
            viewBinding.accentLine.setBackgroundColor(
                colorService.getColor(it)
            )
            viewBinding.accentLine.visibility = View.VISIBLE
        } ?: kotlin.run {
            viewBinding.accentLine.visibility = View.GONE
        }

        // Full width fills the parent; otherwise the container takes the max_width_for_text
        // dimension.
        if (fullWidth) {
            viewBinding.articleImageContainerInner.layoutParams.width =
                ConstraintLayout.LayoutParams.MATCH_PARENT
        } else {
            viewBinding.articleImageContainerInner.layoutParams.width =
                ctx.resources.getDimension(R.dimen.max_width_for_text).toInt()
        }

        viewBinding.articleImage.setOnClickListener { openCallback?.invoke(imageModule) }

        // The "H," prefix makes ConstraintLayout derive height from width; e.g. a ratio of 1.5
        // gives "H,1.5", so a 300 px wide image becomes 200 px high. The set is cloned from the
        // container, changed and applied back, then a relayout is requested.
        val ratio = imageModule.image.ratio
        val aspectRatio = "H,$ratio"
        val constraintSet = ConstraintSet()
        constraintSet.clone(viewBinding.articleImageContainerInner)
        constraintSet.setDimensionRatio(viewBinding.articleImage.id, aspectRatio)
        constraintSet.applyTo(viewBinding.articleImageContainerInner)
        viewBinding.articleImage.requestLayout()

        viewBinding.articleImage.loadImage(colorService, imageModule.image)

        (viewBinding.root.layoutParams as? ViewGroup.MarginLayoutParams)?.also {
            // Root margins are applied only when its params are MarginLayoutParams: 0 for full
            // width, otherwise article_media_item_side_margin on both sides.
            val margins = if (fullWidth) 0 else ctx.resources.getDimension(R.dimen.article_media_item_side_margin).toInt()
            it.leftMargin = margins
            it.rightMargin = margins
            viewBinding.root.layoutParams = it
        }
    }

    override fun getLayout(): Int {
        return R.layout.media_item
    }
}
