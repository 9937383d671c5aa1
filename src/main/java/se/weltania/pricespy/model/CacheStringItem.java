/*
 * Wraps one cached string with its key and expiry time and passes it to PreferencesCache to store
 * or remove. Reads return the string only while the expiry has not passed.
 */
package se.weltania.pricespy.model;

import android.content.Context;

import se.weltania.pricespy.user.PreferencesCache;
import se.weltania.pricespy.util.UIUtils;

public class CacheStringItem {
	
	public String cacheKey;
	public String cachedObject;
	public int expireTimestamp;
	
	public CacheStringItem(String key, int expire, String object) {
		
		// A non-negative value below the current timestamp is treated as a duration and added to
		// now, so 60 becomes now plus 60. Larger values are kept as absolute timestamps.
		if (expire < UIUtils.getCurrentTimestamp() && expire > -1) {
			expire = UIUtils.getCurrentTimestamp() + expire;
		}
		
		this.cacheKey = key;
		this.expireTimestamp = expire;
		this.cachedObject = object;
	}
	
	public void delete(Context context) {
		PreferencesCache.remove(context, cacheKey);
	}
	
	public String getValue() {
		return isValid() ? cachedObject : null;
	}
	
	public boolean isValid() {
		// Expiry is inclusive: an item whose timestamp equals now still counts as valid.
		return expireTimestamp >= UIUtils.getCurrentTimestamp() && cachedObject != null;
	}
	
	public void set(Context context) {
		PreferencesCache.set(context, cacheKey, cachedObject, expireTimestamp);
	}
	
	@Override
	public String toString() {
		return "CacheStringItem{" +
			"key='" + cacheKey + '\'' +
			", expireTimestamp=" + expireTimestamp +
			", object='" + cachedObject + '\'' +
			'}';
	}
}
