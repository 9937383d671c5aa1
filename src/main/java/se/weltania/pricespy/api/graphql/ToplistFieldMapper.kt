/*
 * Maps a response reader to a Toplist object by handing the reader to Toplist's factory, with a
 * nullable result type.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class ToplistFieldMapper : ResponseFieldMapper<PjExpertProductContentQuery.Toplist?> {
  override fun map(responseReader: ResponseReader): PjExpertProductContentQuery.Toplist? = PjExpertProductContentQuery.Toplist.invoke(responseReader)
}
