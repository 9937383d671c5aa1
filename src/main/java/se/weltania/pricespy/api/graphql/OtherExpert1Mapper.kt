/*
 * An Apollo ResponseFieldMapper for PjExpertProductContentQuery.OtherExpert1 that hands the reader
 * to OtherExpert1.invoke and returns the object it builds.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class OtherExpert1Mapper : ResponseFieldMapper<PjExpertProductContentQuery.OtherExpert1> {
    override fun map(responseReader: ResponseReader) = PjExpertProductContentQuery.OtherExpert1.invoke(responseReader)
}
