/*
 * An Apollo ResponseFieldMapper for PjExpertProductContentQuery.Product1 that hands the reader to
 * Product1.invoke and returns the object it builds.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class Product1Mapper : ResponseFieldMapper<PjExpertProductContentQuery.Product1> {
    override fun map(responseReader: ResponseReader) = PjExpertProductContentQuery.Product1.invoke(responseReader)
}
