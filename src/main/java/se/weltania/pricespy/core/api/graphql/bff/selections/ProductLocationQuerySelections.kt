/*
 * Describes the shape of a product query that pages through the physical locations offering a
 * product. The tree runs from product to locations to a page of items plus hasNext. Each item
 * carries its price, shop, coordinates, distance and optional address and contact fields. The
 * nested lists are declared innermost first, because an object's properties initialize in textual
 * order and each list must exist before the list that embeds it.
 */
package se.weltania.pricespy.core.api.graphql.bff.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import se.weltania.pricespy.core.api.graphql.bff.type.GraphQLBoolean
import se.weltania.pricespy.core.api.graphql.bff.type.GraphQLFloat
import se.weltania.pricespy.core.api.graphql.bff.type.GraphQLID
import se.weltania.pricespy.core.api.graphql.bff.type.GraphQLString
import se.weltania.pricespy.core.api.graphql.bff.type.Price
import se.weltania.pricespy.core.api.graphql.bff.type.Product
import se.weltania.pricespy.core.api.graphql.bff.type.ProductLocation
import se.weltania.pricespy.core.api.graphql.bff.type.ProductLocationShop
import se.weltania.pricespy.core.api.graphql.bff.type.ProductLocations

public object ProductLocationQuerySelections {
  /**
   * The priceV2 field that uses this list is non-null, but exclShipping itself is nullable. A
   * location can therefore return a price object with no amount in it.
   */
  private val priceSelections: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "exclShipping",
      type = GraphQLFloat.type
    ).build()
  )

  /**
   * hasLogo is declared non-null, while logo is nullable. Code reading this shape has to handle a
   * shop whose logo string is absent.
   */
  private val shopSelections: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "name",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "hasLogo",
      type = GraphQLBoolean.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "logo",
      type = GraphQLString.type
    ).build()
  )

  /**
   * Only id, priceV2, shop, distance, latitude and longitude are non-null. city, streetAddress,
   * postcode, phone and email may each come back null for any location.
   */
  private val locationSelections: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "priceV2",
      type = Price.type.notNull()
    ).selections(
      selections = priceSelections
    ).build(),
    CompiledField.Builder(
      name = "shop",
      type = ProductLocationShop.type.notNull()
    ).selections(
      selections = shopSelections
    ).build(),
    CompiledField.Builder(
      name = "distance",
      type = GraphQLFloat.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "latitude",
      type = GraphQLFloat.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "longitude",
      type = GraphQLFloat.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "city",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "streetAddress",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "postcode",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "phone",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "email",
      type = GraphQLString.type
    ).build()
  )

  /**
   * The type of items, notNull().list().notNull(), reads as [ProductLocation!]!. Neither the list
   * nor any element may be null, though the list may be empty. hasNext is a non-null Boolean
   * returned next to the items.
   */
  private val locationsPageSelections: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "items",
      type = ProductLocation.type.notNull().list().notNull()
    ).selections(
      selections = locationSelections
    ).build(),
    CompiledField.Builder(
      name = "hasNext",
      type = GraphQLBoolean.type.notNull()
    ).build()
  )

  /**
   * locations is nullable even though product is not, so the whole page may be null. Its four
   * arguments come from the latitude, limit, longitude and offset variables, so each request
   * chooses both the position and the page window.
   */
  private val locationsSelections: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "locations",
      type = ProductLocations.type
    ).arguments(
      listOf(
        CompiledArgument.Builder(
          name = "latitude",
          value = CompiledVariable("latitude")
        ).build(),
        CompiledArgument.Builder(
          name = "limit",
          value = CompiledVariable("limit")
        ).build(),
        CompiledArgument.Builder(
          name = "longitude",
          value = CompiledVariable("longitude")
        ).build(),
        CompiledArgument.Builder(
          name = "offset",
          value = CompiledVariable("offset")
        ).build()
      )
    ).selections(
      selections = locationsPageSelections
    ).build()
  )

  /**
   * The id argument is bound to a variable named productId, not id. An operation using this tree
   * must supply a variable with exactly that name.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "product",
      type = Product.type.notNull()
    ).arguments(
      listOf(
        CompiledArgument.Builder(
          name = "id",
          value = CompiledVariable("productId")
        ).build()
      )
    ).selections(
      selections = locationsSelections
    ).build()
  )
}
