package se.weltania.pricespy.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;

import se.weltania.pricespy.model.CategoryTab;
import se.weltania.pricespy.third_party.cwacpager.ArrayPagerAdapter;

public abstract class CategoryTabAdapter extends ArrayPagerAdapter<Fragment> {

    /**
     * Starts at 1 until the pager first reports a primary item. After that it holds the last
     * primary position.
     */
    public int currentPosition = 1;

    /**
     * Raised by invalidateAll; part of every page's id, so pages made before it are made anew.
     */
    private int generation = 0;

    public CategoryTabAdapter(FragmentManager fm, ArrayList<CategoryTab> items) {
        super(fm, items);
    }

    @Override
    public abstract Fragment createFragment(final CategoryTab item);

    public int getCurrentPosition() {
        return currentPosition;
    }

    /**
     * Replaces the pages with a copy of the given ones; the caller notifies the change.
     */
    public void setEntries(ArrayList<CategoryTab> tabs) {
        ArrayList<CategoryTab> copy = new ArrayList<>(tabs);
        entries.clear();
        entries.addAll(copy);
    }

    /**
     * True when a page has this id.
     */
    public boolean tabExist(int id) {
        for (CategoryTab tab : entries) {
            if (tab.isId(String.valueOf(id))) return true;
        }
        return false;
    }

    /**
     * Makes every page's fragment anew, so each page loads its content again.
     */
    public void invalidateAll() {
        generation++;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position) + ((long) generation << 32);
    }

    /**
     * Return the tab title.
     */
    @Override
    public CharSequence getPageTitle(int position) {
        return super.getPageTitle(position);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // Updated after the superclass call on every setPrimaryItem, so it follows each page
        // switch.
        currentPosition = position;
    }
}
