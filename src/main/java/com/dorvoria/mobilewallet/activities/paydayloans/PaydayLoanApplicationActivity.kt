/*
 * Lets the user choose a loan amount within the bounds of the first entry in
 * DrawerSessionState.loanAccounts, shows the processing fee and net proceeds, and books the loan
 * once two agreements are accepted. The amount, fee and net proceeds are held in fields: onCreate
 * seeds them, the seekbar listener recomputes them, and both network requests read them. Checking
 * the disclosure box or tapping its link fetches an interest rate and due date, then opens the
 * disclosure screen. The action button opens a confirmation screen whose result, through
 * resultLauncher, triggers bookLoan; a successful booking opens a result screen that returns
 * through the same launcher.
 */
package com.dorvoria.mobilewallet.activities.paydayloans

import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.MenuItem
import android.view.View
import android.widget.CheckBox
import android.widget.SeekBar
import android.widget.TextView
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout
import app.network.api.PaydayLoanApi as TransactionHistoryAdapter
import com.dorvoria.mobilewallet.activities.ConfirmationActivity
import com.dorvoria.mobilewallet.activities.IdleLogoutActivity
import com.dorvoria.mobilewallet.activities.ResultActivity
import com.dorvoria.mobilewallet.network.models.GetLoanInterestRequest
import com.dorvoria.mobilewallet.network.models.GetLoanInterestResponse
import com.dorvoria.mobilewallet.network.models.LoanBookingRequest
import com.dorvoria.mobilewallet.network.models.LoanBookingResponse
import app.config.AppConstants
import app.config.DrawerSessionState
import app.ui.binding.SettingsBinding3
import app.ui.binding.TextRowBinding
import app.ui.binding.ThreeLineItemBinding
import app.model.DisclosureStatementItem
import app.res.AppResourceIds
import app.res.DimenIds
import app.res.DrawableIds
import app.res.StyleRes
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import app.util.AnalyticsEvents
import app.util.DateUtils
import app.util.DebugLog
import app.util.DialogUtils
import app.util.InsetsUtils
import app.util.MediaUtils
import app.util.MwPreferenceUtil
import app.util.NetworkClients
import app.util.TextFormatter
import java.net.SocketTimeoutException
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Keeps one loan quote in its fields and sends two requests from it, each behind a progress dialog
 * that only its callback dismisses.
 */
class PaydayLoanApplicationActivity : IdleLogoutActivity() {

  /**
   * Inflated in initViews; every view field below is read from it, so initViews must run before
   * any of them is touched.
   */
  private lateinit var binding: SettingsBinding3
  /**
   * Assigned in onCreate before initViews. The nested callbacks reach it through their activity
   * reference to show dialogs and read strings.
   */
  private lateinit var context: Context
  /**
   * Each progress step adds 100 to minLoanAmount; the max is set in onCreate from the loan bounds.
   */
  private lateinit var mSeekbar: SeekBar
  private lateinit var mTextViewStartAmount: TextView
  private lateinit var mTextViewEndAmount: TextView
  /**
   * The amount, fee and net proceeds views are also a data source: the confirmation, disclosure
   * and result screens copy their text rather than re-formatting the numeric fields.
   */
  private lateinit var mTextViewAmount: TextView
  private lateinit var mTextViewLoanAmount: TextView
  private lateinit var mTextViewProcessingFee: TextView
  private lateinit var mTextViewNetProceeds: TextView
  private lateinit var mTextViewDisclosure: TextView
  private lateinit var mTextViewTNC: TextView
  /**
   * Checking either box starts its agreement flow, and isAgreementValid needs both checked before
   * the loan can go ahead.
   */
  private lateinit var mCheckBoxDisclosure: CheckBox
  private lateinit var mCheckBoxTNC: CheckBox

  /**
   * Copied from the first loan account in onCreate; the seekbar range is derived from them.
   */
  private var minLoanAmount = 0.0
  private var maxLoanAmount = 0.0
  /**
   * processingFee, loanAmount and netProceeds describe the quote on screen, and both requests send
   * loanAmount and processingFee as they are when the request starts.
   */
  private var processingFee = 0.0
  private var loanAmount = 0.0
  private var netProceeds = 0.0

  private lateinit var  mToolbar: Toolbar
  private lateinit var mDrawerLayout: DrawerLayout

