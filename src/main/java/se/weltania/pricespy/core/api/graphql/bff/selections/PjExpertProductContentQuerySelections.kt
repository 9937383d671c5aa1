/*
 * Describes, as Apollo compiled selections, the response shape of a query that loads one product
 * by the `productId` variable and reads its expert content: a list of headlines with their
 * toplists, and one selected item that is either an expert test or a toplist. Each private
 * property is a list of fields for one object level. A parent field attaches the child list
 * through `selections(...)`, so the tree is assembled bottom-up and `__root` is its only public
 * entry point. Kotlin initializes object properties in the order they are written, so every child
 * list must stay above the parent that reads it. The `notNull()` and `list()` wrappers record
 * which values and list elements the response must contain.
 */
package se.weltania.pricespy.core.api.graphql.bff.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import se.weltania.pricespy.core.api.graphql.bff.type.Date
import se.weltania.pricespy.core.api.graphql.bff.type.ExpertCategory
import se.weltania.pricespy.core.api.graphql.bff.type.ExpertContent
import se.weltania.pricespy.core.api.graphql.bff.type.ExpertImage
import se.weltania.pricespy.core.api.graphql.bff.type.ExpertProduct
import se.weltania.pricespy.core.api.graphql.bff.type.ExpertProductContent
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
import se.weltania.pricespy.core.api.graphql.bff.type.SuitedBlock

/**
 * Holds fixed, immutable selection trees and no per-request state; all lists are built once, when
 * the object is first accessed.
 */
object PjExpertProductContentQuerySelections {
  /**
   * Element shape of the toplist `description` list: two required strings per element.
   */
  private val descriptionSelections: List<CompiledSelection> = run {
    // Only the Kotlin local carries the underscore; the field sent and read is still named `type`.
    val type_: CompiledField = CompiledField.Builder(
      name = "type",
      type = GraphQLString.type.notNull()
    ).build()

    val data: CompiledField = CompiledField.Builder(
      name = "data",
      type = GraphQLString.type.notNull()
    ).build()

    listOf(
      type_,
      data
    )
  }

  /**
   * Used only under `toplistSelections.category`; the same one-field shape is repeated as separate
   * lists further down, so editing one of them leaves the others unchanged.
   */
  private val categorySelections: List<CompiledSelection> = run {
    val name: CompiledField = CompiledField.Builder(
      name = "name",
      type = GraphQLString.type.notNull()
    ).build()

    listOf(
      name
    )
  }

  /**
   * Expert of a headline toplist, reduced to its URL; tests and selected toplists use the fuller
   * profile lists below.
   */
  private val expertUserSelections: List<CompiledSelection> = run {
    val fullUrl: CompiledField = CompiledField.Builder(
      name = "fullUrl",
      type = GraphQLString.type.notNull()
    ).build()

    listOf(
      fullUrl
    )
  }

  /**
   * In this shape `plus` and `minus` are single nullable strings, while the expert test selects
   * them as lists.
   */
  private val productsSelections: List<CompiledSelection> = run {
    val order: CompiledField = CompiledField.Builder(
      name = "order",
      type = GraphQLInt.type.notNull()
    ).build()

    // `id` here is an Int, while the product ids under `pjProducts` use the ID scalar; the two are
    // not interchangeable.
    val id: CompiledField = CompiledField.Builder(
      name = "id",
      type = GraphQLInt.type.notNull()
    ).build()

    val name: CompiledField = CompiledField.Builder(
      name = "name",
      type = GraphQLString.type.notNull()
    ).build()

    val plus: CompiledField = CompiledField.Builder(
      name = "plus",
      type = GraphQLString.type
    ).build()

    val minus: CompiledField = CompiledField.Builder(
      name = "minus",
      type = GraphQLString.type
    ).build()

    listOf(
      order,
      id,
      name,
      plus,
      minus
    )
  }

