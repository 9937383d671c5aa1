/*
 * Turns the expert landing page query's test and toplist results into ExpertContent models for the
 * start screen. Both mappers copy the expert profile the same way, with missing likes counted as
 * 0. The two toContent extensions are exported under separate JVM names, toTest and toToplist.
 */
@file:JvmName("StartScreenExpertContentViewModelKt")

package se.weltania.pricespy.pjexperts

import android.net.Uri
import se.weltania.pricespy.api.graphql.PjExpertLandingPageQuery
import se.weltania.pricespy.user.LocaleInfo
import se.weltania.pricespy.core.pjexperts.model.ExpertContent

/**
 * Optional parts stay null when the query lacks them: video, imageUrl (the src of imageWithSize)
 * and suitedFor. grade is widened to Double.
 */
@JvmName("toTest")
internal fun PjExpertLandingPageQuery.Test.toContent() = ExpertContent.Test(
    expert = ExpertContent.ExpertProfile(
        url = expert.url,
        fullUrl = expert.fullUrl,
        name = expert.name,
        avatarUrl = expert.avatar,
        likes = expert.likes ?: 0
    ),
    video = video?.let {
        ExpertContent.Video(
            id = it.id,
            thumbnailUrl = it.thumbnail
        )
    },
    imageUrl = imageWithSize?.src,
    title = title,
    category = ExpertContent.Category(name = category.name),
    grade = grade.toDouble(),
    fullUrl = fullUrl,
    pluses = plus,
    minuses = minus,
    suitedFor = suitedFor?.let { suitedFor ->
        ExpertContent.Test.SuitedFor(
            headline = suitedFor.headline,
            text = suitedFor.text
        )
    },
    date = date
)

/**
 * fullUrl is the current site's base URL with its path replaced by headlineInfo.url, so a path
 * like /lists/x yields that site's address at /lists/x.
 */
@JvmName("toToplist")
internal fun PjExpertLandingPageQuery.Toplist.toContent() = ExpertContent.Toplist(
    expert = ExpertContent.ExpertProfile(
        url = expert.url,
        fullUrl = expert.fullUrl,
        name = expert.name,
        avatarUrl = expert.avatar,
        likes = expert.likes ?: 0
    ),
    title = title,
    fullUrl = Uri.parse(LocaleInfo.getSite().siteUrl).buildUpon().path(headlineInfo.url).toString(),
    category = ExpertContent.Category(name = category.name),
    date = date,
    otherExperts = headlineInfo.otherExperts?.map { expert ->
        ExpertContent.ExpertProfile(
            name = expert.name,
            avatarUrl = expert.avatar
        )
    } ?: emptyList(),
    // Products and PriceSpy products are paired by id; a PriceSpy product without one is left out.
    products = pjProducts?.mapNotNull { product ->
        val order = products.firstOrNull { it.id == product.id }?.order ?: return@mapNotNull null
        // order comes from the matching product entry, while name, id and image come from the
        // PriceSpy product. A null pjProducts gives an empty list, as a null otherExperts does.
        ExpertContent.Toplist.Product(
            name = product.name,
            pjId = product.id,
            imageUrl = product.media.first,
            order = order
        )
    } ?: emptyList()
)
