package app.util

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.YuvImage
import android.view.Surface
import android.view.View
import androidx.camera.core.ImageProxy
import java.io.ByteArrayOutputStream

/**
 * Utility class to process images from ImageProxy
 */
object ImageProcessor {

    /**
     * Crops an ImageProxy to match the CropGuide bounds (handling rotation).
     *
     * @param imageProxy The camera image to crop.
     * @param imageFrame The frame overlay container.
     * @param cropGuide The crop guide view to define the cropping area.
     * @param targetRotation The display rotation as a Surface rotation constant.
     * @return The cropped Bitmap.
     */
    @JvmStatic
    fun cropToGuide(imageProxy: ImageProxy, imageFrame: View, cropGuide: View, targetRotation: Int): Bitmap {
        // The crop math below works on the already cropped and rotated bitmap. It scales view
        // pixels by the ratio of bitmap size to frame size.
        val originalBitmap = cropToRotatedBitmap(imageProxy)

        // Integer arithmetic, with multiplication before division to keep precision.
        val (cropLeft, cropTop, cropWidth, cropHeight) = when (targetRotation) {
            // The axes swap: guide top and height map to bitmap x and width, scaled by frame
            // height. For example, top 200 in a 1000-high frame on a 3000-wide bitmap gives
            // cropLeft 600.
            Surface.ROTATION_90 -> {
                // Landscape Left (counterclockwise rotation)
                val cropLeft = cropGuide.top * originalBitmap.width / imageFrame.height
                // The gap between the guide's right edge and the frame's right edge becomes the
                // bitmap y offset.
                val cropTop = (imageFrame.width - cropGuide.left - cropGuide.width) * originalBitmap.height / imageFrame.width
                val cropWidth = cropGuide.height * originalBitmap.width / imageFrame.height
                val cropHeight = cropGuide.width * originalBitmap.height / imageFrame.width
                listOf(cropLeft, cropTop, cropWidth, cropHeight)
            }
            // Mirror of the 90 case: guide left maps to y, and x is measured from the frame's
            // bottom edge.
            Surface.ROTATION_270 -> {
                // Landscape Right (clockwise rotation)
                val cropLeft = (imageFrame.height - cropGuide.top - cropGuide.height) * originalBitmap.width / imageFrame.height
                val cropTop = cropGuide.left * originalBitmap.height / imageFrame.width
                val cropWidth = cropGuide.height * originalBitmap.width / imageFrame.height
                val cropHeight = cropGuide.width * originalBitmap.height / imageFrame.width
                listOf(cropLeft, cropTop, cropWidth, cropHeight)
            }
            // Both offsets are measured from the far edges, because the image is upside down
            // relative to the view.
            Surface.ROTATION_180 -> {
                // Portrait Upside-Down
                val cropLeft = (imageFrame.width - cropGuide.left - cropGuide.width) * originalBitmap.width / imageFrame.width
                val cropTop = (imageFrame.height - cropGuide.top - cropGuide.height) * originalBitmap.height / imageFrame.height
                val cropWidth = cropGuide.width * originalBitmap.width / imageFrame.width
                val cropHeight = cropGuide.height * originalBitmap.height / imageFrame.height
                listOf(cropLeft, cropTop, cropWidth, cropHeight)
            }
            else -> { // Default case (Portrait)
                // Portrait - ROTATION_0
                val cropLeft = cropGuide.left * originalBitmap.width / imageFrame.width
                // For example, top 150 in an 800-high frame on a 1600-high bitmap gives cropTop
                // 300. The other values scale the same way.
                val cropTop = cropGuide.top * originalBitmap.height / imageFrame.height
                val cropWidth = cropGuide.width * originalBitmap.width / imageFrame.width
                val cropHeight = cropGuide.height * originalBitmap.height / imageFrame.height
                listOf(cropLeft, cropTop, cropWidth, cropHeight)
            }
        }

        // Throws IllegalArgumentException if the rectangle runs past the bitmap edges or has zero
        // width or height.
        return Bitmap.createBitmap(
            originalBitmap,
            cropLeft,
            cropTop,
            cropWidth,
            cropHeight
        )
    }

    /**
     * Converts an ImageProxy to a Bitmap.
     *
     * @return The converted Bitmap.
     */
    @JvmStatic
    fun toBitmap(imageProxy: ImageProxy): Bitmap {
        // Extract the image bytes based on the plane count
        val data = when {
            // If it's a single-plane image (JPEG or similar)
            imageProxy.planes.size < 3 -> singlePlaneToByteArray(imageProxy)
            // Handle YUV images with multiple planes (Y, U, V)
            else -> yuvToJpegByteArray(imageProxy)
        }

        // Decode the JPEG or bytes into a Bitmap
        return BitmapFactory.decodeByteArray(data, 0, data.size)
    }

