/*
 * Shows the signed-in user's transactions for a date range and lets them filter that range, open a
 * transaction's details, or swipe a row to start a problem report. onCreate builds the views and
 * an adapter that shares one list with the activity, then attaches a swipe handler. It sets a
 * default seven-day range in DrawerSessionState when none is stored, builds the filter labels, and
 * calls loadTransactions. Choosing a filter goes through setDateRange, which writes new range
 * dates to DrawerSessionState and reloads. Each successful response refills the shared list in
 * place, and updateVisibility or showErrorState then switches between the list, empty and error
 * layouts.
 */
package com.dorvoria.mobilewallet.activities

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.graphics.Canvas
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.annotation.SuppressLint
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import adapters.TransactionHistoryAdapter
import app.network.api.TransactionHistoryApi
import com.dorvoria.mobilewallet.R
import com.dorvoria.mobilewallet.activities.reportproblem.ReportProblemFormActivity
import com.dorvoria.mobilewallet.network.models.FilterTransactionHistoryRequest
import com.dorvoria.mobilewallet.network.models.TransactionHistoryDetails
import app.config.DrawerSessionState
import app.ui.binding.BankPickerDialogBinding
import app.ui.binding.ListScreenBinding3
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import app.util.DebugLog
import app.util.DialogUtils
import app.util.InsetsUtils
import app.util.MediaUtils
import app.util.NetworkClients
import app.util.TextFormatter
import java.text.DateFormat
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

class TransactionHistoryActivity : IdleLogoutActivity() {
    private lateinit var context: Context
    private lateinit var mToolbar: Toolbar
    /**
     * The same list object is given to the adapter and stored in
     * DrawerSessionState.transactionHistory, so it is only changed in place with clear and addAll,
     * never reassigned.
     */
    private lateinit var mTransactionHistoryArrayList: ArrayList<TransactionHistoryDetails>
    private lateinit var mSwRefresh: SwipeRefreshLayout
    private lateinit var mRecyclerView: RecyclerView
    private lateinit var mTransactionHistoryAdapter: TransactionHistoryAdapter
    private lateinit var mLayoutNoTransactions: LinearLayout
    private lateinit var mLayoutErrorMessage: LinearLayout
    private lateinit var binding: ListScreenBinding3
    /**
     * formatter is pointed at this same instance, so setting formatter's time zone to Asia/Manila
     * also changes this one; request dates go out as MM/dd/yyyy in that zone.
     */
    private val dateFormat = SimpleDateFormat("MM/dd/yyyy", Locale.US)
    private lateinit var mTextViewFilterDate: TextView
    /**
     * Order matters: index 0 is the last 7 days, 1 the last 30 days, and 2 to 6 are whole past
     * months; setDateRange reads the tapped position with this same layout.
     */
    private lateinit var mListOfFilterDates: ArrayList<String>
    /**
     * Recomputed from the row's disputeFlag on every swipe, so no value carries over between rows.
     */
    private var isDisputed = false
    private lateinit var zonePH : TimeZone
    private lateinit var formatter: DateFormat
    companion object {
        @JvmStatic
        fun launch(activity: Activity) {
            val starter = Intent(activity, TransactionHistoryActivity::class.java).apply {
                // With SINGLE_TOP, launching while this activity is already on top of the task
                // reuses it instead of stacking a second copy.
                flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            }
            activity.startActivity(starter)
        }
    }

