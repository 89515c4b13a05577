/*
 * Routes a PreferenceManager property to getter and setter lambdas, keyed by the property name;
 * renaming the property changes the key.
 */
package se.norsazo.svti.android.nyhetsapp.util

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

internal class PreferenceDelegate<T>(
    private val defaultValue: T,
    private val getter: (name: String) -> T,
    private val setter: (name: String, value: T) -> Unit
) : ReadWriteProperty<PreferenceManager, T> {

    override fun getValue(thisRef: PreferenceManager, property: KProperty<*>): T {
        // Any exception thrown by getter, or a null result, yields defaultValue.
        return runCatching { getter(property.name) }.getOrNull() ?: defaultValue
    }

    override fun setValue(thisRef: PreferenceManager, property: KProperty<*>, value: T) =
        setter(property.name, value)
}
