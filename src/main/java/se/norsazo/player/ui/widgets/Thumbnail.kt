/*
 * Shows a scrub preview: while a seek position is dragged, a frame cut from a sprite-sheet image
 * is drawn above a time label and a small triangular pointer. ThumbnailView loads the sheet
 * through Coil into remembered state, once per URL. On each composition it works out a clamped
 * horizontal offset with getPosition and picks the frame rectangle for the scrub time with
 * getRect. It then hands the offset to the positionIndicator slot. PositionIndicator measures its
 * own width after layout and gives it to Indicator, so the pointer's tip sits under the label's
 * centre.
 */
package se.norsazo.player.ui.widgets

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.core.graphics.drawable.toBitmapOrNull
import coil.Coil
import coil.request.ImageRequest
import coil.target.Target
import kotlin.math.min
import kotlin.math.roundToInt
import se.norsazo.player.common.model.tracks.Thumbnail
import se.norsazo.player.ui.theme.TypographyMobile
import se.norsazo.player.ui.utils.currentWindowInfo
import se.norsazo.player.ui.utils.drawCroppedImage
import se.norsazo.player.ui.utils.timeString
import se.norsazo.player.ui.utils.toPx

/**
 * The default rightBound is the window width minus half the thumbnail width minus 16dp, in pixels.
 * The default positionIndicator moves the scrub point 56dp to the left and ignores the width
 * argument it is passed.
 */
@Composable
fun ThumbnailView(
    scrubPositionMillis: Long,
    scrubPositionPx: Float,
    thumbnail: Thumbnail?,
    height: Dp = 90.dp,
    width: Dp = 160.dp,
    leftBound: Float = toPx(16.dp, LocalDensity.current),
    rightBound: Float =
        toPx(currentWindowInfo().widthDp, LocalDensity.current) -
            toPx(width / 2, LocalDensity.current).toInt() -
            toPx(16.dp, LocalDensity.current),
    shape: Shape = RectangleShape,
    elevationDp: Dp = 0.dp,
    shadowColor: Color = Color.Black,
    border: BorderStroke = BorderStroke(1.dp, Color.White),
    positionIndicator: @Composable (viewWidth: Int) -> Unit = {
        PositionIndicator(
            scrubPositionPx = scrubPositionPx - toPx(56.dp, LocalDensity.current),
            scrubPositionMillis = scrubPositionMillis
        )
    }
) {
    val context = LocalContext.current
    val density = LocalDensity.current
    // The bitmap stays null until a load finishes; because it is remembered, recompositions during
    // a drag reuse it instead of loading again.
    val thumbnailBitmap: MutableState<ImageBitmap?> = remember { mutableStateOf(null) }
    val position: MutableState<Int> = remember { mutableStateOf(0) }
    // Keying the effect on the URL restarts the load only when the URL changes, not on every scrub
    // move.
    thumbnail?.let { thumb ->
        LaunchedEffect(thumb.url) {
            // A failed or unconvertible load returns null, which leaves any earlier bitmap in
            // place.
            getBitmap(context, thumb)?.let {
                thumbnailBitmap.value = it
            }
        }
    }

    // 30dp leaves room for the label and pointer; the thumbnail height is added only once there is
    // a bitmap to draw.
    val hint = if (thumbnailBitmap.value == null) {
        30.dp
    } else {
        30.dp + height
    }

    // This is recomputed on every composition from the current scrub pixel position, so the stored
    // value only carries it to the offset lambda and the indicator.
    position.value = getPosition(scrubPositionPx, width, leftBound, rightBound, density)

    Column(
        modifier = Modifier
            .width(width)
            .height(hint),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Both checks are needed: thumbnail can be null while a bitmap loaded for an earlier
        // thumbnail is still held.
        if (thumbnail != null && thumbnailBitmap.value != null) {
            // The float frame rectangle is truncated to whole pixels for the Android Rect that the
            // crop uses.
            val rect = getRect(scrubPositionMillis, density, thumbnail)
            val croppedImage = rect.let {
                android.graphics.Rect(
                    it.left.toInt(),
                    it.top.toInt(),
                    it.right.toInt(),
                    it.bottom.toInt()
                )
            }
            // This cannot be null here because of the check above.
            val bitmap = thumbnailBitmap.value!!
            // The offset lambda reads the position during layout, so moving the image does not
            // change the column's measured size.
            Image(
                bitmap = bitmap,
                contentDescription = null,
                modifier = Modifier
                    .size(width = width, height = height)
                    .offset { IntOffset(position.value, 0) }
                    .border(border, shape)
                    .shadow(
                        elevation = elevationDp,
                        clip = false,
                        spotColor = shadowColor
                    )
                    .clip(shape)
                    .drawCroppedImage(
                        sourceRect = croppedImage,
                        bitmap = bitmap.asAndroidBitmap(),
                        width = width,
                        height = height
                    ),
                contentScale = ContentScale.Crop
            )
        }
        // The thumbnail's pixel offset is passed in the viewWidth slot.
        positionIndicator(position.value)
    }
}

