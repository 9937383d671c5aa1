/*
 * Maps four Braze card subtypes to ContentCard and returns null for any other type, which
 * BrazeCardsRepo drops before emitting. Each branch copies id, viewed, pinned, url and extras, and
 * multiplies created by 1000, so a created value of 5 becomes 5000. The branches differ in which
 * image and text fields they fill.
 */
@file:JvmName("BrazeCardsRepoKt")

package se.weltania.pricespy.notification_center

import com.braze.models.cards.CaptionedImageCard
import com.braze.models.cards.Card
import com.braze.models.cards.ImageOnlyCard
import com.braze.models.cards.ShortNewsCard
import com.braze.models.cards.TextAnnouncementCard

import se.weltania.pricespy.core.notificationcenter.model.ContentCard

fun Card.toContentCard(): ContentCard? {
    val card = this
    return when (card) {
        is ShortNewsCard -> {
            // A null title becomes an empty string here and for text announcements, while
            // captioned image cards pass their title through unchanged.
            ContentCard(
                card.id,
                card.imageUrl,
                card.title.orEmpty(),
                card.description,
                card.created * 1000,
                card.viewed,
                card.isPinned,
                card.url,
                card.extras
            )
        }

        is CaptionedImageCard -> ContentCard(
            card.id,
            card.imageUrl,
            card.title,
            card.description,
            card.created * 1000,
            card.viewed,
            card.isPinned,
            card.url,
            card.extras
        )

        is ImageOnlyCard -> ContentCard(
            card.id,
            card.imageUrl,
            created = card.created * 1000,
            viewed = card.viewed,
            pinned = card.isPinned,
            url = card.url,
            extras = card.extras
        )

        is TextAnnouncementCard -> ContentCard(
            card.id,
            null,
            card.title.orEmpty(),
            card.description,
            card.created * 1000,
            card.viewed,
            card.isPinned,
            card.url,
            card.extras
        )

        else -> null
    }
}
