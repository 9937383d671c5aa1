/*
 * Shows a product's images in a swipeable pager with a horizontal thumbnail strip, loading the
 * image list from the API for this activity's URI. selectedPage keeps pager and strip in sync:
 * swiping highlights and centers the thumbnail, tapping a thumbnail moves the pager, and the index
 * survives recreation through the saved state bundle. Portrait shows the action bar and
 * thumbnails. Landscape goes full screen, fades the navigation buttons out, and lets a vertical
 * swipe slide the thumbnails in or out.
 */
package se.weltania.pricespy.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.android.volley.Response;

import it.sephiroth.android.library.widget.AdapterView;
import it.sephiroth.android.library.widget.HListView;

import se.weltania.pricespy.R;
import se.weltania.pricespy.adapter.ImageArrayAdapter;
import se.weltania.pricespy.adapter.ImagePageAdapter;
import se.weltania.pricespy.api.ApiUri;
import se.weltania.pricespy.api.model.product.Product;
import se.weltania.pricespy.api.model.product.ProductImagesList;
import se.weltania.pricespy.user.DeviceInfo;
import se.weltania.pricespy.user.UserInfo;
import se.weltania.pricespy.util.Resource;
import se.weltania.pricespy.view.IconButton;
import se.weltania.pricespy.view.ImageViewPager;
import se.weltania.pricespy.volley.Request;

public class ImageViewerActivity extends ActivityBase implements Response.Listener<ProductImagesList>
{
    public ImageViewPager pager;
    public ImagePageAdapter pageAdapter;
    /**
     * Index of the shown image. It is restored from saved state or the launch bundle, and applied
     * only after the images arrive.
     */
    public int selectedPage = 0;
    public HListView thumbnailList;
    public ImageArrayAdapter thumbAdapter;
    public IconButton leftButton, rightButton, bottomButton;
    public GestureDetector gestureDetector;
    /**
     * Set by showOrientation; the gesture handler reads it so thumbnails are toggled only in
     * landscape.
     */
    public boolean portrait;
    public Product product;
    /**
     * Thumbnail strip height in pixels: portrait uses all of it for both strip height and pager
     * bottom margin, landscape 80% of it for the strip.
     */
    public int thumbHeight;