  /**
   * Order matters: context is set before the spans use it for their link colour, and initViews
   * must inflate the layout before the view fields are used.
   */
  override fun onCreate(savedInstanceState: Bundle?) {
    // Called before super.onCreate so edge-to-edge drawing is in effect before the layout is
    // inflated.
    enableEdgeToEdge()
    super.onCreate(savedInstanceState)
    context = this
    initViews()

    // clickable Disclosure Statement
    val spannableStringDisclosure = SpannableString(getString(AppResourceIds.disclosureAgreementText))
    // Only the fixed range 39 to 59 of the string resource becomes a link, so the resource text
    // must be at least 59 characters long or setSpan throws. Tapping the link does the same as
    // checking the box: it requests the interest rate and due date.
    spannableStringDisclosure.setSpan(object : ClickableSpan() {
      override fun onClick(widget: View) {
        requestLoanInterest()
      }

      override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.isUnderlineText = true
        // Runs each time the span is drawn. It replaces the default link colour from super with
        // the app's link colour and keeps the underline.
        ds.color = ContextCompat.getColor(context, DimenIds.linkColor)
      }
    }, 39, 59, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    mTextViewDisclosure.text = spannableStringDisclosure
    // LinkMovementMethod is what sends taps to ClickableSpan.onClick; without it the span is
    // styled but cannot be clicked. The transparent highlight hides the tap highlight colour.
    mTextViewDisclosure.movementMethod = LinkMovementMethod.getInstance()
    mTextViewDisclosure.highlightColor = Color.TRANSPARENT

    // clickable Terms & Agreement
    val spannableStringTNC = SpannableString(getString(AppResourceIds.termsAgreementText))
    // Runs from offset 33 to the end of the terms string, so the resource must be at least 33
    // characters long. A tap opens the terms dialog and leaves the checkbox unchanged.
    spannableStringTNC.setSpan(object : ClickableSpan() {
      override fun onClick(widget: View) {
        showTermsDialog()
      }

      override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.isUnderlineText = true
        ds.color = ContextCompat.getColor(context, DimenIds.linkColor)
      }
    }, 33, spannableStringTNC.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    mTextViewTNC.text = spannableStringTNC
    mTextViewTNC.movementMethod = LinkMovementMethod.getInstance()
    mTextViewTNC.highlightColor = Color.TRANSPARENT

    // set amount details
    val loanAcctInfo = DrawerSessionState.loanAccounts[0]
    minLoanAmount = loanAcctInfo.minLoanAmt
    maxLoanAmount = loanAcctInfo.maxLoanAmt
    // The first fee shown is based on minLoanAmount, the starting loan amount. It
    // is floored at minCharge the same way. Any seekbar change recalculates it from the chosen
    // loan amount.
    processingFee = minLoanAmount * loanAcctInfo.feePercentage
    // The fee is the larger of amount times rate and minCharge, and a tie takes minCharge. With a
    // rate of 0.02 and a minCharge of 100, an amount of 1000 gives 20, which is raised to 100.
    if (processingFee <= loanAcctInfo.minCharge) {
      processingFee = loanAcctInfo.minCharge
    }
    // One step per 100, so min 1000 and max 5000 give a max of 40. toInt truncates: a range of 450
    // gives 4 steps, and the highest reachable amount is min plus 400.
    mSeekbar.max = ((maxLoanAmount - minLoanAmount) / 100).toInt()
    mSeekbar.progressDrawable = getDrawable(DrawableIds.seekbarProgress)
    // With equal bounds the max is 0 and there is nothing to slide, so rowTwo is hidden.
    if (maxLoanAmount == minLoanAmount) {
      binding.rowTwo.visibility = View.GONE
    }

    loanAmount = minLoanAmount
    // Continuing the example, 1000 minus a fee of 100 gives net proceeds of 900.
    netProceeds = loanAmount - processingFee
    mTextViewStartAmount.text = TextFormatter.formatAmount(minLoanAmount)
    mTextViewEndAmount.text = TextFormatter.formatAmount(maxLoanAmount)
    mTextViewAmount.text = String.format("PHP %s", TextFormatter.formatAmount(minLoanAmount))
    mTextViewLoanAmount.text = String.format("PHP %s", TextFormatter.formatAmount(minLoanAmount))
    // The leading "- " marks the fee as a deduction. Each place that reads this text strips "- "
    // first, so the unprefixed form written by the seekbar listener works as well.
    mTextViewProcessingFee.text = String.format("- PHP %s", TextFormatter.formatAmount(processingFee))
    mTextViewNetProceeds.text = String.format("PHP %s", TextFormatter.formatAmount(netProceeds))
  }

