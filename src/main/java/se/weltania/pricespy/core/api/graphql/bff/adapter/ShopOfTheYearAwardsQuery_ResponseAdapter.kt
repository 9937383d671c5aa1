/*
 * Converts the ShopOfTheYearAwardsQuery response between JSON and Kotlin. Data reads the
 * shopOfTheYearAwards array and hands each element to ShopOfTheYearAward, which reads name, year
 * and logo. The list itself is required and its elements must be objects, but each of the three
 * fields inside an award may be null or missing.
 */
package se.weltania.pricespy.core.api.graphql.bff.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.obj
import se.weltania.pricespy.core.api.graphql.bff.ShopOfTheYearAwardsQuery

object ShopOfTheYearAwardsQuery_ResponseAdapter {
  object Data : Adapter<ShopOfTheYearAwardsQuery.Data> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        ShopOfTheYearAwardsQuery.Data {
      // Null until the array is read; an empty array is valid and yields an empty list.
      var _shopOfTheYearAwards: List<ShopOfTheYearAwardsQuery.ShopOfTheYearAward>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // list() reads a JSON array and runs obj() on each element, so a null element is not
          // accepted, unlike the fields inside it.
          0 -> _shopOfTheYearAwards = ShopOfTheYearAward.obj().list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // !! throws when shopOfTheYearAwards is absent, so a response lacking it fails to parse.
      return ShopOfTheYearAwardsQuery.Data(
        shopOfTheYearAwards = _shopOfTheYearAwards!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: ShopOfTheYearAwardsQuery.Data
    ) {
      writer.name("shopOfTheYearAwards")
      ShopOfTheYearAward.obj().list().toJson(writer, customScalarAdapters,
          value.shopOfTheYearAwards)
    }

    val RESPONSE_NAMES: List<String> = listOf("shopOfTheYearAwards")
  }

  object ShopOfTheYearAward : Adapter<ShopOfTheYearAwardsQuery.ShopOfTheYearAward> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        ShopOfTheYearAwardsQuery.ShopOfTheYearAward {
      var _name: String? = null
      var _year: Int? = null
      var _logo: String? = null
      while (true) {
        // Each index matches a position in RESPONSE_NAMES, so reordering that list without
        // updating these branches would store values in the wrong fields.
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _name = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _year = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          2 -> _logo = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Keys that never appeared stay null; for example {"name":"X"} yields an award with year and
      // logo both null.
      return ShopOfTheYearAwardsQuery.ShopOfTheYearAward(
        name = _name,
        year = _year,
        logo = _logo
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: ShopOfTheYearAwardsQuery.ShopOfTheYearAward
    ) {
      writer.name("name")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.name)
      writer.name("year")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.year)
      writer.name("logo")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.logo)
    }

    val RESPONSE_NAMES: List<String> = listOf("name", "year", "logo")
  }
}
