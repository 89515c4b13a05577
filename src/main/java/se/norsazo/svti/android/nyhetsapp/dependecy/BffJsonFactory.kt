/*
 * Supplies the Json for BffJsonBinding by returning util.bffJson, ignoring the binding context it
 * receives.
 */
package se.norsazo.svti.android.nyhetsapp.dependecy

import kotlinx.serialization.json.Json
import org.kodein.di.bindings.NoArgBindingDI

internal object BffJsonFactory : (NoArgBindingDI<*>) -> Json {

    override fun invoke(di: org.kodein.di.bindings.NoArgBindingDI<*>): Json {
        return util.bffJson
    }

}
