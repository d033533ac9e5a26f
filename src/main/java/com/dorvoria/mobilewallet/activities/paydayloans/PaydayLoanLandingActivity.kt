/*
 * Shows the user's payday loan status: either the amount they may borrow with an apply button, or
 * an outstanding balance with fee and date rows. The screen is drawn from the first entry of the
 * shared DrawerSessionState.loanAccounts list. A swipe refresh calls loadLoanDetails, which
 * replaces that list with the server's details and redraws it through updateLoanDisplay. The apply
 * button opens PaydayLoanApplicationActivity through a result launcher, and its result code
 * decides whether to redraw or to finish with a code for this screen's own caller.
 */
package com.dorvoria.mobilewallet.activities.paydayloans

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.network.api.PaydayLoanApi as TransactionHistoryAdapter
import app.ui.binding.LandingBinding
import com.dorvoria.mobilewallet.R
import com.dorvoria.mobilewallet.activities.IdleLogoutActivity
import com.dorvoria.mobilewallet.network.models.GetLoanDetailsResponse
import com.dorvoria.mobilewallet.network.models.LoanAcctInfo
import app.config.AppConstants
import app.config.DrawerSessionState
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import app.util.DialogUtils
import app.util.InsetsUtils
import app.util.MediaUtils
import app.util.NetworkClients
import app.util.TextFormatter
import java.text.SimpleDateFormat

class PaydayLoanLandingActivity : IdleLogoutActivity() {

    /**
     * Set to this activity in onCreate and used by the network callbacks for dialogs and string
     * lookups.
     */
    private lateinit var context: Context
    private lateinit var binding: LandingBinding

    private lateinit var toolbar: Toolbar
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout

    private lateinit var outstandingLoanText: TextView
    private lateinit var subtitleText: TextView
    private lateinit var pesoSignText: TextView
    private lateinit var amountText: TextView
    private lateinit var feeAndDateLayout: LinearLayout
    private lateinit var feeText: TextView
    private lateinit var dateText: TextView

    companion object {
        /**
         * Starts this screen with request code 1036, so the caller gets 17 on back or 9999
         * forwarded from the application screen; SINGLE_TOP reuses an instance already on top
         * instead of stacking another.
         */
        @JvmStatic
        fun launch(activity: Activity) {
            val landingIntent = Intent(activity, PaydayLoanLandingActivity::class.java)
            landingIntent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            activity.startActivityForResult(landingIntent, 1036)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)

        context = this
        // Must run before setSupportActionBar, since toolbar and the other lateinit views are
        // assigned only there and reading them earlier throws
        // UninitializedPropertyAccessException.
        bindViews()

        setSupportActionBar(toolbar)

        supportActionBar?.let { actionBar ->
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setDisplayShowTitleEnabled(false)

            val backArrow = MediaUtils.getTintedDrawable(this, R.drawable.backArrow, R.color.backArrowTint)
            actionBar.setHomeAsUpIndicator(backArrow)
        }

        if (DrawerSessionState.loanAccounts != null && DrawerSessionState.loanAccounts.isNotEmpty()) {
            amountText.text = TextFormatter.formatAmount(DrawerSessionState.loanAccounts[0].maxLoanAmt)
        }

        // Draws only from the cached list; creating the screen sends no request, so new data
        // arrives only through a swipe refresh.
        updateLoanDisplay()
    }

    private fun bindViews() {
        binding = LandingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.apply {
            toolbar = mainToolbar
            swipeRefreshLayout = swipeRefresh

            outstandingLoanText = textOutstandingLoan
            subtitleText = textSubtitle
            pesoSignText = textPesoSign
            amountText = textAmount
            feeAndDateLayout = layoutFeeAndDate
            feeText = textFee
            dateText = textDate

            InsetsUtils.setupStatusBar(this@PaydayLoanLandingActivity, layoutHeader)
            InsetsUtils.setupStatusBar(this@PaydayLoanLandingActivity, null, buttonApply)
        }

        // Recolour the refresh spinner's icon (first child of the SwipeRefreshLayout)
        try {
            // If the first child is not an ImageView the cast throws, the catch below swallows it
            // and the spinner keeps its default look.
            val swipeTriangle = swipeRefreshLayout.getChildAt(0) as ImageView
            swipeTriangle.imageTintList = ColorStateList.valueOf(resources.getColor(R.color.swipeRefreshTint))
            swipeTriangle.setImageResource(R.drawable.swipeRefreshIcon)
        } catch (throwable: Throwable) {
            // Any failure here is only logged, so setup continues with the listeners below.
            throwable.printStackTrace()
        }

        swipeRefreshLayout.setOnRefreshListener {
            onSwipeRefresh()
        }

        binding.layoutFeatures.setOnClickListener {
            openFeatures()
        }

        binding.layoutFaqs.setOnClickListener {
            openFaqs()
        }

        binding.buttonApply.setOnClickListener {
            openApplication()
        }
    }

    /**
     * The spinner is hidden as soon as the request is queued, not when it completes; the progress
     * dialog covers the wait instead.
     */
    private fun onSwipeRefresh() {
        loadLoanDetails()
        swipeRefreshLayout.isRefreshing = false
    }

