/*
 * Maps a response reader to a Data object by handing the reader unchanged to Data's factory; the
 * declared result allows null.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class PjExpertProductContentDataFieldMapper : ResponseFieldMapper<PjExpertProductContentQuery.Data?> {
  override fun map(responseReader: ResponseReader): PjExpertProductContentQuery.Data? = PjExpertProductContentQuery.Data.invoke(responseReader)
}
