/*
 * Implements PreferencesRepo by tying each property to a fixed string key in Preferences, calling
 * contextProvider for a Context on every get and set instead of holding one. The class keeps no
 * state of its own, so each read goes straight back to Preferences and sees any change made
 * through the same key. Enum properties are stored as the constant's name and read back by
 * matching that name. The listRefId pair is stored as a JSON string through kotlinx.serialization.
 */
package se.weltania.pricespy.user

import android.content.Context
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import se.weltania.pricespy.core.favorites.FavoritesRepo
import se.weltania.pricespy.core.preferences.PreferencesRepo
import se.weltania.pricespy.core.preferences.ProductListType

class DefaultPreferencesRepo(
  private val contextProvider: () -> Context
) : PreferencesRepo {
  override var alertSorting: String?
    get() = Preferences.getString(contextProvider(), "alert_sorting", null)
    set(value) {
      Preferences.setString(contextProvider(), "alert_sorting", value)
    }

  override var defaultListId: String?
    get() = Preferences.getString(contextProvider(), "default_list_id", null)
    set(value) {
      Preferences.setString(contextProvider(), "default_list_id", value)
    }

  /**
   * The getter compares the stored text with each SortField name, so text that matches no constant
   * reads as null rather than throwing as valueOf would.
   */
  override var favoriteDetailSorting: FavoritesRepo.SortField?
    get() = Preferences.getString(contextProvider(), "favorite_detail_sorting", null)?.let { rawStr ->
      FavoritesRepo.SortField.values().firstOrNull { field -> field.name == rawStr }
    }
    set(value) {
      // Only the constant's name is written, so renaming a SortField constant makes previously
      // stored values read back as null.
      Preferences.setString(contextProvider(), "favorite_detail_sorting", value?.name)
    }

  override var favoriteSortingDirection: FavoritesRepo.SortDirection?
    get() = Preferences.getString(contextProvider(), "favorite_sorting_direction", null)?.let { rawStr ->
      FavoritesRepo.SortDirection.values().firstOrNull { direction -> direction.name == rawStr }
    }
    set(value) {
      // Stored and read back by name, just like favoriteDetailSorting, so unknown stored text also
      // reads as null.
      Preferences.setString(contextProvider(), "favorite_sorting_direction", value?.name)
    }

  override var hasUserMadeLocationPermissionChoice: Boolean
    get() = Preferences.getBoolean(contextProvider(), "has_user_made_location_permission_choice", false)
    set(value) {
      Preferences.setBoolean(contextProvider(), "has_user_made_location_permission_choice", value)
    }

  /**
   * The pair is kept as one JSON string under a single key rather than as two separate
   * preferences.
   */
  override var listRefId: Pair<String, Long>?
    get() = Preferences.getString(contextProvider(), "list_ref_id", null)?.let {
      // Malformed stored text makes decodeFromString throw a SerializationException, which is not
      // caught here and so reaches the caller of the getter.
      Json.decodeFromString<Pair<String, Long>?>(it)
    }
    set(value) {
      // A null value is passed to setString as null, while a non-null pair is encoded to JSON
      // first.
      Preferences.setString(
        contextProvider(),
        "list_ref_id",
        value?.let { Json.encodeToString(it) }
      )
    }

  /**
   * When nothing is stored under this key, the getter falls back to a new empty HashSet.
   */
  override var localAlertId: Set<String>
    get() = Preferences.getStringSet(contextProvider(), "get_all_alerts_id", HashSet())
    set(value) {
      Preferences.setStringSet(contextProvider(), "get_all_alerts_id", value)
    }

  override var localAlertProductIds: Set<String>
    get() = Preferences.getStringSet(contextProvider(), "get_all_alerts_product_id", HashSet())
    set(value) {
      Preferences.setStringSet(contextProvider(), "get_all_alerts_product_id", value)
    }

  /**
   * A missing key falls back to GALLERY's rawValue before ProductListType.from converts it, so an
   * unset preference reads as the gallery layout.
   */
  override var productsDisplayPreference: ProductListType
    get() = ProductListType.from(
      Preferences.getString(contextProvider(), "product_list_type", ProductListType.GALLERY.rawValue)
    )
    set(value) {
      Preferences.setString(contextProvider(), "product_list_type", value.rawValue)
    }

  override var shouldUseDefaultLocation: Boolean
    get() = Preferences.getBoolean(contextProvider(), "should_use_default_location", false)
    set(value) {
      Preferences.setBoolean(contextProvider(), "should_use_default_location", value)
    }

  /**
   * Defaults to true, so the disclaimer counts as shown until something explicitly sets false.
   */
  override var showPriceOptimisationDisclaimer: Boolean
    get() = Preferences.getBoolean(contextProvider(), "show_price_optimisation_disclaimer", true)
    set(value) {
      Preferences.setBoolean(contextProvider(), "show_price_optimisation_disclaimer", value)
    }

  /**
   * Also defaults to true, which keeps the onboarding enabled until it is turned off.
   */
  override var showPriceOptimisationShopsFlowOnboarding: Boolean
    get() = Preferences.getBoolean(contextProvider(), "show_price_optimisation_shops_flow_onboarding", true)
    set(value) {
      Preferences.setBoolean(contextProvider(), "show_price_optimisation_shops_flow_onboarding", value)
    }

  /**
   * The key has a double underscore and must match exactly, or earlier stored addresses read as
   * null.
   */
  override var storedEmail: String?
    get() = Preferences.getString(contextProvider(), "alerts__email_address", null)
    set(value) {
      Preferences.setString(contextProvider(), "alerts__email_address", value)
    }

  // 600 identifies the alerts endpoint
  override var userDefaultSortModeForAlertsEndpoint: String?
    get() = Preferences.getUserDefaultSortModeForEndpoint(contextProvider(), 600)
    set(value) {
      Preferences.setUserDefaultSortModeForEndpoint(contextProvider(), 600, value)
    }
}
