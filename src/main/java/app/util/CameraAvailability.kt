/*
 * Returns the default back and front camera selectors that the CameraProvider has, in that order;
 * a front-only device yields just the front selector, and a device with neither yields an empty
 * array.
 */
package app.util

import androidx.camera.core.CameraProvider
import androidx.camera.core.CameraSelector

object CameraAvailability {

    @JvmStatic
    fun filterAvailableCameras(cameraProvider: CameraProvider): Array<CameraSelector> {
        val allowedBackCamera = arrayOf(CameraSelector.DEFAULT_BACK_CAMERA, CameraSelector.DEFAULT_FRONT_CAMERA)

        val availableCameras = ArrayList<CameraSelector>()

        for (camera in allowedBackCamera) {
            if (cameraProvider.hasCamera(camera)) {
                availableCameras.add(camera)
            }
        }

        return availableCameras.toTypedArray()
    }
}
