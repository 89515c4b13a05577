/*
 * Holds the name, view id and view type used to track a view.
 */
package se.norsazo.svti.android.nyhetsapp.view.fragment

data class TrackableValues(val name: String, val viewId: String, val viewType: String)
