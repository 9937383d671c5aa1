/*
 * Builds tracking events for list rows that act as modules. Each event carries the category
 * "Module Action", the module name from the subclass and the given action, and is tagged with the
 * screen of the hosting activity. trackModuleAction sends the event at once, while the getters
 * return it for the caller to use.
 */
package se.weltania.pricespy.listrows;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import se.weltania.pricespy.activity.ActivityBase;
import se.weltania.pricespy.api.model.ItemBase;
import se.weltania.pricespy.recyclefragment.FragmentListBaseRecycle;
import se.weltania.pricespy.tracking.TrackerEvent;
import se.weltania.pricespy.tracking.TrackerScreen;
import se.weltania.pricespy.tracking.Tracking;

/**
 * A recycle row class that keeps basic tracking logic (for list rows that are modules)
 */
public abstract class ModuleBase<T extends RecyclerView.ViewHolder> extends RecycleRow<T> {
    public ModuleBase() {
    }

    /**
     * Get name of the module, used in tracking.
     */
    public abstract String getModuleName();

    /**
     * When the row's context is not an ActivityBase, an empty TrackerScreen is attached instead of
     * the activity's current screen.
     */
    public TrackerEvent getModuleActionEvent(String action) {
        TrackerScreen screen = ctx instanceof ActivityBase ? ((ActivityBase)ctx).getCurrentScreen() : new TrackerScreen();
        return new TrackerEvent("Module Action", getModuleName(), action, null, false, screen);
    }

    public void trackModuleAction(String action) {
        Tracking.trackEvent(getModuleActionEvent(action));
    }

    public ModuleBase(FragmentListBaseRecycle recyclerFragment, int indexPathRow, ItemBase item) {
        super(recyclerFragment, indexPathRow, item);
    }

    /**
     * Builds the same event as the one-argument form, but passes the index as the value string, so
     * index 3 gives "3"; the other form passes null.
     */
    public TrackerEvent getModuleActionEvent(String action, int index) {
        TrackerScreen screen = ctx instanceof ActivityBase ? ((ActivityBase)ctx).getCurrentScreen() : new TrackerScreen();
        return new TrackerEvent("Module Action", getModuleName(), action, String.valueOf(index), false, screen);
    }
}
