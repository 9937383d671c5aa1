package se.weltania.pricespy

import android.content.Context
import android.os.Build
import coil.ImageLoader
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import coil.disk.DiskCache
import okhttp3.OkHttpClient
import se.weltania.pricespy.api.getDefaultPjClient

fun initCoilImageLoader(context: Context): ImageLoader {
    val ctx = context.applicationContext
    return ImageLoader.Builder(ctx)
        .crossfade(true)
        .components {
            // ImageDecoderDecoder relies on the platform ImageDecoder from API 28 (P). Older
            // devices fall back to GifDecoder for animated images.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                add(ImageDecoderDecoder.Factory())
            } else {
                add(GifDecoder.Factory())
            }
        }
        .okHttpClient {
            // Builds on the shared app client so its settings carry over; Coil keeps its own disk
            // cache tied to the application context.
            OkHttpClient.getDefaultPjClient()
                .newBuilder()
                .build()
        }
        .diskCache { DiskCache.Builder().directory(ctx.cacheDir.resolve("image_cache")).build() }
        .build()
}
