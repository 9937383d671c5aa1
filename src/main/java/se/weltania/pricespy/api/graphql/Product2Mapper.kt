/*
 * An Apollo ResponseFieldMapper for PjExpertProductContentQuery.Product2 that hands the reader to
 * Product2.invoke and returns the object it builds.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class Product2Mapper : ResponseFieldMapper<PjExpertProductContentQuery.Product2> {
    override fun map(responseReader: ResponseReader) = PjExpertProductContentQuery.Product2.invoke(responseReader)
}
