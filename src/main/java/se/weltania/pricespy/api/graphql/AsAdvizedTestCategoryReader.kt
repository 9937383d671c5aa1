/*
 * Wraps the Category1 companion's invoke as a function value that builds a Category1 from a
 * ResponseReader.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseReader
import se.weltania.pricespy.api.graphql.PjExpertProductContentQuery.Category1

internal class AsAdvizedTestCategoryReader : (ResponseReader) -> Category1 {
    override fun invoke(reader: ResponseReader) = Category1.invoke(reader)
}
