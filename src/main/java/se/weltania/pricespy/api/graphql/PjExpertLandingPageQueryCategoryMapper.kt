/*
 * Wraps Category parsing in Apollo's ResponseFieldMapper interface; map passes the reader
 * unchanged to Category's companion invoke and returns whatever it builds.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class PjExpertLandingPageQueryCategoryMapper : ResponseFieldMapper<PjExpertLandingPageQuery.Category> {
  override fun map(reader: ResponseReader): PjExpertLandingPageQuery.Category {
    return PjExpertLandingPageQuery.Category.invoke(reader)
  }
}
