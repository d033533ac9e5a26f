/*
 * Hosts the service screens in a NavHostFragment below a toolbar that serves as the action bar.
 * onCreate inflates the layout and wires the toolbar to the NavController before setting the
 * content view. A destination listener then puts back the same tinted arrow after every
 * navigation. Toolbar up presses are sent through the back dispatcher, so they reach the same
 * callbacks as the system back button, including the home fragment's callback that finishes the
 * activity.
 */
package com.dorvoria.mobilewallet.activities.hppagibigservices

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.enableEdgeToEdge
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupActionBarWithNavController
import com.dorvoria.mobilewallet.activities.AppUtilityActivity
import app.ui.binding.ActivityPagIbigServicesLandingBinding
import com.dorvoria.mobilewallet.R
import app.util.InsetsUtils
import app.util.MediaUtils

class PagIbigServicesLandingActivity : AppUtilityActivity() {
    companion object {
        @JvmStatic
        fun launchFromActivity(activity: Activity) {
            val intent = Intent(activity, PagIbigServicesLandingActivity::class.java)
            // With SINGLE_TOP, a launch while this activity is already at the top of the task
            // reuses that instance instead of stacking a second copy.
            intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            activity.startActivity(intent)
        }
    }

    private lateinit var binding: ActivityPagIbigServicesLandingBinding
    private lateinit var navController: NavController
    private lateinit var appBarConfiguration: AppBarConfiguration

    /**
     * A fallback for up navigation that always reports the up action as not handled.
     */
    object FalseProvider : () -> Boolean {
        override fun invoke(): Boolean = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        binding = ActivityPagIbigServicesLandingBinding.inflate(layoutInflater)
        setupToolbarAndNavigation()
        setContentView(binding.root)
    }

    private fun setupToolbarAndNavigation() {
        setSupportActionBar(binding.toolbar)

        val navHostFragment = supportFragmentManager
            .findFragmentById(R.id.fragmentContainer) as NavHostFragment
        navController = navHostFragment.navController

        // Building from the graph makes only the graph's start destination top-level, so
        // navigation UI would normally hide the up arrow there.
        val topLevelDestinations = navController.graph
        appBarConfiguration = AppBarConfiguration.Builder(topLevelDestinations)
            .setOpenableLayout(null)
            .setFallbackOnNavigateUpListener { FalseProvider() }
            .build()

        setupActionBarWithNavController(navController, appBarConfiguration)

        // Forces the up arrow on every destination, including the top-level start destination.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        InsetsUtils.setupStatusBar(this, binding.appBar, binding.fragmentContainer)

        navController.addOnDestinationChangedListener { controller, destination, arguments ->
            updateNavigationIcon(controller, destination, arguments)
        }
    }

    private fun updateNavigationIcon(
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?
    ) {
        // Runs on every destination change and overwrites whatever icon the navigation UI set, so
        // the same tinted back arrow shows everywhere.
        binding.toolbar.navigationIcon = MediaUtils.getTintedDrawable(
            this,
            R.drawable.mic_arrow_back_24dp,
            R.color.toolbar_icon_tint
        )
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Up is routed through the back dispatcher so that registered back callbacks decide what
        // happens.
        if (item.itemId == android.R.id.home) {
            onBackPressedDispatcher.onBackPressed()
        }
        // super is still called and its result returned, even after the home item was handled
        // above.
        return super.onOptionsItemSelected(item)
    }
}
