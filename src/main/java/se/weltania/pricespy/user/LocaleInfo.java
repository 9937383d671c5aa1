/*
 * Holds the app's chosen API site in a process-wide singleton and offers static helpers for
 * formatting dates, numbers and prices and for guessing the user's country. init builds the
 * instance from the forced locale stored under pref_api_forced in the default shared preferences,
 * unless a temporary site set through setTemporaryApi overrides it. flushApi and clear make a
 * later init rebuild it. The static temporaryApi and realApi outlive each instance, so an override
 * survives a rebuild. Price formatting picks its Site from a site code, then a currency code, then
 * the current site.
 */
package se.weltania.pricespy.user;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.LocaleList;
import android.telephony.TelephonyManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.preference.PreferenceManager;

import com.google.android.gms.maps.model.LatLng;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import kotlin.text.StringsKt;

import se.weltania.pricespy.Sites;
import se.weltania.pricespy.api.ApiSettings;
import se.weltania.pricespy.model.Site;
import se.weltania.pricespy.tracking.Tracking;
import se.weltania.pricespy.util.LocationUtils;
import se.weltania.pricespy.util.debug.PjCrashLog;

public class LocaleInfo {
	// Keys used for storing information in the shared preferences.
	public static final String pref_locale = "pref_locale";
	public static final String pref_api_forced = "pref_api_forced";

	/**
	 * The singleton. It is null until init runs and null again after clear, so get can return
	 * null; getApiSite checks for that, but getSite, setApiSite and isNonNordic dereference it
	 * directly.
	 */
	public static LocaleInfo instance;

	/**
	 * Site code in use. It stays null when the stored locale is "auto" or unknown, which makes
	 * init build a new instance on each later call until a site is set.
	 */
	public String apiSite;
	/**
	 * Set by flushApi. The next init then unsets trackers, drops the temporary site and rebuilds.
	 * A non-null setTemporaryApi call resets it to false.
	 */
	public boolean flushTempApi = false;
	/**
	 * Site code that overrides the stored locale while non-null. It is static so it survives clear
	 * and the rebuild that follows.
	 */
	public static String temporaryApi;
	/**
	 * The stored locale that the constructor replaced with temporaryApi.
	 */
	public static String realApi;

	/**
	 * Returns the singleton without creating it, so init must have run first.
	 */
	public static LocaleInfo get() {
		if (instance != null) {
			String site = instance.apiSite;
		}
		return instance;
	}

	/**
	 * Return the apiSite
	 *
	 * */
	public static String getApiSite() {
		if (get() == null) {
			return null;
		}
		return get().apiSite;
	}

	/**
	 * Return if apiSite is valid
	 * @param apiSite api site
	 * @return boolean
	 */
	public static boolean isValidSite(String apiSite) {
		if (apiSite == null) {
			return false;
		}
		// The code is lowercased before lookup, so "SE" is accepted when Sites holds "se".
		return Sites.contains(apiSite.toLowerCase());
	}

	/**
	 * Sets the selected api site and resets the trackers
	 * @param apiSite api site
	 */
	public static void setApiSite(String apiSite) {
		// Needs an existing instance, because get is dereferenced here without a null check.
		LocaleInfo.get().setSelectedApiSite(apiSite);
		Tracking.unsetAllTrackers();
	}

	public void setSelectedApiSite(String apiSite) {
		this.apiSite = apiSite;
	}

	/**
	 * Writes the forced site but leaves the current instance untouched; it takes effect when the
	 * constructor next runs. commit writes before returning, while apply writes in the background.
	 */
	public static void setApiLocale(final Context context, final String apiLocale, final boolean synchronous) {
		new StringBuilder().append("setApiLocale: ").append(apiLocale);
		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(LocaleInfo.pref_api_forced, apiLocale);
		if (synchronous) {
			editor.commit();
		} else {
			editor.apply();
		}
	}

	public static CharSequence getSiteName() {
		return getSite().siteName;
	}

	public static Site getSite() {
		return Sites.get(get().apiSite);
	}

	/**
	 * Rebuilds when there is no instance, when the instance has no site, or when flushApi marked
	 * it. On a flush, trackers are unset and the temporary site is cleared before the constructor
	 * runs, so the new instance reads only the stored locale.
	 */
	public static void init(Context context) {
		if (instance == null || instance.apiSite == null || instance.flushTempApi) {
			if (instance != null && instance.flushTempApi) {
				Tracking.unsetAllTrackers();
				setTemporaryApi(null);
			}
			new StringBuilder().append("new LocaleInfo(). ").append(instance).append(" flushTempAPi: ").append(instance != null ? Boolean.valueOf(instance.flushTempApi) : "").append(" temporaryApi: ").append(temporaryApi);
			instance = new LocaleInfo(context);
		}

		// Tags crash reports with the site, prefixed with "temp: " while an override is active.
		if (instance.apiSite != null) {
			if (getTemporaryApi() == null) {
				PjCrashLog.setCustomData("api", instance.apiSite);
			} else {
				PjCrashLog.setCustomData("api", "temp: " + instance.apiSite);
			}
		}
	}