  /**
   * Inflates the layout, caches the views and wires every listener; called once from onCreate.
   */
  private fun initViews() {
    binding = SettingsBinding3.inflate(layoutInflater)
    setContentView(binding.root)

    mToolbar = binding.toolbar
    mDrawerLayout = binding.drawerLayout
    mSeekbar = binding.seekBar
    mTextViewStartAmount = binding.startAmountText
    mTextViewEndAmount = binding.endAmountText
    mTextViewAmount = binding.amountText
    mTextViewLoanAmount = binding.loanAmountText
    mTextViewNetProceeds = binding.netProceedsText
    mTextViewProcessingFee = binding.processingFeeText
    mTextViewDisclosure = binding.disclosureText
    mTextViewTNC = binding.termsText
    mCheckBoxDisclosure = binding.disclosureCheckBox
    mCheckBoxTNC = binding.termsCheckBox

    InsetsUtils.setupStatusBar(this, binding.appBarLayout)
    InsetsUtils.setupStatusBar(this, null, binding.actionButton)

    mSeekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {

      // Runs for user drags and for programmatic changes from the arrow images, since fromUser is
      // ignored. With min 1000, rate 0.02 and minCharge 100, progress 25 gives 3500, a fee of 70
      // raised to 100, and net proceeds of 3400. Progress 40 gives 5000 and a fee of exactly 100,
      // which also takes minCharge.
      override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        // each seekbar step adds 100 to the minimum loan amount
        loanAmount = minLoanAmount + (progress * 100)
        // The rate and minimum charge are read again from the session list on every change, so
        // index 0 must still exist while the user slides.
        processingFee = loanAmount * DrawerSessionState.loanAccounts[0].feePercentage
        if (processingFee <= DrawerSessionState.loanAccounts[0].minCharge) {
          processingFee = DrawerSessionState.loanAccounts[0].minCharge
        }
        // Same value as loanAmount minus processingFee, worked out again from progress.
        netProceeds = minLoanAmount + (progress * 100) - processingFee

        val strLoanAmount = TextFormatter.formatAmount(loanAmount)
        mTextViewAmount.text = String.format("PHP %s", strLoanAmount)
        mTextViewLoanAmount.text = String.format("PHP %s", strLoanAmount)
        mTextViewNetProceeds.text = String.format("PHP %s", TextFormatter.formatAmount(netProceeds))
        mTextViewProcessingFee.text = String.format("PHP %s", TextFormatter.formatAmount(processingFee))
      }

      // The tracking callbacks are empty; all work happens on each progress change.
      override fun onStartTrackingTouch(seekBar: SeekBar?) {}
      override fun onStopTrackingTouch(seekBar: SeekBar?) {}
    })

    // Moves one step down, and the guard stops it at 0.
    binding.rightImage.setOnClickListener {
      val progress = mSeekbar.progress
      if (progress > 0) {
        mSeekbar.progress = progress - 1
      }
    }

    // Moves one step up. SeekBar clamps progress to its max, so extra taps at the top change
    // nothing.
    binding.leftImage.setOnClickListener {
      val progress = mSeekbar.progress
      if (progress < maxLoanAmount) {
        mSeekbar.progress = progress + 1
      }
    }

    // Only a change to checked starts the request; unchecking does nothing. The box stays checked
    // even if the request fails.
    mCheckBoxDisclosure.setOnClickListener {
      if (mCheckBoxDisclosure.isChecked) {
        requestLoanInterest()
      }
    }

    // Opens the terms dialog only when the box becomes checked.
    mCheckBoxTNC.setOnClickListener {
      if (mCheckBoxTNC.isChecked) {
        showTermsDialog()
      }
    }

    // If isAgreementValid fails, its error dialog is the only effect.
    binding.actionButton.setOnClickListener {
      if (isAgreementValid) {
        // Names and values are parallel lists, where index i of one labels index i of the other,
        // so any additions must keep the same order in both.
        val fieldNames = ArrayList<String>()
        val fieldValues = ArrayList<String>()
        fieldNames.add("Loan Amount")
        fieldNames.add("Processing Fee")
        fieldNames.add("Net Proceeds")
        fieldValues.add(mTextViewAmount.text.toString())
        // Strips the deduction prefix so the confirmation screen shows the bare amount.
        fieldValues.add(mTextViewProcessingFee.text.toString().replace("- ", ""))
        fieldValues.add(mTextViewNetProceeds.text.toString())
        val intent = Intent(context, ConfirmationActivity::class.java)
        intent.putExtra("toolbar_name_key", "Confirm Loan")
        intent.putExtra("button_name_key", "Confirm")
        intent.putStringArrayListExtra("field_names_key", fieldNames)
        intent.putStringArrayListExtra("field_values_key", fieldValues)
        AnalyticsEvents.logPayBillConfirm(currentActivity)
        // A result of 13 carrying the password extra leads to bookLoan. resultLauncher is
        // registered as a property initializer, during construction, because the Activity Result
        // API needs registration before the activity starts.
        resultLauncher.launch(intent)
      }
    }

    // Turns on the up arrow and hides the title; onOptionsItemSelected handles the up press by
    // finishing.
    setSupportActionBar(mToolbar)
    if (supportActionBar != null) {
      supportActionBar!!.setDisplayHomeAsUpEnabled(true)
      supportActionBar!!.setDisplayShowTitleEnabled(false)
      // tinted up-navigation icon
      val upArrow: Drawable? = MediaUtils.getTintedDrawable(this, DrawableIds.navigationIcon, DimenIds.tintColor)

      supportActionBar!!.setHomeAsUpIndicator(upArrow)
    }
    // Locks the layout's drawer closed so it cannot be swiped open on this screen.
    mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
  }

  /**
   * The getter has a side effect: each read that returns false also shows an error dialog. The
   * disclosure box is checked first, so only the first missing agreement is reported; with neither
   * checked, the disclosure message appears.
   */
  val isAgreementValid: Boolean
    get() {
      var errorMsg = ""

      if (!mCheckBoxDisclosure.isChecked) {
        errorMsg = "Please make sure to agree to the Disclosure Statement."
      } else if (!mCheckBoxTNC.isChecked) {
        errorMsg = "Please make sure to agree to the Terms and Agreement."
      }

      // Either error branch sets a non-blank message, which shows the dialog and returns false.
      if (!TextFormatter.isBlankOrNull(errorMsg)) {
        DialogUtils.showErrorDialog(context, errorMsg)
        return false
      }
      return true
    }

  /**
   * Fetches the interest rate and due date for the current quote. It does nothing when
   * isDeviceCompromised is true or when no client is built. Otherwise the progress dialog cannot
   * be cancelled, and GetLoanInterestCallback dismisses it on success and on failure.
   */
  fun requestLoanInterest() {
    if (!isDeviceCompromised) {
      val apiClient = NetworkClients.createBearerClientWithDefaults(context) ?: return

      val dialog = ProgressDialog(context, StyleRes.progressDialogStyle)
      dialog.setCancelable(false)
      dialog.setMessage(getString(AppResourceIds.progressMessage))
      dialog.show()
      // Built from the interface imported under the alias TransactionHistoryAdapter, which is
      // app.network.api.PaydayLoanApi.
      val service = apiClient.create(TransactionHistoryAdapter::class.java)

      // Uses loanAmount and processingFee as they are now, so moving the slider later does not
      // change a request already sent.
      val getLoanInterestRequest = GetLoanInterestRequest(
        loanAmt = loanAmount,
        feeAmt = processingFee)

      service.getLoanInterest(getLoanInterestRequest).enqueue(GetLoanInterestCallback(dialog, getLoanInterestRequest, this))
    }
  }

  /**
   * A nested class, not inner, so it holds the activity explicitly and reaches its context,
   * strings and openDisclosure through that reference. The request is kept only for logging.
   */
  class GetLoanInterestCallback(
    private val dialog: ProgressDialog,
    private val request: GetLoanInterestRequest,
    private val activity: PaydayLoanApplicationActivity
  ) : Callback<GetLoanInterestResponse> {

    /**
     * Retrofit calls this for network or conversion errors. It dismisses the dialog, logs the
     * throwable and shows the generic request-failed message.
     */
    override fun onFailure(call: Call<GetLoanInterestResponse>, t: Throwable) {
      dialog.dismiss()
      DebugLog.logKeyValue("getLoanInterestWS", t.toString())
      DialogUtils.showErrorDialog(activity.context, activity.context.getString(AppResourceIds.requestFailedMessage))
    }

    /**
     * For an HTTP success there are three outcomes: code 0 opens the disclosure, any other or null
     * code shows the server message, and a null body shows the empty-response message. Non-2xx
     * statuses go to handleErrorCode with the HTTP status code.
     */
    override fun onResponse(call: Call<GetLoanInterestResponse>, apiResponse: Response<GetLoanInterestResponse>) {
      dialog.dismiss()
      DebugLog.logMessage(request.toString())
      if (apiResponse.isSuccessful) {
        val response = apiResponse.body()
        if (response != null) {
          // A null code counts as an error, not as success.
          if (response.code != null && response.code == 0) {
            activity.openDisclosure(response.loanInterestRate, response.loanDueDate)
          } else {
            DialogUtils.showErrorDialog(activity.context, response.message)
          }
        } else {
          DialogUtils.showErrorDialog(activity.context, activity.getString(AppResourceIds.emptyResponseMessage))
        }
      } else {
        activity.handleErrorCode(apiResponse.code(), activity)
      }
    }
  }

  /**
   * Books the loan for the current amount and fee using the password returned by the confirmation
   * screen. The guards and progress-dialog handling match requestLoanInterest.
   */
  fun bookLoan(password: String) {
    if (!isDeviceCompromised) {
      val apiClient = NetworkClients.createBearerClientWithDefaults(context) ?: return

      val dialog = ProgressDialog(context, StyleRes.progressDialogStyle)
      dialog.setCancelable(false)
      dialog.setMessage(getString(AppResourceIds.progressMessage))
      dialog.show()
      val service = apiClient.create(TransactionHistoryAdapter::class.java)

      val loanBookingRequest = LoanBookingRequest(
        password = password,
        loanAmt = loanAmount,
        feeAmt = processingFee,
        authType = "text_password")

      service.bookLoan(loanBookingRequest).enqueue(LoanBookingCallback(dialog, loanBookingRequest, this))
    }
  }

  /**
   * Like GetLoanInterestCallback, it holds the activity explicitly. request is a plain constructor
   * parameter and is not stored.
   */
  class LoanBookingCallback(
    private val dialog: ProgressDialog,
    request: LoanBookingRequest,
    private val activity: PaydayLoanApplicationActivity
  ) : Callback<LoanBookingResponse> {

    /**
     * Logs the failure to analytics with the throwable's message in two arguments and "network" as
     * the last. A SocketTimeoutException gets a dialog with a transaction-history choice and an OK
     * choice; any other throwable shows the generic error.
     */
    override fun onFailure(call: Call<LoanBookingResponse>, t: Throwable) {
      dialog.dismiss()
      AnalyticsEvents.logReceivingBanksError(activity.currentActivity, t.localizedMessage, t.localizedMessage, "network")
      if (t is SocketTimeoutException) {
        val builder = AlertDialog.Builder(activity.context)
        val binding = ThreeLineItemBinding.inflate(activity.layoutInflater)
        builder.setView(binding.root)
        val alertDialog = builder.create()
        DialogUtils.toggleDialog(alertDialog)
        binding.textViewMessage.text = activity.getString(AppResourceIds.timeoutMessage)
        // The transaction-history choice returns result code 9999 with an empty intent and
        // finishes this activity.
        binding.textViewCheckTransactionHistory.setOnClickListener {
          alertDialog.dismiss()
          activity.setResult(9999, Intent())
          activity.finish()
        }
        binding.textViewOk.setOnClickListener {
          alertDialog.dismiss()
        }
      } else {
        DialogUtils.showErrorDialog(activity.context, activity.context.getString(AppResourceIds.requestFailedMessage))
      }
    }

    /**
     * Splits outcomes the same way as the interest callback. On code 0 it replaces the session
     * loan data and opens the result screen.
     */
    override fun onResponse(call: Call<LoanBookingResponse>, apiResponse: Response<LoanBookingResponse>) {
      dialog.dismiss()
      if (apiResponse.isSuccessful) {
        val response = apiResponse.body()
        if (response != null) {
          if (response.code != null && response.code == 0) {
            // run only groups these lines. The list is cleared and given the single returned
            // account, so index 0 now holds the account from the booking response, and
            // isDrawerOpen is set true.
            run {
              DrawerSessionState.loanAccounts.clear()
              DrawerSessionState.loanAccounts.add(response.loanAcctInfo)
              DrawerSessionState.isDrawerOpen = true
            }
            val fieldNames = ArrayList<String>()
            val fieldValues = ArrayList<String>()
            fieldNames.add("Reference No.")
            fieldNames.add("Date")
            fieldNames.add("Loan Amount")
            fieldNames.add("Processing Fee")
            fieldNames.add("Net Proceeds")
            fieldValues.add(response.refNo)
            fieldValues.add(DateUtils.reformatDateTime(response.txnDate))
            // The amount, fee and net proceeds come from the screen text, so the result screen
            // matches what was confirmed. The fee's "- " prefix is stripped as before.
            fieldValues.add(activity.mTextViewAmount.text.toString())
            fieldValues.add(activity.mTextViewProcessingFee.text.toString().replace("- ", ""))
            fieldValues.add(activity.mTextViewNetProceeds.text.toString())
            val intent = Intent(activity.context, ResultActivity::class.java)
            intent.putExtra("toolbar_name_key", "QuickAdvance")
            intent.putExtra("status_name_key", "Loan Approved")
            intent.putExtra("status_message_key", activity.getString(AppResourceIds.loanApprovedMessage))
            // result_code_key is given 2, the value resultLauncher checks for. The result screen
            // is launched through that launcher, so when it returns code 2 this activity ends.
            intent.putExtra("result_code_key", 2)
            intent.putStringArrayListExtra("field_names_key", fieldNames)
            intent.putStringArrayListExtra("field_values_key", fieldValues)
            activity.resultLauncher.launch(intent)
          } else {
            DialogUtils.showErrorDialog(activity.context, response.message)
          }
        } else {
          DialogUtils.showErrorDialog(activity.context, activity.getString(AppResourceIds.emptyResponseMessage))
        }
      } else {
        activity.handleErrorCode(apiResponse.code(), activity)
      }
    }
  }

  // handles results of both the confirmation and the result screens
  val resultLauncher = registerForActivityResult(
    ActivityResultContracts.StartActivityForResult()
  ) { result: ActivityResult ->
    if (result.resultCode == 13) {
      // The data intent and the AppConstants.passwordPrefKey extra are both forced with !!, so a
      // code of 13 without them throws.
      bookLoan(result.data!!.getStringExtra(AppConstants.passwordPrefKey)!!)
    } else if (result.resultCode == 2) {
      // Result code 2 ends this activity with result 17. Any other code, including a cancelled
      // confirmation, leaves the screen open unchanged.
      setResult(17, Intent())
      finish()
    }
  }


  /**
   * Builds the disclosure statement and opens its screen. GetLoanInterestCallback calls it after
   * the server returns code 0.
   */
  fun openDisclosure(interestRate: String?, dueDate: String?) {
    val addressDetails = DrawerSessionState.addressDetails
    // Each non-blank address part is trimmed and followed by one space, and blank parts are
    // skipped. So parts are joined by single spaces and a trailing space remains: description "A "
    // and region " B" give "A B ".
    val fullAddress = String.format("%s%s%s%s%s",
      if (!TextFormatter.isBlankOrNull(addressDetails.description)) addressDetails.description.trim() + " " else "",
      if (!TextFormatter.isBlankOrNull(addressDetails.barangay)) addressDetails.barangay.trim() + " " else "",
      if (!TextFormatter.isBlankOrNull(addressDetails.city_municipality)) addressDetails.city_municipality.trim() + " " else "",
      if (!TextFormatter.isBlankOrNull(addressDetails.province)) addressDetails.province.trim() + " " else "",
      if (!TextFormatter.isBlankOrNull(addressDetails.region)) addressDetails.region.trim() + " " else "")

    val sdf = SimpleDateFormat("MMMM dd, yyyy", Locale.US)
    // A non-blank dueDate must be a decimal string of epoch milliseconds; it is formatted as full
    // month name, two-digit day and year in US English. A non-numeric value throws
    // NumberFormatException, and a blank or null one gives "-".
    val formattedDate = if (!TextFormatter.isBlankOrNull(dueDate)) sdf.format(dueDate?.toLong()) else "-"

    // The amounts are passed as shown on screen, with the fee's prefix stripped. The borrower name
    // uses "-" as its default. interestRate is passed by position as the last argument.
    PaydayLoanApplicationDisclosureActivity.Launcher.start(
      this,
      DisclosureStatementItem(
        borrowerName = MwPreferenceUtil.getStringPreference(context, "pref_user_full_name", "-"),
        borrowerAddress = fullAddress,
        loanAmount = mTextViewAmount.text.toString(),
        loanProcessingFee = mTextViewProcessingFee.text.toString().replace("- ", ""),
        loanNetProceeds = mTextViewNetProceeds.text.toString(),
        loanRepaymentTerm = String.format("Payment due on %s or on the next payroll credit", formattedDate),
        interestRate
      )
    )
  }

  /**
   * Shows the terms in a dialog built on TextRowBinding. The close button's listener is empty
   * because AlertDialog dismisses itself when a button is pressed.
   */
  fun showTermsDialog() {
    val builder = AlertDialog.Builder(context)
    val binding = TextRowBinding.inflate(layoutInflater)
    builder.setView(binding.root)
      .setTitle("QuickAdvance Terms & Conditions")
      .setPositiveButton(getString(AppResourceIds.dialogCloseButton)) { dialog: DialogInterface?, which: Int -> }
    val alertDialog = builder.create()
    DialogUtils.toggleDialog(alertDialog)

    // The text is set after the dialog is created and still appears, because the dialog holds this
    // same inflated view.
    val labelText: TextView = binding.labelText
    // FROM_HTML_MODE_LEGACY renders the u, b and i tags and turns br tags into line breaks, while
    // plain newline characters are treated as whitespace.
    labelText.text = Html.fromHtml(TERMS_AND_CONDITIONS_HTML, Html.FROM_HTML_MODE_LEGACY)
  }

  /**
   * Every item, including the up arrow set up in initViews, closes the screen without setting a
   * result.
   */
  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    finish()
    return true
  }

  companion object {

    /**
     * The HTML source shown by showTermsDialog. Only tags that Html.fromHtml understands take
     * effect; the runs of br tags make the gaps between paragraphs, and the embedded newlines add
     * no spacing.
     */
    const val TERMS_AND_CONDITIONS_HTML = "By applying for a cash advance through the PayWallet/FundWallet Mobile App of Example Savings Inc. (“<u>ESI</u>”) and availing of the ESI QuickAdvance Facility (the “<u>Facility</u>”) through clicking “<i>Avail QuickAdvance Now</i>”, I unqualifiedly and irrevocably certify and agree that I have read, understood and agreed to be bound by the following terms and conditions (these “<u>Terms and Conditions</u>”) governing the Facility.\n<br><br><br>\n\n" +
    "<u>The Facility</u>\n<br><br>\n" +
    "The Facility is a fully digital salary cash advance program provided by ESI. It is available to ESI PayWallet/FundWallet payroll account holders who meet the eligibility criteria set by ESI. My eligibility is reflected through the ESI PayWallet/FundWallet Mobile App and determined solely by ESI, where a salary cash advance limit assigned to me is displayed. The Facility is linked to my ESI PayWallet/FundWallet Payroll Account (the <u>Payroll Account</u>”), so disbursements of availments under the Facility shall be made through the Payroll Account and the corresponding payments for amounts due under the Facility shall also be collected primarily through the Payroll Account. I can avail from the Facility at any time through single or multiple cash advance requests for so long as all such outstanding availments fall within my assigned salary cash advance limit.\n<br><br><br>\n\n" +
    "<u>Loanable Amount</u>\n<br><br>\n" +
    "The Facility enables me to request for and avail cash advances ranging from PhP1,000.00 to PhP15,000.00, in increments of PhP100.00; provided, that in no event shall outstanding availments under the Facility exceed my assigned cash advance limit at any one time.\n<br><br><br>\n" +
    "<u>Processing Fee; No Interest</u>\n<br><br>\n" +
    "The Facility does <b><u>not</u></b> impose any interest charges on the availments disbursed.  Rather, a Processing Fee will be applied, which is calculated as either 2% of the loanable amount or a minimum of P100, whichever amount is higher. This Processing Fee will be collected and automatically deducted from the loan proceeds before being credited to the designated Payroll Account.\n<br><br>\n" +
    "ESI shall be entitled to amend, update or otherwise revise the fees and charges applicable to the Facility at any time, subject only to such notice required under applicable laws, rules and regulations.\n<br><br><br>\n\n" +
    "<u>Late Payment Fee</u>\n<br><br>\n" +
    "ESI reserves the right to charge late payment fees, at such rate as may be published by ESI from time to time in accordance with prevailing consumer protection and other applicable laws, rules and regulations.\n<br><br><br>\n\n" +
    "<u>Collection Fee; Attorney’s Fees</u>\n<br><br>\n" +
    "In case of my failure to pay or settle availments under the Facility on a Payment Date, all costs and expenses incurred or suffered by ESI related to collection of sums payable hereunder, including referral to collection agency/ies and/or costs of suit, shall be for my account and promptly paid (such costs and expenses, collectively, the “<u>Collection Fee</u>”), which Collection Fee shall in no event be less than Fifteen Thousand Pesos (PhP15,000.00). In addition, in case of legal proceedings involving my loan account under the Facility, I shall be liable to pay attorney’s fees equivalent to Fifty Thousand Pesos (PhP50,000.00).   \n<br><br><br>\n\n" +
    "<u>Loan Repayment; Other Payments</u>\n<br><br>\n" +
    "Availments under the Facility shall be paid and settled <b><u>no later than the date of payroll crediting to the Payroll Account immediately succeeding the loan disbursement date (each, a “Payment Date”)</u></b>. In case of non-payment of such loan on a Payment Date, the Late Payment Fee and the Collection Fee (as applicable) shall be charged and all such sums payable hereunder shall immediately be due and demandable and debited from the Payroll Account.  \n<br><br>\n" +
    "The payment date is stipulated at 15 days from the last payroll date before loan availment. The due date is systematically aligned with the nearest multiple of 5 for the sake of procedural consistency.\n<br><br>\n" +
    "As such, I hereby authorize and instruct ESI to <b><u>automatically debit from the Payroll Account</u></b> on each Payment Date and from time to time all amounts payable by me under the Facility and/or these Terms and Conditions, except for the Processing Fee that I understand and agree shall automatically be deducted from the proceeds of each availment under the Facility. Accordingly, I recognize and agree that ESI shall have a lien on the Payroll Account to cover such sums payable under the Facility and/or these Terms and Condition. Moreover, I hereby commit to keep the Payroll Account adequately funded to fully and timely settle all my payables under the Facility and/or these Terms and Conditions. In the alternative and to ensure prompt and full payment of all of my accountabilities hereunder, I shall have the option to make the necessary payments over-the-counter at any ESI branch or through the Bills Payment feature of the ESI PayWallet/FundWallet Mobile App.\n<br><br>\n" +
    "I understand and agree that failure by ESI to debit the Payroll Account for any reason whatsoever shall <b><u>not</b></u> constitute a condonation or a waiver of my payables and accountabilities hereunder, and ESI shall be entitled to collect from me any such sums at any time and through whatever means necessary and permitted under applicable laws, rules and regulations.\n<br><br>\n" +
    "For purposes of the authority to debit the Payroll Account given hereunder and only to the minimum extent required, I hereby waive my rights under bank secrecy laws in relation to the Payroll Account.\n<br><br>\n" +
    "For clarity, all collections made against the payroll credits into the Payroll Account shall <b><u>not</u></b> be reflected on my pay slip from my employer.\n<br><br><br>\n" +
    "<u>Default</u>\n<br><br>\n" +
    "I fully understand and agree that ESI shall be entitled to consider me in default of my obligations hereunder if ESI is unable to debit the Payroll Account on due date because of insufficiency of funds, closure of the Payroll Account for any reason whatsoever, garnishment of or freeze order on the Payroll Account, and/or actual or suspected mismanagement or misuse of the Payroll Account. For clarity, any failure to timely and fully pay obligations hereunder on the contemplated due dates shall constitute sufficient grounds for ESI to consider me in default of my obligations hereunder.\n<br><br><br>\n\n" +
    "<u>Termination of Eligibility</u>\n<br><br>\n" +
    "I fully understand and agree that I shall no longer be eligible to request for availments under the Facility upon the occurrence of any of the following events: (i) any amount payable hereunder is not paid on the due date contemplated hereunder; (ii) ESI receives information or has reasonable grounds to believe that my employment has been terminated for any reason whatsoever; (iii) no payroll credits into the Payroll Account for three (3) consecutive payroll periods; (iv) ESI decides to suspend or cancel the Facility, whether in relation only to my employer and/or industry of employment or otherwise. ESI shall have the sole discretion and option, but not the obligation, to reinstate the Facility. Any cancellation or suspension of the Facility shall in no event affect my obligation to pay amounts payable hereunder.\n<br><br><br>\n\n" +
    "<u>Application of Payments</u>\n<br><br>\n" +
    "I hereby waive all my rights in relation to application of payments under Article 1252 of the Civil Code of the Philippines, it being clear to me that all payments hereunder shall be made in the following order of priority: (i) litigation expenses, taxes and other costs of collection, including interest thereon, if any; (ii) attorney’s fees; (iii) default and/or penalty charges on advances made by ESI for costs and expenses allowed hereunder and/or under any other obligation I may have with ESI, if any; (iv) advances made by ESI hereunder or under any other obligation I may have with ESI, if any; (v) penalty on past due interest and past due principal, whether under the Facility or under any other obligation I may have with ESI; (vi) past due interest under any obligation I may have with ESI; (vii) past due principal under any obligation I may have with ESI; (viii) current/accrued interest under any obligation I may have with ESI; and (ix) current principal under any obligation I may have with ESI. \n<br><br><br>\n\n" +
    "<u>Compliance with Certain Applicable Rules; Data Privacy Consent</u>\n<br><br>\n" +
    "I hereby authorize ESI (i) to report and make disclosures of relevant information as may be necessary for ESI to comply with applicable anti-money laundering laws, rules and regulations, as well as to provide such information to the Anti-Money Laundering Council in compliance with Republic Act No. 9160 (as amended) and its rules and regulations, to other financial institutions, to the Credit Information Corporation, and to other credit bureaus or institutions, pursuant to Republic Act No. 9510 (as may be amended), its implementing rules and regulations, and the Manual of Regulations for Banks; (ii) to conduct random verification with the Bureau of Internal Revenue as required under the Manual of Regulations for Banks and Revenue Regulations No. 4-2005 (as all such regulations and issuances may be updated, amended and/or supplemented from time to time), and accordingly, I waive on a continuing basis the confidentiality of account information as may be necessary to fully implement such authority; (iii) to inquire into any of the deposit accounts or properties I maintain with ESI and/or ESI’s parent companies, subsidiaries or affiliates (collectively, the “Group”), for the purpose of implementing the automatic debit authority hereunder and/or right to set-off under applicable laws, rules and regulations; (iv) to obtain from or disclose to the Group any pertinent information regarding myself and/or my loan/s with ESI for purposes of credit evaluation and assessment of ESI/Group products and services deemed by ESI to be relevant to me that may be offered to or currently being provided to me; and (v) to obtain from the Credit Information Corporation and other credit bureaus or institutions basic credit information on myself. I also authorize ESI to request and obtain information on the status of any legal proceeding to which I am a party and/or to do a credit/asset check with pertinent third party/ies, including but not limited to government agencies and regulatory bodies. Finally, I authorize ESI to disclose my personal information and loan details to my disclosed employer and/or to collectors and credit agencies as may be deemed by ESI to be necessary in order to collect my obligations hereunder. I hereby hold ESI and ESI’s directors, officer, employees, stockholders and agents free and harmless from any liability arising from the authority herein granted unless shown by final judgment to have been exercised with gross negligence or fraud.\n<br><br><br>\n\n" +
    "<u>Other Provisions</u>\n<br><br>\n" +
    "No failure or delay on the part of ESI in exercising any right or power hereunder shall be construed as a waiver of such right or power.\n<br><br>\n" +
    "Each right granted to or allowed ESI hereunder and/or under any other facility or service provided to me by ESI and/or under law or equity shall be cumulative and may be exercised by ESI in whole or in part from time to time.\n<br><br>\n" +
    "If any one or more provisions hereunder shall be declared invalid, illegal or unenforceable in any respect, the validity, legality and enforceability of the remaining provisions hereof shall not in any way be affected or impaired.\n<br><br>\n" +
    "ESI reserves the right to modify, add, revise or cancel of these Terms and Conditions at ESI’s sole discretion, subject to notice requirements under applicable laws, rules and regulations. <b><u>It shall be my obligation to stay abreast of any revisions and/or amendments made to these Terms and Conditions from time to time.</u></b>\n<br><br>\n" +
    "ESI shall have the option, but not the obligation, to contact and/or notify me through various means of communication as may be determined by ESI. These notifications may include but are not limited to reminders for amounts due and payable to ESI, payment due dates, updates on programs and promotions, and other information of general or specific interest to me, at ESI’s discretion. Service and delivery of such notifications shall be considered effective and binding upon me upon successful transmittal. \n<br><br><br>\n\n" +
    "<u>Governing Law; Venue</u>\n<br><br>\n" +
    "These Terms and Conditions shall be governed by and construed in accordance with the laws of the Republic of the Philippines. Any dispute relating hereto shall be brought exclusively before the proper courts of Pasig City, Metro Manila.\n<br><br><br>\n\n" +
    "<u>Deemed Incorporated Terms and Conditions</u>\n<br><br>\n" +
    "The ESI PayWallet/FundWallet Digital Terms and Conditions are deemed incorporated herein. In case of any inconsistency or conflict between said terms and conditions and these Terms and Conditions, these Terms and Conditions shall prevail only with respect to availments under the Facility."
  }
}
