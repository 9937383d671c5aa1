package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.ResponseWriter

class PjExpertProductContentQuery : Query<PjExpertProductContentQuery.Data, PjExpertProductContentQuery.Data, Operation.Variables> {
  data class HeadlineInfo(
    val __typename: String = "HeadlineInfo",
    val url: String,
    val otherExperts: List<OtherExpert>?
  ) {
    fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], this.__typename)
        writer.writeString(RESPONSE_FIELDS[1], this.url)
        // A null list is written as null; otherwise each item is written through its own
        // marshaller, so nested field order follows OtherExpert's RESPONSE_FIELDS.
        writer.writeList(RESPONSE_FIELDS[2], this.otherExperts) { value, listItemWriter -> value?.forEach { value -> listItemWriter.writeObject(value.marshaller()) } }
      }
    }

    companion object {
      /**
       * Indices into this array are shared by invoke and marshaller, so reordering entries changes
       * which field is read or written. The fourth argument marks the field optional and must
       * match the Kotlin nullability of the property.
       */
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("url", "url", null, false, null),
        ResponseField.forList("otherExperts", "otherExperts", null, true, null)
      )

      operator fun invoke(reader: ResponseReader): HeadlineInfo {
        // These `!!` reads fail fast with a NullPointerException when a required field is absent,
        // rather than building a half-filled object.
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val url = reader.readString(RESPONSE_FIELDS[1])!!
        val otherExperts = reader.readList(RESPONSE_FIELDS[2]) { reader ->
          reader.readObject<OtherExpert> { reader ->
            OtherExpert(reader)
          }
        }?.map { it!! }
        return HeadlineInfo(
          __typename = __typename,
          url = url,
          otherExperts = otherExperts
        )
      }

      /**
       * Returns a fresh mapper on each call that delegates to invoke.
       */
      fun Mapper(): ResponseFieldMapper<HeadlineInfo> {
        return ResponseFieldMapper { reader ->
          HeadlineInfo.invoke(reader)
        }
      }
    }
  }

  data class Product1(
    val __typename: String = "AdvizedProduct",
    val id: Int,
    val plus: String?,
    val minus: String?,
    val order: Int
  ) {
    fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], this.__typename)
        writer.writeInt(RESPONSE_FIELDS[1], this.id)
        writer.writeString(RESPONSE_FIELDS[2], this.plus)
        writer.writeString(RESPONSE_FIELDS[3], this.minus)
        writer.writeInt(RESPONSE_FIELDS[4], this.order)
      }
    }

    companion object {
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forInt("id", "id", null, false, null),
        ResponseField.forString("plus", "plus", null, true, null),
        ResponseField.forString("minus", "minus", null, true, null),
        ResponseField.forInt("order", "order", null, false, null)
      )

      /**
       * The `__typename` from the response replaces the constructor default, so the default only
       * matters when Product1 is built by hand.
       */
      operator fun invoke(reader: ResponseReader): Product1 {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val id = reader.readInt(RESPONSE_FIELDS[1])!!
        // plus and minus are optional and pass through as null; id and order are required and
        // throw when missing.
        val plus = reader.readString(RESPONSE_FIELDS[2])
        val minus = reader.readString(RESPONSE_FIELDS[3])
        val order = reader.readInt(RESPONSE_FIELDS[4])!!
        return Product1(
          __typename = __typename,
          id = id,
          plus = plus,
          minus = minus,
          order = order
        )
      }

      fun Mapper(): ResponseFieldMapper<Product1> {
        return ResponseFieldMapper { reader ->
          Product1.invoke(reader)
        }
      }
    }
  }

  data class OtherExpert(
    val __typename: String = "OtherExpert",
    val name: String,
    val avatar: String
  ) {
    fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], this.__typename)
        writer.writeString(RESPONSE_FIELDS[1], this.name)
        writer.writeString(RESPONSE_FIELDS[2], this.avatar)
      }
    }

    companion object {
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("name", "name", null, false, null),
        ResponseField.forString("avatar", "avatar", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): OtherExpert {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val name = reader.readString(RESPONSE_FIELDS[1])!!
        val avatar = reader.readString(RESPONSE_FIELDS[2])!!
        return OtherExpert(
          __typename = __typename,
          name = name,
          avatar = avatar
        )
      }

      fun Mapper(): ResponseFieldMapper<OtherExpert> {
        return ResponseFieldMapper { reader ->
          OtherExpert.invoke(reader)
        }
      }
    }
  }
}
