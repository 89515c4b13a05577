package se.norsazo.svti.android.nyhetsapp.util

import se.norsazo.svti.android.nyhetsapp.BuildConfig

object Constant {
    /**
     * Debug logging and tools, on in debug builds only.
     */
    val debug: Boolean = BuildConfig.DEBUG
}
