package http;

import okhttp3.MediaType;

/** A parsed content type for the parts that RequestBodyFactory builds. */
public final class MediaTypes {

    final MediaType type;

    private MediaTypes(MediaType type) {
        this.type = type;
    }

    public static MediaTypes parse(String value) {
        return new MediaTypes(MediaType.parse(value));
    }
}
