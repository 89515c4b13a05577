package se.norsazo.svti.android.nyhetsapp.view.fragment

/**
 * used to ensure the fragment is able to be tracked.
 */
interface Trackable {
    /**
     * Implementers supply the name, view id and view type used for tracking.
     */
    val trackableValues: se.norsazo.svti.android.nyhetsapp.view.fragment.TrackableValues
}
