/*
 * Builds the Apollo object type descriptor for the GraphQL type AlertSourceSearch once.
 */
package se.weltania.pricespy.core.api.graphql.bff.type

import com.apollographql.apollo3.api.ObjectType

public class AlertSourceSearch {
  public companion object {
    public val type: ObjectType = ObjectType.Builder("AlertSourceSearch").build()
  }
}
