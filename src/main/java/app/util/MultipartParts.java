package app.util;

import K6.C_2;
import K6.u_2;

import java.io.File;

/**
 * Builds multipart form-data parts. File parts always use the field name "file", and the given
 * string becomes only the filename.
 */
public class MultipartParts {
  public static final K6.x_2 octetStreamType = K6.x_2.g("application/octet-stream");
  
  public static final K6.x_2 jpegType = K6.x_2.g("image/jpeg");
  
  public static final K6.x_2 pdfType = K6.x_2.g("application/pdf");
  
  /**
   * Text fields are declared us-ascii with 7bit transfer encoding, so values are expected to be
   * ASCII.
   */
  public static final K6.x_2 plainTextType = K6.x_2.g("text/plain; charset=us-ascii");
  
  public static u_2 fileHeaders(String paramString) {
    return u_2.g("Content-Transfer-Encoding", "binary", "Content-Disposition", String.format("form-data; name=\"file\"; filename=\"%s\"", new Object[] { paramString }));
  }
  
  public static K6.y_2.c_2 jpegFilePart(String paramString, File paramFile) {
    return K6.y_2.c_2.b(fileHeaders(paramString), C_2.d(jpegType, paramFile));
  }
  
  public static u_2 fieldHeaders(String paramString) {
    return u_2.g("Content-Transfer-Encoding", "7bit", "Content-Disposition", String.format("form-data; name=\"%s\"", new Object[] { paramString }));
  }
  
  public static K6.y_2.c_2 textFieldPart(String paramString1, String paramString2) {
    return K6.y_2.c_2.b(fieldHeaders(paramString1), C_2.e(plainTextType, paramString2));
  }
  
  public static K6.y_2.c_2 octetFilePart(String paramString, File paramFile) {
    return K6.y_2.c_2.b(fileHeaders(paramString), C_2.d(octetStreamType, paramFile));
  }
}
