package app.transfer;

/** TransferViewModel is a Hilt view model: its entry in the key set is true. */
public final class TransferViewModelKeyModule {
    public static boolean provide() {
        return true;
    }
}
