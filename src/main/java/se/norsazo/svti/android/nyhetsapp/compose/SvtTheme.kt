/*
 * Builds the app's Compose theme. SvtTheme picks the "dark" or "light" theme and takes colors from
 * an IColorService and fonts from app resources. It publishes the color service, the color set,
 * the DI container, the color, content and margin handlers and a default text style through
 * composition locals. It then wraps the content in a MaterialTheme whose color scheme and
 * typography come from the same service. The svtColors accessor reads the provided color set, and
 * the getValue delegate lets SvtColors properties resolve colors by their own names.
 */
package se.norsazo.svti.android.nyhetsapp.compose

import android.content.Context
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Typography
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import kotlin.reflect.KProperty
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.direct
import org.kodein.di.instance
import render.ColorHandler
import render.ContentHandler
import render.LocalColorHandler
import render.LocalContentHandler
import se.norsazo.svti.android.nyhetsapp.IRouter
import se.norsazo.svti.android.nyhetsapp.R
import se.norsazo.svti.android.nyhetsapp.dependecy.RouterParams
import se.norsazo.svti.android.nyhetsapp.statistics.KilkayaTracker
import se.norsazo.svti.android.nyhetsapp.util.IPreferenceManager
import se.norsazo.svti.android.nyhetsapp.util.isDarkMode
import se.norsazo.svti.android.nyhetsapp.v2.service.IColorService
import unnamed.getAnalytics

/**
 * These locals are static, so a new provided value recomposes the whole subtree under the
 * provider. Their default factories throw, so reading one outside an SvtTheme fails at runtime.
 */
val LocalColorService = staticCompositionLocalOf<IColorService> { noLocalProvidedFor("ColorService") }
val LocalSvtColors = staticCompositionLocalOf<SvtColors> { noLocalProvidedFor("LocalColorScheme") }
val LocalDi = staticCompositionLocalOf<DI> { noLocalProvidedFor("di") }
val LocalMarginHandler = staticCompositionLocalOf<MarginHandler> { noLocalProvidedFor("LocalColorScheme") }

/**
 * Defaults are pulled from the DI container on each call. Kotlin defaults may use earlier
 * parameters, so passing a different preferenceManager also changes the default darkMode.
 */