// Horizontal offset of the thumbnail, kept between the left and right bounds.
@Composable
private fun getPosition(
    scrubPositionPx: Float,
    width: Dp,
    leftBound: Float,
    rightBound: Float,
    density: Density
): Int {
    // Example at density 2 with a 160dp width: width/3 is 106.67px, so scrubPositionPx 500 gives p
    // = 393. On a 360dp window the default rightBound is 720 - 160 - 32 = 528, and the limit is
    // 528 - 160 = 368. Since 393 >= 368, p becomes 368.
    var p = (scrubPositionPx - toPx(width / 3, LocalDensity.current)).toInt()
    if (p <= leftBound) {
        p = leftBound.roundToInt()
    } else if (p >= rightBound - toPx(width / 2, density).toInt()) {
        p = rightBound.roundToInt() - toPx(width / 2, density).toInt()
    }
    return p
}

/**
 * The label is shifted 2dp right of the scrub point. The indicator is shifted by half the measured
 * width minus 6dp, which puts the tip of the 16dp triangle (8dp in) at scrub + viewWidth/2 + 2dp,
 * the label's centre.
 */
@Composable
fun PositionIndicator(
    scrubPositionPx: Float,
    scrubPositionMillis: Long,
    label: @Composable () -> Unit = {
        Text(
            text = timeString(scrubPositionMillis),
            modifier = Modifier
                .offset {
                    IntOffset(
                        x = (scrubPositionPx.roundToInt() + 2.dp.toPx().roundToInt()),
                        y = 0
                    )
                }
                .background(Color.White)
                .padding(horizontal = 8.dp, vertical = 2.dp),
            style = TypographyMobile.body1.copy(
                color = Color.Black
            )
        )
    },
    indicator: @Composable (viewWidth: Float) -> Unit = { viewWidth ->
        Indicator(
            x = scrubPositionPx.roundToInt() + (
                (viewWidth / 2)
                    .roundToInt() - toPx(6.dp, LocalDensity.current).roundToInt()
                ),
            y = 0
        )
    }
) {
    val density = LocalDensity.current
    // 56dp is only the starting width; after the first layout, onGloballyPositioned stores the
    // real width, and the change recomposes the indicator in its centred place.
    val viewWidth: MutableState<Float> = remember {
        mutableStateOf(toPx(56.dp, density))
    }
    Column(
        modifier = Modifier.onGloballyPositioned {
            viewWidth.value = it.size.width.toFloat()
        },
        horizontalAlignment = Alignment.Start
    ) {
        label()
        indicator(viewWidth.value)
    }
}

