/*
 * Converts the PriceOptimizeProductsQuery response between JSON and its Kotlin model. Data holds a
 * required priceOptimizeProducts object with two required alternatives, cheapest and fewestShops,
 * each read through a buffered object adapter so its reader can be rewound. Cheapest and
 * FewestShops first scan for __typename, then rewind and hand the whole object to the shared
 * PriceOptimization fragment adapter, which parses the remaining fields into one fragment value.
 * Writing reverses this by emitting __typename followed by the fragment's fields inside the same
 * object.
 */
package se.weltania.pricespy.core.api.graphql.bff.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import se.weltania.pricespy.core.api.graphql.bff.PriceOptimizeProductsQuery
import se.weltania.pricespy.core.api.graphql.bff.fragment.PriceOptimizationImpl_ResponseAdapter

object PriceOptimizeProductsQuery_ResponseAdapter {
  object Data : Adapter<PriceOptimizeProductsQuery.Data> {
    val RESPONSE_NAMES: List<String> = listOf("priceOptimizeProducts")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PriceOptimizeProductsQuery.Data {
      var _priceOptimizeProducts: PriceOptimizeProductsQuery.PriceOptimizeProducts? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _priceOptimizeProducts = PriceOptimizeProducts.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // priceOptimizeProducts is not nullable here, so if the field is missing the !! throws and
      // the parse fails.
      return PriceOptimizeProductsQuery.Data(
        priceOptimizeProducts = _priceOptimizeProducts!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PriceOptimizeProductsQuery.Data) {
      writer.name("priceOptimizeProducts")
      PriceOptimizeProducts.obj().toJson(writer, customScalarAdapters, value.priceOptimizeProducts)
    }
  }

  object PriceOptimizeProducts : Adapter<PriceOptimizeProductsQuery.PriceOptimizeProducts> {
    val RESPONSE_NAMES: List<String> = listOf("cheapest", "fewestShops")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PriceOptimizeProductsQuery.PriceOptimizeProducts {
      var _cheapest: PriceOptimizeProductsQuery.Cheapest? = null
      var _fewestShops: PriceOptimizeProductsQuery.FewestShops? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj(true) buffers the object so the nested adapter can call rewind; without buffering,
          // the fragment adapter could not re-read fields the __typename scan already passed.
          0 -> _cheapest = Cheapest.obj(true).fromJson(reader, customScalarAdapters)
          1 -> _fewestShops = FewestShops.obj(true).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Both alternatives are required, and the !! on either one throws if that field was never
      // read.
      return PriceOptimizeProductsQuery.PriceOptimizeProducts(
        cheapest = _cheapest!!,
        fewestShops = _fewestShops!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PriceOptimizeProductsQuery.PriceOptimizeProducts) {
      writer.name("cheapest")
      Cheapest.obj(true).toJson(writer, customScalarAdapters, value.cheapest)
      writer.name("fewestShops")
      FewestShops.obj(true).toJson(writer, customScalarAdapters, value.fewestShops)
    }
  }

  object Cheapest : Adapter<PriceOptimizeProductsQuery.Cheapest> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PriceOptimizeProductsQuery.Cheapest {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Rewinding goes back to the first field of the buffered object, so the fragment adapter
      // sees every field, including those the __typename scan stepped over.
      reader.rewind()
      val priceOptimization = PriceOptimizationImpl_ResponseAdapter.PriceOptimization.fromJson(reader, customScalarAdapters)
      // The fragment is parsed unconditionally, with no type check. A missing __typename still
      // makes the !! throw.
      return PriceOptimizeProductsQuery.Cheapest(
        __typename = __typename!!,
        priceOptimization = priceOptimization
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PriceOptimizeProductsQuery.Cheapest) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // The fragment's fields are written into the same JSON object as __typename, which gives the
      // flat shape that fromJson reads back.
      PriceOptimizationImpl_ResponseAdapter.PriceOptimization.toJson(writer, customScalarAdapters, value.priceOptimization)
    }
  }

  object FewestShops : Adapter<PriceOptimizeProductsQuery.FewestShops> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PriceOptimizeProductsQuery.FewestShops {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Same rewind as in Cheapest: the fragment adapter has to start from the object's first
      // field.
      reader.rewind()
      val priceOptimization = PriceOptimizationImpl_ResponseAdapter.PriceOptimization.fromJson(reader, customScalarAdapters)
      return PriceOptimizeProductsQuery.FewestShops(
        __typename = __typename!!,
        priceOptimization = priceOptimization
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PriceOptimizeProductsQuery.FewestShops) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // Writing mirrors Cheapest.toJson: __typename first, then the fragment fields in the same
      // object.
      PriceOptimizationImpl_ResponseAdapter.PriceOptimization.toJson(writer, customScalarAdapters, value.priceOptimization)
    }
  }
}
