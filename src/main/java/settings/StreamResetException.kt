/*
 * An IOException for a reset stream, with the error code shown in its message.
 */
package settings

import app.annotations.FieldRetainedAnnotation
import java.io.IOException
import okhttp3.internal.http2.ErrorCode

class StreamResetException(@field:FieldRetainedAnnotation val errorCode: ErrorCode) : IOException("stream was reset: $errorCode")
