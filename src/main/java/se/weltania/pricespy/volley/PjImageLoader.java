package se.weltania.pricespy.volley;

import android.graphics.Bitmap;
import android.util.LruCache;
import android.widget.ImageView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;

/**
 * The app's image loader: Volley's, with the decoded images kept in memory (an eighth of the heap).
 */
public class PjImageLoader extends ImageLoader {

    /**
     * Told when an image has loaded into its view (loaded true, with the bitmap) or failed (loaded
     * false, bitmap null).
     */
    public interface ImageResponseCallback {
        void onImageLoaded(ImageView view, Bitmap bitmap, boolean loaded);
    }

    public PjImageLoader(RequestQueue queue) {
        super(queue, new MemoryCache((int) (Runtime.getRuntime().maxMemory() / 8)));
    }

    private static final class MemoryCache extends LruCache<String, Bitmap> implements ImageCache {
        MemoryCache(int maxBytes) {
            super(maxBytes);
        }

        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }

        @Override
        public Bitmap getBitmap(String url) {
            return get(url);
        }

        @Override
        public void putBitmap(String url, Bitmap bitmap) {
            put(url, bitmap);
        }
    }
}