    fun loadLoanDetails() {
        // When isRequestBlocked() is true, or the client factory gives null, nothing is sent and
        // no dialog appears.
        if (!isRequestBlocked()) {
            NetworkClients.createBearerClientWithDefaults(context)?.let { client ->
                val progress = ProgressDialog(context, R.style.progressDialogTheme)
                // The dialog cannot be dismissed by the user; both onResponse and onFailure
                // dismiss it, so it never outlives the call.
                progress.setCancelable(false)
                progress.setMessage(context.getString(R.string.balanceDetail))
                progress.show()

                client.create(TransactionHistoryAdapter::class.java).loanDetails().enqueue(object : Callback<GetLoanDetailsResponse> {
                    override fun onResponse(call: Call<GetLoanDetailsResponse>, response: Response<GetLoanDetailsResponse>) {
                        // Both callbacks re-enable refreshing before handling the outcome, so a
                        // failed call still allows another swipe.
                        swipeRefreshLayout.isEnabled = true
                        progress.dismiss()

                        if (response.isSuccessful) {
                            response.body()?.let { responseBody ->
                                when (responseBody.code) {
                                    0 -> {
                                        // The cached entry is replaced with the latest details
                                        // and then redrawn.
                                        DrawerSessionState.loanAccounts.clear()
                                        // The list is left with a single entry, so the [0] read in
                                        // updateLoanDisplay always sees these latest details.
                                        DrawerSessionState.loanAccounts.add(
                                            LoanAcctInfo(
                                                loanTier = responseBody.loanTier,
                                                minLoanAmt = responseBody.minLoanAmt,
                                                maxLoanAmt = responseBody.maxLoanAmt,
                                                feePercentage = responseBody.feePercentage,
                                                minCharge = responseBody.minCharge,
                                                outstandingBalance = responseBody.outstandingBalance,
                                                loanAvailDate = responseBody.loanAvailDate,
                                                feeAmt = responseBody.feeAmt,
                                                netProceeds = responseBody.netProceeds
                                            )
                                        )
                                        updateLoanDisplay()
                                    }
                                    else -> DialogUtils.showErrorDialog(context, responseBody.message)
                                }
                            } ?: DialogUtils.showErrorDialog(context, getString(R.string.infoUnavailable))
                        } else {
                            // Non-2xx HTTP statuses are passed with this activity to
                            // handleErrorCode; the body is not read on this path.
                            handleErrorCode(response.code(), this@PaydayLoanLandingActivity)
                        }
                    }

                    // Retrofit calls this when no HTTP response arrives or the response cannot be
                    // processed, so the user only sees a generic error.
                    override fun onFailure(call: Call<GetLoanDetailsResponse>, throwable: Throwable) {
                        swipeRefreshLayout.isEnabled = true
                        progress.dismiss()
                        DialogUtils.showErrorDialog(context, context.getString(R.string.somethingWentWrong))
                    }
                })
            }
        }
    }

    /**
     * With an empty list nothing changes, so the views keep whatever they already show.
     */
    private fun updateLoanDisplay() {
        if (DrawerSessionState.loanAccounts.isNotEmpty()) {
            val account = DrawerSessionState.loanAccounts[0]
            // Any one of these marks an existing loan. Example: balance 0.0, null date, proceeds
            // 0.0 and tier 1 gives the borrow view with the maximum amount, while the same values
            // with tier 2 give the loan view showing a zero balance and "NA".
            if (account.outstandingBalance != 0.0 || !TextFormatter.isBlankOrNull(account.loanAvailDate) || account.netProceeds != 0.0 || account.loanTier != 1) {
                outstandingLoanText.visibility = View.VISIBLE
                feeAndDateLayout.visibility = View.VISIBLE
                binding.buttonApply.visibility = View.GONE
                subtitleText.visibility = View.GONE

                pesoSignText.text = "PHP"
                amountText.text = TextFormatter.formatAmount(account.outstandingBalance)

                // Uses the device's default locale and time zone, so the shown date can differ
                // between devices for the same millisecond value.
                val isoDateFormat = SimpleDateFormat(AppConstants.shortDateFormat)

                // loanAvailDate must hold whole epoch milliseconds. A null date or any other
                // text shows "NA".
                dateText.text = account.loanAvailDate?.toLongOrNull()?.let {
                    isoDateFormat.format(it)
                } ?: "NA"
            } else {
                outstandingLoanText.visibility = View.GONE
                subtitleText.visibility = View.VISIBLE
                feeAndDateLayout.visibility = View.GONE
                binding.buttonApply.visibility = View.VISIBLE
                subtitleText.text = "You can borrow up to"

                // The borrow view shows the peso symbol, while the loan view above shows the text
                // "PHP".
                pesoSignText.text = "\u20B1"
                amountText.text = TextFormatter.formatAmount(account.maxLoanAmt)
            }
        }
    }

    /**
     * Registered as a field initializer so registration happens while the activity is created,
     * before it is started, as the Activity Result API requires.
     */
    private val activityResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
        handleResult(activityResult)
    }

    private fun openFeatures() {
        PaydayLoanFeaturesActivity.start(this)
    }

    private fun openFaqs() {
        PaydayLoanFaqsActivity.start(this)
    }

    private fun openApplication() {
        val applicationIntent = Intent(this, PaydayLoanApplicationActivity::class.java)
        applicationIntent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        // The result comes back through activityResultLauncher into handleResult, not through
        // onActivityResult.
        activityResultLauncher.launch(applicationIntent)
    }

    private fun handleResult(activityResult: ActivityResult) {
        // 17 refreshes the loan display; 9999 is passed back to the caller
        if (activityResult.resultCode == 17) {
            updateLoanDisplay()
        } else if (activityResult.resultCode == 9999) {
            // Forwards 9999 to whichever screen started this one and closes this screen as well;
            // any other result code is ignored.
            setResult(9999, Intent())
            finish()
        }
    }

    override fun onBackPressed() {
        // Back always ends this screen with code 17, whichever view is showing.
        setResult(17, Intent())
        finish()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Every menu item, including the toolbar's up arrow, is treated as back and reported as
        // handled.
        onBackPressed()
        return true
    }
}
