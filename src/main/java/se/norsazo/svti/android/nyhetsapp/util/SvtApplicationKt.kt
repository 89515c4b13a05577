/*
 * Gives any Context the application's Kodein graph by casting applicationContext to
 * SvtApplication.
 */
package se.norsazo.svti.android.nyhetsapp.util

import android.content.Context

import org.kodein.di.DI

fun Context.getComponent(): DI = ((applicationContext as SvtApplication).appComponent).di
