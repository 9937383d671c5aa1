/*
 * Describes the GraphQL union StartpageCategoryOrCampaign, whose member types are Category and
 * Campaign.
 */
package se.weltania.pricespy.core.api.graphql.bff.type

import com.apollographql.apollo3.api.UnionType

public class StartpageCategoryOrCampaign {
  public companion object {
    public val type: UnionType = UnionType("StartpageCategoryOrCampaign", Category.type,
        Campaign.type)
  }
}
