package app.util

import java.io.IOException

/**
 * Exceptions of the app, all extending IOException.
 */
sealed class AppException(errMsg: String) : IOException(errMsg) {

    /** Carries the given message, or a generic one by default. */
    class MessageException(
        errMsg: String = "An unexpected error has occurred. Please contact Contoso for assistance."
    ) : AppException(errMsg)

    /** Carries the generic unexpected-error message. */
    class UnexpectedErrorException :
        AppException("An unexpected error has occurred. Please contact Contoso for assistance.")

    /** Carries the network error message. */
    class NetworkErrorException :
        AppException("A network error has occurred. Please check your internet connection and try again.")
}
