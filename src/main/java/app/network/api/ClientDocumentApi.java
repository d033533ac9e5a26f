package app.network.api;

import com.dorvoria.mobilewallet.network.models.ReconsiderApplicationRequest;
import com.dorvoria.mobilewallet.network.models.ReconsiderApplicationResponse;
import com.dorvoria.mobilewallet.network.models.RegisterRequest;
import com.dorvoria.mobilewallet.network.models.RegisterResponse;
import com.dorvoria.mobilewallet.network.models.Response;

import K6.C_2;
import K6.y_2;
import i7.b_2;
import k7.a_2;
import k7.l_2;
import k7.o_2;
import k7.q_2;

/**
 * Six methods post to "client/upload-document" and two to "client/upload-video". The part names,
 * encodings and filenames written on each method decide what the server receives for that path.
 */
public interface ClientDocumentApi {

    /**
     * These arguments are y_2.c_2 with no annotation values, unlike uploadSelfVideo, which names
     * and encodes each C_2 here.
     */
    @l_2
    @o_2("client/upload-video")
    b_2<Response> uploadVideo(
            @q_2 y_2.c_2 currentLocationLatitude,
            @q_2 y_2.c_2 currentLocationLongitude,
            @q_2 y_2.c_2 referenceNumber,
            @q_2 y_2.c_2 deviceId,
            @q_2 y_2.c_2 currentDeviceDateTime,
            @q_2 y_2.c_2 videoFile
    );

    /**
     * Shares its path with submitReconsideration but sends no body argument.
     */
    @o_2("reconsider-application")
    b_2<ReconsiderApplicationResponse> reconsiderApplication();

    @o_2("reconsider-application")
    b_2<ReconsiderApplicationResponse> submitReconsideration(
            @a_2 ReconsiderApplicationRequest request
    );


    @o_2("client/register")
    b_2<RegisterResponse> registerClient(@a_2 RegisterRequest registerRequest);

    @l_2
    @o_2("client/upload-document")
    b_2<Response> uploadDocument(
            @q_2 y_2.c_2 document,
            @q_2 y_2.c_2 reference_number,
            @q_2 y_2.c_2 document_type
    );

    /**
     * Same path as uploadDocument, with two extra parts, dataId and country.
     */
    @l_2
    @o_2("client/upload-document")
    b_2<Response> uploadDocumentExtended(
            @q_2 y_2.c_2 document,
            @q_2 y_2.c_2 reference_number,
            @q_2 y_2.c_2 document_type,
            @q_2 y_2.c_2 dataId,
            @q_2 y_2.c_2 country
    );

    /**
     * The file part's value string carries its filename after the part name. The text parts use
     * plain names with 7bit encoding.
     */
    @l_2
    @o_2("client/upload-document")
    b_2<Response> uploadSelfieDocument(
            @q_2(encoding = "binary", value = "file\"; filename=\"selfie.jpg") C_2 file,
            @q_2(encoding = "7bit", value = "refNo") C_2 referenceNumber,
            @q_2(encoding = "7bit", value = "documentType") C_2 documentType
    );

    @l_2
    @o_2("client/upload-document")
    b_2<Response> uploadIdFront(
            @q_2(encoding = "binary", value = "file\"; filename=\"idfront.jpg") C_2 file,
            @q_2(encoding = "7bit", value = "refNo") C_2 referenceNumber,
            @q_2(encoding = "7bit", value = "documentType") C_2 documentType
    );

    @l_2
    @o_2("client/upload-document")
    b_2<Response> uploadIdBack(
            @q_2(encoding = "binary", value = "file\"; filename=\"idback.jpg") C_2 file,
            @q_2(encoding = "7bit", value = "refNo") C_2 referenceNumber,
            @q_2(encoding = "7bit", value = "documentType") C_2 documentType
    );

    @l_2
    @o_2("client/upload-document")
    b_2<Response> uploadIdSupporting(
            @q_2(encoding = "binary", value = "file\"; filename=\"idsupp.jpg") C_2 file,
            @q_2(encoding = "7bit", value = "refNo") C_2 referenceNumber,
            @q_2(encoding = "7bit", value = "documentType") C_2 documentType
    );

    /**
     * Same file name as uploadSelfieDocument, plus a "data1" part.
     */
    @l_2
    @o_2("client/upload-document")
    b_2<Response> uploadSelfie(
            @q_2(encoding = "binary", value = "file\"; filename=\"selfie.jpg") C_2 file,
            @q_2(encoding = "7bit", value = "refNo") C_2 referenceNumber,
            @q_2(encoding = "7bit", value = "documentType") C_2 documentType,
            @q_2(encoding = "7bit", value = "data1") C_2 data1
    );

    @l_2
    @o_2("client/upload-document")
    b_2<Response> uploadSignature(
            @q_2(encoding = "binary", value = "file\"; filename=\"signature.jpg") C_2 file,
            @q_2(encoding = "7bit", value = "refNo") C_2 referenceNumber,
            @q_2(encoding = "7bit", value = "documentType") C_2 documentType
    );

    /**
     * The part names are sent exactly as written, including "currentLocationLongtitude". Renaming
     * the Java parameters changes nothing on the wire.
     */
    @l_2
    @o_2("client/upload-video")
    b_2<Response> uploadSelfVideo(
            @q_2(encoding = "7bit", value = "currentLocationLatitude") C_2 currentLocationLatitude,
            @q_2(encoding = "7bit", value = "currentLocationLongtitude") C_2 currentLocationLongtitude,
            @q_2(encoding = "7bit", value = "refNo") C_2 referenceNumber,
            @q_2(encoding = "7bit", value = "deviceId") C_2 deviceId,
            @q_2(encoding = "7bit", value = "currentDeviceDatetime") C_2 currentDeviceDatetime,
            @q_2(encoding = "binary", value = "file\"; filename=\"selfvideo.mp4") C_2 videoFile
    );
}
