/*
 * Maps a video object by passing the ResponseReader to the Video constructor, exposed as an Apollo
 * ResponseFieldMapper that reader calls can take.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class VideoMapper : ResponseFieldMapper<PjExpertToplistDetailsQuery.Video> {
  override fun map(responseReader: ResponseReader): PjExpertToplistDetailsQuery.Video {
    return PjExpertToplistDetailsQuery.Video(responseReader)
  }
}
