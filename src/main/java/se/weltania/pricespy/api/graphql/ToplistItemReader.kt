/*
 * Reads one list element as a nested object and builds a PjExpertLandingPageQuery.Toplist from it.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseReader

internal object ToplistItemReader : Function1<ResponseReader.ListItemReader,
    PjExpertLandingPageQuery.Toplist> {
  /**
   * The lambda's reader shadows the outer one, so Toplist.invoke gets the object reader that
   * readObject supplies.
   */
  override operator fun invoke(reader: ResponseReader.ListItemReader): PjExpertLandingPageQuery.Toplist =
      reader.readObject { reader
      ->
    PjExpertLandingPageQuery.Toplist.invoke(reader)
  }
}
