/*
 * Image loading helpers built on Volley's ImageLoader, every overload ending in load. load tags
 * the ImageView with the url it should show and with the running request, cancels the previous
 * request on the same view, and drops any answer whose url no longer matches the tag, so a reused
 * view shows only its latest image. The other overloads build on the callback: a logo that falls
 * back to a name, and a thumbnail followed by the full image.
 */
package se.weltania.pricespy.volley;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

import se.weltania.pricespy.PjApplication;
import se.weltania.pricespy.R;

/**
 * Loads images into views through the app's image loader, which has its own Volley queue (the API
 * requests go through PjApplication's).
 */
public final class MyVolley {
    private static PjImageLoader imageLoader;

    private MyVolley() {
    }

    public static synchronized PjImageLoader getImageLoaderCache() {
        // Built on first use and then shared; synchronized so concurrent first calls create a
        // single queue.
        if (imageLoader == null) {
            imageLoader = new PjImageLoader(Volley.newRequestQueue(PjApplication.getInstance()));
        }
        return imageLoader;
    }

    public static void getImage(ImageView view, String url, int placeholderRes, int errorRes, boolean animate) {
        getImage(view, url, placeholderRes, errorRes, animate, null);
    }

    public static void getImage(ImageView view, String url, PjImageLoader.ImageResponseCallback callback) {
        getImage(view, url, 0, 0, false, callback);
    }

    /**
     * Shows the logo when showLogo and it loads; otherwise, or when it fails, the name shows in
     * the text view instead.
     */
    public static void getImage(final ImageView view, String url, final TextView nameView, String name, boolean showLogo) {
        // The name shows up front and is hidden only once the logo has loaded.
        if (nameView != null) {
            nameView.setText(name);
            nameView.setVisibility(View.VISIBLE);
        }
        // With no logo wanted or no url, the image view leaves the layout and no request is made.
        if (!showLogo || TextUtils.isEmpty(url)) {
            if (view != null) view.setVisibility(View.GONE);
            return;
        }
        getImage(view, url, 0, 0, true, (imageView, bitmap, loaded) -> {
            if (view != null) view.setVisibility(loaded ? View.VISIBLE : View.GONE);
            if (nameView != null) nameView.setVisibility(loaded ? View.GONE : View.VISIBLE);
        });
    }

    /**
     * Shows the small image first and replaces it with the full image once that has loaded.
     */
    public static void getImage(final ImageView view, final String url, String thumbnailUrl, final int placeholderRes, final boolean animate) {
        // Without both urls this is a plain load, with the placeholder doubling as the error
        // image.
        if (TextUtils.isEmpty(thumbnailUrl) || TextUtils.isEmpty(url)) {
            getImage(view, url, placeholderRes, placeholderRes, animate, null);
            return;
        }
        // The callback runs on success and failure alike, so the full image is requested either
        // way; keepCurrent leaves the thumbnail or placeholder in place until the full image
        // arrives.
        getImage(view, thumbnailUrl, placeholderRes, placeholderRes, false, (imageView, bitmap, loaded) ->
            load(view, url, 0, 0, animate, null, true));
    }

    private static final int TAG_URL = R.id.volley_image_url;
    private static final int TAG_CONTAINER = R.id.volley_image_request;

    /**
     * Loads url into the view. The placeholder shows while loading, the error image on failure
     * (0 = none). A view reused for another url before this one loads ignores the old answer.
     */
    public static void getImage(final ImageView view, final String url, final int placeholderRes, final int errorRes, final boolean animate,
                                final PjImageLoader.ImageResponseCallback callback) {
        load(view, url, placeholderRes, errorRes, animate, callback, false);
    }

    private static void load(final ImageView view, final String url, final int placeholderRes, final int errorRes, final boolean animate,
                             final PjImageLoader.ImageResponseCallback callback, final boolean keepCurrent) {
        if (view == null) {
            return;
        }
        // Cancelling the request still attached to this view stops a stale load when the view is
        // reused.
        Object previous = view.getTag(TAG_CONTAINER);
        if (previous instanceof ImageLoader.ImageContainer) {
            ((ImageLoader.ImageContainer) previous).cancelRequest();
        }
        // Set before the request, so even an immediate cached answer passes the url check below.
        view.setTag(TAG_URL, url);
        if (TextUtils.isEmpty(url)) {
            // An empty url shows the error image, or the placeholder when there is none, and
            // reports failure.
            setResource(view, errorRes != 0 ? errorRes : placeholderRes);
            if (callback != null) callback.onImageLoaded(view, null, false);
            return;
        }
        ImageLoader.ImageContainer container = getImageLoaderCache().get(url, new ImageLoader.ImageListener() {
            @Override
            public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                if (!url.equals(view.getTag(TAG_URL))) return;
                Bitmap bitmap = response.getBitmap();
                if (bitmap == null) {
                    // ImageLoader first answers immediately with a null bitmap when the image is
                    // not cached; that is when the placeholder goes in, unless keepCurrent keeps
                    // the current image.
                    if (isImmediate && !keepCurrent) setResource(view, placeholderRes);
                    return;
                }
                view.setImageBitmap(bitmap);
                // Only answers from the network fade in, over 200 ms; a cached image appears at
                // once.
                if (animate && !isImmediate) {
                    AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
                    fadeIn.setDuration(200);
                    view.startAnimation(fadeIn);
                }
                if (callback != null) callback.onImageLoaded(view, bitmap, true);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                if (!url.equals(view.getTag(TAG_URL))) return;
                if (!keepCurrent) setResource(view, errorRes);
                if (callback != null) callback.onImageLoaded(view, null, false);
            }
        });
        // Stored so the next load on this view can cancel it.
        view.setTag(TAG_CONTAINER, container);
    }

    private static void setResource(ImageView view, int resId) {
        // Resource 0 clears the image.
        if (resId != 0) {
            view.setImageResource(resId);
        } else {
            view.setImageDrawable(null);
        }
    }
}
