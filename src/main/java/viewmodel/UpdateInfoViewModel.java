/*
 * Holds a data source and, on each submitRequest call, gives the source a callback that posts the
 * response into updateResult wrapped in a OneShotValue. Observers read it through getUpdateResult
 * as a single-use value.
 */
package viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dorvoria.mobilewallet.network.models.Response;

import app.util.OneShotValue;
import datasource.UpdateInfoSource;

/** Sends the update request of its source and hands the outcome out once. */
public class UpdateInfoViewModel extends ViewModel {
    public final UpdateInfoSource source;
    public final MutableLiveData<OneShotValue<Response>> updateResult = new MutableLiveData<>();

    public UpdateInfoViewModel(UpdateInfoSource source) {
        this.source = source;
    }

    public LiveData<OneShotValue<Response>> getUpdateResult() {
        return updateResult;
    }

    public void submitRequest() {
        // postValue, unlike setValue, may be called off the main thread, so the source can answer
        // from any thread; LiveData delivers on the main thread.
        source.submit(response -> updateResult.postValue(new OneShotValue<>(response)));
    }
}
