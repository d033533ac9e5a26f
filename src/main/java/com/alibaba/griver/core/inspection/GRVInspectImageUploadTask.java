/*
 * Uploads one snapshot image as a multipart/form-data POST to the upload URL held in the
 * snapshot's parameters. The file is streamed between a form-part head and a closing boundary,
 * with the total length computed in advance. The request runs inline through GriverTransport, and
 * the method returns only after a response or an exception. A response with statusCode 0 stores
 * the returned id as the snapshot's file key. Any other response clears the snapshot's parameters,
 * while exceptions are only logged. The file stream is closed in every path.
 */
package com.alibaba.griver.core.inspection;

import android.text.TextUtils;

import com.alibaba.ariver.kernel.common.utils.IOUtils;
import com.alibaba.ariver.kernel.common.utils.JSONUtils;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.griver.api.common.network.HttpRequest;
import com.alibaba.griver.api.common.network.HttpResponse;
import com.alibaba.griver.api.common.network.UploadRequest;
import com.alibaba.griver.base.common.logger.GriverLogger;
import com.alibaba.griver.base.common.network.GriverTransport;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.UUID;

public class GRVInspectImageUploadTask {

    public static final String TAG = "GRVInspectImageUploadTask";

    public final GRVSnapshotRecord snapshot;

    public GRVInspectImageUploadTask(GRVSnapshotRecord snapshot) {
        this.snapshot = snapshot;
    }

    public void uploadImage() {
        FileInputStream fileInputStream = null;
        try {
            HttpResponse response;

            // A random UUID separates the parts, so the boundary text is unlikely to appear in the
            // image bytes.
            String BOUNDARY = UUID.randomUUID().toString();
            String uploadUrl = snapshot.getParam().getUploadUrl();
            File file = new File(snapshot.getLocalFilePath());
            // The part head holds the boundary, a disposition for field "file" with the snapshot's
            // file name, a JPEG content type and a blank line before the bytes.
            String fileFormData = "--" + BOUNDARY + "\r\n" + "Content-Disposition: form-data; name=\"file\"; filename=\"" + snapshot.getFileName() + "\"\r\n" + "Content-Type: image/jpeg\r\n\r\n";
            String endData = "\r\n--" + BOUNDARY + "--\r\n";

            byte[] fileFormDataBytes = fileFormData.getBytes("UTF-8");
            byte[] endDataFileBytes = endData.getBytes("UTF-8");

            // The sum of head, file and tail bytes. The tail is always 44 bytes (4 + 36-character
            // UUID + 4), so a 150-byte head and a 20,000-byte file give 20194.
            long length = fileFormDataBytes.length + file.length() + endDataFileBytes.length;
            HttpRequest request = new HttpRequest();
            request.setMethod("POST");
            request.setUrl(uploadUrl);
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Content-Length", String.valueOf(length));
            headers.put("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
            // The x-mass headers carry the token, biz type and public flag from the same
            // parameters.
            if (snapshot.getParam() != null) {
                headers.put("x-mass-token", snapshot.getParam().getMassToken());
                headers.put("x-mass-biztype", snapshot.getParam().getBizKey());
                headers.put("x-mass-public", String.valueOf(snapshot.getParam().isPublic()));
            }
            request.setHeaders(headers);
            UploadRequest uploadRequest = new UploadRequest();
            uploadRequest.setHeaders(fileFormDataBytes);
            uploadRequest.setEnds(endDataFileBytes);

            // The stream is opened after the request is built; the finally block closes it.
            fileInputStream = new FileInputStream(file);

            uploadRequest.setInputStream(fileInputStream);

            request.setUploadRequest(uploadRequest);
            // Timeout of 60 seconds.
            request.setTimeout(60*1000);
            GriverLogger.d(TAG, "inspection upload image start");
            response = GriverTransport.request(request);
            if (response != null) {
                int responseCode = response.getStatusCode();
                GriverLogger.d(TAG, "inspection upload image statusCode: " + responseCode);
                String resp = null;
                InputStream inputStream = response.getInputStream();
                try {
                    resp = IOUtils.read(inputStream);
                    GriverLogger.d(TAG, "upload image result: " + resp);
                } catch (Throwable t) {
                    GriverLogger.e(TAG, "upload image failed: " + t.getMessage(), t);
                }
                // A response counts when the body is non-empty or the status is 2xx. It then still
                // needs statusCode 0 in the JSON.
                if (!TextUtils.isEmpty(resp) || (responseCode >= 200 && responseCode < 300)) {
                    JSONObject result = JSONUtils.parseObject(resp);
                    if (JSONUtils.getInt(result, "statusCode") == 0) {
                        //获取正常返回
                        JSONObject data = JSONUtils.getJSONObject(result, "data", null);
                        if (data != null) {
                            snapshot.setPageSnapshotFileKey(JSONUtils.getString(data, "id"));
                        }
                        // Returning here is the only way to keep the parameters.
                        return;
                    }
                }
                //token过期 设置为null
                GriverLogger.d(TAG, "upload image failed: token overdue");
                // A response that is not accepted by the checks above falls through to here,
                // whatever the cause.
                snapshot.setParam(null);
            }
        } catch (Exception e) {
            // Exceptions leave the parameters and file key unchanged.
            GriverLogger.e(TAG, "upload image failed: " + e.getMessage(), e);
        } finally {
            GriverLogger.d(TAG, "inspection upload image end");
            IOUtils.closeQuietly(fileInputStream);
        }
    }
}
