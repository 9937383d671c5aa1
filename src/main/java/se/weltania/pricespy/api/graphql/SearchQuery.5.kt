/*
 * Defines an Apollo GraphQL search query: a fixed query text, its operation name, and model
 * classes that turn a Product result into Kotlin objects and back. Each model class keeps a
 * RESPONSE_FIELDS array; its invoke reads fields from a ResponseReader by index and its marshaller
 * writes them by the same indexes, so the array order, invoke and marshaller must change together.
 * AsProduct builds its nested objects by handing a sub-reader to each nested type's own invoke and
 * writes them through that type's marshaller. Mapper wraps invoke as a ResponseFieldMapper for
 * Apollo.
 */
package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import se.weltania.pricespy.api.graphql.type.StockStatus

class SearchQuery : Query<SearchQuery.Data, SearchQuery.Data, Operation.Variables> {
  /**
   * Lets a search node be written back without the caller knowing its concrete type; AsProduct is
   * the implementation shown here.
   */
  interface NodeSearchProduct {
    fun marshaller(): ResponseFieldMarshaller
  }

  data class Media(
    val __typename: String = "ProductMedia",
    val first: String?
  ) {
    /**
     * Writes the fields in the same order as RESPONSE_FIELDS; a null first is passed through as
     * null.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@Media.__typename)
      writer.writeString(RESPONSE_FIELDS[1], this@Media.first)
    }

    companion object {
      /**
       * The "first" field is nullable and carries the argument width "_280", matching first(width:
       * "_280") in QUERY_DOCUMENT, so both must change together.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forString("__typename", "__typename", null, false, null), ResponseField.forString("first", "first", mapOf("width" to "_280"), true, null))

      operator fun invoke(reader: ResponseReader): Media {
        // The !! throws a NullPointerException if the response lacks __typename, which the field
        // declares non-null.
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val first = reader.readString(RESPONSE_FIELDS[1])
        return Media(__typename, first)
      }

      fun Mapper(): ResponseFieldMapper<Media> = ResponseFieldMapper { reader ->
        invoke(reader)
      }
    }
  }

  data class AsProduct(
    val __typename: String = "Product",
    val id: Int,
    val name: String,
    val pathName: String,
    val userReviewSummary: UserReviewSummary,
    val priceSummary: PriceSummary,
    val stockStatus: StockStatus?,
    val media: Media
  ) : NodeSearchProduct {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@AsProduct.__typename)
      writer.writeInt(RESPONSE_FIELDS[1], this@AsProduct.id)
      writer.writeString(RESPONSE_FIELDS[2], this@AsProduct.name)
      writer.writeString(RESPONSE_FIELDS[3], this@AsProduct.pathName)
      writer.writeObject(RESPONSE_FIELDS[4], this@AsProduct.userReviewSummary.marshaller())
      writer.writeObject(RESPONSE_FIELDS[5], this@AsProduct.priceSummary.marshaller())
      // The enum is written as its rawValue string, or null when stockStatus is absent.
      writer.writeString(RESPONSE_FIELDS[6], this@AsProduct.stockStatus?.rawValue)
      writer.writeObject(RESPONSE_FIELDS[7], this@AsProduct.media.marshaller())
    }

    companion object {
      /**
       * Eight fields, indexed 0 to 7; only stockStatus (index 6) is marked nullable, and every
       * other read in invoke is asserted non-null with !!.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forString("__typename", "__typename", null, false, null), ResponseField.forInt("id", "id", null, false, null), ResponseField.forString("name", "name", null, false, null), ResponseField.forString("pathName", "pathName", null, false, null), ResponseField.forObject("userReviewSummary", "userReviewSummary", null, false, null), ResponseField.forObject("priceSummary", "priceSummary", null, false, null), ResponseField.forEnum("stockStatus", "stockStatus", null, true, null), ResponseField.forObject("media", "media", null, false, null))

      operator fun invoke(reader: ResponseReader): AsProduct {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val id = reader.readInt(RESPONSE_FIELDS[1])!!
        val name = reader.readString(RESPONSE_FIELDS[2])!!
        val pathName = reader.readString(RESPONSE_FIELDS[3])!!
        // Each nested object is parsed by its own type's invoke on the sub-reader; the !! rejects
        // a missing object.
        val userReviewSummary = reader.readObject<UserReviewSummary>(RESPONSE_FIELDS[4]) { reader ->
          UserReviewSummary(reader)
        }!!
        val priceSummary = reader.readObject<PriceSummary>(RESPONSE_FIELDS[5]) { reader ->
          PriceSummary(reader)
        }!!
        // The enum arrives as a plain string and becomes a StockStatus only through safeValueOf
        // when AsProduct is built; a null stays null.
        val stockStatus = reader.readString(RESPONSE_FIELDS[6])
        val media = reader.readObject<Media>(RESPONSE_FIELDS[7]) { reader ->
          Media(reader)
        }!!
        return AsProduct(__typename, id, name, pathName,
            userReviewSummary, priceSummary,
            stockStatus?.let { StockStatus.safeValueOf(it) }, media)
      }

      /**
       * Adapts invoke to Apollo's mapper interface so a reader can be mapped without calling the
       * companion directly.
       */
      fun Mapper(): ResponseFieldMapper<AsProduct> = ResponseFieldMapper { reader ->
        invoke(reader)
      }
    }
  }

  companion object {
    /**
     * The name "searchQuery" matches the operation name in QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "searchQuery"
    }

    /**
     * The query has no variables; its search arguments are literals, so each run sends the same
     * search. trimMargin removes everything up to and including each leading "|". The fields under
     * the Product fragment match the indexes in AsProduct.RESPONSE_FIELDS.
     */
    val QUERY_DOCUMENT: String =
        """
        |query searchQuery {
        |  onNodeSearch(
        |    by_outlet: {first_outlet: 3, category_ids: [442]}
        |    q: "gs503"
        |  ) {
        |    __typename
        |    by_outlet {
        |      __typename
        |    }
        |    adult_product {
        |      id
        |      name
        |      userReviewSummary {
        |        numReviews
        |        avgRating
        |      }
        |      priceSummary {
        |        lowestPrice
        |        lowestPriceDesc
        |        highestPrice
        |        priceInterval
        |      }
        |      pathName
        |      stockStatus
        |      media {
        |        first(width: "_280")
        |      }
        |    }
        |    products: nodes {
        |      page {
        |        pageSize
        |        number
        |        count
        |        total
        |      }
        |      nodes {
        |        __typename
        |        ... on Product {
        |          id
        |          name
        |          userReviewSummary {
        |            numReviews
        |            avgRating
        |          }
        |          priceSummary {
        |            lowestPrice
        |            lowestPriceDesc
        |            highestPrice
        |            priceInterval
        |          }
        |          pathName
        |          stockStatus
        |          media {
        |            first(width: "_280")
        |          }
        |        }
        |      }
        |    }
        |  }
        |}
        """.trimMargin()
  }
}
