/*
 * Maps the toplist details query into ExpertContent.Toplist models, and converts a mapped toplist
 * product back into the API Product model. toToplistContents builds one Toplist per non-null inner
 * toplist. Each toplist's products come from toProductContents, which joins expert product entries
 * to PriceSpy products by position. asPjProduct goes the other way and fills only id, name,
 * regular price, review summary and image.
 */
@file:JvmName("ToplistViewModelKt")

package se.weltania.pricespy.pjexperts

import se.weltania.pricespy.api.graphql.PjExpertToplistDetailsQuery
import se.weltania.pricespy.api.model.product.Product
import se.weltania.pricespy.api.model.userReview.UserReviewsSummary
import java.math.BigDecimal
import se.weltania.pricespy.core.pjexperts.model.ExpertContent

internal fun PjExpertToplistDetailsQuery.Toplist.toToplistContents(): List<ExpertContent.Toplist> {
    // A null toplists list yields an empty list, and null entries are dropped.
    return toplists?.filterNotNull()?.map {
        // title and fullUrl come from the outer receiver, so every entry shares them; the other
        // fields come from each inner toplist. For description blocks [text A, image X, text B],
        // headerImageUrl is X and description is AB. With no blocks they are null and empty.
        ExpertContent.Toplist(
            id = it.id,
            title = name,
            fullUrl = fullUrl,
            category = ExpertContent.Category(name = it.category.name),
            expert = ExpertContent.ExpertProfile(
                name = it.expert.name,
                fullUrl = it.expert.fullUrl,
                avatarUrl = it.expert.avatar
            ),
            headerImageUrl = it.description?.firstOrNull { desc -> desc.type == "image" }?.data,
            description = it.description?.filter { desc -> desc.type == "text" }?.map { text -> text.data }?.joinToString("") ?: "",
            date = it.date,
            likes = it.likes ?: 0,
            products = it.toProductContents()
        )
    } ?: emptyList()
}

internal fun ExpertContent.Toplist.Product.asPjProduct(): Product {
    return Product().apply {
        id = pjId
        name = this@asPjProduct.name
        price = Product.Price().apply {
            regular = this@asPjProduct.price
        }
        userReviews = UserReviewsSummary().apply {
            // Without a summary, count becomes 0 and rating null.
            count = userReviewsSummary?.count ?: 0
            rating = if (userReviewsSummary != null) {
                // Going through the Float's string keeps the decimal as printed: 4.2f gives 4.2,
                // whereas converting the widened value would keep its binary expansion.
                BigDecimal(userReviewsSummary.rating.toString())
            } else {
                null
            }
        }
        media = Product.Media().apply {
            productImages = Product.Media.ProductImages().apply {
                first = Product.FirstImage().apply {
                    // The single imageUrl serves both image sizes.
                    size140 = this@asPjProduct.imageUrl
                    size280 = this@asPjProduct.imageUrl
                }
            }
        }
    }
}

/**
 * For example, products [A, B, C] with pjProducts [A, C] keep only A. Index 1 pairs B with C, and
 * index 2 has no PriceSpy product.
 */
private fun PjExpertToplistDetailsQuery.Toplist1.toProductContents(): List<ExpertContent.Toplist.Product> {
    val products = mutableListOf<ExpertContent.Toplist.Product>()
    this@toProductContents.products.forEachIndexed { index, product ->
        // Products and PriceSpy products are paired by position; only matching ids are kept
        val pjProduct = this.pjProducts?.getOrNull(index)

        if (pjProduct != null && product.id == pjProduct.id) {
            // Price falls back from regular to alternative to null, and review count from count to
            // countTotal to 0; a missing rating becomes 0. test is always built, with empty
            // strings and a null video id when the entry has no test.
            products.add(
                ExpertContent.Toplist.Product(
                    pjId = pjProduct.id,
                    name = pjProduct.name,
                    imageUrl = pjProduct.media.first,
                    plus = product.plus,
                    minus = product.minus,
                    description = product.description,
                    order = product.order,
                    price = pjProduct.priceSummary.regular?.let { BigDecimal(it.toString()) }
                        ?: pjProduct.priceSummary.alternative?.let { BigDecimal(it.toString()) },
                    userReviewsSummary = ExpertContent.Toplist.Product.UserReviewsSummary(
                        rating = pjProduct.userReviewSummary.rating?.toFloat() ?: 0f,
                        count = pjProduct.userReviewSummary.count ?: pjProduct.userReviewSummary.countTotal ?: 0
                    ),
                    test = ExpertContent.Test(
                        fullUrl = product.test?.fullUrl ?: "",
                        expert = ExpertContent.ExpertProfile(
                            name = product.test?.expert?.name ?: ""
                        ),
                        video = ExpertContent.Video(
                            id = product.test?.video?.id,
                            thumbnailUrl = product.test?.video?.thumbnail
                        )
                    )
                )
            )
        }
    }

    return products
}
