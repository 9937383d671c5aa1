/*
 * Converts the JSON response of PjExpertProfileDetailsQuery to and from its Kotlin model classes,
 * with one adapter object for each nested selection. Data reads the top-level expert key and hands
 * it to Expert, which passes each list field to its own adapter, and those go further down to
 * category, product, media, video and image adapters. Each fromJson keeps one local var per field,
 * fills it as matching names come from the reader, then builds the model and throws if a required
 * field is still null. Each toJson writes every field name in a fixed order and uses obj(), list()
 * and nullable() to handle nested objects, arrays and nulls.
 */
package se.weltania.pricespy.core.api.graphql.bff.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.DoubleAdapter
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import se.weltania.pricespy.core.api.graphql.bff.PjExpertProfileDetailsQuery
import se.weltania.pricespy.core.api.graphql.bff.type.ExpertPriority
import se.weltania.pricespy.core.api.graphql.bff.type.adapter.ExpertPriority_ResponseAdapter

/**
 * The adapters below keep no state between calls, so the same singleton can serve any number of
 * reads and writes; each one refers to its children by name, so Data only needs the outermost
 * entry point.
 */
object PjExpertProfileDetailsQuery_ResponseAdapter {
  object Data: Adapter<PjExpertProfileDetailsQuery.Data> {
    /**
     * The index of each name here is the branch number in fromJson's when, so reordering this list
     * without renumbering the branches would store values in the wrong fields.
     */
    val RESPONSE_NAMES: List<String> = listOf("expert")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PjExpertProfileDetailsQuery.Data {
      var _expert: PjExpertProfileDetailsQuery.Expert? = null

      // selectName yields an index into RESPONSE_NAMES for each matching key; any other result
      // reaches the else branch and ends the loop, so the order of keys in the JSON does not
      // matter.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj() opens and closes the JSON object around Expert.fromJson, and nullable() turns a
          // JSON null into a Kotlin null; if the key never appears, _expert also stays null.
          0 -> _expert = Expert.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // expert gets no !! here, so a response with a null or absent expert still yields a Data
      // with expert = null.
      return PjExpertProfileDetailsQuery.Data(
        expert = _expert
      )
    }

    /**
     * The expert key is written even when value.expert is null, because the nullable() wrapper
     * emits a JSON null for it.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PjExpertProfileDetailsQuery.Data) {
      writer.name("expert")
      Expert.obj().nullable().toJson(writer, customScalarAdapters, value.expert)
    }
  }

  /**
   * Reads and writes the expert profile, passing each nested list to the matching adapter below;
   * its ten fields mix required and optional values, which are checked only after the loop.
   */
  object Expert: Adapter<PjExpertProfileDetailsQuery.Expert> {
    /**
     * Branch numbers 0 to 9 in fromJson follow this order: for example, index 4 is categories and
     * index 9 is guides.
     */
    val RESPONSE_NAMES: List<String> = listOf("name", "avatar", "likes", "bio", "categories", "priorities", "socialMedia", "toplists", "tests", "guides")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PjExpertProfileDetailsQuery.Expert {
      // Every local starts as null, even for required fields, so a key that never appears can be
      // detected when the model is built.
      var _name: String? = null
      var _avatar: String? = null
      var _likes: Int? = null
      var _bio: String? = null
      var _categories: List<PjExpertProfileDetailsQuery.Category>? = null
      var _priorities: List<ExpertPriority?>? = null
      var _socialMedia: List<PjExpertProfileDetailsQuery.SocialMedium?>? = null
      var _toplists: List<PjExpertProfileDetailsQuery.Toplist>? = null
      var _tests: List<PjExpertProfileDetailsQuery.Test>? = null
      var _guides: List<PjExpertProfileDetailsQuery.Guide>? = null

      // If a key appears twice, the later value overwrites the earlier one because each branch
      // simply assigns.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // name and avatar use the non-null StringAdapter, and the !! below also makes them
          // required when the key is absent.
          0 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _avatar = StringAdapter.fromJson(reader, customScalarAdapters)
          // likes and bio use nullable adapters, so a JSON null or a missing key both leave them
          // null with no error.
          2 -> _likes = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          3 -> _bio = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // The wrappers apply from the inside out: each element must be a Category object, and
          // the outer nullable() lets the whole list be null, so [{...}] and null are both
          // accepted.
          4 -> _categories = Category.obj().list().nullable().fromJson(reader, customScalarAdapters)
          // Both the list and its entries may be null here: null gives null, and [null, X] gives a
          // two-element list whose first entry is null and whose second is parsed by
          // ExpertPriority_ResponseAdapter.
          5 -> _priorities = ExpertPriority_ResponseAdapter.nullable().list().nullable().fromJson(reader, customScalarAdapters)
          // The socialMedia list may be null, and so may each of its entries; a non-null entry is
          // parsed as a SocialMedium object with both strings required.
          6 -> _socialMedia = SocialMedium.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
          // toplists, tests and guides have no outer nullable(), so each must be a JSON array; its
          // elements are built by the Toplist, Test and Guide adapters in turn.
          7 -> _toplists = Toplist.obj().list().fromJson(reader, customScalarAdapters)
          8 -> _tests = Test.obj().list().fromJson(reader, customScalarAdapters)
          9 -> _guides = Guide.obj().list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The !! on name, avatar, toplists, tests and guides throws a NullPointerException if any of
      // them was missing, while the other five fields pass through as null.
      return PjExpertProfileDetailsQuery.Expert(
        name = _name!!,
        avatar = _avatar!!,
        likes = _likes,
        bio = _bio,
        categories = _categories,
        priorities = _priorities,
        socialMedia = _socialMedia,
        toplists = _toplists!!,
        tests = _tests!!,
        guides = _guides!!
      )
    }

