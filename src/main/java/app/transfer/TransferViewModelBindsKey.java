package app.transfer;

/** Key of TransferViewModel in the DI graph's view-model map: the class's name. */
public final class TransferViewModelBindsKey {
    public static final String name = "app.transfer.TransferViewModel";
}
