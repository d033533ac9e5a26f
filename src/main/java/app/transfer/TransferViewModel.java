package app.transfer;

import androidx.lifecycle.ViewModel;

/** View model over TransferRepository, registered in the DI graph's view-model map. */
public class TransferViewModel extends ViewModel {

    public final TransferRepository repository;

    public TransferViewModel(TransferRepository repository) {
        this.repository = repository;
    }
}
