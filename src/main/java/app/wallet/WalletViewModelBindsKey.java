package app.wallet;

/** Key of WalletViewModel in the DI graph's view-model map: the class's name. */
public final class WalletViewModelBindsKey {
    public static final String name = "app.wallet.WalletViewModel";
}
