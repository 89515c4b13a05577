package se.norsazo.svti.android.nyhetsapp.v2.repository

import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import se.norsazo.svti.android.nyhetsapp.v2.service.IImageURLService

/**
 * The image URL service is not in the feed's JSON: it is left out of decoding, so a decoded
 * response holds none.
 */
@Serializable
class TagFeedResponse(@Transient val imageUrlService: IImageURLService? = null) : BaseResponse() {

}