    /**
     * Writes all ten keys in RESPONSE_NAMES order, emitting JSON null for optional fields that are
     * null, so the output always has the full set of keys.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PjExpertProfileDetailsQuery.Expert) {
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)

      writer.name("avatar")
      StringAdapter.toJson(writer, customScalarAdapters, value.avatar)

      writer.name("likes")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.likes)

      writer.name("bio")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.bio)

      writer.name("categories")
      // Each write uses the same wrapper chain as the matching read in fromJson, so the JSON
      // produced here parses back into the same nullability shape.
      Category.obj().list().nullable().toJson(writer, customScalarAdapters, value.categories)

      writer.name("priorities")
      ExpertPriority_ResponseAdapter.nullable().list().nullable().toJson(writer, customScalarAdapters, value.priorities)

      writer.name("socialMedia")
      SocialMedium.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.socialMedia)

      writer.name("toplists")
      Toplist.obj().list().toJson(writer, customScalarAdapters, value.toplists)

      writer.name("tests")
      Test.obj().list().toJson(writer, customScalarAdapters, value.tests)

      writer.name("guides")
      Guide.obj().list().toJson(writer, customScalarAdapters, value.guides)
    }
  }

  /**
   * Category is the element type of the expert's categories list; Category1, Category2 and
   * Category3 share its two-field layout but are separate types, so editing one leaves the others
   * unchanged.
   */
  object Category: Adapter<PjExpertProfileDetailsQuery.Category> {
    val RESPONSE_NAMES: List<String> = listOf("name", "fullUrl")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PjExpertProfileDetailsQuery.Category {
      var _name: String? = null
      var _fullUrl: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _fullUrl = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Both name and fullUrl are required, so a category missing either one fails the whole
      // Expert read.
      return PjExpertProfileDetailsQuery.Category(
        name = _name!!,
        fullUrl = _fullUrl!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PjExpertProfileDetailsQuery.Category) {
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)

      writer.name("fullUrl")
      StringAdapter.toJson(writer, customScalarAdapters, value.fullUrl)
    }
  }

  /**
   * Both type and link are required; an absent social entry can only be expressed as a null list
   * element, which the nullable() wrapper in Expert handles.
   */
  object SocialMedium: Adapter<PjExpertProfileDetailsQuery.SocialMedium> {
    val RESPONSE_NAMES: List<String> = listOf("type", "link")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PjExpertProfileDetailsQuery.SocialMedium {
      var _type: String? = null
      var _link: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _type = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _link = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return PjExpertProfileDetailsQuery.SocialMedium(
        type = _type!!,
        link = _link!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PjExpertProfileDetailsQuery.SocialMedium) {
      writer.name("type")
      StringAdapter.toJson(writer, customScalarAdapters, value.type)

      writer.name("link")
      StringAdapter.toJson(writer, customScalarAdapters, value.link)
    }
  }

