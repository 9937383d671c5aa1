/*
 * Resolves experiment and feature-flag values by name, preferring a debug override kept in memory
 * and otherwise asking a remote-config use case that is created on first use. Overrides are
 * written to memory and Preferences by setDebugOverride, and loadDebugSettings reads them back
 * from Preferences, but only for experiments registered in the init block. Typed getters compare
 * the resolved string with a fixed literal or parse it, so a missing value or a failed lookup
 * becomes null and ends in the false or default branch. getCustomDimensionsString joins the
 * registered experiments' user variants into one string.
 */
package se.weltania.pricespy.experiments

import android.content.Context
import android.net.Uri
import se.weltania.pricespy.core.experiment.FetchRemoteConfigUseCase
import se.weltania.pricespy.user.LocaleInfo
import se.weltania.pricespy.user.Preferences

/**
 * Class for managing experiments
 */
object ExperimentManager {

  /**
   * The factory instance is itself the initializer, so the use case is built on the first read of
   * remoteConfig and reused afterwards.
   */
  private val remoteConfigUseCase: Lazy<FetchRemoteConfigUseCase> = lazy(FetchRemoteConfigUseCaseFactory.instance)

  /**
   * Keyed by experiment name, with insertion order kept, which sets the order used by
   * getCustomDimensionsString.
   */
  private val experiments = mutableMapOf<String, Experiment>()
  /**
   * Keyed by the bare experiment name, while Preferences stores the same value under the prefixed
   * key from toOverrideKey.
   */
  private val overrides = mutableMapOf<String, String>()

  @get:JvmStatic
  val isLoginEnabled: Boolean
      get() = getExperimentValue("login_enabled") == "true"

  /**
   * The JvmName keeps this function from clashing on the JVM with the property getter of the same
   * name.
   */
  @JvmName("isLoginEnabledNow")
  fun isLoginEnabled(): Boolean = isLoginEnabled

  @get:JvmStatic
  val isNativeDailyDealsEnabled: Boolean
      get() = getExperimentValue("native_deals") == "visible"

  @get:JvmStatic
  val isObleraAuthEnabled: Boolean
      get() = getExperimentValue("oblera_auth_enabled") == "true"

  /** Whether the consent management platform decides on tracking consents. */
  val isCmpEnabled: Boolean
      get() = getExperimentValue("cmp_enabled") == "true"

  @JvmName("isCmpEnabledNow")
  fun isCmpEnabled(): Boolean = isCmpEnabled

  /** The shape of list adverts. */
  enum class AdFormat(val value: String) {
      BASELINE("baseline"),
      SQUARE("square"),
  }

  val adFormat: AdFormat
      get() = AdFormat.values().firstOrNull { it.value == getExperimentValue("ad_format") } ?: AdFormat.BASELINE

  @JvmName("adFormatNow")
  fun getAdFormat(): AdFormat = adFormat

  object Helpers {
      /** Whether categories may open as destination pages. */
      @JvmStatic
      fun isDestinationCategories(): Boolean = getExperimentValue("destination_categories") == "true"
  }

  internal val remoteConfig
      get() = remoteConfigUseCase.value

  /**
   * Only these three keys are registered, so only they are restored by loadDebugSettings and
   * reported by getCustomDimensionsString.
   */
  init {
      addExperiment("login_enabled", "Login enabled",
              Experiment.Variant("True", "true"),
              Experiment.Variant("False", "false")
      )
      addExperiment(
          "native_deals",
          "Native Daily Deals",
          Experiment.Variant("Baseline", "hidden"),
          Experiment.Variant("Visible", "visible")
      )
      addExperiment(
          "oblera_auth_enabled",
          "Oblera auth enabled",
          Experiment.Variant("True", "true"),
          Experiment.Variant("False", "false")
      )
  }

  @JvmStatic
  fun loadDebugSettings(ctx: Context?) {
      getAllExperiments().forEach {
          // Returns null when no override was saved for this experiment.
          val overrideValue = Preferences.getString(ctx, toOverrideKey(it.key), null)

          // A missing stored value leaves any existing in-memory override untouched and does not
          // clear it.
          overrideValue?.let { override -> overrides[it.key] = override }
      }
  }