    override fun onBackPressed() {
        finish()
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        context = this
        mTransactionHistoryArrayList = ArrayList()
        mListOfFilterDates = ArrayList()
        // The adapter must exist before setupViews runs, because setupViews registers its item
        // click listener on it.
        mTransactionHistoryAdapter = TransactionHistoryAdapter(context, mTransactionHistoryArrayList)

        // setupViews assigns mToolbar, so it has to run before setSupportActionBar.
        setupViews()
        setSupportActionBar(mToolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowTitleEnabled(false)
            val backArrowDrawable = MediaUtils.getTintedDrawable(this@TransactionHistoryActivity, R.drawable.backArrow, R.color.tintColor)
            supportActionBar!!.setHomeAsUpIndicator(backArrowDrawable)
        }


        // The refresh spinner is stopped at once because loadTransactions only queues the request
        // and shows its own progress dialog while it waits.
        mSwRefresh.setOnRefreshListener {
            loadTransactions()
            mSwRefresh.isRefreshing = false
        }

        mRecyclerView.setLayoutManager(LinearLayoutManager(context))

        // Drag directions are 0, so rows cannot be reordered; only a leftward (start) swipe is
        // handled.
        val swipeCallback: ItemTouchHelper.SimpleCallback = object: ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT or ItemTouchHelper.START) {
            override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
                return false
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                // adapterPosition indexes the shared list directly, since the adapter is backed by
                // that same list.
                val transactionData = mTransactionHistoryArrayList[viewHolder.adapterPosition]
                val detailsLbl = mTransactionHistoryArrayList[viewHolder.adapterPosition].details
                isDisputed = false
                if (!TextFormatter.isBlankOrNull(transactionData.disputeFlag)) {
                    val status = transactionData.disputeFlag
                    // A flag of 1 or more opens the report form. A blank flag leaves isDisputed
                    // false.
                    isDisputed = status.toInt()>=1
                }
                // A flag of 1 or more opens the report form for this transaction; otherwise the
                // user sees the dispute-already-submitted message.
                if (isDisputed) {
                    ReportProblemFormActivity.start(context, transactionData, detailsLbl)
                } else {
                    DialogUtils.showErrorDialog(context, getString(R.string.dispute_already_submitted))
                }
                // Rebinding the swiped row makes it slide back into place instead of staying
                // swiped off, because nothing is removed from the list.
                mTransactionHistoryAdapter.notifyItemChanged(viewHolder.adapterPosition)
            }

