/*
 * Builds a Product2 from a response reader by passing it straight to Product2's own invoke
 * factory.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseReader
import se.weltania.pricespy.api.graphql.PjExpertProductContentQuery.Product2

internal object AsAdvizedToplistProductReader {
  operator fun invoke(reader: ResponseReader): Product2 = Product2.invoke(reader)
}
