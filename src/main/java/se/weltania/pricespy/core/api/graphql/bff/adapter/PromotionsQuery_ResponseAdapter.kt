/*
 * Converts the promotions query result between JSON and its Kotlin model, in both directions. Data
 * reads the top-level promotions list and hands each entry to Promotion, which hands the nested
 * owner to Owner, so a read descends Data to Promotion to Owner and a write follows the same path.
 * Each fromJson collects fields into local nullable variables while the reader yields names, then
 * builds the model once no listed name comes back. In every adapter the order of RESPONSE_NAMES
 * must match the indices in its when branches, because the index decides which variable receives a
 * value.
 */
package se.weltania.pricespy.core.api.graphql.bff.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableAnyAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.obj
import se.weltania.pricespy.core.api.graphql.bff.PromotionsQuery
import se.weltania.pricespy.core.api.graphql.bff.type.PromotionType
import se.weltania.pricespy.core.api.graphql.bff.type.adapter.PromotionType_ResponseAdapter

object PromotionsQuery_ResponseAdapter {
    // Type PromotionsQuery.Data
    object Data: Adapter<PromotionsQuery.Data> {
        /**
         * Reads the single field of the response root; the plain break leaves the while loop as
         * soon as selectName gives anything other than index 0.
         */
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PromotionsQuery.Data {
            var _promotions: List<PromotionsQuery.Promotion>? = null
            while(true) {
                when(reader.selectName(RESPONSE_NAMES)) {
                    0 -> _promotions = Promotion.obj().list().fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            // promotions is required: if the field never appeared, !! throws a
            // NullPointerException rather than returning an empty list.
            return PromotionsQuery.Data(
                promotions = _promotions!!
            )
        }

        /**
         * Writes only the name and its value; opening and closing the surrounding object is left
         * to the caller.
         */
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PromotionsQuery.Data) {
            writer.name("promotions")
            Promotion.obj().list().toJson(writer, customScalarAdapters, value.promotions)
        }

        val RESPONSE_NAMES: List<String> = listOf("promotions")
    }

    // Type PromotionsQuery.Owner
    object Owner: Adapter<PromotionsQuery.Owner> {
        /**
         * selectName matches by name, not by position, so a response listing "name" before "id"
         * yields 1 then 0 and each value still lands in its own variable; a repeated key simply
         * overwrites the earlier value.
         */
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PromotionsQuery.Owner {
            var _id: String? = null
            var _name: String? = null
            var _type: PromotionType? = null
            var _logo: String? = null
            loop@while(true) {
                when(reader.selectName(RESPONSE_NAMES)) {
                    0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
                    1 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
                    2 -> _type = PromotionType_ResponseAdapter.fromJson(reader, customScalarAdapters)
                    3 -> _logo = StringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break@loop
                }
            }
            // All four owner fields are required; any one missing makes its !! throw, so a partial
            // owner object fails the whole read.
            return PromotionsQuery.Owner(
                id = _id!!,
                name = _name!!,
                type = _type!!,
                logo = _logo!!
            )
        }

        /**
         * Writes the four fields unconditionally, since none of them can be null in the model.
         */
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PromotionsQuery.Owner) {
            writer.name("id")
            StringAdapter.toJson(writer, customScalarAdapters, value.id)
            writer.name("name")
            StringAdapter.toJson(writer, customScalarAdapters, value.name)
            writer.name("type")
            PromotionType_ResponseAdapter.toJson(writer, customScalarAdapters, value.type)
            writer.name("logo")
            StringAdapter.toJson(writer, customScalarAdapters, value.logo)
        }

        val RESPONSE_NAMES: List<String> = listOf("id", "name", "type", "logo")
    }

    // Type PromotionsQuery.Promotion
    object Promotion: Adapter<PromotionsQuery.Promotion> {
        /**
         * startDate and endDate go through NullableAnyAdapter, so they hold whatever JSON value
         * arrives, such as a string, number, map or list, and callers must check the runtime type
         * before using them.
         */
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PromotionsQuery.Promotion {
            var _id: String? = null
            var _title: String? = null
            var _description: String? = null
            var _imageUrl: String? = null
            var _promotionUrl: String? = null
            var _startDate: Any? = null
            var _endDate: Any? = null
            var _owner: PromotionsQuery.Owner? = null
            loop@while(true) {
                when(reader.selectName(RESPONSE_NAMES)) {
                    0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
                    1 -> _title = StringAdapter.fromJson(reader, customScalarAdapters)
                    2 -> _description = StringAdapter.fromJson(reader, customScalarAdapters)
                    3 -> _imageUrl = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    4 -> _promotionUrl = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    5 -> _startDate = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
                    6 -> _endDate = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
                    7 -> _owner = Owner.obj().fromJson(reader, customScalarAdapters)
                    else -> break@loop
                }
            }
            // Only id, title, description and owner are forced with !!; imageUrl, promotionUrl and
            // both dates stay null when they are absent or null in the response.
            return PromotionsQuery.Promotion(
                id = _id!!,
                title = _title!!,
                description = _description!!,
                imageUrl = _imageUrl,
                promotionUrl = _promotionUrl,
                startDate = _startDate,
                endDate = _endDate,
                owner = _owner!!
            )
        }

        /**
         * Nullable fields are still written, as JSON null when empty, so the output always carries
         * all eight names.
         */
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PromotionsQuery.Promotion) {
            writer.name("id")
            StringAdapter.toJson(writer, customScalarAdapters, value.id)
            writer.name("title")
            StringAdapter.toJson(writer, customScalarAdapters, value.title)
            writer.name("description")
            StringAdapter.toJson(writer, customScalarAdapters, value.description)
            writer.name("imageUrl")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.imageUrl)
            writer.name("promotionUrl")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.promotionUrl)
            writer.name("startDate")
            NullableAnyAdapter.toJson(writer, customScalarAdapters, value.startDate)
            writer.name("endDate")
            NullableAnyAdapter.toJson(writer, customScalarAdapters, value.endDate)
            writer.name("owner")
            Owner.obj().toJson(writer, customScalarAdapters, value.owner)
        }

        /**
         * Position in this list is the index tested in fromJson's when, so inserting a name shifts
         * every later branch.
         */
        val RESPONSE_NAMES: List<String> = listOf("id", "title", "description", "imageUrl", "promotionUrl", "startDate", "endDate", "owner")
    }
}
