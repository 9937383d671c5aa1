/*
 * Maps a response reader to a SuitedFor object by passing the reader straight to SuitedFor's
 * factory; the declared result allows null.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class SuitedForFieldMapper : ResponseFieldMapper<PjExpertProductContentQuery.SuitedFor?> {
  override fun map(responseReader: ResponseReader): PjExpertProductContentQuery.SuitedFor? = PjExpertProductContentQuery.SuitedFor.invoke(responseReader)
}
