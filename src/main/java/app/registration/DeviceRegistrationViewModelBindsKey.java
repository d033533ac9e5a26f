package app.registration;

/** Key of DeviceRegistrationViewModel in the DI graph's view-model map: the class's name. */
public final class DeviceRegistrationViewModelBindsKey {
    public static final String name = "app.registration.DeviceRegistrationViewModel";
}
