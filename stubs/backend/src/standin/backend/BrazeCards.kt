// Stand-in for Braze's content-card servers: hands the data file's cards to the served Braze SDK, as a sync from its servers would.
package standin.backend

import android.content.Context
import com.braze.BrazeInternal
import com.braze.enums.CardKey
import java.time.Instant
import org.json.JSONObject

/**
 * Puts the data file's content cards into the Braze SDK's card storage of [userId] (null: the
 * current user); the SDK then hands them to its content-card subscribers, as after a sync.
 */
fun BackendStandIn.sendContentCards(context: Context, userId: String? = null) {
    data.catalogue.contentCards.forEach { card ->
        BrazeInternal.addSerializedContentCardToStorage(context, card.toBrazeJson(data).toString(), userId)
    }
}

private fun ContentCardSeed.toBrazeJson(data: BackendData): JSONObject {
    val (title, description, url, image) = when (type) {
        "captioned_image" -> listOf(CardKey.CAPTIONED_IMAGE_TITLE, CardKey.CAPTIONED_IMAGE_DESCRIPTION, CardKey.CAPTIONED_IMAGE_URL, CardKey.CAPTIONED_IMAGE_IMAGE)
        "short_news" -> listOf(CardKey.SHORT_NEWS_TITLE, CardKey.SHORT_NEWS_DESCRIPTION, CardKey.SHORT_NEWS_URL, CardKey.SHORT_NEWS_IMAGE)
        else -> listOf(CardKey.TEXT_ANNOUNCEMENT_TITLE, CardKey.TEXT_ANNOUNCEMENT_DESCRIPTION, CardKey.TEXT_ANNOUNCEMENT_URL, null)
    }
    return JSONObject()
        .put(CardKey.ID.contentCardsKey, id)
        .put(CardKey.TYPE.contentCardsKey, type)
        .put(CardKey.CREATED.contentCardsKey, Instant.parse(createdAt).epochSecond)
        .put(CardKey.EXPIRES_AT.contentCardsKey, -1L)
        .put(CardKey.VIEWED.contentCardsKey, false)
        .put(CardKey.PINNED.contentCardsKey, pinned)
        .put(CardKey.DISMISSIBLE.contentCardsKey, true)
        .put(CardKey.EXTRAS.contentCardsKey, JSONObject())
        .put(title!!.contentCardsKey, this.title)
        .put(description!!.contentCardsKey, this.description)
        .put(url!!.contentCardsKey, this.url)
        .apply { if (image != null && this@toBrazeJson.image != null) put(image.contentCardsKey, data.image(this@toBrazeJson.image)) }
}
