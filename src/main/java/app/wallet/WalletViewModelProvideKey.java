package app.wallet;

/** Key of WalletViewModel in the DI graph's view-model key set: the class's name. */
public final class WalletViewModelProvideKey {
    public static final String name = "app.wallet.WalletViewModel";
}