  /**
   * Full toplist shape, reached through `headlines` → `toplists`; it is declared above
   * `headlineSelections` so it is already set when that list is built.
   */
  private val toplistSelections: List<CompiledSelection> = run {
    val id: CompiledField = CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build()

    val title: CompiledField = CompiledField.Builder(
      name = "title",
      type = GraphQLString.type.notNull()
    ).build()

    val fullUrl: CompiledField = CompiledField.Builder(
      name = "fullUrl",
      type = GraphQLString.type.notNull()
    ).build()

    val publishedAt: CompiledField = CompiledField.Builder(
      name = "publishedAt",
      type = Date.type.notNull()
    ).build()

    // `notNull().list()` means the list itself may be null, but no element in it may be null.
    val description: CompiledField = CompiledField.Builder(
      name = "description",
      type = ExpertToplistDescription.type.notNull().list()
    ).selections(descriptionSelections).build()

    val category: CompiledField = CompiledField.Builder(
      name = "category",
      type = ExpertCategory.type.notNull()
    ).selections(categorySelections).build()

    val expert: CompiledField = CompiledField.Builder(
      name = "expert",
      type = ExpertUser.type.notNull()
    ).selections(expertUserSelections).build()

    // `notNull().list().notNull()` requires both the list and every element to be present; at most
    // the list can be empty.
    val products: CompiledField = CompiledField.Builder(
      name = "products",
      type = ExpertProduct.type.notNull().list().notNull()
    ).selections(productsSelections).build()

    listOf(
      id,
      title,
      fullUrl,
      publishedAt,
      description,
      category,
      expert,
      products
    )
  }

  /**
   * Element shape of `headlines` in `expertContentSelections`.
   */
  private val headlineSelections: List<CompiledSelection> = run {
    val name: CompiledField = CompiledField.Builder(
      name = "name",
      type = GraphQLString.type.notNull()
    ).build()

    // `likes` is required here but nullable in both expert profile shapes below, so a missing
    // count is an error only at this level.
    val likes: CompiledField = CompiledField.Builder(
      name = "likes",
      type = GraphQLInt.type.notNull()
    ).build()

    val fullUrl: CompiledField = CompiledField.Builder(
      name = "fullUrl",
      type = GraphQLString.type.notNull()
    ).build()

    // Both the list and its elements are nullable here, so code that reads it must handle a null
    // list and null entries.
    val toplists: CompiledField = CompiledField.Builder(
      name = "toplists",
      type = ExpertToplist.type.list()
    ).selections(toplistSelections).build()

    listOf(
      name,
      likes,
      fullUrl,
      toplists
    )
  }

  /**
   * Expert shown with an expert test: name, avatar and URL are required, and the like count may be
   * absent.
   */
  private val expertProfileSelections: List<CompiledSelection> = run {
    val name: CompiledField = CompiledField.Builder(
      name = "name",
      type = GraphQLString.type.notNull()
    ).build()

    val avatar: CompiledField = CompiledField.Builder(
      name = "avatar",
      type = GraphQLString.type.notNull()
    ).build()

    val fullUrl: CompiledField = CompiledField.Builder(
      name = "fullUrl",
      type = GraphQLString.type.notNull()
    ).build()

    val likes: CompiledField = CompiledField.Builder(
      name = "likes",
      type = GraphQLInt.type
    ).build()

    listOf(
      name,
      avatar,
      fullUrl,
      likes
    )
  }

  /**
   * Same single `name` field as `categorySelections`, kept as a separate list for the test's
   * `category`.
   */
  private val categoryNameSelections: List<CompiledSelection> = run {
    val name: CompiledField = CompiledField.Builder(
      name = "name",
      type = GraphQLString.type.notNull()
    ).build()

    listOf(
      name
    )
  }

  /**
   * `src` is nullable, so an image object may come back without a source.
   */
  private val imageSelections: List<CompiledSelection> = run {
    val src: CompiledField = CompiledField.Builder(
      name = "src",
      type = GraphQLString.type
    ).build()

    listOf(
      src
    )
  }

  /**
   * Both texts are optional, and `suitedFor` itself is nullable one level up.
   */
  private val suitedBlockSelections: List<CompiledSelection> = run {
    val headline: CompiledField = CompiledField.Builder(
      name = "headline",
      type = GraphQLString.type
    ).build()

    val text: CompiledField = CompiledField.Builder(
      name = "text",
      type = GraphQLString.type
    ).build()

    listOf(
      headline,
      text
    )
  }

  /**
   * When a video is present, its id and thumbnail are both required.
   */
  private val videoSelections: List<CompiledSelection> = run {
    val id: CompiledField = CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build()

    val thumbnail: CompiledField = CompiledField.Builder(
      name = "thumbnail",
      type = GraphQLString.type.notNull()
    ).build()

    listOf(
      id,
      thumbnail
    )
  }

