package app.transfer;

/** Key of TransferViewModel in the DI graph's view-model key set: the class's name. */
public final class TransferViewModelProvideKey {
    public static final String name = "app.transfer.TransferViewModel";
}
