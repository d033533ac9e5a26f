/*
 * Declares Retrofit calls for the Pag-IBIG loyalty card: verifying a link, checking an ATM PIN,
 * converting RediMoney, registering, uploading documents and checking verification status. The
 * five uploads are multipart POSTs. Three go to upload-document keyed by reference_number, and two
 * go to upload-id keyed by account_id, each with a document_type part. Every method returns a Call
 * that the caller runs.
 */
package app.network.api;

import com.dorvoria.mobilewallet.network.models.HMConvertRequest;
import com.dorvoria.mobilewallet.network.models.HMConvertResponse;
import com.dorvoria.mobilewallet.network.models.PagIBIGLinkAccountRegisterRequest;
import com.dorvoria.mobilewallet.network.models.PagIBIGRegisterRequest;
import com.dorvoria.mobilewallet.network.models.PagIBIGVerifyATMPINRequest;
import com.dorvoria.mobilewallet.network.models.RediMoneyATMPinResponse;
import com.dorvoria.mobilewallet.network.models.RegisterResponse;
import com.dorvoria.mobilewallet.network.models.Response;
import com.dorvoria.mobilewallet.network.models.VerifyLinkAccountResponse;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * The Pag-IBIG loyalty-card calls: linking and registering a member, checking the ATM PIN,
 * converting a RediMoney card, and the document uploads of the sign-up and the ID check.
 */
public interface PagIbigApiService {

    @POST("pagibig/verify-link-account")
    Call<VerifyLinkAccountResponse> verifyLinkAccount(@Body PagIBIGLinkAccountRegisterRequest request);

    /**
     * verifyPin and verifyAtmPin map to the same path with the same request and response types, so
     * either one sends the same request.
     */
    @POST("pagibig/verify-pin")
    Call<RediMoneyATMPinResponse> verifyPin(@Body PagIBIGVerifyATMPINRequest request);

    @POST("pagibig/verify-pin")
    Call<RediMoneyATMPinResponse> verifyAtmPin(@Body PagIBIGVerifyATMPINRequest request);

    @POST("pagibig/convert-redimoney")
    Call<HMConvertResponse> convertRedimoney(@Body HMConvertRequest request);

    @POST("pagibig/register")
    Call<RegisterResponse> register(@Body PagIBIGRegisterRequest request);

    /**
     * The part name closes its own quote to add a filename. Retrofit writes it into
     * Content-Disposition as name="document"; filename="loyaltycard.jpg", so the server receives a
     * file part. Every part is a RequestBody, so the caller builds the text parts with a media
     * type too.
     */
    @Multipart
    @POST("pagibig/upload-document")
    Call<Response> uploadLoyaltyCard(@Part("document\"; filename=\"loyaltycard.jpg") RequestBody document,
                                     @Part("reference_number") RequestBody referenceNumber,
                                     @Part("document_type") RequestBody documentType);

    /**
     * Same endpoint and form as uploadLoyaltyCard; only the filename inside the part name differs.
     */
    @Multipart
    @POST("pagibig/upload-document")
    Call<Response> uploadSelfie(@Part("document\"; filename=\"selfie.jpg") RequestBody document,
                                @Part("reference_number") RequestBody referenceNumber,
                                @Part("document_type") RequestBody documentType);

    /**
     * Same form again, with the signature filename in the part name.
     */
    @Multipart
    @POST("pagibig/upload-document")
    Call<Response> uploadSignature(@Part("document\"; filename=\"signature.jpg") RequestBody document,
                                   @Part("reference_number") RequestBody referenceNumber,
                                   @Part("document_type") RequestBody documentType);

    /**
     * Goes to upload-id and keys the upload by account_id instead of reference_number.
     */
    @Multipart
    @POST("pagibig/upload-id")
    Call<Response> uploadFrontId(@Part("document\"; filename=\"idfront.jpg") RequestBody document,
                                 @Part("account_id") RequestBody accountId,
                                 @Part("document_type") RequestBody documentType);

    /**
     * Same form as uploadFrontId; only the filename differs.
     */
    @Multipart
    @POST("pagibig/upload-id")
    Call<Response> uploadBackId(@Part("document\"; filename=\"idback.jpg") RequestBody document,
                                @Part("account_id") RequestBody accountId,
                                @Part("document_type") RequestBody documentType);

    @POST("pagibig/check-verification-status")
    Call<Response> checkVerificationStatus();
}