    /**
     * Called when the activity handles a configuration change itself instead of being recreated;
     * it reapplies the layout for the new orientation.
     */
    @Override public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        showOrientation(newConfig.orientation);
    }

    @Override public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setUseHomeAsBack(true);
        setContentView(R.layout.activity_image_viewer);

        // Saved state wins over the launch extras, so a recreated screen keeps the page being
        // viewed rather than the one it was opened with.
        if (savedInstanceState != null)
            selectedPage = savedInstanceState.getInt("selectedPage", 0);
        else
            selectedPage = getBundleInteger("selectedPage", 0);
        product = (Product) getBundleItemBase(Product.class);
        thumbHeight = Resource.DimensionPX(this, R.dimen.image_viewer_thumb_height);
        pageAdapter = new ImagePageAdapter(this);
        pager = (ImageViewPager) findViewById(R.id.pager);
        pager.setAdapter(pageAdapter);
        thumbnailList = (HListView) findViewById(R.id.listThumbnails);
        // Thumbnails start without data and are filled in onResponse.
        thumbAdapter = new ImageArrayAdapter(this, R.layout.thumb_image, null);
        thumbnailList.setAdapter(thumbAdapter);
        thumbnailList.setOverScrollMode(View.OVER_SCROLL_NEVER);
        leftButton   = (IconButton) findViewById(R.id.buttonLeft);
        rightButton  = (IconButton) findViewById(R.id.buttonRight);
        bottomButton = (IconButton) findViewById(R.id.buttonBottom);

        leftButton  .setOnClickListener(navigationClickListener);
        rightButton .setOnClickListener(navigationClickListener);

        setTitle(R.string.product_view__images_of);
        if (product != null && !TextUtils.isEmpty(product.name))
            getSupportActionBar().setSubtitle(product.name);

        // Must follow the view lookups and thumbHeight, since showOrientation uses the pager, the
        // strip, the three buttons and that height.
        showOrientation(DeviceInfo.getOrientation(this));

        gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener()
        {
            // A gesture counts as vertical when its Y distance exceeds its X distance; dx 3 with
            // dy -20 is vertical. Vertical gestures return true in both orientations but move the
            // strip only in landscape. Positive distanceY (finger moving up) slides a hidden strip
            // in, and negative slides a visible one out. Horizontal gestures return false.
            @Override public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
            {
                boolean yScroll = Math.abs(distanceY) > Math.abs(distanceX);
                if (yScroll)
                {
                    if (!portrait)
                    {
                        String info =
                                "x: " + distanceX +
                                " y: " + distanceY +
                                " Y-axis: " + (Math.abs(distanceY) > Math.abs(distanceX));
                        if (thumbnailList.getVisibility() == View.GONE && distanceY > 0)
                        {
                            Animation animation = AnimationUtils.loadAnimation(ImageViewerActivity.this, R.anim.slide_up_from_bottom);
                            thumbnailList.setVisibility(View.VISIBLE);
                            thumbnailList.startAnimation(animation);
                        } else
                        if (thumbnailList.getVisibility() == View.VISIBLE && distanceY < 0)
                        {
                            Animation animation = AnimationUtils.loadAnimation(ImageViewerActivity.this, R.anim.slide_down_to_bottom);
                            // The strip is hidden only in onAnimationEnd so it stays visible while
                            // sliding out; hiding it at once would cut the animation short.
                            if (animation != null)
                            {
                                animation.setAnimationListener(new Animation.AnimationListener()
                                {
                                    @Override public void onAnimationStart(Animation animation){}
                                    @Override public void onAnimationRepeat(Animation animation){}
                                    @Override public void onAnimationEnd(Animation animation)
                                    {
                                        thumbnailList.setVisibility(View.GONE);
                                    }
                                });
                                thumbnailList.startAnimation(animation);
                            }
                        }
                    }
                    return true; // intercept
                }

                return false;
            }
        });
        pager.setGestureDetector(gestureDetector);

        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }
            @Override public void onPageSelected(int position)
            {
                // Records the page so it can be saved and highlights its thumbnail.
                selectedPage = position;
                thumbAdapter.setSelected(position);
                // auto scroll selected to the right position
                if (thumbnailList.getChildCount() > 0)
                {
                    // Uses the first child's width as the thumbnail width to center the selected
                    // item. A 1080 px strip with 200 px thumbnails places it 440 px from the left.
                    // With no children laid out there is nothing to measure, so it only scrolls
                    // the item into view.
                    View pivot = thumbnailList.getChildAt(0);
                    thumbnailList.smoothScrollToPositionFromLeft(position, (thumbnailList.getWidth() - pivot.getWidth()) / 2);
                } else
                    thumbnailList.smoothScrollToPosition(position);
            }
            @Override public void onPageScrollStateChanged(int state) { }
        });

        thumbnailList.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // Highlights the thumbnail directly; moving the pager to a different page also
                // fires onPageSelected, which updates selectedPage.
                thumbAdapter.setSelected(position);
                pager.setCurrentItem(position);
            }
        });

        // The result comes back to this activity's onResponse.
        new Request<>(ProductImagesList.class).get(ApiUri.get(getUri()), this);
    }

    @Override public void onSaveInstanceState(Bundle outState)
    {
        outState.putInt("selectedPage", selectedPage);
        super.onSaveInstanceState(outState);
    }

    @Override public void onStart()
    {
        super.onStart();
        screenStart("Image Viewer");
    }

    /**
     * All lists are used only when size800 is present. High data mode puts size800 in the pager
     * and other modes size280, while thumbnails always get size140. selectedPage is applied after
     * the data is set so a restored index can land on an existing page. The base onResponse runs
     * in both branches.
     */
    @Override public void onResponse(ProductImagesList response)
    {
        if (response != null && response.items != null && response.items.size800 != null)
        {
            if (UserInfo.isHighDataMode())
                pageAdapter.setData(response.items.size800);
            else
                pageAdapter.setData(response.items.size280);

            pageAdapter.notifyDataSetChanged();
            thumbAdapter.setData(response.items.size140);
            pager.setCurrentItem(selectedPage);

            super.onResponse(response);
        } else
            super.onResponse(response);
    }


    /**
     * The left button steps back one page and any other view steps forward one, both with smooth
     * scrolling; ViewPager clamps the index at either end.
     */
    public View.OnClickListener navigationClickListener = new View.OnClickListener()
    {
        @Override public void onClick(View v)
        {
            if (v == leftButton)
                pager.setCurrentItem(pager.getCurrentItem() - 1, true);
            else
                pager.setCurrentItem(pager.getCurrentItem() + 1, true);
        }
    };

    /**
     * Resets alpha to fully opaque so buttons faded by showAndFadeoutNavigation reappear fully
     * visible.
     */
    public void showNavigationButtons(boolean doShow)
    {
        leftButton.setVisibility(doShow ? View.VISIBLE : View.GONE);
        rightButton.setVisibility(doShow ? View.VISIBLE : View.GONE);
        bottomButton.setVisibility(doShow ? View.VISIBLE : View.GONE);
        leftButton.setAlpha(1f);
        rightButton.setAlpha(1f);
        bottomButton.setAlpha(1f);
    }

    /**
     * Makes each view visible and opaque, then animates alpha to 0 after a 1200 ms delay; the view
     * remains VISIBLE at alpha 0.
     */
    public void showAndFadeoutNavigation(View ... views)
    {
        for (View view : views)
        {
            view.setVisibility(View.VISIBLE);
            view.setAlpha(1);
            view.animate().setStartDelay(1200).alpha(0);
        }
    }

    /**
     * Portrait shows the action bar and strip, hides the buttons, reserves thumbHeight below the
     * pager, and clears the system UI flags on KitKat and later. Landscape hides the action bar
     * and strip and gives the pager full height. It also flashes the buttons, sizes the strip at
     * 80% for when it slides in, and enters sticky immersive full screen.
     */
    public void showOrientation(int orientation)
    {
        RelativeLayout.LayoutParams pagerLayout = (RelativeLayout.LayoutParams) pager.getLayoutParams();
        if (orientation == Configuration.ORIENTATION_PORTRAIT)
        {
            thumbnailList.setVisibility(View.VISIBLE);
            getSupportActionBar().show();
            portrait = true;
            showNavigationButtons(false);
            pagerLayout.bottomMargin = thumbHeight;
            pager.setLayoutParams(pagerLayout);
            thumbnailList.getLayoutParams().height = thumbHeight;
            if (DeviceInfo.hasKitKat())
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        } else
        {
            thumbnailList.setVisibility(View.GONE);
            getSupportActionBar().hide();
            portrait = false;
            pagerLayout.bottomMargin = 0;
            pager.setLayoutParams(pagerLayout);
            showAndFadeoutNavigation(leftButton, rightButton, bottomButton);
            thumbnailList.getLayoutParams().height = (int) (thumbHeight * .8f);
            if (DeviceInfo.hasKitKat())
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }

    @Override public boolean showContainerPopup()
    {
        return false;
    }
}
