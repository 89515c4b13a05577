/*
 * Holds one tooltip step: its title, body text and anchor view.
 */
package se.norsazo.svti.android.nyhetsapp.view

import android.view.View

class Tooltip(val title: String, val text: String, val anchorView: View)
