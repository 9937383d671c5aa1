/*
 * Runs a screen that lays products out side by side inside a ProductCompareFragment. The product
 * list comes from saved state first, then from the launching intent, and only if both are absent
 * from a network request for the same URI with "/compare" removed. The fragment is added hidden
 * behind a progress bar. initAllData shows it once the fragment has reported its data and the
 * product list exists, whichever of the two arrives last. An action-bar spinner switches between
 * showing all specifications and only the differences, and the choice is kept in
 * selectedModeIndex, in saved instance state and in preferences.
 */
package se.weltania.pricespy.activity;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.android.volley.Response;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

import se.weltania.pricespy.R;
import se.weltania.pricespy.api.ApiUri;
import se.weltania.pricespy.api.model.product.Product;
import se.weltania.pricespy.api.model.product.ProductList;
import se.weltania.pricespy.api.model.properties.Property;
import se.weltania.pricespy.fragment.FragmentBase;
import se.weltania.pricespy.fragment.ProductCompareFragment;
import se.weltania.pricespy.user.DeviceInfo;
import se.weltania.pricespy.user.Preferences;
import se.weltania.pricespy.util.Resource;
import se.weltania.pricespy.util.UriModifier;
import se.weltania.pricespy.view.MessageBar;
import se.weltania.pricespy.view.MessageBarKt;
import se.weltania.pricespy.volley.Request;

/**
 * An activity that displays products side by side
 */
