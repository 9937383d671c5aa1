/*
 * Describes the shape of a query that fetches one expert toplist headline by URL. It reads the
 * headline's name and URL and, for each of its toplists, the entry details, description blocks,
 * author, ordered expert products with optional linked tests, and a list of products with
 * category, review summary, price summary and one image. Private lists hold the subfields of each
 * object field and are nested bottom-up into __root. Apollo's normalized cache walks __root to
 * store a response and read it back, taking the url argument from the operation variable of the
 * same name.
 */
package se.weltania.pricespy.core.api.graphql.bff.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import se.weltania.pricespy.core.api.graphql.bff.type.Category
import se.weltania.pricespy.core.api.graphql.bff.type.Date
import se.weltania.pricespy.core.api.graphql.bff.type.ExpertCategory
import se.weltania.pricespy.core.api.graphql.bff.type.ExpertProduct
import se.weltania.pricespy.core.api.graphql.bff.type.ExpertTest
import se.weltania.pricespy.core.api.graphql.bff.type.ExpertToplist
import se.weltania.pricespy.core.api.graphql.bff.type.ExpertToplistDescription
import se.weltania.pricespy.core.api.graphql.bff.type.ExpertToplistHeadline
import se.weltania.pricespy.core.api.graphql.bff.type.ExpertUser
import se.weltania.pricespy.core.api.graphql.bff.type.ExpertVideo
import se.weltania.pricespy.core.api.graphql.bff.type.GraphQLFloat
import se.weltania.pricespy.core.api.graphql.bff.type.GraphQLID
import se.weltania.pricespy.core.api.graphql.bff.type.GraphQLInt
import se.weltania.pricespy.core.api.graphql.bff.type.GraphQLString
import se.weltania.pricespy.core.api.graphql.bff.type.Product
import se.weltania.pricespy.core.api.graphql.bff.type.ProductMedia
import se.weltania.pricespy.core.api.graphql.bff.type.ProductPriceSummary
import se.weltania.pricespy.core.api.graphql.bff.type.UserReviewSummary

object PjExpertToplistDetailsQuerySelections {
  /**
   * Only the category name is read for each toplist entry's category.
   */
  private val categoryNameFields: List<CompiledSelection> = listOf(
      CompiledField.Builder(
          name = "name",
          type = GraphQLString.type.notNull()
      ).build()
  )

  /**
   * Each description entry is a pair of required strings; description is typed
   * [ExpertToplistDescription!], so the list may be null but its items may not.
   */
  private val descriptionFields: List<CompiledSelection> = listOf(
      CompiledField.Builder(
          name = "type",
          type = GraphQLString.type.notNull()
      ).build(),
      CompiledField.Builder(
          name = "data",
          type = GraphQLString.type.notNull()
      ).build()
  )

  /**
   * Name, URL and avatar of the expert who wrote a toplist entry; the lighter list below reads
   * only the name, for the expert attached to a product's test.
   */
  private val expertFields: List<CompiledSelection> = listOf(
      CompiledField.Builder(
          name = "name",
          type = GraphQLString.type.notNull()
      ).build(),
      CompiledField.Builder(
          name = "fullUrl",
          type = GraphQLString.type.notNull()
      ).build(),
      CompiledField.Builder(
          name = "avatar",
          type = GraphQLString.type.notNull()
      ).build()
  )

  private val expertNameFields: List<CompiledSelection> = listOf(
      CompiledField.Builder(
          name = "name",
          type = GraphQLString.type.notNull()
      ).build()
  )

  /**
   * Once a test's video is present, both its id and its thumbnail are required.
   */
  private val videoFields: List<CompiledSelection> = listOf(
      CompiledField.Builder(
          name = "id",
          type = GraphQLID.type.notNull()
      ).build(),
      CompiledField.Builder(
          name = "thumbnail",
          type = GraphQLString.type.notNull()
      ).build()
  )

  /**
   * Used for the optional test linked to an expert product: the test author's name, the test URL
   * and an optional video.
   */
  private val toplistTestFields: List<CompiledSelection> = listOf(
      CompiledField.Builder(
          name = "expert",
          type = ExpertUser.type.notNull()
      ).selections(
          expertNameFields
      ).build(),
      CompiledField.Builder(
          name = "fullUrl",
          type = GraphQLString.type.notNull()
      ).build(),
      CompiledField.Builder(
          name = "video",
          type = ExpertVideo.type
      ).selections(
          videoFields
      ).build()
  )

  /**
   * Used for each entry of products. The id here is typed GraphQLInt, not GraphQLID as on Product,
   * and order is a required integer. plus, minus, description and test are nullable, so an entry
   * without them still matches.
   */
  private val expertProductFields: List<CompiledSelection> = listOf(
      CompiledField.Builder(
          name = "id",
          type = GraphQLInt.type.notNull()
      ).build(),
      CompiledField.Builder(
          name = "order",
          type = GraphQLInt.type.notNull()
      ).build(),
      CompiledField.Builder(
          name = "plus",
          type = GraphQLString.type
      ).build(),
      CompiledField.Builder(
          name = "minus",
          type = GraphQLString.type
      ).build(),
      CompiledField.Builder(
          name = "description",
          type = GraphQLString.type
      ).build(),
      CompiledField.Builder(
          name = "test",
          type = ExpertTest.type
      ).selections(
          toplistTestFields
      ).build()
  )

