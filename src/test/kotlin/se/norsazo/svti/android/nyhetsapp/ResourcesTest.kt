package se.norsazo.svti.android.nyhetsapp

import android.view.LayoutInflater
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import se.norsazo.svti.android.nyhetsapp.databinding.NotificationSettingsBinding

@RunWith(RobolectricTestRunner::class)
class ResourcesTest {
    @Test
    fun aBindingInflatesItsLayoutFromTheCompiledResources() {
        val context = RuntimeEnvironment.getApplication()
        val binding = NotificationSettingsBinding.inflate(LayoutInflater.from(context))
        assertNotNull(binding.root.findViewById(R.id.notificationSettingsRecyclerView))
    }

    @Test
    fun resourcesKeepTheirFirstCommitIds() {
        assertEquals(2131558591, R.layout.notification_settings)
        assertEquals(2131362795, R.id.webViewFallbackTitle)
    }
}
