/*
 * Provides one shared () -> Boolean instance that always returns false.
 */
package se.weltania.pricespy.view

object FalseProvider : () -> Boolean {
  override fun invoke(): Boolean = false
}
