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

    public CategoryTabAdapter(FragmentManager fm, ArrayList<CategoryTab> items) {
        super(fm, items);
    }

    @Override
    public abstract Fragment createFragment(final CategoryTab item);

    public int getCurrentPosition() {
        return currentPosition;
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
