/*
 * Builds a SearchQuery.Bucket via Bucket.invoke; BucketListItemReader reuses it for each list
 * element.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseReader

internal object BucketReader : Function1<ResponseReader, SearchQuery.Bucket> {
  override fun invoke(reader: ResponseReader): SearchQuery.Bucket = SearchQuery.Bucket.invoke(reader)
}
