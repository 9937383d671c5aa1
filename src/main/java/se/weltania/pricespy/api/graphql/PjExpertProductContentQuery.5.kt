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
class PjExpertProductContentQuery :
    Query<PjExpertProductContentQuery.Data, PjExpertProductContentQuery.Data, Operation.Variables> {

    companion object {
        fun getOPERATION_NAME(): OperationName {
            return OPERATION_NAME
        }

        fun getQUERY_DOCUMENT(): String {
            return QUERY_DOCUMENT
        }
    }

    /**
     * Lets callers serialise the selected content without knowing its concrete type. AsAdvizedTest
     * is one implementation.
     */
    interface SelectedAdvizedContent {

        fun marshaller(): ResponseFieldMarshaller
    }

    /**
     * __typename defaults to "Video", so instances built by hand still write a type name.
     */
    @StabilityInferred(parameters = 0)
    data class Video(
        val __typename: String = "Video",
        val id: String,
        val thumbnail: String?
    ) {

        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller.invoke { writer ->
                writer.writeString(RESPONSE_FIELDS[0], this@Video.__typename)
                writer.writeString(RESPONSE_FIELDS[1], this@Video.id)
                writer.writeString(RESPONSE_FIELDS[2], this@Video.thumbnail)
            }
        }

        /**
         * Written out field by field in the data-class format, so a new property must be added
         * here by hand to appear.
         */
        override fun toString(): String {
            return "Video(__typename=" + __typename +
                ", " + "id=" + id +
                ", " + "thumbnail=" + thumbnail + ")"
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField>

            /**
             * Adapts invoke() to the ResponseFieldMapper form, so a Video can be built from any
             * reader positioned on this object.
             */
            fun Mapper(): ResponseFieldMapper<Video> {
                return ResponseFieldMapper.invoke { Video(it) }
            }

            operator fun invoke(reader: ResponseReader): Video {
                return reader.run {
                    // Positional in constructor order. __typename and id are forced with !! to
                    // match their non-optional flags, while thumbnail may be null.
                    Video(
                        readString(RESPONSE_FIELDS[0])!!,
                        readString(RESPONSE_FIELDS[1])!!,
                        readString(RESPONSE_FIELDS[2])
                    )
                }
            }

            init {
                // Indices 0..2 are used by marshaller() and invoke(), so keep this order in step
                // with both.
                RESPONSE_FIELDS = arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forString("id", "id", null, false, null),
                    ResponseField.forString("thumbnail", "thumbnail", null, true, null)
                )
            }
        }
    }

    /**
     * __typename defaults to "AdvizedTest". Non-null properties correspond to the fields read with
     * !! below.
     */
    @StabilityInferred(parameters = 0)
    data class AsAdvizedTest(
        val __typename: String = "AdvizedTest",
        val expert: Expert2,
        val grade: Double,
        val date: String,
        val title: String,
        val fullUrl: String,
        val category: Category1,
        val imageWithSize: ImageWithSize?,
        val plus: List<String>,
        val minus: List<String>,
        val suitedFor: SuitedFor?,
        val video: Video?
    ) : SelectedAdvizedContent {

        override fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller.invoke { writer ->
                writer.writeString(RESPONSE_FIELDS[0], this@AsAdvizedTest.__typename)
                writer.writeObject(RESPONSE_FIELDS[1], this@AsAdvizedTest.expert.marshaller())
                writer.writeDouble(RESPONSE_FIELDS[2], this@AsAdvizedTest.grade)
                writer.writeString(RESPONSE_FIELDS[3], this@AsAdvizedTest.date)
                writer.writeString(RESPONSE_FIELDS[4], this@AsAdvizedTest.title)
                writer.writeString(RESPONSE_FIELDS[5], this@AsAdvizedTest.fullUrl)
                writer.writeObject(RESPONSE_FIELDS[6], this@AsAdvizedTest.category.marshaller())
                // A null imageWithSize writes a null object for the field rather than skipping it.
                writer.writeObject(
                    RESPONSE_FIELDS[7],
                    this@AsAdvizedTest.imageWithSize?.marshaller()
                )
                // plus is non-null here, so the ?. only satisfies the lambda's nullable parameter.
                // An empty list writes an empty list.
                writer.writeList(RESPONSE_FIELDS[8], this@AsAdvizedTest.plus) { value, listItemWriter ->
                    value?.forEach { listItemWriter.writeString(it) }
                }
                writer.writeList(RESPONSE_FIELDS[9], this@AsAdvizedTest.minus) { value, listItemWriter ->
                    value?.forEach { listItemWriter.writeString(it) }
                }
                writer.writeObject(
                    RESPONSE_FIELDS[10],
                    this@AsAdvizedTest.suitedFor?.marshaller()
                )
                writer.writeObject(
                    RESPONSE_FIELDS[11],
                    this@AsAdvizedTest.video?.marshaller()
                )
            }
        }

        override fun toString(): String {
            return "AsAdvizedTest(__typename=" + __typename +
                ", " + "expert=" + expert +
                ", " + "grade=" + grade +
                ", " + "date=" + date +
                ", " + "title=" + title +
                ", " + "fullUrl=" + fullUrl +
                ", " + "category=" + category +
                ", " + "imageWithSize=" + imageWithSize +
                ", " + "plus=" + plus +
                ", " + "minus=" + minus +
                ", " + "suitedFor=" + suitedFor +
                ", " + "video=" + video + ")"
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField>

            fun Mapper(): ResponseFieldMapper<AsAdvizedTest> {
                return ResponseFieldMapper.invoke { AsAdvizedTest(it) }
            }

            operator fun invoke(reader: ResponseReader): AsAdvizedTest {
                return reader.run {
                    // Arguments are positional in constructor order. Fields flagged non-optional
                    // are forced with !!, so a missing expert, grade, date, category, plus or
                    // minus throws NullPointerException rather than building a partial object.
                    // imageWithSize, suitedFor and video pass through as null.
                    AsAdvizedTest(
                        readString(RESPONSE_FIELDS[0])!!,
                        readObject<Expert2>(RESPONSE_FIELDS[1]) {
                            Expert2(
                                it
                            )
                        }!!,
                        readDouble(RESPONSE_FIELDS[2])!!,
                        readString(RESPONSE_FIELDS[3])!!,
                        readString(RESPONSE_FIELDS[4])!!,
                        readString(RESPONSE_FIELDS[5])!!,
                        readObject<Category1>(RESPONSE_FIELDS[6]) {
                            Category1(
                                it
                            )
                        }!!,
                        readObject<ImageWithSize>(RESPONSE_FIELDS[7]) {
                            ImageWithSize(
                                it
                            )
                        },
                        readList<String>(RESPONSE_FIELDS[8]) { it.readString() }!!,
                        readList<String>(RESPONSE_FIELDS[9]) { it.readString() }!!,
                        readObject<SuitedFor>(RESPONSE_FIELDS[10]) {
                            SuitedFor(
                                it
                            )
                        },
                        readObject<Video>(RESPONSE_FIELDS[11]) {
                            Video(
                                it
                            )
                        }
                    )
                }
            }

            init {
                // The index order here is the contract shared with marshaller() and invoke():
                // RESPONSE_FIELDS[7] must stay imageWithSize, and so on. Inserting or removing a
                // field shifts every later index in both places. The "size" to "x3" argument is
                // sent with the imageWithSize field, and only that field is nullable besides
                // suitedFor and video.
                RESPONSE_FIELDS = arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forObject("expert", "expert", null, false, null),
                    ResponseField.forDouble("grade", "grade", null, false, null),
                    ResponseField.forString("date", "date", null, false, null),
                    ResponseField.forString("title", "title", null, false, null),
                    ResponseField.forString("fullUrl", "fullUrl", null, false, null),
                    ResponseField.forObject("category", "category", null, false, null),
                    ResponseField.forObject(
                        "imageWithSize", "imageWithSize", mapOf    (
                            "size" to "x3"
                        ), true, null
                    ),
                    ResponseField.forList("plus", "plus", null, false, null),
                    ResponseField.forList("minus", "minus", null, false, null),
                    ResponseField.forObject("suitedFor", "suitedFor", null, true, null),
                    ResponseField.forObject("video", "video", null, true, null)
                )
            }
        }
    }
}
