/*
 * Maps a response reader to a Toplist1 object through Toplist1's factory; ToplistObjectReader
 * reaches the same factory as a plain function.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class Toplist1FieldMapper : ResponseFieldMapper<PjExpertProductContentQuery.Toplist1?> {
  override fun map(responseReader: ResponseReader): PjExpertProductContentQuery.Toplist1? = PjExpertProductContentQuery.Toplist1.invoke(responseReader)
}
