package se.norsazo.svti.android.nyhetsapp.v2.presenter

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import org.kodein.di.DI
import org.kodein.di.instanceOrNull

class ViewModelFactory(private val injector: DI) : ViewModelProvider.Factory {

    /**
     * Without a binding, falls back to the no-argument constructor, which fails for classes like
     * ContentViewModel.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // View models are bound in the injector tagged with their simple class name
        val model: ViewModel? by injector.instanceOrNull(tag = modelClass.simpleName)
        @Suppress("UNCHECKED_CAST")
        return (model ?: modelClass.newInstance()) as T
    }
}
