/*
 * Shows a static features screen. onCreate inflates the layout, passes the app bar and bottom bar
 * to the status bar setup, adds a tinted up arrow to the toolbar and locks the drawer closed. Any
 * toolbar item finishes the activity, and Launcher.start opens it without extras.
 */
package com.dorvoria.mobilewallet.activities.paydayloans

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import app.annotations.RuntimeMethodAnnotation
import app.res.DimenIds
import app.res.DrawableIds
import app.ui.binding.ActivityPaydayLoanFeaturesBinding
import app.util.InsetsUtils
import app.util.MediaUtils
import com.dorvoria.mobilewallet.activities.IdleLogoutActivity

class PaydayLoanFeaturesActivity : IdleLogoutActivity() {

    private lateinit var toolbar: Toolbar
    private lateinit var drawerLayout: DrawerLayout
    private lateinit var context: Context
    private lateinit var binding: ActivityPaydayLoanFeaturesBinding

    private fun initViews() {
        binding = ActivityPaydayLoanFeaturesBinding.inflate(layoutInflater)
        setContentView(binding.root)
        toolbar = binding.toolbar
        drawerLayout = binding.drawerContainer

        InsetsUtils.setupStatusBar(this, binding.appBar)
        InsetsUtils.setupStatusBar(this, null, binding.bottomBar)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        context = this
        // Must run before the toolbar setup below, which reads the toolbar and drawer fields
        // assigned here.
        initViews()
        //toolbar setup
        setSupportActionBar(toolbar)
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            supportActionBar!!.setDisplayShowTitleEnabled(false)
            val icon = MediaUtils.getTintedDrawable(
                this, DrawableIds.upIndicator, DimenIds.upIndicatorTint
            )
            supportActionBar!!.setHomeAsUpIndicator(icon)
        }
        // Locked closed, the drawer cannot be swiped open here.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Unlike the disclosure screen, no transition is overridden when this screen closes.
        finish()
        return true
    }

    companion object Launcher {
        @RuntimeMethodAnnotation
        fun start(activity: Activity) {
            val intent = Intent(activity, PaydayLoanFeaturesActivity::class.java)
            // Single top stops a second copy from stacking when this screen is already on top.
            intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            activity.startActivity(intent)
        }
    }
}
