/*
 * Resolves provider identity fields, preferring caller values that are neither null nor empty,
 * otherwise falling back to the application signature for product and to a tablet or phone app
 * type chosen by DeviceProperties.
 */
package com.oblera.pulse.tracker.environment

import com.oblera.pulse.tracker.internal.utils.TextUtils

class ProviderProperties(
    applicationProperties: ApplicationProperties,
    deviceProperties: DeviceProperties,
    sdrnClientId: String,
    product: String?,
    productType: String?,
    productTag: String?
) {
    val id = sdrnClientId
    val product =
        if (!TextUtils.isEmpty(product)) product!! else applicationProperties.getSignature()
    val productType =
        if (!TextUtils.isEmpty(productType)) productType!! else {
            if (deviceProperties.isTablet()) ProductType.ANDROID_TABLET_APP.type
            else ProductType.ANDROID_APP.type
        }
    val productTag = productTag
}
