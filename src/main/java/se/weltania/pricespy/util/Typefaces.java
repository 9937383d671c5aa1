/*
 * Loads fonts from the assets fonts folder once per file name and keeps them in a shared,
 * synchronized cache keyed by that name, so every icon span reuses one Typeface.
 */
package se.weltania.pricespy.util;

import android.content.Context;
import android.graphics.Typeface;

import java.util.Hashtable;

public class Typefaces {

    public static final Hashtable<String, Typeface> cache = new Hashtable<>();

    public static Typeface get(Context c, String name) {
        synchronized (cache) {
            if (!cache.containsKey(name)) {
                Typeface t;
                try {
                    t = Typeface.createFromAsset(c.getAssets(), String.format("fonts/%s", name));
                } catch (Exception e) {
                    new StringBuilder().append("Could not get typeface '").append(name).append("' because ")
                            .append(e.getMessage());
                    // A failed load returns null and caches nothing, so the next call tries again.
                    return null;
                }
                cache.put(name, t);
            }
            return cache.get(name);
        }
    }

    public static Typeface getIconFont(Context c) {
        return get(c, "materialdesignicons.ttf");
    }
}
