package se.norsazo.svti.android.nyhetsapp.mapper

import com.xwray.groupie.Group
import viewmodels.Metadata

/**
 * The Groupie groups mapped from a response's items, with the metadata they were mapped for.
 */
class MappedResponse(val items: List<Group>, val metadata: Metadata?)