	/**
	 * Retrieve Api site
	 * @param context App Context
	 * @return Api site
	 */
	public static String getApiLocale(Context context) {
		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

		// "auto" when no forced site has been stored.
		return prefs.getString(pref_api_forced, "auto");
	}

	/**
	 * The input is in seconds. It is multiplied in long arithmetic and formatted in the default
	 * time zone, so 0 gives "1970-01-01" only where that zone is UTC.
	 */
	public static String timestampToYmd(long timestamp) {
		// convert seconds to milliseconds
		Date date = new Date(timestamp * 1000);
		// the format of your date
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		return sdf.format(date);
	}

	/**
	 * The month is 1-based, because "MM" parses 1 as the first month. The default lenient parsing
	 * rolls a day past the month's end into the next month. A parse failure returns null.
	 */
	public static Date ymdToDate(int year, int month, int day) {
		String s = day + "/" + month + "/" + year;
		DateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
		Date date = null;
		try {
			date = formatter.parse(s);
		} catch (ParseException ignored) {
		}

		return date;
	}

	/**
	 * Returns an empty string when ymdToDate cannot build a date.
	 */
	public static String ymdToLocale(int year, int month, int day) {
		Date date = ymdToDate(year, month, day);
		if (date == null) {
			return "";
		}
		return dateToLocale(date);
	}

	public static String dateToIso8601(Date date) {
		// Formats in UTC and appends a literal Z, so the output does not depend on the device time
		// zone.
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault());
		f.setTimeZone(TimeZone.getTimeZone("UTC"));

