/*
 * Serialises the variables of a SearchQuery into Apollo's input field writer under their GraphQL
 * variable names. Products, stores, categories and brands each get an include flag plus limit and
 * offset integers, and products also carry a sort, an order and a filter list.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

class SearchQueryVariablesMarshaller (private val query: SearchQuery) : InputFieldMarshaller {
  override fun marshal(writer: InputFieldWriter) {
    writer.writeString("query", query.query)
    writer.writeBoolean("includeProducts", query.includeProducts)
    writer.writeInt("productsLimit", query.productsLimit)
    writer.writeInt("productsOffset", query.productsOffset)
    // Sort and order enums are sent as their rawValue strings, not as enum names.
    writer.writeString("productSort", query.productSort.rawValue)
    writer.writeString("productOrder", query.productOrder.rawValue)
    writer.writeList("productFilters") { listItemWriter: InputFieldWriter.ListItemWriter ->
      for (item in query.productFilters) {
        // Each filter writes its own fields through its own marshaller, in list order.
        listItemWriter.writeObject(item.marshaller())
      }
    }
    writer.writeBoolean("includeStores", query.includeStores)
    writer.writeInt("storesLimit", query.storesLimit)
    writer.writeInt("storesOffset", query.storesOffset)
    writer.writeBoolean("includeCategories", query.includeCategories)
    writer.writeInt("categoriesLimit", query.categoriesLimit)
    writer.writeInt("categoriesOffset", query.categoriesOffset)
    writer.writeBoolean("includeBrands", query.includeBrands)
    writer.writeInt("brandsLimit", query.brandsLimit)
    writer.writeInt("brandsOffset", query.brandsOffset)
  }
}
