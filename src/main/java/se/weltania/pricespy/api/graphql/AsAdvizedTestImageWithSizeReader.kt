/*
 * Wraps ImageWithSize's invoke as a function value, so the parsing of an ImageWithSize object from
 * a ResponseReader happens there.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseReader
import se.weltania.pricespy.api.graphql.PjExpertProductContentQuery.ImageWithSize

internal class AsAdvizedTestImageWithSizeReader : (ResponseReader) -> ImageWithSize {
    override fun invoke(reader: ResponseReader) = ImageWithSize.invoke(reader)
}
