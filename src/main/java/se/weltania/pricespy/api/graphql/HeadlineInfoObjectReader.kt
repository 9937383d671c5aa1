/*
 * Adapts the HeadlineInfo factory to a plain function that builds a HeadlineInfo object from a
 * response reader.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseReader

internal object HeadlineInfoObjectReader : Function1<ResponseReader, PjExpertProductContentQuery.HeadlineInfo> {
  override fun invoke(reader: ResponseReader): PjExpertProductContentQuery.HeadlineInfo =
      PjExpertProductContentQuery.HeadlineInfo.invoke(reader)
}
