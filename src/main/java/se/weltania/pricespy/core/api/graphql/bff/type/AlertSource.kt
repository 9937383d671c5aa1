/*
 * Describes the GraphQL union AlertSource, whose member types are AlertSourceSearch and
 * AlertSourceProduct.
 */
package se.weltania.pricespy.core.api.graphql.bff.type

import com.apollographql.apollo3.api.UnionType

public class AlertSource {
  public companion object {
    public val type: UnionType = UnionType("AlertSource", AlertSourceSearch.type,
        AlertSourceProduct.type)
  }
}