  /**
   * Fields read only when `selected` turns out to be an `ExpertTest` (see the fragment in
   * `selectedContentSelections`).
   */
  private val expertTestSelections: List<CompiledSelection> = run {
    val title: CompiledField = CompiledField.Builder(
      name = "title",
      type = GraphQLString.type.notNull()
    ).build()

    // The alias turns the response key into `testFullUrl` while the server field stays `fullUrl`,
    // which keeps it apart from the toplist fragment's `toplistFullUrl` on the same `selected`
    // object.
    val testFullUrl: CompiledField = CompiledField.Builder(
      name = "fullUrl",
      type = GraphQLString.type.notNull()
    ).alias("testFullUrl").build()

    val grade: CompiledField = CompiledField.Builder(
      name = "grade",
      type = GraphQLFloat.type.notNull()
    ).build()

    val publishedAt: CompiledField = CompiledField.Builder(
      name = "publishedAt",
      type = Date.type.notNull()
    ).build()

    val expert: CompiledField = CompiledField.Builder(
      name = "expert",
      type = ExpertUser.type.notNull()
    ).selections(expertProfileSelections).build()

    val category: CompiledField = CompiledField.Builder(
      name = "category",
      type = ExpertCategory.type.notNull()
    ).selections(categoryNameSelections).build()

    // The `size` argument is a fixed literal rather than a variable, so every request asks for the
    // same image size, and changing it means editing this value.
    val imageWithSize: CompiledField = CompiledField.Builder(
      name = "imageWithSize",
      type = ExpertImage.type
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "size",
        value = "x3"
      ).build()
    )
    ).selections(imageSelections).build()

    // Unlike the toplist product shape, `plus` and `minus` are lists here: the list is required
    // but its entries may be null.
    val plus: CompiledField = CompiledField.Builder(
      name = "plus",
      type = GraphQLString.type.list().notNull()
    ).build()

    val minus: CompiledField = CompiledField.Builder(
      name = "minus",
      type = GraphQLString.type.list().notNull()
    ).build()

    val suitedFor: CompiledField = CompiledField.Builder(
      name = "suitedFor",
      type = SuitedBlock.type
    ).selections(suitedBlockSelections).build()

    val video: CompiledField = CompiledField.Builder(
      name = "video",
      type = ExpertVideo.type
    ).selections(videoSelections).build()

    listOf(
      title,
      testFullUrl,
      grade,
      publishedAt,
      expert,
      category,
      imageWithSize,
      plus,
      minus,
      suitedFor,
      video
    )
  }

  /**
   * Category of a selected toplist, declared before `toplistFragmentSelections`, which reads it.
   */
  private val toplistCategorySelections: List<CompiledSelection> = run {
    val name: CompiledField = CompiledField.Builder(
      name = "name",
      type = GraphQLString.type.notNull()
    ).build()

    listOf(
      name
    )
  }

  /**
   * Same four fields as `expertProfileSelections`, in a separate list used by the selected
   * toplist's expert.
   */
  private val toplistExpertSelections: List<CompiledSelection> = run {
    val name: CompiledField = CompiledField.Builder(
      name = "name",
      type = GraphQLString.type.notNull()
    ).build()

    val avatar: CompiledField = CompiledField.Builder(
      name = "avatar",
      type = GraphQLString.type.notNull()
    ).build()

    val fullUrl: CompiledField = CompiledField.Builder(
      name = "fullUrl",
      type = GraphQLString.type.notNull()
    ).build()

    val likes: CompiledField = CompiledField.Builder(
      name = "likes",
      type = GraphQLInt.type
    ).build()

    listOf(
      name,
      avatar,
      fullUrl,
      likes
    )
  }

  /**
   * Same as `productsSelections` but without `name` and with an extra optional `description`.
   */
  private val toplistProductSelections: List<CompiledSelection> = run {
    val order: CompiledField = CompiledField.Builder(
      name = "order",
      type = GraphQLInt.type.notNull()
    ).build()

    val id: CompiledField = CompiledField.Builder(
      name = "id",
      type = GraphQLInt.type.notNull()
    ).build()

    val plus: CompiledField = CompiledField.Builder(
      name = "plus",
      type = GraphQLString.type
    ).build()

    val minus: CompiledField = CompiledField.Builder(
      name = "minus",
      type = GraphQLString.type
    ).build()

    val description: CompiledField = CompiledField.Builder(
      name = "description",
      type = GraphQLString.type
    ).build()

    listOf(
      order,
      id,
      plus,
      minus,
      description
    )
  }

  /**
   * `first` takes a fixed `width` literal, so every product media entry is requested at that one
   * width; the returned string may be null.
   */
  private val mediaSelections: List<CompiledSelection> = run {
    val first: CompiledField = CompiledField.Builder(
      name = "first",
      type = GraphQLString.type
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "width",
        value = "_280"
      ).build()
    )
    ).build()

    listOf(
      first
    )
  }

  /**
   * Element shape of `pjProducts`; its `media` is required, so each product must carry a media
   * object even when `first` is null.
   */
  private val pjProductSelections: List<CompiledSelection> = run {
    val id: CompiledField = CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build()

    val name: CompiledField = CompiledField.Builder(
      name = "name",
      type = GraphQLString.type.notNull()
    ).build()

    val media: CompiledField = CompiledField.Builder(
      name = "media",
      type = ProductMedia.type.notNull()
    ).selections(mediaSelections).build()

    listOf(
      id,
      name,
      media
    )
  }

  /**
   * Fields read only when `selected` is an `ExpertToplist`.
   */
  private val toplistFragmentSelections: List<CompiledSelection> = run {
    val title: CompiledField = CompiledField.Builder(
      name = "title",
      type = GraphQLString.type.notNull()
    ).build()

    // Aliased for the same reason as `testFullUrl`: the parsed object exposes `toplistFullUrl` for
    // this server field.
    val toplistFullUrl: CompiledField = CompiledField.Builder(
      name = "fullUrl",
      type = GraphQLString.type.notNull()
    ).alias("toplistFullUrl").build()

    val publishedAt: CompiledField = CompiledField.Builder(
      name = "publishedAt",
      type = Date.type.notNull()
    ).build()

    val category: CompiledField = CompiledField.Builder(
      name = "category",
      type = ExpertCategory.type.notNull()
    ).selections(toplistCategorySelections).build()

    val expert: CompiledField = CompiledField.Builder(
      name = "expert",
      type = ExpertUser.type.notNull()
    ).selections(toplistExpertSelections).build()

    val products: CompiledField = CompiledField.Builder(
      name = "products",
      type = ExpertProduct.type.notNull().list().notNull()
    ).selections(toplistProductSelections).build()

    // Products here are the same `Product` type as the root field; the list may be null, but its
    // elements may not.
    val pjProducts: CompiledField = CompiledField.Builder(
      name = "pjProducts",
      type = Product.type.notNull().list()
    ).selections(pjProductSelections).build()

    listOf(
      title,
      toplistFullUrl,
      publishedAt,
      category,
      expert,
      products,
      pjProducts
    )
  }

  /**
   * `__typename` comes first and is always selected, so the concrete type of `selected` is known
   * when it is read. Each fragment applies only when that type equals its `typeCondition`. For
   * example, "ExpertToplist" means only the toplist fields are expected, and for any other
   * `ExpertContent` type only `__typename` is read.
   */
  private val selectedContentSelections: List<CompiledSelection> = run {
    val __typename: CompiledField = CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build()

    val expertTestFragment: CompiledFragment = CompiledFragment.Builder(
      typeCondition = "ExpertTest",
      possibleTypes = listOf("ExpertTest")
    ).selections(expertTestSelections)
    .build()

    val toplistFragment: CompiledFragment = CompiledFragment.Builder(
      typeCondition = "ExpertToplist",
      possibleTypes = listOf("ExpertToplist")
    ).selections(toplistFragmentSelections)
    .build()

    listOf(
      __typename,
      expertTestFragment,
      toplistFragment
    )
  }

  /**
   * Body of the `expert` field: the headline list and the single selected item, both nullable.
   */
  private val expertContentSelections: List<CompiledSelection> = run {
    val headlines: CompiledField = CompiledField.Builder(
      name = "headlines",
      type = ExpertToplistHeadline.type.list()
    ).selections(headlineSelections).build()

    // A null `selected` means neither fragment is read.
    val selected: CompiledField = CompiledField.Builder(
      name = "selected",
      type = ExpertContent.type
    ).selections(selectedContentSelections).build()

    listOf(
      headlines,
      selected
    )
  }

  /**
   * Selections placed under the root `product`: only its nullable `expert` content is fetched.
   */
  private val expertProductContentSelections: List<CompiledSelection> = run {
    val expert: CompiledField = CompiledField.Builder(
      name = "expert",
      type = ExpertProductContent.type
    ).selections(expertContentSelections).build()

    listOf(
      expert
    )
  }

  /**
   * Root of the tree, passed on to query execution. The `id` argument is bound to the `productId`
   * variable, so every execution must supply that variable. Because `product` is declared
   * non-null, a missing product breaks the declared shape instead of producing a null result. The
   * path runs `product` → `expert` → `headlines` and `selected`.
   */
  val __root: List<CompiledSelection> = run {
    val product: CompiledField = CompiledField.Builder(
      name = "product",
      type = Product.type.notNull()
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "id",
        value = CompiledVariable("productId")
      ).build()
    )
    ).selections(expertProductContentSelections).build()

    listOf(
      product
    )
  }
}
