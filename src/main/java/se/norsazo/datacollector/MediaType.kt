/*
 * Kinds of video stream; VideoPlayback treats all but OnDemand as live.
 */
package se.norsazo.datacollector

enum class MediaType(val value: String) {
    OnDemand("ondemand"),
    Live("live"),
    Simulcast("simulcast");
}
