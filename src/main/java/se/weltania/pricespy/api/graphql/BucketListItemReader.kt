/*
 * Reads one list element as a SearchQuery.Bucket by having the list item reader read an object
 * through BucketReader.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseReader

private object BucketListItemReader : Function1<ResponseReader.ListItemReader, SearchQuery.Bucket> {
  override fun invoke(reader: ResponseReader.ListItemReader): SearchQuery.Bucket =
    reader.readObject<SearchQuery.Bucket>(BucketReader)
}
