/*
 * Composes the privacy settings content for a ConsentSettingsFragment. On first composition it
 * stores a remembered boolean for tracking consent. It then passes that same state object to both
 * the title and body lambdas given to PrivacyContent, so both read and change one shared value.
 * The companion helpers read and write that state's value.
 */
package se.norsazo.svti.android.nyhetsapp.view.fragment

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.internal.composableLambda
import kotlin.jvm.internal.Lambda
import se.norsazo.svti.android.nyhetsapp.view.activity.PrivacyContent

internal class PrivacySettingsLambda(private val owner: ConsentSettingsFragment) :
  Lambda<Unit>(2),
  Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // The body is skipped only when changed masked by 11 equals 2 and the composer is
        // skipping: changed 2 gives 2 and may skip, while changed 3 gives 3 and always runs.
        if (((changed and 11) != 2) || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(719060820, changed, -1, "se.norsazo.svti.android.nyhetsapp.view.fragment.ConsentSettingsFragment.onCreateView.<anonymous>.<anonymous>.<anonymous> (ConsentSettingsFragment.kt:109)")
            }
            composer.startReplaceableGroup(-1773416007)
            val f = owner
            var rememberedValue = composer.rememberedValue()
            // Remembered tracking consent; starts unchecked while the save button is shown
            if (rememberedValue === Composer.Empty) {
                // This is computed only once; later recompositions reuse the stored state, so
                // later changes to showSaveButton or allowTracking do not reset it.
                val mutableState = mutableStateOf(if (f.showSaveButton) {
                    false
                } else {
                    f.preferenceManager.allowTracking
                })
                composer.updateRememberedValue(mutableState)
                rememberedValue = mutableState
            }
            @Suppress("UNCHECKED_CAST")
            val readState = rememberedValue as MutableState<Boolean>
            // Closes the group opened above before PrivacyContent composes its own groups.
            composer.endReplaceableGroup()
            PrivacyContent(null, composableLambda(composer, -944257979, true, PrivacyTitleLambda(owner, readState)), composableLambda(composer, 1478847588, true, PrivacyBodyLambda(owner, readState)), composer, 432, 1)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }

    companion object {
        fun readState(mutableState: MutableState<Boolean>): Boolean {
            return mutableState.value
        }

        fun writeState(mutableState: MutableState<Boolean>, z: Boolean) {
            mutableState.value = z
        }
    }
}
