/*
 * Supplies ViewModel creation extras, using the caller's producer when one is given and the
 * activity's defaults otherwise.
 */
package se.norsazo.svti.android.nyhetsapp.view.fragment

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class DefaultCreationExtrasProvider(
  private val extrasProducer: (() -> CreationExtras)?,
  private val activity: ComponentActivity,
) : () -> CreationExtras {
  override fun invoke(): CreationExtras {
    return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
  }
}