		return f.format(date);
	}

	/**
	 * Uses the default time zone and locale.
	 */
	public static String dateToYmdHms(Date date) {
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		return f.format(date);
	}

	/**
	 * Format date to locale short format
	 * @param date date
	 * @return string formatted date
	 */
	public static String dateToLocale(Date date) {
		return DateFormat.getDateInstance(DateFormat.SHORT).format(date);
	}

	/**
	 *
	 * Format date to locale medium format
	 *
	 * @param date date
	 * @return string formatted date
	 */
	public static String dateToLocaleText(Date date) {
		return DateFormat.getDateInstance(DateFormat.MEDIUM).format(date);
	}

	public static String dateToLocaleWithoutYear(Date date) {
		// the format of your date
		SimpleDateFormat sdf = new SimpleDateFormat("MMM ''yy");
		return sdf.format(date);
	}

	/**
	 * Converts seconds to milliseconds before using the short locale date format.
	 */
	public static String unixToLocale(long unixTime) {
		// convert seconds to milliseconds
		Date date = new Date(unixTime * 1000);

		return dateToLocale(date);
	}

	/**
	 * Any exception, including having no current site, counts as inactive.
	 */
	public static boolean isModuleActive(int moduleId) {
		try{
			return getSite().isModuleActive(moduleId);
		}catch(Exception ex){
			return false;
		}
	}

	/**
	 * Needs an instance with a non-null apiSite. Only the four codes listed count as Nordic.
	 */
	public static boolean isNonNordic() {
		String site = LocaleInfo.get().apiSite;
		return !site.equals("se") && !site.equals("no") && !site.equals("fi") && !site.equals("dk");
	}

	/**
	 * Drops the singleton and resets ApiSettings. temporaryApi and realApi are kept, so the next
	 * init can apply the override again.
	 */
	public static void clear() {
		if (instance != null) {
			instance = null;
		}

		ApiSettings.reset();
	}

	/**
	 * Stored codes unknown to Sites fall back to "auto". With an override, if the stored code
	 * equals it, the override is redundant and cleared. Otherwise the stored code goes to realApi
	 * and the override is used. If the stored code is "auto", the override is written as the
	 * forced locale and cleared, which makes it permanent. Example: stored "auto" and temporary
	 * "no" give pref_api_forced "no", temporaryApi null and apiSite "no". Stored "se" and
	 * temporary "no" give realApi "se", apiSite "no", and the override stays.
	 */
	public LocaleInfo(Context context) {
		String countryCode = getApiLocale(context);

		if (!Sites.contains(countryCode)) {
			countryCode = "auto";
		}

		if (temporaryApi != null) {
			if (countryCode.equals(temporaryApi)) {
				setTemporaryApi(null);
			} else {
				boolean useTemp = !"auto".equals(countryCode);
				realApi = countryCode;
				countryCode = temporaryApi;
				new StringBuilder().append("countryCode: ").append(countryCode).append(". Use temporary Api: ").append(useTemp);
				if (!useTemp) {
					setApiLocale(context, countryCode, false);
					setTemporaryApi(null);
				}

			}
		}

		// "auto" leaves apiSite null, so init rebuilds again on its next call.
		if ("auto".equals(countryCode)) {
			return;
		}

		new StringBuilder().append("Use API: ").append(countryCode);

		apiSite = countryCode;
	}

	// Mark the singleton to be rebuilt on the next init.
	public static void flushApi() {
		if (instance != null) {
			instance.flushTempApi = true;
		}
		// ApiSettings is reset at once, while the instance itself is replaced only on the next
		// init.
		ApiSettings.reset();
	}

	/**
	 * Uses default-locale grouping. An IllegalArgumentException or NullPointerException gives an
	 * empty string.
	 */
	public static String numberFormat(final int value) {
		try {
			NumberFormat decimalFormat = NumberFormat.getNumberInstance();
			return decimalFormat.format(value);
		} catch (IllegalArgumentException | NullPointerException ignored) {
			return "";
		}
	}

	public static String numberFormat(final double value) {
		try {
			NumberFormat decimalFormat = NumberFormat.getNumberInstance();
			return decimalFormat.format(value);
		} catch (IllegalArgumentException | NullPointerException ignored) {
			return "";
		}
	}

	@NonNull
	public static String numberFormat(final double value, final int decimals) {
		// Only the minimum number of fraction digits is set, so 1.5 with 2 gives "1.50" in an
		// English locale, and longer fractions keep up to the formatter's default maximum.
		NumberFormat decimalFormat = NumberFormat.getNumberInstance();

		decimalFormat.setMinimumFractionDigits(decimals);
		try {
			return decimalFormat.format(value);
		} catch (IllegalArgumentException | NullPointerException ignored) {
			return "";
		}
	}

	@NonNull
	public static String numberFormat(final double value, final int minimumDecimals, final int maximumDecimals) {
		// Example: 1.23456 with minimum 0 and maximum 2 gives "1.23". Missing digits are padded
		// only up to the minimum.
		NumberFormat decimalFormat = NumberFormat.getNumberInstance();

		decimalFormat.setMinimumFractionDigits(minimumDecimals);
		decimalFormat.setMaximumFractionDigits(maximumDecimals);
		try {
			return decimalFormat.format(value);
		} catch (IllegalArgumentException | NullPointerException ignored) {
			return "";
		}
	}


	/**
	 * A non-null siteCode wins even when currencyCode is also given. A lookup that returns null
	 * falls back to the current site. The minimum and maximum fraction digits are both fixed to
	 * the currency's decimals, and the formatted number is placed into priceFormat. Example: with
	 * 0 decimals and a priceFormat of "%s kr", 12.5 rounds half-even to "12" and gives "12 kr". A
	 * null or non-numeric value, or having no current site, ends in the catch and returns "".
	 */
	public static String formatCurrency(@Nullable String siteCode, @Nullable String currencyCode, @Nullable final Object value) {
		String formattedCurrency;
		try {
			Site site = null;
			NumberFormat decimalFormat = NumberFormat.getNumberInstance();

			if (siteCode != null) {
				site = Sites.get(siteCode);
			} else if (currencyCode != null) {
				site = Sites.getForCurrency(currencyCode);
			}

			if (site == null) {
				site = getSite();
			}

			int decimals = site.currency.decimals;
			decimalFormat.setMaximumFractionDigits(decimals);
			decimalFormat.setMinimumFractionDigits(decimals);

			formattedCurrency = String.format(site.currency.priceFormat, decimalFormat.format(value));
		} catch (IllegalArgumentException | NullPointerException ignored) {
			return "";
		}

		return formattedCurrency;
	}

	/**
	 * The overloads without a site code format with the current site. The others pass their codes
	 * straight to formatCurrency.
	 */
	public static String currencyFormat(@Nullable final Float value) {
		return formatCurrency(null, null, value);
	}

	public static String currencyFormat(@Nullable final Double value) {
		return formatCurrency(null, null, value);
	}

	public static String currencyFormat(@Nullable final BigDecimal value) {
		return formatCurrency(null, null, value);
	}

	public static String currencyFormat(@Nullable final String siteCode, @Nullable final Float value) {
		return formatCurrency(siteCode, null, value);
	}

	public static String currencyFormat(@Nullable final String siteCode, @Nullable final BigDecimal value) {
		return formatCurrency(siteCode, null, value);
	}

	public static String currencyFormat(@Nullable final String siteCode, @Nullable final String currencyCode, @Nullable final BigDecimal value) {
		return formatCurrency(siteCode, currencyCode, value);
	}

	public static String currencyFormat(@Nullable final String siteCode, @Nullable final String currencyCode, @Nullable final Float value) {
		return formatCurrency(siteCode, currencyCode, value);
	}

	/**
	 * Uses pref_locale when it is not blank; otherwise uses the device's default language code.
	 */
	public static String getCurrentAppLanguage(Context context) {
		String sharedPrefsLanguage = PreferenceManager.getDefaultSharedPreferences(context)
				.getString(LocaleInfo.pref_locale, "");

		return StringsKt.isBlank(sharedPrefsLanguage) ? Locale.getDefault().getLanguage() : sharedPrefsLanguage;
	}

	/**
	 * Temporarily overrides the API site
	 */
	public static void setTemporaryApi(String temporaryApiToUse) {
		// Passing null only clears the static field; it does not touch the instance or a pending
		// flush. A non-null site cancels a pending flush. If it differs from the current site, it
		// is stored and clear drops the instance so that the next init uses it. If it equals the
		// current site, temporaryApi is left as it was. With no instance, it is simply stored.
		if ( temporaryApiToUse == null ) {
			temporaryApi = null;
			return;
		} else {
			if ( instance != null ) {
				instance.flushTempApi = false;
			}
		}

		if ( instance != null && !temporaryApiToUse.equals(instance.apiSite)) {
			temporaryApi = temporaryApiToUse;
			clear();
		} else if (instance == null) {
			temporaryApi = temporaryApiToUse;
		}
		Tracking.trackDebugEvent("api_temporary", (instance != null ? instance.apiSite : "") + " => " + temporaryApi, null);

	}

	public static String getTemporaryApi() {
		return temporaryApi;
	}

	public static boolean isTemporaryApi() {
		return temporaryApi != null;
	}

	/**
	 * Tries the SIM country first, then the network country, then a last-known position inside a
	 * site's countryBounds, then the first locale's country. Each candidate must be a known site.
	 * An exception in one step moves on to the next step, and "gb" is returned when none match.
	 */
	public static String getUserCountry(Context context) {
		try {
			final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			final String simCountry = tm.getSimCountryIso();
			// Only two-letter codes are accepted.
			if (simCountry != null && simCountry.length() == 2 && isValidSite(simCountry)) { // SIM country code is available
				new StringBuilder().append("sim is: ").append(simCountry);
				return simCountry.toLowerCase();
			} else if (tm.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) { // network country is skipped on CDMA phones
				String networkCountry = tm.getNetworkCountryIso();
				if (networkCountry != null && networkCountry.length() == 2 && isValidSite(networkCountry)) { // network country code is available
					new StringBuilder().append("simNetworkCountry is: ").append(networkCountry);
					return networkCountry.toLowerCase();
				}
			}
		} catch (Exception ignored) {
		}

		try {
			LatLng deviceLocation = LocationUtils.getLastKnownPosition(context);
			if (deviceLocation != null) {
				// Entries are checked in the map's iteration order and the first site whose bounds
				// contain the position wins, so overlapping bounds resolve by that order.
				Iterator iterator = Sites.getAll().entrySet().iterator();

				while (iterator.hasNext()) {
					Map.Entry pair = (Map.Entry)iterator.next();
					String siteCode = (String)pair.getKey();
					Site site = (Site)pair.getValue();
					new StringBuilder().append("loop ").append(siteCode).append(" : ").append(site.countryBounds);

					if (site.countryBounds != null && site.countryBounds.contains(deviceLocation)) {
						new StringBuilder().append(siteCode).append(" countryBounds include ").append(site.countryBounds.contains(deviceLocation));

						return siteCode;
					}
				}
			}
		} catch (Exception ignored) {
		}

		try {
			String countryCodeValue = LocaleList.getDefault().get(0).getCountry();
			if (countryCodeValue != null && isValidSite(countryCodeValue)) { // locale country code is a known site
				new StringBuilder().append("locale.getCountry() is: ").append(countryCodeValue);
				return countryCodeValue.toLowerCase();
			}
		} catch (Exception ignored) {
		}

		return "gb";
	}
}
