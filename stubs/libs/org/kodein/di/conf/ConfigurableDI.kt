// Stand-in for Kodein's ConfigurableDI (module kodein-di-conf, which the registry serves only for
// Kodein 5): a DI whose modules are added after construction and that is built on first use.
package org.kodein.di.conf

import org.kodein.di.DI
import org.kodein.di.DIContainer

/**
 * Collects module imports and builds the DI from them when it is first used. When mutable, clear
 * and later imports are allowed after that: the next use builds a new DI from what is there then.
 */
class ConfigurableDI(val mutable: Boolean = false) : DI {
    private val modules = mutableListOf<Pair<DI.Module, Boolean>>()
    private var built: DI? = null

    override val container: DIContainer
        get() = synchronized(this) {
            built ?: DI { modules.forEach { (module, allowOverride) -> import(module, allowOverride) } }.also { built = it }
        }.container

    fun addImport(module: DI.Module, allowOverride: Boolean = false) = synchronized(this) {
        check(mutable || built == null) { "This DI was already built and is not mutable" }
        modules += module to allowOverride
        built = null
    }

    fun clear() = synchronized(this) {
        check(mutable || built == null) { "This DI was already built and is not mutable" }
        modules.clear()
        built = null
    }
}
