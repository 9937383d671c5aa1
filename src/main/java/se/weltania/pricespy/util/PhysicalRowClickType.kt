package se.weltania.pricespy.util

/**
 * States what click type that was registered on a physical row
 */
enum class PhysicalRowClickType {
    NAVIGATION_BUTTON,
    CALL,
    MAIL,
    STORE_LOGO,
    ROW
}
