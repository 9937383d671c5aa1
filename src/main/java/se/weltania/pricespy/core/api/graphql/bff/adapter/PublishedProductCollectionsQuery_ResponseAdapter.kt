/*
 * Converts the published product collections query result between JSON and Kotlin models. Data
 * handles the root, which holds a list, and hands each list element to PublishedProductCollection,
 * which reads or writes one collection's id, name and optional replacementId. Reading collects
 * fields into nullable locals until selectName stops yielding a listed index, then checks the
 * required ones with !!.
 */
package se.weltania.pricespy.core.api.graphql.bff.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.obj
import se.weltania.pricespy.core.api.graphql.bff.PublishedProductCollectionsQuery

object PublishedProductCollectionsQuery_ResponseAdapter {
    // Type PublishedProductCollectionsQuery.Data
    object Data: Adapter<PublishedProductCollectionsQuery.Data> {
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PublishedProductCollectionsQuery.Data {
            var _publishedProductCollections: List<PublishedProductCollectionsQuery.PublishedProductCollection>? = null
            while(true) {
                when(reader.selectName(RESPONSE_NAMES)) {
                    // An empty JSON array yields an empty list; only the field's absence fails, at
                    // the !! below.
                    0 -> _publishedProductCollections = PublishedProductCollection.obj().list().fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            return PublishedProductCollectionsQuery.Data(
                publishedProductCollections = _publishedProductCollections!!
            )
        }

        /**
         * Writes just the name and the list; the caller opens and closes the root object.
         */
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PublishedProductCollectionsQuery.Data) {
            writer.name("publishedProductCollections")
            PublishedProductCollection.obj().list().toJson(writer, customScalarAdapters, value.publishedProductCollections)
        }

        val RESPONSE_NAMES: List<String> = listOf("publishedProductCollections")
    }

    // Type PublishedProductCollectionsQuery.PublishedProductCollection
    object PublishedProductCollection: Adapter<PublishedProductCollectionsQuery.PublishedProductCollection> {
        /**
         * Example: {"id":"a","name":"b"} gives replacementId null, since the NullableIntAdapter
         * branch never ran; dropping "name" instead makes the constructor call throw at _name!!.
         */
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PublishedProductCollectionsQuery.PublishedProductCollection {
            var _id: String? = null
            var _name: String? = null
            var _replacementId: Int? = null
            loop@while(true) {
                when(reader.selectName(RESPONSE_NAMES)) {
                    0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
                    1 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
                    // A JSON null here is accepted and stored as null, unlike id and name, which
                    // are read with StringAdapter and later forced with !!.
                    2 -> _replacementId = NullableIntAdapter.fromJson(reader, customScalarAdapters)
                    else -> break@loop
                }
            }
            return PublishedProductCollectionsQuery.PublishedProductCollection(
                id = _id!!,
                name = _name!!,
                replacementId = _replacementId
            )
        }

        /**
         * replacementId is always written, as null when absent, so the output holds all three
         * names.
         */
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PublishedProductCollectionsQuery.PublishedProductCollection) {
            writer.name("id")
            StringAdapter.toJson(writer, customScalarAdapters, value.id)
            writer.name("name")
            StringAdapter.toJson(writer, customScalarAdapters, value.name)
            writer.name("replacementId")
            NullableIntAdapter.toJson(writer, customScalarAdapters, value.replacementId)
        }

        /**
         * Each name's position is its when branch index in fromJson; the two must be reordered
         * together.
         */
        val RESPONSE_NAMES: List<String> = listOf("id", "name", "replacementId")
    }
}
