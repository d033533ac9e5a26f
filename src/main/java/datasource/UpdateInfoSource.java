/*
 * Wraps one UpdateInfoRequest and, on submit, sends it through MaintenanceApi on a Retrofit client
 * built from the activity. Every outcome is folded into a single Response for the listener. When
 * no client can be built, the listener hears before submit returns; in the other cases it hears
 * later, through Retrofit's enqueue callback.
 */
package datasource;

import android.app.Activity;

import com.dorvoria.mobilewallet.network.models.Response;
import com.dorvoria.mobilewallet.network.models.UpdateInfoRequest;
import com.dorvoria.mobilewallet.network.models.UpdateInfoResponse;

import app.network.api.MaintenanceApi;
import app.util.NetworkClients;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;

/**
 * Sends one request to change personal details. The outcome comes back as a Response: on code 0
 * its message is the request's reference number, otherwise the server's or the network's message.
 */
public class UpdateInfoSource {

    public interface ResultListener {
        void onResult(Response response);
    }

    private final Activity activity;
    private final UpdateInfoRequest request;

    public UpdateInfoSource(Activity activity, UpdateInfoRequest request) {
        this.activity = activity;
        this.request = request;
    }

    public void submit(ResultListener listener) {
        Retrofit client = NetworkClients.createBearerClientWithDefaults(activity);
        // With no client the request never goes out, and the listener gets code -1 with a null
        // message, synchronously.
        if (client == null) {
            listener.onResult(result(-1, null));
            return;
        }
        // enqueue runs the request off the calling thread. Retrofit then calls exactly one of the
        // two callbacks below, so the listener is told once for each submit in every branch.
        client.create(MaintenanceApi.class).updateInfoRequest(request).enqueue(new Callback<UpdateInfoResponse>() {
            @Override
            public void onResponse(Call<UpdateInfoResponse> call, retrofit2.Response<UpdateInfoResponse> response) {
                UpdateInfoResponse body = response.body();
                // Retrofit leaves body null for non-2xx replies. In that case the HTTP status and
                // its message are passed on, for example code 500 with that status's text.
                if (body == null) {
                    listener.onResult(result(response.code(), response.message()));
                } else if (body.getCode() == 0) {
                    // On success the message carries the reference number rather than readable
                    // text, so listeners must check the code before using it.
                    listener.onResult(result(0, body.getRefNo()));
                } else {
                    listener.onResult(result(body.getCode(), body.getMessage()));
                }
            }

            @Override
            public void onFailure(Call<UpdateInfoResponse> call, Throwable t) {
                // Covers network or conversion failure: code -1 with the throwable's message,
                // which may itself be null.
                listener.onResult(result(-1, t.getMessage()));
            }
        });
    }

    /**
     * Builds the Response that every branch reports through, setting only the code and the
     * message.
     */
    private static Response result(int code, String message) {
        Response response = new Response();
        response.setCode(code);
        response.setMessage(message);
        return response;
    }
}
