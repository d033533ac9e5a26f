/*
 * Declares Retrofit endpoints for disputes: a GET for the acquirer bank list, a GET for the
 * complaint list filtered by query parameters, and a POST that files the dispute.
 */
package app.network.api;

import com.dorvoria.mobilewallet.network.models.ReportProblemGetAcquirerBankListResponse;
import com.dorvoria.mobilewallet.network.models.ReportProblemGetComplaintListResponse;
import com.dorvoria.mobilewallet.network.models.ReportProblemRequest;
import com.dorvoria.mobilewallet.network.models.ReportProblemResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface DisputeApi {

    @GET("dispute/get-bank-list")
    Call<ReportProblemGetAcquirerBankListResponse> getBankList();

    /**
     * Each map entry becomes a query parameter on dispute/get-complaint-list, and an empty map
     * sends the path with no query string.
     */
    @GET("dispute/get-complaint-list")
    Call<ReportProblemGetComplaintListResponse> getComplaintList(
            @QueryMap Map<String, String> reportProblemGetComplaintListQuery
    );

    @POST("dispute/file-dispute")
    Call<ReportProblemResponse> fileDispute(
            @Body ReportProblemRequest request
    );

}
