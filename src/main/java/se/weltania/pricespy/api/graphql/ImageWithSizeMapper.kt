/*
 * An Apollo ResponseFieldMapper for PjExpertProductContentQuery.ImageWithSize that hands the
 * reader to ImageWithSize.invoke and returns the object it builds.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class ImageWithSizeMapper : ResponseFieldMapper<PjExpertProductContentQuery.ImageWithSize> {
    override fun map(responseReader: ResponseReader) = PjExpertProductContentQuery.ImageWithSize.invoke(responseReader)
}
