/*
 * Describes, as a tree of Apollo compiled fields, the shape of a query that fetches one expert by
 * a URL slug, with the expert's profile, categories, social links, toplists, tests and guides.
 * Each private list holds the subfields picked under one object field, and parent lists reference
 * their child lists, so the tree is built bottom-up and exposed through __root. Apollo's
 * normalized cache walks this tree to write a response into records and to read it back, and it
 * takes the value of the slug variable from the operation's variables at that time.
 */
package se.weltania.pricespy.core.api.graphql.bff.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import se.weltania.pricespy.core.api.graphql.bff.type.Date
import se.weltania.pricespy.core.api.graphql.bff.type.ExpertCategory
import se.weltania.pricespy.core.api.graphql.bff.type.ExpertGuide
import se.weltania.pricespy.core.api.graphql.bff.type.ExpertImage
import se.weltania.pricespy.core.api.graphql.bff.type.ExpertPriority
import se.weltania.pricespy.core.api.graphql.bff.type.ExpertTest
import se.weltania.pricespy.core.api.graphql.bff.type.ExpertToplist
import se.weltania.pricespy.core.api.graphql.bff.type.ExpertUser
import se.weltania.pricespy.core.api.graphql.bff.type.ExpertVideo
import se.weltania.pricespy.core.api.graphql.bff.type.GraphQLFloat
import se.weltania.pricespy.core.api.graphql.bff.type.GraphQLID
import se.weltania.pricespy.core.api.graphql.bff.type.GraphQLInt
import se.weltania.pricespy.core.api.graphql.bff.type.GraphQLString
import se.weltania.pricespy.core.api.graphql.bff.type.Product
import se.weltania.pricespy.core.api.graphql.bff.type.ProductMedia
import se.weltania.pricespy.core.api.graphql.bff.type.SocialMedia

/**
 * The properties of this object are initialised in textual order, so every list must stay declared
 * above any list that nests it; a child declared later would not yet be initialised when its
 * parent list is built.
 */
object PjExpertProfileDetailsQuerySelections {
  /**
   * Used for each entry of the expert's categories list. The same two fields appear again in
   * separate lists for toplist, test and guide categories, so editing this one changes only this
   * place in the query.
   */
  private val categoryNameFields: List<CompiledSelection> = listOf(
      CompiledField.Builder(
          name = "name",
          type = GraphQLString.type.notNull()
      ).build(),
      CompiledField.Builder(
          name = "fullUrl",
          type = GraphQLString.type.notNull()
      ).build()
  )

  /**
   * Both subfields of a socialMedia entry are required strings, while the socialMedia list and its
   * entries may themselves be null.
   */
  private val socialMediaFields: List<CompiledSelection> = listOf(
      CompiledField.Builder(
          name = "type",
          type = GraphQLString.type.notNull()
      ).build(),
      CompiledField.Builder(
          name = "link",
          type = GraphQLString.type.notNull()
      ).build()
  )

  private val articleCategoryFields: List<CompiledSelection> = listOf(
      CompiledField.Builder(
          name = "name",
          type = GraphQLString.type.notNull()
      ).build(),
      CompiledField.Builder(
          name = "fullUrl",
          type = GraphQLString.type.notNull()
      ).build()
  )

  /**
   * Selects the media field first with its width argument fixed to "_280". Apollo keys a cached
   * field by its name plus its arguments, so a different width, such as the one in the toplist
   * details query, is stored as a separate field on the same media record.
   */
  private val mediaFirstFields: List<CompiledSelection> = listOf(
      CompiledField.Builder(
          name = "first",
          type = GraphQLString.type
      ).arguments(
          listOf(
            CompiledArgument.Builder(
                name = "width",
                value = "_280"
            ).build()
          )
      ).build()
  )

  /**
   * Used for each pjProducts item of a toplist: the product id, plus its required media object
   * narrowed to the single image field above.
   */
  private val pjProductFields: List<CompiledSelection> = listOf(
      CompiledField.Builder(
          name = "id",
          type = GraphQLID.type.notNull()
      ).build(),
      CompiledField.Builder(
          name = "media",
          type = ProductMedia.type.notNull()
      ).selections(
          mediaFirstFields
      ).build()
  )

  /**
   * Used for each toplist of the expert. pjProducts is typed [Product!], so the list itself may be
   * null but no item in it may be.
   */
  private val toplistFields: List<CompiledSelection> = listOf(
      CompiledField.Builder(
          name = "title",
          type = GraphQLString.type.notNull()
      ).build(),
      CompiledField.Builder(
          name = "fullUrl",
          type = GraphQLString.type.notNull()
      ).build(),
      CompiledField.Builder(
          name = "publishedAt",
          type = Date.type.notNull()
      ).build(),
      CompiledField.Builder(
          name = "category",
          type = ExpertCategory.type.notNull()
      ).selections(
          articleCategoryFields
      ).build(),
      CompiledField.Builder(
          name = "pjProducts",
          type = Product.type.notNull().list()
      ).selections(
          pjProductFields
      ).build()
  )

  private val testCategoryFields: List<CompiledSelection> = listOf(
      CompiledField.Builder(
          name = "name",
          type = GraphQLString.type.notNull()
      ).build(),
      CompiledField.Builder(
          name = "fullUrl",
          type = GraphQLString.type.notNull()
      ).build()
  )

