/*
 * Maps the top-level response of PjExpertToplistDetailsQuery into its Data type by passing the
 * ResponseReader to the Data constructor, through Apollo's ResponseFieldMapper interface.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class DataMapper : ResponseFieldMapper<PjExpertToplistDetailsQuery.Data> {
  override fun map(responseReader: ResponseReader): PjExpertToplistDetailsQuery.Data {
    return PjExpertToplistDetailsQuery.Data(responseReader)
  }
}
