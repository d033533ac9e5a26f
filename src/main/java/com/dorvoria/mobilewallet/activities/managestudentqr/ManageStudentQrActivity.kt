/*
 * Shows the user's fixed student QR entries loaded from the server, opens a pay screen when a row
 * is tapped or an edit screen from its action, and starts a generation screen for new entries.
 * onCreate builds the view, requests the QR list, and requests partner institutions only when the
 * shared session list is still empty. Each request shows a blocking progress dialog that its
 * callback dismisses before it updates the host activity. QrListCallback writes currentQrCount,
 * maxQrCount and partnerInstitutionMap, and openGenerateQrScreen later sends them to the
 * generation screen. When that screen returns RESULT_OK, the list is fetched again.
 */
package com.dorvoria.mobilewallet.activities.managestudentqr

import app.ui.adapter.FixedQrAdapter
import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.network.api.QrApiService
import app.ui.binding.RecyclerListBinding
import com.dorvoria.mobilewallet.R
import com.dorvoria.mobilewallet.activities.IdleLogoutActivity
import com.dorvoria.mobilewallet.activities.PayQRGenerateQRCodeActivity
import com.dorvoria.mobilewallet.network.models.FixedQrList
import com.dorvoria.mobilewallet.network.models.GetPartnerInstitutionResponse
import com.dorvoria.mobilewallet.network.models.GetQRListResponse
import app.config.DrawerSessionState
import app.model.SerializableHashMap
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import app.util.DialogUtils
import app.util.InsetsUtils
import app.util.MediaUtils
import app.util.NetworkClients

class ManageStudentQrActivity : IdleLogoutActivity() {

    private lateinit var binding: RecyclerListBinding
    private lateinit var addButton: Button
    private lateinit var context: Context
    private lateinit var recyclerView: RecyclerView
    private lateinit var emptyChildLayout: LinearLayout

    /**
     * Both counts stay -1 until the first successful list response, so tapping add before then
     * sends -1 for both to the generation screen.
     */
    private var currentQrCount = -1
    private var maxQrCount = -1
    /**
     * Replaced as a whole on each successful list response, never appended to.
     */
    private var fixedQrLists = arrayOf<FixedQrList>()
    private lateinit var studentQrAdapter: FixedQrAdapter
    /**
     * Maps each partnerCode to the number of listed entries with that code. It is cleared and
     * rebuilt on every successful list load.
     */
    private var partnerInstitutionMap: HashMap<String, Int> = HashMap<String, Int>()

    /**
     * Registered as a field initializer so the launcher exists before the activity is started,
     * which the Activity Result API requires.
     */
    private val generateQrLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { onGenerateQrResult(it) }

    private fun closeScreen() {
        finish()
    }

    private fun setupView() {
        // The binding must exist before the toolbar is set as the action bar, and setContentView
        // comes last, after all views and listeners are wired.
        binding = RecyclerListBinding.inflate(layoutInflater)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowTitleEnabled(false)
            val d = MediaUtils.getTintedDrawable(
                this@ManageStudentQrActivity,
                R.drawable.ic_baseline_arrow_back_24,
                R.color.black
            )
            setHomeAsUpIndicator(d)
        }

        recyclerView = binding.recyclerView
        emptyChildLayout = binding.sectionD
        addButton = binding.actionButton

        InsetsUtils.setupStatusBar(this@ManageStudentQrActivity, binding.appBar)
        InsetsUtils.setupStatusBar(this@ManageStudentQrActivity, null, binding.actionButton)

        binding.actionButton.setOnClickListener {
            openGenerateQrScreen(it)
        }

