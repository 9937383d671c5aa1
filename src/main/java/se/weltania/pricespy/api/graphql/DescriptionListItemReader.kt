/*
 * Reads one list element as a Description by opening it as an object and letting
 * DescriptionObjectReader build it from the nested reader.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseReader

internal object DescriptionListItemReader :
    Function1<ResponseReader.ListItemReader, PjExpertProductContentQuery.Description> {
  override fun invoke(reader: ResponseReader.ListItemReader): PjExpertProductContentQuery.Description
      = reader.readObject<PjExpertProductContentQuery.Description> { DescriptionObjectReader.invoke(it) }
}
