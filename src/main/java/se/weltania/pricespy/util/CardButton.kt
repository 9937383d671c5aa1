/*
 * A fixed set of four button kinds that callers can branch on exhaustively.
 */
package se.weltania.pricespy.util

enum class CardButton {
    Clickout,
    Directions,
    Locate,
    Store
}
