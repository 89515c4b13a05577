/*
 * Published by ScreenOffDetector; SessionHandler saves a snapshot on receiving it.
 */
package se.norsazo.datacollector.events

class ScreenOffEvent : Event {
    override val name = "screen_off"
}
