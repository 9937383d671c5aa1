package se.weltania.pricespy.core.notificationcenter.model

/**
 * A message of the notification centre. [created] is in milliseconds since the epoch; [url] is
 * the link the card opens, with [extras] handed on to it.
 */
data class ContentCard(
    val id: String,
    val imageUrl: String?,
    val title: String = "",
    val description: String? = null,
    val created: Long,
    val viewed: Boolean,
    val pinned: Boolean,
    val url: String?,
    val extras: Map<String, String>,
)
