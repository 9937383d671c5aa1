/*
 * An Apollo ResponseFieldMapper for PjExpertProductContentQuery.HeadlineInfo1 that hands the
 * reader to HeadlineInfo1.invoke and returns the object it builds.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class HeadlineInfo1Mapper : ResponseFieldMapper<PjExpertProductContentQuery.HeadlineInfo1> {
    override fun map(responseReader: ResponseReader) = PjExpertProductContentQuery.HeadlineInfo1.invoke(responseReader)
}
