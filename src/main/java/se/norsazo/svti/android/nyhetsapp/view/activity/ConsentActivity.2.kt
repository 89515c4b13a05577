package se.norsazo.svti.android.nyhetsapp.view.activity

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.kodein.di.instance
import se.norsazo.svti.android.nyhetsapp.compose.LocalDi
import se.norsazo.svti.android.nyhetsapp.compose.svtColors
import se.norsazo.svti.android.nyhetsapp.statistics.IAnalytics
import unnamed.openBrowser

@Composable
fun PrivacyContent(
    modifier: Modifier = Modifier,
    textContent: @Composable ColumnScope.() -> Unit,
    buttonContent: @Composable ColumnScope.() -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .background(svtColors.primaryBackground)
            .then(modifier)
    ) {
        Column(
            modifier = Modifier
                .widthIn(max = 500.dp)
                .align(Alignment.CenterHorizontally)
                .padding(20.dp)
        ) {
            textContent()
        }
        Spacer(modifier = Modifier.weight(1f))
        Column(
            modifier = Modifier
                .widthIn(max = 400.dp)
                .align(Alignment.CenterHorizontally)
                .padding(top = 8.dp)
                .padding(bottom = 24.dp)
                .padding(horizontal = 44.dp)
        ) {
            buttonContent()
        }
    }
}

@Composable
fun CookieLink(
    modifier: Modifier = Modifier,
    fontSize: TextUnit = 16.sp,
    iconSize: TextUnit = 16.sp,
    alignment: PlaceholderVerticalAlign = PlaceholderVerticalAlign.TextCenter
) {

    val context = LocalContext.current
    val di = LocalDi.current
    // Resolved from DI through a delegate, so the lookup happens on first use.
    val analytics: IAnalytics by di.instance()

    Text(
        text = buildAnnotatedString {
            withStyle(style = SpanStyle(textDecoration = TextDecoration.Underline)) {
                append("Mer om hur vi behandlar vi din data")
            }
            append(" ")
            // The id must match the "inlineContent" key in the map below, or no icon is drawn;
            // "external link" is the alternate text that stands in for the icon in accessibility
            // and copied text.
            appendInlineContent("inlineContent", "external link")
        },
        inlineContent = mapOf(
            "inlineContent" to InlineTextContent(
                Placeholder(
                    width = iconSize,
                    height = iconSize,
                    placeholderVerticalAlign = alignment
                ),
                children = {
                    ExternalLink()
                }
            )
        ),
        style = TextStyle(
            color = svtColors.primaryIconText,
            fontSize = fontSize,
            lineHeight = 21.sp
        ),
        modifier = Modifier
            .then(modifier)
            .clickable {
                context.openBrowser("https://www.newsapp.example/kontakt/cookies-och-personuppgifter")
                // Each tap opens the page and records one analytics event.
                analytics.onIntegrityPolicyOpened()
            }
    )
}
