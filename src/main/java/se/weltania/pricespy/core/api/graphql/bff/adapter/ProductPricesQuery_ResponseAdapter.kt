/*
 * Converts the response of a product-prices query between JSON and ProductPricesQuery models. Data
 * reads a list of Product through Product.obj().list(), each Product reads an optional
 * PriceSummary, and each PriceSummary holds one optional price. As in the other response adapters,
 * fromJson collects fields by name until selectName reports no more, and only then builds the
 * model with `!!` on required fields. toJson writes the same fields back in a fixed order.
 */
package se.weltania.pricespy.core.api.graphql.bff.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableDoubleAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import se.weltania.pricespy.core.api.graphql.bff.ProductPricesQuery

public object ProductPricesQuery_ResponseAdapter {
  public object Data : Adapter<ProductPricesQuery.Data> {
    public val RESPONSE_NAMES: List<String> = listOf("products")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        ProductPricesQuery.Data {
      var _products: List<ProductPricesQuery.Product>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Each array element is opened as an object and parsed by Product; if "products" is
          // missing, `_products` stays null and the `!!` below throws.
          0 -> _products = Product.obj().list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return ProductPricesQuery.Data(
        products = _products!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ProductPricesQuery.Data,
    ) {
      writer.name("products")
      Product.obj().list().toJson(writer, customScalarAdapters, value.products)
    }
  }

  public object Product : Adapter<ProductPricesQuery.Product> {
    public val RESPONSE_NAMES: List<String> = listOf("id", "priceSummary")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        ProductPricesQuery.Product {
      var _id: String? = null
      var _priceSummary: ProductPricesQuery.PriceSummary? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          // nullable() lets a JSON null priceSummary become a null field instead of failing, while
          // obj() wraps the nested object.
          1 -> _priceSummary = PriceSummary.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Only id is required, so a product whose summary is null or missing still parses, with
      // priceSummary set to null.
      return ProductPricesQuery.Product(
        id = _id!!,
        priceSummary = _priceSummary
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ProductPricesQuery.Product,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("priceSummary")
      PriceSummary.obj().nullable().toJson(writer, customScalarAdapters, value.priceSummary)
    }
  }

  public object PriceSummary : Adapter<ProductPricesQuery.PriceSummary> {
    public val RESPONSE_NAMES: List<String> = listOf("regular")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        ProductPricesQuery.PriceSummary {
      var _regular: Double? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The regular price is read with NullableDoubleAdapter, so a summary can exist while its
          // regular price is null.
          0 -> _regular = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return ProductPricesQuery.PriceSummary(
        regular = _regular
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ProductPricesQuery.PriceSummary,
    ) {
      writer.name("regular")
      NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.regular)
    }
  }
}
