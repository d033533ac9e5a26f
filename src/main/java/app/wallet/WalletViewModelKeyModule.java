package app.wallet;

/** WalletViewModel is a Hilt view model: its entry in the key set is true. */
public final class WalletViewModelKeyModule {
    public static boolean provide() {
        return true;
    }
}
