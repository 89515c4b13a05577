@file:JvmName("AnalyticsKt")

package se.norsazo.svti.android.nyhetsapp.statistics

import android.view.ViewGroup
import android.view.WindowManager

import se.norsazo.datacollector.EventType

import viewmodels.HelixEventType

/**
 * Reads the hidden window list through reflection and returns the root view of each window in the
 * process.
 */
@Suppress("UNCHECKED_CAST", "PrivateApi")
fun getViewRoots(): List<ViewGroup> {
  val c = Class.forName("android.view.WindowManagerGlobal")
  val m = c.getMethod("getInstance")
  val o = m.invoke(null)

  val f = c.getDeclaredField("mViews")
  f.isAccessible = true
  val views = f.get(o) as List<ViewGroup>

  val f2 = c.getDeclaredField("mParams")
  f2.isAccessible = true
  val params = f2.get(o) as List<WindowManager.LayoutParams>

  return views
}

/**
 * The mapping is one to one. The exhaustive when stops compiling if HelixEventType gains a value.
 */
fun HelixEventType.toTrackerEventType(): EventType {
  return when(this){
    HelixEventType.View -> EventType.View
    HelixEventType.Click -> EventType.Click
    HelixEventType.NonInteractive -> EventType.NonInteraction
    HelixEventType.Custom -> EventType.Custom
  }
}
