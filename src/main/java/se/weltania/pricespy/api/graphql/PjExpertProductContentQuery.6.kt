package se.weltania.pricespy.api.graphql

import androidx.compose.runtime.internal.StabilityInferred
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader

/**
 * This is a query that takes no variables. It uses Data both as the raw response type and as the
 * result type exposed to callers.
 */
@StabilityInferred(parameters = 0)
class PjExpertProductContentQuery : Query<PjExpertProductContentQuery.Data, PjExpertProductContentQuery.Data, Operation.Variables> {
    
    
    /**
     * This is one selection of the ToplistDescription type. The __typename default only matters
     * when the object is built by hand, because invoke always passes the value it read.
     */
    @StabilityInferred(parameters = 0)
    data class Description(
        val __typename: String = "ToplistDescription",
        val name: String,
        val data: String,
        val type: String
    ) {
        /**
         * Fields are written in the order and under the same ResponseField keys that invoke reads,
         * so a written object can be read back unchanged.
         */
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
            writer.writeString(RESPONSE_FIELDS[0], this@Description.__typename)
            writer.writeString(RESPONSE_FIELDS[1], this@Description.name)
            writer.writeString(RESPONSE_FIELDS[2], this@Description.data)
            writer.writeString(RESPONSE_FIELDS[3], this@Description.type)
        }

        companion object {
            const val stable = 0
            
            /**
             * The entry order fixes the indexes that both the marshaller and invoke use, so
             * reordering or inserting an entry shifts every index after it. The fourth forString
             * argument marks the field optional; all four here are required.
             */
            val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forString("name", "name", null, false, null),
                    ResponseField.forString("data", "data", null, false, null),
                    ResponseField.forString("type", "type", null, false, null)
            )

            /**
             * The mapper just delegates to invoke, so any parsing rule changed there applies here
             * too.
             */
            fun Mapper(): ResponseFieldMapper<Description> = ResponseFieldMapper.invoke { reader ->
                Description.invoke(reader)
            }