  /**
   * Reads one toplist entry; four of its five fields are required, and only pjProducts may be
   * null.
   */
  object Toplist: Adapter<PjExpertProfileDetailsQuery.Toplist> {
    val RESPONSE_NAMES: List<String> = listOf("title", "fullUrl", "publishedAt", "category", "pjProducts")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PjExpertProfileDetailsQuery.Toplist {
      var _title: String? = null
      var _fullUrl: String? = null
      // publishedAt is typed Any because AnyAdapter returns whatever JSON value it finds without
      // converting it to a more specific type.
      var _publishedAt: Any? = null
      var _category: PjExpertProfileDetailsQuery.Category1? = null
      var _pjProducts: List<PjExpertProfileDetailsQuery.PjProduct>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _title = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _fullUrl = StringAdapter.fromJson(reader, customScalarAdapters)
          // AnyAdapter accepts any JSON value here, and toJson writes the same value back through
          // AnyAdapter.
          2 -> _publishedAt = AnyAdapter.fromJson(reader, customScalarAdapters)
          // category has no nullable() wrapper, so it must be a JSON object; a JSON null here is
          // not turned into a Kotlin null.
          3 -> _category = Category1.obj().fromJson(reader, customScalarAdapters)
          // pjProducts may be null as a whole, but each element must be a PjProduct object.
          4 -> _pjProducts = PjProduct.obj().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // title, fullUrl, publishedAt and category are required, and a missing one throws here.
      return PjExpertProfileDetailsQuery.Toplist(
        title = _title!!,
        fullUrl = _fullUrl!!,
        publishedAt = _publishedAt!!,
        category = _category!!,
        pjProducts = _pjProducts
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PjExpertProfileDetailsQuery.Toplist) {
      writer.name("title")
      StringAdapter.toJson(writer, customScalarAdapters, value.title)

      writer.name("fullUrl")
      StringAdapter.toJson(writer, customScalarAdapters, value.fullUrl)

      writer.name("publishedAt")
      AnyAdapter.toJson(writer, customScalarAdapters, value.publishedAt)

      writer.name("category")
      Category1.obj().toJson(writer, customScalarAdapters, value.category)

      writer.name("pjProducts")
      PjProduct.obj().list().nullable().toJson(writer, customScalarAdapters, value.pjProducts)
    }
  }

  /**
   * Category1 is the category of a toplist entry and has the same two required strings as
   * Category.
   */
  object Category1: Adapter<PjExpertProfileDetailsQuery.Category1> {
    val RESPONSE_NAMES: List<String> = listOf("name", "fullUrl")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PjExpertProfileDetailsQuery.Category1 {
      var _name: String? = null
      var _fullUrl: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _fullUrl = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return PjExpertProfileDetailsQuery.Category1(
        name = _name!!,
        fullUrl = _fullUrl!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PjExpertProfileDetailsQuery.Category1) {
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)

      writer.name("fullUrl")
      StringAdapter.toJson(writer, customScalarAdapters, value.fullUrl)
    }
  }

  /**
   * Both id and media are required, but the media object's only field, first, may itself be null.
   */
  object PjProduct: Adapter<PjExpertProfileDetailsQuery.PjProduct> {
    val RESPONSE_NAMES: List<String> = listOf("id", "media")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PjExpertProfileDetailsQuery.PjProduct {
      var _id: String? = null
      var _media: PjExpertProfileDetailsQuery.Media? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          // media is read through obj() without nullable(), so the key must hold an object.
          1 -> _media = Media.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return PjExpertProfileDetailsQuery.PjProduct(
        id = _id!!,
        media = _media!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PjExpertProfileDetailsQuery.PjProduct) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("media")
      Media.obj().toJson(writer, customScalarAdapters, value.media)
    }
  }

