package biometric

import android.app.Activity
import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.dorvoria.mobilewallet.network.models.Response
import utils.Resource

/**
 * Holds a screen's biometric check: whether it asks to confirm, the saved password and whether it
 * may fall back to the password; the outcome arrives in result.
 */
class BiometricRepository(
    val context: Context,
    val activity: Activity,
    val isConfirmation: Boolean,
    val savedPassword: String,
    val isSettings: Boolean
) {
    val result = MutableLiveData<Resource<Response>>()
}
