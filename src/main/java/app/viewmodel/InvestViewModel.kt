/*
 * Holds the state and one-shot events for an investment flow: listing inquiry items, loading
 * upcoming offers, choosing an offer and an amount, registering, then saving a purchase. Each
 * network method launches in viewModelScope and collects an ApiResult flow from InvestRepository.
 * In those flows a Warning becomes a busy flag, a Failure becomes a message event, and a Success
 * becomes state updates or further events. Offers from loadUpcomingOffers feed selectOffer, which
 * sets the amount and the floor that increaseAmount and decreaseAmount adjust.
 * purchaseUpcomingOffering then reads the selected offer, that amount and the fees kept from the
 * offer load, and registerAccount can chain straight into it.
 */
package app.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorvoria.mobilewallet.R
import app.config.DrawerSessionState
import app.model.AccountProfile
import app.util.ApiResult
import app.util.AppException
import app.util.DateUtils
import app.util.MwPreferenceUtil
import app.util.TextFormatter
import app.viewmodels.InvestRepository
import com.dorvoria.mobilewallet.network.models.AddressDetails
import com.dorvoria.mobilewallet.network.models.InquireOffersResponse
import com.dorvoria.mobilewallet.network.models.InquireTransactionResponse
import com.dorvoria.mobilewallet.network.models.SavePurchaseRequest
import com.dorvoria.mobilewallet.network.models.SavePurchaseResponse
import com.dorvoria.mobilewallet.network.models.TBillsInquireItem
import com.dorvoria.mobilewallet.network.models.TBillsOfferItem
import java.io.IOException
import java.net.SocketTimeoutException
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * The Context is used for preference reads and string resources; every error path resolves its
 * message text through it.
 */
