/*
 * Converts the me query's JSON response into nested MeQuery objects and back. Data reads "me"
 * through Me, which reads optional "likes" and "dislikes" objects. Each of those reads a required
 * "shops" array, whose elements go to Shop for likes and to Shop1 for dislikes; the two have the
 * same four fields but build different types. Every fromJson collects fields into nullable locals
 * in whatever order the keys arrive, then asserts the required ones when it builds the result.
 * Every toJson writes fields in a fixed order without the object braces, which the obj() wrapper
 * adds.
 */
package se.weltania.pricespy.core.api.graphql.bff.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import se.weltania.pricespy.core.api.graphql.bff.MeQuery

internal object MeQuery_ResponseAdapter {
  object Shop : Adapter<MeQuery.Shop> {
    /**
     * Positions matter, because fromJson maps selectName results 0 to 3 onto id, name, hasLogo and
     * logo. Reordering this list without changing the when branches would mix up the fields.
     */
    val RESPONSE_NAMES: List<String> = listOf("id",
        "name",
        "hasLogo",
        "logo")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): MeQuery.Shop {
      var id: String? = null

      var name: String? = null

      var hasLogo: Boolean? = null

      var logo: String? = null
      // Begin selection set for field 'shops'
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> hasLogo = BooleanAdapter.fromJson(reader, customScalarAdapters)
          // logo is the only nullable scalar here. NullableStringAdapter turns a JSON null into
          // null instead of failing.
          3 -> logo = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      // id, name and hasLogo are required. A missing key leaves its local null, and the !! then
      // throws NullPointerException, which aborts parsing of the whole response. For example,
      // {"id":"1","name":"A","logo":null} fails on hasLogo.
      return MeQuery.Shop(
        id = id!!,
        name = name!!,
        hasLogo = hasLogo!!,
        logo = logo
      )
    }

    /**
     * Keys are written in the order id, name, hasLogo, logo, whatever order they were read in. A
     * null logo is written as JSON null.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: MeQuery.Shop) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)

      writer.name("hasLogo")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.hasLogo)

      writer.name("logo")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.logo)
    }
  }

  /**
   * Has the same fields and key order as Shop, but builds MeQuery.Shop1, the element type of the
   * dislikes list.
   */
  object Shop1 : Adapter<MeQuery.Shop1> {
    val RESPONSE_NAMES: List<String> = listOf("id",
        "name",
        "hasLogo",
        "logo")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): MeQuery.Shop1 {
      var id: String? = null

      var name: String? = null

      var hasLogo: Boolean? = null

      var logo: String? = null
      // Begin selection set for field 'shops'
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> hasLogo = BooleanAdapter.fromJson(reader, customScalarAdapters)
          3 -> logo = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      return MeQuery.Shop1(
        id = id!!,
        name = name!!,
        hasLogo = hasLogo!!,
        logo = logo
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: MeQuery.Shop1) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)

      writer.name("hasLogo")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.hasLogo)

      writer.name("logo")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.logo)
    }
  }

  object Likes : Adapter<MeQuery.Likes> {
    val RESPONSE_NAMES: List<String> = listOf("shops")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): MeQuery.Likes {
      var shops: List<MeQuery.Shop>? = null
      // Begin selection set for field 'likes'
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // list() reads a JSON array, obj() handles each element's braces, and Shop parses the
          // fields. An empty array gives an empty list. A null array is not accepted, since no
          // nullable() wrapper is applied.
          0 -> shops = Shop.obj().list().fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      // If the "shops" key is missing, the !! throws. A likes object without shops is therefore an
      // error rather than an empty result.
      return MeQuery.Likes(
        shops = shops!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: MeQuery.Likes) {
      writer.name("shops")
      Shop.obj().list().toJson(writer, customScalarAdapters, value.shops)
    }
  }

  object Dislikes : Adapter<MeQuery.Dislikes> {
    val RESPONSE_NAMES: List<String> = listOf("shops")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): MeQuery.Dislikes {
      var shops: List<MeQuery.Shop1>? = null
      // Begin selection set for field 'dislikes'
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Follows the same pattern as Likes, but with Shop1 elements.
          0 -> shops = Shop1.obj().list().fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      return MeQuery.Dislikes(
        shops = shops!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: MeQuery.Dislikes) {
      writer.name("shops")
      Shop1.obj().list().toJson(writer, customScalarAdapters, value.shops)
    }
  }

  object Me : Adapter<MeQuery.Me> {
    val RESPONSE_NAMES: List<String> = listOf("likes",
        "dislikes")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): MeQuery.Me {
      var likes: MeQuery.Likes? = null

      var dislikes: MeQuery.Dislikes? = null
      // Begin selection set for field 'me'
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Unlike shops, likes and dislikes may be absent or null, and neither case throws.
          // nullable() maps a JSON null to null, and a missing key simply leaves the local null.
          0 -> likes = Likes.obj().nullable().fromJson(reader, customScalarAdapters)
          1 -> dislikes = Dislikes.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      return MeQuery.Me(
        likes = likes,
        dislikes = dislikes
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: MeQuery.Me) {
      writer.name("likes")
      Likes.obj().nullable().toJson(writer, customScalarAdapters, value.likes)

      writer.name("dislikes")
      Dislikes.obj().nullable().toJson(writer, customScalarAdapters, value.dislikes)
    }
  }

  object Data : Adapter<MeQuery.Data> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): MeQuery.Data {
      var me: MeQuery.Me? = null
      // Begin selection set for field 'data'
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Me is wrapped with obj() but not nullable(). A JSON null for "me" therefore fails
          // here, and a missing key fails at me!! below.
          0 -> me = Me.obj().fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      return MeQuery.Data(
        me = me!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: MeQuery.Data) {
      writer.name("me")
      // The value is written without a null check, matching the non-null me that fromJson
      // guarantees.
      Me.obj().toJson(writer, customScalarAdapters, value.me)
    }

    /**
     * Although declared after fromJson, this list is initialised together with the object, before
     * any fromJson call can read it.
     */
    val RESPONSE_NAMES: List<String> = listOf(
      "me"
    )
  }
}
