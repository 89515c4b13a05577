/*
 * A contract for containers that take a Groupie Group through add.
 */
package se.norsazo.svti.android.nyhetsapp.view.adapter.feeditems

import com.xwray.groupie.Group

interface Addable {
    fun add(item: Group)
}
