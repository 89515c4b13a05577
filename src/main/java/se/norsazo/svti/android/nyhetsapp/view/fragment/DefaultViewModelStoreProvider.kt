/*
 * Returns the activity's ViewModel store on each call, so ViewModels obtained through it are
 * scoped to that activity.
 */
package se.norsazo.svti.android.nyhetsapp.view.fragment

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class DefaultViewModelStoreProvider(private val activity: ComponentActivity) :
  () -> ViewModelStore {
  override fun invoke(): ViewModelStore {
    return activity.viewModelStore
  }
}
