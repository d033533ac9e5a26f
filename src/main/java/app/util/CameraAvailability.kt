package app.util

import B.t_2
import B.u_2

object CameraAvailability {

    @JvmStatic
    fun filterAvailableCameras(cameraProvider: t_2): Array<u_2> {
        val allowedBackCamera = arrayOf(u_2.c, u_2.d)

        val availableCameras = ArrayList<u_2>()

        for (camera in allowedBackCamera) {
            if (cameraProvider.a(camera)) {
                availableCameras.add(camera)
            }
        }

        return availableCameras.toTypedArray()
    }
}
