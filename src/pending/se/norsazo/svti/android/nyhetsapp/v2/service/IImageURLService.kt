/*
 * Contract for turning a BaseImage into a sized URL and mapping an ImageType and orientation to an
 * aspect for regular and livestream images.
 */
package se.norsazo.svti.android.nyhetsapp.v2.service

import se.norsazo.svti.android.nyhetsapp.v2.data.BaseImage

interface IImageURLService {

    fun getImageUrl(
        image: BaseImage,
        imageType: ImageType,
        isLandscape: Boolean = false,
        size: Int,
    ): String

    fun resolveDefaultImageAspect(imageType: ImageType, isLandscape: Boolean, aspectRatio: String?): String?

    fun resolveImageAspectForLiveStream(imageType: ImageType, isLandscape: Boolean, aspectRatio: String?): String?
}
