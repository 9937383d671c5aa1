/*
 * Maps a response reader to a Video object by passing it to Video's factory; the declared result
 * allows null.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class VideoFieldMapper : ResponseFieldMapper<PjExpertProductContentQuery.Video?> {
  override fun map(responseReader: ResponseReader): PjExpertProductContentQuery.Video? = PjExpertProductContentQuery.Video.invoke(responseReader)
}
