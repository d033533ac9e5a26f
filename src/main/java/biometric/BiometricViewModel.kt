/*
 * Gives a screen the repository's result as read-only LiveData, while the repository keeps the
 * mutable source.
 */
package biometric

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.dorvoria.mobilewallet.network.models.Response
import utils.Resource

class BiometricViewModel(private val repository: BiometricRepository) : ViewModel() {
    fun getResult(): LiveData<Resource<Response>> = repository.result
}
