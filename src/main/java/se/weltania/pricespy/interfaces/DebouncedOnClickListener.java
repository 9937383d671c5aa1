package se.weltania.pricespy.interfaces;

import android.os.SystemClock;
import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * A debounced {@link android.view.View.OnClickListener} that prevents rapid button clicks
 * by ignoring events happening withing a certain window.
 */
public abstract class DebouncedOnClickListener implements View.OnClickListener {

    public final long debounceMillis;
    /**
     * Weak keys, so a view dropped everywhere else is not kept alive by this map.
     */
    public Map<View, Long> lastClickTimes;

    /**
     * Instantiates a OnClickListener that won't react to clicks within <code>debounceMillis</code> milliseconds.
     * @param debounceMillis Discard clicks within this amount of milliseconds.
     */
    public DebouncedOnClickListener(long debounceMillis) {
        lastClickTimes = new WeakHashMap<>();
        this.debounceMillis = debounceMillis;
    }

    @Override
    public void onClick(final View v) {
        Long previousClickTimestamp = lastClickTimes.get(v);
        // Uptime is monotonic and unaffected by wall-clock changes.
        long currentTimestamp = SystemClock.uptimeMillis();

        // The time is stored even for ignored clicks. With 500 ms, clicks at 0, 300 and 900 fire
        // at 0 and 900 (900 - 300 = 600 > 500). A gap of exactly 500 is ignored.
        lastClickTimes.put(v, currentTimestamp);
        if(previousClickTimestamp == null || currentTimestamp - previousClickTimestamp > debounceMillis) {
            onDebouncedClick(v);
        }
    }

    public abstract void onDebouncedClick(View view);
}
