/*
 * Hosts the invest navigation graph in one screen whose toolbar title, dialog trigger and blocking
 * progress dialog follow InvestViewModel flows. onCreate inflates the binding, wires navigation,
 * starts the flow collectors and then opens the tutorial once, based on a stored flag. System
 * back, the toolbar arrow and action-bar up all go through onSupportNavigateUp. That method asks
 * for confirmation on two destinations, and otherwise pops the graph and finishes the activity
 * when nothing is left to pop. The Hilt activity component is exposed by hand, so injected
 * fragments and view models resolve their dependencies through this activity.
 */
package com.dorvoria.mobilewallet.activities.invest

import android.app.Activity
import android.app.Dialog
import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupActionBarWithNavController
import com.dorvoria.mobilewallet.activities.BaseActivity
import app.ui.binding.ButtonBarBinding
import binding.ConfirmDialogBinding
import app.ui.binding.FragmentScreenBinding
import com.dorvoria.mobilewallet.R
import com.dorvoria.mobilewallet.activities.OnboardingActivity
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.model.AccountInfo
import app.util.DialogUtils
import app.util.InsetsUtils
import app.util.MediaUtils
import app.util.MwPreferenceUtil
import app.viewmodel.InvestViewModel

class InvestActivity : BaseActivity(), dagger.hilt.internal.GeneratedComponentManager<Any> {

    // The DI entry point that the invest fragments (Hilt bases) and the view-model factory need
    private val componentManager by lazy { dagger.hilt.android.internal.managers.ActivityComponentManager(this) }
    /**
     * The manager is created lazily, on the first component request, not when the activity is
     * constructed.
     */
    override fun generatedComponent(): Any = componentManager.generatedComponent()
    /**
     * Wraps the default factory in Hilt's activity factory, so Hilt view models such as
     * InvestViewModel get their dependencies from the activity component.
     */
    override val defaultViewModelProviderFactory: androidx.lifecycle.ViewModelProvider.Factory
        get() = dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    /**
     * Created through the overridden defaultViewModelProviderFactory above, on first access.
     */
    private val viewModel: InvestViewModel by viewModels()
    /**
     * Assigned in onCreate before setupNavigation runs, and every binding access depends on that
     * order.
     */
    private lateinit var binding: FragmentScreenBinding
    /**
     * Assigned in setupNavigation, and onSupportNavigateUp and showNavigationDialog read it, so
     * neither may run before onCreate's setup.
     */
    private lateinit var navController: NavController

    private val isRegistered: Boolean by lazy {
        hasRegisteredExtra()
    }

    /**
     * Any non-blank value counts as registered, so launch(activity, "no") yields true, while a
     * missing extra, "" or "  " yields false.
     */
    private fun hasRegisteredExtra(): Boolean {
        val stringExtra = intent.getStringExtra(EXTRA_IS_REGISTERED)
        val isBlank: Boolean = (stringExtra ?: "").isBlank()
        return !isBlank
    }

    /**
     * Built on the first loadingFlow emission, and not cancelable, so the user cannot dismiss it
     * while loading is shown.
     */
    private val progressDialog: ProgressDialog by lazy {
        createProgressDialog()
    }

    /**
     * Shared dismiss handler for the buttons of both dialogs, and the clicked view is not used.
     */
    private fun onDismissDialog(dialog: Dialog, view: View) {
        dialog.dismiss()
    }

    /**
     * Dismisses before finishing, so the dialog window is gone when the activity closes.
     */
    private fun onCloseDialog(dialog: Dialog, activity: InvestActivity, view: View) {
        dialog.dismiss()
        activity.finish()
    }

    private fun createProgressDialog(): ProgressDialog {
        with(ProgressDialog(this)) {
            setCancelable(false)
            setMessage(getString(R.string.loading))
            return this
        }
    }