            operator fun invoke(reader: ResponseReader): Description {
                
                
                // Each required field is unwrapped with !!, so a missing or null value throws
                // NullPointerException and fails the whole read instead of building a partial
                // object.
                val __typename: String = reader.readString(RESPONSE_FIELDS[0])!!
                val name: String = reader.readString(RESPONSE_FIELDS[1])!!
                
                // This local holds the value of the "data" field and is passed positionally into
                // the data parameter, so its slot in the constructor call must match the field at
                // index 2.
                val includes: String = reader.readString(RESPONSE_FIELDS[2])!!
                val type: String = reader.readString(RESPONSE_FIELDS[3])!!
                return Description(__typename, name, includes, type)
            }
        }
    }
    
    /**
     * This is a second, smaller selection of ToplistDescription without name. Its indexes differ
     * from Description, so the two cannot share RESPONSE_FIELDS.
     */
    @StabilityInferred(parameters = 0)
    data class Description1(
        val __typename: String = "ToplistDescription",
        val type: String,
        val data: String,
    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
            writer.writeString(RESPONSE_FIELDS[0], this@Description1.__typename)
            writer.writeString(RESPONSE_FIELDS[1], this@Description1.type)
            writer.writeString(RESPONSE_FIELDS[2], this@Description1.data)
        }
        
        companion object {
            val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forString("type", "type", null, false, null),
                    ResponseField.forString("data", "data", null, false, null),
            )
            
            fun Mapper(): ResponseFieldMapper<Description1> = ResponseFieldMapper.invoke { reader ->
                Description1.invoke(reader)
            }
            
            operator fun invoke(reader: ResponseReader): Description1 {
                val __typename: String = reader.readString(RESPONSE_FIELDS[0])!!
                val type: String = reader.readString(RESPONSE_FIELDS[1])!!
                // This local holds the "data" field, which sits at index 2 here because this
                // selection lists type before data, unlike Description.
                val includes: String = reader.readString(RESPONSE_FIELDS[2])!!
                return Description1(__typename, type, includes)
            }
        }
    }
    
    /**
     * Name and id are required, while title may be null.
     */
    @StabilityInferred(parameters = 0)
    data class Expert(
        val __typename: String = "Expert",
        val name: String,
        val id: String,
        val title: String?
    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
            writer.writeString(RESPONSE_FIELDS[0], this@Expert.__typename)
            writer.writeString(RESPONSE_FIELDS[1], this@Expert.name)
            writer.writeString(RESPONSE_FIELDS[2], this@Expert.id)
            // Writing a null title is allowed because the field is declared optional.
            writer.writeString(RESPONSE_FIELDS[3], this@Expert.title)
        }

        companion object {
            const val stable = 0
            
            val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forString("name", "name", null, false, null),
                    ResponseField.forString("id", "id", null, false, null),
                    ResponseField.forString("title", "title", null, true, null)
            )

            fun Mapper(): ResponseFieldMapper<Expert> = ResponseFieldMapper.invoke { reader ->
                Expert.invoke(reader)
            }

            operator fun invoke(reader: ResponseReader): Expert {
                val __typename: String = reader.readString(RESPONSE_FIELDS[0])!!
                val name: String = reader.readString(RESPONSE_FIELDS[1])!!
                val id: String = reader.readString(RESPONSE_FIELDS[2])!!
                // Title is the only nullable Expert field, matching the optional flag on
                // RESPONSE_FIELDS[3], so a null title is kept rather than rejected.
                val title: String? = reader.readString(RESPONSE_FIELDS[3])
                return Expert(__typename, name, id, title)
            }
        }
    }

    /**
     * The pathName field may be null, and the groupName and categoryName fields are required.
     */
    @StabilityInferred(parameters = 0)
    data class Category1(
        val __typename: String = "AdvizedCategory",
        val pathName: String?,
        val groupName: String,
        val categoryName: String
    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
            writer.writeString(RESPONSE_FIELDS[0], this@Category1.__typename)
            writer.writeString(RESPONSE_FIELDS[1], this@Category1.pathName)
            writer.writeString(RESPONSE_FIELDS[2], this@Category1.groupName)
            writer.writeString(RESPONSE_FIELDS[3], this@Category1.categoryName)
        }

        companion object {
            val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forString("pathName", "pathName", null, true, null),
                    ResponseField.forString("groupName", "groupName", null, false, null),
                    ResponseField.forString("categoryName", "categoryName", null, false, null)
            )

            fun Mapper(): ResponseFieldMapper<Category1> = ResponseFieldMapper.invoke { reader ->
                Category1.invoke(reader)
            }

            operator fun invoke(reader: ResponseReader): Category1 {
                val __typename: String = reader.readString(RESPONSE_FIELDS[0])!!
                // The pathName field is optional, so null passes through while the other three
                // fields must be present.
                val pathName: String? = reader.readString(RESPONSE_FIELDS[1])
                val groupName: String = reader.readString(RESPONSE_FIELDS[2])!!
                val categoryName: String = reader.readString(RESPONSE_FIELDS[3])!!
                return Category1(__typename, pathName, groupName, categoryName)
            }
        }
    }

    /**
     * This is a reduced selection of AdvizedCategory that reads only name.
     */
    @StabilityInferred(parameters = 0)
    data class Category2(
        val __typename: String = "AdvizedCategory",
        val name: String,
    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
            writer.writeString(RESPONSE_FIELDS[0], this@Category2.__typename)
            writer.writeString(RESPONSE_FIELDS[1], this@Category2.name)
        }
        
        companion object {
            val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forString("name", "name", null, false, null),
            )
            
            fun Mapper(): ResponseFieldMapper<Category2> = ResponseFieldMapper.invoke { reader ->
                Category2.invoke(reader)
            }
            
            operator fun invoke(reader: ResponseReader): Category2 {
                val __typename: String = reader.readString(RESPONSE_FIELDS[0])!!
                val name: String = reader.readString(RESPONSE_FIELDS[1])!!
                return Category2(__typename, name)
            }
        }
    }

    /**
     * All four fields are required, so a response missing the avatar field fails to parse.
     */
    @StabilityInferred(parameters = 0)
    data class OtherExpert(
        val __typename: String = "OtherExpert",
        val id: String,
        val name: String,
        val avatar: String
    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
            writer.writeString(RESPONSE_FIELDS[0], this@OtherExpert.__typename)
            writer.writeString(RESPONSE_FIELDS[1], this@OtherExpert.id)
            writer.writeString(RESPONSE_FIELDS[2], this@OtherExpert.name)
            writer.writeString(RESPONSE_FIELDS[3], this@OtherExpert.avatar)
        }

        companion object {
            val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forString("id", "id", null, false, null),
                    ResponseField.forString("name", "name", null, false, null),
                    ResponseField.forString("avatar", "avatar", null, false, null))

            fun Mapper(): ResponseFieldMapper<OtherExpert> = ResponseFieldMapper.invoke { reader ->
                OtherExpert.invoke(reader)
            }

            operator fun invoke(reader: ResponseReader): OtherExpert {
                val __typename: String = reader.readString(RESPONSE_FIELDS[0])!!
                val id: String = reader.readString(RESPONSE_FIELDS[1])!!
                val name: String = reader.readString(RESPONSE_FIELDS[2])!!
                val avatar: String = reader.readString(RESPONSE_FIELDS[3])!!
                return OtherExpert(__typename, id, name, avatar)
            }
        }
    }
    
    /**
     * This is the OtherExpert selection without id, used for items in HeadlineInfo1.otherExperts.
     */
    @StabilityInferred(parameters = 0)
    data class OtherExpert1(
        val __typename: String = "OtherExpert",
        val name: String,
        val avatar: String
    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
            writer.writeString(RESPONSE_FIELDS[0], this@OtherExpert1.__typename)
            writer.writeString(RESPONSE_FIELDS[1], this@OtherExpert1.name)
            writer.writeString(RESPONSE_FIELDS[2], this@OtherExpert1.avatar)
        }
        
        companion object {
            val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forString("name", "name", null, false, null),
                    ResponseField.forString("avatar", "avatar", null, false, null),
            )
            
            fun Mapper(): ResponseFieldMapper<OtherExpert1> = ResponseFieldMapper.invoke { reader ->
                OtherExpert1.invoke(reader)
            }
            
            operator fun invoke(reader: ResponseReader): OtherExpert1 {
                val __typename: String = reader.readString(RESPONSE_FIELDS[0])!!
                val name: String = reader.readString(RESPONSE_FIELDS[1])!!
                val avatar: String = reader.readString(RESPONSE_FIELDS[2])!!
                return OtherExpert1(__typename, name, avatar)
            }
        }
    }
    
    /**
     * The otherExperts list may be absent, but the url field is required.
     */
    @StabilityInferred(parameters = 0)
    data class HeadlineInfo1(
        val __typename: String = "HeadlineInfo",
        val url: String,
        val otherExperts: List<OtherExpert1>?,
    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
            writer.writeString(RESPONSE_FIELDS[0], this@HeadlineInfo1.__typename)
            writer.writeString(RESPONSE_FIELDS[1], this@HeadlineInfo1.url)
            // A null list is written as null. When the list is present, each item is written as a
            // nested object through its own marshaller, in list order.
            writer.writeList(RESPONSE_FIELDS[2], this@HeadlineInfo1.otherExperts) { items, listItemWriter ->
                items?.forEach { item ->
                    listItemWriter.writeObject(item.marshaller())
                }
            }
        }
        
        companion object {
            val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forString("url", "url", null, false, null),
                    ResponseField.forList("otherExperts", "otherExperts", null, true, null)
            )
            
            fun Mapper(): ResponseFieldMapper<HeadlineInfo1> = ResponseFieldMapper.invoke { reader ->
                HeadlineInfo1.invoke(reader)
            }
            
            /**
             * Fields are read in RESPONSE_FIELDS order. A null url throws before the list is read.
             */
            operator fun invoke(reader: ResponseReader): HeadlineInfo1 {
                val __typename: String = reader.readString(RESPONSE_FIELDS[0])!!
                val url: String = reader.readString(RESPONSE_FIELDS[1])!!
                // Each list item must be present; a null entry fails the read.
                val otherExperts: List<OtherExpert1>? =
                    reader.readList(RESPONSE_FIELDS[2], object: ResponseReader.ListReader<OtherExpert1?> {
                        // Each list element is built by the OtherExpert1 companion invoke, so it
                        // must carry the three fields that invoke requires.
                        override fun read(reader: ResponseReader.ListItemReader): OtherExpert1? = reader.readObject(OtherExpert1.Companion::invoke)
                    })?.map { it!! }
                return HeadlineInfo1(__typename, url, otherExperts)
            }
        }
    }

    
}
