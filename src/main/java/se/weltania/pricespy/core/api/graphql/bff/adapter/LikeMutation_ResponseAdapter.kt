/*
 * Converts the like mutation's JSON response into LikeMutation.Data and back. Data reads the
 * "likeShop" key and hands the nested object to LikeShop. The obj() wrapper handles the object
 * braces, and nullable() turns a JSON null into a null likeShop. LikeShop then reads the "success"
 * boolean. Both readers loop on selectName against their own RESPONSE_NAMES until it stops
 * returning a known index.
 */
package se.weltania.pricespy.core.api.graphql.bff.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import se.weltania.pricespy.core.api.graphql.bff.LikeMutation

internal object LikeMutation_ResponseAdapter {
  object LikeShop : Adapter<LikeMutation.LikeShop> {
    val RESPONSE_NAMES: List<String> = listOf("success")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LikeMutation.LikeShop {
      var success: Boolean? = null
      // Begin selection set for field 'likeShop'
      loop@ while (true) {
        // selectName gives the index of the matched key in RESPONSE_NAMES, where 0 means
        // "success". Any other result ends the loop.
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> success = BooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      // If "success" never appeared, success!! throws NullPointerException, so a missing field
      // fails the whole parse.
      return LikeMutation.LikeShop(
        success = success!!
      )
    }

    /**
     * Only the name and value are written here. The enclosing braces come from the obj() wrapper
     * used by the caller.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: LikeMutation.LikeShop) {
      writer.name("success")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.success)
    }
  }

  object Data : Adapter<LikeMutation.Data> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LikeMutation.Data {
      var likeShop: LikeMutation.LikeShop? = null
      // Begin selection set for field 'data'
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // If "likeShop" appears twice, the later value overwrites the earlier one.
          0 -> likeShop = LikeShop.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      return LikeMutation.Data(
        likeShop = likeShop
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: LikeMutation.Data) {
      writer.name("likeShop")
      LikeShop.obj().nullable().toJson(writer, customScalarAdapters, value.likeShop)
    }

    val RESPONSE_NAMES: List<String> = listOf(
      "likeShop"
    )
  }
}
