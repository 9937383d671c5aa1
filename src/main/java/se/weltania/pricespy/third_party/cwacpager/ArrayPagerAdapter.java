package se.weltania.pricespy.third_party.cwacpager;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import se.weltania.pricespy.model.CategoryTab;

/**
 * A ViewPager adapter over a changeable list of page descriptors (the category screen's tabs):
 * pages can be added, inserted and removed, and each page's fragment is found again by its
 * descriptor's tag.
 */
public abstract class ArrayPagerAdapter<T extends Fragment> extends FragmentPagerAdapter {
    private final FragmentManager fragmentManager;
    protected final ArrayList<CategoryTab> entries = new ArrayList<>();

    public ArrayPagerAdapter(FragmentManager fm, List<? extends CategoryTab> descriptors) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        fragmentManager = fm;
        if (descriptors != null) entries.addAll(descriptors);
    }

    protected abstract T createFragment(CategoryTab descriptor);

    @Override
    public Fragment getItem(int position) {
        return createFragment(entries.get(position));
    }

    @Override
    public int getCount() {
        return entries.size();
    }

    @Override
    public long getItemId(int position) {
        return entries.get(position).getFragmentTag().hashCode();
    }

    @Override
    public int getItemPosition(Object object) {
        if (object instanceof Fragment) {
            String tag = ((Fragment) object).getTag();
            for (int i = 0; i < entries.size(); i++) {
                if (tag != null && tag.endsWith(":" + getItemId(i))) return i;
            }
        }
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return entries.get(position).getTitle();
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
    }

    /** The page at the position, or null past the last page. */
    public CategoryTab getDescriptor(int position) {
        return position >= 0 && position < entries.size() ? entries.get(position) : null;
    }

    public int getPosition(PageDescriptor descriptor) {
        return entries.indexOf(descriptor);
    }

    /**
     * The fragment already made for the page, or null.
     */
    @SuppressWarnings("unchecked")
    public T getExistingFragment(int position) {
        for (Fragment f : fragmentManager.getFragments()) {
            String tag = f.getTag();
            if (tag != null && tag.endsWith(":" + getItemId(position))) return (T) f;
        }
        return null;
    }

    public void add(CategoryTab descriptor) {
        entries.add(descriptor);
        notifyDataSetChanged();
    }

    public void insert(CategoryTab descriptor, int position) {
        entries.add(position, descriptor);
        notifyDataSetChanged();
    }

    public void remove(int position) {
        entries.remove(position);
        notifyDataSetChanged();
    }

    /**
     * Removes the page at the position and every page after it, then adds the given pages (null
     * ones are skipped), e.g. to go one step deeper in a path of tabs.
     */
    public void removeAllFromWith(int position, CategoryTab... descriptors) {
        while (entries.size() > Math.max(position, 0)) {
            entries.remove(entries.size() - 1);
        }
        if (descriptors != null) {
            for (CategoryTab descriptor : descriptors) {
                if (descriptor != null) entries.add(descriptor);
            }
        }
        notifyDataSetChanged();
    }

    public void move(int oldPosition, int newPosition) {
        if (oldPosition == newPosition) return;
        entries.add(newPosition, entries.remove(oldPosition));
        notifyDataSetChanged();
    }
}
