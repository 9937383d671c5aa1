package se.weltania.pricespy.api.graphql.type

import androidx.compose.runtime.internal.StabilityInferred

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

@StabilityInferred(parameters = 0)
data class SearchFacetSetting(
  val id: String,
  /**
   * The selected values for a refinement facet
   */
  val selected: Input<List<String>> = Input.absent(),
  /**
   * The start of the range for a numeric facet refinement
   */
  val from: Input<Double> = Input.absent(),
  /**
   * The end of the range for a numeric facet refinement
   */
  val to: Input<Double> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    writer.writeString("id", id)
    // An absent input leaves the field out entirely. A defined input holding null is sent as an
    // explicit null.
    if (selected.defined) {
      writer.writeList("selected", if (selected.value == null) null else object : InputFieldWriter.ListWriter {
        override fun write(listItemWriter: InputFieldWriter.ListItemWriter) {
          // Only reached after the null check above, because the list writer is created only for a
          // non-null value.
          for (item in selected.value!!) {
            listItemWriter.writeString(item)
          }
        }
      })
    }
    // Leaving from or to absent leaves that end of the range unset.
    if (from.defined) {
      writer.writeDouble("from", from.value)
    }
    if (to.defined) {
      writer.writeDouble("to", to.value)
    }
  }
}
