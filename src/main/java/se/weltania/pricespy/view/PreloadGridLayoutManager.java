/*
 * A grid layout manager that takes the same constructor arguments as GridLayoutManager.
 * getExtraLayoutSpace passes straight through, so extra layout space is the base class default.
 */
package se.weltania.pricespy.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class PreloadGridLayoutManager extends GridLayoutManager {

    public PreloadGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    /**
     * RecyclerView looks for this four-argument signature when a layout manager is named in XML
     * attributes.
     */
    public PreloadGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public int getExtraLayoutSpace(RecyclerView.State state) {
        return super.getExtraLayoutSpace(state);
    }

    public void setExtraLayoutSpace(int extraLayoutSpace) {
    }
}
