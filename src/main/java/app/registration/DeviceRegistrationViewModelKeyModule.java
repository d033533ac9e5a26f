package app.registration;

/** DeviceRegistrationViewModel is a Hilt view model: its entry in the key set is true. */
public final class DeviceRegistrationViewModelKeyModule {
    public static boolean provide() {
        return true;
    }
}
