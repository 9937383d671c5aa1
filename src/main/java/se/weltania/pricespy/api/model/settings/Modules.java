/*
 * Holds the per-module settings that Gson fills from the settings response: ads, campaigns, info
 * pages, onboarding, trackers and several on/off switches. Most nested maps start empty through
 * field initializers, so a module that is present but lacks a key yields an empty map rather than
 * null, while a module missing as a whole stays null. Ads does the most work: it reads string
 * settings with fallbacks, merges its main placement with the additional ones into a cached list,
 * and Placement turns loosely typed position data into a list of row indexes through a chain of
 * defaults.
 */
package se.weltania.pricespy.api.model.settings;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import se.weltania.pricespy.ad.AppNexusPlacements;
import se.weltania.pricespy.api.ApiSettings;
import se.weltania.pricespy.util.Navigation;

public class Modules {
	@SerializedName("ads")
	public Ads ads;

	@SerializedName("ads_b")
	public Ads adsB;

	@SerializedName("rate_me")
	public RateMe rateMe;

	@SerializedName("news")
	public News news;

	@SerializedName("campaigns")
	public Campaigns campaigns;

	@SerializedName("info")
	public Info info;

	@SerializedName("onboarding")
	public Onboarding onboarding;

	@SerializedName("price_error_reporting")
	public PriceErrorReporting priceErrorReporting;

	@SerializedName("policy_terms")
	public PolicyTerms policyTerms;

	/**
	 * Keyed by tracker name; stays an empty map when the key is absent from the response.
	 */
	@SerializedName("trackers")
	public HashMap<String, Tracker> trackers = new HashMap<>();

	@SerializedName("prices_junk_disabled")
	public String[] pricesJunkDisabled;

	@Override
	public String toString() {
		// Reports only whether ads and campaigns were received, e.g. ads: true, campaigns: false.
		return "ads: " + (ads != null) + ", campaigns: " + (campaigns != null);
	}

	/**
	 * Holds the ad configuration: settings holds the main placement and its size as strings,
	 * appSettings and tabletSettings hold flags and values read through the helpers below, and
	 * placements holds position rules by key.
	 */
	public static class Ads {
		/**
		 * These are the fallbacks the size getters use when a setting is missing or is not an
		 * integer.
		 */
		public static int DEFAULT_PRELOAD_DISTANCE = 160;
		public static int DEFAULT_PLACEMENT_WIDTH = 320;
		public static int DEFAULT_PLACEMENT_HEIGHT = 160;

		@SerializedName("settings")
		public HashMap<String, String> settings = new HashMap<>();

		@SerializedName("app_settings")
		public HashMap<String, String> appSettings = new HashMap<>();

		@SerializedName("tablet_settings")
		public HashMap<String, String> tabletSettings = new HashMap<>();

		@SerializedName("keyvalues")
		public HashMap<String, String> keyValues = new HashMap<>();

		@SerializedName("placements")
		public HashMap<String, Placement> placements = new HashMap<>();

		@SerializedName("additional_placements")
		public AdditionalPlacement[] additionalPlacements;

		/**
		 * Has no SerializedName, so Gson maps it from a key spelled exactly network.
		 */
		public String network;

		public static class AdditionalPlacement {
			@SerializedName("placement")
			public String placement;

			/**
			 * The placement type, "dynamic" for a dynamic placement
			 */
			@SerializedName("placement_type")
			public String placementType;

			/**
			 * The width of the placement
			 */
			@SerializedName("placement_width")
			public int placementWidth;

			/**
			 * The height of the placement
			 */
			@SerializedName("placement_height")
			public int placementHeight;

			/**
			 * Distance between ads
			 */
			@SerializedName("placement_distance_between")
			public int placementDistanceBetween;

			/**
			 * Distance increment between ads
			 */
			@SerializedName("placement_distance_increment")
			public int placementDistanceIncrement;

			@SerializedName("placements")
			public HashMap<String, Placement> placements = new HashMap<>();

			public Placement activePlacement;

