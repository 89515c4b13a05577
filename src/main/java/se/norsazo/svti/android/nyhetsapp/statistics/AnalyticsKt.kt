/*
 * Holds two helpers for the analytics code: one lists the window root views through reflection on
 * Android's window manager, the other converts a view-model event type into the data collector's
 * event type.
 */
@file:JvmName("AnalyticsKt")

package se.norsazo.svti.android.nyhetsapp.statistics

import android.view.ViewGroup
import android.view.WindowManager

import se.norsazo.datacollector.EventType

import viewmodels.HelixEventType

/**
 * Reads the mViews list of the WindowManagerGlobal singleton; any reflection failure throws, and
 * the list is cast without checking.
 */
@Suppress("UNCHECKED_CAST", "PrivateApi")
fun getViewRoots(): List<ViewGroup> {
  val windowManagerGlobalClass = Class.forName("android.view.WindowManagerGlobal")
  val getInstanceMethod = windowManagerGlobalClass.getMethod("getInstance")
  val windowManagerGlobal = getInstanceMethod.invoke(null)

  val viewsField = windowManagerGlobalClass.getDeclaredField("mViews")
  viewsField.isAccessible = true
  val views = viewsField.get(windowManagerGlobal) as List<ViewGroup>

  val paramsField = windowManagerGlobalClass.getDeclaredField("mParams")
  paramsField.isAccessible = true
  val params = paramsField.get(windowManagerGlobal) as List<WindowManager.LayoutParams>

  return views
}

/**
 * The when has no else branch, so a new HelixEventType constant fails to compile until mapped
 * here.
 */
fun HelixEventType.toTrackerEventType(): EventType {
  return when(this){
    HelixEventType.View -> EventType.View
    HelixEventType.Click -> EventType.Click
    HelixEventType.NonInteractive -> EventType.NonInteraction
    HelixEventType.Custom -> EventType.Custom
  }
}
