/*
 * Declares Retrofit calls for a payday loan: the client's loan details, an interest quote for an
 * amount, and the booking. Each returns its own Call.
 */
package app.network.api;

import com.dorvoria.mobilewallet.network.models.GetLoanDetailsResponse;
import com.dorvoria.mobilewallet.network.models.GetLoanInterestRequest;
import com.dorvoria.mobilewallet.network.models.GetLoanInterestResponse;
import com.dorvoria.mobilewallet.network.models.LoanBookingRequest;
import com.dorvoria.mobilewallet.network.models.LoanBookingResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

/** The payday loan: the client's loan limits, the interest quote for an amount, and the booking. */
public interface PaydayLoanApi {

    @GET("payday-loan/get-loan-details")
    Call<GetLoanDetailsResponse> loanDetails();

    @POST("payday-loan/get-loan-interest")
    Call<GetLoanInterestResponse> getLoanInterest(@Body GetLoanInterestRequest request);

    /**
     * The booking is its own POST. Nothing in this interface links it to an earlier quote, so the
     * request carries all the booking sends.
     */
    @POST("payday-loan/book-loan")
    Call<LoanBookingResponse> bookLoan(@Body LoanBookingRequest request);
}
