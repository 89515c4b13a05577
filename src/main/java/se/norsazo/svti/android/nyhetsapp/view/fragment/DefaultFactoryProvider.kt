/*
 * Hands out the activity's default ViewModel factory on each call, for code expecting a
 * factory-producing function.
 */
package se.norsazo.svti.android.nyhetsapp.view.fragment

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class DefaultFactoryProvider(private val activity: ComponentActivity) :
  () -> ViewModelProvider.Factory {
  override fun invoke(): ViewModelProvider.Factory {
    return activity.defaultViewModelProviderFactory
  }
}