@Composable
fun Indicator(x: Int, y: Int) {
    // Draws a downward triangle: the full 16dp top edge, with the tip at the centre, 8dp down. The
    // offset comes after the size, so it moves the drawing without moving the reserved space.
    Canvas(
        modifier = Modifier
            .width(16.dp)
            .height(16.dp)
            .offset { IntOffset(x, y) }
    ) {
        val canvasWidth = 16.dp.toPx()
        val canvasHeight = 16.dp.toPx()
        val path = Path().apply {
            moveTo(x = 0F, y = 0F)
            lineTo(x = canvasWidth, y = 0F)
            lineTo(x = canvasWidth / 2, y = canvasHeight / 2)
        }
        drawPath(path, color = Color.White)
    }
}

// Area of the current frame in the thumbnail sprite sheet, inset by a small margin.
fun getRect(
    progress: Long,
    density: Density,
    thumbnailReference: Thumbnail
): Rect {
    // A width of 0 falls back to 160dp, turned into pixels with the given density; the height
    // below does the same with 90dp.
    val thumbnailW =
        if (thumbnailReference.thumbnailwidth == 0) {
            toPx(160.dp, density).toInt()
        } else {
            thumbnailReference.thumbnailwidth
        }
    val thumbnailH =
        if (thumbnailReference.thumbnailheight == 0) {
            toPx(90.dp, density).toInt()
        } else {
            thumbnailReference.thumbnailheight
        }
    // The frame index is the scrub time divided by the interval, capped at the last cell so that
    // times past the end show the final frame. Example: 25000ms at 10000ms per picture on a 5×2
    // sheet gives frame 2, then column 2 and row 0.
    val thumbnailNumber =
        min(
            progress / thumbnailReference.timeBetweenPicturesInMillis,
            (thumbnailReference.columns * thumbnailReference.rows) - 1L
        )
    // Frames are laid out row by row, so the remainder gives the column and the quotient gives the
    // row.
    val column = thumbnailNumber % thumbnailReference.columns
    val row = thumbnailNumber / thumbnailReference.columns
    // Offsets use the raw thumbnail fields, so the 160dp and 90dp fallbacks above change only the
    // rectangle's size, not where it starts.
    val currentX = column * thumbnailReference.thumbnailwidth
    val currentY = row * thumbnailReference.thumbnailheight
    // With 160px cells, frame 2 starts at x 320 and spans 322 to 476. That trims 2px from the left
    // and top and 4px from the right and bottom of the rectangle's far edge.
    return Rect(
        left = (currentX + 2).toFloat(),
        top = (currentY + 2).toFloat(),
        right = (currentX + thumbnailW - 4).toFloat(),
        bottom = (currentY + thumbnailH - 4).toFloat()
    )
}

/**
 * Loads the whole sprite sheet as one bitmap and returns null if the request fails or the drawable
 * cannot be turned into a Bitmap.
 */
suspend fun getBitmap(context: Context, thumbnail: Thumbnail): ImageBitmap? {
    var bitmap: Bitmap? = null
    val request = ImageRequest.Builder(context)
        .data(thumbnail.url)
        .target(
            object : Target {
                override fun onSuccess(result: Drawable) {
                    // The loaded image is captured in the enclosing variable rather than taken
                    // from execute's return value.
                    bitmap = result.toBitmapOrNull()
                }

                override fun onError(error: Drawable?) {}

                override fun onStart(placeholder: Drawable?) {}
            }
        )
        .apply {
            // Coil takes only sizes above 0; a sheet with a missing cell size loads at its own size.
            if (thumbnail.thumbnailwidth > 0 && thumbnail.thumbnailheight > 0) size(
                width = thumbnail.thumbnailwidth * thumbnail.columns,
                height = thumbnail.thumbnailheight * thumbnail.rows
            )
        }
        .build()
    val loader = Coil.imageLoader(context)
    // The call suspends until the request completes; if onSuccess was never called, bitmap is
    // still null and null is returned.
    loader.execute(request)
    return bitmap?.asImageBitmap()
}
