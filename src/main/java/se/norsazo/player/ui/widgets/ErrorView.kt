/*
 * Turns a PlayerError into a full-screen black error view built with Compose. ToComposable picks a
 * Status from the error's type and hands it to ErrorScreen. ErrorScreen stacks an optional icon, a
 * bold title, an HTML message, an optional HTML subtitle and an optional button that runs the
 * retry lambda. HtmlText wraps a classic TextView so that markup and links in string resources
 * render and stay tappable. The previews render ErrorScreen for each Status used here.
 */
package se.norsazo.player.ui.widgets

import android.text.Html
import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.view.Gravity
import android.widget.TextView
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.res.ResourcesCompat
import se.norsazo.player.common.model.state.PlayerError
import se.norsazo.player.ui.R
import se.norsazo.player.ui.theme.SvtTheme

@Composable
fun PlayerError.ToComposable(retryCallback: (() -> Unit)? = null) {
    // Errors flagged as not to be displayed produce no UI at all, so the caller's slot stays
    // empty.
    if (!shouldDisplayError) return

    // Geo-blocking passes no retry lambda, so a button for that status falls back to ErrorScreen's
    // empty default. Network errors and every other error type forward retryCallback, which does
    // nothing when it is null.
    when (this) {
        is PlayerError.GeoBlockError -> ErrorScreen(Status.GEO_BLOCK)
        is PlayerError.NetworkError -> ErrorScreen(Status.NETWORK_ERROR) { retryCallback?.invoke() }
        else -> ErrorScreen(Status.SERVICE_UNAVAILABLE) { retryCallback?.invoke() }
    }
}

/**
 * The Status supplies string and drawable resource ids. Retry defaults to doing nothing, so a
 * button shown without a caller-supplied action is inert.
 */
@Composable
fun ErrorScreen(
    status: Status,
    retry: () -> Unit = {}
) {
    // Fills all available space and centres the stack both ways, so a short message sits in the
    // middle of the black background.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black)
            .padding(8.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The icon and the 12 dp gap below it appear only when the status has an icon resource.
        status.icon?.let { icon ->
            Icon(
                painter = painterResource(id = icon),
                contentDescription = "Error",
                modifier = Modifier.size(40.dp),
                tint = MaterialTheme.colors.onBackground
            )
            Spacer(Modifier.height(12.dp))
        }

        Text(
            text = stringResource(status.title),
            modifier = Modifier
                .padding(horizontal = 16.dp, vertical = 8.dp)
                .fillMaxWidth(),
            color = Color.White,
            fontSize = 26.sp,
            fontFamily = FontFamily(
                androidx.compose.ui.text.font.Font(R.font.publik_bold)
            ),
            textAlign = TextAlign.Center
        )

        // The message goes through HtmlText rather than Text so that markup and links in the
        // string resource are kept.
        HtmlText(
            html = stringResource(status.message),
            color = colorResource(id = R.color.grey_1),
            fontSize = 16.sp,
            fontFamily = R.font.publik_regular,
            linkTextColor = Color.White,
            modifier = Modifier
                .padding(start = 64.dp, top = 8.dp, end = 64.dp, bottom = 24.dp)
                .fillMaxWidth(),
            textAlign = TextAlign.Center
        )

        // The subtitle is optional; when present, its 72 dp bottom padding separates it from the
        // button.
        status.subtitle?.let { subtitle ->
            HtmlText(
                html = stringResource(subtitle),
                color = colorResource(id = R.color.subtitle_text_inverse_variant),
                fontSize = 14.sp,
                fontFamily = R.font.publik_regular,
                linkTextColor = Color.White,
                modifier = Modifier
                    .padding(start = 64.dp, top = 0.dp, end = 64.dp, bottom = 72.dp)
                    .fillMaxWidth(),
                textAlign = TextAlign.Center
            )
        }

        // The button appears only when the status names a label resource, and its click calls
        // retry directly.
        status.button?.let {
            Button(
                onClick = retry,
                modifier = Modifier
                    .padding(horizontal = 42.dp)
                    .height(42.dp),
                shape = RoundedCornerShape(21.dp),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = colorResource(id = R.color.background_extra_light),
                    contentColor = Color.White
                )
            ) {
                // The label is upper-cased after lookup, so the resource itself can be written in
                // normal case.
                Text(
                    text = stringResource(status.button!!).uppercase(),
                    fontSize = 13.sp,
                    fontFamily = FontFamily(
                        androidx.compose.ui.text.font.Font(R.font.publik_bold)
                    ),
                    letterSpacing = .08.em,
                    lineHeight = 18.sp
                )
            }
        }
    }
}

@Composable
fun HtmlText(
    html: String,
    color: Color,
    fontSize: TextUnit,
    fontFamily: Int,
    linkTextColor: Color,
    modifier: Modifier = Modifier,
    textAlign: TextAlign? = null,
) {
    // Parsed on every recomposition and applied in update, so a changed html string reaches the
    // existing TextView.
    val spanned = Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT)
    // Style arguments are applied only while the factory builds the TextView; afterwards only the
    // text is reapplied in update.
    AndroidView<TextView>(
        factory = remember(color, fontSize, fontFamily, linkTextColor, textAlign) {
            { context ->
                TextView(context).apply {
                    setTextColor(color.toArgb())
                    // The sp value is passed as a plain float with the sp unit, so 16.sp becomes
                    // setTextSize(COMPLEX_UNIT_SP, 16f).
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize.value)
                    typeface = ResourcesCompat.getFont(context, fontFamily)
                    setLinkTextColor(linkTextColor.toArgb())
                    // LinkMovementMethod makes the URL spans produced by fromHtml respond to taps.
                    movementMethod = LinkMovementMethod.getInstance()
                    if (textAlign != null) {
                        // Maps Compose alignment to View gravity, with Center also centring
                        // vertically. Any other TextAlign value, such as Justify, throws while the
                        // view is built.
                        gravity = when (textAlign) {
                            TextAlign.Left -> Gravity.LEFT
                            TextAlign.Right -> Gravity.RIGHT
                            TextAlign.Center -> Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
                            TextAlign.Start -> Gravity.START
                            TextAlign.End -> Gravity.END
                            else -> throw RuntimeException("Unsupported " + textAlign)
                        }
                    }
                }
            }
        },
        modifier = modifier,
        update = {
            it.text = spanned
        }
    )
}

/**
 * Each preview wraps ErrorScreen in the app theme and uses the default no-op retry.
 */
@Composable
@Preview
fun ServiceUnavailablePreview() {
    SvtTheme {
        ErrorScreen(Status.SERVICE_UNAVAILABLE)
    }
}

@Composable
@Preview
fun NetworkErrorPreview() {
    SvtTheme {
        ErrorScreen(Status.NETWORK_ERROR)
    }
}

@Composable
@Preview
fun GeoBlockPreview() {
    SvtTheme {
        ErrorScreen(Status.GEO_BLOCK)
    }
}