@Composable
fun DIAware.SvtTheme(
    context: Context,
    colorService: IColorService = di.direct.instance(),
    preferenceManager: IPreferenceManager = di.direct.instance(),
    kilkayaTracker: KilkayaTracker = di.direct.instance(),
    router: IRouter = di.direct.instance(arg = RouterParams(context)),
    darkMode: Boolean = isDarkMode(preferenceManager),
    marginId: Int? = null,
    maxWidth: Int? = null,
    content: @Composable () -> Unit
) {
    // This string is the theme key passed to getComposeColor and SvtColors below. The Boolean
    // darkMode itself is what selects the Material scheme.
    val theme = if (darkMode) "dark" else "light"
    val normalFont =
        FontFamily(
            Font(R.font.publik_regular),
        )
    val bodyColor = colorService.getComposeColor("primaryIconText", theme)
    val bodyStyle = TextStyle(color = bodyColor, fontFamily = normalFont)
    val normalBoldFont =
        FontFamily(
            Font(R.font.publik_bold),
        )
    val colorServiceValue = colorService.getComposeColor("primaryIconText", theme)
    // Same color as the body text but with the bold font. It is used only for labelLarge below.
    val heading4TextStyle = TextStyle(color = colorServiceValue, fontFamily = normalBoldFont)

    val analytics = getAnalytics()
    // Every Compose call in content can read these providers, including the MaterialTheme created
    // inside.
    CompositionLocalProvider(
        LocalColorService provides colorService,
        LocalSvtColors provides SvtColors(colorService, theme),
        LocalDi provides di,
        LocalColorHandler provides ColorHandler(colorService),
        LocalContentHandler provides ContentHandler(kilkayaTracker, router, analytics),
        LocalMarginHandler provides MarginHandler(marginId, maxWidth, context),
        LocalTextStyle provides bodyStyle,
        LocalContentColor provides colorService.getComposeColor("primaryIconText", theme)
    ) {
        val colorScheme = colorScheme(colorService, darkMode)
        val typography = Typography()
        // Each Material style is merged with plus, so bodyStyle's set fields (color and font
        // family) override the defaults while sizes, weights and line heights stay from
        // Typography(). Only labelLarge takes the bold heading4TextStyle.
        MaterialTheme(
            colorScheme = colorScheme,
            typography = Typography(
                displayLarge = typography.displayLarge.plus(bodyStyle),
                displayMedium = typography.displayMedium.plus(bodyStyle),
                displaySmall = typography.displaySmall.plus(bodyStyle),

                headlineLarge = typography.headlineLarge.plus(bodyStyle),
                headlineMedium = typography.headlineMedium.plus(bodyStyle),
                headlineSmall = typography.headlineSmall.plus(bodyStyle),

                titleLarge = typography.titleLarge.plus(bodyStyle),
                titleMedium = typography.titleMedium.plus(bodyStyle),
                titleSmall = typography.titleSmall.plus(bodyStyle),

                bodyLarge = typography.bodyLarge.plus(bodyStyle),
                bodyMedium = typography.bodyMedium.plus(bodyStyle),
                bodySmall = typography.bodySmall.plus(bodyStyle),

                labelLarge = typography.labelLarge.plus(heading4TextStyle),
                labelMedium = typography.labelMedium.plus(bodyStyle),
                labelSmall = typography.labelSmall.plus(bodyStyle),
            ),
            content = content
        )
    }
}

/**
 * Returning Nothing lets this call serve as the default factory for a local of any type.
 */
fun noLocalProvidedFor(name: String): Nothing {
    error("CompositionLocal $name not present")
}

private fun colorScheme(
    colorService: IColorService,
    isDarkMode: Boolean
): ColorScheme {
    // The branches differ only in onBackground: primaryIconText in dark mode, primaryColor in
    // light mode. surfaceTint equals surface, so tonal elevation blends the surface color with
    // itself and elevated surfaces keep the background color.
    return if (isDarkMode) {
        darkColorScheme(
            primary = colorService.getComposeColor("primaryColor"),
            onPrimary = colorService.getComposeColor("white"),

            background = colorService.getComposeColor("primaryBackground"),
            onBackground = colorService.getComposeColor("primaryIconText"),
            surface = colorService.getComposeColor("primaryBackground"),
            surfaceVariant = colorService.getComposeColor("primaryBackground"),
            surfaceTint = colorService.getComposeColor("primaryBackground"),
        )
    } else {
        lightColorScheme(
            primary = colorService.getComposeColor("primaryColor"),
            onPrimary = colorService.getComposeColor("white"),

            background = colorService.getComposeColor("primaryBackground"),
            onBackground = colorService.getComposeColor("primaryColor"),
            surface = colorService.getComposeColor("primaryBackground"),
            surfaceVariant = colorService.getComposeColor("primaryBackground"),
            surfaceTint = colorService.getComposeColor("primaryBackground"),
        )
    }
}

/**
 * The getter is composable because it reads the current composition local, so it works only inside
 * composition under an SvtTheme.
 */
val svtColors : SvtColors
  @Composable
  get() = LocalSvtColors.current

// Delegate: resolves the color named like the property in the colors' theme.
internal operator fun IColorService.getValue(svtColors: SvtColors, property: KProperty<*>): Color {
  // For example, a property named primaryBackground on SvtColors whose theme is "dark" resolves
  // getComposeColor("primaryBackground", "dark"). Renaming such a property changes which color it
  // loads.
  return getComposeColor(property.name, svtColors.theme)
}
