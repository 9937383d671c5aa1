package se.weltania.pricespy.search

import android.Manifest
import android.app.Application
import android.graphics.ImageFormat
import android.graphics.Rect
import androidx.camera.core.ImageInfo
import androidx.camera.core.ImageProxy
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.google.zxing.BarcodeFormat
import com.google.zxing.oned.EAN13Writer
import java.nio.ByteBuffer
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import se.weltania.pricespy.barcode.BarcodeCaptureActivity
import se.weltania.pricespy.testing.TestBackend
import se.weltania.pricespy.testing.awaitMain

/** Barcode search: the code read from a camera frame is searched for. */
@RunWith(RobolectricTestRunner::class)
class BarcodeSearchTest {
    /**
     * An empty compose rule hosts no activity of its own, so the test can launch SearchActivity
     * itself from the scanner's intent and still query its compose nodes.
     */
    @get:Rule val compose = createEmptyComposeRule()

    @Before fun start() {
        TestBackend.setUp()
    }

    /** The camera stands in as one grey frame showing [ean] as an EAN-13 barcode. */
    private fun frameShowing(ean: String): ImageProxy {
        // Every later size is taken from the returned matrix's width and height, not from the
        // requested 400 by 120.
        val bits = EAN13Writer().encode(ean, BarcodeFormat.EAN_13, 400, 120)
        // The array is row-major, with index i = y * width + x; for a width of 400, i = 401 is x =
        // 1, y = 1. Set modules (bars) become 0, which is black, and the rest become -1, which is
        // 255 as an unsigned byte, so white.
        val luminance = ByteArray(bits.width * bits.height) { i -> if (bits.get(i % bits.width, i / bits.width)) 0 else -1 }
        // Only one plane is given, the luminance one, with no row padding (row stride equals the
        // width) and pixel stride 1; the other planes a YUV_420_888 image normally has are absent.
        val plane = object : ImageProxy.PlaneProxy {
            override fun getRowStride() = bits.width
            override fun getPixelStride() = 1
            override fun getBuffer(): ByteBuffer = ByteBuffer.wrap(luminance)
        }
        return object : ImageProxy {
            override fun close() {}
            override fun getCropRect() = Rect(0, 0, bits.width, bits.height)
            override fun setCropRect(rect: Rect?) {}
            override fun getFormat() = ImageFormat.YUV_420_888
            override fun getHeight() = bits.height
            override fun getWidth() = bits.width
            override fun getPlanes() = arrayOf<ImageProxy.PlaneProxy>(plane)
            /**
             * Reading the image info throws UnsupportedOperationException, so the test passes only
             * while the analysis path never asks for it.
             */
            override fun getImageInfo(): ImageInfo = throw UnsupportedOperationException()
            override fun getImage() = null
        }
    }

    @Test fun aScannedEanSearchesForItsProduct() {
        // With the camera allowed the scanner starts CameraX, which finds no camera here, as on a device without one.
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(Manifest.permission.CAMERA)
        val scanner = Robolectric.buildActivity(BarcodeCaptureActivity::class.java).setup().get()
        awaitMain { ProcessCameraProvider.getInstance(scanner).isDone }
        scanner.analyzer.analyze(frameShowing("7310000010088"))
        // The test waits until Robolectric records a started activity; peek leaves the intent
        // queued for the launch below.
        awaitMain { shadowOf(scanner).peekNextStartedActivity() != null }

        // nextStartedActivity takes the scanner's intent off the queue; launching it as
        // SearchActivity relies on that intent targeting that activity.
        ActivityScenario.launch<SearchActivity>(shadowOf(scanner).nextStartedActivity).use {
            compose.waitUntil(10_000) { compose.onAllNodesWithText("Nordfon Buds").fetchSemanticsNodes().isNotEmpty() }
        }
    }
}
