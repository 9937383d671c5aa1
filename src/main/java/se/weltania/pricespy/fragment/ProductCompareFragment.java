/*
 * Shows a side-by-side table of product properties, one column per product, with pinch-to-zoom
 * column sizing, a product header row, text filtering and column hiding. Property definitions
 * arrive through onResponse or are reused from earlier items in onActivityCreated, and initAllData
 * then flattens them into rows, builds the header and adapter, and sizes the table. The table
 * width is the larger of column width times visible column count and the view or screen width, so
 * a narrow table stretches to fill the screen. The width helpers read products and
 * propertiesAdapter, so both must be set before any of them runs. Hidden column indexes survive
 * recreation through the saved instance state.
 */
package se.weltania.pricespy.fragment;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.database.DataSetObserver;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.res.ResourcesCompat;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.material.button.MaterialButton;

import java.util.ArrayList;
import java.util.Map;

import se.weltania.pricespy.R;
import se.weltania.pricespy.activity.ProductCompareActivity;
import se.weltania.pricespy.adapter.ListViewMixedAdapter;
import se.weltania.pricespy.adapter.ProductPropertiesCompareAdapter;
import se.weltania.pricespy.api.PropertyChildType;
import se.weltania.pricespy.api.model.Meta;
import se.weltania.pricespy.api.model.product.Product;
import se.weltania.pricespy.api.model.properties.PropertiesList;
import se.weltania.pricespy.api.model.properties.PropertiesValue;
import se.weltania.pricespy.api.model.properties.Property;
import se.weltania.pricespy.api.model.properties.PropertyDefinition;
import se.weltania.pricespy.api.model.properties.PropertyDefinitionChild;
import se.weltania.pricespy.core.analytics.Analytics;
import se.weltania.pricespy.core.analytics.data.ContentGroup;
import se.weltania.pricespy.core.analytics.data.NavigationClickData;
import se.weltania.pricespy.core.analytics.data.ScreenViewData;
import se.weltania.pricespy.listrows.ListRowError;
import se.weltania.pricespy.util.Navigation;
import se.weltania.pricespy.util.Resource;
import se.weltania.pricespy.view.PjListView;
import se.weltania.pricespy.view.PjScrollViewHorizontal;
import se.weltania.pricespy.view.RelativeLayoutSelectorOnTop;
import se.weltania.pricespy.volley.MyVolley;

public final class ProductCompareFragment extends FragmentListBase<Property> implements Response.Listener<PropertiesList> {

    /**
     * Null until initAllData creates it; setShowOnlyDifferences checks for that.
     */
    public ProductPropertiesCompareAdapter propertiesAdapter;
    public PjListView listView;
    /**
     * Current per-column width in pixels; zero means not yet set, and onActivityCreated then seeds
     * it with mGridItemWidth.
     */
    public int mColumnWidth = 0;
    /**
     * Base column width in pixels from the dimension resource; pinch scale factors multiply this
     * value, not mColumnWidth.
     */
    public int mGridItemWidth = 0;
    /**
     * Cumulative pinch scale, kept between mMinScale and 1.75 by PinchZoomListener.
     */
    public float mScaleFactor = 1f;

    public ScaleGestureDetector scaleDetector;
    public PjScrollViewHorizontal scrollView;
    public ArrayList<Product> products;

    public EditText searchEditText;
    public ProgressBar progressBar;

    public OnDrawerListener drawerListener;
    public LinearLayout titleHeader;
    public MaterialButton speakButton;
    public LinearLayout scaleOverlay;
    /**
     * True from the first changed scale event of a gesture until ACTION_UP applies the new width.
     */
    public boolean mScaling = false;
    /**
     * scale factor when the current scaling gesture started
     */
    public float lastScaleTrigger = 1f;

    /**
     * Lower scale bound; raised during a pinch to the factor at which the table becomes narrower
     * than the view, and put back to 0.25 by resetMinScale after a column is hidden or the
     * orientation changes.
     */
    public float mMinScale = 0.25f;

    /**
     * Positions in products whose columns are hidden; saved under the "hideColumn" key.
     */
    public ArrayList<Integer> hiddenColumns = new ArrayList<>();
    public final int instanceCode = 54689765;
    /**
     * Items of the last properties response, handed to the adapter together with the flattened
     * rows.
     */
    public Map<String, PropertiesValue>[] propertyValues;


