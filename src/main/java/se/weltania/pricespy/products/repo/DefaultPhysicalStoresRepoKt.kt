/*
 * Converts location records from the REST store endpoint and from the GraphQL product query into
 * the shared ProductLocationItem model. Both mappings substitute empty strings for missing address
 * fields. Both multiply distance by 1000 into distanceMeter, so 1.2 becomes 1200.0.
 */
package se.weltania.pricespy.products.repo

import se.weltania.pricespy.api.model.store.Location
import se.weltania.pricespy.core.api.graphql.bff.ProductLocationQuery
import se.weltania.pricespy.core.products.physicalstores.model.Address
import se.weltania.pricespy.core.products.physicalstores.model.Distance
import se.weltania.pricespy.core.products.physicalstores.model.LocationOffer
import se.weltania.pricespy.core.products.physicalstores.model.LocationShop
import se.weltania.pricespy.core.products.physicalstores.repo.PhysicalStoresRepo

/**
 * Missing coordinates default to 0.0. hasLogo is true only when the store has a logo, and the
 * phone comes from companyNumber. Email is null, and the offer uses LocationOffer's defaults.
 */
fun Location.toStoreLocationItem() = PhysicalStoresRepo.ProductLocationItem(
    location = se.weltania.pricespy.core.products.physicalstores.model.Location(
        id = id,
        address = Address(
            city = city ?: "",
            streetAddress = streetAddress ?: "",
            zipCode = postcode ?: ""
        ),
        latitude = latitude?.toDouble() ?: 0.0,
        longitude = longitude?.toDouble() ?: 0.0,
        distance = Distance(distanceMeter = (distance * 1000)),
        tag = null
    ),
    shop = LocationShop(
        id = store?.semanticId ?: "",
        name = store?.name ?: "",
        hasLogo = (store?.logo != null),
        logo = store?.logo ,
        phone = store?.companyNumber,
        email = null
    ),
    offer = LocationOffer()
)

/**
 * id.toInt() throws on a non-numeric id, which loadLocationsForProduct's catch turns into a
 * failure. The offer price is null when exclShipping is missing.
 */
fun ProductLocationQuery.Item.toQueryLocationItem() = PhysicalStoresRepo.ProductLocationItem(
    location = se.weltania.pricespy.core.products.physicalstores.model.Location(
        id = id.toInt(),
        address = Address(
            city = city ?: "",
            streetAddress = streetAddress ?: "",
            zipCode = postcode ?: ""
        ),
        latitude = latitude,
        longitude = longitude,
        distance = Distance(distanceMeter = (distance * 1000)),
        tag = null
    ),
    shop = LocationShop(
        id = shop.id,
        name = shop.name,
        hasLogo = shop.hasLogo,
        logo = shop.logo,
        phone = phone,
        email = email
    ),
    offer = LocationOffer(priceIncludingShipping = priceV2.exclShipping?.toFloat())
)
