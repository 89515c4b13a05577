package se.norsazo.svti.android.nyhetsapp.v2.presenter

import android.app.Application
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.bindProvider
import org.kodein.di.instance

/**
 * The view models, each bound as ViewModel under its simple class name, the tag that
 * ViewModelFactory looks up.
 */
val viewModelModule = DI.Module("view model module", allowSilentOverride = true) {
    bindProvider<ViewModel>(tag = ContentViewModel::class.java.simpleName) {
        ContentViewModel(instance(), instance(), instance<Application>())
    }
}

/**
 * The fragment's own view model, made through the fragment's injector.
 */
inline fun <reified VM : ViewModel> Fragment.fragmentViewModel(): Lazy<VM> =
    viewModels { ViewModelFactory((this as DIAware).di) }
