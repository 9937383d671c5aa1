/*
 * Implements UserRepo by passing login state to AuthManager and alert and user data to UserData. A
 * Context from contextProvider is fetched only for the calls that take one.
 */
package se.weltania.pricespy.user

import android.content.Context
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import se.weltania.pricespy.auth.AuthManager
import se.weltania.pricespy.core.user.UserRepo

class DefaultUserRepo(
  private val contextProvider: () -> Context
) : UserRepo {
  override val hasAlerts: Boolean
    get() = UserData.hasAlerts()

  /**
   * Returns false whenever the user is logged out, without asking UserData, so locally stored
   * alerts count only while logged in.
   */
  override fun hasAlertForProductId(productId: Int): Boolean = AuthManager.isLoggedIn() && UserData.userProductAlert(productId) != null

  override fun isLoggedIn(): Boolean = AuthManager.isLoggedIn()

  override fun setLocalUserProductAlert(productId: Int, alertId: String) {
    UserData.setUserProductAlert(contextProvider(), productId, alertId)
  }

  override fun subscribeIsLoggedIn(): Flow<Boolean> = AuthManager.subscribeIsLoggedIn()

  /**
   * Emits 0 whenever UserData emits null, so subscribers see 0 instead of a null id.
   */
  override fun subscribeUserId(): Flow<Int> = UserData.subscribeToUserData(contextProvider()).map { it?.id ?: 0 }

  override fun unsetLocalUserProductAlert(productId: Int) {
    UserData.unsetUserProductAlert(contextProvider(), productId)
  }
}
