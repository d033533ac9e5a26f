package app.util

import androidx.camera.core.CameraProvider
import androidx.camera.core.CameraSelector

object CameraAvailability {

    @JvmStatic
    fun filterAvailableCameras(cameraProvider: CameraProvider): Array<CameraSelector> {
        val allowedBackCamera = arrayOf(CameraSelector.c, CameraSelector.d)

        val availableCameras = ArrayList<CameraSelector>()

        for (camera in allowedBackCamera) {
            if (cameraProvider.a(camera)) {
                availableCameras.add(camera)
            }
        }

        return availableCameras.toTypedArray()
    }
}
