/*
 * Turns a file or a text into an OkHttp request body, unwrapping the content type that
 * MediaTypes.parse produced.
 */
package http;

import java.io.File;

import okhttp3.RequestBody;

/** Builds the request bodies of multipart uploads. */
public final class RequestBodyFactory {

    private RequestBodyFactory() {
    }

    public static RequestBody createFilePart(MediaTypes type, File file) {
        return RequestBody.create(type.type, file);
    }

    public static RequestBody createTextPart(MediaTypes type, String text) {
        return RequestBody.create(type.type, text);
    }
}
