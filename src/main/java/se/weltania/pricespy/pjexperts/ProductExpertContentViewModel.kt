/*
 * Converts expert content from the product content GraphQL query into ExpertContent models, with
 * one function for a test and one for a toplist. Both build the expert profile the same way and
 * treat a missing like count as 0. The toplist mapping first checks that the given product really
 * appears in the toplist. When it does not, it logs the problem and returns null. Its like count
 * comes from a separate list of product-tab toplists, matched by URL.
 */
package se.weltania.pricespy.pjexperts

import android.net.Uri

import se.weltania.pricespy.api.graphql.PjExpertProductContentQuery
import se.weltania.pricespy.user.LocaleInfo
import se.weltania.pricespy.util.debug.PjCrashLog
import se.weltania.pricespy.core.pjexperts.model.ExpertContent

/**
 * Copies the test fields straight across. The optional suited-for block and video become null when
 * absent, and the image URL is null when there is no sized image.
 */
fun PjExpertProductContentQuery.AsAdvizedTest.toExpertContentTest(): ExpertContent.Test {
    return ExpertContent.Test(
        expert = ExpertContent.ExpertProfile(
            url = this@toExpertContentTest.expert.url,
            fullUrl = this@toExpertContentTest.expert.fullUrl,
            name = this@toExpertContentTest.expert.name,
            avatarUrl = this@toExpertContentTest.expert.avatar,
            nbrLikes = this@toExpertContentTest.expert.likes ?: 0
        ),
        title = this@toExpertContentTest.title,
        fullUrl = this@toExpertContentTest.fullUrl,
        category = ExpertContent.Category(
            name = this@toExpertContentTest.category.name
        ),
        grade = this@toExpertContentTest.grade,
        date = this@toExpertContentTest.date,
        plusPoints = this@toExpertContentTest.plus,
        minusPoints = this@toExpertContentTest.minus,
        suitedFor = this@toExpertContentTest.suitedFor?.let {
            ExpertContent.Test.SuitedFor(
                headline = it.headline,
                text = it.text
            )
        },
        video = this@toExpertContentTest.video?.let {
            ExpertContent.Video(
                id = it.id,
                thumbnailUrl = it.thumbnail
            )
        },
        imageUrl = this@toExpertContentTest.imageWithSize?.src
    )
}

/**
 * Returns null when productId is missing from either product list, so a caller gets nothing rather
 * than a toplist that lacks the product.
 */
fun PjExpertProductContentQuery.AsAdvizedToplist.toExpertToplist(productId: Int, expertContentInProductTab : List<PjExpertProductContentQuery.Toplist?>?) : ExpertContent.Toplist? {
   val nbrProductMatches = pjProducts?.count { it.id == productId} ?: 0
    // A null pjProducts gives a count of 0, so it is treated the same as a missing match.
    if (nbrProductMatches == 0 || products.count { it.id == productId} == 0) {
        PjCrashLog.logException(Exception ("Product $productId erroneously associated with ${this.headlineInfo.url}"))
        return null
    }
    // Only the first entry whose fullUrl equals headlineInfo.url is used. With no match, or a null
    // list, the like count below becomes 0.
    val attachedToplistProductInfo = expertContentInProductTab?.firstOrNull { it?.fullUrl == headlineInfo.url}

    // pjProducts and products are parallel lists, joined by index
    val positions = pjProducts?.mapIndexed { index, product ->
        ExpertContent.Toplist.Product(
            id = product.id,
            name = product.name,
            imageUrl = product.media.first,
            plusPoints = products[index].plus ?: "",
            minusPoints = products[index].minus ?: "",
            description = products[index].description ?: "",
            orderNbr = products[index].order
        )
    } ?: emptyList()

    // fullUrl is built from the current site's base URL with its path replaced by
    // headlineInfo.url, so the link follows the user's locale. Each product's missing plus, minus
    // and description text become empty strings.
    return ExpertContent.Toplist(
        expert = ExpertContent.ExpertProfile(
            url = this@toExpertToplist.expert.url,
            fullUrl = this@toExpertToplist.expert.fullUrl,
            name = this@toExpertToplist.expert.name,
            avatarUrl = this@toExpertToplist.expert.avatar,
            nbrLikes = this@toExpertToplist.expert.likes ?: 0
        ),
        title = this@toExpertToplist.title,
        fullUrl = Uri.parse(LocaleInfo.getSite().siteUrl).buildUpon().path(this@toExpertToplist.headlineInfo.url)
            .toString(),
        category = ExpertContent.Category(
            name = this@toExpertToplist.category.name
        ),
        date = this@toExpertToplist.date,
        nbrLikes = attachedToplistProductInfo?.likes ?: 0,
        products = positions
    )
}
