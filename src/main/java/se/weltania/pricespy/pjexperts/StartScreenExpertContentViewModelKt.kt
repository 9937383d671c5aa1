@file:JvmName("StartScreenExpertContentViewModelKt")

package se.weltania.pricespy.pjexperts

import android.net.Uri
import se.weltania.pricespy.api.graphql.PjExpertLandingPageQuery
import se.weltania.pricespy.user.LocaleInfo
import se.weltania.pricespy.core.pjexperts.model.ExpertContent

/**
 * Missing likes count as 0. An absent video or suited-for section stays null rather than becoming
 * an empty object.
 */
@JvmName("toTest")
internal fun PjExpertLandingPageQuery.Test.toContent() = ExpertContent.Test(
    expertProfile = ExpertContent.ExpertProfile(
        url = expert.url,
        fullUrl = expert.fullUrl,
        name = expert.name,
        avatar = expert.avatar,
        likesCount = expert.likes ?: 0
    ),
    video = video?.let {
        ExpertContent.Video(
            id = it.id,
            thumbnail = it.thumbnail
        )
    },
    image = imageWithSize?.src,
    title = title,
    category = ExpertContent.Category(name = category.name),
    grade = grade.toDouble(),
    fullUrl = fullUrl,
    plusses = plus,
    minuses = minus,
    suitedFor = suitedFor?.let { suitedFor ->
        ExpertContent.Test.SuitedFor(
            headline = suitedFor.headline,
            text = suitedFor.text
        )
    },
    date = date
)

@JvmName("toToplist")
internal fun PjExpertLandingPageQuery.Toplist.toContent() = ExpertContent.Toplist(
    expertProfile = ExpertContent.ExpertProfile(
        url = expert.url,
        fullUrl = expert.fullUrl,
        name = expert.name,
        avatar = expert.avatar,
        likesCount = expert.likes ?: 0
    ),
    title = title,
    fullUrl = Uri.parse(LocaleInfo.getSite().siteUrl).buildUpon().path(headlineInfo.url).toString(),
    category = ExpertContent.Category(name = category.name),
    date = date,
    otherExperts = headlineInfo.otherExperts?.map { expert ->
        ExpertContent.ExpertProfile(
            name = expert.name,
            avatar = expert.avatar
        )
    } ?: emptyList(),
    products = pjProducts?.mapIndexed { index, product ->
        ExpertContent.Toplist.Product(
            name = product.name,
            pjId = product.id,
            imageUrl = product.media.first,
            order = products[index].order
        )
    } ?: emptyList()
)
