/*
 * Maps the GraphQL expert response into the app's ExpertProfile model. toProfile replaces missing
 * likes, bio, priorities, categories and social media with zero, an empty string or empty lists.
 * It also turns each test, toplist and guide into ExpertContent carrying its own category.
 * toPriority and toSocialMedia translate the enum and type strings; unknown priorities are
 * dropped, and unrecognised social types become a website link.
 */
@file:JvmName("ExpertProfileViewModelKt")

package se.weltania.pricespy.pjexperts

import android.net.Uri
import se.weltania.pricespy.api.graphql.PjExpertProfileDetailsQuery
import se.weltania.pricespy.api.graphql.type.AdvizedExpertPriority
import se.weltania.pricespy.core.pjexperts.model.ExpertContent.ExpertProfile
import se.weltania.pricespy.user.LocaleInfo
import se.weltania.pricespy.core.pjexperts.model.ExpertContent

fun PjExpertProfileDetailsQuery.Expert.toProfile(): ExpertProfile {
    // Tests and guides take the sized or plain image and fall back to the video thumbnail, leaving
    // null if both are missing. A toplist's fullUrl keeps the current site's scheme and host and
    // replaces the path with the headline url. Each toplist product uses the first media entry as
    // its image. Content categories carry only name and url, which is what the view model's
    // filtering compares.
    return ExpertProfile(
        name = name,
        avatarUrl = avatar,
        likes = likes ?: 0,
        bio = bio ?: "",
        priorities = priorities?.let { list ->
            list.mapNotNull { priority ->
                priority.toPriority()
            }
        } ?: emptyList(),
        categories = categories?.map { category ->
            ExpertContent.Category(
                name = category.name,
                url = category.url,
                fullUrl = category.fullUrl
            )
        } ?: emptyList(),
        socialMedia = socialMedia?.mapNotNull { medium ->
            medium?.let { toSocialMedia(it) }
        } ?: emptyList(),
        tests = this@toProfile.tests.map { test ->
            ExpertContent.Test(
                title = test.title,
                fullUrl = test.fullUrl,
                imageUrl = test.imageWithSize?.src ?: test.video?.thumbnail,
                grade = test.grade,
                date = test.date,
                category = ExpertContent.Category(
                    name = test.category.name, url = test.category.url
                )
            )
        },
        toplists = toplists.map { guide ->
            ExpertContent.Toplist(
                title = guide.title,
                fullUrl = Uri.parse(LocaleInfo.getSite().siteUrl)
                    .buildUpon()
                    .path(guide.headlineInfo.url)
                    .toString(),
                category = ExpertContent.Category(name = guide.category.name, url = guide.category.url),
                products = guide.pjProducts?.map { product ->
                    ExpertContent.Toplist.Product(imageUrl = product.media.first)
                }
            )
        },
        guides = guides.map { guide ->
            ExpertContent.Guide(
                title = guide.title,
                fullUrl = guide.fullUrl,
                category = ExpertContent.Category(name = guide.category.name, url = guide.category.url),
                imageUrl = guide.image?.src ?: guide.video?.thumbnail
            )
        }
    )
}


/**
 * UNKNOWN__ maps to null, so the mapNotNull in toProfile drops priorities this client does not
 * recognise.
 */
fun AdvizedExpertPriority.toPriority(): ExpertProfile.Priority? {
    return when (this) {
        AdvizedExpertPriority.DESIGN -> ExpertProfile.Priority.DESIGN
        AdvizedExpertPriority.BUDGET -> ExpertProfile.Priority.BUDGET
        AdvizedExpertPriority.QUALITY -> ExpertProfile.Priority.QUALITY
        AdvizedExpertPriority.FINESSE -> ExpertProfile.Priority.FINESSE
        AdvizedExpertPriority.ORIGINALITY -> ExpertProfile.Priority.ORIGINALITY
        AdvizedExpertPriority.FUNCTIONALITY -> ExpertProfile.Priority.FUNCTIONALITY
        AdvizedExpertPriority.TRENDY -> ExpertProfile.Priority.TRENDY
        AdvizedExpertPriority.BRAND -> ExpertProfile.Priority.BRAND
        AdvizedExpertPriority.INNOVATION -> ExpertProfile.Priority.INNOVATION
        AdvizedExpertPriority.UNKNOWN__ -> null
    }
}

/**
 * The type match is exact and case-sensitive; any other value, e.g. "YouTube" or "tiktok", becomes
 * a Website with the same link.
 */
fun toSocialMedia(medium: PjExpertProfileDetailsQuery.SocialMedium): ExpertProfile.SocialMedia {
    return when (medium.type) {
        "youtube" -> ExpertProfile.SocialMedia.YouTube(medium.link)
        "twitter" -> ExpertProfile.SocialMedia.Twitter(medium.link)
        "blog" -> ExpertProfile.SocialMedia.Blog(medium.link)
        "instagram" -> ExpertProfile.SocialMedia.Instagram(medium.link)
        "facebook" -> ExpertProfile.SocialMedia.Facebook(medium.link)
        else -> ExpertProfile.SocialMedia.Website(medium.link)
    }
}
