/*
 * Lists notifications from a LiveData in LoginViewModel and rebuilds the view on each emission.
 * Every emission refills a local copy and the shared DrawerSessionState.partnerInstitutions list.
 * A new NotificationListAdapter shows that list, and an empty-state layout appears when it is
 * empty. Tapping an item sends a read update to the repository and opens the details screen; when
 * the update completes, the item is flagged read locally. Back finishes the screen, first starting
 * LoginActivity in one launch case.
 */
package com.dorvoria.mobilewallet.activities.notifications

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.config.DrawerSessionState
import app.login.LoginViewModel
import app.model.NotificationItem
import app.notifications.data.NotificationData
import app.notifications.data.NotificationsRepository
import app.res.AppResourceIds
import app.res.DimenIds
import app.res.DrawableIds
import app.res.StyleRes
import com.dorvoria.mobilewallet.activities.SecureActivity
import app.ui.adapter.NotificationListAdapter
import app.ui.binding.RecyclerListBinding2
import app.util.ApiResult
import app.util.DebugLog
import app.util.InsetsUtils
import app.util.MediaUtils
import com.dorvoria.mobilewallet.activities.LoginActivity
import com.dorvoria.mobilewallet.activities.NotificationDetailsActivity

class NotificationMainActivity : SecureActivity() {

    private lateinit var toolbar: Toolbar
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout
    private lateinit var recyclerView: RecyclerView
    private lateinit var noNotificationsLayout: LinearLayout
    private lateinit var errorNotificationsLayout: LinearLayout
    private lateinit var progressDialog: ProgressDialog
    private lateinit var notificationsAdapter: NotificationListAdapter
    private lateinit var notificationsList: ArrayList<NotificationData>
    var notificationRepository: NotificationsRepository? = null
    private lateinit var loginViewModel: LoginViewModel
    private lateinit var binding: RecyclerListBinding2
    private lateinit var context: Context
    /**
     * 9999 is both the initial value and the fallback for missing extras; onBackPressed tests for
     * it.
     */
    private var fromPushNotification = 9999

