/*
 * Reads a Product by handing the response reader directly to Product's invoke factory.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseReader
import se.weltania.pricespy.api.graphql.PjExpertProductContentQuery.Product

internal object DataProductReader {
  operator fun invoke(reader: ResponseReader): Product = Product.invoke(reader)
}
