package app.registration;

/** Key of DeviceRegistrationViewModel in the DI graph's view-model key set: the class's name. */
public final class DeviceRegistrationViewModelProvideKey {
    public static final String name = "app.registration.DeviceRegistrationViewModel";
}