        setContentView(binding.root)
    }

    /**
     * Sends the current and maximum counts, plus the per-partner tally when it has entries, so the
     * generation screen can check limits without another request.
     */
    private fun openGenerateQrScreen(view: View) {
        val intent = Intent(this@ManageStudentQrActivity, GenerateStudentQRActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        intent.putExtra("current_qr_count_flag", currentQrCount)
        intent.putExtra("max_qr_count_flag", maxQrCount)
        // The map extra is left out when the map is empty, for example before the first load or
        // when the user has no entries.
        if (partnerInstitutionMap.isNotEmpty()) {
            intent.putExtra(
                "partner_institution_map",
                SerializableHashMap(partnerInstitutionMap)
            )
        }
        generateQrLauncher.launch(intent)
    }

    /**
     * Any other result, such as a cancel, keeps the list that is already shown.
     */
    private fun onGenerateQrResult(result: ActivityResult) {
        if (result.resultCode == RESULT_OK) {
            loadFixedQrList()
        }
    }

    private fun loadPartnerInstitutions() {
        // When isDeviceCompromised is true, no dialog appears and no request is made, so the
        // screen stays unfilled.
        if (isDeviceCompromised()) return

        // A null client also skips the request and the dialog.
        NetworkClients.createBearerClientWithDefaults(context)?.let {
            // The dialog cannot be cancelled, so it stays until PartnerInstitutionCallback
            // dismisses it. In onCreate it can appear at the same time as the list dialog.
            val dialog = ProgressDialog(context, R.style.loading)
            dialog.setCancelable(false)
            dialog.setMessage(context.getString(R.string.loading_qrs))
            dialog.show()

            it.create(QrApiService::class.java).getPartnerInstitutions()
                .enqueue(PartnerInstitutionCallback(dialog, this))
        }
    }

    /**
     * Also called after a successful generation result, which rebuilds the adapter and counts from
     * fresh server data.
     */
    private fun loadFixedQrList() {
        if (isDeviceCompromised()) return

        NetworkClients.createBearerClientWithDefaults(context)?.let {
            val dialog = ProgressDialog(context, R.style.loading)
            dialog.setCancelable(false)
            dialog.setMessage(context.getString(R.string.loading_qrs))
            dialog.show()

            it.create(QrApiService::class.java).getFixedQrList().enqueue(
                QrListCallback(dialog, host = this@ManageStudentQrActivity)
            )
        }
    }

    /**
     * Pressing OK finishes the activity, so every list load error shown here closes the screen.
     */
    private fun showAlert(message: String) {
        val alertDialog = AlertDialog.Builder(context)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                finish()
            }
            .setCancelable(false)
            .create()
        alertDialog.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        // Assigned before setupView and the loaders because both read context.
        context = this

        setupView()

        loadFixedQrList()

        // Partner institutions are fetched only while the shared session list is empty, so
        // reopening this screen reuses the earlier result.
        if (DrawerSessionState.PARTNER_INSTITUTION_LIST.isEmpty())
            loadPartnerInstitutions()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        closeScreen()
    }

    override fun onSupportNavigateUp(): Boolean {
        closeScreen()
        return super.onSupportNavigateUp()
    }

    companion object {
        @JvmStatic
        fun start(activity: Activity) {
            val intent = Intent(activity, ManageStudentQrActivity::class.java)
            // CLEAR_TOP makes an existing instance in the task receive the intent, and the
            // activities above it are removed.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            activity.startActivity(intent)
        }
    }

    /**
     * Keeps a strong reference to the host until the call finishes. Each handler first checks
     * whether the host was destroyed.
     */
    class QrListCallback(
        private val dialog: ProgressDialog,
        private val host: ManageStudentQrActivity
    ) : Callback<GetQRListResponse> {

        override fun onFailure(call: Call<GetQRListResponse>, t: Throwable) {
            // Returning early avoids dismissing a dialog or showing an alert on a destroyed
            // activity.
            if (host.isDestroyed) return
            dialog.dismiss()
            host.showAlert(host.getString(R.string.unable_load_data))
        }

        override fun onResponse(
            call: Call<GetQRListResponse>,
            response: Response<GetQRListResponse>
        ) {
            if (host.isDestroyed) return
            dialog.dismiss()

            if (response.isSuccessful) {
                response.body()?.let {
                    // Only code 0 counts as success. A null or other code shows the server
                    // message, and OK closes the screen.
                    if (it.code != null && it.code == 0) {
                        with(host) {
                            fixedQrLists = it.fixedQrList
                            currentQrCount = fixedQrLists.size
                            maxQrCount = it.maxQrNo

                            // A new adapter and layout manager are created on every load instead
                            // of updating the existing adapter.
                            studentQrAdapter = FixedQrAdapter(context, fixedQrLists).also { a ->
                                a.onItemClick = { fixedQr ->
                                    openPayQrScreen(this, fixedQr)
                                }

                                a.onActionClick = { fixedQr ->
                                    openEditScreen(this, fixedQr)
                                }
                            }

                            recyclerView.layoutManager = LinearLayoutManager(context)
                            recyclerView.adapter = studentQrAdapter

                            val itemCount = fixedQrLists.size
                            // With zero entries, the empty layout is shown and the list is hidden.
                            // Otherwise the reverse happens.
                            emptyChildLayout.visibility = if (itemCount == 0) View.VISIBLE else View.GONE
                            recyclerView.visibility = if (itemCount == 0) View.GONE else View.VISIBLE

                            // Count the QR codes of each partner institution.
                            partnerInstitutionMap.clear()
                            if (fixedQrLists.isNotEmpty()) {
                                // Counts matches for each distinct code by scanning the whole list
                                // again. For codes A, A, B, the distinct codes are A and B, so the
                                // map becomes A→2 and B→1.
                                val distinctList = fixedQrLists.distinctBy { it.partnerCode }
                                distinctList.forEach { item ->
                                    var count = 0
                                    fixedQrLists.forEach {
                                        if (item.partnerCode == it.partnerCode)
                                            count++
                                    }
                                    partnerInstitutionMap[item.partnerCode] = count
                                }
                            }
                        }
                    } else
                        host.showAlert(it.message)
                } ?: run {
                    host.showAlert(host.getString(R.string.unable_to_process_request))
                }
            } else {
                // Non-2xx HTTP statuses are passed to the inherited handleErrorCode. No alert is
                // shown here.
                host.handleErrorCode(response.code(), host)
            }
        }

        private fun openPayQrScreen(
            host: ManageStudentQrActivity,
            fixedQrList: FixedQrList
        ) {
            // Opens the pay screen with the entry's partner code, payment code, alias and
            // institution.
            PayQRGenerateQRCodeActivity.launchWithPaymentData(
                host.context,
                fixedQrList.partnerCode,
                fixedQrList.paymentCode,
                fixedQrList.paymentAlias,
                fixedQrList.partnerInstitution,
                true,
                false
            )
        }

        private fun openEditScreen(host: ManageStudentQrActivity, fixedQrList: FixedQrList) {
            // dailyLimit is converted to Double before it is passed to the edit screen.
            EditStudentQRActivity.start(
                host.context,
                fixedQrList.paymentCode,
                fixedQrList.partnerInstitution,
                fixedQrList.paymentAlias,
                fixedQrList.dailyLimit.toDouble(),
                fixedQrList.partnerCode,
                fixedQrList.blockedFlag
            )
        }
    }

    /**
     * Unlike QrListCallback, its error dialogs do not finish the activity, so the QR list stays
     * usable. Only the server-message dialog can close the screen.
     */
    class PartnerInstitutionCallback(
        private val dialog: ProgressDialog,
        private val host: ManageStudentQrActivity
    ) : Callback<GetPartnerInstitutionResponse> {

        override fun onFailure(call: Call<GetPartnerInstitutionResponse>, t: Throwable) {
            if (host.isDestroyed) return
            dialog.dismiss()
            DialogUtils.showErrorDialog(
                host.context,
                host.context.getString(R.string.unable_load_data)
            )
        }

        override fun onResponse(
            call: Call<GetPartnerInstitutionResponse>,
            response: Response<GetPartnerInstitutionResponse>
        ) {
            if (host.isDestroyed) return
            dialog.dismiss()

            if (response.isSuccessful) {
                response.body()?.let {
                    if (it.code != null && it.code == 0) {
                        // Clearing before addAll keeps a repeated load from adding the
                        // institutions twice to the shared list.
                        DrawerSessionState.PARTNER_INSTITUTION_LIST.clear()
                        DrawerSessionState.PARTNER_INSTITUTION_LIST.addAll(it.partnerInstitutionList)
                    } else {
                        // A non-zero server code shows the message in a dialog. Its positive
                        // button closes the screen through PartnerInstitutionDialogListener.
                        DialogUtils.showDialog(
                            host.context,
                            it.message,
                            false,
                            PartnerInstitutionDialogListener(host)
                        )
                    }
                } ?: run {
                    DialogUtils.showErrorDialog(
                        host.context,
                        host.context.getString(R.string.unable_to_process_request)
                    )
                }
            } else {
                host.handleErrorCode(response.code(), host)
            }
        }

        /**
         * The positive button finishes the host activity, while the negative button leaves it
         * open.
         */
        class PartnerInstitutionDialogListener(
            private val h: ManageStudentQrActivity
        ) : DialogUtils.DialogCallback {
            override fun onPositive() {
                h.finish()
            }

            override fun onNegative() {
                // do nothing
            }
        }
    }
}