            // Paints a red strip and an icon behind the row while it is being swiped;
            // super.onChildDraw is then called, and it moves the row by dX.
            override fun onChildDraw(
                c: Canvas,
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                dX: Float,
                dY: Float,
                actionState: Int,
                isCurrentlyActive: Boolean
            ) {
                // Support for swipe-left function.
                if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
                    val itemView = viewHolder.itemView
                    val background = ColorDrawable()

                    // Set swipe delete color to red.
                    background.color = ContextCompat.getColor(
                        this@TransactionHistoryActivity,
                            android.R.color.holo_red_dark)

                    // Get the item view bounds.
                    background.setBounds(
                        itemView.right + dX.toInt(),
                        itemView.top,
                        itemView.right,
                        itemView.bottom
                    )
                    background.draw(c)

                    // Set up the delete icon.
                    val deleteIcon = ContextCompat.getDrawable(
                        this@TransactionHistoryActivity,
                        R.drawable.delete_icon)

                    // Get margin of delete icon based on item view.
                    val deleteIconMargin = (itemView.height - deleteIcon!!.intrinsicHeight) / 2

                    // Get the top of the delete button.
                    val deleteIconTop =
                        itemView.top + (itemView.height - deleteIcon.intrinsicHeight) / 2

                    // Get the bottom of the delete button.
                    val deleteIconBottom = deleteIconTop + deleteIcon.intrinsicHeight

                    // Adjust the delete icon based on the view holder.
                    deleteIcon.setBounds(
                        itemView.right - deleteIconMargin - deleteIcon.intrinsicWidth,
                        deleteIconTop,
                        itemView.right - deleteIconMargin,
                        deleteIconBottom
                    )

                    // Draw the delete icon.
                    deleteIcon.draw(c)

                    super.onChildDraw(
                        c,
                        recyclerView,
                        viewHolder,
                        dX,
                        dY,
                        actionState,
                        isCurrentlyActive
                    )
                }
            }

            override fun getSwipeThreshold(viewHolder: RecyclerView.ViewHolder): Float {
                // A row counts as swiped only after moving half its width; shorter swipes snap
                // back without calling onSwiped.
                return 0.5f
            }
        }

        val itemTouchHelper = ItemTouchHelper(swipeCallback)
        itemTouchHelper.attachToRecyclerView(mRecyclerView)

        mRecyclerView.adapter = mTransactionHistoryAdapter

        // All the Calendar instances below use this zone, so the day boundaries follow Manila time
        // whatever the device's zone is.
        zonePH = TimeZone.getTimeZone("Asia/Manila")
        formatter = dateFormat
        formatter.timeZone = TimeZone.getTimeZone("Asia/Manila")

        val today = Calendar.getInstance(zonePH)
        val endDate = Calendar.getInstance(zonePH)

        // The default range is set only when both dates are null, so a range picked earlier in
        // DrawerSessionState is kept when the activity is created again.
        if (DrawerSessionState.sessionStartDate == null && DrawerSessionState.sessionEndDate == null) {
            val startDate = Calendar.getInstance(zonePH)
            // The default range runs from seven days before now to now.
            startDate.add(Calendar.DAY_OF_YEAR, -7)
            val endDate = Calendar.getInstance(zonePH)

            DrawerSessionState.sessionStartDate = startDate.time
            DrawerSessionState.sessionEndDate = endDate.time
            DebugLog.logMessage("${formatter.format(startDate.time)}")
            DebugLog.logMessage("${formatter.format(endDate.time)}")
            DebugLog.logKeyValue("Time is", (formatter.format(endDate.time)))
        }

        mListOfFilterDates.add("Last 7 days")
        mListOfFilterDates.add("Last 30 days")
        // i = 1 gives the previous month and i = 5 gives five months back; these become positions
        // 2 to 6, and setDateRange turns each back into the same month with pos - 1.
        for (i in 1..5) {
            val monthStart = Calendar.getInstance(zonePH)
            monthStart.add(Calendar.MONTH, -i)
            monthStart.set(Calendar.DAY_OF_MONTH, 1)

            val month_name: String = SimpleDateFormat("MMMM yyyy", Locale.US).format(monthStart.getTime())
            mListOfFilterDates.add(month_name)
        }



        // activeAccountNo holds the label last picked in the filter dialog; when it is blank the
        // label falls back to the seven-day default, which matches the range set above.
        if (TextFormatter.isBlankOrNull(DrawerSessionState.activeAccountNo)) {
            mTextViewFilterDate.text = "Last 7 days"
        } else {
            mTextViewFilterDate.text = DrawerSessionState.activeAccountNo
        }
        loadTransactions()
    }
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        finish()
        return super.onOptionsItemSelected(item)
    }

    /**
     * Returns early when isRequestBlocked() is true; otherwise it posts the stored range as type A
     * with date_from and date_to. If no client can be built, only the error state is shown.
     */
    fun loadTransactions() {

        if (isRequestBlocked()) {
            return
        }

        val retrofit = NetworkClients.createBearerClientWithDefaults(context)

        if (retrofit != null) {
            // The dialog cannot be cancelled by the user; both callbacks dismiss it before doing
            // anything else.
            var progressDialog = ProgressDialog(context, R.style.progressDialogStyle)
            progressDialog.setCancelable(false)
            progressDialog.setMessage(context.getString(R.string.loading))
            progressDialog.show()

            val api = retrofit.create(TransactionHistoryApi::class.java)
            var parameters = HashMap<String, String>()
            parameters["type"] = "A"
            parameters["date_from"] = "${formatter.format(DrawerSessionState.sessionStartDate)}"
            parameters["date_to"] = "${formatter.format(DrawerSessionState.sessionEndDate)}"
            api.filterTransactionHistory(parameters).enqueue(object : Callback<FilterTransactionHistoryRequest> {
                override fun onResponse(call: Call<FilterTransactionHistoryRequest>, response: Response<FilterTransactionHistoryRequest>) {
                    progressDialog.dismiss()
                    DebugLog.logMessage(parameters.toString())

                    if (response.isSuccessful) {
                        val filterTransactionHistoryRequest: FilterTransactionHistoryRequest?  = response.body()
                        if (filterTransactionHistoryRequest != null) {
                            val code: Int? = filterTransactionHistoryRequest.code
                            // Only a code of exactly 0 counts as success; a null or any other code
                            // shows the server's message and leaves the current list untouched.
                            if ((code == null) || (code != 0)) {
                                showErrorState()
                                DialogUtils.showErrorDialog(context, filterTransactionHistoryRequest.message)
                                return
                            }

                            // Refilling in place keeps the adapter and DrawerSessionState pointing
                            // at the new rows.
                            mTransactionHistoryArrayList.clear()
                            mTransactionHistoryArrayList.addAll(filterTransactionHistoryRequest.transactionHistory)


                            DrawerSessionState.transactionHistory = mTransactionHistoryArrayList
                            // The button is revealed only after a successful load; its click
                            // handler in setupViews opens PdfGenerationActivity.
                            binding.backButton.visibility = View.VISIBLE
                            updateVisibility()
                        } else {
                            showErrorState()
                            DialogUtils.showErrorDialog(context, getString(R.string.transaction_load_failed))
                            return
                        }
                    } else {
                        showErrorState()
                        DebugLog.logContext(context, "Error ${response.code()} - ${response.message()}")
                        // HTTP error codes go to the inherited handleErrorCode after the error
                        // state is shown.
                        handleErrorCode(response.code(), this@TransactionHistoryActivity)
                    }
                }

                override fun onFailure(call: Call<FilterTransactionHistoryRequest>, throwable: Throwable) {
                    progressDialog.dismiss()
                    showErrorState()
                    // Swipe-to-refresh is re-enabled here only on a network failure.
                    mSwRefresh.isEnabled = true
                    DialogUtils.showErrorDialog(context, getString(R.string.transaction_load_failed_long))
                }
            })
        } else {
            showErrorState()
        }
    }

    // <editor-fold desc="Transaction list setup">

    // show transaction item details
    fun showTransactionDetails(position: Int) {
        // Builds two parallel lists in this order: reference number, payee, one pair for each
        // entry in details, amount, and remarks. Index i of labels always pairs with index i of
        // values.
        val details = mTransactionHistoryArrayList[position]
        // A default-locale currency format with its symbol blanked keeps grouping and two decimals
        // without a sign; in a US locale, 1234.5 becomes "1,234.50".
        val amountFormatter = NumberFormat.getCurrencyInstance() as DecimalFormat
        val decimalFormatSymbols: DecimalFormatSymbols = amountFormatter.decimalFormatSymbols
        decimalFormatSymbols.currencySymbol = ""
        amountFormatter.decimalFormatSymbols = decimalFormatSymbols
        val labels: ArrayList<String> = ArrayList()
        val values: ArrayList<String> = ArrayList()

        labels.add("Reference No.")
        values.add(mTransactionHistoryArrayList[position].referenceNo)

        labels.add("Payee")
        values.add(mTransactionHistoryArrayList[position].payee)

        val detailsLbl = mTransactionHistoryArrayList[position].details
        if (detailsLbl != null && !detailsLbl.isEmpty()) {
            val details = detailsLbl
            for (data in details) {
                labels.add(data.label)
                values.add(data.value)
            }
        }

        labels.add("Amount")
        val amount = mTransactionHistoryArrayList[position].amount
        values.add(amountFormatter.format(amount.toDouble()))

        labels.add("Remarks")
        values.add(mTransactionHistoryArrayList[position].remarks)

        // The details screen receives the transaction, its detail entries, and the matching label
        // and value lists.
        TransactionHistoryDetailsActivity.start(this, details, detailsLbl, labels, values)
    }
    fun setupViews() {
        binding = ListScreenBinding3.inflate(layoutInflater)
        setContentView(binding.root)
        mToolbar = binding.toolbar
        mSwRefresh = binding.swipeRefreshLayout
        mRecyclerView = binding.recyclerView
        mLayoutNoTransactions = binding.noTransactionsLayout
        mLayoutErrorMessage = binding.errorMessageLayout
        mTextViewFilterDate = binding.filterDateText

        InsetsUtils.setupStatusBar(this, binding.appBar)
        // The first call pads the app bar for the status bar; the second passes the list view as
        // its third argument.
        InsetsUtils.setupStatusBar(this, null, binding.recyclerView)

        binding.backButton.setOnClickListener {
            PdfGenerationActivity.start(this)
        }

        // Tapping the filter area opens the range picker; a choice there goes through setDateRange
        // and reloads.
        binding.filterLayout.setOnClickListener {
            showFilterDialog()
        }

        // Row taps pass the adapter position, which indexes the shared list in
        // showTransactionDetails.
        mTransactionHistoryAdapter.setOnItemClickListener { pos: Int -> DebugLog.logMessage("callTransactionHistoryWS item click: " + pos)
            showTransactionDetails(pos)
        }
    }
    // </editor-fold>

    fun setDateRange(pos : Int) {
        // Maps a filter position to a range: 0 is the last 7 days, 1 is the last 30 days, and
        // every other position is one whole calendar month.
        val today = Calendar.getInstance(zonePH)
        var endDate = Calendar.getInstance(zonePH)
        var startDate: Calendar
        when(pos) {
            0 -> {
                startDate = Calendar.getInstance(zonePH)
                startDate.add(Calendar.DAY_OF_YEAR, -7)
                endDate = Calendar.getInstance(zonePH)
            }
            1 -> {
                startDate = Calendar.getInstance(zonePH)
                startDate.add(Calendar.DATE, -30)
                endDate = Calendar.getInstance(zonePH)
            }
            else -> {
                startDate = Calendar.getInstance(zonePH)
                // -pos + 1 moves back pos - 1 months: pos 2 is the previous month and pos 6 is
                // five months back, which matches the labels built in onCreate.
                startDate.add(Calendar.MONTH, -pos+1)
                startDate.set(Calendar.DAY_OF_MONTH, 1)

                endDate = Calendar.getInstance(zonePH)
                endDate.add(Calendar.MONTH, -pos+1)
                // getActualMaximum gives the real last day of that month (28 to 31); the time of
                // day stays as it is now, but only the date is sent.
                endDate.set(Calendar.DAY_OF_MONTH, endDate.getActualMaximum(Calendar.DAY_OF_MONTH))
            }
        }
        // These stored dates are what loadTransactions formats into the request, so they must be
        // written before it is called.
        DrawerSessionState.sessionStartDate = startDate.time
        DrawerSessionState.sessionEndDate = endDate.time
        DebugLog.logMessage("${startDate.time}")
        DebugLog.logMessage("${endDate.time}")

        loadTransactions()
    }

    /**
     * The error layout appears only while the list is hidden, so rows from an earlier success stay
     * on screen after a later failure.
     */
    fun showErrorState() {
        if (mRecyclerView.visibility == View.GONE) {
            if (mLayoutNoTransactions.visibility == View.VISIBLE) {
                mLayoutNoTransactions.visibility = View.GONE
            }
            mLayoutErrorMessage.visibility = View.VISIBLE
        }
    }

    // update visibility of transaction list and no transaction layout
    @SuppressLint("NotifyDataSetChanged")
    fun updateVisibility() {
        // The whole list is replaced on each load, so the full dataset is refreshed. The error
        // layout is then hidden whether or not any rows came back.
        mTransactionHistoryAdapter.notifyDataSetChanged()
        if (mTransactionHistoryArrayList.size > 0) {
            mRecyclerView.visibility = View.VISIBLE
            mLayoutNoTransactions.visibility = View.GONE
        } else {
            mRecyclerView.visibility = View.GONE
            mLayoutNoTransactions.visibility = View.VISIBLE
        }
        mLayoutErrorMessage.visibility = View.GONE
    }

    /**
     * Reuses the bank-picker dialog layout with its search field hidden and the filter labels as
     * the list items.
     */
    fun showFilterDialog() {
        val builder = AlertDialog.Builder(context)

        // show layout
        val binding = BankPickerDialogBinding.inflate(layoutInflater)
        val view = binding.root
        builder.setView(view)

        // show as dialog and make it non-cancelable
        builder.setCancelable(false)
        val dialog = builder.create()
        DialogUtils.toggleDialog(dialog)

        // set title and hide search container
        binding.dialogTitleTextview.text = "Filter by"
        binding.searchEdittext.visibility = View.GONE

        // create listview adapter
        val institutionListView = binding.billerInstitutionsListview
        val adapter = ArrayAdapter(context, R.layout.simpleListItem, mListOfFilterDates)
        institutionListView.adapter = adapter
        institutionListView.onItemClickListener =
            AdapterView.OnItemClickListener { _, _, position, _ ->
                DrawerSessionState.activeAccountNo = mListOfFilterDates[position]
                mTextViewFilterDate.text = mListOfFilterDates[position]
                setDateRange(position)
                dialog.dismiss()
            }
    }


}
