package se.norsazo.datacollector.model

import se.norsazo.datacollector.InternalConstants
import se.norsazo.datacollector.TrackerConfig
import se.norsazo.datacollector.utils.Logger

/**
 * Builds the product part (se.norsazo.data.model.Product) of the events: the configured product
 * and the view the user is on.
 */
class Product(private val config: TrackerConfig, private val log: Logger) {

    /** The configured product with no view yet; null when no product name is configured. */
    fun getModel(): se.norsazo.data.model.Product? {
        if (config.productName == null) {
            log.debug(TAG, "no product name, no product")
            return null
        }
        return builder().build()
    }

    /**
     * The product on a new view. The previous view is the one of model unless given.
     */
    fun getModel(
        model: se.norsazo.data.model.Product?,
        viewId: String,
        viewType: String,
        previousViewId: String? = model?.viewId,
        previousViewType: String? = model?.viewType
    ): se.norsazo.data.model.Product {
        return (model?.newBuilder() ?: builder())
            .viewId(viewId)
            .viewType(viewType)
            .previousViewId(previousViewId.orEmpty())
            .previousViewType(previousViewType.orEmpty())
            .build()
    }

    private fun builder(): se.norsazo.data.model.Product.Builder {
        val version = config.productVersion ?: try {
            config.context.packageManager.getPackageInfo(config.context.packageName, 0).versionName
        } catch (e: Exception) {
            null
        }
        return se.norsazo.data.model.Product.Builder()
            .name(config.productName.orEmpty())
            .family(config.productFamily.orEmpty())
            .version(version.orEmpty())
            .platform(config.productPlatform)
            .sdkName(InternalConstants.SDK_NAME)
            .sdkVersion(InternalConstants.SDK_VERSION)
    }

    companion object {
        private const val TAG = "Product"
    }
}
