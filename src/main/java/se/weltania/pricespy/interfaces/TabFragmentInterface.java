/*
 * Lookup contract for tab fragments, by fragment class, by position or by id, plus the reverse
 * mapping from a class or an id to a position.
 */
package se.weltania.pricespy.interfaces;

import se.weltania.pricespy.model.TabFragment;

public interface TabFragmentInterface {

    public TabFragment getTab(Class clazz);

    public TabFragment getTab(int index);

    public TabFragment getTabById(int id);

    public int getIndex(Class clazz);

    public int getTabIndexById(int id);

}
