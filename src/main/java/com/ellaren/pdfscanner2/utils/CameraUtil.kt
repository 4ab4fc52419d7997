/*
 * Wraps CameraX for a capture screen: setUpCamera stores the activity and PreviewView, then, once
 * the view is laid out, binds preview, capture and analysis use cases to the activity's lifecycle
 * and reports the outcome through CameraStage. Focus, torch and zoom act on the bound Camera
 * through safe calls, so they do nothing until binding has produced one. takePicture writes a
 * timestamped file on a single background executor and reports its Uri, while the two crop helpers
 * decode an already saved image and return newly cached images. viewFinder and activity are
 * lateinit, so every method except the listener setters needs setUpCamera to have run first.
 */
package com.ellaren.pdfscanner2.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import android.util.DisplayMetrics
import android.util.Log
import android.view.MotionEvent
import android.view.View
import androidx.camera.core.Camera
import androidx.camera.core.CameraInfoUnavailableException
import androidx.camera.core.CameraSelector
import androidx.camera.core.FocusMeteringAction
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.MeteringPointFactory
import androidx.camera.core.Preview
import androidx.camera.core.SurfaceOrientedMeteringPointFactory
import androidx.camera.core.TorchState
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import com.ellaren.pdfscanner2.screen.camera.analyzer.LuminosityAnalyzer
import com.weldator.baseproject.R
import com.weldator.baseproject.extensions.autoRotate
import com.weldator.baseproject.extensions.bitmapToUriCache
import com.weldator.baseproject.extensions.lifecycleOwner
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.math.min

class CameraUtil {
    private lateinit var viewFinder: PreviewView
    private lateinit var activity: Activity
    private var displayId: Int = -1
    /**
     * Chooses the lens for cameraSelector and decides whether captured images are marked as
     * mirrored in takePicture.
     */
    private var lensFacing: Int = CameraSelector.LENS_FACING_BACK
    private var preview: Preview? = null
    private var previewBuilder: Preview.Builder? = null
    private var imageCapture: ImageCapture? = null
    private var imageCaptureBuilder: ImageCapture.Builder? = null
    private var imageAnalyzer: ImageAnalysis? = null
    private var camera: Camera? = null
    private var cameraExecutor: ExecutorService = Executors.newSingleThreadExecutor()
    private lateinit var cameraSelector: CameraSelector

    var cameraStageListener: CameraStage? = null
    /**
     * Set before a capture is requested and cleared in both save callbacks or when no capture use
     * case exists, so a second takePicture call made meanwhile returns at once.
     */
    var isTakingImage = false

    fun setCameraStageCallback(cameraStageListener: CameraStage) {
        this.cameraStageListener = cameraStageListener
    }