			/**
			 * Uses a case-sensitive match; a missing type gives false, as it does for the main
			 * placement built in getAllPlacements.
			 */
			public boolean isDynamic() {
				return "dynamic".equals(this.placementType);
			}
		}

		public static class Placement {
			public static String IGNORE_IF_POSITION_EXCEEDS_ITEM_COUNT = "ignore_if_position_exceeds_items_count";

			@SerializedName("options")
			public HashMap<String, Object> options = new HashMap<>();

			@SerializedName("positions")
			public HashMap<String, Object> positions = new HashMap<>();

			/**
			 * Resolves the ad row positions for one orientation key and returns them with a flag
			 * that is true only when that key had no entry. The order tried is the orientation's
			 * own value, then options default_positions, then options default_position, then
			 * global_default_position from appSettings, and finally 0. Lists found before the
			 * global fallback are multiplied for tablets; the global or zero fallback is returned
			 * unscaled.
			 */
			public Pair<List<Integer>, Boolean> getPlacementPosition(String orientation) {

				List<Integer> positionList;
				boolean fromDefault = false;

				// With Gson's default handling, JSON numbers arrive in this map as Double and
				// arrays as ArrayList of Double.
				Object pos = this.positions.get(orientation);

				// If value is a number, use it
				if (pos instanceof Integer) {
					positionList = new ArrayList<>();
					positionList.add( (Integer) pos);
					fromDefault = false;
				} else if (this.positions.get(orientation) instanceof Double) {
					positionList = new ArrayList<>();
					Double doublePos = (Double) this.positions.get(orientation);
					positionList.add(doublePos.intValue());

				} else {
					// If it's an array, use it
					ArrayList positions = (ArrayList) this.positions.get(orientation);

					// Use default if we have no values
					if (positions == null) {
						// Only this branch marks the result as coming from defaults, even when
						// default_positions later supplies the list.
						fromDefault = true;
						positionList = null;
					} else {
						positionList = new ArrayList<>();
						for (int i = 0; i < positions.size(); i++) {
							positionList.add(((Double) positions.get(i)).intValue());
						}
					}
				}

				if (positionList == null) {
					Object defOpt = this.options.get("default_positions");

					if (defOpt != null) {
						ArrayList tempArrayList = (ArrayList) defOpt;

						positionList = new ArrayList<>();
						for (int i = 0; i < tempArrayList.size(); i++) {
							positionList.add(((Double) tempArrayList.get(i)).intValue());
						}
					}
				}

				if (positionList == null) {
					// Tried only when default_positions is absent; a single number such as 5.0
					// becomes the list [5].
					Object defOpt = this.options.get("default_position");
					if (defOpt != null) {
						int position;
						position = ((Double) defOpt).intValue();

						positionList = new ArrayList<>();
						positionList.add(position);
					}
				}

				// As a last resort, appSettings global_default_position is parsed as an integer,
				// or 0 is used when it is empty; this list is never tablet-scaled.
				if (positionList == null) {
					String defPosStr = null;
					try {
						// Any failure reaching the ad module leaves defPosStr null, which selects
						// position 0.
						defPosStr = ApiSettings.getAdModule().appSettings.get("global_default_position");
					} catch (Exception e) {}

					int position;
					if (TextUtils.isEmpty(defPosStr)) {
						position = 0;
					} else {
						position = Integer.valueOf(defPosStr);
					}

					positionList = new ArrayList<>();
					positionList.add(position);
				} else if (AppNexusPlacements.isTabletMode() && !positionList.isEmpty()) {
					float tabletPositionMultiplier = 1.0f;
					try {
						// The multiplier comes from tabletSettings position_multiplier and is 1.75
						// when unset; a value that fails to parse keeps 1.0.
						String posSettingS = ApiSettings.getAdModule().getTabletSetting("position_multiplier", String.valueOf(1.75f));
						tabletPositionMultiplier = Float.valueOf(posSettingS);
					} catch (Exception e) {

					}

					List<Integer> extendedPositionList = new ArrayList<>();

					for (int i = 0; i < positionList.size(); i++) {
						int basePos = positionList.get(i);
						// Scaled positions are truncated: base 4 at 1.75 gives 7, and base 3 gives
						// 5.25 and so 5.
						int finalPos = (int) ((float) basePos * tabletPositionMultiplier);
						extendedPositionList.add(finalPos);
					}

					return new Pair(extendedPositionList, fromDefault);
				}

				return new Pair(positionList, fromDefault);
			}
		}

