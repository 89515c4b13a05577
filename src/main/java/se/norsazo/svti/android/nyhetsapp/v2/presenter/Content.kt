/*
 * Sealed base for the page states that ContentViewModel publishes.
 */
package se.norsazo.svti.android.nyhetsapp.v2.presenter

sealed class Content
