/*
 * Wraps ImageWithSize parsing in Apollo's ResponseFieldMapper interface; map forwards the reader
 * unchanged to ImageWithSize's companion invoke and returns whatever it builds.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class PjExpertLandingPageQueryImageWithSizeMapper : ResponseFieldMapper<PjExpertLandingPageQuery.ImageWithSize> {
  override fun map(reader: ResponseReader): PjExpertLandingPageQuery.ImageWithSize {
    return PjExpertLandingPageQuery.ImageWithSize.invoke(reader)
  }
}