class InvestViewModel(
    private val repository: InvestRepository,
    private val context: Context
) : ViewModel() {

    private val _title = MutableStateFlow("")
    val titleFlow: StateFlow<String> = _title.asStateFlow()

    private val _showDialog = MutableStateFlow(false)
    val showDialogFlow: StateFlow<Boolean> = _showDialog.asStateFlow()

    private val _isLoading = MutableStateFlow(false)
    val loadingFlow: StateFlow<Boolean> = _isLoading.asStateFlow()

    /**
     * The event flows are built with MutableSharedFlow(), so they have no replay and no buffer:
     * emit suspends until current collectors take the value, and a value emitted while nothing
     * collects is dropped, unlike the StateFlows, which keep their last value.
     */
    private val _errorEvents = MutableSharedFlow<String>()
    val errorEvents: SharedFlow<String> = _errorEvents.asSharedFlow()

    private val _profileState = MutableStateFlow(AccountProfile())
    val profileState: StateFlow<AccountProfile> = _profileState.asStateFlow()

    private val _inquiryItems = MutableStateFlow<List<TBillsInquireItem>>(emptyList())
    val inquiryItemsFlow: StateFlow<List<TBillsInquireItem>> = _inquiryItems.asStateFlow()

    private val _selectedInquiryItem = MutableStateFlow<TBillsInquireItem?>(null)
    val selectedInquiryItemFlow: StateFlow<TBillsInquireItem?> =
        _selectedInquiryItem.asStateFlow()

    /**
     * _isSubmitting is the busy flag for loadInquiryList only; the other network calls drive
     * _isLoading.
     */
    private val _isSubmitting = MutableStateFlow(false)
    val submittingFlow: StateFlow<Boolean> = _isSubmitting.asStateFlow()

    private val _isAvailable = MutableStateFlow(true)
    val isAvailableFlow: StateFlow<Boolean> = _isAvailable.asStateFlow()

    /**
     * Fee string from the last successful offers response; it stays empty until then and is sent
     * unchanged in the purchase request and formatted on the receipt.
     */
    private var fees = ""
    private val _offersLoadedEvents = MutableSharedFlow<Boolean>()
    val offersLoadedEvents: SharedFlow<Boolean> = _offersLoadedEvents.asSharedFlow()
    private val _offers = MutableStateFlow<List<TBillsOfferItem>>(emptyList())
    val offersFlow: StateFlow<List<TBillsOfferItem>> = _offers.asStateFlow()


    private val _registeredEvents = MutableSharedFlow<Boolean>()
    val registeredEventsFlow: SharedFlow<Boolean> = _registeredEvents.asSharedFlow()


    @get:JvmName("monthlyCreditLimitValue") // Frees getMonthlyCreditLimit() below
    private val monthlyCreditLimit: Double
            by lazy {
                // Read once, on first access, and cached for the life of the view model. A missing
                // preference gives 0.0, so increaseAmount then never raises the amount; a stored
                // value that is not a number throws NumberFormatException at that first access.
                MwPreferenceUtil.getStringWithDefault(
                    context,
                    "monthly_credit_limit",
                    "0.00"
                ).toDouble()
            }
    /**
     * Lower bound for decreaseAmount; selectOffer replaces it with the chosen offer's minimum,
     * otherwise it stays 10000.0.
     */
    private var minInvestment: Double = 10000.0
    /**
     * Amount as displayed, with thousands commas; the stepping and purchase code strip commas
     * before parsing, so it must hold a number once an offer is chosen.
     */
    private val _amount = MutableStateFlow("")
    val amountFlow: StateFlow<String> = _amount.asStateFlow()

    private val _selectedOffer = MutableStateFlow<TBillsOfferItem?>(null)
    val selectedOfferFlow: StateFlow<TBillsOfferItem?> = _selectedOffer.asStateFlow()

    private val _alertEvents = MutableSharedFlow<Pair<String, String>>()
    val alertEventsFlow: SharedFlow<Pair<String, String>> = _alertEvents.asSharedFlow()

    private val _navigateEvents = MutableSharedFlow<Boolean>()
    val navigateEvents: SharedFlow<Boolean> = _navigateEvents.asSharedFlow()

    private val _confirmEvents = MutableSharedFlow<Pair<String, String>>()
    val confirmEventsFlow: SharedFlow<Pair<String, String>> = _confirmEvents.asSharedFlow()

    /**
     * Receipt payload: a list of reference number, product description and signed amount, then the
     * formatted issue date and the formatted fees.
     */
    private val _receiptEvents = MutableSharedFlow<Triple<ArrayList<String>, String, String>>()
    val receiptEventsFlow: SharedFlow<Triple<ArrayList<String>, String, String>> =
        _receiptEvents.asSharedFlow()


    /**
     * Fetches inquiry items into _inquiryItems. Each emission first clears _isSubmitting and only
     * a Warning sets it back, so the flag is true exactly while the latest emission was a Warning.
     * With isFirstTime true and three items already loaded the call does nothing; with isFirstTime
     * false it always refetches.
     */
    fun loadInquiryList(isFirstTime: Boolean) {
        // On the first call, an already loaded list is kept
        if (!isFirstTime || _inquiryItems.value.isEmpty()) {
            viewModelScope.launch {
                try {
                    repository.callInquireTransactionWS().collect { result ->
                        _isSubmitting.value = false
                        when (result) {

                            is ApiResult.Warning ->
                                _isSubmitting.value = true

                            is ApiResult.Failure ->
                                result.message?.let { _errorEvents.emit(it) }

                            is ApiResult.Success -> {
                                val response: InquireTransactionResponse? = result.data

                                // A Success with no list leaves the previous items in place.
                                response?.tBillsInquire?.let {
                                    _inquiryItems.value = it
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    _isSubmitting.value = false
                    e.printStackTrace()
                    // SocketTimeoutException is a subclass of IOException, so its branch must come
                    // before the IOException one, or timeouts would show the generic I/O message.
                    when (e) {
                        is SocketTimeoutException ->
                            _errorEvents.emit(context.getString(R.string.socket_timeout_exception_message))

                        is AppException.MessageException,
                        is AppException.UnexpectedErrorException ->
                            _errorEvents.emit(e.message!!)

                        is AppException.NetworkErrorException ->
                            _errorEvents.emit(e.message!!)

                        is IOException ->
                            _errorEvents.emit(context.getString(R.string.io_exception_message))

                        else ->
                            _errorEvents.emit(context.getString(R.string.generic_error_message))
                    }
                }
            }
        }
    }

    /**
     * The index must be within the current inquiry list; an out-of-range value throws
     * IndexOutOfBoundsException instead of clearing the selection.
     */
    fun selectInquiryItem(index: Int) {
        _selectedInquiryItem.value = _inquiryItems.value[index]
    }

    fun getMonthlyCreditLimit(): Double {
        return monthlyCreditLimit
    }

    /**
     * Loads offers and reports every problem through notifyResult, so a call made from
     * registration turns any failure or empty result into a registered event rather than a
     * message.
     */
    fun loadUpcomingOffers(invokedFromRegister: Boolean) {
        viewModelScope.launch {
            try {
                repository.callInquireOffersWS()
                    .collect { result ->
                        _isLoading.value = false
                        when (result) {
                            is ApiResult.Warning ->
                                _isLoading.value = true

                            is ApiResult.Failure ->
                                result.message?.let {
                                    notifyResult(
                                        invokedFromRegister,
                                        it
                                    )
                                }

                            is ApiResult.Success -> {
                                val response: InquireOffersResponse? = result.data
                                val offers = response?.tBillsOffers

                                // A null response, a missing list and an empty list all end in the
                                // same no-offerings message.
                                if (response == null || offers == null) {
                                    notifyResult(
                                        invokedFromRegister,
                                        context.getString(R.string.initial_getofferings_no_offerings)
                                    )
                                } else {
                                    // Fees are stored before the emptiness check, so an empty
                                    // offer list still replaces the previous fees value.
                                    fees = response.fees!!
                                    if (offers.isNotEmpty()) {
                                        _offers.value = offers
                                        // The event fires after _offers is set, so collectors
                                        // reacting to it already see the new list.
                                        _offersLoadedEvents.emit(true)
                                    } else {
                                        notifyResult(
                                            invokedFromRegister,
                                            context.getString(R.string.initial_getofferings_no_offerings)
                                        )
                                    }
                                }
                            }
                        }
                    }
            } catch (e: Exception) {
                _isLoading.value = false
                e.printStackTrace()

                when (e) {
                    is SocketTimeoutException ->
                        notifyResult(
                            invokedFromRegister,
                            context.getString(R.string.socket_timeout_exception_message)
                        )

                    is AppException.MessageException,
                    is AppException.UnexpectedErrorException,
                    is AppException.NetworkErrorException ->
                        notifyResult(
                            invokedFromRegister,
                            e.message!!
                        )

                    is IOException ->
                        notifyResult(
                            invokedFromRegister,
                            context.getString(R.string.io_exception_message)
                        )

                    else ->
                        notifyResult(
                            invokedFromRegister,
                            context.getString(R.string.generic_error_message)
                        )
                }
            }
        }
    }

    /**
     * Builds the AccountProfile for display from stored preferences and DrawerSessionState,
     * putting "-" in place of each missing or blank field.
     */
    fun updateProfile() {
        val birthdayRaw = MwPreferenceUtil.getString(context, "account_birthday")

        val formattedBirthday =
            birthdayRaw?.let {
                // With these patterns a stored "1990-04-05" becomes "04/05/1990"; a missing
                // preference gives "-".
                DateUtils.convertDate(
                    it,
                    "yyyy-MM-dd",
                    "MM/dd/yyyy"
                )
            } ?: "-"

        val addressDetails: AddressDetails = DrawerSessionState.addressDetails

        // The address is built outward from the country: each later non-blank part is prepended
        // with ", ", giving description, barangay, city_municipality, province, zipcode, country.
        // With only city "A" and country "B" the result is "A, B"; with a blank country and
        // zipcode "1000" it is "1000, ".
        var mailingAddress = addressDetails.country?.takeIf {
            it.isNotBlank()
        }?.toString() ?: ""

        addressDetails.zipcode?.takeIf {
            it.isNotBlank()
        }?.apply {
            mailingAddress = "${addressDetails.zipcode}, $mailingAddress"
        }

        addressDetails.province?.takeIf {
            it.isNotBlank()
        }?.apply {
            mailingAddress = "${addressDetails.province}, $mailingAddress"
        }

        addressDetails.city_municipality?.takeIf {
            it.isNotBlank()
        }?.apply {
            mailingAddress = "${addressDetails.city_municipality}, $mailingAddress"
        }

        addressDetails.barangay?.takeIf {
            it.isNotBlank()
        }?.apply {
            mailingAddress = "${addressDetails.barangay}, $mailingAddress"
        }

        addressDetails.description?.takeIf {
            it.isNotBlank()
        }?.apply {
            mailingAddress = "${addressDetails.description}, $mailingAddress"
        }

        _profileState.value = AccountProfile(
            name = MwPreferenceUtil.getString(context, "pref_user_full_name")
                ?.takeIf { it.isNotBlank() }
                ?: "-",
            birthday = formattedBirthday.ifBlank { "-" },
            mailingAddress = mailingAddress.ifBlank { "-" },
            sourceOfIncome = MwPreferenceUtil.getString(context, "pref_source_of_income")
                ?.takeIf { it.isNotBlank() }
                ?: "-",
            accountNumber = DrawerSessionState.lastTransactionId
                ?.takeIf { it.isNotBlank() } ?: "-",
            email = MwPreferenceUtil.getString(context, "account_email")
                ?.takeIf { it.isNotBlank() }
                ?: "-"
        )

    }

    /**
     * Makes the offer at index current and, when it has a minimum, uses that minimum both as the
     * floor for decreaseAmount and as the starting amount, so a minimum of "50000" sets
     * minInvestment to 50000.0 and the amount to its formatted text. An offer without a minimum
     * keeps the previous floor and amount. The index must be within _offers.
     */
    fun selectOffer(index: Int) {
        val selectedOffer = _offers.value[index]

        selectedOffer.minInvestment?.let {
            minInvestment = it.toDouble()

            _amount.value = TextFormatter.formatCurrencyNoSymbol(it)
        }

        _selectedOffer.value = selectedOffer
    }

    /**
     * Steps the amount up by 10000 while it is below the monthly limit; the check runs before
     * adding, so with a limit of 100000 an amount of 95000 becomes 105000. An empty amount makes
     * the parse throw, so an offer with a minimum must be selected first.
     */
    fun increaseAmount() {
        val value = _amount.value.replace(",", "").toDouble()
        if (value < monthlyCreditLimit) {
            _amount.value = TextFormatter.formatCurrencyNoSymbol((value + 10000).toString())
        }
    }

    /**
     * Steps down by 10000 while above minInvestment; with a minimum of 10000 an amount of 15000
     * becomes 5000, after which further calls do nothing.
     */
    fun decreaseAmount() {
        val value = _amount.value.replace(",", "").toDouble()
        if (value > minInvestment) {
            _amount.value = TextFormatter.formatCurrencyNoSymbol((value - 10000).toString())
        }
    }

    /**
     * Registers with the given password. Success sets the session account type to "N", then either
     * starts the purchase with the same password or, when isPurchase is false, emits a navigate
     * event. Every failure goes to alertEvents paired with the password, mapped in the same
     * exception order as the other calls.
     */
    fun registerAccount(password: String, isPurchase: Boolean = true) {
        viewModelScope.launch {
            try {
                repository.callRegisterWS(password)
                    .collect { result ->
                        _isLoading.value = false
                        when (result) {
                            is ApiResult.Warning ->
                                _isLoading.value = true

                            is ApiResult.Failure ->
                                result.message?.let {
                                    _alertEvents.emit(
                                        Pair(password, it)
                                    )
                                }

                            is ApiResult.Success -> {
                                DrawerSessionState.selectedAccountType = "N"

                                if (isPurchase) {
                                    // This launches its own coroutine, so the registration flow
                                    // does not wait for the purchase, and both flows then write
                                    // the loading flag.
                                    purchaseUpcomingOffering(password)
                                } else {
                                    _navigateEvents.emit(true)
                                }
                            }
                        }
                    }
            } catch (e: Exception) {
                _isLoading.value = false
                e.printStackTrace()
                when (e) {
                    is SocketTimeoutException ->
                        _alertEvents.emit(
                            Pair(
                                password,
                                context.getString(R.string.socket_timeout_exception_message)
                            )
                        )

                    is AppException.MessageException,
                    is AppException.UnexpectedErrorException,
                    is AppException.NetworkErrorException ->
                        _alertEvents.emit(
                            Pair(
                                password,
                                e.message!!
                            )
                        )

                    is IOException ->
                        _alertEvents.emit(
                            Pair(
                                password,
                                context.getString(R.string.io_exception_message)
                            )
                        )

                    else ->
                        _alertEvents.emit(
                            Pair(
                                password,
                                context.getString(R.string.generic_error_message)
                            )
                        )
                }
            }
        }
    }

    /**
     * Saves a purchase of the selected offer for the current amount. With no offer selected
     * nothing is sent and no event fires. A null rate, date or description in the offer makes its
     * !! throw inside the try, which lands in the generic-error branch and is reported through
     * confirmEvents with the password.
     */
    fun purchaseUpcomingOffering(password: String) {
        viewModelScope.launch {
            try {
                _selectedOffer.value?.apply {
                    repository.callSavePurchaseWS(
                        SavePurchaseRequest(
                            faceValue = _amount.value.replace(",", "").toDouble(),
                            tranRate = tranRate!!,
                            valueDate = issueDate!!,
                            maturityDate = maturityDate!!,
                            productDesc = productDesc!!,
                            fees = this@InvestViewModel.fees,
                            password = password
                        )
                    ).collect { result ->
                        _isLoading.value = false
                        when (result) {
                            is ApiResult.Warning ->
                                _isLoading.value = true

                            is ApiResult.Failure ->
                                result.message?.let {
                                    _confirmEvents.emit(
                                        Pair(password, it)
                                    )
                                }

                            is ApiResult.Success -> {
                                val response: SavePurchaseResponse? = result.data

                                // A Success without a reference number emits no receipt and no
                                // other event.
                                response?.refno?.let {
                                    _receiptEvents.emit(
                                        Triple(
                                            arrayListOf(
                                                it,
                                                productDesc!!,
                                                "₱ ${_amount.value}"
                                            ),
                                            DateUtils.convertDate(
                                                issueDate, "yyyy-MM-dd",
                                                "MMM d, yyyy"
                                            ),
                                            TextFormatter.formatCurrencyNoSymbol(this@InvestViewModel.fees)
                                        )
                                    )
                                }
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                _isLoading.value = false
                e.printStackTrace()
                when (e) {
                    is SocketTimeoutException ->
                        _confirmEvents.emit(
                            Pair(
                                password,
                                context.getString(R.string.socket_timeout_exception_message)
                            )
                        )

                    is AppException.MessageException,
                    is AppException.UnexpectedErrorException,
                    is AppException.NetworkErrorException ->
                        _confirmEvents.emit(
                            Pair(
                                password,
                                e.message!!
                            )
                        )

                    is IOException ->
                        _confirmEvents.emit(
                            Pair(
                                password,
                                context.getString(R.string.io_exception_message)
                            )
                        )

                    else ->
                        _confirmEvents.emit(
                            Pair(
                                password,
                                context.getString(R.string.generic_error_message)
                            )
                        )
                }
            }
        }
    }

    /**
     * Routes a load problem: when the call came from registration the message is dropped and only
     * a registered event is emitted; otherwise the message goes to errorEvents. It suspends for as
     * long as the chosen emit does.
     */
    suspend fun notifyResult(invokedFromRegister: Boolean, errorMessage: String) {
        if (invokedFromRegister) {
            _registeredEvents.emit(true)
        } else {
            _errorEvents.emit(errorMessage)
        }
    }

    fun setTitle(title: String) {
        _title.value = title
    }

    fun setShowDialog(show: Boolean) {
        _showDialog.value = show
    }
}
