/*
 * Builds a BiometricViewModel around one repository for any requested class; the unchecked cast
 * only fails where the result is used.
 */
package biometric

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class BiometricViewModelFactory(private val repository: BiometricRepository) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = BiometricViewModel(repository) as T
}
