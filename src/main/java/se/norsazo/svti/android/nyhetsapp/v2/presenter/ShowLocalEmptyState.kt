/*
 * Shown when local content is requested but no region is set.
 */
package se.norsazo.svti.android.nyhetsapp.v2.presenter

object ShowLocalEmptyState : Content()
