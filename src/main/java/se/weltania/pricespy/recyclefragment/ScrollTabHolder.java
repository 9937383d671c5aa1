/*
 * Callback pair for coordinating scrolling: adjustScroll passes a scroll height, and onScroll
 * reports list positions and the calling fragment.
 */
package se.weltania.pricespy.recyclefragment;

import android.view.View;

import androidx.fragment.app.Fragment;

public interface ScrollTabHolder {

    public void adjustScroll(int scrollHeight);

    public void onScroll(View view, int firstVisibleItem, int visibleItemCount, int totalItemCount, Fragment caller);

}
