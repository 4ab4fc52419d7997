/*
 * Sends a bitmap to the Google Cloud Vision API for document text detection. It returns the
 * recognised text, or a localized no-data string on any failure, so callers cannot tell a failure
 * apart from text equal to that string.
 */
package com.ellaren.pdfscanner2.utils

import android.content.Context
import android.graphics.Bitmap

import com.ellaren.pdfscanner2.R
import com.weldator.ezpdflib.extension.toByteArray
import com.google.api.client.extensions.android.json.AndroidJsonFactory
import com.google.api.client.http.javanet.NetHttpTransport
import com.google.api.services.vision.v1.Vision
import com.google.api.services.vision.v1.VisionRequestInitializer
import com.google.api.services.vision.v1.model.AnnotateImageRequest
import com.google.api.services.vision.v1.model.BatchAnnotateImagesRequest
import com.google.api.services.vision.v1.model.Feature
import com.google.api.services.vision.v1.model.Image

class OcrManager(var context: Context) {

    /**
     * Builds a new Vision client on every call and blocks on the network request, so it must run
     * off the main thread.
     */
    fun detectImage(bitmap: Bitmap,): String {
        try {
            val vision: Vision
            val visionBuilder = Vision.Builder(
                NetHttpTransport(),
                AndroidJsonFactory(), null
            )

            visionBuilder.setVisionRequestInitializer(
                VisionRequestInitializer("YOUR_CLOUD_VISION_API_KEY"))
            // the loopback server's setting, where one runs, stands in for the Vision endpoint
            System.getProperty("cloud.server")?.let { visionBuilder.setRootUrl("$it/") }

            vision = visionBuilder.build()
            // Copies the image into a mutable ARGB_8888 bitmap before serializing it, so the
            // caller's bitmap is left unchanged.
            val bitmapClone = bitmap.copy(Bitmap.Config.ARGB_8888, true)
            val imgByte = bitmapClone.toByteArray()
            val base64EncodedImage = Image()

            // encodeContent stores the bytes base64-encoded as the request's image content.
            base64EncodedImage.encodeContent(imgByte)

            val labelDetection = Feature().apply {
                type = "DOCUMENT_TEXT_DETECTION"
            }

            val annotateImageRequest = AnnotateImageRequest()

            annotateImageRequest.image = base64EncodedImage
            annotateImageRequest.features = listOf(labelDetection)

            val batchAnnotateImagesRequest = BatchAnnotateImagesRequest()
            batchAnnotateImagesRequest.requests = listOf(annotateImageRequest)

            val response =
                vision.images()
                    .annotate(batchAnnotateImagesRequest)
                    .execute()
            // Only the first response is read. When no text is found, fullTextAnnotation is null,
            // the resulting exception is caught, and the no-data string is returned.
            return response.responses[0].fullTextAnnotation.text
        } catch (e: Exception) {
            return context.getString(R.string.nodata)
        } catch (e: NoSuchMethodError) {
            // This catch handles NoSuchMethodError, which is an Error rather than an Exception, so
            // the first catch does not take it.
            return context.getString(R.string.nodata)
        }
    }

}
