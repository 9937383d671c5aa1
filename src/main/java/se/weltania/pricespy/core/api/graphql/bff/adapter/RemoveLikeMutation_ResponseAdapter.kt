/*
 * Converts the remove-like mutation result between JSON and Kotlin models, mirroring the dislike
 * version: Data reads an optional removeLikedShop object, and RemoveLikedShop reads the required
 * success flag inside it.
 */
package se.weltania.pricespy.core.api.graphql.bff.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import se.weltania.pricespy.core.api.graphql.bff.RemoveLikeMutation

object RemoveLikeMutation_ResponseAdapter {
    // Type RemoveLikeMutation.Data
    object Data: Adapter<RemoveLikeMutation.Data> {
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RemoveLikeMutation.Data {
            var _removeLikedShop: RemoveLikeMutation.RemoveLikedShop? = null
            while(true) {
                when(reader.selectName(RESPONSE_NAMES)) {
                    // A JSON null skips the nested read and stores null; an object is read field
                    // by field by RemoveLikedShop.
                    0 -> _removeLikedShop = RemoveLikedShop.obj().nullable().fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            // A response lacking the field still builds Data, with removeLikedShop left null.
            return RemoveLikeMutation.Data(
                removeLikedShop = _removeLikedShop
            )
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RemoveLikeMutation.Data) {
            writer.name("removeLikedShop")
            // A null value becomes JSON null; otherwise it is written as an object holding
            // success.
            RemoveLikedShop.obj().nullable().toJson(writer, customScalarAdapters, value.removeLikedShop)
        }

        val RESPONSE_NAMES: List<String> = listOf("removeLikedShop")
    }

    // Type RemoveLikeMutation.RemoveLikedShop
    object RemoveLikedShop: Adapter<RemoveLikeMutation.RemoveLikedShop> {
        /**
         * Reads until selectName gives a non-matching result; with one listed name, any success
         * key sets _success, and a repeated one overwrites it.
         */
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RemoveLikeMutation.RemoveLikedShop {
            var _success: Boolean? = null
            while(true) {
                when(reader.selectName(RESPONSE_NAMES)) {
                    0 -> _success = BooleanAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            // Without a success field the !! throws a NullPointerException, which fails the whole
            // mutation result.
            return RemoveLikeMutation.RemoveLikedShop(
                success = _success!!
            )
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RemoveLikeMutation.RemoveLikedShop) {
            writer.name("success")
            BooleanAdapter.toJson(writer, customScalarAdapters, value.success)
        }

        /**
         * The list has one name, so index 0 is the only branch fromJson acts on.
         */
        val RESPONSE_NAMES: List<String> = listOf("success")
    }
}
