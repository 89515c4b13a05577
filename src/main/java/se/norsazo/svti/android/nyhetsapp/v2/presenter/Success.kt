/*
 * Loaded state: response, its phone or tablet rows, metadata and statistics.
 */
package se.norsazo.svti.android.nyhetsapp.v2.presenter

import viewmodels.ContentResponse
import viewmodels.Item
import viewmodels.Metadata
import viewmodels.Statistics

data class Success(val response: ContentResponse, val data: List<Item>, val metadata: Metadata?, val statistics: Statistics) : Content()
