/*
 * Reads one element of a categories node list by handing the list item to
 * SearchQueryCategoriesNodeReader through readObject, yielding a Node2.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.ResponseReader

internal object SearchQueryCategoriesNodesReader : Function1<ResponseReader.ListItemReader, SearchQuery.Node2> {
    override fun invoke(reader: ResponseReader.ListItemReader): SearchQuery.Node2 = reader.readObject(SearchQueryCategoriesNodeReader)
}
