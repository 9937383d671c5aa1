/*
 * Adapts Description1's invoke factory to the ResponseFieldMapper interface, so a Description1 can
 * be read wherever the response layer expects a field mapper.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import se.weltania.pricespy.api.graphql.PjExpertProductContentQuery.Description1

class Description1Mapper : ResponseFieldMapper<Description1> {
  override fun map(responseReader: ResponseReader): Description1 = Description1.invoke(responseReader)
}