public class ProductCompareActivity extends ActivityBase implements Response.Listener<ProductList>,
    FragmentBase.OnFragmentDataResponseListener, ProductCompareFragment.OnDrawerListener {

  /**
   * Set when the fragment reports its data; onResponse checks it to decide whether the view can be
   * shown yet.
   */
  public boolean fragmentDataReceived = false;
  /**
   * Kept current by DataObserver from the fragment adapter's item count.
   */
  public boolean hasAdapterItems = false;
  public boolean isLoaded = false;

  /**
   * Null until it is loaded from saved state, intent extras or a network response;
   * onSaveInstanceState stores it for recreation.
   */
  public ArrayList<Product> products;
  /**
   * Index into modeLabels: 0 shows all rows, 1 shows only differences.
   */
  public int selectedModeIndex = 0;

  public ProductCompareFragment compareFragment;

  public FragmentManager fragmentManager;

  /**
   * Handed out through getDataObserver, so changes to the fragment's adapter update
   * hasAdapterItems.
   */
  public DataSetObserver dataObserver = new DataObserver();

  public AdapterView.OnItemClickListener itemClickListener = new SpecItemClickListener();

  /**
   * A missing fragment counts the same as an adapter with zero items: both clear hasAdapterItems
   * and hide the thumb.
   */
  private class DataObserver extends DataSetObserver {
    @Override
    public void onChanged() {
      if (getFragment() != null && getFragment().getAdapter().getCount() > 0) {
        setHasAdapterItems(true);
      } else {
        setHasAdapterItems(false);
        setThumbVisibility(false);
      }
    }
  }

  private class SpecItemClickListener implements AdapterView.OnItemClickListener {

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
      Property spec = (Property) parent.getItemAtPosition(position);
      int itemType = parent.getAdapter().getItemViewType(position);

      // Rows of view type 7 ignore clicks and show no info box.
      if (itemType == 7) {
        return;
      }

      // A null spec throws here as well and is caught below, so clicks on such rows do nothing.
      try {
        if (spec.child.hasDescription()) {
          MessageBarKt.infoBox(MessageBar.Companion, ProductCompareActivity.this, spec.child.description);
        }
      } catch (NullPointerException e) {
        // rows without a child property show no description
      }
    }
  }

  public void setThumbVisibility(boolean showThumb) {
  }

  @Override
  public void syncListview(AbsListView view) {
  }


  /**
   * Appends the fetched items rather than replacing the list. An empty response still leaves a
   * non-null list, which later lets onFragmentDataResponse proceed.
   */
  @Override
  public void onResponse(ProductList products) {

    // populate list of products in this fragment
    if (this.products == null) {
      this.products = new ArrayList<>();
    }

    if (products.getItemsCount() > 0) {
      for (Product product : products.getItems()) {
        this.products.add(product);
      }
    }

    // If the fragment answered first, it has been waiting only on products, so its data is
    // initialised with null before it is shown.
    if (fragmentDataReceived) {
      compareFragment.initAllData(null);
      initAllData();
    }

    super.onResponse(products);
  }

  /**
   * Its items are string resource ids from modeLabels, and each row shows the resolved string in
   * the given layout.
   */
  public class ViewModeAdapter extends ArrayAdapter<Integer> {
    public int layoutResId;

    public ViewModeAdapter(Context context, int resource, Integer[] objects) {
      super(context, resource, objects);
      layoutResId = resource;
    }

    @Override
    public long getItemId(int position) {
      // The resource id itself serves as the item id.
      return getItem(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      // The layout's root must be a TextView, because both recycled and inflated views are cast
      // directly.
      TextView text = (TextView) convertView;
      if (text == null) {
        text = (TextView) LayoutInflater.from(getContext()).inflate(layoutResId, parent,
            false);
        // Only the closed spinner's text is made white for the action bar; drop-down rows keep the
        // layout's default colour.
        text.setTextColor(Color.WHITE);

      }
      text.setText(Resource.String(getContext(), getItem(position)));
      return text;
    }

    @Override
    public View getDropDownView(int position, View convertView,
                                ViewGroup parent) {
      TextView text = (TextView) convertView;
      if (text == null) {
        text = (TextView) LayoutInflater.from(getContext()).inflate(layoutResId, parent,
            false);
      }
      text.setText(Resource.String(getContext(), getItem(position)));
      return text;
    }
  }

  /**
   * The order matters: positions match selectedModeIndex, and getShowOnlyDifferences and
   * saveViewModeToPreferences look the label up by that index.
   */
  public final Integer[] modeLabels = new Integer[]{
      R.string.compare__show_all,
      R.string.compare__show_differences
  };

  @Override
  public void handleVoiceSearchResult(ArrayList<String> matches) {
    // Only the first match is used as the filter text.
    if (matches != null && matches.size() > 0) {
      compareFragment.searchFilter(matches.get(0));
    }
  }

  public void initAllData() {
    // This may run after state has been saved, so state loss is allowed. A recreated activity
    // shows the fragment again in onCreate.
    try {
      fragmentManager.beginTransaction().show(compareFragment).commitAllowingStateLoss();
      // Hides the progress bar that onCreate showed while the fragment was added hidden; if the
      // transaction throws, this line is skipped.
      findViewById(R.id.loadingContentProgressBar).setVisibility(View.GONE);
    } catch (IllegalStateException ignored) {
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Stops before any layout or fragment work if the base class is already finishing.
    if (isFinishing()) return;
    setContentView(R.layout.activity_compare);
    fragmentManager = getSupportFragmentManager();

    // Saved state takes priority over the intent, so products fetched from the network survive
    // recreation.
    if (products == null && savedInstanceState != null) {
      products = (ArrayList<Product>) savedInstanceState.getSerializable("products");
    }
    if (products == null) {
      products = (ArrayList<Product>) getIntent().getSerializableExtra("products");
    }

    // A fresh start reads the stored mode: "show_diff" gives index 1, and anything else, including
    // an unset preference, gives 0. A recreated activity restores the index it saved.
    if (savedInstanceState == null) {
      String mode = Preferences.getString(this, "product_compare_mode", "show_all");
      if ("show_diff".equals(mode)) {
        selectedModeIndex = 1;
      } else {
        selectedModeIndex = 0;
      }
    } else {
      selectedModeIndex = savedInstanceState.getInt("selectedNavigationItemPosition", 0);
    }

    String productInfo = "productList: " + products + " count: " + (products != null ? products.size() : "");
    // find the retained fragment on activity restarts
    compareFragment = (ProductCompareFragment) fragmentManager.findFragmentById(R.id.fragmentPlaceholder);

    // create the fragment and data the first time
    if (compareFragment == null) {
      // add the fragment
      compareFragment = new ProductCompareFragment();

      Bundle args = new Bundle();

      args.putString("uri", getUri().toString());
      compareFragment.setArguments(args);

      findViewById(R.id.loadingContentProgressBar).setVisibility(View.VISIBLE);
      // Added hidden, so nothing appears until initAllData shows it.
      fragmentManager.beginTransaction().add(R.id.fragmentPlaceholder, compareFragment).hide(compareFragment).commit();

    } else {
      // On recreation the retained fragment is shown at once rather than waiting for initAllData.
      fragmentManager.beginTransaction().show(compareFragment).commit();
    }

    Request<ProductList> productListRequest = new Request<>(ProductList.class);
    if (this.products == null) {
      // Runs only when no list came from state or the intent; the result arrives in onResponse.
      productListRequest.get(ApiUri.get(UriModifier.replace(getUri(), "/compare", "")), this);
    }

    if (getSupportActionBar() != null) {
      getSupportActionBar().setDisplayShowCustomEnabled(true);
    }

    Spinner spinner = new Spinner(this);
    spinner.setAdapter(new ViewModeAdapter(this, android.R.layout.simple_list_item_1, modeLabels));
    spinner.setSelection(selectedModeIndex);
    // Tints the spinner background white to match its white text.
    spinner.getBackground().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
    spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> adapter, View v, int pos, long id) {
        // The fragment is looked up again rather than taken from compareFragment, and it may be
        // null if it is not attached.
        ProductCompareFragment currentFragment = (ProductCompareFragment) getSupportFragmentManager().findFragmentById(R.id.fragmentPlaceholder);
        setSelectedModeIndex(pos);

        // Saved on every selection, so the next fresh start opens in this mode.
        saveViewModeToPreferences();

        if (currentFragment != null) {
          currentFragment.setShowOnlyDifferences(getShowOnlyDifferences());
        }
      }

      @Override
      public void onNothingSelected(AdapterView<?> adapter) {
      }
    });
    if (getSupportActionBar() != null) {
      getSupportActionBar().setCustomView(spinner);
      getSupportActionBar().setDisplayShowTitleEnabled(false);
    }
  }

  public void saveViewModeToPreferences() {
    // Stores a string key, not the index: index 1 maps to compare__show_differences and so to
    // "show_diff", which is the value onCreate reads back.
    Preferences.setString(this, "product_compare_mode", modeLabels[selectedModeIndex] == R.string.compare__show_differences ? "show_diff" : "show_all");
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    // onCreate reads these same keys back.
    outState.putSerializable("products", products);
    outState.putInt("selectedNavigationItemPosition", selectedModeIndex);
    super.onSaveInstanceState(outState);
  }

  @Override
  public void onStart() {
    super.onStart();
    screenStart("Compare");
  }

  @Override
  public void onFragmentDataResponse(FragmentBase fragment) {
    // The flag is recorded even while products are still missing, so onResponse can finish the
    // work later.
    fragmentDataReceived = true;
    if (products != null && !isFinishing()) {
      initAllData();
    }
  }

  /**
   * Called when the drawer opens
   */
  @Override
  public void onOpen() {
  }

  /**
   * Called when the drawer closes
   */
  @Override
  public void onClose() {

  }

  @Override
  public boolean onOptionsItemSelected(@NotNull MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
      // The up button behaves as back.
      onBackPressed();
      return true;
    }

    return super.onOptionsItemSelected(item);
  }

  @Override
  public boolean onPrepareOptionsMenu(Menu m) {
    super.onPrepareOptionsMenu(m);
    if (m.findItem(R.id.menu_item_share) != null) {

      MenuItem shareItem = m.findItem(R.id.menu_item_share);
      // In portrait the share action moves to the overflow menu.
      if (DeviceInfo.isPortrait(this) && shareItem != null) {
        shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
      }
    }
    return true;
  }

  /**
   * This screen has no container popup but does offer the share provider.
   */
  @Override
  public boolean showContainerPopup() {
    return false;
  }

  @Override
  public boolean showShareProvider() {
    return true;
  }

  public ProductCompareFragment getFragment() { return compareFragment; }
  public DataSetObserver getDataObserver() {
    return dataObserver;
  }
  public AdapterView.OnItemClickListener getItemClickListener(){
    return itemClickListener;
  }
  public ArrayList<Product> getProductList(){ return products; }
  public void setSelectedModeIndex(int index){ selectedModeIndex = index; }
  public void setHasAdapterItems(boolean items){ hasAdapterItems = items; }

  /**
   * True only when the selected label is the differences label, that is, at index 1.
   */
  public boolean getShowOnlyDifferences() {
    return modeLabels[selectedModeIndex] == R.string.compare__show_differences; }

} // end of ProductCompareActivity class
