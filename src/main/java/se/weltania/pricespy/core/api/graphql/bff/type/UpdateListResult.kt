/*
 * Holds one shared Apollo ObjectType descriptor named for schema type UpdateListResult.
 */
package se.weltania.pricespy.core.api.graphql.bff.type

import com.apollographql.apollo3.api.ObjectType

class UpdateListResult {
  companion object {
    val type: ObjectType = ObjectType.Builder("UpdateListResult").build()
  }
}