    @SuppressLint("ClickableViewAccessibility")
    fun setUpCamera(activity: Activity, viewFinder: PreviewView) {
        // Capture callbacks and frame analysis run on this one thread, so they never run at the
        // same time.
        cameraExecutor.shutdown()
        cameraExecutor = Executors.newSingleThreadExecutor()
        this.viewFinder = viewFinder
        this.activity = activity

        // FotoÄŸraf makinesi kurulumunu yap
        viewFinder.post {
            // Posting defers this until the view is attached, because display is null before then;
            // any exception here, including that one, is reported as onInitCamera(false).
            try {
                displayId = viewFinder.display.displayId

                bindCameraUseCases()
            } catch (e: Exception) {
                cameraStageListener?.onInitCamera(false)
            }

        }

        // DOWN must return true or the view never receives the matching UP, which is where
        // focusing happens.
        viewFinder.setOnTouchListener { _, event ->
            return@setOnTouchListener when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    true
                }
                MotionEvent.ACTION_UP -> {
                    focusPoint(event.x, event.y)
                    true
                }
                else -> false // Unhandled event.
            }
        }
    }

    /** Declare and bind preview, capture and analysis use cases */
    private fun bindCameraUseCases() {

        // Get screen metrics used to setup camera for full screen resolution
        val metrics = DisplayMetrics().also { viewFinder.display.getRealMetrics(it) }
        // The same ratio goes to all three use-case builders, so preview, capture and analysis
        // frames share one shape.
        val screenAspectRatio = Util.aspectRatio(metrics.widthPixels, metrics.heightPixels)

        // Get the display's rotation
        val rotation = viewFinder.display.rotation

        // Select the lens
        cameraSelector = CameraSelector.Builder().requireLensFacing(lensFacing).build()

        // CameraProvider
        val cameraProviderFuture = ProcessCameraProvider.getInstance(activity)
        // Runs on the main thread once the provider future completes; onInitCamera(true) is
        // reached only if every step inside succeeds.
        cameraProviderFuture.addListener(Runnable {
            try {
                val cameraProvider = cameraProviderFuture.get()
                previewBuilder = Preview.Builder()
                    // We request aspect ratio but no resolution
                    .setTargetAspectRatio(screenAspectRatio) // Set initial target rotation, we will have to call this again if rotation changes
                    // during the lifecycle of this use case
                    .setTargetRotation(rotation)

                // Build the viewfinder use case
                preview = previewBuilder!!.build()
                // Without a surface provider the preview use case produces no frames in the
                // PreviewView.
                preview?.setSurfaceProvider(viewFinder.surfaceProvider)

                // Set up the image capture use case
                imageCaptureBuilder = ImageCapture.Builder()
                    .setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY)
                    .setTargetAspectRatio(screenAspectRatio).setTargetRotation(rotation)


                imageCapture = imageCaptureBuilder!!.build()

                imageAnalyzer = ImageAnalysis.Builder()
                    // We request aspect ratio but no resolution
                    .setTargetAspectRatio(screenAspectRatio) // Set initial target rotation, we will have to call this again if rotation changes
                    // during the lifecycle of this use case
                    .setTargetRotation(rotation)
                    // In our analysis, we care more about the latest image than analyzing *every* image
                    .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                    .build()
                    // The analyzer can then be assigned to the instance
                    .also {
                        it.setAnalyzer(cameraExecutor, LuminosityAnalyzer { _ -> })
                    }

                // Must unbind the use-cases before rebinding them
                cameraProvider.unbindAll()

                // Stays null when the activity yields no lifecycle owner, in which case torch,
                // zoom and focus calls do nothing even though success is still reported below.
                camera =
                    activity.lifecycleOwner()?.let {
                        cameraProvider.bindToLifecycle(
                            it, cameraSelector, preview, imageCapture, imageAnalyzer
                        )
                    }
                cameraStageListener?.onInitCamera(true)
            } catch (e: Exception) {
                cameraStageListener?.onInitCamera(false)
            }
        },
            ContextCompat.getMainExecutor(activity)
        )
    }

    fun hasFlashLight(): Boolean {
        return camera?.cameraInfo?.hasFlashUnit() ?: false
    }

    fun checkStageFlashlight(): Boolean {
        // True means the torch is off; it is false when the torch is on, when no camera is bound,
        // or when the torch state has no value yet.
        return camera?.cameraInfo?.torchState?.value == TorchState.OFF
    }

    fun setStageFlashlight(enable: Boolean) {
        camera?.cameraControl?.enableTorch(enable)
    }

    private fun focusPoint(pointX: Float, pointY: Float) {
        // Sized to the view, so touch pixels map onto the camera surface: a tap at (540, 960) on a
        // 1080x1920 view lands at the centre.
        val factory: MeteringPointFactory = SurfaceOrientedMeteringPointFactory(
            viewFinder.width.toFloat(), viewFinder.height.toFloat()
        )
        val point = factory.createPoint(pointX, pointY)
        try {
            camera?.cameraControl?.startFocusAndMetering(
                FocusMeteringAction.Builder(
                    point, FocusMeteringAction.FLAG_AF
                ).apply {
                    // Keeps the focus lock until the next tap instead of letting it expire.
                    disableAutoCancel()
                }.build()
            )
        } catch (e: CameraInfoUnavailableException) {
            Log.d("ERROR", "cannot access camera", e)
        }
        // The touch listener consumes the events, so the click is raised here for accessibility
        // services.
        viewFinder.performClick()

    }

    /**
     * Maps a frame view's rectangle from PreviewView pixels to bitmap pixels, assuming the saved
     * image has the same shape as the preview.
     */
    fun takePictureWithFrame(uri: Uri, reference: View): Uri {
        val imageStream =
            activity.contentResolver.openInputStream(
                uri.autoRotate(activity)
            )
        val bitmap = BitmapFactory.decodeStream(imageStream)
        imageStream?.close()
        // Crop the bitmap to the frame region, scaled from view to bitmap coordinates
        val heightView = viewFinder.height
        val widthView = viewFinder.width

        // The frame's size and origin are trimmed by fixed dimension resources before scaling.
        val realHeightView =
            reference.height - activity.resources.getDimensionPixelSize(R.dimen._32sdp)
        val realWidthView =
            reference.width - activity.resources.getDimensionPixelSize(R.dimen._5sdp)

        val widthFrame = reference.left + activity.resources.getDimensionPixelSize(R.dimen._2sdp)
        val heightFrame = reference.top + activity.resources.getDimensionPixelSize(R.dimen._20sdp)

        // Multiplying before dividing keeps integer precision. With a 1080x1920 view, a 2160x3840
        // bitmap and a frame origin of (100, 200), the crop starts at (200, 400), and a 800-pixel
        // frame width becomes 1600, capped at 2160. The caps limit only the size, so the origin
        // plus size must still fit inside the bitmap or createBitmap throws.
        val bitmap1 = Bitmap.createBitmap(
            bitmap,
            widthFrame * bitmap.width / widthView,
            heightFrame * bitmap.height / heightView,
            min(realWidthView * bitmap.width / widthView, bitmap.width),
            min(realHeightView * bitmap.height / heightView, bitmap.height),
        )

        return bitmap1.bitmapToUriCache(activity)
    }

    // take left right

    fun takePictureWithLineCenterHorizontal(uri: Uri): List<Uri> {
        // Splits the image at half its height into a top and a bottom piece, returned in that
        // order; with odd heights the last row is dropped.
        val imageStream =
            activity.contentResolver.openInputStream(
                uri.autoRotate(activity)
            )
        val bitmap = BitmapFactory.decodeStream(imageStream)
        imageStream?.close()
        val mat = Matrix()
        // A negative angle rotates counterclockwise, so each 3000x2000 half of a 3000x4000 image
        // comes out 2000x3000.
        mat.setRotate(-90f)

        val bitmapLeft = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height / 2, mat, false)
        val uriLeft = bitmapLeft.bitmapToUriCache(activity)
        val bitmapRight = Bitmap.createBitmap(bitmap, 0, bitmap.height / 2, bitmap.width, bitmap.height / 2, mat, false)
        return mutableListOf(
            uriLeft, bitmapRight.bitmapToUriCache(activity)
        )
    }

    fun takePicture() {
        if (isTakingImage) return
        isTakingImage = true
        imageCapture?.let { imageCapture ->

            val photoFile = createFile(
                getOutputFileDirectory(), FILENAME, PHOTO_EXTENSION
            )

            // Mirroring is flagged only for the front lens so saved images match what the user
            // saw.
            val metadata = ImageCapture.Metadata().apply {
                // Mirror image when using the front camera
                isReversedHorizontal = lensFacing == CameraSelector.LENS_FACING_FRONT
            }

            val outputOptions = ImageCapture.OutputFileOptions.Builder(photoFile).setMetadata(metadata).build()

            // Setup image capture listener which is triggered after photo has been taken
            imageCapture.takePicture(outputOptions, cameraExecutor, object :
                ImageCapture.OnImageSavedCallback {
                // Runs on cameraExecutor, so listeners get onSuccess off the main thread; savedUri
                // can be null for file output, hence the fallback to the file's own Uri.
                override fun onImageSaved(output: ImageCapture.OutputFileResults) {
                    cameraStageListener?.onSuccess(
                        output.savedUri
                            ?: Uri.fromFile(photoFile)
                    )
                    isTakingImage = false
                }

                override fun onError(exception: ImageCaptureException) {
                    // The listener hears nothing when the exception has no message, but the flag
                    // is still cleared.
                    exception.localizedMessage?.let {
                        cameraStageListener?.onError(it)
                    }
                    isTakingImage = false
                }
            })
            // Fires once the capture is requested, not when it finishes.
            cameraStageListener?.onStartTakePhoto()
        } ?: run {
            // No capture use case is bound yet, so the guard is released and a generic error is
            // reported.
            isTakingImage = false
            cameraStageListener?.onError(activity.getString(com.ellaren.pdfscanner2.R.string.app_error))
        }
    }

    fun setCameraZoom(zoom: Float) {
        // The returned future is not observed, so an unsupported ratio fails silently.
        camera?.cameraControl?.setZoomRatio(zoom)
    }

    /**
     * The name is the current time formatted with Locale.US plus the extension, so names stay
     * unique unless two captures share a millisecond.
     */
    private fun createFile(baseFolder: File, format: String, extension: String) =
        File(
            baseFolder, SimpleDateFormat(format, Locale.US).format(System.currentTimeMillis()) + extension
        )

    /**
     * Uses a subfolder of the cache directory, falling back to filesDir when the folder could not
     * be created.
     */
    private fun getOutputFileDirectory(): File {
        // Get the files directory or cache dir.
        val mediaDir = activity.cacheDir?.let {
            File(it, "take_picture").apply { mkdirs() }
        }

        // Return the media dir or the files dir.
        return if (mediaDir != null && mediaDir.exists()) mediaDir else activity.filesDir
    }

    companion object {
        /**
         * SimpleDateFormat pattern with milliseconds used by createFile for capture names.
         */
        const val FILENAME = "yyyy-MM-dd-HH-mm-ss-SSS"
        const val PHOTO_EXTENSION = ".jpg"
    }

    /**
     * onInitCamera and onStartTakePhoto arrive on the main thread, while onSuccess and capture
     * errors arrive on cameraExecutor, so implementations must switch threads before touching
     * views.
     */
    interface CameraStage {
        fun onInitCamera(success: Boolean)
        fun onStartTakePhoto()
        fun onSuccess(uri: Uri)
        fun onError(exception: String)
    }
}
