/*
 * Contract for a host screen to report whether a floating header is used and the header and
 * tab-indicator heights.
 */
package se.weltania.pricespy.interfaces;

public interface FloatingHeaderActivityListener {

    public boolean useFloatingHeader();

    public int getHeaderHeight();

    public int getTabIndicatorHeight();

}
