/*
 * Wraps four RegistrationService calls as cold flows that each emit a Warning result first and
 * then one Success or Failure built from the response body. No request is made until the returned
 * flow is collected. flowOn(Dispatchers.IO) runs the request and the checks on the IO dispatcher,
 * while the collector receives results in its own context. A body code of 0 means success, and any
 * other code becomes a Failure carrying the body's message.
 */
package app.viewmodels

import android.content.Context
import app.network.api.RegistrationService
import app.util.ApiResult
import app.util.AppConfig
import app.util.AppException
import com.dorvoria.mobilewallet.network.models.InquireOffersResponse
import com.dorvoria.mobilewallet.network.models.InquireTransactionResponse
import com.dorvoria.mobilewallet.network.models.InvestRegisterRequest
import com.dorvoria.mobilewallet.network.models.InvestRegisterResponse
import com.dorvoria.mobilewallet.network.models.SavePurchaseRequest
import com.dorvoria.mobilewallet.network.models.SavePurchaseResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * Each method takes the first argument of its service call from a different AppConfig member of
 * secretStrings.
 */
class InvestRepository(
    private val investService: RegistrationService,
    private val secretStrings: AppConfig,
    private val context: Context
) {
    fun callInquireOffersWS(): Flow<ApiResult<InquireOffersResponse>> = flow {
        emit(ApiResult.Warning())
        val request =
            investService.inquireOffers(secretStrings.unitText)
        // An unsuccessful response skips the body checks entirely and ends the flow by throwing
        // NetworkErrorException, so the collector sees only the Warning before the error.
        if (request.isSuccessful) {
            // A successful response with no body is treated as unexpected and thrown, so Success
            // always carries a non-null response.
            val response = request.body() ?: throw AppException.UnexpectedErrorException()
            if (0 == response.code) {
                emit(ApiResult.Success(response))
            } else {
                // A nonzero code with a null message throws MessageException instead of emitting a
                // Failure with no text.
                val errorMessage = response.message ?: throw AppException.MessageException()
                emit(ApiResult.Failure(errorMessage))
            }
        } else {
            throw AppException.NetworkErrorException()
        }
    }.catch { throw it }.flowOn(Dispatchers.IO)

    fun callInquireTransactionWS(): Flow<ApiResult<InquireTransactionResponse>> = flow {
        emit(ApiResult.Warning())
        val request =
            investService.inquireTransactions(secretStrings.symbolText)
        if (request.isSuccessful) {
            val response = request.body() ?: throw AppException.UnexpectedErrorException()
            if (0 == response.code) {
                emit(ApiResult.Success(response))
            } else {
                val errorMessage = response.message ?: throw AppException.MessageException()
                emit(ApiResult.Failure(errorMessage))
            }
        } else {
            throw AppException.NetworkErrorException()
        }
    }.catch { throw it }.flowOn(Dispatchers.IO)

    /**
     * Unlike the other calls, this Failure also carries the response code, so a body with code 5
     * and message "x" yields Failure(message = "x", code = 5).
     */
    fun callRegisterWS(password: String): Flow<ApiResult<InvestRegisterResponse>> = flow{
        emit(ApiResult.Warning())

        val request =
            investService.register(secretStrings.getSuffixText(), InvestRegisterRequest(password))

        if (request.isSuccessful) {
            val response = request.body() ?: throw AppException.UnexpectedErrorException()

            if (0 == response.code) {
                emit(ApiResult.Success(response))
            } else {
                val errorMessage = response.message ?: throw AppException.MessageException()
                emit(
                    ApiResult.Failure(
                        message = errorMessage,
                        code = response.code
                    )
                )
            }
        } else {
            throw AppException.NetworkErrorException()
        }
    }.catch { throw it }.flowOn(Dispatchers.IO)

    /**
     * The caller builds the whole request body, and the AppConfig format text is sent with it as
     * the first argument.
     */
    fun callSavePurchaseWS(request: SavePurchaseRequest): Flow<ApiResult<SavePurchaseResponse>> = flow {
        emit(ApiResult.Warning())
        val request =
            investService.savePurchase(secretStrings.getFormatText(),request

            )
        if (request.isSuccessful) {
            val response = request.body() ?: throw AppException.UnexpectedErrorException()

            if (0 == response.code) {
                emit(ApiResult.Success(response))
            } else {
                val errorMessage = response.message ?: throw AppException.MessageException()
                emit(
                    ApiResult.Failure(
                        message = errorMessage
                    )
                )
            }
        } else {
            throw AppException.NetworkErrorException()
        }
    }.catch { throw it }.flowOn(Dispatchers.IO)

}
