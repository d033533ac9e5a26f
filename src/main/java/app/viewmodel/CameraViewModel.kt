package app.viewmodel

import android.Manifest
import android.app.Application
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.AndroidViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * State of the camera screen that outlives a rotation: whether the camera permission is held and
 * whether a picture has been taken or picked.
 */
class CameraViewModel(application: Application) : AndroidViewModel(application) {

    private val cameraPermissionGranted = MutableStateFlow(
        ContextCompat.checkSelfPermission(application, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
    )
    val isCameraPermissionGranted: StateFlow<Boolean> = cameraPermissionGranted

    private val imageCaptured = MutableStateFlow(false)
    val isImageCaptured: StateFlow<Boolean> = imageCaptured

    fun setImageCaptured(captured: Boolean) {
        imageCaptured.value = captured
    }

    fun recordPermission(permission: String, granted: Boolean) {
        if (permission == Manifest.permission.CAMERA) {
            cameraPermissionGranted.value = granted
        }
    }
}
