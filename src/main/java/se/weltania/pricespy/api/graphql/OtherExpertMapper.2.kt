/*
 * An Apollo ResponseFieldMapper for PjExpertProductContentQuery.OtherExpert that hands the reader
 * to OtherExpert.invoke and returns the object it builds.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class OtherExpertMapper : ResponseFieldMapper<PjExpertProductContentQuery.OtherExpert> {
    override fun map(responseReader: ResponseReader) = PjExpertProductContentQuery.OtherExpert.invoke(responseReader)
}
