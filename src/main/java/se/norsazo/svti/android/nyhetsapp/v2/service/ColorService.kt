/*
 * Resolves a colour name to a hex string or colour int for the light or dark theme. It looks first
 * at backend colours stored under a name-and-theme key, then at the app's colour resources under a
 * forced night mode, and last at the name itself as a colour string. updateColors replaces the
 * whole stored table in the background. getColor and getComposeColor both build on getHexColor.
 */
package se.norsazo.svti.android.nyhetsapp.v2.service

import android.content.Context
import android.content.res.Configuration
import androidx.compose.ui.graphics.Color
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import se.norsazo.svti.android.nyhetsapp.dependecy.AppComponent
import se.norsazo.svti.android.nyhetsapp.statistics.IAbisko
import se.norsazo.svti.android.nyhetsapp.util.IPreferenceManager
import se.norsazo.svti.android.nyhetsapp.util.isDarkMode
import se.norsazo.svti.android.nyhetsapp.v2.repository.IUrlResolver
import se.norsazo.svti.android.nyhetsapp.v2.repository.OkHttpFetcher

/**
 * Colours come from the backend (GET {bff}/colors: a list of BffColor) and are kept in the
 * database; until they have arrived, the app's colour resources of the same name stand in
 * (values-night for the dark theme). A name that is no colour may itself be a hex colour.
 */
class ColorService(
    private val context: Context,
    private val urlResolver: IUrlResolver,
    private val preferenceManager: IPreferenceManager,
    private val appDatabase: AppComponent.AppDatabase,
    private val abisko: IAbisko,
) : IColorService {
    private val scope = CoroutineScope(Dispatchers.IO)

    override fun updateColors() {
        val url = "${urlResolver.bffUrl}/colors"
        scope.launch {
            // A null result leaves the stored colours untouched, but any list, even an empty one,
            // deletes and replaces the whole table.
            val colors = OkHttpFetcher().getData<List<BffColor>>(url, abisko.getExperiments()) ?: return@launch
            val dao = appDatabase.bffColorsDao()
            dao.deleteAll()
            // Each row's keyId is rewritten in the form name-theme, for example
            // "boxBackground-dark", which is the key getHexColor looks up.
            dao.insertAll(*colors.map { it.copy(keyId = keyId(it.colorName, it.theme)) }.toTypedArray())
        }
    }

    override fun isDarkMode(): Boolean = isDarkMode(preferenceManager)

    override fun getHexColor(colorName: String, mode: String?): String? {
        // An explicit mode wins; otherwise the current theme decides between "dark" and "light".
        val theme = mode ?: if (isDarkMode()) "dark" else "light"
        appDatabase.bffColorsDao().findByKeyId(keyId(colorName, theme))?.let { return it.hex }
        val id = context.resources.getIdentifier(colorName, "color", context.packageName)
        if (id != 0) {
            // Only the night bits of the copied configuration are replaced, so the resource
            // resolves from values-night or values whatever mode the device is in.
            val night = if (theme == "dark") Configuration.UI_MODE_NIGHT_YES else Configuration.UI_MODE_NIGHT_NO
            val config = Configuration(context.resources.configuration).apply {
                uiMode = night or (uiMode and Configuration.UI_MODE_NIGHT_MASK.inv())
            }
            // %08X includes alpha, so opaque white comes out as #FFFFFFFF.
            return String.format("#%08X", context.createConfigurationContext(config).getColor(id))
        }
        // As a last resort the name itself is returned if parseColor accepts it, for example
        // "#FF0000"; anything else gives null.
        return colorName.takeIf { runCatching { android.graphics.Color.parseColor(it) }.isSuccess }
    }

    /**
     * A null name or an unresolved colour gives transparent, which is 0.
     */
    override fun getColor(colorName: String?, mode: String?): Int =
        colorName?.let { getHexColor(it, mode) }?.let { android.graphics.Color.parseColor(it) } ?: android.graphics.Color.TRANSPARENT

    override fun getComposeColor(colorName: String, mode: String?): Color = Color(getColor(colorName, mode))

    private fun keyId(colorName: String, theme: String) = "$colorName-$theme"
}
