/*
 * Wraps an OkHttp data source so that a media key which is not a valid URL is turned into a real
 * URI before loading. open first asks VideoReferenceService for a merged manifest URI and opens
 * it; if that throws, it asks for a resolved URI and opens again. read and addTransferListener
 * pass straight to the real source, while getUri reports the spec actually opened. Factory builds
 * one resolver per data source, sharing the service and the mime type supplier.
 */
package se.norsazo.player.client

import android.net.Uri
import android.webkit.URLUtil
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.TransferListener
import androidx.media3.datasource.okhttp.OkHttpDataSource
import se.norsazo.player.common.model.tracks.MediaTrack
import se.norsazo.player.common.util.debug
import se.norsazo.player.service.VideoReferenceService

class DynamicUriResolver(
    private val videoReferenceService: VideoReferenceService,
    private val realDataSource: OkHttpDataSource,
    private val currentPlayingItemMimeType: () -> MediaTrack.MediaMimeType
) : DataSource {
    /**
     * Spec last handed to the real source; null before open and after close, and getUri reports
     * it.
     */
    private var updatedDataSpec: DataSpec? = null

    override fun open(dataSpec: DataSpec): Long {
        updatedDataSpec = dataSpec

        // A string URLUtil rejects is treated as a program key, and the mime type is read on each
        // open so it follows the current item.
        if (!URLUtil.isValidUrl(dataSpec.uri.toString())) {
            val programUrl = dataSpec.uri.toString()
            val uri = videoReferenceService.fetchMergedManifest(programUrl, currentPlayingItemMimeType())
            updatedDataSpec = DataSpec(uri)
        }

        return try {
            realDataSource.open(updatedDataSpec!!)
        } catch (e: Exception) {

            debug("DynamicUriResolver", "Exception in open: $e")

            // Fall back to the resolved uri when the merged manifest could not be opened
            if (!URLUtil.isValidUrl(dataSpec.uri.toString())) {
                val programUrl = dataSpec.uri.toString()
                val uri = videoReferenceService.fetchResolvedUri(programUrl, currentPlayingItemMimeType())
                updatedDataSpec = DataSpec(uri)
            }
            realDataSource.open(updatedDataSpec!!)
        }
    }

    override fun read(buffer: ByteArray, offset: Int, readLength: Int): Int {
        return realDataSource.read(buffer, offset, readLength)
    }

    override fun addTransferListener(transferListener: TransferListener) {
        realDataSource.addTransferListener(transferListener)
    }

    override fun getUri(): Uri? {
        return updatedDataSpec?.uri
    }

    override fun close() {
        realDataSource.close()
        updatedDataSpec = null
    }

    class Factory(
        private val videoReferenceService: VideoReferenceService,
        private val realFactory: OkHttpDataSource.Factory,
        private val currentPlayingItemMimeType: () -> MediaTrack.MediaMimeType
    ) : DataSource.Factory {
        override fun createDataSource(): DataSource =
            DynamicUriResolver(
                videoReferenceService,
                realFactory.createDataSource(),
                currentPlayingItemMimeType
            )
    }
}