  /**
   * Reads one test entry; fullUrl, title, grade, publishedAt and category are required, while
   * video and imageWithSize may be null.
   */
  object Test: Adapter<PjExpertProfileDetailsQuery.Test> {
    val RESPONSE_NAMES: List<String> = listOf("fullUrl", "title", "grade", "publishedAt", "category", "video", "imageWithSize")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PjExpertProfileDetailsQuery.Test {
      var _fullUrl: String? = null
      var _title: String? = null
      // grade is read as a Double and is required, so an integer grade in the JSON ends up stored
      // as a Double.
      var _grade: Double? = null
      var _publishedAt: Any? = null
      var _category: PjExpertProfileDetailsQuery.Category2? = null
      var _video: PjExpertProfileDetailsQuery.Video? = null
      var _imageWithSize: PjExpertProfileDetailsQuery.ImageWithSize? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _fullUrl = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _title = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _grade = DoubleAdapter.fromJson(reader, customScalarAdapters)
          3 -> _publishedAt = AnyAdapter.fromJson(reader, customScalarAdapters)
          4 -> _category = Category2.obj().fromJson(reader, customScalarAdapters)
          // video and imageWithSize are optional objects; a JSON null or an absent key leaves them
          // null.
          5 -> _video = Video.obj().nullable().fromJson(reader, customScalarAdapters)
          6 -> _imageWithSize = ImageWithSize.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The !! checks cover five of the seven fields; video and imageWithSize are passed through
      // as they are.
      return PjExpertProfileDetailsQuery.Test(
        fullUrl = _fullUrl!!,
        title = _title!!,
        grade = _grade!!,
        publishedAt = _publishedAt!!,
        category = _category!!,
        video = _video,
        imageWithSize = _imageWithSize
      )
    }

    /**
     * Writes the seven keys in RESPONSE_NAMES order, with JSON null for a missing video or
     * imageWithSize.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PjExpertProfileDetailsQuery.Test) {
      writer.name("fullUrl")
      StringAdapter.toJson(writer, customScalarAdapters, value.fullUrl)

      writer.name("title")
      StringAdapter.toJson(writer, customScalarAdapters, value.title)

      writer.name("grade")
      DoubleAdapter.toJson(writer, customScalarAdapters, value.grade)

      writer.name("publishedAt")
      AnyAdapter.toJson(writer, customScalarAdapters, value.publishedAt)

      writer.name("category")
      Category2.obj().toJson(writer, customScalarAdapters, value.category)

      writer.name("video")
      Video.obj().nullable().toJson(writer, customScalarAdapters, value.video)

      writer.name("imageWithSize")
      ImageWithSize.obj().nullable().toJson(writer, customScalarAdapters, value.imageWithSize)
    }
  }

  /**
   * Category2 is the category of a test entry and has the same two required strings as Category.
   */
  object Category2: Adapter<PjExpertProfileDetailsQuery.Category2> {
    val RESPONSE_NAMES: List<String> = listOf("name", "fullUrl")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PjExpertProfileDetailsQuery.Category2 {
      var _name: String? = null
      var _fullUrl: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _fullUrl = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return PjExpertProfileDetailsQuery.Category2(
        name = _name!!,
        fullUrl = _fullUrl!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PjExpertProfileDetailsQuery.Category2) {
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)

      writer.name("fullUrl")
      StringAdapter.toJson(writer, customScalarAdapters, value.fullUrl)
    }
  }

  /**
   * A Video needs its thumbnail string, while Test lets the whole video be null.
   */
  object Video: Adapter<PjExpertProfileDetailsQuery.Video> {
    val RESPONSE_NAMES: List<String> = listOf("thumbnail")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PjExpertProfileDetailsQuery.Video {
      var _thumbnail: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _thumbnail = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return PjExpertProfileDetailsQuery.Video(
        thumbnail = _thumbnail!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PjExpertProfileDetailsQuery.Video) {
      writer.name("thumbnail")
      StringAdapter.toJson(writer, customScalarAdapters, value.thumbnail)
    }
  }

