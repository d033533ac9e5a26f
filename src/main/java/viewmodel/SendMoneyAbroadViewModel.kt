/*
 * Keeps one send-money-abroad transaction's state and runs its four bank calls. Each fetch method
 * goes through call, which emits Loading, then Success or Error, on that call's shared flow, and
 * screens collect those flows through the state accessors. Successful bank-list and rate replies
 * are also cached, so bankList, feeAmount and fxRateInfo can be read later without a new request.
 * Form labels and values, the recipient address, the ready flag and the password are plain fields
 * behind getters and setters.
 */
package viewmodel

import android.content.Context
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import app.config.DrawerSessionState
import app.network.api.OutboundRemittanceApi
import app.util.MwPreferenceUtil
import app.util.NetworkClients
import com.dorvoria.mobilewallet.network.models.OutboundRemittanceAccountStatusRequest
import com.dorvoria.mobilewallet.network.models.OutboundRemittanceAccountStatusResponse
import com.dorvoria.mobilewallet.network.models.OutboundRemittanceBanksResponse
import com.dorvoria.mobilewallet.network.models.OutboundRemittanceFxRateRequest
import com.dorvoria.mobilewallet.network.models.OutboundRemittanceFxRateResponse
import com.dorvoria.mobilewallet.network.models.OutboundRemittanceTransactionRequest
import com.dorvoria.mobilewallet.network.models.OutboundRemittanceTransactionResponse
import com.dorvoria.mobilewallet.network.models.Response
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import retrofit2.Call
import retrofit2.Callback
import util.Resource

/** The other names the screens use for this one view-model. */
typealias OutboundRemittanceViewModel = SendMoneyAbroadViewModel

/**
 * The state of one send-money-abroad transaction, shared by TransactionBasedActivity and its
 * fragments (send form, beneficiary address, confirmation), and its calls to the bank.
 */
class SendMoneyAbroadViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * There is no replay, so a collector that subscribes after an emission misses it; with
     * collectors present, up to four states wait for slow ones, after which tryEmit drops new
     * states.
     */
    private val banks = MutableSharedFlow<Resource<OutboundRemittanceBanksResponse>>(extraBufferCapacity = 4)
    private val fxRate = MutableSharedFlow<Resource<OutboundRemittanceFxRateResponse>>(extraBufferCapacity = 4)
    private val accountStatus = MutableSharedFlow<Resource<OutboundRemittanceAccountStatusResponse>>(extraBufferCapacity = 4)
    private val transaction = MutableSharedFlow<Resource<OutboundRemittanceTransactionResponse>>(extraBufferCapacity = 4)

    private var transactionId = ""
    /**
     * Empty placeholders until a reply arrives, so bankList gives an empty list and feeAmount 0.0
     * before the first successful fetch.
     */
    private var banksResponse = OutboundRemittanceBanksResponse(null, null)
    private var fxRateInfo = OutboundRemittanceFxRateResponse.FxRateResponse(null, null)
    private var postalAddress = OutboundRemittanceTransactionRequest.RecipientKyc.PostalAddress(null, null, null, null, null)
    private var fieldNames = ArrayList<String>()
    private var fieldValues = ArrayList<String>()
    private var fxRateRequested = false
    private var fxRateLoading = false
    private var transactionReady = false
    private var addressUpdated = false
    /**
     * Stays empty until setPassword; isPasswordSet reports whether one was given.
     */
    private var password = ""

    /**
     * Only stores the id; no request starts here.
     */
    fun load(transactionId: String) {
        this.transactionId = transactionId
    }

    /**
     * Typed as SharedFlow, so callers can collect but not emit.
     */
    fun banksState(): SharedFlow<Resource<OutboundRemittanceBanksResponse>> = banks
    fun fxRateState(): SharedFlow<Resource<OutboundRemittanceFxRateResponse>> = fxRate
    fun accountStatusState(): SharedFlow<Resource<OutboundRemittanceAccountStatusResponse>> = accountStatus
    fun transactionState(): SharedFlow<Resource<OutboundRemittanceTransactionResponse>> = transaction

    fun fetchBanks(context: Context) {
        call(context, banks) { it.getBanks() }
    }

    fun fetchFxRate(context: Context, request: OutboundRemittanceFxRateRequest) {
        // Both flags turn on before the call and stay on until setFxRateRequested or
        // setFxRateLoading changes them.
        fxRateRequested = true
        fxRateLoading = true
        call(context, fxRate) { it.getFxRate(request) }
    }

    fun checkAccountStatus(context: Context, request: OutboundRemittanceAccountStatusRequest) {
        call(context, accountStatus) { it.checkAccountStatus(request) }
    }

    fun sendTransaction(context: Context, request: OutboundRemittanceTransactionRequest) {
        call(context, transaction) { it.sendTransaction(request) }
    }

    /** Sends the call and reports Loading, then Success for code 0 or Error with the bank's message. */
    private fun <T : Response> call(
        context: Context,
        state: MutableSharedFlow<Resource<T>>,
        request: (OutboundRemittanceApi) -> Call<T>
    ) {
        // Without a client nothing is emitted, not even Loading, so a collector keeps showing its
        // previous state.
        val client = NetworkClients.createBearerClientWithDefaults(context) ?: return
        state.tryEmit(Resource.Loading())
        request(client.create(OutboundRemittanceApi::class.java)).enqueue(object : Callback<T> {
            override fun onResponse(call: Call<T>, response: retrofit2.Response<T>) {
                val body = response.body()
                // Success needs an HTTP 2xx, a parsed body and the bank's code 0; an HTTP 200
                // whose body has code 5, for example, becomes Error with the body's message.
                if (response.isSuccessful && body != null && body.code == 0) {
                    // Only bank-list and rate replies are cached; a rate reply with no response
                    // object leaves the older rate info in place.
                    when (body) {
                        is OutboundRemittanceBanksResponse -> banksResponse = body
                        is OutboundRemittanceFxRateResponse -> body.response?.let { fxRateInfo = it }
                    }
                    state.tryEmit(Resource.Success(body))
                } else {
                    // A missing body, or a body without a message, falls back to the generic
                    // send-money-abroad error text.
                    state.tryEmit(Resource.Error(body?.message ?: context.getString(com.dorvoria.mobilewallet.R.string.send_money_abroad_error)))
                }
            }

            override fun onFailure(call: Call<T>, t: Throwable) {
                // Network failures and unreadable replies both get the generic text; the
                // throwable's own message is not shown.
                state.tryEmit(Resource.Error(context.getString(com.dorvoria.mobilewallet.R.string.send_money_abroad_error)))
            }
        })
    }

    fun banksResponse(): OutboundRemittanceBanksResponse = banksResponse
    /**
     * Empty when no bank reply was cached or the cached one held no banks.
     */
    fun bankList(): List<OutboundRemittanceBanksResponse.BanksResponse.OutboundRemittanceBanks> =
        banksResponse.response?.banks ?: emptyList()

    /** The service fee, in US dollars. */
    fun feeAmount(): Double = banksResponse.response?.serviceFee?.toDouble() ?: 0.0
    /**
     * The rate info cached by the last successful rate reply; both fields are null before then.
     */
    fun fxRateInfo(): OutboundRemittanceFxRateResponse.FxRateResponse = fxRateInfo
    fun setFxRateRequested(requested: Boolean) { fxRateRequested = requested }
    fun setFxRateLoading(loading: Boolean) { fxRateLoading = loading }

    /** The balance that the dashboard fetched last. */
    fun availableBalance(): String = DrawerSessionState.lastTransactionNote.ifEmpty { "0.00" }

    /**
     * Keeps the given list itself, so later changes the caller makes to it show here too.
     */
    fun setFieldNames(names: ArrayList<String>) { fieldNames = names }
    fun setFieldValues(values: ArrayList<String>) { fieldValues = values }
    /**
     * Inserts at index and shifts later entries; an index above the list size throws
     * IndexOutOfBoundsException.
     */
    fun addFieldName(index: Int, name: String) = fieldNames.add(index, name)
    fun addFieldValue(index: Int, value: String) = fieldValues.add(index, value)
    fun fieldNames(): ArrayList<String> = fieldNames
    fun fieldValues(): ArrayList<String> = fieldValues
    /**
     * Return the same lists as fieldNames and fieldValues.
     */
    fun getLabels(): ArrayList<String> = fieldNames
    fun getValues(): ArrayList<String> = fieldValues

    fun postalAddress(): OutboundRemittanceTransactionRequest.RecipientKyc.PostalAddress = postalAddress
    fun setRecipientAddress(address: OutboundRemittanceTransactionRequest.RecipientKyc.PostalAddress) {
        postalAddress = address
    }

    /** A saved address is shown on the form when it comes back into view. */
    fun setAddressValid(valid: Boolean) { addressUpdated = valid }
    /**
     * Sets the same flag as setAddressValid.
     */
    fun setAddressUpdated(updated: Boolean) { addressUpdated = updated }
    fun isAddressUpdated(): Boolean = addressUpdated

    /**
     * The same flag is also set by setBiometricConfirmed and turned on by setPassword.
     */
    fun setTransactionReady(ready: Boolean) { transactionReady = ready }
    fun isTransactionReady(): Boolean = transactionReady

    /** Biometric login is on when the app keeps the user's password for it. */
    fun isBiometricEnabled(): Boolean =
        MwPreferenceUtil.getStringWithDefault(getApplication(), "preferences_password_key", "").isNotEmpty()

    /** A confirmed transaction is sent when the send form comes back into view. */
    fun setBiometricConfirmed(confirmed: Boolean) { transactionReady = confirmed }
    fun isPasswordSet(): Boolean = password.isNotEmpty()
    fun setPassword(password: String) {
        this.password = password
        // Giving a password also marks the transaction ready, as setBiometricConfirmed(true) does.
        transactionReady = true
    }
}
