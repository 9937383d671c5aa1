/*
 * Pairs each enum constant with the string key it carries in remoteKey.
 */
package se.weltania.pricespy.util

/**
 * In every entry, remoteKey is the constant's own name in lowercase, e.g. REVIEW_COUNT_MIN gives
 * "review_count_min".
 */
enum class RemoteConfigKeys(val remoteKey: String) {
    SOTY_PROMO_ENABLED("soty_promo_enabled"),
    MARKET_RUNS_SOTY("market_runs_soty"),
    SOTY_INFO_PATH("soty_info_path"),
    SOTY_MAIN_AWARD_IMAGE_PATH("soty_main_award_image_path"),
    // Review
    REVIEW_COUNT_MIN("review_count_min"),
    AVAILABLE_DC_CATEGORIES("available_dc_categories"),
    // Campaigns
    CAMPAIGNS_AND_THEMES_PATH("campaigns_and_themes_path"),
    // Expert
    MARKET_HAS_EXPERTS("market_has_experts");

}
