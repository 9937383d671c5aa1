/*
 * The analytics event for turning a notification setting on or off. It sends the setting's raw
 * name and the new state.
 */
package se.weltania.pricespy.core.analytics.data

/**
 * The user switched a notification setting on or off.
 */
data class SettingSelectData(val type: Type, val enabled: Boolean) : EventData {
    enum class Type(val raw: String) {
        PRICE_ALERTS("price_alerts"),
        ACCOUNT("account"),
        RECOMMENDATION("recommendation"),
        NEWS("news"),
    }

    override val eventName = "setting_select"
    /**
     * "enabled" holds a Boolean, which Analytics.toBundle sends as the text "true" or "false".
     */
    override val parameters: Map<String, Any?> = mapOf("setting" to type.raw, "enabled" to enabled)
}
