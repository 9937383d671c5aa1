package se.weltania.pricespy.api.graphql

import androidx.compose.runtime.internal.StabilityInferred
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader

@StabilityInferred(parameters = 0)
class PjExpertProductContentQuery : Query<PjExpertProductContentQuery.Data, PjExpertProductContentQuery.Data, Operation.Variables> {

    @StabilityInferred(parameters = 0)
    data class PjProduct(
        val __typename: String = "Product",
        val id: Int,
        val name: String,
        val media: Media
    ) {
        /**
         * Writes the fields in the order of RESPONSE_FIELDS, with media nested through its own
         * marshaller.
         */
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            writer.writeInt(RESPONSE_FIELDS[1], id)
            writer.writeString(RESPONSE_FIELDS[2], name)
            writer.writeObject(RESPONSE_FIELDS[3], media.marshaller())
        }
        companion object {
            /**
             * marshaller and invoke address these entries by index, so inserting or reordering a
             * field shifts every later index in both places.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forInt("id", "id", null, false, null),
                ResponseField.forString("name", "name", null, false, null),
                ResponseField.forObject("media", "media", null, false, null)
            )

            operator fun invoke(reader: ResponseReader): PjProduct {
                // Each field here is declared required, so a missing value throws
                // NullPointerException rather than producing a partial PjProduct.
                val __typename = reader.readString(RESPONSE_FIELDS[0])!!
                val id = reader.readInt(RESPONSE_FIELDS[1])!!
                val name = reader.readString(RESPONSE_FIELDS[2])!!
                val product = reader.readObject<Media>(RESPONSE_FIELDS[3]) { objectReader ->
                    Media(objectReader)
                }!!

                return PjProduct(
                    __typename = __typename,
                    id = id,
                    name = name,
                    media = product
                )
            }

            /**
             * Builds each PjProduct through invoke, so the required-field checks above apply to
             * every item read this way.
             */
            fun Mapper(): ResponseFieldMapper<PjProduct> = ResponseFieldMapper.invoke { PjProduct(it) }
        }
    }

    /**
     * AsAdvizedToplist implements this and writes itself back through its own marshaller.
     */
    interface SelectedAdvizedContent {
        fun marshaller(): ResponseFieldMarshaller
    }

    @StabilityInferred(parameters = 0)
    data class AsAdvizedToplist(
        val __typename: String = "AdvizedToplist",
        val title: String,
        val description: List<Description1>?,
        val category: Category2,
        val headlineInfo: HeadlineInfo1,
        val date: String,
        val expert: Expert3,
        val products: List<Product2>,
        val pjProducts: List<PjProduct>?
    ) : SelectedAdvizedContent {
        override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            writer.writeString(RESPONSE_FIELDS[1], title)
            // When description is null, the lambda writes no items.
            writer.writeList(RESPONSE_FIELDS[2], description) { values, listItemWriter ->
                values?.forEach { value -> listItemWriter.writeObject(value.marshaller()) }
            }
            writer.writeObject(RESPONSE_FIELDS[3], category.marshaller())
            writer.writeObject(RESPONSE_FIELDS[4], headlineInfo.marshaller())
            writer.writeString(RESPONSE_FIELDS[5], date)
            writer.writeObject(RESPONSE_FIELDS[6], expert.marshaller())
            writer.writeList(RESPONSE_FIELDS[7], products) { values, listItemWriter ->
                values?.forEach { value -> listItemWriter.writeObject(value.marshaller()) }
            }
            writer.writeList(RESPONSE_FIELDS[8], pjProducts) { values, listItemWriter ->
                values?.forEach { value -> listItemWriter.writeObject(value.marshaller()) }
            }
        }
        companion object {
            /**
             * Only entries 2 and 8 carry the optional flag, matching the nullable description and
             * pjProducts properties; all others are asserted non-null on read.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("title", "title", null, false, null),
                ResponseField.forList("description", "description", null, true, null),
                ResponseField.forObject("category", "category", null, false, null),
                ResponseField.forObject("headlineInfo", "headlineInfo", null, false, null),
                ResponseField.forString("date", "date", null, false, null),
                ResponseField.forObject("expert", "expert", null, false, null),
                ResponseField.forList("products", "products", null, false, null),
                ResponseField.forList("pjProducts", "pjProducts", null, true, null)
            )

            /**
             * Reads every field by its RESPONSE_FIELDS index, and each nested object is built by
             * its own invoke.
             */
            operator fun invoke(reader: ResponseReader): AsAdvizedToplist {
                val __typename = reader.readString(RESPONSE_FIELDS[0])!!
                val title = reader.readString(RESPONSE_FIELDS[1])!!
                // An absent description list stays null, but a null element inside a present list
                // still throws at it!!.
                val description = reader.readList<Description1>(RESPONSE_FIELDS[2]) {
                    it.readObject<Description1> { objectReader -> Description1(objectReader) }
                }?.map { it!! }
                val category = reader.readObject<Category2>(RESPONSE_FIELDS[3]) { objectReader ->
                    Category2(objectReader)
                }!!
                val headlineInfo = reader.readObject<HeadlineInfo1>(RESPONSE_FIELDS[4]) { objectReader ->
                    HeadlineInfo1(objectReader)
                }!!
                val date = reader.readString(RESPONSE_FIELDS[5])!!
                val expert = reader.readObject<Expert3>(RESPONSE_FIELDS[6]) { objectReader ->
                    Expert3(objectReader)
                }!!
                // products is required, so both the list and each of its elements must be present;
                // a null at either level throws.
                val products = reader.readList<Product2>(RESPONSE_FIELDS[7]) {
                    it.readObject<Product2> { objectReader -> Product2(objectReader) }
                }!!.map { it!! }
                // Follows the same rule as description: the list may be null, its elements may
                // not.
                val pjProducts = reader.readList<PjProduct>(RESPONSE_FIELDS[8]) {
                    it.readObject<PjProduct> { objectReader -> PjProduct(objectReader) }
                }?.map { it!! }

                return AsAdvizedToplist(
                    __typename = __typename,
                    title = title,
                    description = description,
                    category = category,
                    headlineInfo = headlineInfo,
                    date = date,
                    expert = expert,
                    products = products,
                    pjProducts = pjProducts
                )
            }

            fun Mapper(): ResponseFieldMapper<AsAdvizedToplist> = ResponseFieldMapper.invoke { AsAdvizedToplist(it) }
        }
    }

}
