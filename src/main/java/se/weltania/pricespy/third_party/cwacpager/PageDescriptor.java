package se.weltania.pricespy.third_party.cwacpager;

import android.os.Parcelable;

/**
 * One page of an ArrayPagerAdapter: the tag its fragment is kept under, and its title.
 */
public interface PageDescriptor extends Parcelable {
    String getFragmentTag();

    CharSequence getTitle();
}
