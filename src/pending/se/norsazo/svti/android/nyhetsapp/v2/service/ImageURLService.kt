/*
 * Builds image URLs whose aspect depends on where the image is shown. Regular images go through
 * buildImageUrl with a named aspect from resolveDefaultImageAspect. Livestream images instead get
 * an environment-dependent base URL from remote config plus a query carrying a ratio from
 * resolveImageAspectForLiveStream. Both mappings cover every ImageType without an else branch.
 */
package se.norsazo.svti.android.nyhetsapp.v2.service

import se.norsazo.svti.android.nyhetsapp.util.EnvSetting
import se.norsazo.svti.android.nyhetsapp.util.IPreferenceManager
import se.norsazo.svti.android.nyhetsapp.util.IRemoteConfigurationManager
import se.norsazo.svti.android.nyhetsapp.v2.data.BaseImage

import unnamed.buildImageUrl

class ImageURLService(
    private val remoteConfig: IRemoteConfigurationManager,
    val preferenceManager: IPreferenceManager,
) : IImageURLService {

    override fun getImageUrl(
        image: BaseImage,
        imageType: ImageType,
        isLandscape: Boolean,
        size: Int
    ): String {
        // Only the non-livestream branch uses this value.
        val aspectRatio = resolveDefaultImageAspect(imageType, isLandscape, image.aspectRatio)
        return if (image.livestream) {
            // An unrecognised environment falls back to the production URL.
            val baseUrl = with (preferenceManager.env) {
                when {
                    this == EnvSetting.PROD.value -> remoteConfig.getLivestreamImageBaseUrlProd()
                    this == EnvSetting.STAGE.value -> remoteConfig.getLivestreamImageBaseUrlStage()
                    // DEV shares the stage base URL.
                    this == EnvSetting.DEV.value -> remoteConfig.getLivestreamImageBaseUrlStage()
                    else -> remoteConfig.getLivestreamImageBaseUrlProd()
                }
            }
            // Base B, url "/x", SMALL_TEASER, size 300 gives
            // "B/x?ar=1:1&w=300&fit=fill&fill=blur"; a null or blank ratio leaves only B + url,
            // and a null url gives "".
            image.imageUrl?.let { url -> baseUrl + url + resolveImageAspectForLiveStream(imageType, isLandscape, image.aspectRatio)?.takeIf { it.isNotBlank() }?.let { "?ar=$it&w=$size&fit=fill&fill=blur" }.orEmpty() }.orEmpty()
        } else {
            // A null or blank url yields "" instead of a request to buildImageUrl.
            image.imageUrl?.takeIf { it.isNotBlank() }?.let { buildImageUrl(it, aspectRatio, size.toString()) }.orEmpty()
        }
    }

    override fun resolveDefaultImageAspect(imageType: ImageType, isLandscape: Boolean, aspectRatio: String?): String? {
        return when (imageType) {
            ImageType.SMALL_TEASER, ImageType.AUTHOR, ImageType.STREAM_WEB_ATTACHMENT -> "square"

            ImageType.BIG_TEASER, ImageType.VIDEO_PLAYLIST,
            ImageType.FEED_VIDEO, ImageType.TAG_TOP, ImageType.ARTICLE_INLINE,
            ImageType.GRID -> "wide"

            ImageType.ARTICLE_TOP -> if (isLandscape) "cinema" else "wide"
            // In portrait the image's own non-blank aspect wins, otherwise "cinema".
            ImageType.ARTICLE_VIDEO -> if (isLandscape) "cinema" else aspectRatio?.takeIf { it.isNotBlank() } ?: "cinema"
            ImageType.GALLERY -> if (isLandscape) "cinema" else "wide"
            ImageType.VIDEO_PLAYLIST_PORTRAIT -> "ninesixteen"
        }
    }

    override fun resolveImageAspectForLiveStream(imageType: ImageType, isLandscape: Boolean, aspectRatio: String?): String? {
        return when (imageType) {
            ImageType.SMALL_TEASER, ImageType.AUTHOR, ImageType.STREAM_WEB_ATTACHMENT -> "1:1"

            ImageType.BIG_TEASER, ImageType.VIDEO_PLAYLIST,
            ImageType.FEED_VIDEO, ImageType.TAG_TOP, ImageType.ARTICLE_INLINE,
            ImageType.GRID -> "16:9"

            ImageType.ARTICLE_TOP -> if (isLandscape) "21:9" else "16:9"
            // Here the image's own aspect string is passed straight into the ar query parameter.
            ImageType.ARTICLE_VIDEO -> if (isLandscape) "21:9" else aspectRatio?.takeIf { it.isNotBlank() } ?: "21:9"
            // Null makes getImageUrl drop the whole query for livestream gallery images.
            ImageType.GALLERY -> null
            ImageType.VIDEO_PLAYLIST_PORTRAIT -> "9:16"
        }
    }
}