  @JvmStatic
  fun getAllExperiments() = experiments.values

  val allExperiments: Collection<Experiment>
      /**
       * The JvmName avoids a JVM signature clash with getAllExperiments.
       */
      @JvmName("allExperimentsList") get() = getAllExperiments()

  @JvmStatic
  fun setDebugOverride(ctx: Context?, name: String, value: String?) {
      val key = toOverrideKey(name)
      // Both null and the literal string "null" clear the override from memory and from
      // Preferences.
      if (value != null && value != "null") {
          overrides[name] = value

          Preferences.setString(ctx, key, value)
      } else {
          overrides.remove(name)
          Preferences.remove(ctx, key)
      }
  }

  @JvmStatic
  fun getOverrideValue(name: String) = overrides[name]

  fun getExperimentValue(experimentName: String) = try {
      // An override wins over the remote value, and any exception, including one thrown while the
      // use case is being created, is printed and turned into null.
      getOverrideValue(experimentName) ?: remoteConfig.getRemoteValue(experimentName)
  } catch (e: Exception) {
      e.printStackTrace()
      null
  }

  private fun toOverrideKey(name: String) = "experiment_override_$name"

  private fun addExperiment(key: String, title: String, vararg values: Experiment.Variant) {
      experiments[key] = Experiment(key, title, *values)
  }

  fun isExpertsAvailable(): Boolean {
      return getExperimentValue("market_has_experts") == "true"
  }

  val sotyInfoUri: Uri?
      get() {
          // A missing path or site falls back to an empty string instead of making the whole URI
          // null.
          val path = getExperimentValue("soty_info_path") ?: ""
          return Uri.parse(LocaleInfo.getSite()?.siteUrl ?: "")?.buildUpon()
              ?.appendPath(path)
              ?.build()
      }

  val sotyMainAwardImageUri: Uri?
      get() {
          val path = getExperimentValue("soty_main_award_image_path") ?: ""
          return Uri.parse(LocaleInfo.getSite()?.imagesCdnBaseUrl ?: "")?.buildUpon()
              ?.appendPath(path)
              ?.build()
      }

  @JvmName("reviewCountMinNow")
  fun getReviewCountMin(): Int = reviewCountMin

  @JvmName("sotyInfoUriNow")
  fun getSotyInfoUri(): Uri? = sotyInfoUri

  @JvmName("sotyMainAwardImageUriNow")
  fun getSotyMainAwardImageUri(): Uri? = sotyMainAwardImageUri

  val reviewCountMin: Int
      get() {
          val value = getExperimentValue("review_count_min")?.toIntOrNull() ?: 0
          // For example, "12" gives 12, while "0", "-3", "abc" or a missing value all give 5.
          return if (value > 0) value else 5 // Default to 5
      }

  val campaignsAndThemesUri: Uri?
      get() {
          val path = getExperimentValue("campaigns_and_themes_path") ?: ""
          return Uri.parse(LocaleInfo.getSite()?.siteUrl ?: "")?.buildUpon()
              ?.appendPath(path)
              ?.build()
      }

  fun isSotyPromoEnabled(): Boolean {
      // Both flags must resolve to exactly "true".
      return getExperimentValue("soty_promo_enabled") == "true" &&
          getExperimentValue("market_runs_soty") == "true"
  }

  fun isNotificationCenterEnabled(): Boolean {
      return getExperimentValue("notification_center_enabled") == "true"
  }

  fun getCustomDimensionsString(): String {
      val list = ArrayList<String>()
      getAllExperiments().forEach {
          val value = it.userVariant

          // Experiments are skipped while MultiPassPopup.isMultipassVisible(null) is true, and
          // also when the user variant is null or empty.
          if (!MultiPassPopup.isMultipassVisible(null) && !value.isNullOrEmpty()) {
              // Entries look like "login_enabled-true" and are joined with "!", for example
              // "login_enabled-true!native_deals-visible".
              list.add(String.format("%s-%s", it.key, value))
          }
      }

      return list.joinToString("!")
  }

}
