/*
 * Builds image URLs from templates and loads them into image views with Glide. `loadImage` unpacks
 * an `Image` and hands it to `loadForImageView`. That function waits for the view's next pre-draw
 * pass, so the view's measured width is known before the URL is built. It then chains the optional
 * blur, gradient, circle-crop and rounded-corner transformations and starts a cross-faded load.
 */
package se.norsazo.svti.android.nyhetsapp.v2.utils

import android.content.Context
import android.view.ViewTreeObserver
import android.widget.ImageView

import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

import jp.wasabeef.glide.transformations.BlurTransformation
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

import se.norsazo.svti.android.nyhetsapp.v2.service.IColorService

import unnamed.getGlide

import viewmodels.Gradient
import viewmodels.Image

/**
 * Fills the new double-brace placeholders first, because the legacy `{width}` pattern also matches
 * inside `{{width}}`. For example, "a/{{ratio}}/{{width}}" with "16x9" and 640 gives "a/16x9/640".
 */
fun String.toImageUrl(aspectRatio: String, width: Int) =
    this.replace("{{ratio}}", aspectRatio)
        .replace("{{width}}", width.toString())
        .toLegacyImageUrl(aspectRatio, width)

@Deprecated(message = "old template strings not used from BFF. Used by saved articles and history since those are stored")
fun String.toLegacyImageUrl(aspectRatio: String, width: Int) =
    this.replace("{image_versions.name}", aspectRatio)
        .replace("{width}", width.toString())

fun ImageView.loadImage(
    colorService: IColorService,
    image: Image,
    aspectRatio: String = image.ratio,
    circleCrop: Boolean = false,
    cornerRadius: Int? = null
) {
    context.loadForImageView(
        colorService,
        this,
        image.urlTemplate,
        aspectRatio,
        circleCrop,
        cornerRadius,
        image.blur,
        image.gradient
    )
}

fun Context.loadForImageView(
    colorService: IColorService,
    imageView: ImageView,
    imageUrl: String,
    aspectRatio: String,
    circleCrop: Boolean = false,
    cornerRadius: Int? = null,
    blur: Boolean = false,
    gradient: Gradient? = null
) {
    // The URL width comes from `measuredWidth`, which is only reliable once layout has run, so
    // loading is deferred to the pre-draw pass.
    imageView.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
        override fun onPreDraw(): Boolean {
            // Removed first so the load starts only once, not on every later redraw.
            imageView.viewTreeObserver.removeOnPreDrawListener(this)

            this@loadForImageView.getGlide()?.let {
                var builder = it.load(imageUrl.toImageUrl(aspectRatio, imageView.measuredWidth))

                // MultiTransformation applies these in list order: blur, then gradient, then crop
                // or rounding. Null entries are options that are switched off.
                val transformations = listOf(
                    if (blur) BlurTransformation(150) else null,
                    if (gradient != null) GradientTransformation(
                        colorService = colorService,
                        gradientStops = gradient.stops
                    ) else null,
                    if (circleCrop) CircleCrop() else null,
                    cornerRadius?.let { radius ->
                        RoundedCornersTransformation(radius, 0, RoundedCornersTransformation.CornerType.ALL)
                    }
                ).filterNotNull()

                // When every option is off, the builder is left without a transform call.
                if (transformations.isNotEmpty()) {
                    builder = builder.transform(MultiTransformation(transformations))
                }

                builder.transition(DrawableTransitionOptions.withCrossFade()).into(imageView)

                return true
            }
            // With no Glide instance nothing is loaded, and returning false cancels this draw
            // pass.
            return false
        }
    })
}
