/*
 * Reads one list element as a Toplist1, opening it as an object and letting ToplistObjectReader
 * build it from the nested reader.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseReader

internal object ToplistListItemReader :
    Function1<ResponseReader.ListItemReader, PjExpertProductContentQuery.Toplist1> {
  override fun invoke(reader: ResponseReader.ListItemReader): PjExpertProductContentQuery.Toplist1
      = reader.readObject<PjExpertProductContentQuery.Toplist1> { ToplistObjectReader.invoke(it) }
}
