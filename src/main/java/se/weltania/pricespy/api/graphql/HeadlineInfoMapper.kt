/*
 * An Apollo ResponseFieldMapper for PjExpertProductContentQuery.HeadlineInfo that hands the reader
 * to HeadlineInfo.invoke and returns the object it builds.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class HeadlineInfoMapper : ResponseFieldMapper<PjExpertProductContentQuery.HeadlineInfo> {
    override fun map(responseReader: ResponseReader) = PjExpertProductContentQuery.HeadlineInfo.invoke(responseReader)
}
