package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader

@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER", "LocalVariableName",
    "RemoveExplicitTypeArguments", "NestedLambdaShadowedImplicitParameter", "PropertyName",
    "RemoveRedundantQualifierName")
public class PjExpertProductContentQuery : Query<PjExpertProductContentQuery.Data,
    PjExpertProductContentQuery.Data, Operation.Variables> {

  public data class Toplist1(
    public val __typename: String = "AdvizedToplist",
    public val title: String,
    public val description: List<Description>?,
    public val expert: Expert1,
    public val date: String,
    public val category: Category,
    public val headlineInfo: HeadlineInfo,
    public val products: List<Product1>,
  ) {
    public fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      it.writeString(RESPONSE_FIELDS[1], title)
      it.writeList(RESPONSE_FIELDS[2], description) { values, listItemWriter ->
        values?.forEach { item -> listItemWriter.writeObject(item.marshaller()) }
      }
      it.writeObject(RESPONSE_FIELDS[3], expert.marshaller())
      it.writeString(RESPONSE_FIELDS[4], date)
      it.writeObject(RESPONSE_FIELDS[5], category.marshaller())
      it.writeObject(RESPONSE_FIELDS[6], headlineInfo.marshaller())
      it.writeList(RESPONSE_FIELDS[7], products) { values, listItemWriter ->
        values?.forEach { item -> listItemWriter.writeObject(item.marshaller()) }
      }
    }

    public companion object {
      /**
       * marshaller() and invoke() read and write these fields by index, so this order must match
       * the indices they use. Inserting or reordering an entry shifts every later field.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("title", "title", null, false, null),
        ResponseField.forList("description", "description", null, true, null),
        ResponseField.forObject("expert", "expert", null, false, null),
        ResponseField.forString("date", "date", null, false, null),
        ResponseField.forObject("category", "category", null, false, null),
        ResponseField.forObject("headlineInfo", "headlineInfo", null, false, null),
        ResponseField.forList("products", "products", null, false, null)
      )

      /**
       * Builds a Toplist1 from a response. Any required field that comes back null throws at its
       * !! instead of giving a partial object.
       */
      public operator fun invoke(reader: ResponseReader): Toplist1 {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val title = reader.readString(RESPONSE_FIELDS[1])!!
        // A missing description list stays null, but a null entry inside the list throws, because
        // the property type allows no null items.
        val description = reader.readList<Description>(RESPONSE_FIELDS[2]) { reader ->
          reader.readObject<Description> { reader -> Description(reader) }
        }?.map { it!! }
        val expert = reader.readObject<Expert1>(RESPONSE_FIELDS[3]) { reader ->
          Expert1(reader)
        }!!
        val date = reader.readString(RESPONSE_FIELDS[4])!!
        val category = reader.readObject<Category>(RESPONSE_FIELDS[5]) { reader ->
          Category(reader)
        }!!
        val headlineInfo = reader.readObject<HeadlineInfo>(RESPONSE_FIELDS[6]) { reader ->
          HeadlineInfo(reader)
        }!!
        // The products list and each of its entries are both required, so a null at either level
        // throws.
        val products = reader.readList<Product1>(RESPONSE_FIELDS[7]) { reader ->
          reader.readObject<Product1> { reader -> Product1(reader) }
        }!!.map { it!! }
        return Toplist1(
          __typename = __typename,
          title = title,
          description = description,
          expert = expert,
          date = date,
          category = category,
          headlineInfo = headlineInfo,
          products = products
        )
      }

      /**
       * Wraps invoke() as a ResponseFieldMapper, the form Apollo's reader API takes when it parses
       * this object.
       */
      @Suppress("FunctionName")
      public fun Mapper(): ResponseFieldMapper<Toplist1> = ResponseFieldMapper.invoke { invoke(it) }
    }
  }

  public data class Toplist(
    public val __typename: String = "ToplistHeadline",
    public val name: String,
    public val likes: Int,
    public val fullUrl: String,
    public val toplists: List<Toplist1?>?,
  ) {
    public fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      it.writeString(RESPONSE_FIELDS[1], name)
      it.writeInt(RESPONSE_FIELDS[2], likes)
      it.writeString(RESPONSE_FIELDS[3], fullUrl)
      // Null entries are passed to the writer as null objects, not skipped.
      it.writeList(RESPONSE_FIELDS[4], toplists) { values, listItemWriter ->
        values?.forEach { item -> listItemWriter.writeObject(item?.marshaller()) }
      }
    }

    public companion object {
      /**
       * These fields follow the same index contract as Toplist1's, so entry 4 must stay toplists
       * to match the writeList and readList calls.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("name", "name", null, false, null),
        ResponseField.forInt("likes", "likes", null, false, null),
        ResponseField.forString("fullUrl", "fullUrl", null, false, null),
        ResponseField.forList("toplists", "toplists", null, true, null)
      )

      public operator fun invoke(reader: ResponseReader): Toplist {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val name = reader.readString(RESPONSE_FIELDS[1])!!
        val likes = reader.readInt(RESPONSE_FIELDS[2])!!
        val fullUrl = reader.readString(RESPONSE_FIELDS[3])!!
        // Unlike Toplist1.products, this list and its entries may both be null, and they are kept
        // as read.
        val toplists = reader.readList<Toplist1>(RESPONSE_FIELDS[4]) { reader ->
          reader.readObject<Toplist1> { reader -> Toplist1(reader) }
        }
        return Toplist(
          __typename = __typename,
          name = name,
          likes = likes,
          fullUrl = fullUrl,
          toplists = toplists
        )
      }

      @Suppress("FunctionName")
      public fun Mapper(): ResponseFieldMapper<Toplist> = ResponseFieldMapper.invoke { invoke(it) }
    }
  }

  public interface SelectedAdvizedContent {
    public fun marshaller(): ResponseFieldMarshaller
  }
}
