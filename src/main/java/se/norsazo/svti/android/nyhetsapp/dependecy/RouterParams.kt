package se.norsazo.svti.android.nyhetsapp.dependecy

import android.content.Context
import androidx.annotation.IdRes
import androidx.fragment.app.FragmentManager

/**
 * The argument of the IRouter factory: the context that the router starts activities from.
 */
data class RouterParams(val context: Context?)

/**
 * The argument of the IBottomNavigationRouter factory: where the tabs' fragments go.
 */
data class FragmentRouterParams(val fragmentManager: FragmentManager, @IdRes val containerViewId: Int)
