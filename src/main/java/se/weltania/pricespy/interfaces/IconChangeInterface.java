/*
 * Lets a component receive an Icon to show.
 */
package se.weltania.pricespy.interfaces;

import se.weltania.pricespy.Icon;

public interface IconChangeInterface {
    void setIcon(Icon icon);
}
