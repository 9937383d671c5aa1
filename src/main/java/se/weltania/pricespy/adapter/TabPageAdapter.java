/*
 * Fragment pager backed by a list of TabFragment records, each holding an id, title, fragment
 * class, arguments bundle and, once created, the fragment. getItem builds a tab's fragment lazily
 * and caches it on the record, instantiateItem records whichever fragment the base adapter
 * attaches, and the lookup methods map ids and classes to list indexes. The list must be set
 * before the pager asks for a count.
 */
package se.weltania.pricespy.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

import se.weltania.pricespy.fragment.FragmentBase;
import se.weltania.pricespy.interfaces.TabFragmentInterface;
import se.weltania.pricespy.model.TabFragment;

public class TabPageAdapter extends FragmentStatePagerAdapter implements TabFragmentInterface {

    public ArrayList<TabFragment> tabs;
    public Context context;


    /**
     * Constructor for TabPageAdapter
     * @param context
     * @param fm
     * @param tabs
     */
    public TabPageAdapter(Context context, FragmentManager fm, ArrayList<TabFragment> tabs) {
        super(fm);
        this.context = context;
        setTabs(tabs);
    }

    @Override
    public Fragment getItem(int position) {
        TabFragment tab = getTab(position);
        if (tab.fragment == null && tab.fragmentClass != null) {
            // Created by class name with the tab's bundle as arguments; a tab with neither a
            // fragment nor a class yields null.
            tab.fragment = (FragmentBase) Fragment.instantiate(context, tab.fragmentClass.getName(), tab.bundle);

        }
        return tab.fragment;
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return getTab(position).title;
    }


    @Override
    public TabFragment getTab(int index) {
        return tabs.get(index);
    }

    @Override
    public TabFragment getTabById(int id) {
        // An unknown id yields index -1, and tabs.get(-1) throws IndexOutOfBoundsException.
        return getTab(getTabIndexById(id));
    }


    /**
     * Get the index of the TabFragment with the id provided.
     *
     * @param id	The id of the fragment/tab you want to get the index of.
     * @return	The tab index of the fragment/tab with the id on the parameter, otherwise -1
     */
    @Override
    public int getTabIndexById(int id) {
        for (int i = 0; i < this.tabs.size(); i++) {
            TabFragment tab = getTab(i);
            if (tab.id == id) {
                return i;
            }
        }
        return -1;

    }

    @Override
    public int getIndex(Class fragmentClass) {
        int i = 0;
        for (TabFragment tab : this.tabs) {
            // Matches either the declared class or the runtime class of an already created
            // fragment; the first matching tab wins.
            if (tab.fragmentClass.equals(fragmentClass) || (tab.fragment != null && tab.fragment.getClass().equals(fragmentClass))) {
                return i;
            }
            i++;
        }
        return -1;
    }


    public void setTabs(ArrayList<TabFragment> tabs) {
        this.tabs = tabs;
    }


    @Override
    public TabFragment getTab(Class fragmentClass) {
        return getTab(getIndex(fragmentClass));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object ret = super.instantiateItem(container, position);
        // The base adapter can hand back a fragment that did not come from getItem; keeping it
        // when the tab has none makes later lookups see the page actually shown.
        if (getTab(position).fragment == null) {
            getTab(position).fragment = (FragmentBase) ret;
        }
        return ret;
    }

}
