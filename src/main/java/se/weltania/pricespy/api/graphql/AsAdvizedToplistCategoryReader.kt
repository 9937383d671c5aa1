/*
 * Wraps the Category2 companion's invoke as a function value that builds a Category2 from a
 * ResponseReader.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseReader
import se.weltania.pricespy.api.graphql.PjExpertProductContentQuery.Category2

internal class AsAdvizedToplistCategoryReader : (ResponseReader) -> Category2 {
    override fun invoke(reader: ResponseReader) = Category2.invoke(reader)
}
