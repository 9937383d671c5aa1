/*
 * Defines one GraphQL query that fetches an expert profile by its slug, plus typed models for
 * every object in the response and the code that moves those models to and from JSON. The query
 * object supplies the document, id and name, and builds the request body through
 * OperationRequestBodyComposer, taking slug from its variables. Coming back, parse turns bytes
 * into a BufferedSource and hands it to SimpleOperationResponseParser, which starts at
 * Data.invoke. Each nested type's invoke reads its own fields in the order of its private
 * RESPONSE_FIELDS table and calls the invoke of its children. Each marshaller walks the same table
 * in the same order, so a field added to the query text must be added to the matching table,
 * constructor, invoke and marshaller together.
 */
package se.weltania.pricespy.api.graphql

import androidx.compose.runtime.internal.StabilityInferred
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import java.io.IOException
import okio.Buffer
import okio.BufferedSource
import okio.ByteString
import se.weltania.pricespy.api.graphql.type.AdvizedExpertPriority

/**
 * Query whose only input is slug, so as a data class two instances with the same slug are equal.
 * Data serves as both the raw and the wrapped result type.
 */
@StabilityInferred(parameters = 0)
data class PjExpertProfileDetailsQuery(val slug: String) :
    Query<PjExpertProfileDetailsQuery.Data, PjExpertProfileDetailsQuery.Data, Operation.Variables> {
  /**
   * Returns the constant id from the companion; it is a literal and does not change when
   * QUERY_DOCUMENT is edited.
   */
  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun name(): OperationName = OPERATION_NAME

  /**
   * Builds the body with the caller's scalar adapters, always including the full query text and
   * never asking for an automatically persisted query.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
     OperationRequestBodyComposer.compose(
    operation = this,
    autoPersistQueries = false,
    withQueryDocument = true,
    scalarTypeAdapters = scalarTypeAdapters
  )

  /**
   * Same as the overload above but with ScalarTypeAdapters.DEFAULT; the fields read in this file
   * use only String, Int and Double readers.
   */
  override fun composeRequestBody(): ByteString =
     OperationRequestBodyComposer.compose(
    operation = this,
    autoPersistQueries = false,
    withQueryDocument = true,
    scalarTypeAdapters = ScalarTypeAdapters.DEFAULT
  )

  /**
   * Leaves both flags to the caller, so this is the only overload through which the body can omit
   * the document or turn on persisted-query handling.
   */
  override fun composeRequestBody(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString =
     OperationRequestBodyComposer.compose(
    operation = this,
    autoPersistQueries = autoPersistQueries,
    withQueryDocument = withQueryDocument,
    scalarTypeAdapters = scalarTypeAdapters
  )

  /**
   * Data is already the result type named in the Query signature, so the value passes through
   * unchanged, null included.
   */
  override fun wrapData(data: Data?): Data? = data

  /**
   * Byte input goes down a chain: ByteString to Buffer, Buffer read as a BufferedSource, then
   * SimpleOperationResponseParser. Default scalar adapters are filled in at whichever step the
   * caller skips.
   */
  @Throws(IOException::class)
  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * Copies the bytes into a fresh okio Buffer so the source-based overload can read them.
   */
  @Throws(IOException::class)
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data>
      = parse(source = Buffer().write(byteString), scalarTypeAdapters = scalarTypeAdapters)

  @Throws(IOException::class)
  override fun parse(source: BufferedSource): Response<Data> = parse(source = source,
      scalarTypeAdapters = ScalarTypeAdapters.DEFAULT)

  /**
   * All four parse overloads end here; the parser builds the result from this operation, and so
   * from the mapper returned by responseFieldMapper below.
   */
  @Throws(IOException::class)
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data>
      = SimpleOperationResponseParser.parse(source = source, operation = this,
      scalarTypeAdapters = scalarTypeAdapters)

  /**
   * Gives the parser its entry point for the root object; it builds the same result as
   * Data.Mapper().
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke { reader ->
    Data.invoke(reader)
  }

  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // For slug "tv-expert" this yields {slug=tv-expert}; the key has to match the $slug variable
    // declared in QUERY_DOCUMENT.
    override fun valueMap(): Map<String, Any> {
      val result = mutableMapOf<String, Any>()
      result["slug"] = this@PjExpertProfileDetailsQuery.slug
      return result
    }

    // Writes the same single value as valueMap into the request's variables; its key must stay in
    // step with valueMap and with the document.
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke { writer ->
      val query = this@PjExpertProfileDetailsQuery
      writer.writeString("slug", query.slug)
    }
  }

  override fun variables(): Operation.Variables = variables

  /**
   * Root of the response, holding the one top-level field, expert, which is nullable because its
   * response field is marked optional.
   */
  @StabilityInferred(parameters = 0)
  data class Data(
    val expert: Expert?
  ) : Operation.Data {
    /**
     * Writes expert back under its response field, passing null instead of a marshaller when
     * expert is null.
     */
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeObject(RESPONSE_FIELDS[0], expert?.marshaller())
    }

    companion object {
      /**
       * The url argument is not a literal: the kind Variable entry makes it refer to the
       * operation's slug variable, matching expert(url: $slug) in the document. The true flag
       * marks the field as optional.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forObject(
          "expert",
          "expert",
          mapOf(
              "url" to mapOf(
                  "kind" to "Variable", 
                  "variableName" to "slug"
              )
          ),
          true,
          null
        ))

      /**
       * Mapper and the invoke operator build the same object; Mapper wraps invoke as a
       * ResponseFieldMapper for APIs that expect one. Every nested type below repeats this pair.
       */
      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke { reader ->
        Data.invoke(reader)
      }

      @JvmName("invoke")
      operator fun invoke(reader: ResponseReader): Data {
        // A response of {"expert": null} yields Data(expert = null), which is accepted because the
        // field is optional; otherwise Expert.invoke reads the object.
        val expert: Expert? = reader.readObject(RESPONSE_FIELDS[0]) { reader ->
          Expert.invoke(reader)
        }

        return Data(expert = expert)
      }
    }
  }

  /**
   * Expert profile with scalar fields, a list of priority values and five nested lists. The
   * nullability of each constructor parameter mirrors the optional flag of the matching
   * RESPONSE_FIELDS entry.
   */
  @StabilityInferred(parameters = 0)
  data class Expert(
    val __typename: String = "AdvizedExpert",
    val name: String,
    val avatar: String,
    val bio: String?,
    val likes: Int?,
    val priorities: List<AdvizedExpertPriority>?,
    val categories: List<Category>?,
    val socialMedia: List<SocialMedium?>?,
    val tests: List<Test>,
    val toplists: List<Toplist>,
    val guides: List<Guide>,
  ) {
    /**
     * Writes the eleven fields by index. Each index must name the same field that invoke reads at
     * that position, or values end up under the wrong key.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeString(RESPONSE_FIELDS[1], name)
      writer.writeString(RESPONSE_FIELDS[2], avatar)
      writer.writeString(RESPONSE_FIELDS[3], bio)
      writer.writeInt(RESPONSE_FIELDS[4], likes)
      // Priorities are written as their rawValue strings, the same text that invoke passes to
      // AdvizedExpertPriority.safeValueOf when reading.
      writer.writeList(RESPONSE_FIELDS[5], priorities) { value, listItemWriter ->
        value?.forEach { value ->
          listItemWriter.writeString(value.rawValue)
        }
      }
      writer.writeList(RESPONSE_FIELDS[6], categories) { value, listItemWriter ->
        value?.forEach { value ->
          listItemWriter.writeObject(value.marshaller())
        }
      }
      // Null entries of socialMedia are written as null objects instead of being dropped, so list
      // positions survive a round trip.
      writer.writeList(RESPONSE_FIELDS[7], socialMedia) { value, listItemWriter ->
        value?.forEach { value ->
          listItemWriter.writeObject(value?.marshaller())
        }
      }
      writer.writeList(RESPONSE_FIELDS[8], tests) { value, listItemWriter ->
        value?.forEach { value ->
          listItemWriter.writeObject(value.marshaller())
        }
      }
      writer.writeList(RESPONSE_FIELDS[9], toplists) { value, listItemWriter ->
        value?.forEach { value ->
          listItemWriter.writeObject(value.marshaller())
        }
      }
      writer.writeList(RESPONSE_FIELDS[10], guides) { value, listItemWriter ->
        value?.forEach { value ->
          listItemWriter.writeObject(value.marshaller())
        }
      }
    }

    companion object {
      /**
       * Indices 0 to 10 are fixed positions shared by invoke and marshaller. The fourth argument
       * marks bio, likes, priorities, categories and socialMedia as optional, and the other six
       * fields as required.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("name", "name", null, false, null),
        ResponseField.forString("avatar", "avatar", null, false, null),
        ResponseField.forString("bio", "bio", null, true, null),
        ResponseField.forInt("likes", "likes", null, true, null),
        ResponseField.forList("priorities", "priorities", null, true, null),
        ResponseField.forList("categories", "categories", null, true, null),
        ResponseField.forList("socialMedia", "socialMedia", null, true, null),
        ResponseField.forList("tests", "tests", null, false, null),
        ResponseField.forList("toplists", "toplists", null, false, null),
        ResponseField.forList("guides", "guides", null, false, null)
      )

      fun Mapper(): ResponseFieldMapper<Expert> = ResponseFieldMapper.invoke { reader ->
        Expert.invoke(reader)
      }

      @JvmName("invoke")
      operator fun invoke(reader: ResponseReader): Expert = reader.run {
        // Required strings are asserted with !!, so a null name or avatar throws a
        // NullPointerException instead of producing a partial profile; nothing in these invoke
        // functions catches it.
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val name = readString(RESPONSE_FIELDS[1])!!
        val avatar = readString(RESPONSE_FIELDS[2])!!
        val bio = readString(RESPONSE_FIELDS[3])
        val likes = readInt(RESPONSE_FIELDS[4])
        // Each item is read as a string and converted. A null item fails at the inner !!. The
        // ?.map runs only when the list exists, so a null priorities field gives null and [] gives
        // an empty list.
        val priorities = readList<AdvizedExpertPriority>(RESPONSE_FIELDS[5]) { reader ->
          reader.readString()!!.let { AdvizedExpertPriority.safeValueOf(it) }
        }?.map { it!! }
        // A null list leaves categories null, while a list containing a null element throws from
        // map { it!! }.
        val categories = readList<Category>(RESPONSE_FIELDS[6]) { reader ->
          reader.readObject { reader ->
            Category.invoke(reader)
          }
        }?.map { it!! }
        // Items of socialMedia may be null, so the list is taken as read
        val socialMedia = readList<SocialMedium>(RESPONSE_FIELDS[7]) { reader ->
          reader.readObject { reader ->
            SocialMedium.invoke(reader)
          }
        }
        // tests is required at both levels: the outer !! throws when the list is null, and map {
        // it!! } throws on a null element, while an empty list is accepted. toplists and guides
        // below follow the same rule.
        val tests = readList<Test>(RESPONSE_FIELDS[8]) { reader ->
          reader.readObject { reader ->
            Test.invoke(reader)
          }
        }!!.map { it!! }
        val toplists = readList<Toplist>(RESPONSE_FIELDS[9]) { reader ->
          reader.readObject { reader ->
            Toplist.invoke(reader)
          }
        }!!.map { it!! }
        val guides = readList<Guide>(RESPONSE_FIELDS[10]) { reader ->
          reader.readObject { reader ->
            Guide.invoke(reader)
          }
        }!!.map { it!! }
        // The __typename read from the response replaces the default given in the constructor.
        Expert(
          __typename = __typename,
          name = name,
          avatar = avatar,
          bio = bio,
          likes = likes,
          priorities = priorities,
          categories = categories,
          socialMedia = socialMedia,
          tests = tests,
          toplists = toplists,
          guides = guides
        )
      }
    }
  }

  /**
   * Category of the expert, and the only category shape here that also selects fullUrl. Category1,
   * Category2 and Category3 are separate Kotlin types for the other category selections, so values
   * can't be passed between them without conversion.
   */
  @StabilityInferred(parameters = 0)
  data class Category(
    val __typename: String = "AdvizedCategory",
    val name: String,
    val fullUrl: String,
    val url: String,
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeString(RESPONSE_FIELDS[1], name)
      writer.writeString(RESPONSE_FIELDS[2], fullUrl)
      writer.writeString(RESPONSE_FIELDS[3], url)
    }

    companion object {
      /**
       * All four fields are required, so invoke asserts every readString with !!.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("name", "name", null, false, null),
        ResponseField.forString("fullUrl", "fullUrl", null, false, null),
        ResponseField.forString("url", "url", null, false, null)
      )

      fun Mapper(): ResponseFieldMapper<Category> = ResponseFieldMapper.invoke { reader ->
        Category.invoke(reader)
      }

      @JvmName("invoke")
      operator fun invoke(reader: ResponseReader): Category = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val name = readString(RESPONSE_FIELDS[1])!!
        val fullUrl = readString(RESPONSE_FIELDS[2])!!
        val url = readString(RESPONSE_FIELDS[3])!!
        Category(
          __typename = __typename,
          name = name,
          fullUrl = fullUrl,
          url = url
        )
      }
    }
  }

  /**
   * One social link; its type and link are required even though an entry itself may be null in the
   * expert's list.
   */
  @StabilityInferred(parameters = 0)
  data class SocialMedium(
    val __typename: String = "SocialMedia",
    val type: String,
    val link: String,
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeString(RESPONSE_FIELDS[1], type)
      writer.writeString(RESPONSE_FIELDS[2], link)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("type", "type", null, false, null),
        ResponseField.forString("link", "link", null, false, null)
      )

      fun Mapper(): ResponseFieldMapper<SocialMedium> = ResponseFieldMapper.invoke { reader ->
        SocialMedium.invoke(reader)
      }

      @JvmName("invoke")
      operator fun invoke(reader: ResponseReader): SocialMedium = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val type = readString(RESPONSE_FIELDS[1])!!
        val link = readString(RESPONSE_FIELDS[2])!!
        SocialMedium(
          __typename = __typename,
          type = type,
          link = link
        )
      }
    }
  }

  /**
   * Test entry under the expert. grade is a required Double, date is kept as a plain string,
   * category is required, and imageWithSize and video are optional.
   */
  @StabilityInferred(parameters = 0)
  data class Test(
    val __typename: String = "AdvizedTest",
    val title: String,
    val fullUrl: String,
    val grade: Double,
    val date: String,
    val imageWithSize: ImageWithSize?,
    val video: Video?,
    val category: Category1,
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeString(RESPONSE_FIELDS[1], title)
      writer.writeString(RESPONSE_FIELDS[2], fullUrl)
      writer.writeDouble(RESPONSE_FIELDS[3], grade)
      writer.writeString(RESPONSE_FIELDS[4], date)
      writer.writeObject(RESPONSE_FIELDS[5], imageWithSize?.marshaller())
      writer.writeObject(RESPONSE_FIELDS[6], video?.marshaller())
      writer.writeObject(RESPONSE_FIELDS[7], category.marshaller())
    }

    companion object {
      /**
       * The size argument of imageWithSize is a fixed value, matching imageWithSize(size: x3) in
       * the document, and is not taken from the query's variables.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("title", "title", null, false, null),
        ResponseField.forString("fullUrl", "fullUrl", null, false, null),
        ResponseField.forDouble("grade", "grade", null, false, null),
        ResponseField.forString("date", "date", null, false, null),
        ResponseField.forObject(
          "imageWithSize",
          "imageWithSize",
          mapOf(
              "size" to "x3"
          ),
          true,
          null
        ),
        ResponseField.forObject("video", "video", null, true, null),
        ResponseField.forObject("category", "category", null, false, null)
      )

      fun Mapper(): ResponseFieldMapper<Test> = ResponseFieldMapper.invoke { reader ->
        Test.invoke(reader)
      }

      @JvmName("invoke")
      operator fun invoke(reader: ResponseReader): Test = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val title = readString(RESPONSE_FIELDS[1])!!
        val fullUrl = readString(RESPONSE_FIELDS[2])!!
        // readDouble returns a nullable value, so the !! is what makes grade required.
        val grade = readDouble(RESPONSE_FIELDS[3])!!
        val date = readString(RESPONSE_FIELDS[4])!!
        val imageWithSize = readObject<ImageWithSize>(RESPONSE_FIELDS[5]) { reader ->
          ImageWithSize.invoke(reader)
        }
        val video = readObject<Video>(RESPONSE_FIELDS[6]) { reader ->
          Video.invoke(reader)
        }
        // category is required: a null here throws, unlike imageWithSize and video above, which
        // are kept as null.
        val category = readObject<Category1>(RESPONSE_FIELDS[7]) { reader ->
          Category1.invoke(reader)
        }!!
        Test(
          __typename = __typename,
          title = title,
          fullUrl = fullUrl,
          grade = grade,
          date = date,
          imageWithSize = imageWithSize,
          video = video,
          category = category
        )
      }
    }
  }

  /**
   * Image under a test. It has the same fields as Image under a guide but is its own type because
   * it sits at a different path in the response.
   */
  @StabilityInferred(parameters = 0)
  data class ImageWithSize(
    val __typename: String = "AdvizedImage",
    val src: String,
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeString(RESPONSE_FIELDS[1], src)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("src", "src", null, false, null)
      )

      fun Mapper(): ResponseFieldMapper<ImageWithSize> = ResponseFieldMapper.invoke { reader ->
        ImageWithSize.invoke(reader)
      }

      @JvmName("invoke")
      operator fun invoke(reader: ResponseReader): ImageWithSize = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val src = readString(RESPONSE_FIELDS[1])!!
        ImageWithSize(
          __typename = __typename,
          src = src
        )
      }
    }
  }

  /**
   * thumbnail is optional, so its readString is not asserted, and a video without a thumbnail
   * keeps a null value.
   */
  @StabilityInferred(parameters = 0)
  data class Video(
    val __typename: String = "Video",
    val thumbnail: String?,
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeString(RESPONSE_FIELDS[1], thumbnail)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("thumbnail", "thumbnail", null, true, null)
      )

      fun Mapper(): ResponseFieldMapper<Video> = ResponseFieldMapper.invoke { reader ->
        Video.invoke(reader)
      }

      @JvmName("invoke")
      operator fun invoke(reader: ResponseReader): Video = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val thumbnail = readString(RESPONSE_FIELDS[1])
        Video(
          __typename = __typename,
          thumbnail = thumbnail
        )
      }
    }
  }

  /**
   * Category of a test, selecting name and url only.
   */
  @StabilityInferred(parameters = 0)
  data class Category1(
    val __typename: String = "AdvizedCategory",
    val name: String,
    val url: String,
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeString(RESPONSE_FIELDS[1], name)
      writer.writeString(RESPONSE_FIELDS[2], url)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("name", "name", null, false, null),
        ResponseField.forString("url", "url", null, false, null)
      )

      fun Mapper(): ResponseFieldMapper<Category1> = ResponseFieldMapper.invoke { reader ->
        Category1.invoke(reader)
      }

      @JvmName("invoke")
      operator fun invoke(reader: ResponseReader): Category1 = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val name = readString(RESPONSE_FIELDS[1])!!
        val url = readString(RESPONSE_FIELDS[2])!!
        Category1(
          __typename = __typename,
          name = name,
          url = url
        )
      }
    }
  }

  /**
   * Top list by the expert. headlineInfo and category are required objects, while pjProducts may
   * be null as a whole but may not contain null entries.
   */
  @StabilityInferred(parameters = 0)
  data class Toplist(
    val __typename: String = "AdvizedToplist",
    val title: String,
    val headlineInfo: HeadlineInfo,
    val category: Category2,
    val pjProducts: List<PjProduct>?,
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeString(RESPONSE_FIELDS[1], title)
      writer.writeObject(RESPONSE_FIELDS[2], headlineInfo.marshaller())
      writer.writeObject(RESPONSE_FIELDS[3], category.marshaller())
      writer.writeList(RESPONSE_FIELDS[4], pjProducts) { value, listItemWriter ->
        value?.forEach { value ->
          listItemWriter.writeObject(value.marshaller())
        }
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("title", "title", null, false, null),
        ResponseField.forObject("headlineInfo", "headlineInfo", null, false, null),
        ResponseField.forObject("category", "category", null, false, null),
        ResponseField.forList("pjProducts", "pjProducts", null, true, null)
      )

      fun Mapper(): ResponseFieldMapper<Toplist> = ResponseFieldMapper.invoke { reader ->
        Toplist.invoke(reader)
      }

      @JvmName("invoke")
      operator fun invoke(reader: ResponseReader): Toplist = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val title = readString(RESPONSE_FIELDS[1])!!
        // Both headlineInfo and category are forced with !!, so a top list missing either one
        // throws out of the Expert read that contains it.
        val headlineInfo = readObject<HeadlineInfo>(RESPONSE_FIELDS[2]) { reader ->
          HeadlineInfo.invoke(reader)
        }!!
        val category = readObject<Category2>(RESPONSE_FIELDS[3]) { reader ->
          Category2.invoke(reader)
        }!!
        // Example: pjProducts: null gives null, [] gives an empty list, and [null] throws at map {
        // it!! }.
        val pjProducts = readList<PjProduct>(RESPONSE_FIELDS[4]) { reader ->
          reader.readObject { reader ->
            PjProduct.invoke(reader)
          }
        }?.map { it!! }
        Toplist(
          __typename = __typename,
          title = title,
          headlineInfo = headlineInfo,
          category = category,
          pjProducts = pjProducts
        )
      }
    }
  }

  /**
   * Holds only the url of a top list's headline, which is required.
   */
  @StabilityInferred(parameters = 0)
  data class HeadlineInfo(
    val __typename: String = "HeadlineInfo",
    val url: String,
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeString(RESPONSE_FIELDS[1], url)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("url", "url", null, false, null)
      )

      fun Mapper(): ResponseFieldMapper<HeadlineInfo> = ResponseFieldMapper.invoke { reader ->
        HeadlineInfo.invoke(reader)
      }

      @JvmName("invoke")
      operator fun invoke(reader: ResponseReader): HeadlineInfo = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val url = readString(RESPONSE_FIELDS[1])!!
        HeadlineInfo(
          __typename = __typename,
          url = url
        )
      }
    }
  }

  /**
   * Category of a top list. It has the same fields as Category1 and Category3 but is its own type.
   */
  @StabilityInferred(parameters = 0)
  data class Category2(
    val __typename: String = "AdvizedCategory",
    val name: String,
    val url: String,
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeString(RESPONSE_FIELDS[1], name)
      writer.writeString(RESPONSE_FIELDS[2], url)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("name", "name", null, false, null),
        ResponseField.forString("url", "url", null, false, null)
      )

      fun Mapper(): ResponseFieldMapper<Category2> = ResponseFieldMapper.invoke { reader ->
        Category2.invoke(reader)
      }

      @JvmName("invoke")
      operator fun invoke(reader: ResponseReader): Category2 = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val name = readString(RESPONSE_FIELDS[1])!!
        val url = readString(RESPONSE_FIELDS[2])!!
        Category2(
          __typename = __typename,
          name = name,
          url = url
        )
      }
    }
  }

  /**
   * Product in a top list, selected only for its media. media is required and is read through
   * Media.invoke.
   */
  @StabilityInferred(parameters = 0)
  data class PjProduct(
    val __typename: String = "Product",
    val media: Media,
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeObject(RESPONSE_FIELDS[1], media.marshaller())
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forObject("media", "media", null, false, null)
      )

      fun Mapper(): ResponseFieldMapper<PjProduct> = ResponseFieldMapper.invoke { reader ->
        PjProduct.invoke(reader)
      }

      /**
       * Throws if media is null, so a product without media fails the whole top list.
       */
      @JvmName("invoke")
      operator fun invoke(reader: ResponseReader): PjProduct = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val media = readObject<Media>(RESPONSE_FIELDS[1]) { reader ->
          Media.invoke(reader)
        }!!
        PjProduct(
          __typename = __typename,
          media = media
        )
      }
    }
  }

  /**
   * first is the only media value fetched, and it may be null.
   */
  @StabilityInferred(parameters = 0)
  data class Media(
    val __typename: String = "ProductMedia",
    val first: String?,
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeString(RESPONSE_FIELDS[1], first)
    }

    companion object {
      /**
       * The width argument of first is a fixed value written into the field definition, matching
       * first(width: _280) in the document.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString(
          "first",
          "first",
          mapOf(
              "width" to "_280"
          ),
          true,
          null
        )
      )

      fun Mapper(): ResponseFieldMapper<Media> = ResponseFieldMapper.invoke { reader ->
        Media.invoke(reader)
      }

      @JvmName("invoke")
      operator fun invoke(reader: ResponseReader): Media = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val first = readString(RESPONSE_FIELDS[1])
        Media(
          __typename = __typename,
          first = first
        )
      }
    }
  }

  /**
   * Guide by the expert: category is required, while image and video are optional.
   */
  @StabilityInferred(parameters = 0)
  data class Guide(
    val __typename: String = "ExpertGuide",
    val title: String,
    val fullUrl: String,
    val category: Category3,
    val image: Image?,
    val video: Video1?,
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeString(RESPONSE_FIELDS[1], title)
      writer.writeString(RESPONSE_FIELDS[2], fullUrl)
      writer.writeObject(RESPONSE_FIELDS[3], category.marshaller())
      writer.writeObject(RESPONSE_FIELDS[4], image?.marshaller())
      writer.writeObject(RESPONSE_FIELDS[5], video?.marshaller())
    }

    companion object {
      /**
       * image takes the same fixed size argument as imageWithSize under Test, so tests and guides
       * ask for the same image size.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("title", "title", null, false, null),
        ResponseField.forString("fullUrl", "fullUrl", null, false, null),
        ResponseField.forObject("category", "category", null, false, null),
        ResponseField.forObject(
          "image",
          "image",
          mapOf(
              "size" to "x3"
          ),
          true,
          null
        ),
        ResponseField.forObject("video", "video", null, true, null)
      )

      fun Mapper(): ResponseFieldMapper<Guide> = ResponseFieldMapper.invoke { reader ->
        Guide.invoke(reader)
      }

      @JvmName("invoke")
      operator fun invoke(reader: ResponseReader): Guide = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val title = readString(RESPONSE_FIELDS[1])!!
        val fullUrl = readString(RESPONSE_FIELDS[2])!!
        val category = readObject<Category3>(RESPONSE_FIELDS[3]) { reader ->
          Category3.invoke(reader)
        }!!
        val image = readObject<Image>(RESPONSE_FIELDS[4]) { reader ->
          Image.invoke(reader)
        }
        val video = readObject<Video1>(RESPONSE_FIELDS[5]) { reader ->
          Video1.invoke(reader)
        }
        Guide(
          __typename = __typename,
          title = title,
          fullUrl = fullUrl,
          category = category,
          image = image,
          video = video
        )
      }
    }
  }

  /**
   * Category of a guide, with name and url.
   */
  @StabilityInferred(parameters = 0)
  data class Category3(
    val __typename: String = "AdvizedCategory",
    val name: String,
    val url: String,
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeString(RESPONSE_FIELDS[1], name)
      writer.writeString(RESPONSE_FIELDS[2], url)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("name", "name", null, false, null),
        ResponseField.forString("url", "url", null, false, null)
      )

      fun Mapper(): ResponseFieldMapper<Category3> = ResponseFieldMapper.invoke { reader ->
        Category3.invoke(reader)
      }

      @JvmName("invoke")
      operator fun invoke(reader: ResponseReader): Category3 = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val name = readString(RESPONSE_FIELDS[1])!!
        val url = readString(RESPONSE_FIELDS[2])!!
        Category3(
          __typename = __typename,
          name = name,
          url = url
        )
      }
    }
  }

  /**
   * Image under a guide, whose src is required.
   */
  @StabilityInferred(parameters = 0)
  data class Image(
    val __typename: String = "AdvizedImage",
    val src: String,
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeString(RESPONSE_FIELDS[1], src)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("src", "src", null, false, null)
      )

      fun Mapper(): ResponseFieldMapper<Image> = ResponseFieldMapper.invoke { reader ->
        Image.invoke(reader)
      }

      @JvmName("invoke")
      operator fun invoke(reader: ResponseReader): Image = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val src = readString(RESPONSE_FIELDS[1])!!
        Image(
          __typename = __typename,
          src = src
        )
      }
    }
  }

  /**
   * Video under a guide. It has the same fields as Video under a test, and thumbnail may likewise
   * be null.
   */
  @StabilityInferred(parameters = 0)
  data class Video1(
    val __typename: String = "Video",
    val thumbnail: String?,
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeString(RESPONSE_FIELDS[1], thumbnail)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("thumbnail", "thumbnail", null, true, null)
      )

      fun Mapper(): ResponseFieldMapper<Video1> = ResponseFieldMapper.invoke { reader ->
        Video1.invoke(reader)
      }

      @JvmName("invoke")
      operator fun invoke(reader: ResponseReader): Video1 = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val thumbnail = readString(RESPONSE_FIELDS[1])
        Video1(
          __typename = __typename,
          thumbnail = thumbnail
        )
      }
    }
  }

  companion object {
    /**
     * Constant id returned by operationId; it is a fixed literal kept beside the document text.
     */
    const val OPERATION_ID: String = "5026d0cbaa7842fc708ce8906efb7d88c61d2e5a6852015d696a94358693ba06"

    /**
     * trimMargin strips each line up to its leading |, and ${'$'} produces a literal dollar sign
     * so Kotlin does not treat $slug as a template. QueryDocumentMinifier.minify then shortens the
     * text once, when the companion is initialized. Every selection here has a matching entry in
     * one of the RESPONSE_FIELDS tables above.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify("""
    |query PjExpertProfileDetails(${'$'}slug: String!) {
    |  expert(url: ${'$'}slug) {
    |    __typename
    |    name
    |    avatar
    |    bio
    |    likes
    |    priorities
    |    categories {
    |      __typename
    |      name
    |      fullUrl
    |      url
    |    }
    |    socialMedia {
    |      __typename
    |      type
    |      link
    |    }
    |    tests {
    |      __typename
    |      title
    |      fullUrl
    |      grade
    |      date
    |      imageWithSize(size: x3) {
    |        __typename
    |        src
    |      }
    |      video {
    |        __typename
    |        thumbnail
    |      }
    |      category {
    |        __typename
    |        name
    |        url
    |      }
    |    }
    |    toplists {
    |      __typename
    |      title
    |      headlineInfo {
    |        __typename
    |        url
    |      }
    |      category {
    |        __typename
    |        name
    |        url
    |      }
    |      pjProducts {
    |        __typename
    |        media {
    |          __typename
    |          first(width: _280)
    |        }
    |      }
    |    }
    |    guides {
    |      __typename
    |      title
    |      fullUrl
    |      category {
    |        __typename
    |        name
    |        url
    |      }
    |      image(size: x3) {
    |        __typename
    |        src
    |      }
    |      video {
    |        __typename
    |        thumbnail
    |      }
    |    }
    |  }
    |}
    """.trimMargin())

    /**
     * Name returned by name(); it matches the operation name PjExpertProfileDetails declared in
     * the document.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "PjExpertProfileDetails"
    }
  }
}
