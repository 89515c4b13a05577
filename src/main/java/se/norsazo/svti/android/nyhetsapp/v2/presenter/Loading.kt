/*
 * A field-less singleton Content, so every use refers to the same instance.
 */
package se.norsazo.svti.android.nyhetsapp.v2.presenter

object Loading : Content()
