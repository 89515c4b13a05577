/*
 * Sizes an okhttp Cache in an "exoplayer" folder under the app cache directory, based on the
 * storage the system reports as available. It returns null when caching is not configured, when
 * the reported size is negative, or when the computed size is below the configured minimum.
 */
package se.norsazo.player.settings

import android.content.Context
import android.os.storage.StorageManager
import java.io.File
import okhttp3.Cache
import se.norsazo.player.common.util.logError
import se.norsazo.player.common.util.info
import se.norsazo.player.common.util.warn

fun tryCreateCache(context: Context, mediaCacheSettings: MediaCacheSettings?): Cache? {
  // A null settings object or a null ratio disables caching.
  val cacheRatio = mediaCacheSettings?.availableStorageRatio ?: return null

  val cacheBaseDir = context.cacheDir.absoluteFile
  val availableSizeBytes = getAvailableCacheSize(context, cacheBaseDir)

  if (availableSizeBytes < 0L) {
    logError("Cache", "Negative available cache size reported: $availableSizeBytes")
    return null
  }

  // For example, 2,000,000,000 available bytes with a ratio of 0.1 gives 200,000,000 bytes, which
  // is then capped at maxSizeBytes.
  val requestedCacheSizeBytes =
    (availableSizeBytes * cacheRatio)
      .toLong()
      // Don't request more than limit
      .coerceAtMost(mediaCacheSettings.maxSizeBytes)

  return if (requestedCacheSizeBytes >= mediaCacheSettings.minSizeBytes) {
    val exoplayerDirName = "exoplayer"
    val cacheDir = cacheBaseDir.resolve(exoplayerDirName)
    info("Cache", "Creating cache with size: $requestedCacheSizeBytes")
    Cache(cacheDir, requestedCacheSizeBytes)
  } else {
    warn(
      "Cache",
      "Not enough available space to use cache: " +
        "$availableSizeBytes. Needs at least ${mediaCacheSettings.minSizeBytes}.")
    null
  }
}

/**
 * Asks StorageManager for the allocatable bytes on the volume holding the directory, and falls
 * back to the directory's usable space when the service is not a StorageManager.
 */
private fun getAvailableCacheSize(context: Context, cacheDir: File): Long =
  with(context.getSystemService(Context.STORAGE_SERVICE)) {
    val storageManager = this as? StorageManager
    if (storageManager != null) {
      val allocatableBytes = storageManager.getAllocatableBytes(
        storageManager.getUuidForPath(cacheDir))
      allocatableBytes
    } else {
      cacheDir.usableSpace
    }
  }
