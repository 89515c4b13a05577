/*
 * Checks generated view bindings and fixed resource ids under Robolectric. Each binding class
 * named by a file in the databinding source folder is inflated against the app theme. Every
 * failure is collected, so one assertion lists them all.
 */
package se.norsazo.svti.android.nyhetsapp

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ResourcesTest {
    @Test
    fun everyBindingFindsItsViewsInItsLayout() {
        val inflater = LayoutInflater.from(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme))
        // The path is relative to the working directory; list() gives null for a missing folder,
        // and the !! turns that into a failure.
        val failures = File("src/main/java/se/norsazo/svti/android/nyhetsapp/databinding").list()!!.sorted().mapNotNull { file ->
            val binding = Class.forName("se.norsazo.svti.android.nyhetsapp.databinding." + file.removeSuffix(".java"))
            // A merge layout's binding inflates into a parent of its own
            val parent = FrameLayout(inflater.context)
            runCatching {
                // Tries the inflate that takes an attach flag first; a binding without one uses
                // the two-argument form. A success maps to null and drops out.
                binding.methods.firstOrNull { it.name == "inflate" && it.parameterCount == 3 }?.invoke(null, inflater, parent, false)
                    ?: binding.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java).invoke(null, inflater, parent)
            }.exceptionOrNull()?.let { "${binding.simpleName}: ${(it.cause ?: it)}" }
        }
        assertEquals("", failures.joinToString("\n"))
    }

    @Test
    fun resourcesKeepTheirFirstCommitIds() {
        // Pins the generated ids to these values, so a change in resource numbering fails here.
        assertEquals(2131558591, R.layout.notification_settings)
        assertEquals(2131362795, R.id.webViewFallbackTitle)
    }
}
