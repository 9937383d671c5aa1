/*
 * Reads one list element as a Product1 by opening it as an object and passing the nested reader to
 * ProductObjectReader.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseReader

internal object ProductListItemReader :
    Function1<ResponseReader.ListItemReader, PjExpertProductContentQuery.Product1> {
  override fun invoke(reader: ResponseReader.ListItemReader): PjExpertProductContentQuery.Product1
      = reader.readObject<PjExpertProductContentQuery.Product1> { ProductObjectReader.invoke(it) }
}
