/*
 * Builds OkHttp multipart parts for form uploads: file parts under the form field "file" with JPEG
 * or generic binary content, and plain-text fields. Each part pairs headers from fileHeaders or
 * fieldHeaders with a RequestBody of one of the shared media types.
 */
package app.util;

import okhttp3.RequestBody;
import okhttp3.Headers;

import java.io.File;

public class MultipartParts {
  public static final okhttp3.MediaType octetStreamType = okhttp3.MediaType.parse("application/octet-stream");
  
  public static final okhttp3.MediaType jpegType = okhttp3.MediaType.parse("image/jpeg");
  
  public static final okhttp3.MediaType pdfType = okhttp3.MediaType.parse("application/pdf");
  
  /**
   * Text field bodies are declared as US-ASCII.
   */
  public static final okhttp3.MediaType plainTextType = okhttp3.MediaType.parse("text/plain; charset=us-ascii");
  
  public static Headers fileHeaders(String fileName) {
    // Quotes, CR and LF become percent escapes, so the name cannot end the quoted filename or
    // start a new header line; for example a"b becomes a%22b.
    String escapedFileName = fileName.replace("\"", "%22").replace("\r", "%0D").replace("\n", "%0A");
    // addUnsafeNonAscii lets non-ASCII characters in the filename through, which the plain add
    // method would reject.
    return new Headers.Builder().add("Content-Transfer-Encoding", "binary").addUnsafeNonAscii("Content-Disposition", String.format("form-data; name=\"file\"; filename=\"%s\"", new Object[] { escapedFileName })).build();
  }
  
  public static okhttp3.MultipartBody.Part jpegFilePart(String fileName, File file) {
    return okhttp3.MultipartBody.Part.create(fileHeaders(fileName), RequestBody.create(jpegType, file));
  }
  
  public static Headers fieldHeaders(String name) {
    // The field name is inserted without escaping, and Headers.of validates the names and values
    // it is given.
    return Headers.of("Content-Transfer-Encoding", "7bit", "Content-Disposition", String.format("form-data; name=\"%s\"", new Object[] { name }));
  }
  
  public static okhttp3.MultipartBody.Part textFieldPart(String name, String value) {
    return okhttp3.MultipartBody.Part.create(fieldHeaders(name), RequestBody.create(plainTextType, value));
  }
  
  public static okhttp3.MultipartBody.Part octetFilePart(String fileName, File file) {
    return okhttp3.MultipartBody.Part.create(fileHeaders(fileName), RequestBody.create(octetStreamType, file));
  }
}