    /**
     * setSupportActionBar must come before setupActionBarWithNavController and the non-null
     * supportActionBar access, because both need the toolbar installed as the action bar.
     */
    private fun setupNavigation() {
        with(binding) {
            setSupportActionBar(toolbar)
            val navHostFragment =
                supportFragmentManager.findFragmentById(R.id.fragment_container) as NavHostFragment
            navController = navHostFragment.navController
            val builder =
                AppBarConfiguration.Builder(navController.graph).setOpenableLayout(null)
            // Up navigation outside the graph is never handled by the fallback
            val appBarConfiguration = builder.setFallbackOnNavigateUpListener {
                false
            }.build()
            setupActionBarWithNavController(navController, appBarConfiguration)
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)

            // This callback is always enabled, so every system back press goes to
            // onSupportNavigateUp instead of the default fragment pop.
            onBackPressedDispatcher.addCallback(
                onBackPressed = this@InvestActivity::handleBackPressed
            )
            // On each destination change the tinted back icon is reapplied and its click is routed
            // to onSupportNavigateUp, so even the start destination shows a back arrow.
            navController.addOnDestinationChangedListener { controller, destination, arguments ->
                onDestinationChanged(binding, this@InvestActivity, controller, destination, arguments)
            }
            // Setting a new graph rebuilds the back stack from its start destination, so
            // registered users start on onboardingFragment.
            if (isRegistered) {
                val navGraph =
                    navController.navInflater.inflate(R.xml.nav_invest).apply {
                        setStartDestination(R.id.onboardingFragment)
                    }
                navController.graph = navGraph
            }
            showDialogLayout.setOnClickListener {
                showNavigationDialog(it)
            }
        }
    }

    /**
     * The dialog content depends on the current destination; on any other destination result stays
     * null and nothing is shown.
     */
    private fun showNavigationDialog(view: View) {

        var result: LinearLayoutCompat? = null
        val dialog = Dialog(this)
        dialog.setCancelable(true)
        when (navController.currentDestination?.id) {
            R.id.myAccountFragment -> {
                val activityDialogBinding = ConfirmDialogBinding.inflate(layoutInflater)
                with(activityDialogBinding) {
                    title.text = getString(R.string.account_details)
                    message.text = getText(R.string.what_would_you_like)
                    cancelButton.visibility = View.GONE
                    confirmButton.text = getString(R.string.ok)
                    confirmButton.setOnClickListener {
                        onDismissDialog(dialog, it)
                    }
                    result = root
                }
            }

            R.id.addOpenAccountFragment -> {
                val activityDialogBinding = ButtonBarBinding.inflate(layoutInflater)
                with(activityDialogBinding) {
                    actionButton.setOnClickListener {
                        onDismissDialog(dialog, it)
                    }
                    result = root
                }
            }
        }
        // Sizing is applied after show, giving the dialog full screen width and a height that
        // wraps its content.
        result?.let {
            dialog.setContentView(it)
            dialog.show()
            dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    /**
     * The callback argument is ignored and the Boolean from onSupportNavigateUp is dropped.
     */
    private fun handleBackPressed(callback: OnBackPressedCallback) {
        onSupportNavigateUp()
    }

    private fun onDestinationChanged(
        binding: FragmentScreenBinding,
        activity: InvestActivity,
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?
    ) {
        with(binding) {
            toolbar.navigationIcon = MediaUtils.getTintedDrawable(
                activity,
                R.drawable.ic_back,
                R.color.toolbar_icon_tint
            )
            toolbar.setNavigationOnClickListener { view ->
                onNavigationIconClick(activity, view)
            }
        }
    }

    private fun onNavigationIconClick(activity: InvestActivity, view: View) {
        activity.onSupportNavigateUp()
    }

    /**
     * repeatOnLifecycle cancels these collectors when the activity stops and relaunches them on
     * each start. Each collect suspends while its flow is active, so every flow needs its own
     * child coroutine, or the later collectors would never begin.
     */
    private fun setupViewModelObservers() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.titleFlow.collect { title ->
                        binding.title.text = title
                    }
                }
                launch {
                    viewModel.showDialogFlow.collect { showDialog ->
                        binding.showDialogLayout.visibility =
                            if (showDialog) View.VISIBLE else View.INVISIBLE
                    }
                }
                // true shows the lazily built progress dialog and false dismisses it, even if it
                // was never shown.
                launch {
                    viewModel.loadingFlow.collect { showLoading ->
                        if (showLoading) progressDialog.show() else progressDialog.dismiss()
                    }
                }
                // Each error message received while started opens an error dialog over this
                // activity.
                launch {
                    viewModel.errorEvents.collectLatest { errorMessage ->
                        DialogUtils.showErrorDialog(
                            this@InvestActivity,
                            errorMessage
                        )
                    }
                }
            }
        }

    }

    /**
     * Builds three tutorial pages, each with a title, a description, an image name and a shared
     * background, and passes them to the onboarding screen with a custom done label.
     */
    private fun showInvestTutorial() {
        val fragmentList = arrayListOf<AccountInfo>(
            AccountInfo(
                getString(R.string.invest_tutorial_title_1),
                getString(R.string.invest_tutorial_description_1),
                "img_invest_1",
                R.drawable.bg_invest_tutorial
            ),
            AccountInfo(
                getString(R.string.invest_tutorial_title_2),
                getString(R.string.invest_tutorial_description_2),
                "img_invest_2",
                R.drawable.bg_invest_tutorial
            ),
            AccountInfo(
                getString(R.string.invest_tutorial_title_3),
                getString(R.string.invest_tutorial_description_3),
                "img_invest_3",
                R.drawable.bg_invest_tutorial
            )
        )

        OnboardingActivity.startWithDoneText(
            this,
            true,
            "",
            fragmentList,
            getString(R.string.invest_tutorial_done)
        )
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FragmentScreenBinding.inflate(layoutInflater)
        // Edge-to-edge is enabled before the status bar insets are applied to the app bar.
        enableEdgeToEdge()
        InsetsUtils.setupStatusBar(this, binding.appBar)
        setupNavigation()
        setupViewModelObservers()
        setContentView(binding.root)
        // The flag defaults to true, so the tutorial opens on the first create. It is saved as
        // false right after launching, so later creates skip it even if the user left the tutorial
        // early.
        if (MwPreferenceUtil.getBooleanOrDefault(
                this,
                "pref_show_invest_tutorial",
                true
            )
        ) {
            showInvestTutorial()
            MwPreferenceUtil.saveBoolean(
                this,
                "pref_show_invest_tutorial",
                false
            )
        }
    }

    companion object {
        private const val EXTRA_IS_REGISTERED = "extra_is_registered"

        /**
         * Any non-blank isRegistered string makes the graph start at onboardingFragment.
         * FLAG_ACTIVITY_SINGLE_TOP avoids stacking a second instance when this activity is already
         * on top.
         */
        @JvmStatic
        fun launch(activity: Activity, isRegistered: String) {
            val intent = Intent(activity, InvestActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            intent.putExtra(EXTRA_IS_REGISTERED, isRegistered)
            activity.startActivity(intent)
        }
    }

    /**
     * On spinnerActivity and myAccountFragment, up asks to discard changes, and confirming
     * finishes the whole activity rather than popping one screen. Elsewhere it pops the graph. If
     * the graph is already at its start, the AppCompat parent navigation is tried, and if that
     * also fails the activity finishes. Every branch returns true, so callers always see the event
     * as handled.
     */
    override fun onSupportNavigateUp(): Boolean {
        return when (navController.currentDestination?.id) {
            R.id.spinnerActivity, R.id.myAccountFragment -> {
                val activityDialogBinding = ConfirmDialogBinding.inflate(layoutInflater)
                val dialog = Dialog(this@InvestActivity)
                dialog.setContentView(activityDialogBinding.root)
                dialog.setCancelable(true)
                with(activityDialogBinding) {
                    title.text = getString(R.string.discard_changes)
                    message.text = getString(R.string.are_you_sure)
                    cancelButton.visibility = View.VISIBLE
                    cancelButton.setOnClickListener {
                        onDismissDialog(dialog, it)
                    }
                    confirmButton.setOnClickListener {
                        onCloseDialog(dialog, this@InvestActivity, it)
                    }
                    dialog.show()
                    dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    // The with block's last expression is this true, which becomes the when
                    // branch's result.
                    true
                }
            }

            else -> {
                if (!navController.navigateUp()) {
                    if (!super.onSupportNavigateUp()) {
                        finish()
                    }
                }
                true
            }
        }
    }
}