  /**
   * Once a test's video is present its thumbnail is required, although the video field itself is
   * nullable.
   */
  private val videoThumbnailFields: List<CompiledSelection> = listOf(
      CompiledField.Builder(
          name = "thumbnail",
          type = GraphQLString.type.notNull()
      ).build()
  )

  /**
   * The src is nullable, so an image object with no source still matches this shape.
   */
  private val imageSrcFields: List<CompiledSelection> = listOf(
      CompiledField.Builder(
          name = "src",
          type = GraphQLString.type
      ).build()
  )

  /**
   * Used for each test. imageWithSize passes the fixed argument size "x3", which becomes part of
   * the cached field key just as the media width does; video and imageWithSize are both nullable,
   * so a test without them still fits.
   */
  private val testFields: List<CompiledSelection> = listOf(
      CompiledField.Builder(
          name = "fullUrl",
          type = GraphQLString.type.notNull()
      ).build(),
      CompiledField.Builder(
          name = "title",
          type = GraphQLString.type.notNull()
      ).build(),
      CompiledField.Builder(
          name = "grade",
          type = GraphQLFloat.type.notNull()
      ).build(),
      CompiledField.Builder(
          name = "publishedAt",
          type = Date.type.notNull()
      ).build(),
      CompiledField.Builder(
          name = "category",
          type = ExpertCategory.type.notNull()
      ).selections(
          testCategoryFields
      ).build(),
      CompiledField.Builder(
          name = "video",
          type = ExpertVideo.type
      ).selections(
          videoThumbnailFields
      ).build(),
      CompiledField.Builder(
          name = "imageWithSize",
          type = ExpertImage.type
      ).arguments(
          listOf(
            CompiledArgument.Builder(
                name = "size",
                value = "x3"
            ).build()
          )
      ).selections(
          imageSrcFields
      ).build()
  )

  /**
   * Same single field as imageSrcFields, but used for guide images, which are selected without a
   * size argument.
   */
  private val imageFields: List<CompiledSelection> = listOf(
      CompiledField.Builder(
          name = "src",
          type = GraphQLString.type
      ).build()
  )

  private val guideCategoryFields: List<CompiledSelection> = listOf(
      CompiledField.Builder(
          name = "name",
          type = GraphQLString.type.notNull()
      ).build(),
      CompiledField.Builder(
          name = "fullUrl",
          type = GraphQLString.type.notNull()
      ).build()
  )

  /**
   * Used for each guide: the same title, URL and date as toplists and tests, plus an optional
   * image and a required category.
   */
  private val guideFields: List<CompiledSelection> = listOf(
      CompiledField.Builder(
          name = "title",
          type = GraphQLString.type.notNull()
      ).build(),
      CompiledField.Builder(
          name = "fullUrl",
          type = GraphQLString.type.notNull()
      ).build(),
      CompiledField.Builder(
          name = "publishedAt",
          type = Date.type.notNull()
      ).build(),
      CompiledField.Builder(
          name = "image",
          type = ExpertImage.type
      ).selections(
          imageFields
      ).build(),
      CompiledField.Builder(
          name = "category",
          type = ExpertCategory.type.notNull()
      ).selections(
          guideCategoryFields
      ).build()
  )

  /**
   * Fields read from the expert object. toplists, tests and guides are typed [T!]!, so neither the
   * list nor its items may be null, whereas categories, priorities and socialMedia may be null, as
   * may likes and bio. priorities has no subselection, so its values are read as leaf values.
   */
  private val expertFields: List<CompiledSelection> = listOf(
      CompiledField.Builder(
          name = "name",
          type = GraphQLString.type.notNull()
      ).build(),
      CompiledField.Builder(
          name = "avatar",
          type = GraphQLString.type.notNull()
      ).build(),
      CompiledField.Builder(
          name = "likes",
          type = GraphQLInt.type
      ).build(),
      CompiledField.Builder(
          name = "bio",
          type = GraphQLString.type
      ).build(),
      CompiledField.Builder(
          name = "categories",
          type = ExpertCategory.type.notNull().list()
      ).selections(
          categoryNameFields
      ).build(),
      CompiledField.Builder(
          name = "priorities",
          type = ExpertPriority.type.list()
      ).build(),
      CompiledField.Builder(
          name = "socialMedia",
          type = SocialMedia.type.list()
      ).selections(
          socialMediaFields
      ).build(),
      CompiledField.Builder(
          name = "toplists",
          type = ExpertToplist.type.notNull().list().notNull()
      ).selections(
          toplistFields
      ).build(),
      CompiledField.Builder(
          name = "tests",
          type = ExpertTest.type.notNull().list().notNull()
      ).selections(
          testFields
      ).build(),
      CompiledField.Builder(
          name = "guides",
          type = ExpertGuide.type.notNull().list().notNull()
      ).selections(
          guideFields
      ).build()
  )

  /**
   * The single root field. expert is nullable, so a result with no expert is valid for this shape.
   * Its url argument is bound to the operation variable slug rather than to a literal, so each
   * slug value gets its own cache field under the root.
   */
  private val expertRootFields: List<CompiledSelection> = listOf(
      CompiledField.Builder(
          name = "expert",
          type = ExpertUser.type
      ).arguments(
          listOf(
            CompiledArgument.Builder(
                name = "url",
                value = CompiledVariable("slug")
            ).build()
          )
      ).selections(
          expertFields
      ).build()
  )

  /**
   * Entry point passed to the cache; it is the same list as expertRootFields.
   */
  val __root: List<CompiledSelection> = expertRootFields
}
