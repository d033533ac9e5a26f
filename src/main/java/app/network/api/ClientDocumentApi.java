/*
 * Declares Retrofit endpoints for client onboarding: registering, asking for reconsideration of an
 * application, and uploading documents and a video as multipart forms. Most upload methods post to
 * client/upload-document and differ only in the filename placed in the part header and in extra
 * text parts. Two styles are mixed. Some methods take prebuilt MultipartBody.Part objects whose
 * names and headers the caller sets. The others take RequestBody values that Retrofit names from
 * the annotation.
 */
package app.network.api;

import com.dorvoria.mobilewallet.network.models.ReconsiderApplicationRequest;
import com.dorvoria.mobilewallet.network.models.ReconsiderApplicationResponse;
import com.dorvoria.mobilewallet.network.models.RegisterRequest;
import com.dorvoria.mobilewallet.network.models.RegisterResponse;
import com.dorvoria.mobilewallet.network.models.Response;

import okhttp3.RequestBody;
import okhttp3.MultipartBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface ClientDocumentApi {

    /**
     * These arguments are MultipartBody.Part with no annotation values, unlike uploadSelfVideo, which names
     * and encodes each RequestBody here.
     */
    @Multipart
    @POST("client/upload-video")
    Call<Response> uploadVideo(
            @Part MultipartBody.Part currentLocationLatitude,
            @Part MultipartBody.Part currentLocationLongitude,
            @Part MultipartBody.Part referenceNumber,
            @Part MultipartBody.Part deviceId,
            @Part MultipartBody.Part currentDeviceDateTime,
            @Part MultipartBody.Part videoFile
    );

    /**
     * Posts to the same path as submitReconsideration but takes no body parameter.
     */
    @POST("reconsider-application")
    Call<ReconsiderApplicationResponse> reconsiderApplication();

    @POST("reconsider-application")
    Call<ReconsiderApplicationResponse> submitReconsideration(
            @Body ReconsiderApplicationRequest request
    );


    /**
     * This method is not multipart; the Retrofit converter serializes the RegisterRequest into a
     * plain body.
     */
    @POST("client/register")
    Call<RegisterResponse> registerClient(@Body RegisterRequest registerRequest);

    @Multipart
    @POST("client/upload-document")
    Call<Response> uploadDocument(
            @Part MultipartBody.Part document,
            @Part MultipartBody.Part reference_number,
            @Part MultipartBody.Part document_type
    );

    /**
     * Uses the same path as uploadDocument and adds two more caller-built parts, dataId and
     * country.
     */
    @Multipart
    @POST("client/upload-document")
    Call<Response> uploadDocumentExtended(
            @Part MultipartBody.Part document,
            @Part MultipartBody.Part reference_number,
            @Part MultipartBody.Part document_type,
            @Part MultipartBody.Part dataId,
            @Part MultipartBody.Part country
    );

    /**
     * The part name closes the name quote and appends a filename attribute, so Retrofit writes
     * Content-Disposition: form-data; name="file"; filename="selfie.jpg" and the server sees a
     * file upload. Each encoding value becomes that part's Content-Transfer-Encoding header:
     * binary for the file, 7bit for the text parts.
     */
    @Multipart
    @POST("client/upload-document")
    Call<Response> uploadSelfieDocument(
            @Part(encoding = "binary", value = "file\"; filename=\"selfie.jpg") RequestBody file,
            @Part(encoding = "7bit", value = "refNo") RequestBody referenceNumber,
            @Part(encoding = "7bit", value = "documentType") RequestBody documentType
    );

    /**
     * Has the same shape as uploadSelfieDocument; only the filename attribute differs,
     * idfront.jpg.
     */
    @Multipart
    @POST("client/upload-document")
    Call<Response> uploadIdFront(
            @Part(encoding = "binary", value = "file\"; filename=\"idfront.jpg") RequestBody file,
            @Part(encoding = "7bit", value = "refNo") RequestBody referenceNumber,
            @Part(encoding = "7bit", value = "documentType") RequestBody documentType
    );

    @Multipart
    @POST("client/upload-document")
    Call<Response> uploadIdBack(
            @Part(encoding = "binary", value = "file\"; filename=\"idback.jpg") RequestBody file,
            @Part(encoding = "7bit", value = "refNo") RequestBody referenceNumber,
            @Part(encoding = "7bit", value = "documentType") RequestBody documentType
    );

    @Multipart
    @POST("client/upload-document")
    Call<Response> uploadIdSupporting(
            @Part(encoding = "binary", value = "file\"; filename=\"idsupp.jpg") RequestBody file,
            @Part(encoding = "7bit", value = "refNo") RequestBody referenceNumber,
            @Part(encoding = "7bit", value = "documentType") RequestBody documentType
    );

    /**
     * Uses the same filename as uploadSelfieDocument but adds a fourth text part named data1.
     */
    @Multipart
    @POST("client/upload-document")
    Call<Response> uploadSelfie(
            @Part(encoding = "binary", value = "file\"; filename=\"selfie.jpg") RequestBody file,
            @Part(encoding = "7bit", value = "refNo") RequestBody referenceNumber,
            @Part(encoding = "7bit", value = "documentType") RequestBody documentType,
            @Part(encoding = "7bit", value = "data1") RequestBody data1
    );

    @Multipart
    @POST("client/upload-document")
    Call<Response> uploadSignature(
            @Part(encoding = "binary", value = "file\"; filename=\"signature.jpg") RequestBody file,
            @Part(encoding = "7bit", value = "refNo") RequestBody referenceNumber,
            @Part(encoding = "7bit", value = "documentType") RequestBody documentType
    );

    /**
     * Unlike uploadVideo, the part names come from these annotations and are sent exactly as
     * spelled, for example currentLocationLongtitude and currentDeviceDatetime. Retrofit writes
     * the parts in parameter order, so the video file goes last.
     */
    @Multipart
    @POST("client/upload-video")
    Call<Response> uploadSelfVideo(
            @Part(encoding = "7bit", value = "currentLocationLatitude") RequestBody currentLocationLatitude,
            @Part(encoding = "7bit", value = "currentLocationLongtitude") RequestBody currentLocationLongtitude,
            @Part(encoding = "7bit", value = "refNo") RequestBody referenceNumber,
            @Part(encoding = "7bit", value = "deviceId") RequestBody deviceId,
            @Part(encoding = "7bit", value = "currentDeviceDatetime") RequestBody currentDeviceDatetime,
            @Part(encoding = "binary", value = "file\"; filename=\"selfvideo.mp4") RequestBody videoFile
    );
}