    /**
     * Creates a copy of an ImageProxy's Bitmap representation.
     *
     * @return A copy of the Bitmap.
     */
    @JvmStatic
    fun copyToBitmap(imageProxy: ImageProxy): Bitmap {
        // Built from a freshly decoded, cropped and rotated bitmap, so it holds no reference to
        // the ImageProxy buffers.
        return Bitmap.createBitmap(cropToRotatedBitmap(imageProxy))
    }

    /**
     * Crops an ImageProxy to its crop rectangle and rotates it by the image's rotation.
     *
     * @return The cropped and rotated Bitmap.
     */
    @JvmStatic
    fun cropToRotatedBitmap(imageProxy: ImageProxy): Bitmap {
        // Convert the ImageProxy to a full Bitmap
        val originalBitmap = toBitmap(imageProxy)

        // Apply the crop rectangle without extra padding adjustments
        val croppedBitmap = Bitmap.createBitmap(
            originalBitmap,
            imageProxy.cropRect.left,
            imageProxy.cropRect.top,
            imageProxy.cropRect.width(),
            imageProxy.cropRect.height()
        )

        // Any rotation and flip
        val rotated = rotateAndFlip(croppedBitmap, imageProxy.imageInfo.rotationDegrees, false, false)

        // croppedBitmap was recycled inside rotateAndFlip whenever a new bitmap came back, so only
        // this result may be used.
        return rotated
    }



    /**
     * Rotates and optionally flips a Bitmap.
     */
    @JvmStatic
    fun rotateAndFlip(bitmap: Bitmap, rotationDegrees: Int, flipX: Boolean = false, flipY: Boolean = false): Bitmap {
        // Rotation is applied first, then the flip, both about the origin. createBitmap shifts the
        // transformed bounds back into positive coordinates.
        val matrix = Matrix().apply {
            postRotate(rotationDegrees.toFloat())
            postScale(if (flipX) -1f else 1f, if (flipY) -1f else 1f)
        }
        // filter=true smooths pixels for angles that are not multiples of 90.
        val rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)

        // Recycle the original bitmap if it's no longer needed
        if (rotatedBitmap != bitmap) {
            // createBitmap can return the same instance for an identity transform, so recycling
            // only happens when a distinct bitmap was made. Callers must not use the input
            // afterwards.
            bitmap.recycle()
        }

        return rotatedBitmap
    }

    /**
     * Copies the first plane of a single-plane image (e.g., JPEG) into a byte array.
     */
    fun singlePlaneToByteArray(imageProxy: ImageProxy): ByteArray {
        // Fallback for single-plane images (e.g., JPEG)
        val plane = imageProxy.planes[0]
        val buffer = plane.buffer
        // Rewinds so the whole plane is copied even if the buffer was read before.
        buffer.rewind() // Ensure the buffer is ready
        val bytes = ByteArray(buffer.remaining())
        buffer.get(bytes)
        return bytes
    }

    /**
     * Converts the Y and V planes of a YUV image to JPEG bytes.
     */
    fun yuvToJpegByteArray(imageProxy: ImageProxy): ByteArray {
        val yBuffer = imageProxy.planes[0].buffer // Y channel
        // Plane 1 is skipped. The V buffer is read as the interleaved VU block of NV21, so this
        // relies on semi-planar chroma from the camera.
        val vBuffer = imageProxy.planes[2].buffer // V channel

        yBuffer.rewind() // Ensure Y buffer is ready
        vBuffer.rewind() // Ensure V buffer is ready

        val ySize = yBuffer.remaining() // Remaining Y bytes
        val vSize = vBuffer.remaining() // Remaining V bytes

        // NV21 expects width*height Y bytes followed by width*height/2 VU bytes, so 640x480 needs
        // 307200 + 153600. Strides are passed as null, so rows must carry no padding beyond the
        // width.
        val uvData = ByteArray(ySize + vSize)

        // Copy Y (and interleaved chroma if present)
        yBuffer.get(uvData, 0, ySize)

        // If the plane has chroma data, copy it (for semi-planar formats)
        vBuffer.get(uvData, ySize, vSize)

        // Wrap the YUV data in a YuvImage for JPEG conversion
        val yuvImage = YuvImage(
            uvData,
            ImageFormat.NV21,
            imageProxy.width,
            imageProxy.height,
            null // No stride information
        )

        // Compress YuvImage to JPEG
        val outputStream = ByteArrayOutputStream()
        // Quality 100 keeps the most detail at the cost of size. The rectangle covers the whole
        // frame.
        yuvImage.compressToJpeg(Rect(0, 0, yuvImage.width, yuvImage.height), 100, outputStream)

        return outputStream.toByteArray()
    }

}