		/**
		 * Checks whether a tablet setting is enabled
		 *
		 * @param setting the setting to check
		 * @param def the value returned when the setting is missing
		 * @return true if the setting is "1" or "true"
		 */
		public boolean isTabletSettingEnabled(String setting, boolean def) {
			if (this.tabletSettings != null && this.tabletSettings.containsKey(setting)) {
				String settingValue = this.tabletSettings.get(setting);
				// Only the exact strings 1 and true count; TRUE, yes or a null value give false
				// even though the key exists.
				return ("1".equals(settingValue) || "true".equals(settingValue));
			}
			return def;
		}

		/**
		 * Applies the same rules as isTabletSettingEnabled to appSettings.
		 */
		public boolean isAppSettingEnabled(String setting, boolean def) {
			if (this.appSettings != null && this.appSettings.containsKey(setting)) {
				String settingValue = this.appSettings.get(setting);
				return ("1".equals(settingValue) || "true".equals(settingValue));
			}
			return def;
		}

		public boolean isTabletSettingEnabled(String setting) {
			return isTabletSettingEnabled(setting, false);
		}

		public boolean isAppSettingEnabled(String setting) {
			return isAppSettingEnabled(setting, false);
		}

		public boolean isTabletSettingSet(String setting) {
			return tabletSettings != null && tabletSettings.containsKey(setting);
		}

		public boolean isAppSettingSet(String setting) {
			return appSettings != null && appSettings.containsKey(setting);
		}

		/**
		 * Returns the stored value whenever the key exists, even a null one, and returns def only
		 * when the key is absent.
		 */
		public String getTabletSetting(String setting, String def) {
			if (isTabletSettingSet(setting)) {
				new StringBuilder().append(setting).append(" = ").append(tabletSettings.get(setting));
				return tabletSettings.get(setting);
			} else {
				new StringBuilder().append(setting).append(" DEFAULT ").append(def);
				return def;
			}
		}

		public String getAppSetting(String setting, String def) {
			if (isAppSettingSet(setting)) {
				return appSettings.get(setting);
			} else {
				return def;
			}
		}

		/**
		 * Reads settings placement_height, so "250" gives 250, while a missing or non-integer
		 * value such as "abc" gives 160.
		 */
		public int getPlacementHeight() {
			try {
				if (this.settings != null && this.settings.containsKey("placement_height")) {
					return Integer.valueOf(this.settings.get("placement_height"));
				}
			} catch (Exception e) {
			}
			return DEFAULT_PLACEMENT_HEIGHT;
		}

		public int getPlacementWidth() {
			try {
				if (this.settings != null && this.settings.containsKey("placement_width")) {
					return Integer.valueOf(this.settings.get("placement_width"));
				}
			} catch (Exception e) {
			}
			return DEFAULT_PLACEMENT_WIDTH;
		}

		/**
		 * Filled on the first getAllPlacements call and reused afterwards, so later changes to
		 * settings or additionalPlacements are not reflected.
		 */
		private ArrayList<AdditionalPlacement> allPlacementCache = null;