    /**
     * Looked up through getParentListener; only syncListview is called here, when the list stops
     * scrolling.
     */
    public interface OnDrawerListener {
        public void syncListview(AbsListView listview);
        public void onOpen();
        public void onClose();
    }

    /**
     * Multiplies the stored factor by each event's incremental factor, so zoom accumulates across
     * gestures. Example: 1.2 then 1.5 gives 1.8, which is clamped to 1.75.
     */
    public class PinchZoomListener extends ScaleGestureDetector.SimpleOnScaleGestureListener{
		@Override
		public boolean onScale(ScaleGestureDetector detector) {
			mScaleFactor *= detector.getScaleFactor();
			// Don't let the object get too small or too large.
            mScaleFactor = Math.max(mMinScale, Math.min(mScaleFactor, 1.75f));
            return true;
		}
	}

    /**
     * Shared by the horizontal scroll view and the list. During a pinch only an overlay of empty
     * column cells is resized; the real rows are re-laid out once on ACTION_UP, so the table is
     * not re-measured on every scale event.
     */
    public View.OnTouchListener scaleTouchListener = new View.OnTouchListener() {

        @Override
		public
		boolean onTouch(View v, MotionEvent event) {
			boolean gestureHandled = false;
	        float oldFactor = mScaleFactor;
	        scaleDetector.onTouchEvent(event);
			// Only reacts when the detector actually changed the factor and it is still above the
			// floor; at the floor, further shrinking is ignored.
			if(!(oldFactor == mScaleFactor || mScaleFactor <= mMinScale)){

				new StringBuilder().append("mScaleFactor: ").append(mScaleFactor).append(" min: ").append(mMinScale);

				gestureHandled = true;
				// Example: grid item 200 px, factor 1.5 and three visible columns give 300 * 3 =
				// 900 px.
				int newWidth = widthForColumns((int) (mGridItemWidth*mScaleFactor));
                // First changed event of a gesture: show the overlay, and rebuild its cells only
                // when the visible column count differs from the number it already holds.
                if (!mScaling) {
                    scaleOverlay.setVisibility(View.VISIBLE);
                    if (scaleOverlay.getChildCount() != visibleColumnCount()) {
                        scaleOverlay.removeAllViews();
                        for (int i = 0; i < visibleColumnCount(); i++) {
                            TextView tv = (TextView) getActivity().getLayoutInflater().inflate(R.layout.product_properties_compare_textview, null);
                            scaleOverlay.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
                            scaleOverlay.setDividerDrawable(AppCompatResources.getDrawable(getContext(), R.drawable.compare_scale_divider));
                            scaleOverlay.addView(tv, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
                        }
                    }

                    lastScaleTrigger = mScaleFactor;
                    mScaling = true;
                    // On the first event the overlay starts at the current table width rather than
                    // the scaled one, so it does not jump before the user has zoomed further.
                    newWidth = widthForColumns(mColumnWidth);
                }

				// Example: 200 px items, factor 0.8 and three columns give 480 px; with a 720 px
				// view the overlay stays 720 px and mMinScale becomes 0.8, so zooming out stops
				// where the table already fills the view.
				int columnWidth = Math.max(newWidth, getView().getWidth());
				if(getView().getWidth() > newWidth){
					mMinScale = mScaleFactor;
					columnWidth = getView().getWidth();
				}

				ViewGroup.LayoutParams t = scaleOverlay.getLayoutParams();
				// Layout params are reassigned only when the width really changes, sparing a
				// relayout.
				if(t.width != columnWidth){
					t.width = columnWidth;
					scaleOverlay.setLayoutParams(t);
				}
			}
			
			switch (event.getActionMasked()) {
			case MotionEvent.ACTION_UP:

                scaleOverlay.setVisibility(View.GONE);
				// Commits the gesture: updateColumnWidth stretches the columns to fill the view if
				// needed, then each row currently in the list is resized directly, because those
				// rows are not rebound here.
				if (mScaling) {
					updateColumnWidth((int) (mGridItemWidth*mScaleFactor));
					for (int i = 0; i < getListview().getChildCount(); i++) {
						ViewGroup vg = (ViewGroup) getListview().getChildAt(i);
						ViewGroup.LayoutParams lp = vg.getLayoutParams();
						lp.width = widthForColumns(getColumnWidth());
						vg.setLayoutParams(lp);
					}

					gestureHandled = true;
					mScaling = false;
				}
				break;
			}
			return gestureHandled;
		}
	};


    @Override
    public void onResponse(PropertiesList response) {
        if (this.getActivity() == null)
            return;
        propertyValues = response.items;
        if (((ProductCompareActivity) getActivity()).getProductList() != null && !isDataInitiated()) {
            initAllData(response.meta);
        }

        super.onResponse(response);
    }

    @Override
    public Property onEmptyResponse() {
        return null;
    }

    public boolean dataInitiated = false;

    /**
     * Does nothing before initAllData has created the adapter; that method later reads the flag
     * from the activity itself.
     */
    public void setShowOnlyDifferences(boolean showOnlyDifferences) {
        if (propertiesAdapter == null) {
            return;
        }
        propertiesAdapter.showOnlyDifferences(showOnlyDifferences);
    }

    /**
     * Builds the table once per initialisation; repeat calls while dataInitiated is true only
     * recompute widths. A null meta falls back to the last stored meta. Requires the fragment's
     * view and a ProductCompareActivity host.
     */
    public void initAllData(Meta m) {
        if (this.getActivity() == null) {
            return;
        }
        if (isDataInitiated()) {
            // recalculate the table width so the table fits the screen again
            updateTableWidth();
            return;
        }

        if (m == null) {
            m = this.getLastMeta();
        }

        ArrayList<Property> properties;

        // Marked before building, so later calls take the width-only path.
        dataInitiated = true;
        properties = new ArrayList<>();


        boolean productHasData;

        PropertyDefinition[] groups = m.propertyDefinitions;
        if (groups.length > 0) {
            productHasData = true;
            // Each group becomes a header row, followed by its children flattened by loopChildren
            // at depth 1 and keyed by the group's hash code.
            for (PropertyDefinition group : groups) {
                // set when this group has a child that is left out
                boolean filtered = false;
                properties.add(new Property(group));
                for (PropertyDefinitionChild child : group.children) {
                    int type = PropertyChildType.getType(child.type);
                    // Children whose type maps to 7 are left out of the table and mark the group.
                    if (type == 7) {
                        filtered = true;
                        continue;
                    }
                    ProductPropertiesFragment.loopChildren(properties, child, group.hashCode(), 1);
                }
                // When the group had a skipped child, the last row in the list so far is dropped
                // before the next group starts.
                if (filtered) {
                    // remove latest property
                    properties.remove(properties.size() - 1);
                }
            }
            setItems(properties);
        } else {
            // With no groups at all the adapter is still built, but an empty-content adapter is
            // shown instead.
            productHasData = false;
        }


        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The header stays hidden until a product list is present.
        titleHeader = (LinearLayout) getView().findViewById(R.id.titleHeader);
        titleHeader.setVisibility(View.GONE);

        products = ((ProductCompareActivity) getActivity()).getProductList();
        if (products != null) {

            titleHeader.setVisibility(View.VISIBLE);

            for(int i = 0; i < products.size(); i++) {
                // Hidden products get no header cell, but indexes follow the full product list, so
                // each cell's tag is the product's position in products, which hideColumn expects.
                if(!hiddenColumns.contains(i)) {
                    final Product product = products.get(i);
                    final int position = i;
                    final RelativeLayoutSelectorOnTop ll = (RelativeLayoutSelectorOnTop) inflater.inflate(R.layout.product_properties_compare_header_item, null);
                    ll.setForegroundDrawable(AppCompatResources.getDrawable(getContext(), R.drawable.material_selector_no_bg));
                    ll.setTag(position);

                    ImageView imageView = ll.findViewById(R.id.imageView);
                    MyVolley.getImage(imageView, product.getImageUrl(), 0, 0, true);

                    TextView textView = ll.findViewById(R.id.textView);

                    textView.setText(product.name);

                    ll.setOnClickListener(v -> onProductSelection(position ,product, v));
                    ll.setOnLongClickListener(v -> onHideColumn(v));
                    // Equal weights split the header width evenly among the visible cells,
                    // matching the table columns.
                    titleHeader.addView(ll, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
                }
            }
         }

        // Must exist before updateTableWidth, because visibleColumnCount asks the adapter for the
        // hidden column count.
        propertiesAdapter = new ProductPropertiesCompareAdapter(getActivity(), getItems(), propertyValues);

        propertiesAdapter.setHiddenColumns(hiddenColumns);

        boolean showOnlyDifferences = ((ProductCompareActivity) getActivity()).getShowOnlyDifferences();
        propertiesAdapter.showOnlyDifferences(showOnlyDifferences);
        new StringBuilder().append("showOnlyDifferences: ").append(showOnlyDifferences);

		updateTableWidth();

        if (productHasData) {
            listView.setAdapter(propertiesAdapter);
            propertiesAdapter.registerDataSetObserver(dataSetObserver);
        } else {
            ListViewMixedAdapter emptyAdapter = ListViewMixedAdapter.getMixedAdapterWithNoContent(getActivity(), R.drawable.ic_material_list, R.string.no_content__product_properties_title, R.string.no_content__product_properties_description);
            listView.setAdapter(emptyAdapter);
            ViewGroup.LayoutParams t = listView.getLayoutParams();
            // The empty state uses the screen width so its message is not spread across a wide
            // table.
            t.width = screenWidth();
        }

        // Each keystroke refilters the adapter; searchFilter feeds this same path by setting the
        // text.
        searchEditText.addTextChangedListener(new TextWatcher() {

          @Override
          public void onTextChanged(CharSequence s, int start, int before, int count) {
              propertiesAdapter.setFilterString(s.toString());
          }

          @Override
          public void beforeTextChanged(CharSequence s, int start, int count, int after) {
          }

          @Override
          public void afterTextChanged(Editable s) {
          }
        });

        speakButton.setVisibility(View.GONE);

        speakButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * Long press on a header cell; returning true consumes the press.
     */
    public final boolean onHideColumn(View v) {

        displayDropDown(v);
        return true;
    }

    public final void displayDropDown(final View anchor) {

        final PopupMenu popup = new PopupMenu(getActivity(), anchor);
        MenuInflater menuInflater = popup.getMenuInflater();
        menuInflater.inflate(R.menu.compare_product_dropdown, popup.getMenu());

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // A column can be removed only while more than two are visible, so at least two
                // products stay compared; otherwise a toast explains the limit.
                if (item.getItemId() == R.id.dd_remove_from_compare) {
                    try {
                        if (propertiesAdapter.getVisibleColumns() > 2) {
                            // The anchor's tag holds the product index set in initAllData.
                            int colum = (Integer) anchor.getTag();
                            hideColumn(colum);
                            anchor.setVisibility(View.GONE);
                        } else {
                            Toast.makeText(getActivity(), R.string.compare__two_minimum, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                    }
                }
                return true;
            }
        });
        popup.show();

    }

    /**
     * Multiplies a per-column width by visibleColumnCount.
     */
    public final int widthForColumns(int column) {
        return column * visibleColumnCount();
    }

    /**
     * One more than the product count, minus the columns the adapter reports hidden. Example: four
     * products with one hidden give 4 + 1 - 1 = 4. Needs products and propertiesAdapter to be
     * non-null.
     */
    public final int visibleColumnCount() {
        return products.size() + 1 - propertiesAdapter.countHiddenColumns();
    }

    /**
     * Before the first layout the view width is zero, so the display width in pixels is used
     * instead.
     */
    public final int screenWidth() {
        int screenWidth = getView().getWidth();
        if (screenWidth == 0 && getActivity() != null) {
            screenWidth = getActivity().getResources().getDisplayMetrics().widthPixels;
        }
        return screenWidth;
    }

	/**
	 * Takes the larger of the full column span and the screen width, so a table narrower than the
	 * screen is widened to fill it. Example: 200 px columns, three visible and a 1080 px screen
	 * give 1080.
	 */
	private int calculateTableWidth() {
		int newWidth = screenWidth();
		int columnWidth = Math.max(widthForColumns(mColumnWidth), newWidth);// this adjust for layout if all fit into the
								// window width
		new StringBuilder().append("screenWidth: ").append(newWidth).append(" screenWidth: ").append(columnWidth);
		return columnWidth;
	}

    /**
     * Logs the click with the product's column position, then opens the product page.
     */
    public final void onProductSelection(int position, Product product, View view) {
        Analytics.logEvent(NavigationClickData.productList(ContentGroup.PRODUCT_COMPARE, position));
        Navigation.Helper.products(getActivity(), product);
	}

	/**
	 * Writes the width into the existing layout params without calling setLayoutParams, so it
	 * takes effect when the list is next laid out.
	 */
	public final void setListWidth(int width) {
		listView.getLayoutParams().width = width;
	}

    /**
     * Applies one width to the adapter, the list and the header together, so rows and header cells
     * stay aligned. The header gets new RelativeLayout params that keep only its height.
     */
    public final void updateTableWidth() {
        int width = calculateTableWidth();
        propertiesAdapter.setWidth(width);

        setListWidth(width);
        ViewGroup.LayoutParams lp = titleHeader.getLayoutParams();
        titleHeader.setLayoutParams(new RelativeLayout.LayoutParams(width, lp.height));
    }

    public int getColumnWidth() {
        return mColumnWidth;
    }

    /**
     * Stores the per-column width after stretching to the view: column 160, three columns and a
     * 720 px view give max(480, 720) / 3 = 240. Integer division can leave a few pixels unused.
     */
    public final void updateColumnWidth(int column) {
        mColumnWidth = Math.max(widthForColumns(column), getView().getWidth())
                / visibleColumnCount();
        updateTableWidth();
    }

	/**
	 * Adds the index only once, then resets the zoom floor, because fewer columns change which
	 * scale fills the view, and refreshes widths and rows.
	 */
	public void hideColumn(int column) {
        if (!hiddenColumns.contains(column)) {
            hiddenColumns.add(column);
        }
        resetMinScale();
        propertiesAdapter.setHiddenColumns(hiddenColumns);
        updateTableWidth();
        propertiesAdapter.notifyDataSetChanged();
	}

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
        mGridItemWidth = Resource.DimensionPX(getActivity(), R.dimen.product_compare_column_width);
        if (mColumnWidth == 0) {
            mColumnWidth = mGridItemWidth;
        }

        if (savedInstanceState != null && savedInstanceState.containsKey("hideColumn"))
            hiddenColumns = savedInstanceState.getIntegerArrayList("hideColumn");


        if (!itemsIsSet()) {
            dataInitiated = false;
            // With no items yet, the data is fetched and onResponse builds the table.
            api.GET(PropertiesList.class);
        } else {
            dataInitiated = false;
            if (((ProductCompareActivity) getActivity()).getProductList() != null) {
                initAllData(null);
            }
        }

        drawerListener = (OnDrawerListener) getParentListener(OnDrawerListener.class);
        scaleDetector = new ScaleGestureDetector(getActivity(),
                new PinchZoomListener());

        if (getActivity() instanceof ProductCompareActivity) {
            listView.setOnItemClickListener(((ProductCompareActivity) getActivity()).getItemClickListener());
        }

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    // when list view scrolled, must synced with out side listview
                    drawerListener.syncListview(view);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        scrollView.setOnScrollListener(new PjScrollViewHorizontal.OnScrollListener() {
            @Override
            public void onScroll(int xDistance) {
                // Thumbnails show once the horizontal scroll passes a third of the smaller of the
                // current and base column widths. Example: 200 px gives a threshold of 66 px.
                int overallXScroll = xDistance;
                int screenWidth = Math.min(mColumnWidth, mGridItemWidth);
                if (overallXScroll > (screenWidth / 3)) {
                    ((ProductCompareActivity) getActivity()).setThumbVisibility(true);
                } else {
                    ((ProductCompareActivity) getActivity()).setThumbVisibility(false);
                }
            }
        });

        // Both the scroll view and the list get the pinch listener, so the gesture is seen
        // whichever of them receives the touches.
        scrollView.setOnTouchListener(scaleTouchListener);
        listView.setOnTouchListener(scaleTouchListener);
    }

    /**
     * When user change orientation, the compare column width must be reset to make orientation related layout
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Widths depend on the view width, so they are recomputed after the next layout in the new
        // orientation; nothing is scheduled before the table has been built.
        super.onConfigurationChanged(newConfig);
        final ViewTreeObserver observer = listView.getViewTreeObserver();
        if (observer != null && propertiesAdapter != null && products != null) {
            observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                @Override
                public void onGlobalLayout() {
                    // only react to the first layout pass
                    listView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    resetMinScale();
                    updateTableWidth();
                    propertiesAdapter.notifyDataSetChanged();

                }
            });
        }
    }

	/**
	 * Returns to the default floor so a new layout can be zoomed out again.
	 */
	public void resetMinScale(){
		mMinScale = 0.25f;
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The horizontal scroll view is the fragment's root; the list, progress bar, overlay and
        // search field are looked up inside it.
        scrollView = (PjScrollViewHorizontal) inflater.inflate(R.layout.product_compare_fragment, container, false);

        listView = (PjListView) scrollView.findViewById(R.id.productList);
        progressBar = (ProgressBar) scrollView.findViewById(R.id.loadingContentProgressBar);
        scaleOverlay = (LinearLayout) scrollView.findViewById(R.id.overLay);
        listView.setDivider(ResourcesCompat.getDrawable(getResources(), R.drawable.properties_list_item_divider, null));
        listView.setDividerHeight(1);
        listView.setSelector(R.drawable.material_selector_no_bg);
        listView.setDrawSelectorOnTop(true);

        searchEditText = (EditText) scrollView.findViewById(R.id.autoCompleteTextView);
        speakButton = (MaterialButton) scrollView.findViewById(R.id.buttonSpeak);
        return scrollView;
    }

    /**
     * Keeps the list in step with filtering. When there are rows, the properties adapter is put
     * back if a message adapter had replaced it; when there are none, a message adapter at screen
     * width is swapped in. The activity's own observer is notified first.
     */
    public DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            if (ProductCompareFragment.this.getActivity() == null || ProductCompareFragment.this.getActivity().isFinishing()) {
                return;
            }
            ((ProductCompareActivity) getActivity()).getDataObserver().onChanged();
            if (propertiesAdapter.getCount() > 0) {
                if (listView.getAdapter() == null || !listView.getAdapter().equals(propertiesAdapter)) {
                    listView.setAdapter(propertiesAdapter);
                    setListWidth(calculateTableWidth());
                }
            } else {
                boolean showOnlyDifferences = ((ProductCompareActivity) getActivity()).getShowOnlyDifferences();
                String filterString = propertiesAdapter.getFilterString();
                ListViewMixedAdapter emptyMixedAdapter;
                // With only differences on and no filter text, zero rows means the products do not
                // differ, so the identical message is shown; otherwise the filter found nothing.
                if (showOnlyDifferences && (filterString == null || filterString.isEmpty())) {
                    emptyMixedAdapter = ListViewMixedAdapter.getMixedAdapterWithNoContent(getActivity(), R.drawable.icon_compare_2024, R.string.compare__identical_title, R.string.compare__identical_description);
                } else {
                    emptyMixedAdapter = ListViewMixedAdapter.getMixedAdapterWithNoContent(getActivity(), R.drawable.ic_material_search, R.string.no_content__product_properties_title, R.string.no_content__product_properties_search_description);
                }
                listView.setAdapter(emptyMixedAdapter);
                setListWidth(screenWidth());
            }
        }
    };


    @Override
    public void onErrorResponse(VolleyError error) {
        super.onErrorResponse(error);
        if (this.getActivity() == null) {
            return;
        }
        ListRowError errorRow = this.getListRowError(error);
        ListViewMixedAdapter errorListAdapter = ListViewMixedAdapter.getMixedAdapterWithSingleListRow(this.getActivity(), errorRow);
        listView.setAdapter(errorListAdapter);
        listView.getLayoutParams().width = screenWidth();
    }

    @Override
    public void onItemsChanged(int size) {
    }

    @Override
    public boolean endlessEnabled() {
        return false;
    }

    @Override
    public ListView getListview() {
        return listView;
    }

	@Override
	public ArrayAdapter<Property> getAdapter() {
		return propertiesAdapter;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
	  // Read back under the same key in onActivityCreated.
	  outState.putIntegerArrayList("hideColumn", hiddenColumns);
	  super.onSaveInstanceState(outState);
	}

    public void searchFilter(String query) {
        searchEditText.setText(query);
    }

    public boolean isDataInitiated() {
        return dataInitiated;
    }

	@Override
	public void onResume() {
		super.onResume();
		// Logs a screen view on every resume.
		Analytics.logEvent(ScreenViewData.compareProductsPage("Compare"));
	}

}