  /**
   * The product category is nullable, but once present its id and name are both required.
   */
  private val productCategoryFields: List<CompiledSelection> = listOf(
      CompiledField.Builder(
          name = "id",
          type = GraphQLID.type.notNull()
      ).build(),
      CompiledField.Builder(
          name = "name",
          type = GraphQLString.type.notNull()
      ).build()
  )

  /**
   * Every review-summary field is nullable, so a summary object can be present yet partly empty.
   */
  private val reviewSummaryFields: List<CompiledSelection> = listOf(
      CompiledField.Builder(
          name = "rating",
          type = GraphQLFloat.type
      ).build(),
      CompiledField.Builder(
          name = "count",
          type = GraphQLInt.type
      ).build(),
      CompiledField.Builder(
          name = "countTotal",
          type = GraphQLInt.type
      ).build()
  )

  /**
   * Both price fields are nullable floats, so either or both may be missing for a product.
   */
  private val priceSummaryFields: List<CompiledSelection> = listOf(
      CompiledField.Builder(
          name = "regular",
          type = GraphQLFloat.type
      ).build(),
      CompiledField.Builder(
          name = "alternative",
          type = GraphQLFloat.type
      ).build()
  )

  /**
   * Same media field as in the profile query, but with width "_800". Because the argument is part
   * of the cached field key, the two sizes sit side by side on a product's media record and do not
   * overwrite each other.
   */
  private val mediaFirstFields: List<CompiledSelection> = listOf(
      CompiledField.Builder(
          name = "first",
          type = GraphQLString.type
      ).arguments(
          listOf(
            CompiledArgument.Builder(
                name = "width",
                value = "_800"
            ).build()
          )
      ).build()
  )

  /**
   * Used for each pjProducts item. Only id, name and media are required, so a product lacking a
   * category, a review summary or a price summary still fits.
   */
  private val toplistProductFields: List<CompiledSelection> = listOf(
      CompiledField.Builder(
          name = "id",
          type = GraphQLID.type.notNull()
      ).build(),
      CompiledField.Builder(
          name = "name",
          type = GraphQLString.type.notNull()
      ).build(),
      CompiledField.Builder(
          name = "category",
          type = Category.type
      ).selections(
          productCategoryFields
      ).build(),
      CompiledField.Builder(
          name = "userReviewSummary",
          type = UserReviewSummary.type
      ).selections(
          reviewSummaryFields
      ).build(),
      CompiledField.Builder(
          name = "priceSummary",
          type = ProductPriceSummary.type
      ).selections(
          priceSummaryFields
      ).build(),
      CompiledField.Builder(
          name = "media",
          type = ProductMedia.type.notNull()
      ).selections(
          mediaFirstFields
      ).build()
  )

  /**
   * Used for each toplist under the headline. category, expert and products are required, and
   * products is typed [ExpertProduct!]!, while the description and pjProducts lists may be null.
   */
  private val toplistEntryFields: List<CompiledSelection> = listOf(
      CompiledField.Builder(
          name = "id",
          type = GraphQLID.type.notNull()
      ).build(),
      CompiledField.Builder(
          name = "title",
          type = GraphQLString.type.notNull()
      ).build(),
      CompiledField.Builder(
          name = "date",
          type = Date.type.notNull()
      ).build(),
      CompiledField.Builder(
          name = "likes",
          type = GraphQLInt.type.notNull()
      ).build(),
      CompiledField.Builder(
          name = "category",
          type = ExpertCategory.type.notNull()
      ).selections(
          categoryNameFields
      ).build(),
      CompiledField.Builder(
          name = "description",
          type = ExpertToplistDescription.type.notNull().list()
      ).selections(
          descriptionFields
      ).build(),
      CompiledField.Builder(
          name = "expert",
          type = ExpertUser.type.notNull()
      ).selections(
          expertFields
      ).build(),
      CompiledField.Builder(
          name = "products",
          type = ExpertProduct.type.notNull().list().notNull()
      ).selections(
          expertProductFields
      ).build(),
      CompiledField.Builder(
          name = "pjProducts",
          type = Product.type.notNull().list()
      ).selections(
          toplistProductFields
      ).build()
  )

  /**
   * The headline's toplists field is typed [ExpertToplist], so both the list and its items may be
   * null, unlike the other collections in this query.
   */
  private val toplistHeadlineFields: List<CompiledSelection> = listOf(
      CompiledField.Builder(
          name = "name",
          type = GraphQLString.type.notNull()
      ).build(),
      CompiledField.Builder(
          name = "fullUrl",
          type = GraphQLString.type.notNull()
      ).build(),
      CompiledField.Builder(
          name = "toplists",
          type = ExpertToplist.type.list()
      ).selections(
          toplistEntryFields
      ).build()
  )

  /**
   * The root toplist field is nullable, and its url argument is bound to the operation variable
   * url, so each URL value is cached as a separate field.
   */
  private val toplistRootFields: List<CompiledSelection> = listOf(
      CompiledField.Builder(
          name = "toplist",
          type = ExpertToplistHeadline.type
      ).arguments(
          listOf(
            CompiledArgument.Builder(
                name = "url",
                value = CompiledVariable("url")
            ).build()
          )
      ).selections(
          toplistHeadlineFields
      ).build()
  )

  /**
   * Entry point passed to the cache; it is the same list as toplistRootFields.
   */
  val __root: List<CompiledSelection> = toplistRootFields
}
