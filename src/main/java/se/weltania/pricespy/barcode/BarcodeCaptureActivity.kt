/*
 * Asks for the camera permission if needed, then binds a preview and a frame analyzer on the back
 * camera to this activity's lifecycle. Frames are analysed on one background thread. Each code
 * read is posted to the main thread, where searched lets only the first code start a search before
 * the activity finishes. Refusing the permission closes the screen without scanning.
 */
package se.weltania.pricespy.barcode

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import se.weltania.pricespy.activity.BaseActivity
import se.weltania.pricespy.databinding.ViewBarcodeScannerBinding
import se.weltania.pricespy.util.Navigation
import timber.log.Timber

/**
 * The in-app barcode scanner (`pj://activity/scan/barcode`): the back camera's picture with a
 * frame to hold the code in. The first code read is searched for, and the scanner closes.
 */
class BarcodeCaptureActivity : BaseActivity() {

    private lateinit var binding: ViewBarcodeScannerBinding
    private lateinit var cameraExecutor: ExecutorService
    /**
     * Set on the main thread by the first code. Frames already queued behind that code may still
     * report codes, and this flag ignores them.
     */
    private var searched = false

    /**
     * The analyzer calls back on the camera executor's thread. runOnUiThread moves the call to the
     * main thread, where navigation and finish run.
     */
    internal val analyzer = BarcodeAnalyzer { code -> runOnUiThread { onBarcode(code) } }

    /**
     * Created as a field initialiser, so it is registered before the activity starts, as the
     * result API requires.
     */
    private val cameraPermission = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) startCamera() else finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ViewBarcodeScannerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // A single thread analyses frames one at a time, so the analyzer's one reader is never
        // used by two frames at once.
        cameraExecutor = Executors.newSingleThreadExecutor()
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            startCamera()
        } else {
            cameraPermission.launch(Manifest.permission.CAMERA)
        }
    }

    private fun startCamera() {
        val providerFuture = ProcessCameraProvider.getInstance(this)
        // The listener runs on the main executor, so binding happens on the main thread once the
        // provider is ready.
        providerFuture.addListener({
            try {
                val provider = providerFuture.get()
                val preview = Preview.Builder().build().also { it.setSurfaceProvider(binding.viewCameraPreview.surfaceProvider) }
                // KEEP_ONLY_LATEST: while one frame is analysed, a newer frame replaces any frame
                // still waiting, so reading never lags behind the picture.
                val analysis = ImageAnalysis.Builder()
                    .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                    .build()
                    .also { it.setAnalyzer(cameraExecutor, analyzer) }
                // Unbinding first means a repeated start cannot leave use cases bound twice.
                provider.unbindAll()
                // Bound to this activity's lifecycle, so the camera stops and resumes with the
                // screen.
                provider.bindToLifecycle(this, CameraSelector.DEFAULT_BACK_CAMERA, preview, analysis)
            } catch (e: Exception) {
                // No usable camera: the screen stays without a picture.
                Timber.w(e, "Barcode scanner camera unavailable")
            }
        }, ContextCompat.getMainExecutor(this))
    }

    /** The first code read starts its search; later frames are ignored. */
    private fun onBarcode(code: String) {
        // isFinishing also ignores codes posted after finish was called.
        if (searched || isFinishing) return
        searched = true
        Navigation.Helper.search(this, code)
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Shutdown lets a running analysis end but accepts no more frames.
        cameraExecutor.shutdown()
    }
}
