/*
 * Maps each event kind to a one-letter code.
 */
package se.norsazo.svti.android.nyhetsapp.statistics

enum class KilkayaEventType {
  page, click, video;

  fun l(): String {
    return when (this) {
      page -> "p"
      click -> "c"
      video -> "v"
    }
  }
}
