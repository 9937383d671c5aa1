/*
 * Lets Apollo parse Data through the ResponseFieldMapper interface; map forwards the reader
 * unchanged to Data's companion invoke and returns the result.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class PjExpertLandingPageQueryDataMapper : ResponseFieldMapper<PjExpertLandingPageQuery.Data> {
  override fun map(reader: ResponseReader): PjExpertLandingPageQuery.Data {
    return PjExpertLandingPageQuery.Data.invoke(reader)
  }
}
