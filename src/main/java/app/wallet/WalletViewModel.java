/*
 * Carries three repositories, given at construction, as public final fields for callers to use
 * directly. It adds no state or behaviour of its own, so any data work happens in the repositories
 * themselves.
 */
package app.wallet;

import androidx.lifecycle.ViewModel;

import app.fusedlocation.FusedLocationRepository;
import app.user.UserRepository;

import valrotra.ValroTraRepository;

/** View model over the user's data and location, registered in the DI graph's view-model map. */
public class WalletViewModel extends ViewModel {

    public final UserRepository userRepository;
    public final FusedLocationRepository locationRepository;
    public final ValroTraRepository countryLocationRepository;

    public WalletViewModel(UserRepository userRepository, FusedLocationRepository locationRepository,
            ValroTraRepository countryLocationRepository) {
        // Arguments are stored as given, with no null checks.
        this.userRepository = userRepository;
        this.locationRepository = locationRepository;
        this.countryLocationRepository = countryLocationRepository;
    }
}
