/*
 * Shows one transaction. It inflates the layout, sets up the toolbar and insets, creates a
 * progress dialog the user cannot cancel, reads the transaction id from the launching intent, and
 * then asks the view model to load that id.
 */
package com.dorvoria.mobilewallet.activities

import android.app.ProgressDialog
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import com.dorvoria.mobilewallet.activities.BaseActivity
import com.dorvoria.mobilewallet.R
import constants.IntentExtras
import databinding.TransactionBinding
import utils.DrawableUtils
import utils.InsetsHelper
import viewmodel.SendMoneyAbroadViewModel

/**
 * Single point of truth for transaction information.
 */
class TransactionBasedActivity() : BaseActivity() {

    lateinit var binding: TransactionBinding

    /**
     * Replaced in onCreate with the id from the intent before the view model is loaded.
     */
    var transactionId: String = ""

    companion object

    /**
     * viewModels() scopes the model to this activity, so it survives configuration changes.
     */
    val viewModel: SendMoneyAbroadViewModel by viewModels()

    fun setToolbarTitle(text: String) {
        binding.toolbarTitle.text = text
    }

    fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.setDisplayShowTitleEnabled(false)
            val drawable =
                DrawableUtils.resolveDrawable(
                    this, R.drawable.ic_arrow_back,
                    R.color.toolbar_icon
                )
            it.setHomeAsUpIndicator(drawable)
        }
    }

    fun initViews() {
        binding = TransactionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar()

        InsetsHelper.applyInsets(this, binding.contentLayout, binding.bottomContainer)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        initViews()

        // progressDialog is inherited from BaseActivity; because it cannot be cancelled, the user
        // cannot dismiss it with back.
        progressDialog = ProgressDialog(this)
        progressDialog?.setCancelable(false)

        intent?.let {
            // The !! throws if the launching intent lacks this extra, so every caller must supply
            // the id.
            transactionId = it.getStringExtra(IntentExtras.KEY_INTENT_TRANSACTION_ID)!!
        }

        // Runs only after the id has been read, because load receives it directly.
        viewModel.load(transactionId)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the up arrow is routed to the back dispatcher; other items fall through to the
        // default handling.
        if (item.itemId == android.R.id.home) {
            onBackPressedDispatcher.onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }
}
