/*
 * Provides the consent screen's fixed composable pieces as lambdas that callers place into layout
 * slots: a tinted logo, a top bar that shows that logo as its title, the intro block, the two
 * button labels and an external-link icon. The scope receivers set where each piece can go. The
 * intro needs a Column, and the labels need a Row, such as a button's content. Every piece except
 * the accept label takes its color from svtColors.
 */
package se.norsazo.svti.android.nyhetsapp.view.activity

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextIndent
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import se.norsazo.svti.android.nyhetsapp.R
import se.norsazo.svti.android.nyhetsapp.compose.svtColors

/**
 * The content description is null, so screen readers skip the logo. The width comes from a
 * dimension resource, and the tint repaints the drawable in primaryIconText.
 */
internal val consentLogo: @Composable () -> Unit = {
    Image(
        painterResource(R.drawable.ic_svt_nyheter_logo),
        null,
        modifier = Modifier.width(dimensionResource(R.dimen.logo_size)),
        colorFilter = ColorFilter.tint(svtColors.primaryIconText),
    )
}

/**
 * The opt-in is needed because CenterAlignedTopAppBar is an experimental Material3 API. The logo
 * lambda is passed as the title slot as it is.
 */
@OptIn(ExperimentalMaterial3Api::class)
internal val consentTopBar: @Composable () -> Unit = {
    CenterAlignedTopAppBar(
        title = consentLogo,
    )
}

/**
 * This lambda only works inside a Column. It stacks the heading, the annotated body and CookieLink
 * in that order.
 */
internal val consentIntro: @Composable ColumnScope.() -> Unit = {
    Text(
        "Vi vill ge dig en bättre upplevelse!",
        Modifier
            .padding(bottom = 20.dp)
            .fillMaxWidth(),
        color = svtColors.primaryIconText,
        fontSize = 22.sp,
        fontFamily = FontFamily(
            Font(R.font.publik_black)
        ),
        textAlign = TextAlign.Center,
        lineHeight = 26.sp,
    )
    val text = buildAnnotatedString {
        append("För att du ska få en så bra upplevelse som möjligt lagrar vi data på din enhet. Viss datalagring är nödvändig för att appen ska fungera medan annan är valbar. Den valbara datalagringen används för att:")
        append('\n')
        // This paragraph style indents the first line of the bullet text by 8.sp. Wrapped lines of
        // a bullet start at the normal margin.
        withStyle(
            ParagraphStyle(
                textIndent = TextIndent(
                    firstLine = 8.sp,
                ),
            ),
        ) {
            append("• Utveckla och förbättra appen")
            append('\n')
            append("• Anpassa innehåll och funktioner")
        }
    }
    Text(
        text,
        color = svtColors.primaryIconText,
        fontSize = 16.sp,
        lineHeight = 20.sp,
    )
    CookieLink(
        Modifier.padding(vertical = 20.dp),
    )
}

/**
 * This label uses MaterialTheme's onPrimary color, while the customize label uses
 * svtColors.primaryColor.
 */
internal val acceptLabel: @Composable RowScope.() -> Unit = {
    Text(
        "Godkänn",
        color = MaterialTheme.colorScheme.onPrimary,
    )
}

internal val customizeLabel: @Composable RowScope.() -> Unit = {
    Text(
        "Anpassa",
        color = svtColors.primaryColor,
    )
}

/**
 * The icon fills whatever size its caller gives it and is tinted in primaryIconText.
 */
internal val externalLinkIcon: @Composable (String) -> Unit = {
    Image(
        painterResource(R.drawable.ic_link_external),
        null,
        Modifier.fillMaxSize(),
        colorFilter = ColorFilter.tint(svtColors.primaryIconText),
    )
}
