package app.util

/**
 * Only Failure requires a message and only Failure sets code.
 */
sealed class ApiResult<out T>(
    val data: T? = null,
    val message: String? = null,
    val code: Int? = null
) {
    class Success<T>(data: T?) : ApiResult<T>(data = data)
    class Failure<T>(message: String, data: T? = null, code: Int? = null) :
        ApiResult<T>(message = message, data = data, code = code)

    class Warning<T>(message: String? = null, data: T? = null) :
        ApiResult<T>(data = data, message = message)
}