    /**
     * Registered at construction, as registerForActivityResult must be called before the activity
     * reaches STARTED.
     */
    private val detailsLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        onDetailsResult(result)
    }

    /**
     * Inflates through context, so onCreate must assign context before calling this.
     */
    private fun initViews() {
        // initialize binding
        binding = RecyclerListBinding2.inflate(LayoutInflater.from(context))
        setContentView(binding.root)

        toolbar = binding.toolbar
        recyclerView = binding.recyclerView
        swipeRefreshLayout = binding.swipeRefresh
        noNotificationsLayout = binding.noNotificationsLayout
        errorNotificationsLayout = binding.errorNotificationsLayout


        // setup status bar
        InsetsUtils.setupStatusBarTopAndBottom(this, binding.appBar, swipeRefreshLayout)

        // configure swipe refresh
        binding.swipeRefresh.setOnRefreshListener { onRefresh() }

        setupToolbar()
    }

    private fun onRefresh() {
        // no action
    }

    /**
     * Both lists are cleared before refilling, so only the latest emission remains, copied in
     * order into NotificationItem entries. The adapter is rebuilt each time around the shared list
     * itself, so in-place flag changes show after notifyDataSetChanged. Example: an emission of
     * three items shows the list; an empty emission shows the empty-state layout.
     */
    private fun onNotificationsLoaded(notifications: List<NotificationData>) {
        notificationsList.clear()
        DrawerSessionState.partnerInstitutions.clear()
        notificationsList.addAll(notifications)

        for (notificationData in notificationsList) {
            val notificationDetails = NotificationItem(
                notificationData.id,
                notificationData.type,
                notificationData.timestamp,
                notificationData.title,
                notificationData.message,
                notificationData.date,
                notificationData.isRead)

            DrawerSessionState.partnerInstitutions.add(notificationDetails)
        }

        notificationsAdapter = NotificationListAdapter(this, DrawerSessionState.partnerInstitutions)
        notificationsAdapter.setOnItemClickListener { view, i -> onNotificationItemClick(view, i) }

        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = notificationsAdapter

        updateEmptyState(DrawerSessionState.partnerInstitutions.size)
    }

    /**
     * Position i indexes the shared list for both the update id and the details extras. The
     * details screen opens without waiting for the update; the local read flag is set only when
     * the future completes.
     */
    private fun onNotificationItemClick(view: View, i: Int) {
        DebugLog.logMessage("Notification Item: $i")

        val function: (ApiResult<Unit>) -> Unit = { result -> markNotificationRead(i, result) }
        // thenAccept runs the callback on the thread that completes the future, or immediately on
        // this thread if it has already completed.
        notificationRepository!!.updateReadCompletableFuture(DrawerSessionState.partnerInstitutions[i].id, true)
            .thenAccept { value -> invokeCallback(function, value) }

        val intent = Intent(this, NotificationDetailsActivity::class.java)
        intent.putExtra("notification_details_key", DrawerSessionState.partnerInstitutions[i])
        intent.putExtra("notification_item_number_key", i)

        detailsLauncher.launch(intent)
    }

    /**
     * Changes the shared entry in place; the adapter reflects it on its next notifyDataSetChanged.
     */
    private fun markNotificationRead(position: Int, result: ApiResult<Unit>) {
        DrawerSessionState.partnerInstitutions[position].isRead = true
    }

    private fun invokeCallback(callback: (ApiResult<Unit>) -> Unit, result: ApiResult<Unit>) {
        callback.invoke(result)
    }

    /**
     * Only result code 5012 refreshes the adapter and empty-state views; any other code, including
     * a cancelled result, leaves them unchanged.
     */
    private fun onDetailsResult(result: ActivityResult) {
        if (result.resultCode == 5012) {
            updateEmptyState(DrawerSessionState.partnerInstitutions.size)
        }
    }

    private fun setupToolbar() {
        setSupportActionBar(toolbar)

        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowTitleEnabled(false)

            setHomeAsUpIndicator(
                MediaUtils.getTintedDrawable(this@NotificationMainActivity,
                    DrawableIds.homeAsUpIndicator, DimenIds.homeAsUpIndicatorSize)
            )
        }
    }

    /**
     * Uses the adapter, which exists only after onNotificationsLoaded has run. A positive count
     * shows the list and hides the empty layout, zero does the reverse, and the error layout ends
     * up hidden either way.
     */
    private fun updateEmptyState(count: Int) {
        notificationsAdapter.notifyDataSetChanged()

        if (count > 0) {
            recyclerView.visibility = View.VISIBLE
            noNotificationsLayout.visibility = View.GONE
        } else {
            recyclerView.visibility = View.GONE
            noNotificationsLayout.visibility = View.VISIBLE
        }

        errorNotificationsLayout.visibility = View.GONE
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        onBackPressed()

        return super.onOptionsItemSelected(item)
    }

    /**
     * Only 9999 starts LoginActivity before finishing. Example: launch(activity, 9999) or an
     * intent without extras leads to LoginActivity, while launch(activity, 1) just closes the
     * screen.
     */
    override fun onBackPressed() {
        if (fromPushNotification == 9999) {
            LoginActivity.launchFromNotifications(this, true)
        }

        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()

        context = this
        initViews()

        super.onCreate(savedInstanceState)
        // its repository from the DI graph (the other injected screens do this in their *InjectingActivity base)
        (dagger.hilt.android.internal.managers.ActivityComponentManager(this).generatedComponent() as app.di.ActivityComponent).injectNotificationMainActivity(this)

        // Created before observing, since onNotificationsLoaded clears it and LiveData may deliver
        // as soon as the activity starts.
        notificationsList = ArrayList()

        if (intent != null) {
            val extras = intent.extras
            // Bundle.getInt gives 0 for an absent key, so 9999 applies only when the intent
            // carries no extras; extras lacking this key yield 0.
            fromPushNotification = extras?.getInt(EXTRA_FROM_PUSH_NOTIFICATION) ?: 9999
        }

        progressDialog = ProgressDialog(context, StyleRes.progressDialog)
        progressDialog.setCancelable(false)
        progressDialog.setMessage(context.getString(AppResourceIds.progressMessage))

        loginViewModel = ViewModelProvider(this)[LoginViewModel::class.java]

        val notifications = loginViewModel.notifications
        notifications.observe(this, FunctionObserver<List<NotificationData>> { value ->
            onNotificationsLoaded(value)
        })
    }

    companion object Launcher {
        private const val EXTRA_FROM_PUSH_NOTIFICATION = "from_push_notification"

        @JvmStatic
        fun launch(activity: Activity, fromPushNotification: Int) {
            val intent = Intent(activity, NotificationMainActivity::class.java)
            // CLEAR_TOP closes any activities above an existing instance in the task.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            intent.putExtra(EXTRA_FROM_PUSH_NOTIFICATION, fromPushNotification)

            activity.startActivity(intent)
        }
    }
}
