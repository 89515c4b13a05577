/*
 * Holds a single top-level, mutable flag that starts out true.
 */
package se.norsazo.svti.android.nyhetsapp.view.fragment

var isPlaybackMuted = true
