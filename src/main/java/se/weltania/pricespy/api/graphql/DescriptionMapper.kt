/*
 * Wraps Description's invoke factory in a ResponseFieldMapper, so a Description can be read from a
 * response wherever a mapper is required.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import se.weltania.pricespy.api.graphql.PjExpertProductContentQuery.Description

class DescriptionMapper : ResponseFieldMapper<Description> {
  override fun map(responseReader: ResponseReader): Description = Description.invoke(responseReader)
}
