/*
 * Events made of a name only, each a singleton object. Because parameters is null,
 * Analytics.logEvent passes Firebase an empty bundle for each of them. An event that needs
 * parameters has to become a data class, as ClickBounceData is, and cannot stay an object here.
 */
package se.weltania.pricespy.core.analytics.data

/*
 * Events that carry no parameters.
 */

object AdClickData : EventData {
    /**
     * Every object in this file pairs an event name with null parameters in the same way.
     */
    override val eventName = "ad_click"
    override val parameters: Map<String, Any?>? = null
}

object AlertCreatedData : EventData {
    override val eventName = "alert_create"
    override val parameters: Map<String, Any?>? = null
}

object AlertRemovedData : EventData {
    override val eventName = "alert_remove"
    override val parameters: Map<String, Any?>? = null
}

/**
 * The list events use the "list_" prefix, and the alert events above use "alert_".
 */
object ListCreated : EventData {
    override val eventName = "list_create"
    override val parameters: Map<String, Any?>? = null
}

object ListItemAdded : EventData {
    override val eventName = "list_item_add"
    override val parameters: Map<String, Any?>? = null
}

object ListItemRemoved : EventData {
    override val eventName = "list_item_remove"
    override val parameters: Map<String, Any?>? = null
}

object LoginData : EventData {
    override val eventName = "login"
    override val parameters: Map<String, Any?>? = null
}

object LogoutData : EventData {
    override val eventName = "logout"
    override val parameters: Map<String, Any?>? = null
}
