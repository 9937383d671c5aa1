/*
 * Reads one element of a Toplist1 list: the list item reader opens the element as an object, and
 * ToplistItemObjectReader parses it into a Toplist1.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseReader

internal object ToplistListItemReader :
    Function1<ResponseReader.ListItemReader, PjExpertToplistDetailsQuery.Toplist1> {
  override fun invoke(listItemReader: ResponseReader.ListItemReader): PjExpertToplistDetailsQuery.Toplist1 =
      listItemReader.readObject(ToplistItemObjectReader)
}