  /**
   * src is nullable, so {"src": null} gives an ImageWithSize whose src is null, which differs from
   * imageWithSize itself being null in Test.
   */
  object ImageWithSize: Adapter<PjExpertProfileDetailsQuery.ImageWithSize> {
    val RESPONSE_NAMES: List<String> = listOf("src")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PjExpertProfileDetailsQuery.ImageWithSize {
      var _src: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _src = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // No !! here, so an empty object {} also yields an ImageWithSize with src = null.
      return PjExpertProfileDetailsQuery.ImageWithSize(
        src = _src
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PjExpertProfileDetailsQuery.ImageWithSize) {
      writer.name("src")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.src)
    }
  }

  /**
   * Reads one guide entry; title, fullUrl, publishedAt and category are required, and image is
   * optional.
   */
  object Guide: Adapter<PjExpertProfileDetailsQuery.Guide> {
    val RESPONSE_NAMES: List<String> = listOf("title", "fullUrl", "publishedAt", "image", "category")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PjExpertProfileDetailsQuery.Guide {
      var _title: String? = null
      var _fullUrl: String? = null
      var _publishedAt: Any? = null
      var _image: PjExpertProfileDetailsQuery.Image? = null
      var _category: PjExpertProfileDetailsQuery.Category3? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _title = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _fullUrl = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _publishedAt = AnyAdapter.fromJson(reader, customScalarAdapters)
          // image may be null or absent, while category on the next line must be an object.
          3 -> _image = Image.obj().nullable().fromJson(reader, customScalarAdapters)
          4 -> _category = Category3.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // A guide missing title, fullUrl, publishedAt or category throws here and aborts the Expert
      // read.
      return PjExpertProfileDetailsQuery.Guide(
        title = _title!!,
        fullUrl = _fullUrl!!,
        publishedAt = _publishedAt!!,
        image = _image,
        category = _category!!
      )
    }

    /**
     * Writes the five keys in RESPONSE_NAMES order; image is written as JSON null when it is
     * absent.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PjExpertProfileDetailsQuery.Guide) {
      writer.name("title")
      StringAdapter.toJson(writer, customScalarAdapters, value.title)

      writer.name("fullUrl")
      StringAdapter.toJson(writer, customScalarAdapters, value.fullUrl)

      writer.name("publishedAt")
      AnyAdapter.toJson(writer, customScalarAdapters, value.publishedAt)

      writer.name("image")
      Image.obj().nullable().toJson(writer, customScalarAdapters, value.image)

      writer.name("category")
      Category3.obj().toJson(writer, customScalarAdapters, value.category)
    }
  }

  /**
   * Category3 is the category of a guide entry and has the same two required strings as Category.
   */
  object Category3: Adapter<PjExpertProfileDetailsQuery.Category3> {
    val RESPONSE_NAMES: List<String> = listOf("name", "fullUrl")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PjExpertProfileDetailsQuery.Category3 {
      var _name: String? = null
      var _fullUrl: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _fullUrl = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return PjExpertProfileDetailsQuery.Category3(
        name = _name!!,
        fullUrl = _fullUrl!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PjExpertProfileDetailsQuery.Category3) {
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)

      writer.name("fullUrl")
      StringAdapter.toJson(writer, customScalarAdapters, value.fullUrl)
    }
  }

  /**
   * Image has the same single nullable src as ImageWithSize but is a separate type, used only for
   * guides.
   */
  object Image: Adapter<PjExpertProfileDetailsQuery.Image> {
    val RESPONSE_NAMES: List<String> = listOf("src")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PjExpertProfileDetailsQuery.Image {
      var _src: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _src = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return PjExpertProfileDetailsQuery.Image(
        src = _src
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PjExpertProfileDetailsQuery.Image) {
      writer.name("src")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.src)
    }
  }

  /**
   * Media is required inside PjProduct, but its only field, first, may be null: {"first": null}
   * gives Media(first = null).
   */
  object Media: Adapter<PjExpertProfileDetailsQuery.Media> {
    val RESPONSE_NAMES: List<String> = listOf("first")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PjExpertProfileDetailsQuery.Media {
      var _first: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _first = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // first is never forced with !!, so an empty media object still produces a Media.
      return PjExpertProfileDetailsQuery.Media(
        first = _first
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PjExpertProfileDetailsQuery.Media) {
      writer.name("first")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.first)
    }
  }
}
