/*
 * Event kinds; each @SerialName makes its constant encode under the given lowercase wire name
 * instead of the Kotlin constant name.
 */
package viewmodels

import kotlinx.serialization.SerialName

enum class HelixEventType {
    @SerialName("view")
    View,

    @SerialName("click")
    Click,

    @SerialName("non-interactive")
    NonInteractive,

    @SerialName("custom")
    Custom
}
