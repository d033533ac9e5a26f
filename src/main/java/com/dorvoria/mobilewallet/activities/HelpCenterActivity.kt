/*
 * Shows a help screen whose toolbar has a tinted back arrow and whose two buttons either start a
 * locale-based download or open transaction history. onCreate injects dependencies, records the
 * activity and then builds the views. initViews depends on that order, since it reads the activity
 * field to get a layout inflater. Back and Up both finish the screen with no custom transition.
 */
package com.dorvoria.mobilewallet.activities

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.Toolbar
import binding.HelpCenterBinding
import app.config.AppConstants
import app.res.DimenIds
import app.res.DrawableIds
import app.util.init.ActivityInjector
import app.util.InsetsUtils
import app.util.MediaUtils

class HelpCenterActivity : IdleLogoutActivity() {
    private lateinit var binding: HelpCenterBinding
    private lateinit var activity: Activity
    private lateinit var toolbar: Toolbar

    companion object {
        //Opens this screen
        @JvmStatic
        fun start(context: Activity) {
            val intent = Intent(context, HelpCenterActivity::class.java)
            // SINGLE_TOP reuses an instance already on top rather than opening a duplicate.
            intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            context.startActivity(intent)
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finishActivity()
    }

    override fun onSupportNavigateUp(): Boolean {
        finishActivity()
        return super.onSupportNavigateUp()
    }

    private fun finishActivity() {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate so injected members exist before the base class's onCreate
        // runs.
        ActivityInjector.inject(this)
        super.onCreate(savedInstanceState)
        // Must be set before initViews, which reads it to build the inflater; otherwise the
        // late-initialized field throws.
        activity = this
        initViews()
    }

    private fun initViews() {
        binding = HelpCenterBinding.inflate(LayoutInflater.from(activity))
        setContentView(binding.root)
        toolbar = binding.toolbar

        InsetsUtils.setupStatusBar(this, binding.appBar)
        // Applied once to the top app bar and once, with null for that slot, to the footer.
        InsetsUtils.setupStatusBar(this, null, binding.footer)

        with(binding) {
            contactButton.setOnClickListener { onContactClick(it) }
            transactionHistoryButton.setOnClickListener { onTransactionHistoryClick(it) }
        }

        val drawable: Drawable = MediaUtils.changeDrawableColor(this,
            DrawableIds.backArrow,
            DimenIds.tintColor)
        toolbar.navigationIcon = drawable
        setSupportActionBar(toolbar)
        if(supportActionBar != null){
            supportActionBar!!.title = null
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        }
    }

    private fun onContactClick(view: View) {
        // Passes the current locale from AppConstants to the inherited startDownload.
        startDownload(activity, AppConstants.getLocale())
    }

    private fun onTransactionHistoryClick(view: View) {
        TransactionHistoryActivity.launch(activity)
    }
}