		/**
		 * Builds the main placement from settings first when settings has a placement key, then
		 * appends each additional placement in array order; with neither present the result is an
		 * empty list.
		 */
		public ArrayList<AdditionalPlacement> getAllPlacements() {
			if (allPlacementCache == null) {
				ArrayList<AdditionalPlacement> allAdditionalPlacements = new ArrayList<>();

				if (this.settings != null && this.settings.containsKey("placement")) {
					Ads.AdditionalPlacement defAdditionalPlacement = new Ads.AdditionalPlacement();
					defAdditionalPlacement.placement = this.settings.get("placement");
					defAdditionalPlacement.placementHeight = getPlacementHeight();
					defAdditionalPlacement.placementWidth = getPlacementWidth();
					if (this.placements != null) {
						// HashMap.clone copies the map shallowly, so both maps share the same
						// Placement objects.
						defAdditionalPlacement.placements = (HashMap<String, Placement>) this.placements.clone();
					}
					allAdditionalPlacements.add(defAdditionalPlacement);
				}

				if (this.additionalPlacements != null && this.additionalPlacements.length > 0) {
					for (AdditionalPlacement additionalPlacement : this.additionalPlacements) {
						allAdditionalPlacements.add(additionalPlacement);
					}
				}
				allPlacementCache = allAdditionalPlacements;
			}
			return allPlacementCache;
		}

		public HashMap<String, Placement> getPlacements() {
			return placements;
		}
	}

	/**
	 * These defaults apply when the response omits a field: enabled is true, minVersion is 0 and
	 * data is empty.
	 */
	public static class Tracker {
		@SerializedName("enabled")
		public boolean enabled = true;

		@SerializedName("min_version")
		public int minVersion = 0;

		@SerializedName("data")
		public HashMap<String, String> data = new HashMap<>();
	}

	public static class PriceErrorReporting {
		@SerializedName("active")
		public boolean active;
	}

	public static class PolicyTerms {
		@SerializedName("active")
		public boolean active;
	}

	public static class News {
		@SerializedName("active")
		public boolean active;
	}

	public static class RateMe {
		/**
		 * Read from the events key despite the field name; maps each key to an integer.
		 */
		@SerializedName("events")
		public HashMap<String, Integer> placements = new HashMap<>();

		@SerializedName("ask_score")
		public int askScore;
	}

	public static class Campaigns {
		public static class PlacementList {
			public static class Placement {
				@SerializedName("item_limit")
				public Integer itemLimit;

				@SerializedName("default_position")
				public Integer defaultPosition;

				@SerializedName("default_enabled")
				public Boolean defaultEnabled;

				@SerializedName("positions")
				public HashMap<String, Integer> positions = new HashMap<>();

				@SerializedName("disabled_positions")
				public HashMap<String, Boolean> disabledPositions = new HashMap<>();
			}

			@SerializedName("category_list")
			public Placement categoryList;

			@SerializedName("price_list")
			public Placement priceList;

			@SerializedName("product_list")
			public Placement productList;
		}

		/**
		 * Primitive, so a missing value reads as 0, unlike globalDefaultEnabled, which stays null.
		 */
		@SerializedName("global_default_position")
		public int globalDefaultPosition;

		@SerializedName("global_default_enabled")
		public Boolean globalDefaultEnabled;

		@SerializedName("placements")
		public PlacementList placement = new PlacementList();

		@SerializedName("product_deal_check_enabled")
		public boolean productDealCheckEnabled = false;

		@SerializedName("use_user_default_browser")
		public boolean useUserDefaultBrowser = false;

		/**
		 * Returns a Campaigns carrying only its field defaults: an empty placement list, both
		 * flags false and globalDefaultPosition 0.
		 */
		public static Campaigns getDebug() {
			Campaigns debugCampaign = new Campaigns();
			PlacementList placementList = new PlacementList();

			return debugCampaign;
		}
	}

	public static class Info {
		public static class Placement {
			@SerializedName("visible")
			public boolean visible = false;

			@SerializedName("index")
			public int index = 0;

			@SerializedName("about_id")
			public int aboutId = 0;

			/**
			 * Passes aboutId as the page argument to Navigation.buildActivityUri only when it is
			 * positive; otherwise it passes null.
			 */
			public Uri getActivityUri() {
				return Navigation.buildActivityUri("info_pages", hasAboutPage() ? String.valueOf(aboutId) : null);
			}

			public boolean hasAboutPage() {
				return aboutId > 0;
			}
		}

		@SerializedName("placements")
		public HashMap<String, Placement> placements = new HashMap<>();

		@SerializedName("enabled")
		public boolean enabled = false;
	}

	public static class Onboarding {
		@SerializedName("active")
		public boolean active = true;
	}
}
