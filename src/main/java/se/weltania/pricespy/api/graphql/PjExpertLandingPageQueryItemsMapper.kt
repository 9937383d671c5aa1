/*
 * Lets Apollo parse Items through ResponseFieldMapper; map forwards the reader unchanged to the
 * companion invoke of Items and returns the result.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class PjExpertLandingPageQueryItemsMapper : ResponseFieldMapper<PjExpertLandingPageQuery.Items> {
  override fun map(reader: ResponseReader): PjExpertLandingPageQuery.Items {
    return PjExpertLandingPageQuery.Items.invoke(reader)
  }
}
