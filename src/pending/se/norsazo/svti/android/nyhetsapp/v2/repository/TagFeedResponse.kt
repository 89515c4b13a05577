package se.norsazo.svti.android.nyhetsapp.v2.repository

import kotlinx.serialization.Polymorphic
import kotlinx.serialization.Serializable
import se.norsazo.svti.android.nyhetsapp.v2.service.IImageURLService

/**
 * Polymorphic field: every concrete IImageURLService must be registered in the SerializersModule
 * used.
 */
@Serializable
class TagFeedResponse(@Polymorphic val imageUrlService: IImageURLService) : BaseResponse() {

}
