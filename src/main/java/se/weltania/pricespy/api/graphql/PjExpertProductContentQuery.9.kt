package se.weltania.pricespy.api.graphql

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader

class PjExpertProductContentQuery : Query<PjExpertProductContentQuery.Data, PjExpertProductContentQuery.Data, Operation.Variables> {
  /**
   * The default __typename matters only when constructing directly, because invoke always passes
   * the value read from the response.
   */
  data class Selected(
    val __typename: String = "AdvizedContent",
    val asAdvizedTest: AsAdvizedTest?,
    val asAdvizedToplist: AsAdvizedToplist?
  ) {
    fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        // A null fragment marshaller writes nothing, so only the branch matching the type
        // contributes fields.
        writer.writeFragment(asAdvizedTest?.marshaller())
        writer.writeFragment(asAdvizedToplist?.marshaller())
      }
    }

    companion object {
      /**
       * Positions here are used by index in invoke and marshaller. 0 is the type name, and 1 and 2
       * are fragments bound to AdvizedTest and AdvizedToplist, so reordering breaks both.
       */
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forFragment("__typename", "__typename", listOf(ResponseField.Condition.typeCondition(arrayOf("AdvizedTest")))),
        ResponseField.forFragment("__typename", "__typename", listOf(ResponseField.Condition.typeCondition(arrayOf("AdvizedToplist"))))
      )

      operator fun invoke(responseReader: ResponseReader): Selected {
        // The type name is declared non-optional, so a response without it throws
        // NullPointerException here instead of yielding a partial object.
        val __typename = responseReader.readString(RESPONSE_FIELDS[0])!!
        // A fragment is read only when __typename matches its type condition. An "AdvizedTest"
        // entry leaves asAdvizedToplist null and vice versa, and any other type leaves both null.
        val asAdvizedTest = responseReader.readFragment<AsAdvizedTest>(RESPONSE_FIELDS[1]) { conditionalReader ->
          AsAdvizedTest.Mapper().map(conditionalReader)
        }
        val asAdvizedToplist = responseReader.readFragment<AsAdvizedToplist>(RESPONSE_FIELDS[2]) { conditionalReader ->
          AsAdvizedToplist.Mapper().map(conditionalReader)
        }
        return Selected(
            __typename = __typename, 
            asAdvizedTest = asAdvizedTest, 
            asAdvizedToplist = asAdvizedToplist
        )
      }

      /**
       * Each call builds a new mapper that delegates to invoke, so nested readers parse entries
       * the same way as top-level ones.
       */
      fun Mapper(): ResponseFieldMapper<Selected> {
        return ResponseFieldMapper.invoke<Selected> { responseReader -> invoke(responseReader) }
      }
    }
  }

  data class Expert(
    val __typename: String = "AdvizedProductPage",
    val toplist: List<Toplist?>?,
    val selected: List<Selected?>?
  ) {
    fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        // Null entries are written as null items, so list positions are kept.
        writer.writeList(RESPONSE_FIELDS[1], toplist) { values, listItemWriter ->
          values?.forEach { listItem ->
            listItemWriter.writeObject(listItem?.marshaller())
          }
        }
        writer.writeList(RESPONSE_FIELDS[2], selected) { values, listItemWriter ->
          values?.forEach { listItem ->
            listItemWriter.writeObject(listItem?.marshaller())
          }
        }
      }
    }

    companion object {
      /**
       * toplist and selected are optional lists whose entries may also be null. readList hands
       * each entry to readObject.
       */
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forList("toplist", "toplist", null, true, null),
        ResponseField.forList("selected", "selected", null, true, null)
      )

      operator fun invoke(responseReader: ResponseReader): Expert {
        return Expert(
            __typename = responseReader.readString(RESPONSE_FIELDS[0])!!,
            toplist = responseReader.readList<Toplist>(RESPONSE_FIELDS[1]) { reader ->
              reader.readObject<Toplist> { objectReader ->
                Toplist.Mapper().map(objectReader)
              }
            },
            selected = responseReader.readList<Selected>(RESPONSE_FIELDS[2]) { reader ->
              reader.readObject<Selected> { objectReader ->
                Selected.Mapper().map(objectReader)
              }
            }
        )
      }

      fun Mapper(): ResponseFieldMapper<Expert> {
        return ResponseFieldMapper.invoke<Expert> { responseReader -> invoke(responseReader) }
      }
    }
  }

  data class Product(
    val __typename: String = "Product",
    val expert: Expert?
  ) {
    fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        writer.writeObject(RESPONSE_FIELDS[1], expert?.marshaller())
      }
    }

    companion object {
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forObject("expert", "expert", null, true, null)
      )

      operator fun invoke(responseReader: ResponseReader): Product {
        return Product(
            __typename = responseReader.readString(RESPONSE_FIELDS[0])!!,
            expert = responseReader.readObject<Expert>(RESPONSE_FIELDS[1]) { reader ->
              Expert.Mapper().map(reader)
            }
        )
      }

      fun Mapper(): ResponseFieldMapper<Product> {
        return ResponseFieldMapper.invoke<Product> { responseReader -> invoke(responseReader) }
      }
    }
  }

  data class Data(
    val product: Product?
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller { writer -> writer.writeObject(RESPONSE_FIELDS[0], product?.marshaller()) }
    }

    companion object {
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forObject("product", "product", mapOf<String, Any>("id" to mapOf<String, Any>("kind" to "Variable", "variableName" to "productId")), true, null)
      )

      operator fun invoke(responseReader: ResponseReader): Data {
        return Data(
            product = responseReader.readObject<Product>(RESPONSE_FIELDS[0]) { reader ->
              Product.Mapper().map(reader)
            }
        )
      }

      fun Mapper(): ResponseFieldMapper<Data> {
        return ResponseFieldMapper.invoke<Data> { responseReader -> invoke(responseReader) }
      }
    }
  }

  companion object {
    val QUERY_DOCUMENT: String
    val OPERATION_NAME: OperationName
  }
}
