/*
 * An Apollo ResponseFieldMapper for PjExpertProductContentQuery.Product that passes the reader
 * straight to Product.invoke and returns its result.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class ProductMapper : ResponseFieldMapper<PjExpertProductContentQuery.Product> {
    override fun map(responseReader: ResponseReader) = PjExpertProductContentQuery.Product.invoke(responseReader)
}
